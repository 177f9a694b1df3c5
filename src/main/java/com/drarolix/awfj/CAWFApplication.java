/*
 * Core of the application. start() builds the subsystems in a fixed order: resource manager with
 * its sources, audio, graphics, soft constants, metrics, registration and UI. It stops at the
 * first failure and advances an optional load screen along the way. The connector calls update()
 * each frame, which picks the first that applies of kill, restart, load-screen progress or a
 * normal frame. draw() renders only once the load screen is gone. Restart and kill are only flags
 * until the next update() acts on them, and subclasses customise the core through the overridable
 * hooks.
 */
package com.drarolix.awfj;

import com.drarolix.awfj.gadget.CAWFGadgetButton;
import com.drarolix.awfj.gadget.CAWFGadgetCheckbox;
import com.drarolix.awfj.gadget.CAWFGadgetGraphic;
import com.drarolix.awfj.gadget.CAWFGadgetLabel;
import com.drarolix.awfj.gadget.CAWFGadgetScrollText;
import com.drarolix.awfj.gadget.CAWFGadgetSpinner;
import com.drarolix.awfj.gadget.CAWFGadgetTable;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.graphics.AWScreenModeType;
import com.drarolix.ctlj.util.AWMouseStatusType;
import com.drarolix.ctlj.util.AWTools;

public class CAWFApplication extends CAWFObject
{
	/**
	 * Filled from the resource manager in start() and set back to null by stop(). If the resource
	 * manager returns null, start() fails with AWSTATUS_NOSUCHRESOURCE.
	 */
	public short[] m_softConstantArray;
	public CAWFMetrics m_metrics;
	public CAWFLoadScreen m_loadScreen;
	public CAWFAudioManager m_audio;
	public CAWFGraphics m_graphics;
	public CAWFUI m_uiManager;
	public CAWFResourceManager m_resourceManager;
	public CAWFRegistration m_registration;
	
	/**
	 * Set to true by doRestart() and by the connector's stop(), and cleared again at the end of
	 * doRestart().
	 */
	boolean m_fastLoad = false;
	/**
	 * Set only when every step of start() succeeds, and cleared when a restart fails. Until it is
	 * true, update() does nothing and returns AWSTATUS_HANDLED.
	 */
	boolean m_startedApplication = false;
	boolean m_restartApplication = false;
	boolean m_killingApplication = false;
	
	int m_framesSinceLastReset = 0;
	
	/**
	 * Pixel-to-meta factors, one per axis, computed from the screen size in start(). They stay
	 * zero until start() reaches that step.
	 */
	int m_metaMultiplierX;
	int m_metaMultiplierY;
	
	CAWFApplicationConnector m_connector;
	
	/**
	 * Maps the names passed to registerObject to classes, so that createObject can build gadgets
	 * by name.
	 */
	CAWFObjectEngine m_objectEngine = new CAWFObjectEngine();
	
	public boolean m_enableCustomBackButton = false;
	
	
	
	/**
	 * The connector is stored before setTimer, so the 5-tick frame timer is passed to it.
	 */
	public CAWFApplication(CAWFApplicationConnector a_connector)
	{
		super(null);
		initObject(OBJECT_APPLICATION);
		m_connector = a_connector;
		setTimer(5);
	}
	
	/**
	 * No connector is set here, so this setTimer call forwards nothing.
	 */
	public CAWFApplication(CAWFObject a_parent)
	{
		super(a_parent);
		initObject(OBJECT_APPLICATION);
		setTimer(5);
	}

	// Publics
	protected void setConnector(CAWFApplicationConnector a_connector)
	{
		m_connector = a_connector;
	}
	
