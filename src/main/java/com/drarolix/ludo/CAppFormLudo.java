package com.drarolix.ludo;

import com.drarolix.awfj.CAWFApplication;
import com.drarolix.awfj.gadget.AWFGadgetPositionType;
import com.drarolix.awfj.gadget.CAWFFormHandler;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFFormEventType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.awfj.gadget.data.AWFMenuEventDataType;
import com.drarolix.boardgames.SoftConstants;
import com.drarolix.boardgames.forms.CAppUserForm;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.xml.CAWXMLNode;
import com.drarolix.gamecore.AppDefinesGameCore;
import com.drarolix.gamecore.CAppGameCoreForm;
import com.drarolix.gamecore.CAppGameCorePlayer;

/********************************************************************************************
 * CAppFormLudo
 * Game form for the Ludo game.
 ********************************************************************************************/
public class CAppFormLudo extends CAppGameCoreForm
{
	/**
	 * Set to 6 by initForm. A restore with no stored value yields 0 instead.
	 */
	private int m_bonusNumber;
	private int m_state;							// Current state of game execution - controlled by game routine
	private byte m_highestRollPlayer;				// colour of the player with the highest start roll
	int player=0;

	private int m_highestRoll;						// the highest roll value, used in start dice roll
	/**
	 * One colour per finishing position, LUDO_NOCOLOUR until filled. Slot 0 decides the win
	 * statistics, sound and trophy.
	 */
	private int m_winnerColour[] = new int[4];
	private boolean m_5WayActive;

	/************************************************************************************************
	@doc	EXTERNAL AWLUDO SERVER
	@mfunc 	CAppFormLudo | CAppFormLudo | CAppFormLudo
			Constructor. Sets default values.
	@rdesc  None.
	@parm   None.
	*************************************************************************************************/
	public CAppFormLudo ()
	{
		// The same starting state is set again by initForm and used as the restore default.
		m_state = AppDefinesLudo.LUDO_STATE_STARTROLL_WINNER;
		m_highestRollPlayer = AppDefinesLudo.LUDO_NOCOLOUR;		// Set to blank
		setObjectName ("frmludo");

		m_highestRoll = 0;
		m_highestRollPlayer = AppDefinesLudo.LUDO_NOCOLOUR;		// next player to roll the dice

		for (player = 0; player < AppDefinesLudo.LUDO_MAX_PLAYERS; player++)
			m_winnerColour[player] = AppDefinesLudo.LUDO_NOCOLOUR;

		m_5WayActive = true;
	}

	/************************************************************************************************
	@doc	INTERNAL AWLUDO SERVER
	@mfunc 	int | CAppFormLudo | eventDrawBack
			Handles and processes the back level drawing events for the ludo game
	@rdesc  Status of operation.
	@parm   None.
	*************************************************************************************************/
	protected AWStatusType eventDrawBack ()
	{
		// The base background is queued first, so the piece box and dice holder are drawn over it.
		AWStatusType status = super.eventDrawBack ();

		// Piece box background
		m_gfx.queueBlob (3828, SoftConstants.BG_PIECEBOX1_DX,
				SoftConstants.BG_PIECEBOX1_DY, 0, AppDefinesLudo.LUDO_ALPHA_FULL);

		// Dice holder background
		m_gfx.queueBlob (3819, SoftConstants.BG_DICE3_DX,
				SoftConstants.BG_DICE3_DY, 0, AppDefinesLudo.LUDO_ALPHA_FULL);

		return status;
	}

	/************************************************************************************************
	@doc	EXTERNAL AWLUDO SERVER
	@mfunc 	void | CAppFormLudo | cheat
			Hook for debug cheats, called when the form is initialised. Does nothing.
	@rdesc  None.
	@parm   None.
	*************************************************************************************************/
	public void cheat ()
	{
	}

	/************************************************************************************************
	@doc	INTERNAL AWLUDO SERVER
	@mfunc 	AWStatusType | CAppFormLudo | loadGraphics
			This routine loads the various blob-sets required when the form starts or is
			restored.
	@rdesc  Appropriate status
	@parm   None
	*************************************************************************************************/

