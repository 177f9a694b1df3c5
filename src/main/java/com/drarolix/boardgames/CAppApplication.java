/*
 * Runs the board-games application. start loads the load screen, the core, the permanent graphics
 * and the preferences, then rebuilds the user list and opens the user and language forms.
 * stageTwoLoadScreen then loads fonts, audio and the season plane before opening the title and
 * sound-settings forms. regStartGame sends the user form's current game index either to a
 * player-setup form or to a game form, then on to a resume alert or tutorial. Forms are addressed
 * by numeric IDs through the UI manager's form system, and several flows close back to user form
 * 1190. Power and stop events save the current user and write preferences.
 */
package com.drarolix.boardgames;

import com.drarolix.awfj.CAWFApplication;
import com.drarolix.awfj.CAWFApplicationConnector;
import com.drarolix.awfj.CAWFObject;
import com.drarolix.awfj.CAWFTools;
import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.CAWFFormHandler;
import com.drarolix.awfj.gadget.data.AWFMenuEventDataType;
import com.drarolix.backgammon.CAppFormBackGammonDouble;
import com.drarolix.backgammon.CAppFormBackGammonGameStart;
import com.drarolix.backgammon.CAppFormBackGammonGameWon;
import com.drarolix.backgammon.CAppFormBackGammonMatchWon;
import com.drarolix.backgammon.CAppGameBackGammonBoard;
import com.drarolix.backgammon.CAppGameBackGammonForm;
import com.drarolix.backgammon.CAppGameBackGammonPlayer;
import com.drarolix.boardgames.forms.CAppAlertForm;
import com.drarolix.boardgames.forms.CAppFormPauseMenu;
import com.drarolix.boardgames.forms.CAppFormPlayerSetup;
import com.drarolix.boardgames.forms.CAppFormTutorial;
import com.drarolix.boardgames.forms.CAppLanguageForm;
import com.drarolix.boardgames.forms.CAppSoundSettingsForm;
import com.drarolix.boardgames.forms.CAppTitleForm;
import com.drarolix.boardgames.forms.CAppUserForm;
import com.drarolix.checkers.CAppGameCheckersForm;
import com.drarolix.checkers.CAppGameCheckersGameOver;
import com.drarolix.checkers.CAppGameCheckersPlayer;
import com.drarolix.chess.CAppGameChessForm;
import com.drarolix.chess.CAppGameChessGameOver;
import com.drarolix.chess.CAppGameChessPlayer;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.graphics.AWScreenModeType;
import com.drarolix.ctlj.util.AWTimeType;
import com.drarolix.ctlj.util.AWTools;
import com.drarolix.ctlj.xml.CAWXMLNode;
import com.drarolix.gamecore.CAppGameCoreForm;
import com.drarolix.gamecore.CAppGameCoreFormShaker;
import com.drarolix.ludo.CAppFormLudo;
import com.drarolix.ludo.CAppFormLudoFirstRoll;
import com.drarolix.ludo.CAppFormLudoFirstRollWin;
import com.drarolix.ludo.CAppFormLudoNoMoves;
import com.drarolix.ludo.CAppFormLudoWin;
import com.drarolix.ludo.CAppGameLudoPlayer;
import com.drarolix.ninemenmorris.CAppFormNMM;
import com.drarolix.ninemenmorris.CAppFormNMMStateChange;
import com.drarolix.ninemenmorris.CAppFormNMMWin;
import com.drarolix.ninemenmorris.CAppGameNMMBoard;
import com.drarolix.ninemenmorris.CAppGameNMMPlayer;
import com.drarolix.reversi.CAppFormReversiGameOver;
import com.drarolix.reversi.CAppGameReversiForm;
import com.drarolix.reversi.CAppGameReversiPlayer;
import com.drarolix.reversi.CAppGameReversiPlayerComputer;
import com.drarolix.tictactoe.CAppFormTicTacToeGameOver;
import com.drarolix.tictactoe.CAppGameTicTacToeForm;
import com.drarolix.tictactoe.CAppGameTicTacToePlayer;
import com.drarolix.tictactoe.CAppGameTicTacToePlayerComputer;

public class 	CAppApplication extends CAWFApplication
{
	/**
	 * Tick count recorded by startPleaseWait and read by stopPleaseWait to give the wait box a
	 * minimum display time; it is static, so it is shared by every instance.
	 */
	static int 	m_pleaseWaitStarted;

	/**
	 * Both values are computed once at class initialisation, so the season and day/night choice
	 * stays fixed for the rest of the run and picks the blob sets, planes and colours used below.
	 */
	public static int season = getSeason();
	public static boolean day = isDay();
	
