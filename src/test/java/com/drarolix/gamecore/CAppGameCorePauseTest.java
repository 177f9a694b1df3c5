package com.drarolix.gamecore;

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
import com.drarolix.boardgames.CAppShellSteps;
import com.drarolix.boardgames.forms.CAppUserForm;
import com.drarolix.ctlj.util.AWWireFormat;
import com.drarolix.tictactoe.CAppGameTicTacToeBoard;
import com.drarolix.tictactoe.CAppGameTicTacToeForm;

/**
 * The pause menu's undo, and a game kept by Quit and resumed from the title after the program
 * starts again, played as a person does on a tic-tac-toe game between two people.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h480dp")
public class CAppGameCorePauseTest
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
	public void undoTakesBackTheLastMove() throws Exception
	{
		startTicTacToe();
		// O takes the centre and the computer answers; then O takes the next free square
		m_host.key("Enter");
		waitForMoves(2);
		byte[] before = position();
		m_host.key("Right");
		m_host.key("Enter");
		waitForMoves(4);

		// Pause, Undo: O's last move and the answer to it are gone, and it is O's turn again
		m_host.key("Back");
		waitForForm(10003);
		m_steps.tap(10047);
		waitForForm(1010);
		assertArrayEquals(before, position());
		assertHumanToMove();
	}

	@Test
	public void quitKeepsTheGameAndResumeBringsItBack() throws Exception
	{
		startTicTacToe();
		m_host.key("Enter");
		waitForMoves(2);
		byte[] saved = position();

		// Pause, Quit, Yes: the game is kept and the title offers Resume
		m_steps.tap(9);
		waitForForm(10003);
		m_steps.tap(10045);
		waitForForm(1220);
		m_steps.tap(1);
		waitForForm(1000);
		synchronized (m_host.m_activity)
		{
			assertTrue(user().isGameInProgress(6));
			assertTrue(CAWFObject.getFormHandler().getForm(1000).getGadgetVisible(10051));
		}

		// The program starts again on its data; Resume brings back the board and the player to move,
		// and the kept game is gone
		m_host.stop();
		m_host = new AppHost(false);
		m_steps = new CAppShellSteps(m_host);
		m_host.startToTitle();
		m_steps.tap(10051);
		waitForForm(1010);
		assertArrayEquals(saved, position());
		assertHumanToMove();
		synchronized (m_host.m_activity)
		{
			assertFalse(user().isGameInProgress(6));
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	// Starts the program, then a tic-tac-toe game of a person (O, to move first) against the computer
	private void startTicTacToe() throws Exception
	{
		m_host = new AppHost();
		m_steps = new CAppShellSteps(m_host);
		m_host.startToTitle();
		synchronized (m_host.m_activity)
		{
			CAppUserForm user = user();
			user.m_settings.displayPlayerIntro = false;
			user.m_settings.fastCPU = true;
			user.m_settings.tictactoe.startPlayer = 0;
			user.m_playerSettings[6].PlayerType[0] = 1;
			user.m_playerSettings[6].PlayerType[1] = 2;
			// As a person's first game of it does: the title's Resume opens setup for a game never played
			user.m_stats[6].gamesPlayed = 1;
			user.setCurrentGame(6);
			CAWFFormHandler forms = CAWFObject.getFormHandler();
			forms.closeToForm(1190);
			forms.initForm(1010, new CAppGameTicTacToeForm(), null);
		}
		waitForMoves(0);
	}

	private CAppUserForm user()
	{
		return (CAppUserForm)CAWFObject.getFormHandler().getForm(1190);
	}

	private CAppGameTicTacToeBoard board()
	{
		return (CAppGameTicTacToeBoard)((CAppGameCoreForm)CAWFObject.getFormHandler().getForm(1010)).m_pBoard;
	}

	// The board's own record of its squares, player to move and trays
	private byte[] position()
	{
		synchronized (m_host.m_activity)
		{
			byte[] position = new byte[7];
			board().saveUndoBoard(position);
			return position;
		}
	}

	// Waits until the board holds a_moves pieces and O, the person, is to move
	private void waitForMoves(int a_moves) throws Exception
	{
		m_host.waitFor(() -> {
			byte[] position = new byte[7];
			board().saveUndoBoard(position);
			int squares = AWWireFormat.BUFFERREAD_INT(position, 0);
			int pieces = 0;
			for (int square = 0; square < 9; square++)
				if (((squares >> (square * 2)) & 3) != 3)
					pieces++;
			CAppGameCorePlayer player = ((CAppGameCoreForm)CAWFObject.getFormHandler().getForm(1010)).m_currentPlayer;
			return m_host.topForm() == 1010 && pieces == a_moves && player != null && player.getPlayerType() == 1;
		}, 10000);
		m_host.waitMs(300);
	}

	private void assertHumanToMove()
	{
		synchronized (m_host.m_activity)
		{
			assertEquals(0, board().getActivePlayer());
			assertEquals(1, ((CAppGameCoreForm)CAWFObject.getFormHandler().getForm(1010)).m_currentPlayer.getPlayerType());
		}
	}

	private void waitForForm(int a_formId) throws Exception
	{
		m_host.waitFor(() -> m_host.topForm() == a_formId, 20000);
	}
}
