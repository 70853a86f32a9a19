/*
 * Converts between date strings, epoch milliseconds, numeric strings, formatted decimals and hex
 * text through static methods that keep no state. Date methods build a new SimpleDateFormat per
 * call and fall back to DATE_DEFAULT when no pattern is given. The day-comparison methods cut
 * times to local midnight by formatting and reparsing with yyyy-MM-dd. The number parsers screen
 * input with isInteger or isDouble and return 0 instead of throwing.
 */
package com.nortalin.deathpig.utils;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 转换工具类
 */

public class ConvertUtil {
    public static final String DATE_DEFAULT = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_y_M_d_H_m = "yyyy-MM-dd HH:mm";
    public static final String DATE_y_M_d = "yyyy-MM-dd";
    /**
     * 将String类型的时间去转换成long类型的时间
     * <br>默认格式：yyyy-MM-dd HH:mm:ss
     *
     * @param strTime String 日期
     * @param type    String 日期转换类型
     * @return long类型的日期时间
     */
    public static final Long strDateToLongDate(String strTime, String type) {
        // A null or empty type selects DATE_DEFAULT. The string is read in the default time zone,
        // so one string maps to different epoch values in different zones. A ParseException is
        // printed and returns null, not 0.
        SimpleDateFormat sdf;
        if (type != null && !type.equals("")) {
            sdf = new SimpleDateFormat(type);// 设置时间格式
        } else {
            sdf = new SimpleDateFormat(DATE_DEFAULT);// 设置时间格式
        }
        Date date = null;
        try {
            date = sdf.parse(strTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        return date.getTime();
    }

    /**
     * 将long类型的时间换成String类型的时间
     *
     * @param lTime Long 日期时间
     * @param type  String 日期转换类型
     * @return String
     */
    public static final String longDateToStrDate(Long lTime, String type) {
        SimpleDateFormat sdf;
        if (type != null && !type.equals("")) {
            sdf = new SimpleDateFormat(type);// 设置时间格式
        } else {
            sdf = new SimpleDateFormat(DATE_DEFAULT);// 设置时间格式
        }
        Date date = new Date(lTime);
        return sdf.format(date);
    }

    /**
     * 判断是否为整数
     *
     * @param str 传入的字符串
     * @return 是整数返回true, 否则返回false
     */
    public static boolean isInteger(String str) {
        if (str == null || "".equals(str.trim())) {
            return false;
        }
        // This is an optional sign followed by zero or more digits, matched against the untrimmed
        // string. "-12" passes and " 12" fails, and a lone "-" also passes because the digits are
        // optional.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

    /**
     * 判断是否为小数
     *
     * @param str 传入的字符串
     * @return 是小数返回true, 否则返回false
     */
    public static boolean isDouble(String str) {
        if (str == null || "".equals(str.trim())) {
            return false;
        }
        // This accepts any run of dots and digits after an optional sign. "1.5" and ".5" pass, but
        // so do "1.2.3" and ".", which Double.parseDouble rejects.
        Pattern pattern = Pattern.compile("^[-\\+]?[.\\d]*$");
        return pattern.matcher(str).matches();
    }

    /**
     * 字符串转小数
     *
     * @param str 纯数字的字符串
     * @return 字符串对应的数值
     */
    public static final double strToDouble(String str) {
        double d = 0.00;
        try {
            // Strings failing isDouble keep 0.00. Strings like "1.2.3" pass the regex, but then
            // parseDouble throws, and the catch also leaves 0.00.
            d = isDouble(str) ? Double.parseDouble(str) : d;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return d;
    }

    /**
     * 字符串转小数
     *
     * @param str 纯数字的字符串
     * @return 字符串对应的数值
     */
    public static final float strToFloat(String str) {
        float f = 0;
        try {
            f = NullUtil.isNotNull(str) ? Float.parseFloat(str) : f;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return f;
    }

    /**
     * 字符串转整数
     *
     * @param str 纯数字的字符串
     * @return 字符串对应的数值
     */
    public static final int strToInt(String str) {
        int i = 0;
        try {
            // A lone sign, or digits beyond int range, passes isInteger but makes parseInt throw,
            // and the catch then returns 0.
            i = isInteger(str) ? Integer.parseInt(str) : 0;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * 转换成0.00形式
     */
    public static final String doubleToStr00(Double d) {
        String str = "0.00";
        if (NullUtil.isNotNull(d)) {
            // The "0.00" pattern pads to two decimals, so 3.5 gives "3.50".
            DecimalFormat df = new DecimalFormat("0.00");//格式化小数，不足的补0
            str = df.format(d);
        }
        return str;
    }

    /**
     * 转换成String形式,如果是整数不保留1位小数点
     */
    public static final String doubleToStr_noReserve(double d) {
        String str = "0";
        if (NullUtil.isNotNull(d)) {
            // Trailing zeros and an unneeded point are dropped, so 2.0 gives "2" and 1.25 gives
            // "1.25". Digits past the eighth decimal are rounded.
            DecimalFormat df = new DecimalFormat("#.########");//格式化小数，最多保留8位
            str = df.format(d);
        }
        return str;
    }

    /**
     * 转换成保留i位小数的形式
     */
    public static final String doubleToStr00(double d, int i) {
        // For i = 3 the loop builds "0.000", so 1.5 formats as "1.500". An i of zero or below
        // skips formatting and returns Double's own text, such as "1.5".
        if (i > 0) {
            StringBuffer sb = new StringBuffer();
            sb.append("0.");
            for (int k = 0; k < i; k++) {
                sb.append("0");
            }
            DecimalFormat df = new DecimalFormat(sb.toString());//格式化小数，不足的补0
            return df.format(d);
        } else {
            return String.valueOf(d);
        }
    }

    /**
     * 判断文件日期距离当前时间的天数是否小于days
     */
    public static boolean isDayForNum(long fileFateLon, int days) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date temp = new Date(fileFateLon);
        Date fileDate = null;
        Date nowDate = null;
        try {
            // The format-then-parse round trip drops the time of day, so the difference below
            // counts whole calendar days.
            fileDate = sdf.parse(sdf.format(temp));
            nowDate = sdf.parse(sdf.format(new Date()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long l = fileDate.getTime();
        long l1 = nowDate.getTime();
        // A file dated 3 days ago with days = 7 gives 3 < 7, which is true. A future file date
        // gives a negative difference, which is also below any positive days.
        if ((l1 - l) / (24 * 60 * 60 * 1000) < days) {
            return true;
        }
        return false;
    }

    /**
     * 判断文件日期是否在次日或之后
     */
    public static boolean isNextDay(long fileFateLon) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date temp = new Date(fileFateLon);
        Date fileDate = null;
        Date nowDate = null;
        try {
            fileDate = sdf.parse(sdf.format(temp));
            nowDate = sdf.parse(sdf.format(new Date()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long l = fileDate.getTime();
        long l1 = nowDate.getTime();
        // This is true only when the file's day starts at least one full day after today, so
        // tomorrow gives 1 and today gives 0.
        if ((l - l1) / (24 * 60 * 60 * 1000) >= 1) {
            return true;
        }
        return false;
    }

    public static String bytesToHexString(byte[] src, int len) {
        if (src != null && len > 0) {
            String stmp;
            String stringBuilder = "";
            for (int n = 0; n < len; n++) {
                // Masking with 0xff maps negative bytes to 0..255, and one-digit results get a
                // leading zero, so {0x0A, (byte) 0xFF} gives "0AFF". Only the first len bytes are
                // read.
                stmp = Integer.toHexString(src[n] & 0xff);
                stmp = (stmp.length() < 2) ? "0" + stmp : stmp;
                stringBuilder += stmp;
            }
            return stringBuilder.toUpperCase();
        } else {
            return null;
        }
    }

    public static int hex16To10(String hexVal) {
        // intValue keeps the low 32 bits, so "7F" gives 127 while "FFFFFFFF" wraps to -1. Non-hex
        // text throws NumberFormatException.
        BigInteger bigInteger = new BigInteger(hexVal, 16);
        return bigInteger.intValue();
    }
}
