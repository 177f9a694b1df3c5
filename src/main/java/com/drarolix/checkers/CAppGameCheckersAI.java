package com.drarolix.checkers;

import com.drarolix.awfj.CAWFObject;
import com.drarolix.boardgames.AppDefines;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.CAWVector;
import com.drarolix.gamecore.Array2DWrapper;
import com.drarolix.gamecore.ArrayWrapper;
import com.drarolix.gamecore.CAppGameCoreAI;

import java.lang.reflect.Array;

class CAppGameCheckersAI extends CAppGameCoreAI {
	
	/**
	 * Temp boards per moveGenerator call: one per move copy and one per extra jump in a chain.
	 */
	public static final int MAX_TEMP_BOARDS = 25;

	/**
	 * Score of one piece code on a row: 100 for a plain piece, 400 for any king form, and 0 for an
	 * empty or unlisted code. Integer division keeps the row bonus small.
	 */
	int getPieceValue(int a_thePiece, int a_row) {
		int value;
		switch (a_thePiece)
		{
			case AppDefinesCheckers.CHECKERS_WHITE:
			case AppDefinesCheckers.CHECKERS_WHITE_HUFFABLE:
				value = AppDefinesCheckers.CHECKERS_AI_VALUE_NORMAL;
				// Worked numbers: row 0 gives 100 + 800 / 800 = 101; rows 1 to 7 add 0.
				value += ((8 - a_row) * AppDefinesCheckers.CHECKERS_AI_VALUE_NORMAL) / (AppDefinesCheckers.CHECKERS_AI_VALUE_NORMAL * 8); // only goes up to 7
				break;
			case AppDefinesCheckers.CHECKERS_BLACK:
			case AppDefinesCheckers.CHECKERS_BLACK_HUFFABLE:
				value = AppDefinesCheckers.CHECKERS_AI_VALUE_NORMAL;
				value += (a_row * AppDefinesCheckers.CHECKERS_AI_VALUE_NORMAL) / (AppDefinesCheckers.CHECKERS_AI_VALUE_NORMAL * 8); // only goes up to 7
				break;
			case AppDefinesCheckers.CHECKERS_WHITE_KING:
			case AppDefinesCheckers.CHECKERS_WHITE_KING_CANT_MOVE:
			case AppDefinesCheckers.CHECKERS_WHITE_KING_HUFFABLE:
			case AppDefinesCheckers.CHECKERS_BLACK_KING:
			case AppDefinesCheckers.CHECKERS_BLACK_KING_HUFFABLE:
			case AppDefinesCheckers.CHECKERS_BLACK_KING_CANT_MOVE:
				// Plus a centre bonus: row 4 gives 400 + 400 / 80 = 405, rows 3 and 5 give 403,
				// and row 0 gives 400.
				value = AppDefinesCheckers.CHECKERS_AI_VALUE_KING;
				// rows in the middle of the board are worth more
				value += ((4 - AppDefines.AWAbs(4 - a_row)) * AppDefinesCheckers.CHECKERS_AI_VALUE_NORMAL) / 80;
				break;
			default:
				value = 0;
				break;
		}
		return value;
	}

