package com.drarolix.tictactoe;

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
 * Tic-tac-toe from the title screen: two people play O and X with taps and keys until O has three
 * in a row; play again, X is the computer, and the game ends with a full board and no winner.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h480dp")
public class CAppGameTicTacToeFormTest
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
	public void threeInARowWinsAndAFullBoardIsADraw() throws Exception
	{
		m_host = new AppHost();
		m_steps = new CAppShellSteps(m_host);
		m_host.startToTitle();
		synchronized (m_host.m_activity)
		{
			CAppUserForm user = (CAppUserForm)form(1190);
			user.m_settings.displayPlayerIntro = false;
			user.m_settings.fastCPU = true;
			user.m_settings.tictactoe.startPlayer = 0;
			user.m_playerSettings[6].PlayerType[1] = 1;
		}
		// Title, Play, Tic-tac-toe; the first game asks for the players and shows the rules once
		tapTo(10050, 10000);
		tapTo(1015, 1260);
		tapTo(1, 1180);
		m_host.key("Back");
		waitTop(1010);
		closeBanner();

		// O on a corner, X beside it, O by keys one down from there, X refused on O's square
		place(0, 0, 0);
		place(1, 0, 1);
		m_host.key("Down");
		m_host.key("Enter");
		waitActive(1);
		assertEquals(0, cell(1, 1));
		tapCell(1, 1);
		m_host.waitFor(() -> !board().m_floating.active, 5000);
		synchronized (m_host.m_activity)
		{
			assertEquals(1, board().getActivePlayer());
		}
		assertEquals(0, cell(1, 1));
		place(2, 0, 1);
		// O completes the diagonal
		tapCell(2, 2);
		waitTop(8000);
		String name;
		synchronized (m_host.m_activity)
		{
			name = ((CAppUserForm)form(1190)).m_playerSettings[6].playerName[0];
		}
		assertEquals(string(2701).replace("#a", name).replace("#b", string(2276)), text(8000, 20));

		// Play again with X played by the computer; O's move leaves X the last square and no line
		tapTo(2001, 1260);
		m_steps.tap(1273, 1);
		tapTo(1, 1010);
		m_host.waitFor(() -> board() != null && board().getActivePlayer() == 0, 10000);
		closeBanner();
		synchronized (m_host.m_activity)
		{
			byte[][] cells = { { 0, 0, 1 }, { 1, 1, -1 }, { 0, 1, -1 } };
			for (int col = 0; col < 3; col++)
				for (int row = 0; row < 3; row++)
					board().m_board[col][row] = cells[col][row];
		}
		tapCell(1, 2);
		waitTop(8000);
		assertEquals(1, cell(2, 2) & 0x0F);
		assertEquals(string(2700), text(8000, 20));

		tapTo(2002, 1000);
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	private CAWFForm form(int a_form)
	{
		return CAWFObject.getFormHandler().getForm(a_form);
	}

	private CAppGameTicTacToeBoard board()
	{
		CAWFForm game = form(1010);
		return game instanceof CAppGameTicTacToeForm ? (CAppGameTicTacToeBoard)((CAppGameTicTacToeForm)game).m_pBoard : null;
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

	// A tap below the board: it closes the first turn's banner, if still shown, and does nothing else
	private void closeBanner() throws Exception
	{
		int y;
		synchronized (m_host.m_activity)
		{
			y = form(1010).screenY(board().boardGetRowY(3) + SoftConstants.TICTACTOE_BOARD_CELL_GAP_Y * 2);
		}
		m_host.tap(SoftConstants.TICTACTOE_BOARD_DX, y);
	}

	// A player taps a cell; the piece lands and the turn passes to the other player
	private void place(int a_col, int a_row, int a_player) throws Exception
	{
		tapCell(a_col, a_row);
		waitActive(1 - a_player);
		assertEquals(a_player, cell(a_col, a_row));
	}

	private int cell(int a_col, int a_row)
	{
		synchronized (m_host.m_activity)
		{
			return board().m_board[a_col][a_row];
		}
	}

	private void waitActive(int a_player) throws Exception
	{
		m_host.waitFor(() -> board().getActivePlayer() == a_player && !board().m_floating.active, 5000);
	}

	private void tapCell(int a_col, int a_row) throws Exception
	{
		int x;
		int y;
		synchronized (m_host.m_activity)
		{
			CAWFForm game = form(1010);
			x = game.screenX(board().boardGetColX(a_col) + SoftConstants.TICTACTOE_BOARD_CELL_DW / 2);
			y = game.screenY(board().boardGetRowY(a_row) + SoftConstants.TICTACTOE_BOARD_CELL_DH / 2);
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
