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

	/**
	 * The application counts as starting from the moment the task is scheduled, so a layout pass
	 * before it runs doesn't schedule a second start.
	 */
	public AWStartupTask(AWApplication a_app)
	{
		app = a_app;
		app.applicationStarting = true;
	}

	@Override
	public void run()
	{
		synchronized (app)
		{
			AWStatusType status = app.start();
			if (status.isError())
			{
				app.applicationStarting = false;
				app.onError(status);
				return;
			}
			app.applicationStarted = true;
			app.applicationStarting = false;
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
