package com.drarolix.ctlj;

import java.util.TimerTask;

/**
 * Starts the application on the timer thread, then replaces the one-shot startup timer with the
 * frame timer at the period the application asked for. A failed start is reported through
 * onError and no frame timer is started.
 */
public class AWStartupTask extends TimerTask
{
	private AWApplication app;

	public AWStartupTask(AWApplication a_app)
	{
		app = a_app;
	}

	@Override
	public void run()
	{
		synchronized (app)
		{
			app.applicationStarting = true;
			AWStatusType status = app.start();
			app.applicationStarting = false;
			if (status.isError())
			{
				app.onError(status);
				return;
			}
			app.applicationStarted = true;
			// setTimer keeps a running timer whose period is unchanged, so the startup timer is
			// dropped first.
			if (app.timer != null)
			{
				app.timer.cancel();
				app.timer = null;
			}
			app.setTimer(app.getTimerTimeout());
		}
	}
}
