package com.drarolix.gamecore;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.c2m.BG365.AppHost;
import com.drarolix.awfj.CAWFObject;
import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.ctlj.util.RectangleType;
import com.drarolix.boardgames.SoftConstants;

// TEMPORARY walk of the pause job (helper "pause"); removed before the report
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h480dp")
public class PauseWalk
{
	AppHost h;
	int n;
	File dir = new File("target-pause/walk");

	void shot(String a_name) throws Exception
	{
		h.waitMs(300);
		h.shot(new File(dir, String.format("%02d-%s.png", ++n, a_name)));
		System.out.println("WALK " + n + " " + a_name + " top=" + h.topForm());
	}

	void tapGadget(int a_id) throws Exception
	{
		int x, y;
		synchronized (h.m_activity)
		{
			CAWFForm form = CAWFObject.getFormHandler().getForm(h.topForm());
			RectangleType r = new RectangleType();
			form.getAGadgetRectangle(a_id, r);
			x = form.screenX(r.topLeft.x + r.extent.x / 2);
			y = form.screenY(r.topLeft.y + r.extent.y / 2);
			com.drarolix.awfj.gadget.CAWFGadget g = form.getAGadget(40);
			if (g != null && a_id != 40)
			{
				RectangleType gr = new RectangleType();
				g.getRectangle(gr);
				x += gr.topLeft.x;
				y += gr.topLeft.y;
			}
		}
		System.out.println("WALK tap " + a_id + " at " + x + "," + y);
		h.tap(x, y);
	}

	void waitTop(int a_form) throws Exception
	{
		h.waitFor(() -> h.topForm() == a_form, 20000);
	}

	void tapCell(int a_col, int a_row) throws Exception
	{
		int x, y;
		synchronized (h.m_activity)
		{
			CAWFForm form = CAWFObject.getFormHandler().getForm(1010);
			x = form.screenX(SoftConstants.TICTACTOE_BOARD_DX + a_col * (SoftConstants.TICTACTOE_BOARD_CELL_DW + SoftConstants.TICTACTOE_BOARD_CELL_GAP_X) + 30);
			y = form.screenY(SoftConstants.TICTACTOE_BOARD_DY + a_row * (SoftConstants.TICTACTOE_BOARD_CELL_DH + SoftConstants.TICTACTOE_BOARD_CELL_GAP_Y) + 30);
		}
		h.tap(x, y);
	}

	void humanTurn() throws Exception
	{
		h.waitFor(() -> {
			CAppGameCoreForm f = (CAppGameCoreForm)CAWFObject.getFormHandler().getForm(1010);
			return h.topForm() == 1010 && f.m_currentPlayer != null && f.m_currentPlayer.getPlayerType() == 1;
		}, 20000);
		h.waitMs(500);
	}

	void dumpBg() throws Exception
	{
		synchronized (h.m_activity)
		{
			Object board = ((CAppGameCoreForm)CAWFObject.getFormHandler().getForm(1010)).m_pBoard;
			java.lang.reflect.Field wf = board.getClass().getDeclaredField("m_whiteCheckers");
			wf.setAccessible(true);
			Object[] cs = (Object[])wf.get(board);
			for (Object c : cs)
			{
				StringBuilder b = new StringBuilder("WALK chk");
				for (String n : new String[] { "m_ID", "m_posX", "m_posY", "m_moving", "m_endMX", "m_endMY" })
				{
					java.lang.reflect.Field f = c.getClass().getDeclaredField(n);
					f.setAccessible(true);
					b.append(" " + n + "=" + f.get(c));
				}
				System.out.println(b);
			}
		}
	}

	void toTitle() throws Exception
	{
		h.waitFor(() -> h.topForm() == 1000 || h.topForm() == 10070, 20000);
		if (h.topForm() == 10070)
		{
			shot("trophy");
			tapGadget(1);
		}
		waitTop(1000);
	}

	void quit() throws Exception
	{
		h.key("Back");
		waitTop(10003);
		tapGadget(10045);
		waitTop(1220);
		tapGadget(1);
		waitTop(1000);
		shot("quit");
	}

	String state() throws Exception
	{
		synchronized (h.m_activity)
		{
			org.kxml2.kdom.Element e = new org.kxml2.kdom.Element().createElement("", "root");
			com.drarolix.ctlj.xml.CAWXMLNode node = new com.drarolix.ctlj.xml.CAWXMLNode(e);
			node.setMode(1);
			CAWFObject.getFormHandler().getForm(1010).saveToXML(node);
			java.io.StringWriter w = new java.io.StringWriter();
			org.kxml2.io.KXmlSerializer ser = new org.kxml2.io.KXmlSerializer();
			ser.setOutput(w);
			e.write(ser);
			ser.flush();
			return w.toString().replace("><", ">\n<");
		}
	}

