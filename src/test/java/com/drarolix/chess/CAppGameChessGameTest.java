package com.drarolix.chess;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.c2m.BG365.AppHost;
import com.drarolix.awfj.CAWFObject;
import com.drarolix.boardgames.CAppShellSteps;
import com.drarolix.boardgames.SoftConstants;
import com.drarolix.boardgames.forms.CAppUserForm;

/**
 * A game of chess as two people play it on one device: Title, Play, Chess, player setup (black
 * switched from computer to human), the rules tutorial, then the board in its starting position.
 * The four-move mate (e4 e5 Bc4 Nc6 Qh5 Nf6 Qxf7) ends on the game over form naming White the
 * winner. Play again leads to player setup and a new board; a stalemate there ends on the form
 * naming the draw, and Main Menu leads to the title. Squares are {column, row}; row 0 is rank 8.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h480dp")
public class CAppGameChessGameTest
{
	private AppHost m_host;
	private CAppShellSteps m_steps;
	private CAppGameChessForm m_form;
	private CAppGameChessBoard m_board;

	@After
	public void stop()
	{
		if (m_host != null)
			m_host.stop();
	}

	@Test
	public void fourMoveMateAndStalemateEndOnTheGameOverForm() throws Exception
	{
		m_host = new AppHost();
		m_steps = new CAppShellSteps(m_host);
		m_host.startToTitle();
		synchronized (m_host.m_activity)
		{
			((CAppUserForm)CAWFObject.getFormHandler().getForm(1190)).m_settings.displayPlayerIntro = false;
		}
		// Play on the title, Chess in the list (their buttons scroll in a group)
		m_host.tap(160, 119);
		m_host.waitFor(() -> m_host.topForm() == 10000, 10000);
		m_host.tap(160, 199);
		m_host.waitFor(() -> m_host.topForm() == 1260, 10000);
		// The left arrow of black's type spinner turns the computer into a person
		m_steps.tap(1273, -1);
		m_steps.tap(1);
		m_host.waitFor(() -> m_host.topForm() == 1180, 10000);
		m_steps.tap(1);
		openBoard();
		synchronized (m_host.m_activity)
		{
			assertEquals(1, m_form.getPlayerTypeByColour(2));
			byte[][] board = new byte[8][8];
			m_board.getArrayBoard(board);
			assertArrayEquals(new byte[] { 36, 37, 38, 39, 40, 38, 37, 36 }, board[0]);
			assertArrayEquals(new byte[] { 33, 33, 33, 33, 33, 33, 33, 33 }, board[1]);
			assertArrayEquals(new byte[8], board[4]);
			assertArrayEquals(new byte[] { 17, 17, 17, 17, 17, 17, 17, 17 }, board[6]);
			assertArrayEquals(new byte[] { 19, 21, 22, 23, 24, 22, 21, 19 }, board[7]);
		}

		int[] from = squareCentre(4, 6);
		int[] to = squareCentre(4, 4);
		m_steps.drag(from[0], from[1], to[0], to[1]);
		m_host.waitFor(() -> m_board.getActivePlayer() == 2, 5000);
		move(4, 1, 4, 3, 2);
		move(5, 7, 2, 4, 1);
		move(1, 0, 2, 2, 2);
		move(3, 7, 7, 3, 1);
		move(6, 0, 5, 2, 2);
		move(7, 3, 5, 1, 1);
		m_host.waitFor(() -> m_host.topForm() == 4000, 20000);
		assertEquals("White (Human) wins!", gameOverText());

		// Play again: player setup over a new board
		m_steps.tap(2001);
		m_host.waitFor(() -> m_host.topForm() == 1260, 10000);
		m_steps.tap(1);
		openBoard();
		synchronized (m_host.m_activity)
		{
			// Queen c6 to c7 leaves the black king on a8 no move and not in check
			for (int row = 0; row < 8; row++)
				for (int col = 0; col < 8; col++)
					m_board.m_pTheBoard[row][col].setPiece((byte)0);
			m_board.m_pTheBoard[7][4].setPiece((byte)25);
			m_board.m_pTheBoard[2][2].setPiece((byte)23);
			m_board.m_pTheBoard[0][0].setPiece((byte)41);
		}
		move(2, 2, 2, 1, 1);
		m_host.waitFor(() -> m_host.topForm() == 4000, 20000);
		assertEquals("Stalemate! The game is a draw.", gameOverText());
		m_steps.tap(2002);
		m_host.waitFor(() -> m_host.topForm() == 1000, 10000);
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	// Waits for the game form with white to move
	private void openBoard() throws Exception
	{
		m_host.waitFor(() -> m_host.topForm() == 1010
			&& ((CAppGameChessForm)CAWFObject.getFormHandler().getForm(1010)).m_currentPlayer != null, 10000);
		synchronized (m_host.m_activity)
		{
			m_form = (CAppGameChessForm)CAWFObject.getFormHandler().getForm(1010);
			m_board = (CAppGameChessBoard)m_form.m_pBoard;
		}
		m_host.waitFor(() -> m_board.getActivePlayer() == 1, 5000);
		m_host.waitMs(300);
	}

	// Taps one square, then the other, and waits for the turn to pass from a_colour
	private void move(int a_col, int a_row, int a_toCol, int a_toRow, int a_colour) throws Exception
	{
		tapSquare(a_col, a_row);
		tapSquare(a_toCol, a_toRow);
		m_host.waitFor(() -> m_board.getActivePlayer() != a_colour || m_form.getGameOver(), 5000);
	}

	private String gameOverText()
	{
		synchronized (m_host.m_activity)
		{
			return CAWFObject.getFormHandler().getForm(4000).getAGadget(20).getText();
		}
	}

	private int[] squareCentre(int a_col, int a_row)
	{
		synchronized (m_host.m_activity)
		{
			CAppGameChessSquare square = m_board.m_pTheBoard[a_row][a_col];
			return new int[] { m_form.screenX(square.getXPos() + SoftConstants.CHESS_BOARD_SQUARE_DW / 2),
				m_form.screenY(square.getYPos() + SoftConstants.CHESS_BOARD_SQUARE_DH / 2) };
		}
	}

	private void tapSquare(int a_col, int a_row) throws Exception
	{
		int[] p = squareCentre(a_col, a_row);
		m_host.tap(p[0], p[1]);
	}
}
