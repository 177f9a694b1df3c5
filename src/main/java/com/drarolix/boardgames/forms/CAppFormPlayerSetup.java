/*
 * Runs the player setup screen for one board game, using the per-game player settings kept by form
 * 1190 (CAppUserForm). initForm shows one row of gadgets per player and snapshots each player's
 * type. Spinner changes are written straight back into the shared settings, and every cancel path
 * copies the snapshot back. startGame either closes the form, asks about a restart through form
 * 1310 when a running game's settings changed, or, once setStartGame has been called, launches the
 * chosen game under form id 1010. Graphics for the game's blob set are loaded on init and restore
 * and unloaded on close.
 */
package com.drarolix.boardgames.forms;

import com.drarolix.awfj.CAWFTools;
import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.CAWFFormHandler;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFFormEventType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.awfj.gadget.data.AWFGadgetSpinnerEventDataType;
import com.drarolix.awfj.gadget.data.AWFKeyEventDataType;
import com.drarolix.awfj.gadget.data.AWFMenuEventDataType;
import com.drarolix.backgammon.CAppGameBackGammonForm;
import com.drarolix.boardgames.CAppApplication;
import com.drarolix.checkers.CAppGameCheckersForm;
import com.drarolix.chess.CAppGameChessForm;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.gamecore.AppDefinesGameCore;
import com.drarolix.gamecore.CAppGameCoreForm;
import com.drarolix.gamecore.CAppGameCoreRestart;
import com.drarolix.ludo.CAppFormLudo;
import com.drarolix.ninemenmorris.CAppFormNMM;
import com.drarolix.reversi.CAppGameReversiForm;
import com.drarolix.tictactoe.CAppGameTicTacToeForm;

public class CAppFormPlayerSetup extends CAWFForm
{
	/**
	 * Piece image ids per player slot, filled by game index in initForm; only the ludo case fills
	 * all four slots.
	 */
	int m_pieceBlobID[] = new int [4];
	/**
	 * Player count for the current game; it bounds every per-player loop and gadget row.
	 */
	int m_players;
	int m_game;
	/**
	 * Player types as they were when the form opened; cancel paths restore them and startGame
	 * compares against them to detect a change.
	 */
	int m_oldSettings[] = new int[4];
	/**
	 * Selects which branch startGame takes; initForm clears it and only setStartGame sets it.
	 */
	boolean m_startGame;


	//==============
	// constructor
	//==============
	public CAppFormPlayerSetup()
	{
		super();
		m_fullScreenOpaque = true;
	}

	//==================
	// protected methods
	//==================
	protected AWStatusType eventDrawBack()
	{
		return AWStatusType.AWSTATUS_OK;
	}

