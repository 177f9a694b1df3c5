/*
 * Runs a two-player Reversi game form on top of the shared game-core form. initForm builds the AI
 * and the board, creates one player object per configured seat from the user settings form, then
 * picks the starting player. The board must exist before setFirstPlayer runs, because activating a
 * player writes the active player and the highlight to the board. Player objects sit in
 * m_playerList in seat order, which lets getPlayerName, getPlayerType and forceNextPlayer index it
 * directly by player number. Form events load and unload graphics, re-sync the board after a
 * restore and add played time to the user statistics on close, while doneGameOver and
 * showPieceCount fill the result forms.
 */
package com.drarolix.reversi;

import com.drarolix.awfj.CAWFTools;
import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.CAWFFormHandler;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFFormEventType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.awfj.gadget.data.AWFMenuEventDataType;
import com.drarolix.boardgames.CAppApplication;
import com.drarolix.boardgames.SoftConstants;
import com.drarolix.boardgames.forms.CAppAlertForm;
import com.drarolix.boardgames.forms.CAppUserForm;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.xml.CAWXMLNode;
import com.drarolix.gamecore.AppDefinesGameCore;
import com.drarolix.gamecore.CAppGameCoreForm;
import com.drarolix.gamecore.CAppGameCorePlayer;

public class CAppGameReversiForm extends CAppGameCoreForm {
	
	// member variables
	private CAppApplication m_pApp;
	
	public CAppGameReversiForm () {
		super ();
		
		// Held as the application subclass so that the user settings form can be looked up through
		// its UI manager.
		m_pApp = (CAppApplication) getApplication ();
		
        setObjectName ( "frmrev" );

	}
	
	/**
	 * Without the user form (id 1190) each player definition keeps its defaults and the start
	 * player stays random.
	 */
	public AWStatusType initForm ( int a_formId, Object a_userData ) {
		CAppUserForm 			pUserForm;
		int						startPlayer = AppDefinesReversi.REVERSI_STARTPLAYER_RANDOM;
		
		super.initForm ( a_formId, a_userData );
		
		pUserForm = (CAppUserForm)m_pApp.m_uiManager.m_formSystem.getForm ( 1190 );
		
		m_pAI = new CAppGameReversiAI ( this );
		
		// create the game board
		m_pBoard = new CAppGameReversiBoard ( this );
		
		getReversiBoard ().init ();
		
		// The AI is sized to the same row and column counts the board uses.
		m_pAI.init ( AppDefinesReversi.REVERSI_BOARD_ROWS, AppDefinesReversi.REVERSI_BOARD_COLS, false );
		
		// Setup player list
		AppDefinesGameCore.PlayerDefinitionType[] playerList = new AppDefinesGameCore.PlayerDefinitionType [ AppDefinesReversi.REVERSI_PLAYER_COUNT ];
		
		// Type and name come from slot 5 of the user form's player settings, the same value
		// getGameMode returns, and are indexed by seat.
		for ( int player = 0; player < AppDefinesReversi.REVERSI_PLAYER_COUNT; player++ ) {
			playerList [ player ] = (new AppDefinesGameCore ()).new PlayerDefinitionType ();
			if ( pUserForm != null ) {
				playerList [ player ].type = pUserForm.m_playerSettings [ 5 ].PlayerType [ player ];
				playerList [ player ].name = pUserForm.m_playerSettings [ 5 ].playerName [ player ];
			}
		}
		
		initPlayers ( AppDefinesReversi.REVERSI_PLAYER_COUNT, playerList );
		
		if ( pUserForm != null ) {
            startPlayer = pUserForm.m_settings.reversi.startPlayer;
            
            boolean hintsAvailable = pUserForm.m_settings.hintsAvailable;
            
            // For the last-loser option the seat that did not win last time starts: lastWinner 0
            // gives start player 1, and any other value gives 0. A draw leaves lastWinner
            // unchanged (see doneGameOver), so the last decisive game still decides.
            if ( startPlayer == AppDefinesReversi.REVERSI_STARTPLAYER_LASTLOSE ) {
                // alternate
                if ( pUserForm.m_stats [ 5 ].lastWinner == 0 ) {
                    startPlayer = 1;
                } else {
                    startPlayer = 0;
                }
            }
		}
        
        // This is also reached when there is no user form, so the random option is resolved to a
        // concrete seat before setFirstPlayer.
        if ( startPlayer == AppDefinesReversi.REVERSI_STARTPLAYER_RANDOM ) {
            startPlayer = CAWFTools.random ( 2 );
        }
            
        // Activating the chosen player also sets the board's active player and the intro banner
        // flag, and resets the counter animation.
        setFirstPlayer ( startPlayer );
		
		return AWStatusType.AWSTATUS_OK;
	}
	
