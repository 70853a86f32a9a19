/*
 * Thin wrappers around android.util.Log at info, debug, error and verbose level, all switched by
 * the shared static IS_LOG flag. The three overload families differ only in the tag they use: the
 * fixed TAG, a class's fully qualified name, or a tag the caller supplies. log() splits long text
 * into fixed-size pieces so each goes out as a separate entry.
 */
package com.nortalin.deathpig.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "jxfLOG";
    /**
     * The flag is public and mutable, so setting it to false silences every method here, including
     * log().
     */
    public static boolean IS_LOG = true;

    // -0--利用Android提供的Log工具类打印信息
    /**
     * 记录信息。
     * 参数：String
     */
    public static void i(String msg) {
        // Null messages are skipped instead of being passed to Log.
        if (IS_LOG && msg != null) {
            Log.i(TAG, msg);
        }
    }

    /**
     * 记录调试信息。
     * 参数：String
     */
    public static void d(String msg) {
        if (IS_LOG && msg != null) {
            Log.d(TAG, msg);
        }
    }

    /**
     * 记录错误信息。
     * 参数：String
     */
    public static void e(String msg) {
        if (IS_LOG && msg != null) {
            Log.e(TAG, msg);
        }
    }

    /**
     * 记录详细信息。
     * 参数：String
     */
    public static void v(String msg) {
        if (IS_LOG && msg != null) {
            Log.v(TAG, msg);
        }
    }

    // ---------------------------------------1--利用字节码class实现打印--------------------------------------------------
    /**
     * 记录信息。
     * 参数：Class cls, String msg
     */
    public static void i(Class<?> cls, String msg) {
        if (IS_LOG && msg != null) {
            // cls.getName() gives the fully qualified name as the tag, for example
            // "com.nortalin.deathpig.utils.LogUtil".
            Log.i(cls.getName(), msg);
        }
    }

    /**
     * 记录调试信息。
     * 参数：Class cls, String msg
     */
    public static void d(Class<?> cls, String msg) {
        if (IS_LOG && msg != null) {
            Log.d(cls.getName(), msg);
        }
    }

    /**
     * 记录错误信息。
     * 参数：Class cls, String msg
     */
    public static void e(Class<?> cls, String msg) {
        if (IS_LOG && msg != null) {
            Log.e(cls.getName(), msg);
        }
    }

    /**
     * 记录详细信息。
     * 参数：Class cls, String msg
     */
    public static void v(Class<?> cls, String msg) {
        if (IS_LOG && msg != null) {
            Log.v(cls.getName(), msg);
        }
    }

    // --------------------------------------2---自定义Tag打印信息------------------------------------------
    /**
     * 记录信息。
     * 参数：String tag, String msg
     */
    public static void i(String tag, String msg) {
        // The caller's tag is passed through unchanged. Only msg is checked for null.
        if (IS_LOG && msg != null) {
            Log.i(tag, msg);
        }
    }

    /**
     * 记录调试信息。
     * 参数：String tag, String msg
     */
    public static void d(String tag, String msg) {
        if (IS_LOG && msg != null) {
            Log.d(tag, msg);
        }
    }

    /**
     * 记录错误信息。
     * 参数：String tag, String msg
     */
    public static void e(String tag, String msg) {
        if (IS_LOG && msg != null) {
            Log.e(tag, msg);
        }
    }

    /**
     * 记录详细信息。
     * 参数：String tag, String msg
     */
    public static void v(String tag, String msg) {
        if (IS_LOG && msg != null) {
            Log.v(tag, msg);
        }
    }

    /**
     * 长文本按2048字符分段打印
     */
    public static void log(String tag, String msg) {
        // Always logs at error level. msg must not be null, because its length() is read. Text up
        // to 2048 characters goes out in one call, and longer text is cut into 2048-character
        // pieces. For example, a 5000-character message prints 2048, then 2048, then the remaining
        // 904.
        if (IS_LOG) {
            if (msg.length() < 2048 || msg.length() == 2048) {
                Log.e(tag, msg);
            } else {
                while (msg.length() > 2048) {
                    String logContent = msg.substring(0, 2048);
                    msg = msg.substring(2048);
                    Log.e(tag, logContent);
                }
                Log.e(tag, msg);
            }
        }
    }

}
