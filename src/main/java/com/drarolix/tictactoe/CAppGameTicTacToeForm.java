/*
 * Runs the tic-tac-toe game screen on top of the shared game-core form. initForm builds the board,
 * the AI and the two players from the user form's player settings, then chooses who starts. Form
 * events load the graphics on init, and on close they release them and add the play time to the
 * saved stats, while eventDrawBack queues extra background pieces. When a game ends, doneGameOver
 * opens a result form, records the winner and awards trophies. Undo snapshots are handed to the
 * board.
 */
package com.drarolix.tictactoe;

import com.drarolix.awfj.CAWFTools;
import com.drarolix.awfj.gadget.AWFGadgetPositionType;
import com.drarolix.awfj.gadget.CAWFFormHandler;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFFormEventType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.awfj.gadget.data.AWFMenuEventDataType;
import com.drarolix.boardgames.CAppApplication;
import com.drarolix.boardgames.SoftConstants;
import com.drarolix.boardgames.forms.CAppUserForm;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.xml.CAWXMLNode;
import com.drarolix.gamecore.AppDefinesGameCore;
import com.drarolix.gamecore.CAppGameCoreForm;
import com.drarolix.gamecore.CAppGameCorePlayer;

public class CAppGameTicTacToeForm extends CAppGameCoreForm
{

	/**
	 * Application cast to the board-games type once in the constructor, so later user-form lookups
	 * can reach m_uiManager.
	 */
	CAppApplication m_pApp;

	public CAppGameTicTacToeForm()
	{
		m_pApp = (CAppApplication) getApplication();
		setObjectName ("frmttt");
	}

	public AWStatusType eventMenu(AWFMenuEventDataType a_pEvent)
	{
		AWStatusType retVal = AWStatusType.AWSTATUS_IGNORED;
		CAWFFormHandler pForm = (CAWFFormHandler)getParent(14);

		// Any pending hint is cleared before the base class handles the menu; the null check
		// covers menu events that arrive before initForm has created the board.
		if(m_pBoard != null)
			getTicTacToeBoard().resetHint();

		retVal = super.eventMenu(a_pEvent);

		return retVal;
	}

	public AWStatusType eventGadget(AWFGadgetEventDataType a_pEvent)
	{
		return super.eventGadget(a_pEvent);
	}

	public AWStatusType eventForm(AWFFormEventDataType a_pEvent)
	{
		AWStatusType retVal = super.eventForm(a_pEvent);

		if (a_pEvent.evtType == AWFFormEventType.AWFFORM_INIT)
		{
			AWFGadgetPositionType gpt = new AWFGadgetPositionType();

			// Loaded on init and unloaded in the AWFFORM_CLOSE branch below, so both calls must
			// use the same set id.
			m_gfx.loadBlobSet(80);
			// Centres the turn graphic horizontally: with a minimum width of 320 and a blob 100
			// wide, m_turnX = (320 - 100) / 2 = 110.
			m_turnX = (SoftConstants.FORM_MINSCREEN_WIDTH - m_gfx.getBlobWidth(629))/2;
			m_turnY = SoftConstants.TICTACTOE_TURN_BACK_DY;

			retVal = AWStatusType.AWSTATUS_HANDLED;
		}
		else if (a_pEvent.evtType == AWFFormEventType.AWFFORM_POSTRESTORE)
		{
			retVal = AWStatusType.AWSTATUS_HANDLED;
		}

		if (a_pEvent.evtType == AWFFormEventType.AWFFORM_CLOSE)
		{
			m_gfx.unloadBlobSet(80);

			// Store the time played on this game
			long timePlayed = m_timePlayed;
			CAppUserForm pUserForm = (CAppUserForm)m_app.m_uiManager.m_formSystem.getForm(1190);
			// Play time goes into the stats slot with the same index that getGameMode returns; if
			// the user form is not found, m_timePlayed is kept rather than reset.
			if (pUserForm != null)
			{
				pUserForm.m_stats[6].timePlayed += timePlayed;
				m_timePlayed = 0;
			}

			retVal = AWStatusType.AWSTATUS_HANDLED;
		}

		if (a_pEvent.evtType == AWFFormEventType.AWFFORM_POSTRESTORE || a_pEvent.evtType == AWFFormEventType.AWFFORM_ENTER)
		{
			CAppUserForm pUserForm = (CAppUserForm)m_pApp.m_uiManager.m_formSystem.getForm(1190);

			boolean bHintsAuto = true;

			if (pUserForm != null)
			{
				bHintsAuto = pUserForm.m_settings.hintsAvailable;
			}

			retVal = AWStatusType.AWSTATUS_HANDLED;
		}
		return retVal;
	}

