/*
 * Exit splash that draws image plane 10 and two text lines on white, then kills the application
 * once a fixed tick timeout has passed. initForm records the start tick and, in demo mode or when
 * an app property asks for it, switches to a menu that offers more games. eventForm loads the
 * plane on init or restore and unloads it on close, so drawing relies on that pairing. The menu
 * lets the user exit at once or open more games and then exit.
 */
package com.drarolix.boardgames.forms;

import com.drarolix.awfj.CAWFTools;
import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFFormEventType;
import com.drarolix.awfj.gadget.data.AWFMenuEventDataType;
import com.drarolix.awfj.gadget.data.AWFMenuEventType;
import com.drarolix.boardgames.CAppApplication;
import com.drarolix.ctlj.AWStatusType;

public class CAppFormExit extends CAWFForm
{
    /**
     * Timeout in the units returned by CAWFTools.getTicks.
     */
    static final int TIMEOUT = 500;

    String           m_exitstring1;
    String           m_exitstring2;
    /**
     * Tick value taken in initForm; eventUpdate measures the timeout from it.
     */
    int              exitTimerTick;

    public CAppFormExit()
    {
        m_exitstring1 = "";
        m_exitstring2 = "";
        m_fullScreenOpaque = true;
    }

    @Override
    public AWStatusType initForm( int a_formId, Object a_userData )
    {
        super.initForm( a_formId, a_userData );

        // store the tick the exit screen was opened at
        exitTimerTick = CAWFTools.getTicks();
        
        // The more-games menu is set only when a URL exists and no custom label is given: menu
        // 1049 in demo mode, or menu 1048 otherwise.
        if ( ((CAppApplication)m_app).isDemoMode() )
        {
            if ( ( (CAppApplication)m_app ).getMoreGamesURL() != null )
            {
                String mglabel = ( (CAppApplication)m_app ).getMoreGamesLabel();
                if ( mglabel == null )
                {
                setMenuId( 1049 );
                }
                }
            }
            else
            {
                // Outside demo mode, the more-games menu is offered only when this app property is
                // present and contains "exit".
                String prop_buysetup = m_app.getConnector().aw_getAppProperty( "C2M-BuySetup" );
                if ( prop_buysetup != null )
                {
                    if ( prop_buysetup.indexOf( "exit" ) != -1 )
                    {                    	
                        if ( ( (CAppApplication)m_app ).getMoreGamesURL() != null )
                        {
                            String mglabel = ( (CAppApplication)m_app ).getMoreGamesLabel();
                            if ( mglabel == null )
                            {
                            setMenuId( 1048 );
                            }
                        }
                    }
                }
            }

        // Fixed text for the two lines drawn under the image.
        m_exitstring1 = "{2010 Sample Studio";
        m_exitstring2 = "www.samplestudio.example";
        return AWStatusType.AWSTATUS_OK;
    }

    @Override
    protected AWStatusType eventDrawBack()
    {
        // Clears the dirty areas to white before the image and text are queued.
        m_gfx.fillDirtyRectsToBuffer( m_gfx.getColourFromRGB( 255, 255, 255 ) );

        // Centres the image on a third of the screen height. Example: screen height 300 and plane
        // height 40 give posY 80; the first text line then sits at 120 and the second one font
        // leading lower.
        int posY = m_gfx.getScreenHeight() / 3 - m_gfx.getPlaneHeight( 10 ) / 2;
        m_gfx.queuePlane( 10, m_gfx.getScreenWidth() / 2 - m_gfx.getPlaneWidth( 10 ) / 2, posY, 0, 255, 0 );

        posY += m_gfx.getPlaneHeight( 10 );

        m_gfx.queueText( m_exitstring1, 1, m_gfx.getScreenWidth() / 2, posY, 1, 0, 255 );

        posY += m_gfx.getFontLeading( 1 );

        m_gfx.queueText( m_exitstring2, 1, m_gfx.getScreenWidth() / 2, posY, 1, 0, 255 );

        return AWStatusType.AWSTATUS_HANDLED;
    }

    @Override
    protected AWStatusType eventForm( AWFFormEventDataType a_pEvent )
    {
        // The plane is reloaded after a restore as well as on init, since the close event unloads
        // it.
        if ( a_pEvent.evtType == AWFFormEventType.AWFFORM_INIT || a_pEvent.evtType == AWFFormEventType.AWFFORM_POSTRESTORE )
        {
            m_gfx.loadPlane( 10 );
        }
        if ( a_pEvent.evtType == AWFFormEventType.AWFFORM_CLOSE )
        {
            m_gfx.unloadPlane( 10 );
        }
        return AWStatusType.AWSTATUS_HANDLED;
    }

    @Override
    protected AWStatusType eventUpdate()
    {
        int currentTicks = CAWFTools.getTicks();
        m_gfx.setScreenDirty();

        // The test is strictly greater, so with a start tick of 1000 the application is killed on
        // the first update reading 1501 or more; the screen is redrawn on every update until then.
        if ( currentTicks > exitTimerTick + TIMEOUT )
        {
            m_app.killApplication();
        }
        return AWStatusType.AWSTATUS_HANDLED;
    }

    // handle menu events
    @Override
    protected AWStatusType eventMenu( AWFMenuEventDataType a_pEvent )
    {
        AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

        if ( a_pEvent.evtType == AWFMenuEventType.AWFMENU_ITEMSELECT )
        {
            switch ( a_pEvent.selectedItem )
            {
                // Exits at once, without waiting for the timeout.
                case 1001: // exit
                    m_app.killApplication();
                    status = AWStatusType.AWSTATUS_HANDLED;
                    break;

                // Both items open more games and then kill the application immediately after.
                case 1077:
                case 1078: // More
                	( (CAppApplication)m_app ).getMoreGames();
                    m_app.killApplication();
                    status = AWStatusType.AWSTATUS_HANDLED;
                    break;
            }
        }
        return status;
    }
}
