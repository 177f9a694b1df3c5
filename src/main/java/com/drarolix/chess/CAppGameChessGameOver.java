/*
 * Game-over screen whose Escape key, menu and gadget events each lead either to a new game or back
 * to the title form. Restarting calls closeToForm(1190) and then startGame. Going to the title
 * calls closeToForm(1190), then initForm(1000) with a new CAppTitleForm, and finally closes this
 * form.
 */
package com.drarolix.chess;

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

/**
 * Form displayed when a game has finished.
 */
public class CAppGameChessGameOver extends CAWFForm
{

	byte	unusedByte = 0;

	//********************************************************************************
	public CAppGameChessGameOver(){
		// Full-screen opaque form; eventDrawBack below draws nothing and reports OK.
		setObjectName( "frmcssgo");
		m_fullScreenOpaque = true;
	}

	//********************************************************************************
	@Override
	protected AWStatusType eventDrawBack(){
		return AWStatusType.AWSTATUS_OK;
	}

	//********************************************************************************
	@Override
	protected AWStatusType eventKey( AWFKeyEventDataType a_pEvent )
	{
		AWStatusType status;
		
		if ( a_pEvent.keyPressed == '\u001b' )
		{
			// Pop to title
			CAWFFormHandler pFormHandler = (CAWFFormHandler)getParent( 14 );
			pFormHandler.closeToForm( 1190 );
			pFormHandler.initForm( 1000, new CAppTitleForm(), null );
			closeForm();
			status = AWStatusType.AWSTATUS_HANDLED;
		}
		else
			status = AWStatusType.AWSTATUS_IGNORED;
		
		return status;
	}

	//********************************************************************************
	@Override
	protected AWStatusType eventMenu( AWFMenuEventDataType aEvent )
	{
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

		// Unlike the title path, the restart item 1070 does not call closeForm itself.
		switch ( aEvent.selectedItem )
		{
			case	1070:
				m_app.m_uiManager.m_formSystem.closeToForm(1190);
				( (CAppApplication)m_app).startGame();

				status = AWStatusType.AWSTATUS_HANDLED;
				break;

			case	1071:
				m_app.m_uiManager.m_formSystem.closeToForm(1190);
				m_app.m_uiManager.m_formSystem.initForm( 1000, new CAppTitleForm(), null );
				closeForm();
				status = AWStatusType.AWSTATUS_HANDLED;
				break;
		}

		return status;
	}
	
	//********************************************************************************
	@Override
	public AWStatusType eventForm( AWFFormEventDataType a_pEvent )
	{
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

		// Marks the whole screen for redraw on entering the form, but still returns IGNORED.
		if ( a_pEvent.evtType == AWFFormEventType.AWFFORM_ENTER ) 
		{
			m_gfx.setScreenDirty();
		}

		return status;
	}

	//********************************************************************************
	@Override
	public AWStatusType eventGadget( AWFGadgetEventDataType a_event ){
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
		CAppApplication pApp = (CAppApplication)getApplication();

		// Gadget ids 1 and 2001 restart the game, 2 and 2002 go to the title, mirroring the menu
		// handler; other ids are ignored.
		switch ( a_event.id )
		{
			case 1:
			case 2001:
				pApp.m_uiManager.m_formSystem.closeToForm(1190);
				pApp.startGame();
				status = AWStatusType.AWSTATUS_HANDLED;
				break;

			case 2:
			case 2002:
				pApp.m_uiManager.m_formSystem.closeToForm(1190);
				pApp.m_uiManager.m_formSystem.initForm( 1000, new CAppTitleForm(), null );
				closeForm();
				status = AWStatusType.AWSTATUS_HANDLED;
				break;
		}

		return status;
	}
}
