package com.drarolix.ninemenmorris;

import com.drarolix.awfj.CAWFApplication;
import com.drarolix.awfj.CAWFObject;
import com.drarolix.awfj.CAWFTools;
import com.drarolix.awfj.gadget.CAWFFormHandler;
import com.drarolix.awfj.gadget.data.AWFKeyEventDataType;
import com.drarolix.awfj.gadget.data.AWFPenEventDataType;
import com.drarolix.boardgames.CAppApplication;
import com.drarolix.boardgames.forms.CAppUserForm;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.AWMouseStatusType;
import com.drarolix.ctlj.xml.CAWXMLNode;
import com.drarolix.gamecore.AppDefinesGameCore;
import com.drarolix.gamecore.Array2DWrapper;
import com.drarolix.gamecore.CAppGameCorePlayer;

public class CAppGameNMMPlayer extends CAppGameCorePlayer {
	
//*** Attributes ************************************
	
	private int m_playerType;	//	player is a computer or human
	/**
	 * Colour is 0 or 1, matching the board cell values, where 3 marks an empty cell.
	 */
	private byte m_playerColour;	//	player lays white or black pieces
	protected String m_name;	//	this player's name
	
	/**
	 * -1 means no capture is cached.
	 */
	private int m_removePiecePos; //	this caches the result of the AI's search
								  //	for the piece to remove
	private int m_movingPiece;	//	stores the currently moving piece
	
//*** Operations ************************************
	
	//	default constructor
	public CAppGameNMMPlayer( ) {
		super( ) ;
		// Type 1 is a human and type 2 a CPU player, as the checks in update and the event
		// handlers show. -1 marks no cached capture and no moving piece.
		m_playerType = AppDefinesGameCore.PLAYER_HUMAN ;
		m_playerColour = 0 ;
		m_removePiecePos = -1 ;
		m_movingPiece = -1 ;
		// 	change the name of the player object
		setObjectName( "plynmm" ) ;
    	initObject( 2004 ) ;
	}
	
	// 	constructor specifying a parent
	public CAppGameNMMPlayer( CAWFObject a_pParent ) {
		super( a_pParent ) ;
		// Same defaults as the default constructor. Keep both in step with the defaults in
		// xmlSerialise.
		m_playerType = AppDefinesGameCore.PLAYER_HUMAN ;
		m_playerColour = 0 ;
		m_removePiecePos = -1 ;
		m_movingPiece = -1 ;
		// 	change the name of the player object
		setObjectName( "plynmm" ) ;
    	initObject( 2004 ) ;
		}
	
	// * 	Method 	: 	update
	//	Params 	: 	-none-
	// * 	Returns	: 	AWStatusType
	// *	Purpose	: 	The main player object update. This should check to see what
	//				: 	the user is doing (if human) and what the CPU player needs
	//				: 	to do if it is a CPU player and respond accordingly.
	@Override
	public AWStatusType update( ) {
		// Only the active player, with the game form on top, acts. Each case handles one step of
		// the turn and moves the shared form state on.
		AWStatusType status = AWStatusType.AWSTATUS_OK ;
		// 	get access to the current form
		CAWFFormHandler pFormSystem = (CAWFFormHandler)getParent( 14 ) ;
		CAppUserForm pUserForm = (CAppUserForm)pFormSystem.getForm( 1190 ) ;
		// 	get access to the form
		CAppFormNMM pGameForm = (CAppFormNMM)getParent( 1002 ) ;
		int gameState;
		gameState = pGameForm.getNMMState( ) ;
		// 	get access to the game board
		CAppGameNMMBoard pNMMBoard = (CAppGameNMMBoard)m_pBoard ;
		int moveFirst = pUserForm.m_settings.ninemensmorris.MovesFirst ;
		int otherPlayer = 1;
		
		// otherPlayer assumes colours are only 0 and 1.
		if (m_playerColour == 1) {
			otherPlayer = 0;
		}
		// 	are we the active player?
		if ( isActive( ) ) {
		// 	are we at the top of the form stack?
    	if ( pGameForm.hasFocus( ) ) {
			//	go look to see what state the game/player is at present
			switch ( gameState ) {
			// 	decide who moves first
			case AppDefinesNMM.NMM_STATE_SETUP: {
				// Clears any capture cached from earlier play, so the CPU does not reuse it.
				m_removePiecePos = -1 ;
				// 	the last loser begins; before any game is lost that is 2, random
				if ( moveFirst == AppDefinesNMM.NMM_LASTLOSER )
					moveFirst = pUserForm.m_settings.ninemensmorris.lastLoser ;
				// 	a setting of 2 picks the first player at random
				if ( moveFirst == 2 ) {
    				// The random choice lives only in a local. It is not written back to the
    				// settings, and a new draw is made each time state 0 is handled.
    				if ( CAWFTools.random(100) < 50 )
     				moveFirst = 1 ;
    				else
     					moveFirst = 0 ;
   				}
				// 	me first?
				if ( m_playerColour != moveFirst ) {
					// 	pass turn to the "other" player
					pGameForm.setNMMState( AppDefinesNMM.NMM_STATE_MOVECOMPLETE ) ;
				} else {
					pGameForm.setNMMState( AppDefinesNMM.NMM_STATE_HLIGHT_PLACE_MOVES ) ;
				}
				break ;
				}
			case AppDefinesNMM.NMM_STATE_PLACEPIECE: {
				// 	for the CPU we now place a piece
				if ( m_playerType == AppDefinesGameCore.PLAYER_COMPUTER ) {
					// CPU placement is immediate. As with a human drop, state 14 then waits for
					// the placed piece to arrive before the mill check.
					int tmpPos = getInitialAIMove( ) ;
        			pNMMBoard.placePieceOnBoard( pUserForm.m_settings.fastCPU, tmpPos );
        			// 	take a note of the moving piece
        			m_movingPiece = pNMMBoard.getSelectedPiece( ) ;
        			// m_movingPiece must be read before this call, since it comes from the current
        			// selection.
        			pNMMBoard.clearSelection( ) ;
					pGameForm.setNMMState( AppDefinesNMM.NMM_STATE_PIECEMOVING_PLACEMENT ) ;
					}
				break ;
				}
			case AppDefinesNMM.NMM_STATE_PIECEMOVING: {
				// 	wait for the moved piece to finish its movement
				if ( pNMMBoard.selectedPieceFinishedMovement( m_playerColour, m_movingPiece ) ) {
					int tmpCol = pNMMBoard.getPieceCol( m_playerColour, m_movingPiece ) ;
            		int tmpRow = pNMMBoard.getPieceRow( m_playerColour, m_movingPiece ) ;
            		endMovePiece( tmpCol, tmpRow ) ;
            	}
				break ;
				}
			case AppDefinesNMM.NMM_STATE_SELECTPIECE: {
				// 	for human players nothing is supposed to happen
				// 	but a CPU player now makes its move
				if ( m_playerType == AppDefinesGameCore.PLAYER_COMPUTER ) {
        			// makeAIMove sets the next state itself.
        			makeAIMove( ) ;
				}
				break ;
				}
			case AppDefinesNMM.NMM_STATE_REMOVEPIECE: {
				// 	for the CPU we now remove a piece
				if ( m_playerType == AppDefinesGameCore.PLAYER_COMPUTER ){
        			// A capture cached by makeAIMove is used as found. -1 means none was cached,
        			// as after a placement move, so the board picks one.
        			if ( m_removePiecePos == -1 ) {
						m_removePiecePos = pNMMBoard.getInitialAIPieceTake( ) ;
					}
					pNMMBoard.removePieceFromBoard( pUserForm.m_settings.fastCPU, m_removePiecePos ) ;
					pGameForm.setNMMState( AppDefinesNMM.NMM_STATE_PIECEDEPART ) ;
					}
				break ;
				}
			case AppDefinesNMM.NMM_STATE_PIECEDEPART: {
				// 	wait for the removed piece to fade out
				if ( pNMMBoard.getRemovalPieceAlpha( ) == 0 ) {
        			pNMMBoard.finishRemovePieceFromBoard( ) ;
        			endRemovePiece( ) ;
					pNMMBoard.clearSelection( ) ;
					}
				break ;
				}
			case AppDefinesNMM.NMM_STATE_HLIGHT_PLACE_MOVES: {
				// 	set the highlights to place one of our men
				pNMMBoard.clearHighlights( true ) ;
				pNMMBoard.setHighlights( ) ;
				// 	we now wait for the pen to select a place to put our piece
				pGameForm.setNMMState( AppDefinesNMM.NMM_STATE_PLACEPIECE ) ;
				break ;
				}
			case AppDefinesNMM.NMM_STATE_HLIGHT_ALL_MOVES: {
				pNMMBoard.clearHighlights( true ) ;
				// 	no possible moves means the other player has won
				if ( pNMMBoard.setHighlights( ) == 0 ) {
					reactToWin( otherPlayer ) ;
					break ;
				}
				// 	pop up information about flying only once
				if ( pGameForm.getShowFlyingAlert( ) && pNMMBoard.manCanFly( )
						&& !pUserForm.m_settings.ninemensmorris.noFlyingForm ) {
					pFormSystem.initForm( 6025, new CAppFormNMMStateChange( ), new Integer( m_playerColour ) ) ;
					pGameForm.setShowFlyingAlert( false ) ;
				}
				pGameForm.setNMMState( AppDefinesNMM.NMM_STATE_SELECTPIECE ) ;
				break ;
				}
			case AppDefinesNMM.NMM_STATE_HLIGHT_PIECE_MOVES: {
				// 	set the highlights for the destinations of the selected piece
				pNMMBoard.clearHighlights( true ) ;
				pNMMBoard.setHighlights( ) ;
				pGameForm.setNMMState( AppDefinesNMM.NMM_STATE_SELECTDESTINATION ) ;
				break ;
				}
			case AppDefinesNMM.NMM_STATE_HLIGHT_PIECE_REMOVE: {
				// 	set the highlights for the pieces that can be removed
				pNMMBoard.setHighlights( ) ;
				pGameForm.setNMMState( AppDefinesNMM.NMM_STATE_REMOVEPIECE ) ;
				break ;
				}
			case AppDefinesNMM.NMM_STATE_PIECEMOVING_PLACEMENT: {
				//	need to check when the placed piece finishes moving and what to do
				if ( pNMMBoard.selectedPieceFinishedMovement( m_playerColour, m_movingPiece ) ) {
					int tmpCol = pNMMBoard.getPieceCol( m_playerColour, m_movingPiece ) ;
            		int tmpRow = pNMMBoard.getPieceRow( m_playerColour, m_movingPiece ) ;
            		endPlacePiece( tmpCol, tmpRow ) ;
            	}
				break ;
				}
			default:
				break ;
				}
			}
    	}
		return status ;
	}
	
