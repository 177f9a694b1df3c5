package com.drarolix.reversi;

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
import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.boardgames.CAppShellSteps;
import com.drarolix.boardgames.SoftConstants;
import com.drarolix.boardgames.forms.CAppUserForm;

/**
 * Reversi from the title screen: a person (white) against the computer (black) plays a game to its
 * end with taps on the board, passes when the pass alert says so, and the game over form shows the
 * counts the board holds. Play again gives a new game, whose last move ends in a draw.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h480dp")
public class CAppGameReversiFormTest
{
	private AppHost m_host;
	private CAppShellSteps m_steps;

	@After
	public void stop()
	{
		if (m_host != null)
			m_host.stop();
	}

	@Test
	public void gameIsPlayedToItsEndAndTheGameOverFormShowsTheBoardsCounts() throws Exception
	{
		m_host = new AppHost();
		m_steps = new CAppShellSteps(m_host);
		m_host.startToTitle();
		synchronized (m_host.m_activity)
		{
			CAppUserForm user = (CAppUserForm)form(1190);
			user.m_settings.displayPlayerIntro = false;
			user.m_settings.fastCPU = true;
			user.m_settings.reversi.peiceAnimation = false;
			user.m_settings.reversi.startPlayer = 0;
		}
		// Title, Play, Reversi; the first game asks for the players (white human, black computer)
		// and shows the rules once
		tapTo(10050, 10000);
		tapTo(1016, 1260);
		tapTo(1, 1180);
		m_host.key("Back");
		m_host.waitFor(() -> m_host.topForm() == 1010 && board() != null && board().m_activePlayer == 0, 10000);

		// 'c' counts the pieces: two each at the start, a tie
		m_host.key("c");
		m_host.waitFor(() -> m_host.topForm() == 9030, 5000);
		assertEquals(string(4512).replace("#c", "2"), text(9030, 20));
		tapTo(1, 1010);

		// An occupied square is refused (the first tap may only close the first turn's banner)
		tapSquare(3, 3);
		m_host.waitMs(300);
		synchronized (m_host.m_activity)
		{
			assertEquals(0, board().m_activePlayer);
			assertEquals(0, board().m_board[3][3].value);
		}

		long end = System.currentTimeMillis() + 240000;
		while (m_host.topForm() != 9010)
		{
			assertTrue("game over in time", System.currentTimeMillis() < end);
			int[] square = null;
			synchronized (m_host.m_activity)
			{
				if (m_host.topForm() == 1010 && !((CAppGameReversiForm)form(1010)).m_gameOver && board().m_activePlayer == 0
					&& !board().m_doneMove && !board().m_floating.active)
					square = legalSquare();
			}
			// The pass alert and any trophy alert are closed with their button
			if (m_host.topForm() == 9000 || m_host.topForm() == 10070)
				m_steps.tap(1);
			else if (square != null)
				tapSquare(square[0], square[1]);
			else
				m_host.waitMs(100);
		}

		// The form names the side with more pieces and gives its count first
		int[] counts = counts();
		String text = text(9010, 20);
		if (counts[0] == counts[1])
			assertEquals(string(2700), text);
		else
		{
			String winner = counts[0] > counts[1] ? "White" : "Black";
			assertTrue(text, text.startsWith(winner));
			assertTrue(text, text.endsWith(Math.max(counts[0], counts[1]) + " - " + Math.min(counts[0], counts[1])));
		}

		// Play again: a new game, where white's last move leaves 32 pieces each
		tapTo(2001, 1260);
		tapTo(1, 1010);
		m_host.waitFor(() -> board() != null && board().m_activePlayer == 0, 10000);
		synchronized (m_host.m_activity)
		{
			for (int col = 0; col < 8; col++)
				for (int row = 0; row < 8; row++)
					setPiece(col, row, row < 4 ? 1 : 0);
			setPiece(7, 7, -1);
			setPiece(6, 7, 1);
		}
		// A tap on a full square: it closes the first turn's banner, or is refused
		tapSquare(0, 0);
		m_host.waitFor(() -> !board().m_floating.active, 5000);
		tapSquare(7, 7);
		waitTop(9010);
		assertEquals(32, counts()[0]);
		assertEquals(string(2700), text(9010, 20));

		tapTo(2002, 1000);
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	private CAWFForm form(int a_form)
	{
		return CAWFObject.getFormHandler().getForm(a_form);
	}

	private CAppGameReversiBoard board()
	{
		CAWFForm game = form(1010);
		return game instanceof CAppGameReversiForm ? (CAppGameReversiBoard)((CAppGameReversiForm)game).m_pBoard : null;
	}

	private String text(int a_form, int a_gadget)
	{
		synchronized (m_host.m_activity)
		{
			return form(a_form).getAGadget(a_gadget).getText();
		}
	}

	private String string(int a_id)
	{
		synchronized (m_host.m_activity)
		{
			return CAWFObject.getApplication().m_resourceManager.getString(a_id);
		}
	}

	// The first empty square where white's piece would turn some of black's
	private int[] legalSquare()
	{
		for (int row = 0; row < 8; row++)
			for (int col = 0; col < 8; col++)
				if (board().m_board[col][row].value == -1 && board().boardGetMovesMask(col, row) != 0)
					return new int[] { col, row };
		return null;
	}

	// White's and black's pieces on the board
	private int[] counts()
	{
		int[] counts = new int[2];
		synchronized (m_host.m_activity)
		{
			for (int col = 0; col < 8; col++)
				for (int row = 0; row < 8; row++)
					if (board().m_board[col][row].value != -1)
						counts[board().m_board[col][row].value & 0x0F]++;
		}
		return counts;
	}

	private void setPiece(int a_col, int a_row, int a_player)
	{
		ReversiPieceType piece = board().m_board[a_col][a_row];
		piece.value = (byte)a_player;
		piece.reqValue = (byte)a_player;
		piece.blobOffset = Math.max(a_player, 0);
	}

	private void tapSquare(int a_col, int a_row) throws Exception
	{
		int x;
		int y;
		synchronized (m_host.m_activity)
		{
			CAWFForm game = form(1010);
			x = game.screenX(board().boardGetColX(a_col) + SoftConstants.REVERSI_BOARD_CELL_DW / 2);
			y = game.screenY(board().boardGetRowY(a_row) + SoftConstants.REVERSI_BOARD_CELL_DH / 2);
		}
		m_host.tap(x, y);
	}

	private void tapTo(int a_gadget, int a_form) throws Exception
	{
		m_steps.tap(a_gadget);
		waitTop(a_form);
	}

	// Waits for a form to come on top, closing trophy alerts on the way
	private void waitTop(int a_form) throws Exception
	{
		long end = System.currentTimeMillis() + 30000;
		while (m_host.topForm() != a_form)
		{
			assertTrue("form " + a_form + " in time", System.currentTimeMillis() < end);
			if (m_host.topForm() == 10070)
				m_steps.tap(1);
			m_host.waitMs(50);
		}
	}
}
