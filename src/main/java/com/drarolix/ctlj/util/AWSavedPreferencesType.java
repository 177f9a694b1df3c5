package com.drarolix.ctlj.util;

public class AWSavedPreferencesType 
{
	static final long serialVersionUID = 1;

	public boolean previouslyRun;
	public boolean m_effectsMuted;
	public int		m_effectsVolume = 256;
	public boolean m_musicMuted;
	public int		m_musicVolume = 256;
	public int		language = 1033;
	
	/**
	 * previouslyRun and the mute flags are left unchanged. The values match the read defaults in
	 * AWPrefs.
	 */
	public void setDefaults()
	{
		m_effectsVolume = 256;
		m_musicVolume = 256;
		language = 1033;
	}
}
