/*
 * Edits the ludo rule settings held in the user form's settings record. On form init or enter the
 * gadgets are filled from that record, and each later spinner or checkbox event writes its new
 * value straight back into it. The m_old_ fields snapshot the values at entry. resetSettings uses
 * them to restore on cancel, and both confirm paths use them to detect whether anything changed. A
 * change made while a ludo game form exists or a game is in progress opens a restart form with an
 * alert message id. Otherwise commitSettings only closes the form, because the record already
 * holds the edits.
 */
package com.drarolix.ludo;

import com.drarolix.awfj.CAWFTools;
import com.drarolix.awfj.gadget.CAWFFormHandler;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFFormEventType;
import com.drarolix.awfj.gadget.data.AWFGadgetCheckboxEventDataType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.awfj.gadget.data.AWFGadgetSpinnerEventDataType;
import com.drarolix.awfj.gadget.data.AWFKeyEventDataType;
import com.drarolix.awfj.gadget.data.AWFMenuEventDataType;
import com.drarolix.boardgames.CAppApplication;
import com.drarolix.boardgames.forms.CAppUserForm;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.gamecore.CAppGameCoreRestart;
import com.drarolix.gamecore.CAppGameCoreSettings;

/*
* Implements the overlay form that allows the user to set ludo settings
*/
public class CAppFormLudoSettings extends CAppGameCoreSettings
{
	// Old Values
	private int m_old_enterOn;
	/**
	 * Snapshot of the settings taken on every form init or enter; restored by resetSettings and
	 * compared field by field in eventGadget and eventMenu.
	 */
	int m_old_breakoutOn;
	boolean m_old_FirstPieceStart;
	boolean m_old_blocking;
	boolean m_old_bonusAfterGoal;
	boolean m_old_fastFinish;
	public CAppFormLudoSettings()
	{
		m_fullScreenOpaque = true;
	}
	
	@Override
	protected AWStatusType eventDrawBack()
	{
		((CAppApplication) m_app).drawSoftkeyBar( );
		return AWStatusType.AWSTATUS_OK;
	}
	
	@Override
	protected AWStatusType eventKey(AWFKeyEventDataType a_pEvent)
	{
		AWStatusType status;
		
		// Escape rolls the live record back to the snapshot; any other key stays IGNORED so other
		// handlers can take it.
		if ( a_pEvent.keyPressed == '\u001b' )   // Back key - cancel
		{
			resetSettings();
			closeForm( );
			status = AWStatusType.AWSTATUS_HANDLED;
		}
		else
		{
			status = AWStatusType.AWSTATUS_IGNORED;
		}
		return status;
	}
	
	@Override
	protected AWStatusType eventForm(AWFFormEventDataType a_pEvent)
	{
		// Get the handles we need
		CAWFFormHandler pFormSystem = (CAWFFormHandler ) getParent( 14 );
		// Every handler here dereferences the user form directly, so it must be registered with
		// the form system while this form is open.
		CAppUserForm pUserForm = (CAppUserForm) pFormSystem.getForm( 1190 );
		String tmpString;
		
		// on entry remember the current settings and show them in the gadgets
		if ( (a_pEvent.evtType == AWFFormEventType.AWFFORM_INIT) || (a_pEvent.evtType == AWFFormEventType.AWFFORM_ENTER) )
		{
			// The snapshot is retaken on enter as well as init, so a cancel restores the values as
			// they were when the form was last shown.
			m_old_enterOn = pUserForm.m_settings.ludo.enterOn;
			m_old_breakoutOn = pUserForm.m_settings.ludo.breakoutOn;
			m_old_FirstPieceStart = pUserForm.m_settings.ludo.FirstPieceStart;
			m_old_blocking = pUserForm.m_settings.ludo.blocking;
			m_old_bonusAfterGoal = pUserForm.m_settings.ludo.bonusAfterGoal;
			m_old_fastFinish = pUserForm.m_settings.ludo.fastFinish;
			// the spinner value is one less than the enter-on value
			tmpString = "" + pUserForm.m_settings.ludo.enterOn;
			setGadgetValue( 5021, pUserForm.m_settings.ludo.enterOn -1 );
			setGadgetText( 5021, tmpString );
			
			// fill the textfields of the two spinners according and set spinner values
			setGadgetValue( 5022, pUserForm.m_settings.ludo.breakoutOn );
			
			// A breakout value of 0 is shown with resource string 2521 instead of a digit; the
			// spinner handler in eventGadget applies the same rule.
			if ( pUserForm.m_settings.ludo.breakoutOn == 0 )
			{
				tmpString = m_rsrcManager.getString( 2521 );
			}
			else
				tmpString = ""+ pUserForm.m_settings.ludo.breakoutOn;
			setGadgetText( 5022, tmpString );
			
			setGadgetValue( 5023, pUserForm.m_settings.ludo.FirstPieceStart ? 1 : 0 );
			setGadgetValue( 5024, pUserForm.m_settings.ludo.blocking ? 1 : 0 );
			setGadgetValue( 5025, pUserForm.m_settings.ludo.bonusAfterGoal ? 1 : 0 );
			// Checkbox 5026 is inverted relative to fastFinish: true shows as 0, and the checkbox
			// handler maps 0 back to true.
			setGadgetValue( 5026, pUserForm.m_settings.ludo.fastFinish  ? 0 : 1 );
		}
		return AWStatusType.AWSTATUS_HANDLED;
	}
	
