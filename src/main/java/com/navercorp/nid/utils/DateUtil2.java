/*
 * Returns the current Date, or that moment moved by a number of calendar years (negative moves
 * back) in the default time zone.
 */
package com.navercorp.nid.utils;

import java.util.Calendar;
import java.util.Date;

public class DateUtil2 {

    public static Date now(){
        return new Date(System.currentTimeMillis());
    }

    public static Date getDateAfterYears(int years){
        Calendar cal = Calendar.getInstance();
        cal.setTime(now());
        cal.add(Calendar.YEAR, years); 
        return cal.getTime();
    }

}