	AWStatusType loadGraphics()
	{

		// Always returns IGNORED. Keep these four sets identical to the list in unloadGraphics.
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
		m_gfx.loadBlobSet (25);
		m_gfx.loadBlobSet (52);
		m_gfx.loadBlobSet (50);
		m_gfx.loadBlobSet (51);
		return status;

	}

	/************************************************************************************************
	@doc	INTERNAL AWLUDO SERVER
	@mfunc 	AWStatusType | CAppFormLudo | unloadGraphics
			This routine unloads the blob-sets loaded by loadGraphics when the form closes.
	@rdesc  Appropriate status
	@parm   None
	*************************************************************************************************/

	AWStatusType unloadGraphics()
	{
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
		m_gfx.unloadBlobSet (25);
		m_gfx.unloadBlobSet (52);
		m_gfx.unloadBlobSet (50);
		m_gfx.unloadBlobSet (51);
		return status;
	}

	/************************************************************************************************
	@doc	INTERNAL AWLUDO SERVER
	@mfunc 	AWStatusType | CAppFormLudo | initForm
			This initialise the form.
	@rdesc  Appropriate status.
	@parm   None
	*************************************************************************************************/

	public AWStatusType initForm(final int a_formId,Object a_userData)
	{
		AWStatusType iRet = super.initForm(a_formId,a_userData);

		if (!iRet.isError()) {

			// Settings and statistics are read from slot 3, the same value getGameMode returns.
			CAppUserForm pUserForm = (CAppUserForm) ((CAWFFormHandler) getParent (14)).getForm (1190);

			// Set up the players array in preparation for game start
	 		AppDefinesGameCore.PlayerDefinitionType [] pPlayerList = new AppDefinesGameCore.PlayerDefinitionType[AppDefinesLudo.LUDO_MAX_PLAYERS];
	 		// PlayerDefinitionType is an inner class, so each instance needs an enclosing
	 		// AppDefinesGameCore to be created with.
	 		for (int player = 0; player < AppDefinesLudo.LUDO_MAX_PLAYERS; player++) {
	 			AppDefinesGameCore temp = new AppDefinesGameCore();
	 			pPlayerList[player] = temp.new PlayerDefinitionType ();
	 			pPlayerList[player].type = pUserForm.m_playerSettings[3].PlayerType[player];
	 			pPlayerList[player].name = pUserForm.m_playerSettings[3].playerName[player];
	 		}

	 		// This order makes each player's colour code equal to its list index, which
	 		// getPlayerType(colour) and the PlayerType[colour] checks below rely on.
	 		pPlayerList[0].data = AppDefinesLudo.LUDO_BLUE;
	 		pPlayerList[1].data = AppDefinesLudo.LUDO_RED;
	 		pPlayerList[2].data = AppDefinesLudo.LUDO_GREEN;
	 		pPlayerList[3].data = AppDefinesLudo.LUDO_YELLOW;
	 		initPlayers (AppDefinesLudo.LUDO_MAX_PLAYERS, pPlayerList);

	 		m_bonusNumber = 6;

	 		CAppGameLudoBoard p_ludoBoard = (CAppGameLudoBoard) m_pBoard;
	 		// Puts piece 0 of each present player on its start square. A player type of 0 gets no
	 		// piece.
	 		if (pUserForm.m_settings.ludo.FirstPieceStart) {

				if (pUserForm.m_playerSettings[3].PlayerType[0] != AppDefinesGameCore.PLAYER_NONE)	  	// BLUE
	 				p_ludoBoard.movePiece ((byte) 0, (byte)0, AppDefinesLudo.LUDO_COL6_BLUESTART, true);
				if (pUserForm.m_playerSettings[3].PlayerType[1] != AppDefinesGameCore.PLAYER_NONE)		// RED
					p_ludoBoard.movePiece ((byte) 1, (byte)0, AppDefinesLudo.LUDO_COL6_REDSTART, true);
				if (pUserForm.m_playerSettings[3].PlayerType[2] != AppDefinesGameCore.PLAYER_NONE)		// GREEN
	 				p_ludoBoard.movePiece ((byte) 2, (byte)0, AppDefinesLudo.LUDO_COL6_GREENSTART, true);
				if (pUserForm.m_playerSettings[3].PlayerType[3] != AppDefinesGameCore.PLAYER_NONE)		// YELLOW
	 				p_ludoBoard.movePiece ((byte) 3, (byte)0, AppDefinesLudo.LUDO_COL6_YELLOWSTART, true);
	 		}

	 		// Reset after any pieces have been placed, so a game always begins by choosing the
	 		// first player.
	 		m_state = AppDefinesLudo.LUDO_STATE_STARTROLL_WINNER;
	 		cheat ();

	 	}

		return (iRet);

	}
	/************************************************************************************************
	@doc	INTERNAL AWLUDO SERVER
	@mfunc 	AWStatusType | CAppFormLudo | eventMenu
			Forwards menu events to the base form.
	@rdesc  status
	@parm   AWFMenuEventDataType | a_pEvent | Menu event data.
	*************************************************************************************************/
	public AWStatusType eventMenu (AWFMenuEventDataType a_pEvent)
	{
		AWStatusType iRet = AWStatusType.AWSTATUS_IGNORED;
		iRet = super.eventMenu (a_pEvent);

		return iRet;
	}