    /** 
     * The the correct array of resolutions depending on the build setting for 
     * "build_res". 
     */ 
    public AWScreenModeType[] getGraphicsModes() { 
    	String build_res = "Android";
             
    	// With build_res set to "Android" just above, the equals test picks the three-mode array;
    	// the last branch builds the same three modes.
    	AWScreenModeType[] modeArray = null; 
        if (build_res=="QCIF") { 
        	modeArray = new AWScreenModeType[] { new AWScreenModeType(65, 176, 220) };               
        } else if (build_res=="QVGA"){ 
        	modeArray = new AWScreenModeType[] { new AWScreenModeType(68, 240, 320) }; 
        } else if (build_res=="WVGA"){ 
        	modeArray = new AWScreenModeType[] { new AWScreenModeType(90, 480, 800) }; 
        } else if (build_res.equals("Android")){
        	modeArray = new AWScreenModeType[] { 
        			new AWScreenModeType(68, 240, 320),
        			new AWScreenModeType(71, 320, 480),
        			new AWScreenModeType(90, 480, 800)
        	};
        } else { 
            modeArray = new AWScreenModeType[] { 
            		new AWScreenModeType(68, 240, 320),
            		new AWScreenModeType(71, 320, 480),
            		new AWScreenModeType(90, 480, 800) 
            	};    
        }
        return modeArray; 
    } 
    
	//permanent ones planes
	private AWStatusType startGraphics()
	{
		// Each stage runs only if the one before it succeeded, and the load screen advances one
		// frame between stages, so a failure stops loading and the error status is returned.
		AWStatusType status = m_graphics.loadBlobFont(2);
		if(status.isError())
		{
			CAWFTools.trace(9, "BLOBSET_FONT_C2M");
		}
		else
		{
			m_loadScreen.update();
			status = m_graphics.loadBlobSet(5);
			if(status.isError())
			{
				CAWFTools.trace(9, "BLOBSET_GADGETS_1");
			}
			else
			{
				m_loadScreen.update();
				status = m_graphics.loadPlane(0);
				if(status.isError())
				{
					CAWFTools.trace(9, "PLANE_TITLE_BACKGROUND");
				}
				else
    			{
					m_loadScreen.update();
					// Statuses from these blob-set loads are not checked, and the method reports
					// OK once plane 0 has loaded. The set loaded is 202 by day or 203 by night,
					// plus 204 to 207 for seasons 0 to 3.
					m_graphics.loadBlobSet(201);
					if(day)
						m_graphics.loadBlobSet(202);
					else
						m_graphics.loadBlobSet(203);
					m_graphics.loadBlobSet(204 + season);
					status = AWStatusType.AWSTATUS_OK;
    			}
			}
		}
		return status;
	}
	//sounds
	private AWStatusType startAudio()
	{
		AWStatusType status;
			// Any error from loading the sample resources is passed back unchanged; any other
			// status is turned into OK.
			status = m_audio.loadSampleResources();
			if(status.isError())
			{
				return status;
			}
			else
			{
				return AWStatusType.AWSTATUS_OK;
			}
	}
	
	
	CAppApplication(CAWFObject a_parent)
	{
		super(a_parent);

		// Preferences start out null and are created only in start, so stop and powerEvent check
		// for null before writing them.
		initObject(1);
		m_prefs = null;
	}

	public CAppApplication(CAWFApplicationConnector a_connector)
	{
		super(a_connector);

		initObject(1);
		m_prefs = null;
	}

	public AWStatusType start()
	{
		boolean loadedPrefs = true;
		AWStatusType status, type = AWStatusType.AWSTATUS_ERROR;
		m_loadScreen = new CAppLoadScreen(this);
		if(m_loadScreen == null)
		{
			AWTools.trace(10, "Unable to create LoadScreen");
			status = AWStatusType.AWSTATUS_OUTOFHEAP;
		}
		else 
		{
			// The load screen is created and given its frames before super.start so it can advance
			// during the rest of start.
			m_loadScreen.addFrames(10);
			status = super.start();
			if(status.isError())
			{
				AWTools.trace(10, "Unable to start the core application");
			}
			else
			{
				// Soft constants must be set before the menu spacing below reads
				// SoftConstants.LINE_SPACE_W and LINE_SPACE_H.
				SoftConstants.set(m_softConstantArray);
				status = startGraphics();
				if(status.isError())
				{
					AWTools.trace(10, "Unable to start graphics");
				}
				else
				{
					//setup screen characteristics
	        		AWTools.trace(7, "graphics complete");

					m_uiManager.setMenuItemSpacing(SoftConstants.LINE_SPACE_W, SoftConstants.LINE_SPACE_H);

					//now do prefs and userlist

					m_prefs =  new CAppPreferences(this);
					if(m_prefs==null)
					{
	            		AWTools.trace(10, "Unable to create prefs");
						status = AWStatusType.AWSTATUS_OUTOFHEAP;
					}
					else
					{
			    		//load the users
			    		status = m_prefs.read();
						// A missing preferences resource is not an error here: defaults are set
						// and loadedPrefs is cleared, so initializeUsers will not try to restore
						// the previous user. Any other read error ends start at once, before the
						// users are initialised.
						if(status == AWStatusType.AWSTATUS_NOSUCHRESOURCE)
						{
							m_prefs.setDefaultValues();
							AWTools.trace(7, "prefs set default values");
							loadedPrefs = false;
						}
						else if(status.isError())
		        		{
		            		AWTools.trace(10, "Unable to load prefs or set defaults");
							return status;
		        		}
						else
		        		{
		            		AWTools.trace(7, "prefs loaded");
		        		}
						
			            m_loadScreen.update();

			            initializeUsers(loadedPrefs);
						status = AWStatusType.AWSTATUS_OK;
					}
				}
			} //end else
		} //end else
		return status;
	}

