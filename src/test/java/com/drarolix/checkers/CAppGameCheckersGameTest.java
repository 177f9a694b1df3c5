package com.drarolix.checkers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
 * A game of checkers as a person plays it: Title, Play, Checkers, player setup (Black human, White
 * computer), the rules tutorial, then the board, where Pause, Game rules sets White to start the
 * next game. From a set position Black drags a man into a double jump that ends on the far row and
 * is crowned, the computer answers with its only move (a jump), Black takes the last white man and
 * the game-over form names Black the winner. Play again leads to player setup and a new board where
 * the computer opens; that game ends the same way and Main Menu leads to the title. Squares are
 * {column, row}; row 0 is drawn at the bottom, where White's men start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h480dp")
public class CAppGameCheckersGameTest
{
	private AppHost m_host;
	private CAppShellSteps m_steps;
	private CAppGameCheckersForm m_form;
	private CAppGameCheckersBoard m_board;

	@After
	public void stop()
	{
		if (m_host != null)
			m_host.stop();
	}

	@Test
	public void gameWithJumpsAndCrowningEndsOnTheGameOverForm() throws Exception
	{
		m_host = new AppHost();
		m_steps = new CAppShellSteps(m_host);
		m_host.startToTitle();
		synchronized (m_host.m_activity)
		{
			CAppUserForm user = (CAppUserForm)CAWFObject.getFormHandler().getForm(1190);
			user.m_settings.fastCPU = true;
			user.m_settings.displayPlayerIntro = false;
		}
		// Play on the title, Checkers in the list (their buttons scroll in a group)
		m_host.tap(160, 119);
		m_host.waitFor(() -> m_host.topForm() == 10000, 10000);
		m_host.tap(160, 159);
		m_host.waitFor(() -> m_host.topForm() == 1260, 10000);
		// Player setup as it opens: Black human, White computer; Play
		m_steps.tap(1);
		// The rules tutorial comes before the first game
		m_host.waitFor(() -> m_host.topForm() == 1180, 10000);
		m_steps.tap(1);
		openBoard();
		synchronized (m_host.m_activity)
		{
			assertEquals(1, m_form.getPlayerType(0));
			assertEquals(2, m_form.getPlayerType(1));
			assertEquals("Black", m_form.getPlayerName(0));
		}

		// Pause, Game rules: White is to start the next game (no restart prompt for that)
		m_steps.tap(9);
		m_host.waitFor(() -> m_host.topForm() == 10003, 10000);
		// Game rules is the fifth button while there is nothing to undo
		m_host.tap(160, 279);
		m_host.waitFor(() -> m_host.topForm() == 3000, 10000);
		m_steps.tap(3002, -1);
		m_steps.tap(1);
		m_host.waitFor(() -> m_host.topForm() == 10003, 10000);
		m_host.tap(160, 119);
		m_host.waitFor(() -> m_host.topForm() == 1010, 10000);
		synchronized (m_host.m_activity)
		{
			assertEquals(0, ((CAppUserForm)CAWFObject.getFormHandler().getForm(1190)).m_settings.checkers.startPlayer);
		}

		// Black man e5 jumps two white men and lands on the far row; the computer's only move
		// then is a jump over the black man b4, and Black's man d6 takes it back
		setPosition(new int[][] { { 4, 4, 6 }, { 1, 3, 6 }, { 3, 5, 6 }, { 4, 6, 6 },
			{ 3, 3, 1 }, { 3, 1, 1 }, { 0, 2, 1 } });
		int[] from = squareCentre(4, 4);
		int[] to = squareCentre(2, 2);
		m_steps.drag(from[0], from[1], to[0], to[1]);
		// The landing square of the second jump is offered
		m_host.waitFor(() -> m_board.m_pTheBoard[0][4].getShowHighlight(), 5000);
		assertPiece(0, 3, 3);
		tapSquare(4, 0);
		// The first crowning by a person wins the Coronation trophy
		m_host.waitFor(() -> m_host.topForm() == 10070, 5000);
		m_steps.tap(1);
		m_host.waitFor(() -> m_board.getActivePlayer() == 1, 5000);
		assertPiece(10, 4, 0);
		assertPiece(0, 3, 1);

		// The computer jumps b4 from a3 to c5
		m_host.waitFor(() -> m_board.getActivePlayer() == 6, 20000);
		assertPiece(1, 2, 4);
		assertPiece(0, 1, 3);
		assertPiece(0, 0, 2);

		tapSquare(3, 5);
		tapSquare(1, 3);
		m_host.waitFor(() -> m_host.topForm() == 4000, 20000);
		synchronized (m_host.m_activity)
		{
			String text = CAWFObject.getFormHandler().getForm(4000).getAGadget(20).getText();
			assertTrue(text, text.startsWith("Black (Human)"));
		}

		// Play again: player setup over a new board, where the computer (White) moves first
		m_steps.tap(2001);
		m_host.waitFor(() -> m_host.topForm() == 1260, 10000);
		m_steps.tap(1);
		openBoard();
		boolean whiteMoved = false;
		for (int col = 0; col < 8; col++)
			whiteMoved |= piece(col, 3) == 1;
		assertTrue(whiteMoved);
		assertPiece(6, 1, 5);
		setPosition(new int[][] { { 4, 4, 6 }, { 3, 3, 1 } });
		tapSquare(4, 4);
		tapSquare(2, 2);
		m_host.waitFor(() -> m_host.topForm() == 4000, 20000);
		synchronized (m_host.m_activity)
		{
			String text = CAWFObject.getFormHandler().getForm(4000).getAGadget(20).getText();
			assertTrue(text, text.startsWith("Black (Human)"));
		}
		m_steps.tap(2002);
		m_host.waitFor(() -> m_host.topForm() == 1000, 10000);
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	// Waits for the game form and for Black, the human, to move
	private void openBoard() throws Exception
	{
		m_host.waitFor(() -> m_host.topForm() == 1010 && ((CAppGameCheckersForm)CAWFObject.getFormHandler()
			.getForm(1010)).m_currentPlayer != null, 10000);
		synchronized (m_host.m_activity)
		{
			m_form = (CAppGameCheckersForm)CAWFObject.getFormHandler().getForm(1010);
			m_board = (CAppGameCheckersBoard)m_form.m_pBoard;
		}
		m_host.waitFor(() -> m_board.getActivePlayer() == 6, 20000);
		m_host.waitMs(300);
	}

	// Empties the board and places {column, row, piece} triples; it stays Black's turn
	private void setPosition(int[][] a_pieces)
	{
		synchronized (m_host.m_activity)
		{
			m_board.clearHighlights();
			for (int row = 0; row < 8; row++)
				for (int col = 0; col < 8; col++)
					m_board.m_pTheBoard[row][col].setPiece((byte)0, false);
			for (int[] p : a_pieces)
				m_board.m_pTheBoard[p[1]][p[0]].setPiece((byte)p[2], false);
		}
	}

	private int[] squareCentre(int a_col, int a_row)
	{
		synchronized (m_host.m_activity)
		{
			CAppGameCheckersSquare square = m_board.m_pTheBoard[a_row][a_col];
			return new int[] { m_form.screenX(square.getXPos() + SoftConstants.CHECKERS_BOARD_SQUARE_DW / 2),
				m_form.screenY(square.getYPos() + SoftConstants.CHECKERS_BOARD_SQUARE_DH / 2) };
		}
	}

	private void tapSquare(int a_col, int a_row) throws Exception
	{
		int[] p = squareCentre(a_col, a_row);
		m_host.tap(p[0], p[1]);
	}

	private int piece(int a_col, int a_row)
	{
		synchronized (m_host.m_activity)
		{
			return m_board.m_pTheBoard[a_row][a_col].getPiece();
		}
	}

	private void assertPiece(int a_piece, int a_col, int a_row)
	{
		assertEquals("piece on {" + a_col + "," + a_row + "}", a_piece, piece(a_col, a_row));
	}
}
