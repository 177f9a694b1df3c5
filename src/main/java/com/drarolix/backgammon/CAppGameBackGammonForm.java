/*
 * Runs the backgammon game screen on top of the generic game-core form. initForm takes the
 * settings from the user form, creates the AI and board, and builds two players, with the first
 * definition marked white. Form events load and unload blob sets, place the turn indicator, and
 * add play time to the stats on close. After each game, doneGameOver treats the current player as
 * the winner and shows either the match-won or the game-won popup, then plays a sound and awards
 * trophies. Undo save and restore are delegated to the board. The helpers assume the front of the
 * player list is white and the back is black.
 */
package com.drarolix.backgammon;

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

public class CAppGameBackGammonForm extends CAppGameCoreForm
{
	//app
	CAppApplication						m_pApp = (CAppApplication)getApplication();
	/**
	 * At construction this casts whatever m_pBoard holds; it is reassigned once initForm creates
	 * the board, and eventMenu checks it for null.
	 */
	private CAppGameBackGammonBoard		m_pBackgammonBoard = (CAppGameBackGammonBoard)m_pBoard;
	private CAppUserForm.GameSettingsType	m_settings;
	
	public CAppGameBackGammonForm()
	{
		setObjectName("frmbg");
	}

	public AWStatusType initForm(int a_formID, Object a_param)
	{
		super.initForm(a_formID, a_param);

		CAppUserForm pUserForm;
		pUserForm =(CAppUserForm)m_pApp.m_uiManager.m_formSystem.getForm(1190);

		// Keeps a reference to the user form's settings object; doneGameOver later reads
		// pointsToWin from it.
		m_settings = pUserForm.m_settings;

		//set-up the AI class
		m_pAI = new CAppGameBackGammonAI(this);
		// The AI is set up before the board, using the board length and info definitions.
		m_pAI.init( AppDefinesBackGammon.BACKGAMMON_BOARD_LENGTH, AppDefinesBackGammon.BACKGAMMON_BOARD_INFO, true);
		
		//set-up board
		m_pBoard = new CAppGameBackGammonBoard(this);
		m_pBackgammonBoard =(CAppGameBackGammonBoard) m_pBoard;
		//populate board
		m_pBackgammonBoard.init();

		//Create player list
		AppDefinesGameCore.PlayerDefinitionType[] pPlayerList;

		pPlayerList = new AppDefinesGameCore.PlayerDefinitionType[2];
		
		int						playerNumber;

		// Both players' types and names come from the first player-settings entry, indexed by
		// player number.
		for(playerNumber = 0; playerNumber < 2; playerNumber++)
		{
			AppDefinesGameCore temp = new AppDefinesGameCore();
			pPlayerList[playerNumber] = temp.new PlayerDefinitionType();
			pPlayerList[playerNumber].type = pUserForm.m_playerSettings[0].PlayerType[playerNumber];
			pPlayerList[playerNumber].name = pUserForm.m_playerSettings[0].playerName[playerNumber];
		}

		// initPlayers treats data equal to 1 as white, so player 0 is white and player 1 is black.
		pPlayerList[1].data = 2;

		
		pPlayerList[0].data = 1; //1 marks the white player

		initPlayers(2, pPlayerList);
		return (AWStatusType.AWSTATUS_OK);
	}

	/**
	 * Draws the base background first, then the dice box, coffee ring and cup in queue order, so
	 * the cup lands over its ring.
	 */
	protected AWStatusType eventDrawBack()
	{
		AWStatusType	status = AWStatusType.AWSTATUS_IGNORED;
		status = super.eventDrawBack();
		
		// dice box, coffee ring and cup
		m_gfx.queueBlob(	3817,
												SoftConstants.BG_DICEBOX_DX, 
												SoftConstants.BG_DICEBOX_DY,
												0,
												255);

		//coffee ring comes before cup
		m_gfx.queueBlob(	3825,
							SoftConstants.BG_COFFEERING1_DX, 
							SoftConstants.BG_COFFEERING1_DY,
							0,
							255);
						
		//cup image
		m_gfx.queueBlob(	3822,
							SoftConstants.BG_COFFEECUP1_DX, 
							SoftConstants.BG_COFFEECUP1_DY,
							0,
							255);
		return(status);
	}