	// * 	Method 	: 	penEvent
	//	Params 	: 	a_pEvent	:	a pen event
	// * 	Returns	: 	AWStatusType
	// *	Purpose	: 	To  react to a pen event for a human player. This needs to pick out
	//				: 	pen events within the board and change the state of the board as
	//				: 	relevant.
	@Override
	public AWStatusType penEvent( AWFPenEventDataType a_pEvent ) {
		
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED ;
		CAWFApplication pApp = (CAWFApplication)getParent( 1 ) ;
		// 	get access to the form
		CAppFormNMM pGameForm = (CAppFormNMM)getParent( 1002 ) ;
		int gameState = pGameForm.getNMMState( ) ;
		// 	get access to the game board
		CAppGameNMMBoard m_pBoard = (CAppGameNMMBoard)this.m_pBoard ;
		// 	what sort of player am I
		if ( m_playerType == AppDefinesGameCore.PLAYER_HUMAN ) {
			// 	a human player
			pApp.resetFrameCounter( ) ;
			// 	am I the active player?
			if ( isActive( ) ) {
			// 	am I at the forefront of the forms?
    		if ( pGameForm.hasFocus( ) ) {
    			// Only the states that wait on the human take pen input: 1 place, 3 pick, 4
    			// destination, 6 capture.
    			switch ( gameState ) {
                	case AppDefinesNMM.NMM_STATE_PLACEPIECE:
					// 	the human player wants to place any unplaced pieces
    				penEventPlacePiece( a_pEvent ) ;
    				break ;
                case AppDefinesNMM.NMM_STATE_SELECTPIECE:
                    penEventSelectPiece(a_pEvent);
                    break ;
                	case AppDefinesNMM.NMM_STATE_SELECTDESTINATION:
                    	penEventSelectDestination(a_pEvent);
                    	break ;
                	case AppDefinesNMM.NMM_STATE_REMOVEPIECE:
                    	penEventRemovePiece(a_pEvent);
                    	break ;
                	default:
                    	break ;
                	}
		    	}
			}
			// 	pen events are always reported as ignored
			status = AWStatusType.AWSTATUS_IGNORED ;
			}
		return status ;
	}
	
	// * 	Method 	: 	keyEvent
	//	Params 	: 	a_pEvent	:	a key event
	// * 	Returns	: 	AWStatusType
	// *	Purpose	: 	To  react to a key event for a human player. This is slightly
	//				: 	more complicated than the pen equivalent as the cursor
	//				: 	needs to be moved by user interaction.
	@Override
	public AWStatusType keyEvent(AWFKeyEventDataType a_pEvent) {
		
		AWStatusType status = AWStatusType.AWSTATUS_OK ;
		// 	get access to the environment
		CAWFApplication pApp = (CAWFApplication)getParent( 1 ) ;
		// 	get access to the current form
		CAWFFormHandler pFormSystem = (CAWFFormHandler)getParent( 14 ) ;
		CAppUserForm pUserForm = (CAppUserForm)pFormSystem.getForm( 1190 ) ;
		// 	get access to the form
		CAppFormNMM pGameForm = (CAppFormNMM)getParent( 1002 ) ;
		// 	get access to the game board
		CAppGameNMMBoard pNMMBoard = (CAppGameNMMBoard)m_pBoard ;
		int gameState = pGameForm.getNMMState( ) ;
		// 	need to get the square representing the centre of the screen
		int width = pApp.m_graphics.getScreenWidth( ) / 2 ;
		int height = pApp.m_graphics.getScreenHeight( ) / 2 ;
		int initialX;
		int initialY;
		// 	sounds play at the key cursor, or at the screen centre while the
		// 	cursor is not yet active
		if ( pNMMBoard.isKeysActive( ) ) {
			// Computed before the cursor moves, so a movement sound plays at the point the cursor
			// left.
			initialX = pNMMBoard.col2PixX( pNMMBoard.getKeyCol( ) ) ;
			initialY = pNMMBoard.row2PixY( pNMMBoard.getKeyRow( ) ) ;
		} else {
			initialX = pApp.m_graphics.getScreenWidth( ) / 2 ;
			initialY = pApp.m_graphics.getScreenHeight( ) / 2 ;
		}
		// 	what sort of player am I
		if ( m_playerType == AppDefinesGameCore.PLAYER_HUMAN ) {
			// Unlike update and penEvent, key handling does not check isActive or focus. CPU
			// players return OK without acting.
			switch (a_pEvent.keyPressed) {
			// 	lets check for the pad directions first
			case '\ue001': {
				switch (gameState) {
				case AppDefinesNMM.NMM_STATE_PLACEPIECE:
				case AppDefinesNMM.NMM_STATE_SELECTPIECE:
				case AppDefinesNMM.NMM_STATE_SELECTDESTINATION:
				case AppDefinesNMM.NMM_STATE_REMOVEPIECE: {
					pNMMBoard.moveUp( ) ;
					pGameForm.playSound_KeyMove( initialX, initialY ) ;
					break ;
					}
				default:
					break ;
					}
				break ;
				}
			case '\ue002': {
				switch (gameState) {
				case AppDefinesNMM.NMM_STATE_PLACEPIECE:
				case AppDefinesNMM.NMM_STATE_SELECTPIECE:
				case AppDefinesNMM.NMM_STATE_SELECTDESTINATION:
				case AppDefinesNMM.NMM_STATE_REMOVEPIECE: {
					pNMMBoard.moveDown( ) ;
					pGameForm.playSound_KeyMove( initialX, initialY ) ;
					break ;
					}
				default:
					break ;
				}
				break ;
				}
			case '\ue003': {
				switch (gameState) {
				case AppDefinesNMM.NMM_STATE_PLACEPIECE:
				case AppDefinesNMM.NMM_STATE_SELECTPIECE:
				case AppDefinesNMM.NMM_STATE_SELECTDESTINATION:
				case AppDefinesNMM.NMM_STATE_REMOVEPIECE: {
					pNMMBoard.moveLeft( ) ;
					pGameForm.playSound_KeyMove( initialX, initialY ) ;
					break ;
					}
				default:
					break ;
					}
				break ;
				}
			case '\ue004': {
				switch ( gameState ) {
				case AppDefinesNMM.NMM_STATE_PLACEPIECE:
				case AppDefinesNMM.NMM_STATE_SELECTPIECE:
				case AppDefinesNMM.NMM_STATE_SELECTDESTINATION:
				case AppDefinesNMM.NMM_STATE_REMOVEPIECE: {
					pNMMBoard.moveRight( ) ;
					pGameForm.playSound_KeyMove( initialX, initialY ) ;
					break ;
					}
				default:
					break ;
					}
				break ;
				}
			case '\r': {
				// 	select the currently targetted position or activate the cursor
				pGameForm.playSound_KeySelect( initialX, initialY ) ;
				if ( pNMMBoard.isKeysActive( ) ) {
    				switch ( gameState ) {
                	case AppDefinesNMM.NMM_STATE_PLACEPIECE:
					// 	the human player wants to place any unplaced pieces
    				status = keyEventPlacePiece( a_pEvent ) ;
    				break ;
                	case AppDefinesNMM.NMM_STATE_SELECTPIECE:
	    				status = keyEventSelectPiece(a_pEvent) ;
    	            	break ;
                	case AppDefinesNMM.NMM_STATE_SELECTDESTINATION:
	    				status = keyEventSelectDestination(a_pEvent) ;
    	            	break ;
                	case AppDefinesNMM.NMM_STATE_REMOVEPIECE:
    					status = keyEventRemovePiece(a_pEvent) ;
    					break ;
                	default:
                    	break ;
                	}
				} else {
					pNMMBoard.activateKeys( ) ;
				}
				break ;
				}
				// 	now we are going to check for OTHER keys
			case 'H':
			case 'h': {
				// 	hint system 
				if ( pUserForm.m_settings.hintsAvailable ) {
					pNMMBoard.activateHint( ) ;
				}
				break ;
				}
			case 'U':
			case 'u': {
				// 	undo
				pGameForm.undoPopState( ) ;
				break ;
			}
			default:
				break ;
			}
		}
		return status ;
	}

