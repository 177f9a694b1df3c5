/*
 * Holds the chess options screen, letting the user edit en passant, castling and the starting
 * player, and writing them into the shared settings of the user form 1190. initForm copies the
 * stored values into gadgets 4002, 4003 and 4004. The Done gadget or menu item compares the en
 * passant and castling gadgets with the stored values. When either differs and a game is open or
 * in progress, it opens the restart alert form 1310 instead of saving. Otherwise commitSettings
 * copies all three gadget values back and closes the form. Back, Escape and resetSettings close
 * the form without writing anything.
 */
package com.drarolix.chess;

import com.drarolix.awfj.gadget.CAWFFormHandler;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.awfj.gadget.data.AWFGadgetSpinnerEventDataType;
import com.drarolix.awfj.gadget.data.AWFKeyEventDataType;
import com.drarolix.awfj.gadget.data.AWFMenuEventDataType;
import com.drarolix.boardgames.CAppApplication;
import com.drarolix.boardgames.forms.CAppUserForm;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.gamecore.CAppGameCoreForm;
import com.drarolix.gamecore.CAppGameCoreRestart;
import com.drarolix.gamecore.CAppGameCoreSettings;

//----------------------------------------------------------------------------
// Types
//----------------------------------------------------------------------------
public class CAppGameChessSettings extends CAppGameCoreSettings
{		
	byte reserved = 0;

	//-----------------------------
	// Public Methods
	//-----------------------------
	@Override
	public AWStatusType initForm( int a_formId, Object a_userData)
	{
		// The settings object is fetched before the base class initialises the form, and the
		// gadgets are filled only after that call returns.
		CAWFFormHandler   pFormHandler = (CAWFFormHandler) getParent( 14);
        CAppUserForm.GameSettingsType settings  = ((CAppUserForm) pFormHandler.getForm( 1190)).m_settings;

		super.initForm( a_formId, a_userData);
		
		
		// Initialize en passant setting
		setGadgetValue( 4002, 
					   settings.chess.enPassant ? 1 : 0);
		
		// Initialize castling setting
		setGadgetValue( 4003, 
					   settings.chess.castling ? 1 : 0);

		// Initialize Start player setting
		setStartplayer(settings.chess.startPlayer);		
		
		return AWStatusType.AWSTATUS_OK;
	}

	/**
	 * Stores the start player index in spinner 4004 and shows a matching label from the resource
	 * manager. It is used both when the form opens and on every spinner change.
	 */
	void setStartplayer( int a_newValue )
	{
		// Stays empty for any value other than 0 to 3, so such a value is still stored but the
		// spinner shows no text.
		String  playerString = "";
		
		// Pick the label for the start player
		switch( a_newValue)
		{
			case 0: playerString =
						m_app.m_resourceManager.getString( 3104); break;
			case 1: playerString =
						m_app.m_resourceManager.getString( 3105); break;
			case 2: playerString =
						m_app.m_resourceManager.getString( 4507); break;
			case 3: playerString =
						m_app.m_resourceManager.getString( 3108); break;
			default:
		}
		// commitSettings later reads this numeric value back as the start player, so it must hold
		// the index and not the label.
		setGadgetValue( 4004, 
					   a_newValue);
		
		// Initialize Start player setting
		setGadgetText( 4004, 
					   playerString);
	}

	//-----------------------------
	// Protected Methods
	//-----------------------------
	@Override
	protected AWStatusType eventForm( AWFFormEventDataType a_pEvent)
	{
		// Initially, we ignore the event...
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

		// Return result...
		return( status);
	}

    //-------------------------------------------------------------------
	//-------------------------------------------------------------------
	@Override
    protected AWStatusType eventKey( AWFKeyEventDataType a_pEvent)
    {
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
		
		// Only Escape (character 0x1B) is handled here. Like Back, it closes the form without
		// committing, so any edits are lost.
		switch( a_pEvent.keyPressed)
		{
			// Escape closes the form
			case '\u001b':
				closeForm();
				status = AWStatusType.AWSTATUS_HANDLED;
				break;

			default:
		}
		
		return( status);
    }

