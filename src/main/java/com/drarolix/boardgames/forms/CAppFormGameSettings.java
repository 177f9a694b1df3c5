/*
 * Shows and edits the game settings object held by form 1190 (a CAppUserForm). initForm copies
 * each settings field into a gadget and the user changes those gadgets. changedSettings and
 * commitSettings write the gadget values back only when the user confirms through menu item 1073
 * or gadget 1. Gadget 2 or the Escape key closes the form without writing, so the settings keep
 * their earlier values. The sound checkbox 1043 is the exception: it changes the audio mute state
 * at once instead of waiting for a commit. The caller's user data decides whether the AI level
 * spinner and gadget 10060 stay on the form.
 */
package com.drarolix.boardgames.forms;

import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.CAWFFormHandler;
import com.drarolix.awfj.gadget.CAWFGadgetHandler;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFFormEventType;
import com.drarolix.awfj.gadget.data.AWFGadgetCheckboxEventDataType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.awfj.gadget.data.AWFGadgetSpinnerEventDataType;
import com.drarolix.awfj.gadget.data.AWFKeyEventDataType;
import com.drarolix.awfj.gadget.data.AWFMenuEventDataType;
import com.drarolix.boardgames.CAppApplication;
import com.drarolix.boardgames.SoftConstants;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.gamecore.CAppGameCoreForm;

public class CAppFormGameSettings extends CAWFForm
{
	
	byte	placeholder;
	
	/*
	 * ---------------------------------------------------------- Form Methods These methods generally pertain to the form itself.
	 * This would include initForm(), eventDraw(), etc. ----------------------------------------------------------
	 */
	// ///////////////////////////////////////////////////////////////////////////////////
	// CAppFormGameSettings Constructor
	// ///////////////////////////////////////////////////////////////////////////////////
	public CAppFormGameSettings()
	{
        placeholder = 0;

	}// CAppFormGameSettings Constructor()

	public AWStatusType initForm(int a_formId, Object a_userData)
	{
        super.initForm(a_formId, a_userData);
        // Reaches form 1190 through the ancestor returned by getParent(14), cast to a form
        // handler. The other methods look up form 1190 through the application's form system
        // instead.
        CAppUserForm pUserForm = ((CAppUserForm)((CAWFFormHandler)getParent(14)).getForm(1190));
        // settings is the user form's own field object, so the assignments in commitSettings
        // change that object in place.
        CAppUserForm.GameSettingsType settings = pUserForm.m_settings;
        pUserForm.getCurrentGame();

        // Checkboxes hold 1 for on and 0 for off. changedSettings and commitSettings read them
        // back with == 1, so any other value counts as off.
        setGadgetValue(1241, (settings.hintsAvailable ? 1 : 0));
        setGadgetValue(1243, (settings.oneTouchControls ? 1 : 0));
        setGadgetValue(1242, (settings.validMoveHighlight ? 1 : 0));
        setGadgetValue(1244, (settings.fastCPU ? 1 : 0));
        setGadgetValue(1247, (settings.displayPlayerIntro ? 1 : 0));
        setGadgetValue(1248, (settings.autoRoll ? 1 : 0));
        // Sets both the numeric value and the label of spinner 1246 from the stored level.
        setAILevel(settings.aiLevel);

        CAWFGadgetHandler group = (CAWFGadgetHandler) this.getAGadget(40);
        // diff is how far the screen height exceeds the layout height. If the screen is 40 pixels
        // taller, the form moves up 40 and group 40 grows by 40. If it is 40 pixels shorter, the
        // form stays where it is and the group shrinks by 40.
        int diff = m_gfx.getScreenHeight() - SoftConstants.FORM_FULLSCREEN_HEIGHT;
        if(diff > 0)
          this.moveForm(0, -diff);
        if(diff != 0)
          group.adjustSize(0, diff);

        // Unless the caller passed Boolean.TRUE, spinner 1246 and gadget 10060 are removed, and
        // null also removes them. The pause menu passes Boolean.FALSE.
        if((a_userData == null) || (!a_userData.equals(Boolean.TRUE)))
        {
          removeGadget(1246);
          removeGadget(10060);
        }

        return (AWStatusType.AWSTATUS_OK);
	}// initForm()

    // ///////////////////////////////////////////////////////////////////////////////////
    // eventDrawBack()
    // ///////////////////////////////////////////////////////////////////////////////////
    protected AWStatusType eventDrawBack()
    {
      ((CAppApplication) m_app).drawTitleBackground();

      // Draw the soft key bar
      ((CAppApplication) m_app).drawSoftkeyBar();
      ((CAppApplication) m_app).drawSideBar();
      ((CAppApplication) m_app).drawLogo();

      // Report the event as handled
      return (AWStatusType.AWSTATUS_HANDLED);

    }// eventDrawBack()