	/************************************************************************************************
	@doc	INTERNAL AWLUDO SERVER
	@mfunc 	AWStatusType | CAppFormLudo | eventGadget
			Forwards gadget events to the base form.
	@rdesc  status
	@parm   AWFGadgetEventDataType* | a_pEvent | Gadget event data.
	*************************************************************************************************/
	public AWStatusType eventGadget (AWFGadgetEventDataType a_pEvent)
	{

		AWStatusType iRet = super.eventGadget (a_pEvent);

	 	return iRet;
	}

	/************************************************************************************************
	@doc	INTERNAL AWLUDO SERVER
	@mfunc 	AWStatusType | CAppFormLudo | eventForm
			Handles form level events messages for the Ludo game.
	@rdesc  Status of operation.
	@parm   None.
	*************************************************************************************************/
	protected AWStatusType eventForm (AWFFormEventDataType a_pEvent)
	{
		// Fetched before the base handler runs, so the close branch can still add the time played.
		CAppUserForm pUserForm = (CAppUserForm) ((CAWFFormHandler) getParent (14)).getForm (1190);
		AWStatusType iRet = super.eventForm (a_pEvent);

		if (a_pEvent.evtType == AWFFormEventType.AWFFORM_INIT)
	 	{
			// Time to load the details of the game arrangements
			m_pBoard = new CAppGameLudoBoard(this);
			m_pAI = new CAppGameLudoAI(this);

			// The AI is given the per-player path length of 61 squares.
			m_pAI.init(AppDefinesLudo.LUDO_PLAYER_PATH_LEN, 1, false);

			loadGraphics ();
			m_pBoard.initParent(this);
			CAppGameLudoBoard p_ludoBoard = (CAppGameLudoBoard) m_pBoard;

	 		// Pieces are set up for every colour 0..3, whether or not that player is present.
	 		for (byte colour = 0; colour < AppDefinesLudo.LUDO_MAX_COLOURS; colour++)
	 		{
	 			p_ludoBoard.initPieces(colour);
	 			p_ludoBoard.initPath(6);
	 		}
	 		// The display map is built only after the pieces and paths exist.
	 		p_ludoBoard.initDisplayMap();

	 		if (pUserForm.m_settings.hintsAvailable)
	 		{
	 		}

	 		AWFGadgetPositionType dImage = new AWFGadgetPositionType();

	 		// Centre the turn indicator horizontally
	 		m_turnX = (m_gfx.getScreenWidth() - m_gfx.getBlobWidth(629))/2;
	 		m_turnY = SoftConstants.LUDO_TURN_BACK_DY;
	 		iRet = AWStatusType.AWSTATUS_HANDLED;
	 		iRet = AWStatusType.AWSTATUS_HANDLED;
	 	}
	 	else if (a_pEvent.evtType == AWFFormEventType.AWFFORM_ENTER)
	 	{
			CAppGameLudoBoard p_ludoBoard = (CAppGameLudoBoard) m_pBoard;

			// Positions are checked each time the form is entered, not only at init.
			p_ludoBoard.validatePositions();
	 		iRet = AWStatusType.AWSTATUS_HANDLED;
	 	}
	 	else if (a_pEvent.evtType == AWFFormEventType.AWFFORM_CLOSE)
	 	{

	 		// free up the graphics here
	 		unloadGraphics();

	 		// add the time played to the statistics
	 		long timePlayer = m_timePlayed;
	 		// The time is zeroed after being added so it cannot be counted twice. Without the user
	 		// form, the time is kept.
	 		if(pUserForm != null ) {
	 			pUserForm.m_stats[3].timePlayed += timePlayer;
				m_timePlayed = 0;
	 		}

	 		iRet = AWStatusType.AWSTATUS_HANDLED;
	 	}
	 	else if (a_pEvent.evtType == AWFFormEventType.AWFFORM_POSTRESTORE) {

	 		// Restore repeats the graphics load and display map build from init, but creates no
	 		// new board or AI.
	 		loadGraphics ();
			CAppGameLudoBoard p_ludoBoard = (CAppGameLudoBoard) m_pBoard;
	 		p_ludoBoard.initDisplayMap();
	 		p_ludoBoard.validatePositions();

	 		iRet = AWStatusType.AWSTATUS_HANDLED;
	 	}

		return iRet;
	}