	/** Reversi version - draws background.
	 * @return the status from the base form
	 */
	protected AWStatusType eventDrawBack () {
		AWStatusType status = super.eventDrawBack ();
		
		// Three decoration blobs are queued after the base background, each at its own fixed
		// offset with the same trailing arguments.
		m_gfx.queueBlob ( 3817, SoftConstants.BG_DICEBOX2_DX, SoftConstants.BG_DICEBOX2_DY, 0, 0xFF );
		
		m_gfx.queueBlob ( 3825, SoftConstants.BG_COFFEERING2B_DX, SoftConstants.BG_COFFEERING2B_DY, 0, 0xFF );
		
		m_gfx.queueBlob ( 3824, SoftConstants.BG_COFFEECUP2_DX, SoftConstants.BG_COFFEECUP2_DY, 0, 0xFF );
		
		return status;
	}
	
	/** Event for item selected from menu, passed on to the base form.
	* @param a_pEvent menu selection event
	* @return the base form's result
	*/
	public AWStatusType eventMenu (AWFMenuEventDataType a_pEvent) {
		AWStatusType type = AWStatusType.AWSTATUS_IGNORED;
		
		CAWFFormHandler pFormSystem = (CAWFFormHandler)getParent ( 14 );
		
		return super.eventMenu ( a_pEvent );
	}
	
	/**
	 * Narrows the base class board field. It is valid once initForm has assigned a Reversi board.
	 */
	private CAppGameReversiBoard getReversiBoard () {
		return (CAppGameReversiBoard) m_pBoard;
	}
	
	public AWStatusType eventGadget (AWFGadgetEventDataType a_pEvent) {
		
		return super.eventGadget ( a_pEvent );
	}
	
	/**
	 * The base form handles each event first. For init, restore and close the status is then set
	 * to handled, while enter keeps the base status.
	 */
	protected AWStatusType eventForm (AWFFormEventDataType a_pEvent) {
		CAppUserForm pUserForm;
		AWStatusType status = super.eventForm ( a_pEvent );

		if (a_pEvent.evtType == AWFFormEventType.AWFFORM_INIT)    {
			// Blob sets 30 and 90 are loaded on init and again after a restore, and unloaded on
			// close.
			m_gfx.loadBlobSet ( 30 );
			m_gfx.loadBlobSet ( 90 );
			
			// Setup turn pos
			m_turnX = (m_gfx.getScreenWidth () - m_gfx.getBlobWidth ( 629 )) / 2;
			m_turnY = SoftConstants.REVERSI_TURN_BACK_DY;
			
			status = AWStatusType.AWSTATUS_HANDLED;
		} else if (a_pEvent.evtType == AWFFormEventType.AWFFORM_POSTRESTORE)    {
			m_gfx.loadBlobSet ( 30 );
			m_gfx.loadBlobSet ( 90 );
			
			pUserForm = (CAppUserForm)m_pApp.m_uiManager.m_formSystem.getForm ( 1190 );
			
			// The move-done flag is read before the active player is re-applied and written back
			// afterwards, so the board keeps the restored value whatever setActivePlayer does.
			boolean boardDoneMove = getReversiBoard ().isMoveDone ();
			boolean hintsAvailable = true;
			
			if ( pUserForm != null ) {
				hintsAvailable = pUserForm.m_settings.hintsAvailable;
			}
			getReversiBoard ().setActivePlayer ( getReversiBoard ().getActivePlayer () );
			getReversiBoard ().setMoveDone ( boardDoneMove );
			status = AWStatusType.AWSTATUS_HANDLED;
		} else if (a_pEvent.evtType == AWFFormEventType.AWFFORM_CLOSE)    {
			m_gfx.unloadBlobSet ( 30 );
			m_gfx.unloadBlobSet ( 90 );
			
			// The session time is added to the stats and cleared only when the user form exists.
			// Otherwise m_timePlayed is left as it was.
			long timePlayer = m_timePlayed;
			
			pUserForm = (CAppUserForm)m_app.m_uiManager.m_formSystem.getForm ( 1190 );
			
			if (pUserForm != null) {
				pUserForm.m_stats [ 5 ].timePlayed += timePlayer;
				m_timePlayed = 0;
			}
			
			status = AWStatusType.AWSTATUS_HANDLED;
		} else if (a_pEvent.evtType == AWFFormEventType.AWFFORM_ENTER)    {
			pUserForm = (CAppUserForm)m_pApp.m_uiManager.m_formSystem.getForm ( 1190 );
			
			boolean hintsAvailable = true;
			
			if ( pUserForm != null ) {
				hintsAvailable = pUserForm.m_settings.hintsAvailable;
			}
		}
        
		return status;
	}
	