	/**
	 * Each step runs only if the previous one succeeded. The returned status is the first failing
	 * step's status, or AWSTATUS_OK once the UI has started. An optional load screen advances
	 * after each completed step.
	 */
	public AWStatusType start()
	{
		AWStatusType status;
		
		AWTools.trace(AWTools.AWTRACE_INFO, "CAWFApplicaiton:start() starting core");

		if(m_loadScreen != null)
			m_loadScreen.addFrames(9);	// << hard coded... screens added in start.

		status = registerClasses();
		
		if(status.isError()) 
			AWTools.trace(AWTools.AWTRACE_WARN, "registerClasses");
		else
		{
			AWTools.trace(AWTools.AWTRACE_INFO, "registerClasses");
			
			m_resourceManager = new CAWFResourceManager(this);
			status = m_resourceManager.start();
			
			if(status.isError())
				AWTools.trace(AWTools.AWTRACE_WARN, "resourcemanager");
			else
			{

				if(m_loadScreen != null)
					m_loadScreen.update();
				
				AWTools.trace(AWTools.AWTRACE_INFO, "resourcemanager");

				// The source databases are added right after the resource manager starts and
				// before audio and graphics are created.
				m_resourceManager.getAWResourceManager().addSourceDatabases(m_connector.getAppCreatorID(), "ARES", false);	// Add names of sources here!

				if(m_loadScreen != null)
					m_loadScreen.update();

				AWTools.trace(AWTools.AWTRACE_INFO, "addsource");
				
				m_audio = new CAWFAudioManager(this);
				status = m_audio.start();
				
				if(status.isError())
					AWTools.trace(AWTools.AWTRACE_WARN, "CAWFApplication.start(): failed to start audio");
				else
				{
					if(m_loadScreen != null)
						m_loadScreen.update();

					AWTools.trace(AWTools.AWTRACE_INFO, "audio");

					m_graphics = new CAWFGraphics(this);
					status = m_graphics.start(getGraphicsModes());
					
					if(status.isError())
						AWTools.trace(AWTools.AWTRACE_WARN, "CAWFApplication.start(): failed to start graphics");
					else
					{
						if(m_loadScreen != null)
							m_loadScreen.update();
						
						AWTools.trace(AWTools.AWTRACE_INFO, "graphics");
						
						m_softConstantArray = m_resourceManager.getAWResourceManager().getSoftConstantData();
						
						if(m_softConstantArray == null)
						{
							AWTools.trace(AWTools.AWTRACE_WARN, "CAWFApplication.start(): failed to load soft constant array");
							// Earlier steps reported success, so status is overwritten here so
							// that the caller still sees a failure.
							status = AWStatusType.AWSTATUS_NOSUCHRESOURCE;
						}
						else
						{
							AWTools.trace(AWTools.AWTRACE_INFO, "softconstants");
							
							if(m_loadScreen != null)
							{
								m_loadScreen.loadGraphics();
								AWTools.trace(AWTools.AWTRACE_INFO, "CAWFApplicaiton:start() loadscreen loadGraphics() complete");
								
								m_loadScreen.update();
							}

							// Computed after graphics start, because the factors depend on the
							// screen size.
							m_metaMultiplierX = CAWFTools.getPixelToMetaMultiplier(m_graphics.getScreenWidth());
							m_metaMultiplierY = CAWFTools.getPixelToMetaMultiplier(m_graphics.getScreenHeight());
							
							m_metrics = new CAWFMetrics(this); // needs m_metaMultiplier
							
							if(m_loadScreen != null)
								m_loadScreen.update();
							
							m_registration = new CAWFRegistration(this);
							status = m_registration.start();
							
							if(status.isError())
								AWTools.trace(AWTools.AWTRACE_WARN, "registration");
							else
							{
							
								if(m_loadScreen != null)
									m_loadScreen.update();

								m_uiManager = new CAWFUI(this);
								status = m_uiManager.start();
								
								if(status.isError())
									AWTools.trace(AWTools.AWTRACE_WARN, "ui");
								else
								{
									if(m_loadScreen != null)
										m_loadScreen.update();

									AWTools.trace(AWTools.AWTRACE_INFO, "ui");
									
									m_startedApplication = true;
									AWTools.trace(AWTools.AWTRACE_INFO, "CAWFApplicaiton:start() core finished");
									status = AWStatusType.AWSTATUS_OK;
								}
							}
						}
					}
				}
			}
		}

		return status;
	}
	

	/**
	 * The null checks let this run after a start() that failed partway. The UI is stopped before
	 * the resource manager. The remaining references are then dropped and static members cleared,
	 * and the method always returns AWSTATUS_OK.
	 */
	public AWStatusType stop()
	{
		if(m_audio != null)
			m_audio = null;

		if(m_loadScreen != null)
			m_loadScreen.update();

		if(m_uiManager != null)
		{
			m_uiManager.stop();
			m_uiManager = null;
		}
	
		if(m_loadScreen != null)
			m_loadScreen.update();

		if(m_resourceManager != null)
		{
			m_resourceManager.stop();
			m_resourceManager = null;
		}
		
		if(m_loadScreen != null)
			m_loadScreen.update();

		m_graphics = null;
		m_metrics = null;
		m_registration = null;
		m_softConstantArray = null;

		clearStaticMembers();
		
		return AWStatusType.AWSTATUS_OK;
	}
	
	// Overridable Functions

	public AWScreenModeType[] getGraphicsModes()
	{
		return new AWScreenModeType[0];
	}


	/**
	 * Hook run at the start of every normal frame, before metrics, audio and appUpdate().
	 */
	public void updateStateTimer()
	{
		// empty
	};
	
