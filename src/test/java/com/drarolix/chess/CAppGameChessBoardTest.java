package com.drarolix.chess;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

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
import com.drarolix.gamecore.CAppGameCoreForm;

/**
 * The chess rules the game rests on, played through the running program: a two-player game is
 * opened as the program opens it, pieces are moved with taps on their squares, and the board,
 * players and form decide what happens. Squares are {column, row}; row 0 is rank 8.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h480dp")
public class CAppGameChessBoardTest
{
	private AppHost m_host;
	private CAppGameChessForm m_form;
	private CAppGameChessBoard m_board;

	@After
	public void stop()
	{
		if (m_host != null)
			m_host.stop();
	}

	@Test
	public void legalMoveIsMadeRefusedMoveIsNotAndUndoTakesItBack() throws Exception
	{
		startChess();

		// e2 to e5 is no pawn move: nothing changes and it stays white's turn
		tapSquare(4, 6);
		tapSquare(4, 3);
		m_host.waitMs(1000);
		assertPiece(17, 4, 6);
		assertPiece(0, 4, 3);
		assertEquals(1, activePlayer());

		// e2 to e4 is made, the pawn is marked as just double-moved and the turn passes
		tapSquare(4, 6);
		tapSquare(4, 4);
		waitFor(() -> m_board.getActivePlayer() == 2, 5000);
		assertPiece(18, 4, 4);
		assertPiece(0, 4, 6);

		// Undo puts the pawn back and gives the turn back to white
		synchronized (m_host.m_activity)
		{
			m_form.undoPopState();
		}
		m_host.waitMs(200);
		assertPiece(17, 4, 6);
		assertPiece(0, 4, 4);
		assertEquals(1, activePlayer());
		synchronized (m_host.m_activity)
		{
			assertEquals(1, ((CAppGameChessPlayer)m_form.m_currentPlayer).getColour());
		}
	}

	@Test
	public void kingMovedTwoSquaresCastlesWithTheRook() throws Exception
	{
		startChess();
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

		tapSquare(4, 7);
		tapSquare(6, 7);
		waitFor(() -> piece(5, 7) == 20, 5000);
		assertPiece(25, 6, 7);
		assertPiece(0, 4, 7);
		assertPiece(0, 7, 7);
		assertPiece(19, 0, 7);
		waitFor(() -> m_board.getActivePlayer() == 2, 5000);
	}

	@Test
	public void pawnTakesEnPassant() throws Exception
	{
		startChess();
		setPosition(new int[][] { { 4, 7, 25 }, { 4, 0, 41 }, { 3, 6, 17 }, { 4, 4, 33 } });

		// d2-d4 passes the black pawn on e4, which takes it on d3
		tapSquare(3, 6);
		tapSquare(3, 4);
		waitFor(() -> m_board.getActivePlayer() == 2, 5000);
		tapSquare(4, 4);
		tapSquare(3, 5);
		waitFor(() -> m_board.getActivePlayer() == 1, 5000);
		assertPiece(33, 3, 5);
		assertPiece(0, 3, 4);
		assertPiece(0, 4, 4);
	}

	@Test
	public void pawnReachingTheLastRankBecomesAQueen() throws Exception
	{
		startChess();
		setPosition(new int[][] { { 4, 7, 25 }, { 7, 2, 41 }, { 0, 1, 17 } });

		tapSquare(0, 1);
		tapSquare(0, 0);
		waitFor(() -> m_board.getActivePlayer() == 2, 5000);
		assertPiece(23, 0, 0);
		assertPiece(0, 0, 1);
	}

	@Test
	public void checkmateEndsTheGameWithAWinner() throws Exception
	{
		startChess();
		// Black king h8 behind its pawns g7 and h7; the rook a1 mates on a8
		setPosition(new int[][] { { 4, 7, 25 }, { 0, 7, 20 }, { 7, 0, 41 }, { 6, 1, 33 }, { 7, 1, 33 } });

		tapSquare(0, 7);
		tapSquare(0, 0);
		waitFor(() -> m_form.getGameOver(), 5000);
		synchronized (m_host.m_activity)
		{
			assertEquals(1, m_form.getWinningPlayerColour());
			assertTrue(((CAppGameCoreForm)m_form).m_gameOver);
		}
	}

	@Test
	public void stalemateEndsTheGameAsADraw() throws Exception
	{
		startChess();
		// Queen c6 to c7 leaves the black king on a8 no move and not in check
		setPosition(new int[][] { { 4, 7, 25 }, { 2, 2, 23 }, { 0, 0, 41 } });

		tapSquare(2, 2);
		tapSquare(2, 1);
		waitFor(() -> m_form.getGameOver(), 5000);
		synchronized (m_host.m_activity)
		{
			assertEquals(0, m_form.getWinningPlayerColour());
			assertTrue(((CAppGameCoreForm)m_form).m_gameOver);
		}
	}

	@Test
	public void hintMarksAMoveOfThePlayerToMove() throws Exception
	{
		startChess();

		// As the pause menu does: the board asks the player, whose search result the board reads back
		synchronized (m_host.m_activity)
		{
			m_board.showHint();

			// From the opening position the start holds a white piece and the end is empty
			int starts = 0;
			int ends = 0;
			for (int row = 0; row < 8; row++)
			{
				for (int col = 0; col < 8; col++)
				{
					if (m_board.m_pTheBoard[row][col].getShowHintHighlight())
					{
						if (m_board.m_pTheBoard[row][col].getPiece() == 0)
							ends++;
						else if (CAppGameChessForm.getPieceColour(m_board.m_pTheBoard[row][col].getPiece()) == 1)
							starts++;
					}
				}
			}
			assertEquals(1, starts);
			assertEquals(1, ends);
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	// Starts the program, then a game of chess between two people, opened as regStartGame opens it
	private void startChess() throws Exception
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
			user.m_playerSettings[2].PlayerType[1] = 1;
			forms.closeToForm(1190);
			forms.initForm(1010, new CAppGameChessForm(), null);
			m_form = (CAppGameChessForm)forms.getForm(1010);
			m_board = (CAppGameChessBoard)m_form.m_pBoard;
		}
		waitFor(() -> m_form.m_currentPlayer != null && m_board.getActivePlayer() == 1, 5000);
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

	private void assertPiece(int a_piece, int a_col, int a_row)
	{
		assertEquals("piece on {" + a_col + "," + a_row + "}", a_piece, piece(a_col, a_row));
	}

	// Lets the program run until the condition holds, checked between its frames
	private void waitFor(BooleanSupplier a_condition, int a_ms) throws Exception
	{
		for (int waited = 0; waited < a_ms; waited += 50)
		{
			synchronized (m_host.m_activity)
			{
				if (a_condition.getAsBoolean())
					return;
			}
			m_host.waitMs(50);
		}
		synchronized (m_host.m_activity)
		{
			assertTrue("condition not reached in " + a_ms + " ms", a_condition.getAsBoolean());
		}
	}
}
