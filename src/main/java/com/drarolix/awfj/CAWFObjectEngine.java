package com.drarolix.awfj;

import java.util.Hashtable;

/**
 * Creates objects by registered name, e.g. the forms and players named in save files.
 */
public class CAWFObjectEngine
{
	Hashtable m_classes = new Hashtable();
	
	/**
	 * A name registered again is mapped to the new class, and false is returned.
	 */
	public boolean registerObject(String a_name, Class a_class)
	{
		return m_classes.put(a_name, a_class) == null;
	}
	
	/**
	 * A new instance made with the class's no-argument constructor, or null for a name that is
	 * not registered or a class that cannot be made that way.
	 */
	public Object createObject(String a_name)
	{
		Class objectClass = (Class)m_classes.get(a_name);
		Object newObject = null;
		
		if(objectClass != null)
		{
			try
			{
				newObject = objectClass.newInstance();
			}
			catch(Exception e)
			{
				CAWFTools.trace(CAWFTools.AWTRACE_WARN, "createObject " + a_name + ": " + e);
			}
		}
		
		return newObject;
	}
}
