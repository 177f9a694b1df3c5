/*
 * Shows a dismissable form, opened as 6020 or 6025, with a checkbox tied to the noPlacementForm or
 * noFlyingForm flag in the user settings. When the form closes, game form 1010 goes back to
 * NMM_STATE_SELECTPIECE. initForm takes a player index as user data and fills the checkbox, plus
 * the player's name and type text for ids other than 6020. Confirming (gadget 1 or menu 1074)
 * saves the checkbox, closes and resets the game state. Escape resets the state without saving,
 * and menu 1073 only closes.
 */
package com.drarolix.ninemenmorris;

import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.CAWFFormHandler;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFFormEventType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.awfj.gadget.data.AWFKeyEventDataType;
import com.drarolix.awfj.gadget.data.AWFMenuEventDataType;
import com.drarolix.boardgames.CAppApplication;
import com.drarolix.boardgames.forms.CAppUserForm;
import com.drarolix.ctlj.AWStatusType;

//////////////////////////////////////////////////////////////////////////
public class CAppFormNMMStateChange extends CAWFForm {
  byte    reserved = 0;

  public CAppFormNMMStateChange() {
    super();
    setObjectName( "frmnmmStCh" );
  }

  @Override
  public AWStatusType initForm( int a_formId, Object a_userData )
  {
    super.initForm( a_formId, a_userData );
    setObjectName( "frmnmmStCh" );

    CAWFFormHandler       pFormSystem = (CAWFFormHandler)getParent(14);
    CAppUserForm          pUserForm = (CAppUserForm)pFormSystem.getForm( 1190 );
    CAppFormNMM           pGameForm = (CAppFormNMM) pFormSystem.getForm( 1010 );

    // With null user data nothing is filled in.
    if ( a_userData != null ) {
      int flyingMan = ((Integer)a_userData).intValue();
      if ( a_formId == 6020 ) { 
        // Unlike the settings form, the checkbox shows the flag directly: 1 means noPlacementForm
        // is true, and the confirm handlers read it back the same way.
        setGadgetValue( 6021, pUserForm.m_settings.ninemensmorris.noPlacementForm ? 1 : 0 );
      }
      else {
        setGadgetValue( 6026, pUserForm.m_settings.ninemensmorris.noFlyingForm ? 1 : 0 );
        // The player type is an offset into the strings: type t gives string 2275 + t, so type 1
        // gives 2276. Tokens #p and #t in gadget 20 receive the name and that string.
        String typeTxt = m_rsrcManager.getString( pGameForm.getPlayerType( flyingMan ) + 2275 );
        String playerName = pGameForm.getPlayerName( flyingMan );
        replaceTokenInGadgetString( 20, "#p", playerName );
        replaceTokenInGadgetString( 20, "#t", typeTxt );
      }
    }
    return( AWStatusType.AWSTATUS_OK );
  }

  @Override
  public AWStatusType eventForm( AWFFormEventDataType a_pEvent )
  {
    AWStatusType  status = AWStatusType.AWSTATUS_IGNORED;

    if ( a_pEvent.evtType == AWFFormEventType.AWFFORM_ENTER ) {
      // Entering marks the screen dirty so it is redrawn, yet the event still returns IGNORED.
      m_gfx.setScreenDirty();
    }
    return( status );
  }

  @Override
  public AWStatusType eventGadget( AWFGadgetEventDataType a_pEvent )
  {
    AWStatusType  status = AWStatusType.AWSTATUS_IGNORED;

    CAWFFormHandler       pFormSystem = (CAWFFormHandler) this.getParent( 14 );
    CAppUserForm          pUserForm = (CAppUserForm)pFormSystem.getForm( 1190 );
    CAppFormNMM           pGameForm = (CAppFormNMM) pFormSystem.getForm( 1010 );

    switch( a_pEvent.id )
    {
      case 1:
        // Only ids 6020 and 6025 save their checkbox; any other id just closes and resets the game
        // state.
        if ( getFormId() == 6020 )
          pUserForm.m_settings.ninemensmorris.noPlacementForm = ( getGadgetValue( 6021 ) == 1 );
        else if ( getFormId() == 6025 )
          pUserForm.m_settings.ninemensmorris.noFlyingForm = ( getGadgetValue( 6026 ) == 1 );
        closeForm();
        pGameForm.setNMMState( AppDefinesNMM.NMM_STATE_SELECTPIECE );
        status = AWStatusType.AWSTATUS_HANDLED;
        break;
      default:
        break;
    }
    return( status );
  }

  ///////////////////////////////////////////////////////////////////////////
  @Override
  protected AWStatusType eventMenu( AWFMenuEventDataType aEvent )
  {
    AWStatusType  status = AWStatusType.AWSTATUS_IGNORED;

    CAWFFormHandler       pFormHandler = (CAWFFormHandler) this.getParent( 14 );
    CAppApplication       pApp = (CAppApplication)getParent(1);
    CAppUserForm.GameSettingsType pUserSettings = ((CAppUserForm)pFormHandler.getForm( 1190 )).m_settings;
    CAppUserForm          pUserForm = (CAppUserForm) pApp.m_uiManager.m_formSystem.getForm( 1190 );
    CAppFormNMM           pGameForm = (CAppFormNMM) pApp.m_uiManager.m_formSystem.getForm( 1010 );

    switch( aEvent.selectedItem ) {
      // Menu 1073 closes without saving and without changing the game state, unlike Escape, which
      // also sets NMM_STATE_SELECTPIECE.
      case 1073:
        closeForm();
        status = AWStatusType.AWSTATUS_HANDLED;
        break; 
      case 1074:
        if ( getFormId() == 6020 )
          pUserForm.m_settings.ninemensmorris.noPlacementForm = ( getGadgetValue( 6021 ) == 1 );
        else if ( getFormId() == 6025 )
          pUserForm.m_settings.ninemensmorris.noFlyingForm = ( getGadgetValue( 6026 ) == 1 );
        closeForm();
        pGameForm.setNMMState( AppDefinesNMM.NMM_STATE_SELECTPIECE );
        status = AWStatusType.AWSTATUS_HANDLED;
        break;
      default:
        break;
    }
    return( status );
  }

  ///////////////////////////////////////////////////////////////////////////
  @Override
  protected AWStatusType eventDrawBack()
  {
    // Draws nothing here, whereas the settings form draws the soft-key bar in this handler.
    return( AWStatusType.AWSTATUS_OK );
  }

  ///////////////////////////////////////////////////////////////////////////
  @Override
  protected AWStatusType eventKey( AWFKeyEventDataType a_pEvent )
  {
    AWStatusType  status;
    // Escape discards the checkbox value but still returns the game form to the select-piece
    // state.
    if ( a_pEvent.keyPressed == '\u001b' )
    {
      CAWFFormHandler       pFormSystem = (CAWFFormHandler) this.getParent( 14 );
      CAppUserForm pUserForm = (CAppUserForm) pFormSystem.getForm( 1190 );
      CAppFormNMM pGameForm = (CAppFormNMM) pFormSystem.getForm( 1010 );
      closeForm();
      pGameForm.setNMMState( AppDefinesNMM.NMM_STATE_SELECTPIECE );
      status = AWStatusType.AWSTATUS_HANDLED;
    }
    else
      status = AWStatusType.AWSTATUS_IGNORED;
    return( status );
  }
}
