package com.drarolix.awfj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.res.ApkAssets;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.robolectric.Robolectric;

/**
 * The framework started the way the program starts it, on a 320x480 view and a resource
 * database that the test builds: the connector activity is created, its start() opens the
 * database and the settings store and starts a plain CAWFApplication, and frames are run by
 * calling onTimer() as the timer would. Font FONT and blob BLOB are loaded as the program's own
 * start-up loads its fonts and blob sets.
 */
public class CAWFTestContext
{
	public static final int SCREEN_W = 320;
	public static final int SCREEN_H = 480;
	public static final int FONT = 0;
	public static final int BLOB_SET = 1;
	public static final int BLOB = 10;
	/** Glyphs are solid GLYPH_COLOUR, GLYPH_W x GLYPH_H, one line every LEADING pixels. */
	public static final int GLYPH_COLOUR = 0xFFFF0000;
	public static final int GLYPH_W = 6;
	public static final int GLYPH_H = 8;
	public static final int LEADING = 10;

	static int s_storeCount = 0;

	public TestConnector m_connector;
	public CAWFApplication m_app;

	/**
	 * The activity: it reads its assets from the test database once s_assets is set, after the
	 * layout has been inflated from the program's own resources.
	 */
	public static class TestConnector extends CAWFApplicationConnector
	{
		static AssetManager s_assets;

		@Override
		public AssetManager getAssets()
		{
			return (s_assets != null) ? s_assets : super.getAssets();
		}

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

