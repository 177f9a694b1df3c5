package com.drarolix.ninemenmorris;

import com.drarolix.awfj.CAWFApplication;
import com.drarolix.awfj.CAWFTools;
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

/**
 * The base Nine Men Morris form
 *
 */
public class CAppFormNMM extends CAppGameCoreForm
{

	/** The current state of the game (i.e. which stage each player is at) */
	private int m_gameState; 
	
	/** The colour of the winning player */
	private int m_winnerColour;
	
	/** Whether the placement complete pop-up should be displayed */
	private boolean m_showPlacementOver;
	
	/** Whether the player flying pop-up should be displayed */
	private boolean m_showFlyingAlert;

	/**
	 * Constructor. Initialises member variables
	 */
	public CAppFormNMM()
	{
		// Matches the xmlSerialise defaults, so a save missing these keys restores to this same
		// start.
		m_gameState	= AppDefinesNMM.NMM_STATE_SETUP;
		m_winnerColour = 0;
		setObjectName("frmnmm");
		m_showPlacementOver = true;
		m_showFlyingAlert = true;
	}


	/**
	 * Overridden form drawback handler
	 * Draws the board background etc.
	 *  @return AWStatusType
	 *
	 */
	@Override
	protected AWStatusType eventDrawBack()
	{
		AWStatusType status = super.eventDrawBack();
		
		m_gfx.queueBlob(3818,    SoftConstants.BG_DICE3_DX,    SoftConstants.BG_DICE3_DY, 0, AppDefinesNMM.NMM_ALPHA_FULL);
		m_gfx.queueBlob(3821,    SoftConstants.BG_DICE4_DX,    SoftConstants.BG_DICE4_DY, 0, AppDefinesNMM.NMM_ALPHA_FULL);
		m_gfx.queueBlob(3825, SoftConstants.BG_COFFEERING1_DX, SoftConstants.BG_COFFEERING1_DY, 0, AppDefinesNMM.NMM_ALPHA_FULL);
		m_gfx.queueBlob(3822,  SoftConstants.BG_COFFEECUP3_DX,  SoftConstants.BG_COFFEECUP3_DY, 0, AppDefinesNMM.NMM_ALPHA_FULL);

		return status;
	}

    
	/**
	 * loadGraphics loads the required graphics
	 * Used in form init and post-restore
	 *
	 * @return AWStatusType
	 */
	AWStatusType loadGraphics()
	{
	    AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

	    // Loaded on both init and post-restore, unloaded on close; every load must stay paired
	    // with unloadGraphics.
	    m_gfx.loadBlobSet(60);
	    return status;
	}
	
	
	/**
	 * unloadGraphics frees up graphics
	 * Used when the form closes
	 * @return AWStatusType
	 */
	AWStatusType unloadGraphics()
	{
	    AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

	    m_gfx.unloadBlobSet(60);
	    return status;
	}    

	@Override
	public AWStatusType initForm(int a_formId, Object a_userData)
	{
		AWStatusType status = AWStatusType.AWSTATUS_OK;
		
		super.initForm(a_formId, a_userData);
		
		CAppUserForm pUserForm;
		// Index 4 here, in m_stats[4] and in getGameMode() is the same game slot; change them
		// together.
		pUserForm = (CAppUserForm) ((CAWFFormHandler) getParent(14)).getForm(1190);
		
		//  Centre the turn indicator horizontally
		m_turnX = (m_gfx.getScreenWidth() - m_gfx.getBlobWidth(629)) / 2;
		// m_turnX is centred using the width of blob 629, so a different indicator blob needs its
		// own width here.
		m_turnY = SoftConstants.NMM_TURN_BACK_DY;
		
		AppDefinesGameCore.PlayerDefinitionType pPlayerList[];
		pPlayerList = new AppDefinesGameCore.PlayerDefinitionType[AppDefinesNMM.NMM_MAX_PLAYERS];
		
		for (int player = 0; player < AppDefinesNMM.NMM_MAX_PLAYERS; player++)
		{
            // create an PlayerDefinitionType instance
            // as a member instance of the inner class it has to be
            // created in this convoluted way.
            AppDefinesGameCore appDefinesGameCoreInstance = new AppDefinesGameCore();
            pPlayerList[player] = appDefinesGameCoreInstance.new PlayerDefinitionType();
			pPlayerList[player].type = pUserForm.m_playerSettings[4].PlayerType[player];
			pPlayerList[player].name = pUserForm.m_playerSettings[4].playerName[player];
		}

		// List order sets colour: entry 0 becomes NMM_WHITE and entry 1 becomes NMM_BLACK.
		initPlayers(AppDefinesNMM.NMM_MAX_PLAYERS, pPlayerList);
		
		return status;
	}