	/************************************************************************************************
	@doc	EXTERNAL AWLUDO
	@mfunc 	int | CAppFormLudo | initPlayers
			Creates the players from the player definition list.
	@rdesc  Appropriate status.
	@parm   int | a_playerCount
	@parm   PlayerDefinitionType [] pPlayerList
	*************************************************************************************************/
	AWStatusType initPlayers ( final int a_playerCount, final AppDefinesGameCore.PlayerDefinitionType [] a_pPlayerList)
	{
		// Cleared first so a repeated call replaces the list rather than appending to it.
		// a_playerCount must be at least 1 for front() to return a player.
		m_playerList.clear();
		for (int currentPlayer=0; currentPlayer<a_playerCount; currentPlayer++)
		{
			CAppGameCorePlayer pPlayer = new CAppGameLudoPlayer (this);
			((CAppGameLudoPlayer)pPlayer).setColour ((byte)a_pPlayerList[currentPlayer].data);
			((CAppGameLudoPlayer)pPlayer).setPlayerType ((byte)a_pPlayerList[currentPlayer].type);
			((CAppGameLudoPlayer)pPlayer).setName(a_pPlayerList[currentPlayer].name);

			m_playerList.push_back(pPlayer);
		}
		// The first player in the list (blue) starts as current and active.
		m_currentPlayer = (CAppGameCorePlayer) m_playerList.front();
		((CAppGameLudoPlayer)m_currentPlayer).setActive (true);

		return AWStatusType.AWSTATUS_OK;
	}

	/************************************************************************************************
	@doc	EXTERNAL AWLUDO SERVER
	@mfunc 	boolean | CAppFormLudo | currentPlayerHuman
			returns whether the current player is human
	@rdesc  true if human.
	@parm   None.
	*************************************************************************************************/
	boolean currentPlayerHuman()
	{
		CAppGameLudoPlayer pPlayer = ((CAppGameLudoPlayer)m_currentPlayer);
		// Type 1 is treated as human here, in countTheHumans and in the win statistics.
		return(pPlayer.getPlayerType() == AppDefinesGameCore.PLAYER_HUMAN);
	}

	/************************************************************************************************
	@doc	EXTERNAL AWLUDO SERVER
	@mfunc 	int | CAppFormLudo | getCurrentPlayerType
			returns the type of the current player
	@rdesc  player type.
	@parm   None.
	*************************************************************************************************/
	int getCurrentPlayerType()
	{
		CAppGameLudoPlayer pPlayer = ((CAppGameLudoPlayer)m_currentPlayer);
		return(pPlayer.getPlayerType());
	}

	/************************************************************************************************
	@doc	EXTERNAL AWLUDO SERVER
	@mfunc 	String | CAppFormLudo | getPlayerName
			returns the name of the player
	@rdesc  name.
	@parm   int a_player.
	*************************************************************************************************/
	String getPlayerName(final int a_player)
	{
		CAppGameLudoPlayer pPlayer = ((CAppGameLudoPlayer)m_playerList.elementAt(a_player));
		// Returns an empty string when no player is found at that index.
		return(pPlayer!=null ? pPlayer.getName():"");
	}

