package com.drarolix.backgammon;

import com.drarolix.awfj.CAWFApplication;
import com.drarolix.awfj.CAWFTools;
import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.CAWFFormHandler;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFFormEventType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.awfj.gadget.data.AWFKeyEventDataType;
import com.drarolix.awfj.gadget.data.AWFMenuEventDataType;
import com.drarolix.ctlj.AWStatusType;

public class CAppFormBackGammonGameStart extends CAWFForm {

	byte gameStartState = 0;
	
	public CAppFormBackGammonGameStart ()
	{
		super ();
		setObjectName ("frmbgStart");
        m_fullScreenOpaque = true;
	}
		
	
    /** 
     * Just return ok, we handle drawing ourself
     */
    protected AWStatusType eventDrawBack ()
    {
        return AWStatusType.AWSTATUS_OK;
    }

    
	/**
	 * Initialisation Funtion, called when form is initialised/created
	 *
	 * @param a_formId - The OBJECT ID that the form was created with
	 * @param a_userData - User data which can be passed to the form on creation
	 */
	public AWStatusType	initForm (int a_formId,Object a_userData)
	{
	    // The game form is fetched before super.initForm, but the names and first player are only
	    // used after it.
	    CAWFApplication pApp = (CAWFApplication)getParent (1);
	    CAppGameBackGammonForm pGameForm = (CAppGameBackGammonForm)pApp.m_uiManager.m_formSystem.getForm (1010);
	    super.initForm (a_formId,a_userData);
			    
        String player1 = pGameForm.getPlayerName(true);
        String player2 = pGameForm.getPlayerName(false);
        
        // ROLL THE DICE FOR EACH PLAYER
        int player1Dice = CAWFTools.random(5) + 1;
        int player2Dice = CAWFTools.random(5) + 1;
        while (player1Dice == player2Dice) player2Dice = CAWFTools.random(5) + 1;
        // The rolls are turned into decimal strings for the "#n" tokens.
        String p1s = "" + player1Dice;
        String p2s = "" + player2Dice;
        
        // Gadgets 20 and 21 show each player's name and roll; gadget 22 names whoever rolled
        // higher.
        this.replaceTokenInGadgetString(20,"#p",player1);
        this.replaceTokenInGadgetString(21,"#p",player2);
        
		this.replaceTokenInGadgetString(20,"#n",p1s);
		this.replaceTokenInGadgetString(21,"#n",p2s);

		if (player1Dice>player2Dice)
			this.replaceTokenInGadgetString(22,"#p",player1);
		else
			this.replaceTokenInGadgetString(22,"#p",player2);
		
		// Uses the same comparison as the gadget 22 text, so the named player is the one who moves
		// first. True means the player from getPlayerName(true).
		pGameForm.setFirstPlayer (player1Dice > player2Dice);
		return AWStatusType.AWSTATUS_OK;		
	}
	
	protected AWStatusType	eventForm (AWFFormEventDataType a_pEvent)
	{
		AWStatusType ret=AWStatusType.AWSTATUS_IGNORED;
		
		// On entering, the whole screen is redrawn, so the new board shows under this form
		if( a_pEvent.evtType == AWFFormEventType.AWFFORM_ENTER )
			m_gfx.setScreenDirty();

		return ret;
	}
	
	
	protected AWStatusType		eventKey(AWFKeyEventDataType a_pEvent)
	{
		AWStatusType ret;
		char nKey;

		nKey = a_pEvent.keyPressed;
		//Escape or Enter closes the form
		if ( nKey== '\u001b' ){
			closeForm();
			ret=AWStatusType.AWSTATUS_HANDLED;
		} else if (nKey=='\r'){
			closeForm();
			ret = AWStatusType.AWSTATUS_HANDLED;
		} else {
			ret=AWStatusType.AWSTATUS_IGNORED;			
		}
		return ret;
	}
	
	


	public AWStatusType eventGadget (AWFGadgetEventDataType a_pEvent)
	{
		AWStatusType ret = AWStatusType.AWSTATUS_IGNORED;
		CAWFFormHandler pFormHandler = (CAWFFormHandler)getParent (14);
		
		// Switches on the event type, not the gadget id, so any gadget event of type 1 closes the
		// form.
		switch (a_pEvent.type){
			case 1:
				closeForm();
				ret = AWStatusType.AWSTATUS_HANDLED;
				break;
		}
		return ret;
	}
	
	
	/**
	 * Called when Menu Events Occur
	 */
	protected AWStatusType		eventMenu(AWFMenuEventDataType a_pEvent)
	{
		AWStatusType ret = AWStatusType.AWSTATUS_IGNORED;
		
		switch (a_pEvent.selectedItem){
			case 1076:
				closeForm();
				ret = AWStatusType.AWSTATUS_HANDLED;	
				break;
		}
				
		return ret;
	}
	
}