	/**
	 * Each player row uses consecutive gadget ids: image 1264+i, name button 1268+i, spinner
	 * 1272+i, spinner graphic 1276+i, so player i=1 uses 1265, 1269, 1273 and 1277.
	 */
	public AWStatusType initForm(int a_formId, Object a_userData)
	{
		CAppUserForm	pUserForm = (CAppUserForm)getApplication().m_uiManager.m_formSystem.getForm(1190);
		int				imgSetupPiece1 = 1264;
		int				spnPiece = 1272;
		int				imgPiece = 1276;
		int				cntGadgetPlayer =  1268;

		m_game = pUserForm.getCurrentGame();
		m_startGame = false;
		m_players = pUserForm.m_playerSettings[m_game].totalPlayers;

		// A game value outside 0 to 6 matches no case and leaves m_pieceBlobID unchanged.
		switch (m_game) {
		case 0:	// backgammon
			m_pieceBlobID[0] = 3601;
			m_pieceBlobID[1] = 3600;
			break;
		case 1:	// checkers
			m_pieceBlobID[0] = 811;
			m_pieceBlobID[1] = 810;
			break;
		case 2:	// chess
			m_pieceBlobID[0] = 1213;
			m_pieceBlobID[1] = 1214;
			break;
		case 3:	// ludo
			m_pieceBlobID[0] = 1600;
			m_pieceBlobID[1] = 1601;
			m_pieceBlobID[2] = 1602;
			m_pieceBlobID[3] = 1603;
			break;
		case 4:	// nine men's morris
			m_pieceBlobID[0] = 2003;
			m_pieceBlobID[1] = 2004;
			break;
		case 5:	// reversi
			m_pieceBlobID[0] = 3200;
			m_pieceBlobID[1] = 3201;
			break;
		case 6:	// tic tac toe
			m_pieceBlobID[0] = 2806;
			m_pieceBlobID[1] = 2807;
			break;
		}

		CAWFTools.trace(7, "init form");
		super.initForm(a_formId, a_userData);
		CAWFTools.trace(7, "super init done");

		// Any count below four removes the third and fourth rows: images 1266/1267, name buttons
		// 1270/1271, spinners 1274/1275 and graphics 1278/1279.
		if (m_players < 4)
		{
			// hide the gadgets of players 3 and 4
			removeGadget(1266);
			removeGadget(1270);
			removeGadget(1274);
			removeGadget(1278);
			removeGadget(1267);
			removeGadget(1271);
			removeGadget(1275);
			removeGadget(1279);
		}

		for (int i=0; i<m_players; i++)
		{
			// set the images for the piece gadgets.
			setGadgetValue(imgSetupPiece1+i, m_pieceBlobID[i]);
			// clear the name of the spinner
			setGadgetText(spnPiece+i, "  ");
			// The spinner value is the PlayerType itself, so spinner positions line up with the
			// PlayerType constants.
			setGadgetValue(spnPiece+i, pUserForm.m_playerSettings[m_game].PlayerType[i]);
			// now use the spinner graphic gadget.
			setSpinnerGraphic(imgPiece+i, pUserForm.m_playerSettings[m_game].PlayerType[i]);
			setGadgetText(cntGadgetPlayer+i, pUserForm.m_playerSettings[m_game].playerName[i]);
			m_oldSettings[i] = pUserForm.m_playerSettings[m_game].PlayerType[i];
		}

		// A form under id 1010 means a game form is open; the menu switches to 1041 and gadget 2,
		// the cancel button in eventGadget, is hidden.
		if (getFormHandler().getForm(1010) != null)
		{
			// opened from inside a running game
			setMenuId(1041);
			setGadgetVisible(2, false);
		}
        CAWFTools.trace(7, "init done");
		return AWStatusType.AWSTATUS_OK;
	}


	protected AWStatusType eventForm(AWFFormEventDataType a_event)
	{

		CAppUserForm form = (CAppUserForm)getApplication().m_uiManager.m_formSystem.getForm(1190);

		// The checks are independent ifs, and every form event is reported as handled whatever its
		// type.
		if(a_event.evtType == AWFFormEventType.AWFFORM_INIT)
		{
			loadGraphics();
			m_app.m_graphics.setScreenDirty();
		}
		if(a_event.evtType == AWFFormEventType.AWFFORM_CLOSE)
		{
			unloadGraphics();
		}
		if(a_event.evtType == AWFFormEventType.AWFFORM_POSTRESTORE)
		{
			loadGraphics();
		}
		return AWStatusType.AWSTATUS_HANDLED;
	}

	public AWStatusType eventMenu(AWFMenuEventDataType a_pEvent)
	{
		AWStatusType returnStatus = AWStatusType.AWSTATUS_IGNORED;
		CAppUserForm	pUserForm = (CAppUserForm)getFormHandler().getForm(1190);
		CAppGameCoreForm pGameForm = (CAppGameCoreForm)getFormHandler().getForm(1010);

		// Items 1072 and 1074 apply the selected name button and start; 1073 restores the
		// snapshot, closes and plays sound 4000.
		switch(a_pEvent.selectedItem)
		{
			case 1072:
			case 1074:
				playerSelected();
				startGame();
				returnStatus =  AWStatusType.AWSTATUS_HANDLED;
				break;
			case 1073:
				// put back old setting
				for (int i=0; i<m_players; i++)
					pUserForm.m_playerSettings[m_game].PlayerType[i] = m_oldSettings[i];
				closeForm();
				m_app.m_audio.playSound(4000);
				returnStatus =  AWStatusType.AWSTATUS_HANDLED;
				break;
		}
		return returnStatus;
	}

