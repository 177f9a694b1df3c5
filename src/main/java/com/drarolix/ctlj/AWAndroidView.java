package com.drarolix.ctlj;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.drarolix.ctlj.graphics.AWGraphicsPipe;
import com.drarolix.ctlj.graphics.AWPlane;
import com.drarolix.ctlj.util.AWMouseStatusType;
import com.drarolix.ctlj.util.AWTools;
import com.drarolix.ctlj.util.RectangleType;

import java.util.Timer;
import java.util.Vector;
import java.util.concurrent.locks.ReentrantLock;

public class AWAndroidView extends View
{
	public static int DIRECTION_NOTSUPPORTED = -1;
	
	// orientation flags combined with AWApplicationParametersType.rotationAllowed
	public static int					DIRECTION_PORTRAIT = 1;
	public static int					DIRECTION_LANDSCAPE = 0;
	
	private Vector<Object>				eventList  = new Vector<Object>();
	private AWPlane						bufferPlane;
	private AWGraphicsPipe				pipe;

	boolean								m_rotating = false;

	private Paint						bitmapDrawingPaint = new Paint();

	public AWAndroidView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		setFocusable(true);
		setFocusableInTouchMode(true);
		
		// The context must be the AWApplication activity; any other context throws
		// ClassCastException.
		AWApplication app = (AWApplication) getContext();
		app.mView = this;
	}	
	
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		AWTools.trace(AWTools.AWTRACE_INFO, "onSizeChanged");
		
		// size changes are dealt with in onLayout
	}
	
	
	/**
	 * Holds the eventList lock for the whole pass, so onTouchEvent blocks until the queue is
	 * drained. Key events are only dropped here; key input reaches the application through
	 * onKeyDown instead.
	 */
	public void runEventList()
	{
		// Processes the queued input events and empties the queue.
		synchronized(eventList)
		{
			int n, items = eventList.size();
			for (n=0; n < items; n++)
			{
				Object test = eventList.elementAt(n);
				if (test instanceof MotionEvent)
				{
					MotionEvent event = (MotionEvent)test;
					doTouchEvent(event);
					// Queued motion events are copies made with MotionEvent.obtain, so each is
					// recycled once dispatched and must not be touched afterwards.
					event.recycle();
				}
				else if (test instanceof KeyEvent)
				{
					KeyEvent event = (KeyEvent)test;
					if (event.getAction() == KeyEvent.ACTION_DOWN)
					{
						//TODO process command keys
					}
				}
			}
			eventList.clear();
		}
	}
	
	/**
	 * Only ACTION_DOWN and ACTION_MOVE get their own status. Every other action, including
	 * ACTION_CANCEL, is reported as a pen-up. Coordinates are truncated to whole pixels.
	 */
	public boolean doTouchEvent(MotionEvent event)
	{
		AWMouseStatusType type;
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				type = AWMouseStatusType.AWMOUSESTATUS_LDOWN;
				break;
			case MotionEvent.ACTION_MOVE:
				type = AWMouseStatusType.AWMOUSESTATUS_LMOVE;
				break;
			default:
				type = AWMouseStatusType.AWMOUSESTATUS_LUP;
				break;
		}
		// forward to the application that owns this view
		AWApplication app = (AWApplication) getContext();
		app.onPenEvent(type, (int)event.getX(), (int)event.getY());

		return true;
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);

		AWTools.trace(AWTools.AWTRACE_INFO, "AWAndroidView.onLayout changed="+changed);


		AWApplication app = (AWApplication) getContext();
		AWTools.trace(AWTools.AWTRACE_DEBUG,
			"AWAndroidView.onLayout: app.applicationStarting = " + app.applicationStarting + "\n" +
			"app.applicationStarted = " + app.applicationStarted + "\n" +
			"app.quitRequested = " + app.quitRequested + "\n" +
			"m_rotating = " + m_rotating + "\n" +
			"timer=" + app.timer);


		if (!app.applicationStarting && !app.applicationStarted)
		{
			// not expected with the current startup system, kept for the old one
			
			AWTools.trace(AWTools.AWTRACE_INFO, "AWAndroidView.onLayout: first run through =" + (right - left) + " " + (bottom - top));
			AWTools.trace(AWTools.AWTRACE_ERROR, "AWAndroidView.onLayout: IN THE CURRENT STARTUP SYSTEM WE SHOULD NEVER SEE THIS");
	
			// do startup stuff here and set up a timer to complete it
	
			app.timer = new Timer();
			// The 20 ms delay runs AWStartupTask on the timer thread rather than the UI thread.
			app.timer.schedule(new AWStartupTask(app),20); //20 millisecond timer to run the startup in the timer thread
		}
		else if (m_rotating)
		{
			// only restart the application after a rotation if the startup has completed
			// and the user has not quit

			AWTools.trace(AWTools.AWTRACE_INFO, "AWAndroidView.onLayout: rotated run through =" + (right - left) + " " + (bottom - top));
			// A rotation restarts the application only after startup has finished and no quit is
			// pending. m_rotating is cleared in every case, so a later layout pass won't restart
			// it again.
			if (!app.quitRequested && app.applicationStarted && !app.applicationStarting)
			{
				synchronized (app)
				{
					AWTools.trace(AWTools.AWTRACE_INFO, "AWAndroidView.onLayout: calling appOnRestart");
					
					// Until createBufferPlane is called again, onDraw sees no plane and draws
					// nothing, so the old-size plane is never shown.
					bufferPlane = null;
					app.appOnRestart();

					// onConfigurationChanged cancels and clears the timer before rotating, so a 50
					// ms repeating tick is started here unless something has already created one.
					if (app.timer == null)
					{
						//50 millisecond timer
						AWTools.trace(AWTools.AWTRACE_INFO, "AWAndroidView.onLayout: starting a new timer");
						app.timer = new Timer();
						app.timer.schedule(new AWTimerTask(app), 50, 50);
					}
				}					
			}

			m_rotating = false;
		}
		// Focus is requested on every layout so key events keep reaching this view after it is
		// recreated.
		requestFocus();
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		if (pipe != null && bufferPlane != null)
		{
			//lock the contents of the bufferPlane buffer until we are done with it
			ReentrantLock bufferLock = pipe.getBufferLock();
			bufferLock.lock();
			super.onDraw(canvas);
			//get the current bufferPlane picture and transfer it to the current canvas
			Bitmap bitmap = bufferPlane.getBitmap().getNativeBitmap();
			canvas.drawBitmap(bitmap, 0.0f, 0.0f , bitmapDrawingPaint);
			//unlock the bufferPlane
			bufferLock.unlock();
		}
	}

	/**
	 * Every call replaces the plane, but the single graphics pipe is kept and pointed at the new
	 * plane.
	 */
	public AWPlane createBufferPlane(int a_width, int a_height)
	{
		bufferPlane = new AWPlane(a_width, a_height);
		
		//don't create another object if we already have one... there has to be only
		//one graphics pipe per...
		if (pipe != null)
		{
			pipe.setBufferPlane(bufferPlane);
		}
		else
		{
			pipe = new AWGraphicsPipe(bufferPlane, this);
		}
		return bufferPlane;
	}
	
	/**
	 * Returns 0 by 0 before the view has been laid out.
	 */
	public RectangleType getRealScreenRectangle()
	{
		RectangleType result = new RectangleType(0, 0, getWidth(), getHeight());
		return result;			
	}
	
	public AWPlane getBufferPlane()
	{
		return bufferPlane;
	}
	
	public AWGraphicsPipe getGraphicsPipe()
	{
		return pipe;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg)
	{
		boolean result = false;
		
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_CALL:
			case KeyEvent.KEYCODE_ENDCALL:
			case KeyEvent.KEYCODE_VOLUME_UP:
			case KeyEvent.KEYCODE_VOLUME_DOWN:
			case KeyEvent.KEYCODE_CAMERA:
				
				//pass these on to the system
				result = super.onKeyDown(keyCode, msg);
				break;
			default:
				// TODO: make sure this won't prevent the application from being terminated
				AWApplication app = (AWApplication) getContext();
				if (!app.quitRequested && app.applicationStarted)
				{
					// Keys default to their display label, in lower case as the games' letter
					// keys expect it. The keys below are replaced: back
					// becomes 0x1B, D-pad centre becomes carriage return, delete becomes
					// backspace, and menu and the D-pad directions get fixed private-use
					// characters.
					char c = Character.toLowerCase(msg.getDisplayLabel());
					switch (keyCode)
					{
						case KeyEvent.KEYCODE_BACK:
							c = 0x1B;
							break;
						case KeyEvent.KEYCODE_MENU:
							c = '\ue005';
							break;
						case KeyEvent.KEYCODE_DPAD_LEFT:
							c = '\ue003';
							break;
						case KeyEvent.KEYCODE_DPAD_RIGHT:
							c = '\ue004';
							break;
						case KeyEvent.KEYCODE_DPAD_DOWN:
							c = '\ue002';
							break;
						case KeyEvent.KEYCODE_DPAD_UP:
							c = '\ue001';
							break;
						case KeyEvent.KEYCODE_DPAD_CENTER:
							c = '\r';
							break;
						case KeyEvent.KEYCODE_DEL:
							c = '\b';
							break;
					}
					
					// Only one key is held, so a key not yet read is overwritten by the next one.
					app.m_lastKey = c;
					app.m_lastKeySet = true;
					result = true;
				}				
				//these get consumed and not passed on to the system
				if (!result)
				{
					result = super.onKeyDown(keyCode, msg);
				}
				break;
		}
		return result;
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg)
	{
		boolean result = false;
		
		switch (keyCode)
		{
			// Back and menu key-ups are always consumed, even before startup, so the system never
			// acts on them.
			case KeyEvent.KEYCODE_BACK:
				// don't pass this on to the system
				result = true;
				break;
			case KeyEvent.KEYCODE_MENU:
				result = true;
				break;
		}

		if (!result)
		{
			result = super.onKeyUp(keyCode, msg);
		}
		return result;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// consecutive move events are merged into the last queued one
		// to reduce the number of events that need to be processed.
		synchronized(eventList)
		{
			// Only a move that directly follows a queued move is merged. Just the location is
			// copied, so the queued event keeps its older time and other fields. Down and up
			// events are always queued on their own.
			if (!eventList.isEmpty())
			{
				Object lastEvent = eventList.lastElement();
				if (lastEvent instanceof MotionEvent)
				{
					MotionEvent last = (MotionEvent)lastEvent;
					if (last.getAction() == MotionEvent.ACTION_MOVE && event.getAction() == MotionEvent.ACTION_MOVE)
					{
						last.setLocation(event.getX(),event.getY());
						return true;
					}
				}
			}
			
			//makes a copy of MotionEvent object since we don't know how long they are going to hang around
			//processing events on another thread...
			eventList.add(MotionEvent.obtain(event));
		}
		return true;
	}
}
