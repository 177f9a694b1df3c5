package com.drarolix.boardgames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.c2m.BG365.AppHost;
import com.drarolix.awfj.gadget.CAWFGadgetTable;

/**
 * The title screen's jobs as a person does them: a finished game shows in the statistics and the
 * trophy it earned in the accolades; Exit ends the activity with the settings store written.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h480dp")
public class CAppTitleJobsTest
{
	private AppHost m_host;
	private CAppShellSteps m_steps;

	@After
	public void stop()
	{
		if (m_host != null && !m_host.m_activity.isDestroyed())
			m_host.stop();
	}

	@Test
	public void finishedGameIsCountedAndItsTrophyShownAsEarned() throws Exception
	{
		start();
		// Options: fast computer on, player intro off
		m_steps.tapTo(10055, 1245);
		m_steps.tap(1244);
		m_steps.tap(1247);
		m_steps.tapTo(1, 1000);

		// Tic-tac-toe, the computer playing both sides, at least twice and until a side wins:
		// the computer's win pops up the Unlucky trophy (5) during the game
		m_steps.tapTo(10050, 10000);
		m_steps.tapTo(1015, 1260);
		m_steps.tap(1272, -1);
		m_steps.tapTo(1, 1180);
		m_host.key("Back");
		int games = 0;
		boolean unlucky = false;
		for (;;)
		{
			games++;
			m_host.waitFor(() -> m_host.topForm() == 8000 || m_host.topForm() == 10070, 60000);
			if (m_host.topForm() == 10070)
			{
				unlucky = true;
				synchronized (m_host.m_activity)
				{
					assertEquals(3814, m_steps.form(10070).getGadgetValue(10071));
				}
				m_steps.tapTo(1, 8000);
			}
			if (unlucky && games >= 2)
				break;
			assertTrue("no computer win in 8 games", games < 8);
			// Play again: player setup keeps both computers
			m_steps.tapTo(2001, 1260);
			m_steps.tap(1);
		}
		m_steps.tapTo(2002, 1000);

		// Statistics for tic-tac-toe (left of backgammon): the games played, no human win
		m_steps.tapTo(10053, 1300);
		m_steps.tap(1301, -1);
		synchronized (m_host.m_activity)
		{
			assertEquals(6, m_steps.form(1300).getGadgetValue(1301));
			assertEquals("" + games, cell(1, 0));
			assertEquals("0", cell(1, 2));
		}
		m_host.key("Back");
		m_steps.waitTop(1000);

		// Accolades: Unlucky (button 10094) earned, Sampler (10081) not; a tap selects it, a
		// second opens its alert with the earned picture
		m_steps.tapTo(10052, 10080);
		synchronized (m_host.m_activity)
		{
			assertTrue(((CAppGadgetAccoladeButton)m_steps.form(10080).getAGadget(10094)).m_awarded);
			assertFalse(((CAppGadgetAccoladeButton)m_steps.form(10080).getAGadget(10081)).m_awarded);
		}
		m_steps.tap(10094);
		synchronized (m_host.m_activity)
		{
			assertTrue(((CAppGadgetAccoladeButton)m_steps.form(10080).getAGadget(10094)).m_curTrophy);
		}
		m_steps.tapTo(10094, 10070);
		synchronized (m_host.m_activity)
		{
			assertEquals(3814, m_steps.form(10070).getGadgetValue(10071));
		}
	}

	@Test
	public void exitEndsTheActivityWithTheStoreWritten() throws Exception
	{
		start();
		// Sound off in the options; the engine's settings reach the store only when it stops
		m_steps.tapTo(10055, 1245);
		m_steps.tap(1043);
		m_steps.tapTo(1, 1000);
		assertFalse(CAppShellSteps.store().contains("effectsMuted=\"1\""));

		// No stays on the title; Yes ends the activity
		m_steps.tapTo(10058, 10002);
		m_steps.tapTo(2, 1000);
		m_steps.tapTo(10058, 10002);
		m_steps.tap(1);
		m_host.waitFor(() -> m_host.m_activity.isFinishing(), 10000);

		// The device then pauses and stops the activity: the store is written
		m_host.m_controller.pause().stop();
		assertTrue(CAppShellSteps.store().contains("effectsMuted=\"1\""));
		m_host.m_controller.destroy();
	}

	private void start() throws Exception
	{
		m_host = new AppHost();
		m_steps = new CAppShellSteps(m_host);
		m_host.startToTitle();
	}

	// The text of a statistics table cell
	private String cell(int a_column, int a_row) throws Exception
	{
		Field rows = CAWFGadgetTable.class.getDeclaredField("m_rows");
		rows.setAccessible(true);
		return ((String[])((Vector<?>)rows.get(m_steps.form(1300).getAGadget(1302))).elementAt(a_row))[a_column];
	}
}