	/**
	 * Called during min/max algorithm to get a score for the current move. This function must know how to figure out the score for a move based
	 * on the board, the heuristic and the depth in the tree.
	 */
	@Override
	public int evaluationFunction(ArrayWrapper a_pTheBoard, int a_playerData) {
		// The score is from the side of a_playerData: own pieces add and all others subtract.
		// Pieces are counted in a first pass because the weights depend on the counts.
		int boardValue = 0;
		int pieceCountPlayer = 0;
		int pieceCountEnemy = 0;
		int valueWeightPlayer = 100;
		int valueWeightEnemy = 100;
		Array2DWrapper pTheBoard = (Array2DWrapper)a_pTheBoard;

		// The parent found here must be a CAppGameCheckersForm, or the cast throws
		// ClassCastException.
		var pGameForm = (CAppGameCheckersForm)getParent(1002);

		int row = AppDefinesCheckers.CHECKERS_BOARD_HEIGHT - 1;
		while (row >= 0) {
			for (int column = 0; column < AppDefinesCheckers.CHECKERS_BOARD_WIDTH; column++) {
				if (pTheBoard.m_array[row][column] != AppDefinesCheckers.CHECKERS_NO_PIECE) {

					if (pGameForm.getPieceColour(pTheBoard.m_array[row][column]) == a_playerData) {
						pieceCountPlayer++;
					} else {
						pieceCountEnemy++;
					}
				}
			}
			row--;
		}

		// The enemy count is checked first, so a board with no pieces at all scores 99999. Both
		// ±99999 results skip the per-piece scoring.
		if (pieceCountEnemy == 0) {
			boardValue = 99999;
		} else if (pieceCountPlayer == 0) {
			boardValue = -99999;
		} else {
			// Multiply before divide: with 5 enemy pieces the threshold is 10 / 3 = 3. At or above
			// it, own pieces count at 50% and enemy pieces at 150%.
			if (pieceCountPlayer >= (pieceCountEnemy * 2 / 3)) {
				valueWeightPlayer = 50;
				valueWeightEnemy = 150;
			}
			row = AppDefinesCheckers.CHECKERS_BOARD_HEIGHT - 1;
			while (row >= 0) {
				for (int column = 0; column < AppDefinesCheckers.CHECKERS_BOARD_WIDTH; column++) {
					if (pTheBoard.m_array[row][column] != AppDefinesCheckers.CHECKERS_NO_PIECE) {
						int pieceValue = 0;

						if (pGameForm.getPieceColour(pTheBoard.m_array[row][column]) == a_playerData) {
							pieceValue += (getPieceValue(pTheBoard.m_array[row][column], row) * valueWeightPlayer) / 100;
						} else {
							pieceValue -= (getPieceValue(pTheBoard.m_array[row][column], row) * valueWeightEnemy) / 100;
						}
						var theSquare = new int[2];
						theSquare[0] = column; theSquare[1] = row; 

						int[] dimensions = {AppDefinesCheckers.CHECKERS_MAX_PIECE_MOVES, 2};
						int[][] returnArray = (int[][]) Array.newInstance(int.class, dimensions);
						// -1 marks an unused move slot. The buffer is preset because the check
						// below treats any row other than -1 as a move.
						for (int i = 0; i < AppDefinesCheckers.CHECKERS_MAX_PIECE_MOVES; i++) {
							returnArray[i][0] = -1;
							returnArray[i][1] = -1;
						}
						pGameForm.getNextMoves(theSquare, pTheBoard, returnArray, false, theSquare, false, false);
						for (int i = 0; i < AppDefinesCheckers.CHECKERS_MAX_PIECE_MOVES; i++) {
							// A target two rows away is a jump. A piece that can jump has its
							// signed value raised by three quarters. For example, an own pawn at
							// 50 becomes 50 + 37 = 87, and an enemy pawn at -150 becomes -150 -
							// 112 = -262.
							if (returnArray[i][1] != -1) if (((theSquare[1] - returnArray[i][1]) == 2) || ((returnArray[i][1] - theSquare[1]) == 2)) {
								pieceValue += (pieceValue * 3) / 4;
								break;
							}
						}
						boardValue += pieceValue;
					}
				}
				row--;
			}
		}

		return boardValue;
	}

	/**
	 * Index of the temp board being filled. moveGenerator resets it to 0, and only
	 * checkForForcedTake raises it.
	 */
	private int m_tempBoardsTop;
	private Array2DWrapper [] m_pTempBoards = new Array2DWrapper[MAX_TEMP_BOARDS];