	@Override
	public AWStatusType eventMenu(AWFMenuEventDataType a_pEvent)
	{		
		return super.eventMenu(a_pEvent);
	}

	@Override
	public AWStatusType eventGadget(AWFGadgetEventDataType a_pEvent)
	{	
		return super.eventGadget(a_pEvent);
	}

	
	/**
	 * Handles any Form level events for the NMM form
	 * @param a_pEvent
	 * @return AWStatusType
	 *
	 */
	@Override
	protected AWStatusType eventForm(AWFFormEventDataType a_pEvent)
	{
		
		CAppUserForm pUserForm = (CAppUserForm) ((CAWFFormHandler) getParent(14)).getForm(1190);
		AWStatusType status = super.eventForm(a_pEvent);
		
		
		if (a_pEvent.evtType == AWFFormEventType.AWFFORM_INIT)
		{
			// Read here only: on close at the program's end the user form may be gone
			int startPlayer = pUserForm.m_settings.ninemensmorris.MovesFirst;
		    // initialise GUI objects for the boards.
		    m_pBoard = new CAppGameNMMBoard(this);
		    m_pAI = new CAppGameNMMAI(this);
		    // Same 7x7 size as NMM_BOARD_ROWS by NMM_BOARD_COLS.
		    m_pAI.init(AppDefinesNMM.NMM_BOARD_ROWS, AppDefinesNMM.NMM_BOARD_COLS , true);		// create a 7x7 grid in the AI

		    loadGraphics();
			
			CAppGameNMMBoard p_NMMBoard = (CAppGameNMMBoard) m_pBoard;
			
			p_NMMBoard.setupBoard();
			p_NMMBoard.initPieces();
			p_NMMBoard.initParent(this);

			// A stored setting of "last loser" is swapped for the colour actually saved, which is
			// then checked for NMM_RANDOM.
			if (startPlayer == AppDefinesNMM.NMM_LASTLOSER)
				startPlayer = pUserForm.m_settings.ninemensmorris.lastLoser;

			int nextColour = AppDefinesNMM.NMM_WHITE;			// Assume an alternating game - white moves first.
			if (startPlayer == AppDefinesNMM.NMM_RANDOM)
			{
				//  Randomly select who goes first
				if (CAWFTools.random(10) >= 5)
					nextColour = AppDefinesNMM.NMM_BLACK;
			}
			status = AWStatusType.AWSTATUS_HANDLED;
		}
		else if (a_pEvent.evtType == AWFFormEventType.AWFFORM_POSTRESTORE)
		{
	        loadGraphics();
			CAppGameNMMBoard p_NMMBoard = (CAppGameNMMBoard) m_pBoard;

			// make sure the board state is consistent with the saved state.
			p_NMMBoard.validatePositions();

			status = AWStatusType.AWSTATUS_HANDLED;
		}
		else if (a_pEvent.evtType == AWFFormEventType.AWFFORM_ENTER)
		{
			m_pBoard = (CAppGameNMMBoard ) m_pBoard;
			
			status = AWStatusType.AWSTATUS_HANDLED;
		}
		else if (a_pEvent.evtType == AWFFormEventType.AWFFORM_CLOSE)
		{
            unloadGraphics();

			// Time is only moved into the stats and reset when the user form exists; otherwise it
			// stays in m_timePlayed.
			long timePlayer = m_timePlayed;
			
			if (pUserForm != null)
			{
			    pUserForm.m_stats[4].timePlayed += timePlayer;
			    m_timePlayed = 0;
			}
			status = AWStatusType.AWSTATUS_HANDLED;
		}
		
		return status;
	}

	
	/**
	 * Initialise the players
     * @param a_playerCount The number of players
     * @param a_pPlayerList The player definitions
	 * @return AWStatusType
	 *
	 */
	AWStatusType initPlayers(int a_playerCount, AppDefinesGameCore.PlayerDefinitionType [] a_pPlayerList)
	{
		CAppGameCorePlayer pPlayer;
		// Cleared first so a second call replaces the players instead of adding to them.
		m_playerList.clear();
		
		//Create new player objects
		for (byte currentPlayer = 0; currentPlayer < a_playerCount; ++currentPlayer)
		{
			pPlayer = new CAppGameNMMPlayer(this);
			
			((CAppGameNMMPlayer) pPlayer).setPlayerType(a_pPlayerList[currentPlayer].type);
			((CAppGameNMMPlayer) pPlayer).setPlayerColour(currentPlayer);
			((CAppGameNMMPlayer) pPlayer).setName(a_pPlayerList[currentPlayer].name);
			
			pPlayer.initParent(this);
			pPlayer.initObject(2004);
			m_playerList.push_back(pPlayer);
		}
		
		//Set the first player as active
		m_currentPlayer = (CAppGameNMMPlayer) m_playerList.front();
		m_currentPlayer.setActive(true);
		
		return AWStatusType.AWSTATUS_OK;
	}

