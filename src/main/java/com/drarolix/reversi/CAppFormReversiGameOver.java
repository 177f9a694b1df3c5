/*
 * Handles the end-of-game choice between playing again and going back to the title, reached by
 * menu item, by gadget or by the escape key. Every path first calls closeToForm(1190). A new game
 * then calls startGame on the application, while the title path initialises a CAppTitleForm under
 * id 1000 and then closes this form. Entering the form marks the whole screen dirty so it is
 * redrawn.
 */
package com.drarolix.reversi;

import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFFormEventType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.awfj.gadget.data.AWFKeyEventDataType;
import com.drarolix.awfj.gadget.data.AWFMenuEventDataType;
import com.drarolix.boardgames.CAppApplication;
import com.drarolix.boardgames.forms.CAppTitleForm;
import com.drarolix.ctlj.AWStatusType;

/**
 * Game over form
 */
public class CAppFormReversiGameOver extends CAWFForm {

	// Reserved
	byte reserved = 0;

	// --------------------------------------------------------------------------

	/**
	 * Constructor
	 */
	public CAppFormReversiGameOver()
	{
		setObjectName("frmrevgo");
	}

	// --------------------------------------------------------------------------

    @Override
	protected AWStatusType eventDrawBack()
    {
        // No background is drawn by this form; it only reports success.
        return AWStatusType.AWSTATUS_OK;
    }

	// --------------------------------------------------------------------------

	@Override
	protected AWStatusType eventMenu(AWFMenuEventDataType aEvent) {
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
		
		switch (aEvent.selectedItem)
		{
			case 1070:
				// The form system is closed back to form 1190 before startGame runs, the same
				// order used for gadgets 1 and 2001.
				m_app.m_uiManager.m_formSystem.closeToForm(1190);
				((CAppApplication)m_app).startGame();
				
				status = AWStatusType.AWSTATUS_HANDLED;
				break;

			case 1071:
				m_app.m_uiManager.m_formSystem.closeToForm(1190);
				// The title form is set up under id 1000 before this form closes itself; the same
				// three steps appear in eventKey and for gadgets 2 and 2002, so a change to one
				// should be matched in the others.
				m_app.m_uiManager.m_formSystem.initForm(1000, new CAppTitleForm(), null);
				this.closeForm();
				
				status = AWStatusType.AWSTATUS_HANDLED;
				break;

			default:
				break;
		}

		return status;
	}
	

	// --------------------------------------------------------------------------

	@Override
	public AWStatusType eventForm(AWFFormEventDataType a_pEvent)
	{
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

		// Only the enter event does anything, and even then the status stays IGNORED.
		if (a_pEvent.evtType == AWFFormEventType.AWFFORM_ENTER)
		{
			// Set the screen dirty
			m_gfx.setScreenDirty();
		}

		return status;
	}

	// --------------------------------------------------------------------------

	@Override
	protected AWStatusType eventKey(AWFKeyEventDataType a_pEvent) {
		// Escape key returns to the title
		if (a_pEvent.keyPressed == '\u001b')
		{
			CAppApplication pApp = (CAppApplication) getParent(1);
			pApp.m_uiManager.m_formSystem.closeToForm(1190);
			pApp.m_uiManager.m_formSystem.initForm(1000, new CAppTitleForm(), null);
			this.closeForm();
			return AWStatusType.AWSTATUS_HANDLED;		
		}
		return AWStatusType.AWSTATUS_IGNORED;
	}
	
	// --------------------------------------------------------------------------

	@Override
	public AWStatusType eventGadget(AWFGadgetEventDataType a_event)
	{
		// Local variable
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
		CAppApplication pApp = (CAppApplication) this.getApplication();

		switch (a_event.id)
		{
		// Gadget ids 1 and 2001 share the new-game path of menu item 1070.
		case 1:
		case 2001:

			// Close to the user form
			pApp.m_uiManager.m_formSystem.closeToForm(1190);
			
			// Start a new game
			pApp.startGame();
			status = AWStatusType.AWSTATUS_HANDLED;
			break;

		// Gadget ids 2 and 2002 share the return-to-title path of menu item 1071 and the escape
		// key.
		case 2:
		case 2002:

			// Close to the user form
			pApp.m_uiManager.m_formSystem.closeToForm(1190);

			// Return to the title
			pApp.m_uiManager.m_formSystem.initForm(1000, new CAppTitleForm(), null);
			this.closeForm();
			
			status = AWStatusType.AWSTATUS_HANDLED;
			break;

		default:
			break;
			
		}
		return status;
	}
	


}
