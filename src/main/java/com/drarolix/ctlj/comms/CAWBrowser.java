package com.drarolix.ctlj.comms;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.drarolix.ctlj.util.AWTools;

/**
 * Opens web pages in the device's browser.
 */
public class CAWBrowser
{
	/**
	 * Callers run on the timer thread, so the intent is started from the UI thread.
	 */
	public static void displayPage(String a_url)
	{
		final Activity activity = AWTools.getActivity();
		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(a_url));
		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				activity.startActivity(intent);
			}
		});
	}
}