	/**
	 * Called during min/max algorithm to get the next move. This function must know how to traverse the board, the heuristic, and the depth in the
	 * tree.
	 */
	@Override
	public AWStatusType moveGenerator(ArrayWrapper a_pCurrentBoard, CAWVector a_pReturnArray, int a_pArrayLength, int a_playerData, boolean a_isPlayerMe) {
		int pieceCountPlayer = 0;
		int pieceCountEnemy = 0;		
		var pGameForm = (CAppGameCheckersForm)getParent(1002);

		Array2DWrapper pCurrentBoard = m_moveGeneratorBoard;
		pCurrentBoard.setArray2D(((Array2DWrapper) a_pCurrentBoard).m_array);
		int i = 0;

		int row = AppDefinesCheckers.CHECKERS_BOARD_HEIGHT - 1;
		while (row >= 0) {
			for (int column = 0; column < AppDefinesCheckers.CHECKERS_BOARD_WIDTH; column++) {
				if (pCurrentBoard.m_array[row][column] != AppDefinesCheckers.CHECKERS_NO_PIECE) {

					if (pGameForm.getPieceColour(pCurrentBoard.m_array[row][column]) == a_playerData) {
						pieceCountPlayer++;
					} else {
						pieceCountEnemy++;
					}
				}
			}
			row--;
		}

		AWStatusType rc;
		// A side with no pieces has no moves; this returns OK without adding any board.
		if ((pieceCountEnemy == 0) || (pieceCountPlayer == 0)) {
			rc = AWStatusType.AWSTATUS_OK;
		}
		
		else {
			// All temp boards are wiped and the slot index restarted on each call. The slots are
			// shared by every piece and jump chain generated here.
			for (int boardIndex = 0; boardIndex < MAX_TEMP_BOARDS; boardIndex++) {
				for (int x = AppDefinesCheckers.CHECKERS_BOARD_HEIGHT - 1; x >= 0; x--) {
					for (int y = 0; y < AppDefinesCheckers.CHECKERS_BOARD_WIDTH; y++) {
						m_pTempBoards[boardIndex].m_array[x][y] = AppDefinesCheckers.CHECKERS_NO_PIECE;
					}
				}
			}
			m_tempBoardsTop = 0;

			var theSquare = new int[2];
			theSquare[0] = theSquare[1] = -1;
			int colour;
			if (!a_isPlayerMe) {
				if (a_playerData == AppDefinesCheckers.CHECKERS_COLOUR_BLACK) {
					colour = AppDefinesCheckers.CHECKERS_BLACK;
				} else {
					colour = AppDefinesCheckers.CHECKERS_WHITE;
				}

			} else {
				colour = a_playerData;
			}

			int[] dimensions = {AppDefinesCheckers.CHECKERS_MAX_PIECE_MOVES, 2};
			int[][] returnArray = (int[][]) Array.newInstance(int.class, dimensions); 
			boolean canWeTakeSomething = false;

			// First find out if the user has got potential takes, if they do we shall need 
			// to ignore the normal moves
			theSquare[0] = -1;
			theSquare[1] = -1;

			// The first pass only detects whether any piece of this colour has a jump. Setting row
			// and column past their bounds and then breaking leaves all three loops at once.
			for (row = AppDefinesCheckers.CHECKERS_BOARD_HEIGHT - 1; row >= 0; row--) {
				for (int column = 0; column < AppDefinesCheckers.CHECKERS_BOARD_WIDTH; column++) {
					if (pCurrentBoard.m_array[row][column] != AppDefinesCheckers.CHECKERS_NO_PIECE) {
						if (pGameForm.getPieceColour(pCurrentBoard.m_array[row][column]) == colour) {
							theSquare[0] = column;
							theSquare[1] = row;
							for (int i1 = 0; i1 < AppDefinesCheckers.CHECKERS_MAX_PIECE_MOVES; i1++) {
								returnArray[i1][0] = -1;
								returnArray[i1][1] = -1;
							}
							pGameForm.getNextMoves(theSquare, pCurrentBoard, returnArray, false, theSquare, canWeTakeSomething, false);
							for (int i1 = 0; i1 < AppDefinesCheckers.CHECKERS_MAX_PIECE_MOVES; i1++) {
								if (returnArray[i1][1] != -1) {
									if (((theSquare[1] - returnArray[i1][1]) == 2) || ((returnArray[i1][1] - theSquare[1]) == 2)) {
										canWeTakeSomething = true;
										row = -1;
										column = AppDefinesCheckers.CHECKERS_BOARD_WIDTH;
										break;
									}
								}
							}
						}
					}
				}
			}
			// We need to clear the return array once more so that it doesn't contain information about the last tried piece on the board
			for (int i1 = 0; i1 < AppDefinesCheckers.CHECKERS_MAX_PIECE_MOVES; i1++) {
				returnArray[i1][0] = -1;
				returnArray[i1][1] = -1;
			}
			// Generate a board for every move of every piece of this colour
			for (row = AppDefinesCheckers.CHECKERS_BOARD_HEIGHT - 1; row >= 0; row--) {
				for (int column = 0; column < AppDefinesCheckers.CHECKERS_BOARD_WIDTH; column++) {
					if (pCurrentBoard.m_array[row][column] != AppDefinesCheckers.CHECKERS_NO_PIECE) {
						if (pGameForm.getPieceColour(pCurrentBoard.m_array[row][column]) == colour) {
							theSquare[0] = column;
							theSquare[1] = row;
									// The second pass is given canWeTakeSomething from the first.
									// Each move starts from a fresh copy of the current board in
									// slot m_tempBoardsTop, which checkForForcedTake may advance.
									if (pGameForm.getNextMoves(theSquare, pCurrentBoard, returnArray, false, theSquare, canWeTakeSomething, true) == true)
								{
									for (int k = 0; k < AppDefinesCheckers.CHECKERS_MAX_PIECE_MOVES; k++) {
										if (returnArray[k][0] != -1) {
											for (int x = AppDefinesCheckers.CHECKERS_BOARD_HEIGHT - 1; x >= 0; x--) {
												for (int y = 0; y < AppDefinesCheckers.CHECKERS_BOARD_WIDTH; y++) {
													m_pTempBoards[m_tempBoardsTop].m_array[x][y] = pCurrentBoard.m_array[x][y];
												}
											}
											applyMovementRules(m_pTempBoards[m_tempBoardsTop], theSquare, returnArray[k]);
											checkForForcedTake(m_pTempBoards[m_tempBoardsTop], theSquare, returnArray[k], a_pReturnArray, i, colour);
											// checkForForcedTake appends one board per finished
											// chain, so the count is read back from the vector.
											i = a_pReturnArray.size();
										}
									}
								}

							// Reset per piece so that moves of the previous piece are not
							// replayed.
							for (int h = 0; h < AppDefinesCheckers.CHECKERS_MAX_PIECE_MOVES; h++) {
								returnArray[h][0] = -1;
								returnArray[h][1] = -1;
							}
							theSquare[0] = -1;
							theSquare[1] = -1;
						}
					}
				}
			}
			rc = AWStatusType.AWSTATUS_OK;
		}
		// TODO: We must ensure that there are no more being created that we have allocated!
		return rc;
	}