	/************************************************************************************************
	@doc	INTERNAL AWLUDO SERVER
	@mfunc 	void | CAppFormLudo | setActivePlayer
			Deactivates the ending player and sets active flag for the player of the given colour
	@rdesc  void.
	@parm   byte | a_colour
	*************************************************************************************************/
	void setActivePlayer(final byte a_colour)
	{
		CAppGameLudoBoard p_ludoBoard = (CAppGameLudoBoard) m_pBoard;

		// Matches by colour, not list position. If no player has that colour, the current player
		// is unchanged.
		for (int i = 0; i < m_playerList.size(); i++)
		{
			CAppGameLudoPlayer pPlayer = ((CAppGameLudoPlayer)m_playerList.elementAt(i));
			if ((pPlayer != null) && (pPlayer.getColour() == a_colour))
			{
				// The old player is deactivated before the switch, so only one player is active at
				// a time.
				m_currentPlayer.setActive(false);
				m_currentPlayer = pPlayer;
				m_currentPlayer.setActive (true);
				p_ludoBoard.updateCurrentPlayerHighlight(a_colour);
			}
		}
	}

	/************************************************************************************************
	@doc	INTERNAL AWLUDO
	@mfunc 	void | CAppFormLudo| updateStats
		 Update statistics regarding game completion and play the win sound.
	@rdesc  None
	@parm   None
	*************************************************************************************************/
	void updateStats()
	{
		CAWFApplication pApp = ((CAWFApplication)getParent(1));
		CAppGameLudoPlayer m_currentPlayer = ((CAppGameLudoPlayer)this.m_currentPlayer);
		CAppUserForm pUserForm = (CAppUserForm) ((CAWFFormHandler) getParent (14)).getForm (1190);

		// Update the win score
		if(getPlayerType(m_winnerColour[0]) == AppDefinesGameCore.PLAYER_HUMAN) {
			pUserForm.m_stats[3].gamesHumanWon++;

		}
		else {

		 	if (getPlayerType(m_winnerColour[0]) == AppDefinesGameCore.PLAYER_COMPUTER) {

		 	}
	 	}

		if(getPlayerType(m_winnerColour[0]) == AppDefinesGameCore.PLAYER_HUMAN) {

			playSound_Win_Human(pApp.m_graphics.getScreenWidth()/2, pApp.m_graphics.getScreenHeight()/2);
		}
		else {

			playSound_Win_Other(pApp.m_graphics.getScreenWidth()/2, pApp.m_graphics.getScreenHeight()/2);
		}

		m_gfx.setScreenDirty();
	}

	/************************************************************************************************
	@doc	INTERNAL AWLUDO
	@mfunc 	void | CAppFormLudo| doneGameOver
		 Generate game end form in response to end status.
	@rdesc  None
	@parm   None
	*************************************************************************************************/
	protected void doneGameOver()
	{
		CAWFFormHandler pFormSystem = (CAWFFormHandler) getParent (14);

		CAppUserForm pUserForm = (CAppUserForm) pFormSystem.getForm (1190);

		pFormSystem.initForm (5010, new CAppFormLudoWin(), null);

		// A human winner earns trophy 8, any other winner trophy 5. The standard trophies are
		// checked afterwards.
		if( getPlayerType(m_winnerColour[0]) == AppDefinesGameCore.PLAYER_HUMAN)
			pUserForm.awardTrophy(8);
		else
			pUserForm.awardTrophy(5);

		((CAppUserForm) getFormHandler().getForm (1190)).awardStandardTrophies();

	}

	/************************************************************************************************
	@doc	INTERNAL AWLUDO
	@mfunc 	void | CAppFormLudo | playSound_Invalid
		 The invalid selection sound
	@rdesc  None.
	@parm   int a_pX
	@parm   int a_pY
	*************************************************************************************************/
	void playSound_Invalid( int a_pX, int a_pY)
	{

		CAWFApplication pApp =  ((CAWFApplication)getParent(1));

			// The coordinates are accepted but not used by any of these sound methods.
			pApp.m_audio.playSound (4027, 0);

	}

	/************************************************************************************************
	@doc	INTERNAL AWLUDO
	@mfunc 	void | CAppFormLudo | playSound_Win_Human
		 The win sound when a human player wins
	@rdesc  None.
	@parm   int a_pX
	@parm   int a_pY
	*************************************************************************************************/
	void playSound_Win_Human( int a_pX, int a_pY)
	{

		CAWFApplication pApp =  ((CAWFApplication)getParent(1));

		int which_sound = 4028;

		pApp.m_audio.playSound (which_sound, 0);

	}

