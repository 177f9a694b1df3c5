/*
 * Holds an 8 by 8 grid of checkers squares, indexed [row][column] with row 0 drawn at the bottom,
 * and runs their setup, screen layout, drawing, highlighting and saving for the enclosing game
 * form. Only the constructor taking a parent creates the square objects, and most methods that
 * walk the grid rely on that. initPieces or updatePos place each square on screen, draw and
 * drawBack queue blobs and text on the form, and getMove infers a move by comparing two board
 * snapshots. The undo methods stream every square plus the active player through a byte buffer,
 * and game over picks the winner by piece count.
 */
package com.drarolix.checkers;

import com.drarolix.awfj.CAWFObject;
import com.drarolix.boardgames.CAppApplication;
import com.drarolix.boardgames.SoftConstants;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.AWWireFormat;
import com.drarolix.ctlj.xml.CAWXMLNode;
import com.drarolix.gamecore.AppDefinesGameCore;
import com.drarolix.gamecore.Array2DWrapper;
import com.drarolix.gamecore.CAppGameCoreBoard;

/**
 * Besides the squares, the board keeps the active player and the selected square; each square
 * keeps its own piece and highlight flags.
 */
class CAppGameCheckersBoard extends CAppGameCoreBoard
{
	/**
	 * Both references are looked up when the field initialisers run; m_pApp supplies the graphics
	 * calls used for blob sizes and for marking the whole screen dirty.
	 */
	private CAppApplication m_pApp = (CAppApplication)getApplication();
	private CAppGameCheckersForm m_pGameForm =(CAppGameCheckersForm)getParent(1002);
	/**
	 * Holds {column, row}, with -1 in both slots meaning nothing is selected; the grid is indexed
	 * with these as [row][column].
	 */
	private int [] m_selectedSquare = new int[2];
	private int [] m_lastSelectedSquare = new int[2];
	/**
	 * Starts at 1; draw treats 6 as player slot 0 and any other value as slot 1, and the undo
	 * buffer stores it as a single byte.
	 */
	private int m_activePlayer = 1;
	/**
	 * Outer index is the row, inner index the column; the no-argument constructor leaves every
	 * cell null.
	 */
	public CAppGameCheckersSquare[][] m_pTheBoard;

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	public CAppGameCheckersBoard()
	{
		// Allocates only the empty reference grid; no square objects are created here, so methods
		// that dereference squares without a null check need the other constructor.
		int[] dim = new int[2];
		dim[0] = 8;
		dim[1] = 8;
		m_pTheBoard = new CAppGameCheckersSquare[dim[0]][];
		for (int m=0;m<dim[0];m++)
			m_pTheBoard[m] = new CAppGameCheckersSquare[dim[1]];
		setObjectName("boardchckrs");
		initObject(2003);
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	public CAppGameCheckersBoard(CAWFObject a_pParent)
	{
		super(a_pParent);
		int[] dim = new int[2];
		dim[0] = 8;
		dim[1] = 8;
		m_pTheBoard = new CAppGameCheckersSquare[dim[0]][];
		for (int m=0;m<dim[0];m++)
			m_pTheBoard[m] = new CAppGameCheckersSquare[dim[1]];
		setObjectName("boardchckrs");
		initObject(2003);

		// Fetched again after initObject; the drawing and turn-indicator code uses this reference.
		m_pGameForm = (CAppGameCheckersForm)getParent(1002);

		// initialise the board 
		for (int i=0; i<8; i++)
		{ // start with the columns 
			// Creates a fresh square for each of the 64 cells, each given this board as its
			// parent.
			for (int j=0; j<8; j++)
			{ // rows
				m_pTheBoard[i][j] = null;
				m_pTheBoard[i][j] = new CAppGameCheckersSquare(this);
			}
		}

		// -1 marks no selection, which setSelectedSquare and clearSelectedSquare test before
		// touching a highlight.
		m_selectedSquare[0] = -1;
		m_selectedSquare[1] = -1;
		m_activePlayer = 1;
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	boolean hasAllPieceRemovalFinished()
	{
		// Returns false as soon as any square still reports a removal in progress, so true means
		// no square is removing a piece.
		for (int i=0; i<8; i++)
		{ // start with the columns 
			for (int j=0; j<8; j++)
			{ // rows

				if (m_pTheBoard[j][i].isAPieceBeingRemoved())
				{
					return false;
				}
			}
		}
		return true;
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	void clearHighlights()
	{
		// Turns off all three highlight kinds, but only on squares that show at least one of them;
		// the huffing highlight is handled separately by clearHuffingHighlights.
		for(int i=7; i>=0; i--)
		{
			for(int j=0; j<8; j++)
			{
				if ((m_pTheBoard[i][j].getShowSelectHighlight()== true)||
					(m_pTheBoard[i][j].getShowHighlight() == true)||
					(m_pTheBoard[i][j].getShowHintHighlight() == true))
				{
					m_pTheBoard[i][j].setShowHighlight(false);
					m_pTheBoard[i][j].setShowHintHighlight(false);
					m_pTheBoard[i][j].setShowSelectHighlight(false);
				}
			}
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	void clearHuffingHighlights()
	{
		// clear the huffing highlight on every square
		for(int i=7; i>=0; i--)
		{
			for(int j=0; j<8; j++)
			{
				// Only squares currently showing the huffing highlight are touched.
				if(m_pTheBoard[i][j].getShowHuffingHighlight() == true)
				{
					m_pTheBoard[i][j].setShowHuffingHighlight(false);
				}
			}
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	boolean getMove(Array2DWrapper a_startBoard, Array2DWrapper a_endBoard, int[] a_startSquare, int[] a_endSquare, int[] a_thePieceSquare, int a_playerColour, boolean[] a_isMoveChain)
	{
		// Compares two snapshots stored as [row][column] and writes {column, row} results into the
		// caller's arrays; the return value only says whether some counted square differs, and any
		// output the branches below fail to find keeps its previous contents.
		CAppGameCheckersForm pGameForm = (CAppGameCheckersForm)getParent(1002);

		// returns true if we found a difference between the two boards, ie got a move
		int[][] changedSquares = new int [20][2];
		int changedSquareCount = 0;
		boolean haveFoundMove = false;
		boolean huffingPiece;
		int i=0;
		int j=0;

		// clear the list of changed squares
		for(i=0; i<20; i++)
		{
			changedSquares[i][0] = -1;
			changedSquares[i][1] = -1;
		}

		// Reset first so a simple step or single jump reports false; only the chain branch sets
		// it.
		a_isMoveChain[0] = false;

		// run through the board and see if we can find the difference between the two
		for(i=7; i>=0; i--)
		{
			for(j=0; j<8; j++)
			{
				huffingPiece = false;

				if(a_startBoard.m_array[i][j] != a_endBoard.m_array[i][j])
				{
					// a square that only changed between these pairs of piece values is not part of the move
					if (((a_startBoard.m_array[i][j] == 1)&&(a_endBoard.m_array[i][j] == 3))||
						((a_endBoard.m_array[i][j] == 1)&&(a_startBoard.m_array[i][j] == 3)))
					{
						huffingPiece = true;
					}
					else
					if (((a_startBoard.m_array[i][j] == 5)&&(a_endBoard.m_array[i][j] == 4))||
						((a_endBoard.m_array[i][j] == 5)&&(a_startBoard.m_array[i][j] == 4)))
					{
						huffingPiece = true;
					}
					else
					if (((a_startBoard.m_array[i][j] == 6)&&(a_endBoard.m_array[i][j] == 8))||
						((a_endBoard.m_array[i][j] == 6)&&(a_startBoard.m_array[i][j] == 8)))
					{
						huffingPiece = true;
					}
					else
					if (((a_startBoard.m_array[i][j] == 10)&&(a_endBoard.m_array[i][j] == 9))||
						((a_endBoard.m_array[i][j] == 10)&&(a_startBoard.m_array[i][j] == 9)))
					{
						huffingPiece = true;
					}

					// Squares changed only by one of the excluded pairs are left out of the count,
					// so if those are the only differences the method returns false and writes no
					// squares.
					if(huffingPiece == false)
					{
						haveFoundMove = true;
						changedSquares[changedSquareCount][0] = j;
						changedSquares[changedSquareCount][1] = i;
						changedSquareCount++;
					}
				}
			}
		}

		// based on the count and content work out the move 
		if(changedSquareCount != 0)
		{
			if(changedSquareCount == 3)
			{
				//-- Three squares changed: a single jump.

				// first get the end square
				for(i=0; i<changedSquareCount; i++)
				{
					// The landing square is the first counted square that is occupied in the end
					// board.
					if(a_endBoard.m_array[changedSquares[i][1]][changedSquares[i][0]] != 0)
					{
						a_endSquare[0] = changedSquares[i][0];
						a_endSquare[1] = changedSquares[i][1];
						break;
					}
				}

				// then get the start square, it will be two rows away from the end square
				for(i=0; i<changedSquareCount; i++)
				{
					// Of the squares emptied by the jump, the start is the one two rows from the
					// landing square. Example: start {2,2}, captured {3,3}, landing {4,4}; {3,3}
					// is one row from {4,4} and is skipped, while {2,2} is two rows away and is
					// taken.
					if(a_endBoard.m_array[changedSquares[i][1]][changedSquares[i][0]] == 0)
					{
						if(((changedSquares[i][1] - a_endSquare[1])== 2)||
							((a_endSquare[1] - changedSquares[i][1])== 2))
						{
							a_startSquare[0] = changedSquares[i][0];
							a_startSquare[1] = changedSquares[i][1];
							a_thePieceSquare[0] = changedSquares[i][0];
							a_thePieceSquare[1] = changedSquares[i][1];
							break;
						}
					}
				}
			}
			else
			if(changedSquareCount == 2)
			{
				// first get the end square
				for(i=0; i<changedSquareCount; i++)
				{
					// With two counted squares the move is a simple step: the square occupied in
					// the end board is the destination and the emptied one is where the piece
					// started.
					if(a_endBoard.m_array[changedSquares[i][1]][changedSquares[i][0]] != 0)
					{
						a_endSquare[0] = changedSquares[i][0];
						a_endSquare[1] = changedSquares[i][1];
						break;
					}
				}

				// then get the start square
				for(i=0; i<changedSquareCount; i++)
				{
					if(a_endBoard.m_array[changedSquares[i][1]][changedSquares[i][0]] == 0)
					{
						a_startSquare[0] = changedSquares[i][0];
						a_startSquare[1] = changedSquares[i][1];
						a_thePieceSquare[0] = changedSquares[i][0];
						a_thePieceSquare[1] = changedSquares[i][1];
						break;
					}
				}
			}
			else
			{
				// Any other count, including one or more than three, is treated as a multi-jump
				// chain; the start is the first counted square that held a piece of the player's
				// colour in the start board.
				a_isMoveChain[0] = true;

				// get the start square and the end square (where the piece will be) 
				for(i=0; i<changedSquareCount; i++)
				{
					if(pGameForm.getPieceColour(a_startBoard.m_array[changedSquares[i][1]][changedSquares[i][0]]) == a_playerColour)
					{
						a_startSquare[0] = changedSquares[i][0];
						a_startSquare[1] = changedSquares[i][1];
						break;
					}
				}

				// Repeats the same search, so the piece square always equals the start square in
				// this branch.
				for(i=0; i<changedSquareCount; i++)
				{
					if(pGameForm.getPieceColour(a_startBoard.m_array[changedSquares[i][1]][changedSquares[i][0]]) == a_playerColour)
					{
						a_thePieceSquare[0] = changedSquares[i][0];
						a_thePieceSquare[1] = changedSquares[i][1];
						break;
					}
				}

				for(i=0; i<changedSquareCount; i++)
				{
					// Only squares emptied by the move are candidates for the captured piece.
					if(a_endBoard.m_array[changedSquares[i][1]][changedSquares[i][0]] == 0)
					{
						// only the first leg is worked out: a jump over one
						// diagonally adjacent opponent piece

						// check that its an opponent and thus its just a jump of one square
						if((pGameForm.getPieceColour(a_startBoard.m_array[changedSquares[i][1]][changedSquares[i][0]]) != a_playerColour)&&
						   (((changedSquares[i][1] - a_startSquare[1])== 1)||
							((a_startSquare[1] - changedSquares[i][1])== 1))&&
						   (((changedSquares[i][0] - a_startSquare[0])== 1)||
							((a_startSquare[0] - changedSquares[i][0])== 1)))
						{
							// first work out were the endsquare is
							if((changedSquares[i][1] - a_startSquare[1])== 1)
							{
								// The landing square is one more diagonal step past the captured
								// piece in the same direction. Example: start {2,2} with captured
								// {3,3} gives dx 1 and dy 1, so the end is {4,4}; captured {1,3}
								// gives dy 1 and dx -1, so the end is {0,4}.
								if((changedSquares[i][0] - a_startSquare[0])== 1)
								{
									a_endSquare[0] = changedSquares[i][0] + 1;
									a_endSquare[1] = changedSquares[i][1] + 1;
								}
								else
								{
									a_endSquare[0] = changedSquares[i][0] - 1;
									a_endSquare[1] = changedSquares[i][1] + 1;
								}
							}
							else
							{
								if((changedSquares[i][0] - a_startSquare[0])== 1)
								{
									a_endSquare[0] = changedSquares[i][0] + 1;
									a_endSquare[1] = changedSquares[i][1] - 1;
								}
								else
								{
									a_endSquare[0] = changedSquares[i][0] - 1;
									a_endSquare[1] = changedSquares[i][1] - 1;
								}
							}
							// Stops at the first qualifying capture, so only the first leg of the
							// chain is reported.
							break;
						}
					}
				}
			}
		}
		return haveFoundMove;
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	AWStatusType clearPieces()
	{
		int i;
		int j;

		// -- clear every square --
		for(i=0; i<8; i++)
		{
			for(j=0; j<8; j++)
			{
				// Skips cells with no square object, so this is callable after either constructor.
				if (m_pTheBoard[i][j] != null)
				{
					m_pTheBoard[i][j].clear();
				}
			}
		}

		return AWStatusType.AWSTATUS_OK;
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	void setSelectedSquare(int[] a_theSquare)
	{
		// The previously selected square loses its highlight before any new one gets it.
		if((m_selectedSquare[0] != -1)&&
			(m_selectedSquare[1] != -1))
		{
			// Turn off the select highlight of the last selected square
			m_pTheBoard[m_selectedSquare[1]][m_selectedSquare[0]].setShowSelectHighlight(false);
		}

		// A square with -1 in either slot sets no new selection.
		if((a_theSquare[0] != -1)&&
			(a_theSquare[1] != -1))
		{
			m_selectedSquare[0] = a_theSquare[0];
			m_selectedSquare[1] = a_theSquare[1];
			m_pTheBoard[m_selectedSquare[1]][m_selectedSquare[0]].setShowSelectHighlight(true);
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	void clearSelectedSquare()
	{
		// If no selected square, do nothing
		if (m_selectedSquare[1] != -1)
		{
			// Otherwise turn off the previously selected square and set appropriate variables
			m_pTheBoard[m_selectedSquare[1]][m_selectedSquare[0]].setShowSelectHighlight(false);
			// Only the row slot is tested above; both slots are reset together here.
			m_selectedSquare[0]= -1;
			m_selectedSquare[1] = -1;
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	AWStatusType initPieces()
	{
		// Initialize the constants
		// ------------------------

		AppDefinesCheckers.CHECKERS_BOARD_A = SoftConstants.CHECKERS_BOARD_INDENT_X;
		// Columns A to H run left to right from the horizontal indent, one square width apart.
		AppDefinesCheckers.CHECKERS_BOARD_B = SoftConstants.CHECKERS_BOARD_INDENT_X+(SoftConstants.CHECKERS_BOARD_SQUARE_DW * 1);
		AppDefinesCheckers.CHECKERS_BOARD_C = SoftConstants.CHECKERS_BOARD_INDENT_X+(SoftConstants.CHECKERS_BOARD_SQUARE_DW * 2);
		AppDefinesCheckers.CHECKERS_BOARD_D = SoftConstants.CHECKERS_BOARD_INDENT_X+(SoftConstants.CHECKERS_BOARD_SQUARE_DW * 3);
		AppDefinesCheckers.CHECKERS_BOARD_E = SoftConstants.CHECKERS_BOARD_INDENT_X+(SoftConstants.CHECKERS_BOARD_SQUARE_DW * 4);
		AppDefinesCheckers.CHECKERS_BOARD_F = SoftConstants.CHECKERS_BOARD_INDENT_X+(SoftConstants.CHECKERS_BOARD_SQUARE_DW * 5);
		AppDefinesCheckers.CHECKERS_BOARD_G = SoftConstants.CHECKERS_BOARD_INDENT_X+(SoftConstants.CHECKERS_BOARD_SQUARE_DW * 6);
		AppDefinesCheckers.CHECKERS_BOARD_H = SoftConstants.CHECKERS_BOARD_INDENT_X+(SoftConstants.CHECKERS_BOARD_SQUARE_DW * 7);

		// Row 1 sits lowest on screen: with an indent of 10 and a square height of 40, row 1 lands
		// at 290 and row 8 at 10.
		AppDefinesCheckers.CHECKERS_BOARD_1 = SoftConstants.CHECKERS_BOARD_INDENT_Y+(SoftConstants.CHECKERS_BOARD_SQUARE_DH * 7);
		AppDefinesCheckers.CHECKERS_BOARD_2 = SoftConstants.CHECKERS_BOARD_INDENT_Y+(SoftConstants.CHECKERS_BOARD_SQUARE_DH * 6);
		AppDefinesCheckers.CHECKERS_BOARD_3 = SoftConstants.CHECKERS_BOARD_INDENT_Y+(SoftConstants.CHECKERS_BOARD_SQUARE_DH * 5);
		AppDefinesCheckers.CHECKERS_BOARD_4 = SoftConstants.CHECKERS_BOARD_INDENT_Y+(SoftConstants.CHECKERS_BOARD_SQUARE_DH * 4);
		AppDefinesCheckers.CHECKERS_BOARD_5 = SoftConstants.CHECKERS_BOARD_INDENT_Y+(SoftConstants.CHECKERS_BOARD_SQUARE_DH * 3);
		AppDefinesCheckers.CHECKERS_BOARD_6 = SoftConstants.CHECKERS_BOARD_INDENT_Y+(SoftConstants.CHECKERS_BOARD_SQUARE_DH * 2);
		AppDefinesCheckers.CHECKERS_BOARD_7 = SoftConstants.CHECKERS_BOARD_INDENT_Y+(SoftConstants.CHECKERS_BOARD_SQUARE_DH * 1);
		AppDefinesCheckers.CHECKERS_BOARD_8 = SoftConstants.CHECKERS_BOARD_INDENT_Y;

		int i = 0;
		int j = 0;

		byte piecetype;
		byte squaretype;
		int xpt;
		int ypt;

		// Every square is cleared before pieces are placed, so any earlier game state is
		// discarded.
		clearPieces();	// initialise all the pieces to blank

		// -- place the starting pieces on every square --
		for(i=0; i<8; i++)
		{
			for(j=0; j<8; j++)
			{
				piecetype = 0;

				// Cells whose column plus row is even are the playable squares; {0,0} and {1,1}
				// qualify while {1,0} does not, which gives four per row and twelve pieces per
				// side over three rows.
				if(((i % 2)+(j % 2)) % 2 == 0)
				{
					squaretype = 6;

					// insert the player pieces
					if(j <= 2)
					{
						// first three rows, drawn at the bottom of the board
						piecetype = 1;
					}
					else if(j >= 5)
					{
						// last three rows, drawn at the top of the board
						piecetype = 6;
					}
				}
				else
				{
					squaretype = 1;
				}


				// Column i maps straight to x, while row j is flipped with 8 - j - 1, so row 0
				// gets the largest y and is drawn at the bottom; the square is then indexed
				// [j][i], row first.
				xpt = SoftConstants.CHECKERS_BOARD_INDENT_X+(SoftConstants.CHECKERS_BOARD_SQUARE_DW * i);
				ypt = SoftConstants.CHECKERS_BOARD_INDENT_Y+(SoftConstants.CHECKERS_BOARD_SQUARE_DH * ((8-j)-1));

				m_pTheBoard[j][i].init(piecetype, squaretype, xpt, ypt);
			}
		}

		return AWStatusType.AWSTATUS_OK;
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	AWStatusType updatePos()
	{
		int xpt;
		int ypt;

		for(int i=0; i<8; i++)
		{
			for(int j=0; j<8; j++)
			{
				// Recomputes the same positions as initPieces but leaves pieces untouched, so the
				// board can be repositioned without resetting the game.
				xpt = SoftConstants.CHECKERS_BOARD_INDENT_X+(SoftConstants.CHECKERS_BOARD_SQUARE_DW * i);
				ypt = SoftConstants.CHECKERS_BOARD_INDENT_Y+(SoftConstants.CHECKERS_BOARD_SQUARE_DH * ((8-j)-1));
	
				m_pTheBoard[j][i].updatePos(xpt, ypt);
			}
		}

		// Initialize the constants
		// ------------------------

		AppDefinesCheckers.CHECKERS_BOARD_A = SoftConstants.CHECKERS_BOARD_INDENT_X;
		AppDefinesCheckers.CHECKERS_BOARD_B = SoftConstants.CHECKERS_BOARD_INDENT_X+(SoftConstants.CHECKERS_BOARD_SQUARE_DW * 1);
		AppDefinesCheckers.CHECKERS_BOARD_C = SoftConstants.CHECKERS_BOARD_INDENT_X+(SoftConstants.CHECKERS_BOARD_SQUARE_DW * 2);
		AppDefinesCheckers.CHECKERS_BOARD_D = SoftConstants.CHECKERS_BOARD_INDENT_X+(SoftConstants.CHECKERS_BOARD_SQUARE_DW * 3);
		AppDefinesCheckers.CHECKERS_BOARD_E = SoftConstants.CHECKERS_BOARD_INDENT_X+(SoftConstants.CHECKERS_BOARD_SQUARE_DW * 4);
		AppDefinesCheckers.CHECKERS_BOARD_F = SoftConstants.CHECKERS_BOARD_INDENT_X+(SoftConstants.CHECKERS_BOARD_SQUARE_DW * 5);
		AppDefinesCheckers.CHECKERS_BOARD_G = SoftConstants.CHECKERS_BOARD_INDENT_X+(SoftConstants.CHECKERS_BOARD_SQUARE_DW * 6);
		AppDefinesCheckers.CHECKERS_BOARD_H = SoftConstants.CHECKERS_BOARD_INDENT_X+(SoftConstants.CHECKERS_BOARD_SQUARE_DW * 7);

		AppDefinesCheckers.CHECKERS_BOARD_1 = SoftConstants.CHECKERS_BOARD_INDENT_Y+(SoftConstants.CHECKERS_BOARD_SQUARE_DH * 7);
		AppDefinesCheckers.CHECKERS_BOARD_2 = SoftConstants.CHECKERS_BOARD_INDENT_Y+(SoftConstants.CHECKERS_BOARD_SQUARE_DH * 6);
		AppDefinesCheckers.CHECKERS_BOARD_3 = SoftConstants.CHECKERS_BOARD_INDENT_Y+(SoftConstants.CHECKERS_BOARD_SQUARE_DH * 5);
		AppDefinesCheckers.CHECKERS_BOARD_4 = SoftConstants.CHECKERS_BOARD_INDENT_Y+(SoftConstants.CHECKERS_BOARD_SQUARE_DH * 4);
		AppDefinesCheckers.CHECKERS_BOARD_5 = SoftConstants.CHECKERS_BOARD_INDENT_Y+(SoftConstants.CHECKERS_BOARD_SQUARE_DH * 3);
		AppDefinesCheckers.CHECKERS_BOARD_6 = SoftConstants.CHECKERS_BOARD_INDENT_Y+(SoftConstants.CHECKERS_BOARD_SQUARE_DH * 2);
		AppDefinesCheckers.CHECKERS_BOARD_7 = SoftConstants.CHECKERS_BOARD_INDENT_Y+(SoftConstants.CHECKERS_BOARD_SQUARE_DH * 1);
		AppDefinesCheckers.CHECKERS_BOARD_8 = SoftConstants.CHECKERS_BOARD_INDENT_Y;

		return AWStatusType.AWSTATUS_OK;
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public AWStatusType update()
	{
		// Each existing square updates itself; the board reports AWSTATUS_IGNORED whatever the
		// squares do.
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

		for(int i=0; i<8; i++)
		{
			for(int j=0; j<8; j++)
			{
		   		if (m_pTheBoard[i][j] != null)
				{
		   			m_pTheBoard[i][j].update();
				}
			}
		}

		return status;
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public AWStatusType drawBack()
	{
		AWStatusType status = AWStatusType.AWSTATUS_OK;

		// Draw the per-square backgrounds
		for(int i=0; i<8; i++)
		{
			for(int j=0; j<8; j++)
			{
				// Square backgrounds are queued before the border blobs.
				m_pTheBoard[i][j].drawBack();
			}
		}

		// Border - the edge thickness is the border blob's height
		int boardheight;
		int borderbottomy;
		int borderrightx;

		int xpt, ypt;

		m_pApp.m_graphics.getBlobWidth(803);
		boardheight = m_pApp.m_graphics.getBlobHeight(803);

		// The board spans eight squares each way, so the bottom and right borders start just past
		// the last row and column.
		borderbottomy = SoftConstants.CHECKERS_BOARD_SQUARE_DH * 8;
		borderrightx = SoftConstants.CHECKERS_BOARD_SQUARE_DW * 8;

		// -------------------------------------------------------------------------------

		// draw the top border 
		xpt = SoftConstants.CHECKERS_BOARD_INDENT_X-boardheight;
		// The top and left borders both start one border thickness up and to the left of the
		// indent, so they meet at the top-left corner.
		ypt = SoftConstants.CHECKERS_BOARD_INDENT_Y-boardheight;
		
		m_pGameForm.queueBlob(803,xpt,ypt,0,255);

		// draw the bottom border 
		xpt = SoftConstants.CHECKERS_BOARD_INDENT_X-boardheight;
		ypt = SoftConstants.CHECKERS_BOARD_INDENT_Y+borderbottomy;
		
		m_pGameForm.queueBlob(803,xpt,ypt,0,255);

		// draw the left border 
		xpt = SoftConstants.CHECKERS_BOARD_INDENT_X-boardheight;
		ypt = SoftConstants.CHECKERS_BOARD_INDENT_Y-boardheight;
		
		m_pGameForm.queueBlob(802,xpt,ypt,0,255);

		// draw the right border 
		xpt = SoftConstants.CHECKERS_BOARD_INDENT_X+borderrightx;
		ypt = SoftConstants.CHECKERS_BOARD_INDENT_Y-boardheight;
		
		m_pGameForm.queueBlob(802,xpt,ypt,0,255);

		return status;
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	void setActivePlayer(int a_player)
	{
		m_activePlayer = a_player;

		// Marks only the turn-indicator rectangle dirty, sized by the form's cacheCHK_width and
		// cacheCHK_height, so that area is repainted.
		m_pGameForm.setRectDirty(SoftConstants.CHECKERS_TURN_INDICATOR_DX, SoftConstants.CHECKERS_TURN_INDICATOR_DY, m_pGameForm.cacheCHK_width, m_pGameForm.cacheCHK_height);
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public AWStatusType draw()
	{
		AWStatusType status = AWStatusType.AWSTATUS_OK;

		String turnText;
		// The turn text is queued at half the minimum screen width.
		int turnposX=SoftConstants.FORM_MINSCREEN_WIDTH/2;		// the turn indicator text

		// show whose turn it is with an indicator blob, the turn text and the player type token
		if(m_activePlayer == 6)
		{
			// Active player 6 maps to player slot 0 on the form for the name and type; every other
			// value maps to slot 1.
			m_pGameForm.queueBlob(811, SoftConstants.CHECKERS_TURN_INDICATOR_DX, SoftConstants.CHECKERS_TURN_INDICATOR_DY, 0, 255);

 			turnText = getResourceManager().getString(2273) + " - "+ m_pGameForm.getPlayerName(0);

			// The token blob depends only on whether that slot is played by the computer.
			if(m_pGameForm.getPlayerType(0) == AppDefinesGameCore.PLAYER_COMPUTER)
			{
				m_pGameForm.queueBlob(638, SoftConstants.CHECKERS_TYPE_TOKEN_DX, SoftConstants.CHECKERS_TYPE_TOKEN_DY, 0, 255);
			}
			else
			{
				m_pGameForm.queueBlob(639, SoftConstants.CHECKERS_TYPE_TOKEN_DX, SoftConstants.CHECKERS_TYPE_TOKEN_DY, 0, 255);
			}
		}
		else
		{
			m_pGameForm.queueBlob(810, SoftConstants.CHECKERS_TURN_INDICATOR_DX, SoftConstants.CHECKERS_TURN_INDICATOR_DY, 0, 255);

 			turnText = getResourceManager().getString(2273) + " - "+ m_pGameForm.getPlayerName(1);

			if(m_pGameForm.getPlayerType(1) == AppDefinesGameCore.PLAYER_COMPUTER)
			{
				m_pGameForm.queueBlob(638, SoftConstants.CHECKERS_TYPE_TOKEN_DX, SoftConstants.CHECKERS_TYPE_TOKEN_DY, 0, 255);
			}
			else
			{
				m_pGameForm.queueBlob(639, SoftConstants.CHECKERS_TYPE_TOKEN_DX, SoftConstants.CHECKERS_TYPE_TOKEN_DY, 0, 255);
			}
		}

		// Draw the turn text
		m_pGameForm.queueText(turnText, turnposX, SoftConstants.CHECKERS_TURN_TEXT_DY, 1, 0, 255);

		// Draw the pieces
		for(int i=0; i<8; i++)
		{
			for(int j=0; j<8; j++)
			{
		   		// Pieces are queued after the turn indicator, type token and turn text.
		   		if (m_pTheBoard[i][j] != null)
				{
		   			m_pTheBoard[i][j].draw();
				}
			}
		}
		
		return status;
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public boolean isMoveDone()
	{
		// Always true; the board tracks no move in progress of its own.
		return true;
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	AWStatusType getArrayBoard(byte[][] a_arrayBoard)
	{
		for(int i=7; i>=0; i--)
		{
			for(int j=0; j<8; j++)
			{
				// Copies each square's piece code into the caller's array with the same
				// [row][column] layout, so the caller must pass at least an 8 by 8 array.
				a_arrayBoard[i][j] = m_pTheBoard[i][j].getPiece();
			}
		}
		return AWStatusType.AWSTATUS_OK;
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	int saveUndoMove(byte[] a_pBuffer)
	{
		int offset = 0;

		// Squares are written column 7 first, each column from row 0 up, then one byte for the
		// active player; the returned offset is the total number of bytes written.
		for(int i=7; i>=0; i--)
		{
			for(int j=0; j<8; j++)
			{
				offset = m_pTheBoard[j][i].saveUndoMove(a_pBuffer, offset);
			}
		}

		AWWireFormat.BUFFERWRITE_BYTE(a_pBuffer, offset, (byte)m_activePlayer);
		offset++;

		return offset;
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	int restoreUndoMove(byte[] a_pBuffer)
	{
		// Must read in exactly the order saveUndoMove wrote, since each square returns the offset
		// where the next one begins.
		int offset = 0;

		for(int i=7; i>=0; i--)
		{
			for(int j=0; j<8; j++)
			{
				offset = m_pTheBoard[j][i].restoreUndoMove(a_pBuffer, offset);
			}
		}

		m_activePlayer = AWWireFormat.BUFFERREAD_BYTE(a_pBuffer, offset);
		offset++;

		// reset the selected square and the highlighted square
		clearSelectedSquare();

		clearHighlights();
		clearHuffingHighlights();

		// Forces a full redraw because any square may have changed.
		m_pApp.m_graphics.setScreenDirty();

		return offset;
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	void doGameOver()
	{
		CAppGameCheckersForm pGameForm = (CAppGameCheckersForm)getParent(1002);

		// The form is told first, then the winning pieces are highlighted on the board.
		pGameForm.startGameOver();

		boardHighlightGameOver();
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	void boardHighlightGameOver()
	{
		CAppGameCheckersForm pGameForm = (CAppGameCheckersForm)getParent(1002);

		int winningColour = getWinningPlayerColour();

		// highlight every piece of the winning colour
		for(int i=7; i>=0; i--)
		{
			for(int j=0; j<8; j++)
			{
				// Empty squares are skipped; on equal counts the target colour is 0, so only
				// pieces whose colour reports 0 are highlighted.
				if(m_pTheBoard[i][j].getPiece() != 0)
				{
					if(pGameForm.getPieceColour(m_pTheBoard[i][j].getPiece()) == winningColour)
					{
						m_pTheBoard[i][j].setShowGameOverHighlight(true);
					}
				}
			}
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	int getWinningPlayerColour()
	{
		CAppGameCheckersForm pGameForm = (CAppGameCheckersForm)getParent(1002);

		// count the pieces of each colour
		int whitecount = 0;
		int blackcount = 0;
		int winningcolour;

		for(int i=7; i>=0; i--)
		{
			for(int j=0; j<8; j++)
			{
				// get the colour of the piece is there is one
				if(m_pTheBoard[i][j].getPiece() != 0)
				{
					// Pieces of colour 1 count as white and every other non-empty piece counts as
					// black.
					if(pGameForm.getPieceColour(m_pTheBoard[i][j].getPiece()) == 1)
					{
						whitecount++;
					}
					else
					{
						blackcount++;
					}
				}
			}
		}

		// check to see what color pieces have won
		if(whitecount > blackcount)
		{
			// Example: 5 white against 3 black returns 1, 4 against 4 returns 0, and 2 against 7
			// returns 6.
			winningcolour = 1;
		}
		else if(whitecount == blackcount)
		{
			winningcolour = 0;
		}
		else
		{
			winningcolour = 6;
		}

		return winningcolour;
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	public int[] getSelectedSquare()
	{
		// Returns the internal array itself, not a copy, so changes made by the caller alter the
		// selection without updating any highlight.
		return m_selectedSquare;
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	public int getActivePlayer()
	{
		return m_activePlayer;
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	protected AWStatusType xmlSerialise(CAWXMLNode a_theNode)
	{
		AWStatusType status = AWStatusType.AWSTATUS_OK;

		// Each addValue result is stored back into the field, with -1 and 1 passed as defaults
		// matching the initial values set in the constructor.
		m_selectedSquare[0] = a_theNode.addValue("m_selectedSquare.AppDefinesCheckers.X", m_selectedSquare[0], -1);
		m_selectedSquare[1] = a_theNode.addValue("m_selectedSquare.AppDefinesCheckers.Y", m_selectedSquare[1], -1);
		m_activePlayer = a_theNode.addValue("m_activePlayer", m_activePlayer, 1);
		for(int i=0; i<8; i++)
		{
			for(int j=0; j<8; j++)
			{
				// Each square gets a distinct index from 0 to 63, row times 8 plus column; row 2,
				// column 3 gives 19.
				m_pTheBoard[i][j].xmlInterface(a_theNode,(i*8)+j);
			}
		}
		return status;
	}
	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	// ask the current player to show a hint
	@Override
	public void showHint()
	{
		((CAppGameCheckersPlayer)m_pGameForm.m_currentPlayer).showHint();
	}
	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

}