	/**
	 * Determines whether the current player is human
	 *
	 * @return true if the current player is human
	 */
	boolean currentPlayerHuman()
	{
		CAppGameNMMPlayer pPlayer = (CAppGameNMMPlayer) m_currentPlayer;
		// Type 1 is human and type 2 is computer; updateStats and doneGameOver test the same
		// codes.
		return (pPlayer.getPlayerType() == AppDefinesGameCore.PLAYER_HUMAN);
	}

	
	/**
	 * Determines whether the current player is a computer
	 *
	 * @return true if the current player is a computer
	 */
	boolean currentPlayerComputer()
	{
		CAppGameNMMPlayer pPlayer = (CAppGameNMMPlayer) m_currentPlayer;
		return (pPlayer.getPlayerType() == AppDefinesGameCore.PLAYER_COMPUTER);
	}

	
	/**
	 * Gets the initial move value for a piece
	 * @param a_colour The colour of the player
	 * @param a_location The current location of the piece
	 * @return The initial value
	 *
	 */
	int getInitialAIPositionValue(int a_colour, int a_location)
	{
		CAppGameNMMPlayer pPlayer = (CAppGameNMMPlayer) m_currentPlayer;
		return pPlayer.getInitialAIPositionValue(a_colour, a_location);
	}

	/**
	 * Gets the player type for a player
	 * @param a_player The player to get the type of
	 * @return The player type
	 *
	 */
	int getPlayerType( int a_player)
	{
		CAppGameNMMPlayer pPlayer = (CAppGameNMMPlayer) m_playerList.elementAt(a_player);
		return pPlayer.getPlayerType();
		
	}

	/**
	 * Gets the name for a player
	 * @param a_player The player to get the name of
	 * @return The player name
	 *
	 */
	String getPlayerName( int a_player)
	{
		CAppGameNMMPlayer pPlayer = (CAppGameNMMPlayer) m_playerList.elementAt(a_player);
		return pPlayer.getName();
	}

	
	/**
	 * Sets which player is active
	 * @param a_colour
	 *
	 */
	void setActivePlayer(byte a_colour)
	{
		// Reset all active players to false (except current player ...)
		byte currentPlayerColour;
		Object playerIterator;
		int pos = 0;
		playerIterator = m_playerList.front();
		CAppGameNMMBoard p_NMMBoard = (CAppGameNMMBoard) m_pBoard;
		
		// Defaults to the last player: the loop stops before the last entry, so the last player
		// stays current whenever no earlier player has a_colour.
		m_currentPlayer = (CAppGameNMMPlayer) m_playerList.back();
		while ((playerIterator) != (m_playerList.back()))
		{
			((CAppGameCorePlayer) playerIterator).setActive(false);
			CAppGameNMMPlayer pPlayer = (CAppGameNMMPlayer) playerIterator;
			if (pPlayer.getPlayerColour() == a_colour)
			{
				m_currentPlayer = (CAppGameNMMPlayer) playerIterator;
				m_currentPlayer.setActive(true);
			}
			// The first call re-reads index 0 (the front again). The loop then steps through the
			// entries until it reaches the back.
			playerIterator = m_playerList.get(pos++);
		}
		((CAppGameCorePlayer) playerIterator).setActive(m_currentPlayer == playerIterator);
		
		currentPlayerColour = ((CAppGameNMMPlayer) m_currentPlayer).getPlayerColour();
		// Shows the colour of the player actually chosen, which can differ from a_colour when no
		// player matched.
		p_NMMBoard.setCurrentPlayerDisplay(currentPlayerColour);
	}

