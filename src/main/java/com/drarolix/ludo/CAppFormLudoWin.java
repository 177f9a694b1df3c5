/*
 * Shows the finishing order of a ludo game and offers to play again or return to the title screen.
 * On initialisation it reads winners, names and player types from the ludo game form. It fills
 * label gadgets 20 to 23 by replacing their #p and #t tokens and removes labels that have no
 * winner to show. Every gadget, menu and Escape action first closes the form stack back to the
 * user form, then either starts a new game through the application or opens a fresh title form.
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
import com.drarolix.boardgames.CAppApplication;
import com.drarolix.boardgames.forms.CAppTitleForm;
import com.drarolix.boardgames.forms.CAppUserForm;
import com.drarolix.ctlj.AWStatusType;

public class CAppFormLudoWin extends CAWFForm
{
	byte reserved = 0;
	public CAppFormLudoWin()
	{
		setObjectName( "frmludoWin" );
		m_fullScreenOpaque = true;
	}
	
	@Override
	protected AWStatusType eventDrawBack()
	{
		return AWStatusType.AWSTATUS_OK;
	}
	
	@Override
	public AWStatusType initForm(int a_formId, Object a_userData )
	{
		CAWFApplication parent    = (CAWFApplication ) getParent( 1 );
		CAWFFormHandler pFormSystem  = (CAWFFormHandler ) getParent( 14 );
		// The user form and the ludo game form must both still be open, since their settings and
		// winner data are read directly below.
		CAppUserForm    pUserForm    = (CAppUserForm ) pFormSystem.getForm( 1190 );
		CAppFormLudo     pGameForm       = (CAppFormLudo ) pFormSystem.getForm( 1010 );
		
		super.initForm( a_formId, a_userData );
		
		int playerColour, playerLabel, position;
		String txt, txt2;
		// With fastFinish, label 20 is filled from winner 0 and labels 21 to 23 are removed, so no
		// later positions are reported.
		if (pUserForm.m_settings.ludo.fastFinish)
		{
			// only the first winner is shown
			playerColour = pGameForm.getWinner(0);
			playerLabel = 20;
			// The type text is resource 2275 offset by the player type; type 1, for example,
			// selects string 2276. #t receives this text and #p the player's name.
			txt2 = m_rsrcManager.getString( (2275 + pGameForm.getPlayerType(playerColour)));
			txt = pGameForm.getPlayerName( playerColour );
			replaceTokenInGadgetString( playerLabel, "#p", txt );
			replaceTokenInGadgetString( playerLabel, "#t", txt2 );
			
			for (position = 1; position < 4; position++)
			{
				playerLabel = 20 + position;
				removeGadget(playerLabel);
			}
		}
		else
		{
			for (position = 0; position < 4; position++)
			{
				playerColour = pGameForm.getWinner(position);
				playerLabel = 20 + position;
				// A position with no finisher loses its label rather than keeping the unreplaced
				// tokens.
				if (playerColour != AppDefinesLudo.LUDO_NOCOLOUR)
				{
					txt2 = m_rsrcManager.getString( (2275 + pGameForm.getPlayerType(playerColour)));
					txt = pGameForm.getPlayerName( playerColour );
					replaceTokenInGadgetString( playerLabel, "#p", txt );
					replaceTokenInGadgetString( playerLabel, "#t", txt2 );
				}
				else
				{
					removeGadget(playerLabel);
				}
			}
		}
		
		// Requests a full redraw so the edited and removed labels take effect on screen.
		m_gfx.setScreenDirty( );
		
		return AWStatusType.AWSTATUS_OK;
	}
	
	@Override
	public AWStatusType eventForm( AWFFormEventDataType a_pEvent )
	{
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
		
		// The redraw is requested, but the status stays IGNORED.
		if (a_pEvent.evtType == AWFFormEventType.AWFFORM_ENTER)  // redraw when the form is entered again
		{
			m_gfx.setScreenDirty( );
		}
		return status;
	}
	
	@Override
	protected AWStatusType eventKey(AWFKeyEventDataType a_pEvent)
	{
		AWStatusType status;
		
		if ( a_pEvent.keyPressed == '\u001b' )   // Back key - quit
		{
			CAppApplication parent = (CAppApplication ) getParent( 1 );
			CAWFFormHandler pFormSystem  = (CAWFFormHandler ) getParent( 14 );
			CAppFormLudo  pGameForm    = (CAppFormLudo ) pFormSystem.getForm( 1010 );
			
			// Escape drops every form above the user form, then opens a new title form in their
			// place.
			pFormSystem.closeToForm( 1190 );
			
			pFormSystem.initForm( 1000, new CAppTitleForm(), null );
			
			status = AWStatusType.AWSTATUS_HANDLED;
		}
		else
		{
			status = AWStatusType.AWSTATUS_IGNORED;
		}
		return status;
	}
	
	@Override
	public AWStatusType eventGadget( AWFGadgetEventDataType a_event )
	{
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
		
		// Get handles we need
		CAppApplication  pApp          = (CAppApplication ) getApplication();
		
		// Ids 1 and 2001 both replay, and ids 2 and 2002 both return to the title, so two gadgets
		// can trigger each action.
		switch ( a_event.id )
		{
			case 1:
			case 2001:
				// play again
				pApp.m_uiManager.m_formSystem.closeToForm( 1190 );
				pApp.startGame( );
				status = AWStatusType.AWSTATUS_HANDLED;
				break;
				
			case 2:
			case 2002:
			{
				// back to the title form
				pApp.m_uiManager.m_formSystem.closeToForm( 1190 );
				pApp.m_uiManager.m_formSystem.initForm( 1000, new CAppTitleForm( ), null );
				
				// This form is closed after the title form has been created, the same order the
				// menu handler uses.
				closeForm( );
				
				status = AWStatusType.AWSTATUS_HANDLED;
				break;
			}
			
			default:;
		}
		
		return status;
	}
	
	/*
	* This form handles menu events
	*/
	@Override
	protected AWStatusType eventMenu( AWFMenuEventDataType aEvent )
	{
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
		
		switch ( aEvent.selectedItem )
		{
			// Menu items 1070 and 1071 repeat the gadget actions for replay and title return.
			case 1070:
			{
				m_app.m_uiManager.m_formSystem.closeToForm( 1190 );
				((CAppApplication) m_app).startGame( );
				
				status = AWStatusType.AWSTATUS_HANDLED;
				break;
			}
			case 1071:
			{
				m_app.m_uiManager.m_formSystem.closeToForm( 1190 );
				m_app.m_uiManager.m_formSystem.initForm( 1000, new CAppTitleForm( ), null );
				
				closeForm( );
				
				status = AWStatusType.AWSTATUS_HANDLED;
				break;
			}
			default:;
		}
		
		return status;
	}
}
