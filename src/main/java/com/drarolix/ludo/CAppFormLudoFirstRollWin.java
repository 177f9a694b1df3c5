/*
 * Rolls a die for every occupied seat, lists each name and roll in a table and names the highest
 * roller. initForm does all the rolling and records the winner with setHighestRollColour. Every
 * close path (Escape, Enter, gadget events and menu item 1076) reads the winner back with
 * getHighestRollColour, makes that colour the active player and sets LUDO_STATE_ROLLDICE. In each
 * path the form is closed before the game form is updated.
 */
package com.drarolix.ludo;

import com.drarolix.awfj.CAWFApplication;
import com.drarolix.awfj.CAWFTools;
import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.CAWFFormHandler;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFFormEventType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.awfj.gadget.data.AWFKeyEventDataType;
import com.drarolix.awfj.gadget.data.AWFMenuEventDataType;
import com.drarolix.boardgames.forms.CAppUserForm;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.gamecore.AppDefinesGameCore;

public class CAppFormLudoFirstRollWin extends CAWFForm
{
	byte    reservedByte = 0;


	public CAppFormLudoFirstRollWin()
	{
		setObjectName("frmludoFirstRollWin");
		m_fullScreenOpaque = true;
	}


	protected AWStatusType eventDrawBack() 
	{
		return AWStatusType.AWSTATUS_OK;
	}

	public AWStatusType initForm( int a_formId, Object a_userData )
	{
		CAWFApplication			pApp;
		CAWFFormHandler			pFormSystem;
		pApp		   = ( CAWFApplication ) getParent ( 1 );
		pFormSystem		= ( CAWFFormHandler ) getParent ( 14 );
		int[] diceRolls = new int[4];
		CAppUserForm pUserForm = ( CAppUserForm )pFormSystem.getForm( 1190 );
		CAppFormLudo pGameForm = ( CAppFormLudo )pFormSystem.getForm( 1010 );
		

		AWStatusType status = super.initForm( a_formId, a_userData );
		if( status.isError() )
			return status;

		int winningRoll = 0;
		// Starting winner index. The first occupied seat always replaces it, because any roll from
		// 1 to 6 beats the starting winningRoll of 0.
		byte winningPlayer = (byte)9;
		// Rows 20 to 23 each take one occupied seat in seat order, so the rows stay packed even
		// when seats are skipped.
		int firstTokenID = 20;  // token id of first player in list
		for (byte i=0; i < 4; i++)
		{
			// Empty seats get no roll and no row, and their diceRolls entry stays 0.
			if (pUserForm.m_playerSettings[ 3 ].PlayerType[ i ] == AppDefinesGameCore.PLAYER_NONE)
				continue;
			diceRolls[i] = CAWFTools.random( 6 ) + 1; 
			// do a little tweak to make it less likely that the 4th player will win ties
			if (i == 3 && diceRolls[3] == winningRoll && winningRoll > 1)
				diceRolls[3] = winningRoll - 1;
			// Only a roll that matches the current best is changed, so the leader never ties. A 6
			// becomes 5, a 1 becomes 2, and any other value moves down or up with even odds. For
			// example, a second 4 becomes 3 or 5, and a 5 takes the lead.
			if (diceRolls[i] == winningRoll)
			{
				if (winningRoll == 6)
					diceRolls[i] = winningRoll - 1;
				else if (winningRoll == 1)
					diceRolls[i] = winningRoll + 1;
				else
				{
					if (CAWFTools.random( 100 ) < 50)
						diceRolls[i] = winningRoll - 1;
					else
						diceRolls[i] = winningRoll + 1;
				}
			}
				
			// The comparison is strictly greater, so an earlier seat keeps the lead unless the
			// nudge lifted the new roll above it.
			if (diceRolls[i] > winningRoll)
			{
				winningRoll = diceRolls[i];
				winningPlayer = i;
			}
			String txt;
			txt = pUserForm.m_playerSettings[ 3 ].playerName[ i ];
			this.replaceTokenInGadgetString (firstTokenID, "#p", txt);
			txt = Integer.toString( diceRolls[i] );
			this.replaceTokenInGadgetString (firstTokenID, "#n", txt);
			firstTokenID++;
		}
		// kill off any iteams in table that are not needed
		for (int j=firstTokenID; j < 24; j++)
			this.removeGadget( j );
		
		// update gadget for winning message
		int winnerTokenID = 24;
		String txt = pUserForm.m_playerSettings[ 3 ].playerName[ winningPlayer ];
		this.replaceTokenInGadgetString (winnerTokenID, "#p", txt);
		// The winner is stored on the game form so that the close handlers below can read it back.
		pGameForm.setHighestRollColour( winningPlayer );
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
		
		if( a_pEvent.keyPressed == '\u001b' )
		{
			CAWFFormHandler			pFormSystem;
    		pFormSystem = ( CAWFFormHandler ) getParent ( 14 );
    		CAppFormLudo pGameForm = ( CAppFormLudo )pFormSystem.getForm( 1010 );
    		closeForm();
    		pGameForm.setActivePlayer( pGameForm.getHighestRollColour()); 
    		pGameForm.setLudoState( AppDefinesLudo.LUDO_STATE_ROLLDICE );

			status = AWStatusType.AWSTATUS_HANDLED;
		}
		else if( a_pEvent.keyPressed == '\r' )
		{
			CAWFFormHandler			pFormSystem;
    		pFormSystem = ( CAWFFormHandler ) getParent ( 14 );
    		CAppFormLudo pGameForm = ( CAppFormLudo )pFormSystem.getForm( 1010 );
			closeForm();
			pGameForm.setActivePlayer( pGameForm.getHighestRollColour()); 
			pGameForm.setLudoState( AppDefinesLudo.LUDO_STATE_ROLLDICE );

			status = AWStatusType.AWSTATUS_HANDLED;
		}
		
		return status;
	}
	
