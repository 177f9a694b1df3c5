package com.drarolix.ctlj.util;

import java.util.Date;
import java.util.Random;

public class AWTools extends AWBaseTools
{
	static Random rand = null;
	static long baseTime;
	static
	{
		Date epoc = new Date(1199145600000L);	//1st_Date of 2008 January
		baseTime = epoc.getTime();
	}

	/**
	 * Reseeding with the same value repeats the same sequence for both random() overloads.
	 */
	public static void srand( long seed )
	{
		if( rand == null )
			rand = new Random();
		rand.setSeed( seed );
	}

	public static int random( int max )
	{
		if( rand == null )
			rand = new Random();
		// max must not be negative. Any positive max gives 0 to max-1.
		return max == 0 ? 0 : rand.nextInt( max );
	}
	
	public static long random( long max )
	{
		if( rand == null )
			rand = new Random();
		// The sign bit of nextLong() is cleared before %, so any positive max gives 0 to max-1.
		return max == 0 ? 0 : ( rand.nextLong() & Long.MAX_VALUE ) % max;
	}

	
	/**
	 * True on a 50/50 draw from random(2).
	 */
	public static boolean AWCatIsDead()
	{
		return random(2) == 1;
	}
		
	public static int getTicks()
	{
		 // One tick is 10 ms. After masking, the count wraps to 0 after 2^31 ticks, about 248
		 // days.
		 long time = (System.currentTimeMillis() - baseTime)/10;	//need at least 100 ticks per second
		 time &= 0x7fffffff;	//remove sign bit
		 return (int)time;
	}
	
	public static int getSeconds()
	{
		 long time = (System.currentTimeMillis() - baseTime)/1000;	//need one second resolution
		 time &= 0x7fffffff;	//remove sign bit
		 return (int)time;
	}

	public static long getTime()
	{
		 return System.currentTimeMillis();
	}
	
	public static long getBaseTime()
	{
		return baseTime;
	}
}
