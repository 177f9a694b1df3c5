package com.drarolix.boardgames;

import com.drarolix.awfj.CAWFObject;
import com.drarolix.awfj.CAWFPreferences;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.xml.CAWXMLNode;

/***************************************************************************
 /**
 *  This is the Game's implementation of the preferences class.
 *  Stores all game preferences.
 */

/** @ingroup settings
 *  This class is used to store all game preferences. Think carefully about what you should put in here.
 *
 *  You can store any number of settings, of any variable type. This class also provides a method by which settings can be serialised
 *  to XML in order that they may be saved. It is also possible to turn on debugging in order to output values as they are serialised.
 *
 *  Default settings should be set in this class as well. These defaults are set for every different type of build.
 *
 * @see CAppGlobals
 * @see CAppPreferences
 * @see CAppApplication
 */
public class CAppPreferences extends CAWFPreferences
{
	// ------------------------
	// myGlobals
	// -----------------------
	public PrefsDataType m_settings = new PrefsDataType();

	// ------------------------
	// FUNCTIONS
	// -----------------------
	/***************************************************************************
	 /**
	 *  Constructor.
	 *  @param[in] a_parent : parent object
	 */
	CAppPreferences(CAWFObject  a_parent)
	{
		super(a_parent);
	}

	/***************************************************************************
	 /**
	 *  Sets the default preference values.
	 *
	 *  @return AWSTATUS_OK
	 */
	protected AWStatusType setDefaultValues()
	{
		// Only the current user is reset. The user count and names keep their values.
		m_settings.m_currentUser = -1;

		return AWStatusType.AWSTATUS_OK;
	}

	/***************************************************************************
	/**
	 * This is overriden within the main application implementation so that you
	 *   can save out your user preferences in your preferred format.
	 * @param a_theNode: AWXMLNode pointer
	 * @return Status of the outcome of the serialisation
	 */
	  protected AWStatusType xmlSerialise(CAWXMLNode a_theNode)
	{
    	// In mode 0 the defaults are applied before the values pass through the node.
    	if (a_theNode.getMode() == 0)
    			setDefaultValues();

    		// The count and current user must be exchanged before tempIndex is chosen from
    		// m_currentUser.
    		m_settings.m_numUsers=a_theNode.addValue("numUsers",m_settings.m_numUsers, (short)0);
    		m_settings.m_currentUser=a_theNode.addValue("currentUser",m_settings.m_currentUser, (short) -1);

    		// Only one name is serialised: the one in the current user's slot, or slot 0 when none
    		// is selected.
    		short tempIndex;

    		// Use slot 0 when no user is selected
    		if (m_settings.m_currentUser==-1)
    			tempIndex=0;
    		else
    			tempIndex=m_settings.m_currentUser;

    		// This relies on m_currentUser being -1 or within 0..MAX_USERS-1. Any other stored
    		// value throws ArrayIndexOutOfBoundsException here.
    		m_settings.m_userNames[tempIndex] = a_theNode.addString("userName", m_settings.m_userNames[tempIndex], "");
			return AWStatusType.AWSTATUS_OK;
	}
	    
   // ========================================================================
   /**
   * Adds a new user name to the preferences and makes this the current user
   * @param a_pUserName: name of the user
   * @return index of the new user, or -1 if it could not be added
   */
  	public short addUser(String a_pUserName)
	{
		// Check that the name entered is not too long.
		if (a_pUserName.length() >= AppDefines.USER_NAME_CHARS_LEN)
			return -1;

		// Check that we don't have more than the maximum number of users
		if (m_settings.m_numUsers >= AppDefines.MAX_USERS)
			return -1;

		// If user exists, delete.
		if (userExists(a_pUserName) != -1)
			deleteUser(userExists(a_pUserName));
      
		// Add name at the end of the array and increment number of users
		m_settings.m_userNames[m_settings.m_numUsers] = a_pUserName;
		// A name of USER_NAME_CHARS_LEN characters or more is refused. A full table is refused
		// before the duplicate check, so re-adding an existing name fails at the limit. Otherwise
		// the old entry is removed and the name returns at the end.
		short newUserIndex = m_settings.m_numUsers;
		m_settings.m_numUsers++;
        
		// Set this as the current user
		m_settings.m_currentUser = newUserIndex;
		return newUserIndex;
	}

	/***************************************************************************
	 /**
	 *  Check if the given user index is valid, e.g. returns true if there is an
     *  entry available with this index.
	 *
	 *  @param a_userIndex index to be checked.
	 *  @return TRUE if it is a valid index, the user entry appears to exist
	 */
	public boolean isIndexValid(short a_userIndex)
	{
	   	// Valid means 0 <= index < m_numUsers, not merely inside the array.
	   	if ( (a_userIndex < m_settings.m_numUsers) && (a_userIndex>=0))
   		return true;
   	else
   		return false;
	}

	/***************************************************************************
	 /**
   * Sets the current user index
	 */
	public void setCurrentUserIndex(short a_userIndex)
	{
		// The index is stored unchecked, and xmlSerialise later uses it as an array index.
		m_settings.m_currentUser = a_userIndex;
	}

