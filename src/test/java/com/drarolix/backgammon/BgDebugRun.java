package com.drarolix.backgammon;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.c2m.BG365.AppHost;
import com.drarolix.awfj.CAWFObject;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h480dp")
public class BgDebugRun
{
	static Object get(Object o, String name) throws Exception
	{
		Class<?> c = o.getClass();
		while (c != null)
		{
			try
			{
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			}
			catch (NoSuchFieldException e)
			{
				c = c.getSuperclass();
			}
		}
		return null;
	}

	static void set(Object o, String name, Object v) throws Exception
	{
		Class<?> c = o.getClass();
		while (c != null)
		{
			try
			{
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				f.set(o, v);
				return;
			}
			catch (NoSuchFieldException e)
			{
				c = c.getSuperclass();
			}
		}
	}

	static String pips(CAppGameBackGammonForm f) throws Exception
	{
		com.drarolix.gamecore.Array2DWrapper a = new com.drarolix.gamecore.Array2DWrapper(28, 2);
		((CAppGameBackGammonBoard)f.m_pBoard).getArrayBoard(a.m_array);
		CAppGameBackGammonAI ai = (CAppGameBackGammonAI)get(f, "m_pAI");
		return ai.getPipCount(a, 1) + "/" + ai.getPipCount(a, 2);
	}

	String state(AppHost h) throws Exception
	{
		synchronized (h.m_activity)
		{
			CAppGameBackGammonForm f = (CAppGameBackGammonForm)CAWFObject.getFormHandler().getForm(1010);
			if (f == null)
				return "top=" + h.topForm();
			StringBuilder b = new StringBuilder("top=" + h.topForm());
			b.append(" cur=" + (f.m_currentPlayer == null ? "-" : ((CAppGameBackGammonPlayer)f.m_currentPlayer).getName()));
			for (Object p : (java.util.Vector<?>)get(f, "m_playerList"))
				b.append(" [" + ((CAppGameBackGammonPlayer)p).getName() + " act=" + get(p, "m_active") + " st=" + get(p, "m_playerState") + " pts=" + get(p, "m_numberOfPoints") + "]");
			Object board = f.m_pBoard;
			if (board != null)
				b.append(" wp=" + get(board, "m_whitePlaying") + " dice=" + get(board, "m_whiteDice1") + get(board, "m_whiteDice2") + "/" + get(board, "m_redDice1") + get(board, "m_redDice2") + " intro=" + get(f, "m_displayPlayerIntro") + " over=" + f.m_gameOver + " sel=" + (get(board, "m_selectedChecker") == null ? "-" : ((CAppGameBackGammonChecker)get(board, "m_selectedChecker")).getID() + "/" + get(get(board, "m_selectedChecker"), "m_singleClick") + "@" + get(board, "m_selectedCheckerPoint")) + " played=" + get(board, "m_dice1Played") + get(board, "m_dice2Played") + " pips=" + pips(f) + " homes=" + ((CAppGameBackGammonHome)get(board, "m_whiteHome")).getNumberOfCheckers() + "/" + ((CAppGameBackGammonHome)get(board, "m_redHome")).getNumberOfCheckers() + " cube=" + get(board, "m_doublingCubeValue") + "/" + get(board, "m_doublingCubeOwner"));
			return b.toString();
		}
	}

