package com.drarolix.awfj.gadget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drarolix.awfj.CAWFTestContext;
import com.drarolix.awfj.CAWFTestContext.Record;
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
 * A form read from an aFRM record holding one gadget of each type, the words big-endian. A record
 * read with the wrong length would shift every gadget after it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CAWFFormRecordTest
{
	static final int FFFF = 0xFFFF;

	CAWFTestContext m_context;
	RecordingForm m_form;

	@Before
	public void start() throws Exception
	{
		CAWFTestContext.Database db = new CAWFTestContext.Database();
		//                 0  1    2    3   4   5   6   7    8    9    10  11
		db.softConstants(0, 200, 300, 10, 40, 60, 80, 100, 120, 130, 20, 200);
		db.string(7000, "OK").string(7001, "Label").string(7002, "Check").string(7003, "Scroll text");
		db.string(7004, "Spin").string(7005, "Inner").string(7006, "XX");

		Record form = CAWFTestContext.formHeader(1, 2, 1, 8);
		// 1 button at 10,10
		CAWFTestContext.button(form, 1, 3, 3, 7000);
		// 2 label at 10,40: text, width, height, font
		form.gadget(2, 3, 3, 4).u16(7001, FFFF, FFFF, CAWFTestContext.FONT);
		// 3 checkbox at 10,60: text, group, normal and selected graphics, gap, 40 x 10, font, flags
		int blob = CAWFTestContext.BLOB;
		form.gadget(3, 4, 3, 5).u16(7002, FFFF, blob, blob).u8(255).u16(blob, blob).u8(255);
		form.u16(FFFF, 4, 3, CAWFTestContext.FONT).u8(0);
		// 4 graphic at 100,10: blob, alpha, the blob's own size
		form.gadget(4, 7, 7, 3).u16(CAWFTestContext.BLOB).u8(255).u16(FFFF, FFFF);
		// 5 scroll text at 10,80, 120 x 40, no scroll bar
		form.gadget(5, 11, 3, 6).u16(7003, 8, 4, CAWFTestContext.FONT);
		form.u8(255, 255, 255, 255).u8(255, 0, 0, 0).u16(FFFF, FFFF, FFFF, FFFF).u8(255);
		form.u8(255, 0, 0, 0).u8(255, 255, 255, 255);
		// 6 table at 10,130: sized by its columns and rows; white border, blue back, 3 rows,
		// columns 80 wide left-aligned and 40 wide right-aligned
		form.gadget(6, 12, 3, 9).u16(FFFF, FFFF);
		form.u8(255, 255, 255, 255).u8(255, 0, 0, 255).u8(255, 0, 255, 0);
		form.u16(FFFF, FFFF, FFFF, FFFF).u8(255).u8(255, 0, 0, 0).u8(255, 255, 255, 255);
		form.u8(0, 3).u16(CAWFTestContext.FONT).u8(2).u8(80, 0, 0).u8(40, 2, 0);
		// 7 spinner at 10,200: label, three sets of graphics, font, width 60, values 0 to 4
		form.gadget(7, 13, 3, 11).u16(7004);
		for (int state = 0; state < 3; state++)
			form.u16(FFFF, FFFF, FFFF).u8(255);
		form.u16(CAWFTestContext.FONT, 5).u8(4);
		// 8 group at 100,60, 80 wide, fitting its one child: 9 label at 0,0
		form.gadget(8, 14, 7, 5).u16(FFFF, FFFF, FFFF, FFFF, FFFF, FFFF, FFFF, FFFF).u8(0);
		form.u16(FFFF).u8(0).u16(FFFF).u8(255, 64, 64, 64).u16(6, FFFF, 1);
		form.gadget(9, 3, 0, 0).u16(7005, FFFF, FFFF, CAWFTestContext.FONT);
		db.add("aFRM", 600, form.bytes());

		m_context = CAWFTestContext.start(db);
		m_form = new RecordingForm();
		assertEquals(AWStatusType.AWSTATUS_OK, m_context.m_app.m_uiManager.m_formSystem.initForm(600, m_form, null));
	}

	@After
	public void stop()
	{
		m_context.stop();
	}

	RectangleType rectangle(int a_id)
	{
		RectangleType rect = new RectangleType();
		m_form.getAGadgetRectangle(a_id, rect);
		return rect;
	}

	@Test
	public void everyGadgetTypeIsReadFromTheRecord()
	{
		assertTrue(m_form.getAGadget(1) instanceof CAWFGadgetButton);
		assertEquals("OK", m_form.getAGadget(1).getText());
		assertEquals(1, m_form.selectedGadget());
		assertTrue(m_form.getAGadget(2) instanceof CAWFGadgetLabel);
		assertEquals("Label", m_form.getAGadget(2).getText());
		assertEquals(40, rectangle(2).topLeft.y);
		assertTrue(m_form.getAGadget(3) instanceof CAWFGadgetCheckbox);
		assertEquals("Check", m_form.getAGadget(3).getText());
		assertTrue(m_form.getAGadget(4) instanceof CAWFGadgetGraphic);
		assertEquals(new RectangleType(100, 10, 8, 12).toString(), rectangle(4).toString());
		assertTrue(m_form.getAGadget(5) instanceof CAWFGadgetScrollText);
		assertEquals("Scroll text", m_form.getAGadget(5).getText());
		assertTrue(m_form.getAGadget(6) instanceof CAWFGadgetTable);
		assertEquals(new RectangleType(10, 130, 120, 3 * CAWFTestContext.LEADING).toString(), rectangle(6).toString());
		assertTrue(m_form.getAGadget(7) instanceof CAWFGadgetSpinner);
		assertEquals(200, rectangle(7).topLeft.y);
		assertTrue(m_form.getAGadget(8) instanceof CAWFGadgetHandler);
		assertEquals(100, rectangle(8).topLeft.x);
		assertEquals("Inner", m_form.getAGadget(9).getText());
	}

	static boolean isRed(int a_pixel)
	{
		return ((a_pixel >> 16) & 0xFF) > 200 && ((a_pixel >> 8) & 0xFF) < 60 && (a_pixel & 0xFF) < 60;
	}

	static boolean isBlue(int a_pixel)
	{
		return ((a_pixel >> 16) & 0xFF) < 60 && ((a_pixel >> 8) & 0xFF) < 60 && (a_pixel & 0xFF) > 200;
	}

	@Test
	public void tableShowsItsCellsInsideItsArea()
	{
		CAWFGadgetTable table = (CAWFGadgetTable) m_form.getAGadget(6);
		int left = m_form.screenX(10);
		int top = m_form.screenY(130);
		int lineHeight = CAWFTestContext.LEADING;
		m_context.frame();
		assertTrue(isBlue(m_context.pixel(left + 3, top + 3)));

		// Column 0 takes a string id, column 1 text, which it aligns right.
		table.clearRows();
		assertEquals(0, table.addRow());
		table.setCellValue(0, 0, 7006);
		assertEquals(1, table.addRow());
		table.setCellText(1, 1, "X");
		m_context.frame();
		assertTrue(isRed(m_context.pixel(left + 3, top + 3)));
		assertTrue(isBlue(m_context.pixel(left + 120 - 4, top + 3)));
		assertTrue(isRed(m_context.pixel(left + 120 - 4, top + lineHeight + 3)));
		assertTrue(isBlue(m_context.pixel(left + 3, top + lineHeight + 3)));

		table.clearRows();
		m_context.frame();
		assertTrue(isBlue(m_context.pixel(left + 3, top + 3)));
	}
}