	/**
	 * This function will simply do the basic movement of the piece around the board.
	 * 
	 * @param a_pCurrentBoard Pointer to the Board to be modified.
	 * @param a_startSquare The position at which to start the move.
	 * @param a_endSquare The end position to move the piece to.
	 */
	void applyMovementRules(Array2DWrapper a_pCurrentBoard, int[] a_startSquare, int[] a_endSquare) {
		var pGameForm = (CAppGameCheckersForm)getParent(1002);
		Array2DWrapper pCurrentBoard = a_pCurrentBoard;

		// First test for taking a piece.
		if ((a_startSquare[1] - a_endSquare[1]) == 2 || (a_endSquare[1] - a_startSquare[1]) == 2) {
			if ((a_startSquare[1] - a_endSquare[1]) == 2) {
				if (a_startSquare[0] - a_endSquare[0] == 2) {
					pCurrentBoard.m_array[a_startSquare[1] - 1][a_startSquare[0] - 1] = AppDefinesCheckers.CHECKERS_NO_PIECE;
				} else {
					pCurrentBoard.m_array[a_startSquare[1] - 1][a_startSquare[0] + 1] = AppDefinesCheckers.CHECKERS_NO_PIECE;
				}
			} else {
				if (a_startSquare[0] - a_endSquare[0] == 2) {
					pCurrentBoard.m_array[a_startSquare[1] + 1][a_startSquare[0] - 1] = AppDefinesCheckers.CHECKERS_NO_PIECE;
				} else {
					pCurrentBoard.m_array[a_startSquare[1] + 1][a_startSquare[0] + 1] = AppDefinesCheckers.CHECKERS_NO_PIECE;
				}
			}

			// We've taken a piece, now we may need to change unmovable pieces
			for (int row = AppDefinesCheckers.CHECKERS_BOARD_HEIGHT - 1; row >= 0; row--) {
				for (int column = 0; column < AppDefinesCheckers.CHECKERS_BOARD_WIDTH; column++) {
					if (pCurrentBoard.m_array[row][column] != AppDefinesCheckers.CHECKERS_NO_PIECE) {
						if (pGameForm.getPieceColour(pCurrentBoard.m_array[row][column]) == pGameForm.getPieceColour(pCurrentBoard.m_array[a_startSquare[1]][a_startSquare[0]])) {
							switch (pCurrentBoard.m_array[row][column]) {
							case AppDefinesCheckers.CHECKERS_WHITE_HUFFABLE:
								pCurrentBoard.m_array[row][column] = AppDefinesCheckers.CHECKERS_WHITE;
								break;
							case AppDefinesCheckers.CHECKERS_BLACK_HUFFABLE:
								pCurrentBoard.m_array[row][column] = AppDefinesCheckers.CHECKERS_BLACK;
								break;
							case AppDefinesCheckers.CHECKERS_BLACK_KING_HUFFABLE:
								pCurrentBoard.m_array[row][column] = AppDefinesCheckers.CHECKERS_BLACK_KING;
								break;
							case AppDefinesCheckers.CHECKERS_WHITE_KING_HUFFABLE:
								pCurrentBoard.m_array[row][column] = AppDefinesCheckers.CHECKERS_WHITE_KING;
								break;
							}
						}
					}
				}
			}

		}

		//
		// From here we shall be handling the fact that a piece has turned King
		if ((pCurrentBoard.m_array[a_startSquare[1]][a_startSquare[0]] == AppDefinesCheckers.CHECKERS_WHITE) || (pCurrentBoard.m_array[a_startSquare[1]][a_startSquare[0]] == AppDefinesCheckers.CHECKERS_WHITE_HUFFABLE)) {
			if (a_endSquare[1] == (AppDefinesCheckers.CHECKERS_BOARD_HEIGHT - 1)) {
				pCurrentBoard.m_array[a_startSquare[1]][a_startSquare[0]] = AppDefinesCheckers.CHECKERS_WHITE_KING_CANT_MOVE;
			}
		}
		
		else {
			if ((pCurrentBoard.m_array[a_startSquare[1]][a_startSquare[0]] == AppDefinesCheckers.CHECKERS_BLACK) || (pCurrentBoard.m_array[a_startSquare[1]][a_startSquare[0]] == AppDefinesCheckers.CHECKERS_BLACK_HUFFABLE)) {
				if (a_endSquare[1] == 0) {
					pCurrentBoard.m_array[a_startSquare[1]][a_startSquare[0]] = AppDefinesCheckers.CHECKERS_BLACK_KING_CANT_MOVE;
				}
			}
		}

		//
		// Finally move the piece to where we want it
		pCurrentBoard.m_array[a_endSquare[1]][a_endSquare[0]] = pCurrentBoard.m_array[a_startSquare[1]][a_startSquare[0]];
		pCurrentBoard.m_array[a_startSquare[1]][a_startSquare[0]] = AppDefinesCheckers.CHECKERS_NO_PIECE;
	}