	/**
	 * Any showing hint is cleared before the base form handles the menu event.
	 */
	public AWStatusType eventMenu(AWFMenuEventDataType a_pEvent)
	{
		AWStatusType		status = AWStatusType.AWSTATUS_IGNORED;
	
		CAWFFormHandler		pParent = (CAWFFormHandler)getParent(14);
		
		//reset any hint
		if(m_pBackgammonBoard != null)
			m_pBackgammonBoard.resetHint();
		
		status = super.eventMenu(a_pEvent);
		
		return (status);
	}
	
	public AWStatusType eventGadget(AWFGadgetEventDataType a_pEvent)
	{
		AWStatusType		status = AWStatusType.AWSTATUS_FAILED;

		status = super.eventGadget(a_pEvent);
		
		return (status);
	}
	
	protected AWStatusType eventForm(AWFFormEventDataType a_pEvent)
	{
		AWStatusType			status = AWStatusType.AWSTATUS_IGNORED;

		// The base form sees every event first; the branches below then override the returned
		// status.
		status = super.eventForm(a_pEvent);
		
		if(a_pEvent.evtType == AWFFormEventType.AWFFORM_INIT)
		{
			m_gfx.loadBlobSet(100);
			m_gfx.loadBlobSet(101);
			m_gfx.loadBlobSet(25);

			// Centres the turn indicator horizontally; for example, a 480 px screen and a 200 px
			// blob give 140.
			m_turnX = (m_gfx.getScreenWidth() - m_gfx.getBlobWidth(629)) / 2;
			m_turnY = SoftConstants.BACKGAMMON_TURN_BACK_DY;

			status = AWStatusType.AWSTATUS_HANDLED;
		}
		else if(a_pEvent.evtType == AWFFormEventType.AWFFORM_POSTRESTORE)
		{
			// After a restore, the same three blob sets are loaded again so the checkers and dice
			// can be drawn.
			m_gfx.loadBlobSet(100);
			m_gfx.loadBlobSet(101);
			m_gfx.loadBlobSet(25);
			
			status = AWStatusType.AWSTATUS_HANDLED;
		}
		
		if(a_pEvent.evtType == AWFFormEventType.AWFFORM_CLOSE)
		{

			m_gfx.unloadBlobSet(100);
			m_gfx.unloadBlobSet(101);
			m_gfx.unloadBlobSet(25);

			CAppUserForm	pUserForm;
			long	timePlayer;

			pUserForm =(CAppUserForm)m_app.m_uiManager.m_formSystem.getForm(1190);
			// Play time is added to the stats and cleared only when the user form is found;
			// otherwise m_timePlayed keeps its value.
			timePlayer = m_timePlayed;

			//for timePlayed it is long
			if(pUserForm != null)
			{
				pUserForm.m_stats[0].timePlayed += timePlayer;
				m_timePlayed = 0;
			}

			status = AWStatusType.AWSTATUS_HANDLED;
		}
		if (a_pEvent.evtType == AWFFormEventType.AWFFORM_POSTRESTORE ||
						a_pEvent.evtType == AWFFormEventType.AWFFORM_ENTER)
		{
			CAppUserForm pUserForm;

			pUserForm =(CAppUserForm)m_pApp.m_uiManager.m_formSystem.getForm(1190);
			if(pUserForm != null)
			{
				boolean hintsAvailable = pUserForm.m_settings.hintsAvailable;
			}
		}
		
		return (status);
	}

