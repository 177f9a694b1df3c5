/*
 * Shows the result of one finished game and lets the player start another game or go back to the
 * title screen. setWinnerDetails fills tokens in gadget 20 with this game's win and in gadget 21
 * with both players' match totals. Entering the form marks the whole screen dirty. The gadget,
 * menu and Escape handlers share two paths. A new game clears and reinitialises the board held by
 * form 1010 and resets its player and game states. Going back to the title closes forms down to
 * 1190 and opens a new title form under id 1000.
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
import com.drarolix.boardgames.forms.CAppUserForm;
import com.drarolix.ctlj.AWStatusType;

public class CAppFormBackGammonGameWon extends CAWFForm {

	byte gameWonState = 0;
	
	public CAppFormBackGammonGameWon ()
	{
		super ();
		setObjectName ("frmbgGWon");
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
	public AWStatusType	initForm (int a_formId,Object a_userData)
	{
		return super.initForm (a_formId,a_userData);
	}
	
	
    /**
     * fills in the texts of the game won form
     */
    public void setWinnerDetails (String name,int playerType,int valueOfWin,int doublingCube,int totalPoints,String loserName,int loserPlayerType,int loserTotalPoints)
    {
        // The settings come from the user form 1190 and are used only for the points-to-win value
        // at the end.
        CAppApplication pApp = (CAppApplication)getParent (1);
        
        //get the settings
		CAppUserForm.GameSettingsType pset = ((CAppUserForm)pApp.m_uiManager.m_formSystem.getForm (1190)).m_settings;
	    
		//get the type string
		String p = m_app.m_resourceManager.getString (playerType + 2275);
		// create the string
        this.replaceTokenInGadgetString (20,"#p",name);
	    this.replaceTokenInGadgetString (20,"#t",p);
		// The points shown for this game are the base value times the doubling cube; for example,
		// valueOfWin 2 with a cube of 4 gives "8".
		String score = ""+valueOfWin*doublingCube;
		this.replaceTokenInGadgetString (20,"#n",score);
		
		// "#s" becomes empty only when the product is exactly 1, so 0 or any larger value gets the
		// plural "s".
		if (valueOfWin*doublingCube==1)
			this.replaceTokenInGadgetString (20, "#s", "");
		else
			this.replaceTokenInGadgetString (20, "#s", "s");

		// Gadget 21 reuses the winner's name and type string for the match standings, then fills
		// the loser's fields through the tokens ending in 2.
		this.replaceTokenInGadgetString (21, "#p", name);
	    this.replaceTokenInGadgetString (21, "#t", p);
		score = ""+totalPoints;
		this.replaceTokenInGadgetString (21, "#n", score);
		
		// The same plural rule applies to the winner's match total: empty only at exactly 1.
		if (totalPoints==1)
			this.replaceTokenInGadgetString (21, "#s", "");
		else
			this.replaceTokenInGadgetString (21, "#s", "s");
		
		//get the type string of the loser;
		p = m_app.m_resourceManager.getString (loserPlayerType + 2275);
		this.replaceTokenInGadgetString (21, "#p2", loserName);
	    this.replaceTokenInGadgetString (21, "#t2", p);
		score = ""+loserTotalPoints;
		this.replaceTokenInGadgetString (21, "#n2", score);
		
		// The loser's total follows the same rule, so a loser on 0 points reads as plural.
		if (loserTotalPoints==1)
			this.replaceTokenInGadgetString (21, "#s2", "");
		else
			this.replaceTokenInGadgetString (21, "#s2", "s");
		
		// "#x" gets the match target from the backgammon settings, so the text can show how far
		// each player is from winning.
		score = ""+pset.backgammon.pointsToWin;
		this.replaceTokenInGadgetString (21, "#x", score);
    }
    
	public AWStatusType eventForm (AWFFormEventDataType a_pEvent)
	{
		AWStatusType ret=AWStatusType.AWSTATUS_IGNORED;
	
		// Only the enter event is acted on; all form events still return IGNORED.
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

		// The handler is fetched before the key is checked but is used only in the Escape branch.
		CAWFFormHandler pFormHandler = (CAWFFormHandler)getParent (14);
			
		
		nKey = a_pEvent.keyPressed;
		//Escape returns to the title screen
		if ( nKey== '\u001b' ){
			// Escape does the same as gadget 2 and menu item 1071: close down to form 1190, open a
			// fresh title form as 1000, then close this form.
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
		switch (a_event.id){
			// Gadget 1 closes this form first and then resets the game form 1010 in this order:
			// clear the board, init it, reset player states, reset game state.
			case 1:
				//closing the form and starting a new game and then drawing the new positions
				closeForm();

				CAppGameBackGammonForm pGameForm = (CAppGameBackGammonForm)pFormHandler.getForm (1010);
				pGameForm.getBackgammonBoard().clear();
				pGameForm.getBackgammonBoard().init();
				pGameForm.resetPlayerStates();
				pGameForm.resetGameState();
				ret = AWStatusType.AWSTATUS_HANDLED;
				break;
				
				//back to title screen
			case 2:
				// Gadget 2 goes back to the title screen in the same order as the Escape key.
				pFormHandler.closeToForm (1190);
				pFormHandler.initForm (1000,new CAppTitleForm (),null);
				closeForm();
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
		AWStatusType ret=AWStatusType.AWSTATUS_IGNORED;
		
		switch( a_pEvent.selectedItem ) {
			// Menu item 1070 does the same as gadget 1 but reaches form 1010 through the
			// application's form system instead of getParent(14).
			case 1070:
				closeForm() ;

				CAppGameBackGammonForm pGameForm = (CAppGameBackGammonForm)m_app.m_uiManager.m_formSystem.getForm (1010);
				pGameForm.getBackgammonBoard ().clear();
				pGameForm.getBackgammonBoard ().init();
				pGameForm.resetPlayerStates();
				pGameForm.resetGameState();
				ret=AWStatusType.AWSTATUS_HANDLED;
				break;
			
			// Menu item 1071 does the same as gadget 2, again through the application's form
			// system.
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
