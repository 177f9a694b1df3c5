/*
 * Plays one side of a chess game, either from human pen and key input or as the computer, and
 * animates each chosen move onto the board. Human input lifts a piece, highlights its legal
 * destinations through the form's getNextMoves and removeCheckMoves, and hands the chosen move to
 * movePiece; computer turns come from the opening book or the minimax AI and also go through
 * movePiece. movePiece applies en passant, promotion and castling marks and updates the draw
 * counter, then starts a slide that update advances each tick and that places the piece on
 * landing. A finished move is reported once through isMoveDone, and draw, setPieceDirty and
 * isPieceDirty repaint the lifted or moving piece with its shadow.
 */
package com.drarolix.chess;

import com.drarolix.awfj.CAWFObject;
import com.drarolix.awfj.gadget.CAWFFormHandler;
import com.drarolix.awfj.gadget.data.AWFKeyEventDataType;
import com.drarolix.awfj.gadget.data.AWFPenEventDataType;
import com.drarolix.boardgames.CAppApplication;
import com.drarolix.boardgames.SoftConstants;
import com.drarolix.boardgames.forms.CAppUserForm;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.AWMouseStatusType;
import com.drarolix.ctlj.xml.CAWXMLNode;
import com.drarolix.gamecore.AppDefinesGameCore;
import com.drarolix.gamecore.Array2DWrapper;
import com.drarolix.gamecore.CAppGameCorePlayer;

public class CAppGameChessPlayer extends CAppGameCorePlayer
{
	/**
	 * Sizes the first dimension of m_openingBook; the three-argument constructor fills lists 0 to
	 * 12, so raising this without adding entries leaves the new lists null.
	 */
	public static final int NUMBER_OPENING_LISTS = 13;


	public int				m_colour;			// '1' or '2'
	private byte			m_pieceInHand = 0;			// The piece this player has picked up
	private byte			m_movingPiece = 0;
	/**
	 * Pixel point just inside the square the lifted piece came from, passed back to
	 * tapCoordsToSquare to find that square again; both constructors reset these to -1, meaning no
	 * origin square is held.
	 */
	private int			m_oldSquareX = SoftConstants.CHESS_BOARD_INDENT_X;
	private int			m_oldSquareY = SoftConstants.CHESS_BOARD_INDENT_Y;

	/**
	 * Graphic of the lifted or moving piece; while it is -1, draw, setPieceDirty and isPieceDirty
	 * do nothing.
	 */
	private int			m_blobID = -1;
	private int			m_reflectionBlobID = -1;
	/**
	 * Meta-coordinate top-left of the drawn piece, converted with meta2PixelX/Y for drawing; -1 in
	 * m_metaX means nothing to draw, and moveToPosition takes its slide start from these values.
	 */
	private int			m_metaX = -1;
	private int			m_metaY = -1;
	private int[]		m_oldSquare = new int[2];	// Old square on board, if m_pieceInHand is non-zero
	private int[]		m_endSquare = new int[2];	// New square on board, for animated pieces
	private boolean	m_moveOver;			// True if the player's turn has just taken place
	/**
	 * Set by setActive and consumed by the next idle update, so the check and mate test runs once
	 * per activation.
	 */
	private boolean	m_checkMateCheck;
	/**
	 * True while update is sliding m_movingPiece toward m_endSquare; keyEvent and showHint ignore
	 * input meanwhile.
	 */
	private boolean	m_moving;
	/**
	 * Tick count when the current slide started; update measures elapsed ticks against it, and a
	 * full slide lasts 50 ticks.
	 */
	private int			m_startTime;
	/**
	 * Slide endpoints in meta coordinates, set by moveToPosition and interpolated by update.
	 */
	private int			m_startMX;
	private int			m_startMY;
	private int			m_endMX;
	private int			m_endMY;
	/**
	 * Application services for ticks, audio, graphics and coordinate conversion, fetched once when
	 * the object is built.
	 */
	private CAppApplication	m_pApp = (CAppApplication)getApplication();
	/**
	 * Compared with PLAYER_COMPUTER and PLAYER_HUMAN to choose between AI moves and input
	 * handling, and to decide whether movePiece saves an undo state.
	 */
	private int			m_playerType;
	/**
	 * Whether the current slide is interpolated; when false, update places the piece on the first
	 * tick after the start.
	 */
	private boolean	m_animate;
	private String		m_name;

	/**
	 * Board captured from m_pBoard when the object is built; the methods below fetch the board
	 * again into locals.
	 */
	CAppGameChessBoard pChessBoard = (CAppGameChessBoard)m_pBoard;
	private boolean	m_showSelection = true;						// True iff we're showing the selection
	/**
	 * Cursor square {x, y} remembered while the selection is hidden, restored by keyEvent when the
	 * board has no selection and by setActive for human players.
	 */
	private int[]		m_lastSelectedSquare = new int[2];


	// Opening book state.
	public boolean m_amFollowingOpening = false;		// Are we following opening moves?
	public boolean m_amFollowingDefence = false;		// Are we following defence moves?
	public int m_openingMoveList = 0;				// Which opening are we following?
	public int m_openingMoveIndex = 0;				// Which move in the above list are we up to?
	/**
	 * Indexed [list][m_colour - 1][move]; each entry is four digits giving start x, start y, end x
	 * and end y, and an empty string marks an unused third move.
	 */
	public String m_openingBook [][][];				// The actual opening book moves.


	/**
	 *	CAppGameChessPlayer
	 *
	 * Construct a player for chess. No args constructor.
	 *
	 */
	public CAppGameChessPlayer()
	{
		// Same shape as in the three-argument constructor: 13 lists, one row per colour, up to
		// three moves each; this constructor leaves the entries unfilled and sets no colour or
		// player type.
		int [] dimensions = { CAppGameChessPlayer.NUMBER_OPENING_LISTS, 2, 3 };
		m_openingBook = new String [dimensions[0]][dimensions[1]][dimensions[2]];

  		initObject( 2004 );
	    setObjectName( "plychess");

		m_pieceInHand = 0;
		m_blobID = -1;
		m_reflectionBlobID = -1;
		m_metaX = -1;
		m_metaY = -1;
		m_oldSquareX = -1;
		m_oldSquareY = -1;
		m_active = false;
		m_moveOver = false;
		m_checkMateCheck = false;
		m_moving = false;
		m_startTime = 0;
		m_movingPiece = 0;
		m_name = "";

		m_lastSelectedSquare[0] = 0;
		m_lastSelectedSquare[1] = 0;
		m_showSelection = true;
	}


