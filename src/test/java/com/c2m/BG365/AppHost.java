package com.c2m.BG365;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The host's part, as a device does it: builds ADMain, lets its timers run in real time while the
 * main looper is idled, hands it taps and keys, and draws what the screen shows.
 */
public class AppHost
{
	public ActivityController<ADMain> m_controller;
	public ADMain m_activity;

	public AppHost()
	{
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

	/** Back, Enter, Menu, Up, Down, Left, Right, Center, or a single letter or digit. */
	public void key(String a_name) throws InterruptedException
	{
		int code;
		if (a_name.length() == 1)
			code = KeyEvent.keyCodeFromString("KEYCODE_" + a_name.toUpperCase());
		else if (a_name.equalsIgnoreCase("Up") || a_name.equalsIgnoreCase("Down") || a_name.equalsIgnoreCase("Left")
				|| a_name.equalsIgnoreCase("Right") || a_name.equalsIgnoreCase("Center"))
			code = KeyEvent.keyCodeFromString("KEYCODE_DPAD_" + a_name.toUpperCase());
		else
			code = KeyEvent.keyCodeFromString("KEYCODE_" + a_name.toUpperCase());
		if (code == KeyEvent.KEYCODE_UNKNOWN)
			throw new IllegalArgumentException("no key " + a_name);
		m_activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		m_activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		waitMs(250);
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
