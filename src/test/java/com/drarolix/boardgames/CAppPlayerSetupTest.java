package com.drarolix.boardgames;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import com.drarolix.boardgames.forms.CAppUserForm;
import com.drarolix.gamecore.CAppGameCoreForm;
import com.drarolix.gamecore.CAppGameCorePlayer;

/**
 * Choosing the players and leaving the program: a game starts with the player types chosen in
 * player setup and survives a pause; the user's profile and saved game come back after a restart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h480dp")
public class CAppPlayerSetupTest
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
	public void gameStartsWithTheChosenPlayersAndOutlivesAPause() throws Exception
	{
		start(new AppHost(), "Enter");
		// Ludo, first played: one human and three computers. Yellow and green off, then red
		// can't be: it turns human instead, two humans on one device. Cancel keeps the old setup.
		m_steps.tapTo(10050, 10000);
		m_steps.tapTo(1014, 1260);
		chooseTwoHumans();
		m_steps.tapTo(2, 10000);
		synchronized (m_host.m_activity)
		{
			assertArrayEquals(new int[] { 1, 2, 2, 2 }, m_steps.user().m_playerSettings[3].PlayerType);
		}
		// So does Back
		m_steps.tapTo(1014, 1260);
		m_steps.tap(1275, 1);
		m_host.key("Back");
		m_steps.waitTop(10000);
		synchronized (m_host.m_activity)
		{
			assertArrayEquals(new int[] { 1, 2, 2, 2 }, m_steps.user().m_playerSettings[3].PlayerType);
		}

		// Again, and Start: the game has those players
		m_steps.tapTo(1014, 1260);
		chooseTwoHumans();
		// The rules come first: a tap on their text leaves Close working
		m_steps.tapTo(1, 1180);
		m_steps.tap(1184);
		m_steps.tap(1);
		m_host.waitFor(() -> m_host.topForm() != 1180, 10000);
		synchronized (m_host.m_activity)
		{
			Field field = CAppGameCoreForm.class.getDeclaredField("m_playerList");
			field.setAccessible(true);
			Vector<?> players = (Vector<?>)field.get(m_steps.form(1010));
			int[] types = new int[players.size()];
			for (int i = 0; i < types.length; i++)
				types[i] = ((CAppGameCorePlayer)players.elementAt(i)).getPlayerType();
			assertArrayEquals(new int[] { 1, 1, 0, 0 }, types);
		}

		// Leaving the program and coming back: the game is there with the pause menu over it
		m_host.m_controller.pause();
		m_host.waitMs(500);
		m_host.m_controller.resume();
		m_steps.waitTop(10003);
		synchronized (m_host.m_activity)
		{
			assertNotNull(m_steps.form(1010));
		}
		m_steps.tap(1);
		m_host.waitFor(() -> m_host.topForm() != 10003, 10000);
	}

	@Test
	public void profileAndSavedGameAreReadBackAfterARestart() throws Exception
	{
		// In German: a save is tagged with the language it was made in
		start(new AppHost(), "Up Enter");
		// AI level medium; a tic-tac-toe game between two humans, quit and saved; one trophy
		m_steps.tapTo(10055, 1245);
		m_steps.tap(1246, 1);
		m_steps.tapTo(1, 1000);
		m_steps.tapTo(10050, 10000);
		m_steps.tapTo(1015, 1260);
		m_steps.tap(1273, 1);
		m_steps.tapTo(1, 1180);
		m_host.key("Back");
		m_steps.waitTop(1010);
		m_host.key("Back");
		m_steps.waitTop(10003);
		m_steps.tapTo(10045, 1220);
		m_steps.tap(1);
		m_steps.waitTop(1000);
		synchronized (m_host.m_activity)
		{
			assertTrue(m_steps.form(1000).getGadgetVisible(10051));
			m_steps.user().m_trophies[7] = true;
		}
		m_host.stop();

		start(new AppHost(false), "Up Enter");
		synchronized (m_host.m_activity)
		{
			CAppUserForm user = m_steps.user();
			assertEquals(1, user.m_settings.aiLevel);
			assertEquals(1, user.m_stats[6].gamesPlayed);
			assertArrayEquals(new int[] { 1, 1, 0, 0 }, user.m_playerSettings[6].PlayerType);
			assertTrue(user.m_trophies[7]);
			assertEquals(6, user.getCurrentGame());
			assertTrue(m_steps.form(1000).getGadgetVisible(10051));
		}
		// Resume brings the game back
		m_steps.tap(10051);
		m_host.waitFor(() -> m_steps.form(1010) != null, 10000);
	}

	private void start(AppHost a_host, String a_languageKeys) throws Exception
	{
		m_host = a_host;
		m_steps = new CAppShellSteps(m_host);
		m_host.startToTitle(a_languageKeys);
	}

	// Yellow and green off, red from computer to off is refused and turns human
	private void chooseTwoHumans() throws Exception
	{
		m_steps.tap(1275, 1);
		m_steps.tap(1274, 1);
		m_steps.tap(1273, 1);
		synchronized (m_host.m_activity)
		{
			assertArrayEquals(new int[] { 1, 1, 0, 0 }, m_steps.user().m_playerSettings[3].PlayerType);
			assertEquals(639, m_steps.form(1260).getGadgetValue(1277));
			assertEquals(65535, m_steps.form(1260).getGadgetValue(1278));
		}
	}
}