	/*
	* Standard gadget event handler.
	*
	* a_pEvent contains the ID of the gadget that triggered the event
	* and details of what sort of gadget event was triggered.
	*/
	@Override
	public AWStatusType eventGadget( AWFGadgetEventDataType a_pEvent )
	{
		
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
		
		// Get the handles we need
		CAWFFormHandler pFormSystem = (CAWFFormHandler ) getParent( 14 );
		CAppFormLudo pGameForm     = (CAppFormLudo ) pFormSystem.getForm( 1010 );
		CAppUserForm pUserForm     = (CAppUserForm) pFormSystem.getForm( 1190 );
		boolean changedSettings;
		
		// Type 13 events are cast to spinner data and type 4 to checkbox data, so only gadgets of
		// that kind may send them; other types leave the status IGNORED.
		switch ( a_pEvent.type )
		{
			case 1:
				if ( (a_pEvent.id == 1) || (a_pEvent.id == 2) )
				{
					// Id 2 rolls back first, and resetSettings also closes the form. Afterwards
					// every field matches its snapshot, so the comparison below finds no change
					// and commitSettings is reached.
					if ( a_pEvent.id == 2 )
					{
						// Uncommit settings
						resetSettings();
					}
					
					// Commit settings to user form
					if (( pUserForm.m_settings.ludo.enterOn  == m_old_enterOn )
						&& ( pUserForm.m_settings.ludo.breakoutOn    == m_old_breakoutOn )
						&& ( pUserForm.m_settings.ludo.FirstPieceStart== m_old_FirstPieceStart )
						&& ( pUserForm.m_settings.ludo.blocking  == m_old_blocking )
						&& ( pUserForm.m_settings.ludo.bonusAfterGoal  == m_old_bonusAfterGoal )
						&& ( pUserForm.m_settings.ludo.fastFinish  == m_old_fastFinish )
						)
					{
						changedSettings = false;
					}
					else
					{
						changedSettings = true;
					}
					
					// A restart prompt is raised only when something changed and a game form is
					// open or a game is in progress. Message 2331 is used when the ludo game form
					// exists and 2333 when only the user form reports a game in progress. The
					// restart form receives this form's id as its user data.
					if ( changedSettings && ( (pGameForm != null ) || pUserForm.isGameInProgress( pUserForm.getCurrentGame() ) ) )
					{
						m_alertMessage = 2331;
						if ( pGameForm == null )
						{
							m_alertMessage = 2333;
						}
						pFormSystem.initForm( 1310, new CAppGameCoreRestart(), new Integer(getFormId()) );
					}
					else
					{
						commitSettings( );
					}
					status = AWStatusType.AWSTATUS_HANDLED;
				}
				break;
				
			case 13:
				AWFGadgetSpinnerEventDataType a_spinnerEvent = (AWFGadgetSpinnerEventDataType)a_pEvent;
				String tmpString;
				switch (a_pEvent.id)
				{
					case 5021:
						// set the new value as text to the spinner
						pUserForm.m_settings.ludo.enterOn = a_spinnerEvent.newValue + 1;
						tmpString = "" + pUserForm.m_settings.ludo.enterOn;
						setGadgetText( a_pEvent.id, tmpString );
						break;
						
					case 5022:
						// Unlike enterOn, breakoutOn equals the spinner position directly, and 0
						// gets the resource text instead of a digit.
						pUserForm.m_settings.ludo.breakoutOn = a_spinnerEvent.newValue;
						if ( pUserForm.m_settings.ludo.breakoutOn == 0 )
						{
							tmpString = m_rsrcManager.getString( 2521 );
						}
						else
							tmpString = ""+ pUserForm.m_settings.ludo.breakoutOn;
						setGadgetText( a_pEvent.id, tmpString );
						break;
						
					default:;
				}
				break;
				
			case 4:
				AWFGadgetCheckboxEventDataType a_spinnerEvent2 = (AWFGadgetCheckboxEventDataType)a_pEvent;
				
				switch (a_pEvent.id)
				{
					case 5023:
						// Any checkbox value other than 1 clears the flag; the same holds for 5024
						// and 5025.
						if ( a_spinnerEvent2.newValue == 1 )
						{
							pUserForm.m_settings.ludo.FirstPieceStart = true;
							CAWFTools.trace(7, "first piece = true" );
						}
						else
						{
							pUserForm.m_settings.ludo.FirstPieceStart = false;
							CAWFTools.trace(7, "first piece = false" );
						}
						break;
						
					case 5024:
						if ( a_spinnerEvent2.newValue == 1 )
						{
							pUserForm.m_settings.ludo.blocking = true;
						}
						else
						{
							pUserForm.m_settings.ludo.blocking = false;
						}
						break;
						
					case 5025:
						if ( a_spinnerEvent2.newValue == 1 )
						{
							pUserForm.m_settings.ludo.bonusAfterGoal = true;
						}
						else
						{
							pUserForm.m_settings.ludo.bonusAfterGoal = false;
						}
						break;
						
					case 5026:
						// Inverted mapping: an unchecked box (0) turns fastFinish on.
						pUserForm.m_settings.ludo.fastFinish = (a_spinnerEvent2.newValue == 0);
						break;
						
					default:;
				}
				break;
		}
		return status;
	}
	