	/**
	 * Rebuilds the preference user list from the application XML "users" node, tries to restore
	 * the previously selected user, creates and saves a "USER" entry if no save was restored, then
	 * leaves user form 1190 open with language form 1400 on top.
	 */
	void initializeUsers(boolean a_prefsLoaded)
	{
		int newIdx;
		StringBuffer oldUserName = new StringBuffer();
		boolean gotOldUser = false;
		boolean loadedSave = false;

		// The old name is captured before deleteUsers clears the list, so it can be found again by
		// name once the list is rebuilt from XML.
		if(a_prefsLoaded)
		{
			//Store the current user name so that we can relocate it
			if(m_prefs.getUserName(m_prefs.getCurrentUserIndex(), oldUserName))
				gotOldUser = true;
		}
		
		m_prefs.deleteUsers();

		CAWXMLNode usersNode, userNode;
		usersNode = CAWFTools.getApplicationNode().getNode("users", 1);
		// iterateChildren(true) starts at the first child and iterateChildren(false) moves to the
		// next, until it returns null; each child adds one user from the value addString returns
		// for "name".
		for(userNode = usersNode.iterateChildren(true); userNode != null; userNode = usersNode.iterateChildren(false))
		{
			//Get the user name and create a new user in the user index
			String user = "";
			userNode.setMode(0);
			user = userNode.addString("name", user, "");
			m_prefs.addUser(user);
		}
		
		if(gotOldUser)
		{
			CAppUserForm userForm = new CAppUserForm();
			m_uiManager.m_formSystem.closeAllForms();
			m_uiManager.m_formSystem.initForm(1190, userForm, null);
			// The index of the rebuilt entry with the old name becomes the current index, and
			// restoreUser decides whether its save loaded.
			m_prefs.setCurrentUserIndex(m_prefs.userExists(oldUserName.toString()));
			if(userForm.restoreUser(m_prefs.getCurrentUserIndex()).isError())
				loadedSave = false;
			else
			{
				loadedSave = true;
			}
		}
		
		// If we were unable to restore the user at the current user index close all
		// forms off and create a new user.
		if(!loadedSave || (m_uiManager.m_formSystem.getTopForm() == 65535) || !a_prefsLoaded)
		{
			m_uiManager.m_formSystem.closeAllForms();
			m_uiManager.m_formSystem.initForm(1190, new CAppUserForm(), null);
		}

		// With no restored save, a "USER" entry is added and that entry is selected, saved and
		// flushed to XML storage at once.
		if(!loadedSave)
		{
			m_prefs.addUser("USER");
			newIdx = m_prefs.userExists("USER");
			CAppUserForm pUserForm = new CAppUserForm();
			m_prefs.setCurrentUserIndex((short)newIdx);
			m_uiManager.m_formSystem.closeAllForms();
			m_uiManager.m_formSystem.initForm(1190, pUserForm, null);
			pUserForm.saveUser();
			
			CAWFTools.flushXMLData();
		}

		// All flows end with the user form at the base of the stack and the language form opened
		// above it.
		m_uiManager.m_formSystem.closeToForm(1190);
		m_uiManager.m_formSystem.initForm(1400, new CAppLanguageForm(), null);
	}

