/*
 * Shows and stores the backgammon options of the shared settings record that form 1190 holds.
 * initForm copies that record into the gadgets, eventGadget and eventMenu react to the user, and
 * commitSettings writes the gadget values back into the same record and closes the form.
 * Points-to-win is kept in gadget 2013 as an index 0 to 8 over 1, 3, 5, 10, 15, 25, 50, 75, 100,
 * and several separate switches convert between index and points, so they must stay in step. A
 * confirmed change while a game form is open or a game is in progress opens restart form 1310
 * instead of committing.
 */
package com.drarolix.backgammon;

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

/**
 * Settings form for the backgammon specific options
 *
 */
public class CAppFormBackGammonSettings extends CAppGameCoreSettings
{
    byte m_reserved = 0;

    public CAppFormBackGammonSettings()
    {
        super();
        m_fullScreenOpaque = true;
    }

    @Override
    protected AWStatusType eventDrawBack()
    {
        // Does no drawing for this event and just reports OK.
        return AWStatusType.AWSTATUS_OK;
    }

    /* (non-Javadoc)
     * @see com.drarolix.gamecore.CAppGameCoreSettings#initForm(int, java.lang.Object)
     */
    @Override
    public AWStatusType initForm(int a_formId, Object a_userData)
    {
        // The base setup runs first, and the gadgets are filled only if it succeeded; otherwise
        // its error status is returned unchanged.
        AWStatusType status = super.initForm(a_formId, a_userData);
        if( !status.isError() )
        {
            // Reaches form 1190 through the parent at level 14, and reads the same settings object
            // that commitSettings later writes into.
            CAppUserForm.GameSettingsType settings = ((CAppUserForm) ((CAWFFormHandler) getParent(14)).getForm(1190)).m_settings;

            String tmpString;
            // Maps the stored points to the spinner index; for example, 25 selects index 5. A
            // value of 1, or any value not in the list, selects index 0, but the label still shows
            // the stored number, so an unlisted 7 would show "7" at index 0.
            switch( settings.backgammon.pointsToWin )
            {
                case 3:
                    setGadgetValue(2013, 1); //1, 3, 5, 10, 15, 25, 50, 75, 100
                    tmpString = "" + settings.backgammon.pointsToWin;
                    break;
                case 5:
                    setGadgetValue(2013, 2); //1, 3, 5, 10, 15, 25, 50, 75, 100
                    tmpString = "" + settings.backgammon.pointsToWin;
                    break;
                case 10:
                    setGadgetValue(2013, 3); //1, 3, 5, 10, 15, 25, 50, 75, 100
                    tmpString = "" + settings.backgammon.pointsToWin;
                    break;
                case 15:
                    setGadgetValue(2013, 4); //1, 3, 5, 10, 15, 25, 50, 75, 100
                    tmpString = "" + settings.backgammon.pointsToWin;
                    break;
                case 25:
                    setGadgetValue(2013, 5); //1, 3, 5, 10, 15, 25, 50, 75, 100
                    tmpString = "" + settings.backgammon.pointsToWin;
                    break;
                case 50:
                    setGadgetValue(2013, 6); //1, 3, 5, 10, 15, 25, 50, 75, 100
                    tmpString = "" + settings.backgammon.pointsToWin;
                    break;
                case 75:
                    setGadgetValue(2013, 7); //1, 3, 5, 10, 15, 25, 50, 75, 100
                    tmpString = "" + settings.backgammon.pointsToWin;
                    break;
                case 100:
                    setGadgetValue(2013, 8); //1, 3, 5, 10, 15, 25, 50, 75, 100
                    tmpString = "" + settings.backgammon.pointsToWin;
                    break;
                case 1:
                default:
                    setGadgetValue(2013, 0); //1, 3, 5, 10, 15, 25, 50, 75, 100
                    tmpString = "" + settings.backgammon.pointsToWin;
                    break;
            }
            // The label is set separately because the spinner value is only an index, not the
            // points shown to the user.
            setGadgetText(2013, tmpString);

            // Toggle gadgets use 1 for on and 0 for off. eventGadget, eventMenu and commitSettings
            // read them back with == 1.
            setGadgetValue(1241, (settings.hintsAvailable ? 1 : 0) );
            setGadgetValue(1243, (settings.oneTouchControls ? 1 : 0) );
            setGadgetValue(1242, (settings.validMoveHighlight ? 1 : 0) );
            setGadgetValue(2011, (settings.backgammon.doublingCube ? 1 : 0) );
            setGadgetValue(2012, (settings.backgammon.crawfordRule ? 1 : 0) );
            status = AWStatusType.AWSTATUS_OK;
        }
        return status;
    }

    @Override
    protected AWStatusType eventForm(AWFFormEventDataType a_pEvent)
    {
        // Every form event is reported as ignored.
        AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
        return status;
    }

