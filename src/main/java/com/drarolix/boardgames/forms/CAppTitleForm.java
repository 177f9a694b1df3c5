/*
 * Runs the title menu: it picks which menu entries to show, fits the layout to the screen, and
 * turns each menu choice into opening another form. A gadget press is not acted on at once.
 * eventGadget starts a please-wait indicator and records the gadget, then eventUpdate carries out
 * the choice two update calls later through eventSelectGadget and stops the indicator. The user
 * form fetched in initForm supplies the current game, its stats and whether a game is in progress;
 * these decide what Resume does and whether it is shown.
 */
package com.drarolix.boardgames.forms;

import com.drarolix.awfj.CAWFTools;
import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.CAWFFormHandler;
import com.drarolix.awfj.gadget.CAWFGadgetHandler;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFFormEventType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.awfj.gadget.data.AWFMenuEventDataType;
import com.drarolix.awfj.gadget.data.AWFMenuEventType;
import com.drarolix.backgammon.CAppGameBackGammonForm;
import com.drarolix.boardgames.CAppApplication;
import com.drarolix.boardgames.SoftConstants;
import com.drarolix.checkers.CAppGameCheckersForm;
import com.drarolix.chess.CAppGameChessForm;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.gamecore.CAppGameCoreForm;
import com.drarolix.ludo.CAppFormLudo;
import com.drarolix.ninemenmorris.CAppFormNMM;
import com.drarolix.reversi.CAppGameReversiForm;
import com.drarolix.tictactoe.CAppGameTicTacToeForm;

/// CAppTitleForm Class
public class CAppTitleForm extends CAWFForm {
	/**
	 * User form (id 1190), set in initForm before the base class initialises, and read by
	 * eventForm and setGameDetails.
	 */
	private CAppUserForm m_pUserForm;
	private CAppApplication m_pApp;

	/**
	 * Gadget waiting to be acted on; -1 when nothing is pending.
	 */
	private int m_gadgetSelected;
	/**
	 * Update calls left before the pending gadget is acted on; -1 means idle and 0 means act on
	 * the next update.
	 */
	private int m_gadgetDelay;

	/**
	 * Constructor
	 * 
	 */
	public CAppTitleForm() {
		super();
		// Taken here in the constructor rather than in initForm, since initForm reads m_pApp on
		// its first line.
		m_pApp = (CAppApplication) getApplication();

		m_gadgetSelected = -1;
		m_gadgetDelay = -1;

		setObjectName("frmTitle");

		m_penDown = false; // Keypad only
		m_fullScreenOpaque = true;
	}

	public AWStatusType initForm(int a_formId, Object a_userData) {
		m_pUserForm = (CAppUserForm) m_pApp.m_uiManager.m_formSystem
				.getForm(1190); // User Form
		super.initForm(a_formId, a_userData);

		// Remove 'more games' on request
		String prop_buysetup = m_app.getConnector().aw_getAppProperty(
				"C2M-BuySetup");
		// The More Games entry stays only when the C2M-BuySetup property exists, contains "menu",
		// and a More Games URL is set; failing any of these removes gadget 10057.
		if (prop_buysetup == null || prop_buysetup.indexOf("menu") == -1
				|| ((CAppApplication) m_app).getMoreGamesURL() == null)
			removeGadget(10057);
		else {
			// Update label if non-default available
			String mglabel = ((CAppApplication) m_app).getMoreGamesLabel();
			// A label supplied by the application wins; with none, demo mode switches the entry's
			// text to resource 5012, and otherwise the default text stays.
			if (mglabel != null)
				setGadgetText(10057, mglabel);
			else {
				if (((CAppApplication) m_app).isDemoMode())
					setGadgetValue(10057, 5012); // More Games -> Full Version
			}
		}

		// Enable scrolling
		CAWFGadgetHandler group = (CAWFGadgetHandler) getAGadget(40);
		group.setScrollable(true, m_gfx.getColourFromRGB(255, 0, 120));

		// Adjust layout
		int diff = m_gfx.getScreenHeight()
				- SoftConstants.FORM_FULLSCREEN_HEIGHT;
		// With diff 20 the form moves up 20 and the scroll group grows by 20; with diff -10 the
		// form stays put and the group shrinks by 10; with 0 nothing changes.
		if (diff > 0)
			moveForm(0, -diff);
		if (diff != 0)
			group.adjustSize(0, diff);

		m_gfx.setScreenDirty();

		// Writes the current game back to the user form; setGameDetails skips this when the value
		// is 1019.
		setGameDetails(m_pUserForm.getCurrentGame());

		return AWStatusType.AWSTATUS_OK;
	}

