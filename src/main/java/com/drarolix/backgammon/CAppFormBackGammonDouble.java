package com.drarolix.backgammon;

import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.CAWFFormHandler;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.awfj.gadget.data.AWFKeyEventDataType;
import com.drarolix.awfj.gadget.data.AWFMenuEventDataType;
import com.drarolix.ctlj.AWStatusType;

/**
 * Handles both sides of a double: form id 2004 for the player offering it and 2005 for the one
 * answering it.
 */
public class CAppFormBackGammonDouble extends CAWFForm {

	byte doubleState = 0;
	
	public CAppFormBackGammonDouble ()
	{
		super ();
		setObjectName ("frmbgDouble");
	}
	
    
	/**
	 * Initialisation Funtion, called when form is initialised/created
	 *
	 * @param a_formId - The OBJECT ID that the form was created with
	 * @param a_userData - User data which can be passed to the form on creation
	 */
	public AWStatusType	initForm(int a_formId,Object a_userData)
	{
		return super.initForm (a_formId,a_userData);
	}
	
	/**
	 * Called when Form Events occur
	 */
	protected AWStatusType	eventForm( AWFFormEventDataType a_pEvent )
	{
		AWStatusType ret=AWStatusType.AWSTATUS_IGNORED;
		
		return ret;
	}
	
	
    /** 
     * Just return ok, we handle drawing ourself
     */
    protected AWStatusType eventDrawBack ()
    {
        return AWStatusType.AWSTATUS_OK;
    }

	/**
	 * Called when Key Events occur
	 */
	protected AWStatusType		eventKey( AWFKeyEventDataType a_pEvent )
	{
		AWStatusType ret;
		char nKey;

		nKey = a_pEvent.keyPressed;
		
		// escape is swallowed without closing the form
		if ( nKey== '\u001b' ){
			if (getFormId ()==2004)
			{
			}
			ret=AWStatusType.AWSTATUS_HANDLED;
		} else {
			ret= AWStatusType.AWSTATUS_IGNORED;			
		}
		return ret;
	}
	
	
	public AWStatusType eventGadget (AWFGadgetEventDataType a_event)
	{
		AWStatusType ret = AWStatusType.AWSTATUS_IGNORED;
		// Looked up before the switch, so every gadget event needs form 1010 to exist and be a
		// CAppGameBackGammonForm, or the cast fails.
		CAppGameBackGammonForm pGameForm = (CAppGameBackGammonForm)((CAWFFormHandler)getParent(14)).getForm(1010);
		switch (a_event.id){
		// Gadgets 1 and 2 act only when this form was opened as 2004; under any other id they stay
		// ignored.
		case 1:
			if ( getFormId () == 2004) {
				closeForm();
				ret = AWStatusType.AWSTATUS_HANDLED;
			}
			break;
		case 2:
			if ( getFormId () == 2004 ) {
				// Stakes change before the form closes.
				pGameForm.getBackgammonBoard().doubleStakes (false);
				closeForm();
				ret = AWStatusType.AWSTATUS_HANDLED;
			}		
			break;
		case 3:
			//ask the other player to accept the double
			closeForm();
			pGameForm.getOtherPlayer().doubleRequested();
			ret = AWStatusType.AWSTATUS_HANDLED;
			break;
		case 4:
			//just return to game
			closeForm();
			ret = AWStatusType.AWSTATUS_HANDLED;
			break;
		case 2006:
			pGameForm.getBackgammonBoard().doubleStakes (false);
			closeForm();
			ret = AWStatusType.AWSTATUS_HANDLED;
			break;
		case 2007:
			//decline double
			CAppGameBackGammonPlayer currentPlayer  = (CAppGameBackGammonPlayer) pGameForm.getCurrentPlayer ();
			// Passes the opposite of the current player's colour: a white current player gives
			// false.
			pGameForm.getBackgammonBoard().declineDoubles (!currentPlayer.isWhite());
			closeForm();
			ret = AWStatusType.AWSTATUS_HANDLED;
			
		default:
			break;
		}
		
		return ret;
	}
	

	protected AWStatusType		eventMenu( AWFMenuEventDataType a_pEvent )
	{
		AWStatusType ret=AWStatusType.AWSTATUS_IGNORED;
		
		CAppGameBackGammonForm pGameForm = (CAppGameBackGammonForm)getFormHandler().getForm(1010);

		
		// Menu items are read per form id, so 1070 and 1071 mean offer/cancel on 2004 but
		// accept/decline on 2005.
		switch ( getFormId() ) {
			
		case 2004 : {
			switch( a_pEvent.selectedItem ) {
			case 1070 :
				closeForm();
				pGameForm.getOtherPlayer().doubleRequested();
				ret = AWStatusType.AWSTATUS_HANDLED;
				break;


			case 1071 :
				closeForm();
				ret = AWStatusType.AWSTATUS_HANDLED;
				break;

			default :
				break;
			}
			
			break;
		}
		
		case 2005:
			switch(a_pEvent.selectedItem)
			{
			case 1070: //yes button
				pGameForm.getBackgammonBoard().doubleStakes(false);
				closeForm();
				ret = AWStatusType.AWSTATUS_HANDLED;
				break;
			case 1071: //no button
				//decline the double
				CAppGameBackGammonPlayer currentPlayer = (CAppGameBackGammonPlayer)pGameForm.getCurrentPlayer();
				pGameForm.getBackgammonBoard().declineDoubles(!currentPlayer.isWhite());
				closeForm();
				ret = AWStatusType.AWSTATUS_HANDLED;
				break;
			}
			break;
		default :
			break;
		}
		
		return ret;
	}
}