	// * 	Method 	: 	isMoveDone
	//	Params 	: 	-none-
	// * 	Returns	: 	boolean
	// *	Purpose	: 	Report whether the player has finished their turn for this
	//				: 	update cycle or not, and set up the state for the next turn.
	@Override
	public boolean isMoveDone() {
		
		boolean moveComplete = false ;
		// 	get access to the current screen context
		CAWFFormHandler pFormSystem = (CAWFFormHandler)getParent( 14 ) ;
		CAppUserForm pUserForm = (CAppUserForm)pFormSystem.getForm( 1190 ) ;
		// 	get access to the form
		CAppFormNMM pGameForm = (CAppFormNMM)getParent( 1002 ) ;
		// 	get access to the game board
		CAppGameNMMBoard pNMMBoard = (CAppGameNMMBoard)m_pBoard ;
		// 	the turn is over once the game has been put into the next move state
		if ( pGameForm.getNMMState( ) == AppDefinesNMM.NMM_STATE_MOVECOMPLETE ) {
			moveComplete = true ;
			//	once all pieces are placed, move on to the movement phase and
			//	tell the user the placement phase is over
			if ( pNMMBoard.allPiecesOnBoard( ) ) {
				// State 11 starts the movement phase. Otherwise state 10 sets up the next
				// placement.
				pGameForm.setNMMState( AppDefinesNMM.NMM_STATE_HLIGHT_ALL_MOVES ) ;
				// The placement-over notice is considered once per game. The flag is cleared even
				// when the user has turned the form off.
				if ( pGameForm.getShowPlacementOver( ) ) {
					// 	only show the message if the user has not turned it off
					if ( !pUserForm.m_settings.ninemensmorris.noPlacementForm ) {
						pFormSystem.initForm( 6020, new CAppFormNMMStateChange( ), new Integer( m_playerColour ) ) ;
					}
    				pGameForm.setShowPlacementOver( false ) ;
    				}
    		} else {
    			pGameForm.setNMMState( AppDefinesNMM.NMM_STATE_HLIGHT_PLACE_MOVES ) ;
    		}
    		// The banner switches to the opponent's colour as the turn passes.
    		if ( m_playerColour == 1 ) {
    			pNMMBoard.setCurrentPlayerDisplay( (byte)0 ) ;
    		} else {
    			pNMMBoard.setCurrentPlayerDisplay( (byte)1 ) ;
    		}
        	// Cleared so the next CPU turn does not take a stale cached capture.
        	m_removePiecePos = -1 ;
		}
		return moveComplete ;
	}
	
	//	internal functions
	
	// * 	Method 	: 	penEventPlacePiece
	//	Params 	: 	event	:	pen event
	// * 	Returns	: 	AWStatusType
	// *	Purpose	: 	Deal with the user selecting a move while still in the placed
	//				:	piece phase of the game
	AWStatusType penEventPlacePiece( AWFPenEventDataType event ){
		// A press picks up the next unplaced piece, a move drags it, and a release drops it. A
		// release on an invalid point returns the piece and plays the invalid sound.
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED ;
		CAppGameNMMBoard pNMMBoard = (CAppGameNMMBoard)m_pBoard ;
		// 	get access to the form
		CAppFormNMM pGameForm = (CAppFormNMM)getParent( 1002 ) ;
		// 	need to determine the pen event in form terms
		int penX = pGameForm.formX( event.penX ) ;
		int penY = pGameForm.formY( event.penY ) ;
	 	//	mouse up
		if ( event.penStatus == AWMouseStatusType.AWMOUSESTATUS_LUP ) {
			if ( pNMMBoard.placePieceOnBoard( false, penX, penY ) ) {
				m_movingPiece = pNMMBoard.getSelectedPiece( ) ;
				// State 14 waits for the drop animation before endPlacePiece checks for a mill.
				pGameForm.setNMMState( AppDefinesNMM.NMM_STATE_PIECEMOVING_PLACEMENT ) ;
			}
			else {
				pGameForm.playSound_Invalid( penX, penY ) ;
				pNMMBoard.returnSelectedPiece( ) ;
			}
			status = AWStatusType.AWSTATUS_HANDLED ;
		} else if ( event.penStatus == AWMouseStatusType.AWMOUSESTATUS_LDOWN ) {
			if ( !pNMMBoard.selectNextPieceToPlace( penX, penY ) ) {
				pGameForm.playSound_Invalid( penX, penY ) ;
			}
			status = AWStatusType.AWSTATUS_HANDLED ;
		} else if ( event.penStatus == AWMouseStatusType.AWMOUSESTATUS_LMOVE ) {
			pNMMBoard.dragSelectedPiece( penX, penY) ;
			status = AWStatusType.AWSTATUS_HANDLED ;
		}
		return status ;
	}
	