	/*
	* Commit the modified settings
	*/
	@Override
	public void commitSettings( )
	{
		// Nothing needs copying because each gadget event already wrote into the user form's
		// settings; committing only closes the form.
		closeForm();
	}
	
	/*
	* Uncommit the modified settings
	*/
	@Override
	public void resetSettings( )
	{
		// Get forms
		CAWFFormHandler pFormSystem = (CAWFFormHandler ) getParent( 14 );
		CAppFormLudo pGameForm     = (CAppFormLudo ) pFormSystem.getForm( 1010 );
		CAppUserForm pUserForm     = (CAppUserForm ) pFormSystem.getForm( 1190 );
		
		// Reset all the values to the old ones
		pUserForm.m_settings.ludo.enterOn            = m_old_enterOn;
		pUserForm.m_settings.ludo.breakoutOn         = m_old_breakoutOn;
		pUserForm.m_settings.ludo.FirstPieceStart    = m_old_FirstPieceStart;
		pUserForm.m_settings.ludo.blocking           = m_old_blocking;
		pUserForm.m_settings.ludo.bonusAfterGoal     = m_old_bonusAfterGoal;
		pUserForm.m_settings.ludo.fastFinish         = m_old_fastFinish;
		
		// The form is closed here, so every path that calls resetSettings leaves the form closed.
		closeForm( );
	}
	
	@Override
	protected AWStatusType eventMenu( AWFMenuEventDataType aEvent )
	{
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
		
		CAWFFormHandler parent = (CAWFFormHandler ) getParent( 14 );
		CAppApplication pApp = (CAppApplication)getParent(1);
		CAppUserForm pUserForm = (CAppUserForm)pApp.m_uiManager.m_formSystem.getForm(1190);
		CAppUserForm.GameSettingsType m_settings = pUserForm.m_settings;    
		CAppFormLudo pGameForm = (CAppFormLudo) getFormHandler().getForm(1010);
		
		boolean changedSettings;
		
		switch ( aEvent.selectedItem  )
		{
			// Item 1073 falls through into 1074 after rolling back, so with every field equal to
			// its snapshot the change test fails and commitSettings runs.
			case 1073:
				resetSettings();
				
			case 1074:
				if (( pUserForm.m_settings.ludo.enterOn  == m_old_enterOn )
					&& ( pUserForm.m_settings.ludo.breakoutOn    == m_old_breakoutOn )
					&& ( pUserForm.m_settings.ludo.FirstPieceStart== m_old_FirstPieceStart )
					&& ( pUserForm.m_settings.ludo.blocking  == m_old_blocking )
					&& ( pUserForm.m_settings.ludo.bonusAfterGoal  == m_old_bonusAfterGoal )
					&& ( pUserForm.m_settings.ludo.fastFinish  == m_old_fastFinish )
					)
				{
					changedSettings = false;
				}
				else
				{
					changedSettings = true;
				}
				
				// Same restart decision and message choice as the gadget confirm path, but the
				// restart form is opened through getFormHandler().
				if ( changedSettings && ( (pGameForm != null ) || pUserForm.isGameInProgress( pUserForm.getCurrentGame() ) ) )
				{
					m_alertMessage = 2331;
					if ( pGameForm == null )
					{
						m_alertMessage = 2333;
					}
					this.getFormHandler().initForm( 1310, new CAppGameCoreRestart(), new Integer(getFormId()) );
				}
				else
				{
					commitSettings( );
				}
				status = AWStatusType.AWSTATUS_HANDLED;
				break;
				
			default:;
		}
		return status;
	}
}
