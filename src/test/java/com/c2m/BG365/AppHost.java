package com.c2m.BG365;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.drarolix.awfj.CAWFObject;

/**
 * The host's part, as a device does it: builds ADMain, lets its timers run in real time while the
 * main looper is idled, hands it taps and keys, and draws what the screen shows.
 */
public class AppHost
{
	public ActivityController<ADMain> m_controller;
	public ADMain m_activity;

	/** A fresh install: the program's data folder is emptied first. */
	public AppHost()
	{
		this(true);
	}

	/** a_fresh false starts the program again on the data an earlier run left. */
	public AppHost(boolean a_fresh)
	{
		// The folder a device gives an installed app
		File data = new File(Environment.getDataDirectory(), "data/com.c2m.BG365");
		if (a_fresh && data.exists())
			for (File file : data.listFiles())
				file.delete();
		data.mkdirs();
		// The device's media player takes every sound as a short clip
		ShadowMediaPlayer.setMediaInfoProvider(a_source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		m_controller = Robolectric.buildActivity(ADMain.class);
		m_activity = m_controller.get();
		// A device lays the window out right after onResume, before the 20 ms startup timer
		// fires; here the startup task waits on the activity's lock until the layout is done.
		synchronized (m_activity)
		{
			m_controller.setup();
		}
	}

	/** Real time passes for the program's timer threads; work they post to the UI thread runs. */
	public void waitMs(int a_ms) throws InterruptedException
	{
		for (int waited = 0; waited < a_ms; waited += 20)
		{
			Thread.sleep(20);
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
		}
	}

	/** A down and an up at window coordinates, then time for the frame timer to take them. */
	public void tap(int a_x, int a_y) throws InterruptedException
	{
		View root = m_activity.getWindow().getDecorView();
		long t = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, a_x, a_y, 0);
		root.dispatchTouchEvent(down);
		down.recycle();
		waitMs(150);
		MotionEvent up = MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, a_x, a_y, 0);
		root.dispatchTouchEvent(up);
		up.recycle();
		waitMs(250);
	}

	/** Back, Enter (the D-pad centre), Menu, Up, Down, Left, Right, or a single letter or digit. */
	public void key(String a_name) throws InterruptedException
	{
		int code;
		if (a_name.length() == 1)
			code = KeyEvent.keyCodeFromString("KEYCODE_" + a_name.toUpperCase());
		else if (a_name.equalsIgnoreCase("Enter"))
			code = KeyEvent.KEYCODE_DPAD_CENTER;
		else if (a_name.equalsIgnoreCase("Up") || a_name.equalsIgnoreCase("Down") || a_name.equalsIgnoreCase("Left")
				|| a_name.equalsIgnoreCase("Right"))
			code = KeyEvent.keyCodeFromString("KEYCODE_DPAD_" + a_name.toUpperCase());
		else
			code = KeyEvent.keyCodeFromString("KEYCODE_" + a_name.toUpperCase());
		if (code == KeyEvent.KEYCODE_UNKNOWN)
			throw new IllegalArgumentException("no key " + a_name);
		m_activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		m_activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		waitMs(250);
	}

	/** Lets the program run until the condition holds, checked between its frames. */
	public void waitFor(BooleanSupplier a_condition, int a_ms) throws InterruptedException
	{
		for (int waited = 0; waited < a_ms; waited += 50)
		{
			synchronized (m_activity)
			{
				if (a_condition.getAsBoolean())
					return;
			}
			waitMs(50);
		}
		synchronized (m_activity)
		{
			assertTrue("condition not reached in " + a_ms + " ms", a_condition.getAsBoolean());
		}
	}

	/** The id of the form on top, or -1 before the form system exists. */
	public int topForm()
	{
		synchronized (m_activity)
		{
			return CAWFObject.getFormHandler() == null ? -1 : CAWFObject.getFormHandler().getTopForm();
		}
	}

	/** Start-up as a person goes through it: English on the language picker, sound on, the title. */
	public void startToTitle() throws InterruptedException
	{
		startToTitle("Enter");
	}

	/** The same with the keys that choose the language: "Up Enter" takes German, above English. */
	public void startToTitle(String a_languageKeys) throws InterruptedException
	{
		waitFor(() -> topForm() == 1400 && CAWFObject.getApplication().m_loadScreen == null, 60000);
		for (String name : a_languageKeys.split(" "))
			key(name);
		waitFor(() -> topForm() == 1040 && CAWFObject.getApplication().m_loadScreen == null, 30000);
		key("Enter");
		waitFor(() -> topForm() == 1000, 10000);
	}

	/** Saves what the screen shows as a PNG. */
	public void shot(File a_file) throws Exception
	{
		View root = m_activity.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		synchronized (m_activity)
		{
			root.draw(new Canvas(screen));
		}
		a_file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(a_file);
		screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	public void stop()
	{
		m_controller.pause().stop().destroy();
	}
}