	public AWStatusType initForm(int a_formId, Object a_userData)
	{
		// Everything below runs only when the base initialisation succeeded; otherwise its error
		// status is returned unchanged.
		AWStatusType retVal = super.initForm(a_formId, a_userData);

		if (!retVal.isError())
		{
			CAppUserForm pUserForm = (CAppUserForm) m_pApp.m_uiManager.m_formSystem.getForm(1190);

			// Board and AI are created before the players because initPlayers ends by activating a
			// player, and player activation works on the board.
			m_pBoard = new CAppGameTicTacToeBoard(this);
			m_pAI = new CAppGameTicTacToeAI(this);
			getTicTacToeBoard().init();
			m_pAI.init(AppDefinesTicTacToe.TICTACTOE_BOARD_ROWS,AppDefinesTicTacToe.TICTACTOE_BOARD_COLS,false);

			int playerNo;

			AppDefinesGameCore.PlayerDefinitionType[] playerList = new AppDefinesGameCore.PlayerDefinitionType[AppDefinesTicTacToe.TICTACTOE_PLAYER_COUNT];

			for (playerNo = 0; playerNo < AppDefinesTicTacToe.TICTACTOE_PLAYER_COUNT; ++playerNo)
			{
				AppDefinesGameCore temp = new AppDefinesGameCore();
				playerList[playerNo] = temp.new PlayerDefinitionType();
				// Without a user form the definitions keep their freshly constructed values.
				if (pUserForm != null)
				{
					playerList[playerNo].type = pUserForm.m_playerSettings[6].PlayerType[playerNo];
					playerList[playerNo].name = pUserForm.m_playerSettings[6].playerName[playerNo];
				}
			}

			initPlayers(AppDefinesTicTacToe.TICTACTOE_PLAYER_COUNT, playerList);

			int startPlayer = AppDefinesTicTacToe.TICTACTOE_STARTPLAYER_RANDOM;
			if (pUserForm != null)
			{
				// Start player from the settings; 2 lets the previous loser start
				startPlayer = pUserForm.m_settings.tictactoe.startPlayer;

				boolean bHintsAuto = true;
				bHintsAuto = pUserForm.m_settings.hintsAvailable;

				// Example: if the stored lastWinner is 0, player 1 starts; any other value makes
				// player 0 start.
				if (startPlayer == AppDefinesTicTacToe.TICTACTOE_STARTPLAYER_LASTLOSE)
				{
					if (pUserForm.m_stats[6].lastWinner == 0)
						startPlayer = 1;
					else
						startPlayer = 0;
				}
			}

			// Reached both when the settings ask for a random start and when no user form was
			// found.
			if (startPlayer == AppDefinesTicTacToe.TICTACTOE_STARTPLAYER_RANDOM)
			{
				startPlayer = CAWFTools.random(2);
			}

			// Replaces the activation that initPlayers gave to the first list entry.
			setFirstPlayer(startPlayer);

			m_gfx.setScreenDirty();
			retVal = AWStatusType.AWSTATUS_OK;
		}

		return retVal;
	}

	protected AWStatusType eventDrawBack()
	{
		AWStatusType retVal = super.eventDrawBack();
		m_gfx.queueBlob(3828, SoftConstants.BG_PIECEBOX2_DX, SoftConstants.BG_PIECEBOX2_DY, 0, 255);

		m_gfx.queueBlob(3818, SoftConstants.BG_DICE5_DX, SoftConstants.BG_DICE5_DY, 0, 255);
		m_gfx.queueBlob(3819, SoftConstants.BG_DICE6_DX, SoftConstants.BG_DICE6_DY, 0, 255);
		m_gfx.queueBlob(3820, SoftConstants.BG_DICE7_DX, SoftConstants.BG_DICE7_DY, 0, 255);

		return retVal;
	}

	private CAppGameTicTacToeBoard getTicTacToeBoard()
	{
		return (CAppGameTicTacToeBoard)m_pBoard;
	}





	public int getGameMode()
	{
		return 6;
	}

	// Creates the player objects
	public AWStatusType initPlayers(int a_playerCount, AppDefinesGameCore.PlayerDefinitionType[] playerList)
	{
		CAppGameTicTacToePlayer pPlayer;
		for (int playerNo = 0; playerNo < a_playerCount; ++playerNo)
		{
			// Only the computer type gets the computer subclass; every other type falls back to
			// the base tic-tac-toe player.
			switch (playerList[playerNo].type)
			{
			case AppDefinesGameCore.PLAYER_COMPUTER:
				pPlayer = new CAppGameTicTacToePlayerComputer(this);
				break;
			default:
				pPlayer = new CAppGameTicTacToePlayer(this);
				break;
			}

			pPlayer.setPlayer(playerNo);
			pPlayer.setName(playerList[playerNo].name);
			// Initialise the player parent pointer
			pPlayer.initParent(this);
			pPlayer.initObject(2004);
			// Initialise the player interface
			pPlayer.initPointers();

			m_playerList.push_back(pPlayer);
		}

		// The first created player becomes current and active; initForm may move that to another
		// player through setFirstPlayer.
		m_currentPlayer = (CAppGameTicTacToePlayer) m_playerList.front();
		m_currentPlayer.setActive(true);

		return AWStatusType.AWSTATUS_OK;
	}

