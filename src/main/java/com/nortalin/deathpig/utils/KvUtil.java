/*
 * Wraps MMKV key-value storage in typed static get and put helpers, and adds a few app settings
 * read from fixed keys. The two-argument helpers use the default instance, and the overloads that
 * take mmkvID look up a named instance with mmkvWithID on each call. A boolean stored under
 * KV_ISSHIYONG turns on trial mode, which makes getServerAddress and getG001 return fixed values
 * instead of stored ones. isEmpty is a general emptiness test over strings, arrays, collections,
 * maps and Android sparse containers.
 */
package com.nortalin.deathpig.utils;

import android.os.Build;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import androidx.collection.SimpleArrayMap;

import com.tencent.mmkv.MMKV;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class KvUtil {
    public static boolean isShiyong() {
        // The default is false, so trial mode stays off until setShiyong(true) has been stored.
        return getBoolean("KV_ISSHIYONG", false);
    }

    public static void setShiyong(boolean isShiyong) {
        putBoolean("KV_ISSHIYONG", isShiyong);
    }

    public static String getToken() {
        return getString("KV_TOKEN");
    }

    public static String getUrlTokenStr() {
        // The stored token is appended as is. If getString returns null, Java string concatenation
        // gives "?token=null".
        return "?token=" + getString("KV_TOKEN");
    }

    public static String getServerAddress() {
        // In trial mode the fixed address is returned whatever is stored under "serverAddress".
        // Otherwise the stored value is returned unchanged.
        if (isShiyong()){
            return "http://demo.example";
        }else {
            return getString("serverAddress");
        }
    }

    //返回带前导斜杠的KV_PARENTG001，未设置时返回空串
    public static String getParentG001() {
        // For example, a stored "12" yields "/12". The empty result lets callers append it to a
        // path without adding a stray slash.
        String value = getString("KV_PARENTG001");
        if (NullUtil.isNull(value)) {
            return "";
        } else {
            return "/" + value;
        }
    }
    //试用模式下返回固定编号
    public static String getG001() {
        if (isShiyong()){
            return "10133";
        }else {
            return getString("KV_G001");
        }
    }

    /**
     * Dispatches on the runtime type to MMKV's typed encode, and the first matching check wins.
     * Any other type, such as Double or a list, is stored as its toString() text, and null is
     * stored as "", so such values must be read back with getString. Returns MMKV's success flag.
     */
    public static boolean put(String key, Object data) {
        MMKV mmkv = MMKV.defaultMMKV();
        if (data instanceof String)
            return mmkv.encode(key, (String) data);
        if (data instanceof Integer)
            return mmkv.encode(key, (Integer) data);
        if (data instanceof Boolean)
            return mmkv.encode(key, (Boolean) data);
        if (data instanceof Float)
            return mmkv.encode(key, (Float) data);
        if (data instanceof Long)
            return mmkv.encode(key, (Long) data);
        return data != null ? mmkv.encode(key, data.toString()) : mmkv.encode(key, "");
    }

    public static boolean putString(String key, String value) {
        return MMKV.defaultMMKV().encode(key, value);
    }

    /**
     * Keys written through a named instance are kept apart from the default instance, so a value
     * must be read with the getter overload that takes the same mmkvID.
     */
    public static boolean putString(String mmkvID, String key, String value) {
        MMKV kv = MMKV.mmkvWithID(mmkvID);
        return kv.encode(key, value);
    }

    public static String getString(String key) {
        // The single-argument getters pass no default, so a missing key yields whatever MMKV's
        // decoder returns for that type.
        return MMKV.defaultMMKV().decodeString(key);
    }

    public static String getString(String key, String defaultValue) {
        return MMKV.defaultMMKV().decodeString(key, defaultValue);
    }

    public static String getString(String mmkvID, String key, String defaultValue) {
        MMKV kv = MMKV.mmkvWithID(mmkvID);
        return kv.decodeString(key, defaultValue);
    }

    public static boolean putint(String key, int value) {
        return MMKV.defaultMMKV().encode(key, value);
    }

    public static boolean putint(String mmkvID, String key, int value) {
        MMKV kv = MMKV.mmkvWithID(mmkvID);
        return kv.encode(key, value);
    }

    public static int getint(String key) {
        return MMKV.defaultMMKV().decodeInt(key);
    }

    public static int getint(String key, int defaultValue) {
        return MMKV.defaultMMKV().decodeInt(key, defaultValue);
    }

    public static int getint(String mmkvID, String key, int defaultValue) {
        MMKV kv = MMKV.mmkvWithID(mmkvID);
        return kv.decodeInt(key, defaultValue);
    }

    public static boolean putBoolean(String key, boolean value) {
        return MMKV.defaultMMKV().encode(key, value);
    }

    public static boolean putBoolean(String mmkvID, String key, boolean value) {
        MMKV kv = MMKV.mmkvWithID(mmkvID);
        return kv.encode(key, value);
    }

    public static Boolean getBoolean(String key) {
        // The primitive result is autoboxed to Boolean, so callers can unbox it directly.
        return MMKV.defaultMMKV().decodeBool(key);
    }

    public static Boolean getBoolean(String key, boolean defaultValue) {
        return MMKV.defaultMMKV().decodeBool(key, defaultValue);
    }

    public static Boolean getBoolean(String mmkvID, String key, boolean defaultValue) {
        MMKV kv = MMKV.mmkvWithID(mmkvID);
        return kv.decodeBool(key, defaultValue);
    }

    public static boolean putByte(String key, byte[] value) {
        // The byte array is handed to MMKV unchanged. Read it back with getByte using the same key
        // and instance.
        return MMKV.defaultMMKV().encode(key, value);
    }

    public static boolean putByte(String mmkvID, String key, byte[] value) {
        MMKV kv = MMKV.mmkvWithID(mmkvID);
        return kv.encode(key, value);
    }

    public static byte[] getByte(String key) {
        return MMKV.defaultMMKV().decodeBytes(key);
    }

    public static byte[] getByte(String key, byte[] defaultValue) {
        return MMKV.defaultMMKV().decodeBytes(key, defaultValue);
    }

    public static byte[] getByte(String mmkvID, String key, byte[] defaultValue) {
        MMKV kv = MMKV.mmkvWithID(mmkvID);
        return kv.decodeBytes(key, defaultValue);
    }

    public static boolean putDouble(String key, double value) {
        return MMKV.defaultMMKV().encode(key, value);
    }

    public static boolean putDouble(String mmkvID, String key, double value) {
        MMKV kv = MMKV.mmkvWithID(mmkvID);
        return kv.encode(key, value);
    }

    public static double getDouble(String key) {
        return MMKV.defaultMMKV().decodeDouble(key);
    }

    public static double getDouble(String key, double defaultValue) {
        return MMKV.defaultMMKV().decodeDouble(key, defaultValue);
    }

    public static double getDouble(String mmkvID, String key, double defaultValue) {
        MMKV kv = MMKV.mmkvWithID(mmkvID);
        return kv.decodeDouble(key, defaultValue);
    }

    public static boolean putFloat(String key, float value) {
        return MMKV.defaultMMKV().encode(key, value);
    }

    public static boolean putFloat(String mmkvID, String key, float value) {
        MMKV kv = MMKV.mmkvWithID(mmkvID);
        return kv.encode(key, value);
    }

    public static float getFloat(String key) {
        return MMKV.defaultMMKV().decodeFloat(key);
    }

    public static float getFloat(String key, float defaultValue) {
        return MMKV.defaultMMKV().decodeFloat(key, defaultValue);
    }

    public static float getFloat(String mmkvID, String key, float defaultValue) {
        MMKV kv = MMKV.mmkvWithID(mmkvID);
        return kv.decodeFloat(key, defaultValue);
    }

    public static boolean putLong(String key, long value) {
        return MMKV.defaultMMKV().encode(key, value);
    }

    public static boolean putLong(String mmkvID, String key, long value) {
        MMKV kv = MMKV.mmkvWithID(mmkvID);
        return kv.encode(key, value);
    }

    public static Long getLong(String key) {
        return MMKV.defaultMMKV().decodeLong(key);
    }

    public static Long getLong(String key, long defaultValue) {
        return MMKV.defaultMMKV().decodeLong(key, defaultValue);
    }

    public static Long getLong(String mmkvID, String key, long defaultValue) {
        MMKV kv = MMKV.mmkvWithID(mmkvID);
        return kv.decodeLong(key, defaultValue);
    }

    /**
     * Returns true for null, for any object whose toString() is empty, and for empty arrays,
     * collections, maps, SimpleArrayMap and sparse containers. Any other object counts as
     * non-empty.
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj.toString().isEmpty()) {
            return true;
        }
        if (obj instanceof CharSequence && obj.toString().length() == 0) {
            return true;
        }
        // Array.getLength works on both primitive and object arrays, so for example new int[0]
        // returns true here.
        if (obj.getClass().isArray() && Array.getLength(obj) == 0) {
            return true;
        }
        if (obj instanceof Collection && ((Collection<?>) obj).isEmpty()) {
            return true;
        }
        if (obj instanceof Map && ((Map<?, ?>) obj).isEmpty()) {
            return true;
        }
        if (obj instanceof SimpleArrayMap && ((SimpleArrayMap<?, ?>) obj).isEmpty()) {
            return true;
        }
        if (obj instanceof SparseArray && ((SparseArray<?>) obj).size() == 0) {
            return true;
        }
        if (obj instanceof SparseBooleanArray && ((SparseBooleanArray) obj).size() == 0) {
            return true;
        }
        if (obj instanceof SparseIntArray && ((SparseIntArray) obj).size() == 0) {
            return true;
        }
        // The SDK check runs before the instanceof test, so the SparseLongArray test is skipped
        // below API 18, where that class does not exist.
        if (Build.VERSION.SDK_INT >= 18 && obj instanceof SparseLongArray && ((SparseLongArray) obj).size() == 0) {
            return true;
        }
        if (obj instanceof LongSparseArray && ((LongSparseArray<?>) obj).size() == 0) {
            return true;
        }
        return Build.VERSION.SDK_INT >= 16 && obj instanceof LongSparseArray && ((LongSparseArray<?>) obj).size() == 0;
    }

}