	public void stageTwoLoadScreen()
	{
		// The second load screen has 3 frames. Font, audio and season-plane failures are only
		// traced and loading carries on, so the title form always opens.
		m_loadScreen = new CAppLoadScreen(this);
		m_loadScreen.addFrames(3);
		
		((CAppLoadScreen)m_loadScreen).setSecondView();
		m_loadScreen.loadGraphics();
		 
		m_loadScreen.startTimer();
		
		AWStatusType status = m_graphics.loadBlobFont(0);	
		if(status.isError())
		{
			CAWFTools.trace(9, "BLOBSET_FONT");
		}
		m_loadScreen.update();
		if(m_graphics.loadBlobFont(1).isError())
		{
			CAWFTools.trace(9, "BLOBSET_FONT_BLACK");
		}
		m_loadScreen.update();

	    if ( startAudio().isError() )//Stage 2
		{
			CAWFTools.trace( 10, "Unable to start audio" );
		}
	    m_loadScreen.update();
		if(m_graphics.loadPlane(15 + season).isError())
		{
			CAWFTools.trace(8, "Season planes not included");
		}
		else
		{
			// Centres the season plane horizontally at the top edge; for example, a 480-wide
			// screen and a 400-wide plane give x = 40, y = 0.
			m_seasonPlaneX = (m_graphics.getScreenWidth() - m_graphics.getPlaneWidth(15 + season)) / 2;
			m_seasonPlaneY = 0;
		}
		m_uiManager.m_formSystem.initForm(1000, new CAppTitleForm(), null);
		m_uiManager.m_formSystem.initForm(1040, new CAppSoundSettingsForm(), null);
	}
	
	
	public AWStatusType stop()
	{
		AWStatusType type = AWStatusType.AWSTATUS_OK;

	    // The current user is saved before preferences are written, and m_prefs is cleared
	    // afterwards so a later power event does not write it again.
	    if ( m_audio != null )
	        m_audio.silence();

		saveCurrentUser();
		
		if(m_prefs != null)
		{
			m_prefs.write();
			m_prefs = null;
		}
		return super.stop();
	}
	
	
	/*
	 * coreMenuHandler() - menu events are not handled here.
	 */
	public AWStatusType coreMenuHandler(AWFMenuEventDataType a_event)
	{
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
		return status;
	}

	public CAppAlertForm createInfoBox(int a_titleRsc, int a_textRsc, int a_buttonTextRsc)
	{
		// The alert is opened as form 1194 and then fetched back by ID; gadget 20 takes the text
		// resource and gadget 1 the button text. The result is null if the form could not be
		// fetched.
		m_uiManager.m_formSystem.initForm(1194, new CAppAlertForm(), null);
		CAppAlertForm pInfoBox = (CAppAlertForm)m_uiManager.m_formSystem.getForm(1194);
		if(pInfoBox != null)
		{
			pInfoBox.setTitle(a_titleRsc);
			pInfoBox.setGadgetValue(20, a_textRsc);
			pInfoBox.setGadgetValue(1, a_buttonTextRsc);
		}
		return pInfoBox;
	}

	
	public void startPleaseWait(int a_stringId)
	{
		CAppAlertForm pWaitForm;

		// Show the "Please wait" box
		pWaitForm = new CAppAlertForm();
		// The box is drawn and the buffer shown at once, so it is visible before the caller starts
		// its long work; the start tick is stored for stopPleaseWait.
		m_uiManager.m_formSystem.initForm(1340, pWaitForm, null);
		pWaitForm.draw();
		m_pleaseWaitStarted  = AWTools.getTicks();
		m_graphics.showBuffer(null);
	}

	
	public void stopPleaseWait()
	{
		int diffTime;
		CAWFForm pWaitForm;

		// Keeps the box up for a minimum time: if fewer than 50 ticks have passed, the thread
		// sleeps 500 - 10 * diffTime milliseconds, so 20 ticks gives a 300 ms sleep. At 50 ticks
		// or more, there is no sleep.
		diffTime = AWTools.getTicks() - m_pleaseWaitStarted;
		if(diffTime < 50)
		{
			try{ Thread.sleep((500 - diffTime * 10)); }
			catch (InterruptedException e){ e.printStackTrace(); }
		}
		
		// Close off the "Please wait" form
		while((pWaitForm = m_uiManager.m_formSystem.getForm(1340)) != null)
		{
			if (!pWaitForm.isClosing())
				pWaitForm.closeForm();
			else
				break;
		}
		
		m_graphics.showBuffer(null);
	}

	public AWStatusType startGame()
	{
		// The status of regStartGame is not passed on; startGame always returns IGNORED.
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

		CAWFTools.trace(7, "startGame()");

		regStartGame();

		return status;
	}