	/**
	 * A definition of computer type gets the computer subclass, and any other type gets the human
	 * player class. Both are cast to CAppGameReversiPlayer, so the computer class has to be one.
	 * Players are appended in seat order, so the list index equals the player number.
	 */
	AWStatusType initPlayers (int a_playerCount, AppDefinesGameCore.PlayerDefinitionType [] a_pPlayerList) {
		CAppGameCorePlayer		pPlayer = null;
		byte					playerNo;
		
		for ( playerNo = 0; playerNo < a_playerCount; playerNo++ ) {
			switch (a_pPlayerList [ playerNo ].type) {
				case AppDefinesGameCore.PLAYER_COMPUTER:
					pPlayer = new CAppGameReversiPlayerComputer ( this );
					break;
				default:
					pPlayer = new CAppGameReversiPlayer ( this );
					break;
			}
			
			((CAppGameReversiPlayer)pPlayer).setPlayer ( playerNo );
			((CAppGameReversiPlayer)pPlayer).setName ( a_pPlayerList [ playerNo ].name );
			
			// add player to player list
			m_playerList.push_back ( pPlayer );
		}
		
		return AWStatusType.AWSTATUS_OK;
	}
	
	/**
	 * Assumes exactly two seats: seat 0 switches to 1, and any other number switches to 0. Because
	 * setActive clears the move-done flag, both the outgoing and the incoming player end with that
	 * flag cleared.
	 */
	public void forceNextPlayer () {
		CAppGameReversiPlayer	pPlayer = (CAppGameReversiPlayer)m_currentPlayer;
		
		int playerNo = pPlayer.getPlayer ();
		
		pPlayer.setActive ( false );
		
		int otherPlayer;
		
		if ( playerNo == 0 ) {
			otherPlayer = 1;
		} else {
			otherPlayer = 0;
		}
		
		m_currentPlayer = (CAppGameReversiPlayer)m_playerList.get ( otherPlayer );
		
		// check players
		if ( m_currentPlayer != null ) {
			m_currentPlayer.setActive ( true );
		}
	}
	
	/**
	 * Shows the game over form. A winner of -1 is a draw and stores no last winner, so the
	 * alternating start keeps using the previous result.
	 */
	protected void doneGameOver () {
		int									winner;
		CAWFFormHandler						pFormSystem = (CAWFFormHandler)getParent ( 14 );
		
		// display the game over form
		CAppFormReversiGameOver 
		pForm = new CAppFormReversiGameOver ();
		
		CAppUserForm						pUserForm = (CAppUserForm)pFormSystem.getForm ( 1190 );
		String pString;
		
		winner = getReversiBoard ().getWinner ();
		
		// The game-over form is initialised before the text of its gadget 20 is changed.
		pFormSystem.initForm ( 9010, pForm, null );
		
		if ( winner == -1 ) {
			pForm.setGadgetValue ( 20, 2700 );
			
			// no trophy for a draw...
			if (( getPlayerType ( 0 ) != AppDefinesGameCore.PLAYER_HUMAN ) && ( getPlayerType ( 1 ) == AppDefinesGameCore.PLAYER_HUMAN )) {
			}
		} else {
			// The descriptor string id is 2275 offset by the winner's player type, the same lookup
			// showPieceCount uses. Tokens #a to #d become the name, the descriptor and the win
			// counts of seats 0 and 1.
			String playerName = getPlayerName ( winner );
			int playerType = getPlayerType ( winner );
			pString = m_app.m_resourceManager.getString ( playerType + 2275 );
			
			pForm.replaceTokenInGadgetString ( 20, "#a", playerName );
			
			// get text descriptor of type played
			pForm.replaceTokenInGadgetString ( 20, "#b", pString );
			
			pString = ""+getReversiBoard ().getWinCount ( 0 );
			pForm.replaceTokenInGadgetString ( 20, "#c", pString );
			
			pString = ""+getReversiBoard ().getWinCount ( 1 );
			pForm.replaceTokenInGadgetString ( 20, "#d", pString );
			
			// save last winner
			pUserForm.m_stats [ 5 ].lastWinner = winner;
			
			// award trophy for win
			if ( playerType == AppDefinesGameCore.PLAYER_HUMAN ) {
				
				// gamesHumanWon counts human wins across games. From the third win onward
				// awardTrophy(3) is called on every human win: counts 1 and 2 award nothing, while
				// 3 and 4 each call it.
				pUserForm.m_stats [ 5 ].gamesHumanWon++;
				if ( pUserForm.m_stats [ 5 ].gamesHumanWon >= 3 ) {
					pUserForm.awardTrophy ( 3 );
				}
			} else if ( playerType == AppDefinesGameCore.PLAYER_COMPUTER ) {
				// A computer win awards trophy 5.
				pUserForm.awardTrophy ( 5 );
			}
		}
		
		CAppUserForm 
		userForm = (CAppUserForm) getFormHandler ().getForm ( 1190 );
		
		// This runs for every outcome, draws included.
		userForm.awardStandardTrophies ();
	}
	