	/************************************************************************************************
	@doc	INTERNAL AWLUDO
	@mfunc 	void | CAppFormLudo | playSound_Win_Other
		 The win sound when a non-human player wins
	@rdesc  None.
	@parm   int a_pX
	@parm   int a_pY
	*************************************************************************************************/
	void playSound_Win_Other( int a_pX, int a_pY)
	{

		CAWFApplication pApp =  ((CAWFApplication)getParent(1));

		int which_sound = 4030;

		pApp.m_audio.playSound (which_sound, 0);

	}

	/************************************************************************************************
	@doc	INTERNAL AWLUDO
	@mfunc 	void | CAppFormLudo | playSound_PieceOff
		 Sound for a piece leaving the board
	@rdesc  None.
	@parm   int a_pX
	@parm   int a_pY
	*************************************************************************************************/
	void playSound_PieceOff( int a_pX, int a_pY)
	{

		CAWFApplication pApp =  ((CAWFApplication)getParent(1));
		pApp.m_audio.playSound (4024, 0);

	}

	/************************************************************************************************
	@doc	INTERNAL AWLUDO
	@mfunc 	void | CAppFormLudo | playSound_PieceHome
		 Sound for a piece reaching home
	@rdesc  None.
	@parm   int a_pX
	@parm   int a_pY
	*************************************************************************************************/
	void playSound_PieceHome( int a_pX, int a_pY)
	{

		CAWFApplication pApp =  ((CAWFApplication)getParent(1));
		// Piece home, piece start and bonus moves all share sound 4021.
		pApp.m_audio.playSound (4021, 0);

	}

	/************************************************************************************************
	@doc	INTERNAL AWLUDO
	@mfunc 	void | CAppFormLudo | playSound_PieceStart
		 Sound for a piece entering the board
	@rdesc  None.
	@parm   int a_pX
	@parm   int a_pY
	*************************************************************************************************/
	void playSound_PieceStart( int a_pX, int a_pY)
	{

		CAWFApplication pApp =  ((CAWFApplication)getParent(1));
		pApp.m_audio.playSound (4021, 0);

	}

	/************************************************************************************************
	@doc	INTERNAL AWLUDO
	@mfunc 	void | CAppFormLudo | playSound_PieceBonus
		 Sound for a bonus move
	@rdesc  None.
	@parm   int a_pX
	@parm   int a_pY
	*************************************************************************************************/
	void playSound_PieceBonus( int a_pX, int a_pY)
	{

		CAWFApplication pApp =  ((CAWFApplication)getParent(1));
		pApp.m_audio.playSound (4021, 0);

	}

	/************************************************************************************************
	@doc	INTERNAL AWLUDO
	@mfunc 	void | CAppFormLudo | playSound_KeyMove
		 Generic key movement sound
	@rdesc  None.
	@parm   int a_pX
	@parm   int a_pY
	*************************************************************************************************/
	void playSound_KeyMove( int a_pX, int a_pY)
	{

		CAWFApplication pApp =  ((CAWFApplication)getParent(1));

			pApp.m_audio.playSound (4000, 0);

	}

	/************************************************************************************************
	@doc	INTERNAL AWLUDO
	@mfunc 	void | CAppFormLudo | playSound_SlidePiece
		 Sound for a piece sliding
	@rdesc  None.
	@parm   int a_pX
	@parm   int a_pY
	*************************************************************************************************/
	void playSound_SlidePiece( int a_pX, int a_pY)
	{

		CAWFApplication pApp =  ((CAWFApplication)getParent(1));

		int sound = 4004;

		pApp.m_audio.playSound (sound, 0);

	}

	/************************************************************************************************
	@doc	INTERNAL AWLUDO
	@mfunc 	void | CAppFormLudo | playSound_DropPiece
		 Sound for a piece being dropped
	@rdesc  None.
	@parm   int a_pX
	@parm   int a_pY
	*************************************************************************************************/
	void playSound_DropPiece( int a_pX, int a_pY)
	{

		CAWFApplication pApp =  ((CAWFApplication)getParent(1));

		int sound = 4009;

		pApp.m_audio.playSound (sound, 0);

	}

