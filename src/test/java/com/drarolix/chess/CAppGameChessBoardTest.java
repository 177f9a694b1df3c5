package com.drarolix.chess;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.c2m.BG365.AppHost;
import com.drarolix.awfj.CAWFObject;
import com.drarolix.awfj.gadget.CAWFFormHandler;
import com.drarolix.boardgames.SoftConstants;
import com.drarolix.boardgames.forms.CAppUserForm;
import com.drarolix.gamecore.Array2DWrapper;

/**
 * The chess rules the game rests on, played through the running program: a game is opened as the
 * program opens it, pieces are moved with taps on their squares, and the board, players and form
 * decide what happens. Squares are {column, row}; row 0 is rank 8. Checkmate, stalemate and the
 * game over form are played from the title in CAppGameChessGameTest.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h480dp")
public class CAppGameChessBoardTest
{
	private AppHost m_host;
	private CAppGameChessForm m_form;
	private CAppGameChessBoard m_board;
	private CAppUserForm.GameSettingsType m_settings;

	@After
	public void stop()
	{
		if (m_host != null)
			m_host.stop();
	}

	@Test
	public void legalMoveIsMadeRefusedMoveIsNotAndUndoTakesItBack() throws Exception
	{
		startChess(1);

		// e2 to e5 is no pawn move: nothing changes and it stays white's turn
		tapSquare(4, 6);
		tapSquare(4, 3);
		m_host.waitMs(1000);
		assertPiece(17, 4, 6);
		assertPiece(0, 4, 3);
		assertEquals(1, activePlayer());

		// e2 to e4 is made, the pawn is marked as just double-moved and the turn passes; e7 to e5
		tapSquare(4, 6);
		tapSquare(4, 4);
		m_host.waitFor(() -> m_board.getActivePlayer() == 2, 5000);
		assertPiece(18, 4, 4);
		assertPiece(0, 4, 6);
		tapSquare(4, 1);
		tapSquare(4, 3);
		m_host.waitFor(() -> m_board.getActivePlayer() == 1, 5000);

		// Undo, as the pause menu does it, takes back black's move and gives black the turn again
		synchronized (m_host.m_activity)
		{
			m_form.undoPopState();
		}
		m_host.waitMs(200);
		assertPiece(33, 4, 1);
		assertPiece(0, 4, 3);
		assertPiece(18, 4, 4);
		assertEquals(2, activePlayer());
		synchronized (m_host.m_activity)
		{
			assertEquals(2, ((CAppGameChessPlayer)m_form.m_currentPlayer).getColour());
		}
	}

	@Test
	public void kingMovedTwoSquaresCastlesWithTheRook() throws Exception
	{
		startChess(1);
		setPosition(new int[][] { { 4, 7, 24 }, { 7, 7, 19 }, { 0, 7, 19 }, { 4, 0, 40 } });

		// A computer's castling changes four squares; the board reads it back as the king's move
		synchronized (m_host.m_activity)
		{
			Array2DWrapper before = new Array2DWrapper(8, 8);
			Array2DWrapper after = new Array2DWrapper(8, 8);
			int[] start = new int[2];
			int[] end = new int[2];
			m_board.getArrayBoard(before.m_array);
			m_board.getArrayBoard(after.m_array);
			after.m_array[7][4] = 0;
			after.m_array[7][7] = 0;
			after.m_array[7][6] = 25;
			after.m_array[7][5] = 20;
			assertTrue(m_board.getMove(before, after, start, end));
			assertArrayEquals(new int[] { 4, 7 }, start);
			assertArrayEquals(new int[] { 6, 7 }, end);
		}

		// Switched off in the game options, the king is offered f1 but not g1
		m_settings.chess.castling = false;
		tapSquare(4, 7);
		assertTrue(highlighted(5, 7));
		assertFalse(highlighted(6, 7));

		m_settings.chess.castling = true;
		tapSquare(4, 7);
		tapSquare(6, 7);
		m_host.waitFor(() -> piece(5, 7) == 20, 5000);
		assertPiece(25, 6, 7);
		assertPiece(0, 4, 7);
		assertPiece(0, 7, 7);
		assertPiece(19, 0, 7);
		m_host.waitFor(() -> m_board.getActivePlayer() == 2, 5000);
	}

	@Test
	public void pawnTakesEnPassant() throws Exception
	{
		startChess(1);
		// Black pawns e4 and e5; d2-d4 passes the one on e4
		setPosition(new int[][] { { 7, 7, 25 }, { 0, 0, 41 }, { 3, 6, 17 }, { 4, 4, 33 }, { 4, 3, 33 } });
		tapSquare(3, 6);
		tapSquare(3, 4);
		m_host.waitFor(() -> m_board.getActivePlayer() == 2, 5000);

		// Switched off in the game options, the pawn on e4 is offered e3 only
		m_settings.chess.enPassant = false;
		tapSquare(4, 4);
		assertTrue(highlighted(4, 5));
		assertFalse(highlighted(3, 5));

		// The computer's search, asked for a hint, takes en passant from e4 to d3
		m_settings.chess.enPassant = true;
		synchronized (m_host.m_activity)
		{
			m_board.showHint();
			assertTrue(m_board.m_pTheBoard[4][4].getShowHintHighlight());
			assertTrue(m_board.m_pTheBoard[5][3].getShowHintHighlight());
		}

		tapSquare(4, 4);
		tapSquare(3, 5);
		m_host.waitFor(() -> m_board.getActivePlayer() == 1, 5000);
		assertPiece(33, 3, 5);
		assertPiece(0, 3, 4);
		assertPiece(0, 4, 4);
		assertPiece(33, 4, 3);
	}

	@Test
	public void pawnReachingTheLastRankBecomesAQueenAndResetsTheDrawCounter() throws Exception
	{
		startChess(1);
		setPosition(new int[][] { { 4, 7, 25 }, { 7, 2, 41 }, { 0, 1, 17 } });
		synchronized (m_host.m_activity)
		{
			m_form.decreaseMovesUntilDraw();
		}

		tapSquare(0, 1);
		tapSquare(0, 0);
		m_host.waitFor(() -> m_board.getActivePlayer() == 2, 5000);
		assertPiece(23, 0, 0);
		assertPiece(0, 0, 1);
		// a promotion is a pawn's move: the lowered draw counter is reset
		synchronized (m_host.m_activity)
		{
			assertEquals(50, m_form.getMovesUntilDraw());
		}
	}

	@Test
	public void computerAnswersWithOneMove() throws Exception
	{
		startChess(2);

		// White pushes a side pawn; black, the computer, answers with one move, both counted
		// against the board before white's push
		byte[][] before = new byte[8][8];
		synchronized (m_host.m_activity)
		{
			m_board.getArrayBoard(before);
		}
		tapSquare(0, 6);
		tapSquare(0, 5);
		m_host.waitFor(() -> m_board.getActivePlayer() == 2, 5000);
		m_host.waitFor(() -> m_board.getActivePlayer() == 1, 60000);
		int emptied = 0;
		int filled = 0;
		for (int row = 0; row < 8; row++)
		{
			for (int col = 0; col < 8; col++)
			{
				if (piece(col, row) == 0 && before[row][col] != 0)
					emptied++;
				else if (CAppGameChessForm.getPieceColour(piece(col, row)) == 2
						&& CAppGameChessForm.getPieceColour(before[row][col]) != 2)
					filled++;
			}
		}
		// the pawn's square and the square black moved from
		assertEquals(2, emptied);
		assertEquals(1, filled);
	}

	@Test
	public void drawAtTheComputersTurnLeavesBothKingsOnTheBoard() throws Exception
	{
		startChess(2);
		setPosition(new int[][] { { 4, 7, 25 }, { 0, 0, 41 } });

		// Ke2 leaves bare kings with black, the computer, to move: a draw, and no move after it
		tapSquare(4, 7);
		tapSquare(4, 6);
		m_host.waitFor(() -> m_form.getGameOver(), 5000);
		m_host.waitMs(1000);
		assertPiece(25, 4, 6);
		assertPiece(41, 0, 0);
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	// Starts the program, then a game of chess with white a person and black of the given player
	// type (1 a person, 2 the computer), opened as regStartGame opens it
	private void startChess(int a_blackType) throws Exception
	{
		m_host = new AppHost();
		m_host.startToTitle();
		synchronized (m_host.m_activity)
		{
			CAWFFormHandler forms = CAWFObject.getFormHandler();
			CAppUserForm user = (CAppUserForm)forms.getForm(1190);
			user.m_settings.displayPlayerIntro = false;
			user.m_settings.chess.startPlayer = 0;
			user.m_settings.chess.castling = true;
			user.m_settings.chess.enPassant = true;
			user.m_playerSettings[2].PlayerType[0] = 1;
			user.m_playerSettings[2].PlayerType[1] = a_blackType;
			m_settings = user.m_settings;
			forms.closeToForm(1190);
			forms.initForm(1010, new CAppGameChessForm(), null);
			m_form = (CAppGameChessForm)forms.getForm(1010);
			m_board = (CAppGameChessBoard)m_form.m_pBoard;
		}
		m_host.waitFor(() -> m_form.m_currentPlayer != null && m_board.getActivePlayer() == 1, 5000);
		m_host.waitMs(200);
	}

	// Empties the board and places {column, row, piece} triples; it stays white's turn
	private void setPosition(int[][] a_pieces)
	{
		synchronized (m_host.m_activity)
		{
			m_board.clearHighlights();
			for (int row = 0; row < 8; row++)
				for (int col = 0; col < 8; col++)
					m_board.m_pTheBoard[row][col].setPiece((byte)0);
			for (int[] p : a_pieces)
				m_board.m_pTheBoard[p[1]][p[0]].setPiece((byte)p[2]);
		}
	}

	private void tapSquare(int a_col, int a_row) throws Exception
	{
		int x;
		int y;
		synchronized (m_host.m_activity)
		{
			CAppGameChessSquare square = m_board.m_pTheBoard[a_row][a_col];
			x = m_form.screenX(square.getXPos() + SoftConstants.CHESS_BOARD_SQUARE_DW / 2);
			y = m_form.screenY(square.getYPos() + SoftConstants.CHESS_BOARD_SQUARE_DH / 2);
		}
		m_host.tap(x, y);
	}

	private int piece(int a_col, int a_row)
	{
		synchronized (m_host.m_activity)
		{
			return m_board.m_pTheBoard[a_row][a_col].getPiece();
		}
	}

	private int activePlayer()
	{
		synchronized (m_host.m_activity)
		{
			return m_board.getActivePlayer();
		}
	}

	private boolean highlighted(int a_col, int a_row)
	{
		synchronized (m_host.m_activity)
		{
			return m_board.m_pTheBoard[a_row][a_col].getShowHighlight();
		}
	}

	private void assertPiece(int a_piece, int a_col, int a_row)
	{
		assertEquals("piece on {" + a_col + "," + a_row + "}", a_piece, piece(a_col, a_row));
	}
}