	protected AWStatusType eventKey(AWFKeyEventDataType a_pEvent)
	{
		AWStatusType	status;
		// Escape (27) restores the snapshot and closes. Enter (13) selects and starts but still
		// returns IGNORED, like every other key.
		if (a_pEvent.keyPressed == 27)
		{
			// put back old setting
			CAppUserForm	pUserForm = (CAppUserForm)getFormHandler().getForm(1190);
			for (int i=0; i<m_players; i++)
				pUserForm.m_playerSettings[m_game].PlayerType[i] = m_oldSettings[i];
			closeForm();
			status = AWStatusType.AWSTATUS_HANDLED;
		}
		else
		{
			if (a_pEvent.keyPressed == 13)
			{
				playerSelected();
				startGame();
			}
			status = AWStatusType.AWSTATUS_IGNORED;
		}
		return status;
	}

	// handle events
	public AWStatusType eventGadget(AWFGadgetEventDataType a_event)
	{
		AWStatusType returnStatus = AWStatusType.AWSTATUS_IGNORED;
		CAppApplication pApp = (CAppApplication) getApplication();
		CAWFFormHandler pFormSystem = getFormHandler();
		CAppUserForm	pUserForm = (CAppUserForm)pFormSystem.getForm(1190);
		CAppGameCoreForm pGameForm = (CAppGameCoreForm)pFormSystem.getForm(1010);

		// Type 1 is a button and type 13 a spinner; other gadget types are ignored.
		if (a_event.type == 1)	// button
		{
			switch( a_event.id )
			{
				case 1:
					startGame();
					returnStatus = AWStatusType.AWSTATUS_HANDLED;
					break;
				case 2:
					// put back old setting
					for (int i=0; i<m_players; i++)
						pUserForm.m_playerSettings[m_game].PlayerType[i] = m_oldSettings[i];
					closeForm();
					returnStatus = AWStatusType.AWSTATUS_HANDLED;
					break;

				// Name buttons 1268 to 1271 make that player the human and start, but returnStatus
				// stays IGNORED.
				case 1268:
				case 1269:
				case 1270:
				case 1271:
					playerSelected();
					startGame();
					break;
			}
		}
		else if (a_event.type == 13)	// spinner
		{
			AWFGadgetSpinnerEventDataType pSpinEvd = (AWFGadgetSpinnerEventDataType) a_event;
			// Subtracting the first spinner id gives the player slot, e.g. spinner 1274 is slot 2.
			updatePlayerType(a_event.id-1272, pSpinEvd.newValue);
		}
		return returnStatus;
	}


	/**
	 * Makes the selected name button's player the only human and every other slot computer.
	 * Because the switch runs inside the loop, the human slot is set again after each reset. For
	 * selected 1269 with two players, slot 0 ends computer and slot 1 human. If no name button is
	 * selected, all slots become computer.
	 */
	private void playerSelected()
	{
		CAppUserForm	pUserForm = (CAppUserForm)getFormHandler().getForm(1190);
		int selected = getSelectedGadgetId();

		for (int i = 0; i < m_players; i++) {
			pUserForm.m_playerSettings[m_game].PlayerType[i] = AppDefinesGameCore.PLAYER_COMPUTER;
			switch (selected)
			{
				case 1268:
					pUserForm.m_playerSettings[m_game].PlayerType[0] = AppDefinesGameCore.PLAYER_HUMAN;
					break;
				case 1269:
					pUserForm.m_playerSettings[m_game].PlayerType[1] = AppDefinesGameCore.PLAYER_HUMAN;
					break;
				case 1270:
					pUserForm.m_playerSettings[m_game].PlayerType[2] = AppDefinesGameCore.PLAYER_HUMAN;
					break;
				case 1271:
					pUserForm.m_playerSettings[m_game].PlayerType[3] = AppDefinesGameCore.PLAYER_HUMAN;
					break;
				}
		}
	}

