/*
 * Saved settings record. setDefaults restores the volumes and the language but leaves the
 * first-run and mute flags unchanged.
 */
package com.drarolix.ctlj.util;

import com.drarolix.ctlj.AWLanguageID;

public class AWSavedPreferencesType 
{
	static final long serialVersionUID = 1;

	public boolean previouslyRun;
	public boolean m_effectsMuted;
	public int		m_effectsVolume = 256;
	public boolean m_musicMuted;
	public int		m_musicVolume = 256;
	public int		language = AWLanguageID.AWLANGUAGE_ENUS;
	
	public void setDefaults()
	{
		m_effectsVolume = 256;
		m_musicVolume = 256;
		language = AWLanguageID.AWLANGUAGE_ENUS;
	}
}