	/**
	 * This function will recursively find out if there are any and move a piece again in a takefest.
	 * 
	 * @param a_pCurrentBoard Pointer to the Board to be operated on.
	 * @param a_startSquare The position that the piece started at.
	 * @param a_endSquare The position that the piece has landed on.
	 * @param a_pReturnArray The array that keeps track of the boards as we move to and fro the generator.
	 * @param a_pArrayLength This tells us how many boards we've found so far.
	 * @param a_playerData The piece colour for the player that we are dealing with.
	 */
	void checkForForcedTake(Array2DWrapper a_pCurrentBoard, int[] a_startSquare, int[] a_endSquare, CAWVector a_pReturnArray, int a_pArrayLength, int a_playerData) {		
		int[] dimensions = {AppDefinesCheckers.CHECKERS_MAX_PIECE_MOVES, 2};
		int[][] pieceMoves = (int[][]) Array.newInstance(int.class, dimensions);
		var pGameForm = (CAppGameCheckersForm)getParent(1002);
		Array2DWrapper pCurrentBoard = a_pCurrentBoard;
		boolean endOfChain = true;
		var theArraySquare = new int[2];
		// See if we need to continue this move
		if ((a_startSquare[1] - a_endSquare[1]) == 2 || (a_endSquare[1] - a_startSquare[1]) == 2) {
			// && binds tighter than ||, so this reads as (white landed on row
			// CHECKERS_BOARD_HEIGHT - 1 as KING_CANT_MOVE) or (black landed on row 0 as
			// BLACK_KING_CANT_MOVE). A jump that promotes ends the chain: the piece becomes a full
			// king and no further jump is tried.
			if ((a_endSquare[1] == (AppDefinesCheckers.CHECKERS_BOARD_HEIGHT - 1)) && (a_pCurrentBoard.m_array[a_endSquare[1]][a_endSquare[0]] == AppDefinesCheckers.CHECKERS_WHITE_KING_CANT_MOVE)
				|| (a_endSquare[1] == 0) && (a_pCurrentBoard.m_array[a_endSquare[1]][a_endSquare[0]] == AppDefinesCheckers.CHECKERS_BLACK_KING_CANT_MOVE)) {

				if (pCurrentBoard.m_array[a_endSquare[1]][a_endSquare[0]] == AppDefinesCheckers.CHECKERS_WHITE_KING_CANT_MOVE) {
					pCurrentBoard.m_array[a_endSquare[1]][a_endSquare[0]] = AppDefinesCheckers.CHECKERS_WHITE_KING;
				} else {
					pCurrentBoard.m_array[a_endSquare[1]][a_endSquare[0]] = AppDefinesCheckers.CHECKERS_BLACK_KING;
				}
			}else {
				// We need to find out we we can hop again from this place.
				for (int i = 0; i < AppDefinesCheckers.CHECKERS_MAX_PIECE_MOVES; i++) {
					pieceMoves[i][0] = -1;
					pieceMoves[i][1] = -1;
				}
				// Only a jump can continue. Each further jump gets its own copy of this board in
				// the next temp slot and recurses. This intermediate board is not returned; only
				// the boards at the ends of the chains are.
				if (pGameForm.getNextMoves(a_endSquare, pCurrentBoard, pieceMoves, true, a_endSquare, false, false)) {
					endOfChain = false;
					for (int j = 0; j < AppDefinesCheckers.CHECKERS_MAX_PIECE_MOVES; j++) {
						if (pieceMoves[j][0] != -1) {
							// The slot index stops at MAX_TEMP_BOARDS - 1; past that, the last
							// slot is reused for every deeper copy.
							if (m_tempBoardsTop < (MAX_TEMP_BOARDS - 1)) {
								m_tempBoardsTop++;
							}
							for (int t = AppDefinesCheckers.CHECKERS_BOARD_HEIGHT - 1; t >= 0; t--) {
								for (int r = 0; r < AppDefinesCheckers.CHECKERS_BOARD_WIDTH; r++) {
									m_pTempBoards[m_tempBoardsTop].m_array[t][r] = pCurrentBoard.m_array[t][r];
								}
							}
							applyMovementRules(m_pTempBoards[m_tempBoardsTop], a_endSquare, pieceMoves[j]);

							checkForForcedTake(m_pTempBoards[m_tempBoardsTop], a_endSquare, pieceMoves[j], a_pReturnArray, a_pArrayLength, a_playerData);
							a_pArrayLength = a_pReturnArray.size();
						}
					}
				}
			}
		}

		//
		// If this was the final level of the take recursion then add the board to the return array
		if (endOfChain) {
			// The finished board goes into a buffer from get2DBuffer, and the HUFFABLE marks below
			// are set on that buffer, not on the temp board.
			Array2DWrapper checkersBoard = get2DBuffer();
			checkersBoard.setArray2D(pCurrentBoard.m_array);

			// Check if we need to change any pieces to unmovable ones.
			for (int row = AppDefinesCheckers.CHECKERS_BOARD_HEIGHT - 1; row >= 0; row--) {
				for (int column = 0; column < AppDefinesCheckers.CHECKERS_BOARD_WIDTH; column++) {
					if (checkersBoard.m_array[row][column] != AppDefinesCheckers.CHECKERS_NO_PIECE) {
						// Only interested in enemy pieces
						if (pGameForm.getPieceColour(checkersBoard.m_array[row][column]) != a_playerData) {
							theArraySquare[0] = column;
							theArraySquare[1] = row;

							// If this piece is able to take, mark it as huffable
							for (int i = 0; i < AppDefinesCheckers.CHECKERS_MAX_PIECE_MOVES; i++) {
								pieceMoves[i][0] = -1;
								pieceMoves[i][1] = -1;
							}
							pGameForm.getNextMoves(theArraySquare, checkersBoard, pieceMoves, false, theArraySquare, false, false);
							for (int i = 0; i < AppDefinesCheckers.CHECKERS_MAX_PIECE_MOVES; i++) {
								if (pieceMoves[i][1] != -1) {
									if (((theArraySquare[1] - pieceMoves[i][1]) == 2) || ((pieceMoves[i][1] - theArraySquare[1]) == 2)) {
										switch (checkersBoard.m_array[theArraySquare[1]][theArraySquare[0]]) {
										case AppDefinesCheckers.CHECKERS_WHITE:
											checkersBoard.m_array[theArraySquare[1]][theArraySquare[0]] = AppDefinesCheckers.CHECKERS_WHITE_HUFFABLE;
											break;
										case AppDefinesCheckers.CHECKERS_WHITE_KING:
											checkersBoard.m_array[theArraySquare[1]][theArraySquare[0]] = AppDefinesCheckers.CHECKERS_WHITE_KING_HUFFABLE;
											break;
										case AppDefinesCheckers.CHECKERS_BLACK:
											checkersBoard.m_array[theArraySquare[1]][theArraySquare[0]] = AppDefinesCheckers.CHECKERS_BLACK_HUFFABLE;
											break;
										case AppDefinesCheckers.CHECKERS_BLACK_KING:
											checkersBoard.m_array[theArraySquare[1]][theArraySquare[0]] = AppDefinesCheckers.CHECKERS_BLACK_KING_HUFFABLE;
											break;
										}
										break;
									}
								}
							}
						}
					}
				}
			}
			// Add this board to the return array
			a_pReturnArray.add(checkersBoard);
			// Changes only the local copy; callers read a_pReturnArray.size() instead.
			a_pArrayLength++;
		}
	}

