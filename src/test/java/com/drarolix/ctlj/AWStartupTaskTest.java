package com.drarolix.ctlj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.c2m.BG365.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AWStartupTaskTest
{
	public static class TestApplication extends AWApplication
	{
		volatile int m_starts;
		volatile int m_ticks;
		volatile char m_key;

		@Override
		protected AWStatusType start()
		{
			m_starts++;
			// As CAWFApplication does: the period is only recorded until the start has finished.
			setTimer(2);
			return AWStatusType.AWSTATUS_OK;
		}

		@Override
		protected AWStatusType onTimer()
		{
			m_ticks++;
			return AWStatusType.AWSTATUS_OK;
		}

		@Override
		protected AWStatusType onKeyEvent(char a_key)
		{
			m_key = a_key;
			return AWStatusType.AWSTATUS_HANDLED;
		}

		@Override
		protected AWStatusType stop()
		{
			return AWStatusType.AWSTATUS_OK;
		}

		protected AWStatusType appKillApplication() { return AWStatusType.AWSTATUS_OK; }
		protected AWStatusType appOnPowerEvent(boolean a_powerUp) { return AWStatusType.AWSTATUS_OK; }
		protected AWStatusType initialise(AWApplicationParametersType a_parameters) { return AWStatusType.AWSTATUS_OK; }
		protected int getLayoutId() { return R.layout.main; }
		protected int getViewId() { return R.id.appview; }
	}

	private static void waitMs(int a_ms) throws InterruptedException
	{
		for (int waited = 0; waited < a_ms; waited += 20)
		{
			Thread.sleep(20);
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
		}
	}

	@Test
	public void startsOnceThenTicksTakesKeysAndFinishesOnQuit() throws Exception
	{
		TestApplication app = Robolectric.buildActivity(TestApplication.class).setup().get();
		waitMs(300);
		assertEquals(1, app.m_starts);
		assertTrue(app.applicationStarted && !app.applicationStarting);
		int ticks = app.m_ticks;
		waitMs(200);
		assertTrue(app.m_ticks > ticks);

		app.getView().onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
		waitMs(200);
		assertEquals('\r', app.m_key);
		assertTrue(!app.m_lastKeySet);

		app.killApplication();
		waitMs(200);
		assertTrue(app.isFinishing());
		ticks = app.m_ticks;
		waitMs(200);
		assertEquals(ticks, app.m_ticks);
	}
}