	/**
	 *	CAppGameChessPlayer
	 *
	 *	Constructor
	 *
	 *	@param	a_Parent		Pointer to parent.
	 *	@param	a_colour		The colour the player will play.
	 *	@param	a_playerType	The type of player, human or AI.
	 *
	 */
	public CAppGameChessPlayer( CAWFObject a_Parent, int a_colour, int a_playerType )
	{
		// Base constructor
		super( a_Parent );
		int [] dimensions = { CAppGameChessPlayer.NUMBER_OPENING_LISTS, 2, 3 };
		m_openingBook = new String [dimensions[0]][dimensions[1]][dimensions[2]];

		initObject( 2004 );
	    setObjectName( "plychess");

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
		m_checkMateCheck = false;
		m_moving = false;
		m_startTime = 0;
		m_movingPiece = 0;
		m_name = "";

		m_lastSelectedSquare[0] = 0;
		m_lastSelectedSquare[1] = 0;

		// The parent lookup must yield a CAppGameChessForm, or the cast throws.
		CAppGameChessForm pGameForm = (CAppGameChessForm)getParent( 1002 );
		CAppGameChessBoard pChessBoard = (CAppGameChessBoard)pGameForm.m_pBoard;

		m_lastSelectedSquare = doOneTouchMove( 57346, m_lastSelectedSquare, false );

		m_showSelection = true;
		pChessBoard.setSelectedSquare( m_lastSelectedSquare );

		// Opening book moves: each string holds start x, start y, end x, end y.
		m_openingBook[0][0][0] = "4644"; m_openingBook[0][0][1] = "6755"; m_openingBook[0][0][2] = "5713";
		// For colour 2 (row 1), list 0 begins "4143", which update decodes as start {4,1} and end
		// {4,3}.
		m_openingBook[0][1][0] = "4143"; m_openingBook[0][1][1] = "6052"; m_openingBook[0][1][2] = "5014";

		m_openingBook[1][0][0] = "4644"; m_openingBook[1][0][1] = "6755"; m_openingBook[1][0][2] = "3634";
		m_openingBook[2][0][0] = "4644"; m_openingBook[2][0][1] = "6755"; m_openingBook[2][0][2] = "5724";
		m_openingBook[3][0][0] = "4644"; m_openingBook[3][0][1] = "6755"; m_openingBook[3][0][2] = "1725";
		// Lists whose third entry is empty end after two moves in update's book check.
		m_openingBook[4][0][0] = "4644"; m_openingBook[4][0][1] = "1725"; m_openingBook[4][0][2] = "";

		m_openingBook[1][1][0] = "4143"; m_openingBook[1][1][1] = "6052"; m_openingBook[1][1][2] = "3133";
		m_openingBook[2][1][0] = "4143"; m_openingBook[2][1][1] = "6052"; m_openingBook[2][1][2] = "5023";
		m_openingBook[3][1][0] = "4143"; m_openingBook[3][1][1] = "6052"; m_openingBook[3][1][2] = "1022";
		m_openingBook[4][1][0] = "4143"; m_openingBook[4][1][1] = "1022"; m_openingBook[4][1][2] = "";

		m_openingBook[5][0][0] = "4644"; m_openingBook[5][0][1] = "5724"; m_openingBook[5][0][2] = "";
		m_openingBook[5][1][0] = "4143"; m_openingBook[5][1][1] = "5023"; m_openingBook[5][1][2] = "";

		m_openingBook[6][0][0] = "4644"; m_openingBook[6][0][1] = "5654"; m_openingBook[6][0][2] = "";
		m_openingBook[6][1][0] = "4143"; m_openingBook[6][1][1] = "5153"; m_openingBook[6][1][2] = "";

		m_openingBook[7][0][0] = "4644"; m_openingBook[7][0][1] = "3634"; m_openingBook[7][0][2] = "";
		m_openingBook[7][1][0] = "4143"; m_openingBook[7][1][1] = "3133"; m_openingBook[7][1][2] = "";

		m_openingBook[8][0][0] = "4644"; m_openingBook[8][0][1] = "3634"; m_openingBook[8][0][2] = "2625";
		m_openingBook[8][1][0] = "4143"; m_openingBook[8][1][1] = "3133"; m_openingBook[8][1][2] = "2122";

		m_openingBook[9][0][0] = "3634";  m_openingBook[9][0][1] = "2624";  m_openingBook[9][0][2] = "";
		m_openingBook[9][1][0] = "3133";  m_openingBook[9][1][1] = "2123";  m_openingBook[9][1][2] = "";

		m_openingBook[10][0][0] = "3634";  m_openingBook[10][0][1] = "4645";  m_openingBook[10][0][2] = "";
		m_openingBook[10][1][0] = "3133";  m_openingBook[10][1][1] = "4142";  m_openingBook[10][1][2] = "";

		m_openingBook[11][0][0] = "3634";  m_openingBook[11][0][1] = "4645";  m_openingBook[11][0][2] = "5735";
		m_openingBook[11][1][0] = "3133";  m_openingBook[11][1][1] = "4142";  m_openingBook[11][1][2] = "5032";

		m_openingBook[12][0][0] = "3634";  m_openingBook[12][0][1] = "6755";  m_openingBook[12][0][2] = "4645";
		m_openingBook[12][1][0] = "3133";  m_openingBook[12][1][1] = "6052";  m_openingBook[12][1][2] = "4142";


	}



	/**
	 * Runs once per frame. While a piece is moving it advances or lands the slide, including the
	 * rook's second slide after a castling king; otherwise it runs the pending check and mate test
	 * and, for the computer, starts the next move when active and no finished move is waiting.
	 */
	@Override
	public AWStatusType update()
	{
		CAppGameChessForm	pGameForm = (CAppGameChessForm)getParent( 1002 );
		CAWFFormHandler	pFormSystem = (CAWFFormHandler)getParent( 14 );

		CAppGameChessBoard pChessBoard = (CAppGameChessBoard)pGameForm.m_pBoard;

		// Marks the piece's current area before any position change so the old image gets
		// repainted.
		setPieceDirty();

		if( m_moving )
		{
			// With fastCPU set, m_animate is forced off so the piece lands on the next tick
			// instead of sliding.
			int	diff, currentTick;
			boolean	startCastleMoving = false;

			// Do we need to switch animation off by default?
			if( pGameForm.m_settings.fastCPU )
				m_animate = false;

			currentTick = m_pApp.m_metrics.getTicks();
			// Nothing happens until the tick count passes the start, so even with animation off
			// the landing waits at least one tick.
			if( currentTick > m_startTime )
			{
				boolean moveLeft;
      			diff = currentTick - m_startTime;
				// Linear slide over 50 ticks: from m_startMX 100 to m_endMX 200, diff 25 gives 100
				// + (100 * 25) / 50 = 150; each axis is split on direction so the difference being
				// scaled is never negative.
				if( diff < 50 && m_animate )
				{
					if( m_startMX > m_endMX )
						m_metaX = m_startMX - ( m_startMX - m_endMX ) * diff / 50;
					else
	            		m_metaX = m_startMX + ( ( m_endMX - m_startMX ) * diff ) / 50;
					if( m_startMY > m_endMY )
						m_metaY = m_startMY - ( m_startMY - m_endMY ) * diff / 50;
					else
	            		m_metaY = m_startMY + ( ( m_endMY - m_startMY ) * diff ) / 50;
				}
				else
				{
					// Landing: m_metaX -1 stops draw, and m_moving false sends the next update to
					// the idle branch.
					m_metaX = -1;
					m_metaY = -1;
					m_moving = false;

					// A king still marked CAN_CASTLE arrives here only after a two-square sideways
					// move, since movePiece keeps the mark only then; it lands as a plain king and
					// sets startCastleMoving so the rook slides next.
					startCastleMoving = false;
					// A castling king lands; the rook moves next.
					if(( m_movingPiece == AppDefinesChess.CHESS_BLACK_KING_CAN_CASTLE ) || ( m_movingPiece == AppDefinesChess.CHESS_WHITE_KING_CAN_CASTLE ))
					{
						if( m_movingPiece == AppDefinesChess.CHESS_BLACK_KING_CAN_CASTLE )
							m_movingPiece = AppDefinesChess.CHESS_BLACK_KING;
						else
							m_movingPiece = AppDefinesChess.CHESS_WHITE_KING;
						startCastleMoving = true;
					}

					// The destination still holds any captured piece at this point, because
					// movePiece leaves it there until landing; setPiece below overwrites it.
					if( pChessBoard.m_pTheBoard[m_endSquare[1]][m_endSquare[0]].getPiece() != 0 )
					{
						// Sound for landing on an existing piece.
						m_pApp.m_audio.playSound( 4024, 0 );
					}

		          	// Play sound for move
					m_pApp.m_audio.playSound( 4005, 0 );

					// Update the arraydisplay
					pChessBoard.m_pTheBoard[m_endSquare[1]][m_endSquare[0]].setPiece( m_movingPiece );

					if( startCastleMoving )
					{
						int	moveDistance, startSquareX;


						// Rook leg: a king landing at x 6 takes the rook from x 7 and moves it by
						// -2 to x 5; a king landing at x 2 takes it from x 0 and moves it by 3 to
						// x 3.
						if( m_endSquare[0] > 4 )
							moveLeft = true;
						else
							moveLeft = false;

						if( moveLeft )		moveDistance = -2;
						else				moveDistance = 3;

						if( moveLeft )		startSquareX = m_endSquare[0] + 1;
						else				startSquareX = m_endSquare[0] - 2;

						// The rook is lifted off the board and m_metaX/Y are set to its square
						// first, because moveToPosition starts the slide from the current meta
						// position.
						m_movingPiece = pChessBoard.m_pTheBoard[m_endSquare[1]][startSquareX].getPiece();
						pChessBoard.m_pTheBoard[m_endSquare[1]][startSquareX].setPiece( (byte)0 );

						m_metaX = m_pApp.pixel2MetaX( pChessBoard.m_pTheBoard[m_endSquare[1]][startSquareX].getXPos());
						m_metaY = m_pApp.pixel2MetaY( pChessBoard.m_pTheBoard[m_endSquare[1]][startSquareX].getYPos());

						m_endSquare[0] = startSquareX + moveDistance;
						m_endSquare[1] = m_endSquare[1];

						// The rook loses its CAN_CASTLE mark as it moves.
						if( m_movingPiece == AppDefinesChess.CHESS_WHITE_CASTLE_CAN_CASTLE )
							m_movingPiece = AppDefinesChess.CHESS_WHITE_CASTLE;
						else if( m_movingPiece == AppDefinesChess.CHESS_BLACK_CASTLE_CAN_CASTLE )
							m_movingPiece = AppDefinesChess.CHESS_BLACK_CASTLE;

						moveToPosition(pChessBoard.m_pTheBoard[m_endSquare[1]][m_endSquare[0]].getXPos(), pChessBoard.m_pTheBoard[m_endSquare[1]][m_endSquare[0]].getYPos(), true );

						// The graphic switches from king to rook; m_moveOver stays false, so
						// isMoveDone waits for the rook to land in a later update.
						BlobIDWrapper temp = new BlobIDWrapper();
						pGameForm.getBlobIDFromPiece( m_movingPiece, temp );
						m_blobID = temp.blobID;
						m_reflectionBlobID = temp.reflectionBlobID;

					}
					else
					{
						// Only the final landing ends the turn: m_moveOver is set for isMoveDone,
						// held state is cleared and the form's move count rises by one.
						m_moveOver = true;
						m_movingPiece = 0;
						m_pieceInHand = 0;
						m_blobID = -1;
						m_reflectionBlobID = -1;
						m_oldSquareX = -1;
						m_oldSquareY = -1;

						pGameForm.m_movesMade++;
					}
    			}

			}

			m_pApp.resetFrameCounter();

			setPieceDirty();
		}
		else
		{
			// The check and mate test runs only on the first idle update after setActive(true),
			// against a fresh copy of the board.
			if( m_checkMateCheck )
			{
				Array2DWrapper boardArray = new Array2DWrapper( 8, 8 );
				Array2DWrapper returnArray = new Array2DWrapper( 8, 8 );

				CAppUserForm pUserForm = ((CAppUserForm)pFormSystem.getForm( 1190 ));

				pChessBoard.getArrayBoard( boardArray.m_array );
				// Result 1 plays the check warning, 2 ends the game passing the other colour to
				// setGameOver, 3 ends it passing 0; any other value changes nothing.
				switch( pGameForm.checkmateCheck( boardArray, m_colour ) )
				{
					case 1:
						// Play check warning sound.
		              	m_pApp.m_audio.playSound( 4022, 0 );
						break;

					case 2:
						pGameForm.setGameOver( true, m_colour == 1 ? 2 : 1 );
						pChessBoard.doGameOver();
						break;

					case 3:
						pGameForm.setGameOver( true, 0 );
						pChessBoard.doGameOver();
						break;

					default:
						break;
				}
				m_checkMateCheck = false;
			}

			if( m_playerType == AppDefinesGameCore.PLAYER_COMPUTER )
			{
				// !m_moveOver stops a second move before isMoveDone has taken the last one. While
				// a piece is animating, update() takes the other branch, so no new move starts.
				// A game that the check above has ended gets no move.
				if( isActive() && !m_moveOver && !pGameForm.getGameOver() )
				{
					// Each computer turn works on a fresh 8x8 copy of the board; returnArray
					// receives the position the AI picks.
					Array2DWrapper boardArray = new Array2DWrapper( 8, 8 );
					Array2DWrapper returnArray = new Array2DWrapper( 8, 8 );

					pChessBoard.getArrayBoard( boardArray.m_array );
					// Follow the opening book if set, otherwise let the AI choose.
					if( m_amFollowingOpening || m_amFollowingDefence )
					{
						// For example, colour 1 on list 0 at index 0 reads "4644", giving
						// m_oldSquare {4,6} and m_endSquare {4,4}; the piece is taken from the
						// copied board at row 6, column 4.
						String move = m_openingBook[m_openingMoveList][m_colour-1][m_openingMoveIndex];
						m_oldSquare[0] = Character.digit( move.charAt( 0 ), 10 );
		   				m_oldSquare[1] = Character.digit( move.charAt( 1 ), 10 );

						m_endSquare[0] = Character.digit( move.charAt( 2 ), 10 );
		   				m_endSquare[1] = Character.digit( move.charAt( 3 ), 10 );

						movePiece( (boardArray.m_array[m_oldSquare[1]][m_oldSquare[0]]), m_oldSquare, m_endSquare, true );

						m_pApp.m_audio.playSound( 4008, 0 );

						m_pieceInHand = 0;

						// Check if opening is over.
						m_openingMoveIndex++;
						// An opening stops after its third move and a defence after its second; an
						// opening whose third entry is empty stops after two.
						if( ( m_amFollowingOpening && ( m_openingMoveIndex == 3 ) ) ||
		    				( m_amFollowingDefence && ( m_openingMoveIndex == 2 ) ) ||
		        			( ( m_amFollowingOpening ) && ( m_openingMoveIndex == 2 ) && ( m_openingBook[m_openingMoveList][m_colour-1][m_openingMoveIndex] == "" ) ) )
		 				{
		 	   	    		m_amFollowingOpening = false;
		   	        		m_amFollowingDefence = false;
		 		   		}
					}
					else if( m_pAI.minimaxAlgorithmHourglassEnabled( pGameForm.m_settings.aiLevel, boardArray, returnArray, m_colour ) == AWStatusType.AWSTATUS_OK )
					{
						// getMove compares the AI's position in returnArray with boardArray to
						// fill the start and end squares, and the moved piece is read from
						// returnArray's end square, so it is the code the AI placed there.
						if( pChessBoard.getMove( boardArray, returnArray, m_oldSquare, m_endSquare ) )
						{
							movePiece( returnArray.m_array[m_endSquare[1]][m_endSquare[0]], m_oldSquare, m_endSquare, true );

							// Play sound for pick-up or no piece.
							m_pApp.m_audio.playSound( 4008, 0 );

							m_pieceInHand = 0;
						}
					}
				}
			}
		}

		return( AWStatusType.AWSTATUS_OK );
	}



