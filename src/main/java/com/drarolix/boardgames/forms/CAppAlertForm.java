/*
 * Shows one of several confirmation alerts and carries out the chosen answer. Which alert this
 * instance is comes from getFormId(), and both eventMenu (softkey items) and eventGadget
 * (on-screen buttons) branch on it in the same way. Leave-game and resume-game answers are
 * deferred: they start the application's please-wait display and arm a countdown field, and
 * eventUpdate later runs leaveGame or resumeGame once that count reaches zero. Other answers act
 * at once: they reset user data, exit, open more games, force the next player or simply close.
 * Every handled answer plays sound 4000.
 */
package com.drarolix.boardgames.forms;

import com.drarolix.awfj.CAWFTools;
import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFFormEventType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.awfj.gadget.data.AWFMenuEventDataType;
import com.drarolix.boardgames.CAppApplication;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.xml.CAWXMLNode;
import com.drarolix.gamecore.CAppGameCoreForm;
import com.drarolix.reversi.CAppGameReversiForm;

public class CAppAlertForm extends CAWFForm
{
    // update ticks left before the pending action runs; -1 when nothing is pending
    int                     m_leaveGame     = -1;

    /**
     * Countdown for resumeGame, armed by a yes on form 1230 and stepped by eventUpdate exactly
     * like m_leaveGame.
     */
    int                     m_resumeGame    = -1;

    public CAppAlertForm()
    {
        // The object name is set here and again in initForm, so it reads "frmAlert" both before
        // and after the base initialisation.
        setObjectName( "frmAlert" );
        m_fullScreenOpaque = true;
    }

    // handle form events
    @Override
    protected AWStatusType eventForm( AWFFormEventDataType aEvent )
    {
        if ( aEvent.evtType == AWFFormEventType.AWFFORM_ENTER )
        {
            // Marks the whole screen dirty on entry, so the alert is fully redrawn when it
            // appears.
            m_gfx.setScreenDirty();
        }
        return AWStatusType.AWSTATUS_HANDLED;
    }

    @Override
    protected AWStatusType eventDrawBack()
    {
        return AWStatusType.AWSTATUS_OK;
    }

    @Override
    public AWStatusType initForm( int id, Object data )
    {
        super.initForm( id, data );
        // Reapplied after super.initForm, so the name stays "frmAlert" whatever the base
        // initialisation sets.
        setObjectName( "frmAlert" );
        return AWStatusType.AWSTATUS_OK;
    }

    // handle menu events
    @Override
    protected AWStatusType eventMenu( AWFMenuEventDataType aEvent )
    {
        AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

        // Items not listed here leave the status IGNORED, so no sound is played and the event goes
        // unhandled.
        switch ( aEvent.selectedItem )
        {
            case 1070: // yes
                // What yes does depends on which alert this instance was opened as.
                switch ( getFormId() )
                {
                    case 1220:
                        ( (CAppApplication)m_app ).startPleaseWait( 5 );
                        // Only arms the countdown; leaveGame runs from eventUpdate two updates
                        // later, while the please-wait display started just above is showing.
                        m_leaveGame = 1;
                        status = AWStatusType.AWSTATUS_HANDLED;
                        break;
                    case 1230:
                        ( (CAppApplication)m_app ).startPleaseWait( 5 );
                        m_resumeGame = 1;
                        status = AWStatusType.AWSTATUS_HANDLED;
                        break;
                    case 10002:
                        Object userdata = getUserData();
                        // The comparison is by reference, so only the Boolean.TRUE instance itself
                        // opens more games; null or any other object exits the application
                        // instead.
                        if ( ( userdata != null ) && ( userdata == Boolean.TRUE ) )
                        {
                            ( (CAppApplication)m_app ).m_demoCounter = 0;
                            ( (CAppApplication)m_app ).getMoreGames();
                        }
                        else
                        {
                            ( (CAppApplication)m_app ).m_demoCounter = 0;
                            m_app.killApplication();
                        }
                        status = AWStatusType.AWSTATUS_HANDLED;
                        break;
                    case 10060:
                        // Resets all user data: clears the user form, deletes the saved game in
                        // every slot, restores default player names and writes the XML data out.
                        CAppUserForm pUserForm = (CAppUserForm)m_app.m_uiManager.m_formSystem.getForm( 1190 );
                        pUserForm.clearData();
                        // Slots 0 to 6 give seven game slots, the same range of values the
                        // choose-game screen passes to setCurrentGame.
                        for ( int i = 0; i < 7; i++ )
                        {
                            pUserForm.deleteGameInProgress( i );
                        }
                        pUserForm.setDefaultPlayerNames();                        
                        // Flushed before navigation, so the reset is persisted even if the
                        // following form change fails.
                        CAWFTools.flushXMLData();                        
                        // Unwinds the form stack back to form 1000; this alert is not closed
                        // separately.
                        m_app.m_uiManager.m_formSystem.closeToForm( 1000 );                        
                        status = AWStatusType.AWSTATUS_HANDLED;
                        break;
                }
                break;
            case 1071: // no
                switch ( getFormId() )
                {
                    case 1230:
                        // Choosing "no" on the resume alert discards the saved game for the
                        // current mode and opens player setup in start-game mode (whose Start
                        // counts the game) before this alert closes.
                        CAppUserForm pUserForm = (CAppUserForm)m_app.m_uiManager.m_formSystem.getForm( 1190 );
                        CAppGameCoreForm gameForm = (CAppGameCoreForm)m_app.m_uiManager.m_formSystem
                            .getForm( 1010 );
                        if ( ( pUserForm != null ) && ( gameForm != null ) )
                        {
                            // Only the slot for the game form's current mode is deleted. If either
                            // form is missing, nothing is deleted but player setup still opens.
                            pUserForm.deleteGameInProgress( gameForm.getGameMode() );
                        }
                        // now start a new game
                        getFormHandler().initForm( 1260, new CAppFormPlayerSetup(), null );
                        ( (CAppFormPlayerSetup)getFormHandler().getForm( 1260 ) ).setStartGame();
                        closeForm();
                        status = AWStatusType.AWSTATUS_HANDLED;
                        break;
                    // A no on any other alert just dismisses it.
                    default:
                        closeForm();
                        status = AWStatusType.AWSTATUS_HANDLED;
                        break;
                }
                break;
            // Items 1074 and 1076 share one branch. On form 9000 it passes the turn; on any other
            // form it only closes.
            case 1074:
            case 1076:
                switch ( getFormId() )
                {
                    case 9000:
                        // The game form is cast to the reversi form, so this branch relies on form
                        // 1010 being that type.
                        CAppGameCoreForm gameForm = (CAppGameCoreForm)getFormHandler().getForm( 1010 );
                        if ( gameForm != null )
                        {
                            ( (CAppGameReversiForm)gameForm ).forceNextPlayer();
                        }
                        closeForm();
                        status = AWStatusType.AWSTATUS_HANDLED;
                        break;
                    default:
                        closeForm();
                        status = AWStatusType.AWSTATUS_HANDLED;
                }
                break;
        }

        // The sound plays only for handled events, once per event, whichever branch handled it.
        if ( status == AWStatusType.AWSTATUS_HANDLED )
        {
            m_app.m_audio.playSound( 4000 );
        }
        return status;
    }

