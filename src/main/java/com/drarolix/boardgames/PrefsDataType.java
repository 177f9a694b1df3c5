/*
 * Holds the user count, the current user index and a name array sized by AppDefines.MAX_USERS.
 */
package com.drarolix.boardgames;

public class PrefsDataType
{
// -----------------------
// VARIABLES
// -----------------------
   static final long serialVersionUID = 1L;
   public short m_numUsers;
   public short m_currentUser;
   public String[] m_userNames = new String[AppDefines.MAX_USERS]; 
}
