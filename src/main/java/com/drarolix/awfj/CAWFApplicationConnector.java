/*
 * Connects the AWApplication platform layer to a CAWFApplication that the subclass supplies
 * through createApplication(). start() creates and starts the application, then runs the first-run
 * hook once and records that in prefs. Timer, pen, key, power, restart and kill events are
 * forwarded to the application, and most forwarders skip the call when no application exists.
 */
package com.drarolix.awfj;

import com.drarolix.ctlj.AWApplication;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.comms.CAWBrowser;
import com.drarolix.ctlj.graphics.AWScreenModeType;
import com.drarolix.ctlj.util.AWMouseStatusType;
import com.drarolix.ctlj.util.AWTools;

public abstract class CAWFApplicationConnector extends AWApplication
{
	/**
	 * Assigned in start() and cleared in stop(). The forwarders check it for null before use.
	 */
	CAWFApplication m_app = null;

    protected void setConnector(CAWFApplication a_app)
    {
    	m_app = a_app;
    }

    /**
     * The first-run hook runs only if the application started without error and prefs show no
     * earlier run. previouslyRun is set only when the hook succeeds, so a failing hook runs again
     * on the next start. The hook's status replaces the start status when it runs.
     */
    public AWStatusType start()
    {
    	super.start();
    	
        AWStatusType status;
        
        AWTools.trace(AWTools.AWTRACE_INFO, "CAWFApplicationConnector.start: creating AWFJ application");
        
    	m_app = createApplication();
    	status = m_app.start();
    	
    	/* 
    	 * run onFirstRun if we haven't run this before.
    	 */
    	if (!status.isError())
    	{
	    	if (!awPrefs.m_awSPrefs.previouslyRun)
	    	{
	    		AWTools.trace(AWTools.AWTRACE_WARN, "CAWFApplicationConnector.start: first time run, running AppOnFirstRun()");
	    		status = onFirstRun();
	    		if (status.isError()) 
	    		{
	    			AWTools.trace(AWTools.AWTRACE_WARN, "CAWFApplicationConnector.start: onFirstRun returned error status " + status);
	    		}
	    		else 
	    		{
	    			awPrefs.m_awSPrefs.previouslyRun = true;
	    		}
	    	}
    	}
    	
    	return status;
    }

    /**
     * Fast load is set before the application stops, then the platform stop runs last.
     */
    protected AWStatusType stop()
    {
    	if(m_app != null)
    	{
    		m_app.setFastLoad(true);
            m_app.stop();
            m_app = null;
    	}
    	
    	return super.stop();
    }
    
    /**
     * synchronized, so timer callbacks cannot overlap. Drawing happens only when update() reports
     * no error and a buffer plane exists. The method returns AWSTATUS_OK either way.
     */
    public synchronized AWStatusType onTimer()
    { 	 	
        AWStatusType status = AWStatusType.AWSTATUS_HANDLED;
        
        if(m_app != null && !m_app.update().isError())
        {
            if ( getBufferPlane() != null )
                m_app.draw();
        }
        
        return AWStatusType.AWSTATUS_OK;
    }
    
    protected AWStatusType onPenEvent(AWMouseStatusType a_tPenStatus, int a_penX, int a_penY)
    {
    	return (m_app != null) ? m_app.penTap(a_tPenStatus, a_penX, a_penY) : AWStatusType.AWSTATUS_IGNORED;
    }
    
    protected AWStatusType onKeyEvent(char a_char)
    {
    	return (m_app != null) ? m_app.keyPress(a_char) : AWStatusType.AWSTATUS_IGNORED;
    }
    
    
    /**
     * Only requests a restart, which the application performs on its next update(), and marks the
     * screen dirty for a full redraw.
     */
    protected AWStatusType appOnRestart()
    {
    	
    	AWStatusType ret;
    	
    	if(m_app != null)
    	{
        	m_app.restartApplication();
        	m_app.m_graphics.setScreenDirty();
        	ret = AWStatusType.AWSTATUS_OK;
    	}
    	else
    	{
    		ret = AWStatusType.AWSTATUS_IGNORED;
    	}
    	
    	return ret;
    }
    
    protected AWStatusType onFirstRun()
    {
    	return (m_app != null) ? m_app.onFirstRun() : AWStatusType.AWSTATUS_IGNORED;	
    }
    

    protected AWStatusType appOnPowerEvent(boolean a_powerUp)
    {
    	if(m_app != null)
    		m_app.powerEvent(a_powerUp);
    	
    	return AWStatusType.AWSTATUS_IGNORED;
    }
    
    protected AWStatusType appKillApplication()
    {
    	if ( m_app!=null )
    		m_app.killApplication();
    	return AWStatusType.AWSTATUS_OK;
    }
    
    protected AWScreenModeType[] getGraphicsModes()
    {
    	return m_app.getGraphicsModes();
    }
    

    public boolean displayPage(String url) 
    {
    	CAWBrowser.displayPage(url);
    	return true;
    }
    
    public String aw_getAppProperty(String a_propertyName) 
	{
		return null;
	}

	
	/**
	 * Supplies the application instance. It is called once per start().
	 */
	protected abstract CAWFApplication createApplication();
    
}
