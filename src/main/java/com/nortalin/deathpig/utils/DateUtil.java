/*
 * Formats, parses and compares local dates and times, and renders millisecond durations as
 * clock-style text. Some methods share the static TIME_FORMAT, DATE_FORMAT, MONTH_FORMAT and
 * TODAY_FRIST_S formatters, while others create a SimpleDateFormat per call. Calendar and
 * formatter work uses the default time zone and locale. On bad input, parsing helpers either print
 * the ParseException and return null, 0 or false, or declare it to the caller. Week and month
 * bounds come from shifting a Calendar that is set to now or to a parsed date.
 */
package com.nortalin.deathpig.utils;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtil {
    /**
     * This is the fallback pattern for the converters here. Unlike ConvertUtil.DATE_DEFAULT it has
     * no time part, so parsed values fall at local midnight.
     */
    public static final String DATE_DEFAULT = "yyyy-MM-dd";
    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

    public static final SimpleDateFormat MONTH_FORMAT = new SimpleDateFormat("yyyy-MM");

    /**
     * Digits and colons are not pattern letters, so they print as written: any moment formats as
     * today's date followed by 00:01:00.
     */
    public static final SimpleDateFormat TODAY_FRIST_S = new SimpleDateFormat("yyyy-MM-dd 00:01:00");

    public static String getGapTime(long ms) {
        String strHour = "";
        String strMinute = "";
        String strSecond = "";
        // Hours are not wrapped at 24. 3,723,000 ms splits into 1 h, 2 min and 3 s and prints
        // "01:02:03", while 90,000,000 ms prints "25:00:00".
        long hour = ms / (1000 * 60 * 60);
        long minute = (ms - hour * 1000 * 60 * 60) / (60 * 1000);
        long second = (ms - hour * 1000 * 60 * 60 - minute * 60 * 1000) / 1000;
        if (hour < 10) {
            strHour = "0" + hour;
        } else {
            strHour = hour + "";
        }
        if (minute < 10) {
            strMinute = ":0" + minute;
        } else {
            strMinute = ":" + minute;
        }
        if (second < 10) {
            strSecond = ":0" + second;
        } else {
            strSecond = ":" + second;
        }
        return strHour + strMinute + strSecond;
    }

    public static String getGapTimeInfo(long ms) {
        String strHour = "";
        String strMinute = "";
        String strSecond = "";
        // This is the same split as getGapTime, with Chinese hour, minute and second markers as
        // separators, so 3,723,000 ms gives "01时02分03秒".
        long hour = ms / (1000 * 60 * 60);
        long minute = (ms - hour * 1000 * 60 * 60) / (60 * 1000);
        long second = (ms - hour * 1000 * 60 * 60 - minute * 60 * 1000) / 1000;
        if (hour < 10) {
            strHour = "0" + hour;
        } else {
            strHour = hour + "";
        }
        if (minute < 10) {
            strMinute = "时0" + minute;
        } else {
            strMinute = "时" + minute;
        }
        if (second < 10) {
            strSecond = "分0" + second;
        } else {
            strSecond = "分" + second;
        }
        return strHour + strMinute + strSecond + "秒";
    }

    public static String getGapTime2(long ms) {
        String strDay = "";
        String strHour = "";
        String strMinute = "";
        String strSecond = "";
        // Days come out first, so hours stay below 24. 90,061,000 ms gives "1天01:01:01", and the
        // day count is not zero-padded.
        long day = ms / (1000 * 60 * 60 * 24);
        long hour = (ms - day * 1000 * 60 * 60 * 24) / (1000 * 60 * 60);
        long minute = (ms - day * 1000 * 60 * 60 * 24 - hour * 1000 * 60 * 60) / (60 * 1000);
        long second = (ms - day * 1000 * 60 * 60 * 24 - hour * 1000 * 60 * 60 - minute * 60 * 1000) / 1000;
        strDay = day + "天";
        if (hour < 10) {
            strHour = strDay + "0" + hour;
        } else {
            strHour = strDay + hour + "";
        }
        if (minute < 10) {
            strMinute = strHour + ":0" + minute;
        } else {
            strMinute = strHour + ":" + minute;
        }
        if (second < 10) {
            strSecond = strMinute + ":0" + second;
        } else {
            strSecond = strMinute + ":" + second;
        }
        return strSecond;
    }

    public static String getGapTimeSecond(long ms) {
        return ms / 1000 + "";
    }

    public static long getLongTime() {
        return new Date().getTime();
    }

    /**
     * 按指定格式获取系统当前时间的字符串
     */
    public static String getStrDate(String dateType) {
        return new SimpleDateFormat(dateType).format(new Date());
    }

    /**
     * 获取系统当前时间的字符串格式：yyyy-MM-dd
     */
    public static String getStrDate() {
        return new SimpleDateFormat(DATE_DEFAULT).format(new Date());
    }
    /**
     * 获取系统唯一码
     */
    public static String getStrDateSole() {
        // The timestamp has millisecond resolution and no separators, so two calls within one
        // millisecond return the same text.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
    }

    /**
     * 将String类型的时间去转换成Calendar类型的时间
     * <br>格式：yyyy-MM-dd
     *
     * @param strTime String 日期
     * @return Calendar类型的日期时间
     */
    public static final Calendar strDateToCalendar(String strTime) {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_DEFAULT);// 设置时间格式
        Calendar calendar = Calendar.getInstance();
        try {
            // On a ParseException the calendar keeps the current time, so bad input yields now
            // rather than null.
            calendar.setTime(sdf.parse(strTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }

    /**
     * 转换成"yyyy-MM-dd"格式
     */
    public static final String dateToString(Date date) {
        return new SimpleDateFormat(DATE_DEFAULT).format(date);
    }


    /**
     * 将String类型的时间去转换成long类型的时间
     * <br>格式：yyyy-MM-dd
     *
     * @param strTime String 日期
     * @param type    String 日期转换类型
     * @return long类型的日期时间
     */
    public static final Long strDateToLongDate(String strTime, String type) {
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
     * 将String类型的时间去转换成long类型的时间
     * <br>格式：yyyy-MM-dd
     *
     * @param strTime String 日期
     * @return long类型的日期时间
     */
    public static final Long strDateToLongDate(String strTime) {
        // A parse failure returns null, so callers unboxing the result to long must check for it
        // first.
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_DEFAULT);// 设置时间格式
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
     * 将long类型的时间换成String类型的时间
     *
     * @param lTime Long 日期时间
     * @return String
     */
    public static final String longDateToStrDate(Long lTime) {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_DEFAULT);// 设置时间格式
        Date date = new Date(lTime);
        return sdf.format(date);
    }

    public static long stringToLong(String time, String format) throws ParseException {
        // stringToDate either returns a Date or throws, so bad input reaches the caller as a
        // ParseException rather than as 0.
        Date date = stringToDate(time, format);
        if (date == null) {
            return 0;
        } else {
            return dateToLong(date);
        }
    }

    public static Date stringToDate(String s, String format)
            throws ParseException {
        SimpleDateFormat simple = new SimpleDateFormat(format);
        Date date = simple.parse(s);
        return date;
    }

    public static long dateToLong(Date date) {
        return date.getTime();
    }

    public static boolean before(String before, String after) {
        try {
            // Both strings must match yyyy-MM-dd HH:mm:ss. Equal times or a parse failure give
            // false, so false does not prove the first time is later.
            if (TIME_FORMAT.parse(before).before(TIME_FORMAT.parse(after))) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean after(String after, String before) {
        try {
            if (TIME_FORMAT.parse(after).after(TIME_FORMAT.parse(before))) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public static boolean beforeThisTime(String enddata) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // Both dates are parsed from yyyy-MM-dd, so they are local midnights. end is advanced
            // by the gc.add call and then must be strictly after today's midnight. Any exception
            // gives false.
            Date end = sdf.parse(enddata);
            String time = sdf.format(new Date());
            Date date = sdf.parse(time);
            GregorianCalendar gc = new GregorianCalendar();
            gc.setTime(end);
            gc.add(5, 1);
            end = gc.getTime();
            Log.d("beforeThisTime", "enddata: " + enddata + "  " + time);
            if (end.after(date)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static int intervalMinus(String after, String before) {
        try {
            Date afterDate = TIME_FORMAT.parse(after);
            Date beforeDate = TIME_FORMAT.parse(before);

            // This is the seconds from before to after, negative when after is earlier. The long
            // goes through a String into Integer, so a gap outside int range throws, and the catch
            // returns 0, as it does for unparseable text.
            return Integer.valueOf(String.valueOf((afterDate.getTime() - beforeDate.getTime()) / 1000));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String intervalDay(String after, String before) {
        try {
            Date afterDate = DATE_FORMAT.parse(after);
            Date beforeDate = DATE_FORMAT.parse(before);

            // Whole days are truncated toward zero, so a 9-day gap gives "9". Parse failures give
            // "0".
            return String.valueOf((afterDate.getTime() - beforeDate.getTime()) / (3600 * 24 * 1000));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    public static String getDateHour(String realFormatTime) {
        // The input needs a space before the time and a colon after the hour: "... 08:30:00"
        // yields the date part plus "_08". Text without a space throws
        // ArrayIndexOutOfBoundsException.
        return realFormatTime.split(" ")[0] + "_" + realFormatTime.split(" ")[1].split(":")[0];
    }

    public static String getTodayDate() {
        return DATE_FORMAT.format(new Date());
    }

    public static long getTodayFristSDate() throws ParseException {
        // This round-trips through text to get today at 00:01:00 local time in epoch milliseconds.
        // The pattern passed must match the layout that TODAY_FRIST_S prints.
        return DateUtil.stringToLong(DateUtil.TODAY_FRIST_S.format(new Date()), "yyyy-MM-dd HH:mm:ss");
    }

    public static String getMonthDate() {
        return MONTH_FORMAT.format(new Date());
    }

    public static String getYesterdayDate() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // Subtracting on DAY_OF_YEAR crosses month and year bounds, so the first of a month yields
        // the last day of the previous month.
        cal.add(Calendar.DAY_OF_YEAR, -1);
        Date yesterday = cal.getTime();
        return DATE_FORMAT.format(yesterday);
    }

    public static String formatDate(Date date) {
        return DATE_FORMAT.format(date);
    }

    public static String formatTime(Date date) {
        return TIME_FORMAT.format(date);
    }

    /**
     * 获取当前年份
     */
    public static int getYear() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        return Integer.parseInt(String.valueOf(year));
    }

    /*得到当月的下一个月*/
    public static String getPreMonth() {
        Calendar calendar = Calendar.getInstance();
        // One month is added to now, so December rolls into January of the next year.
        calendar.add(Calendar.MONTH, 1);
        Date date = calendar.getTime();
        return new SimpleDateFormat("yyyy-MM").format(date);
    }

    public static String getPaiMiaoMonthDate() {
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        Log.d("getPaiMiaoMonthDate", "getPaiMiaoMonthDate: " + day);
        // The cut-off is the 16th: days 1 to 15 return the current yyyy-MM, and later days return
        // the next month.
        if (day < 16) {
            return MONTH_FORMAT.format(new Date());
        } else {
            return getPreMonth();
        }
    }


    //得到某个星期的第一天
    public static Date getFirstDayOfWeek(Date theDate) {
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(theDate);
            // Setting Sunday resolves within the week that holds theDate, with week bounds taken
            // from the default locale. The time of day is kept.
            cal.set(Calendar.DAY_OF_WEEK, 1); //注意，在系统中周日是第1天
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cal.getTime();
    }

    //得到某个星期的最后一天
    public static Date getLastDayOfWeek(Date theDate) {
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(theDate);
            cal.set(Calendar.DAY_OF_WEEK, 1); //注意，在系统中周日是第1天
            // Six days after that Sunday is Saturday. The lenient Calendar carries DATE past the
            // month end into the next month.
            cal.set(Calendar.DATE, cal.get(Calendar.DATE) + 6); //得到周六
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cal.getTime();
    }
    //获取本月第一天
    //返回值： String 年月日
    public static String getCurrentMonthFirstDay() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar.getInstance();
        Calendar calendar1 = Calendar.getInstance();
        calendar1.add(Calendar.MONTH, 0);

        // Setting day 1 moves to the first of this month, and the yyyy-MM-dd output drops the
        // time.
        calendar1.set(Calendar.DAY_OF_MONTH, 1);
        String first = simpleDateFormat.format(calendar1.getTime());
        return first;
    }

    public static Date getMonthFirstDay(){
        Calendar c = Calendar.getInstance();

        c.setTime(new Date());
        // Only the day becomes 1, so the returned Date keeps the current time of day.
        c.set(Calendar.DAY_OF_MONTH,1);
        c.add(Calendar.MONTH, 0);
        return  c.getTime();
    }

    public static Date getNextMonthFirstDay(){
        Calendar c = Calendar.getInstance();

        c.setTime(new Date());
        c.set(Calendar.DAY_OF_MONTH,1);
        // Day 1 is set before moving a month on, so the result is the first of next month at the
        // current time of day.
        c.add(Calendar.MONTH, 1);
        return  c.getTime();
    }
    //获取本月最后一天
    //返回值： String 年月日
    public static String getCurrentMonthLastDay() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar.getInstance();
        Calendar calendar1 =Calendar.getInstance();
        calendar1.add(Calendar.MONTH, 1);

        // Day 0 of next month rolls back under the lenient Calendar to the last day of this month.
        // On the 31st, the add clamps to next month's end first, and day 0 still gives this
        // month's last day.
        calendar1.set(Calendar.DAY_OF_MONTH, 0);
        String first = simpleDateFormat.format(calendar1.getTime());
        return first;
    }

    public static Date getMonthLastDay(){
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        c.add(Calendar.MONTH, 1);
        // This uses the same month-end rollback as getCurrentMonthLastDay but returns a Date that
        // keeps the current time of day.
        c.set(Calendar.DAY_OF_MONTH,0);
        return  c.getTime();
    }

    //返回一周第一天
    //参数： shijian,srcPattern,destPattern,isNatural（true为周日开始，false为周一开始）
    //返回值： String
    public static String getFirstOfWeek(String shijian,String srcPattern,String destPattern,boolean isNatural ) throws ParseException, ParseException {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat date = new SimpleDateFormat(srcPattern);

        cal.setTime(date.parse(shijian));
        // Take isNatural false. A Wednesday (4) gives MONDAY - 4 = -2, the Monday before, and a
        // Sunday keeps -6, also reaching the preceding Monday. With isNatural true each day moves
        // back to its Sunday, and Saturday's -6 equals SUNDAY - SATURDAY.
        int offset = -6;
        if (isNatural) {
            if (cal.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY)
                offset = Calendar.SUNDAY - cal.get(Calendar.DAY_OF_WEEK);
        }
        else {
            if (cal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY)
                offset = Calendar.MONDAY - cal.get(Calendar.DAY_OF_WEEK);
        }
        // Adding on DAY_OF_WEEK shifts by whole days, crossing month and year bounds.
        cal.add(Calendar.DAY_OF_WEEK, offset);

        return new SimpleDateFormat(destPattern).format(cal.getTime());
    }

    //返回一周最后一天
    //参数： shijian,srcPattern,destPattern,isNatural（true为周日开始，false为周一开始）
    //返回值： String
    public static String getLastOfWeek(String shijian,String srcPattern,String destPattern,boolean isNatural )
            throws ParseException,ParseException {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat date= new SimpleDateFormat(srcPattern);

        cal.setTime(date.parse(shijian));
        int offset = -6;
        if (isNatural) {
            if (cal.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY)
                offset = Calendar.SUNDAY - cal.get(Calendar.DAY_OF_WEEK);
        }
        else {
            if (cal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY)
                offset = Calendar.MONDAY - cal.get(Calendar.DAY_OF_WEEK);
        }
        // The start-of-week offset from getFirstOfWeek plus 6 means a Monday start ends on Sunday
        // and a Sunday start ends on Saturday.
        offset += 6;
        cal.add(Calendar.DAY_OF_WEEK, offset);
        return new SimpleDateFormat(destPattern).format(cal.getTime());
    }

}