	/************************************************************************************************
	@doc	INTERNAL AWLUDO
	@mfunc 	void | CAppFormLudo | playSound_KeySelect
		 Generic key selection sound
	@rdesc  None.
	@parm   int a_pX
	@parm   int a_pY
	*************************************************************************************************/
	void playSound_KeySelect( int a_pX, int a_pY)
	{

		CAWFApplication pApp =  ((CAWFApplication)getParent(1));

			pApp.m_audio.playSound (4000, 0);

	}

	int countTheHumans()
	{
		CAppGameLudoPlayer pPlayer;
		int humans = 0;

		for (int i = 0; i < m_playerList.size(); i++)
		{
			pPlayer = ((CAppGameLudoPlayer)m_playerList.get(i));
			if (pPlayer.getPlayerType() == AppDefinesGameCore.PLAYER_HUMAN) {
				humans++;
			}
		}
		return humans;
	}

	int getPlayerType(int a_player)
	{
		int nRet = 0;
		CAppGameLudoPlayer pPlayer = ((CAppGameLudoPlayer) m_playerList.elementAt(a_player));
		if (pPlayer != null)
			nRet = pPlayer.getPlayerType();
		return(nRet);
	}

	public void setLudoState(int a_state)
	{
		// Once the game is over, the state is frozen. Only the constructor, initForm and
		// xmlSerialise write m_state directly.
		if (m_state != AppDefinesLudo.LUDO_STATE_GAMEOVER)
		{
			m_state = a_state;
		}
	}

	public int getLudoState()
	{
		return (m_state);
	}

	public void setHighestRollColour(byte a_highestRollPlayer)
	{
		m_highestRollPlayer = a_highestRollPlayer;
	}

	public byte getHighestRollColour()
	{
		return (m_highestRollPlayer);
	}

	public int getHighestRollNumber()
	{
		return (m_highestRoll);
	}

	public void setHighestRollNumber(int a_highestRoll)
	{
		m_highestRoll = a_highestRoll;
	}

	public int getWinner(int  position)
	{
		// Valid positions are 0..3. Any other value throws ArrayIndexOutOfBoundsException.
		return (m_winnerColour[position]);
	}

	public boolean playerHasNoPiecesInPlay(int colour)
	{
		return ((CAppGameLudoBoard)m_pBoard).playerHasNoPiecesInPlay(colour);
	}

	public int getBonusNumber()
	{
		return m_bonusNumber;
	}
	
	public void set5WayActive(boolean a_5WayActive)
	{
		m_5WayActive = a_5WayActive;
	}
	
	public boolean get5WayActive()
	{
		return m_5WayActive;
	}

	public void setWinner(int a_colour, int playerPos)
	{
		m_winnerColour[playerPos] = a_colour;
	}

	public int getCurrentDiceValue()
	{
		return ((CAppGameLudoBoard)m_pBoard).getCurrentDiceValue();
	}

	@Override
	public int getGameMode()
	{
		// Game mode 3 matches the settings and statistics slot used throughout this form.
		return 3;
	}

	protected AWStatusType xmlSerialise ( CAWXMLNode a_theNode )
	{
		// Store or restore each value through the node
		m_state = a_theNode.addValue( "m_state", m_state, AppDefinesLudo.LUDO_STATE_STARTROLL_WINNER );
		// addValue both stores and restores, returning the given default when no value is present.
		m_highestRoll = a_theNode.addValue( "m_highestRoll", m_highestRoll, 0);
		m_highestRollPlayer = a_theNode.addValue( "m_highestRollPlayer", m_highestRollPlayer, AppDefinesLudo.LUDO_NOCOLOUR );
		m_bonusNumber = a_theNode.addValue( "m_bonusNumber", m_bonusNumber, 0);
		// The default 9 equals LUDO_NOCOLOUR, so missing entries read back as no winner.
		for (int player = 0; player < AppDefinesLudo.LUDO_MAX_PLAYERS; player++)
			m_winnerColour[player] = a_theNode.addValue( "m_winnerColour." + player, m_winnerColour[player], 9 );

	    return super.xmlSerialise( a_theNode );
	}
}