	/***************************************************************************
	 /**
	 * 
	 * @return User index, or -1 if no user is set.
	 */
	public short getCurrentUserIndex()
	{
		return m_settings.m_currentUser;
	}

	/***************************************************************************
	 /**
	 * @return the current number of users
	 */
	public short getNumUsers()
	{
		return m_settings.m_numUsers;
	}

	/***************************************************************************
	 /**
	 * Set the stringbuffer pointed to by userName to the string of userIndex
	 *  @param a_userIndex is the index to retrieve
	 *  @param a_userName is returned with the user's name
	 */
	public boolean getUserName(short a_userIndex, StringBuffer a_userName)
	{
		if (!isIndexValid(a_userIndex)) 
			return false;
		// The buffer is cleared only on success. On a false return it keeps its previous contents.
		a_userName.delete(0, a_userName.length());
		a_userName.append(m_settings.m_userNames[a_userIndex]);
		
		return true;
	}

	/***************************************************************************
	 /**
	 * Sets the user name identified in a given index to that in a_userName.
	 * @param a_userIndex is the index to set.
	 * @param a_userName is the name to set it to.
	 */
	public boolean setUserName(short a_userIndex, String a_userName)
	{
		if (!isIndexValid(a_userIndex)) 
			return false;
			
		m_settings.m_userNames[a_userIndex] = a_userName;
		return true;
	}

	/**
	 * Get the unique tag for the username at a_userIndex
	 * @param a_userIndex is an index into the user names
	 * @param a_userTag contains the user tag
	 */
	 public boolean getUserTag(short a_userIndex, StringBuffer a_userTag)
	 {
	 	StringBuffer userName= new StringBuffer();
	 	
	 	if (getUserName(a_userIndex, userName)==true)
	 	{
	 		buildUserTag(userName.toString(), a_userTag);
	 		return true;
	 	}
	 	else
	 		return false;
	}
	 
	/***************************************************************************
	 /**
	 * Constructs a unique tag from a_userName. User the result of this call
	 * for all strings in preferences/save files
	 * @param a_userName string to build the tag from
	 * @param a_userTag buffer filled with the resultant tag
	 */
	  protected void buildUserTag(String a_userName, StringBuffer a_userTag)
	  {
    		// The tag is 'U' followed by the name. XML-special characters and spaces become '_',
    		// and characters above 127 are dropped. For example, "Jo <B>" gives "UJo__B_" and an
    		// empty name gives "U".
    		int len = a_userName.length();
    		a_userTag.delete(0, a_userTag.length());
    		a_userTag.append('U');
    		for (int i=0;i<len;i++)
    		{
    			char c=a_userName.charAt(i);

    			// Replace chars that might confuse xml tagging
    			switch (c)
    			{
    				// Fall through replaces unwanted chars
    				case '<':
    				case '&':
    				case '>':
    				case '"':
    				case ' ':
    				case '\'':
    					c = '_';
    					break;
    			}
    			// Only build a tag with ASCII chars
    			if (c<=127)
    				a_userTag.append(c);
    		}
	  }
	  
	// ========================================================================
   /**
   * Deletes the user identified by a_userIndex
   * @param a_userIndex: Index of the user entry to be deleted
   * @return True if sucessfully deleted.
   */
	public boolean deleteUser(short a_userIndex)
	{
		if (!isIndexValid(a_userIndex)) 
			return false;
            
	   if (m_settings.m_numUsers > AppDefines.MAX_USERS)
			return false;

		// Later names shift down one slot. The old last slot keeps its name but lies beyond
		// m_numUsers after the decrement.
		for (short i=(short)(a_userIndex+1) ; i < m_settings.m_numUsers ; i++)
		{
			m_settings.m_userNames[i-1] = m_settings.m_userNames[i];
		}
		
		// Re-adjust current user if it was listed after the deleted one
		if(m_settings.m_currentUser > a_userIndex)
		{
			// A current user after the deleted entry moves down with its name. An index equal to
			// the deleted one is cleared to -1.
			m_settings.m_currentUser --;
		}
		else if (m_settings.m_currentUser == a_userIndex)
			m_settings.m_currentUser = -1;
		
		m_settings.m_numUsers--;
		return true;
	}
	
   // ========================================================================
   /**
   * Deletes all user entries
   * @return True if sucessfully deleted.
   */
	public boolean deleteUsers()
	{
		// Every slot up to MAX_USERS is cleared, not just the live ones, so no stale name remains.
		for (short i = 0 ; i < AppDefines.MAX_USERS ; i++)
		{
			m_settings.m_userNames[i] = "";
		}
		m_settings.m_currentUser = -1;
		m_settings.m_numUsers = 0;
		return true;
	}
	
	/***************************************************************************
	 /**
	 * Checks if the name user exists in the User array and returns the index of the match
	 * @param a_userName String of the user name to be looked for
	 * @return The index of the found user, or -1 if the user is not found
	 */
	public short userExists(String a_userName)
	{
		// This is an exact, case-sensitive match over the live entries only, and the first match
		// wins.
		for ( short i = 0 ; i < m_settings.m_numUsers ; i++ ) 
		{
			if ( m_settings.m_userNames[i].equals( a_userName ) ) return i; 
		}
		return -1;
	}
    
}
//	CAppPreferences.java