	String getPlayerName (int a_player) {
		
		CAppGameReversiPlayer pPlayer = (CAppGameReversiPlayer) m_playerList.elementAt ( a_player );
		
		return pPlayer.getName ();
		
	}
	
	/**
	 * Scans every player and activates the one whose seat number matches, deactivating the
	 * previous current player first. If no seat matches, the current player is unchanged. The
	 * board's counter animation is reset in every case.
	 */
	void setFirstPlayer (int a_player) {
		
		for (int i = 0; i < m_playerList.size (); i++) {
			
			CAppGameReversiPlayer pPlayer = (CAppGameReversiPlayer)m_playerList.elementAt ( i );
			
			if ( pPlayer != null && pPlayer.getPlayer () == a_player ) {
				if ( m_currentPlayer != null ) {
					m_currentPlayer.setActive ( false );
				}
				
				m_currentPlayer = pPlayer;
				m_currentPlayer.setActive ( true );
				
				m_displayPlayerIntro = m_currentPlayer.initIntroBanner ();
			}
		}
		
		getReversiBoard ().resetCounterAnim ();
		
	}
	
	int getPlayerType (int a_player) {
		CAppGameReversiPlayer pPlayer = (CAppGameReversiPlayer) m_playerList.elementAt ( a_player );
		
		return pPlayer.getPlayerType ();
	}
	
	/**
	 * Shows an alert naming the leader and both piece counts, larger first. A tie gives the lead
	 * to seat 1 and sets the tie message, but the tokens are still filled. Counts 20 and 44 give
	 * winner 1 with #c 44 and #d 20; counts 32 and 32 give winner 1 with both tokens 32.
	 */
	void showPieceCount () {
		CAWFFormHandler pFormSystem = (CAWFFormHandler) getParent ( 14 );
		
		CAWFForm pForm = new CAppAlertForm ();
		
		if ( pForm != null )    {
			CAppGameReversiBoard pBoard = getReversiBoard ();
			
			int player1Count = pBoard.getPlayerCount ( 0 );
			int player2Count = pBoard.getPlayerCount ( 1 );
			
			int winner = 0;
			
			// On a tie the lead goes to the second player
			if ( player1Count > player2Count ) {
				winner = 0;
			} else {
				winner = 1;
			}
			
			String playerName = getPlayerName ( winner );
			
			int playerType = getPlayerType ( winner );
			
			pFormSystem.initForm ( 9030, pForm, null );
			
			// On a draw show the tie message, otherwise put the larger count first
			if ( player1Count == player2Count ) {
				pForm.setGadgetValue ( 20, 4512 );
			} else {
				if ( player1Count < player2Count ) {
					int swapTemp = player2Count;
					player2Count = player1Count;
					player1Count = swapTemp;
				}
			}
			
			// get text descriptor of type played
			String pString = m_app.m_resourceManager.getString ( playerType + 2275 );
			pForm.replaceTokenInGadgetString ( 20, "#a", playerName );
			pForm.replaceTokenInGadgetString ( 20, "#b", pString );
			
			pString = ""+player1Count;
			pForm.replaceTokenInGadgetString ( 20, "#c", pString );
			
			pString = ""+player2Count;
			pForm.replaceTokenInGadgetString ( 20, "#d", pString );
			
			// Once the alert is built, the board's available moves are queried again for the
			// active player.
			pBoard.boardGetMovesAvailable ( pBoard.getActivePlayer (), false );
		}
	}
	
	/**
	 * Returns 5, the same index this form uses into the user form's stats and player settings.
	 */
	public int getGameMode () {
		return 5;
	}
	
	protected int getUndoBufferSize () {
		return 35;
	}
	
	/**
	 * Saving undo state is delegated entirely to the board, using the given header bytes.
	 */
	protected AWStatusType undoSaveState ( byte[] newHeader ) {
		AWStatusType type = AWStatusType.AWSTATUS_IGNORED;
		
		type = getReversiBoard ().saveUndoBoard ( newHeader );
		
		return type;
	}
	
	protected AWStatusType undoRestoreState ( byte[] oldHeader ) {
		AWStatusType type = AWStatusType.AWSTATUS_IGNORED;
		
		type = getReversiBoard ().restoreUndoBoard ( oldHeader );
		
		if ( type == AWStatusType.AWSTATUS_OK ) {
			// After a successful restore the board's active player is made current, so the player
			// objects and the highlight follow the restored board.
			setFirstPlayer ( getReversiBoard ().getActivePlayer () );
		}
		
		return type;
	}

	protected AWStatusType xmlSerialise (CAWXMLNode a_theNode) {
		return super.xmlSerialise (a_theNode);
	}
	
}
