package com.drarolix.checkers;

import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.CAWFFormHandler;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFFormEventType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.awfj.gadget.data.AWFKeyEventDataType;
import com.drarolix.awfj.gadget.data.AWFMenuEventDataType;
import com.drarolix.boardgames.CAppApplication;
import com.drarolix.boardgames.forms.CAppTitleForm;
import com.drarolix.ctlj.AWStatusType;

/**
 * Game Over form
 */
public class CAppGameCheckersGameOver extends CAWFForm {
    byte reservedByte = 0;

    /**
     * 
     * Creates the CAppGameCheckersGameOver object
     * 
     * 
     */
    public CAppGameCheckersGameOver() {
        setObjectName("frmchkgo");
        // The form is flagged as fully opaque over the whole screen.
        m_fullScreenOpaque = true;
    }

    /**
     * 
     * Handle AWFFORM_DRAWBACK form events
     *            
     * @return Indication if event is handled and further processing should be stopped or not
     */
    protected AWStatusType eventDrawBack() {
        // Returns OK without drawing any background.
        return AWStatusType.AWSTATUS_OK;
    }

    /**
     * 
     * Handle AWFKEY_EVENT key events
     * 
     * @param a_pEvent
     *            Key event type struct
     *            
     * @return Indication if event is handled and further processing should be stopped or not
     */
    protected AWStatusType eventKey(AWFKeyEventDataType a_pEvent) {
        AWStatusType status;
        // Escape key: return to the title screen
        if (a_pEvent.keyPressed == '\u001b') {
            CAWFFormHandler pFormHandler = (CAWFFormHandler)this.getParent(14);
            // Unwinds to form 1190 first, then opens the title form as 1000, and only then closes
            // this form. The Home menu item and gadgets 2 and 2002 repeat these steps in the same
            // order, so keep all three paths matched.
            pFormHandler.closeToForm(1190);
            pFormHandler.initForm(1000, new CAppTitleForm(), null);
            closeForm();

            status = AWStatusType.AWSTATUS_HANDLED;
        } else
            status = AWStatusType.AWSTATUS_IGNORED;
        return status;
    }
    
    /**
     * 
     * Handle AWFMENU_EVENT menu events
     * 
     * @param aEvent
     *            Menu event type struct
     *            
     * @return Indication if event is handled and further processing should be stopped or not
     */
    protected AWStatusType eventMenu(AWFMenuEventDataType aEvent) {
        AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
        
        // Menu ids other than 1070 and 1071 leave the status as IGNORED.
        switch (aEvent.selectedItem) {
        case 1070:
            // Play again
            m_app.m_uiManager.m_formSystem.closeToForm(1190);
            ((CAppApplication)m_app).startGame();
            status = AWStatusType.AWSTATUS_HANDLED;
            break;
        case 1071:
            // Home
            m_app.m_uiManager.m_formSystem.closeToForm(1190);
            m_app.m_uiManager.m_formSystem.initForm(1000, new CAppTitleForm(), null);
            closeForm();
            status = AWStatusType.AWSTATUS_HANDLED;
            break;
        }
        
        return status;
    }

    /**
     * 
     * Override of CAWFForm.eventForm()
     * 
     * Check for AWFFORM_ENTER events to refresh the host screen
     * 
     * @param a_pEvent
     *            AWFFormEventDataType polymorphic type
     * 
     * @return Status, always AWSTATUS_IGNORED
     */
    public AWStatusType eventForm(AWFFormEventDataType a_pEvent) {
        AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

        // Marking the screen dirty on entry makes it redraw when this form appears. The event is
        // still reported as ignored.
        if (a_pEvent.evtType == AWFFormEventType.AWFFORM_ENTER) {
            m_gfx.setScreenDirty();
        }
        
        return status;
    }
    
    /**
     * 
     * Handle AWFGADGET_EVENT gadget events
     * 
     * @param a_event
     *            Gadget event type struct
     *            
     * @return Indication if event is handled and further processing should be stopped or not
     */
    public AWStatusType eventGadget(AWFGadgetEventDataType a_event) {
    	AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
        CAppApplication pApp = (CAppApplication)this.getApplication();
		
        // Ids 1 and 2001 both start a new game, and ids 2 and 2002 both go home. Any other gadget
        // id is ignored.
        switch (a_event.id) {
		case 1:
    	case 2001:
    	{
      		// Start a new game
    		pApp.m_uiManager.m_formSystem.closeToForm(1190);
    		pApp.startGame();
    		status = AWStatusType.AWSTATUS_HANDLED;
    	}
		break;
		case 2:
    	case 2002:
		{
      		// Goto Home screen
    		pApp.m_uiManager.m_formSystem.closeToForm(1190);
    		pApp.m_uiManager.m_formSystem.initForm(1000, new CAppTitleForm(), null);
    		closeForm();
    		status = AWStatusType.AWSTATUS_HANDLED;
		}
		break;
	}
    	
    	return status;
    }
}
