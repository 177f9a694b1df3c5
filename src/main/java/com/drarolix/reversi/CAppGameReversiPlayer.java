/*
 * Handles a human Reversi player's input, where pen gestures and key presses take a piece from the
 * tray and place it on the board through the board's tray and highlight calls. Once a piece is
 * placed, m_playedPiece is set and all further pen and key input is skipped until setActive clears
 * it. Pen handling is a small state machine over m_penDown, m_dragging and m_tapCoord across down,
 * move and up events. Pen-down hides the board highlight, and any handled key shows it again.
 * xmlSerialise passes these same fields, gesture state included, through the XML node.
 */
package com.drarolix.reversi;

import com.drarolix.awfj.CAWFObject;
import com.drarolix.awfj.gadget.data.AWFKeyEventDataType;
import com.drarolix.awfj.gadget.data.AWFPenEventDataType;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.AWMouseStatusType;
import com.drarolix.ctlj.xml.CAWXMLNode;
import com.drarolix.gamecore.AppDefinesGameCore;
import com.drarolix.gamecore.CAppGameCorePlayer;

public class CAppGameReversiPlayer extends CAppGameCorePlayer {
	/**
	 * Set once a piece is placed this turn. It blocks pen and key input until setActive resets it.
	 */
	protected boolean 				m_playedPiece;
	/**
	 * Holds the board square under the pen at press time, or the -1 values the board returns when
	 * the press missed the board.
	 */
	private ReversiCoordType			m_tapCoord = new ReversiCoordType ();
	
	protected String						m_name;
	protected byte							m_playerNumber;
	private boolean					m_penDown, m_dragging;
	/**
	 * Whether the highlight shows when this player is next activated. Pen input clears it and
	 * handled keys set it.
	 */
	protected boolean				m_showHighlight;
	
	
	public CAppGameReversiPlayer () {
		m_name					= "";
		m_playerNumber		= 0;
		
		m_penDown			= false;
		m_dragging			= false;
		
		m_showHighlight		= true;
		
		setObjectName ( "plyrvrhu" );
	}
	
	public CAppGameReversiPlayer ( CAWFObject a_parent ) {
		super ( a_parent );
		
		m_name					= "";
		m_playerNumber		= 0;
		
		m_penDown			= false;
		m_dragging			= false;
		
		m_showHighlight		= true;
		
		setObjectName ( "plyrvrhu" );
	}
	
	public AWStatusType update () {
		return AWStatusType.AWSTATUS_OK;
	}
	
