/*
 * Full-screen notice for a roll that allows no move; dismissing it sends the game form either back
 * to rolling or on to move completion. Escape, Enter and gadget event type 1 close it and then
 * read the game form's current dice value. A 6 plays the bonus sound at the screen centre and sets
 * LUDO_STATE_ROLLDICE; any other value sets LUDO_STATE_MOVECOMPLETE. Menu item 1076 only closes
 * the form and leaves the game state unchanged.
 */
package com.drarolix.ludo;

import com.drarolix.awfj.CAWFApplication;
import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.CAWFFormHandler;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFFormEventType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.awfj.gadget.data.AWFKeyEventDataType;
import com.drarolix.awfj.gadget.data.AWFMenuEventDataType;
import com.drarolix.ctlj.AWStatusType;

public class CAppFormLudoNoMoves extends CAWFForm
{
	byte    reservedByte = 0;


	public CAppFormLudoNoMoves()
	{
		setObjectName("frmludoNoMoves");
		m_fullScreenOpaque = true;
	}


	/**
	 * Returns OK without drawing any background.
	 */
	protected AWStatusType eventDrawBack() 
	{
		return AWStatusType.AWSTATUS_OK;
	}

	public AWStatusType initForm( int a_formId, Object a_userData )
	{
		// Call Parent Class first
		AWStatusType status = super.initForm( a_formId, a_userData );
		if( status.isError() )
			return status;
		m_gfx.setScreenDirty();

		return  AWStatusType.AWSTATUS_OK;
	}

	public AWStatusType eventForm( AWFFormEventDataType a_pEvent )
	{
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

		if( a_pEvent.evtType == AWFFormEventType.AWFFORM_ENTER )
		{
			m_gfx.setScreenDirty();
		}

		return status;
	}
	
	protected AWStatusType eventKey( AWFKeyEventDataType a_pEvent )
	{
		AWStatusType	status = AWStatusType.AWSTATUS_IGNORED;


		// Escape and Enter take the same path.
		if( a_pEvent.keyPressed == '\u001b' || a_pEvent.keyPressed == '\r' )
		{
			CAWFFormHandler			pFormSystem;
			CAWFApplication			pApp;
			pFormSystem = ( CAWFFormHandler ) getParent ( 14 );
			CAppFormLudo pGameForm = ( CAppFormLudo )pFormSystem.getForm( 1010 );
			pApp		   = ( CAWFApplication ) getParent ( 1 );
			closeForm();
			if (pGameForm.getCurrentDiceValue() == 6)
			{
				// Halving the screen width and height gives the centre point passed to the bonus
				// sound, for example 240 and 160 on a 480 by 320 screen.
				pGameForm.playSound_PieceBonus(pApp.m_graphics.getScreenWidth()/2, pApp.m_graphics.getScreenHeight()/2);
	   			pGameForm.setLudoState( AppDefinesLudo.LUDO_STATE_ROLLDICE );
			}
			else
	   			pGameForm.setLudoState( AppDefinesLudo.LUDO_STATE_MOVECOMPLETE );

			status = AWStatusType.AWSTATUS_HANDLED;
		}
		
		return status;
	}
	
	public AWStatusType eventGadget( AWFGadgetEventDataType a_pEvent )
	{
		AWStatusType	status = AWStatusType.AWSTATUS_IGNORED;
		CAWFFormHandler			pFormSystem;
		CAWFApplication			pApp;
		pFormSystem = ( CAWFFormHandler ) getParent ( 14 );
		CAppFormLudo pGameForm = ( CAppFormLudo )pFormSystem.getForm( 1010 );
		pApp		   = ( CAWFApplication ) getParent ( 1 );

		// The game form and the application are fetched before the type check, but only event type
		// 1 uses them; other gadget events are ignored.
		if( a_pEvent.type == 1 )
		{
			closeForm();
			if (pGameForm.getCurrentDiceValue() == 6)
			{
				pGameForm.playSound_PieceBonus(pApp.m_graphics.getScreenWidth()/2, pApp.m_graphics.getScreenHeight()/2);
	   			pGameForm.setLudoState( AppDefinesLudo.LUDO_STATE_ROLLDICE );
			}
			else
	   			pGameForm.setLudoState( AppDefinesLudo.LUDO_STATE_MOVECOMPLETE );
			status = AWStatusType.AWSTATUS_HANDLED;
		}

		return status;
	}
	
	protected AWStatusType eventMenu( AWFMenuEventDataType aEvent ) 
	{
    	AWStatusType            status = AWStatusType.AWSTATUS_IGNORED;
    	switch (aEvent.selectedItem) 
    	{
    		// Unlike the other close paths, this one sets no game state.
    		case 1076:
    			closeForm();
    			status = AWStatusType.AWSTATUS_HANDLED;
    			break;
    			
    		default:
    			break;
    	}
        return status;
    }
	
	
}