	// * 	Method 	: 	penEventRemovePiece
	//	Params 	: 	event	:	pen event
	// * 	Returns	: 	AWStatusType
	// *	Purpose	: 	Deal with the user selecting to remove a piece from the opponent.
	//				:   The removal is animated by fading the piece out.
	AWStatusType penEventRemovePiece( AWFPenEventDataType event ){
		
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED ;
		// 	get access to the form
		CAppFormNMM pGameForm = (CAppFormNMM)getParent( 1002 ) ;
		// 	get access to the game board
		CAppGameNMMBoard pNMMBoard = (CAppGameNMMBoard)m_pBoard ;
		// 	need to determine the pen event in form terms
		int penX = pGameForm.formX( event.penX ) ;
		int penY = pGameForm.formY( event.penY ) ;
		//	mouse up
		if ( event.penStatus == AWMouseStatusType.AWMOUSESTATUS_LUP ) {
			// Only the release is acted on, so the capture is made where the pen is lifted.
			if ( pNMMBoard.removePieceFromBoard( false, penX, penY ) ) {
				// 	set the state of the game to the removal (during which time the 
        		// 	piece alpha fades down)
        		pGameForm.setNMMState( AppDefinesNMM.NMM_STATE_PIECEDEPART ) ;
        			} else {
				pGameForm.playSound_Invalid( penX, penY ) ;
			}
			status = AWStatusType.AWSTATUS_HANDLED ;
		}
		// 	we will not deal with the mouse down
		return status ;
	}
	
	// * 	Method 	: 	penEventSelectPiece
	//	Params 	: 	a_pEvent	:	pen event
	// * 	Returns	: 	AWStatusType
	// *	Purpose	: 	Deal with the user selecting a piece to move
	AWStatusType penEventSelectPiece( AWFPenEventDataType a_pEvent ) {
		
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED ;
		CAppGameNMMBoard pNMMBoard = (CAppGameNMMBoard)m_pBoard ;
		// 	get access to the form
		CAppFormNMM pGameForm = (CAppFormNMM)getParent( 1002 ) ;
		// 	need to determine the pen event in form terms
		int penX = pGameForm.formX( a_pEvent.penX ) ;
		int penY = pGameForm.formY( a_pEvent.penY ) ;
		// A press alone makes the selection. State 12 then highlights that piece's destinations.
		if ( a_pEvent.penStatus == AWMouseStatusType.AWMOUSESTATUS_LDOWN ) {
			// 	the user wants to select a piece to move
     		if ( pNMMBoard.selectPiece( penX, penY, false ) ) {
     			pGameForm.setNMMState( AppDefinesNMM.NMM_STATE_HLIGHT_PIECE_MOVES ) ;
     		} else {
				pGameForm.playSound_Invalid( penX, penY ) ;
     			}
			status = AWStatusType.AWSTATUS_HANDLED ;
		}
		return status ;		
	}

	// * 	Method 	: 	penEventSelectDestination
	//	Params 	: 	a_pEvent	:	pen event
	// * 	Returns	: 	AWStatusType
	// *	Purpose	: 	Deal with the user selecting a destination to move to
	AWStatusType penEventSelectDestination( AWFPenEventDataType a_pEvent ) {
		
		// This method returns IGNORED on every path, whatever it handled.
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED ;
		CAppGameNMMBoard pNMMBoard = (CAppGameNMMBoard)m_pBoard ;
		// 	get access to the form
		CAppFormNMM pGameForm = (CAppFormNMM)getParent( 1002 ) ;
		// 	need to determine the pen event in form terms
		int penX = pGameForm.formX( a_pEvent.penX ) ;
		int penY = pGameForm.formY( a_pEvent.penY ) ;
		// 	mouse up
		if ( a_pEvent.penStatus == AWMouseStatusType.AWMOUSESTATUS_LUP ) {
			if ( pNMMBoard.placePieceOnBoard( false, penX, penY ) ) {
				m_movingPiece = pNMMBoard.getSelectedPiece( ) ;
				pGameForm.setNMMState( AppDefinesNMM.NMM_STATE_PIECEMOVING ) ;
				pNMMBoard.clearSelection( ) ;
			} else {
				// On an invalid drop the piece is returned first, then the release point is tried
				// as a new selection.
				pNMMBoard.returnSelectedPiece( ) ;
				// 	the player may have picked a different piece instead
				if ( pNMMBoard.selectPiece( penX, penY, false ) ) {
					pGameForm.setNMMState( AppDefinesNMM.NMM_STATE_HLIGHT_PIECE_MOVES ) ;
				} else {
					pGameForm.playSound_Invalid( penX, penY ) ;
				}
			}
		} else if ( a_pEvent.penStatus == AWMouseStatusType.AWMOUSESTATUS_LMOVE ) {
			pNMMBoard.dragSelectedPiece( penX, penY ) ;
		}
		// 	mouse down
		else if ( a_pEvent.penStatus == AWMouseStatusType.AWMOUSESTATUS_LDOWN ) {
			// 	The user wants to take a second stab at selecting a piece
			pNMMBoard.returnSelectedPiece( ) ;
        if ( pNMMBoard.selectPiece( penX, penY, false ) ) {
    			pGameForm.setNMMState( AppDefinesNMM.NMM_STATE_HLIGHT_PIECE_MOVES ) ;
    		}
        }
		return status ;
	}
	
	// * 	Method 	: 	keyEventPlacePiece
	//	Params 	: 	event	:	key event
	// * 	Returns	: 	AWStatusType
	// *	Purpose	: 	Deal with the user selecting a move while still in the placed
	//				:	piece phase of the game
	AWStatusType keyEventPlacePiece( AWFKeyEventDataType event ) {
		AWStatusType type = AWStatusType.AWSTATUS_IGNORED ;
		CAppGameNMMBoard pNMMBoard = (CAppGameNMMBoard)m_pBoard ;
		// 	get access to the form
		CAppFormNMM pGameForm = (CAppFormNMM)getParent( 1002 ) ;
		// The key cursor's grid point is turned into pixels so the same pixel-based board calls as
		// the pen can be used.
		int pixX = pNMMBoard.col2PixX( pNMMBoard.getKeyCol( ) ) ;
		int pixY = pNMMBoard.row2PixY( pNMMBoard.getKeyRow( ) ) ;
		if ( pNMMBoard.placePieceOnBoard( false, pixX, pixY ) ) {
			m_movingPiece = pNMMBoard.getSelectedPiece( ) ;
			pGameForm.setNMMState( AppDefinesNMM.NMM_STATE_PIECEMOVING_PLACEMENT ) ;
		}
		else {
			pGameForm.playSound_Invalid( pixX, pixY ) ;
		}
		return AWStatusType.AWSTATUS_HANDLED ;
	}

	// * 	Method 	: 	keyEventRemovePiece
	//	Params 	: 	event	:	key event
	// * 	Returns	: 	AWStatusType
	// *	Purpose	: 	Deal with the user selecting to remove a piece from the opponent
	//				:   at the key cursor position
	AWStatusType keyEventRemovePiece( AWFKeyEventDataType event ) {
		AWStatusType type = AWStatusType.AWSTATUS_IGNORED ;
		// 	get access to the form
		CAppFormNMM pGameForm = (CAppFormNMM)getParent( 1002 ) ;
		// 	get access to the game board
		CAppGameNMMBoard pNMMBoard = (CAppGameNMMBoard)m_pBoard ;
		int pixX = pNMMBoard.col2PixX( pNMMBoard.getKeyCol( ) ) ;
		int pixY = pNMMBoard.row2PixY( pNMMBoard.getKeyRow( ) ) ;
		if ( pNMMBoard.removePieceFromBoard( false, pixX, pixY ) ) {
			// 	set the state of the game to the removal (during which time the 
        	// 	piece alpha fades down)
        		pGameForm.setNMMState( AppDefinesNMM.NMM_STATE_PIECEDEPART ) ;
        	} else {
			pGameForm.playSound_Invalid( pixX, pixY ) ;
		}
		return AWStatusType.AWSTATUS_HANDLED ;
	}

	// * 	Method 	: 	keyEventSelectPiece
	//	Params 	: 	event	:	key event
	// * 	Returns	: 	AWStatusType
	// *	Purpose	: 	Deal with the user selecting a piece to move
	AWStatusType keyEventSelectPiece( AWFKeyEventDataType event ) {
		AWStatusType type = AWStatusType.AWSTATUS_IGNORED ;
		CAppGameNMMBoard pNMMBoard = (CAppGameNMMBoard)m_pBoard ;
		// 	get access to the form
		CAppFormNMM pGameForm = (CAppFormNMM)getParent( 1002 ) ;
		int pixX = pNMMBoard.col2PixX( pNMMBoard.getKeyCol( ) ) ;
		int pixY = pNMMBoard.row2PixY( pNMMBoard.getKeyRow( ) ) ;
		if ( pNMMBoard.selectPiece( pixX, pixY, false ) ) {
			pGameForm.setNMMState( AppDefinesNMM.NMM_STATE_HLIGHT_PIECE_MOVES ) ;
		} else {
			pGameForm.playSound_Invalid( pixX, pixY ) ;
		}
		return AWStatusType.AWSTATUS_HANDLED ;
	}