	/**
	 * Clears the list and appends the players in definition order, so the list front is the first
	 * definition and becomes the current player.
	 */
	AWStatusType initPlayers(int a_playerCount, AppDefinesGameCore.PlayerDefinitionType[] a_pPlayerList)
	{
		CAppGameCorePlayer pPlayer;
		int playerNumber;
		
		//preset
		m_playerList.clear();
		
		for(playerNumber = 0; playerNumber < a_playerCount; playerNumber++)
		{
			pPlayer = new CAppGameBackGammonPlayer(this);
			
			//is white?
			((CAppGameBackGammonPlayer)pPlayer).setColour(a_pPlayerList[playerNumber].data == 1);
			((CAppGameBackGammonPlayer)pPlayer).setName(a_pPlayerList[playerNumber].name);
			((CAppGameBackGammonPlayer)pPlayer).setPlayerType(a_pPlayerList[playerNumber].type);
			
			pPlayer.initObject(2004);
			pPlayer.initParent(this);
			
			m_playerList.push_back(pPlayer);
		}

		//set current player as head
		m_currentPlayer = (CAppGameBackGammonPlayer)m_playerList.front();
		
		return (AWStatusType.AWSTATUS_OK);
	}
	
	String getPlayerName(boolean a_isWhite)
	{
		if(a_isWhite)		
			return(((CAppGameBackGammonPlayer)m_playerList.front()).getName());
		else		
			return(((CAppGameBackGammonPlayer)m_playerList.back()).getName());
	}
	
	void setFirstPlayer(boolean a_P1IsWhite)
	{
		// In the next game of a match the last winner is still active
		m_currentPlayer.setActive(false);

		//set the first to play as P1
		m_currentPlayer = (CAppGameBackGammonPlayer)m_playerList.front();

		// The board is told about the player only when black starts; when white starts, the front
		// player is used with no board call.
		if(!a_P1IsWhite)
		{
			m_currentPlayer = (CAppGameBackGammonPlayer)m_playerList.back();
			m_pBackgammonBoard.setPlayer(false);
		}
		
		m_currentPlayer.setActive(true);
	}

	void resetGameState()
	{
		m_gameOver = false;
		m_gameOverTimer = 0;
	}
	
	void resetPlayerStates()
	{
		//reset both player states
		CAppGameCorePlayer		pPlayer = (CAppGameCorePlayer)m_playerList.front();

		((CAppGameBackGammonPlayer)pPlayer).resetState();
		
		pPlayer = (CAppGameCorePlayer)m_playerList.back();
		
		((CAppGameBackGammonPlayer)pPlayer).resetState();
	}
	
	/**
	 * The opponent is found by colour: a white current player maps to the list back, and a black
	 * one to the front.
	 */
	int getOtherPlayersPoints()
	{
		boolean			currentIsWhite;
		CAppGameCorePlayer		pPlayer;

		currentIsWhite = ((CAppGameBackGammonPlayer)m_currentPlayer).isWhite();
		
		if(currentIsWhite)
			pPlayer = (CAppGameCorePlayer)m_playerList.back();
		else
			pPlayer = (CAppGameCorePlayer)m_playerList.front();
		
		return(((CAppGameBackGammonPlayer)pPlayer).getNumberOfPoints());
		
	}
	
	CAppGameBackGammonPlayer getOtherPlayer()
	{
		boolean			currentIsWhite;
		CAppGameCorePlayer		pPlayer;

		currentIsWhite = ((CAppGameBackGammonPlayer)m_currentPlayer).isWhite();
		
		if(currentIsWhite)
			pPlayer = (CAppGameCorePlayer)m_playerList.back();
		else
			pPlayer = (CAppGameCorePlayer)m_playerList.front();
		
		return((CAppGameBackGammonPlayer)pPlayer);
		
	}

