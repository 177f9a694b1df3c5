/*
 * Confirmation prompt for restarting a game, answered either through the menu (items 1070 and
 * 1071) or through gadget buttons (ids 1 and 2); both handlers run the same sequence. Each looks
 * up form 1010 and form 1190 in the parent application's form system, maps the current game index
 * read from form 1190 to that game's settings form, and closes this prompt. Confirming commits the
 * settings, then either unwinds to form 1190 and calls startGame when form 1010 is open, or
 * deletes the game in progress and unwinds to form 1000. Cancelling resets the settings instead.
 */
package com.drarolix.gamecore;

import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFFormEventType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.awfj.gadget.data.AWFMenuEventDataType;
import com.drarolix.boardgames.CAppApplication;
import com.drarolix.boardgames.forms.CAppUserForm;
import com.drarolix.ctlj.AWStatusType;

//
// Passive implementation of the restart prompt displayed when restarting a game.
//
public class CAppGameCoreRestart extends CAWFForm
{
  byte      restartState;

  public CAppGameCoreRestart()
  {
    restartState =  0;
  }

  /***************************************************************************************
   * Event handler
   */

  @Override
  protected AWStatusType eventForm( AWFFormEventDataType a_pEvent )
  {
    // Get form referenced by our user data & form events 
    CAppApplication pApp = (CAppApplication) getParent(1);
    // The user data holds the ID of the form this prompt belongs to; when no form with that ID is
    // found, the event is still reported as handled but nothing is done.
    CAWFForm        pForm = pApp.m_uiManager.m_formSystem.getForm( (Integer) getUserData() );
 
    if ( pForm != null )
    {
      // Only the init event acts, by marking the whole screen dirty; every other form event is
      // reported handled without action.
      if ( a_pEvent.evtType == AWFFormEventType.AWFFORM_INIT )
      {
        m_app.m_graphics.setScreenDirty();
      }
    }
    return AWStatusType.AWSTATUS_HANDLED;
  }

  /***************************************************************************************
   * Draw handler
   */

  @Override
  protected AWStatusType eventDrawBack( )
  {
    
        // Draws no background of its own and simply reports OK.
        return AWStatusType.AWSTATUS_OK;
     
  }

  /***************************************************************************************
   * Menu handler
   */

  @Override
  protected AWStatusType eventMenu( AWFMenuEventDataType a_pEvent )
  {
    // Only the confirm (1070) and cancel (1071) menu items are handled
    AWStatusType status;
    // Any other menu item is returned as ignored, leaving the prompt open and the settings
    // untouched.
    if (a_pEvent.selectedItem == 1070 || a_pEvent.selectedItem == 1071)
    {
      CAppGameCoreSettings  pSettingsForm = null;
      CAppApplication   pApp = (CAppApplication) getParent(1);
      CAppGameCoreForm    pGameForm = (CAppGameCoreForm) pApp.m_uiManager.m_formSystem.getForm( 1010 ); 
      CAppUserForm    pUserForm = (CAppUserForm) pApp.m_uiManager.m_formSystem.getForm( 1190 ); 
      int currentGame = pUserForm.getCurrentGame();
      // Game indexes 0 to 7 each map to one settings form ID, e.g. index 2 gives form 4001; any
      // other index leaves pSettingsForm null, so both the commit and the reset below are skipped.
      switch (currentGame)
      {
        case 0:        pSettingsForm = (CAppGameCoreSettings) pApp.m_uiManager.m_formSystem.getForm( 2010 ); break;
        case 1:        pSettingsForm = (CAppGameCoreSettings) pApp.m_uiManager.m_formSystem.getForm( 3000 ); break;
        case 2:        pSettingsForm = (CAppGameCoreSettings) pApp.m_uiManager.m_formSystem.getForm( 4001 ); break;
        case 3:        pSettingsForm = (CAppGameCoreSettings) pApp.m_uiManager.m_formSystem.getForm( 5020 ); break;
        case 4:        pSettingsForm = (CAppGameCoreSettings) pApp.m_uiManager.m_formSystem.getForm( 6010 ); break;
        case 5:        pSettingsForm = (CAppGameCoreSettings) pApp.m_uiManager.m_formSystem.getForm( 9020 ); break;
        case 6:        pSettingsForm = (CAppGameCoreSettings) pApp.m_uiManager.m_formSystem.getForm( 7000 ); break;
        case 7:        pSettingsForm = (CAppGameCoreSettings) pApp.m_uiManager.m_formSystem.getForm( 8020 ); break;
      }     
   
      // Close ourselves
      closeForm();
       
      // Item 1070 confirms; 1071, the only other item that reaches this point, cancels.
      if (a_pEvent.selectedItem == 1070)
      {
        // Commit settings
        if(pSettingsForm != null)
        {
          pSettingsForm.commitSettings();
        }
        // Are we jumping from gamecore?
        if (pGameForm != null)
        {
          // Yes, jump back to users menu and start the game
          pApp.m_uiManager.m_formSystem.closeToForm(1190);
          // startGame runs only after the form system has been closed back down to form 1190.
          pApp.startGame();
        }
        else
        {
          // No, jump back to games menu
          pUserForm.deleteGameInProgress(pUserForm.getCurrentGame());
          // The game in progress for the current index is deleted before unwinding to form 1000.
          pApp.m_uiManager.m_formSystem.closeToForm(1000);
        }
      }
      else 
      {
        // Cancel current settings
        if(pSettingsForm != null)
        {
          pSettingsForm.resetSettings();
        }
      }
      status = AWStatusType.AWSTATUS_HANDLED;
    }
    else
    {
      status = AWStatusType.AWSTATUS_IGNORED;
    }
    return status;
  }