	/**
	 * Starts a slide from the current m_metaX/Y to the given pixel position, so callers must put
	 * m_metaX/Y at the start square first; update then drives the slide and plays the landing
	 * sounds. Dirty marks before and after cover both the old and new drawing areas.
	 */
	void moveToPosition( int newX, int newY, boolean a_animate )
	{
		setPieceDirty();

		m_startMX = m_metaX;
		m_startMY = m_metaY;

		m_endMX = m_pApp.pixel2MetaX( newX );
		m_endMY = m_pApp.pixel2MetaY( newY );

		m_startTime = m_pApp.m_metrics.getTicks();
		m_moving = true;
		m_animate = a_animate;
		if( a_animate )
			m_pApp.m_audio.playSound( 4004, 0 );

		setPieceDirty();
	}



	@Override
	public void setActive( boolean a_isActive )
	{
		// Activating queues the check and mate test for the next update and makes this colour the
		// board's active player; the cursor is shown only for a human whose selection was visible.
		// Deactivating only clears m_active.
		CAppGameChessForm pGameForm = (CAppGameChessForm)getParent( 1002 );
		CAppGameChessBoard pChessBoard = (CAppGameChessBoard)pGameForm.m_pBoard;

		m_active = a_isActive;
		if( m_active )
		{
			m_checkMateCheck = true;

			pChessBoard.setActivePlayer( m_colour );
			

			if( m_showSelection && getPlayerType() == AppDefinesGameCore.PLAYER_HUMAN )
				pChessBoard.setSelectedSquare( m_lastSelectedSquare );
			else
				pChessBoard.clearSelectedSquare();
		}
	}

	@Override
	public int getPlayerType( )
	{
		return m_playerType;
	}