	/**
	 * The current player is taken as the winner; doneGameOver reads the win value and cube value
	 * from the board.
	 */
	protected void doneGameOver()
	{
		int numPoints;
		int doublingCube;

		CAppUserForm	pUserForm;
	
		CAWFFormHandler			pParent = getFormHandler();

		pUserForm =(CAppUserForm) pParent.getForm(1190);

		//Popup form
		numPoints = m_pBackgammonBoard.getValueOfWin();
		doublingCube = m_pBackgammonBoard.getDoublingCubeValue();

		// For example, with pointsToWin 5, a winner who now has 5 or more points gets the
		// match-won form; otherwise the game-won form also shows the loser's name and type.
		if (((CAppGameBackGammonPlayer)m_currentPlayer).getNumberOfPoints() >= m_settings.backgammon.pointsToWin)
		{
			CAppFormBackGammonMatchWon	mwonForm;
			
			mwonForm = new CAppFormBackGammonMatchWon();
			m_pApp.m_uiManager.m_formSystem.initForm(2008, mwonForm, null);
			mwonForm.setWinnerDetails(
					((CAppGameBackGammonPlayer)m_currentPlayer).getName(),((CAppGameBackGammonPlayer)m_currentPlayer).getPlayerType(), 
					numPoints,
					doublingCube, 
					((CAppGameBackGammonPlayer)m_currentPlayer).getNumberOfPoints(), 
					getOtherPlayersPoints());
			
		}
		else
		{	
			//haven't won whole match yet
			CAppFormBackGammonGameWon	wonForm;
			
			wonForm = new CAppFormBackGammonGameWon();
			m_pApp.m_uiManager.m_formSystem.initForm(2000, wonForm, null);
			wonForm.setWinnerDetails(
					((CAppGameBackGammonPlayer)m_currentPlayer).getName(),((CAppGameBackGammonPlayer)m_currentPlayer).getPlayerType(), 
					numPoints,
					doublingCube, 
					((CAppGameBackGammonPlayer)m_currentPlayer).getNumberOfPoints(), 
					getOtherPlayer().getName(),getOtherPlayer().getPlayerType(), getOtherPlayersPoints());
		}

		// A human winner gets trophy 12 on every win plus trophy 13 when the game was worth at
		// least two points; a computer win plays a different sound and awards trophy 5.
		if(((CAppGameBackGammonPlayer)m_currentPlayer).getPlayerType() == AppDefinesGameCore.PLAYER_HUMAN)
		{
			m_pApp.m_audio.playSound(4028, 0);

			//for winning a game
			if(numPoints >= 2)
				pUserForm.awardTrophy(13);
			pUserForm.awardTrophy(12);
		}
		else
		{
			m_pApp.m_audio.playSound(4030, 0);
			pUserForm.awardTrophy(5);
		}
		
		((CAppUserForm)getFormHandler().getForm(1190)).awardStandardTrophies();
	}

	CAppGameBackGammonBoard getBackgammonBoard()
	{
		return(m_pBackgammonBoard);	
	}


	public int getGameMode()
	{   
		return (0);
	}

	//Save&Restore Methods
	protected int getUndoBufferSize()
	{
		// The base form is given a five-entry undo buffer; the state in each entry is written and
		// read by the board through the header buffer.
		return(5);
	}

	protected AWStatusType undoSaveState(byte[] a_header)
	{
		AWStatusType	status = AWStatusType.AWSTATUS_IGNORED;
		CAppGameBackGammonBoard pBoard = getBackgammonBoard();
			
		status = pBoard.saveUndoBoard(a_header);

		return (status);
	}
	
	protected AWStatusType undoRestoreState(byte[] a_header)
	{
		AWStatusType	status = AWStatusType.AWSTATUS_IGNORED;
		CAppGameBackGammonBoard pBoard = getBackgammonBoard();

		status = pBoard.restoreUndoBoard(a_header);

		return (status);
	}

    protected AWStatusType xmlSerialise(CAWXMLNode a_theNode)
    {
        AWStatusType    status = AWStatusType.AWSTATUS_OK;
        // Adds no fields of its own; the base form's serialised data is the whole saved state
        // here.
        status = super.xmlSerialise(a_theNode);

        return status;
    }


}
