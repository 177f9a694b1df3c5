/*
 * Edits the tic-tac-toe start player setting through spinner gadget 8021. initForm reads the
 * stored value from the settings of user form 1190 and shows it. Each spinner change only
 * refreshes the spinner's value and text through setPlayerLevel. Saving happens only through
 * gadget 1 or menu item 1074, which read the spinner back, convert index 3 to the random constant,
 * store it and close the form. Gadget 2, menu item 1073 and the Escape key close the form and
 * leave the stored setting as it was.
 */
package com.drarolix.tictactoe;

import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.CAWFFormHandler;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.awfj.gadget.data.AWFGadgetSpinnerEventDataType;
import com.drarolix.awfj.gadget.data.AWFKeyEventDataType;
import com.drarolix.awfj.gadget.data.AWFMenuEventDataType;
import com.drarolix.boardgames.CAppApplication;
import com.drarolix.boardgames.forms.CAppUserForm;
import com.drarolix.ctlj.AWStatusType;

public class CAppFormTicTacToeSettings extends CAWFForm
{
	//****************************************************************************
	// Constructor
	//****************************************************************************
	public CAppFormTicTacToeSettings()
	{
		// Object name used for archiving
		setObjectName( "frmAlert" );
		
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
		((CAppApplication)m_app).drawSoftkeyBar();
		return AWStatusType.AWSTATUS_OK;
	}
	
	//****************************************************************************
	// Init the form before it is displayed
	//****************************************************************************
	@Override
	public AWStatusType initForm( int a_formId, Object a_userData )
	{
		AWStatusType	status;
		// Needs the form handler ancestor and form 1190 to exist when this form is initialised;
		// the casts and the field access are not guarded.
		CAppUserForm 	pUserForm = (CAppUserForm)((CAWFFormHandler)getParent( 14 )).getForm( 1190 );
		CAppUserForm.GameSettingsType settings = pUserForm.m_settings;
		
		
		// The spinner is filled from the settings only when the base initialisation reports no
		// error; otherwise its status is returned unchanged.
		status = super.initForm( a_formId, a_userData );
		if( !status.isError() )
		{
			// Set the player level text
			setPlayerLevel( settings.tictactoe.startPlayer );
			status = AWStatusType.AWSTATUS_OK;
		}
		
		return status;
	}
	
	//****************************************************************************
	// Form entered
	//****************************************************************************
	// Input:	a_pEvent	Event details
	// Return:	AWF status
	@Override
	public AWStatusType eventForm( AWFFormEventDataType a_pEvent )
	{
		AWStatusType status;
		
		status = AWStatusType.AWSTATUS_IGNORED;
	
		// Force full screen redraw 
		m_gfx.setScreenDirty();
		
		return status;
	}
	
	//****************************************************************************
	// Key event
	//****************************************************************************
	// Input:	a_pEvent	Event details
	// Return:	AWF status
	@Override
	protected AWStatusType eventKey( AWFKeyEventDataType a_pEvent )
	{
		AWStatusType status;
		
		// Escape closes without reading the spinner, so the stored start player is kept.
		if( a_pEvent.keyPressed == '\u001b' )
		{
			closeForm();
			status = AWStatusType.AWSTATUS_HANDLED;
		}
		else
		{
			status = AWStatusType.AWSTATUS_IGNORED;
		}
		
		return status;
	}
	