	// * 	Method 	: 	keyEventSelectDestination
	//	Params 	: 	event	:	key event
	// * 	Returns	: 	AWStatusType
	// *	Purpose	: 	Deal with the user selecting a destination to move to
	AWStatusType keyEventSelectDestination( AWFKeyEventDataType event ) {
		// Returns IGNORED on every path, unlike the other key handlers, which return HANDLED.
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED ;
		// 	get access to the game board
		CAppGameNMMBoard pNMMBoard = (CAppGameNMMBoard)m_pBoard ;
		// 	get access to the form
		CAppFormNMM pGameForm = (CAppFormNMM)getParent( 1002 ) ;
		int pixX = pNMMBoard.col2PixX( pNMMBoard.getKeyCol( ) ) ;
		int pixY = pNMMBoard.row2PixY( pNMMBoard.getKeyRow( ) ) ;
		if ( pNMMBoard.placePieceOnBoard( false, pixX, pixY ) ) {
			m_movingPiece = pNMMBoard.getSelectedPiece( ) ;
			pGameForm.setNMMState( AppDefinesNMM.NMM_STATE_PIECEMOVING ) ;
			pNMMBoard.clearSelection( ) ;
        }
		else {
			// 	the player may have picked a different piece instead
			if ( pNMMBoard.selectPiece( pixX, pixY, true ) ) {
				if ( pNMMBoard.getSelectedPiece( ) == -1 )
					pGameForm.setNMMState( AppDefinesNMM.NMM_STATE_HLIGHT_ALL_MOVES ) ;
				else {
					pGameForm.setNMMState( AppDefinesNMM.NMM_STATE_HLIGHT_PIECE_MOVES ) ;
				}
			} else {
				pGameForm.playSound_Invalid( pixX, pixY ) ;
			}
		}
		return status ;
	}
	
	// * 	Method 	: 	getInitialAIMove
	//	Params 	: 	-none-
	// * 	Returns	: 	int
	// *	Purpose	: 	This should be used to ask the game where the AI should place
	//				:	one of its pieces whilst there are still unplaced pieces.
	int getInitialAIMove( ) {
		
		CAppGameNMMBoard pNMMBoard = (CAppGameNMMBoard)m_pBoard ;
		// 	need to find out what sort of game player we are
        CAWFFormHandler pFormSystem = (CAWFFormHandler)getParent( 14 ) ;
        CAppUserForm pUserForm = (CAppUserForm)pFormSystem.getForm( 1190 ) ;
		// With no empty location, neither best nor worst is ever updated and position 0 is
		// returned.
		int bestMove = 0 ;
		int bestMoveValue = 0 ;
		int worstMove = 0 ;
		int worstMoveValue = Integer.MAX_VALUE ;
		int AILevel ;
		int[ ] AIValues ;
		// 	percentage chance of picking the best move for each level of play
		switch ( pUserForm.m_settings.aiLevel ) {
			case 1 :
				AILevel = AppDefinesNMM.AI_PERCENTAGE_MEDIUM ;
				break ;
			case 2 :
				AILevel = AppDefinesNMM.AI_PERCENTAGE_HARD ;
				break ;
			default:
				AILevel = AppDefinesNMM.AI_PERCENTAGE_EASY ;
				break ;
		}
		//	create the AI Table
	    AIValues = new int[ 24 ] ;
	    //	grid0
	    AIValues[ 0 ] = 2 ;
	    AIValues[ 1 ] = 3 ;
	    AIValues[ 2 ] = 2 ;
	    //	grid1
	    AIValues[ 3 ] = 2 ;
	    AIValues[ 4 ] = 6 ;
	    AIValues[ 5 ] = 2 ;
	    //	grid2
	    AIValues[ 6 ] = 2 ;
	    AIValues[ 7 ] = 3 ;
	    AIValues[ 8 ] = 2 ;
	    //	grid3
	    AIValues[ 9 ] = 3 ;
	    AIValues[ 10 ] = 6 ;
	    AIValues[ 11 ] = 3 ;
	    //	grid4
	    AIValues[ 12 ] = 3 ;
	    AIValues[ 13 ] = 6 ;
	    AIValues[ 14 ] = 3 ;
	    //	grid5
	    AIValues[ 15 ] = 2 ;
	    AIValues[ 16 ] = 3 ;
	    AIValues[ 17 ] = 2 ;
		//	grid6
	    AIValues[ 18 ] = 2 ;
	    AIValues[ 19 ] = 6 ;
	    AIValues[ 20 ] = 2 ;
	    //	grid7
	    AIValues[ 21 ] = 2 ;
	    AIValues[ 22 ] = 3 ;
	    AIValues[ 23 ] = 2 ;
		int movePos ;
		// 	for each move
		for ( movePos = 0 ; movePos < 24 ; movePos++ ) {
			if ( pNMMBoard.isLocationEmpty( movePos ) ) {
				AIValues[ movePos ] += getInitialAIPositionValue( m_playerColour, movePos ) ;
				if ( AIValues[ movePos ] > bestMoveValue ) {
					bestMoveValue = AIValues[ movePos ] ;
					bestMove = movePos ;
				} else {
					// On a tie the later location replaces the current best on a coin flip, so
					// earlier ties are less likely to survive. With three equal scores the last
					// wins half the time and each of the other two a quarter.
					if ( AIValues[ movePos ] == bestMoveValue ) {
						if ( CAWFTools.random(10) < 5 ) {
							bestMoveValue = AIValues[ movePos ] ;
							bestMove = movePos ;
						}
					}
				}
				// Uses <= so the last location with the lowest score becomes the worst move, with
				// no coin flip.
				if ( AIValues[ movePos ] <= worstMoveValue ) {
					worstMoveValue = AIValues[ movePos ] ;
					worstMove = movePos ;
				}
			}
		}
		int returnMove ;
		// A roll above AILevel makes the AI play its worst-scoring location instead of its best.
		if ( CAWFTools.random(100) <= AILevel ) {
			returnMove = bestMove ;
		} else {
			returnMove = worstMove ;
		}
		return returnMove ;
	}
	
