/*
 * Static helpers for an Android app: token replacement, level-filtered logging, a cached battery
 * level, short date strings, reading and copying assets, and device identification. The Activity
 * stored by setActivity is shared state that getInputStream and getDeviceUniqueID read, so it must
 * be set before either runs. unpackAsset depends on it too, because it reads assets through
 * getInputStream. The battery charge goes in through setBatteryInfo and comes out through the two
 * battery getters.
 */
package com.drarolix.ctlj.util;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import com.drarolix.ctlj.AWApplication;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;

public abstract class AWBaseTools 
{
	/**
	 * USER1 to USER5 (2 to 6) share one verbose tag in trace, and NONE is silently dropped, so
	 * every value from 0 to 10 has its own case.
	 */
	public static final int AWTRACE_USER5 = 6;
	public static final int AWTRACE_USER4 = 5;
	public static final int AWTRACE_USER3 = 4;
	public static final int AWTRACE_USER2 = 3;
	public static final int AWTRACE_USER1 = 2;
	public static final int AWTRACE_DEBUG = 1;
	public static final int AWTRACE_INFO = 7;
	
	public static final int AWTRACE_WARN = 8;
	public static final int TRACELEVEL_WARNING = AWTRACE_WARN;
	public static final int AWTRACE_ERROR = 9;
	public static final int AWTRACE_FATAL = 10;
	
	public static final int AWTRACE_NONE = 0;
	
	static final String AWTRACE_LEVEL_STR = "false";
	/**
	 * Boolean.valueOf("false") is false, so trace writes nothing at any level.
	 */
	public static final boolean AWTRACE_LEVEL = Boolean.valueOf(AWBaseTools.AWTRACE_LEVEL_STR).booleanValue();

	/**
	 * It stays null until setActivity is called, and getInputStream and getDeviceUniqueID
	 * dereference it.
	 */
	static Activity thisActivity = null;

	
	public static String replaceTokenInString(String a_string, String a_token, String a_replacement)
	{
		String newString = null;
		if((a_string != null) && (a_token != null) && (a_replacement != null))
		{
			// replaceFirst treats a_token as a regular expression and a_replacement as a
			// replacement pattern, so characters such as '.' or '$' act specially; a null argument
			// gives null.
			newString = a_string.replaceFirst(a_token, a_replacement);
		}
		return newString;
	}
	
	public static final String replaceTokenInString(StringBuffer a_string, String a_token, String a_replacement)
	{
		String result = null;
		if((null != a_string) && (null != a_token) && (null != a_replacement))
		{
			// The token is matched literally and the caller's buffer is edited in place, so buffer
			// "a-b-c" with token "-" and replacement "+" becomes "a+b-c".
			int start = a_string.indexOf(a_token);
			int end = start + a_token.length();
			a_string.replace(start, end, a_replacement);
			result = a_string.toString();
		}
		return result;
	}
	
	public static String[] split(String a_string, String a_token)
	{
		// String.split also reads a_token as a regular expression and drops trailing empty
		// strings.
		return a_string.split(a_token);
	}
	
	public int freeHeap()
	{
		return (int)Runtime.getRuntime().freeMemory();
	}
	
	public static void trace(int level, String text)
	{
		if (AWBaseTools.AWTRACE_LEVEL) {
			switch (level) {
			case AWBaseTools.AWTRACE_DEBUG:
				Log.d("AWTRACE_DEBUG", text);
				break;
			case AWBaseTools.AWTRACE_USER1:
			case AWBaseTools.AWTRACE_USER2:
			case AWBaseTools.AWTRACE_USER3:
			case AWBaseTools.AWTRACE_USER4:
			case AWBaseTools.AWTRACE_USER5:
				Log.v("AWTRACE_USER", text);
				break;
			case AWBaseTools.AWTRACE_INFO:
				Log.i("AWTRACE_INFO", text);
				break;
			case AWBaseTools.AWTRACE_WARN:
				Log.w("AWTRACE_WARN", text);
				break;
			case AWBaseTools.AWTRACE_ERROR:
				Log.e("AWTRACE_ERROR", text);
				break;
			case AWBaseTools.AWTRACE_FATAL:
				Log.e("AWTRACE_FATAL", text);
				break;
			case AWBaseTools.AWTRACE_NONE:
				break;
				
			default:
				System.err.println( text );
				break;
			}
		}
	}
	
	private static AWBatteryStatusType m_battery = new AWBatteryStatusType();
	public static final void setBatteryInfo (int level) 
	{
		// The level is cast to byte, so percentages from 0 to 100 keep their value.
		m_battery.percentageCharge = (byte)level;
	}
	
	public static final int getRemainingBatteryPercent ()
	{
		return m_battery.percentageCharge;
	}
	