	static final int[] TILE = { 1017, 1012, 1011, 1014, 1013, 1016, 1015 };

	@Test
	public void allGames() throws Exception
	{
		h = new AppHost();
		h.startToTitle();
		synchronized (h.m_activity)
		{
			com.drarolix.boardgames.forms.CAppUserForm user = (com.drarolix.boardgames.forms.CAppUserForm)CAWFObject.getFormHandler().getForm(1190);
			user.m_settings.displayPlayerIntro = false;
			user.m_settings.fastCPU = true;
			user.m_settings.autoRoll = true;
		}
		String games = System.getProperty("walk.games", "0123456");
		for (char c : games.toCharArray())
		{
			int g = c - '0';
			h.tap(160, 119);
			waitTop(10000);
			tapGadget(TILE[g]);
			h.waitFor(() -> h.topForm() == 1260 || h.topForm() == 1180, 20000);
			if (h.topForm() == 1260)
				tapGadget(1);
			waitTop(1180);
			shot("g" + g + "-tutorial");
			tapGadget(1);
			for (int t = 0; t < 60; t++)
			{
				h.waitMs(1000);
				int top = h.topForm();
				boolean human;
				synchronized (h.m_activity)
				{
					CAppGameCoreForm f = (CAppGameCoreForm)CAWFObject.getFormHandler().getForm(1010);
					human = f.m_currentPlayer != null && f.m_currentPlayer.getPlayerType() == 1;
				}
				if (top == 1010 && human)
					break;
				if (top != 1010 && top != 1250 && top != 1340)
				{
					shot("g" + g + "-other");
					tapGadget(1);
				}
			}
			h.waitMs(3000);
			shot("g" + g + "-human");
			if (System.getProperty("walk.hint") != null)
			{
				h.key("Back");
				waitTop(10003);
				tapGadget(10046);
				h.waitMs(1500);
				shot("g" + g + "-hint");
			}
			h.key("Back");
			waitTop(10003);
			shot("g" + g + "-pause");
			String before = state();
			tapGadget(10045);
			waitTop(1220);
			tapGadget(1);
			toTitle();
			tapGadget(10051);
			h.waitFor(() -> h.topForm() != 1000 && h.topForm() != 1340, 20000);
			shot("g" + g + "-resumed");
			if (g == 0)
				dumpBg();
			String after = state();
			java.nio.file.Files.write(new File(dir, "g" + g + "-before.xml").toPath(), before.getBytes());
			java.nio.file.Files.write(new File(dir, "g" + g + "-after.xml").toPath(), after.getBytes());
			System.out.println("WALK game " + g + " same=" + before.equals(after) + " top=" + h.topForm());
			h.waitFor(() -> h.topForm() == 1010, 20000);
			h.waitMs(3000);
			shot("g" + g + "-resumed-later");
			h.key("Back");
			waitTop(10003);
			tapGadget(10045);
			waitTop(1220);
			tapGadget(1);
			toTitle();
		}
		h.stop();
	}

	com.drarolix.boardgames.forms.CAppUserForm user()
	{
		return (com.drarolix.boardgames.forms.CAppUserForm)CAWFObject.getFormHandler().getForm(1190);
	}

	boolean humanNow()
	{
		synchronized (h.m_activity)
		{
			CAppGameCoreForm f = (CAppGameCoreForm)CAWFObject.getFormHandler().getForm(1010);
			return f != null && f.m_currentPlayer != null && f.m_currentPlayer.getPlayerType() == 1;
		}
	}

	void humanWait() throws Exception
	{
		h.waitFor(() -> {
			CAppGameCoreForm f = (CAppGameCoreForm)CAWFObject.getFormHandler().getForm(1010);
			return f != null && f.m_currentPlayer != null && f.m_currentPlayer.getPlayerType() == 1;
		}, 60000);
		h.waitMs(1500);
	}