	//-----------------------------
	// Public Methods
	//-----------------------------
	@Override
	public AWStatusType eventGadget( AWFGadgetEventDataType a_pEvent)
	{
		// Initially, we ignore the event...
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

		// Get form handler, application and forms...
		CAWFFormHandler   pFormHandler = (CAWFFormHandler) getParent( 14);
        CAppApplication	  pApp         = (CAppApplication) getParent( 1);
        // The settings and the user form both refer to form 1190, reached once through the form
        // handler and once through the application's form system.
        CAppUserForm.GameSettingsType settings  = ((CAppUserForm) pFormHandler.getForm( 1190)).m_settings;
        CAppUserForm pUserForm = (CAppUserForm) pApp.m_uiManager.m_formSystem.getForm( 1190); 
		CAppGameCoreForm gameForm = (CAppGameCoreForm) pApp.m_uiManager.m_formSystem.getForm( 1010);

		// Gadget 2 is Back, gadget 1 is Done and gadget 4004 is the start player spinner; any
		// other ID leaves the status as ignored.
		switch( a_pEvent.id)
		{	
			// The "Back" button was selected...
			case 2:
				closeForm();
				status = AWStatusType.AWSTATUS_HANDLED;
				break;
				
			// The done button was selected
			case 1:
				// Check if any settings changed
				boolean changedSettings = !((settings.chess.enPassant == (getGadgetValue( 4002) == 1))
											&& (settings.chess.castling == (getGadgetValue( 4003) == 1)));
				
				// Bring up the alert for restarting the game
				if ( changedSettings &&
					 (gameForm != null || pUserForm.isGameInProgress( pUserForm.getCurrentGame())))
				{
					// Setup the Alert message
					m_alertMessage = 2331;
					
					// Message 2331 is used when the game form 1010 exists, and 2333 when it does
					// not. The restart form is then opened with this form's ID as its user data.
					if (gameForm == null)
						m_alertMessage = 2333;

					// Display the alert
					pApp.m_uiManager.m_formSystem.initForm( 1310, new CAppGameCoreRestart(), new Integer(getFormId()));
				}
				else 
				{
					// Commit the current settings
					commitSettings();
				}

				// The event counts as handled whether the alert was shown or the settings were
				// committed.
				status = AWStatusType.AWSTATUS_HANDLED;
				break;			
			
			// The generic event is cast to a spinner event to read the new index. The returned
			// status stays ignored for this case.
			case 4004:
				// Get the new value
				AWFGadgetSpinnerEventDataType	a_spinnerEvent = (AWFGadgetSpinnerEventDataType) a_pEvent;
		
				// Init the Start Player spinner
				setStartplayer(a_spinnerEvent.newValue);
				break;

			default:
		}

		// Return result...
		return( status);
	}
	
    //-----------------------------
	// Protected Methods
	//-----------------------------
	@Override
	protected AWStatusType eventMenu( AWFMenuEventDataType aEvent)
	{
		// Initially, we ignore the event...
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

		// Get form handler, application and forms...
		CAWFFormHandler   pFormHandler = (CAWFFormHandler) getParent( 14);
        CAppApplication	  pApp         = (CAppApplication) getParent( 1);
        CAppUserForm.GameSettingsType settings  = ((CAppUserForm) pFormHandler.getForm( 1190)).m_settings;
        CAppUserForm pUserForm = (CAppUserForm) pApp.m_uiManager.m_formSystem.getForm( 1190);
        CAppGameCoreForm gameForm = (CAppGameCoreForm) pApp.m_uiManager.m_formSystem.getForm( 1010); 

		// Mirrors eventGadget for menu selections: item 1073 acts as Back and item 1074 acts as
		// Done, with the same change test and the same restart alert.
		switch( aEvent.selectedItem)
		{	
			// The "Back" button was selected...
			case 1073:
				closeForm();
				status = AWStatusType.AWSTATUS_HANDLED;
				break;
			
			// The done button was selected
			case 1074:
				// Check if any settings changed
				boolean changedSettings = !(settings.chess.enPassant == (getGadgetValue( 4002) == 1)
											&& settings.chess.castling == (getGadgetValue( 4003) == 1));

				// The alert appears only when a rule changed and either game form 1010 is open or
				// the user form reports the current game as in progress. Otherwise the values are
				// saved at once.
				if ( changedSettings &&
					 (gameForm != null || pUserForm.isGameInProgress( pUserForm.getCurrentGame())))
				{
					// Setup the Alert message
					m_alertMessage = 2331;
					
					if (gameForm == null)
						m_alertMessage = 2333;

					// Display the alert
					pApp.m_uiManager.m_formSystem.initForm( 1310, new CAppGameCoreRestart(), new Integer(getFormId()));
				}
				else 
				{
					// Commit the current settings
					commitSettings();
				}
				
				status = AWStatusType.AWSTATUS_HANDLED;
				break;			

			default:
		}

		// Return result...
		return( status);
	}
	
	
	@Override
	public void commitSettings()
	{
        CAWFFormHandler   pFormHandler = (CAWFFormHandler) getParent( 14);
        CAppApplication	  pApp         = (CAppApplication) getParent( 1);
        // The settings are taken from the user form's m_settings. The form and game form looked up
        // below are not used in this method.
        CAppUserForm.GameSettingsType settings  = ((CAppUserForm) pFormHandler.getForm( 1190)).m_settings;
        CAppUserForm form = (CAppUserForm) pApp.m_uiManager.m_formSystem.getForm( 1190);
		CAppGameCoreForm gameForm = (CAppGameCoreForm) pApp.m_uiManager.m_formSystem.getForm( 1010);

		// Commit Game setting options
		settings.chess.enPassant = getGadgetValue( 4002) == 1;
		settings.chess.castling = getGadgetValue( 4003) == 1;
		// The start player is copied straight from the spinner value without any range check, so
		// an index outside 0 to 3 is stored as it is.
		settings.chess.startPlayer = getGadgetValue( 4004);
		
		// The form closes only after all three values have been written.
		closeForm();
		
		return;
	}
	
	//-------------------------------------------------------------------
	//-------------------------------------------------------------------
	@Override
	protected AWStatusType eventDrawBack()
    {
		((CAppApplication) m_app).drawSoftkeyBar();
		return( AWStatusType.AWSTATUS_OK );
    }

	@Override
	public void resetSettings()
	{
		// Only closes the form and writes nothing, so edits in the gadgets are discarded.
		closeForm();
	}

}
