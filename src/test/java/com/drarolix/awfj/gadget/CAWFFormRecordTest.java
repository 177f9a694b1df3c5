/*
 * Opens form 1300 on a fresh framework and checks table 1302 by its pixels. Cells drawn after rows
 * are added must land in the expected column and row of the table's inner area. Clearing the rows
 * must leave that area as empty as before.
 */
package com.drarolix.awfj.gadget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drarolix.awfj.CAWFTestContext;
import com.drarolix.awfj.CAWFTestContext.RecordingForm;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.RectangleType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The statistics form's table (1302) read from the packed database: 280 pixels wide, a 200-pixel
 * column aligned left and an 80-pixel column aligned right.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CAWFFormRecordTest
{
	CAWFTestContext m_context;
	RecordingForm m_form;
	/**
	 * Colour of the empty table, read after the first frame at the inner area's top-left pixel;
	 * drawn() compares every pixel against it.
	 */
	int m_back;

	@Before
	public void start() throws Exception
	{
		m_context = CAWFTestContext.start();
		m_form = new RecordingForm();
		assertEquals(AWStatusType.AWSTATUS_OK, m_context.m_app.m_uiManager.m_formSystem.initForm(1300, m_form, null));
	}

	@After
	public void stop()
	{
		m_context.stop();
	}

	// Whether any pixel of the screen box differs from the empty table's
	boolean drawn(int a_left, int a_top, int a_right, int a_bottom)
	{
		// Scans the half-open box from a_left to a_right and from a_top to a_bottom, and returns
		// at the first differing pixel.
		for (int y = a_top; y < a_bottom; y++)
			for (int x = a_left; x < a_right; x++)
				if (m_context.pixel(x, y) != m_back)
					return true;
		return false;
	}

	@Test
	public void tableShowsItsCellsInsideItsArea()
	{
		CAWFGadgetTable table = (CAWFGadgetTable) m_form.getAGadget(1302);
		RectangleType rect = new RectangleType();
		m_form.getAGadgetRectangle(1302, rect);
		assertEquals(280, rect.extent.x);
		// The inner area is inset 2 pixels on each side: a table at screen x 20 gives left 22 and
		// right 22 + 280 - 4 = 298.
		int left = m_form.screenX(rect.topLeft.x) + 2;
		int right = left + rect.extent.x - 4;
		int top = m_form.screenY(rect.topLeft.y) + 2;
		// Each row is taken to be one leading of font 0 tall, and 4 pixels are left off the bottom
		// of each row's box.
		int lineHeight = m_context.m_app.m_graphics.getFontLeading(0);
		m_context.frame();
		m_back = m_context.pixel(left, top);
		assertFalse(drawn(left, top, right, top + 3 * lineHeight - 4));

		// Column 0 takes a string id, column 1 text, which it aligns right.
		assertEquals(0, table.addRow());
		table.setCellValue(0, 0, 2314);
		assertEquals(1, table.addRow());
		table.setCellText(1, 1, "X");
		m_context.frame();
		// Row 0's text sits in its first 40 pixels and its last 60 stay empty; row 1's X sits in
		// its last 20, with nothing to the left.
		assertTrue(drawn(left, top, left + 40, top + lineHeight - 4));
		assertFalse(drawn(right - 60, top, right, top + lineHeight - 4));
		assertTrue(drawn(right - 20, top + lineHeight, right, top + 2 * lineHeight - 4));
		assertFalse(drawn(left, top + lineHeight, right - 60, top + 2 * lineHeight - 4));

		table.clearRows();
		m_context.frame();
		assertFalse(drawn(left, top, right, top + 3 * lineHeight - 4));
	}
}
