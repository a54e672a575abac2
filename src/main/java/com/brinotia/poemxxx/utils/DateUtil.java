/*
 * Date helpers that run in the device's default time zone and locale. They format and parse day
 * strings in the form yyyy-MM-dd and find the start of the day n days back by formatting and then
 * reparsing. They also format timestamps to the minute and check a past moment against the current
 * time, either by calendar day or by whole elapsed hours.
 */
package com.brinotia.poemxxx.utils;

import com.brinotia.base.util.L;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
    public  static String getSimpleDateFormat(Date date){
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
        String sendTime = formatter.format(date);
        return  sendTime;
    }
    public  static Date getSimpleDateParse(String time){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            // When the text cannot be parsed, the stack trace is printed and null is returned.
            date = formatter.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
    public static Date getBeforeDate(int n){
        Calendar ca = Calendar.getInstance();
        // A negative n moves the date forward instead of back.
        ca.add(Calendar.DATE, -n);
        Date date = ca.getTime();
        // The round trip through a day string drops the time of day, so the returned Date is
        // midnight of that day.
        String beforeDate = getSimpleDateFormat(date);
        date = getSimpleDateParse(beforeDate);
        return  date;
    }

    public static String getPoemParsedTime(long timStamp){
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm");
        // The timestamp is boxed to a Long, which SimpleDateFormat accepts as epoch milliseconds.
        String poemSendTime = formatter.format(timStamp);
        return  poemSendTime;
    }

    public static boolean isSameDay(long timeLast){
        long timeNow = System.currentTimeMillis();
        return isSameDay(new Date(timeLast), new Date(timeNow));
    }

    /**
     * @param timeBeTime    开始时间
     * @param maxDelayHours 延长的小时数
     * @return 判定一个时间 和当前时间 是否超过了maxDelay个小时数。  超过了 返回true
     */
    public static boolean isTimeOut(long timeBeTime, int maxDelayHours) {
        long timeNow = System.currentTimeMillis();

        Date dateBefore = new Date(timeBeTime);
        Date dateAfter = new Date(timeNow);
        long timeAftear = dateAfter.getTime();
        long timeBefore = dateBefore.getTime();
        // Integer division truncates, so 2 h 59 min counts as 2, and a start time in the future
        // gives a negative count.
        int timeHours = (int) ((timeAftear - timeBefore) / 1000 / 60 / 60);
        L.d("DateUtil isTimeOut timeHours="+timeHours+" maxDelayHours="+maxDelayHours
                +" timeNow="+timeAftear+" timeLast="+timeBefore);
        // The comparison is strict: exactly maxDelayHours whole hours, even with up to 59 extra
        // minutes, is not a timeout.
        return timeHours > maxDelayHours;
    }

    public static boolean isSameDay(Date first, Date last) {
        if (first == null || last == null) {
            return false;
        }
        Calendar firstCal = Calendar.getInstance();
        firstCal.setTime(first);
        Calendar lastCal = Calendar.getInstance();
        lastCal.setTime(last);
        L.d("isSameDay nowCalendar date: "+lastCal.get(Calendar.DATE));
        L.d("isSameDay dateCalendar date: "+firstCal.get(Calendar.DATE));
        // The days match only when year, month and day of month are all equal in the default time
        // zone. A null on either side gives false.
        return (firstCal.get(Calendar.YEAR) == lastCal.get(Calendar.YEAR))
                && (firstCal.get(Calendar.MONTH) == lastCal.get(Calendar.MONTH))
                && (firstCal.get(Calendar.DATE) == lastCal.get(Calendar.DATE));
    }
}
