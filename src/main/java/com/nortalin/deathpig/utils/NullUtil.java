/*
 * Overloaded null-and-empty checks plus helpers that turn missing text into "", "0" or "-". Java
 * picks the overload from the argument's static type: an ArrayList, List or Map counts as null
 * when it is null or has size 0, a String when it is null or exactly "", and any other object only
 * when it is null. The nullToStr-style helpers first call the String isNull, also treat the
 * literal text "null" as missing, and otherwise return the input, some with a unit appended.
 */
package com.nortalin.deathpig.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * String for type 对 null的判断
 * 其他类型直接用 x==null 和 x!=null 进行判断;基本数据不存在为null
 */

public class NullUtil {
    public static final boolean isNotNull(ArrayList object) {
        if (object != null && object.size() > 0)
            return true;
        else
            return false;
    }

    public static final boolean isNull(ArrayList object) {
        if (object == null || object.size() == 0)
            return true;
        else
            return false;
    }


    public static final boolean isNotNull(List object) {
        if (object != null && object.size() > 0)
            return true;
        else
            return false;
    }

    public static final boolean isNull(List object) {
        if (object == null || object.size() == 0)
            return true;
        else
            return false;
    }


    /**
     * Trims before comparing, so "  " gives false here, and isNull(String) also gives false for it
     * because that check does not trim.
     */
    public static final boolean isNotNull(String object) {
        if (object != null && !"".equals(object.trim()))
            return true;
        else
            return false;
    }

    public static final boolean isNull(String object) {
        if (object == null||object.equals(""))
            return true;
        else
            return false;
    }



    public static final boolean isNotNull(Object object) {
        if (object != null )
            return true;
        else
            return false;
    }

    public static final boolean isNull(Object object) {
        if (object == null)
            return true;
        else
            return false;
    }

    public static final boolean isNotNull(Map object) {
        if (object != null && object.size() > 0)
            return true;
        else
            return false;
    }

    public static final boolean isNull(Map object) {
        if (object == null || object.size() == 0)
            return true;
        else
            return false;
    }

    /**
     * True only for a non-null Boolean.TRUE; Boolean.FALSE returns false even though it is not
     * null.
     */
    public static final boolean isNotNull(Boolean object) {
        if (object != null && object)
            return true;
        else
            return false;
    }
    public static final boolean isNull(Boolean object) {
        if (object == null)
            return true;
        else
            return false;
    }

    public static String nullToStr(String str) {
        // The literal text "null" also maps to ""; a blank string such as "  " is returned
        // unchanged.
        return NullUtil.isNull(str) || str.equals("null") ? "" : str;
    }

    public static String nullToStr0(String str) {
        return NullUtil.isNull(str) || str.equals("null") ? "0" : str;
    }

    public static String nullToStrLine(String str) {
        return NullUtil.isNull(str) || str.equals("null") ? "-" : str;
    }

    public static String nullToStr(String str,String unit) {
        return NullUtil.isNull(str) || str.equals("null") ? "" : str+unit;
    }

    /**
     * A present value is parsed with Double.parseDouble, so non-numeric text such as "abc" throws
     * NumberFormatException; unit "元" selects ConvertUtil.doubleToStr00, and any other unit
     * selects doubleToStr_noReserve.
     */
    public static String nullToUnitStrLine(String str,String unit) {
        return NullUtil.isNull(str) || str.equals("null") ? "-" : "元".equals(unit)? ConvertUtil.doubleToStr00(Double.parseDouble(str))+unit:ConvertUtil.doubleToStr_noReserve(Double.parseDouble(str))+unit;
    }

    public static String nullToStrLine(String str,String unit) {
        return NullUtil.isNull(str) || str.equals("null") ? "-" : str+unit;
    }

    /**
     * The int is boxed and resolves to isNull(Object), which is false for a boxed value, so 5 with
     * "kg" gives "5kg".
     */
    public static String nullToStr(int integer,String unit) {
        return NullUtil.isNull(integer) ? "" : integer + unit;
    }

    /**
     * Takes the same boxed path as the int version, so 1.5 with "m" gives "1.5m".
     */
    public static String nullToStr(double key,String unit) {
        return NullUtil.isNull(key) ? "" : key + unit;
    }
}