    // handle gadget events
    @Override
    public AWStatusType eventGadget( AWFGadgetEventDataType a_pEvent )
    {
        AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
        // Gadget 1 acts as yes and gadget 2 as no, mirroring menu items 1070 and 1071.
        switch ( a_pEvent.id )
        {
            case 1:
                switch ( getFormId() )
                {
                    case 1220:
                        ( (CAppApplication)m_app ).startPleaseWait( 5 );
                        m_leaveGame = 1;
                        status = AWStatusType.AWSTATUS_HANDLED;
                        break;
                    case 1230:
                        ( (CAppApplication)m_app ).startPleaseWait( 5 );
                        m_resumeGame = 1;
                        status = AWStatusType.AWSTATUS_HANDLED;
                        break;
                    case 10002:
                        Object userdata = getUserData();
                        if ( ( userdata != null ) && ( userdata == Boolean.TRUE ) )
                        {
                            ( (CAppApplication)m_app ).m_demoCounter = 0;
                            // This branch closes the alert before calling getMoreGames; the menu
                            // branch for the same form does not close it.
                            closeForm();
                            ( (CAppApplication)m_app ).getMoreGames();
                        }
                        else
                        {
                            ( (CAppApplication)m_app ).m_demoCounter = 0;
                            m_app.killApplication();
                        }
                        status = AWStatusType.AWSTATUS_HANDLED;
                        break;
                    // Same action as menu items 1074/1076 on this form: force the next player,
                    // then close.
                    case 9000:
                        CAppGameCoreForm gameForm = (CAppGameCoreForm)getFormHandler().getForm( 1010 );
                        if ( gameForm != null )
                        {
                            ( (CAppGameReversiForm)gameForm ).forceNextPlayer();
                        }
                        closeForm();
                        status = AWStatusType.AWSTATUS_HANDLED;
                        break;
                    case 10060:
                        // reset all the user settings
                        CAppUserForm pUserForm = (CAppUserForm)m_app.m_uiManager.m_formSystem.getForm( 1190 ); 
                        pUserForm.clearData();
                        for ( int i = 0; i < 7; i++ )
                        {
                            pUserForm.deleteGameInProgress( i );
                        }
                        pUserForm.setDefaultPlayerNames();
                       
                        CAWFTools.flushXMLData();
 
                        m_app.m_uiManager.m_formSystem.closeToForm( 1000 );
                        status = AWStatusType.AWSTATUS_HANDLED;
                        break;
                    // Gadget 1 on any alert not listed here simply closes it, so plain information
                    // alerts act as OK.
                    default:
                        closeForm();
                        status = AWStatusType.AWSTATUS_HANDLED;
                        break;
                }
                break;
            case 2:
                switch ( getFormId() )
                {
                    // Same steps as the menu no branch: drop this mode's saved game, open player
                    // setup in start-game mode, then close.
                    case 1230:
                        CAppUserForm pUserForm = (CAppUserForm)m_app.m_uiManager.m_formSystem.getForm( 1190 );
                        CAppGameCoreForm gameForm = (CAppGameCoreForm)m_app.m_uiManager.m_formSystem
                            .getForm( 1010 );
                        if ( pUserForm != null && gameForm != null )
                        {
                            pUserForm.deleteGameInProgress( gameForm.getGameMode() );
                        }

                        getFormHandler().initForm( 1260, new CAppFormPlayerSetup(), null );
                        ( (CAppFormPlayerSetup)getFormHandler().getForm( 1260 ) ).setStartGame();

                        // close this form
                        closeForm();
                        status = AWStatusType.AWSTATUS_HANDLED;
                        break;
                    default:
                        closeForm();
                        status = AWStatusType.AWSTATUS_HANDLED;
                        break;
                }
                break;
        }

        if ( status == AWStatusType.AWSTATUS_HANDLED )
        {
            m_app.m_audio.playSound( 4000 );
        }
        return status;
    }