	protected void doneGameOver()
	{
		CAWFFormHandler pFormSystem = (CAWFFormHandler) getParent(14);
		CAppFormTicTacToeGameOver pForm = new CAppFormTicTacToeGameOver();
		CAppUserForm pUserForm = (CAppUserForm) pFormSystem.getForm(1190);

		int winner;
		String playerString;
		String playerTypeString;
		// A winner of -1 is treated as a draw and only the draw text is set; otherwise the banner
		// and statistics are filled from the winning index.
		winner = getTicTacToeBoard().getWinner();

		// The result form is initialised before any gadget value or token is written into it.
		pFormSystem.initForm (8000, pForm, null);
		if (winner == -1)
		{
			pForm.setGadgetValue(20, 2700);
			if (getPlayerType(0) != AppDefinesGameCore.PLAYER_HUMAN && getPlayerType(1) == AppDefinesGameCore.PLAYER_HUMAN)
			{
			}
		}
		else
		{
			// Put the winner's name and player type into the banner
			playerString = getPlayerName(winner);
			int playerType = getPlayerType(winner);
			// The type label is found by offsetting the player type into the string resources, so
			// each type value needs its own consecutive string.
			playerTypeString = m_pApp.m_resourceManager.getString(playerType + 2275);

			pForm.replaceTokenInGadgetString(20, "#a", playerString);
			pForm.replaceTokenInGadgetString(20, "#b", playerTypeString);

			// lastWinner is what initForm reads when the start setting asks for the previous loser
			// to begin.
			pUserForm.m_stats[6].lastWinner = winner;

			if (playerType == AppDefinesGameCore.PLAYER_HUMAN)
			{
				pUserForm.m_stats[6].gamesHumanWon++;
				// Example: the fifth human win makes the counter 5 and awards trophy 4; each later
				// win calls awardTrophy again with the same id.
				if (pUserForm.m_stats[6].gamesHumanWon >= 5)
					pUserForm.awardTrophy(4);
			}
			else if (playerType == AppDefinesGameCore.PLAYER_COMPUTER)
				pUserForm.awardTrophy(5);

		}

		// Award standard trophies
		((CAppUserForm)(getFormHandler().getForm(1190))).awardStandardTrophies();
	}

	public String getPlayerName(int a_player)
	{
		CAppGameTicTacToePlayer pPlayer;
		m_currentPlayer = (CAppGameCorePlayer) m_playerList.elementAt(a_player);
		pPlayer = (CAppGameTicTacToePlayer) m_currentPlayer;
		return pPlayer.getName();
	}

	// Identifies the first player
	void setFirstPlayer(int a_player)
	{
		// Every player is deactivated in turn and only the one at index a_player is reactivated.
		// Each setActive call clears that player's move flag, and the intro banner flag is taken
		// from the chosen player.
		CAppGameCorePlayer playerIterator;
		m_currentPlayer = (CAppGameCorePlayer) m_playerList.elementAt(a_player);

		int s = m_playerList.size();
		for(int i = 0; i < s; i++)
		{
			playerIterator = (CAppGameCorePlayer) m_playerList.elementAt(i);

			playerIterator.setActive(false);
			if (playerIterator == m_currentPlayer)
			{
				m_currentPlayer = playerIterator;
				m_currentPlayer.setActive(true);
				m_displayPlayerIntro = m_currentPlayer.initIntroBanner();
			}
		}
	}

	int getPlayerType (int a_player)
	{
		CAppGameTicTacToePlayer pPlayer;
		m_currentPlayer = (CAppGameCorePlayer) m_playerList.elementAt(a_player);
		pPlayer = (CAppGameTicTacToePlayer) m_currentPlayer;
		return pPlayer.getPlayerType();
	}







	protected int getUndoBufferSize()
	{
		return 7;
	}


	protected AWStatusType undoSaveState(byte[] newHeader)
	{
		AWStatusType retVal = AWStatusType.AWSTATUS_IGNORED;

		// Undo snapshots are written and read only by the board, through the header buffer the
		// base class passes in.
		retVal = getTicTacToeBoard().saveUndoBoard(newHeader);

		return retVal;
	}

	protected AWStatusType undoRestoreState(byte[] oldHeader)
	{
		AWStatusType retVal = AWStatusType.AWSTATUS_IGNORED;

		retVal = getTicTacToeBoard().restoreUndoBoard(oldHeader);

		return retVal;
	}

	protected AWStatusType xmlSerialise(CAWXMLNode a_theNode)
	{
		AWStatusType retVal = AWStatusType.AWSTATUS_IGNORED;

		retVal = super.xmlSerialise (a_theNode);

		return retVal;
	}
}