	// ///////////////////////////////////////////////////////////////////////////////////
	// eventForm()
	// ///////////////////////////////////////////////////////////////////////////////////
	protected AWStatusType eventForm(AWFFormEventDataType a_pEvent)
	{
		// Default return value
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

		// The checkbox shows 1 only when effects are not muted. Music mute is not read here, even
		// though the checkbox handler sets both.
		if (a_pEvent.evtType == AWFFormEventType.AWFFORM_INIT)
		{
			// Show the current sound setting
            setGadgetValue(1043, m_app.m_audio.getEffectsMuted() ? 0 : 1);

            status = AWStatusType.AWSTATUS_HANDLED;
		}

		// A selection change only marks the screen dirty for repaint and leaves the status
		// IGNORED.
		if (a_pEvent.evtType == AWFFormEventType.AWFFORM_SELECTIONCHANGE)
		{
			// The current selection has changed
			m_gfx.setScreenDirty();
		}

		// Return the status
		return (status);

	}// eventForm()


	/*
	 * ---------------------------------------------------------- Event Handling Methods The following methods are involved
	 * with how the form handles events. ----------------------------------------------------------
	 */

	// ///////////////////////////////////////////////////////////////////////////////////
	// eventMenu()
	// ///////////////////////////////////////////////////////////////////////////////////
	public AWStatusType eventMenu(AWFMenuEventDataType a_pEvent)
	{
		// Default return value
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

		switch (a_pEvent.selectedItem)
		{
		case 1072:
			// Passes the menu selection on as key code 13 through m_gadgets, so the selected
			// gadget gets it as a key press.
			m_gadgets.keyPress(13, true);
            status = AWStatusType.AWSTATUS_HANDLED;
            m_app.m_audio.playSound(4000);
			break;

		case 1073:

            // Settings are written only when some visible gadget differs from its stored value.
            // The form closes either way.
            if(changedSettings())
              commitSettings();

            closeForm();
            m_app.m_audio.playSound(4000);
            status = AWStatusType.AWSTATUS_HANDLED;

			break;
		}// switch

		// Return the status
		return (status);

	}// eventMenu()
	
    // ///////////////////////////////////////////////////////////////////////////////////
    // eventKey()
    // ///////////////////////////////////////////////////////////////////////////////////
    protected AWStatusType eventKey(AWFKeyEventDataType a_pEvent)
    {
      AWStatusType returnVal;
      switch (a_pEvent.keyPressed)
      {
        // Escape closes without committing, the same as gadget 2, so any gadget edits are dropped.
        case '\u001b' :
  			closeForm();
              returnVal = AWStatusType.AWSTATUS_HANDLED;
          break;
        default :
          returnVal = AWStatusType.AWSTATUS_IGNORED;
      }
      return returnVal;
    }// eventKey()
	
	// ///////////////////////////////////////////////////////////////////////////////////
	// eventGadget()
	// ///////////////////////////////////////////////////////////////////////////////////
	public AWStatusType eventGadget(AWFGadgetEventDataType a_pEvent)
	{
		// Default return value
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

		CAppApplication pApp = (CAppApplication) this.getParent(1);
        // Both the settings object and the user form come from form 1190 of the application's form
        // system.
        CAppUserForm.GameSettingsType m_settings = ((CAppUserForm) pApp.m_uiManager.m_formSystem.getForm(1190)).m_settings;
        CAppUserForm pUserForm = ((CAppUserForm)pApp.m_uiManager.m_formSystem.getForm(1190));
        CAppGameCoreForm form = ((CAppGameCoreForm)pApp.m_uiManager.m_formSystem.getForm(1010));
        pUserForm.getCurrentGame();

        // Determine action
		switch (a_pEvent.id)
		{
		// Gadget 1 confirms the same way as menu item 1073 but plays no sound.
		case 1:

            if(changedSettings())
              commitSettings();

			status = AWStatusType.AWSTATUS_HANDLED;
			closeForm();
			break;

		// Gadget 2 closes without calling commitSettings.
		case 2:
            closeForm();
            status = AWStatusType.AWSTATUS_HANDLED;
			break;

        // A value of 0 mutes both music and effects, and any nonzero value unmutes both. The
        // change applies at once, outside commitSettings.
        case 1043:
          AWFGadgetCheckboxEventDataType a_checkboxEvent = (AWFGadgetCheckboxEventDataType) a_pEvent;
          m_app.m_audio.setMusicMuted(a_checkboxEvent.newValue == 0);
          m_app.m_audio.setEffectsMuted(a_checkboxEvent.newValue == 0);
          status = AWStatusType.AWSTATUS_HANDLED;
          break;

        // A spinner change only refreshes the displayed level. The stored aiLevel changes only on
        // commit.
        case 1246:

		  AWFGadgetSpinnerEventDataType a_spinnerEvent = (AWFGadgetSpinnerEventDataType)a_pEvent;
          setAILevel(a_spinnerEvent.newValue);
		  break;

        case 10060:
          // Opens alert form 10060. This gadget is present only when initForm received
          // Boolean.TRUE.
          m_app.m_uiManager.m_formSystem.initForm(10060, new CAppAlertForm(), null);
          break;
		default:
			break;
		}// switch



		// Return the status
		return (status);

	}// eventGadget()
	