	///////////////////////////////////////////////////////////////////////////////////
	public AWStatusType regStartGame()
	{

		CAWFFormHandler pFormSystem = getFormHandler();
		CAppApplication pApp  = (CAppApplication) getApplication();

		CAppUserForm pUserForm = (CAppUserForm)pFormSystem.getForm(1190);

		switch(pUserForm.getCurrentGame())
		{
			case 0:


				if(pUserForm.m_stats[pUserForm.getCurrentGame()].gamesPlayed == 0)
				{
					pFormSystem.initForm(1260, new CAppFormPlayerSetup(), null);
					((CAppFormPlayerSetup)pFormSystem.getForm(1260)).setStartGame();
					return AWStatusType.AWSTATUS_OK;
				}
				else
				{
					pFormSystem.closeToForm(1190);
					pFormSystem.initForm(1010, new CAppGameBackGammonForm(), null);
				}
				break;


			case 1:

				if(pUserForm.m_stats[pUserForm.getCurrentGame()].gamesPlayed == 0)
				{
					pFormSystem.initForm(1260, new CAppFormPlayerSetup(), null);

					((CAppFormPlayerSetup)pFormSystem.getForm(1260)).setStartGame();
					return AWStatusType.AWSTATUS_OK;
				}
				else
				{
					CAWFTools.trace(7, "Checkers");
					pFormSystem.closeToForm(1190);
					pFormSystem.initForm(1010, new CAppGameCheckersForm(), null);
				}
				break;


			case 2:

				if(pUserForm.m_stats[pUserForm.getCurrentGame()].gamesPlayed == 0)
				{
					pFormSystem.initForm(1260, new CAppFormPlayerSetup(), null);

					((CAppFormPlayerSetup)pFormSystem.getForm(1260)).setStartGame();
					return AWStatusType.AWSTATUS_OK;
				}
				else
				{
					CAWFTools.trace(7, "Chess");
					pFormSystem.closeToForm(1190);
					pFormSystem.initForm(1010, new CAppGameChessForm(), null);
				}
				break;


			case 3:

				if(pUserForm.m_stats[pUserForm.getCurrentGame()].gamesPlayed == 0)
				{
					pFormSystem.initForm(1260, new CAppFormPlayerSetup(), null);
					((CAppFormPlayerSetup)pFormSystem.getForm(1260)).setStartGame();
					return AWStatusType.AWSTATUS_OK;
				}
				else
				{
					pFormSystem.closeToForm(1190);
					pFormSystem.initForm(1010, new CAppFormLudo(), null);
				}
				break;


			case 4:

				CAWFTools.trace(7, "NMM");
				pFormSystem.closeToForm(1190);
				pFormSystem.initForm(1010, new CAppFormNMM(), null);
				break;

			case 5:

				if(pUserForm.m_stats[pUserForm.getCurrentGame()].gamesPlayed == 0)
				{
					pFormSystem.initForm(1260, new CAppFormPlayerSetup(), null);

					((CAppFormPlayerSetup)pFormSystem.getForm(1260)).setStartGame();
					return AWStatusType.AWSTATUS_OK;
				}
				else
				{
					CAWFTools.trace(7, "Reversi");
					pFormSystem.closeToForm(1190);
					pFormSystem.initForm(1010, new CAppGameReversiForm(), null);
				}
				break;
	
			case 6:

				if(pUserForm.m_stats[pUserForm.getCurrentGame()].gamesPlayed == 0)
				{
					CAWFTools.trace(7, "gamesplayed = 0");
					pFormSystem.initForm(1260, new CAppFormPlayerSetup(), null);

					((CAppFormPlayerSetup)pFormSystem.getForm(1260)).setStartGame();
					return AWStatusType.AWSTATUS_OK;
				}
				else
				{
					CAWFTools.trace(7, "TTT");
					pFormSystem.closeToForm(1190);
					pFormSystem.initForm(1010, new CAppGameTicTacToeForm(), null);
				}
				break;
		}

		CAppGameCoreForm pGameForm = (CAppGameCoreForm)(pFormSystem.getForm(1010));

		boolean gameInProgress = false;

		// A saved game for this form's game mode opens alert form 1230; otherwise a per-game start
		// sound plays.
		if ( pUserForm != null && pGameForm != null )
			if ( pUserForm.isGameInProgress(pGameForm.getGameMode()) )
				gameInProgress = true;

		if ( gameInProgress )
		{
			CAWFTools.trace(7, "resume game");
			pFormSystem.initForm(1230, new CAppAlertForm(), null);
		}
		else
		{
			// The game is counted when player setup starts it, so it is not counted here
			switch(pUserForm.getCurrentGame())
	        {
	            case (0):
	            	pApp.m_audio.playSound(4020);
	                break;
	            case (1):
	            	pApp.m_audio.playSound(4012);
	                break; 
	            case (2):
	            	pApp.m_audio.playSound(4012);
	                break; 
	            case (3):
	            	pApp.m_audio.playSound(4020);
	                break; 
	            case (4):
	            	pApp.m_audio.playSound(4012);
	            	break; 
	            case (5):
	            	pApp.m_audio.playSound(4002);
	                break; 
	            case (6):
	            	pApp.m_audio.playSound(4007);
	                break; 
	    	}

			// This test repeats the one that chose this branch, so the branch always opens player
			// setup and returns; the tutorial below is reached only after the resume alert.
			if ( !pUserForm.isGameInProgress(pGameForm.getGameMode()) )
			{
				pFormSystem.initForm(1260, new CAppFormPlayerSetup(), null);
				((CAppFormPlayerSetup)pFormSystem.getForm(1260)).setStartGame();
				return AWStatusType.AWSTATUS_OK;
			}
		}
		// Only show tutorial before the very first game of this gametype for this user
		if(pUserForm != null && pFormSystem != null && pGameForm != null)
		{
			// Flag 1 for the game mode marks the tutorial as shown, and it is set right after
			// opening tutorial form 1180, so each user sees it once per game mode.
			if(!pUserForm.checkFlag(pGameForm.getGameMode(), 1))
			{
				CAppFormTutorial pForm = new CAppFormTutorial();
				pFormSystem.initForm(1180, pForm, null);
				pForm.setup(pGameForm.getGameMode(), 0);
				pUserForm.setFlag(pGameForm.getGameMode(), 1);
			}
		}
		return AWStatusType.AWSTATUS_OK;
	}
	///////////////////////////////////////////////////////////////////////////////////