    // * 	Method 	: 	getInitialAIPositionValue 
    //	Params 	: 	a_colour	: 	type of colour
    //			: 	a_location	: 	ID of the location
    // * 	Returns	: 	int
    // *	Purpose	: 	Find the value of a location for the initial stages of the game
    int getInitialAIPositionValue( int a_colour, int a_location ) {
    	
		CAppGameNMMBoard pNMMBoard = (CAppGameNMMBoard)m_pBoard ;
		int tacticalValue = 0 ;
		int tmpLoc ;
		// 	position around the current location
		int locCol = pNMMBoard.posID2Col( a_location ) ;
		int locRow = pNMMBoard.posID2Row( a_location ) ;
		// 	values at those positions
		int p1, p2 ;
		// 	grid positions of points to check
		int p1Row, p2Row ;
		int p1Col, p2Col ;
		//	which way the neighbours were sampled along the column and row
		int ColJType, RowJType ;
    	//	examine the relationship in the column
		p1Row = locRow ;
		p2Row = locRow ;
		// For each axis, find the two other points on the line through this location. If there is
		// no next column, the location is at the far end and both are sampled backwards (type 2).
		// If there is a next column but none after it, the location is in the middle and one point
		// is taken on each side (type 1). Otherwise both points lie ahead (type 0).
		p1Col = pNMMBoard.getNextCol( a_location ) ;
		//	at far boundaries - backward sample
		if ( p1Col == -1 ) {
			p1Col = pNMMBoard.getPrevCol( a_location ) ;
			tmpLoc = pNMMBoard.grid2Pos( p1Col, p1Row ) ;
			p2Col = pNMMBoard.getPrevCol( tmpLoc ) ;
			ColJType = 2 ;
		} else {
			tmpLoc = pNMMBoard.grid2Pos( p1Col, p1Row ) ;
			p2Col = pNMMBoard.getNextCol( tmpLoc ) ;
			if ( p2Col == -1 ) {
				//	location in the middle - sample both sides
				p2Col = pNMMBoard.getPrevCol( a_location ) ;
				ColJType = 1 ;
			}
			else
			// 	forward sampling
				ColJType = 0 ;
		}
		// 	check the current position in the array
        p1 = pNMMBoard.getCurrentBoardValue( p1Col, p1Row ) ;
        p2 = pNMMBoard.getCurrentBoardValue( p2Col, p2Row ) ;
		// 	see what this implies
        tacticalValue += evalInitialAIPosition( a_colour, p1, p2 ) ;
		//	the columns are done by now for the rows
		p1Col = locCol ;
		p2Col = locCol ;
		// Same three cases as for the column, now along the row.
		p1Row = pNMMBoard.getNextRow( a_location ) ;
		//	at far boundaries - backward sample
		if ( p1Row == -1 ) {
			p1Row = pNMMBoard.getPrevRow( a_location ) ;
			tmpLoc = pNMMBoard.grid2Pos( p1Col, p1Row ) ;
			p2Row = pNMMBoard.getPrevRow( tmpLoc ) ;
			RowJType = 2 ;
		} else {
			tmpLoc = pNMMBoard.grid2Pos( p1Col, p1Row ) ;
			p2Row = pNMMBoard.getNextRow( tmpLoc ) ;
			if ( p2Row == -1 ) {
				//	location in the middle - sample both sides
				p2Row = pNMMBoard.getPrevRow( a_location ) ;
				RowJType = 1 ;
				} else
					RowJType = 0 ;
			}
		// 	check the current position in the array
		p1 = pNMMBoard.getCurrentBoardValue( p1Col, p1Row ) ;
		p2 = pNMMBoard.getCurrentBoardValue( p2Col, p2Row ) ;
		// 	see what this implies
		tacticalValue += evalInitialAIPosition( a_colour, p1, p2 ) ;
		//	now look for potential junctions
		tacticalValue += evalInitialAIJunction( a_colour, locCol, locRow, ColJType, RowJType ) ;
    	return tacticalValue ;
    }
    
    // * 	Method 	: 	evalInitialAIPosition
    //	Params 	: 	a_colour	:	the colour of the piece we are considering as the AI
    //			: 	a_otherVal1	: 	the colour of the first piece in a segment
    //   		: 	a_otherVal2	: 	the colour of the second piece in a segment
    // * 	Returns	:	int
    // *	Purpose	: 	Given initial piece placement we are moderating differently than later
    //				: 	games and so the evaluation is different.
    int evalInitialAIPosition( int a_colour, int a_otherVal1, int a_otherVal2 ) {
		// Board values are a colour, 0 or 1, or 3 for an empty point. Scores are ordered by
		// strength: completing our mill 500, blocking theirs 100, one of ours beside an empty
		// point 25, one of theirs beside an empty point 23. Anything else scores 0, including a
		// line with two empty points.
		int tacticalValue = 0 ; 
		int enemyColour = 0 ;
		// Any colour other than 0 treats 0 as the enemy.
		if ( a_colour == 0 )
			enemyColour = 1 ;
		//	2 by us in the line
		if ( ( a_otherVal1 == a_colour ) && ( a_otherVal2 == a_colour ) ) {
			tacticalValue = AppDefinesNMM.NMM_AIVALUE_MILL ;	//	placing here completes a mill
		} else {
			//	one by us and one empty
			if ( ( ( a_otherVal1 == AppDefinesNMM.NMM_EMPTY ) && ( a_otherVal2 == a_colour ) ) || ( ( a_otherVal1 == a_colour ) && ( a_otherVal2 == AppDefinesNMM.NMM_EMPTY ) ) )
				tacticalValue = AppDefinesNMM.NMM_AIVALUE_TACTICALPAIR ;
			else {
				// 	2 by enemy in one line
				if ( ( a_otherVal1 == enemyColour ) && ( a_otherVal2 == enemyColour ) )
					tacticalValue = AppDefinesNMM.NMM_AIVALUE_E_MILL ;	//	placing here blocks their mill
				else {
					//	one by the enemy and one empty
					if ( ( ( a_otherVal1 == AppDefinesNMM.NMM_EMPTY ) && ( a_otherVal2 == enemyColour ) ) || ( ( a_otherVal1 == enemyColour ) && ( a_otherVal2 == AppDefinesNMM.NMM_EMPTY ) ) )
						tacticalValue = AppDefinesNMM.NMM_AIVALUE_E_TACTICALPAIR ;
				}
			}
		}
		return tacticalValue ;
    }

    // * 	Method 	: 	evalInitialAIJunction
    //	Params  :	a_playerColour
    //			:	a_col
    //			:	a_row
    //	   		:	a_colJTypeValue  
    //  		: 	a_rowJTypeValue  
    // * 	Returns	:	int
    // *	Purpose	: 	Given initial piece placement we are moderating differently than later
    //				: 	games and so the evaluation is different.
    int evalInitialAIJunction( int a_playerColour, int a_col, int a_row, int a_colJTypeValue, int a_rowJTypeValue ) {
    	
 		CAppGameNMMBoard pNMMBoard = (CAppGameNMMBoard)m_pBoard ;
		//	need to figure out if we have 2 by in where the column and row meet
		int tactValue = 0 ; 
		int currentLoc = pNMMBoard.grid2Pos( a_col, a_row ) ;
		int col1, col2, row1, row2 ;
		int p1Col, p1Row, p2Col, p2Row ;
		int tmpLoc ;
		int enemyColour = 0 ;
		if ( a_playerColour == 0 )
			enemyColour = 1 ;
		// The caller only passes types 0 to 2. Any other type scores 0.
		switch ( a_colJTypeValue ) {
			case 0 : {
				p1Col = pNMMBoard.getNextCol( currentLoc ) ;
				tmpLoc = pNMMBoard.grid2Pos( p1Col, a_row ) ;
				p2Col = pNMMBoard.getNextCol( tmpLoc ) ;
				break ;
			}
			case 1 : {
				p1Col = pNMMBoard.getNextCol( currentLoc ) ;
				p2Col = pNMMBoard.getPrevCol( currentLoc ) ;
				break ;
			}
			case 2 : {
				p1Col = pNMMBoard.getPrevCol( currentLoc ) ;
				tmpLoc = pNMMBoard.grid2Pos( p1Col, a_row ) ;
				p2Col = pNMMBoard.getPrevCol( tmpLoc ) ;
				break ;
			}
			default : {
				return tactValue ;
			}
		}
		switch ( a_rowJTypeValue ) {
			case 0 : {
				p1Row = pNMMBoard.getNextRow( currentLoc ) ;
				tmpLoc = pNMMBoard.grid2Pos( a_col, p1Row ) ;
				p2Row = pNMMBoard.getNextRow( tmpLoc ) ;
				break ;
			}
			case 1 : {
				p1Row = pNMMBoard.getNextRow( currentLoc ) ;
				p2Row = pNMMBoard.getPrevRow( currentLoc ) ;
				break ;
			}
			case 2 : {
				p1Row = pNMMBoard.getPrevRow( currentLoc ) ;
				tmpLoc = pNMMBoard.grid2Pos( a_col, p1Row ) ;
				p2Row = pNMMBoard.getPrevRow( tmpLoc ) ;
				break ;
			}
			default : {
				return tactValue ;
			}
		}
		col1 = pNMMBoard.getCurrentBoardValue( p1Col, a_row ) ;
		col2 = pNMMBoard.getCurrentBoardValue( p2Col, a_row ) ;
		row1 = pNMMBoard.getCurrentBoardValue( a_col, p1Row ) ;
		row2 = pNMMBoard.getCurrentBoardValue( a_col, p2Row ) ;
		// 	does the placed mid piece give the column the potential for a two man
		if ( ( ( col1 == a_playerColour ) && ( col2 == AppDefinesNMM.NMM_EMPTY ) ) || ( ( col2 == a_playerColour ) && ( col1 == AppDefinesNMM.NMM_EMPTY ) ) ) {
			//	does the placed mid piece give the row the potential for a two man
			if ( ( ( row1 == a_playerColour ) && ( row2 == AppDefinesNMM.NMM_EMPTY ) ) || ( ( row2 == a_playerColour ) && ( row1 == AppDefinesNMM.NMM_EMPTY ) ) ) {
				//	we have a double 2 man position and so is good
				tactValue = AppDefinesNMM.NMM_AIVALUE_TACTICALJUNC ;
			}
		} else {
			//	enemy trying to make a double 2 man
			if ( ( ( col1 == enemyColour ) && ( col2 == AppDefinesNMM.NMM_EMPTY ) ) || ( ( col2 == enemyColour ) && ( col1 == AppDefinesNMM.NMM_EMPTY ) ) ) {
				//	does the placed mid piece give the row the potential for a two man
				if ( ( ( row1 == enemyColour ) && ( row2 == AppDefinesNMM.NMM_EMPTY ) ) || ( ( row2 == enemyColour ) && ( row1 == AppDefinesNMM.NMM_EMPTY ) ) ) {
					//	they have a double 2 man position and so is good for us if we get there first
					tactValue = AppDefinesNMM.NMM_AIVALUE_E_TACTICALJUNC ;
				}
			}
		}
		return tactValue ;
    }

