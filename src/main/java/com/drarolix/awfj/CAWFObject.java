package com.drarolix.awfj;

import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.CAWFFormHandler;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.CAWIntHashtable;
import com.drarolix.ctlj.xml.CAWXMLNode;

/**
 * Base class for AWFJ objects. This class is necessary since AWFJ distinguishes
 * between persistant and static objects.
 */
public class CAWFObject
{
	/**
	 * Indicates that the type is undefined.
	 */
	public static final int AWF_UNDEFINED = 0xffff;
	
	// The different object types used by the hierarchical storage mechanism
	/**
	 * AWFJ static value object types. Types below 1000 are static.
	 */
	public static final int OBJECT_APPLICATION             = 1;
	/**
	 * Static type values double as object IDs and as keys in s_staticHash.
	 */
	public static final int OBJECT_GRAPHICS                = 2;
	public static final int OBJECT_METRICS                 = 3;
	public static final int OBJECT_RESOURCEMANAGER         = 4;
	public static final int OBJECT_FONTMANAGER             = 5;
	public static final int OBJECT_UI                      = 6;
	public static final int OBJECT_MINIMISE                = 7;
	public static final int OBJECT_PREFERENCES             = 8;
	public static final int OBJECT_AUDIO                   = 9;
	public static final int OBJECT_CONTROLS                = 10;
	public static final int OBJECT_HIGHSCORES              = 11;
	public static final int OBJECT_REGISTRATION            = 12;
	public static final int OBJECT_DATABASE                = 13;
	public static final int OBJECT_FORMHANDLER             = 14;
	public static final int OBJECT_COMMS       	           = 15;

	/**
	 * Marks the base of AWFJ persistent objects.
	 */
	public static final int OBJECT_PERSISTENT_BASE         = 1000;
	/**
	 * Persistent types start at OBJECT_PERSISTENT_BASE. Their IDs come from XML instead of from
	 * the type.
	 */
	public static final int OBJECT_FORM                    = 1002;
	public static final int OBJECT_MENUHANDLER             = 1003;
	public static final int OBJECT_MENU                    = 1004;
	public static final int OBJECT_GADGETHANDLER           = 1005;
	public static final int OBJECT_GADGET                  = 1006;

	/**
	 * The base of AWFJ application objects.
	 */
	public static final int OBJECT_APPLICATION_BASE        = 2000;

	/**
	 * The static values.
	 */
	static CAWFMetrics s_metrics;
	/**
	 * These are set only by initObject and cleared by clearStaticMembers.
	 */
	static CAWFResourceManager s_resourceManager;
	static CAWFGraphics s_graphics;
	static CAWFFormHandler s_formHandler;
	static CAWFApplication s_application;

	/**
	 * Our parent form object.
	 */
	private	CAWFForm m_parentForm = null;

	/**
	 * Our object type.
	 */
	int m_objectType = -1;

	/**
	 * Our object ID.
	 */
	int m_objectId = -1;

	/**
	 * Our parent object ID.
	 */
	int m_parentId = -1;

	/**
	 * The name of the object used for XML functionality.
	 */
	String m_objectName;
	
	/**
	 * The static data structure.
	 */
	static CAWIntHashtable s_staticHash;

	/**
	 * Constructor.
	 */
	public CAWFObject()
	{
	}
	
	/**
	 * Constructor.
	 *
	 * @param a_parent The parent object.
	 */
	public CAWFObject( CAWFObject a_parent )
	{
		// The parent must already have run initObject, or its ID is still -1.
		initParent(a_parent);
	}

	/**
	 * Get the application object.
	 *
	 * @return The application object.
	 */
	public static CAWFApplication getApplication()
	{
		return( s_application );
	}

	/**
	 * Get the graphics object.
	 *
	 * @return The graphics object.
	 */
	public static CAWFGraphics getGraphics()
	{
		return( s_graphics );
	}

	/**
	 * Get the form handler object.
	 *
	 * @return The form handler object.
	 */
	public static CAWFFormHandler getFormHandler()
	{
		return( s_formHandler );
	}
	
	/**
	 * Get the metrics object.
	 *
	 * @return The metrics object.
	 */
	public static CAWFMetrics getMetrics()
	{
		return( s_metrics );
	}

	/**
	 * Get the resource manager object.
	 *
	 * @return The resource manager object.
	 */
	public static CAWFResourceManager getResourceManager()
	{
		return( s_resourceManager );
	}
	
	/**
	 * Gets the parent form.
	 * 
	 * @return			Parent form.
	 */
	protected CAWFForm getParentForm() 
	{
		return( m_parentForm );
	}

	/**
	 * Initialises the parent in case its too hard to do this in the constructor.
	 *
	 * @param a_parent The parent object.
	 */
	public void initParent(CAWFObject a_parent)
	{
		m_parentId = (a_parent == null) ? -1 : a_parent.m_objectId;
		// The parent form is inherited from the parent, and one that is already set is kept.
		if( (a_parent != null) && (m_parentForm == null) )
			m_parentForm = a_parent.getParentForm();
	}