    public void updateStartTimer()
    {
    	int uiTicksBetweenFrames = 4;
		// Sets the start timer to 4 ticks between frames.
		setTimer(uiTicksBetweenFrames);
    }

	public AWStatusType powerEvent(boolean up)
	{
		AWStatusType type;
		if(m_uiManager == null || m_uiManager.m_formSystem == null)
		{
			type = AWStatusType.AWSTATUS_IGNORED;
		}
		else
		{
			// On power down, the current user and preferences are saved; any exception from
			// writing preferences is caught and printed so the power event still reaches the
			// superclass.
			if ( !up )
			{
				AWTools.trace(7, "CAppApplication.powerEvent(false): saving game state");
				
				saveCurrentUser();
				if ( null != m_prefs )
				{
					try
					{
						m_prefs.write();
					}
					catch( Exception ex )
					{
						ex.printStackTrace();
					}
				}
			}
			else
			{
				CAppUserForm form = (CAppUserForm)m_uiManager.m_formSystem.getForm(1190);
				CAppGameCoreForm pGameForm = (CAppGameCoreForm)(m_uiManager.m_formSystem.getForm(1010));
                
				// If a game is in progress, open the pause menu
                if ( pGameForm != null && !m_shownDemoTimeout )
                    m_uiManager.m_formSystem.initForm(10003, new CAppFormPauseMenu(), null);
			}
			type = super.powerEvent(up);
		}
		return(type);
	}

	public AWStatusType appUpdate()
	{
		AWStatusType status = AWStatusType.AWSTATUS_OK;
		
		return status;
	}

	public void saveCurrentUser()
	{
        // Saving does nothing when user form 1190 is not open.
        CAppUserForm pUserForm = (CAppUserForm)m_uiManager.m_formSystem.getForm(1190);
        if(pUserForm != null)
		{
			pUserForm.saveUser();
		}
	}
	
    protected AWStatusType registerClasses()
	{
		// Game and form classes are registered under string keys only after the superclass
		// registration succeeds; otherwise its error status is returned.
		AWStatusType status = super.registerClasses();
		if(!status.isError())
		{
			// Register system forms
			registerObject("frmuser", CAppUserForm.class);
			registerObject("frmTitle", CAppTitleForm.class);
			registerObject("frmAlert", CAppAlertForm.class);
    
			// Register game forms
			registerObject("frmCrShk", CAppGameCoreFormShaker.class);
			registerObject("frmbg", CAppGameBackGammonForm.class);
			registerObject("plybg", CAppGameBackGammonPlayer.class);
			registerObject("boardbg", CAppGameBackGammonBoard.class);
			registerObject("frmbgDouble", CAppFormBackGammonDouble.class);
			registerObject("frmbgStart", CAppFormBackGammonGameStart.class);
			registerObject("frmbgGWon", CAppFormBackGammonGameWon.class);
			registerObject("frmbgMWon", CAppFormBackGammonMatchWon.class);
			registerObject("frmchk", CAppGameCheckersForm.class);
			registerObject("plychk", CAppGameCheckersPlayer.class);
			registerObject("frmchkgo", CAppGameCheckersGameOver.class);
			registerObject("frmchess", CAppGameChessForm.class);
			registerObject("plychess", CAppGameChessPlayer.class);
			registerObject("frmcssgo", CAppGameChessGameOver.class);
			registerObject("frmludo", CAppFormLudo.class);
			registerObject("plyludo", CAppGameLudoPlayer.class);
			registerObject("frmludoWin", CAppFormLudoWin.class);
			registerObject("frmludoFirstRoll", CAppFormLudoFirstRoll.class);
			registerObject("frmludoFirstRollWin", CAppFormLudoFirstRollWin.class);
			registerObject("frmludoNoMoves", CAppFormLudoNoMoves.class);
			registerObject("frmnmm", CAppFormNMM.class);
			registerObject("plynmm", CAppGameNMMPlayer.class);
			registerObject("boardnmm", CAppGameNMMBoard.class);
			registerObject("frmnmmWin", CAppFormNMMWin.class);
			registerObject("frmnmmStCh", CAppFormNMMStateChange.class);
			registerObject("frmrev", CAppGameReversiForm.class);
			registerObject("plyrvrhu", CAppGameReversiPlayer.class);
			registerObject("plyrvrcm", CAppGameReversiPlayerComputer.class);
			registerObject("frmrevgo", CAppFormReversiGameOver.class);
			registerObject("frmttt", CAppGameTicTacToeForm.class);
			registerObject("plyttthu", CAppGameTicTacToePlayer.class);
			registerObject("plytttcm", CAppGameTicTacToePlayerComputer.class);
			registerObject("frmtttgo", CAppFormTicTacToeGameOver.class);

			status = AWStatusType.AWSTATUS_OK;
		}
		return (status);
	}

