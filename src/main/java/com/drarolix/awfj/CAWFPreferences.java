package com.drarolix.awfj;

import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.xml.CAWXMLNode;

/**
 * Base of the application's preferences. They are kept under the node "prefs0" of the
 * application node of the settings store, and written by the subclass's xmlSerialise().
 */
public class CAWFPreferences extends CAWFObject
{
	public CAWFPreferences(CAWFObject a_parent)
	{
		super(a_parent);
		initObject(OBJECT_PREFERENCES);
		setObjectName("prefs");
	}
	
	/**
	 * AWSTATUS_NOSUCHRESOURCE is returned when no preferences have been written yet.
	 */
	public AWStatusType read()
	{
		CAWXMLNode appNode = CAWFTools.getApplicationNode();
		
		// xmlInterface() uses the node named after the object with index 0.
		if(appNode.getNode(getObjectName() + 0, 0) == null)
			return AWStatusType.AWSTATUS_NOSUCHRESOURCE;
		
		appNode.setMode(0);
		return xmlInterface(appNode);
	}
	
	public AWStatusType write()
	{
		CAWXMLNode appNode = CAWFTools.getApplicationNode();
		
		appNode.setMode(1);
		AWStatusType status = xmlInterface(appNode);
		CAWFTools.flushXMLData();
		
		return status;
	}
}