	/**
	 * Shows the please-wait indicator and remembers the selected gadget; the
	 * selection is acted on in eventUpdate().
	 */
	public AWStatusType eventGadget(AWFGadgetEventDataType a_pEvent) {
		((CAppApplication) m_app).startPleaseWait(5);
		m_gadgetDelay = 1; // delay will be one update loop
		// A second press before the update fires replaces this selection and restarts the delay at
		// 1.
		m_gadgetSelected = a_pEvent.id;
		return AWStatusType.AWSTATUS_HANDLED;
	}

	// Action form select
	private AWStatusType eventSelectGadget(int id) {
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

		switch (id) {
		case 10050: // PLAY
			m_app.m_audio.playSound(4000);
			// Create the form and initialize it
			m_app.m_uiManager.m_formSystem.initForm(10000,
					new CAppFormChooseGame(), null);
			status = AWStatusType.AWSTATUS_HANDLED;
			break;
		case 10051: // RESUME
			m_app.m_audio.playSound(4000);
			CAWFFormHandler pFormSystem = getFormHandler();
			CAppUserForm pUserForm = (CAppUserForm) pFormSystem.getForm(1190);
			// For each game 0 to 6 with no games played yet, the player setup form opens and the
			// method returns at once, leaving this title form open and skipping the restore below.
			// Otherwise the forms above the user form are closed and the matching game form is
			// opened at id 1010.
			switch (pUserForm.getCurrentGame()) {
			case 0:
				if (pUserForm.m_stats[0].gamesPlayed == 0) { // gamesPlayed == 0
					pFormSystem.initForm(1260, new CAppFormPlayerSetup(), null);
					((CAppFormPlayerSetup) pFormSystem.getForm(1260))
							.setStartGame();
					return AWStatusType.AWSTATUS_OK;
				} else {
					pFormSystem.closeToForm(1190);
					pFormSystem.initForm(1010, new CAppGameBackGammonForm(),
							null);
				}
				break;
			case 1:
				if (pUserForm.m_stats[1].gamesPlayed == 0) { // gamesPlayed == 0
					pFormSystem.initForm(1260, new CAppFormPlayerSetup(), null);
					((CAppFormPlayerSetup) pFormSystem.getForm(1260))
							.setStartGame();
					return AWStatusType.AWSTATUS_OK;
				} else {
					pFormSystem.closeToForm(1190);
					pFormSystem.initForm(1010, new CAppGameCheckersForm(), null);
				}
				break;
			case 2:
				if (pUserForm.m_stats[2].gamesPlayed == 0) { // gamesPlayed == 0
					pFormSystem.initForm(1260, new CAppFormPlayerSetup(), null);
					((CAppFormPlayerSetup) pFormSystem.getForm(1260))
							.setStartGame();
					return AWStatusType.AWSTATUS_OK;
				} else {
					pFormSystem.closeToForm(1190);
					pFormSystem.initForm(1010, new CAppGameChessForm(), null);
				}
				break;
			case 3:
				if (pUserForm.m_stats[3].gamesPlayed == 0) { // gamesPlayed == 0
					pFormSystem.initForm(1260, new CAppFormPlayerSetup(), null);
					((CAppFormPlayerSetup) pFormSystem.getForm(1260))
							.setStartGame();
					return AWStatusType.AWSTATUS_OK;
				} else {
					pFormSystem.closeToForm(1190);
					pFormSystem.initForm(1010, new CAppFormLudo(), null);
				}
				break;
			case 4:
				if (pUserForm.m_stats[4].gamesPlayed == 0) { // gamesPlayed == 0
					pFormSystem.initForm(1260, new CAppFormPlayerSetup(), null);
					((CAppFormPlayerSetup) pFormSystem.getForm(1260))
							.setStartGame();
					return AWStatusType.AWSTATUS_OK;
				} else {
					pFormSystem.closeToForm(1190);
					pFormSystem.initForm(1010, new CAppFormNMM(), null);
				}
				break;
			case 5:
				if (pUserForm.m_stats[5].gamesPlayed == 0) { // gamesPlayed == 0
					pFormSystem.initForm(1260, new CAppFormPlayerSetup(), null);
					((CAppFormPlayerSetup) pFormSystem.getForm(1260))
							.setStartGame();
					return AWStatusType.AWSTATUS_OK;
				} else {
					pFormSystem.closeToForm(1190);
					pFormSystem.initForm(1010, new CAppGameReversiForm(), null);
				}
				break;
			case 6:
				if (pUserForm.m_stats[6].gamesPlayed == 0) { // gamesPlayed == 0
					CAWFTools.trace(7, "gamesplayed = 0");
					pFormSystem.initForm(1260, new CAppFormPlayerSetup(), null);
					((CAppFormPlayerSetup) pFormSystem.getForm(1260))
							.setStartGame();
					return AWStatusType.AWSTATUS_OK;
				} else {
					CAWFTools.trace(7, "TTT");
					pFormSystem.closeToForm(1190);
					pFormSystem.initForm(1010, new CAppGameTicTacToeForm(),
							null);
				}
				break;
			}

			// The restore runs only when both forms are found; otherwise restoreStatus stays
			// IGNORED, and its isError() result picks the branch below.
			CAppGameCoreForm gameForm = (CAppGameCoreForm) m_app.m_uiManager.m_formSystem
					.getForm(1010);
			AWStatusType restoreStatus = AWStatusType.AWSTATUS_IGNORED;
			if (pUserForm != null && gameForm != null)
				restoreStatus = pUserForm.restoreInProgressGame(gameForm
						.getGameMode(), true);

			// On success the title form closes over the restored game; on error the form stack is
			// closed back to the user form and a new title form is opened in its place.
			if (!restoreStatus.isError())
				closeForm();
			else {
				pFormSystem.closeToForm(1190, false);
				pFormSystem.initForm(1000, new CAppTitleForm(), null);
			}
			status = AWStatusType.AWSTATUS_HANDLED;
			break;
		case 10052: // ACCOLADES
			m_app.m_audio.playSound(4000);
			m_app.m_uiManager.m_formSystem.initForm(10080,
					new CAppAccoladesForm(), null);
			status = AWStatusType.AWSTATUS_HANDLED;
			break;
		case 10053: // STATISTICS
			m_app.m_audio.playSound(4000);
			m_app.m_uiManager.m_formSystem.initForm(1300,
					new CAppStatsForm(), null);
			status = AWStatusType.AWSTATUS_HANDLED;
			break;
		case 10054: // HELP
			m_app.m_audio.playSound(4000);
			m_app.m_uiManager.m_formSystem
					.initForm(1100, new CAppFormHelp(), null);
			status = AWStatusType.AWSTATUS_HANDLED;
			break;
		case 10055: // GAME SETTINGS
			m_app.m_audio.playSound(4000);
			m_app.m_uiManager.m_formSystem.initForm(1245, new CAppFormGameSettings(), Boolean.TRUE);
			status = AWStatusType.AWSTATUS_HANDLED;
			break;
		case 10056: // ABOUT
			m_app.m_audio.playSound(4000);
			m_app.m_uiManager.m_formSystem
					.initForm(1100, new CAppAboutForm(), null);
			status = AWStatusType.AWSTATUS_HANDLED;
			break;
		case 10057: // MORE GAMES
			m_app.m_audio.playSound(4000);
			// The alert is created first so its text and menu can be set after initForm; user data
			// is TRUE here and FALSE for gadget 10058, which sets no text.
			CAppAlertForm pAlertForm = new CAppAlertForm();
			m_app.m_uiManager.m_formSystem.initForm(10002, pAlertForm,
					Boolean.TRUE);

			pAlertForm.setGadgetValue(20, 5047); // MORE GAME ALERT FORM
													// TEXT

			if (((CAppApplication) m_app).isDemoMode())
				pAlertForm.setMenuId(1051);
			status = AWStatusType.AWSTATUS_HANDLED;
			break;
		case 10058:
			m_app.m_audio.playSound(4000);
			CAppAlertForm pAlertForm2 = new CAppAlertForm();
			m_app.m_uiManager.m_formSystem.initForm(10002, pAlertForm2,
					Boolean.FALSE);
			status = AWStatusType.AWSTATUS_HANDLED;
			break;
		}
		return status;
	}