    public String getMoreGamesURL() {
        String property = null;
    	int lang = CAWFTools.getCurrentLanguage();

        // Language codes map to per-language property names, with 2057 and 1033 sharing one. For
        // any other code, property stays null and that null is passed to the connector lookup.
        if (lang == 2057
                || lang == 1033) {
            property = "C2M-URL-en-GB";
        } else if (lang == 1036) {
            property = "C2M-URL-fr-FR";
        } else if (lang == 1040) {
            property = "C2M-URL-it-IT";
        } else if (lang == 1031) {
            property = "C2M-URL-de-DE";
        } else if (lang == 1034) {
            property = "C2M-URL-es-ES";
        }
  
        String prop_C2Murl = getConnector().aw_getAppProperty(property);
        if (prop_C2Murl != null) {
            return prop_C2Murl;
        }
        
        return null;
    }

	public String getMoreGamesLabel()
	{
		String property = null;
		String label;
    	int lang = CAWFTools.getCurrentLanguage();

        if (lang == 2057
                || lang == 1033) {
            property = "C2M-Label-en-GB";
        } else if (lang == 1036) {
            property = "C2M-Label-fr-FR";
        } else if (lang == 1040) {
            property = "C2M-Label-it-IT";
        } else if (lang == 1031) {
            property = "C2M-Label-de-DE";
        } else if (lang == 1034) {
            property = "C2M-Label-es-ES";
        }
  
		String prop_C2MLabel = getConnector().aw_getAppProperty(property);
		if (prop_C2MLabel != null && prop_C2MLabel.length() > 0)
		{
			label = prop_C2MLabel;
			// Replace "\\uXXXX" escape sequences with the characters they encode
			if (label.indexOf("\\u") >= 0)
			{
				StringBuffer s = new StringBuffer(label);
				int i = 0;
				char[] utf = new char[4];
				do
				{
					int i1 = i + 1;
					if (s.charAt(i) == '\\' && s.charAt(i1) == 'u')
					{
						s.getChars(i1 + 1, i1 + 5, utf, 0);
						s.setCharAt(i1 - 1, (char)Integer.parseInt(new String(utf), 16));
						s.delete(i1, i1 + 5);
					}
					// i always advances by one, so the character written in place of the backslash
					// is not read again.
					i = i1;
				} while (i < s.length());
				label = s.toString();
    		}
			if (label.length() > 16)
			{
				label = label.substring(0, 16);
			}
		}
		else
			label = null;

		return label;
	}

	public void getMoreGames() {

		// The URL may be null when no property matches the current language, and it is passed to
		// displayPage as it stands.
		String url = getMoreGamesURL();
    	getConnector().displayPage( url );

	}

	
	/////////////////////////////////////////////////////////////////////
	//
	//                  Variables
    
    String m_demo;

	/**
	 * Offsets for drawing the season plane, set in stageTwoLoadScreen only when that plane loads.
	 */
	int m_seasonPlaneX;

	int m_seasonPlaneY;

	public CAppPreferences m_prefs;

	private static int getSeason()
	{
		AWTimeType time = AWTimeType.getCurrentTime();
		
		//time.month is already biased; correct it here.
		int seasonTime = time.month - 1;
		//shift so that March starts season 0, then split the year into quarters
		return (seasonTime + 10) % 12 / 3;
	}
	
	private static boolean isDay()
	{
		AWTimeType time = AWTimeType.getCurrentTime();
		
		// Whole hours 7 to 20 count as day; hour 6 and hour 21 onward count as night.
		return (time.hours > 6 && time.hours < 21);//is between 0700 and 2100
	}

	public int m_demoCounter;
	/**
	 * Read by powerEvent to hold back the pause menu once the demo timeout has been shown.
	 */
	public boolean m_shownDemoTimeout;
	
	// m_demoMode = -1 - have not yet read the C2M-Demo property to figure out the mode.
	// m_demoMode = 0 - not running as a demo.
	// m_demoMode = 1 - running as a demo.

	private int m_demoMode = -1;
	
