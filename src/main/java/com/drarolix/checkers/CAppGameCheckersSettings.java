package com.drarolix.checkers;

import com.drarolix.awfj.gadget.CAWFFormHandler;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.awfj.gadget.data.AWFGadgetSpinnerEventDataType;
import com.drarolix.awfj.gadget.data.AWFKeyEventDataType;
import com.drarolix.awfj.gadget.data.AWFMenuEventDataType;
import com.drarolix.boardgames.CAppApplication;
import com.drarolix.boardgames.forms.CAppUserForm;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.gamecore.CAppGameCoreForm;
import com.drarolix.gamecore.CAppGameCoreRestart;
import com.drarolix.gamecore.CAppGameCoreSettings;

/**
 * Game Settings form
 */
public class CAppGameCheckersSettings extends CAppGameCoreSettings {
    
    byte reservedByte = 0;
    
    /**
     * 
     * Initialize the form.
     * 
     * @param a_formId Id of this form
     * @param a_userData User data, passed on to the base form
     * @return AWSTATUS_OK
     */
    public AWStatusType initForm(int a_formId, Object a_userData) {
        // The current settings live on user form 1190. They are read before the base form is
        // initialised.
        CAppUserForm pUserForm = (CAppUserForm)(((CAWFFormHandler)this.getParent(14))
                .getForm(1190));
        CAppUserForm.GameSettingsType settings = pUserForm.m_settings;

        super.initForm(a_formId, a_userData);
        
        // The spinners are filled after super.initForm from the stored settings, so the form opens
        // on the saved values.
        setStartplayer(settings.checkers.startPlayer);
        setHuffing(settings.checkers.huffing);
        
        return AWStatusType.AWSTATUS_OK;
    }
    
    /**
     * 
     * Set the starting player spinner text/value
     * 
     * @param a_newValue Starting player setting
     * 
     */
    void setStartplayer(int a_newValue) {
        String playerString = "";
        
        // Start player accepts 0 to 3. Any other value is still stored on gadget 3002, but with
        // empty text.
        switch ( a_newValue ) {
        case 0:
            playerString = m_rsrcManager.getString(3104);
            break;
        case 1:
            playerString = m_rsrcManager.getString(3105);
            break;
        case 2:
            playerString = m_rsrcManager.getString(4507);
            break;
        case 3:
            playerString = m_rsrcManager.getString(3108);
            break;
        }
        
        setGadgetValue(3002, a_newValue);
        setGadgetText(3002, playerString);
    }

    /**
     * 
     * Set the huffing spinner text/value
     * 
     * @param a_newValue Huffing rule setting
     * 
     */
    void setHuffing(int a_newValue) {
        String playerString = "";
        
        // Huffing accepts 0 to 2. Any other value is still stored on gadget 3001, but with empty
        // text.
        switch ( a_newValue ) {
        case 0:
            playerString = m_rsrcManager.getString(3304);
            break;
        case 1:
            playerString = m_rsrcManager.getString(3305);
            break;
        case 2:
            playerString = m_rsrcManager.getString(3306);
            break;
        }
   
        setGadgetValue(3001, a_newValue);
        setGadgetText(3001, playerString);
    }
    
    /**
     * 
     * Handle AWFFORM_EVENT form events
     * 
     * @param a_pEvent
     *            Form event type struct
     *            
     * @return Indication if event is handled and further processing should be stopped or not
     */
    protected AWStatusType eventForm(AWFFormEventDataType a_pEvent) {
        // Always returns IGNORED, so no form event is consumed here.
        AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
        return status;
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
        // Escape key closes the form
        if (a_pEvent.keyPressed == '\u001b') {
            this.closeForm();
            status = AWStatusType.AWSTATUS_HANDLED;
        } else
            status = AWStatusType.AWSTATUS_IGNORED;
        return status;
    }

