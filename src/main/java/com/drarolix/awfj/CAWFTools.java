package com.drarolix.awfj;

import com.drarolix.ctlj.AWLanguageID;
import com.drarolix.ctlj.util.AWTools;
import com.drarolix.ctlj.xml.CAWXMLNode;
import com.drarolix.ctlj.xml.CAWXMLStore;

/*-
 ************************************************************************
 * <b>Title</b>: Tools<br>
 *  
 * <p><b>Description</b>:<br>
 *  this holds some usefull tool functions 
 *
 ************************************************************************/
public class CAWFTools extends AWTools
{
	/**
	 * getPixelToMetaMultiplier
	 * @param pitch pitch
	 * @return the pixel to meta multiplier, rounded up
	 */
	public static int getPixelToMetaMultiplier(int pitch)
	{
		// 20480 is divided by pitch, and 0.99 is added before truncation, so any fraction of at
		// least 0.01 rounds up. Pitch 300 gives 68.27, returned as 69, while pitch 1024 gives
		// exactly 20. A pitch of zero yields float infinity, which the cast turns into
		// Integer.MAX_VALUE.
		float pixelMult = (1024.0f * 20.0f)/((float)pitch);
		return (int)(0.99f + pixelMult);
	}
	
	
	/**
	 * Construct a copyright string based on the given a years.
     * @param startYear The start year of the copyright
     * @param buildYear The end year of the copyright
     * @return The copyright string.
	 */
    public static String buildCopyrightText( String startYear, String buildYear )
    {
        int i_start;
        int i_curr = 9999;

        try 
        {
            // If either year fails to parse, null included, the start falls back to 9900 and the
            // end stays 9999, giving 9900-9999.
            i_start = Integer.parseInt(startYear);
            i_curr = Integer.parseInt(buildYear);
        }
        catch(NumberFormatException nfe)
        {
            i_start = 9900;
        }
        
        //if the start year is before the build year
        if ( i_start < i_curr )
        {
            return String.valueOf( i_start ) + "-" + String.valueOf( i_curr );
        }
        
        return String.valueOf( i_start );
    }

	/**
	 * setDefaultLanguage
	 */
	public static void setDefaultLanguage()
	{
		setCurrentLanguage(AWLanguageID.AWLANGUAGE_ENUS);
	}
	/**
	 * setCurrentLanguage
	 * @param language language
	 */
	public static void setCurrentLanguage(int language)
	{
		CAWFApplication app = CAWFObject.getApplication();
		app.getConnector().awPrefs.m_awSPrefs.language = language;
	}
	/**
	 * @return the current language
	 */
	public static int getCurrentLanguage()
	{
		CAWFApplication app = CAWFObject.getApplication();
		return app.getConnector().awPrefs.m_awSPrefs.language;
	}
	/**
	 * @return the app node in the XML file
	 */
	public static CAWXMLNode getApplicationNode()
	{
	    CAWXMLStore XMLStore = CAWXMLStore.getXMLStore();
	    CAWXMLNode appNode = XMLStore.getRoot().getNode( "AWFJ", 1 ).getNode( "app", 1 );
	    return appNode;
	}
	/**
	 * Flush the XML data
	 */
	public static void flushXMLData()
	{
		// Compression stays enabled by default.
		flushXMLData(false);
	}
	/**
	 * Flush the XML data
	 */
    public static void flushXMLData(boolean a_disableCompression)
    {
      CAWXMLStore XMLStore = CAWXMLStore.getXMLStore();
      XMLStore.flush(a_disableCompression);
    }
}
