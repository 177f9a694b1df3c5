/*
 * Edits the nine men's morris options kept in the settings of the CAppUserForm registered as 1190:
 * who moves first, the flying rule, and the two form flags. On INIT or ENTER, eventForm loads the
 * stored values into gadgets 6011 to 6014 and captures the first-mover value. Spinner moves on
 * 6011 write MovesFirst into the settings at once, while the three checkboxes reach the settings
 * only through commitSettings. OK (gadget 1 or menu 1074) commits, or opens the restart form if
 * the flying rule changed while a game exists. Cancel (gadget 2, menu 1073 or Escape) calls
 * resetSettings, which restores the captured MovesFirst and closes.
 */
package com.drarolix.ninemenmorris;

import com.drarolix.awfj.gadget.CAWFFormHandler;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFFormEventType;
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

//////////////////////////////////////////////////////////////////////////
public class CAppFormNMMSettings extends CAppGameCoreSettings {

  private boolean   m_old_flying;
  private boolean   m_old_noFlyAlert;
  private boolean   m_old_noMovementAlert;
  /**
   * MovesFirst captured in eventForm and put back by resetSettings, needed because the spinner
   * writes MovesFirst before any OK. 2 is used if resetSettings runs before eventForm has captured
   * a value.
   */
  private int       m_old_movesFirst = 2;

  ///////////////////////////////////////////////////////////////////////////
  @Override
  protected AWStatusType eventKey( AWFKeyEventDataType a_pEvent )
  {
    AWStatusType  status;
    // Escape cancels by restoring the captured MovesFirst before closing. Any other key returns
    // IGNORED.
    if ( a_pEvent.keyPressed == '\u001b' )
    {
      resetSettings();
      closeForm();
      status = AWStatusType.AWSTATUS_HANDLED;
    }
    else
      status = AWStatusType.AWSTATUS_IGNORED;
    return( status );
  }

  ///////////////////////////////////////////////////////////////////////////
  @Override
  protected AWStatusType eventForm( AWFFormEventDataType a_pEvent )
  {
    CAWFFormHandler       pFormHandler = (CAWFFormHandler) getParent( 14 );
    CAppUserForm          pUserForm = (CAppUserForm) pFormHandler.getForm( 1190 );
    if (( a_pEvent.evtType == AWFFormEventType.AWFFORM_INIT )
    || ( a_pEvent.evtType == AWFFormEventType.AWFFORM_ENTER ) )
    {
      // Capturing on both INIT and ENTER means a cancel rolls back to the value stored when the
      // form was last shown.
      int movesFirst = pUserForm.m_settings.ninemensmorris.MovesFirst;
      m_old_movesFirst = movesFirst;
      String      tmpString;
      int         setting;
      // Map the stored first-mover setting to its spinner position and label
      switch( movesFirst )
      {
        // Stored 0 shows position 1 and stored 1 shows position 0. eventGadget reverses the same
        // swap, so 0 and 1 round-trip unchanged.
        case 0:
        {
          setting = 1;
          tmpString = m_rsrcManager.getString(4103);
          break;
        }
        case 1:
        {
          setting = 0;
          tmpString = m_rsrcManager.getString(4102);
          break;
        }
        case 2:
        {
          setting = 2;
          tmpString = m_rsrcManager.getString(4014);
          break;
        }
        // Any other value, such as the 5 that eventGadget stores for position 3, shows position 3
        // with string 2708.
        default:
        {
          setting = 3;
          tmpString = m_rsrcManager.getString(2708);
          break;
        }
      }
      setGadgetValue( 6011, setting );
      setGadgetText( 6011, tmpString );
      // Flying is shown as is (1 means on), but both form flags are shown inverted. Example:
      // noFlyingForm true gives 0 on 6014, and commitSettings computes !(0 == 1), which is true
      // again.
      setGadgetValue( 6012, pUserForm.m_settings.ninemensmorris.flying ? 1 : 0 );
      setGadgetValue( 6014, pUserForm.m_settings.ninemensmorris.noFlyingForm ? 0 : 1 );
      setGadgetValue( 6013, pUserForm.m_settings.ninemensmorris.noPlacementForm ? 0 : 1 );
    }
    // Every form event reports HANDLED, not only INIT and ENTER.
    return( AWStatusType.AWSTATUS_HANDLED );
  }

  ///////////////////////////////////////////////////////////////////////////
  @Override
  protected AWStatusType eventMenu( AWFMenuEventDataType aEvent )
  {
    AWStatusType  status = AWStatusType.AWSTATUS_IGNORED;

    CAWFFormHandler       pFormHandler = (CAWFFormHandler) this.getParent( 14 );
    CAppApplication       pApp = (CAppApplication)getParent(1);
    CAppUserForm          pUserForm = (CAppUserForm) pApp.m_uiManager.m_formSystem.getForm( 1190 );
    CAppGameCoreForm      pGameForm = (CAppGameCoreForm) pApp.m_uiManager.m_formSystem.getForm( 1010 );

    switch( aEvent.selectedItem ) {
      case 1073:
        resetSettings();
        status = AWStatusType.AWSTATUS_HANDLED;
        break; 
      case 1074:
        {
          // Changing the flying rule during a game needs a restart confirmation
          boolean changedSettings = (pUserForm.m_settings.ninemensmorris.flying != (getGadgetValue( 6012 ) == 1));
          // The gadget is compared with the stored flag before commitSettings overwrites it. The
          // alert is 2331 when game form 1010 exists, or 2333 when only the in-progress check
          // holds. The restart form gets this form's id as user data, and commitSettings is not
          // called on that path.
          if ( changedSettings && ( pGameForm != null || pUserForm.isGameInProgress( pUserForm.getCurrentGame() ) ) ) {
            m_alertMessage = 2331;
            if ( pGameForm == null )
              m_alertMessage = 2333;
            pFormHandler.initForm( 1310, new CAppGameCoreRestart(), new Integer(this.getFormId())); 
          }
          else
            commitSettings(); 
          status = AWStatusType.AWSTATUS_HANDLED;
        }
        break;
      default:
        break;
    }
    return( status );
  }

