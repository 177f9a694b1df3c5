package com.drarolix.awfj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Environment;
import android.view.View;

import com.c2m.BG365.R;
import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.awfj.gadget.data.AWFKeyEventDataType;
import com.drarolix.awfj.gadget.data.AWFPenEventDataType;
import com.drarolix.ctlj.AWApplication;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.graphics.AWScreenModeType;
import com.drarolix.ctlj.resource.CAWResourceManager;
import com.drarolix.ctlj.util.AWMouseStatusType;

import java.io.File;
import java.util.Vector;

import org.robolectric.Robolectric;

/**
 * The framework started the way the program starts it, on a 320x480 view and the resource
 * database the build packs: the connector activity is created, its start() opens the database
 * and the settings store and starts a plain CAWFApplication, and frames are run by calling
 * onTimer() as the timer would. Fonts 0 and 2 (the menus') and the gadgets' blob set 5 are
 * loaded as the program's own start-up loads them.
 */
public class CAWFTestContext
{
	public static final int SCREEN_W = 320;
	public static final int SCREEN_H = 480;

	static int s_storeCount = 0;

	public TestConnector m_connector;
	public CAWFApplication m_app;

	public static class TestConnector extends CAWFApplicationConnector
	{
		@Override
		protected CAWFApplication createApplication()
		{
			return new TestApplication(this);
		}

		@Override
		protected int getLayoutId()
		{
			return R.layout.main;
		}

		@Override
		protected int getViewId()
		{
			return R.id.appview;
		}

		/** Each context gets a settings store of its own. */
		@Override
		protected AWStatusType initialise(AWApplication.AWApplicationParametersType a_param)
		{
			a_param.setAppCreatorID("AwT" + (s_storeCount++) + "x" + System.nanoTime());
			a_param.setPackageName("com.c2m.BG365");
			return AWStatusType.AWSTATUS_OK;
		}
	}

	public static class TestApplication extends CAWFApplication
	{
		public TestApplication(CAWFApplicationConnector a_connector)
		{
			super(a_connector);
		}

		@Override
		public AWScreenModeType[] getGraphicsModes()
		{
			return new AWScreenModeType[] { new AWScreenModeType(71, SCREEN_W, SCREEN_H) };
		}
	}

	/**
	 * A form that notes the form events it gets, and the gadget, key and pen events as text.
	 * Keys and pen events are left for the gadgets.
	 */
	public static class RecordingForm extends CAWFForm
	{
		public Vector m_formEvents = new Vector();
		public Vector m_input = new Vector();

		public int selectedGadget()
		{
			return getSelectedGadgetId();
		}

		@Override
		protected AWStatusType eventForm(AWFFormEventDataType a_event)
		{
			m_formEvents.add(a_event.evtType);
			return AWStatusType.AWSTATUS_IGNORED;
		}

		@Override
		public AWStatusType eventGadget(AWFGadgetEventDataType a_event)
		{
			m_input.add("gadget " + a_event.type + " " + a_event.id);
			return AWStatusType.AWSTATUS_HANDLED;
		}

		@Override
		protected AWStatusType eventKey(AWFKeyEventDataType a_event)
		{
			m_input.add("key " + (int) a_event.keyPressed);
			return AWStatusType.AWSTATUS_IGNORED;
		}

		@Override
		protected AWStatusType eventPen(AWFPenEventDataType a_event)
		{
			m_input.add("pen " + a_event.penStatus + " " + a_event.penX + " " + a_event.penY);
			return AWStatusType.AWSTATUS_IGNORED;
		}
	}

	public static CAWFTestContext start() throws Exception
	{
		CAWFTestContext context = new CAWFTestContext();

		// The program's data folder, where the settings store is written, as a device has it.
		new File(Environment.getDataDirectory(), "data" + File.separator + "com.c2m.BG365").mkdirs();
		CAWResourceManager.stop();
		context.m_connector = Robolectric.buildActivity(TestConnector.class).create().get();
		// The size a laid-out view would have; layout itself would start the program's timers.
		View view = context.m_connector.getView();
		view.setLeft(0);
		view.setTop(0);
		view.setRight(SCREEN_W);
		view.setBottom(SCREEN_H);

		// The first run also runs onFirstRun(), whose IGNORED is passed back.
		assertFalse(context.m_connector.start().isError());
		context.m_app = context.m_connector.m_app;
		assertEquals(AWStatusType.AWSTATUS_OK, context.m_app.m_graphics.loadBlobFont(0));
		assertEquals(AWStatusType.AWSTATUS_OK, context.m_app.m_graphics.loadBlobFont(2));
		assertEquals(AWStatusType.AWSTATUS_OK, context.m_app.m_graphics.loadBlobSet(5));
		return context;
	}

	/** One timer tick: update, then draw into the buffer plane. */
	public void frame()
	{
		m_connector.onTimer();
	}

	public AWStatusType key(char a_key)
	{
		return m_connector.onKeyEvent(a_key);
	}

	/** A pen press and release at screen coordinates, each followed by a frame. */
	public void tap(int a_x, int a_y)
	{
		m_connector.onPenEvent(AWMouseStatusType.AWMOUSESTATUS_LDOWN, a_x, a_y);
		frame();
		m_connector.onPenEvent(AWMouseStatusType.AWMOUSESTATUS_LUP, a_x, a_y);
		frame();
	}

	public int pixel(int a_x, int a_y)
	{
		return m_connector.getBufferPlane().getBitmap().getNativeBitmap().getPixel(a_x, a_y);
	}

	/** The program's stop: the application, then the platform (settings store, resources). */
	public void stop()
	{
		if (m_connector.awPrefs != null)
			m_connector.stop();
	}
}
