/*
 * Shows the end of a match and lets the player start a new match or go back to the title screen.
 * setWinnerDetails puts the deciding game's points (base value times cube) into gadget 20, and the
 * winner's and loser's match points into gadget 21. Entering the form marks the screen dirty. A
 * new match closes forms down to 1190 and calls startGame on the application. Going back to the
 * title closes forms down to 1190, opens a new title form as 1000, and closes this form.
 */
package com.drarolix.backgammon;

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

public class CAppFormBackGammonMatchWon extends CAWFForm {

	byte matchWonState = 0;
	
	public CAppFormBackGammonMatchWon ()
	{
		super ();
		setObjectName ("frmbgMWon");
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
	 * Initialisation Function, called when form is initialised/created
	 *
	 * @param a_formId - The OBJECT ID that the form was created with
	 * @param a_userData - User data which can be passed to the form on creation
	 */
	public AWStatusType	initForm(int a_formId,Object a_userData)
	{
		return super.initForm (a_formId,a_userData);
	}
	
	
	/**
	 * fills in the texts of the match won form
	 */
	public void setWinnerDetails (String name,int playerType,int valueOfWin,int doublingCube,int winnerPoints,int loserPoints)
	{
		//get the type string
		String p = m_app.m_resourceManager.getString (playerType + 2275);
		this.replaceTokenInGadgetString (20,"#p",name);
	    this.replaceTokenInGadgetString (20,"#t",p);
	    this.replaceTokenInGadgetString (21,"#p",name);
	    this.replaceTokenInGadgetString (21,"#t",p);
	    
		// For example, a base value of 3 with a cube of 2 shows "6".
		String score = ""+valueOfWin*doublingCube;
		this.replaceTokenInGadgetString (20,"#n",score);
		
		// Here the plural test is greater than 1, so 0 and 1 both drop the "s". The game-won form
		// drops it only at exactly 1.
		if (valueOfWin*doublingCube>1)
			this.replaceTokenInGadgetString (20, "#s", "s");
		else
			this.replaceTokenInGadgetString (20, "#s", "");

		score = ""+winnerPoints;
		this.replaceTokenInGadgetString (21, "#n", score);
		
		// The winner's match points use the same greater-than-1 plural rule.
		if (winnerPoints>1)
			this.replaceTokenInGadgetString (21, "#s", "s");
		else
			this.replaceTokenInGadgetString (21, "#s", "");
		
		// The loser's points go into "#m", which has no plural token beside it.
		score = ""+loserPoints;
		this.replaceTokenInGadgetString (21, "#m", score);
	}
	
    public AWStatusType eventForm (AWFFormEventDataType a_pEvent)
    {
        AWStatusType ret=AWStatusType.AWSTATUS_IGNORED;
    
        // Only the enter event is acted on; the method still returns IGNORED for every event.
        if ( a_pEvent.evtType== AWFFormEventType.AWFFORM_ENTER ){
            
            // set screen dirty 
            m_gfx.setScreenDirty();
        }
        
        return ret;
    }

	protected AWStatusType		eventKey(AWFKeyEventDataType a_pEvent)
	{
		AWStatusType ret;
		char nKey;

		CAWFFormHandler pFormHandler = (CAWFFormHandler)getParent (14);
		
		
		nKey = a_pEvent.keyPressed;
		//Escape returns to the title screen
		if ( nKey== '\u001b' ){
			// Escape goes back to the title screen in the same way as gadget 2 and menu item 1071.
			pFormHandler.closeToForm (1190);
			pFormHandler.initForm (1000,new CAppTitleForm (),null);
			closeForm();
			ret=AWStatusType.AWSTATUS_HANDLED;
		} else {
			ret=AWStatusType.AWSTATUS_IGNORED;			
		}
		return ret;
	}
	
	/**
	 * Standard Gadget Selection handler
	 */


	public AWStatusType eventGadget (AWFGadgetEventDataType a_event)
	{
		AWStatusType ret = AWStatusType.AWSTATUS_IGNORED;
		CAWFFormHandler pFormHandler = (CAWFFormHandler)getParent (14);
        CAppApplication pApp = (CAppApplication)getParent (1);

        switch (a_event.id){
            // Unlike case 2, this branch calls no closeForm. It closes forms down to 1190 and then
            // starts a new game through the application.
            case 1:
				//closing the forms and starting a new game
				pFormHandler.closeToForm (1190);
				pApp.startGame();
				ret = AWStatusType.AWSTATUS_HANDLED;
			
				
				break;
            // Gadget 2 closes down to 1190, opens a fresh title form as 1000, and then closes this
            // form.
            case 2:
				pFormHandler.closeToForm (1190);
				pFormHandler.initForm (1000, new CAppTitleForm (), null);
				closeForm ();
				ret = AWStatusType.AWSTATUS_HANDLED;
				
				break;			
        }       
        		
		return ret;
	}
	
	
	/**
	 * Called when Menu Events Occur
	 */
	protected AWStatusType		eventMenu( AWFMenuEventDataType a_pEvent )
	{
		AWStatusType ret = AWStatusType.AWSTATUS_IGNORED;
		
		switch( a_pEvent.selectedItem ) {
			// Menu item 1070 does the same as gadget 1, reaching the form system and startGame
			// through m_app.
			case 1070:
				m_app.m_uiManager.m_formSystem.closeToForm (1190);
				((CAppApplication)m_app).startGame () ;
				ret=AWStatusType.AWSTATUS_HANDLED;
				break;
			
			// Menu item 1071 does the same as gadget 2 and the Escape key.
			case 1071:
				
				m_app.m_uiManager.m_formSystem.closeToForm (1190);
				m_app.m_uiManager.m_formSystem.initForm (1000,new CAppTitleForm (),null);

				closeForm();
				ret=AWStatusType.AWSTATUS_HANDLED;
				break;	
		}		
		
		return ret;
	}
}