	/**
	 * Checks in priority order: kill, then restart, then load screen, then a normal frame. A kill,
	 * or a restart whose doRestart() fails, returns AWSTATUS_QUIT. In a normal frame, appUpdate()
	 * returning AWSTATUS_OK lets the UI update and yields HANDLED, returning HANDLED skips the UI
	 * update, and an error is passed back so the connector skips draw().
	 */
	public AWStatusType update()
	{
		AWStatusType status = AWStatusType.AWSTATUS_HANDLED;
		
		if(m_startedApplication)
		{
			if(m_killingApplication)
			{
				m_connector.killApplication();
				status = AWStatusType.AWSTATUS_QUIT;
			}
			else if(m_restartApplication)
			{
				// The load screen is dropped before restarting, so doRestart() runs without
				// progress updates.
				m_loadScreen = null;
				status = doRestart().isError() ? AWStatusType.AWSTATUS_QUIT : AWStatusType.AWSTATUS_HANDLED;
			}
			else if(m_loadScreen != null)
			{
				m_loadScreen.update();

				// Once complete, the load screen is released, and the next update() takes the
				// normal-frame path.
				if(m_loadScreen.isComplete())
				{
					m_loadScreen.unloadGraphics();
					m_loadScreen = null;
				}
			}
			else 
			{
				updateStateTimer();
				m_metrics.update();
				m_audio.run();
				status = appUpdate();
					
				if(!status.isError() && (status != AWStatusType.AWSTATUS_HANDLED))
				{
					m_uiManager.update();
					status = AWStatusType.AWSTATUS_HANDLED;
				}
			}
		}

		return status;
	}

	public AWStatusType appUpdate()
	{
		return AWStatusType.AWSTATUS_OK;
	}

	/**
	 * Skipped while a load screen exists, while killing, or before the UI and graphics exist.
	 * Dirty rects are computed before the UI draws, and only those rects are copied to the screen
	 * before the screen is marked clean.
	 */
	public void draw()
	{
		if ((m_loadScreen == null) &&  !m_killingApplication && (m_uiManager != null) && (m_graphics != null))
		{
			m_graphics.drawToBuffer();
	
			m_graphics.calculateDirtyRects();
			m_uiManager.draw();
			m_graphics.flushPipe();
			m_graphics.drawDirtyRectsToScreen();
			m_graphics.setScreenClean();
		}
	}

	public void onPaint() {}

	/**
	 * Ignored during loading or restart. Characters in the list reach the UI flagged as hard keys,
	 * and all others are passed with isHardKey false.
	 */
	public AWStatusType keyPress(char a_keyCharacter)
	{
		if ((m_loadScreen == null) && !isRestarting())
		{
			boolean isHardKey = false;
			if (a_keyCharacter == '\ue001' 
					|| a_keyCharacter == '\ue002' 
					|| a_keyCharacter == '\ue003' 
					|| a_keyCharacter == '\ue004'
					|| a_keyCharacter == '\r'
					|| a_keyCharacter == '\t'
					|| a_keyCharacter == '\ufffd'
					|| a_keyCharacter == '\ue006'
					|| a_keyCharacter == '\ue007' 
					|| a_keyCharacter == '\ufffd'
					|| a_keyCharacter == '\ufffd'
					|| a_keyCharacter == '\u0010'
					)
			{
				isHardKey = true;
			}
			if(m_uiManager != null)
				return m_uiManager.keyPress(a_keyCharacter, 0, isHardKey);
		}
		
		return AWStatusType.AWSTATUS_IGNORED;
	}
	
	/**
	 * Pen input is ignored while the load screen is shown or before the UI exists.
	 */
	AWStatusType penTap(AWMouseStatusType a_tPenStatus, int a_penX, int a_penY)
	{
		return (m_loadScreen == null) ? ((m_uiManager != null) ? m_uiManager.penTap(a_tPenStatus, a_penX, a_penY) : AWStatusType.AWSTATUS_IGNORED) :
										AWStatusType.AWSTATUS_IGNORED;
	}

	
	public void enablePowerEvents(boolean enabled) {
		m_connector.enablePowerEvents(enabled);
	}
	
	/**
	 * Power-down disables audio before the UI is told. Power-up does not re-enable audio here.
	 * Always returns AWSTATUS_IGNORED.
	 */
	public AWStatusType powerEvent(boolean a_powerUp)
	{
		if (!a_powerUp)
		{
			enableAudio(false);
		}
		
		if(m_loadScreen == null)
		{
			if (m_uiManager != null)
				m_uiManager.onPower(a_powerUp);
		}
		
		return AWStatusType.AWSTATUS_IGNORED;
	}

