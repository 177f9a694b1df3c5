/*
 * Shows a full-screen notice naming the player who takes the first roll, then hands control back
 * to the Ludo game form. initForm takes that player's colour index as a Long in the user data and
 * writes the player's name into gadget 20. Escape, Enter, gadget event type 1 or, for a computer
 * player, the update timer all lead to endForm. endForm closes this form and sets the game form's
 * state to 14 plus that colour.
 */
package com.drarolix.ludo;

import com.drarolix.awfj.CAWFApplication;
import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.CAWFFormHandler;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFFormEventType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.awfj.gadget.data.AWFKeyEventDataType;
import com.drarolix.boardgames.forms.CAppUserForm;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.xml.CAWXMLNode;

public class CAppFormLudoFirstRoll extends CAWFForm
{
	/**
	 * Limit for the ticks summed in m_closeTime before a computer player's notice closes by
	 * itself.
	 */
	public static final int LUDO_AUTOCLOSE_TIME = 150;
	
	private int m_closeTime;
	private long m_currentPlayerColour;
	
	public CAppFormLudoFirstRoll()
	{
		setObjectName("frmludoFirstRoll");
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
		CAppUserForm userform = ( CAppUserForm )pFormSystem.getForm( 1190 );

		AWStatusType status = super.initForm( a_formId, a_userData );
		if( status.isError() )
			return status;

		// If valid user data is passed in make it active
		if ( a_userData != null )
		{
			// The colour index selects a name from row 3 of the player settings and is kept for
			// endForm. The timer restarts only here, so null user data keeps the previous colour
			// and elapsed time.
			m_currentPlayerColour = (( Long )a_userData).longValue();
			String txt = userform.m_playerSettings[ 3 ].playerName[ (int)m_currentPlayerColour ];
			this.replaceTokenInGadgetString (20, "#c", txt);
			m_closeTime = 0;
		}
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
	
	public AWStatusType eventGadget( AWFGadgetEventDataType a_pEvent )
	{
		AWStatusType	status = AWStatusType.AWSTATUS_IGNORED;

		switch( a_pEvent.type )
		{
			case 1:
				endForm();
				status = AWStatusType.AWSTATUS_HANDLED;
				break;

			default:
				break;
		}

		return status;
	}
	
	protected AWStatusType eventKey( AWFKeyEventDataType a_pEvent )
	{
		AWStatusType	status = AWStatusType.AWSTATUS_IGNORED;


		if( a_pEvent.keyPressed == '\u001b' )
		{
			endForm();
			status = AWStatusType.AWSTATUS_HANDLED;
		}
		else if( a_pEvent.keyPressed == '\r' )
		{
			endForm();
			status = AWStatusType.AWSTATUS_HANDLED;
		}
		
		return status;
	}
	
	// update the timer
	protected AWStatusType eventUpdate()
	{
		int timeInterval;
		CAWFApplication pApp = ( CAWFApplication ) getParent ( 1 );
		CAWFFormHandler pFormSystem = ( CAWFFormHandler ) getParent ( 14 );
		CAppFormLudo pGameForm = ( CAppFormLudo )pFormSystem.getForm( 1010 );
		CAppUserForm pUserForm = ( CAppUserForm )pFormSystem.getForm( 1190 );
		
		pApp.resetFrameCounter();
		// Human players must dismiss the notice themselves. For a computer player it closes at
		// once when fastCPU is set; otherwise it closes once the summed ticks reach 150, for
		// example after fifteen updates that each report 10 ticks.
		if (pGameForm.currentPlayerHuman() == false)
		{
			if (pUserForm.m_settings.fastCPU == false)
			{
				// get time interval
				timeInterval = pApp.m_metrics.getDeltaTicks( 0, 10 );
				m_closeTime += timeInterval;
				if (m_closeTime >= LUDO_AUTOCLOSE_TIME)
					endForm();
			}
			else
				endForm();
		}
		return AWStatusType.AWSTATUS_OK;
	}
	
	void endForm() {
		CAWFFormHandler  pFormSystem   = ( CAWFFormHandler ) getParent ( 14 );
		CAppFormLudo pGameForm = ( CAppFormLudo )pFormSystem.getForm( 1010 );
		// For example, colour 2 gives state 16; the form is closed before the game form receives
		// the new state.
		int nextState = 14 + (int)m_currentPlayerColour;
		closeForm();
		pGameForm.setLudoState(nextState);
	}
	
	protected AWStatusType xmlSerialise( CAWXMLNode a_theNode )
	{
		// Each addValue result is stored back into its field, with 0 and 0L as defaults, so the
		// timer and colour are handled along with the base form's data.
		m_closeTime = a_theNode.addValue( "m_closeTime", m_closeTime, 0 );
		m_currentPlayerColour = a_theNode.addValue( "m_currentPlayerColour", m_currentPlayerColour, 0L );


		return super.xmlSerialise( a_theNode );
	}
}
