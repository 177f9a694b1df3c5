/*
 * Lists the games to play and starts the one the user picks. initForm caches the user form, makes
 * gadget group 40 scrollable and fits the form to the real screen height. A pick sets the current
 * game index on the user form and asks the application to start the game. The select softkey
 * forwards to the focused gadget and cancel closes the form.
 */
package com.drarolix.boardgames.forms;

import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.CAWFGadgetHandler;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.awfj.gadget.data.AWFMenuEventDataType;
import com.drarolix.boardgames.CAppApplication;
import com.drarolix.boardgames.SoftConstants;
import com.drarolix.ctlj.AWStatusType;

public class CAppFormChooseGame extends CAWFForm
{

    /**
     * Cached in initForm from form 1190; eventGadget uses it without re-fetching, so initForm must
     * run first.
     */
    private CAppUserForm m_pUserForm;

    public CAppFormChooseGame()
    {
        m_fullScreenOpaque = true;
    }

    @Override
    public AWStatusType initForm( int a_formId, Object a_userData )
    {
        super.initForm( a_formId, a_userData );
        // Fetched once per initForm; no null check is made here.
        m_pUserForm = (CAppUserForm)m_app.m_uiManager.m_formSystem.getForm( 1190 );

        CAWFGadgetHandler group = (CAWFGadgetHandler)getAGadget( 40 );
        // Makes the games group scroll, using a colour built from RGB 255, 0, 120.
        group.setScrollable( true, m_gfx.getColourFromRGB( 0xff, 0, 0x78 ) );

        // Difference between the real screen height and the designed full-screen height. Example:
        // with a design height of 320 and a screen of 360, diff is 40, so the form moves up 40 and
        // the group grows by 40.
        int diff = m_gfx.getScreenHeight() - SoftConstants.FORM_FULLSCREEN_HEIGHT;
        if ( diff > 0 )
        {
            moveForm( 0, -diff );
        }
        // A shorter screen gives a negative diff: the form is not moved, but the group shrinks by
        // that amount, so the list scrolls instead.
        if ( diff != 0 )
        {
            group.adjustSize( 0, diff );
        }

        return AWStatusType.AWSTATUS_OK;
    }

    @Override
    protected AWStatusType eventDrawBack()
    {
        ( (CAppApplication)m_app ).drawTitleBackground();
        ( (CAppApplication)m_app ).drawSoftkeyBar();
        ( (CAppApplication)m_app ).drawSideBar();
        ( (CAppApplication)m_app ).drawLogo();
        return AWStatusType.AWSTATUS_HANDLED;
    }

    @Override
    public AWStatusType eventMenu( AWFMenuEventDataType a_pEvent )
    {
        AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
        switch ( a_pEvent.selectedItem )
        {
            case 1072: // select button
                getSelectedGadgetId();
                // Sends key code 13 (carriage return) to the gadget handler, so the select softkey
                // activates whichever game gadget has focus.
                m_gadgets.keyPress( 13, true );
                status = AWStatusType.AWSTATUS_HANDLED;
                break;
            case 1073: // cancel
                // Cancel closes the form and plays the sound itself, since this method has no
                // common sound step.
                closeForm();
                m_app.m_audio.playSound( 4000 );
                status = AWStatusType.AWSTATUS_HANDLED;
                break;
        }
        return status;
    }

    @Override
    public AWStatusType eventGadget( AWFGadgetEventDataType a_pEvent )
    {
        AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

        // Gadget ids map to game indices out of order: 1011→2, 1012→1, 1013→4, 1014→3, 1015→6,
        // 1016→5, 1017→0. Each sets the index before startGame is called.
        switch ( a_pEvent.id )
        {
            case 1:
                // Gadget 1 is a back button; it closes the list without starting a game.
                closeForm();

                status = AWStatusType.AWSTATUS_HANDLED;
                break;

            case 1011:
                m_pUserForm.setCurrentGame( 2 );
                ( (CAppApplication)m_app ).startGame();

                status = AWStatusType.AWSTATUS_HANDLED;
                break;

            case 1012:
                m_pUserForm.setCurrentGame( 1 );
                ( (CAppApplication)m_app ).startGame();

                status = AWStatusType.AWSTATUS_HANDLED;
                break;

            case 1013:
                m_pUserForm.setCurrentGame( 4 );
                ( (CAppApplication)m_app ).startGame();

                status = AWStatusType.AWSTATUS_HANDLED;
                break;

            case 1014:
                m_pUserForm.setCurrentGame( 3 );
                ( (CAppApplication)m_app ).startGame();

                status = AWStatusType.AWSTATUS_HANDLED;
                break;

            case 1015:
                m_pUserForm.setCurrentGame( 6 );
                ( (CAppApplication)m_app ).startGame();

                status = AWStatusType.AWSTATUS_HANDLED;
                break;

            case 1016:
                m_pUserForm.setCurrentGame( 5 );
                ( (CAppApplication)m_app ).startGame();
    
                status = AWStatusType.AWSTATUS_HANDLED;
                break;

            case 1017:
                m_pUserForm.setCurrentGame( 0 );
                ( (CAppApplication)m_app ).startGame();

                status = AWStatusType.AWSTATUS_HANDLED;
                break;
        }
        return status;
    }
}
