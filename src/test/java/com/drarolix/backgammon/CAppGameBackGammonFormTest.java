package com.drarolix.backgammon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.c2m.BG365.AppHost;
import com.drarolix.awfj.CAWFObject;
import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.CAWFFormHandler;
import com.drarolix.boardgames.CAppShellSteps;
import com.drarolix.boardgames.forms.CAppUserForm;
import com.drarolix.ctlj.util.AWTools;
import com.drarolix.ctlj.util.CAWVector;
import com.drarolix.gamecore.Array2DWrapper;

/**
 * A backgammon game between two computers, started from the title as a person starts it and
 * played by the program's own board and players to the game won form of a match to 5 points;
 * its Continue starts the next game of the match.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h480dp")
public class CAppGameBackGammonFormTest
{
	@Test
	public void computerGameEndsOnTheGameWonFormWithTheWinnersPoints() throws Exception
	{
		AppHost host = new AppHost();
		host.startToTitle();
		synchronized (host.m_activity)
		{
			// No cube, so a game is worth at most 3 and cannot end the match
			CAppUserForm user = (CAppUserForm)CAWFObject.getFormHandler().getForm(1190);
			user.m_settings.fastCPU = true;
			user.m_settings.displayPlayerIntro = false;
			user.m_settings.backgammon.doublingCube = false;
			user.m_settings.backgammon.pointsToWin = 5;
			user.m_playerSettings[0].PlayerType[0] = 2;
			user.m_playerSettings[0].PlayerType[1] = 2;
		}
		// Title: Play, then the Backgammon tile, then Play on the player setup
		host.tap(160, 119);
		host.waitFor(() -> host.topForm() == 10000, 5000);
		host.tap(160, 119);
		host.waitFor(() -> host.topForm() == 1260, 5000);
		new CAppShellSteps(host).tap(1);
		// The rules tutorial comes first, then the start roll
		host.waitFor(() -> host.topForm() == 1180, 5000);
		host.key("Back");
		host.waitFor(() -> host.topForm() == 2003, 5000);
		host.key("Enter");

		// A trophy alert may come over the game won form
		host.waitFor(() -> CAWFObject.getFormHandler().getForm(2000) != null, 120000);
		if (host.topForm() == 10070)
			host.key("Enter");
		host.waitFor(() -> host.topForm() == 2000, 5000);
		CAppGameBackGammonPlayer winner;
		int points;
		synchronized (host.m_activity)
		{
			CAWFFormHandler forms = CAWFObject.getFormHandler();
			CAppGameBackGammonForm game = (CAppGameBackGammonForm)forms.getForm(1010);
			winner = (CAppGameBackGammonPlayer)game.getCurrentPlayer();
			CAppGameBackGammonBoard board = game.getBackgammonBoard();
			assertTrue(board.getHome(winner.isWhite()).isComplete());
			points = board.getValueOfWin();
			assertEquals(points, winner.getNumberOfPoints());
			assertEquals(0, game.getOtherPlayer().getNumberOfPoints());
			CAWFForm won = forms.getForm(2000);
			assertEquals(winner.getName() + " (Computer) wins " + points + " point" + (points == 1 ? "." : "s."),
				won.getAGadget(20).getText());
			assertTrue(won.getAGadget(21).getText().endsWith("Match to 5"));
		}

		// Continue: the next game starts with its start roll, the points kept and one side to move.
		// The dice are seeded so that the loser starts: the winner must then give up the turn.
		long seed = 0;
		while (startRollWhiteWins(seed) == winner.isWhite())
			seed++;
		AWTools.srand(seed);
		host.key("Enter");
		host.waitFor(() -> host.topForm() == 2003, 5000);
		synchronized (host.m_activity)
		{
			CAppGameBackGammonForm game = (CAppGameBackGammonForm)CAWFObject.getFormHandler().getForm(1010);
			assertTrue(game.getCurrentPlayer().m_active);
			assertFalse(game.getOtherPlayer().m_active);
			assertEquals(points, winner.getNumberOfPoints());
		}
		host.stop();
	}

	@Test
	public void computerMovesPlayAllFourMovesOfADoubleAfterAnEntryAndBearOffNoCheckerWithASmallerDie()
	{
		CAppGameBackGammonAI ai = new CAppGameBackGammonAI();
		ai.init(28, 2, true);
		// White with 1 to 3 checkers on the bar rolls 3-3 on a free board: every board has all four
		// moves played (an entry counts a pip less, the bar counting 24 as point 0 does) and the
		// given board is left as it was
		for (int onBar = 1; onBar <= 3; onBar++)
		{
			Array2DWrapper board = arrayBoard(26, onBar, 1, 12, 15 - onBar, 1, 0, 15, 2);
			Array2DWrapper given = new Array2DWrapper(28, 2, board.m_array);
			CAWVector boards = new CAWVector();
			ai.moveGenerator(board, boards, 0, 1 | (3 << 1) | (3 << 4), true);
			assertFalse(boards.isEmpty());
			for (Object moved : boards)
				assertEquals(ai.getPipCount(given, 1) - 12 + onBar, ai.getPipCount((Array2DWrapper)moved, 1));
			assertArrayEquals(given.m_array, board.m_array);
		}

		// 6-6 with red holding point 11: the entry and 13 to 19 are all that can be played
		Array2DWrapper board = arrayBoard(26, 1, 1, 13, 1, 1, 22, 13, 1, 11, 2, 2, 0, 13, 2);
		Array2DWrapper given = new Array2DWrapper(28, 2, board.m_array);
		CAWVector boards = new CAWVector();
		ai.moveGenerator(board, boards, 0, 1 | (6 << 1) | (6 << 4), true);
		assertEquals(1, boards.size());
		Array2DWrapper moved = (Array2DWrapper)boards.get(0);
		assertEquals(0, moved.m_array[26][0]);
		assertEquals(1, moved.m_array[5][0]);
		assertEquals(1, moved.m_array[19][0]);
		assertArrayEquals(given.m_array, board.m_array);

		// A 2 left to play, point 21 blocked: the checker on 19 may not bear off, nor one on 23
		// past it
		boards.clear();
		ai.moveGenerator(arrayBoard(19, 1, 1, 23, 14, 1, 21, 2, 2, 0, 13, 2), boards, 0, 1 | (2 << 1), true);
		assertEquals(0, boards.size());
	}

	// A board as CAppGameBackGammonBoard.getArrayBoard lays it out, from point, checkers, colour
	private static Array2DWrapper arrayBoard(int... a_points)
	{
		Array2DWrapper board = new Array2DWrapper(28, 2);
		for (int row = 24; row < 28; row++)
			board.m_array[row][1] = (byte)(row % 2 == 0 ? 1 : 2);
		for (int i = 0; i < a_points.length; i += 3)
		{
			board.m_array[a_points[i]][0] = (byte)a_points[i + 1];
			board.m_array[a_points[i]][1] = (byte)a_points[i + 2];
		}
		return board;
	}

	// The start roll form's dice as it rolls them: 1 to 5 each, white first, red again on a tie
	private static boolean startRollWhiteWins(long a_seed)
	{
		Random random = new Random(a_seed);
		int white = random.nextInt(5) + 1;
		int red = random.nextInt(5) + 1;
		while (red == white)
			red = random.nextInt(5) + 1;
		return white > red;
	}
}
