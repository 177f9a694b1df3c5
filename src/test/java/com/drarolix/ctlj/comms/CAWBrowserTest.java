package com.drarolix.ctlj.comms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.drarolix.ctlj.util.AWTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CAWBrowserTest
{
	@Test
	public void displayPageSendsTheAddressToAndroid() throws Exception
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AWTools.setActivity(activity);
		// Called from the timer thread, as the program does.
		Thread thread = new Thread(new Runnable()
		{
			public void run()
			{
				CAWBrowser.displayPage("http://www.example.com/");
			}
		});
		thread.start();
		thread.join();
		ShadowLooper.idleMainLooper();

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://www.example.com/", intent.getDataString());
	}
}