	/**
	 * Initialises our object type. Static types are registered in the static
	 * table; persistent types are registered with their parent form.
	 *
	 * @param a_objectType The type of the object.
	 */
	public void initObject(int a_objectType)
	{
		m_objectType = a_objectType;
		// A static object's ID is its type, so a second object of the same type replaces the
		// first. A persistent object is registered only if it has a parent form.
		if( a_objectType < OBJECT_PERSISTENT_BASE )
		{
			if(s_staticHash == null)
			{
				// This is created lazily, and again after clearStaticMembers.
				s_staticHash = new CAWIntHashtable();
			}
			m_objectId = a_objectType;
			s_staticHash.put(m_objectId, this);
			// Each of these casts needs the matching class. Other static types are kept only in
			// the hash.
			switch(a_objectType)
			{
				case OBJECT_APPLICATION:
					s_application = (CAWFApplication)this;
					break;
				case OBJECT_GRAPHICS:
					s_graphics = (CAWFGraphics)this;
					break;
				case OBJECT_METRICS:
					s_metrics = (CAWFMetrics)this;
					break;
				case OBJECT_RESOURCEMANAGER:
					s_resourceManager = (CAWFResourceManager)this;
					break;
				case OBJECT_FORMHANDLER:
					s_formHandler = (CAWFFormHandler)this;
					break;
			}
		}
		else
		{
			// If we're initialising a form, set our parent form to <this>
			if( a_objectType == OBJECT_FORM )
				m_parentForm = (CAWFForm)this;
			
			// If we have a parent form, register ourselves
			if( m_parentForm != null )
				m_parentForm.addChild(this);
		}
	}

	/**
	 * Sets the object name retrieved from the XML structure.
	 *
	 * @param a_value The object name.
	 */
	public void setObjectName(String a_value)
	{
		m_objectName = a_value;
	}

	/**
	 * Sets the object ID retrieved from the XML structure when deserialising
	 * a persistent object.
	 *
	 * @param a_value The object ID.
	 */
	public void setObjectId(int a_value)
	{
		m_objectId = a_value;
	}

	/**
	 * Gets the parent object.
	 *
	 * @return The parent object.
	 */
	public CAWFObject getParent()
	{
		// Static parents come from the hash, which must exist. Persistent parents are found
		// through the form, or null without one.
		return( (m_parentId < OBJECT_PERSISTENT_BASE) ? (CAWFObject)s_staticHash.get(m_parentId) : ((m_parentForm != null) ? m_parentForm.getChild(m_parentId) : null) );
	}

	/**
	 * Gets the named parent object by traversing from the current object until
	 * the parent with the specified type is found.
	 *
	 * @param a_parentType The type of the parent object we wish to find.
	 */
	public CAWFObject getParent(int a_parentType)
	{
		CAWFObject parent;
		// This returns the registered instance of that type, whether or not it is an ancestor.
		if( a_parentType < OBJECT_PERSISTENT_BASE )
		{
			// Just get the given reference (an application or other object)
			parent = (CAWFObject)s_staticHash.get(a_parentType);
		}
		else
		{
			// Check for an (shortcut) form
			if( a_parentType == OBJECT_FORM )
				parent = m_parentForm;
			else
			{
				// We probably need to traverse further up the hierarchy to find
				// the object, search from our immediate parent
				parent = null;
				if( m_parentForm != null )
				{
					parent = m_parentForm.getChild(m_parentId);
					// The search walks up by parent ID within the form. It ends at null once an
					// ancestor is not a child of the form.
					while( (parent != null) && (parent.m_objectType != a_parentType) )
						parent = m_parentForm.getChild(parent.m_parentId);
				}
			}
		} 
		return( parent );
	}

	/**
	 * Gets the object's ID.
	 *
	 * @return The object's ID.
	 */
	public int getObjectId()
	{
		return( m_objectId );
	}

	/**
	 * Gets the object's name, if known (used for XML).
	 *
	 * @return The object's name.
	 */
	public String getObjectName()
	{
		return( m_objectName );
	}

	/**
	 * Gets the object's type.
	 *
	 * @return The object type.
	 */
	public int getObjectType()
	{
		return( m_objectType );
	}

	/**
	 * Serialiser/de-serialiser method that uses the XML node name, with index 0.
	 *
	 * @param 	a_theNode 	The node to serialise to/from.
	 * @return				Status.
	 */
	public AWStatusType xmlInterface(CAWXMLNode a_theNode)
	{
		return( xmlInterface(a_theNode, 0) );
	}

	/**
	 * Serialiser/de-serialiser method that uses the XML node name.
	 *
	 * @param 	a_theNode 		The node to serialise to/from.
	 * @param	a_index			The index of the item.
	 * @return					Status.
	 */
	public AWStatusType xmlInterface(CAWXMLNode a_theNode, int a_index)
	{
		AWStatusType status = AWStatusType.AWSTATUS_OK;
		
		// Get the object node
		String nodeName = m_objectName + a_index;
		// Node name is object name plus index, so "score" and 2 give "score2". A null name gives
		// "null0".
		CAWXMLNode objectNode = a_theNode.getNode(nodeName, 1);
		// The child node reads or writes in the same mode as its parent.
		objectNode.setMode( a_theNode.getMode() );
		
		// Call the derived class version of this function
		return( xmlSerialise(objectNode) );
	}

	/**
	 * Should be overloaded to perform the desired serialiser/de-serialiser method
	 * role. Since most classes shouldn't need this functionality, we allow the use
	 * of a default one that just returns AWSTATUS_NOTSUPPORTED.
	 *
	 * @param 	a_theNode 	The node to serialise to/from.
	 * @return				Status.
	 */
	protected AWStatusType xmlSerialise(CAWXMLNode a_theNode)
	{
		return( AWStatusType.AWSTATUS_NOTSUPPORTED );
	}

	/**
	 * Clears the static references.
	 */
	protected static void clearStaticMembers()
	{
		// The static getters return null until objects register again.
		s_application = null;
		s_graphics = null;
		s_formHandler = null;
		s_metrics = null;
		s_resourceManager = null;
		s_staticHash = null;
	}
	

}
