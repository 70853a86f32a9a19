/*
 * Starts another Activity from the given one and then applies the same left_in/left_out transition
 * animation. Each of the three static methods builds an explicit Intent, copies any map entries
 * into it as extras, calls startActivity, and only then calls overridePendingTransition so the
 * animation applies to that start.
 */
package com.nortalin.deathpig.utils;

import android.app.Activity;
import android.content.Intent;

import com.nortalin.deathpig.R;

import java.util.HashMap;
import java.util.Map;

public class IntentUtil {

    /**
     * The constructor throws, so any `new IntentUtil()` fails at runtime and the class can only be
     * used through its static methods.
     */
    public IntentUtil() {
        throw new UnsupportedOperationException("ActivitySkipUtil不能实例化");
    }

    /**
     * 不带传值跳转
     *
     * @param orgAct  原来的Activity
     * @param desAct  下一个Activity
     */
    public static void skipAnotherActivity(Activity orgAct,
                                           Class<? extends Activity> desAct) {
        Intent intent = new Intent(orgAct, desAct);
        // No extras are attached, so the target Activity receives only the component it was
        // started for.
        orgAct.startActivity(intent);
        // 指定动画
        orgAct.overridePendingTransition(R.anim.left_in, R.anim.left_out);

    }

    /**
     * 带字符串传值跳转
     *
     * @param orgAct     原来的Activity
     * @param desAct     下一个Activity
     * @param keyandval 要传递的键值对
     */
    public static void skipActivitywithExtra(Activity orgAct,
                                             Class<? extends Activity> desAct, HashMap<String, String> keyandval) {

        Intent intent = new Intent(orgAct, desAct);
        // Each entry becomes a String extra under its key. An empty map starts the Activity with
        // no extras, and a null value is passed on as a null String extra.
        for (String key : keyandval.keySet()) {
            String value = keyandval.get(key);
            System.out.println(key + " " + value);
            intent.putExtra(key, value);
        }
        orgAct.startActivity(intent);
        orgAct.overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    /**
     * 带传值 跳转
     *
     * @param orgAct 原来的Activity
     * @param desAct 下一个Activity
     * @param map    要传递的键值对
     */
    public static void skipAnotherActivity(Activity orgAct,
                                           Class<? extends Activity> desAct, HashMap<String, ?> map) {
        Intent intent = new Intent(orgAct, desAct);
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            String key = entry.getKey();
            // Only String, Boolean, Integer, Float and Double values are copied. Values of any
            // other type, such as Long or a list, and null values match no branch and are left
            // out. The unboxing casts select the primitive putExtra overloads.
            Object object = entry.getValue();
            // 对object进行判断
            if (object instanceof String) {
                intent.putExtra(key, (String) object);
            }
            if (object instanceof Boolean) {
                intent.putExtra(key, (boolean) object);
            }
            if (object instanceof Integer) {
                intent.putExtra(key, (int) object);
            }
            if (object instanceof Float) {
                intent.putExtra(key, (float) object);
            }
            if (object instanceof Double) {
                intent.putExtra(key, (double) object);
            }
        }
        orgAct.startActivity(intent);
        orgAct.overridePendingTransition(R.anim.left_in, R.anim.left_out);

    }
}
