/*
 * Drives the form handler of a freshly started framework directly: forms are opened with initForm,
 * closed with closeToForm or by stopping the program, and input is fed through the connector as
 * keys and taps. RecordingForm instances log their form, key, pen and gadget events. Each test
 * therefore checks both the stack, through the top form and getForm lookups, and the order in
 * which a form received its events. A new context is started before each test and stopped after
 * it, so no forms carry over.
 */
package com.drarolix.awfj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.drarolix.awfj.CAWFTestContext.RecordingForm;
import com.drarolix.awfj.gadget.CAWFFormHandler;
import com.drarolix.awfj.gadget.data.AWFFormEventType;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.AWMouseStatusType;
import com.drarolix.ctlj.util.RectangleType;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The form stack as the UI manager runs it: forms of the packed database opened over each other,
 * closed with their close event, and input reaching only the top form's gadgets (the exit alert,
 * 10002: buttons 1 and 2, down from 1 leads to 2).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CAWFUITest
{
	CAWFTestContext m_context;
	CAWFFormHandler m_forms;

	@Before
	public void start() throws Exception
	{
		m_context = CAWFTestContext.start();
		// The form handler that the UI manager owns; the tests open and close forms on it
		// directly.
		m_forms = m_context.m_app.m_uiManager.m_formSystem;
	}

	@After
	public void stop()
	{
		m_context.stop();
	}

	@Test
	public void formsStackAndCloseDownToAForm()
	{
		RecordingForm a = new RecordingForm();
		RecordingForm b = new RecordingForm();
		RecordingForm c = new RecordingForm();

		assertEquals(AWStatusType.AWSTATUS_OK, m_forms.initForm(1190, a, null));
		assertEquals(AWStatusType.AWSTATUS_OK, m_forms.initForm(1340, b, null));
		assertEquals(AWStatusType.AWSTATUS_OK, m_forms.initForm(1250, c, null));
		assertSame(CAWFObject.getFormHandler(), m_forms);
		assertEquals(1250, m_forms.getTopForm());
		assertSame(b, m_forms.getForm(1340));

		m_forms.closeToForm(1190);
		// The stack and the recorded events are checked only after one timer tick has run.
		m_context.frame();

		assertEquals(1190, m_forms.getTopForm());
		assertNull(m_forms.getForm(1340));
		assertNull(m_forms.getForm(1250));
		assertEquals(AWFFormEventType.AWFFORM_CLOSE, b.m_formEvents.lastElement());
		assertEquals(AWFFormEventType.AWFFORM_CLOSE, c.m_formEvents.lastElement());
		// a got one EXIT when b covered it, none when c went over b, and ENTER again on becoming
		// top; it never received CLOSE.
		assertEquals(Arrays.asList(AWFFormEventType.AWFFORM_INIT, AWFFormEventType.AWFFORM_ENTER,
				AWFFormEventType.AWFFORM_EXIT, AWFFormEventType.AWFFORM_ENTER), a.m_formEvents);
		assertTrue(a.hasFocus());
	}

	@Test
	public void stoppingTheApplicationClosesEveryForm()
	{
		RecordingForm a = new RecordingForm();
		RecordingForm b = new RecordingForm();
		m_forms.initForm(10002, a, null);
		m_forms.initForm(1220, b, null);

		// The @After stop runs again after this; the context only stops the connector while
		// awPrefs is non-null.
		m_context.stop();

		// With every form closed, the handler reports 0xFFFF as the top form.
		assertEquals(0xFFFF, m_forms.getTopForm());
		assertEquals(AWFFormEventType.AWFFORM_CLOSE, a.m_formEvents.lastElement());
		assertEquals(AWFFormEventType.AWFFORM_CLOSE, b.m_formEvents.lastElement());
	}

	@Test
	public void keysAndPenReachOnlyTheTopFormsGadgets()
	{
		RecordingForm a = new RecordingForm();
		m_forms.initForm(10002, a, null);
		m_context.frame();
		assertEquals(1, a.selectedGadget());

		// Down moves the selection along the navigation list; Enter presses the selected button.
		m_context.key('\ue002');
		assertEquals(2, a.selectedGadget());
		a.m_input.clear();
		m_context.key('\r');
		// '\r' is logged first as key 13; the form ignores it, so the selected button 2 gets it
		// and reports a gadget event of type 1 for id 2.
		assertEquals(Arrays.asList("key 13", "gadget 1 2"), a.m_input);

		// A tap on button 1, in screen coordinates.
		RectangleType button = new RectangleType();
		a.getAGadgetRectangle(1, button);
		// screenX and screenY turn form coordinates into screen ones; the one-pixel inset keeps
		// the point inside button 1.
		int x = a.screenX(button.topLeft.x + 1);
		int y = a.screenY(button.topLeft.y + 1);
		a.m_input.clear();
		m_context.tap(x, y);
		assertEquals("pen " + AWMouseStatusType.AWMOUSESTATUS_LDOWN + " " + x + " " + y, a.m_input.get(0));
		assertEquals("gadget 1 1", a.m_input.lastElement());
		assertEquals(1, a.selectedGadget());

		// A form opened over it takes all input.
		RecordingForm b = new RecordingForm();
		m_forms.initForm(1220, b, null);
		a.m_input.clear();
		m_context.key('\r');
		m_context.tap(x, y);
		// Nothing reaches a once b is on top: both the Enter and the tap at button 1's place go to
		// b.
		assertTrue(a.m_input.isEmpty());
		assertEquals("key 13", b.m_input.get(0));
	}
}