	/**
	 * Updates the user stats when the game ends
	 * @param a_winnerColour  The colour of the winning player
	 *
	 */
    void updateStats(  int a_winnerColour)
    {
        CAWFApplication pApp    = (CAWFApplication) getParent(1);
    	CAppUserForm pUserForm = (CAppUserForm) ((CAWFFormHandler) getParent(14)).getForm(1190);
        
    	this.m_winnerColour	= a_winnerColour;
    	// The loser is kept for a first player of "last loser".
    	pUserForm.m_settings.ninemensmorris.lastLoser = (a_winnerColour == AppDefinesNMM.NMM_WHITE) ? AppDefinesNMM.NMM_BLACK : AppDefinesNMM.NMM_WHITE;
        
    	int soundX = (pApp.m_graphics.getScreenWidth() / 2);
    	int soundY = 0;
        // A white win pans the sound to the bottom edge of the screen, and any other win to the
        // top.
        if (this.m_winnerColour == 0)
        {
            soundY = pApp.m_graphics.getScreenHeight();    
        }
             
        // Only human wins are counted in the stats. Computer wins only play a sound.
        if (getPlayerType(this.m_winnerColour) == AppDefinesGameCore.PLAYER_HUMAN	)
        {
        	pUserForm.m_stats[4].gamesHumanWon++;
        	playSound_Win_Human( soundX, soundY);   
        }
        else if (getPlayerType(this.m_winnerColour) == AppDefinesGameCore.PLAYER_COMPUTER)
        {
        	playSound_Win_Other( soundX, soundY);  	
        }
            
        //Make sure that the state is correct by now.
        setNMMState(AppDefinesNMM.NMM_STATE_GAMEOVER);   
        m_gameOver = true;           
		m_gfx.setScreenDirty();
    }
    
    /**
     * Saves the state of the board to a buffer
     * @param newHeader The buffer to write to
     * @return AWStatusType
     *   
     */
    @Override
	protected AWStatusType undoSaveState(byte[] newHeader)
	{
	    AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
	    CAppGameNMMBoard p_NMMBoard = (CAppGameNMMBoard) m_pBoard;
	    status = p_NMMBoard.saveUndoMove(newHeader);
	    return (status);
	    
	}

    /**
     * Restores the board to the correct state from a buffer
     * @param oldHeader The buffer to read from
     * @return AWStatusType
     *  
     */
    @Override 
	protected AWStatusType undoRestoreState(byte[] oldHeader)
	{
	    AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
	    CAppGameNMMBoard p_NMMBoard = (CAppGameNMMBoard) m_pBoard;
	    status = p_NMMBoard.restoreUndoMove(oldHeader);
	    return (status);
	}

	
	/**
	 * Gets the length of the buffer required by undoSaveState()
	 *  @return int The number of bytes
	 * 
	 */
	@Override
	protected int getUndoBufferSize()
	{
		// Every buffer passed to undoSaveState has this size, so saveUndoMove must fit its state
		// into 5 bytes.
		return 5;
	}
	