	/**
	 * Both constructors must allocate all MAX_TEMP_BOARDS temp boards, because moveGenerator
	 * writes into every slot without a null check.
	 */
	public	CAppGameCheckersAI() {
		super();
		this.initObject(2006);
		this.m_maxBuffers = 150;
	
		for (int loop = 0; loop < MAX_TEMP_BOARDS; loop++) {
			m_pTempBoards[loop] = new Array2DWrapper(AppDefinesCheckers.CHECKERS_BOARD_HEIGHT, AppDefinesCheckers.CHECKERS_BOARD_WIDTH) ;	
		}
	}	
	
	public	CAppGameCheckersAI(CAWFObject a_parent) {
		super(a_parent);
		this.initObject(2006);
		this.m_maxBuffers = 150;
		
		for (int loop = 0; loop < MAX_TEMP_BOARDS; loop++) {
			m_pTempBoards[loop] = new Array2DWrapper(AppDefinesCheckers.CHECKERS_BOARD_HEIGHT, AppDefinesCheckers.CHECKERS_BOARD_WIDTH) ;	
		}
	}
	
	private Array2DWrapper m_moveGeneratorBoard;
	
	{
		// Instance initializer: runs in both constructors, after super() and before their bodies.
		m_moveGeneratorBoard = new Array2DWrapper(AppDefinesCheckers.CHECKERS_BOARD_HEIGHT, AppDefinesCheckers.CHECKERS_BOARD_WIDTH);    
	}
}