	private void startGame()
	{
		CAppApplication pApp = (CAppApplication)getApplication();
		CAWFFormHandler pFormSystem = getFormHandler();
		CAppUserForm pUserForm = (CAppUserForm)pFormSystem.getForm(1190);
		CAppGameCoreForm pGameForm = (CAppGameCoreForm)pFormSystem.getForm(1010);

		if (!m_startGame)
		{
			boolean bSettingChanged = false;
			// Only the first m_players slots are compared.
			for (int i = 0; i < m_players; ++i)
			{
				if (pUserForm.m_playerSettings[m_game].PlayerType[i] != m_oldSettings[i])
				{
					bSettingChanged = true;
					break;
				}
			}

			// A restart prompt is needed only if a type changed and this game is in progress; the
			// form's own id is passed as the prompt's user data.
			if (bSettingChanged && pUserForm.isGameInProgress(pUserForm.getCurrentGame()))
				pFormSystem.initForm(1310, new CAppGameCoreRestart(), new Integer(getFormId()));
			else
			{
				closeForm();
			}
		}
		else
		{
			closeForm();
			// When m_showPlayerTip is false, only alert form 1320 opens and no game is launched.
			if (!pUserForm.m_showPlayerTip)
			{
				pUserForm.m_showPlayerTip = false;
				pFormSystem.initForm(1320, new CAppAlertForm(), null);
			}
			else
			{
				// don't need sub options form anymore
				pFormSystem.closeToForm(1190);

				// start the game
				switch (pUserForm.getCurrentGame()) {
					case 0:
					{
						pFormSystem.initForm(1010, new CAppGameBackGammonForm(), getUserData());
						break;
					}
					case 3:
					{
						pFormSystem.initForm(1010, new CAppFormLudo(), getUserData());
						break;
					}
					case 1:
					{
						pFormSystem.initForm(1010, new CAppGameCheckersForm(), getUserData());
						break;
					}
					case 6:
					{
						pFormSystem.initForm(1010, new CAppGameTicTacToeForm(), getUserData());
						break;
					}
					case 5:
					{
						pFormSystem.initForm(1010, new CAppGameReversiForm(), getUserData());
						break;
					}
					case 2:
					{
						pFormSystem.initForm(1010, new CAppGameChessForm(), getUserData());
						break;
					}
					case 4:
					{
						pFormSystem.initForm(1010, new CAppFormNMM(), getUserData());
						break;
					}
				}

				// total the games played
				pUserForm.m_stats[pUserForm.getCurrentGame()].gamesPlayed ++;

				// play the game's start sound
				switch (pUserForm.getCurrentGame()) {
				case 0:
					pApp.m_audio.playSound(4020);
					break;
				case 5:
					pApp.m_audio.playSound(4002);
					break;
				case 2:
					pApp.m_audio.playSound(4012);
					break;
				case 1:
					pApp.m_audio.playSound(4012);
					break;
				case 3:
					pApp.m_audio.playSound(4020);
					break;
				case 4:
					pApp.m_audio.playSound(4012);
					break;
				case 6:
					pApp.m_audio.playSound(4007);
					break;
				}

				{
					// first time tutorial
					CAppGameCoreForm form = (CAppGameCoreForm)pFormSystem.getForm(1010);
					if (pUserForm != null && pFormSystem != null && form != null)
					{
						if (!pUserForm.checkFlag(form.getGameMode(), 1))
						{
							CAppFormTutorial pForm = new CAppFormTutorial();
							pFormSystem.initForm(1180, pForm, null);
							pForm.setup(form.getGameMode(), 0);
							pUserForm.setFlag(form.getGameMode(), 1);
						}
					}
				}
			}
		}
	}

	/**
	 * Game 4 has no blob set here, so it returns IGNORED; unloadGraphics uses the same game-to-set
	 * mapping.
	 */
	AWStatusType loadGraphics()
	{
		AWStatusType returnStatus = AWStatusType.AWSTATUS_IGNORED;
		CAWFTools.trace(7, "loadGraphics");
		switch (m_game) {
		case 5:
			returnStatus = m_gfx.loadBlobSet(90);
			break;
		case 1:
			returnStatus = m_gfx.loadBlobSet(31);
			break;
		case 0:
			returnStatus = m_gfx.loadBlobSet(100);
			break;
		case 2:
			returnStatus = m_gfx.loadBlobSet(40);
			break;
		case 3:
			returnStatus = m_gfx.loadBlobSet(50);
			break;
		case 6:
			returnStatus = m_gfx.loadBlobSet(80);
			break;
		}
		CAWFTools.trace(7, "loadGraphics status="+returnStatus);
		return returnStatus;
	}