	/**
	 * Undo the last move
	 * @return AWStatusType
	 *   
	 */
	@Override
	public AWStatusType undoPopState()
	{
	  	
		// Keep undoing until a state restores successfully.
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

		CAppGameNMMPlayer pPlayer = (CAppGameNMMPlayer) m_currentPlayer;
		CAppGameNMMBoard p_NMMBoard = (CAppGameNMMBoard) m_pBoard;
		boolean restoredToHuman = false;
		int playerColour = pPlayer.getPlayerColour();
		// Undo is only tried once the current player has placed at least one man, i.e. has fewer
		// than 9 left to place.
		if ((playerColour == AppDefinesNMM.NMM_WHITE || playerColour == AppDefinesNMM.NMM_BLACK) && p_NMMBoard.getNumberOfMenToPlace(playerColour) < AppDefinesNMM.NMM_MAX_MEN)
		{
		    byte[] oldHeader;
		    // Entries that fail to restore are popped and dropped. The loop stops at the first OK
		    // restore, an empty list, or game over.
		    while (undoIsAvailable() && !m_gameOver && !restoredToHuman)
		    {
		        oldHeader = (byte[]) m_undoList.back();
		        m_undoList.pop_back();
		        
		        status = undoRestoreState(oldHeader);
		        if(status == AWStatusType.AWSTATUS_OK)
		        {
		            restoredToHuman = true;
		        }
		    }
		}
		// Returns IGNORED if nothing was tried; otherwise the status of the last restore
		// attempted.
		return status;
	}

	
	/**
	 * Called when gameover fade sequence completes
	 * The <code>CAppFormNMMWin</code> form is started here
	 */
	@Override
	protected void doneGameOver()
	{
		CAWFFormHandler pFormSystem = (CAWFFormHandler) getParent(14);
		// The winning colour goes to the win form as its user data.
		pFormSystem.initForm(6000, new CAppFormNMMWin(), (Integer) m_winnerColour);
		CAppUserForm pUserForm = (CAppUserForm) pFormSystem.getForm(1190);
		
		if (getPlayerType(m_winnerColour) == AppDefinesGameCore.PLAYER_HUMAN)
		{
			// Trophy 14 needs at least 3 recorded human wins; the count is taken from the stats as
			// they stand now.
			if (pUserForm.m_stats[4].gamesHumanWon >= 3)
			{
				pUserForm.awardTrophy(14);
			}
		}
		else if (getPlayerType(m_winnerColour) == AppDefinesGameCore.PLAYER_COMPUTER)
		{
			pUserForm.awardTrophy(5);
		}

		((CAppUserForm) (getFormHandler().getForm(1190))).awardStandardTrophies();
		
	}
	
	/** Plays a sound to indicate an invalid position
	 *  @param a_pX for stereo pan
	 *  @param a_pY for stereo pan
	 */
	void playSound_Invalid( int a_pX, int a_pY)
    {
        CAWFApplication pApp	= (CAWFApplication) getParent(1);
        
        pApp.m_audio.playSound(4027, 0);
    }           

	/** Plays a sound to indicate the human player has
	 * won
	 *  @param a_pX for stereo pan
	 *  @param a_pY for stereo pan
	 */
	void playSound_Win_Human( int a_pX, int a_pY)
	   {
	       CAWFApplication pApp	= (CAWFApplication) getParent(1);
	       
	       pApp.m_audio.playSound(4028, 0);
	   }     

	/** Plays a sound to indicate another player has
	 * won
	 *  @param a_pX for stereo pan
	 *  @param a_pY for stereo pan
	 */
	   void playSound_Win_Other( int a_pX, int a_pY)
	   {
	       CAWFApplication pApp	= (CAWFApplication) getParent(1);
	       
	       pApp.m_audio.playSound(4030, 0);
	   } 

	/** Plays a sound to indicate a piece has been
	 * removed from the board
	 *  @param a_pX for stereo pan
	 *  @param a_pY for stereo pan
	 */
	   void playSound_PieceOff( int a_pX, int a_pY)
	   {
	       CAWFApplication pApp	= (CAWFApplication) getParent(1);
	       
	       pApp.m_audio.playSound(4024, 0);
	   }  
	   
	/** Plays a sound to indicate a mill has occurred
	 *  @param a_pX for stereo pan
	 *  @param a_pY for stereo pan
	 */
	   void playSound_Mill( int a_pX, int a_pY)
	   {
	       CAWFApplication pApp	= (CAWFApplication) getParent(1);
	       
	       pApp.m_audio.playSound(4021, 0);
	   }  

	/** Plays a sound to indicate a piece has been
	 * placed on the board
	 *  @param a_pX for stereo pan
	 *  @param a_pY for stereo pan
	 */
	   void playSound_PlacePiece( int a_pX, int a_pY)
	   {
	       CAWFApplication pApp	= (CAWFApplication) getParent(1);
	          
	       // 4010 is the fallback for any value random(4) might give outside the listed cases.
	       int sound = 4010;
	       
	       // Assuming random(4) yields 0 to 3, sound 4009 plays 3 times in 4 and sound 4010 once
	       // in 4.
	       int randomNumber = CAWFTools.random(4);
	       switch(randomNumber)
	       {
		       case 0:
		       case 1:
		       case 2:
		    	   sound = 4009;
		       break;
		       case 3:
		    	   break;
	       }
	       pApp.m_audio.playSound(sound, 0);
	   }  
	   