  ///////////////////////////////////////////////////////////////////////////
  @Override
  public AWStatusType eventGadget( AWFGadgetEventDataType a_pEvent )
  {
    AWStatusType  status = AWStatusType.AWSTATUS_IGNORED;

    CAWFFormHandler       pFormHandler = (CAWFFormHandler) this.getParent( 14 );
    CAppApplication       pApp = (CAppApplication)getParent(1);
    CAppUserForm          pUserForm = (CAppUserForm) pApp.m_uiManager.m_formSystem.getForm( 1190 );
    CAppGameCoreForm      pGameForm = (CAppGameCoreForm) pApp.m_uiManager.m_formSystem.getForm( 1010 );

    // The cast relies on type 13 events on gadget 6011 being spinner events. Each position updates
    // MovesFirst and the label at once; for example, position 0 stores 1 and shows string 4102.
    if ( a_pEvent.type == 13
      && a_pEvent.id == 6011 )
    {
      AWFGadgetSpinnerEventDataType a_spinnerEvent = (AWFGadgetSpinnerEventDataType) a_pEvent;
      String          tmpString;
      switch( a_spinnerEvent.newValue )
      {
        case 0:
          tmpString = m_rsrcManager.getString(4102);
          pUserForm.m_settings.ninemensmorris.MovesFirst = 1;
          setGadgetText( 6011, tmpString );
          break;
  
        case 1:
          tmpString = m_rsrcManager.getString(4103);
          pUserForm.m_settings.ninemensmorris.MovesFirst = 0;
          setGadgetText( 6011, tmpString );
          break;
  
        case 2:
          tmpString = m_rsrcManager.getString(4014);
          pUserForm.m_settings.ninemensmorris.MovesFirst = 2;
          setGadgetText( 6011, tmpString );
          break;
  
        // Position 3 or any out-of-range position stores 5, which eventForm maps back to position
        // 3 through its default case.
        case 3:
        default:
          tmpString = m_rsrcManager.getString(2708);
          pUserForm.m_settings.ninemensmorris.MovesFirst = 5;
          setGadgetText( 6011, tmpString );
          break;
      }
    }
    // A spinner event reaches this switch with id 6011, hits the default case and so returns
    // IGNORED even though it changed the setting.
    switch ( a_pEvent.id )
    {
      // Same path as menu item 1074, restart check included.
      case 1:
        {
          boolean changedSettings = (pUserForm.m_settings.ninemensmorris.flying != (getGadgetValue( 6012 ) == 1));
          if ( changedSettings && ( pGameForm != null || pUserForm.isGameInProgress( pUserForm.getCurrentGame() ) ) ) {
            m_alertMessage = 2331;
            if ( pGameForm == null )
              m_alertMessage = 2333;
            pFormHandler.initForm( 1310, new CAppGameCoreRestart(), new Integer(this.getFormId())); 
          }
          else
            commitSettings(); 
          status = AWStatusType.AWSTATUS_HANDLED;
        }
        break;
      case 2:
        resetSettings();
        status = AWStatusType.AWSTATUS_HANDLED;
        break;
      default:
        break;
    }
    return( status );
  }

  ///////////////////////////////////////////////////////////////////////////
  @Override
  public void commitSettings()
  {
    // MovesFirst is not written here because the spinner handler has already stored it. Flying is
    // on only when 6012 reads exactly 1.
    CAWFFormHandler     pFormHandler = (CAWFFormHandler) this.getParent( 14 );
    CAppUserForm        pUserForm = (CAppUserForm) pFormHandler.getForm( 1190 );

    pUserForm.m_settings.ninemensmorris.flying = getGadgetValue( 6012 ) == 1;
    pUserForm.m_settings.ninemensmorris.noFlyingForm = !( getGadgetValue( 6014 ) == 1 );
    pUserForm.m_settings.ninemensmorris.noPlacementForm = !( getGadgetValue( 6013 ) == 1 );
    closeForm();
  }

  ///////////////////////////////////////////////////////////////////////////
  @Override
  protected AWStatusType eventDrawBack()
  {
    // Use eventDrawBack to draw the soft-key bar
    ((CAppApplication)m_app).drawSoftkeyBar();
    return( AWStatusType.AWSTATUS_OK );
  }

  ///////////////////////////////////////////////////////////////////////////
  @Override
  public void resetSettings()
  {
    // Only MovesFirst needs restoring, since it is the one value written before commit. The
    // checkbox values never reach the settings on this path.
    CAWFFormHandler     pFormHandler = (CAWFFormHandler) this.getParent( 14 );
    CAppUserForm        pUserForm = (CAppUserForm) pFormHandler.getForm( 1190 );

    pUserForm.m_settings.ninemensmorris.MovesFirst = m_old_movesFirst;
    closeForm();
  }
}
