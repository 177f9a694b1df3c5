package com.drarolix.ninemenmorris;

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
import com.drarolix.boardgames.forms.CAppUserForm;

/**
 * A game of nine men's morris between two people, played with taps on the board's points through
 * the program's own form, board and players: the placement with an undo, a mill with its removal,
 * the notice at the end of the placement, a move, and the win of the player whose opponent has no
 * move left.
 * With the first player "last loser", the loser of a game begins the next.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h480dp")
public class CAppFormNMMTest
{
	private AppHost m_host;
	private CAppFormNMM m_form;
	private CAppGameNMMBoard m_board;

	@After
	public void stop()
	{
		if (m_host != null)
			m_host.stop();
	}

	@Test
	public void whiteWinsWhenBlackHasNoMoveLeft() throws Exception
	{
		startGame();

		// Undo, as the pause menu does it, takes back black's first man and gives black the turn again
		place(9);
		place(0);
		m_host.waitFor(() -> m_board.m_currentPlayerColour == 0 && m_form.getNMMState() == AppDefinesNMM.NMM_STATE_PLACEPIECE,
			5000);
		synchronized (m_host.m_activity)
		{
			m_form.undoPopState();
			assertTrue(m_board.isLocationEmpty(0));
			assertEquals(1, m_board.m_currentPlayerColour);
			assertTrue("black is active", m_form.m_currentPlayer.m_active);
		}

		// White's third man closes the mill 9-10-11; black's men off a mill (0 and 8) may be taken
		int[] placing = { 0, 10, 8, 11 };
		for (int pos : placing)
			place(pos);
		m_host.waitFor(() -> m_form.getNMMState() == AppDefinesNMM.NMM_STATE_REMOVEPIECE, 5000);
		synchronized (m_host.m_activity)
		{
			assertEquals(0, m_board.m_currentPlayerColour);
			assertTrue(m_board.m_highlights[0]);
			assertTrue(m_board.m_highlights[8]);
			assertFalse(m_board.m_highlights[9]);
		}
		tapPoint(0);
		m_host.waitFor(() -> m_board.m_currentPlayerColour == 1 && m_form.getNMMState() == AppDefinesNMM.NMM_STATE_PLACEPIECE,
			5000);
		synchronized (m_host.m_activity)
		{
			assertTrue(m_board.isLocationEmpty(0));
			assertEquals(8, m_board.countActivePieces(1));
		}

		// The rest of the men leave black's eight hemmed in by white's
		placing = new int[] { 12, 7, 15, 13, 16, 14, 19, 17, 20, 18, 21, 22, 23 };
		for (int pos : placing)
			place(pos);
		m_host.waitFor(() -> m_host.topForm() == 6020, 5000);
		m_host.key("Enter");
		m_host.waitFor(() -> m_host.topForm() == 1010 && m_form.getNMMState() == AppDefinesNMM.NMM_STATE_SELECTPIECE, 5000);

		// White moves 10 to the adjacent 3; black then has no move and loses
		tapPoint(10);
		m_host.waitFor(() -> m_form.getNMMState() == AppDefinesNMM.NMM_STATE_SELECTDESTINATION, 5000);
		synchronized (m_host.m_activity)
		{
			assertTrue(m_board.m_highlights[3]);
			assertFalse(m_board.m_highlights[4]);
		}
		tapPoint(3);
		m_host.waitFor(() -> m_form.m_gameOver, 5000);
		synchronized (m_host.m_activity)
		{
			assertEquals(AppDefinesNMM.NMM_WHITE, m_form.getNMMWinner());
			assertTrue(m_board.isLocationEmpty(10));
			assertEquals(0, m_board.getCurrentBoardValue(1, 1));
		}
		m_host.waitFor(() -> m_host.topForm() == 6000, 10000);
		synchronized (m_host.m_activity)
		{
			assertTrue(CAWFObject.getFormHandler().getForm(6000).getAGadget(20).getText().contains("White"));
		}
	}

	@Test
	public void lastLoserBeginsTheNextGame() throws Exception
	{
		startGame();
		// Each game is won through the players' win path; the next one is opened with last loser
		for (int winner : new int[] { AppDefinesNMM.NMM_BLACK, AppDefinesNMM.NMM_WHITE })
		{
			synchronized (m_host.m_activity)
			{
				((CAppUserForm)CAWFObject.getFormHandler().getForm(1190)).m_settings.ninemensmorris.MovesFirst = AppDefinesNMM.NMM_LASTLOSER;
				((CAppGameNMMPlayer)m_form.m_currentPlayer).reactToWin(winner);
			}
			openGame();
			m_host.waitFor(() -> m_form.getNMMState() == AppDefinesNMM.NMM_STATE_PLACEPIECE, 5000);
			synchronized (m_host.m_activity)
			{
				assertEquals(1 - winner, m_board.m_currentPlayerColour);
			}
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	// Starts the program, then a game between two people without the turn banner
	private void startGame() throws Exception
	{
		m_host = new AppHost();
		m_host.startToTitle();
		openGame();
	}

	// Opens a game as regStartGame opens it
	private void openGame()
	{
		synchronized (m_host.m_activity)
		{
			CAWFFormHandler forms = CAWFObject.getFormHandler();
			CAppUserForm user = (CAppUserForm)forms.getForm(1190);
			user.m_settings.displayPlayerIntro = false;
			user.m_playerSettings[4].PlayerType[0] = 1;
			user.m_playerSettings[4].PlayerType[1] = 1;
			forms.closeToForm(1190);
			forms.initForm(1010, new CAppFormNMM(), null);
			m_form = (CAppFormNMM)forms.getForm(1010);
			m_board = (CAppGameNMMBoard)m_form.m_pBoard;
		}
	}

	// Waits for the player to move to be placing, then places his next man on a highlighted point
	private void place(int a_pos) throws Exception
	{
		m_host.waitFor(() -> m_form.getNMMState() == AppDefinesNMM.NMM_STATE_PLACEPIECE, 5000);
		int colour;
		synchronized (m_host.m_activity)
		{
			colour = m_board.m_currentPlayerColour;
			assertTrue("point " + a_pos + " highlighted", m_board.m_highlights[a_pos]);
		}
		tapPoint(a_pos);
		m_host.waitFor(() -> m_board.getCurrentBoardValue(m_board.posID2Col(a_pos), m_board.posID2Row(a_pos)) == colour, 5000);
	}

	private void tapPoint(int a_pos) throws Exception
	{
		int x;
		int y;
		synchronized (m_host.m_activity)
		{
			x = m_form.screenX(m_board.posID2PixX(a_pos));
			y = m_form.screenY(m_board.posID2PixY(a_pos));
		}
		m_host.tap(x, y);
	}
}