	/** Plays a sound as the selection cursor moves
	 *  @param a_pX for stereo pan
	 *  @param a_pY for stereo pan
	 */
	   void playSound_KeySelect( int a_pX, int a_pY)
	   {
	       CAWFApplication pApp	= (CAWFApplication) getParent(1);
	          
	       pApp.m_audio.playSound(4000, 0);
	   }  
	/** Plays a sound as pieces are moved around
	 *  @param a_pX for stereo pan
	 *  @param a_pY for stereo pan
	 */
	   void playSound_KeyMove( int a_pX, int a_pY)
	   {
	       CAWFApplication pApp	= (CAWFApplication) getParent(1);
	          
	       pApp.m_audio.playSound(4000, 0);
	   }  
	   
	   /**
		 * Gets whether the player flying pop-up should be displayed
		 * @return boolean
	     */
		public boolean getShowFlyingAlert()
		{
			return m_showFlyingAlert;
		}

		/**
		 * Sets whether the player flying pop-up should be displayed
		 * @param a_showFlyingAlert
		 */
		public void setShowFlyingAlert(boolean a_showFlyingAlert)
		{
			this.m_showFlyingAlert = a_showFlyingAlert;
		}
	   
	   /** 
	    * Sets the current state of play
	 	* @param a_state The new state
	 	*/
		public void setNMMState(int a_state)
		{
			m_gameState = a_state;
		}

		/**
		 * Gets the current state of play
		 *
		 * @return The current state
		 */
		public int getNMMState()
		{
			return m_gameState;
		}
		
		/**
		 * Gets the winning player
		 *
		 * @return The colour of the winner
		 */
		public int getNMMWinner()
		{
			return m_winnerColour;
		}

		/**
		 * Gets whether the placement complete pop-up should be displayed
		 *
		 * @return boolean
		 */
		public boolean getShowPlacementOver()
		{
			return m_showPlacementOver;
		}

		/**
		 * Sets whether the placement complete pop-up should be displayed
		 * @param a_showPlacementOver
		 */
		public void setShowPlacementOver(boolean a_showPlacementOver)
		{
			this.m_showPlacementOver = a_showPlacementOver;
		}
		   
		/**
		 * Get the next column from one position
		 * @param a_posID
		 *
		 */
		int getNextCol(int a_posID) {
			return ((CAppGameNMMBoard) m_pBoard).getNextCol(a_posID);
		}
		
		/**
		 * Get the previous column from one position
		 * @param a_posID
		 *
		 */
		int getPrevCol(int a_posID) {
			return ((CAppGameNMMBoard) m_pBoard).getPrevCol(a_posID);
		}
		
		/**
		 * Get the next row from one position
		 * @param a_posID
		 *
		 */
		int getNextRow(int a_posID) {
			return ((CAppGameNMMBoard) m_pBoard).getNextRow(a_posID);
		}
		
		/**
		 * Get the previous row from one position
		 * @param a_posID
		 *
		 */
		int getPrevRow(int a_posID) {
			return ((CAppGameNMMBoard) m_pBoard).getPrevRow(a_posID);
		}
		
	   /**
	    * Convert a grid location to a position
	    *  @param a_col
	    *  @param a_row
	 	*
	 	*/
	   int grid2Pos( int a_col, int a_row)
	   {
		   return ((CAppGameNMMBoard) m_pBoard).grid2Pos(a_col, a_row);
	   }
	   
	   /**
		 * Get the game mode
		 * @return The mode
		 *
		 */
		@Override
		public int getGameMode()
		{
			// Must match the index 4 used for m_playerSettings and m_stats.
			return 4;
		}
	   
		@Override
		protected AWStatusType xmlSerialise(CAWXMLNode a_theNode)
		{
			// addValue stores the current value and returns the restored one. The keys must stay
			// unchanged to read older saves, and a missing key falls back to the given default.
			m_gameState = a_theNode.addValue("m_gameState", m_gameState, AppDefinesNMM.NMM_STATE_SETUP);
			m_winnerColour = a_theNode.addValue("m_winnerColour", m_winnerColour, 0);
			m_showPlacementOver = a_theNode.addBoolean("m_showPlacementOver", m_showPlacementOver, true);
			m_showFlyingAlert = a_theNode.addBoolean("m_showFlyingAlert", m_showFlyingAlert, true);
			return super.xmlSerialise(a_theNode);
		}
}
