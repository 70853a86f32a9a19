/*
 * Prints a value to standard output via String.valueOf, so null prints as "null".
 */
package com.nortalin.deathpig.utils;

public class SystemoutUtils {
    private static final String TAG = "jxfTAG";

    public static void systemOut(Object key) {
        System.out.println(key);
    }
}
