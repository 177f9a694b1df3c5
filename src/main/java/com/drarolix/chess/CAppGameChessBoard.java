package com.drarolix.chess;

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
 * m_pTheBoard is indexed [row][column] and squares are passed around as {column, row}. Row 0 is
 * rank 8, drawn at the top of the screen, and column 0 is file A at the left. The moves themselves
 * are made by CAppGameChessPlayer.movePiece; the board holds the squares, the selection, whose
 * turn it is and the undo records.
 */
public class CAppGameChessBoard extends CAppGameCoreBoard
{
	private CAppApplication m_pApp = (CAppApplication)getApplication();
	private CAppGameChessForm m_pGameForm = (CAppGameChessForm)getParent(1002);
	private int [] m_selectedSquare = new int[2];
	private int m_activePlayer = 1;
	public CAppGameChessSquare[][] m_pTheBoard;

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	public CAppGameChessBoard(CAWFObject a_pParent)
	{
		// The base constructor has already registered the board with its form (initObject(2003))
		super(a_pParent);
		m_pTheBoard = new CAppGameChessSquare[8][8];
		setObjectName("boardchss");

		// Every square exists from here on; the callers never test for null
		for (int i=0; i<8; i++)
		{
			for (int j=0; j<8; j++)
			{
				m_pTheBoard[i][j] = new CAppGameChessSquare(this);
			}
		}

		// The players' constructors read the selection, so it is valid before initPieces
		m_selectedSquare[0] = -1;
		m_selectedSquare[1] = -1;
		m_activePlayer = 1;
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	void clearHighlights()
	{
		// Only the select, move and hint highlights are cleared. Game-over highlights stay.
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

	boolean getMove(Array2DWrapper a_startBoard, Array2DWrapper a_endBoard, int[] a_startSquare, int[] a_endSquare)
	{
		// Compares two [row][column] boards and fills a_startSquare and a_endSquare with
		// {column, row}. A plain move or promotion changes two squares and en passant three. Castling
		// changes four: the king's move is the one reported, because the player moves the rook
		// itself once the king has landed. Returns true only when both squares were found.
		int[][] changedSquares = new int [8][2];
		int changedSquareCount = 0;
		int endPiece = 0;
		int i;
		int j;

		a_startSquare[0] = -1;
		a_startSquare[1] = -1;
		a_endSquare[0] = -1;
		a_endSquare[1] = -1;

		// run through the board and collect the squares that differ
		for(i=7; i>=0; i--)
		{
			for(j=0; j<8; j++)
			{
				if((a_startBoard.m_array[i][j] != a_endBoard.m_array[i][j])&&(changedSquareCount < 8))
				{
					changedSquares[changedSquareCount][0] = j;
					changedSquares[changedSquareCount][1] = i;
					changedSquareCount++;
				}
			}
		}

		// The end square is the changed square that holds a piece afterwards; a king wins over the
		// rook of a castling move
		for(i=0; i<changedSquareCount; i++)
		{
			byte piece = a_endBoard.m_array[changedSquares[i][1]][changedSquares[i][0]];

			if((piece != 0)&&((endPiece == 0)||(isKing(piece))))
			{
				endPiece = piece;
				a_endSquare[0] = changedSquares[i][0];
				a_endSquare[1] = changedSquares[i][1];
			}
		}

		if(endPiece == 0)
		{
			return false;
		}

		// The start square is an emptied square that held a piece of the mover's colour. When more
		// than one did, the one holding the same kind of piece (the same blob) wins, so the king
		// of a castling move is chosen over its rook.
		BlobIDWrapper endBlob = new BlobIDWrapper();
		BlobIDWrapper startBlob = new BlobIDWrapper();
		m_pGameForm.getBlobIDFromPiece(endPiece, endBlob);

		for(i=0; i<changedSquareCount; i++)
		{
			byte piece = a_startBoard.m_array[changedSquares[i][1]][changedSquares[i][0]];

			if((a_endBoard.m_array[changedSquares[i][1]][changedSquares[i][0]] == 0)&&(piece != 0)&&
				(CAppGameChessForm.getPieceColour(piece) == CAppGameChessForm.getPieceColour(endPiece)))
			{
				m_pGameForm.getBlobIDFromPiece(piece, startBlob);

				if((a_startSquare[0] == -1)||(startBlob.blobID == endBlob.blobID))
				{
					a_startSquare[0] = changedSquares[i][0];
					a_startSquare[1] = changedSquares[i][1];
				}
			}
		}

		return (a_startSquare[0] != -1);
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	private static boolean isKing(byte a_piece)
	{
		return ((a_piece == AppDefinesChess.CHESS_WHITE_KING_CAN_CASTLE)||(a_piece == AppDefinesChess.CHESS_WHITE_KING)||
				(a_piece == AppDefinesChess.CHESS_BLACK_KING_CAN_CASTLE)||(a_piece == AppDefinesChess.CHESS_BLACK_KING));
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	void setSelectedSquare(int[] a_theSquare)
	{
		// Both coordinates are -1 when nothing is selected; they are always set and cleared
		// together.
		if((m_selectedSquare[0] != -1)&&
			(m_selectedSquare[1] != -1))
		{
			// Turn off the select highlight of the last selected square
			m_pTheBoard[m_selectedSquare[1]][m_selectedSquare[0]].setShowSelectHighlight(false);
		}

		// Passing {-1,-1} only turns off the old highlight and leaves m_selectedSquare unchanged.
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
			m_pTheBoard[m_selectedSquare[1]][m_selectedSquare[0]].setShowSelectHighlight(false);
			m_selectedSquare[0] = -1;
			m_selectedSquare[1] = -1;
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	AWStatusType initPieces()
	{
		// Initialize the constants
		// ------------------------

		AppDefinesChess.CHESS_BOARD_A = SoftConstants.CHESS_BOARD_INDENT_X;
		AppDefinesChess.CHESS_BOARD_B = SoftConstants.CHESS_BOARD_INDENT_X+(SoftConstants.CHESS_BOARD_SQUARE_DW * 1);
		AppDefinesChess.CHESS_BOARD_C = SoftConstants.CHESS_BOARD_INDENT_X+(SoftConstants.CHESS_BOARD_SQUARE_DW * 2);
		AppDefinesChess.CHESS_BOARD_D = SoftConstants.CHESS_BOARD_INDENT_X+(SoftConstants.CHESS_BOARD_SQUARE_DW * 3);
		AppDefinesChess.CHESS_BOARD_E = SoftConstants.CHESS_BOARD_INDENT_X+(SoftConstants.CHESS_BOARD_SQUARE_DW * 4);
		AppDefinesChess.CHESS_BOARD_F = SoftConstants.CHESS_BOARD_INDENT_X+(SoftConstants.CHESS_BOARD_SQUARE_DW * 5);
		AppDefinesChess.CHESS_BOARD_G = SoftConstants.CHESS_BOARD_INDENT_X+(SoftConstants.CHESS_BOARD_SQUARE_DW * 6);
		AppDefinesChess.CHESS_BOARD_H = SoftConstants.CHESS_BOARD_INDENT_X+(SoftConstants.CHESS_BOARD_SQUARE_DW * 7);

		// Rank 8 is row 0, at the top of the board
		AppDefinesChess.CHESS_BOARD_1 = SoftConstants.CHESS_BOARD_INDENT_Y+(SoftConstants.CHESS_BOARD_SQUARE_DH * 7);
		AppDefinesChess.CHESS_BOARD_2 = SoftConstants.CHESS_BOARD_INDENT_Y+(SoftConstants.CHESS_BOARD_SQUARE_DH * 6);
		AppDefinesChess.CHESS_BOARD_3 = SoftConstants.CHESS_BOARD_INDENT_Y+(SoftConstants.CHESS_BOARD_SQUARE_DH * 5);
		AppDefinesChess.CHESS_BOARD_4 = SoftConstants.CHESS_BOARD_INDENT_Y+(SoftConstants.CHESS_BOARD_SQUARE_DH * 4);
		AppDefinesChess.CHESS_BOARD_5 = SoftConstants.CHESS_BOARD_INDENT_Y+(SoftConstants.CHESS_BOARD_SQUARE_DH * 3);
		AppDefinesChess.CHESS_BOARD_6 = SoftConstants.CHESS_BOARD_INDENT_Y+(SoftConstants.CHESS_BOARD_SQUARE_DH * 2);
		AppDefinesChess.CHESS_BOARD_7 = SoftConstants.CHESS_BOARD_INDENT_Y+(SoftConstants.CHESS_BOARD_SQUARE_DH * 1);
		AppDefinesChess.CHESS_BOARD_8 = SoftConstants.CHESS_BOARD_INDENT_Y;

		// The back rows, file A to H. Rooks and kings start in their "can castle" codes.
		byte[] whiteRow = { 19, 21, 22, 23, 24, 22, 21, 19 };
		byte[] blackRow = { 36, 37, 38, 39, 40, 38, 37, 36 };

		byte piecetype;
		byte squaretype;
		int xpt;
		int ypt;

		// -- place the starting pieces on every square --
		for(int i=0; i<8; i++)
		{
			for(int j=0; j<8; j++)
			{
				// i is the row and j the column. Colour 2 (black) starts in rows 0 and 1 and
				// colour 1 (white) in rows 6 and 7.
				if(i == 0)
					piecetype = blackRow[j];
				else if(i == 1)
					piecetype = AppDefinesChess.CHESS_BLACK_PAWN;
				else if(i == 6)
					piecetype = AppDefinesChess.CHESS_WHITE_PAWN;
				else if(i == 7)
					piecetype = whiteRow[j];
				else
					piecetype = AppDefinesChess.CHESS_NO_PIECE;

				// A light square (type 1) where row plus column is even, so h1 is light
				if(((i+j) % 2) == 0)
					squaretype = 1;
				else
					squaretype = 2;

				xpt = SoftConstants.CHESS_BOARD_INDENT_X+(SoftConstants.CHESS_BOARD_SQUARE_DW * j);
				ypt = SoftConstants.CHESS_BOARD_INDENT_Y+(SoftConstants.CHESS_BOARD_SQUARE_DH * i);

				m_pTheBoard[i][j].init(piecetype, squaretype, xpt, ypt);
			}
		}

		return AWStatusType.AWSTATUS_OK;
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	void updatePieces()
	{
		// After a restored game or an undo the squares hold their pieces again; their positions
		// follow the soft constants, and setPiece re-derives their blob ids and dirty sizes from
		// the loaded graphics
		for(int i=0; i<8; i++)
		{
			for(int j=0; j<8; j++)
			{
				m_pTheBoard[i][j].initPos(SoftConstants.CHESS_BOARD_INDENT_X+(SoftConstants.CHESS_BOARD_SQUARE_DW * j),
										  SoftConstants.CHESS_BOARD_INDENT_Y+(SoftConstants.CHESS_BOARD_SQUARE_DH * i));
				m_pTheBoard[i][j].setPiece(m_pTheBoard[i][j].getPiece());
			}
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public AWStatusType update()
	{
		// The squares animate their own hint and game-over highlights
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

		for(int i=0; i<8; i++)
		{
			for(int j=0; j<8; j++)
			{
				m_pTheBoard[i][j].update();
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
				m_pTheBoard[i][j].drawBack();
			}
		}

		// Border - the edge thickness is the border blob's height
		int boardheight;
		int borderbottomy;
		int borderrightx;

		int xpt, ypt;

		boardheight = m_pApp.m_graphics.getBlobHeight(803);

		borderbottomy = SoftConstants.CHESS_BOARD_SQUARE_DH * 8;
		borderrightx = SoftConstants.CHESS_BOARD_SQUARE_DW * 8;

		// draw the top border
		xpt = SoftConstants.CHESS_BOARD_INDENT_X-boardheight;
		ypt = SoftConstants.CHESS_BOARD_INDENT_Y-boardheight;

		m_pGameForm.queueBlob(803,xpt,ypt,0,255);

		// draw the bottom border
		xpt = SoftConstants.CHESS_BOARD_INDENT_X-boardheight;
		ypt = SoftConstants.CHESS_BOARD_INDENT_Y+borderbottomy;

		m_pGameForm.queueBlob(803,xpt,ypt,0,255);

		// draw the left border
		xpt = SoftConstants.CHESS_BOARD_INDENT_X-boardheight;
		ypt = SoftConstants.CHESS_BOARD_INDENT_Y-boardheight;

		m_pGameForm.queueBlob(802,xpt,ypt,0,255);

		// draw the right border
		xpt = SoftConstants.CHESS_BOARD_INDENT_X+borderrightx;
		ypt = SoftConstants.CHESS_BOARD_INDENT_Y-boardheight;

		m_pGameForm.queueBlob(802,xpt,ypt,0,255);

		return status;
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	void setActivePlayer(int a_player)
	{
		// a_player is the colour of the player whose turn it is: 1 white, 2 black
		m_activePlayer = a_player;

		// Marks the turn indicator area dirty so draw repaints it with the new player.
		m_pGameForm.setRectDirty(SoftConstants.CHESS_TURN_INDICATOR_DX, SoftConstants.CHESS_TURN_INDICATOR_DY, m_pApp.m_graphics.getBlobWidth(1213), m_pApp.m_graphics.getBlobHeight(1213));
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public AWStatusType draw()
	{
		AWStatusType status = AWStatusType.AWSTATUS_OK;

		String turnText;
		int turnposX=SoftConstants.FORM_MINSCREEN_WIDTH/2;		// the turn indicator text

		// show whose turn it is with the colour's token, the turn text and the player type token
		if(m_activePlayer == 2)
		{
			m_pGameForm.queueBlob(1214, SoftConstants.CHESS_TURN_INDICATOR_DX, SoftConstants.CHESS_TURN_INDICATOR_DY, 0, 255);
		}
		else
		{
			m_pGameForm.queueBlob(1213, SoftConstants.CHESS_TURN_INDICATOR_DX, SoftConstants.CHESS_TURN_INDICATOR_DY, 0, 255);
		}

		turnText = getResourceManager().getString(2273) + " - "+ m_pGameForm.getPlayerNameByColour(m_activePlayer);

		if(m_pGameForm.getPlayerTypeByColour(m_activePlayer) == AppDefinesGameCore.PLAYER_COMPUTER)
		{
			m_pGameForm.queueBlob(638, SoftConstants.CHESS_TYPE_TOKEN_DX, SoftConstants.CHESS_TYPE_TOKEN_DY, 0, 255);
		}
		else
		{
			m_pGameForm.queueBlob(639, SoftConstants.CHESS_TYPE_TOKEN_DX, SoftConstants.CHESS_TYPE_TOKEN_DY, 0, 255);
		}

		// Draw the turn text
		m_pGameForm.queueText(turnText, turnposX, SoftConstants.CHESS_TURN_TEXT_DY, 1, 0, 255);

		// Draw the pieces
		for(int i=0; i<8; i++)
		{
			for(int j=0; j<8; j++)
			{
				m_pTheBoard[i][j].draw();
			}
		}

		return status;
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public boolean isMoveDone()
	{
		return true;
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	void getArrayBoard(byte[][] a_arrayBoard)
	{
		// a_arrayBoard must be at least 8 by 8 and uses the same [row][column] layout as
		// m_pTheBoard.
		for(int i=7; i>=0; i--)
		{
			for(int j=0; j<8; j++)
			{
				a_arrayBoard[i][j] = m_pTheBoard[i][j].getPiece();
			}
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	AWStatusType saveUndoMove(byte[] a_pBuffer)
	{
		int offset = 0;

		// 64 square records of 17 bytes, then the active player's colour as one byte: 1089 of the
		// form's 1281 bytes. restoreUndoMove walks the squares in exactly the same order.
		for(int i=7; i>=0; i--)
		{
			for(int j=0; j<8; j++)
			{
				offset = m_pTheBoard[j][i].saveUndoMove(a_pBuffer, offset);
			}
		}

		AWWireFormat.BUFFERWRITE_BYTE(a_pBuffer, offset, (byte)m_activePlayer);
		offset++;

		// The form pushes the state only on exactly AWSTATUS_OK
		return AWStatusType.AWSTATUS_OK;
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	AWStatusType restoreUndoMove(byte[] a_pBuffer)
	{
		int offset = 0;

		for(int i=7; i>=0; i--)
		{
			for(int j=0; j<8; j++)
			{
				offset = m_pTheBoard[j][i].restoreUndoMove(a_pBuffer, offset);
			}
		}

		// Read from the same position saveUndoMove wrote it, right after the last square.
		m_activePlayer = AWWireFormat.BUFFERREAD_BYTE(a_pBuffer, offset);
		offset++;

		// The square records hold no dirty sizes; they follow the restored pieces again
		updatePieces();

		// reset the selected square and the highlighted square
		clearSelectedSquare();

		clearHighlights();

		m_pApp.m_graphics.setScreenDirty();

		return AWStatusType.AWSTATUS_OK;
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	void doGameOver()
	{
		// The form has already been given the result by setGameOver; this starts the game-over
		// timer that ends the game and highlights the winner's pieces. A draw (colour 0)
		// highlights none.
		m_pGameForm.startGameOver();

		int winningColour = m_pGameForm.getWinningPlayerColour();

		for(int i=7; i>=0; i--)
		{
			for(int j=0; j<8; j++)
			{
				if((m_pTheBoard[i][j].getPiece() != 0)&&
					(CAppGameChessForm.getPieceColour(m_pTheBoard[i][j].getPiece()) == winningColour))
				{
					m_pTheBoard[i][j].setShowGameOverHighlight(true);
				}
			}
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	public int[] getSelectedSquare()
	{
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

		// addValue's return value is stored back into the field. Key names must stay stable for
		// data saved earlier to load.
		m_selectedSquare[0] = a_theNode.addValue("m_selectedSquare.X", m_selectedSquare[0], -1);
		m_selectedSquare[1] = a_theNode.addValue("m_selectedSquare.Y", m_selectedSquare[1], -1);
		m_activePlayer = a_theNode.addValue("m_activePlayer", m_activePlayer, 1);
		for(int i=0; i<8; i++)
		{
			for(int j=0; j<8; j++)
			{
				// Each square gets a unique index from 0 to 63, equal to row * 8 + column.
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
		((CAppGameChessPlayer)m_pGameForm.m_currentPlayer).showHint();
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

}