	public AWStatusType penEvent (AWFPenEventDataType a_pEvent) {
		AWStatusType 					status;
		AWStatusType 					type = AWStatusType.AWSTATUS_IGNORED;
		CAppGameReversiBoard 			pBoard = getReversiBoard ();
		CAppGameReversiForm pGameForm = (CAppGameReversiForm) getParent ( 1002 );
		int						penX,	penY;
		
		// Pen coordinates are converted to form space before any board hit-testing.
		penX = pGameForm.formX ( a_pEvent.penX );
		penY = pGameForm.formY ( a_pEvent.penY );
		
		if ( !m_playedPiece )
		{
			if ( a_pEvent.penStatus == AWMouseStatusType.AWMOUSESTATUS_LDOWN )
			{
				// check update area
				int		tapCol = pBoard.boardGetXCol ( penX );
				int 	tapRow = pBoard.boardGetYRow ( penY );
				
				// check for tap on board or move area
				if ( ( tapCol != -1 && tapRow != -1 ) || pBoard.trayCheckTap ( penX, penY ) ) {
					m_penDown = true;
					
					m_tapCoord.col = tapCol;
					m_tapCoord.row = tapRow;
				}
				
				// remove highlight square
				pBoard.boardHighlight ( false );
				m_showHighlight = false;
				
				type = AWStatusType.AWSTATUS_HANDLED;
			}
			
			if ( a_pEvent.penStatus == AWMouseStatusType.AWMOUSESTATUS_LMOVE )
			{
				if ( m_penDown )
				{
					// A drag starts only when the pen moves over the tray while pressed and the
					// tray yields a piece. That piece then floats at the pen.
					if ( !m_dragging )
					{
						// check for tap on move area
						if ( pBoard.trayCheckTap ( penX, penY ) ) {
							// move piece from move area
							status = pBoard.trayMovePiece ( true );
							if ( status == AWStatusType.AWSTATUS_OK ) {
								m_dragging = true;
								pBoard.setFloatingPos ( penX, penY );
							}
						}
					}
					else
					{
						// update floating piece
						pBoard.setFloatingPos ( penX, penY );
					}
					
					// Without a drag, leaving the pressed square cancels the press: pressing (3,4)
					// and moving to (3,5) clears m_penDown, so the release does nothing.
					if ( !m_dragging )
					{
						int tapCol = pBoard.boardGetXCol ( penX );
						int tapRow = pBoard.boardGetYRow ( penY );
						
						if ( m_tapCoord.col != tapCol || m_tapCoord.row != tapRow ) {
							// scrapped - moved off the tapped square
							m_penDown = false;
						}
					}
				}
				
				type = AWStatusType.AWSTATUS_HANDLED;
			}
			
			if ( a_pEvent.penStatus == AWMouseStatusType.AWMOUSESTATUS_LUP )
			{
				int 	tapCol,	tapRow;
				
				if ( m_penDown )
				{
					tapCol = pBoard.boardGetXCol ( penX );
					tapRow = pBoard.boardGetYRow ( penY );
					
					// A drop on a board square highlights that square and places the piece there.
					// A failed placement, or a drop off the board, returns the piece to the tray.
					if ( m_dragging )
					{
						// check for tap on board
						if ( tapCol != -1 && tapRow != -1 ) {
							
							pBoard.boardHighlightSet ( tapCol, tapRow );
							status = pBoard.boardPlacePiece ();
							
							if ( status == AWStatusType.AWSTATUS_OK )
								m_playedPiece = true;
						}
						
						if ( !m_playedPiece ) {
							// return the piece
							pBoard.trayMovePiece ( false );
						}
						
						m_dragging = false;
					}
					else
					{
						// check for tap on board
						if ( ( tapCol != -1 && tapRow != -1 ) ) {
							// move piece from move area
							status = pBoard.trayMovePiece ( true );
							
							if ( status == AWStatusType.AWSTATUS_OK ) {
								// must be a tap
								pBoard.boardHighlightSet ( tapCol, tapRow );
								status = pBoard.boardPlacePiece ();
								
								if ( status == AWStatusType.AWSTATUS_OK ) {
									m_playedPiece = true;
								} else {
									// return the piece
									pBoard.trayMovePiece ( false );
								}
							}
						} else {
							if ( pBoard.trayCheckTap ( penX, penY ) ) {
								pBoard.trayHighlight ( true );
							}
						}
					}
				}
				
				// Every release ends the press, whether or not a piece was placed.
				m_penDown = false;
			}
		}
		
		return AWStatusType.AWSTATUS_IGNORED;
	}
	
	public AWStatusType keyEvent (AWFKeyEventDataType a_pEvent) {
		AWStatusType 				status = AWStatusType.AWSTATUS_IGNORED;
		CAppGameReversiBoard 		pBoard = getReversiBoard ();
		
		if ( !m_playedPiece )
		{
			switch ( a_pEvent.keyPressed )
			{
				// Enter takes a tray piece and places it at the currently highlighted square,
				// returning it on failure. If no piece can be taken from the tray, the turn is
				// marked as played.
				case '\r':
					// Move piece from move area
					status = pBoard.trayMovePiece ( true );
					
					if ( status == AWStatusType.AWSTATUS_OK ) {
						status = pBoard.boardPlacePiece ();
						if ( status == AWStatusType.AWSTATUS_OK ) {
							m_playedPiece = true;
						} else {
							// return the piece
							pBoard.trayMovePiece ( false );
						}
					} else {
						m_playedPiece = true;
					}
					
					status = AWStatusType.AWSTATUS_HANDLED;
					break;
				// Each of these four private-use key codes moves the highlight by the column and
				// row step shown.
				case '\ue001':
					pBoard.boardHighlightMove ( 0, -1 );
					status = AWStatusType.AWSTATUS_HANDLED;
					break;
				case '\ue002':
					pBoard.boardHighlightMove ( 0, 1 );
					status = AWStatusType.AWSTATUS_HANDLED;
					break;
				case '\ue003':
					pBoard.boardHighlightMove ( -1, 0 );
					status = AWStatusType.AWSTATUS_HANDLED;
					break;
				case '\ue004':
					pBoard.boardHighlightMove ( 1, 0 );
					status = AWStatusType.AWSTATUS_HANDLED;
					break;
				case 'c':
					// show the piece count form
					CAppGameReversiForm pGameForm = (CAppGameReversiForm)getParent ( 1002 );
					pGameForm.showPieceCount ();
					status = AWStatusType.AWSTATUS_HANDLED;
					break;
				case 'h':
					getReversiBoard ().showHint ();
					status = AWStatusType.AWSTATUS_HANDLED;
					break;
				// Undo is popped through the form, whose undoRestoreState re-activates the board's
				// active player.
				case 'u':
					CAppGameReversiForm pGameForm2 = (CAppGameReversiForm)getParent ( 1002 );
					pGameForm2.undoPopState ();
					status = AWStatusType.AWSTATUS_HANDLED;
					break;
				default:
					break;
			}
		}
		
		// Any handled key brings the highlight back and records that it should show.
		if (status != AWStatusType.AWSTATUS_IGNORED) {
			pBoard.boardHighlight ( true );
			m_showHighlight = true;
		}
		
		return status;
	}
	