	/**
	 * Form update handler; acts on a selected gadget once the delay set in
	 * eventGadget() has run out.
	 */
	protected AWStatusType eventUpdate() {

		// Starting from eventGadget's delay of 1, the first update lowers it to 0. The second
		// update acts on the gadget, stops the please-wait indicator and resets both fields to -1.
		// At -1, updates do nothing.
		if (m_gadgetDelay >= 1)
			m_gadgetDelay--;
		else if (m_gadgetDelay == 0) {
			eventSelectGadget(m_gadgetSelected);
			((CAppApplication) m_app).stopPleaseWait();
			m_gadgetDelay = -1;
			m_gadgetSelected = -1;
		}
		// Always IGNORED, whether or not a selection was acted on.
		return AWStatusType.AWSTATUS_IGNORED;
	}

	/**
	 * Title form event handler: redraws on init/enter and shows the resume
	 * gadget only when a game is in progress.
	 */
	protected AWStatusType eventForm(AWFFormEventDataType a_pEvent) {
		if ((a_pEvent.evtType == AWFFormEventType.AWFFORM_INIT)
				|| (a_pEvent.evtType == AWFFormEventType.AWFFORM_ENTER)) {
			// Init and enter both force a full redraw after requesting a garbage collection.
			System.gc();
			m_gfx.setScreenDirty();
		}
		if (a_pEvent.evtType == AWFFormEventType.AWFFORM_ENTER) {
			// Resume is shown only while the user form reports a game in progress for the current
			// game, and this is checked again on every enter.
			if (m_pUserForm.isGameInProgress(m_pUserForm.getCurrentGame()))
				setGadgetVisible(10051, true);
			else
				setGadgetVisible(10051, false);
		}
		if (a_pEvent.evtType == AWFFormEventType.AWFFORM_CLOSE) {

		}
		return AWStatusType.AWSTATUS_HANDLED;
	}

	/*
	 * Form menu event dispatcher.
	 */
	protected AWStatusType eventMenu(AWFMenuEventDataType a_pEvent) {
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
		if (a_pEvent.evtType == AWFMenuEventType.AWFMENU_ITEMSELECT) {
			switch (a_pEvent.selectedItem) {

			// The right soft key feeds a carriage-return press to the gadget handler; the status
			// stays IGNORED either way.
			case 1072: // right soft key
				m_gadgets.keyPress('\r', true);
				break;
			}
		}
		return status;
	}

	/**
	 * Paints the background layers in this order, so later ones draw over earlier ones.
	 */
	protected AWStatusType eventDrawBack() {
		((CAppApplication) m_app).drawTitleBackground();
		((CAppApplication) m_app).drawSoftkeyBar();
		((CAppApplication) m_app).drawSideBar();
		((CAppApplication) m_app).drawLogo();
		((CAppApplication) m_app).drawDemoIndicator();
		return AWStatusType.AWSTATUS_HANDLED;
	}

	public void setGameDetails(int currentGame) {
		// Game 1019 is never stored; any other value replaces the user form's current game.
		if (currentGame != 1019)
		{
			m_pUserForm.setCurrentGame(currentGame);
		}
	}

}