	@Test
	public void walk2() throws Exception
	{
		h = new AppHost();
		h.startToTitle();
		h.tap(160, 119);
		waitTop(10000);
		tapGadget(1011);
		waitTop(1260);
		tapGadget(1);
		waitTop(1180);
		tapGadget(1);
		humanWait();
		shot("chess");
		h.key("Back");
		waitTop(10003);
		// options: fast CPU on, OK
		tapGadget(10042);
		waitTop(1245);
		tapGadget(1244);
		shot("options-fastcpu");
		tapGadget(1);
		waitTop(10003);
		synchronized (h.m_activity) { System.out.println("WALK fastCPU=" + user().m_settings.fastCPU); }
		tapGadget(10043);
		waitTop(4001);
		tapGadget(4002);
		shot("chess-options");
		tapGadget(1);
		h.waitMs(500);
		shot("restart-prompt");
		tapGadget(2);
		h.waitMs(500);
		shot("restart-no");
		synchronized (h.m_activity) { System.out.println("WALK after No enPassant=" + user().m_settings.chess.enPassant + " top=" + h.topForm()); }
		h.waitFor(() -> h.topForm() == 10003, 5000);
		tapGadget(10043);
		waitTop(4001);
		tapGadget(4002);
		tapGadget(1);
		waitTop(1310);
		tapGadget(1);
		h.waitMs(1500);
		shot("restart-yes");
		synchronized (h.m_activity) { System.out.println("WALK after Yes enPassant=" + user().m_settings.chess.enPassant + " top=" + h.topForm()); }
		tapGadget(1);
		waitTop(1010);
		shot("chess-new");
		// backgammon shaker: pause from its soft key
		synchronized (h.m_activity) { user().m_settings.fastCPU = false; }
		h.key("Back");
		waitTop(10003);
		tapGadget(10045);
		waitTop(1220);
		tapGadget(1);
		toTitle();
		h.tap(160, 119);
		waitTop(10000);
		tapGadget(1017);
		waitTop(1260);
		tapGadget(1);
		waitTop(1180);
		tapGadget(1);
		for (int t = 0; t < 90 && !(h.topForm() == 1250 && humanNow()); t++)
		{
			h.waitMs(1000);
			if (h.topForm() == 2003)
				tapGadget(1);
		}
		if (h.topForm() == 1010)
		{
			h.tap(240, 468);
			waitTop(1250);
		}
		shot("shaker");
		h.tap(240, 468);
		h.waitMs(1000);
		shot("shaker-pause");
		if (h.topForm() == 10003)
		{
			tapGadget(1);
			h.waitMs(1000);
			shot("shaker-continue");
		}
		h.stop();
	}

	@Test
	public void walk() throws Exception
	{
		for (File f : dir.listFiles() == null ? new File[0] : dir.listFiles())
			f.delete();
		h = new AppHost();
		h.startToTitle();
		shot("title");
		h.tap(160, 119);
		waitTop(10000);
		tapGadget(1015);
		waitTop(1260);
		shot("setup");
		tapGadget(1);
		h.waitFor(() -> h.topForm() == 1180, 20000);
		shot("tutorial");
		tapGadget(1182);
		shot("tutorial-next");
		tapGadget(1181);
		shot("tutorial-prev");
		tapGadget(1);
		waitTop(1010);
		shot("game");
		humanTurn();
		h.key("Enter");
		h.waitMs(500);
		shot("moved");
		humanTurn();
		shot("cpu-replied");
		h.key("Back");
		waitTop(10003);
		shot("pause-back");
		tapGadget(1);
		waitTop(1010);
		tapGadget(9);
		waitTop(10003);
		shot("pause-button");
		tapGadget(10046);
		h.waitMs(500);
		shot("hint");
		tapGadget(9);
		waitTop(10003);
		tapGadget(10047);
		h.waitMs(500);
		shot("undo");
		tapGadget(9);
		waitTop(10003);
		tapGadget(10040);
		waitTop(1180);
		shot("tutorial-pause");
		tapGadget(1);
		waitTop(10003);
		tapGadget(10042);
		waitTop(1245);
		shot("options");
		tapGadget(2);
		waitTop(10003);
		tapGadget(10043);
		h.waitMs(1000);
		shot("game-options");
		tapGadget(2);
		waitTop(10003);
		tapGadget(10045);
		waitTop(1220);
		shot("quit-alert");
		tapGadget(2);
		waitTop(10003);
		shot("quit-no");
		tapGadget(10045);
		waitTop(1220);
		tapGadget(1);
		waitTop(1000);
		shot("title-resume");
		tapGadget(10051);
		h.waitFor(() -> h.topForm() == 1010 || h.topForm() == 1000 && false, 20000);
		shot("resumed");
		// quit again, Play, the same game: the resume alert
		quit();
		h.tap(160, 119);
		waitTop(10000);
		tapGadget(1015);
		waitTop(1230);
		shot("resume-alert");
		tapGadget(1);
		waitTop(1010);
		shot("resume-yes");
		quit();
		h.tap(160, 119);
		waitTop(10000);
		tapGadget(1015);
		waitTop(1230);
		tapGadget(2);
		h.waitMs(1500);
		shot("resume-no");
		h.stop();
	}
}