    @Override
    protected AWStatusType eventUpdate()
    {
        // Example: a yes sets 1; the first update lowers it to 0; the second calls leaveGame and
        // stopPleaseWait and sets -1, after which neither branch fires again.
        if ( m_leaveGame >= 1 )
            m_leaveGame--;
        else if ( m_leaveGame == 0 )
        {
            leaveGame();
            ( (CAppApplication)m_app ).stopPleaseWait();
            m_leaveGame = -1;
        }

        // Same countdown for resume, checked independently, so both actions could run in one
        // update if both were armed.
        if ( m_resumeGame >= 1 )
            m_resumeGame--;
        else if ( m_resumeGame == 0 )
        {
            resumeGame();
            ( (CAppApplication)m_app ).stopPleaseWait();
            m_resumeGame = -1;
        }
        return AWStatusType.AWSTATUS_HANDLED;
    }

    public void leaveGame()
    {
        // The application object is reached through getParent(1) here rather than through m_app.
        CAppApplication pApp = (CAppApplication)getParent( 1 );
        CAppUserForm pUserForm = (CAppUserForm)pApp.m_uiManager.m_formSystem.getForm( 1190 );
        CAppGameCoreForm gameForm = (CAppGameCoreForm)pApp.m_uiManager.m_formSystem.getForm( 1010 );
        if ( pUserForm != null )
        {
            // The in-progress game is saved under the current mode before the game form is removed
            // from the stack below.
            pUserForm.saveInProgressGame( gameForm.getGameMode() );
            
            // Clear the game form from the stack
            pApp.m_uiManager.m_formSystem.closeToForm( 1190, false );
            
            // Show the title screen
            pApp.m_uiManager.m_formSystem.initForm( 1000, new CAppTitleForm(), null );
            
            // Award trophies
            ( (CAppUserForm)getFormHandler().getForm( 1190 ) ).awardStandardTrophies();
            
            // Saved after trophies are awarded, so new trophies are stored with the settings, and
            // then flushed to the XML data.
            pUserForm.saveUser(); // save changed settings
            CAWFTools.flushXMLData();
        }
    }

    public AWStatusType resumeGame()
    {
        CAppApplication pApp = (CAppApplication)getParent( 1 );
        CAppUserForm pUserForm = (CAppUserForm)pApp.m_uiManager.m_formSystem.getForm( 1190 );
        CAppGameCoreForm gameForm = (CAppGameCoreForm)pApp.m_uiManager.m_formSystem.getForm( 1010 );
        // Defaults to an error status, so a missing user or game form takes the abort path below.
        AWStatusType restoreStatus = AWStatusType.AWSTATUS_ERROR;
        if ( pUserForm != null && gameForm != null )
        {
            // Restore the previous game
            restoreStatus = pUserForm.restoreInProgressGame( gameForm.getGameMode(), true );
        }

        // On a successful restore, only this alert closes and the restored game stays underneath.
        // On failure, the stack is unwound to the user form and the title screen is opened.
        if ( !restoreStatus.isError() )
        {
            // Close the resume game alert
            closeForm();
        }
        else // Abort this resume game alert
        {
            // Clear the game form and resume game alert from the stack
            pApp.m_uiManager.m_formSystem.closeToForm( 1190, false );
            // Show the title screen
            pApp.m_uiManager.m_formSystem.initForm( 1000, new CAppTitleForm(), null );
        }

        // The please-wait display is stopped here and also by eventUpdate after this method
        // returns.
        pApp.stopPleaseWait();

        return AWStatusType.AWSTATUS_HANDLED;
    }

    @Override
    protected AWStatusType xmlSerialise( CAWXMLNode a_theNode )
    {
        // In mode 0, every alert except 1230 closes itself before the base class serialises, so
        // only the resume alert stays open.
        if ( a_theNode.getMode() == 0 )
        {
            switch ( getFormId() )
            {
                case 1230:
                    // do nothing
                    break;
                default:
                    closeForm();
                    break;
            }
        }
        return super.xmlSerialise( a_theNode );
    }

}
