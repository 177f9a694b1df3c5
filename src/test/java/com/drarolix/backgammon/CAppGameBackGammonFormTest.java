package com.drarolix.backgammon;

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
