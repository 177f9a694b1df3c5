package com.drarolix.ctlj;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;

import com.drarolix.ctlj.graphics.AWBlobSet;
import com.drarolix.ctlj.graphics.AWGraphicsPipe;
import com.drarolix.ctlj.graphics.AWPlane;
import com.drarolix.ctlj.resource.CAWResourceManager;
import com.drarolix.ctlj.resource.CAWResourceSourcePDB;
import com.drarolix.ctlj.util.AWMouseStatusType;
import com.drarolix.ctlj.util.AWPrefs;
import com.drarolix.ctlj.util.AWTools;
import com.drarolix.ctlj.util.RectangleType;
import com.drarolix.ctlj.xml.CAWXMLStore;

import java.io.IOException;
import java.util.Timer;

public abstract class AWApplication extends Activity
{
	AWAndroidView mView;
	boolean quitRequested = false;
	boolean shuttingDown = false;
	boolean applicationStarting = false;
	boolean applicationStarted = false;
	boolean enablePowerEvents = true;
	boolean isFromOnStart = false;
	
	protected static AWApplicationParametersType m_param;
	char m_lastKey;
	boolean m_lastKeySet;

	int language = AWLanguageID.AWLANGUAGE_ENUS; // English US
	public AWPrefs awPrefs = null;

	/*** timer stuff ***/
	protected Timer timer = null;
	protected int timerTimeout = 0;

	public int getTimerTimeout()
	{
		return timerTimeout;
	}

	/* Built-in behaviour */

	protected AWApplication()
	{
		AWTools.trace(AWTools.AWTRACE_INFO, "AWApplication = " + this);
	}
	
	protected abstract AWStatusType appKillApplication();

	
	protected abstract AWStatusType appOnPowerEvent(boolean powerUp);

