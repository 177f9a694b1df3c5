/*
 * Lets the player edit the reversi start player and piece animation settings kept in the
 * m_settings object of the CAppUserForm registered as form 1190. initForm copies those values into
 * spinner 9021 and checkbox 9022. Gadget 1 or menu item 1074 writes them back and closes, while
 * gadget 2, menu item 1073 or escape close without saving. Each spinner change calls
 * setPlayerLevel so the spinner's text follows its value.
 */
package com.drarolix.reversi;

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

/**
 * The reversi settings subform
 */
public class CAppFormReversiSettings extends CAWFForm {

	// Reserved
	byte reserved = 0;

	// --------------------------------------------------------------------------

	@Override
	public AWStatusType initForm(int a_formId, Object a_userData)
	{
		// Settings are read from the user form fetched through the form handler, and the gadgets
		// are filled only after super.initForm has set up the form.
		CAppUserForm pUserForm = (CAppUserForm)((CAWFFormHandler) this.getParent(14)).getForm(1190);
		CAppUserForm.GameSettingsType pSettings = pUserForm.m_settings;

		// Initialise the form
		super.initForm(a_formId, a_userData);

		// Add the player
		setPlayerLevel(pSettings.reversi.startPlayer);
		
		// Add the animation value
		setGadgetValue(9022,
			(pSettings.reversi.peiceAnimation) ?
					1 : 0 );		
		
		return AWStatusType.AWSTATUS_OK;
	}

	// --------------------------------------------------------------------------

	@Override
	protected AWStatusType eventKey(AWFKeyEventDataType a_pEvent) {
		// Escape key closes the form
		if (a_pEvent.keyPressed == '\u001b')
		{
			// Escape behaves like cancel: nothing is written to the settings.
			this.closeForm();	
			return AWStatusType.AWSTATUS_HANDLED;		
		}
		return AWStatusType.AWSTATUS_IGNORED;
	}

	// --------------------------------------------------------------------------

	@Override
    protected AWStatusType eventDrawBack()
    {
        ((CAppApplication)m_app).drawSoftkeyBar();
        // The background pass only draws the application's softkey bar.
        return AWStatusType.AWSTATUS_OK;
    }

	// --------------------------------------------------------------------------

	@Override
	protected AWStatusType eventForm(AWFFormEventDataType a_pEvent) {
		// No form events are handled, so every one is reported as IGNORED.
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;


		return status;
	}

	// --------------------------------------------------------------------------

	@Override
	public AWStatusType eventGadget(AWFGadgetEventDataType a_pEvent) {
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

		// Get the user form settings
		CAppUserForm pUserForm = (CAppUserForm)((CAWFFormHandler) this.getParent(14)).getForm(1190);
		// pSettings is the user form's own object, so the assignments below change the stored
		// settings directly.
		CAppUserForm.GameSettingsType pSettings = pUserForm.m_settings;

		switch (a_pEvent.id)
		{

			case 2:
				this.closeForm();
				status = AWStatusType.AWSTATUS_HANDLED;
				break;

			case 1:
				{
					// Get the values
					int spinnerValue = this.getGadgetValue(9021);
					// Spinner index 3 is stored as REVERSI_STARTPLAYER_RANDOM (255); indices 0, 1
					// and 2 are stored unchanged and match the O, X and last-lose constants.
					pSettings.reversi.startPlayer = (spinnerValue == 3) ? AppDefinesReversi.REVERSI_STARTPLAYER_RANDOM : spinnerValue;
					// The checkbox counts as on only when its value is exactly 1.
					pSettings.reversi.peiceAnimation = (getGadgetValue(9022) == 1 ? true : false);
						
					this.closeForm();
					status = AWStatusType.AWSTATUS_HANDLED;
				}

				break;

			case 9021:
				// Events from gadget 9021 are cast to spinner event data; the new value is
				// relabelled but not saved until OK, and the status stays IGNORED.
				AWFGadgetSpinnerEventDataType a_spinnerEvent = (AWFGadgetSpinnerEventDataType)a_pEvent;
				setPlayerLevel(a_spinnerEvent.newValue);		
				break;

			default:
				break;
		}

		return status;
	}

	// --------------------------------------------------------------------------

	@Override
	protected AWStatusType eventMenu(AWFMenuEventDataType aEvent) {
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

		// Get the user form settings
		CAppUserForm pUserForm = (CAppUserForm)((CAWFFormHandler) this.getParent(14)).getForm(1190);
		CAppUserForm.GameSettingsType pSettings = pUserForm.m_settings;

		switch (aEvent.selectedItem)
		{
			case 1073:
				this.closeForm();
				status = AWStatusType.AWSTATUS_HANDLED;
				break;

			case 1074:
				{
					// Get the values
					int spinnerValue = this.getGadgetValue(9021);
					// Same save logic as gadget 1; both copies need to change together.
					pSettings.reversi.startPlayer = (spinnerValue == 3) ? AppDefinesReversi.REVERSI_STARTPLAYER_RANDOM : spinnerValue;
					pSettings.reversi.peiceAnimation = (getGadgetValue(9022) == 1 ? true : false);
					
					this.closeForm();
					status = AWStatusType.AWSTATUS_HANDLED;
				}
				break;

			default:
				break;
		}

		return status;
	}

	// --------------------------------------------------------------------------

	void setPlayerLevel(int a_newValue)
	{
		// Map the random start player to its spinner index
		if (a_newValue == AppDefinesReversi.REVERSI_STARTPLAYER_RANDOM)
			a_newValue = 3;

		// Get the text string for the player
		String playerString;
		// The label's string id is the spinner index plus 4505, so index 0 reads id 4505 and the
		// random choice, mapped to 3 above, reads id 4508.
		playerString = this.m_app.m_resourceManager.getString(a_newValue + 4505);

		// Set the spinner values
		this.setGadgetValue(9021,
							a_newValue);

		// Set the spinner value
		this.setGadgetText(9021,
						   playerString);

	}


}
