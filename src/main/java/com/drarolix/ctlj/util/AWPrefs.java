/*
 * Holds the saved and unsaved preference records and moves the saved one to and from the
 * CTLJ/awSPrefs node of the shared XML store. Reading and writing pass the same six keys in the
 * same order. setMode(0) is called before a read, and setChecksum(true) with setMode(1) before a
 * write. The store decides how each mode uses the passed value and default, so a key renamed in
 * one method must be renamed in the other.
 */
package com.drarolix.ctlj.util;

import com.drarolix.ctlj.AWLanguageID;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.xml.CAWXMLNode;
import com.drarolix.ctlj.xml.CAWXMLStore;

public class AWPrefs 
{
	public AWSavedPreferencesType	m_awSPrefs = new AWSavedPreferencesType();
	public AWUnsavedPreferencesType m_awUPrefs = new AWUnsavedPreferencesType();
		
	public AWPrefs(){}
	
	public AWStatusType AWReadCTLPreferences()
	{
		// The method returns AWSTATUS_OK whenever it returns at all.
		CAWXMLStore XMLStore = CAWXMLStore.getXMLStore();
		
		CAWXMLNode Root = XMLStore.getRoot();
		CAWXMLNode CTLJNode;
		CAWXMLNode awSPrefsNode;
		
		CTLJNode = Root.getNode("CTLJ", 1);
		awSPrefsNode = CTLJNode.getNode("awSPrefs", 1);
		
		awSPrefsNode.setMode(0);
		
		m_awSPrefs.previouslyRun = awSPrefsNode.addBoolean("previouslyRun", m_awSPrefs.previouslyRun, false);
		m_awSPrefs.m_effectsMuted = awSPrefsNode.addBoolean("effectsMuted", m_awSPrefs.m_effectsMuted, false);
		// These read defaults match the initial values in AWSavedPreferencesType, whereas the
		// write pass supplies 0 as every numeric default.
		m_awSPrefs.m_effectsVolume = awSPrefsNode.addValue("effectsVolume", m_awSPrefs.m_effectsVolume, 256);	//default is full volume
		m_awSPrefs.m_musicMuted = awSPrefsNode.addBoolean("musicMuted", m_awSPrefs.m_musicMuted, false);
		m_awSPrefs.m_musicVolume = awSPrefsNode.addValue("musicVolume", m_awSPrefs.m_musicVolume, 256);			//default is full volume
		m_awSPrefs.language = awSPrefsNode.addValue("language", m_awSPrefs.language, AWLanguageID.AWLANGUAGE_ENUS);							//default is english
		return AWStatusType.AWSTATUS_OK;
	}

	public AWStatusType AWWriteCTLPreferences()
	{
		CAWXMLStore XMLStore = CAWXMLStore.getXMLStore();
		
		CAWXMLNode Root = XMLStore.getRoot();
		CAWXMLNode CTLJNode;
		CAWXMLNode awSPrefsNode;
		
		CTLJNode = Root.getNode("CTLJ", 1);
		awSPrefsNode = CTLJNode.getNode("awSPrefs", 1);
		awSPrefsNode.setChecksum(true);
		awSPrefsNode.setMode(1);
		
		m_awSPrefs.previouslyRun = awSPrefsNode.addBoolean("previouslyRun", m_awSPrefs.previouslyRun, false);
		m_awSPrefs.m_effectsMuted = awSPrefsNode.addBoolean("effectsMuted", m_awSPrefs.m_effectsMuted, false);
		m_awSPrefs.m_effectsVolume = awSPrefsNode.addValue("effectsVolume", m_awSPrefs.m_effectsVolume, 0);
		m_awSPrefs.m_musicMuted = awSPrefsNode.addBoolean("musicMuted", m_awSPrefs.m_musicMuted, false);
		m_awSPrefs.m_musicVolume = awSPrefsNode.addValue("musicVolume", m_awSPrefs.m_musicVolume, 0);
		
		m_awSPrefs.language = awSPrefsNode.addValue("language", m_awSPrefs.language, 0);
		return AWStatusType.AWSTATUS_OK;
	}
	
	public void setDefaults()
	{
		m_awSPrefs.setDefaults();
	}	
}