    // * 	Method 	: 	makeAIMove
	//	Params 	: 	-none-
	// * 	Returns	: 	boolean
	// *	Purpose	: 	Runs the minimax search on the current board and applies the
	//				: 	resulting move. Any opponent piece to be removed is cached in
	//				: 	m_removePiecePos. Returns true if no piece is to be removed.
	boolean makeAIMove( ) {
		
		CAWFFormHandler pFormSystem = (CAWFFormHandler)getParent( 14 ) ;
		CAppUserForm pUserForm = (CAppUserForm)pFormSystem.getForm( 1190 ) ;
		// 	get access to the form
		CAppFormNMM pGameForm = (CAppFormNMM)getParent( 1002 ) ;
        // 	get access to the game board
		CAppGameNMMBoard pNMMBoard = (CAppGameNMMBoard)m_pBoard ;
		// 	get access to the application
		CAppApplication pApp = (CAppApplication)getParent( 1 ) ;
		// 	this needs to be a grid to start the system process
		Array2DWrapper currentBoard = new Array2DWrapper( 7, 7 ) ;
        Array2DWrapper returnArray = new Array2DWrapper( 7, 7 ) ;
        int pieceToMovePos = -1  ;
        int pieceToMoveDest = -1 ;
        // 	Seek depth
        int searchDepth = pUserForm.m_settings.aiLevel ;
		int otherPlayer = 1;
		if (m_playerColour == 1) {
			otherPlayer = 0;
		}
		boolean noPotentialSolution;
        // 	display the please wait to the user whilst searching
        pApp.startPleaseWait( 1 ) ;
		// 	if we can make a mill then go fast (for 1 ply)
		if ( ( searchDepth > 0 ) && pNMMBoard.AIBypass_CanMakeMill( m_playerColour ) )
			searchDepth = 1 ;
	    int col, row, tmpOld, tmpNew ;
	    for ( col = 0 ; col < 7 ; col++ ) {
	    	for ( row = 0 ; row < 7 ; row++ ) {
	    		// The board is copied into a 7x7 grid indexed [col][row], the same layout used to
	    		// read the result back, so the two grids can be compared cell by cell.
	    		currentBoard.m_array[ col ][ row ] = pNMMBoard.getCurrentBoardValue( col, row ) ;
	    	}
	    }
		if ( pGameForm.m_pAI.minimaxAlgorithm( searchDepth, currentBoard, returnArray, m_playerColour ) == AWStatusType.AWSTATUS_OK ) {
	        for ( col = 0 ; col < 7 ; col++ ) {
	    		for ( row = 0 ; row < 7 ; row++ ) {
	    			tmpOld = currentBoard.m_array[ col ][ row ] ;
	    			tmpNew = returnArray.m_array[ col ][ row ] ;
	    			// Cells differ only where the search changed the board, and the old and new
	    			// values say what each change is. An opponent piece turning empty (3) is the
	    			// piece to take. Our piece turning empty is the origin of the move. An empty
	    			// cell gaining our colour is the destination.
	    			if ( tmpOld != tmpNew ) {
	    				// 	field opponent piece is no more
	    				if ( ( tmpOld == otherPlayer ) && ( tmpNew == AppDefinesNMM.NMM_EMPTY ) )
	    					m_removePiecePos = pNMMBoard.grid2Pos( col, row ) ;
	    				// 	field player piece is now blank
	    				else {
	    					if ( ( tmpOld == m_playerColour ) && ( tmpNew == AppDefinesNMM.NMM_EMPTY ) )
	    						pieceToMovePos = pNMMBoard.grid2Pos( col, row ) ;
			    		else if ( ( tmpOld == AppDefinesNMM.NMM_EMPTY ) && ( tmpNew == m_playerColour ) )
			    			pieceToMoveDest = pNMMBoard.grid2Pos( col, row ) ;
	    				}
	    			}
	    		}
			}
			pApp.stopPleaseWait( ) ;
            // 	if the search moved one of our pieces then make that move
            if ( ( pieceToMoveDest != -1 ) && ( pieceToMovePos != -1 ) ) {
                // The move is applied only when both an origin and a destination were found. A
                // result holding only a capture, or no change at all, leaves the game state as it
                // was.
                pNMMBoard.selectPiece( pieceToMovePos ) ;
				m_movingPiece = pNMMBoard.getSelectedPiece( ) ;
   				pNMMBoard.placePieceOnBoard( pUserForm.m_settings.fastCPU , pieceToMoveDest );
				pGameForm.setNMMState( AppDefinesNMM.NMM_STATE_PIECEMOVING ) ;
				pNMMBoard.clearSelection( ) ;
			}
			// The result is true only when the search left no capture to make. The capture itself
			// is made later in state 6, from the cached m_removePiecePos.
			noPotentialSolution = ( m_removePiecePos == -1 ) ;
		}
		else {
        	pApp.stopPleaseWait( ) ;
			//	could not move for some reason
			pGameForm.setNMMState( AppDefinesNMM.NMM_STATE_HLIGHT_ALL_MOVES ) ;
			noPotentialSolution = false ;
		}
		return noPotentialSolution ;
	}
	
	// * 	Method 	: 	endPlacePiece
	//	Params 	: 	a_moveCol	: 	column destination
	//			: 	a_moveRow	: 	row destination
	// * 	Returns	: 	void
	// *	Purpose	: 	This covers the state change for either a CPU or human after
	//				: 	they have placed a new piece. We need to ascertain if they
	//				: 	made a mill.
	void endPlacePiece( int a_moveCol, int a_moveRow ) {
		CAppGameNMMBoard pNMMBoard = (CAppGameNMMBoard)m_pBoard ;
		pNMMBoard.clearHighlights( true ) ;
		pNMMBoard.clearSelection( ) ;
		CAppFormNMM pGameForm = (CAppFormNMM)getParent( 1002 ) ;
		pGameForm.playSound_PlacePiece( pNMMBoard.col2PixX( a_moveCol ), pNMMBoard.row2PixY( a_moveRow ) ) ;
		// The place sound always plays first. A mill sends the player to state 13 to choose a
		// capture. Otherwise state 5 ends the turn.
		if ( pNMMBoard.menMadeMill( a_moveCol, a_moveRow ) ) {
			pGameForm.setNMMState( AppDefinesNMM.NMM_STATE_HLIGHT_PIECE_REMOVE ) ;
			pGameForm.playSound_Mill( pNMMBoard.col2PixX( a_moveCol ), pNMMBoard.row2PixY( a_moveRow ) ) ;
		} else
			pGameForm.setNMMState( AppDefinesNMM.NMM_STATE_MOVECOMPLETE ) ;
	}
	
