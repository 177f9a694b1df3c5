package com.drarolix.ctlj;

import java.util.TimerTask;

/**
 * One frame: queued pen events, the pending key, then onTimer(). Runs locked on the application
 * so a frame never interleaves with the activity's life-cycle calls. Once a quit is requested the
 * task stops and the activity is finished on the UI thread.
 */
public class AWTimerTask extends TimerTask
{
	private AWApplication app;

	public AWTimerTask(AWApplication a_app)
	{
		app = a_app;
	}

	@Override
	public void run()
	{
		synchronized (app)
		{
			if (!app.quitRequested)
			{
				if (app.mView != null)
				{
					app.mView.runEventList();
				}
				if (app.m_lastKeySet)
				{
					app.m_lastKeySet = false;
					app.onKeyEvent(app.m_lastKey);
				}
				app.onTimer();
			}
			if (app.quitRequested)
			{
				cancel();
				app.runOnUiThread(new Runnable()
				{
					public void run()
					{
						app.finish();
					}
				});
			}
		}
	}
}