	static void drag(AppHost h, int x1, int y1, int x2, int y2) throws Exception
	{
		android.view.View root = h.m_activity.getWindow().getDecorView();
		long t = android.os.SystemClock.uptimeMillis();
		android.view.MotionEvent e = android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x1, y1, 0);
		root.dispatchTouchEvent(e);
		h.waitMs(100);
		for (int i = 1; i <= 8; i++)
		{
			e = android.view.MotionEvent.obtain(t, t + 100 + i * 50, android.view.MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 8, y1 + (y2 - y1) * i / 8, 0);
			root.dispatchTouchEvent(e);
			h.waitMs(60);
		}
		e = android.view.MotionEvent.obtain(t, t + 600, android.view.MotionEvent.ACTION_UP, x2, y2, 0);
		root.dispatchTouchEvent(e);
		h.waitMs(250);
	}

	// w<pt>=n, r<pt>=n, wbar=n, rbar=n; the rest of each side goes to its home
	static void setPosition(CAppGameBackGammonBoard b, String spec) throws Exception
	{
		CAppGameBackGammonPoint[] points = (CAppGameBackGammonPoint[])get(b, "m_points");
		CAppGameBackGammonChecker[] white = (CAppGameBackGammonChecker[])get(b, "m_whiteCheckers");
		CAppGameBackGammonChecker[] red = (CAppGameBackGammonChecker[])get(b, "m_redCheckers");
		CAppGameBackGammonHome wh = (CAppGameBackGammonHome)get(b, "m_whiteHome");
		CAppGameBackGammonHome rh = (CAppGameBackGammonHome)get(b, "m_redHome");
		CAppGameBackGammonBar wb = (CAppGameBackGammonBar)get(b, "m_whiteBar");
		CAppGameBackGammonBar rb = (CAppGameBackGammonBar)get(b, "m_redBar");
		b.unhighlightCheckers();
		b.unhighlightMoves();
		for (CAppGameBackGammonPoint pt : points)
			while (pt.getNumberOfCheckers() > 0)
				pt.removeTopChecker();
		while (wb.getNumberOfCheckers() > 0)
			wb.removeTopChecker();
		while (rb.getNumberOfCheckers() > 0)
			rb.removeTopChecker();
		wh.empty();
		rh.empty();
		int wi = 0, ri = 0;
		for (String e : spec.split(","))
		{
			String[] kv = e.split("=");
			int n = Integer.parseInt(kv[1]);
			for (int k = 0; k < n; k++)
			{
				if (kv[0].equals("wbar")) wb.addChecker(white[wi++], false);
				else if (kv[0].equals("rbar")) rb.addChecker(red[ri++], false);
				else if (kv[0].startsWith("w")) points[Integer.parseInt(kv[0].substring(1))].addChecker(white[wi++], false);
				else points[Integer.parseInt(kv[0].substring(1))].addChecker(red[ri++], false);
			}
		}
		while (wi < 15) wh.addChecker(white[wi++], false);
		while (ri < 15) rh.addChecker(red[ri++], false);
		for (int k = 0; k < 15; k++)
		{
			set(white[k], "m_singleClick", true);
			set(red[k], "m_singleClick", true);
		}
		CAWFObject.getApplication().m_graphics.setScreenDirty();
	}

	@Test
	public void run() throws Exception
	{
		AppHost h = new AppHost();
		h.startToTitle();
		h.tap(160, 119);
		h.waitFor(() -> h.topForm() == 10000, 5000);
		h.tap(160, 119);
		h.waitFor(() -> h.topForm() == 1260, 5000);
		String script = System.getProperty("bg.steps", "wait 3000");
		File dir = new File("target-bg/dbg");
		int n = 0;
		String last = "";
		for (String step : script.split(";"))
		{
			String[] w = step.trim().split("\\s+");
			if (w[0].equals("tap"))
				h.tap(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
			else if (w[0].equals("drag"))
				drag(h, Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
			else if (w[0].equals("press") || w[0].equals("move") || w[0].equals("release"))
			{
				int a = w[0].equals("press") ? 0 : w[0].equals("move") ? 2 : 1;
				long t = android.os.SystemClock.uptimeMillis();
				h.m_activity.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, a, Integer.parseInt(w[1]), Integer.parseInt(w[2]), 0));
				h.waitMs(300);
			}
			else if (w[0].equals("set"))
			{
				synchronized (h.m_activity)
				{
					com.drarolix.boardgames.forms.CAppUserForm u = (com.drarolix.boardgames.forms.CAppUserForm)CAWFObject.getFormHandler().getForm(1190);
					int v = Integer.parseInt(w[2]);
					if (w[1].equals("types")) { u.m_playerSettings[0].PlayerType[0] = v / 10; u.m_playerSettings[0].PlayerType[1] = v % 10; }
					if (w[1].equals("fast")) u.m_settings.fastCPU = v != 0;
					if (w[1].equals("intro")) u.m_settings.displayPlayerIntro = v != 0;
					if (w[1].equals("auto")) u.m_settings.autoRoll = v != 0;
					if (w[1].equals("points")) u.m_settings.backgammon.pointsToWin = v;
					if (w[1].equals("cube")) u.m_settings.backgammon.doublingCube = v != 0;
					if (w[1].equals("crawford")) u.m_settings.backgammon.crawfordRule = v != 0;
					if (w[1].equals("ai")) u.m_settings.aiLevel = v;
				}
			}
			else if (w[0].equals("pos"))
			{
				synchronized (h.m_activity)
				{
					setPosition((CAppGameBackGammonBoard)((CAppGameBackGammonForm)CAWFObject.getFormHandler().getForm(1010)).m_pBoard, w[1]);
				}
			}
			else if (w[0].equals("whitefirst"))
			{
				synchronized (h.m_activity)
				{
					CAppGameBackGammonForm f = (CAppGameBackGammonForm)CAWFObject.getFormHandler().getForm(1010);
					f.m_currentPlayer.setActive(false);
					f.setFirstPlayer(true);
				}
			}
			else if (w[0].equals("dice"))
			{
				synchronized (h.m_activity)
				{
					CAppGameBackGammonBoard b = (CAppGameBackGammonBoard)((CAppGameBackGammonForm)CAWFObject.getFormHandler().getForm(1010)).m_pBoard;
					int d1 = Integer.parseInt(w[1]), d2 = Integer.parseInt(w[2]);
					boolean wp = (Boolean)get(b, "m_whitePlaying");
					set(b, wp ? "m_whiteDice1" : "m_redDice1", d1);
					set(b, wp ? "m_whiteDice2" : "m_redDice2", d2);
					set(b, "m_dice1Distance", wp ? d1 : -d1);
					set(b, "m_dice2Distance", wp ? d2 : -d2);
					set(b, "m_numberOfTimesDiceShouldBePlayed", d1 == d2 ? 2 : 1);
					b.unhighlightCheckers();
					b.highlightMoveableCheckers();
					CAWFObject.getApplication().m_graphics.setScreenDirty();
				}
			}
			else if (w[0].equals("redfirst"))
			{
				synchronized (h.m_activity)
				{
					CAppGameBackGammonForm f = (CAppGameBackGammonForm)CAWFObject.getFormHandler().getForm(1010);
					f.m_currentPlayer.setActive(false);
					f.setFirstPlayer(false);
				}
			}
			else if (w[0].equals("type"))
			{
				synchronized (h.m_activity)
				{
					CAppGameBackGammonForm f = (CAppGameBackGammonForm)CAWFObject.getFormHandler().getForm(1010);
					((CAppGameBackGammonPlayer)((java.util.Vector<?>)get(f, "m_playerList")).get(w[1].equals("white") ? 0 : 1)).setPlayerType(Integer.parseInt(w[2]));
				}
			}
			else if (w[0].equals("games"))
			{
				for (int g = 0; g < Integer.parseInt(w[1]); g++)
				{
					String prev = "";
					for (int t = 0; t < 120000; t += 50)
					{
						String st = state(h);
						if (st.contains("over=true") && !prev.contains("over=true"))
							System.out.println("DBG OVER " + prev + "\nDBG OVER " + st);
						prev = st;
						int top = h.topForm();
						if (top == 10070)
							h.key("Enter");
						else if (top == 2000 || top == 2008)
							break;
						h.waitMs(50);
					}
					System.out.println("DBG END " + g + " " + state(h));
					h.shot(new File(dir, String.format("%02d-game%d.png", ++n, g)));
					if (h.topForm() == 2008)
						break;
					h.key("Enter");
					h.waitFor(() -> h.topForm() == 2003, 10000);
					System.out.println("DBG START " + state(h));
					h.key("Enter");
					System.out.println("DBG START2 " + state(h));
					h.waitMs(300);
					System.out.println("DBG START3 " + state(h));
				}
			}
			else if (w[0].equals("until"))
			{
				int form = Integer.parseInt(w[1]);
				h.waitFor(() -> h.topForm() == form, 60000);
			}
			else if (w[0].equals("seed"))
				com.drarolix.ctlj.util.AWTools.srand(Long.parseLong(w[1]));
			else if (w[0].equals("key"))
				h.key(w[1]);
			else if (w[0].equals("shot"))
				h.shot(new File(dir, String.format("%02d-%s.png", ++n, w[1])));
			else if (w[0].equals("wait"))
			{
				for (int t = 0; t < Integer.parseInt(w[1]); t += 100)
				{
					String s = state(h);
					if (!s.equals(last))
						System.out.println("DBG " + t + " " + s);
					last = s;
					h.waitMs(100);
				}
			}
			System.out.println("DBG step " + step + " -> " + state(h));
		}
		h.stop();
	}
}
