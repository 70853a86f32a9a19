/*
 * Formats and parses dates with SimpleDateFormat instances cached per thread for three fixed
 * patterns in the default locale. Each getter creates its thread's formatter on first use and
 * stores it in the matching ThreadLocal. Later calls on that thread reuse the same instance, while
 * other threads get their own, since SimpleDateFormat keeps changing state during parse and
 * format.
 */
package com.nortalin.deathpig.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Each thread's yyyy-MM-dd HH:mm:ss formatter is kept here for millis2StringDefault and
     * string2Millis.
     */
    private static final ThreadLocal<SimpleDateFormat> SDF_THREAD_LOCAL = new ThreadLocal<>();
    private static final ThreadLocal<SimpleDateFormat> PHOTO_THREAD_LOCAL = new ThreadLocal<>();
    private static final ThreadLocal<SimpleDateFormat> YMD_THREAD_LOCAL = new ThreadLocal<>();

    /**
     * 时间戳转换为String类型的时间格式（年月日）
     * 1523867398572  转  2018-04-16
     */
    public static String millis2StringYmd(long millis) {
        return millis2String(millis, getYMDFormat());
    }

    /**
     * 将时间戳转换为String类型的时间格式（年月日时分秒）
     */
    public static String millis2StringDefault(long millis) {
        return millis2String(millis, getDefaultFormat());
    }

    /**
     * 将时间戳转换为指定类型的时间格式
     */
    public static String millis2String(long millis, DateFormat format) {
        return format.format(new Date(millis));
    }

    public static SimpleDateFormat getPhotoDate(){
        // The pattern is separated by dashes only, so the output has no spaces or colons.
        SimpleDateFormat simpleDateFormat=PHOTO_THREAD_LOCAL.get();
        if(simpleDateFormat==null){
            simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss",Locale.getDefault());
            PHOTO_THREAD_LOCAL.set(simpleDateFormat);
        }
        return simpleDateFormat;
    }

    /**
     * 获取年月日时分秒格式
     * @return SimpleDateFormat
     */
    private static SimpleDateFormat getDefaultFormat() {
        SimpleDateFormat simpleDateFormat = SDF_THREAD_LOCAL.get();
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            SDF_THREAD_LOCAL.set(simpleDateFormat);
        }
        return simpleDateFormat;
    }

    /**
     * 获取年月日格式
     * @return SimpleDateFormat
     */
    public static SimpleDateFormat getYMDFormat() {
        SimpleDateFormat simpleDateFormat = YMD_THREAD_LOCAL.get();
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            YMD_THREAD_LOCAL.set(simpleDateFormat);
        }
        return simpleDateFormat;
    }

    /**
     * 字符串转换为时间格式
     */
    public static Date strToDate(String dateString) {
        try {
            // Parse failures are printed and return null, which callers must check before use.
            return getYMDFormat().parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 时间格式转换为字符串
     */
    public static String dateToStr(Date date) {
        return getYMDFormat().format(date);
    }

    /**
     * 字符串转换为时间戳
     */
    public static long string2Millis(String millis) {
        try {
            // The input must match yyyy-MM-dd HH:mm:ss. Unparseable text returns -1 instead of
            // throwing.
            return getDefaultFormat().parse(millis).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }
}