	// * 	Method 	: 	endPlacePiece
	//	Params 	: 	a_NewDest	: 	the position ID of the new location
	// * 	Returns	: 	void
	// *	Purpose	: 	This covers the state change for either a CPU or human after
	//				: 	they have placed a new piece.
	void endPlacePiece( int a_NewDest ) {
		// Converts a position ID to grid coordinates and hands over to the column and row version.
		CAppGameNMMBoard pNMMBoard = (CAppGameNMMBoard)m_pBoard ;
		int col = pNMMBoard.posID2Col( a_NewDest ) ;
		int row = pNMMBoard.posID2Row( a_NewDest ) ;
		endPlacePiece( col, row ) ;
	}
	
	// * 	Method 	: 	endMovePiece
	//	Params 	: 	a_destCol	: col
	//			: 	a_destRow	: row
	// * 	Returns	: 	void
	// *	Purpose	: 	This is the final action after a move (be it made by a human or
	//				: 	a CPU player). If the piece made a mill the player goes on to
	//				: 	remove a piece, otherwise the turn passes on.
	void endMovePiece( int a_destCol, int a_destRow ) {
		
		CAppFormNMM pGameForm = (CAppFormNMM)getParent( 1002 ) ;
		// 	get access to the game board
		CAppGameNMMBoard pNMMBoard = (CAppGameNMMBoard)m_pBoard ;

		pGameForm.playSound_PlacePiece( pNMMBoard.col2PixX( a_destCol ), pNMMBoard.row2PixY( a_destRow ) ) ;
        // As in endPlacePiece, a mill leads to state 13 and no mill to state 5. Highlights are
        // cleared only on the second path.
        if ( pNMMBoard.menMadeMill( a_destCol, a_destRow ) ) {
        	pGameForm.setNMMState( AppDefinesNMM.NMM_STATE_HLIGHT_PIECE_REMOVE ) ;
        	pGameForm.playSound_Mill( pNMMBoard.col2PixX( a_destCol ), pNMMBoard.row2PixY( a_destRow ) ) ;
        	} else {
        	// 	force remove the highlight
        	pNMMBoard.clearHighlights( true ) ;
			pGameForm.setNMMState( AppDefinesNMM.NMM_STATE_MOVECOMPLETE ) ;
		}
	}
	
	// * 	Method 	: 	endRemovePiece
	//	Params 	: 	-none-
	// * 	Returns	: 	void
	// *	Purpose	: 	This is the final action after a piece has animated away. It
	// 				:	checks whether the opponent is down to two pieces.
	void endRemovePiece( ) {
		
		// 	get access to the form
		CAppFormNMM pGameForm = (CAppFormNMM)getParent( 1002 ) ;
        CAppGameNMMBoard pNMMBoard = (CAppGameNMMBoard)m_pBoard ;
		// 	we need to force remove the highlight now that the piece has been removed
		pNMMBoard.clearHighlights( true ) ;
		int otherPlayer = 1;
		if (m_playerColour == 1) {
			otherPlayer = 0;
		}
        // Two or fewer opponent pieces ends the game for this player. Otherwise state 5 ends the
        // turn.
        if ( pNMMBoard.countActivePieces( otherPlayer ) <= 2 ) {
        	reactToWin( m_playerColour ) ;
        	} else {
        		pGameForm.setNMMState( AppDefinesNMM.NMM_STATE_MOVECOMPLETE ) ;
        	}
		}
	
		
	// * 	Method 	: 	reactToWin
	//	Params 	: 	a_playerColour	: the winner
	// * 	Returns	: 	void
	// *	Purpose	: 	This is the final action taken after the game has been won. The
	//				: 	result is passed on to the statistics.
	void reactToWin( int a_playerColour ) {
		
		CAppFormNMM pGameForm = (CAppFormNMM)getParent( 1002 ) ;
		CAppGameNMMBoard m_pBoard = (CAppGameNMMBoard)this.m_pBoard ;
		// Only the statistics are updated here. The game state is not changed.
		pGameForm.updateStats( a_playerColour ) ;
		}
	
	//	* Method		:	getPlayerBannerColour
    //	*
    //	* Params		:	-none-
    //	* Returns		:	int
    //	*
    //	* Purpose		:	Allow the player object to specify the colour of the text they 
    //					:	want in the banner.
    //
    @Override
    public int getPlayerBannerColour( ) {
        
    	CAWFApplication pApp = (CAWFApplication)getParent( 1 ) ;
    	int colour = pApp.m_graphics.getColourFromRGB( 0, 0, 0 ) ;
        // Colour 0 is drawn in white and any other colour in black.
        if ( m_playerColour == 0 )
          	colour = pApp.m_graphics.getColourFromRGB( 255, 255, 255 ) ;
        return colour;
    }

    //	* Method		:	getPlayerBannerText
    //	*
    //	* Params		:	a_pText : StringBuffer : text to be appended to
    //	* Returns		:	boolean : is there anything to be drawn
    //	*
    //	* Purpose		:	Get the text to be written in the banner
    //
    @Override
    public boolean getPlayerBannerText( StringBuffer a_pText ) {
    	// A null m_name, as left by both constructors, appends the text "null", as
    	// StringBuffer.append does.
    	a_pText.append( m_name ) ;
    	
    	return true ;
    }
	
	//	* Method		:	getPlayerBannerFontBase
    //	*
    //	* Params	:	-none-
    //	* Returns		:	int 
    //	*
    //	* Purpose		:	Allow the player object to define the font of the text they 
    //					:	want in the banner.
    //
	@Override
	public int getPlayerBannerFontBase( ) {
		int fontBase = 0 ;
		// Colour 1 uses font base 1. Any other colour uses 0.
		if ( m_playerColour == 1 )
			fontBase = 1 ;
		return fontBase ;
	}
	
	//	* Method		:	getPlayerBannerBlob
    //	*
    //	* Params		:	-none-
    //	* Returns		:	int 
    //	*
    //	* Purpose		:	Allow the player object to specify which blob resource to be 
    //					:	drawn before the text of the banner
    @Override
    public int getPlayerBannerBlob( ) {
        int displayBlob = 2003 ;
        if ( m_playerColour == 1 )
            displayBlob = 2004 ;
        return displayBlob ;
    }
    
	// Get the type of player
	@Override
	public int getPlayerType( ) {
		return m_playerType ;
	}
	// Set the player type
	public void setPlayerType( int type ) {
		m_playerType = type ;
	}
	// Get a player's colour
	public byte getPlayerColour( ) {
		return m_playerColour ;
	}
	// Set a player's colour
	public void setPlayerColour( byte currentPlayer ) {
		m_playerColour = currentPlayer ;
	}
	// Get the player's name
	public String getName( ) {
		return m_name ;
	}
	// Set a player's name
	public void setName( String name ) {
		m_name = name ;
	}
	
	//**************************************************************************
	//**
	//**	Function:	xmlSerialise
	//**	Params:		a_theNode	: The XML node.
	//**	Returns:	The serialisation success code.
	//**
	//**	Description:
	//**		Serialises the object to/from XML using the serialisation framework.
	//**		Any member variables added to the class must be added to the
	//**		serialiser here.
	//**
	//**************************************************************************
	@Override
	protected AWStatusType	xmlSerialise(
		CAWXMLNode			a_theNode )
    {
		// Each call's result is assigned back, so the same line serves both saving and loading.
		// The defaults match the constructors. m_active is inherited but stored here. Key names
		// must stay unchanged for saved data to load.
		m_playerType = a_theNode.addValue("m_playerType", m_playerType, AppDefinesGameCore.PLAYER_HUMAN);
		m_playerColour = a_theNode.addValue("m_playerColour",m_playerColour, (byte)0);
		m_removePiecePos = a_theNode.addValue("m_removePiecePos",m_removePiecePos, -1);
		m_active = a_theNode.addBoolean("m_active", m_active, false) ;
		m_movingPiece = a_theNode.addValue("m_movingPiece",m_movingPiece, -1);
		m_name = a_theNode.addString("m_name", m_name, "");
        //	Call the base class.
		super.xmlSerialise(a_theNode);
		return AWStatusType.AWSTATUS_OK ;
	}

}
