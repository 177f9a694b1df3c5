package com.drarolix.tictactoe;

import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFFormEventType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.awfj.gadget.data.AWFKeyEventDataType;
import com.drarolix.awfj.gadget.data.AWFMenuEventDataType;
import com.drarolix.boardgames.CAppApplication;
import com.drarolix.boardgames.forms.CAppTitleForm;
import com.drarolix.ctlj.AWStatusType;

/**
 * Game over form. Menu items, buttons and the escape key all lead either to a new game or to the
 * title form.
 */
public class CAppFormTicTacToeGameOver extends CAWFForm
{
	//****************************************************************************
	// Constructor
	//****************************************************************************
	public CAppFormTicTacToeGameOver()
	{
		// Object name used for archiving
		setObjectName( "frmtttgo" );
	
		m_fullScreenOpaque = true;
	}
	
	//****************************************************************************
	// Draw the background
	//****************************************************************************
	// Input:	None
	// Return:	AWF status
	@Override
	protected AWStatusType eventDrawBack()
	{	
		return AWStatusType.AWSTATUS_OK;
	}
	
	//****************************************************************************
	// Form entered
	//****************************************************************************
	// Input:	a_pEvent	Event details
	// Return:	AWF status: AWSTATUS_HANDLED -> don't do any further processing on this
	@Override
	public AWStatusType eventForm( AWFFormEventDataType a_pEvent )
	{
		// Ignored is returned even after the redraw is forced, so default processing still runs.
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
		
		if( a_pEvent.evtType == AWFFormEventType.AWFFORM_ENTER )
		{	
			// Force full screen redraw
			m_gfx.setScreenDirty();
		}
		
		return status;
	}
	
	//****************************************************************************
	// Event handler: menu selected
	//****************************************************************************
	// Input:	aEvent	Event details
	// Return:	AWF status: AWSTATUS_HANDLED -> don't do any further processing on this
	@Override
	protected AWStatusType eventMenu( AWFMenuEventDataType aEvent )
	{
		AWStatusType 	status = AWStatusType.AWSTATUS_IGNORED;
		
		switch( aEvent.selectedItem )
		{
			case 1070:	// New game/Try again
				
				// The same close-then-act steps are repeated in eventGadget and eventKey; keep the
				// three handlers in step.
				m_app.m_uiManager.m_formSystem.closeToForm( 1190 );
				((CAppApplication)m_app).startGame();
				status = AWStatusType.AWSTATUS_HANDLED;
				break;
				
			case 1071:		// Main menu
				
				m_app.m_uiManager.m_formSystem.closeToForm( 1190 );
				m_app.m_uiManager.m_formSystem.initForm( 1000, new CAppTitleForm(), null );
				// This form is closed only after the title form has been set up.
				closeForm();
				status = AWStatusType.AWSTATUS_HANDLED;
				break;
		}
		
		return status;
	}
	
	//****************************************************************************
	// Gadget event
	//****************************************************************************
	// Input:	a_event	Event details
	// Return:	AWF status: AWSTATUS_HANDLED -> don't do any further processing on this
	@Override
	public AWStatusType eventGadget( AWFGadgetEventDataType a_event )
	{
		AWStatusType 			status = AWStatusType.AWSTATUS_IGNORED;
		CAppApplication 		pApp = (CAppApplication)getApplication();
		
		// A button on an option was selected
		switch( a_event.id )
		{
			// Play again button
			case 1:
			// Both ids start a new game; 2 and 2002 below both go to the main menu.
			case 2001:
				
				pApp.m_uiManager.m_formSystem.closeToForm( 1190 );
				pApp.startGame();
				status = AWStatusType.AWSTATUS_HANDLED;
				break;
			
			// Main menu button
			case 2:
			case 2002:
				
				pApp.m_uiManager.m_formSystem.closeToForm( 1190 );
				pApp.m_uiManager.m_formSystem.initForm( 1000, new CAppTitleForm(), null );
				closeForm();
				status = AWStatusType.AWSTATUS_HANDLED;
				break;
		}
		
		return status;
	}
	
	//****************************************************************************
	// Key event
	//****************************************************************************
	@Override
	protected AWStatusType eventKey( AWFKeyEventDataType a_pEvent )
	{
		AWStatusType 			status;
		CAppApplication 		pApp;
		
		// Escape acts like the Main menu choice.
		if( a_pEvent.keyPressed == '\u001b' )
		{
			pApp = (CAppApplication)getApplication();
			pApp.m_uiManager.m_formSystem.closeToForm( 1190 );
			pApp.m_uiManager.m_formSystem.initForm( 1000, new CAppTitleForm(), null );
			closeForm();
			status = AWStatusType.AWSTATUS_HANDLED;
		}
		else
		{
			status = AWStatusType.AWSTATUS_IGNORED;
		}
		
		return status;
	}
}