	//****************************************************************************
	// Gadget event
	//****************************************************************************
	// Input:	a_pEvent	Event details
	// Return:	AWF status
	@Override
	public AWStatusType eventGadget( AWFGadgetEventDataType a_pEvent )
	{
		CAWFFormHandler		parent;
		AWStatusType 		status;
		CAppApplication 	pApp;
		CAppUserForm 		pUserForm;
		CAppUserForm.GameSettingsType	settings;
		int					spinnerValue;
		
		status = AWStatusType.AWSTATUS_IGNORED;
		parent = (CAWFFormHandler)getParent( 14 );
		pApp = (CAppApplication)getParent( 1 );
		// The settings object is reached through the application's form system here, not through
		// the form handler used in initForm; both must lead to the same form 1190.
		pUserForm = (CAppUserForm)pApp.m_uiManager.m_formSystem.getForm( 1190 );
		settings = pUserForm.m_settings;
		
		switch( a_pEvent.id )
		{
			case 8021:
				// Assumes that any event from gadget 8021 is a spinner event.
				AWFGadgetSpinnerEventDataType a_spinnerEvent = (AWFGadgetSpinnerEventDataType)a_pEvent;

				// A spinner change updates only what is shown; settings change only on confirm.
				setPlayerLevel( a_spinnerEvent.newValue );
				
				break;
				
			// A button on an option was selected
			case 1:
				
				// Get the settings from the app
				spinnerValue = getGadgetValue( 8021 );
				// Example: spinner index 3 is stored as TICTACTOE_STARTPLAYER_RANDOM (255), while
				// indices 0 to 2 are stored as they are and match the O, X and last-loser
				// constants.
				settings.tictactoe.startPlayer = (spinnerValue == 3 ) ? AppDefinesTicTacToe.TICTACTOE_STARTPLAYER_RANDOM : spinnerValue;

				closeForm();
				status = AWStatusType.AWSTATUS_HANDLED;
			break;
			
			case 2:
				
				// Cancel button: the form closes and the spinner value is dropped.
				closeForm();
				status = AWStatusType.AWSTATUS_HANDLED;
			break;
		}
		
		return status;
	}
	
	//****************************************************************************
	// Menu event
	//****************************************************************************
	// Input:	aEvent	Event details
	// Return:	AWF status
	@Override
	protected AWStatusType eventMenu( AWFMenuEventDataType aEvent )
	{
		CAWFFormHandler		parent;
		CAppApplication		pApp;
		CAppUserForm		pUserForm;
		CAppUserForm.GameSettingsType 		settings;
		AWStatusType		status;
		int					spinnerValue;
		
		status = AWStatusType.AWSTATUS_IGNORED;
		parent = (CAWFFormHandler)getParent( 14 );
		pApp = (CAppApplication)getParent( 1 );
		pUserForm = (CAppUserForm)pApp.m_uiManager.m_formSystem.getForm( 1190 );
		settings = pUserForm.m_settings;
		
		switch( aEvent.selectedItem )
		{
			case 1074:
				// Menu item 1074 does the same save as gadget 1, and item 1073 does the same
				// cancel as gadget 2.
				spinnerValue = getGadgetValue( 8021 );
				settings.tictactoe.startPlayer = ( spinnerValue == 3 ) ? AppDefinesTicTacToe.TICTACTOE_STARTPLAYER_RANDOM : spinnerValue;
				closeForm();
				status = AWStatusType.AWSTATUS_HANDLED;
			break;
				
			case 1073:
				
				closeForm();
				status = AWStatusType.AWSTATUS_HANDLED;
			break;
		}
		
		return status;
	}
	
	//****************************************************************************
	// Set the text displayed for the player level 
	//****************************************************************************
	// Input:	a_newValue	New value
	void setPlayerLevel( int a_newValue )
	{
		// The random start player is shown as the fourth spinner entry
		if( a_newValue == AppDefinesTicTacToe.TICTACTOE_STARTPLAYER_RANDOM )
		{
			// This reverses the save mapping, so 255 is shown at spinner index 3.
			a_newValue = 3;
		}  
		
		// Example: the string resource id is the index plus 2706, so start player O (0) uses 2706
		// and random (index 3) uses 2709.
		String	playerString = m_app.m_resourceManager.getString( a_newValue + 2706 );
		setGadgetValue( 8021, a_newValue );
		setGadgetText( 8021, playerString );
	}
}
