/*
 * Plays one side of a checkers game, either a human using the pointer or keys or a computer using
 * the form's AI, and animates and draws the piece being held or slid. Pointer and key handlers
 * lift a piece, highlight its destinations from the form's getNextMoves and call movePiece, which
 * removes a jumped piece, crowns the piece if it qualifies and starts the slide. On each call,
 * update advances that slide; when the piece lands, update either forces a further capture from
 * the landing square or waits for the board to finish removing pieces before flagging the move as
 * over. setActive(true) arms a one-time end-of-game check that update runs at the start of the
 * turn, and for a computer player update also picks a move with minimax, replaying a stored target
 * board for multi-jump moves. When huffing is set to 2, opponent pieces that could capture are
 * switched to marked codes (1→3, 5→4, 6→8, 10→9) so the other side can remove them if the capture
 * is not made.
 */
package com.drarolix.checkers;

import com.drarolix.awfj.CAWFObject;
import com.drarolix.awfj.CAWFTools;
import com.drarolix.awfj.gadget.CAWFFormHandler;
import com.drarolix.awfj.gadget.data.AWFKeyEventDataType;
import com.drarolix.awfj.gadget.data.AWFPenEventDataType;
import com.drarolix.boardgames.AppDefines;
import com.drarolix.boardgames.CAppApplication;
import com.drarolix.boardgames.SoftConstants;
import com.drarolix.boardgames.forms.CAppAlertForm;
import com.drarolix.boardgames.forms.CAppUserForm;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.AWMouseStatusType;
import com.drarolix.ctlj.util.AWWireFormat;
import com.drarolix.ctlj.xml.CAWXMLNode;
import com.drarolix.gamecore.AppDefinesGameCore;
import com.drarolix.gamecore.Array2DWrapper;
import com.drarolix.gamecore.CAppGameCorePlayer;

/**
 * Each instance plays the colour in m_colour, 1 or 6 as compared against getPieceColour, and
 * m_playerType decides whether update or the input handlers drive its moves.
 */
public class CAppGameCheckersPlayer extends CAppGameCorePlayer
{

	/**
	 * Code of the lifted piece, or 0 when none. A pointer pick-up clears the origin square, so
	 * every cancel path must write this code back to the square found from m_oldSquareX/Y.
	 */
	private byte		m_pieceInHand;
	/**
	 * Set only when captured pieces have finished disappearing; isMoveDone reports it once and
	 * clears it.
	 */
	private boolean		m_moveOver;
	/**
	 * Armed by setActive(true) and consumed by the next update, which recomputes
	 * m_canTakeSomething and then runs endGameCheck.
	 */
	private boolean		m_endGameCheck;
	/**
	 * True while a slide started by moveToPosition is in progress; penEvent, keyEvent and the
	 * computer's turn logic do nothing until update lands the piece and clears it.
	 */
	private boolean		m_moving;
	/**
	 * Code drawn during the slide and written to m_endSquare on landing; it can differ from the
	 * lifted code because movePiece clears marks and applies crowning first.
	 */
	private byte	m_movingPiece		= 0;
	/**
	 * Pixel position of the origin square plus one, or -1 when nothing is lifted;
	 * tapCoordsToSquare turns it back into that square. Both constructors overwrite these initial
	 * values with -1.
	 */
	private int			m_oldSquareX		= SoftConstants.CHECKERS_BOARD_INDENT_X,
						m_oldSquareY		= SoftConstants.CHECKERS_BOARD_INDENT_Y;
	/**
	 * Drawing and dirty marking only happen when m_blobID and m_metaX are both not -1; the meta
	 * coordinates come from pixel2MetaX/Y and are turned back with meta2PixelX/Y.
	 */
	private int			m_blobID			= -1,
						m_reflectionBlobID	= -1,
						m_metaX				= -1,
						m_metaY				= -1;
	/**
	 * Tick value from m_metrics.getTicks() at which the current slide began.
	 */
	private int			m_startTime;
	/**
	 * Start and end meta coordinates that update interpolates between during a slide.
	 */
	private int			m_startMX, m_startMY, m_endMX, m_endMY;

	/**
	 * Board indices stored as [column, row]; throughout the class, a row difference of exactly 2
	 * between these is what marks a move as a capture.
	 */
	private int[]		m_oldSquare			= new int[2],
						m_endSquare			= new int[2];

	/**
	 * Square that a forced continuation must start from; passed to getNextMoves together with
	 * m_forcedMove.
	 */
	private int[]		m_forcedSquare		= new int[2];
	public int			m_colour;

	/**
	 * Set during field initialisation from getApplication(), so it is already available when
	 * either constructor body runs.
	 */
	private CAppApplication				m_pApp				= (CAppApplication) getApplication();

	/**
	 * m_canTakeSomething is true when any of this side's pieces had a capture at the start of the
	 * turn and is passed to getNextMoves; m_animate chooses between a timed slide and an immediate
	 * landing.
	 */
	private boolean		m_forcedMove,
						m_canTakeSomething,
						m_animate;

	/**
	 * A one-element array, so getMove can write back whether the computer's chosen result is a
	 * multi-step chain.
	 */
	private boolean[]	m_isAIChainMove		= new boolean[1];

	/**
	 * Target board for the rest of a computer chain, copied from returnArray and used as the AI
	 * result on later updates instead of a new search.
	 */
	private byte[][]	m_aiChainMoveBoard	= new byte[8][8];

	/**
	 * Set before each replayed chain hop and cleared again if getMove reports more hops, so after
	 * the final hop update skips the search for further captures.
	 */
	private boolean		m_isAIChainMoveOver;

	/**
	 * Set when piece removal finishes and at least one opponent piece was given a marked code; it
	 * is consumed when the huffing highlights are shown.
	 */
	private boolean		m_canOpponentTakeAPiece;

	/**
	 * Set by movePiece when a piece is crowned; a crowning ends the turn even when the move was a
	 * capture.
	 */
	private boolean		m_promotionThisMove;

	/**
	 * True from the landing of the final step until hasAllPieceRemovalFinished reports true; it
	 * blocks input and the computer's next search.
	 */
	private boolean		m_waitingForRemovalFinish;

	private int			m_playerType;

	private String		m_name;

	/**
	 * True while the player is steering with keys; chooses whether a forced continuation is
	 * offered by a synthetic Return key or by pointer highlights.
	 */
	private boolean		m_showSelection		= true;

	/**
	 * Keyboard cursor square kept between turns, so setActive and keyEvent can restore it.
	 */
	private int[]		m_lastSelectedSquare	= new int[2];

	/**
	 * Owning form found with getParent(1002); update looks it up again if it is still null.
	 */
	CAppGameCheckersForm		m_pGameForm;

	/**
	 * Colour and player type are left at 0 here; xmlSerialise can later restore them along with
	 * the rest of the state.
	 */
	public CAppGameCheckersPlayer()
	{
		super();
		m_pGameForm = (CAppGameCheckersForm) getParent(1002);
		initObject(2004);
		setObjectName("plychk");
		m_pieceInHand = 0;
		m_blobID = -1;
		m_reflectionBlobID = -1;
		m_metaX = -1;
		m_metaY = -1;
		m_oldSquareX = -1;
		m_oldSquareY = -1;
		m_active = false;
		m_moveOver = false;
		m_endGameCheck = false;
		m_moving = false;
		m_startTime = 0;
		m_movingPiece = 0;
		m_forcedMove = false;
		m_canTakeSomething = false;
		m_isAIChainMove[0] = false;
		m_isAIChainMoveOver = false;
		m_canOpponentTakeAPiece = false;
		m_promotionThisMove = false;
		m_waitingForRemovalFinish = false;
		m_name = "";
		m_lastSelectedSquare[0] = 0;
		m_lastSelectedSquare[1] = 0;
		m_showSelection = true;
	}

	/**
	 * The colour is assigned before doOneTouchMove runs, because that search matches pieces
	 * against m_colour.
	 */
	public CAppGameCheckersPlayer( CAWFObject a_pParent, int a_colour, int a_playerType )
	{
		super( a_pParent );
		m_pGameForm = (CAppGameCheckersForm) getParent( 1002 );
		initObject( 2004 );
		setObjectName( "plychk" );
		m_playerType = a_playerType;
		m_active = false;
		m_pieceInHand = 0;
		m_blobID = -1;
		m_metaX = -1;
		m_metaY = -1;
		m_colour = a_colour;
		m_oldSquareX = -1;
		m_oldSquareY = -1;
		m_moveOver = false;
		m_endGameCheck = false;
		m_forcedMove = false;
		m_canTakeSomething = false;
		m_moving = false;
		m_startTime = 0;
		m_movingPiece = 0;
		m_isAIChainMove[0] = false;
		m_isAIChainMoveOver = false;
		m_canOpponentTakeAPiece = false;
		m_promotionThisMove = false;
		m_waitingForRemovalFinish = false;
		m_name = "";
		m_lastSelectedSquare[0] = 0;
		m_lastSelectedSquare[1] = 0;

		CAppGameCheckersForm pGameForm = (CAppGameCheckersForm) getParent( 1002 );
		CAppGameCheckersBoard pCheckersBoard = (CAppGameCheckersBoard) pGameForm.m_pBoard;

		// Pick a starting square for the keyboard selection
		m_lastSelectedSquare = doOneTouchMove( 57346,
												m_lastSelectedSquare,
												false );
		m_showSelection = true;
		pCheckersBoard.setSelectedSquare( m_lastSelectedSquare );

		m_endSquare = new int[2];
	}

	/**
	 * Clears only the hand and drag state. It neither writes the piece back nor touches
	 * m_movingPiece or highlights, so callers restore the square first when that is needed.
	 */
	protected void resetPiece()
	{
		m_pieceInHand = 0;
		m_blobID = -1;
		m_reflectionBlobID = -1;
		m_metaX = -1;
		m_metaY = -1;
		m_oldSquareX = -1;
		m_oldSquareY = -1;
	}