	/**
	 * Pen down either moves a piece selected earlier to a highlighted square or lifts an own piece
	 * and highlights its legal squares; pen move drags it; pen up commits the move to a
	 * highlighted square or returns the piece to where it came from.
	 */
	@Override
	public AWStatusType penEvent( AWFPenEventDataType a_pEvent )
	{
		int			theArraySquare[] = new int[2];
		int			theOldArraySquare[] = new int[2];

		CAppGameChessForm	pGameForm = (CAppGameChessForm)getParent( 1002 );
		CAppGameChessSquare	theSquare;

		int[][] pieceMoves;

		Array2DWrapper theBoard = new Array2DWrapper( 8, 8 );


		// Pen coordinates are converted into the form's space before any square lookup.
		int			penX = pGameForm.formX( a_pEvent.penX );
		int			penY = pGameForm.formY( a_pEvent.penY );


		if( !pGameForm.getGameOver() )
		{
			CAppGameChessBoard pChessBoard = (CAppGameChessBoard)m_pBoard;

			if( a_pEvent.penStatus == AWMouseStatusType.AWMOUSESTATUS_LDOWN )
			{
				// A piece still held from an unfinished drag is put back on its origin square
				// first, so a new press starts with nothing in hand.
				if( m_pieceInHand != 0 )
				{
					setPieceDirty();

					theSquare = pGameForm.tapCoordsToSquare( m_oldSquareX, m_oldSquareY, null );
					if( theSquare != null )
						theSquare.setPiece( m_pieceInHand );
					m_pieceInHand = 0;
					m_blobID = -1;
					m_reflectionBlobID = -1;
					m_metaX = -1;
					m_metaY = -1;
					m_oldSquareX = -1;
					m_oldSquareY = -1;

					setPieceDirty();
				}

				theSquare = pGameForm.tapCoordsToSquare( penX, penY, theArraySquare );

				// Always need to clear the selection if we had one, whether we hit a new square or not.
                pChessBoard.clearSelectedSquare();					// Clear cursor.
				m_showSelection = false;

				// Tap-to-move: nothing in hand with m_oldSquareX still set arises after a pen up
				// dropped the piece back on its own square; a press on a highlighted square then
				// moves the piece, read back from its origin square, with animation.
				if( ( theSquare != null ) && m_pieceInHand == 0 &&
					( m_oldSquareX != -1 ) && ( pChessBoard.m_pTheBoard[theArraySquare[1]][theArraySquare[0]].getShowHighlight() ) )
    			{
    		  		// Drop the piece

					setPieceDirty();

					pGameForm.tapCoordsToSquare( m_oldSquareX, m_oldSquareY, theOldArraySquare );

					movePiece( ( pChessBoard.m_pTheBoard[theOldArraySquare[1]][theOldArraySquare[0]].getPiece() ), theOldArraySquare, theArraySquare, true );

					m_pieceInHand = 0;
					pChessBoard.clearHighlights();

					setPieceDirty();
	    		}

				// A press on any piece reaches here, including the square just moved to while it
				// still holds a captured piece; only own-colour pieces are lifted.
				if( ( theSquare != null ) && ( theSquare.getPiece() != 0 ) )
				{
					pChessBoard.clearSelectedSquare();					// Clear cursor.
					pChessBoard.clearHighlights();
					setPieceDirty();

					// m_pieceInHand is set before the colour test below, which accepts codes
					// CHESS_WHITE_PAWN to CHESS_WHITE_KING for colour 1 and CHESS_BLACK_PAWN to
					// CHESS_BLACK_KING for colour 2, so each colour's codes must be contiguous;
					// any other piece resets it to 0.
					m_pieceInHand = theSquare.getPiece();

					// Only pick up pieces of our own colour.
					if( ( ( m_colour == 1 ) && ( m_pieceInHand >= AppDefinesChess.CHESS_WHITE_PAWN ) && ( m_pieceInHand <= AppDefinesChess.CHESS_WHITE_KING ) )
				        || ( ( m_colour == 2 ) && ( m_pieceInHand >= AppDefinesChess.CHESS_BLACK_PAWN ) && ( m_pieceInHand <= AppDefinesChess.CHESS_BLACK_KING ) )
					)
   					{
						// Room for up to 30 destinations, each {x, y}; a slot still holding -1 is
						// unused, and getNextMoves and removeCheckMoves work on this pre-filled
						// array.
						pieceMoves = new int[30][2];
						for( int i = 0; i < 30; i++ )
						{
							pieceMoves[i][0] = -1;
							pieceMoves[i][1] = -1;
						}

						// Start by getting the current board state.
						pChessBoard.getArrayBoard( theBoard.m_array );

						// Filter out the piece moves.
						if( pGameForm.getNextMoves( theArraySquare, theBoard, pieceMoves ) )
						{
							// And then remove the ones that still lead to check.
							pGameForm.removeCheckMoves( theArraySquare, theBoard, pieceMoves, m_colour, true );
						}

						// Now we highlight all of the squares in pieceMoves that aren't { -1, -1 }
						for( int n=0; n < 30; n++ )
						{
    						// Entries are {x, y} while the board is indexed [y][x].
    						if( pieceMoves[n][1] != -1 )
    						{
                                pChessBoard.m_pTheBoard[pieceMoves[n][1]][pieceMoves[n][0]].setShowHighlight( true );
    						}
   						}

						m_blobID = theSquare.getBlobID();
						m_reflectionBlobID = theSquare.getReflectionBlobID();

						// The lifted piece is drawn centred horizontally on the pen, with its
						// bottom edge half of CHESS_BOARD_SQUARE_DH below the pen.
						m_metaX = m_pApp.pixel2MetaX( penX - m_pApp.m_graphics.getBlobWidth( m_blobID ) / 2 );
						m_metaY = m_pApp.pixel2MetaY( penY - ( m_pApp.m_graphics.getBlobHeight( m_blobID ) - SoftConstants.CHESS_BOARD_SQUARE_DH/2) );

						// A point one pixel inside the square's position is stored so later
						// tapCoordsToSquare calls recover this origin; clearing the square leaves
						// the piece only in m_pieceInHand, drawn by draw until it is put down.
						m_oldSquareX = theSquare.getXPos()+1;
			   			m_oldSquareY = theSquare.getYPos()+1;

						theSquare.clear();
						// Play sound for pick-up.
			   			m_pApp.m_audio.playSound( 4008, 0 );
	        		}
    	 			else
    	 			{
						m_pieceInHand = 0;
    	 			}
					setPieceDirty();
    	 		}


			}

			if( a_pEvent.penStatus == AWMouseStatusType.AWMOUSESTATUS_LMOVE )
			{
				// Dragging only moves the drawn position; the board stays unchanged until pen up.
				if( ( m_pieceInHand != 0 ) && ( m_metaX != -1 ) )
	   			{
					setPieceDirty();

                    m_metaX = m_pApp.pixel2MetaX( penX - m_pApp.m_graphics.getBlobWidth( m_blobID ) / 2 );
					m_metaY = m_pApp.pixel2MetaY( penY - ( m_pApp.m_graphics.getBlobHeight( m_blobID ) - SoftConstants.CHESS_BOARD_SQUARE_DH/2) );

					setPieceDirty();
	   			}
      		}


			if( a_pEvent.penStatus == AWMouseStatusType.AWMOUSESTATUS_LUP )
			{
				if( ( m_pieceInHand != 0 ) && ( m_metaX != -1 ) )
				{
					// If the drop square is not highlighted, instead of trying to actually drop the piece
					// there, we drop it back into its original square and play a noise to let
					// the user know what happened.
					theSquare = pGameForm.tapCoordsToSquare( penX, penY, theArraySquare );
					// theOldArraySquare gets the origin indices, which movePiece needs as the
					// start square.
					pGameForm.tapCoordsToSquare( m_oldSquareX, m_oldSquareY, theOldArraySquare );
					if( theSquare != null )
					{
						if( pChessBoard.m_pTheBoard[theArraySquare[1]][theArraySquare[0]].getShowHighlight() )
		       			{
							setPieceDirty();

							// The piece comes from m_pieceInHand because its origin square was
							// cleared at pick-up; animation is off, so update places it on the
							// next tick.
							movePiece( m_pieceInHand, theOldArraySquare, theArraySquare, false );

	            			pChessBoard.clearHighlights();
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
						{
							setPieceDirty();

							// The piece goes back on its origin square either way. Returning to
							// the origin itself keeps m_oldSquareX/Y and the highlights, which
							// lets the next pen down move it by tapping a highlighted square; any
							// other square clears them and plays the rejection sound.
							theSquare = pGameForm.tapCoordsToSquare( m_oldSquareX, m_oldSquareY, null );
							theSquare.setPiece( m_pieceInHand );
							// Dropped back onto its own square: keep it selected.
							if( ( theOldArraySquare[0] != theArraySquare[0] ) || ( theOldArraySquare[1] != theArraySquare[1] ) )
		            		{
								pChessBoard.clearHighlights();
					    		m_blobID = -1;
	            				m_reflectionBlobID = -1;
			        			m_metaX = -1;
	  	            			m_metaY = -1;
		    			    	m_oldSquareX = -1;
	            				m_oldSquareY = -1;
								m_pApp.m_audio.playSound( 4027, 0 );
							}
				        	m_pieceInHand = 0;

							setPieceDirty();
						}
					}
	    			else
					{
						// Released off the board: the piece returns to its origin and the
						// rejection sound plays.
						setPieceDirty();

						theSquare = pGameForm.tapCoordsToSquare( m_oldSquareX, m_oldSquareY, null );
						theSquare.setPiece( m_pieceInHand );
						m_pieceInHand = 0;
						m_blobID = -1;
						m_reflectionBlobID = -1;
						m_metaX = -1;
						m_metaY = -1;
						m_oldSquareX = -1;
						m_oldSquareY = -1;

						setPieceDirty();

						m_pApp.m_audio.playSound( 4027, 0 );
	    			}
					m_showSelection = false;
				}
			}
		}

		return( AWStatusType.AWSTATUS_IGNORED );
	}


	/**
	 * Applies a move's special rules to the piece code, updates the draw counter and starts the
	 * slide; the start square is emptied here, while the piece is written to the end square only
	 * when update lands it. A piece code of 0 does nothing.
	 */
	void movePiece( byte a_thePiece, int[] a_startSquare, int[] a_endSquare, boolean a_animate )
	{
		CAppGameChessForm	pGameForm = (CAppGameChessForm)getParent( 1002 );
		CAppGameChessBoard pChessBoard = (CAppGameChessBoard)m_pBoard;


		if( a_thePiece != 0 )
   		{
			// Human moves save an undo state with the piece back on its start square.
			if( m_playerType == AppDefinesGameCore.PLAYER_HUMAN )
			{
	            // A pen pick-up has already emptied the start square, so the piece is put back
	            // just for the undo snapshot and then removed again.
	            pChessBoard.m_pTheBoard[a_startSquare[1]][a_startSquare[0]].setPiece(a_thePiece);
				pGameForm.undoPushState();
				pChessBoard.m_pTheBoard[a_startSquare[1]][a_startSquare[0]].setPiece( (byte)0 );
			}

			// White pawns move toward lower y and black toward higher y, so a double move is a y
			// change of 2 in that direction, for example white from y 6 to y 4.
			if( ( a_thePiece == AppDefinesChess.CHESS_WHITE_PAWN_PASSANT ) || ( a_thePiece == AppDefinesChess.CHESS_BLACK_PAWN_PASSANT ) )
			{
				// A pawn marked as just double-moved becomes a normal pawn.
	          	if( a_thePiece == AppDefinesChess.CHESS_WHITE_PAWN_PASSANT )
					a_thePiece = AppDefinesChess.CHESS_WHITE_PAWN;
	 			else
					a_thePiece = AppDefinesChess.CHESS_BLACK_PAWN;
			}
			else if( ( ( a_thePiece == AppDefinesChess.CHESS_WHITE_PAWN ) && ( a_startSquare[1] - a_endSquare[1] == 2 ) ) ||
				( ( a_thePiece == AppDefinesChess.CHESS_BLACK_PAWN ) && ( a_endSquare[1] - a_startSquare[1] == 2 ) ) )
			{
				// Pawn double move. Mark it as capturable en passant.
				if( a_thePiece == AppDefinesChess.CHESS_WHITE_PAWN )
					a_thePiece = AppDefinesChess.CHESS_WHITE_PAWN_PASSANT;
				else
					a_thePiece = AppDefinesChess.CHESS_BLACK_PAWN_PASSANT;
	       	}

			// Clear the en passant mark from all pawns on the board.
			for( int row = 7; row >= 0; row-- )
			{
				// The moving piece is off the board during its slide, so a mark it gained above
				// survives this sweep and only earlier marks are cleared. Next, a plain pawn
				// moving to a different column onto an empty square takes en passant: white from
				// {3,3} to {4,2} clears {4,3}.
				for( int column = 0; column < 8; column++ )
				{
					if( pChessBoard.m_pTheBoard[row][column].getPiece() == AppDefinesChess.CHESS_WHITE_PAWN_PASSANT )
						pChessBoard.m_pTheBoard[row][column].setPiece( AppDefinesChess.CHESS_WHITE_PAWN );
					else if( pChessBoard.m_pTheBoard[row][column].getPiece() == AppDefinesChess.CHESS_BLACK_PAWN_PASSANT )
						pChessBoard.m_pTheBoard[row][column].setPiece( AppDefinesChess.CHESS_BLACK_PAWN );
				}
			}

			// En passant. If we're moving a pawn diagonally onto an empty square, then it must be en passant.
			if( ( ( a_thePiece == AppDefinesChess.CHESS_WHITE_PAWN ) || ( a_thePiece == AppDefinesChess.CHESS_BLACK_PAWN ) ) && ( pChessBoard.m_pTheBoard[a_endSquare[1]][a_endSquare[0]].getPiece() == 0 ) && ( a_endSquare[0] != a_startSquare[0] ) )
			{
				// Remove the pawn that was jumped.
				if( a_thePiece == AppDefinesChess.CHESS_WHITE_PAWN )
					pChessBoard.m_pTheBoard[a_endSquare[1]+1][a_endSquare[0]].setPiece( (byte)0 );
				else
					pChessBoard.m_pTheBoard[a_endSquare[1]-1][a_endSquare[0]].setPiece( (byte)0 );
			}

			// Promotion moves. If we're moving a pawn onto the first or last row
			boolean promoted = false;
			// Promotion is always to a queen; promoted is kept so the draw counter is reset below
			// even though the code is no longer a pawn.
			if( ( ( a_thePiece == AppDefinesChess.CHESS_WHITE_PAWN ) || ( a_thePiece == AppDefinesChess.CHESS_BLACK_PAWN ) ) && ( ( a_endSquare[1] == 0 ) || ( a_endSquare[1] == 7 ) ) )
			{
				m_pApp.m_audio.playSound( 4021 );
				promoted = true;

				// We just moved to the end row. Promote the pawn.
				if( a_thePiece == AppDefinesChess.CHESS_WHITE_PAWN )
					a_thePiece = AppDefinesChess.CHESS_WHITE_QUEEN;
				else
					a_thePiece = AppDefinesChess.CHESS_BLACK_QUEEN;
			}

			// Kings: moving two squares sideways is castling, otherwise the king is marked as moved.
			if( ( a_thePiece == AppDefinesChess.CHESS_BLACK_KING_CAN_CASTLE ) || ( a_thePiece == AppDefinesChess.CHESS_WHITE_KING_CAN_CASTLE ) || ( a_thePiece == AppDefinesChess.CHESS_WHITE_KING ) || ( a_thePiece == AppDefinesChess.CHESS_BLACK_KING ) )
			{
				// Two columns sideways means castling: the king keeps or gains the CAN_CASTLE mark
				// that tells update to slide the rook after it, and any other king move drops the
				// mark.
				if( ( a_endSquare[0] - 2 == a_startSquare[0] ) || ( a_endSquare[0] + 2 == a_startSquare[0] ) )
				{
					// Play sound.
					m_pApp.m_audio.playSound( 4026 );

					if( a_thePiece == AppDefinesChess.CHESS_WHITE_KING )
						a_thePiece = AppDefinesChess.CHESS_WHITE_KING_CAN_CASTLE;
					else if( a_thePiece == AppDefinesChess.CHESS_BLACK_KING )
						a_thePiece = AppDefinesChess.CHESS_BLACK_KING_CAN_CASTLE;
				}
				else
				{
					if( a_thePiece == AppDefinesChess.CHESS_WHITE_KING_CAN_CASTLE )
						a_thePiece = AppDefinesChess.CHESS_WHITE_KING;
					else if( a_thePiece == AppDefinesChess.CHESS_BLACK_KING_CAN_CASTLE )
						a_thePiece = AppDefinesChess.CHESS_BLACK_KING;
				}
			}
			else if( ( a_thePiece == AppDefinesChess.CHESS_BLACK_CASTLE_CAN_CASTLE ) || ( a_thePiece == AppDefinesChess.CHESS_WHITE_CASTLE_CAN_CASTLE ) )
			{
				// Rooks have now moved.
				if( a_thePiece == AppDefinesChess.CHESS_WHITE_CASTLE_CAN_CASTLE )
					a_thePiece = AppDefinesChess.CHESS_WHITE_CASTLE;
				else
					a_thePiece = AppDefinesChess.CHESS_BLACK_CASTLE;
			}

			// If we've done any captures, reset moves until draw.
			// Or if we've only moved a pawn.
			if( ( a_endSquare[1] >= 0 ) && ( a_endSquare[1] <= 8 ) && ( a_endSquare[0] >= 0 ) && ( a_endSquare[0] <= 8 ) )
			{
				// The countdown drops only on colour 1's quiet moves; the destination is read
				// before the slide lands, so a capture is still visible here and resets the count,
				// as do pawn moves and promotions.
				if( !promoted && ( ( a_thePiece != AppDefinesChess.CHESS_WHITE_PAWN )&&
					( a_thePiece != AppDefinesChess.CHESS_WHITE_PAWN_PASSANT )&&
					( a_thePiece != AppDefinesChess.CHESS_BLACK_PAWN )&&
					( a_thePiece != AppDefinesChess.CHESS_BLACK_PAWN_PASSANT ) )&&
					( pChessBoard.m_pTheBoard[a_endSquare[1]][a_endSquare[0]].getPiece() == 0 ) )
				{
					if( m_colour == 1 )
						pGameForm.decreaseMovesUntilDraw();
				}
				else
				{
					pGameForm.resetMovesUntilDraw();

				}
			}

			// The graphic is chosen from the final code, so a promoted pawn already slides as a
			// queen.
			BlobIDWrapper temp = new BlobIDWrapper();
			pGameForm.getBlobIDFromPiece( a_thePiece, temp );
			m_blobID = temp.blobID;
			m_reflectionBlobID = temp.reflectionBlobID;

   			// The slide starts at the start square's position; m_endSquare becomes a fresh copy so
   			// later changes to the caller's array do not move the target, and m_movingPiece tells
   			// update what to place on landing.
   			if( a_startSquare[1] >= 0 && a_startSquare[1] < 8 && a_startSquare[0] >= 0 && a_startSquare[0] < 8 )
   			{
				m_metaX = m_pApp.pixel2MetaX( pChessBoard.m_pTheBoard[a_startSquare[1]][a_startSquare[0]].getXPos());
				m_metaY = m_pApp.pixel2MetaY( pChessBoard.m_pTheBoard[a_startSquare[1]][a_startSquare[0]].getYPos());

				m_endSquare = new int[2];
				m_endSquare[0] = a_endSquare[0];
				m_endSquare[1] = a_endSquare[1];
   		        moveToPosition( pChessBoard.m_pTheBoard[m_endSquare[1]][m_endSquare[0]].getXPos(), pChessBoard.m_pTheBoard[m_endSquare[1]][m_endSquare[0]].getYPos(), a_animate );
				m_movingPiece = a_thePiece;
				pChessBoard.m_pTheBoard[a_startSquare[1]][a_startSquare[0]].setPiece( (byte)0 );
			}

			setPieceDirty();
		}
	}

	/**
	 * Keyboard control: the arrow keys move the cursor one square at a time, or with one-touch
	 * controls to the next useful square; Enter lifts a piece or moves it to a highlighted square;
	 * u undoes and h shows a hint.
	 */
	@Override
	public AWStatusType keyEvent( AWFKeyEventDataType a_pEvent )
	{
		// Keys are ignored for the computer player, while a finished move awaits isMoveDone, and
		// during a slide.
		if( m_playerType != AppDefinesGameCore.PLAYER_COMPUTER && !m_moveOver && !m_moving )
		{
			CAppGameChessForm pGameForm = (CAppGameChessForm)getParent( 1002 );
			CAppUserForm pUserForm = ((CAppUserForm)((CAWFFormHandler)getParent( 14 )).getForm( 1190 ));

			CAppGameChessBoard pChessBoard = (CAppGameChessBoard)m_pBoard;

			int[]			theSelectedSquare = new int[2];
			int[][] pieceMoves;
			Array2DWrapper theBoard = new Array2DWrapper( 8, 8 );


			theSelectedSquare[0] = pChessBoard.getSelectedSquare()[0];
			theSelectedSquare[1] = pChessBoard.getSelectedSquare()[1];


			// A piece lifted by the pen is put back first so keyboard and pen state do not mix;
			// when only a tap-to-move origin is set, the piece is read from that square and
			// written back unchanged.
			if( m_oldSquareX != -1 )
   			{
                setPieceDirty();

       			// Drop the piece
				CAppGameChessSquare theSquare = pGameForm.tapCoordsToSquare( m_oldSquareX, m_oldSquareY, null );

    			if( m_pieceInHand == 0 )
					m_pieceInHand = theSquare.getPiece();
				theSquare.setPiece( m_pieceInHand );

                m_pieceInHand = 0;
                m_blobID = -1;
                m_reflectionBlobID = -1;
                m_metaX = -1;
                m_metaY = -1;
                m_oldSquareX = -1;
                m_oldSquareY = -1;

                pChessBoard.clearHighlights();
    		}

			// With no board selection, the last remembered cursor comes back.
			if( theSelectedSquare[0] == -1 )
			{
				theSelectedSquare[0] = m_lastSelectedSquare[0];
				theSelectedSquare[1] = m_lastSelectedSquare[1];
				pChessBoard.setSelectedSquare( m_lastSelectedSquare );
			}

			switch( a_pEvent.keyPressed )
			{
				case '\ue001' :
					if( theSelectedSquare[1] - 1 >= 0 )
					{
						if( pUserForm.m_settings.oneTouchControls )
						{
							theSelectedSquare = doOneTouchMove( 57345, theSelectedSquare, m_pieceInHand != 0 );
						}
						else
							theSelectedSquare[1] -= 1;

						if( theSelectedSquare[0] != -1 )
						{
							// Highlights are kept while a piece is held so its destinations stay
							// visible as the cursor moves.
							if( m_pieceInHand == 0 )
								pChessBoard.clearHighlights();
							m_lastSelectedSquare[0] = theSelectedSquare[0];
							m_lastSelectedSquare[1] = theSelectedSquare[1];
							pChessBoard.setSelectedSquare( theSelectedSquare );
							m_showSelection = true;
						}
					}
					break;
				case '\ue002' :
					if( theSelectedSquare[1] + 1 < 8 )
					{
						if( pUserForm.m_settings.oneTouchControls )
						{
							theSelectedSquare = doOneTouchMove( 57346, theSelectedSquare, m_pieceInHand != 0 );
						}
						else
		       				theSelectedSquare[1] += 1;
						if( theSelectedSquare[0] != -1 )
						{
							if( m_pieceInHand == 0 )
								pChessBoard.clearHighlights();
							m_lastSelectedSquare[0] = theSelectedSquare[0];
							m_lastSelectedSquare[1] = theSelectedSquare[1];
							m_showSelection = true;
							pChessBoard.setSelectedSquare( theSelectedSquare );
						}
					}
					break;
				case '\ue003' :
					if( theSelectedSquare[0] - 1 >= 0 )
					{
						if( pUserForm.m_settings.oneTouchControls )
						{
							theSelectedSquare = doOneTouchMove( 57347, theSelectedSquare, m_pieceInHand != 0 );
						}
						else
							theSelectedSquare[0] -= 1;
						if( theSelectedSquare[0] != -1 )
						{
							if( m_pieceInHand == 0 )
								pChessBoard.clearHighlights();
							m_lastSelectedSquare[0] = theSelectedSquare[0];
							m_lastSelectedSquare[1] = theSelectedSquare[1];
							pChessBoard.setSelectedSquare( theSelectedSquare );
							m_showSelection = true;
						}
					}
					break;

				case '\ue004' :
					if( theSelectedSquare[0] + 1 < 8 )
					{
						if( pUserForm.m_settings.oneTouchControls )
						{
							theSelectedSquare = doOneTouchMove( 57348, theSelectedSquare, m_pieceInHand != 0 );
						}
						else
							theSelectedSquare[0] += 1;
						if( theSelectedSquare[0] != -1 )
						{
							if( m_pieceInHand == 0 )
								pChessBoard.clearHighlights();
							m_lastSelectedSquare[0] = theSelectedSquare[0];
							m_lastSelectedSquare[1] = theSelectedSquare[1];
							pChessBoard.setSelectedSquare( theSelectedSquare );
							m_showSelection = true;
						}
					}
					break;
				// Enter acts on the board's current selection.
				case '\r' :
				{
					if( m_pieceInHand == 0 )
						pChessBoard.clearHighlights();
					theSelectedSquare[0] = pChessBoard.getSelectedSquare()[0];
					theSelectedSquare[1] = pChessBoard.getSelectedSquare()[1];
					pChessBoard.setSelectedSquare( theSelectedSquare );
					m_showSelection = true;

					// Pick up our own piece, or move the held piece to a highlighted square.
					if( theSelectedSquare[0] != -1 )
					{
						// Lifting by keyboard leaves the piece on its square and records its
						// origin in m_oldSquare, whereas pen lifting clears the square.
						if( ( CAppGameChessForm.getPieceColour( pChessBoard.m_pTheBoard[theSelectedSquare[1]][theSelectedSquare[0]].getPiece() ) == m_colour ) && m_pieceInHand == 0 )
						{
		    		  		m_pieceInHand = pChessBoard.m_pTheBoard[theSelectedSquare[1]][theSelectedSquare[0]].getPiece();

							m_oldSquare = new int[2];
							m_oldSquare[0] = theSelectedSquare[0];
							m_oldSquare[1] = theSelectedSquare[1];

							// Make it show options. ie highlighted squares.
							// Get possible moves from this square
							pChessBoard.getArrayBoard( theBoard.m_array );
							pieceMoves = new int[30][2];
							for( int v = 0; v < 30; v++ )
							{
								pieceMoves[v][0] = -1;
								pieceMoves[v][1] = -1;
							}

                            if( pGameForm.getNextMoves( theSelectedSquare, theBoard, pieceMoves ) )
    						{
								pGameForm.removeCheckMoves( theSelectedSquare, theBoard, pieceMoves, m_colour, true );

								// Now we highlight all of the squares in pieceMoves
								for( int n = 0; n < 30; n++ )
								{
									if( pieceMoves[n][1] != -1 )
	                                    pChessBoard.m_pTheBoard[pieceMoves[n][1]][pieceMoves[n][0]].setShowHighlight( true );
								}
				        	}
  						}
  						else if( m_pieceInHand != 0 )
	    	    		{
							// A highlighted target commits the move with animation; any other
							// square releases the held piece and keeps the cursor there.
							if( pChessBoard.m_pTheBoard[theSelectedSquare[1]][theSelectedSquare[0]].getShowHighlight() )
	       					{
								movePiece( m_pieceInHand, m_oldSquare, theSelectedSquare, true );

								pChessBoard.clearHighlights();

								pChessBoard.clearSelectedSquare();
	            				m_pieceInHand = 0;
							}
							else
							{
								CAppGameChessSquare theSquare = pGameForm.tapCoordsToSquare( theSelectedSquare[0], theSelectedSquare[1], null );
								if( theSquare != null )
    								theSquare.setPiece( m_pieceInHand );

	            				m_pieceInHand = 0;
        		        		m_blobID = -1;
			        		    m_reflectionBlobID = -1;
	            				m_metaX = -1;
			        		    m_metaY = -1;
	            				m_oldSquareX = -1;
			        		    m_oldSquareY = -1;

								pChessBoard.clearHighlights();
								pChessBoard.setSelectedSquare( theSelectedSquare );
							}
						}
					}
        		}
        		break;

				case 'u' :		// Undo
					// Restores the last state saved by movePiece for a human move and clears the
					// destination highlights.
					pGameForm.undoPopState();
					pChessBoard.clearHighlights();
					break;

				case 'h' :		// Hint
					showHint();
					break;

				case 'p' :		// Timing test
					for( int i=0; i<10000; i++ )
						CAppGameChessForm.getPieceColour( 1 );
					break;

				default:
					break;
			}
 		}

	    return( AWStatusType.AWSTATUS_OK );
	}

	@Override
	public AWStatusType draw( )
	{
		// Queues only when the piece's area is marked dirty and there is something to show, the
		// shadow before the piece. A moving piece's position comes from a square, so the board's
		// piece indent is added; a held piece's position was already computed from the pen.
		if( isPieceDirty() && ( ( m_pieceInHand != 0 ) || ( m_movingPiece != 0 ) ) && ( m_metaX != -1 ) && ( m_blobID != -1 ) )
		{
			int posX = m_pApp.meta2PixelX( m_metaX );
			int posY = m_pApp.meta2PixelY( m_metaY );

			// Shadow first, then the piece.
			m_pApp.m_graphics.queueBlob( 1212, posX + SoftConstants.CHESS_PIECE_SHADOW_OFFSET_X, posY + SoftConstants.CHESS_PIECE_SHADOW_OFFSET_Y, 0, 32 );
			if( m_movingPiece != 0 )
			{
				m_pApp.m_graphics.queueBlob( m_blobID, posX + SoftConstants.CHESS_BOARD_PIECE_INDENT_X, posY + SoftConstants.CHESS_BOARD_PIECE_INDENT_Y, 0, 255 );
			}
			else
			{
				m_pApp.m_graphics.queueBlob( m_blobID, posX, posY, 0, 255 );
			}
		}

		return( AWStatusType.AWSTATUS_OK );
	}

	void setPieceDirty()
	{
		// Marks the piece rectangle and the shadow rectangle at the current position with the same
		// offsets draw uses; callers mark before and after changing position so both old and new
		// areas get repainted.
		if( ( ( m_pieceInHand != 0 ) || ( m_movingPiece != 0 ) ) && ( m_metaX != -1 ) && ( m_blobID != -1 ) ) // Only mark dirty if we have a piece to show.
		{
			int posX = m_pApp.meta2PixelX( m_metaX );
			int posY = m_pApp.meta2PixelY( m_metaY );

			if( m_movingPiece != 0 )
				m_pApp.m_graphics.setRectDirty( posX + SoftConstants.CHESS_BOARD_PIECE_INDENT_X, posY + SoftConstants.CHESS_BOARD_PIECE_INDENT_Y, m_pApp.m_graphics.getBlobWidth( m_blobID ), m_pApp.m_graphics.getBlobHeight( m_blobID )  );
			else
				m_pApp.m_graphics.setRectDirty( posX, posY, m_pApp.m_graphics.getBlobWidth( m_blobID ), m_pApp.m_graphics.getBlobHeight( m_blobID )  );

			m_pApp.m_graphics.setRectDirty( posX + SoftConstants.CHESS_PIECE_SHADOW_OFFSET_X, posY + SoftConstants.CHESS_PIECE_SHADOW_OFFSET_Y, m_pApp.m_graphics.getBlobWidth( 1212 ), m_pApp.m_graphics.getBlobHeight( 1212 )  );
		}
	}

	boolean isPieceDirty()
	{
		boolean isDirty = false;

		// True if either the piece rectangle or the shadow rectangle overlaps a dirty area, with
		// the same geometry as setPieceDirty and draw.
		if( ( ( m_pieceInHand != 0 ) || ( m_movingPiece != 0 ) ) && ( m_metaX != -1 ) && ( m_blobID != -1 ) ) // Only check if we have a piece to show.
		{
			int posX = m_pApp.meta2PixelX( m_metaX );
			int posY = m_pApp.meta2PixelY( m_metaY );

			if( m_movingPiece != 0 )
			{
				isDirty = m_pApp.m_graphics.isRectDirty( posX + SoftConstants.CHESS_BOARD_PIECE_INDENT_X, posY + SoftConstants.CHESS_BOARD_PIECE_INDENT_Y, m_pApp.m_graphics.getBlobWidth( m_blobID ), m_pApp.m_graphics.getBlobHeight( m_blobID )  );
			}
			else
				isDirty = m_pApp.m_graphics.isRectDirty( posX, posY, m_pApp.m_graphics.getBlobWidth( m_blobID ), m_pApp.m_graphics.getBlobHeight( m_blobID )  );

			if( !isDirty )
				isDirty = m_pApp.m_graphics.isRectDirty( posX + SoftConstants.CHESS_PIECE_SHADOW_OFFSET_X, posY + SoftConstants.CHESS_PIECE_SHADOW_OFFSET_Y, m_pApp.m_graphics.getBlobWidth( 1212 ), m_pApp.m_graphics.getBlobHeight( 1212 )  );
		}

		return( isDirty );
	}

	@Override
	public boolean isMoveDone()
	{
		boolean moveDone = false;

		// A finished move is reported only once, and only while active: the flag is cleared as it
		// is read.
		if( m_moveOver && isActive() )
		{
			moveDone = true;
			m_moveOver = false;
		}

		return( moveDone );
	}

	void forcePieceDrop()
	{
		CAppGameChessForm	pGameForm = (CAppGameChessForm)getParent( 1002 );

		// Puts a lifted piece back on its origin square and clears the drag state; with nothing in
		// hand it does nothing, so a tap-to-move origin stays set.
		if( m_pieceInHand != 0 )
			{
			CAppGameChessSquare theSquare = pGameForm.tapCoordsToSquare( m_oldSquareX, m_oldSquareY, null );
			if( theSquare != null )
				theSquare.setPiece(m_pieceInHand );
			m_pieceInHand = 0;
			m_blobID = -1;
			m_reflectionBlobID = -1;
			m_metaX = -1;
			m_metaY = -1;
			m_oldSquareX = -1;
			m_oldSquareY = -1;
			}


	}

	@Override
	public boolean getPlayerBannerText( StringBuffer a_pText )
	{
		a_pText.append( m_name );
		return true;
	}

	@Override
	public int getPlayerBannerBlob( )
	{
		int displayBlob;
		CAppGameChessBoard pChessBoard = (CAppGameChessBoard)m_pBoard;

		// Follows the board's active player rather than this player's colour: 1214 when it is 2,
		// otherwise 1213.
		displayBlob = 1213;
		if( pChessBoard.getActivePlayer() == 2 )
			displayBlob = 1214;

		return( displayBlob );
	}

	public void showHint()
	{
		// Searches at a fixed level 2, independent of the aiLevel setting used for computer moves,
		// returns any lifted piece, then marks the suggested start and end squares with hint
		// highlights.
		if( m_playerType != AppDefinesGameCore.PLAYER_COMPUTER && isActive() && !m_moveOver && !m_moving )
		{
   			Array2DWrapper boardArray = new Array2DWrapper( 8, 8 );
			Array2DWrapper returnArray = new Array2DWrapper( 8, 8 );

			CAppGameChessForm	pGameForm = (CAppGameChessForm)getParent( 1002 );
			CAppGameChessBoard pChessBoard = (CAppGameChessBoard)pGameForm.m_pBoard;

			pChessBoard.getArrayBoard( boardArray.m_array );

			int[] startSquare = new int[2];
			int[] endSquare = new int[2];

			if( pGameForm.m_pAI.minimaxAlgorithmHourglassEnabled( 2, boardArray, returnArray, m_colour ) == AWStatusType.AWSTATUS_OK )
			{
				if( pChessBoard.getMove( boardArray, returnArray, startSquare, endSquare ) )
				{
					if( m_oldSquareX != -1 || m_pieceInHand != 0 )
   					{
						setPieceDirty();

       					// Drop the piece
						CAppGameChessSquare theSquare = pGameForm.tapCoordsToSquare( m_oldSquareX, m_oldSquareY, null );

						if( theSquare != null )
						{
		    				if( m_pieceInHand == 0 )
								m_pieceInHand = theSquare.getPiece();
							theSquare.setPiece( m_pieceInHand );
						}

    	        		m_pieceInHand = 0;
    	        		m_blobID = -1;
			        	m_reflectionBlobID = -1;
    	        		m_metaX = -1;
			        	m_metaY = -1;
    	        		m_oldSquareX = -1;
			        	m_oldSquareY = -1;

    		    	}

					pChessBoard.clearHighlights();
					// Set both new and old squares to highlight.
					pChessBoard.m_pTheBoard[startSquare[1]][startSquare[0]].setShowHintHighlight(true);
					pChessBoard.m_pTheBoard[endSquare[1]][endSquare[0]].setShowHintHighlight(true);
				}
			}
		}
	}


	// Finds the nearest square in the given direction holding one of our pieces,
	// or, with a piece selected, a highlighted square or the piece's own square.
	int[] doOneTouchMove( int a_direction, int[] a_selectedSquare, boolean a_pieceSelected )
	{
		// The search starts from the board's current selection, with a -1 coordinate counted as 0.
		// The result is {-1,-1} when no square qualifies or the direction is not one of the four
		// cases.
		CAppGameChessForm	parent = (CAppGameChessForm)getParent( 1002 );
		CAppGameChessBoard pChessBoard = (CAppGameChessBoard)m_pBoard;

		int step, stop, difference, X, Y, startX, startY;
		boolean foundPiece;
		int[] theSelectedSquare = new int[2];
		int[] returnSquare = new int[2];

		theSelectedSquare[0] = pChessBoard.getSelectedSquare()[0];
		theSelectedSquare[1] = pChessBoard.getSelectedSquare()[1];
		returnSquare[0] = -1;
		returnSquare[1] = -1;

		if( theSelectedSquare[0] == -1 )
			theSelectedSquare[0] = 0;
		if( theSelectedSquare[1] == -1 )
			theSelectedSquare[1] = 0;

 		switch( a_direction )
 		{
			// Up: rows from y - 1 toward 0 are scanned over a window that widens each row: from
			// {3,5}, row 4 checks x 3 to 4, row 3 x 2 to 5, row 2 x 1 to 6, each left to right,
			// and the first match wins.
			case 57345:
    			foundPiece = false;
    			startX = theSelectedSquare[0];
    			Y = theSelectedSquare[1] - 1;
    			step = 1;
    			while( ( Y >= 0 ) && !foundPiece )
    			{
       				stop = startX + step;
       				if( stop > 7 )
       					stop = 7;
       				for( X = startX; X <= stop && !foundPiece; X++ )
       				{
                        if( a_pieceSelected )
                        {
                        	// With a piece held, a target is a highlighted square or the held
                        	// piece's origin m_oldSquare; without one, a square holding this
                        	// colour's piece. The current selection never matches.
                        	if( ( pChessBoard.m_pTheBoard[Y][X].getShowHighlight() || ( X == m_oldSquare[0] && Y == m_oldSquare[1] ) ) && ( X != theSelectedSquare[0] || Y != theSelectedSquare[1] ) )
                        	{
        						returnSquare[0] = X;
        						returnSquare[1] = Y;
        						foundPiece = true;
                        	}
                        }
        				else if( pChessBoard.m_pTheBoard[Y][X].getPiece() != 0 && CAppGameChessForm.getPieceColour( pChessBoard.m_pTheBoard[Y][X].getPiece() ) == m_colour && ( X != theSelectedSquare[0] || Y != theSelectedSquare[1] ) )
       					{
       						returnSquare[0] = X;
       						returnSquare[1] = Y;
       						foundPiece = true;
       					}
					}
					startX--;
					step += 2;
       				// When the window's left edge passes 0 it is pinned there and step shrinks by
       				// the same amount, so the right edge keeps moving out as before.
       				if( startX < 0 )
       				{
       					difference = -startX;
       					startX += difference;
       					step -= difference;
       				}
       				Y--;
       			}
    			break;

			// Down mirrors up: rows y + 1 to 7, each scanned right to left from startX, with the
			// window's right edge pinned at 7. From {3,2}, row 3 checks x 3 to 2 and row 4 x 4 to
			// 1.
			case 57346:
    			foundPiece = false;
    			Y = theSelectedSquare[1] + 1;
    			startX = theSelectedSquare[0];
    			step = 1;
    			while( ( Y < 8 ) && !foundPiece )
    			{
       				stop = startX - step;
	   				if( stop < 0 )
   	   					stop = 0;
				    for( X = startX; X >= stop && !foundPiece; X-- )
		       		{
                        if( a_pieceSelected )
                        {
                        	if( ( pChessBoard.m_pTheBoard[Y][X].getShowHighlight() || ( X == m_oldSquare[0] && Y == m_oldSquare[1] ) )  && ( X != theSelectedSquare[0] || Y != theSelectedSquare[1] ) )
                        	{
        						returnSquare[0] = X;
        						returnSquare[1] = Y;
        						foundPiece = true;
                        	}
                        }
              	        else if( pChessBoard.m_pTheBoard[Y][X].getPiece() != 0 && CAppGameChessForm.getPieceColour( pChessBoard.m_pTheBoard[Y][X].getPiece() ) == m_colour && ( X != theSelectedSquare[0] || Y != theSelectedSquare[1] ) )
           				{
           					returnSquare[0] = X;
           					returnSquare[1] = Y;
    					   	foundPiece = true;
               			}
					}
					startX++;
					step += 2;
					if( startX >= 8 )
					{
						difference = startX - 7;
                    	startX -= difference;
	                   	step -= difference;
					}
					Y++;
    			}
    			break;

			// Left scans columns x - 1 to 0, each from startY downward, with startY rising and
			// pinned at 7; right, below, scans columns x + 1 to 7, each from startY upward, with
			// startY falling and pinned at 0.
			case 57347:
    		    foundPiece = false;
    			startY = theSelectedSquare[1];
    			X = theSelectedSquare[0] - 1;
    			step = 1;
    			while( ( X >= 0 ) && !foundPiece )
    			{
       				stop = startY - step;
       				if( stop < 0 )
       					stop = 0;
       				for( Y = startY; Y >= stop && !foundPiece; Y-- )
       				{
                        if( a_pieceSelected )
                        {
                        	if( ( pChessBoard.m_pTheBoard[Y][X].getShowHighlight() || ( X == m_oldSquare[0] && Y == m_oldSquare[1] ) ) && ( X != theSelectedSquare[0] || Y != theSelectedSquare[1] ) )
                        	{
        						returnSquare[0] = X;
        						returnSquare[1] = Y;
        						foundPiece = true;
                        	}
                        }
                        else if( pChessBoard.m_pTheBoard[Y][X].getPiece() != 0 && CAppGameChessForm.getPieceColour( pChessBoard.m_pTheBoard[Y][X].getPiece() ) == m_colour && ( X != theSelectedSquare[0] || Y != theSelectedSquare[1] ) )
       					{
    						returnSquare[0] = X;
    						returnSquare[1] = Y;
        					foundPiece = true;
       					}
					}
					startY++;
					step += 2;
					if( startY >= 8 )
					{
						difference = startY - 7;
                    	startY -= difference;
	                   	step -= difference;
					}

    	    	    X--;
        		}
 				break;
			case 57348:
    		    foundPiece = false;
    			X = theSelectedSquare[0] + 1;
    			startY = theSelectedSquare[1];
    			step = 1;
    			while( ( X < 8 ) && !foundPiece )
    			{
       				stop = startY + step;
       				if( stop > 7 )
       					stop = 7;
       				for( Y = startY; Y <= stop && !foundPiece; Y++ )
       				{
                        if( a_pieceSelected )
                        {
                        	if( ( pChessBoard.m_pTheBoard[Y][X].getShowHighlight() || ( X == m_oldSquare[0] && Y == m_oldSquare[1] ) ) && ( X != theSelectedSquare[0] || Y != theSelectedSquare[1] ) )
                        	{
        						returnSquare[0] = X;
        						returnSquare[1] = Y;
        						foundPiece = true;
                        	}
                        }
           				else if( pChessBoard.m_pTheBoard[Y][X].getPiece() != 0 && CAppGameChessForm.getPieceColour( pChessBoard.m_pTheBoard[Y][X].getPiece() ) == m_colour && ( X != theSelectedSquare[0] || Y != theSelectedSquare[1] ) )
           				{
           					returnSquare[0] = X;
           					returnSquare[1] = Y;
        					foundPiece = true;
       					}
					}
					startY--;
					step += 2;
					if( startY < 0 )
					{
						difference = -startY;
                    	startY += difference;
	                   	step -= difference;
					}
       				X++;
    			}
    			break;
			default:
				break;
		}
		return( returnSquare );
	}



	public String getName()
	{
		return( m_name );
	}


	public int getColour( )
	{
		return( m_colour );
	}


	public void setName( String name )
	{
		m_name = name;
	}


/**
 *	xmlSerialise
 *	serialise this class
 */
	@Override
	protected AWStatusType xmlSerialise(CAWXMLNode root )
	{
  		// Each field is assigned back the value its add call returns, with the last argument as
  		// the default, so the same sequence serves whichever direction root's mode selects.
  		m_lastSelectedSquare[0] = root.addValue( "m_lastSelectedSquare.X", m_lastSelectedSquare[0], 0 );
  		m_lastSelectedSquare[1] = root.addValue( "m_lastSelectedSquare.Y", m_lastSelectedSquare[1], 0 );
   		m_showSelection = root.addBoolean( "m_showSelection", m_showSelection, true );
   		m_active = root.addBoolean( "m_active", m_active, false );
   		m_moveOver = root.addBoolean( "m_moveOver", m_moveOver, false );
   		m_checkMateCheck = root.addBoolean( "m_checkMateCheck", m_checkMateCheck, false );
   		m_colour = root.addValue( "m_colour", m_colour, 0 );
   		m_pieceInHand = root.addValue( "m_pieceInHand", m_pieceInHand, (byte)0 );
   		m_oldSquare[0] = root.addValue( "m_oldSquare.X", m_oldSquare[0], 0 );
   		m_oldSquare[1] = root.addValue( "m_oldSquare.Y", m_oldSquare[1], 0 );
   		m_playerType = root.addValue( "m_playerType", m_playerType, 0 );
   		m_name = root.addString( "m_name", m_name, "" );
   		m_moving = root.addBoolean( "m_moving", m_moving, false );
   		m_movingPiece = root.addValue( "m_movingPiece", m_movingPiece, (byte)0 );
   		m_animate = root.addBoolean( "m_animate", m_animate, false );
   		m_endSquare[0] = root.addValue( "m_endSquare.X", m_endSquare[0], 0 );
   		m_endSquare[1] = root.addValue( "m_endSquare.Y", m_endSquare[1], 0 );

  		// In mode 1, a piece in hand is written back onto its origin square, found from
  		// m_oldSquareX/Y.
  		if( root.getMode() == 1 )
  		{
  	  		// If we have a piece in hand, put it back
  			if( m_pieceInHand != 0 )
  			{
	  			CAppGameChessForm	pGameForm = (CAppGameChessForm)getParent( 1002 );
  				CAppGameChessSquare theSquare = pGameForm.tapCoordsToSquare( m_oldSquareX, m_oldSquareY, null );
  				if( theSquare != null )
  				  theSquare.setPiece( m_pieceInHand );
  			}
  		}

  		// The base class handles its own state after these fields.
  		return( super.xmlSerialise(  root ));
	}

}
