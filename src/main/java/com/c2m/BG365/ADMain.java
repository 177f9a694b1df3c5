/*
 * Starts a board-game app by plugging a CAppApplication into the CAWFApplicationConnector base. It
 * supplies the layout and view resource ids from R and answers setup and property queries from the
 * framework with fixed values.
 */
package com.c2m.BG365;

import com.drarolix.awfj.CAWFApplication;
import com.drarolix.awfj.CAWFApplicationConnector;
import com.drarolix.boardgames.CAppApplication;
import com.drarolix.ctlj.AWApplication;
import com.drarolix.ctlj.AWStatusType;

public class ADMain extends CAWFApplicationConnector
{           
	public static void main (String[] args)
	{
		// The connector is built only for its side effects; the reference is discarded.
		new ADMain();
		System.out.println("main");
	}

	@Override
	protected CAWFApplication createApplication()
	{		
        return new CAppApplication(this);
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.main;
	}
	
	@Override
	protected int getViewId()
	{
		return R.id.appview;
	}	
	
    /**
     * Fills in the creator id and package name on the framework's parameter object and always
     * reports success.
     */
    protected AWStatusType initialise(AWApplication.AWApplicationParametersType param)
    {
        param.setAppCreatorID("AwBG");
        param.setPackageName("com.c2m.BG365");
        return AWStatusType.AWSTATUS_OK;
    }

    public String aw_getAppProperty(String propertyName)
    {
       // Order matters: exact locale URL keys are tested before the generic "C2M-URL-" prefix, so
       // "C2M-URL-fr-FR" gives "none" while "C2M-URL-ja-JP" gives null. A null name throws
       // NullPointerException at the first equals.
       if (propertyName.equals("C2M-BuySetup"))
            return "none";
        else if( propertyName.equals( "C2M-URL-en-US" ) || propertyName.equals( "C2M-URL-en-GB" ) )
            return "none";
        else if( propertyName.equals( "C2M-URL-fr-FR" ) )
            return "none";
        else if( propertyName.equals( "C2M-URL-de-DE" ) )
            return "none";
        else if( propertyName.equals( "C2M-URL-it-IT" ) )
            return "none";
        else if( propertyName.equals( "C2M-URL-es-ES" ) )
            return "none";
        else if( propertyName.startsWith( "C2M-URL-" ) )
            return null;
        else if( propertyName.equals( "C2M-Demo" ) )
            return "I2CiLdQ2";
        else if( propertyName.equals( "C2M-LangList" ) )
            return null;
        else if(propertyName.equals("MIDlet-Version")) 
        	return "1.1.2";        
        // Any key not listed above yields null.
        return null;
    }
}