	AWStatusType unloadGraphics()
	{
		AWStatusType returnStatus = AWStatusType.AWSTATUS_IGNORED;
		switch (m_game) {
		case 5:
			returnStatus = m_gfx.unloadBlobSet(90);
			break;
		case 1:
			returnStatus = m_gfx.unloadBlobSet(31);
			break;
		case 0:
			returnStatus = m_gfx.unloadBlobSet(100);
			break;
		case 2:
			returnStatus = m_gfx.unloadBlobSet(40);
			break;
		case 3:
			returnStatus = m_gfx.unloadBlobSet(50);
			break;
		case 6:
			returnStatus = m_gfx.unloadBlobSet(80);
			break;
		}
		return returnStatus;
	}

	/**
	 * Refuses to switch a player off while two or fewer are on; the type flips between human and
	 * computer instead.
	 */
	void updatePlayerType(int a_player, int a_playerType)
	{
		CAppUserForm				pUserForm = (CAppUserForm)getFormHandler().getForm(1190);
		// The count is taken before this change and includes computer and human players alike.
		int							humanCount = countPlayingPlayers();
		int							imgGadgetID = 1276 + a_player;
		int							spnGadgetID = 1272 + a_player;

		// Example: two players both on and slot 1 spun to off gives a count of 2; slot 1 was
		// human, so it becomes computer and the spinner is moved back to match.
		if (a_playerType == AppDefinesGameCore.PLAYER_NONE && humanCount <= 2)	// on->off
		{
			if(pUserForm.m_playerSettings[m_game].PlayerType[a_player] == AppDefinesGameCore.PLAYER_HUMAN)	// human->computer
				a_playerType = AppDefinesGameCore.PLAYER_COMPUTER;
			else
				a_playerType = AppDefinesGameCore.PLAYER_HUMAN;
			setGadgetValue(spnGadgetID, a_playerType);
		}

		// This writes directly into the shared settings; the snapshot in m_oldSettings is what
		// lets cancel undo it.
		pUserForm.m_playerSettings[m_game].PlayerType[a_player] = a_playerType;
		setSpinnerGraphic(imgGadgetID, pUserForm.m_playerSettings[m_game].PlayerType[a_player]);
	}


	/**
	 * Shows the type's token in the spinner graphic: 638 computer, 639 human, nothing when off.
	 */
	void setSpinnerGraphic(int a_spinner, int a_playerType)
	{
		setGadgetValue(a_spinner, a_playerType == AppDefinesGameCore.PLAYER_NONE ? 65535 : (a_playerType == AppDefinesGameCore.PLAYER_COMPUTER ? 638 : 639));
		// Marks the screen dirty so the new token is redrawn.
		m_gfx.setScreenDirty();
	}

	// refresh the text in the name button
	void refreshNameText(int a_player)
	{
		CAppUserForm	pUserForm = (CAppUserForm)getFormHandler().getForm(1190);
		// Uses the same name-button id scheme as initForm, 1268 plus the slot.
		int player = 1268 + a_player;
		setGadgetText(player, pUserForm.m_playerSettings[m_game].playerName[a_player]);
	}


	// return the number of players in this game that are not switched off
	int countPlayingPlayers()
	{
		// Counts every slot that is not PLAYER_NONE, computer or human.
		CAppUserForm	pUserForm = (CAppUserForm)getFormHandler().getForm(1190);
		int playerCount = 0;
		for (int i=0; i<m_players; i++)
		{
			if (pUserForm.m_playerSettings[m_game].PlayerType[i] != AppDefinesGameCore.PLAYER_NONE ) {
				playerCount ++;
			}
		}
		return playerCount;
	}

	public void setStartGame()
	{
		CAWFTools.trace(7, "setStartGame");
		// The next startGame call takes the launch branch instead of closing or asking about a
		// restart.
		m_startGame = true;
	}

}