    public boolean isDemoMode() { 
        // The property is read once and the answer cached in m_demoMode. Only an exact match with
        // the fixed value turns demo mode off; an absent property or any other value turns it on.
        if ( m_demoMode != -1 ) { 
        	return ( m_demoMode == 1 ); 
        } 
     
        boolean result = false; 
        String prop_C2MDemo = getConnector().aw_getAppProperty( "C2M-Demo" ); 
        if ( prop_C2MDemo != null ) { 
            AWTools.trace( 7, prop_C2MDemo ); 
        } 
        if ( prop_C2MDemo != null && prop_C2MDemo.equals( "I2CiLdQ2" ) == true ) { 
            AWTools.trace( 7, "demo mode 0" ); 
            m_demoMode = 0; 
        } else { 
            AWTools.trace( 7, "demo mode 1" ); 
            m_demoMode = 1; 
            result = true; 
        } 
        return result; 
    } 
	
	public void drawDemoIndicator(){ 
		
        if ( isDemoMode() == true )
        {
        	
        	// The demonstration string 5011 is fetched from resources on first use and cached in
        	// m_demo.
        	if(m_demo == null)
        	{
				int demonstrationID = 5011;
				m_demo = m_resourceManager.getString(demonstrationID);
        	}
        	m_graphics.queueText(m_demo, 2, m_graphics.getScreenWidth()-2, 0, 2, 0, 255);
        }
	}

	public void drawSoftkeyBar()
	{
		int skbBlob = 0;
		switch(season)
		{
		case 0://spring
			skbBlob = 3806;
			break;
		case 1://summer
			skbBlob = 3808;
			break;
		case 2://fall
			skbBlob = 3810;
			break;
		case 3://winter
			skbBlob = 3812;
			break;
		default:
			break;
		}
				
		
		
		// Anchors the season's softkey blob to the bottom-left corner; for example, a 320-high
		// screen and a 40-high blob give y = 280.
		int posY = (m_graphics.getScreenHeight()) - m_graphics.getBlobHeight(skbBlob);
		m_graphics.queueBlob(skbBlob, 0, posY, 0, 255);
	}
	
	public void drawSideBar()
	{
		int skbBlob = 0;
		switch(season)
		{
		case 0://spring
			skbBlob = 3807;
			break;
		case 1://summer
			skbBlob = 3809;
			break;
		case 2://fall
			skbBlob = 3811;
			break;
		case 3://winter
			skbBlob = 3813;
			break;
		default:
			break;
		}
				
		// Anchors the season's side-bar blob to the bottom-right corner by subtracting its width
		// and height from the screen size.
		int posX = (m_graphics.getScreenWidth()) - m_graphics.getBlobWidth(skbBlob);
		int posY = (m_graphics.getScreenHeight()) - m_graphics.getBlobHeight(skbBlob);
		m_graphics.queueBlob(skbBlob, posX, posY, 0, 255);
	}

	public void drawTitleBackground()
	{
		// Dirty regions are filled before plane 0 is queued below the logo at
		// FORM_START_UNDERLOGO_Y.
		m_graphics.fillDirtyRectsToBuffer(65535);
		m_graphics.queuePlane(0, 0, SoftConstants.FORM_START_UNDERLOGO_Y, 0, 255, 0);
	}
	
	public void drawLogo()
	{
		// The small blob at (5, 5) is 3804 by day or 3805 by night; blob 3803 is then centred
		// horizontally at LOGO_DY.
		if(day)
			m_graphics.queueBlob(3804, 5, 5, 0, 255);
		else
			m_graphics.queueBlob(3805, 5, 5, 0, 255);
		m_graphics.queueBlob(3803, (m_graphics.getScreenWidth() - m_graphics.getBlobWidth(3803)) / 2, SoftConstants.LOGO_DY, 0, 255);
	}
	
	public void drawSeasonBackground()
	{
		// A full-screen rectangle in the season's colour goes first, so the background is covered
		// even when the season plane failed to load.
		switch(season)
		{
		case 0://spring
			m_graphics.queueFilledRectangle(0, 0, m_graphics.getScreenWidth(), m_graphics.getScreenHeight(), 0, 255, 3250);
			break;
		case 1://summer
			m_graphics.queueFilledRectangle(0, 0, m_graphics.getScreenWidth(), m_graphics.getScreenHeight(), 0, 255, 62721);
			break;
		case 2://fall
			m_graphics.queueFilledRectangle(0, 0, m_graphics.getScreenWidth(), m_graphics.getScreenHeight(), 0, 255, 37478);
			break;
		case 3://winter
			m_graphics.queueFilledRectangle(0, 0, m_graphics.getScreenWidth(), m_graphics.getScreenHeight(), 0, 255, 61343);
			break;
		default:
			break;
		}
		// The plane is queued only if it loaded, at the offsets computed in stageTwoLoadScreen.
		if(m_graphics.planeLoaded(15 + season))
    		m_graphics.queuePlane(15 + season, m_seasonPlaneX, m_seasonPlaneY, 0, 255, 0);
	}
}
