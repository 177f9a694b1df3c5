package com.drarolix.boardgames;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.zip.InflaterInputStream;

import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.c2m.BG365.AppHost;
import com.drarolix.awfj.CAWFObject;
import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.CAWFGadget;
import com.drarolix.awfj.gadget.CAWFGadgetHandler;
import com.drarolix.boardgames.forms.CAppUserForm;
import com.drarolix.ctlj.util.RectangleType;

/**
 * What a person does on the program's screens, for the tests: taps on a form's gadgets where the
 * screen shows them, drags, and a look at what the program keeps.
 */
public class CAppShellSteps
{
	AppHost m_host;

	public CAppShellSteps(AppHost a_host)
	{
		m_host = a_host;
	}

	/** Taps a gadget of the top form: its centre, or with a_side -1 or 1 a spinner's left or right end. */
	public void tap(int a_gadget, int a_side) throws Exception
	{
		int x;
		int y;
		synchronized (m_host.m_activity)
		{
			CAWFGadget gadget = CAWFObject.getFormHandler().getForm(m_host.topForm()).getAGadget(a_gadget);
			RectangleType area = new RectangleType();
			RectangleType rect = new RectangleType();
			((CAWFGadgetHandler)gadget.getParent(1005)).getDrawingRectangle(area);
			gadget.getRectangle(rect);
			x = area.topLeft.x + rect.topLeft.x + rect.extent.x / 2 + a_side * (rect.extent.x / 2 - 12);
			y = area.topLeft.y + rect.topLeft.y + rect.extent.y / 2;
		}
		m_host.tap(x, y);
	}

	public void tap(int a_gadget) throws Exception
	{
		tap(a_gadget, 0);
	}

	/** Down at one screen point, four moves to the other and up there. */
	public void drag(int a_x, int a_y, int a_toX, int a_toY) throws Exception
	{
		View root = m_host.m_activity.getWindow().getDecorView();
		long t = SystemClock.uptimeMillis();
		touch(root, t, MotionEvent.ACTION_DOWN, a_x, a_y);
		for (int i = 1; i <= 4; i++)
			touch(root, t, MotionEvent.ACTION_MOVE, a_x + (a_toX - a_x) * i / 4, a_y + (a_toY - a_y) * i / 4);
		touch(root, t, MotionEvent.ACTION_UP, a_toX, a_toY);
	}

	private void touch(View a_root, long a_down, int a_action, int a_x, int a_y) throws Exception
	{
		MotionEvent event = MotionEvent.obtain(a_down, SystemClock.uptimeMillis(), a_action, a_x, a_y, 0);
		a_root.dispatchTouchEvent(event);
		event.recycle();
		m_host.waitMs(150);
	}

	/** Taps a gadget, then waits for the form it leads to. */
	public void tapTo(int a_gadget, int a_form) throws Exception
	{
		tap(a_gadget);
		waitTop(a_form);
	}

	public void waitTop(int a_form) throws Exception
	{
		m_host.waitFor(() -> m_host.topForm() == a_form, 30000);
	}

	public CAWFForm form(int a_form)
	{
		return CAWFObject.getFormHandler().getForm(a_form);
	}

	public CAppUserForm user()
	{
		return (CAppUserForm)form(1190);
	}

	/** The settings store as the program last wrote it (a "COMPR" header, then deflated XML). */
	static String store() throws Exception
	{
		File file = new File(Environment.getDataDirectory(), "data/com.c2m.BG365/AwBG-Settings.xml");
		InputStream in = new FileInputStream(file);
		in.skip(10);
		in = new InflaterInputStream(in);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;)
			out.write(buffer, 0, n);
		in.close();
		return out.toString("UTF-8");
	}
}
