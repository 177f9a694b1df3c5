package com.drarolix.ludo;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.c2m.BG365.AppHost;
import com.drarolix.awfj.CAWFObject;
import com.drarolix.awfj.gadget.CAWFFormHandler;

// Scratch probe (not kept): logs the ludo state as a person plays
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h480dp")
public class LudoProbe
{
	AppHost h;
	File dir = new File(System.getProperty("probe.dir", "target-ludo/probe"));
	int shot = 0;
	String last = "";

	String state()
	{
		synchronized (h.m_activity)
		{
			CAWFFormHandler fh = CAWFObject.getFormHandler();
			CAppFormLudo f = (CAppFormLudo)fh.getForm(1010);
			if (f == null)
				return "top=" + fh.getTopForm();
			CAppGameLudoPlayer p = (CAppGameLudoPlayer)f.m_currentPlayer;
			return "top=" + fh.getTopForm() + " st=" + f.getLudoState() + " cur=" + (p == null ? -1 : p.getPlayerColour())
				+ " dice=" + f.getCurrentDiceValue() + " over=" + f.m_gameOver + " hi=" + f.getHighestRollColour();
		}
	}

	void log(int ms, boolean shots) throws Exception
	{
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end)
		{
			String s = state();
			if (!s.equals(last))
			{
				System.out.println((System.currentTimeMillis() % 100000) + " " + s);
				last = s;
				if (shots)
					h.shot(new File(dir, String.format("%03d-%s.png", ++shot, s.replaceAll("[^A-Za-z0-9=-]", "_"))));
			}
			h.waitMs(20);
		}
	}

	@Test
	public void probe() throws Exception
	{
		h = new AppHost();
		h.startToTitle();
		h.tap(160, 119);
		h.waitMs(1500);
		h.tap(160, 239);
		h.waitMs(1500);
		String script = System.getProperty("probe.steps", "");
		for (String step : script.split(";"))
		{
			String[] w = step.trim().split("\\s+");
			if (w[0].length() == 0)
				continue;
			System.out.println("STEP " + step);
			if (w[0].equals("tap"))
				h.tap(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
			else if (w[0].equals("down") || w[0].equals("up"))
			{
				android.view.View root = h.m_activity.getWindow().getDecorView();
				long t = android.os.SystemClock.uptimeMillis();
				android.view.MotionEvent e = android.view.MotionEvent.obtain(t, t, w[0].equals("down") ? 0 : 1, Integer.parseInt(w[1]), Integer.parseInt(w[2]), 0);
				root.dispatchTouchEvent(e);
				e.recycle();
			}
			else if (w[0].equals("hi"))
			{
				synchronized (h.m_activity)
				{
					((CAppFormLudo)CAWFObject.getFormHandler().getForm(1010)).setHighestRollColour(Byte.parseByte(w[1]));
				}
			}
			else if (w[0].equals("fast"))
			{
				synchronized (h.m_activity)
				{
					com.drarolix.boardgames.forms.CAppUserForm u = (com.drarolix.boardgames.forms.CAppUserForm)CAWFObject.getFormHandler().getForm(1190);
					u.m_settings.fastCPU = true;
					u.m_settings.displayPlayerIntro = w.length > 1;
				}
			}
			else if (w[0].equals("spam"))
			{
				long end = System.currentTimeMillis() + Integer.parseInt(w[1]) * 1000L;
				java.util.HashSet<Integer> seen = new java.util.HashSet<Integer>();
				while (System.currentTimeMillis() < end && h.topForm() != 5010)
				{
					int top = h.topForm();
					if (top != 1010 && seen.add(top))
						h.shot(new File(dir, String.format("%03d-form%d.png", ++shot, top)));
					if (top != 10003)
						h.key("Enter");
					log(top == 1250 ? 2500 : 600, false);
				}
				h.shot(new File(dir, String.format("%03d-spam-end.png", ++shot)));
			}
			else if (w[0].equals("until"))
			{
				long end = System.currentTimeMillis() + Integer.parseInt(w[1]) * 1000L;
				int form = Integer.parseInt(w[2]);
				long t0 = System.currentTimeMillis();
				while (System.currentTimeMillis() < end && h.topForm() != form)
					log(1000, false);
				System.out.println("UNTIL " + (System.currentTimeMillis() - t0) + " ms top=" + h.topForm());
				h.shot(new File(dir, String.format("%03d-until.png", ++shot)));
			}
			else if (w[0].equals("types"))
			{
				synchronized (h.m_activity)
				{
					com.drarolix.boardgames.forms.CAppUserForm u = (com.drarolix.boardgames.forms.CAppUserForm)CAWFObject.getFormHandler().getForm(1190);
					System.out.println("TYPES " + java.util.Arrays.toString(u.m_playerSettings[3].PlayerType));
				}
			}
			else if (w[0].equals("key"))
				h.key(w[1]);
			else if (w[0].equals("log"))
				log(Integer.parseInt(w[1]), true);
			else if (w[0].equals("quiet"))
				log(Integer.parseInt(w[1]), false);
			else if (w[0].equals("shot"))
				h.shot(new File(dir, String.format("%03d-%s.png", ++shot, w[1])));
		}
		h.stop();
	}
}