	/**
	 * Only sets a flag; the next update() performs doRestart().
	 */
	public void restartApplication()
	{
		m_restartApplication = true;
	}
	
	public boolean isRestarting()
	{
		return m_restartApplication;
	}
	
	/**
	 * Only sets a flag. draw() stops at once, and the next update() calls the connector's
	 * killApplication() and returns AWSTATUS_QUIT.
	 */
	public void killApplication()
	{
		m_killingApplication = true;
	}

	public boolean isShuttingDown()
	{
		return m_killingApplication;
	}

	
	public void setFastLoad(boolean a_fastLoad)
	{
		m_fastLoad = a_fastLoad;
	}
	
	public boolean isFastLoad()
	{
		return m_fastLoad;
	}
	
	public void resetFrameCounter()
	{
		m_framesSinceLastReset = 0;
	}
	
	public void setTimer(int a_ticksBetweenFrames)
	{
		// An application built with a parent has no connector until setConnector is called.
		if (m_connector != null)
			m_connector.setTimer(a_ticksBetweenFrames);
	}

	/**
	 * Tears down and rebuilds everything with fast load on. A failed start() leaves
	 * m_startedApplication false, so later update() calls do nothing. On success the whole screen
	 * is marked dirty, which forces a full redraw.
	 */
	public AWStatusType doRestart()
	{
		m_fastLoad = true;
		stop();
		initObject(OBJECT_APPLICATION);
		AWStatusType status = start();
		
		if(m_loadScreen != null)
		{
			m_loadScreen.update();

			if(m_loadScreen.isComplete())
			{
				m_loadScreen.unloadGraphics();
				m_loadScreen = null;
			}
		}
		
		m_restartApplication = false;
		m_fastLoad = false;
		if(status.isError())
		{
			m_startedApplication = false;
			return status;
		}
		m_graphics.setScreenDirty();
		return AWStatusType.AWSTATUS_OK;
	}

	public boolean registerObject(String a_name, Class a_class)
	{
		return m_objectEngine.registerObject(a_name, a_class);
	}
	
	public Object createObject(String a_name)
	{
		return m_objectEngine.createObject(a_name);
	}
	
	/**
	 * The strings are the keys later given to createObject. This always returns AWSTATUS_OK,
	 * whatever registerObject reports.
	 */
	protected AWStatusType registerClasses()
	{
		registerObject("gdtButton", CAWFGadgetButton.class);
		registerObject("gdtChkBox", CAWFGadgetCheckbox.class);
		registerObject("gdtGrphc", CAWFGadgetGraphic.class);
		registerObject("gdtLbl", CAWFGadgetLabel.class);
		registerObject("gdtSclTxt", CAWFGadgetScrollText.class);
		registerObject("gdtSpinner", CAWFGadgetSpinner.class);	
		registerObject("gdtTable", CAWFGadgetTable.class);
		
		return AWStatusType.AWSTATUS_OK;
	}
	
	protected AWStatusType enableAudio(boolean a_enable)
	{
		if(m_audio != null)
		{
			m_audio.enable(a_enable);
		}
		
		return AWStatusType.AWSTATUS_OK;
	}
	
	public CAWFApplicationConnector getConnector()
	{
		return m_connector;
	}
	
	
	/**
	 * The meta and pixel conversions use the factors set in start(). With a factor of 4, pixel 10
	 * becomes meta 40, and meta 42 becomes pixel 10 because integer division truncates.
	 */
	public int pixel2MetaX(int pix)
	{
		return m_metaMultiplierX*pix;
	}
	
	public int meta2PixelX(int meta)
	{
		return meta/m_metaMultiplierX;
	}
	
	public int pixel2MetaY(int pix)
	{
		return m_metaMultiplierY*pix;
	}
	
	public int meta2PixelY(int meta)
	{
		return meta/m_metaMultiplierY;
	}
	
	public String getAppCreatorID()
	{
		return m_connector.getAppCreatorID();
	}

	
	
	public boolean getHasHardwareKeyboard()
	{
		return m_connector.getHasHardwareKeyboard(); 
	}
	
	public boolean getHasTouchscreen()
	{
		return m_connector.getHasTouchscreen();
	}
	
	public boolean getHasVirtualKeyboard()
	{
		return m_connector.getHasVirtualKeyboard();
	}
	
	public void showVirtualKeyboard()
	{
		m_connector.showVirtualKeyboard();
	}
	
	public void hideVirtualKeyboard()
	{
		m_connector.hideVirtualKeyboard();
	}
	
	/**
	 * Default first-run hook. The connector calls it only when the saved prefs show no previous
	 * run.
	 */
	public AWStatusType onFirstRun()
	{
		return AWStatusType.AWSTATUS_IGNORED;
	}
	
}
