/*
 * Shown when a demo session ends, offering exit or, when the application has a more-games URL, a
 * link to more games. The init form event sets the title and message and hides gadget 1 when there
 * is no URL. The enter event picks the matching menu. Both the menu and gadget handlers reset the
 * application's demo counter before exiting or opening more games, and play sound 4000 when
 * handled.
 */
package com.drarolix.boardgames.forms;

import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFFormEventType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.awfj.gadget.data.AWFMenuEventDataType;
import com.drarolix.awfj.gadget.data.AWFMenuEventType;
import com.drarolix.boardgames.CAppApplication;
import com.drarolix.ctlj.AWStatusType;

public class CAppFormDemoTimeout extends CAWFForm
{

    public CAppFormDemoTimeout()
    {
        m_fullScreenOpaque = true;
    }

    @Override
    protected AWStatusType eventDrawBack()
    {
        return AWStatusType.AWSTATUS_OK;
    }

    @Override
    protected AWStatusType eventForm( AWFFormEventDataType aEvent )
    {
        // The message in gadget 20 depends on whether a more-games URL exists; without one the
        // more-games button, gadget 1, is hidden.
        if ( aEvent.evtType == AWFFormEventType.AWFFORM_INIT )
        {        	
            setTitle( 5012 );
            if ( ( (CAppApplication)m_app ).getMoreGamesURL() != null )
            {
                setGadgetValue( 20, 5015 );
            }
            else
            {
                setGadgetValue( 20, 5014 );
                setGadgetVisible( 1, false );
            }
        }
        // The menu is picked again on every entry, and gadget 1 is hidden again when there is no
        // URL, so returning to the form keeps the same layout.
        if ( aEvent.evtType == AWFFormEventType.AWFFORM_ENTER )
        {
        	if ( ( (CAppApplication)m_app ).getMoreGamesURL() != null )
        	{
            	setMenuId( 1049 );
        	}
        	else
        	{
        		setMenuId( 1050 );
                setGadgetVisible( 1, false );
        	}        	
        }
        return AWStatusType.AWSTATUS_OK;
    }

    @Override
    protected AWStatusType eventUpdate()
    {
        // The screen is marked dirty on every update, so the form redraws each tick; the base
        // update then runs as usual.
        m_gfx.setScreenDirty();
        return super.eventUpdate();
    }

    // handle menu events
    @Override
    protected AWStatusType eventMenu( AWFMenuEventDataType a_pEvent )
    {
    	AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
    	
        // Only item-select menu events are acted on; other menu event types stay IGNORED.
        if ( a_pEvent.evtType == AWFMenuEventType.AWFMENU_ITEMSELECT )
        {
            switch ( a_pEvent.selectedItem )
            {
                // Exit clears the demo counter before killing the application.
                case 1001: // exit
                    ( (CAppApplication)m_app ).m_demoCounter = 0;
                    m_app.killApplication();
                    status = AWStatusType.AWSTATUS_HANDLED;
                    break;

                // The more-games path also clears the demo counter, but leaves the application
                // running.
                case 1078: // More
                	( (CAppApplication)m_app ).m_demoCounter = 0;
                    ( (CAppApplication)m_app ).getMoreGames();
                    status = AWStatusType.AWSTATUS_HANDLED;
                    break;
            }
        }
        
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
    	
        // Gadget 1 (more games) and gadget 2 (exit) match menu items 1078 and 1001.
        switch ( a_pEvent.id )
        {
            case 1:
                ( (CAppApplication)m_app ).m_demoCounter = 0;
                ( (CAppApplication)m_app ).getMoreGames();
                
                status = AWStatusType.AWSTATUS_HANDLED;
                break;
                
            case 2:
                ( (CAppApplication)m_app ).m_demoCounter = 0;
                m_app.killApplication();
                
                status = AWStatusType.AWSTATUS_HANDLED;
                break;
        }
        
        if ( status == AWStatusType.AWSTATUS_HANDLED )
        {
        	m_app.m_audio.playSound( 4000 );
        }
        
        return status;
    }
}