	/**
	 * Starts the framework on a database holding the given resources plus the test font and
	 * blob set.
	 */
	public static CAWFTestContext start(Database a_db) throws Exception
	{
		CAWFTestContext context = new CAWFTestContext();

		a_db.add("aFNT", FONT, font());
		a_db.add("aBST", BLOB_SET, blobSet());

		// The program's data folder, where the settings store is written, as a device has it.
		new File(Environment.getDataDirectory(), "data" + File.separator + "com.c2m.BG365").mkdirs();
		CAWResourceManager.stop();
		TestConnector.s_assets = null;
		context.m_connector = Robolectric.buildActivity(TestConnector.class).create().get();
		// The size a laid-out view would have; layout itself would start the program's timers.
		View view = context.m_connector.getView();
		view.setLeft(0);
		view.setTop(0);
		view.setRight(SCREEN_W);
		view.setBottom(SCREEN_H);
		TestConnector.s_assets = a_db.assets();

		// The first run also runs onFirstRun(), whose IGNORED is passed back.
		assertFalse(context.m_connector.start().isError());
		context.m_app = context.m_connector.m_app;
		assertEquals(AWStatusType.AWSTATUS_OK, context.m_app.m_graphics.loadBlobFont(FONT));
		assertEquals(AWStatusType.AWSTATUS_OK, context.m_app.m_graphics.loadBlobSet(BLOB_SET));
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

	/** A button record: text-only label in the test font, content width. */
	public static Record button(Record a_form, int a_id, int a_xIdx, int a_yIdx, int a_labelId, int... a_neighbours)
	{
		a_form.gadget(a_id, 1, a_xIdx, a_yIdx, a_neighbours).u16(a_labelId);
		for (int state = 0; state < 3; state++)
			a_form.u16(0xFFFF, 0xFFFF, 0xFFFF).u8(255);
		return a_form.u16(FONT, 0xFFFF);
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
		TestConnector.s_assets = null;
	}

	/** A resource database in the PDB layout: 76 ignored bytes, BE count, 10-byte entries. */
	public static class Database
	{
		ByteArrayOutputStream m_list = new ByteArrayOutputStream();
		ByteArrayOutputStream m_data = new ByteArrayOutputStream();
		Vector m_entries = new Vector();

		public Database add(String a_type, int a_id, byte[] a_data)
		{
			m_entries.add(new Object[] { a_type, Integer.valueOf(a_id), a_data });
			return this;
		}

		/** aSTR: the text, zero-terminated. */
		public Database string(int a_id, String a_text) throws Exception
		{
			return add("aSTR", a_id, (a_text + "\0").getBytes("ISO-8859-1"));
		}

		/** aSCA 1: BE s16 values. */
		public Database softConstants(int... a_values)
		{
			Record data = new Record();
			data.u16(a_values);
			return add("aSCA", 1, data.bytes());
		}

		byte[] bytes() throws Exception
		{
			// A closing entry that nothing asks for keeps every real entry's data readable.
			Object[][] entries = new Object[m_entries.size() + 1][];
			m_entries.copyInto(entries);
			entries[entries.length - 1] = new Object[] { "aEND", Integer.valueOf(0), new byte[0] };

			Record pdb = new Record();
			pdb.put(new byte[76]);
			pdb.u16(entries.length);
			int offset = 78 + 10 * entries.length;
			for (int i = 0; i < entries.length; i++)
			{
				pdb.put(((String) entries[i][0]).getBytes("ISO-8859-1"));
				pdb.u16(((Integer) entries[i][1]).intValue());
				pdb.u32(offset);
				offset += ((byte[]) entries[i][2]).length;
			}
			for (int i = 0; i < entries.length; i++)
				pdb.put((byte[]) entries[i][2]);
			return pdb.bytes();
		}

		/** Served as the only asset, the way the program finds its database. */
		AssetManager assets() throws Exception
		{
			File apk = File.createTempFile("awfj", ".zip");
			apk.deleteOnExit();
			ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
			zip.putNextEntry(new ZipEntry("assets/test.pdb"));
			zip.write(bytes());
			zip.close();
			return new AssetManager.Builder().addApkAssets(ApkAssets.loadFromPath(apk.getPath())).build();
		}
	}

	/** Big-endian record writer. */
	public static class Record extends ByteArrayOutputStream
	{
		public Record u8(int... a_values)
		{
			for (int v : a_values)
				write(v);
			return this;
		}

		public Record u16(int... a_values)
		{
			for (int v : a_values)
			{
				write(v >> 8);
				write(v);
			}
			return this;
		}

		public Record u32(int a_value)
		{
			return u16(a_value >>> 16, a_value & 0xFFFF);
		}

		public Record put(byte[] a_bytes)
		{
			write(a_bytes, 0, a_bytes.length);
			return this;
		}

		/**
		 * The 22-byte common part of a gadget record: absolute position from soft constants,
		 * left-aligned, neighbours up, right, down, left.
		 */
		public Record gadget(int a_id, int a_type, int a_xIdx, int a_yIdx, int... a_neighbours)
		{
			u16(a_id).u8(a_type);
			u8(0).u16(0, a_xIdx);
			u8(0).u16(0, a_yIdx);
			u8(0);
			for (int i = 0; i < 4; i++)
				u16((i < a_neighbours.length) ? a_neighbours[i] : 0xFFFF);
			return this;
		}

		public byte[] bytes()
		{
			return toByteArray();
		}
	}

	/**
	 * The 51-byte aFRM header: no frame, title, menu or extended data; black background, blue
	 * selection, no selection border; gadget area from two soft constants.
	 */
	public static Record formHeader(int a_widthIdx, int a_heightIdx, int a_defaultGadget, int a_gadgetCount)
	{
		Record form = new Record();
		form.u16(0xFFFF, 0xFFFF, 0xFFFF, 0xFFFF, 0xFFFF, 0xFFFF, 0xFFFF, 0xFFFF).u8(255);
		form.u16(0xFFFF, 0xFFFF, 0xFFFF).u8(255);
		form.u16(FONT).u8(255).u16(0xFFFF);
		form.u8(255, 0, 0, 0).u8(255, 0, 0, 255);
		form.u16(a_widthIdx, a_heightIdx, 0xFFFF, 0);
		form.u16(0xFFFF, a_defaultGadget, a_gadgetCount);
		return form;
	}

	static byte[] png(int a_width, int a_height, int a_colour)
	{
		Bitmap bitmap = Bitmap.createBitmap(a_width, a_height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(a_colour);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/** One blob or glyph entry with a single rectangle copied from 0,0 of the image. */
	static void blobEntry(Record a_out, int a_id, int a_width, int a_height)
	{
		a_out.u16(a_id).u8(0, 1).u16(a_width, a_height);
		a_out.u16(0, 0).u8(a_width, a_height).u16(0, 0);
	}

	/** aFNT: a glyph for each of '!' to '~', all the same solid block. */
	static byte[] font()
	{
		byte[] image = png(GLYPH_W, GLYPH_H, GLYPH_COLOUR);
		int glyphs = '~' - '!' + 1;
		Record font = new Record();
		font.u16(24).u32(0).u32(image.length).u16(glyphs).u8(0, 6, 0, 0);
		font.u16(1, LEADING, GLYPH_W, GLYPH_H);
		for (int c = '!'; c <= '~'; c++)
			font.u16(c);
		for (int c = '!'; c <= '~'; c++)
			blobEntry(font, c, GLYPH_W, GLYPH_H);
		return font.put(image).bytes();
	}

	/** aBST: blob BLOB, 8x12, solid green. */
	static byte[] blobSet()
	{
		byte[] image = png(8, 12, 0xFF00FF00);
		Record set = new Record();
		set.u16(16).u32(0).u32(image.length).u16(1).u8(0, 6, 0, 0);
		blobEntry(set, BLOB, 8, 12);
		return set.put(image).bytes();
	}
}
