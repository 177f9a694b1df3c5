/*
 * Plain date-and-time record with a factory that fills it from the current Calendar. The factory
 * converts to 1-based months and to 0-based weekdays that match the AWDAY constants.
 */
package com.drarolix.ctlj.util;

import java.util.Calendar;

public class AWTimeType 
{
    public int year;
    public int month;
    public int day;
    public int hours;
    public int minutes;
    public int seconds;
    public int dayOfWeek;

    public static final int AWDAY_SUNDAY = 0;
    public static final int AWDAY_MONDAY = 1;
    public static final int AWDAY_TUESDAY = 2;
    public static final int AWDAY_WEDNESDAY = 3;
    public static final int AWDAY_THURSDAY = 4;
    public static final int AWDAY_FRIDAY = 5;
    public static final int AWDAY_SATURDAY = 6;

    public AWTimeType(int yr, int mon, int dy, int hrs, int min, int sec, int dow)
    {
        year = yr;
        month = mon;
        day = dy;
        hours = hrs;
        minutes = min;
        seconds = sec;
        dayOfWeek = dow;
    }
    
    public static AWTimeType getCurrentTime()
    {
    	AWTimeType time = new AWTimeType(0,0,0,0,0,0,0);
    	
    	Calendar c = Calendar.getInstance();
    	
    	time.seconds = c.get(Calendar.SECOND);
    	time.minutes = c.get(Calendar.MINUTE);
    	time.hours = c.get(Calendar.HOUR_OF_DAY);	//24 hour
    	
    	time.day = c.get(Calendar.DAY_OF_MONTH);
    	// Calendar.DECEMBER is 11, which is stored as 12.
    	time.month = c.get(Calendar.MONTH) + 1;		//need 1 based month
    	time.year = c.get(Calendar.YEAR);
    	
    	// Calendar numbers Sunday 1 to Saturday 7, so subtracting one maps them onto AWDAY_SUNDAY
    	// 0 to AWDAY_SATURDAY 6.
    	time.dayOfWeek = c.get(Calendar.DAY_OF_WEEK) -1;	//need 0 based day of the week
    	
    	return time;
    }
}