    @Override
    protected AWStatusType eventKey(AWFKeyEventDataType a_pEvent)
    {
        AWStatusType type;
        // Only the escape character closes the form, and it writes nothing to the settings; any
        // other key is reported as ignored.
        if( a_pEvent.keyPressed == '\u001b' )
        {
            closeForm();
            type = AWStatusType.AWSTATUS_HANDLED;
        }
        else
            type = AWStatusType.AWSTATUS_IGNORED;

        return type;
    }

    /**
     * Handle the gadget notifications
     * @param a_pEvent	The Notification
     * @return the handling status
     */
    @Override
    public AWStatusType eventGadget(AWFGadgetEventDataType a_pEvent)
    {
        AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

        CAWFFormHandler pFormHandler = (CAWFFormHandler) getParent(14);
        CAppApplication pApp = (CAppApplication) getParent(1);
        CAppUserForm.GameSettingsType settings = ((CAppUserForm) pFormHandler.getForm(1190)).m_settings;
        // gameForm is null when no form 1010 exists in the form system, and that null decides both
        // whether a restart prompt is needed and which alert it shows.
        CAppUserForm pUserForm = (CAppUserForm)pApp.m_uiManager.m_formSystem.getForm(1190);
        CAppGameCoreForm gameForm = (CAppGameCoreForm)pApp.m_uiManager.m_formSystem.getForm(1010);

        switch( a_pEvent.id )
        {
            // Gadget 1 confirms. A change is any difference between the gadget values and the
            // stored record.
            case 1:
            {
                // A changed doubling cube or Crawford rule setting counts as a change
                boolean changedSettings = ( (settings.backgammon.doublingCube != (getGadgetValue(2011)== 1)) ||
                        (settings.backgammon.crawfordRule != (getGadgetValue(2012) == 1)) );
                // The points spinner is compared only when both toggles are unchanged. An index
                // outside 0 to 8 matches no case and counts as unchanged.
                if( !changedSettings )
                {
                    switch( getGadgetValue(2013) )
                    {
                        case 0:	changedSettings = ( settings.backgammon.pointsToWin != 1 ); break;
                        case 1:	changedSettings = (settings.backgammon.pointsToWin != 3); break;
                        case 2:	changedSettings = ( settings.backgammon.pointsToWin != 5 ); break;
                        case 3:	changedSettings = ( settings.backgammon.pointsToWin != 10 ); break;
                        case 4:	changedSettings = ( settings.backgammon.pointsToWin != 15 ); break;
                        case 5:	changedSettings = ( settings.backgammon.pointsToWin != 25 ); break;
                        case 6:	changedSettings = ( settings.backgammon.pointsToWin != 50 ); break;
                        case 7:	changedSettings = ( settings.backgammon.pointsToWin != 75 ); break;
                        case 8:	changedSettings = ( settings.backgammon.pointsToWin != 100 ); break;
                    }
                }

                // A change needs the restart prompt only if an open game form exists or the user
                // form reports its current game as in progress. Alert 2331 is used with a game
                // form and 2333 without one, and the restart form receives this form's id as its
                // user data. Without a change, or with no game, the settings are committed at
                // once.
                if( changedSettings &&
                        ((gameForm != null) ||
                                pUserForm.isGameInProgress(pUserForm.getCurrentGame()) ) )
                {
                    m_alertMessage = 2331;
                    if (gameForm == null)
                        m_alertMessage = 2333;
                    pApp.m_uiManager.m_formSystem.initForm(1310, new CAppGameCoreRestart(), new Integer(getFormId()));
                }
                else
                    commitSettings();
                status = AWStatusType.AWSTATUS_HANDLED;
                break;
            }
            // Gadget 2 cancels: it closes the form without writing anything to the record.
            case 2:
                closeForm();
                status = AWStatusType.AWSTATUS_HANDLED;
                break;

            // A spinner change only updates the label; nothing is stored until confirm, and the
            // status stays ignored. For example, newValue 4 shows "15", and any value outside 0 to
            // 8 shows "1", the same as index 0.
            case 2013:
                AWFGadgetSpinnerEventDataType a_spinnerEvent = (AWFGadgetSpinnerEventDataType) a_pEvent;
                String tmpString;
                switch( a_spinnerEvent.newValue )
                {
                    case 1: tmpString = "3"; break;
                    case 2: tmpString = "5"; break;
                    case 3: tmpString = "10"; break;
                    case 4: tmpString = "15"; break;
                    case 5: tmpString = "25"; break;
                    case 6: tmpString = "50"; break;
                    case 7: tmpString = "75"; break;
                    case 8: tmpString = "100"; break;
                    case 0:	tmpString = "1"; break;
                    default: tmpString = "1"; break;
                }
                setGadgetText(2013, tmpString);
                break;
        }
        return status;
    }