	public static final void getBatteryStatus(AWBatteryStatusType battery)
	{
		// Status is reported as 0 on every call; only the cached charge is copied into the
		// caller's object.
		battery.status = 0;
		battery.percentageCharge = m_battery.percentageCharge;
	}
	
	public static final String translateDateString (int a_day, int a_month, int a_year)
	{
		DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
		Calendar date = Calendar.getInstance();
		date.set(Calendar.DAY_OF_MONTH, a_day);
		// Calendar months count from 0, so a_month 1 becomes Calendar.JANUARY. The time of day
		// stays at the current time, but the SHORT format prints only the date, in the default
		// locale.
		date.set(Calendar.MONTH, a_month - 1);
		date.set(Calendar.YEAR, a_year);
		return df.format(date.getTime());
	}
	
	public static final String translateDateString (Date a_date)
	{
		DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
		return df.format(a_date);
	}

	public static final InputStream getInputStream(String a_fileName) 
	{
		InputStream istream = null;
		if(!a_fileName.startsWith("file:///"))
		{
			String path;
			if(a_fileName.charAt(0) == '/')
				path = a_fileName.substring(1);
			else
				path = a_fileName;
			
			try 
			{
				istream = thisActivity.getAssets().open(path, AssetManager.ACCESS_RANDOM);
			} 
			catch (IOException e) 
			{
				istream = null;
			}
		}
		return istream;	
	}	

	public static final void unpackAsset(String a_fileName) 
	{
		File dir = Environment.getDataDirectory();
		String packageName = AWApplication.getParameters().getPackageName();
		// The target is <data dir>/data/<package>/<a_fileName>. Copying happens only when this
		// file is missing, so an existing copy is kept.
		String destName = dir.toString() + File.separator + "data" + File.separator +packageName +
			File.separator +a_fileName;
		File destFile = new File(destName);
		if (!destFile.exists()) 
		{
			AWTools.trace(AWTools.AWTRACE_INFO, "unpackAsset=" + destName);
			InputStream input = getInputStream(a_fileName);
			if (input != null) 
			{
				boolean doneRead = false;
				DataInputStream dis = new DataInputStream(input);
				OutputStream output = null;
				try 
				{
					destFile.createNewFile();
					output = new FileOutputStream(destFile);
					DataOutputStream dos = new DataOutputStream(output);
					while (!doneRead) 
					{
						// Chunks follow available(), capped at 4096 bytes. A reading over 4096
						// copies 4096 and loops; a smaller positive reading is copied and ends the
						// loop. Example: readings of 10000, 5904 and 1808 give chunks of 4096,
						// 4096 and 1808.
						int avail = dis.available();
						if (avail > 0) 
						{
							if (avail > 4096) 
							{
								avail = 4096;
							}
							else 
							{
								doneRead = true;
							}
							byte [] buffer = new byte[avail];
							dis.readFully(buffer);
							dos.write(buffer);
						}
						else 
						{
							doneRead = true;
						}
					}
					dos.close();
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
					if (output != null)
					{
						try
						{
							output.close();
						}
						catch (IOException ce)
						{
							ce.printStackTrace();
						}
					}
					// The partial file is deleted so that the exists() check does not later treat
					// it as already unpacked.
					destFile.delete();
				}
				try 
				{
					dis.close();
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
				}
			}
		}
		else 
		{
			AWTools.trace(AWTools.AWTRACE_INFO, "unpackAsset=" + destName + " already exists");
		}
	}

	public static final void setActivity(Activity activity)
	{
		thisActivity = activity;
	}

	public static final Activity getActivity()
	{
		return thisActivity;
	}

	public static final void startFlurry() 
	{
	}

	public static final void stopFlurry()
	{
	}
	
	public static final void reportError(String errorId, String message, Class<?> errorClass) 
	{
	}

	public static final void reportEvent(String eventId)
	{
	}

	public static final void reportEvent(String eventId, Hashtable eventDetail)
	{
	}

	
	public static final String GetDeviceModel()
	{
		String board = Build.BOARD;
		String brand = Build.BRAND;
		String device = Build.DEVICE;
		String model = Build.MODEL;
		String product = Build.PRODUCT;
		
		// Emulator builds report the model "sdk".
		if(model.equals("sdk"))
		{
			model = "Android Simulator";
		}
		return model;
	}

	public static final String getDeviceUniqueID()
	{
		String Android_ID = "";
		// A null ANDROID_ID becomes the same name that GetDeviceModel uses for emulators.
		Android_ID = Settings.Secure.getString(AWBaseTools.getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
		if(Android_ID == null)
		{
			Android_ID = "Android Simulator";
		}
  		return Android_ID;
	}
}
