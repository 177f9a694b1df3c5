/*
 * Computes a fixed start time from build-time string constants when the class loads, and picks an
 * expiry period in milliseconds from another constant. getStartDate and getExpiryPeriod just
 * return these values, and BETA_EXPIRY is assigned in the same static block.
 */
package com.drarolix.ctlj.registration;

import java.util.Calendar;

public class CRegistrationSystem {

    public final static String BUILD_DAY = "29";
    public final static String BUILD_MONTH = "11";
    public final static String BUILD_YEAR = "2010";

    public final static String BUILD_HOUR = "15";
    public final static String BUILD_MINUTE = "29";


    public final static String BETA_EXPIRY_PERIOD = "14";

    public static boolean BETA_EXPIRY;
    final static String BETA_EXPIRY_STR = "false";



    /**
     * Fourteen days in milliseconds: 14 × 24 × 60 × 60 = 1,209,600 as an int, and the final ×
     * 1000L makes it the long 1,209,600,000.
     */
    public final static long EXPIRY_14_DAYS = 14 * 24 * 60 * 60 * 1000L;

    public final static long EXPIRY_7_DAYS = 7 * 24 * 60 * 60 * 1000L;

    final static String BUILD_DATE_STR = "29-11-10 03:29";


    static long BUILD_DATE;

    static {
        // Any value other than the exact text "false" turns the flag on.
        if (BETA_EXPIRY_STR.equals("false")) {
            BETA_EXPIRY = false;
        } else {
            // default to true.
            BETA_EXPIRY = true;
        }

        try {
            // Starts from the current clock and overwrites day, month, year, hour and minute, so
            // seconds and milliseconds keep their current values.
            Calendar c = Calendar.getInstance();

            int buildday = Integer.parseInt(BUILD_DAY);
            int buildmonth = Integer.parseInt(BUILD_MONTH) - 1; // zero indexed.
            int buildyear = Integer.parseInt(BUILD_YEAR);
            int buildhour = Integer.parseInt(BUILD_HOUR);
            int buildminute = Integer.parseInt(BUILD_MINUTE);

            c.set(Calendar.DAY_OF_MONTH, buildday);
            c.set(Calendar.MONTH, buildmonth);
            c.set(Calendar.YEAR, buildyear);
            c.set(Calendar.HOUR_OF_DAY, buildhour);
            c.set(Calendar.MINUTE, buildminute);


            BUILD_DATE = c.getTime().getTime();
        } catch (Exception e) {
            // default to current date
            BUILD_DATE = System.currentTimeMillis();
        }
    }

    public static long getStartDate() {
        return BUILD_DATE;
    }

    /**
     * Only "7" selects seven days; every other value gives fourteen.
     */
    public static long getExpiryPeriod() {
        if (BETA_EXPIRY_PERIOD.equals("7")) {
            return EXPIRY_7_DAYS;
        } else if (BETA_EXPIRY_PERIOD.equals("14")) {
            return EXPIRY_14_DAYS;
        } else {
            // default to 14 days.
            return EXPIRY_14_DAYS;
        }
    }


}
