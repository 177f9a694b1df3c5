package com.drarolix.ludo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import com.drarolix.boardgames.forms.CAppUserForm;

/**
 * A game of ludo as a person starts it: Title, Play, Ludo, player setup with four computer
 * players, the first-roll result naming who begins, the game played by the program's own
 * players and board to the first winner, and the win form with the places. Two positions set on
 * that game's board: a piece walking over its own block into the goal, and a block in the way of
 * the computer's move.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h480dp")
public class CAppFormLudoTest
{
	private AppHost m_host;

	@After
	public void stop()
	{
		if (m_host != null)
			m_host.stop();
	}

	@Test
	public void fourComputerPlayersPlayToTheFirstWinner() throws Exception
	{
		CAppUserForm user = openPlayerSetup();
		CAppShellSteps steps = new CAppShellSteps(m_host);

		// Blue, the human, becomes a computer with its type spinner's right arrow
		steps.tap(1272, 1);
		synchronized (m_host.m_activity)
		{
			assertArrayEquals(new int[] { 2, 2, 2, 2 }, user.m_playerSettings[3].PlayerType);
		}
		CAppFormLudo game = openFirstRolls(steps);
		byte first;
		synchronized (m_host.m_activity)
		{
			CAWFForm rolls = CAWFObject.getFormHandler().getForm(5035);
			first = game.getHighestRollColour();
			for (int id = 20; id < 24; id++)
				assertTrue(rolls.getAGadget(id).getText().startsWith(game.getPlayerName(id - 20) + " rolled "));
			assertEquals(game.getPlayerName(first) + " starts!", rolls.getAGadget(24).getText());
		}
		steps.tap(1);

		// The game runs; computers with Fast CPU roll without the shaker
		m_host.waitFor(() -> game.getLudoState() != 19, 5000);
		boolean shaker = false;
		for (int waited = 0; m_host.topForm() == 1010 && waited < 300000; waited += 50)
		{
			m_host.waitMs(50);
			shaker |= m_host.topForm() == 1250;
		}
		assertFalse("a computer rolled with the shaker", shaker);
		assertTrue("no winner in 300 s", m_host.topForm() != 1010);

		// A computer won: the trophy for losing to the computer comes over the win form
		m_host.waitFor(() -> m_host.topForm() == 10070, 10000);
		steps.tap(1);
		m_host.waitFor(() -> m_host.topForm() == 5010, 5000);
		synchronized (m_host.m_activity)
		{
			int winner = game.getWinner(0);
			assertTrue(game.m_gameOver);
			assertTrue(((CAppGameLudoBoard)game.m_pBoard).allPiecesAtEnd(winner));
			CAWFForm win = CAWFObject.getFormHandler().getForm(5010);
			assertEquals("1st: " + game.getPlayerName(winner) + " (Computer)", win.getAGadget(20).getText());
			// Fast finish: the game ends at the first winner, so the other places are not shown
			assertNull(win.getAGadget(21));
			assertNotNull(win.getAGadget(2001));
			assertNotNull(win.getAGadget(2002));
		}
	}

	@Test
	public void aPieceWalkingOverItsOwnBlockIntoTheGoalLeavesTheBlock() throws Exception
	{
		openPlayerSetup();
		CAppFormLudo game = openFirstRolls(new CAppShellSteps(m_host));
		synchronized (m_host.m_activity)
		{
			// Green 0 and 1 a block on 61, green 2 on 58 throws a 4 and is moved as a tap moves it
			CAppGameLudoBoard board = (CAppGameLudoBoard)game.m_pBoard;
			board.movePiece((byte)2, (byte)0, 61, true);
			board.movePiece((byte)2, (byte)1, 61, true);
			board.movePiece((byte)2, (byte)2, 58, true);
			board.setCurrentDiceValue(4);
			board.m_selectedPiece.colour = 2;
			board.m_selectedPiece.piece = 2;
			board.setHighlights(2, 2);
			board.SetPieceDestination(board.m_pathHighlights[2]);
			CAppGameLudoPiece piece = board.m_pPieces[2][2];
			for (int frame = 0; frame < 1000 && piece.getCurrentSquare() != piece.getDestinationSquare(); frame++)
				board.update();
			assertTrue(piece.getCurrentSquare() >= 100);
			assertEquals(2, board.isSquareBlocked(61));
		}
	}

	@Test
	public void theComputerFindsNoMovePastABlockAsTheBoardDoes() throws Exception
	{
		CAppUserForm user = openPlayerSetup();
		CAppFormLudo game = openFirstRolls(new CAppShellSteps(m_host));
		synchronized (m_host.m_activity)
		{
			// A red block on 42 stands between blue's piece on 40 and its 4
			user.m_settings.ludo.blocking = true;
			CAppGameLudoBoard board = (CAppGameLudoBoard)game.m_pBoard;
			board.movePiece((byte)1, (byte)0, 42, true);
			board.movePiece((byte)1, (byte)1, 42, true);
			board.movePiece((byte)0, (byte)0, 40, true);
			board.setCurrentDiceValue(4);
			assertEquals(-1, board.getMoveSquare(0, 0));
			byte[] path = new byte[61];
			board.getAIPath((byte)0, path);
			// Blue's route lists 40 seventh, after its four start squares, 38 and 39
			assertEquals(-1, ((CAppGameLudoAI)game.m_pAI).getMove(path, 6, 4, (byte)0));
		}
	}

	/** Title, Play, Ludo: the first game of ludo opens the player setup. */
	private CAppUserForm openPlayerSetup() throws Exception
	{
		m_host = new AppHost();
		m_host.startToTitle();
		CAppUserForm user;
		synchronized (m_host.m_activity)
		{
			user = (CAppUserForm)CAWFObject.getFormHandler().getForm(1190);
			user.m_settings.fastCPU = true;
			user.m_settings.displayPlayerIntro = false;
		}
		m_host.tap(160, 119);
		m_host.waitFor(() -> m_host.topForm() == 10000, 10000);
		m_host.tap(160, 239);
		m_host.waitFor(() -> m_host.topForm() == 1260, 10000);
		return user;
	}

	/** Start: the rules tutorial comes first; Back closes it and the first rolls are shown. */
	private CAppFormLudo openFirstRolls(CAppShellSteps a_steps) throws Exception
	{
		a_steps.tap(1);
		m_host.waitFor(() -> m_host.topForm() == 1180, 10000);
		m_host.key("Back");
		m_host.waitFor(() -> m_host.topForm() == 5035, 10000);
		synchronized (m_host.m_activity)
		{
			return (CAppFormLudo)CAWFObject.getFormHandler().getForm(1010);
		}
	}
}