    /**
     * 
     * Handle AWFGADGET_EVENT gadget events
     * 
     * @param a_pEvent
     *            Gadget event type struct
     *            
     * @return Indication if event is handled and further processing should be stopped or not
     */
    public AWStatusType eventGadget(AWFGadgetEventDataType a_pEvent){
    	AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
    	CAWFFormHandler pFormHandler = (CAWFFormHandler)this.getParent(14);
        CAppApplication pApp = (CAppApplication)this.getParent(1);
        CAppUserForm.GameSettingsType settings = ((CAppUserForm)pFormHandler.getForm(1190)).m_settings;
       	CAppUserForm pUserForm = (CAppUserForm)pApp.m_uiManager.m_formSystem.getForm(1190);
    	CAppGameCoreForm pGameCoreForm = (CAppGameCoreForm)pApp.m_uiManager.m_formSystem.getForm(1010);
    	
    	switch (a_pEvent.id) {
    	// Gadget 2 closes without committing, the same as Escape.
    	case 2:
        	closeForm();
        	status = AWStatusType.AWSTATUS_HANDLED;
        	break;
    	case 1:
    	   	{
    		   	// If the user tries to change settings in the middle of an active game, warn the user
    		   	// of resetting the game and letting the settings take effect
    		   	boolean changedSettings = false;
        	
    		   	// Check for a change in rules
    	        if ((settings.checkers.huffing != this.getGadgetValue(3001)))
    	        	changedSettings = true;
    	        
    	        // Only the huffing rule is compared. A changed start player on its own never
    	        // raises the restart alert and is committed directly.
    	        if (changedSettings) {
    	        	// New settings could change the board, check if in the middle of a game
    	        	if ((pGameCoreForm != null) || pUserForm.isGameInProgress(pUserForm.getCurrentGame())) {
    	            	// If so, tell the user
    	            	m_alertMessage = 2331;
    	            	// Alert 2331 applies while game form 1010 is open. With no such form but a
    	            	// game in progress on the user form, 2333 is used instead.
    	            	// isGameInProgress is only called when form 1010 is absent.
    	            	if (pGameCoreForm == null) {
    	            		m_alertMessage = 2333;
    	            	}
    		        	// Opens restart form 1310 with this form's id as user data. Nothing is
    		        	// committed on this path, and this form stays open.
    		        	pApp.m_uiManager.m_formSystem.initForm(1310, new CAppGameCoreRestart(), new Integer(getFormId()));
    	        	} else
    	        		commitSettings();
    	        } else
    	        	commitSettings();
        	status = AWStatusType.AWSTATUS_HANDLED;
    	}
    	break;
    	case 3002:
    	   	{
    	   		// The cast assumes events from gadget 3002 are spinner events. A spinner change
    	   		// only updates the gadget, not the stored settings.
    	   		AWFGadgetSpinnerEventDataType a_spinnerEvent = (AWFGadgetSpinnerEventDataType)a_pEvent;
    	   	   	setStartplayer(a_spinnerEvent.newValue);
    	   	}
    		break;
    	case 3001:
	   	{
	   		// The same cast assumption applies to gadget 3001. Stored settings are untouched until
	   		// commitSettings.
	   		AWFGadgetSpinnerEventDataType a_spinnerEvent = (AWFGadgetSpinnerEventDataType)a_pEvent;
	   	   	setHuffing(a_spinnerEvent.newValue);
	   	}
		break;
    	}
    	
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
    	CAWFFormHandler pFormHandler = (CAWFFormHandler)this.getParent(14);
        CAppApplication pApp = (CAppApplication)this.getParent(1);
        CAppUserForm.GameSettingsType settings = ((CAppUserForm)pFormHandler.getForm(1190)).m_settings;
       	CAppUserForm pUserForm = (CAppUserForm)pApp.m_uiManager.m_formSystem.getForm(1190);
    	CAppGameCoreForm pGameCoreForm = (CAppGameCoreForm)pApp.m_uiManager.m_formSystem.getForm(1010);
    	
        switch (aEvent.selectedItem) {
        // Menu 1074 repeats the gadget 1 check, and 1073 repeats gadget 2. A change to one path
        // needs the same change in the other.
        case 1074:
        	// The change settings footer menu command was issued
           	{
            	// If the user tries to change settings in the middle of an active game, warn the user
           		// of resetting the game and letting the settings take effect
            	boolean changedSettings = false;
            	
            	// Check for a change in rules
     	       	if ((settings.checkers.huffing != this.getGadgetValue(3001)))
     	       		changedSettings = true;
     	       
     	       	if (changedSettings) {
     	       		// New settings could change the board, check if in the middle of a game
     	       		if ((pGameCoreForm != null) || pUserForm.isGameInProgress(pUserForm.getCurrentGame())) {
     	           		// If so, tell the user
     	           		m_alertMessage = 2331;
     	           		if (pGameCoreForm == null) {
     	           			m_alertMessage = 2333;
     	           		}
     		        	pApp.m_uiManager.m_formSystem.initForm(1310, new CAppGameCoreRestart(), new Integer(getFormId()));
     	       		} else
     	       			commitSettings();
    	       	} else
    	       		commitSettings();
            status = AWStatusType.AWSTATUS_HANDLED;
           	}
        	break;
        case 1073:
            closeForm();
            status = AWStatusType.AWSTATUS_HANDLED;
            break;        	
        }
        
        return status;
    }

    /**
     * 
     * Commit the changes made to the User form struct and then close this form.
     * 
     */
    public void commitSettings() {
    	CAWFFormHandler pFormHandler = (CAWFFormHandler)this.getParent(14);
        CAppApplication pApp = (CAppApplication)this.getParent(1);
        CAppUserForm.GameSettingsType settings = ((CAppUserForm)pFormHandler.getForm(1190)).m_settings;
       	CAppUserForm pUserForm = (CAppUserForm)pApp.m_uiManager.m_formSystem.getForm(1190);
    	CAppGameCoreForm pGameCoreForm = (CAppGameCoreForm)pApp.m_uiManager.m_formSystem.getForm(1010);

    	// Set new settings on the Form Handler structs
    	settings.checkers.startPlayer = this.getGadgetValue(3002);
    	// Start player and huffing are copied from gadgets 3002 and 3001, then the form closes.
    	// This is the only place here that writes the stored settings.
    	settings.checkers.huffing = this.getGadgetValue(3001);

    	this.closeForm();
    }
    
    /**
     * 
     * Discard the changed settings and close this form.
     * 
     */
    public void resetSettings() {
   		// Nothing is written, so the stored settings keep the values they had when the form
   		// opened.
   		closeForm();
    }
    
    /**
	* Override of CAWFForm.eventDrawBack()
	* 
	* @return AWSTATUS_OK
	*/
    protected AWStatusType eventDrawBack() {
        
    	// Returns OK without drawing any background.
    	return AWStatusType.AWSTATUS_OK;
    }
}