	/**
	 * Battery level from the "level" extra, or 0 if it is missing. Registered in onCreate and
	 * unregistered in onDestroy.
	 */
	private BroadcastReceiver m_batteryInfoReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			int level = intent.getIntExtra("level", 0);
			AWTools.setBatteryInfo(level);
		}
	};

	protected abstract AWStatusType initialise(AWApplicationParametersType a_parameters);

	@Override
    public void onCreate(Bundle icicle)
    {
		super.onCreate(icicle);
		
		AWTools.trace(AWTools.AWTRACE_INFO, "AWApplication.onCreate() enters");
		AWTools.setActivity(this);

		// full screen window without a title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(getLayoutId()); //also bind the root view
		registerReceiver(
				m_batteryInfoReceiver,
				new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		AWTools.trace(AWTools.AWTRACE_INFO, "AWApplication.onCreate() completed");
	}
	

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		AWTools.trace(AWTools.AWTRACE_INFO, "AWApplication.onConfigurationChanged() enters");
		
		super.onConfigurationChanged(newConfig);
		
		synchronized (this)
		{
			if ((getParameters().rotationAllowed | AWAndroidView.DIRECTION_LANDSCAPE) == 1 &&
				(getParameters().rotationAllowed | AWAndroidView.DIRECTION_PORTRAIT) == 1)
			{
				// The timer is cancelled before the content view is replaced. The new view's
				// constructor sets mView, so the flag below is set on the new view, and its
				// onLayout calls appOnRestart and starts a fresh timer.
				if (timer != null)
				{
					timer.cancel();
					timer = null;
				}				

				// Now recreate the contents of the view,
				setContentView(getLayoutId()); //also bind the root view
				// the new view restarts the application from onLayout
				mView.m_rotating = true;
			}	
		}
	}
	
	@Override
    public void onStart()
    {
		AWTools.trace(AWTools.AWTRACE_INFO, "AWApplication.onStart() enters");
		super.onStart();
		AWTools.setActivity(this);
		
		shuttingDown = false;
		isFromOnStart = true;
		quitRequested = false;
	
		AWTools.trace(AWTools.AWTRACE_INFO, "AWApplication.onStart() exits");
    }

	@Override
	protected void onPause()
	{
		AWTools.trace(AWTools.AWTRACE_INFO, "AWApplication.onPause() enters");

		if (timer != null)
		{
			AWTools.trace(AWTools.AWTRACE_INFO, "AWApplication.onPause: cancelling timer");
			timer.cancel();
		}
		AWTools.trace(AWTools.AWTRACE_INFO, "AWApplication.onPause: synchronizing");
		synchronized (this)
		{
			// locked so that the calls here don't get interleaved with anything from another thread (e.g. a timer).
			timer = null;
			// onPowerEvent(false) calls setTimer(0), which saves the current nonzero period to
			// awPrefs so that onPowerEvent(true) in onResume can restart the timer at the same
			// rate.
			if (!quitRequested && applicationStarted) // don't allow if we're getting stopped before creation
			{
				AWTools.trace(AWTools.AWTRACE_INFO, "power event from onPause()");
				onPowerEvent(false);
			}
		}
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		AWTools.trace(AWTools.AWTRACE_INFO, "AWApplication.onResume() enters");
		
		synchronized (this)
		{
			if (!quitRequested && applicationStarted) // avoid getting in the way of the creation...
			{
				AWTools.trace(AWTools.AWTRACE_INFO, "power event from onResume()");
				onPowerEvent(true);
			}
			
			AWTools.trace(AWTools.AWTRACE_INFO, "AWApplication.onResume() super.onResume()");
			super.onResume();
			
			// Startup is scheduled only on the first onResume after onStart. isFromOnStart is
			// cleared afterwards in all cases, so a resume without a stop never starts it a second
			// time.
			if (!quitRequested && isFromOnStart && !applicationStarting && mView != null && timer == null) // don't allow if we're getting shut down, only go for this if we're
			{								// coming from onStart
				AWTools.trace(AWTools.AWTRACE_INFO, "AWApplication.onResume() started startup timer - quitRequested = "+quitRequested);
				if (timer != null)
				{
					timer.cancel();
				}
				timer = new Timer();
				timer.schedule(new AWStartupTask(this), 20); // 20 millisecond timer just to start up
			}
			isFromOnStart = false;
		}
		AWTools.trace(AWTools.AWTRACE_INFO, "AWApplication.onResume() exits");
	}

	@Override
    public void onStop()
    {
		AWTools.trace(AWTools.AWTRACE_INFO, "AWApplication.onStop() enters");
		super.onStop();

		synchronized (this)
		{
			// stop runs only once the user has quit. Going to the background without quitting
			// keeps all state.
			if (!applicationStarting && !shuttingDown)
			{
				if (quitRequested) // but don't call stop if we've not quit to the OS
				{
					AWTools.trace(AWTools.AWTRACE_INFO, "AWApplication.onStop() calling stop()");
					stop();
					AWTools.setActivity(null);
				}
			}
			
			// always stop the timer when the activity is no longer visible
			if (timer != null)
			{
				timer.cancel();
				timer.purge();
				timer = null;
			}
		}

		AWTools.trace(AWTools.AWTRACE_INFO, "AWApplication.onStop() completed");
    }

	@Override
	public void onRestart()
	{
		super.onRestart();
		AWTools.setActivity(this);
		AWTools.trace(AWTools.AWTRACE_INFO, "AWApplication.onRestart() enters");
	}
	
	@Override
    public void onDestroy()
    {
		// Set before taking the lock so setTimer refuses to start a new timer from here on.
		quitRequested = true;
		AWTools.trace(AWTools.AWTRACE_INFO, "AWApplication.onDestroy() enters");
		synchronized(this)
		{
			super.onDestroy();
			quitRequested = true;
			if (!applicationStarting && !shuttingDown && awPrefs != null)
			{
				AWTools.trace(AWTools.AWTRACE_INFO, "AWApplication.onDestroy() calling stop()");
				stop();
				AWTools.setActivity(null);
			}
			if (timer != null)
			{
				timer.cancel();
				timer.purge();
				timer = null;
			}
			if (AWTools.getActivity() == this)
			{
				// tidy up the AWTools as well in case they're using
				// references from the activity
				AWTools.trace(AWTools.AWTRACE_INFO, "AWApplication.onDestroy() AWTools.setActivity(null)");
				AWTools.setActivity(null);
			}
			unregisterReceiver(m_batteryInfoReceiver);
			AWTools.trace(AWTools.AWTRACE_INFO, "AWApplication.onDestroy() exits");
		}
    }

	/**
	 * Starts the timer with a period of ticks * 10 milliseconds, or stops it when ticks is 0.
	 * @param ticks
	 */
	public void setTimer(int ticks)
	{
		// we are only going to support one timer for now...
		if (ticks == 0)
		{
			//stop the timer
			if (timer != null)
			{
				timer.cancel();
				timer = null;
			}
			// Stopping saves the last nonzero period so onPowerEvent(true) can restart the timer
			// with it.
			if (awPrefs != null && timerTimeout != 0)
			{
				awPrefs.m_awUPrefs.timerTimeout = timerTimeout;
			}
			timerTimeout = 0;
			AWTools.trace(AWTools.AWTRACE_INFO, "AWApplication:setTimer() Timer cancelled");
		}
		else if ((ticks != this.timerTimeout || timer == null) && applicationStarted && !quitRequested && !shuttingDown) // only create a timer if we're not going to exit or something is sure to have stopped the application...
		{
			//start a new timer
			if (timer != null)
			{// zap the old timer in this case
				timer.cancel();
			}
			timer = new Timer();
			// The period is ticks * 10 ms, so ticks = 5 gives a first tick after 50 ms and then
			// one every 50 ms. At a fixed rate, late ticks are run back to back to catch up.
			timer.scheduleAtFixedRate(new AWTimerTask(this), ticks * 10, ticks * 10);
			AWTools.trace(AWTools.AWTRACE_INFO, "AWApplication:setTimer() Timer @ " + ticks);
		}
		// update the timeout tick count value
		timerTimeout = ticks;
	}

	/**
	 * initialise must fill m_param before the file system and XML store read its creator ID and
	 * compression flag. The status returned by initialise is not checked.
	 */
	protected AWStatusType start()
	{
		awPrefs = new AWPrefs(); 
		m_param = new AWApplicationParametersType();
		
		// Initialise the application: DO NOT MODIFY THIS CALL
		initialise(m_param);
		
		AWTools.startFlurry();
		
		initialiseFileSystem();
		

		AWTools.trace(AWTools.AWTRACE_INFO, "AWApplication.start: start XML store");
		
		String fileNameCTLPrefs = m_param.getAppCreatorID() + "-Settings";
		
		CAWXMLStore XMLStore = CAWXMLStore.getXMLStore();
		// An existing settings store is opened, otherwise a new one is created. Start fails only
		// if both fail.
		if ((XMLStore.open(fileNameCTLPrefs,m_param.isCompressXML())).isError())
			if ((XMLStore.newStore(fileNameCTLPrefs,m_param.isCompressXML())).isError())
			{
				return AWStatusType.AWSTATUS_ERROR; //"failed to read or create preferences file"
			}

		//read the ini file into memory, falling back to defaults on failure
		AWStatusType status = awPrefs.AWReadCTLPreferences();
		if(status.isError())
		{
			awPrefs.setDefaults();			
		}
	
		return AWStatusType.AWSTATUS_OK;
	}
	
	/**
	 * shuttingDown is set first so setTimer won't start another timer and onStop or onDestroy
	 * won't call stop again. Preferences are written before the XML store is flushed and
	 * destroyed. Afterwards awPrefs and m_param are null.
	 */
	protected AWStatusType stop()
	{
		/* default behaviour */
		
		shuttingDown = true;
		if (timer != null)
		{
			timer.cancel();
			timer = null;
		}
		
		awPrefs.AWWriteCTLPreferences();

		CAWXMLStore.getXMLStore().flush(false);
		CAWXMLStore.destroyXMLStore();
		
		AWBlobSet.destroyGlobalBlobMap();
		
		CAWResourceManager.stop();
		
		AWTools.stopFlurry();

		// release the references
		awPrefs = null;
		m_param = null;
		
		return AWStatusType.AWSTATUS_OK;
	}
	
	public boolean isForeground()
	{
		return true;
	}
	
	
	protected AWStatusType onTimer()
	{
		return AWStatusType.AWSTATUS_IGNORED;
	}
	
	protected AWStatusType onKeyEvent(char keyChar)
	{
		return AWStatusType.AWSTATUS_IGNORED;
	}
	
	protected AWStatusType onPenEvent(AWMouseStatusType penStatus, int x, int y)
	{
		return AWStatusType.AWSTATUS_IGNORED;
	}
	
	protected AWStatusType onFirstRun()
	{
		return AWStatusType.AWSTATUS_OK;
	}
	
	public AWStatusType onPaint(Canvas canvas)
	{
		/* Default behaviour */
		return AWStatusType.AWSTATUS_IGNORED;
	}
	
	public AWStatusType onError(AWStatusType errorCode)
	{
		/* Default behaviour */
		messageAlert(getPackageName()+" suffered an internal error and must quit.\nIf this problem persists please contact our support team, reporting error code " + errorCode.value + ".");
		AWTools.reportError("onError", "AWStatusType "+ errorCode, getClass());
		return AWStatusType.AWSTATUS_HANDLED;
	}
	
	
	/**
	 * Returns at once; the dialog is shown from a new thread that prepares its own Looper.
	 */
	public AWStatusType messageAlert(final String message)
	{
		Thread thread = new Thread(new Runnable()
		{
		    public void run()
		    {
				Looper.prepare();
				new AlertDialog.Builder(AWTools.getActivity())
					.setMessage(message).setCancelable(false).setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int whichButton)
						{
							// quit() drops the dialog's own pending dismiss, so it is dismissed first
							dialog.dismiss();
							Looper.myLooper().quit();
						}
					}).show();
                Looper.loop();
    		    Looper.myLooper().quit();
		    }
		});
		thread.start();
		
		return AWStatusType.AWSTATUS_OK;
	}
	
	/******************************************************************************
	Description:
		called when the application is restarted after a rotation
	Return Value:
		AWSTATUS_IGNORED
	******************************************************************************/
	protected AWStatusType appOnRestart()
	{
		/* Default behaviour */
		return AWStatusType.AWSTATUS_IGNORED;
	}

	public void killApplication()
	{
		quitRequested = true;
	}
	
	/* Support information */

	public boolean isShuttingDown()
	{
		return shuttingDown;
	}
	
	/* Interface to graphics pipe */

	public AWAndroidView getView()
	{
		return mView;
	}
	
	public AWGraphicsPipe getGraphicsPipe()
	{
		return mView.getGraphicsPipe();
	}
	
	public AWPlane createBufferPlane(int a_width, int a_height)
	{
		return mView.createBufferPlane(a_width, a_height);
	}
	
	public RectangleType getRealScreenRectangle()
	{
		return mView.getRealScreenRectangle();
	}
	
	public AWPlane getBufferPlane()
	{
		return mView.getBufferPlane();
	}
	
	/**
	 * Every top-level asset ending in .pdb or .zip becomes a resource source, in listing order. An
	 * IOException keeps the sources added so far and is otherwise ignored.
	 */
	protected void initialiseFileSystem()
	{
		String[] resourceFiles;
		try 
		{
			resourceFiles = this.getAssets().list("");		
			for (int i = 0; i < resourceFiles.length; i++)
			{
				String file = resourceFiles[i];
				if (file.endsWith(".pdb") || file.endsWith(".zip")) 
				{
					CAWResourceSourcePDB newSource = new CAWResourceSourcePDB(resourceFiles[i]);
					CAWResourceManager.getResourceManager().addSource(newSource);
					AWTools.trace(AWTools.AWTRACE_INFO, "AWApplication.start: Added resource file "+ file);
				}			
			}		
		}
		catch (IOException e) {}

	}
	
	public void enablePowerEvents(boolean enabled)
	{
		enablePowerEvents = enabled;
	}

	/**
	 * On power-up the application is notified before its saved timer period is restored. On
	 * power-down the timer is stopped, saving its period, before the application is notified.
	 */
	public AWStatusType onPowerEvent(boolean powerUp)
	{
		if (!enablePowerEvents)
		{
			return AWStatusType.AWSTATUS_IGNORED;
		}

		AWStatusType result;
		if (powerUp)
		{
			result = appOnPowerEvent(true);

			int timerTimeout = 0;
			if (awPrefs != null)
			{
				timerTimeout = awPrefs.m_awUPrefs.timerTimeout;
			}
			if (timerTimeout != 0)
			{
				setTimer(timerTimeout);
			}
		}
		else
		{
			setTimer(0);
			result = appOnPowerEvent(false);
		}

		return result;
	}

	public String getAppCreatorID()
	{
		return m_param.getAppCreatorID();
	}
	
	public boolean getHasTouchscreen()
	{
		return true;
	}
	public boolean getHasHardwareKeyboard()
	{
		return true;
	}
	public boolean getHasVirtualKeyboard()
	{
		return false;
	}
	public void showVirtualKeyboard()
	{
	}
	public void hideVirtualKeyboard()
	{
	}

	/**
	 * Null before start has run and again after stop.
	 */
	public static AWApplicationParametersType getParameters()
	{
		return m_param;
	}
	
	// defined by subclasses to enable us to find the root of the view
	// that the application will be working with
	protected abstract int getLayoutId();

	protected abstract int getViewId();

	public static class AWApplicationParametersType
	{
		/**
		 * Defaults used until the subclass changes them in initialise.
		 */
		String applicationCreatorId = "AwZZ";
		int screenWidth = 240;
		int screenHeight = 260;

		// declares in advance whether the application is allowed to rotate
		public int rotationAllowed = AWAndroidView.DIRECTION_NOTSUPPORTED;

		String packagename = "com.drarolix.baregame";

		
		public void setAppCreatorID(String appID)
		{
			applicationCreatorId = appID;
		}
		
		public String getAppCreatorID()
		{
			return applicationCreatorId;
		}
		
		public String getPackageName()
		{
			return packagename;
		}
		
		public void setPackageName(String packagename)
		{
			this.packagename = packagename;
		}
		
		boolean compressXML = true;
		String FlurryAPIKey = "";
		
		public boolean isCompressXML()
		{
			return compressXML;
		}
		
		public void setCompressXML(boolean compressXML)
		{
			this.compressXML = compressXML;
		}
		
		public String getFlurryAPIKey()
		{
			return FlurryAPIKey;
		}
		
		public void setFlurryAPIKey(String flurryAPIKey)
		{
			FlurryAPIKey = flurryAPIKey;
		}
	}
}
