package com.dalvonor.asap.util;

import java.util.Date;

import org.apache.commons.lang.time.DateUtils;

public class CalendarUtils {
    private CalendarUtils() {
    }

    /**
     * 判断left是否比right早days天.
     * 
     * @param left
     * @param right
     * @param days
     * @return
     */
    public static boolean before(Date left, Date right, int days) {
        return DateUtils.addHours(left, days * 24).before(right);
    }

}
