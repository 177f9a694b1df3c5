/*
 * Chess-specific hooks for the generic game AI in CAppGameCoreAI: evaluationFunction scores a
 * board for one side, and moveGenerator expands a board into one successor board per move. Both
 * reach the chess form through getParent(1002) for rules work, such as finding next moves,
 * dropping moves through removeCheckMoves, and detecting check and checkmate. This class applies
 * each move itself, including en passant, promotion to queen and castling, on boards taken from
 * the inherited pool by get2DBuffer. Boards are Array2DWrapper grids indexed [row][column], with
 * white's back row at row 7 and black's at row 0.
 */
package com.drarolix.chess;

import com.drarolix.awfj.CAWFObject;
import com.drarolix.awfj.CAWFTools;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.CAWVector;
import com.drarolix.gamecore.Array2DWrapper;
import com.drarolix.gamecore.ArrayWrapper;
import com.drarolix.gamecore.CAppGameCoreAI;

//************************************************************************
class CAppGameChessAI extends CAppGameCoreAI
	{
	/**
	 * Counter ids passed to the inherited startTimer and stopTimer around stages of evaluation and
	 * move generation.
	 */
	public static final int COUNTER_PIECECOUNT = 7;
	public static final int COUNTER_CHECKMATECOUNT = 8;
	public static final int COUNTER_CHECKMATECHECK = 9;
	public static final int COUNTER_CHECKMATEREMOVE = 10;
	public static final int COUNTER_GETCHAS = 11;
	public static final int COUNTER_FREECHAS = 12;

	byte	unusedByte = 0;

	//********************************************************************************
	public CAppGameChessAI()
		{
		// Both constructors set the same inherited buffer limit.
		m_maxBuffers = 500;
		}

	public CAppGameChessAI(CAWFObject a_parent)
		{
		super(a_parent);
		m_maxBuffers = 500;
		}

	/**
	 * Maps a piece code to its material value. Colour is ignored here and applied by the caller's
	 * sign, and any other code, including 0, gives 0.
	 */
	int getPieceValue( int a_thePiece)
		{
		int toReturn;
		switch ( a_thePiece )
			{
			case AppDefinesChess.CHESS_WHITE_PAWN:
			case AppDefinesChess.CHESS_WHITE_PAWN_PASSANT:
			case AppDefinesChess.CHESS_BLACK_PAWN:
			case AppDefinesChess.CHESS_BLACK_PAWN_PASSANT:
				// Quest - should a pawn that is able to be taken en passant be evalutated more highly since its more
				// likely to be taken
				toReturn = AppDefinesChess.CHESS_AI_PAWN_VALUE;
				break;
			case AppDefinesChess.CHESS_WHITE_KNIGHT:
			case AppDefinesChess.CHESS_BLACK_KNIGHT:
				toReturn = AppDefinesChess.CHESS_AI_KNIGHT_VALUE;
				break;
			case AppDefinesChess.CHESS_WHITE_BISHOP:
			case AppDefinesChess.CHESS_BLACK_BISHOP:
				toReturn = AppDefinesChess.CHESS_AI_BISHOP_VALUE;
				break;
			case AppDefinesChess.CHESS_WHITE_KING:
			case AppDefinesChess.CHESS_BLACK_KING:
			case AppDefinesChess.CHESS_WHITE_KING_CAN_CASTLE:
			case AppDefinesChess.CHESS_BLACK_KING_CAN_CASTLE:
				toReturn = AppDefinesChess.CHESS_AI_KING_VALUE;
				break;
			case AppDefinesChess.CHESS_WHITE_QUEEN:
			case AppDefinesChess.CHESS_BLACK_QUEEN:
				toReturn = AppDefinesChess.CHESS_AI_QUEEN_VALUE;
				break;
			case AppDefinesChess.CHESS_WHITE_CASTLE:
			case AppDefinesChess.CHESS_WHITE_CASTLE_CAN_CASTLE:
			case AppDefinesChess.CHESS_BLACK_CASTLE:
			case AppDefinesChess.CHESS_BLACK_CASTLE_CAN_CASTLE:
				toReturn = AppDefinesChess.CHESS_AI_CASTLE_VALUE;
				break;
			default:
				toReturn = 0;
			}
		return toReturn;
		}
	//********************************************************************************
	@Override
	public int evaluationFunction( ArrayWrapper a_pTheBoard, int a_playerData )
		{
		// Scores a board from a_playerData's side: each own piece adds its value plus a positional
		// bonus, each other piece subtracts both, and a bonus is then added if the opponent is in
		// check, mate or stalemate. Example: a white pawn at row 3, column 3 earns 3 × 2 for
		// advancing plus 10 + 20 for the centre, a bonus of 36. It therefore adds 136 for white
		// and subtracts 136 for black.
		int boardValue = 0;
		int bonusValue;
		int piece;
		int myPieces = 0;
		int enemyPieces = 0;
		int endgameStatus;
		// The chess form is used here only for the check and checkmate tests after the scan.
		CAppGameChessForm pGameForm = (CAppGameChessForm)getParent(1002);

		startTimer( COUNTER_PIECECOUNT );
		for ( int row = 7; row >= 0; row-- )
			{
			for ( int column = 0; column < 8; column++ )
				{
				// Empty squares are skipped before the colour test, so only real pieces reach
				// myPieces and enemyPieces.
				if ( ((Array2DWrapper)a_pTheBoard).m_array[row][column] == 0 )
					continue; // this isnt a piece so skip to the next one
				piece = ((Array2DWrapper)a_pTheBoard).m_array[row][column];
				bonusValue = 0;
				// Bonus if king moved into castle position
				if (( piece == AppDefinesChess.CHESS_WHITE_KING || piece == AppDefinesChess.CHESS_WHITE_KING_CAN_CASTLE ) )
					{
					if ( ( column == 0 || column == 1 || column == 6 || column == 7 ) && row == 7 )
						bonusValue += AppDefinesChess.CHESS_AI_KING_CORNER_VALUE;
					}
				if (( piece == AppDefinesChess.CHESS_BLACK_KING || piece == AppDefinesChess.CHESS_BLACK_KING_CAN_CASTLE ) )
					{
					if ( ( column == 0 || column == 1 || column == 6 || column == 7 ) && row == 0 )
						bonusValue += AppDefinesChess.CHESS_AI_KING_CORNER_VALUE;
					}
				// Kings and the can-castle rook codes are not in this list, so they never earn a
				// centre bonus.
				if ( piece == AppDefinesChess.CHESS_WHITE_PAWN 
						|| piece == AppDefinesChess.CHESS_WHITE_PAWN_PASSANT
						|| piece == AppDefinesChess.CHESS_WHITE_BISHOP
						|| piece == AppDefinesChess.CHESS_WHITE_CASTLE
						|| piece == AppDefinesChess.CHESS_WHITE_KNIGHT
						|| piece == AppDefinesChess.CHESS_WHITE_QUEEN
						|| piece == AppDefinesChess.CHESS_BLACK_PAWN 
						|| piece == AppDefinesChess.CHESS_BLACK_PAWN_PASSANT
						|| piece == AppDefinesChess.CHESS_BLACK_BISHOP
						|| piece == AppDefinesChess.CHESS_BLACK_CASTLE
						|| piece == AppDefinesChess.CHESS_BLACK_KNIGHT
						|| piece == AppDefinesChess.CHESS_BLACK_QUEEN )
					{
					// Bonus if piece in centre of board
					if ( ( column >= 2 && column <= 5 ) && ( row >= 2 && row <= 5 ) )
						bonusValue += AppDefinesChess.CHESS_AI_CENTRE_16_BONUS;

					// 4 squares of centre
					if ( ( column >= 3 && column <= 4 ) && ( row >= 3 && row <= 4 ) )
						bonusValue += AppDefinesChess.CHESS_AI_CENTRE_8_BONUS;
					}
				if ( piece == AppDefinesChess.CHESS_WHITE_PAWN 
						|| piece == AppDefinesChess.CHESS_WHITE_PAWN_PASSANT )
					{
					// White pawns start on row 6 and move toward row 0, so 6 - row counts the
					// steps taken: row 5 gives 1 × 2 and row 2 gives 4 × 2. A pawn still on row 6
					// earns nothing, and one on row 1 earns the flat 50 instead.
					if ( row > 1 && row < 6 )
						{
						int rowsmoved = 6-row;
						bonusValue += rowsmoved * AppDefinesChess.CHESS_AI_ADVANCE_PAWN;
						}
					// pawn one step from promotion
					else if ( row == 1 )
						bonusValue += AppDefinesChess.CHESS_AI_PAWN_TO_QUEEN;	
					}
				if ( piece == AppDefinesChess.CHESS_BLACK_PAWN 
						|| piece == AppDefinesChess.CHESS_BLACK_PAWN_PASSANT )
					{
					// Black mirrors white, moving up from row 1: row 2 gives 1 × 2, row 5 gives 4
					// × 2, and row 6 earns the flat 50.
					if ( row > 1 && row < 6 )
						{
						int rowsmoved = row-1;
						bonusValue += rowsmoved * AppDefinesChess.CHESS_AI_ADVANCE_PAWN;
						}
					// pawn one step from promotion
					else if ( row == 6 )
						bonusValue += AppDefinesChess.CHESS_AI_PAWN_TO_QUEEN;
					}

				// Anything not of the evaluating colour counts against it, so this single test
				// sets the sign of each piece's value and bonus.
				if ( CAppGameChessForm.getPieceColour( ((Array2DWrapper)a_pTheBoard).m_array[row][column] ) == a_playerData )
					{
					boardValue = boardValue + getPieceValue( ((Array2DWrapper)a_pTheBoard).m_array[row][column] ) + bonusValue;
					myPieces++;
					}
				else
					{
					boardValue = boardValue - getPieceValue( ((Array2DWrapper)a_pTheBoard).m_array[row][column] ) - bonusValue;
					enemyPieces++;
					}
				}
			}
		stopTimer( COUNTER_PIECECOUNT );

		//See if enemy is in check or checkmate, and give bonus if so		
		startTimer( COUNTER_CHECKMATECOUNT );
		// The opponent code is 2 when a_playerData is 1, and 1 otherwise, matching CHESS_WHITE and
		// CHESS_BLACK. checkmateCheck is only called when checkForCheck reports that side in
		// check.
		if ( pGameForm.checkForCheck( (Array2DWrapper)a_pTheBoard, ( a_playerData == 1 ? 2 : 1 )) )
			{
			startTimer( COUNTER_CHECKMATECHECK );
			endgameStatus = pGameForm.checkmateCheck( (Array2DWrapper)a_pTheBoard, (a_playerData == 1 ? 2 : 1) );
			stopTimer( COUNTER_CHECKMATECHECK );
			switch ( endgameStatus )
				{
				// myPieces includes the king, so the larger stalemate value applies when the
				// evaluating side has only its king and at most one other piece.
				case AppDefinesChess.CHESS_ENDGAME_STALEMATE:
					if ( myPieces <= 2 )
						boardValue += AppDefinesChess.CHESS_AI_STALEMATE_GOOD_VALUE;			
					else
						boardValue += AppDefinesChess.CHESS_AI_STALEMATE_BAD_VALUE;			
					break;
				case AppDefinesChess.CHESS_ENDGAME_CHECK:
					boardValue += AppDefinesChess.CHESS_AI_OPPONENT_IN_CHECK_VALUE;			
					break;
				case AppDefinesChess.CHESS_ENDGAME_CHECKMATE:
					boardValue += AppDefinesChess.CHESS_AI_OPPONENT_IN_CHECKMATE_VALUE;			
					break;
				}
			}
		stopTimer( COUNTER_CHECKMATECOUNT );
		return boardValue;
		}

	//********************************************************************************
	@Override
	public AWStatusType moveGenerator( ArrayWrapper a_pCurrentBoard, CAWVector a_pReturnArray, 
					int	a_pArrayLength, int a_playerData, boolean a_isPlayerMe )
		{
		// Builds one board per move for the side to move and appends each board to a_pReturnArray.
		// When a_isPlayerMe is false, moves are generated for the other colour. Boards come out
		// grouped in piece-slot order (queens, rooks, bishops and knights, king, pawns), not in
		// board order.
		int theSquare[] = new int[2];
		int k;
		CAppGameChessForm pGameForm = (CAppGameChessForm)getParent(1002);
		Array2DWrapper chessBoard;
		a_pArrayLength = 0;

		if ( !a_isPlayerMe )
			{
			if ( a_playerData == AppDefinesChess.CHESS_WHITE )
				a_playerData = AppDefinesChess.CHESS_BLACK;
			else
				a_playerData = AppDefinesChess.CHESS_WHITE;
			}

		// holds the moves of one piece, up to the most any piece can make
		int returnArrayDims[] = {AppDefinesChess.MAX_PIECE_MOVES,2};
		int    returnArray[][] = new int[returnArrayDims[0]][returnArrayDims[1]];
		int pieceListDims[] = {24,2};
		int    pieceList[][] = new int[pieceListDims[0]][pieceListDims[1]];
		// Start indices of each piece kind in pieceList; every kind fills consecutive slots from
		// its start as pieces are found.
		int queenIndex = 0;
		int rookIndex = 9;
		int bishopknightIndex = 11;
		int kingIndex = 15;
		int pawnIndex = 16;
		for ( int i = 0; i < pieceListDims[0]; i++ )
			{
			pieceList[i][0]=-1;// if "-1" then no piece here
			pieceList[i][1]=-1;
			}
		int insertIndex;
	
		theSquare[AppDefinesChess.X] = -1; //if -1 then no piece selected
		theSquare[AppDefinesChess.Y] = -1;

		// Scans the board for pieces of the chosen colour and stores each one's column and row in
		// its kind's next slot.
		for ( int row = AppDefinesChess.CHESS_BOARD_HEIGHT-1; row >= 0; row-- )
			{
			for ( int column = 0; column < AppDefinesChess.CHESS_BOARD_WIDTH; column++ )
				{
				if ( ((Array2DWrapper)a_pCurrentBoard).m_array[row][column] != 0 
						&& CAppGameChessForm.getPieceColour( ((Array2DWrapper)a_pCurrentBoard).m_array[row][column] ) == a_playerData )
					{
					insertIndex = -1;
					switch ( ((Array2DWrapper)a_pCurrentBoard).m_array[row][column] )
						{
						case AppDefinesChess.CHESS_WHITE_PAWN:
						case AppDefinesChess.CHESS_WHITE_PAWN_PASSANT:
						case AppDefinesChess.CHESS_BLACK_PAWN:
						case AppDefinesChess.CHESS_BLACK_PAWN_PASSANT:
							insertIndex = pawnIndex;
							pawnIndex++;
							break;
						case AppDefinesChess.CHESS_WHITE_KNIGHT:
						case AppDefinesChess.CHESS_WHITE_BISHOP:
						case AppDefinesChess.CHESS_BLACK_KNIGHT:
						case AppDefinesChess.CHESS_BLACK_BISHOP:
							insertIndex = bishopknightIndex;
							bishopknightIndex++;
							break;
						case AppDefinesChess.CHESS_WHITE_KING:
						case AppDefinesChess.CHESS_WHITE_KING_CAN_CASTLE:
						case AppDefinesChess.CHESS_BLACK_KING:
						case AppDefinesChess.CHESS_BLACK_KING_CAN_CASTLE:
							insertIndex = kingIndex;
							break;
						case AppDefinesChess.CHESS_WHITE_QUEEN:
						case AppDefinesChess.CHESS_BLACK_QUEEN:
							insertIndex = queenIndex;
							queenIndex++;
							break;
						case AppDefinesChess.CHESS_WHITE_CASTLE:
						case AppDefinesChess.CHESS_WHITE_CASTLE_CAN_CASTLE:
						case AppDefinesChess.CHESS_BLACK_CASTLE:
						case AppDefinesChess.CHESS_BLACK_CASTLE_CAN_CASTLE:
							insertIndex = rookIndex;
							rookIndex++;
							break;
						default:
							break;
						}
					// A piece of the right colour with an unrecognised code is only traced and
					// gets no moves.
					if ( insertIndex != -1 )
						{
						pieceList[insertIndex][0] = column;
						pieceList[insertIndex][1] = row;
						}
					else
						CAWFTools.trace( 9, "found a piece but cant identify its type" );	
					}
				}
			}
		// Slots still at -1 held no piece and are skipped.
		for ( int j = 0; j < pieceListDims[0]; j++ )
			{
			if ( pieceList[j][0] != -1 )
				{
				theSquare[AppDefinesChess.X] = pieceList[j][0];
				theSquare[AppDefinesChess.Y] = pieceList[j][1];
	
				// blank our holding array
				for ( int h = 0; h < returnArrayDims[0]; h++ )
					{
					returnArray[h][0] = -1;
					returnArray[h][1] = -1;
					}
				if ( pGameForm.getNextMoves( theSquare, (Array2DWrapper)a_pCurrentBoard, returnArray ) )
					{
					startTimer( COUNTER_CHECKMATEREMOVE );
					// removeCheckMoves may clear entries in returnArray before they become boards;
					// entries left at -1 are skipped below.
					pGameForm.removeCheckMoves( theSquare, (Array2DWrapper)a_pCurrentBoard, returnArray, a_playerData, true );
					stopTimer( COUNTER_CHECKMATEREMOVE );
					// move was granted for a board, now need to make the move and add the board to the array
					for ( k = 0; k < returnArrayDims[0]; k++ )
						{
						if ( returnArray[k][AppDefinesChess.X] != -1 )
							{
							//game logic modifications- pawn en passant, pawn revive.
							chessBoard = get2DBuffer();
							// A null buffer ends generation early, returning OK with only the
							// boards added so far.
							if ( chessBoard == null )
								return AWStatusType.AWSTATUS_OK;
							// The new board starts as the current position and is edited in place.
							// Every flag edit below re-codes the piece on the source square first,
							// so the final copy carries the updated code to the destination.
							chessBoard.setArray2D(((Array2DWrapper) a_pCurrentBoard).m_array);
							//pawn passant flagging
							if (( chessBoard.m_array[theSquare[AppDefinesChess.Y]][theSquare[AppDefinesChess.X]] == AppDefinesChess.CHESS_WHITE_PAWN 
									&& theSquare[AppDefinesChess.Y]-returnArray[k][AppDefinesChess.Y] == 2 )
									|| ( chessBoard.m_array[theSquare[AppDefinesChess.Y]][theSquare[AppDefinesChess.X]] == AppDefinesChess.CHESS_BLACK_PAWN 
										&& returnArray[k][AppDefinesChess.Y]-theSquare[AppDefinesChess.Y] == 2 ) )
								{
								if ( chessBoard.m_array[theSquare[AppDefinesChess.Y]][theSquare[AppDefinesChess.X]] == AppDefinesChess.CHESS_WHITE_PAWN )
									chessBoard.m_array[theSquare[AppDefinesChess.Y]][theSquare[AppDefinesChess.X]] = AppDefinesChess.CHESS_WHITE_PAWN_PASSANT;
								else
									chessBoard.m_array[theSquare[AppDefinesChess.Y]][theSquare[AppDefinesChess.X]] = AppDefinesChess.CHESS_BLACK_PAWN_PASSANT;
								}
							//removing passant flag if it exists
							else if ( chessBoard.m_array[theSquare[AppDefinesChess.Y]][theSquare[AppDefinesChess.X]] == AppDefinesChess.CHESS_WHITE_PAWN_PASSANT )
								chessBoard.m_array[theSquare[AppDefinesChess.Y]][theSquare[AppDefinesChess.X]] = AppDefinesChess.CHESS_WHITE_PAWN;
							else if ( chessBoard.m_array[theSquare[AppDefinesChess.Y]][theSquare[AppDefinesChess.X]] == AppDefinesChess.CHESS_BLACK_PAWN_PASSANT )
								chessBoard.m_array[theSquare[AppDefinesChess.Y]][theSquare[AppDefinesChess.X]] = AppDefinesChess.CHESS_BLACK_PAWN;
							//pawn revival (get to end of board)
							if (( chessBoard.m_array[theSquare[AppDefinesChess.Y]][theSquare[AppDefinesChess.X]] == AppDefinesChess.CHESS_WHITE_PAWN 
									||	chessBoard.m_array[theSquare[AppDefinesChess.Y]][theSquare[AppDefinesChess.X]] == AppDefinesChess.CHESS_BLACK_PAWN )
									&&	( returnArray[k][AppDefinesChess.Y] == 0 
										|| returnArray[k][AppDefinesChess.Y] == AppDefinesChess.CHESS_BOARD_HEIGHT-1 ) )
								{
								if ( chessBoard.m_array[theSquare[AppDefinesChess.Y]][theSquare[AppDefinesChess.X]] == AppDefinesChess.CHESS_WHITE_PAWN )
									chessBoard.m_array[theSquare[AppDefinesChess.Y]][theSquare[AppDefinesChess.X]] = AppDefinesChess.CHESS_WHITE_QUEEN;
								else
									chessBoard.m_array[theSquare[AppDefinesChess.Y]][theSquare[AppDefinesChess.X]] = AppDefinesChess.CHESS_BLACK_QUEEN;
								}
							//castle flagging
							if ( chessBoard.m_array[theSquare[AppDefinesChess.Y]][theSquare[AppDefinesChess.X]] == AppDefinesChess.CHESS_BLACK_KING_CAN_CASTLE
									|| chessBoard.m_array[theSquare[AppDefinesChess.Y]][theSquare[AppDefinesChess.X]] == AppDefinesChess.CHESS_WHITE_KING_CAN_CASTLE )
								{
								if ( chessBoard.m_array[theSquare[AppDefinesChess.Y]][theSquare[AppDefinesChess.X]] == AppDefinesChess.CHESS_WHITE_KING_CAN_CASTLE )
									chessBoard.m_array[theSquare[AppDefinesChess.Y]][theSquare[AppDefinesChess.X]] = AppDefinesChess.CHESS_WHITE_KING;
								else
									chessBoard.m_array[theSquare[AppDefinesChess.Y]][theSquare[AppDefinesChess.X]] = AppDefinesChess.CHESS_BLACK_KING;
								// a king moving two squares castles: move the rook to the other side of it
								if ( returnArray[k][AppDefinesChess.X]-2 == theSquare[AppDefinesChess.X] )
									{
									chessBoard.m_array[returnArray[k][AppDefinesChess.Y]][returnArray[k][AppDefinesChess.X]+1] = 0;	
									if ( chessBoard.m_array[theSquare[AppDefinesChess.Y]][theSquare[AppDefinesChess.X]] == AppDefinesChess.CHESS_WHITE_KING )
										chessBoard.m_array[returnArray[k][AppDefinesChess.Y]][returnArray[k][AppDefinesChess.X]-1] = AppDefinesChess.CHESS_WHITE_CASTLE;
									else
										chessBoard.m_array[returnArray[k][AppDefinesChess.Y]][returnArray[k][AppDefinesChess.X]-1] = AppDefinesChess.CHESS_BLACK_CASTLE;
									}
								else if ( returnArray[k][AppDefinesChess.X]+2 == theSquare[AppDefinesChess.X] )
									{
									chessBoard.m_array[returnArray[k][AppDefinesChess.Y]][returnArray[k][AppDefinesChess.X]-2] = 0;	
									if ( chessBoard.m_array[theSquare[AppDefinesChess.Y]][theSquare[AppDefinesChess.X]] == AppDefinesChess.CHESS_WHITE_KING )
										chessBoard.m_array[returnArray[k][AppDefinesChess.Y]][returnArray[k][AppDefinesChess.X]+1] = AppDefinesChess.CHESS_WHITE_CASTLE;
									else
										chessBoard.m_array[returnArray[k][AppDefinesChess.Y]][returnArray[k][AppDefinesChess.X]+1] = AppDefinesChess.CHESS_BLACK_CASTLE;
									}

								}
							// A rook with the castle flag loses it on its first move.
							if ( chessBoard.m_array[theSquare[AppDefinesChess.Y]][theSquare[AppDefinesChess.X]] == AppDefinesChess.CHESS_WHITE_CASTLE_CAN_CASTLE
									|| chessBoard.m_array[theSquare[AppDefinesChess.Y]][theSquare[AppDefinesChess.X]] == AppDefinesChess.CHESS_BLACK_CASTLE_CAN_CASTLE )
								{
								if ( chessBoard.m_array[theSquare[AppDefinesChess.Y]][theSquare[AppDefinesChess.X]] == AppDefinesChess.CHESS_BLACK_CASTLE_CAN_CASTLE )
									chessBoard.m_array[theSquare[AppDefinesChess.Y]][theSquare[AppDefinesChess.X]] = AppDefinesChess.CHESS_BLACK_CASTLE;
								else
									chessBoard.m_array[theSquare[AppDefinesChess.Y]][theSquare[AppDefinesChess.X]] = AppDefinesChess.CHESS_WHITE_CASTLE;
								}

							// pawn en passant killing
							if (( chessBoard.m_array[theSquare[AppDefinesChess.Y]][theSquare[AppDefinesChess.X]] == AppDefinesChess.CHESS_WHITE_PAWN
									|| chessBoard.m_array[theSquare[AppDefinesChess.Y]][theSquare[AppDefinesChess.X]] == AppDefinesChess.CHESS_BLACK_PAWN )
									&& chessBoard.m_array[returnArray[k][AppDefinesChess.Y]][returnArray[k][AppDefinesChess.X]] == 0
									&& returnArray[k][AppDefinesChess.X] != theSquare[AppDefinesChess.X] )
								{
								if ( chessBoard.m_array[theSquare[AppDefinesChess.Y]][theSquare[AppDefinesChess.X]] == AppDefinesChess.CHESS_WHITE_PAWN )
									chessBoard.m_array[returnArray[k][AppDefinesChess.Y]+1][returnArray[k][AppDefinesChess.X]] = 0;
								else
									chessBoard.m_array[returnArray[k][AppDefinesChess.Y]-1][returnArray[k][AppDefinesChess.X]] = 0;
								}
							//end game logic mods...
							chessBoard.m_array[returnArray[k][AppDefinesChess.Y]][returnArray[k][AppDefinesChess.X]] = chessBoard.m_array[theSquare[AppDefinesChess.Y]][theSquare[AppDefinesChess.X]];
							chessBoard.m_array[theSquare[AppDefinesChess.Y]][theSquare[AppDefinesChess.X]] = 0;
							a_pReturnArray.add( chessBoard );
							a_pArrayLength++;
							}
						}
					} //end of one piece check
				}
			}
		//end piece search loop
	
		return AWStatusType.AWSTATUS_OK;
		}
	}