    /**
     * Stores the chosen settings and closes the form
     *
     */
    @Override
    public void commitSettings()
    {
        // Writes straight into the shared record taken from form 1190, then closes the form, so
        // every path that commits also closes it.
        CAWFFormHandler pFormHandler = (CAWFFormHandler) getParent(14);
        CAppApplication pApp = (CAppApplication) getParent(1);
        CAppUserForm.GameSettingsType settings = ((CAppUserForm) pFormHandler.getForm(1190)).m_settings;
        CAppUserForm form = (CAppUserForm)pApp.m_uiManager.m_formSystem.getForm(1190);
        settings.backgammon.doublingCube = (getGadgetValue(2011) == 1);
        settings.backgammon.crawfordRule = (getGadgetValue(2012) == 1);
        // An index outside 0 to 8 leaves pointsToWin as it was.
        switch( getGadgetValue(2013) )
        {
            case 0:	settings.backgammon.pointsToWin =  1; break;
            case 1:	settings.backgammon.pointsToWin =  3; break;
            case 2:	settings.backgammon.pointsToWin =  5; break;
            case 3:	settings.backgammon.pointsToWin = 10; break;
            case 4:	settings.backgammon.pointsToWin = 15; break;
            case 5:	settings.backgammon.pointsToWin = 25; break;
            case 6:	settings.backgammon.pointsToWin = 50; break;
            case 7:	settings.backgammon.pointsToWin = 75; break;
            case 8:	settings.backgammon.pointsToWin = 100; break;
        }
        closeForm();
    }

    /**
     * Reset just closes the form
     *
     */
    @Override
    public void resetSettings()
    {
        // Gadget edits are lost here because nothing reaches the record before commitSettings.
        closeForm();
    }

    /**
     * Handle the menu notifications
     * @param aEvent	The Notification
     * @return the handling status
     */
    @Override
    protected AWStatusType eventMenu(AWFMenuEventDataType aEvent)
    {
        AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
        CAWFFormHandler parent = (CAWFFormHandler) getParent(14);
        CAppApplication pApp = (CAppApplication) getParent(1);
        CAppUserForm pUserForm = (CAppUserForm)pApp.m_uiManager.m_formSystem.getForm(1190);
        CAppUserForm.GameSettingsType settings = pUserForm.m_settings;
        CAppGameCoreForm gameForm = (CAppGameCoreForm)pApp.m_uiManager.m_formSystem.getForm(1010);

        // Menu item 1073 acts like gadget 2 (cancel) and 1074 like gadget 1 (confirm), with the
        // same change check and restart prompt. Other items are ignored.
        switch( aEvent.selectedItem )
        {
            case 1073:
                closeForm();
                status = AWStatusType.AWSTATUS_HANDLED;
                break;

            case 1074:
            {
                // A changed doubling cube or Crawford rule setting counts as a change
                boolean changedSettings = ( (settings.backgammon.doublingCube != (getGadgetValue(2011)== 1)) ||
                        (settings.backgammon.crawfordRule != (getGadgetValue(2012) == 1)) );
                if( !changedSettings )
                {
                    switch( getGadgetValue(2013) )
                    {
                        case 0:	changedSettings = ( settings.backgammon.pointsToWin != 1 ); break;
                        case 1:	changedSettings = (settings.backgammon.pointsToWin != 3); break;
                        case 2:	changedSettings = ( settings.backgammon.pointsToWin != 5 ); break;
                        case 3:	changedSettings = ( settings.backgammon.pointsToWin != 10 ); break;
                        case 4:	changedSettings = ( settings.backgammon.pointsToWin != 15 ); break;
                        case 5:	changedSettings = ( settings.backgammon.pointsToWin != 25 ); break;
                        case 6:	changedSettings = ( settings.backgammon.pointsToWin != 50 ); break;
                        case 7:	changedSettings = ( settings.backgammon.pointsToWin != 75 ); break;
                        case 8:	changedSettings = ( settings.backgammon.pointsToWin != 100 ); break;
                    }
                }

                // Must decide exactly as the gadget 1 branch does, so that both confirm paths
                // treat the same edits alike.
                if( changedSettings &&
                        ((gameForm != null) ||
                                pUserForm.isGameInProgress(pUserForm.getCurrentGame()) ) )
                {
                    m_alertMessage = 2331;
                    if (gameForm == null)
                        m_alertMessage = 2333;
                    pApp.m_uiManager.m_formSystem.initForm(1310, new CAppGameCoreRestart(), new Integer(getFormId()));
                }
                else
                    commitSettings();
                status = AWStatusType.AWSTATUS_HANDLED;
                break;
            }
        }
        return status;
    }
}