  @Override
  public AWStatusType eventGadget( AWFGadgetEventDataType a_pEvent )
  {
    // Unlike eventMenu, status stays IGNORED on every path, even after the prompt has acted on a
    // button.
    AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

    // restart buttons clicked
    {
      CAppGameCoreSettings  pSettingsForm = null;
      // Get the game being played.
      CAppApplication   pApp = (CAppApplication) getParent(1);
      CAppGameCoreForm    pGameForm = (CAppGameCoreForm) pApp.m_uiManager.m_formSystem.getForm( 1010 ); 
      CAppUserForm    pUserForm = (CAppUserForm) pApp.m_uiManager.m_formSystem.getForm( 1190 ); 
      int   currentGame = pUserForm.getCurrentGame();
      switch (currentGame)
      {
        case 0:        pSettingsForm = (CAppGameCoreSettings) pApp.m_uiManager.m_formSystem.getForm( 2010 ); break;
        case 1:        pSettingsForm = (CAppGameCoreSettings) pApp.m_uiManager.m_formSystem.getForm( 3000 ); break;
        case 2:        pSettingsForm = (CAppGameCoreSettings) pApp.m_uiManager.m_formSystem.getForm( 4001 ); break;
        case 3:        pSettingsForm = (CAppGameCoreSettings) pApp.m_uiManager.m_formSystem.getForm( 5020 ); break;
        case 4:        pSettingsForm = (CAppGameCoreSettings) pApp.m_uiManager.m_formSystem.getForm( 6010 ); break;
        case 5:        pSettingsForm = (CAppGameCoreSettings) pApp.m_uiManager.m_formSystem.getForm( 9020 ); break;
        case 6:        pSettingsForm = (CAppGameCoreSettings) pApp.m_uiManager.m_formSystem.getForm( 7000 ); break;
        case 7:        pSettingsForm = (CAppGameCoreSettings) pApp.m_uiManager.m_formSystem.getForm( 8020 ); break;
      }     
   
      // Close ourselves
      closeForm();
       
      // Button 1 confirms and button 2 cancels; any other gadget id still closes the prompt but
      // neither commits nor resets the settings.
      if (a_pEvent.id == 1)
      {
        // Commit settings
        if(pSettingsForm != null)
        {
          pSettingsForm.commitSettings();
        }
        // Are we jumping from gamecore?
        if ( pGameForm != null )
        {
          // Yes, jump back to users menu and start the game
          pApp.m_uiManager.m_formSystem.closeToForm(1190);
          pApp.startGame();
        }
        else
        {
          // No, jump back to games menu
          pUserForm.deleteGameInProgress(pUserForm.getCurrentGame());
          pApp.m_uiManager.m_formSystem.closeToForm(1000);
        }
      }
      else if (a_pEvent.id == 2)
      {
        // Cancel current settings
        if(pSettingsForm != null)
        {
          pSettingsForm.resetSettings();
        }
      }
    }
    return status;
  }
}