	public AWStatusType eventGadget( AWFGadgetEventDataType a_pEvent )
	{
		AWStatusType	status = AWStatusType.AWSTATUS_IGNORED;
		CAWFFormHandler			pFormSystem;
		pFormSystem = ( CAWFFormHandler ) getParent ( 14 );
		CAppFormLudo pGameForm = ( CAppFormLudo )pFormSystem.getForm( 1010 );

		// Besides event type 1, any gadget event closes the form while countTheHumans reports at
		// least one human.
		if( ( a_pEvent.type == 1 ) || pGameForm.countTheHumans() > 0)
		{
			closeForm();
			pGameForm.setActivePlayer( pGameForm.getHighestRollColour()); 
			pGameForm.setLudoState( AppDefinesLudo.LUDO_STATE_ROLLDICE );

			status = AWStatusType.AWSTATUS_HANDLED;
		}

		return status;
	}
	
	protected AWStatusType eventMenu( AWFMenuEventDataType aEvent ) 
	{
    	AWStatusType            status = AWStatusType.AWSTATUS_IGNORED;
		CAWFFormHandler			pFormSystem;
		pFormSystem = ( CAWFFormHandler ) getParent ( 14 );
		CAppFormLudo pGameForm = ( CAppFormLudo )pFormSystem.getForm( 1010 );
    	switch (aEvent.selectedItem) 
    	{
    		// Menu item 1076 finishes the same way as the keys and gadgets do.
    		case 1076:
    			closeForm();
    			pGameForm.setActivePlayer( pGameForm.getHighestRollColour()); 
    			pGameForm.setLudoState( AppDefinesLudo.LUDO_STATE_ROLLDICE );
    			status = AWStatusType.AWSTATUS_HANDLED;
    			break;
    			
    		default:
    			break;
    	}
        return status;
    }
	
	
}