	// ////////////////////////////////////////////////////////////////////////////////////////////
	// changedSettings()
	// ////////////////////////////////////////////////////////////////////////////////////////////
	  boolean changedSettings()
	  {
        CAppApplication pApp = (CAppApplication) this.getParent(1);
        CAppUserForm.GameSettingsType settings = ((CAppUserForm) pApp.m_uiManager.m_formSystem.getForm(1190)).m_settings;
        CAppUserForm pUserForm = ((CAppUserForm)pApp.m_uiManager.m_formSystem.getForm(1190));
        pUserForm.getCurrentGame();

          // Returns true at the first visible gadget whose value disagrees with its field, for
          // example hintsAvailable false while gadget 1241 is 1. Gadgets that are not visible are
          // skipped, so their fields never count as changed.
          if(getGadgetVisible(1241) &&
            (settings.hintsAvailable != (getGadgetValue(1241) == 1)))
            return true;
          if(getGadgetVisible(1243) &&
                (settings.oneTouchControls != (getGadgetValue(1243) == 1)))
            return true;
          if(getGadgetVisible(1242) &&
                (settings.validMoveHighlight != (getGadgetValue(1242) == 1)))
            return true;
          if(getGadgetVisible(1244) &&
                (settings.fastCPU != (getGadgetValue(1244) == 1)))
            return true;
          if(getGadgetVisible(1247) &&
              (settings.displayPlayerIntro != (getGadgetValue(1247) == 1)))
            return true;
          // aiLevel is compared as a number rather than through == 1.
          if(getGadgetVisible(1246) &&
                (settings.aiLevel != getGadgetValue(1246)))
            return true;
          if(getGadgetVisible(1248) &&
              (settings.autoRoll != (getGadgetValue(1248) == 1)))
            return true;

          // Reached when every visible gadget matches, including when none is visible.
          return false;
	  }// changedSettings()
	  
	  AWStatusType commitSettings()
	  {
        CAppApplication pApp = (CAppApplication) this.getParent(1);
        CAppUserForm.GameSettingsType settings = ((CAppUserForm) pApp.m_uiManager.m_formSystem.getForm(1190)).m_settings;
        CAppUserForm pUserForm = ((CAppUserForm)pApp.m_uiManager.m_formSystem.getForm(1190));
        pUserForm.getCurrentGame();

          // Copies each visible gadget back into the settings object. Fields whose gadgets are not
          // visible keep their previous values.
          if(getGadgetVisible(1241))
              settings.hintsAvailable = (getGadgetValue(1241) == 1);

          if(getGadgetVisible(1243))
              settings.oneTouchControls = (getGadgetValue(1243) == 1);

          if(getGadgetVisible(1242))
              settings.validMoveHighlight = (getGadgetValue(1242) == 1);

          if(getGadgetVisible(1244))
              settings.fastCPU = (getGadgetValue(1244) == 1);

          if(getGadgetVisible(1247))
              settings.displayPlayerIntro = (getGadgetValue(1247) == 1);

          if(getGadgetVisible(1248))
              settings.autoRoll = (getGadgetValue(1248) == 1);

          if(getGadgetVisible(1246))
            settings.aiLevel = getGadgetValue(1246);

        return (AWStatusType.AWSTATUS_HANDLED);
	  }// commitSettings()
	  
	  AWStatusType resetSettings()
	  {
		// Closes without touching the settings object.
		closeForm();
		return(AWStatusType.AWSTATUS_HANDLED);
	  }// resetSettings()
	  
	  
	  
	  // ////////////////////////////////////////////////////////////////////////////////////////////
	  // setAILevel()
	  // ////////////////////////////////////////////////////////////////////////////////////////////
	  void setAILevel(int a_newValue)
	  {
		// Builds the label from string 2281, a space and the string at 2282 plus the level. Level
		// 0 uses string 2282 and level 3 uses 2285, so each reachable level needs a string at that
		// offset.
		String levelString = m_app.m_resourceManager.getString(2281) + " " + m_app.m_resourceManager.getString(a_newValue + 2282);
		setGadgetValue(1246, a_newValue);
		setGadgetText(1246, levelString);
	  }
	  
	
}// class CAppFormGameSettings
