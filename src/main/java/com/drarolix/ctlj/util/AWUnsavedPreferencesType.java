/*
 * Holds a single timer timeout that AWPrefs keeps beside the saved preferences.
 */
package com.drarolix.ctlj.util;

public class AWUnsavedPreferencesType 
{
	static final long serialVersionUID = 1;

	public int		timerTimeout;
}