	/**
	 * Runs one step of this player's turn: advances or finishes a slide, runs the start-of-turn
	 * checks and the computer's move, shows huffing highlights, and completes a move once piece
	 * removal ends. Always returns AWSTATUS_OK.
	 */
	public AWStatusType update()
	{
		if( m_pGameForm == null )
		{
			m_pGameForm = (CAppGameCheckersForm) getParent( 1002 );
		}

		CAWFFormHandler pFormSystem = (CAWFFormHandler) getParent( 14 );

		CAppGameCheckersBoard pCheckersBoard = (CAppGameCheckersBoard) m_pGameForm.m_pBoard;

		// Scratch copies of the board, filled from getArrayBoard, so rules and AI work never touch
		// the live squares directly.
		Array2DWrapper boardArray = new Array2DWrapper( 8, 8 );
		Array2DWrapper returnArray = new Array2DWrapper( 8, 8 );
		boolean isMoveOver = true;

		// getNextMoves fills up to 10 [column, row] destinations; entries left at -1 are unused,
		// so the array is reset before every call.
		int[][] pieceMoves = new int[10][2];

		int[] theArraySquare = new int[2],
				thePieceSquare = new int[2],
				theHuffingSquare = new int[2];
		int currentTick;

		// The old position is marked dirty first and the new one after the update, so both areas
		// are redrawn.
		if( m_moving )
		{
			// Currently moving a piece - deal with that first ..
			setPieceDirty();                                            // Clear away the old piece

			// fastCPU turns animation off, so the slide ends on the first later tick.
			if( m_pGameForm.m_settings.fastCPU )
			{
				m_animate = false;
			}

			currentTick = m_pApp.m_metrics.getTicks();
			// On the tick that started the slide, or before it, nothing moves.
			if( currentTick > m_startTime )                             // Ensure we're not early
			{
				int diff = currentTick - m_startTime;
				// The slide lasts 50 ticks and is linear in each axis. For example, with m_startMX
				// 100, m_endMX 300 and diff 25, m_metaX is 100 + 200*25/50 = 200.
				if( ( diff < 50 ) && m_animate )                        // Are we still moving ?
				{
					if( m_startMX > m_endMX )
					{
						m_metaX = m_startMX - ( ( m_startMX - m_endMX ) * diff / 50 );
					}
					else
					{
						m_metaX = m_startMX + ( ( m_endMX - m_startMX ) * diff / 50 );
					}

					if( m_startMY > m_endMY )
					{
						m_metaY = m_startMY - ( ( m_startMY - m_endMY ) * diff / 50 );
					}
					else
					{
						m_metaY = m_startMY + ( ( m_endMY - m_startMY ) * diff / 50 );
					}
				}
				else
				{
					// Landing: the held-piece state is cleared and the piece is written to its end
					// square, which is indexed [row][column].
					m_metaX = -1;
					m_metaY = -1;
					m_moving = false;
					pCheckersBoard.m_pTheBoard[m_endSquare[1]][m_endSquare[0]].setPiece( m_movingPiece, false );
					// Codes 5, 2, 4, 10, 7 and 9 play sound 4008 on landing; any other code plays
					// 4010.
					if( m_movingPiece != 5 && m_movingPiece != 2 && m_movingPiece != 4 && m_movingPiece != 10 &&
							m_movingPiece != 7 && m_movingPiece != 9 )
					{
						m_pApp.m_audio.playSound( 4010, 0 );
					}
					else
					{
						m_pApp.m_audio.playSound( 4008, 0 );
					}
					m_movingPiece = 0;
					m_pieceInHand = 0;
					m_blobID = -1;
					m_reflectionBlobID = -1;
					m_oldSquareX = -1;
					m_oldSquareY = -1;
					m_forcedMove = false;

					// Further captures are only sought after a capture (row difference 2) that did
					// not crown the piece, and not after the last hop of a replayed computer
					// chain.
					if( !m_isAIChainMoveOver && ( !m_promotionThisMove )            // If a promotion then finished – otherwise ...
							&& (	( ( m_oldSquare[1] - m_endSquare[1] ) == 2 ) || ( ( m_endSquare[1] - m_oldSquare[1] ) == 2 ) ) )
					{
						// Check the possible moves from the end square of the moving piece
						// for any further captures.
						// If there are some, they become the forced move.
						for( int i = 0; i < 10; i++ )
						{
							pieceMoves[i][0] = -1;
							pieceMoves[i][1] = -1;
						}
						pCheckersBoard.getArrayBoard( boardArray.m_array );
						if( m_pGameForm.getNextMoves( m_endSquare, boardArray, pieceMoves, m_forcedMove, m_forcedSquare, m_canTakeSomething, false ) == true )
						{
							for( int i = 0; i < 10; i++ )
							{
								if( pieceMoves[i][0] != -1 )
								{
									// A destination two rows away from the landing square is
									// another capture, so the turn cannot end yet.
									if( ( ( m_endSquare[1] - pieceMoves[i][1] ) == 2 ) || ( ( pieceMoves[i][1] - m_endSquare[1] ) == 2 ) )
									{
										isMoveOver = false;
										break;
									}
								}
							}
						}
					}

					// A finished move does not set m_moveOver here; the removal-finished block
					// below does that once jumped pieces are gone.
					if( isMoveOver )
					{
						m_waitingForRemovalFinish = true;               // Wait until pieces removed before looking for more moves
					}
					else
					{
						// We are still in a forced move situation ...
						m_forcedMove = true;
						m_promotionThisMove = false;
						m_forcedSquare[0] = m_endSquare[0];
						m_forcedSquare[1] = m_endSquare[1];

						if( m_showSelection )
						{
							// if playing using keys then no need to continue - we just hit return on
							// the next square
							AWFKeyEventDataType anEvent = new AWFKeyEventDataType();         // Keyboard selection event
							anEvent.hardKey = true;
							anEvent.keyPressed = '\r';
							// m_moving was already cleared above, so keyEvent accepts this
							// synthetic Return and picks up the piece at the selected square. For
							// a computer player, keyEvent returns at once, and the chain continues
							// through m_isAIChainMove instead.
							keyEvent( anEvent );
						}
						else
						{
							// Otherwise we set the moving piece back to its current position

							Array2DWrapper theBoard = new Array2DWrapper( 8, 8 );
							CAppGameCheckersSquare theSquare;
							theSquare = pCheckersBoard.m_pTheBoard[m_endSquare[1]][m_endSquare[0]];

							// Storing the landing square as the origin, with m_pieceInHand left at
							// 0, lets the next pointer press on a highlighted square take the
							// tap-to-move branch in penEvent.
							m_oldSquareX = theSquare.getXPos() + 1;
							m_oldSquareY = theSquare.getYPos() + 1;

							// Now find out where this piece can go and highlight those squares
							pCheckersBoard.getArrayBoard( theBoard.m_array );
							m_pGameForm.getNextMoves( m_endSquare, theBoard, pieceMoves, m_forcedMove, m_forcedSquare, m_canTakeSomething, false );
							for( int i = 0; i < 10; i++ )
							{
								if( pieceMoves[i][1] != -1 )
								{
									// Only destinations more than one column and one row away are
									// highlighted, so the pointer player can only continue with a
									// capture.
									if( ( AppDefines.AWAbs( pieceMoves[i][0] - m_endSquare[0] ) > 1 ) && ( AppDefines.AWAbs( pieceMoves[i][1] - m_endSquare[1] ) > 1 ) )
									{
										pCheckersBoard.m_pTheBoard[pieceMoves[i][1]][pieceMoves[i][0]].setShowHighlight( true );
									}
								}
							}
						}
					}
				}
			}
			m_pApp.resetFrameCounter();

			new AWFKeyEventDataType();
			// Marks the piece's new position after this step.
			setPieceDirty();
		}
		else
		{
			// Start-of-turn check: before endGameCheck runs, m_canTakeSomething is recomputed by
			// looking for any capture among this side's pieces.
			if( m_endGameCheck )
			{
				// Check to see if game is over, reinitialised in endGameCheck
				m_canTakeSomething = false;

				// First, find out whether this player can take any pieces - this will
				// determine whether he gets a forced move or not.
				pCheckersBoard.getArrayBoard( boardArray.m_array );
				for( int i = 7 ; i >= 0; i-- )
				{
					for( int j = 0; j < 8; j++ )
					{
						if( boardArray.m_array[i][j] != 0 )
						{
							if( m_pGameForm.getPieceColour( boardArray.m_array[i][j] ) == m_colour )
							{
								theArraySquare[0] = j;
								theArraySquare[1] = i;
								for( int k = 0; k < 10; k++ )
								{
									pieceMoves[k][0] = -1;
									pieceMoves[k][1] = -1;
								}
								m_pGameForm.getNextMoves( theArraySquare, boardArray, pieceMoves, m_forcedMove, m_forcedSquare, m_canTakeSomething, false );
								for( int k = 0; k < 10; k++ )
								{
									if( pieceMoves[k][1] != -1 )
									{
										if( ( ( theArraySquare[1] - pieceMoves[k][1] ) == 2 ) || ( ( pieceMoves[k][1] - theArraySquare[1] ) == 2 ) )
										{
											m_canTakeSomething = true;
											// Setting j past 8 and i to -1 and then breaking the
											// inner loop ends both outer loops at once after the
											// first capture is found.
											j = 50;
											i = -1;
											break;
										}
									}
								}
							}
						}
					}
				}

				// Results 1 and 2 both end the game; 0 continues.
				switch( endGameCheck( m_colour ) )
				{
					case 0:
						break;

					case 1:
						// One side has no pieces left
					case 2:
						// This player can't move
						pCheckersBoard.doGameOver();
						m_pGameForm.setGameOver( true );

						break;
				}
				m_endGameCheck = false;
			}

			if( m_playerType == AppDefinesGameCore.PLAYER_COMPUTER )
			{
				// The computer moves only when it is active, its previous move has not been
				// collected, and no removal is pending; a slide in progress is excluded by the
				// enclosing branch.
				if( ( isActive() == true ) && ( m_moveOver == false ) && ( m_waitingForRemovalFinish == false ) ) // Is this the computers go ?
				{

					// ***** COMPUTER TAKES HIS TURN *****
					pCheckersBoard.getArrayBoard( boardArray.m_array );
					boolean moveOK;

					theHuffingSquare[0] = -1;
					theHuffingSquare[1] = -1;
					// With huffing set to 2, the computer first picks one opponent piece with a
					// marked code (3, 4, 8 or 9) to remove.
					if( m_pGameForm.m_settings.checkers.huffing == 2 )              // Are we playing with huffing on ?
					{
						// First, check if we have to huff
						for( int i = 7; i >= 0; i-- )
						{
							for( int j = 0; j < 8; j++ )
							{
								if( boardArray.m_array[i][j] != 0 )
								{
									if( ( boardArray.m_array[i][j] == 3 ) || ( boardArray.m_array[i][j] == 4 ) || ( boardArray.m_array[i][j] == 8 ) || ( boardArray.m_array[i][j] == 9 ) )
									{
										if( m_pGameForm.getPieceColour( boardArray.m_array[i][j] ) != m_colour )
										{
											// The first marked piece found is always chosen, and
											// each later one replaces it when
											// CAWFTools.random(100) is below 40, which spreads the
											// choice across the candidates.
											if( ( theHuffingSquare[0] == -1 ) || ( CAWFTools.random( 100 ) < 40 ) )
											{
												theHuffingSquare[0] = j;
												theHuffingSquare[1] = i;
											}
										}
									}
								}
							}
						}

						if( theHuffingSquare[0] != -1 )
						{
							// The chosen piece is removed from the scratch board before the
							// search, so the AI plans its move as if the piece were already gone;
							// the live square is cleared only after the move starts.
							boardArray.m_array[theHuffingSquare[1]][theHuffingSquare[0]] = 0;
							pFormSystem.initForm( 3003, new CAppAlertForm(), null );

							// All opponent marks on the live board are reset to their plain codes,
							// so they are not offered again on later turns.
							for( int i = 7; i >= 0; i-- )
							{
								for( int j = 0; j < 8; j++ )
								{
									if( pCheckersBoard.m_pTheBoard[i][j].getPiece() != 0 )
									{
										if( m_pGameForm.getPieceColour( pCheckersBoard.m_pTheBoard[i][j].getPiece() ) != m_colour )
										{
											switch( pCheckersBoard.m_pTheBoard[i][j].getPiece() )
											{
												case 3:
													pCheckersBoard.m_pTheBoard[i][j].setPiece( (byte) 1, false );

													break;

												case 4:
													pCheckersBoard.m_pTheBoard[i][j].setPiece( (byte) 5, false );

													break;

												case 8:
													pCheckersBoard.m_pTheBoard[i][j].setPiece( (byte) 6, false );

													break;

												case 9:
													pCheckersBoard.m_pTheBoard[i][j].setPiece( (byte) 10, false );

													break;
											}
										}
									}
								}
							}
						}
					}

					moveOK = false;
					// Settings levels map to the checkers AI levels; any other value leaves
					// aiLevel at 0.
					int aiLevel = 0;

					switch( m_pGameForm.m_settings.aiLevel )
					{
						case AppDefines.AILEVEL_EASY:
							aiLevel = AppDefinesCheckers.CHECKERS_AI_LEVEL_EASY;

							break;

						case AppDefines.AILEVEL_MEDIUM:
							aiLevel = AppDefinesCheckers.CHECKERS_AI_LEVEL_MEDIUM;

							break;

						case AppDefines.AILEVEL_HARD:
							aiLevel = AppDefinesCheckers.CHECKERS_AI_LEVEL_HARD;

							break;
					}

					// During a chain, the stored target board replaces a new minimax search.
					if( m_isAIChainMove[0] )        // Is AI trying to chain ?
					{
						for( int i = 7; i >= 0; i-- )
						{
							for( int j = 0; j < 8; j++ )
							{
								returnArray.m_array[i][j] = m_aiChainMoveBoard[i][j];
							}
						}
						moveOK = true;
					}
					else
					{
						// Work out the move.
						if( ( (CAppGameCheckersAI) m_pAI ).minimaxAlgorithmHourglassEnabled( aiLevel, boardArray, returnArray, m_colour ) == AWStatusType.AWSTATUS_OK )
						{
							moveOK = true;
						}
					}

					if( moveOK )
					{
						// Ok it's a legitimate move - now we just have to work out
						// the affected squares and move all the pieces.

						if( m_isAIChainMove[0] )
						{
							m_isAIChainMoveOver = true;
						}

						// getMove compares the two boards to fill the origin, destination and
						// piece squares, and it updates m_isAIChainMove[0] through the one-element
						// array.
						if( pCheckersBoard.getMove( boardArray, returnArray, m_oldSquare, m_endSquare, thePieceSquare, m_colour, m_isAIChainMove ) == true )
						{
							if( m_isAIChainMove[0] )                            // Is AI trying to chain ?
							{
								m_isAIChainMoveOver = false;

								// The whole target board is kept so the following updates can
								// replay the remaining hops one step at a time.
								for( int i = 7; i >= 0; i-- )
								{
									for( int j = 0; j < 8; j++ )
									{
										m_aiChainMoveBoard[i][j] = returnArray.m_array[i][j];
									}
								}
							}

							// The piece code is read from the scratch board, which still holds the
							// position from before the move.
							movePiece( boardArray.m_array[thePieceSquare[1]][thePieceSquare[0]], m_oldSquare, m_endSquare, true );
							m_pApp.m_audio.playSound( 4008, 0 );
							m_pieceInHand = 0;
						}
					}

					// The huffed piece is removed from the live board only after movePiece has
					// started the computer's move.
					if( theHuffingSquare[0] != -1 )
					{
						pCheckersBoard.m_pTheBoard[theHuffingSquare[1]][theHuffingSquare[0]].setPiece( (byte) 0, true );
						m_pApp.m_audio.playSound( 4024, 0 );
					}
				}
			}
		}

		// Shows the removal highlights on marked opponent pieces for an active human when huffing
		// is 2. Otherwise the flag stays set until it is reset elsewhere.
		if( m_canOpponentTakeAPiece )
		{
			if( ( isActive() == true ) && ( m_playerType == AppDefinesGameCore.PLAYER_HUMAN ) && ( m_pGameForm.m_settings.checkers.huffing == 2 ) )
			{
				for( int i = 7; i >= 0; i-- )
				{
					for( int j = 0; j < 8; j++ )
					{
						if( pCheckersBoard.m_pTheBoard[i][j].getPiece() != 0 )
						{
							if( m_pGameForm.getPieceColour( pCheckersBoard.m_pTheBoard[i][j].getPiece() ) != m_colour )
							{
								switch( pCheckersBoard.m_pTheBoard[i][j].getPiece() )
								{
									case 3:
									case 4:
									case 8:
									case 9:
										pCheckersBoard.m_pTheBoard[i][j].setShowHuffingHighlight( true );

										break;
								}
							}
						}
					}
				}
				m_canOpponentTakeAPiece = false;                // Reset it
			}
		}

		// Once jumped pieces have disappeared, the move counts as over and per-move state is
		// reset.
		if( m_waitingForRemovalFinish )
		{
			if( pCheckersBoard.hasAllPieceRemovalFinished() == true )
			{
				// Now all the pieces have been removed, look for possible moves for
				// the next player - if another forced move is needed, let them know
				// about it here.
				m_waitingForRemovalFinish = false;

				m_moveOver = true;
				m_forcedMove = false;
				m_isAIChainMoveOver = false;
				m_canOpponentTakeAPiece = false;
				m_promotionThisMove = false;
				pCheckersBoard.getArrayBoard( boardArray.m_array );
				pCheckersBoard.clearHighlights();
				pCheckersBoard.clearHuffingHighlights();

				// Every opponent piece with a capture available is switched to its marked code;
				// these marks are what huffing later looks for.
				for( int i = 7; i >= 0; i-- )
				{
					for( int j = 0; j < 8; j++ )
					{
						if( boardArray.m_array[i][j] != 0 )
						{
							if( m_pGameForm.getPieceColour( boardArray.m_array[i][j] ) != m_colour )
							{
								theArraySquare[0] = j;
								theArraySquare[1] = i;

								for( int k = 0; k < 10; k++ )
								{
									pieceMoves[k][0] = -1;
									pieceMoves[k][1] = -1;
								}

								// The forced and can-take arguments are passed as false, so every
								// destination of each opponent piece is listed.
								m_pGameForm.getNextMoves( theArraySquare, boardArray, pieceMoves, false, m_forcedSquare, false, false );

								for( int k = 0; k < 10; k++ )
								{
									if( pieceMoves[k][1] != -1 )
									{
										if( ( ( theArraySquare[1] - pieceMoves[k][1] ) == 2 ) || ( ( pieceMoves[k][1] - theArraySquare[1] ) == 2 ) )
										{
											switch( pCheckersBoard.m_pTheBoard[theArraySquare[1]][theArraySquare[0]].getPiece() )
											{
												case 1:
													pCheckersBoard.m_pTheBoard[theArraySquare[1]][theArraySquare[0]].setPiece( (byte) 3, false );

													break;

												case 5:
													pCheckersBoard.m_pTheBoard[theArraySquare[1]][theArraySquare[0]].setPiece( (byte) 4, false );

													break;

												case 6:
													pCheckersBoard.m_pTheBoard[theArraySquare[1]][theArraySquare[0]].setPiece( (byte) 8, false );

													break;

												case 10:
													pCheckersBoard.m_pTheBoard[theArraySquare[1]][theArraySquare[0]].setPiece( (byte) 9, false );

													break;
											}

											m_canOpponentTakeAPiece = true;
											// This break only leaves the destination loop, so
											// every opponent piece is still examined.
											break;
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return AWStatusType.AWSTATUS_OK;
	}

	/**
	 * Starts a slide from the current meta position to the given pixel position. update finishes
	 * it after 50 ticks, or on the next tick when a_animate is false.
	 */
	void moveToPosition( int newX, int newY, boolean a_animate )
	{
		setPieceDirty();                        // Clear away the old piece
		m_startMX = m_metaX;
		m_startMY = m_metaY;
		m_endMX = m_pApp.pixel2MetaX( newX );
		m_endMY = m_pApp.pixel2MetaY( newY );
		m_startTime = m_pApp.m_metrics.getTicks();
		m_moving = true;
		m_animate = a_animate;
		if( a_animate )
		{
			m_pApp.m_audio.playSound( 4004, 0 );
		}
		setPieceDirty();
	}

	/**
	 * When activated, arms the start-of-turn end-game check, tells the board whose turn it is, and
	 * restores or hides the keyboard cursor.
	 */
	public void setActive( boolean a_isActive )
	{
		CAppGameCheckersForm pGameForm = (CAppGameCheckersForm) getParent( 1002 );
		CAppGameCheckersBoard pCheckersBoard = (CAppGameCheckersBoard) pGameForm.m_pBoard;

		m_active = a_isActive;
		if( m_active ) // We're about to change colour ...
		{
			m_endGameCheck = true;
			pCheckersBoard.setActivePlayer( this.m_colour );
			// Only a human steering with keys gets the remembered cursor back; otherwise the
			// selection is cleared.
			if( m_showSelection && ( getPlayerType() == AppDefinesGameCore.PLAYER_HUMAN ) )
			{
				// Restore the position of the last selected square
				pCheckersBoard.setSelectedSquare( m_lastSelectedSquare );
			}
			else
			{
				pCheckersBoard.clearSelectedSquare();
			}
		}
	}

	// Returns 0 if the game goes on, 1 if either side has no pieces left, or 2 if this player can't move.
	int endGameCheck( int a_playerColour )
	{
		CAppGameCheckersForm pGameForm = (CAppGameCheckersForm) getParent( 1002 );
		CAppGameCheckersBoard pCheckersBoard = (CAppGameCheckersBoard) pGameForm.m_pBoard;

		Array2DWrapper boardArray = new Array2DWrapper( 8, 8 );
		int[] theArraySquare = new int[2];
		int[][] pieceMoves = new int[10][2];
		// canWeMove becomes true if any of this colour's pieces has at least one destination from
		// getNextMoves.
		boolean canWeMove = false;
		int whitePieces = 0,
				blackPieces = 0;

		for( int i = 0; i < 10; i++ )
		{
			pieceMoves[i][0] = -1;
			pieceMoves[i][1] = -1;
		}
		pCheckersBoard.getArrayBoard( boardArray.m_array );
		for( int i = 7 ; i >= 0; i-- )
		{
			for( int j = 0; j < 8; j++ )
			{
				if( boardArray.m_array[i][j] != 0 )
				{
					if( pGameForm.getPieceColour( boardArray.m_array[i][j] ) == a_playerColour )
					{
						theArraySquare[0] = j;
						theArraySquare[1] = i;
						for( int k = 0; k < 10; k++ )
						{
							pieceMoves[k][0] = -1;
							pieceMoves[k][1] = -1;
						}
						if( pGameForm.getNextMoves( theArraySquare, boardArray, pieceMoves, m_forcedMove, m_forcedSquare, m_canTakeSomething, false ) == true )
						{
							for( int k = 0; k < 10; k++ )
							{
								if( pieceMoves[k][0] != -1 )
								{
									canWeMove = true;
								}
							}
						}
					}
				}
				// Pieces of colour 1 and colour 6 are counted over the whole board, whichever
				// colour is being checked; if either count is zero the result is 1.
				if( pGameForm.getPieceColour( boardArray.m_array[i][j] ) == 1 )
				{
					whitePieces++;
				}
				else
				{
					if( pGameForm.getPieceColour( boardArray.m_array[i][j] ) == 6 )
					{
						blackPieces++;
					}
				}
			}
		}

		if( ( whitePieces != 0 ) && ( blackPieces != 0 ) )
		{
			if( !canWeMove )
			{
				return 2;
			}
			return 0;
		}

		return 1;
	}

	// The user is playing by pointer events
	public AWStatusType penEvent( AWFPenEventDataType a_pEvent )
	{
		if( ( m_playerType != AppDefinesGameCore.PLAYER_COMPUTER ) && ( isActive() == true ) && ( m_moveOver == false ) && ( m_waitingForRemovalFinish == false ) && ( m_moving == false ) )
		{
			CAppGameCheckersForm pGameForm = (CAppGameCheckersForm) getParent( 1002 );

			// Pen coordinates are converted into form space before squares are looked up.
			int penX = pGameForm.formX( a_pEvent.penX ),
				penY = pGameForm.formY( a_pEvent.penY ),
				i, n;
			CAppGameCheckersSquare theSquare = new CAppGameCheckersSquare( this ), theSelectedSquare = new CAppGameCheckersSquare( this );
			int[] theArraySquare = new int[2];
			Array2DWrapper theBoard = new Array2DWrapper( 8, 8 );
			int[][] pieceMoves = new int[10][2];

			if( pGameForm.getGameOver() == false )
			{
				for( i = 0; i < 10; i++ )
				{
					pieceMoves[i][0] = -1;
					pieceMoves[i][1] = -1;
				}

				CAppGameCheckersBoard pCheckersBoard = (CAppGameCheckersBoard) m_pBoard;

				// Check for left button down
				if( a_pEvent.penStatus == AWMouseStatusType.AWMOUSESTATUS_LDOWN )
				{
					// if we have a piece on the go it takes priority here
					if( m_pieceInHand != 0 )
					{
						setPieceDirty();                                                        // Clear away the old piece
						theSquare = pGameForm.tapCoordsToSquare( m_oldSquareX, m_oldSquareY, null );
						if( theSquare != null )
							theSquare.setPiece( m_pieceInHand, false );                             // Meant to have something in the old square !
						resetPiece();
						setPieceDirty();
					}

					// tapCoordsToSquare returns null off the board and writes the square's
					// [column, row] into theArraySquare.
					theSquare = pGameForm.tapCoordsToSquare( penX, penY, theArraySquare );

					// Using the pointer hides the keyboard cursor until a key is used again.
					m_showSelection = false;
					// Clear position of any board highlights
					pCheckersBoard.clearSelectedSquare();

					// Tap-to-move: after a press and release on the same piece, the piece sits
					// back on its square with m_pieceInHand 0 but its origin still stored, so
					// pressing a highlighted square moves it from there.
					if( ( ( theSquare != null ) && ( m_pieceInHand == 0 ) && ( m_oldSquareX != -1 ) && ( pCheckersBoard.m_pTheBoard[theArraySquare[1]][theArraySquare[0]].getShowHighlight() == true ) ) ) // Point inside the board and we're dropping the one we had in our hand ?
					{
						setPieceDirty();
						pGameForm.tapCoordsToSquare( m_oldSquareX, m_oldSquareY, m_oldSquare );
						movePiece( pCheckersBoard.m_pTheBoard[m_oldSquare[1]][m_oldSquare[0]].getPiece(), m_oldSquare, theArraySquare, true );
						m_pieceInHand = 0;
						pCheckersBoard.clearHighlights();

						setPieceDirty();
					}

					if( ( theSquare != null ) && ( theSquare.getPiece() != 0 ) )
					{
						// We just picked up a fresh one !
						pCheckersBoard.clearSelectedSquare();
						pCheckersBoard.clearHighlights();
						setPieceDirty();
						m_pieceInHand = theSquare.getPiece();

						// Can we MOVE this one ?
						if( ( ( m_colour == 1 ) && ( pGameForm.getPieceColour( m_pieceInHand ) == 1 ) ) || ( ( m_colour == 6 ) && ( pGameForm.getPieceColour( m_pieceInHand ) == 6 ) ) || theSquare.getShowHuffingHighlight() )
						{
							// A normal pick-up highlights every destination getNextMoves returns
							// for the lifted piece.
							if( !theSquare.getShowHuffingHighlight() )          // A normal pick-up: highlight where it can go
							{
								pCheckersBoard.getArrayBoard( theBoard.m_array );
								if( pGameForm.getNextMoves( theArraySquare, theBoard, pieceMoves, m_forcedMove, m_forcedSquare, m_canTakeSomething, false ) == true )
								{
								}

								for( n = 0; n < 10; n++ )
								{
									if( pieceMoves[n][1] != -1 )
									{
										pCheckersBoard.m_pTheBoard[pieceMoves[n][1]][pieceMoves[n][0]].setShowHighlight( true );
									}
								}
							}

							m_blobID = theSquare.getBlobID();
							m_reflectionBlobID = theSquare.getReflectionBlobID();
							// The dragged image is drawn half a piece width left of the pointer
							// and a full piece height above it.
							m_metaX = m_pApp.pixel2MetaX( ( penX - m_pGameForm.cacheCHK_width / 2 ) );
							m_metaY = m_pApp.pixel2MetaY( ( penY - m_pGameForm.cacheCHK_height ) );
							m_oldSquareX = theSquare.getXPos() + 1;
							m_oldSquareY = theSquare.getYPos() + 1;

							// For a huffing pick-up the highlight is set again after clear(), so
							// the release branch can still find it on the origin square.
							if( theSquare.getShowHuffingHighlight() )
							{
								theSquare.clear();
								theSquare.setShowHuffingHighlight( true );
							}
							else
							{
								theSquare.clear();
								m_pApp.m_audio.playSound( 4008 );
							}
						}
						else
						{
							// Ok this piece can't be moved. Not by me.
							m_pieceInHand = 0;
						}

						setPieceDirty();
					}
				}

				// Check for left mouse move (dragging)
				if( a_pEvent.penStatus == AWMouseStatusType.AWMOUSESTATUS_LMOVE )
				{
					if( ( m_pieceInHand != 0 ) && ( m_metaX != -1 ) )
					{
						setPieceDirty();
						m_metaX = m_pApp.pixel2MetaX( ( penX - m_pGameForm.cacheCHK_width / 2 ) );
						m_metaY = m_pApp.pixel2MetaY( ( penY - m_pGameForm.cacheCHK_height ) );
						setPieceDirty();
					}
				}

				// Check for left button up
				if( a_pEvent.penStatus == AWMouseStatusType.AWMOUSESTATUS_LUP )
				{
					if( ( m_pieceInHand != 0 ) && ( m_metaX != -1 ) )                           // We have a piece in hand ? Drop it !
					{
						theSquare = pGameForm.tapCoordsToSquare( penX, penY, theArraySquare );
						pGameForm.tapCoordsToSquare( m_oldSquareX, m_oldSquareY, m_oldSquare );

						if( theSquare != null )
						{
							// A drop on a highlighted square makes the move without animation,
							// since the piece is already where the pointer released it.
							if( pCheckersBoard.m_pTheBoard[theArraySquare[1]][theArraySquare[0]].getShowHighlight() )       // It is on a highlighted square ?
							{
								setPieceDirty();
								movePiece( m_pieceInHand, m_oldSquare, theArraySquare, false );
								pCheckersBoard.clearHighlights();

								resetPiece();
								setPieceDirty();
							}
							else if( pCheckersBoard.m_pTheBoard[m_oldSquare[1]][m_oldSquare[0]].getShowHuffingHighlight() && ( m_oldSquare[0] == theArraySquare[0] ) && ( m_oldSquare[1] == theArraySquare[1] ) )
							{
								setPieceDirty();
								pCheckersBoard.m_pTheBoard[m_oldSquare[1]][m_oldSquare[0]].setPiece( m_pieceInHand, false );
								pCheckersBoard.m_pTheBoard[m_oldSquare[1]][m_oldSquare[0]].setPiece( (byte) 0, true );

								pCheckersBoard.clearHuffingHighlights();
								pCheckersBoard.clearHighlights();

								resetPiece();

								setPieceDirty();
							}
							else
							{
								// Just dropped one on top of the space we picked up from
								// some other square - put it back
								setPieceDirty();
								theSquare = pGameForm.tapCoordsToSquare( m_oldSquareX, m_oldSquareY, null );
								theSquare.setPiece( m_pieceInHand, false );

								if( ( m_oldSquare[0] != theArraySquare[0] ) || ( m_oldSquare[1] != theArraySquare[1] ) )
								{
									pCheckersBoard.clearHighlights();

									m_blobID = -1;
									m_reflectionBlobID = -1;
									m_metaX = -1;
									m_metaY = -1;
									m_oldSquareX = -1;
									m_oldSquareY = -1;
									m_pApp.m_audio.playSound( 4027 );
								}
								m_pieceInHand = 0;

								setPieceDirty();
							}
						}
						else
						{
							setPieceDirty();
							theSquare = pGameForm.tapCoordsToSquare( m_oldSquareX, m_oldSquareY, null );
							theSquare.setPiece( m_pieceInHand, false );
							resetPiece();

							setPieceDirty();
							m_pApp.m_audio.playSound( 4027 );
						}
						m_showSelection = false;
					}
				}
			}
		}
		return AWStatusType.AWSTATUS_IGNORED;
	}                                                                               // penEvent

	// Move a piece from one square to another, including all the effects
	void movePiece( byte a_thePiece, int[] a_startSquare, int[] a_endSquare, boolean a_animate )
	{
		CAppGameCheckersForm pGameForm = (CAppGameCheckersForm) getParent( 1002 );
		CAppUserForm pUserForm = (CAppUserForm) getFormHandler().getForm( 1190 );
		CAppGameCheckersBoard pCheckersBoard = (CAppGameCheckersBoard) m_pBoard;

		if( a_thePiece != 0 )
		{
			// For a human, the piece is put back on its start square just long enough for
			// undoPushState to record the position before the move.
			if( m_playerType == AppDefinesGameCore.PLAYER_HUMAN )
			{
				pCheckersBoard.m_pTheBoard[a_startSquare[1]][a_startSquare[0]].setPiece( a_thePiece, false );
				pGameForm.undoPushState();
				pCheckersBoard.m_pTheBoard[a_startSquare[1]][a_startSquare[0]].setPiece( (byte) 0, false );
			}

			// We have just taken some pieces ?
			if( ( ( ( a_startSquare[1] - a_endSquare[1] ) == 2 ) || ( ( a_endSquare[1] - a_startSquare[1] ) == 2 ) ) )
			{
				// yes we did ! Well done.
				m_pApp.m_audio.playSound( 4024 );
				if( a_startSquare[1] - a_endSquare[1] == 2 )
				{
					if( a_startSquare[0] - a_endSquare[0] == 2 )
					{
						pCheckersBoard.m_pTheBoard[a_startSquare[1] - 1][a_startSquare[0] - 1].setPiece( (byte) 0, true );
					}
					else
					{
						pCheckersBoard.m_pTheBoard[a_startSquare[1] - 1][a_startSquare[0] + 1].setPiece( (byte) 0, true );
					}
				}
				else
				{
					if( a_startSquare[0] - a_endSquare[0] == 2 )
					{
						pCheckersBoard.m_pTheBoard[a_startSquare[1] + 1][a_startSquare[0] - 1].setPiece( (byte) 0, true );
					}
					else
					{
						pCheckersBoard.m_pTheBoard[a_startSquare[1] + 1][a_startSquare[0] + 1].setPiece( (byte) 0, true );
					}
				}

				// Now need to cycle through the pieces and change all friendly forced pieces back to normal
				for( int i = 7; i >= 0; i-- )
				{
					for( int j = 0; j < 8; j++ )
					{
						if( pCheckersBoard.m_pTheBoard[i][j].getPiece() != 0 )
						{
							if( pGameForm.getPieceColour( a_thePiece ) == pGameForm.getPieceColour( pCheckersBoard.m_pTheBoard[i][j].getPiece() ) )
							{
								switch( pCheckersBoard.m_pTheBoard[i][j].getPiece() )
								{
									case 3:
										pCheckersBoard.m_pTheBoard[i][j].setPiece( (byte) 1, false );

										break;

									case 4:
										pCheckersBoard.m_pTheBoard[i][j].setPiece( (byte) 5, false );

										break;

									case 8:
										pCheckersBoard.m_pTheBoard[i][j].setPiece( (byte) 6, false );

										break;

									case 9:
										pCheckersBoard.m_pTheBoard[i][j].setPiece( (byte) 10, false );

										break;
								}
							}
						}
					}
				}

				// Finally, need to convert the one actually doing the job into normal
				switch( a_thePiece )
				{
					case 3:
						a_thePiece = 1;

						break;

					case 4:
						a_thePiece = 5;

						break;

					case 8:
						a_thePiece = 6;

						break;

					case 9:
						a_thePiece = 10;

						break;
				}
			}

			// We have made it to the opposite side ?
			if( ( ( a_thePiece == 1 ) || ( a_thePiece == 3 ) ) && ( a_endSquare[1] == 7 ) )
			{
				a_thePiece = 5;
				m_promotionThisMove = true;
				if( m_playerType == AppDefinesGameCore.PLAYER_HUMAN )
				{
					pUserForm.awardTrophy( 2 );
				}
				m_pApp.m_audio.playSound( 4021, 0 );
			}
			else
			{
				if( ( ( a_thePiece == 6 ) || ( a_thePiece == 8 ) ) && ( a_endSquare[1] == 0 ) )
				{
					a_thePiece = 10;
					m_promotionThisMove = true;
					if( m_playerType == AppDefinesGameCore.PLAYER_HUMAN )
					{
						pUserForm.awardTrophy( 2 );
					}
					m_pApp.m_audio.playSound( 4021, 0 );
				}
			}

			// The drawn blob follows the final code, so a crowned piece slides with its new look.
			m_blobID = pGameForm.getBlobIDFromPiece( a_thePiece, m_blobID, m_reflectionBlobID );
			m_metaX = m_pApp.pixel2MetaX( pCheckersBoard.m_pTheBoard[a_startSquare[1]][a_startSquare[0]].getXPos() );
			m_metaY = m_pApp.pixel2MetaY( pCheckersBoard.m_pTheBoard[a_startSquare[1]][a_startSquare[0]].getYPos() );
			m_endSquare[0] = a_endSquare[0];
			m_endSquare[1] = a_endSquare[1];
			// The slide starts before m_movingPiece is set; the start square is then emptied and
			// the final setPieceDirty marks the first frame of the slide.
			moveToPosition( pCheckersBoard.m_pTheBoard[m_endSquare[1]][m_endSquare[0]].getXPos(), pCheckersBoard.m_pTheBoard[m_endSquare[1]][m_endSquare[0]].getYPos(), a_animate );
			m_movingPiece = a_thePiece;
			pCheckersBoard.m_pTheBoard[a_startSquare[1]][a_startSquare[0]].setPiece( (byte) 0, false );
			setPieceDirty();
		}
	}

	/**
	 * Asks the AI at a fixed level for this colour's best move and highlights its start and end
	 * squares without changing the board.
	 */
	public void showHint()
	{
		Array2DWrapper boardArray = new Array2DWrapper( 8, 8 );
		Array2DWrapper returnArray = new Array2DWrapper( 8, 8 );

		CAppGameCheckersForm pGameForm = (CAppGameCheckersForm) getParent( 1002 );
		CAppGameCheckersBoard pCheckersBoard = (CAppGameCheckersBoard) pGameForm.m_pBoard;

		new AppDefinesCheckers();
		pCheckersBoard.getArrayBoard( boardArray.m_array );

		int aiLevel = 2;                  // Hints always use the same AI level

		int[] startSquare = new int[2];
		int[] endSquare = new int[2];
		int[] pieceSquare = new int[2];
		boolean[] chainMove = { false };

		if( pGameForm.m_pAI.minimaxAlgorithmHourglassEnabled( aiLevel, boardArray, returnArray, m_colour ) == AWStatusType.AWSTATUS_OK )
		{
			// Ok it's a legitimate move - now we just have to work out
			// the affected squares and move all the pieces.

			if( pCheckersBoard.getMove( boardArray, returnArray, startSquare, endSquare, pieceSquare, m_colour, chainMove ) == true )
			{
				// Clear away the held piece
				if( ( m_oldSquareX != -1 ) || ( m_pieceInHand != 0 ) )
				{
					setPieceDirty();                                                        // Clear away the old piece
					CAppGameCheckersSquare theSquare = pGameForm.tapCoordsToSquare( m_oldSquareX, m_oldSquareY, null );
					if( theSquare != null )
					{
						if( m_pieceInHand == 0 )
						{
							m_pieceInHand = theSquare.getPiece();
						}
						theSquare.setPiece( m_pieceInHand, false );
					}
					m_pieceInHand = 0;
					m_blobID = -1;
					m_reflectionBlobID = -1;
					m_metaX = -1;
					m_metaY = -1;
					m_oldSquareX = -1;
					m_oldSquareY = -1;
				}

				pCheckersBoard.clearHighlights();
				pCheckersBoard.m_pTheBoard[startSquare[1]][startSquare[0]].setShowHintHighlight( true );
				pCheckersBoard.m_pTheBoard[endSquare[1]][endSquare[0]].setShowHintHighlight( true );
			}
		}
	}

	// The user is playing by keyboard events
	public AWStatusType keyEvent( AWFKeyEventDataType a_pEvent )
	{
		if( ( m_playerType != AppDefinesGameCore.PLAYER_COMPUTER ) && ( m_waitingForRemovalFinish == false ) && ( m_moveOver == false ) && ( m_moving == false ) )
		{
			CAppGameCheckersForm pGameForm = (CAppGameCheckersForm) getParent( 1002 );
			CAppUserForm pUserForm = (CAppUserForm) ( (CAWFFormHandler ) getParent( 14 ) ).getForm( 1190 );

			CAppGameCheckersBoard pCheckersBoard = (CAppGameCheckersBoard) m_pBoard;
			int[] theSelectedSquare = new int[2];
			Array2DWrapper theBoard = new Array2DWrapper( 8, 8 );
			CAppGameCheckersSquare theSquare;
			int[][] pieceMoves = new int[10][2];

			new CAppGameCheckersSquare( this );
			// The board's selection is copied so the search and step logic can change it before
			// committing.
			theSelectedSquare[0] = pCheckersBoard.getSelectedSquare()[0];
			theSelectedSquare[1] = pCheckersBoard.getSelectedSquare()[1];

			// Are we currently dragging a piece ?
			if( m_oldSquareX != -1 )
			{
				// Put this back
				setPieceDirty();
				theSquare = pGameForm.tapCoordsToSquare( m_oldSquareX, m_oldSquareY, null );
				if( m_pieceInHand == 0 )
				{
					m_pieceInHand = theSquare.getPiece();
				}
				theSquare.setPiece( m_pieceInHand, false );
				m_pieceInHand = 0;
				m_blobID = -1;
				m_reflectionBlobID = -1;
				m_metaX = -1;
				m_metaY = -1;
				m_oldSquareX = -1;
				m_oldSquareY = -1;
				pCheckersBoard.clearHighlights();
			}

			// If no selected square then start with the last known position
			if( theSelectedSquare[0] == -1 )
			{
				theSelectedSquare[0] = m_lastSelectedSquare[0];
				theSelectedSquare[1] = m_lastSelectedSquare[1];
				pCheckersBoard.setSelectedSquare( theSelectedSquare );
			}

			switch( a_pEvent.keyPressed )
			{
				case '\ue001':
				{
					// Cursor keys first check that the step stays on the 8x8 board; this one
					// increases the row index.
					if( theSelectedSquare[1] + 1 < 8 )       // Bottom ?
					{
						// With one-touch controls, the cursor jumps to the nearest useful square
						// in that direction instead of stepping by one square.
						if( pUserForm.m_settings.oneTouchControls )
						{
							theSelectedSquare = doOneTouchMove( 57345,
																theSelectedSquare,
																m_pieceInHand != 0 );
						}
						else
						{
							theSelectedSquare[1]++;
						}

						// doOneTouchMove returns -1 when nothing qualifies, and then the cursor
						// stays where it was.
						if( theSelectedSquare[0] != -1 )        // We have found something to put the cursor on ?
						{
							// While a piece is carried, its destination highlights are kept as the
							// cursor moves.
							if( m_pieceInHand == 0 )            // If we haven't got a piece
							{
								pCheckersBoard.clearHighlights();   // Lets get rid of old highlights, o.k. ?
							}

							m_lastSelectedSquare[0] = theSelectedSquare[0];
							m_lastSelectedSquare[1] = theSelectedSquare[1];
							m_showSelection = true;
							pCheckersBoard.setSelectedSquare( theSelectedSquare );
						}
					}

					break;
				}

				case '\ue002':
				{
					// Same pattern as above, with the row index decreasing.
					if( theSelectedSquare[1] - 1 >= 0 )     // Top ?
					{
						if( pUserForm.m_settings.oneTouchControls )
						{
							theSelectedSquare = doOneTouchMove( 57346,
																theSelectedSquare,
																m_pieceInHand != 0 );
						}
						else
						{
							theSelectedSquare[1]--;
						}

						if( theSelectedSquare[0] != -1 )        // We have found something to put the cursor on ?
						{
							if( m_pieceInHand == 0 )            // If we haven't got a piece
							{
								pCheckersBoard.clearHighlights();   // Lets get rid of old highlights, o.k. ?
							}

							m_lastSelectedSquare[0] = theSelectedSquare[0];
							m_lastSelectedSquare[1] = theSelectedSquare[1];
							m_showSelection = true;
							pCheckersBoard.setSelectedSquare( theSelectedSquare );
						}
					}

					break;
				}

				case '\ue003':
				{
					// Same pattern, with the column index decreasing.
					if( theSelectedSquare[0] - 1 >= 0 )     // To the left is available ?
					{
						if( pUserForm.m_settings.oneTouchControls )
						{
							theSelectedSquare = doOneTouchMove( 57347,
																theSelectedSquare,
																m_pieceInHand != 0 );
						}
						else
						{
							theSelectedSquare[0]--;
						}

						if( theSelectedSquare[0] != -1 )        // We have found something to put the cursor on ?
						{
							if( m_pieceInHand == 0 )            // If we haven't got a piece
							{
								pCheckersBoard.clearHighlights();   // Lets get rid of old highlights, o.k. ?
							}

							m_lastSelectedSquare[0] = theSelectedSquare[0];
							m_lastSelectedSquare[1] = theSelectedSquare[1];
							m_showSelection = true;
							pCheckersBoard.setSelectedSquare( theSelectedSquare );
						}
					}

					break;
				}

				case '\ue004':
				{
					// Same pattern, with the column index increasing.
					if( theSelectedSquare[0] + 1 < 8 )   // To the right is available ?
					{
						if( pUserForm.m_settings.oneTouchControls )
						{
							theSelectedSquare = doOneTouchMove( 57348,
																theSelectedSquare,
																m_pieceInHand != 0 );
						}
						else
						{
							theSelectedSquare[0]++;
						}

						if( theSelectedSquare[0] != -1 )            // We have found something to put the cursor on ?
						{
							if( m_pieceInHand == 0 )                // If we haven't got a piece
							{
								pCheckersBoard.clearHighlights();   // Lets get rid of old highlights, o.k. ?
							}

							m_lastSelectedSquare[0] = theSelectedSquare[0];
							m_lastSelectedSquare[1] = theSelectedSquare[1];
							m_showSelection = true;
							pCheckersBoard.setSelectedSquare( theSelectedSquare );
						}
					}

					break;
				}

				case '\r':
				{
					// Picking up ?
					if( m_pieceInHand == 0 )
					{
						// Safe to clear old hightlights
						pCheckersBoard.clearHighlights();
					}

					// This is so that if we require a second key
					// event we won't loose the info
					theSelectedSquare[0] = pCheckersBoard.getSelectedSquare()[0];
					theSelectedSquare[1] = pCheckersBoard.getSelectedSquare()[1];
					pCheckersBoard.setSelectedSquare( theSelectedSquare );

					m_showSelection = true;

					if( theSelectedSquare[0] != -1 )        // We have found something to put the cursor on ?
					{
						// Highlighting for take
						if( ( pCheckersBoard.m_pTheBoard[theSelectedSquare[1]][theSelectedSquare[0]].getShowHuffingHighlight() ) && ( pGameForm.getPieceColour( pCheckersBoard.m_pTheBoard[theSelectedSquare[1]][theSelectedSquare[0]].getPiece() ) != m_colour ) )
						{
							setPieceDirty();
							pCheckersBoard.clearHuffingHighlights();
							pCheckersBoard.clearHighlights();
							pCheckersBoard.m_pTheBoard[theSelectedSquare[1]][theSelectedSquare[0]].setPiece( (byte) 0, true );
							m_blobID = -1;
							m_reflectionBlobID = -1;
							m_metaX = -1;
							m_metaY = -1;
							m_oldSquareX = -1;
							m_oldSquareY = -1;
							m_pieceInHand = 0;
							setPieceDirty();
						}
						else
						{    // Highlighted for pick up
							// Keyboard pick-up leaves the piece on its square and stores its
							// origin in m_oldSquare; m_metaX stays -1, so nothing is drawn in
							// hand.
							if( ( pGameForm.getPieceColour( pCheckersBoard.m_pTheBoard[theSelectedSquare[1]][theSelectedSquare[0]].getPiece() ) == m_colour ) && ( m_pieceInHand == 0 ) )
							{
								m_pieceInHand = pCheckersBoard.m_pTheBoard[theSelectedSquare[1]][theSelectedSquare[0]].getPiece();
								m_oldSquare[0] = theSelectedSquare[0];
								m_oldSquare[1] = theSelectedSquare[1];
								pCheckersBoard.getArrayBoard( theBoard.m_array );
								for( int v = 0; v < 10; v++ )
								{
									pieceMoves[v][0] = -1;
									pieceMoves[v][1] = -1;
								}
								if( pGameForm.getNextMoves( theSelectedSquare, theBoard, pieceMoves, m_forcedMove, m_forcedSquare, m_canTakeSomething, false ) == true )
								{
									for( int i = 0; i < 10; i++ )
									{
										if( pieceMoves[i][1] != -1 )
										{
											pCheckersBoard.m_pTheBoard[pieceMoves[i][1]][pieceMoves[i][0]].setShowHighlight( true );
										}
									}
								}
							}
							else
							{	// Landing
								if( m_pieceInHand != 0 )
								{
									// Are we moving to a highlighted position ?
									if( pCheckersBoard.m_pTheBoard[theSelectedSquare[1]][theSelectedSquare[0]].getShowHighlight() ) // Highlights indicate land
									{
										movePiece( m_pieceInHand, m_oldSquare, theSelectedSquare, true );
										pCheckersBoard.clearHighlights();
										pCheckersBoard.clearSelectedSquare();
										m_pieceInHand = 0;
									}
									else
									{	// not a highlight square
										// Put this back
										theSquare = pGameForm.tapCoordsToSquare( theSelectedSquare[0], theSelectedSquare[1], null );
										if( theSquare != null )
											theSquare.setPiece( m_pieceInHand, false );
										m_pieceInHand = 0;
										m_blobID = -1;
										m_reflectionBlobID = -1;
										m_metaX = -1;
										m_metaY = -1;
										m_oldSquareX = -1;
										m_oldSquareY = -1;
										pCheckersBoard.clearHighlights();
										pCheckersBoard.setSelectedSquare( theSelectedSquare );
									}
								}
							}
						}
					}
					break;
				}

				case 'u':
					pGameForm.undoPopState();
					pCheckersBoard.clearHighlights();

					break;

				case 'h':
					showHint();

					break;
			}	// switch a_pEvent.keyPressed
		}
		return AWStatusType.AWSTATUS_OK;
	}                                                                       // keyEvent

	/**
	 * Queues the held or sliding piece only when its screen area was marked dirty; kings get a
	 * second blob stacked above the first.
	 */
	public AWStatusType draw()
	{
		// Replace the piece that we have in our hands
		if( isPieceDirty() )
		{
			if( ( ( m_pieceInHand != 0 ) || ( m_movingPiece != 0 ) ) && ( m_metaX != -1 ) && ( m_blobID != -1 ) )
			{
				int posX = m_pApp.meta2PixelX( m_metaX ),
					posY = m_pApp.meta2PixelY( m_metaY );

				if( m_movingPiece != 0 )                    // Moving piece
				{
					// Blob ID 810 selects blobCHK_white, and any other ID selects blobCHK_black.
					if( m_blobID == 810 )
					{
						m_pGameForm.queueBlob( m_pGameForm.blobCHK_white, posX + SoftConstants.CHECKERS_BOARD_PIECE_INDENT_X, posY + SoftConstants.CHECKERS_BOARD_PIECE_INDENT_Y, 0, 255 );
					}
					else
					{
						m_pGameForm.queueBlob( m_pGameForm.blobCHK_black, posX + SoftConstants.CHECKERS_BOARD_PIECE_INDENT_X, posY + SoftConstants.CHECKERS_BOARD_PIECE_INDENT_Y, 0, 255 );
					}

					// Codes 5 and 4 add a second white blob raised by CHECKERS_KING_OFFSET_Y, and
					// codes 10 and 9 add a second black one.
					if( ( m_movingPiece == 5 ) || ( m_movingPiece == 4 ) )
					{
						m_pGameForm.queueBlob( m_pGameForm.blobCHK_white, posX + SoftConstants.CHECKERS_BOARD_PIECE_INDENT_X, posY + SoftConstants.CHECKERS_BOARD_PIECE_INDENT_Y - SoftConstants.CHECKERS_KING_OFFSET_Y, 0, 255 );
					}
					else
					{
						if( ( m_movingPiece == 10 ) || ( m_movingPiece == 9 ) )
							m_pGameForm.queueBlob( m_pGameForm.blobCHK_black, posX + SoftConstants.CHECKERS_BOARD_PIECE_INDENT_X, posY + SoftConstants.CHECKERS_BOARD_PIECE_INDENT_Y - SoftConstants.CHECKERS_KING_OFFSET_Y, 0, 255 );
					}
				}
				else
				{                                           // Piece held in hand
					// A held piece is drawn at the meta position without the board piece indent,
					// lowered by half a piece height.
					if( m_blobID == 810 )
					{
						m_pGameForm.queueBlob( m_pGameForm.blobCHK_white, posX, posY + ( m_pGameForm.cacheCHK_height / 2 ), 0, 255 );
					}
					else
					{
						m_pGameForm.queueBlob( m_pGameForm.blobCHK_black, posX, posY + ( m_pGameForm.cacheCHK_height / 2 ), 0, 255 );
					}

					if( ( m_pieceInHand == 5 ) || ( m_pieceInHand == 4 ) )
					{
						m_pGameForm.queueBlob( m_pGameForm.blobCHK_white, posX, posY - SoftConstants.CHECKERS_KING_OFFSET_Y + ( m_pGameForm.cacheCHK_height / 2 ), 0, 255 );
					}
					else
					{
						if( ( m_pieceInHand == 10 ) || ( m_pieceInHand == 9 ) )
							m_pGameForm.queueBlob( m_pGameForm.blobCHK_black, posX, posY - SoftConstants.CHECKERS_KING_OFFSET_Y + ( m_pGameForm.cacheCHK_height / 2 ), 0, 255 );
					}
				}
			}
		}
		return AWStatusType.AWSTATUS_OK;
	}

	/**
	 * Marks the rectangles the held or sliding piece covers, plus the raised king rectangle for
	 * codes 5, 10, 4 and 9. Callers use it both before and after changing position, so both the
	 * old and new areas are redrawn.
	 */
	void setPieceDirty()
	{
		if( ( ( m_pieceInHand != 0 ) || ( m_movingPiece != 0 ) ) && ( m_metaX != -1 ) && ( m_blobID != -1 ) )
		{
			int posX = m_pApp.meta2PixelX( m_metaX ),
				posY = m_pApp.meta2PixelY( m_metaY );

			if( m_movingPiece != 0 )
			{
				m_pGameForm.setRectDirty( posX + SoftConstants.CHECKERS_BOARD_PIECE_INDENT_X, posY + SoftConstants.CHECKERS_BOARD_PIECE_INDENT_Y, m_pGameForm.cacheCHK_width, m_pGameForm.cacheCHK_height );
				if( ( m_movingPiece == 5 ) || ( m_movingPiece == 10 ) || ( m_movingPiece == 4 ) || ( m_movingPiece == 9 ) )
				{
					m_pGameForm.setRectDirty( posX + SoftConstants.CHECKERS_BOARD_PIECE_INDENT_X, posY + SoftConstants.CHECKERS_BOARD_PIECE_INDENT_Y - SoftConstants.CHECKERS_KING_OFFSET_Y, m_pGameForm.cacheCHK_width, m_pGameForm.cacheCHK_height );
				}
			}
			else
			{
				m_pGameForm.setRectDirty( posX, posY + ( m_pGameForm.cacheCHK_width / 2 ), m_pGameForm.cacheCHK_width, m_pGameForm.cacheCHK_height );
				if( ( m_pieceInHand == 5 ) || ( m_pieceInHand == 10 ) || ( m_pieceInHand == 4 ) || ( m_pieceInHand == 9 ) )
				{
					m_pGameForm.setRectDirty( posX, posY - SoftConstants.CHECKERS_KING_OFFSET_Y + ( m_pGameForm.cacheCHK_width / 2 ), m_pGameForm.cacheCHK_width, m_pGameForm.cacheCHK_height );
				}
			}
		}
	}

	/**
	 * Mirrors setPieceDirty's rectangles and returns true if any of them is dirty, which is what
	 * draw checks before queueing blobs.
	 */
	boolean isPieceDirty()
	{
		if( ( ( m_pieceInHand != 0 ) || ( m_movingPiece != 0 ) ) && ( m_metaX != -1 ) && ( m_blobID != -1 ) )
		{
			int posX = m_pApp.meta2PixelX( m_metaX ),
				posY = m_pApp.meta2PixelY( m_metaY );

			if( m_movingPiece != 0 )            // Moving piece
			{
				if( m_pGameForm.isRectDirty( posX + SoftConstants.CHECKERS_BOARD_PIECE_INDENT_X, posY + SoftConstants.CHECKERS_BOARD_PIECE_INDENT_Y, m_pGameForm.cacheCHK_width, m_pGameForm.cacheCHK_height ) )
				{
					return true;
				}

				if( ( m_movingPiece == 5 ) || ( m_movingPiece == 10 ) || ( m_movingPiece == 4 ) || ( m_movingPiece == 9 ) )
				{
					if( m_pGameForm.isRectDirty( posX + SoftConstants.CHECKERS_BOARD_PIECE_INDENT_X, posY + SoftConstants.CHECKERS_BOARD_PIECE_INDENT_Y - SoftConstants.CHECKERS_KING_OFFSET_Y, m_pGameForm.cacheCHK_width, m_pGameForm.cacheCHK_height ) )
					{
						return true;
					}
				}
			}
			else            // Piece held in hand
			{
				if( m_pGameForm.isRectDirty( posX, posY + ( m_pGameForm.cacheCHK_width / 2 ), m_pGameForm.cacheCHK_width, m_pGameForm.cacheCHK_height ) )
				{
					return true;
				}

				if( ( m_pieceInHand == 5 ) || ( m_pieceInHand == 10 ) || ( m_pieceInHand == 4 ) || ( m_pieceInHand == 9 ) )
				{
					if( m_pGameForm.isRectDirty( posX, posY - SoftConstants.CHECKERS_KING_OFFSET_Y + ( m_pGameForm.cacheCHK_width / 2 ), m_pGameForm.cacheCHK_width, m_pGameForm.cacheCHK_height ) )
					{
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Reports a finished move only once, and only while this player is active; the flag is cleared
	 * on read.
	 */
	public boolean isMoveDone()
	{
		if( m_moveOver && isActive() )
		{
			m_moveOver = false;                     // Reset this flag
			return true;
		}
		return false;
	}

	/**
	 * Unlike resetPiece, writes the carried piece back to its origin square before clearing the
	 * hand state.
	 */
	void forcePieceDrop()
	{
		CAppGameCheckersForm pGameForm = (CAppGameCheckersForm) getParent( 1002 );

		if( m_pieceInHand != 0 )
		{
			CAppGameCheckersSquare theSquare = pGameForm.tapCoordsToSquare( m_oldSquareX, m_oldSquareY, null );
			if( theSquare != null )
				theSquare.setPiece( m_pieceInHand, false ); // Meant to have something in the old square !
			m_pieceInHand = 0;
			m_blobID = -1;
			m_reflectionBlobID = -1;
			m_metaX = -1;
			m_metaY = -1;
			m_oldSquareX = -1;
			m_oldSquareY = -1;
		}
	}

	/**
	 * Appends the player's name and always returns true.
	 */
	public boolean getPlayerBannerText( StringBuffer a_pText )
	{
		a_pText.append( m_name );
		return true;
	}

	/**
	 * Returns 811 when the board's active player is 6, and 810 otherwise.
	 */
	public int getPlayerBannerBlob()
	{
		CAppGameCheckersBoard pCheckersBoard = (CAppGameCheckersBoard) m_pBoard;
		int displayBlob = 810;
		if( pCheckersBoard.getActivePlayer() == 6 )
			displayBlob = 811;
		return displayBlob;
	}

	// Implement single touch moves for computer keys.

	int[] doOneTouchMove( int a_direction, int[] a_selectedSquare, boolean a_pieceSelected )
	{

		CAppGameCheckersForm pGameForm = (CAppGameCheckersForm) getParent( 1002 );
		CAppGameCheckersBoard pCheckersBoard = (CAppGameCheckersBoard) m_pBoard;
		int[] theSelectedSquare = new int[2];           // The original square to move from
		int[] returnSquare = new int[2];                // Where we decided to move to

		theSelectedSquare[0] = pCheckersBoard.getSelectedSquare()[0];
		theSelectedSquare[1] = pCheckersBoard.getSelectedSquare()[1];
		returnSquare[0] = -1;
		returnSquare[1] = -1;
		// No selection is treated as column 0 or row 0.
		if( theSelectedSquare[0] == -1 )
		{
			theSelectedSquare[0] = 0;
		}
		if( theSelectedSquare[1] == -1 )
		{
			theSelectedSquare[1] = 0;
		}

		switch( a_direction )
		{
			// Rows with increasing index, each scanned from startX leftward. From [3,2]: row 3
			// scans columns 3..2, row 4 scans 4..1, row 5 scans 5..0, so the cone widens by one
			// column on each side per row.
			case 57345:
			{
				boolean foundPiece = false;
				int posY = theSelectedSquare[1] + 1;      // First square up
				int startX = theSelectedSquare[0];
				int sideLen = 1;

				while( ( posY < 8 ) && ( foundPiece == false ) )
				{
					int endX = startX - sideLen;
					if( endX < 0 )
					{
						endX = 0;
					}
					for( int posX = startX; ( posX >= endX ) && ( foundPiece == false ); posX-- )
					{
						if( a_pieceSelected )
						{
							if( ( ( pCheckersBoard.m_pTheBoard[posY][posX].getShowHighlight() == true ) || ( ( posX == m_oldSquare[0] ) && ( posY == m_oldSquare[1] ) ) ) && ( ( posX != theSelectedSquare[0] ) || ( posY != theSelectedSquare[1] ) ) ) // Moving piece above original square.
							{
								returnSquare[0] = posX;
								returnSquare[1] = posY;
								foundPiece = true;
							}
						}
						else
						{
							if( ( pCheckersBoard.m_pTheBoard[posY][posX].getPiece() != 0 ) && ( pGameForm.getPieceColour( pCheckersBoard.m_pTheBoard[posY][posX].getPiece() ) == m_colour ) && ( ( posX != theSelectedSquare[0] ) || ( posY != theSelectedSquare[1] ) ) )
							{
								returnSquare[0] = posX;
								returnSquare[1] = posY;
								foundPiece = true;
							}
						}
					}

					startX++;
					sideLen += 2;
					// When startX passes 7, it is pulled back to 7 and sideLen shrinks by the same
					// amount, so the left edge startX - sideLen stays where it was.
					if( startX >= 8 )
					{
						int difference = ( startX - 7 );
						startX -= difference;
						sideLen -= difference;
					}
					posY++;
				}                                                           // While looking for a square in this column
				break;
			}

			// Rows with decreasing index, each scanned from startX rightward, with the cone
			// widening by one column each side per row.
			case 57346:
			{
				boolean foundPiece = false;
				int startX = theSelectedSquare[0];
				int posY = theSelectedSquare[1] - 1;      // First square down
				int sideLen = 1;

				while( ( posY >= 0 ) && ( foundPiece == false ) )
				{
					int endX = startX + sideLen;
					if( endX > 7 )
					{
						endX = 7;
					}
					for( int posX = startX; ( posX <= endX ) && ( foundPiece == false ); posX++ )
					{
						if( a_pieceSelected )
						{
							if( ( ( pCheckersBoard.m_pTheBoard[posY][posX].getShowHighlight() == true ) || ( ( posX == m_oldSquare[0] ) && ( posY == m_oldSquare[1] ) ) ) && ( ( posX != theSelectedSquare[0] ) || ( posY != theSelectedSquare[1] ) ) ) // Moving piece below original square.
							{
								returnSquare[0] = posX;
								returnSquare[1] = posY;
								foundPiece = true;
							}
						}
						else
						{
							if( ( pCheckersBoard.m_pTheBoard[posY][posX].getPiece() != 0 ) && ( pGameForm.getPieceColour( pCheckersBoard.m_pTheBoard[posY][posX].getPiece() ) == m_colour ) && ( ( posX != theSelectedSquare[0] ) || ( posY != theSelectedSquare[1] ) ) )
							{
								returnSquare[0] = posX;
								returnSquare[1] = posY;
								foundPiece = true;
							}
						}
					}
					startX--;
					sideLen += 2;
					// Pulling startX back to 0 and shrinking sideLen by the same amount keeps the
					// right edge in place.
					if( startX < 0 )
					{
						int difference = ( 0 - startX );
						startX += difference;
						sideLen -= difference;
					}
					posY--;
				}                                                           // While looking for a square in this column
				break;
			}

			// Columns with increasing index, each scanned from startY with the row index rising,
			// with the cone widening by one row each side per column.
			case 57348:
			{
				boolean foundPiece = false;
				int posX = theSelectedSquare[0] + 1;      // First square right
				int startY = theSelectedSquare[1];
				int sideLen = 1;

				while( ( posX < 8 ) && ( foundPiece == false ) )
				{
					int endY = startY + sideLen;
					if( endY > 7 )
					{
						endY = 7;
					}
					for( int posY = startY; ( posY <= endY ) && ( foundPiece == false ); posY++ )
					{
						if( a_pieceSelected )
						{
							if( ( ( pCheckersBoard.m_pTheBoard[posY][posX].getShowHighlight() == true ) || ( ( posX == m_oldSquare[0] ) && ( posY == m_oldSquare[1] ) ) ) && ( ( posX != theSelectedSquare[0] ) || ( posY != theSelectedSquare[1] ) ) ) // Moving piece to the right of original square.
							{
								returnSquare[0] = posX;
								returnSquare[1] = posY;
								foundPiece = true;
							}
						}
						else
						{
							if( ( pCheckersBoard.m_pTheBoard[posY][posX].getPiece() != 0 ) && ( pGameForm.getPieceColour( pCheckersBoard.m_pTheBoard[posY][posX].getPiece() ) == m_colour ) && ( ( posX != theSelectedSquare[0] ) || ( posY != theSelectedSquare[1] ) ) )
							{
								returnSquare[0] = posX;
								returnSquare[1] = posY;
								foundPiece = true;
							}
						}
					}
					startY--;
					sideLen += 2;
					if( startY < 0 )
					{
						int difference = ( 0 - startY );
						startY += difference;
						sideLen -= difference;
					}
					posX++;
				}                                                           // While looking for a square in this row
				break;
			}

			// Columns with decreasing index, each scanned from startY with the row index falling,
			// with the cone widening the same way.
			case 57347:
			{
				boolean foundPiece = false;
				int posX = theSelectedSquare[0] - 1;      // First square left
				int startY = theSelectedSquare[1];
				int sideLen = 1;

				while( ( posX >= 0 ) && ( foundPiece == false ) )
				{
					int endY = startY - sideLen;
					if( endY < 0 )
					{
						endY = 0;
					}
					for( int posY = startY; ( posY >= endY ) && ( foundPiece == false ); posY-- )
					{
						if( a_pieceSelected )
						{
							if( ( ( pCheckersBoard.m_pTheBoard[posY][posX].getShowHighlight() == true ) || ( ( posX == m_oldSquare[0] ) && ( posY == m_oldSquare[1] ) ) ) && ( ( posX != theSelectedSquare[0] ) || ( posY != theSelectedSquare[1] ) ) ) // Moving piece to the left of original square.
							{
								returnSquare[0] = posX;
								returnSquare[1] = posY;
								foundPiece = true;
							}
						}
						else
						{
							if( ( pCheckersBoard.m_pTheBoard[posY][posX].getPiece() != 0 ) && ( pGameForm.getPieceColour( pCheckersBoard.m_pTheBoard[posY][posX].getPiece() ) == m_colour ) && ( ( posX != theSelectedSquare[0] ) || ( posY != theSelectedSquare[1] ) ) )
							{
								returnSquare[0] = posX;
								returnSquare[1] = posY;
								foundPiece = true;
							}
						}
					}
					startY++;
					sideLen += 2;
					if( startY >= 8 )
					{
						int difference = ( startY - 7 );
						startY -= difference;
						sideLen -= difference;
					}
					posX--;
				}                                                           // While looking for a square in this row
				break;
			}

		}                                                               // Direction keypress

		return returnSquare;                    // The square to move to, or -1 if none was found

	}

	/**
	 * Writes 10 bytes: forced flag, promotion flag, then the forced column and row as 4-byte ints.
	 * It returns the offset after them, so offset 20 returns 30; restoreUndoMove must read in the
	 * same order.
	 */
	int saveUndoMove( byte[] newHeader, int offset )
	{
		AWWireFormat.BUFFERWRITE_BYTE( newHeader, offset++, ( m_forcedMove ? (byte) 1 : (byte) 0 ) );
		AWWireFormat.BUFFERWRITE_BYTE( newHeader, offset++, ( m_promotionThisMove ? (byte) 1 : (byte) 0 ) );
		AWWireFormat.BUFFERWRITE_INT( newHeader, offset, m_forcedSquare[0] );
		offset += 4;
		AWWireFormat.BUFFERWRITE_INT( newHeader, offset, m_forcedSquare[1] );
		offset += 4;
		return offset;
	}

	/**
	 * Reads the 10 bytes saveUndoMove wrote, then clears the hand and the pending end-game check
	 * so the restored position starts clean.
	 */
	int restoreUndoMove( byte[] oldHeader, int offset )
	{
		m_forcedMove = ( AWWireFormat.BUFFERREAD_BYTE( oldHeader, offset++ ) == 1 ) ? true : false;
		m_promotionThisMove = ( AWWireFormat.BUFFERREAD_BYTE( oldHeader, offset++ ) == 1 ) ? true : false;
		m_forcedSquare[0] = AWWireFormat.BUFFERREAD_INT( oldHeader, offset );
		offset += 4;
		m_forcedSquare[1] = AWWireFormat.BUFFERREAD_INT( oldHeader, offset );
		offset += 4;

		m_pieceInHand = 0;
		m_endGameCheck = false;

		return offset;
	}

	public int getPlayerType()
	{
		return m_playerType;
	}

	public String getName()
	{
		return m_name;
	}

	public int getColour()
	{
		return m_colour;
	}

	public void setName( String name )
	{
		m_name = name;
	}

	/**
	 * Each add call records a field under its key and returns the value to assign back, so one
	 * sequence serves both saving and loading; renaming a key changes which stored value a field
	 * receives.
	 */
	protected AWStatusType xmlSerialise( CAWXMLNode a_theNode )
	{
		m_active = a_theNode.addBoolean( "m_active", m_active, false );
		m_moveOver = a_theNode.addBoolean( "m_moveOver", m_moveOver, false );
		m_endGameCheck = a_theNode.addBoolean( "m_endGameCheck", m_endGameCheck, false );
		m_promotionThisMove = a_theNode.addBoolean( "m_promotionThisMove", m_promotionThisMove, false );
		m_colour = a_theNode.addValue( "m_colour", m_colour, 0 );
		m_pieceInHand = a_theNode.addValue( "m_pieceInHand", m_pieceInHand, (byte) 0 );
		m_oldSquare[0] = a_theNode.addValue( "m_oldSquare.AppDefinesCheckers.X", m_oldSquare[0], 0 );
		m_oldSquare[1] = a_theNode.addValue( "m_oldSquare.AppDefinesCheckers.Y", m_oldSquare[1], 0 );
		m_playerType = a_theNode.addValue( "m_playerType", m_playerType, 0 );
		m_forcedMove = a_theNode.addBoolean( "m_forcedMove", m_forcedMove, false );
		m_canTakeSomething = a_theNode.addBoolean( "m_canTakeSomething", m_canTakeSomething, false );
		m_isAIChainMove[0] = a_theNode.addBoolean( "m_isAIChainMove", m_isAIChainMove[0], false );
		m_isAIChainMoveOver = a_theNode.addBoolean( "m_isAIChainMoveOver", m_isAIChainMoveOver, false );
		m_canOpponentTakeAPiece = a_theNode.addBoolean( "m_canOpponentTakeAPiece", m_canOpponentTakeAPiece, false );
		m_name = a_theNode.addString( "m_name", m_name, "" );
		m_waitingForRemovalFinish = a_theNode.addBoolean( "m_waitingForRemovalFinish", m_waitingForRemovalFinish, false );
		m_showSelection = a_theNode.addBoolean( "m_showSelection", m_showSelection, true );
		m_lastSelectedSquare[0] = a_theNode.addValue( "m_lastSelectedSquare.AppDefinesCheckers.X", m_lastSelectedSquare[0], 0 );
		m_lastSelectedSquare[1] = a_theNode.addValue( "m_lastSelectedSquare.AppDefinesCheckers.Y", m_lastSelectedSquare[1], 0 );

		// All 64 chain-board cells are stored under "m_aiChainMoveBoard" plus the two indices.
		for( int i = 7; i >= 0; i-- )
		{
			for( int j = 0; j < 8; j++ )
			{
				m_aiChainMoveBoard[j][i] = a_theNode.addValue( "m_aiChainMoveBoard" + j + "." + i, m_aiChainMoveBoard[j][i], (byte) 0 );
			}
		}
		m_forcedSquare[0] = a_theNode.addValue( "m_forcedSquare.AppDefinesCheckers.X", m_forcedSquare[0], 0 );
		m_forcedSquare[1] = a_theNode.addValue( "m_forcedSquare.AppDefinesCheckers.Y", m_forcedSquare[1], 0 );

		m_moving = a_theNode.addBoolean( "m_moving", m_moving, false );
		m_movingPiece = a_theNode.addValue( "m_movingPiece", m_movingPiece, (byte) 0 );
		m_animate = a_theNode.addBoolean( "m_animate", m_animate, false );
		m_endSquare[0] = a_theNode.addValue( "m_endSquare.X", m_endSquare[0], 0 );
		m_endSquare[1] = a_theNode.addValue( "m_endSquare.Y", m_endSquare[1], 0 );

		// In mode 1 a non-zero piece in hand is written back to the square found from
		// m_oldSquareX/Y, if one is found.
		if( ( a_theNode.getMode() == 1 ) && ( m_pieceInHand != 0 ) )
		{
			CAppGameCheckersForm pGameForm = (CAppGameCheckersForm) getParent( 1002 );
			CAppGameCheckersSquare theSquare = pGameForm.tapCoordsToSquare( m_oldSquareX, m_oldSquareY, null );
			if( theSquare != null )
				theSquare.setPiece( m_pieceInHand, false ); // Meant to have something in the old square !
		}

		return super.xmlSerialise( a_theNode );
	}

}
