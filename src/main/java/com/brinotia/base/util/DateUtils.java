package com.brinotia.base.util;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * True when date falls on the current calendar day (local time zone).
     */
    public static boolean isToday(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        return now.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR);
    }
}