	public AWStatusType draw () {
		return AWStatusType.AWSTATUS_OK;
	}
	
	public boolean isMoveDone () {
		return m_playedPiece;
	}
	
	/**
	 * Every call clears the move-done flag, on deactivation as well, and only activation touches
	 * the board. The human check calls getPlayerType, which returns human in this class, so only a
	 * subclass override reaches the hidden-highlight branch.
	 */
	public void setActive (boolean a_isActive) {
		CAppGameReversiBoard 			pBoard = getReversiBoard ();
		
		// reset move done
		m_playedPiece = false;
		
		// set active state
		m_active = a_isActive;
		
		if ( m_active ) {
			pBoard.setActivePlayer ( m_playerNumber );
			
			// only human players show the highlight square
			if ( getPlayerType () == AppDefinesGameCore.PLAYER_HUMAN ) {
				pBoard.boardHighlight ( m_showHighlight );
			} else {
				pBoard.boardHighlight ( false );
			}
		}
	}
	
	protected CAppGameReversiBoard getReversiBoard () {
		return (CAppGameReversiBoard) m_pBoard;
	}
	
	public int getPlayerType () {
		return AppDefinesGameCore.PLAYER_HUMAN;
	}
	
	public boolean getPlayerBannerText (StringBuffer a_pText) {
		a_pText.append ( m_name );
		return true;
	}
	
	/**
	 * Banner blob ids follow the player number: seat 0 gives 3202 and seat 1 gives 3203.
	 */
	public int getPlayerBannerBlob () {
		return ( m_playerNumber * 1 ) + 3202;
	}
	 
	public byte getPlayer ()    {
		return m_playerNumber;
	}
	
	public void setPlayer (byte a_player)    {
		m_playerNumber = a_player;
	}
	
	public String getName ()    {
		return m_name;
	}
	
	public void setName (String name)    {
		m_name = name;
	}
	
	/**
	 * After the base fields, each field is passed to the node with a fallback value and reassigned
	 * from what the node returns. This covers the pen and drag state as well as the name, seat and
	 * move-done flag.
	 */
	protected AWStatusType xmlSerialise (CAWXMLNode a_theNode) {
		super.xmlSerialise ( a_theNode );
		
		// Private
		m_penDown = (a_theNode.addBoolean ( "m_penDown", m_penDown, false ));
		m_dragging = (a_theNode.addBoolean ( "m_dragging", m_dragging, false ));
		m_tapCoord.col = (a_theNode.addValue ( "m_tapCoord.col", m_tapCoord.col, 0 ));
		m_tapCoord.row = (a_theNode.addValue ( "m_tapCoord.row", m_tapCoord.row, 0 ));
		
		// Protected
		m_name = (a_theNode.addString ( "m_name", m_name, "" ));
		m_playerNumber = (a_theNode.addValue ( "m_playerNumber", m_playerNumber, (byte) 0 ));
		m_playedPiece = (a_theNode.addBoolean ( "m_playedPiece", m_playedPiece, false ));
		
		return AWStatusType.AWSTATUS_OK;
	}
}
