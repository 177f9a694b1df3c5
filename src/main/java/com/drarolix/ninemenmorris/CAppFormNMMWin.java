/*
 * Shows the result for the winner index passed as user data and offers either a new game or a
 * return to the title form. initForm puts the winner's name and type text into tokens #a and #b of
 * gadget 20. Every exit first calls closeToForm(1190). It then calls startGame (menu 1070, gadgets
 * 1 and 2001) or opens a new CAppTitleForm as form 1000 (menu 1071, gadgets 2 and 2002, Escape).
 */
package com.drarolix.ninemenmorris;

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

//////////////////////////////////////////////////////////////////////////
public class CAppFormNMMWin extends CAWFForm {
  byte    reserved = 0;

  public CAppFormNMMWin() {
    super();
    setObjectName( "frmnmmWin" );
  }

  @Override
  public AWStatusType initForm( int a_formId, Object a_userData )
  {
    super.initForm( a_formId, a_userData );
    CAWFApplication       pApp = (CAWFApplication) getParent( 1 );
    CAWFFormHandler       pFormSystem = (CAWFFormHandler)getParent(14);
    CAppUserForm          pUserForm = (CAppUserForm)pFormSystem.getForm( 1190 );
    CAppFormNMM           pGameForm = (CAppFormNMM) pFormSystem.getForm( 1010 );

    String  txt, txt2;
    if ( a_userData != null )
    {
      // The winner index selects both the player type and the name in
      // m_playerSettings[4].playerName. The type text is string 2275 plus the type, as in the
      // state-change form.
      int winner = ((Integer) a_userData).intValue();
      txt2 = pApp.m_resourceManager.getString( pGameForm.getPlayerType( winner ) + 2275 );
      txt = pUserForm.m_playerSettings[4].playerName[winner];
      replaceTokenInGadgetString( 20, "#a", txt );
      replaceTokenInGadgetString( 20, "#b", txt2 );
    }
    return( AWStatusType.AWSTATUS_OK );
  }

  ///////////////////////////////////////////////////////////////////////////
  @Override
  protected AWStatusType eventMenu( AWFMenuEventDataType aEvent )
  {
    AWStatusType  status = AWStatusType.AWSTATUS_IGNORED;

    switch( aEvent.selectedItem ) {
      case 1070:
        // Closing down to 1190 first leaves that form on top before startGame runs.
        m_app.m_uiManager.m_formSystem.closeToForm( 1190 );
        ((CAppApplication)m_app).startGame();
        status = AWStatusType.AWSTATUS_HANDLED;
        break; 
      case 1071:
        m_app.m_uiManager.m_formSystem.closeToForm( 1190 );
        m_app.m_uiManager.m_formSystem.initForm( 1000,
                                new CAppTitleForm(), null);
        status = AWStatusType.AWSTATUS_HANDLED;
        break;
      default:
        break;
    }
    return( status );
  }

  @Override
  public AWStatusType eventForm( AWFFormEventDataType a_pEvent )
  {
    AWStatusType  status = AWStatusType.AWSTATUS_IGNORED;

    // Marks the screen dirty on entry so it is redrawn; the event still returns IGNORED.
    if ( a_pEvent.evtType == AWFFormEventType.AWFFORM_ENTER )
    {
      m_gfx.setScreenDirty();
    }
    return( status );
  }

  ///////////////////////////////////////////////////////////////////////////
  @Override
  protected AWStatusType eventDrawBack()
  {
    return( AWStatusType.AWSTATUS_OK );
  }

  ///////////////////////////////////////////////////////////////////////////
  @Override
  protected AWStatusType eventKey( AWFKeyEventDataType a_pEvent )
  {
    AWStatusType  status;
    // Escape takes the same path as menu item 1071.
    if ( a_pEvent.keyPressed == '\u001b' )
    {
      CAWFFormHandler       pFormSystem = (CAWFFormHandler) this.getParent( 14 );
      pFormSystem.closeToForm( 1190 );
      pFormSystem.initForm( 1000,
                                new CAppTitleForm(), null);
      status = AWStatusType.AWSTATUS_HANDLED;
    }
    else
      status = AWStatusType.AWSTATUS_IGNORED;
    return( status );
  }

  @Override
  public AWStatusType eventGadget( AWFGadgetEventDataType a_event )
  {
    AWStatusType  status = AWStatusType.AWSTATUS_IGNORED;
    CAppApplication       pApp = (CAppApplication)getApplication();

    // Gadgets 1 and 2001 share the new-game path, and 2 and 2002 share the title path. Only the
    // title path also calls closeForm.
    switch( a_event.id )
    {
      case 1:
      case 2001:
        pApp.m_uiManager.m_formSystem.closeToForm( 1190 );
        pApp.startGame();
        status = AWStatusType.AWSTATUS_HANDLED;
        break;
      case 2:
      case 2002:

        // Close every form above the user data form
        pApp.m_uiManager.m_formSystem.closeToForm( 1190 );

        // And tell the form system that we now want to open the Title form.
        pApp.m_uiManager.m_formSystem.initForm( 1000, new CAppTitleForm(), null);

        // Close this form
        closeForm();
        status = AWStatusType.AWSTATUS_HANDLED;
        break;
      default:
        break;
    }
    return( status );
  }
}
