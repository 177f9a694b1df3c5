/*
 * Loads a sample's data from the engine's resource manager by type tag and id, recording which
 * audio format matched. It also exposes the raw bytes and their length to callers. load(int) fills
 * the resource; load(String, format) only marks the sample allocated; unload drops both data
 * sources.
 */
package com.drarolix.ctlj.audio;

import com.drarolix.ctlj.resource.CAWResource;
import com.drarolix.ctlj.resource.CAWResourceManager;

public class AuResourceSample extends AuSample {

	@Override public boolean isAllocated() { return m_allocated; }

	// Most formats are just loaded as a resource
	// These classes also provide utility methods for advanced users to extract the data
	@Override
	public AuStatusType load(int resourceid) {
		CAWResourceManager rsmgr = CAWResourceManager.getResourceManager();
		// Tags are tried in the fixed order WAVE, AU, MPEG, MIDI, and the first resource found
		// decides the format.
		m_resource = rsmgr.getResource("WAVE", resourceid);
		if (m_resource != null) {
			m_format = AuSampleFormat.AUSAMPLEFORMAT_WAVE;
		} else {
			// The AU tag is padded with two NUL characters to the same four-character width as the
			// other tags.
			m_resource = rsmgr.getResource("AU\0\0", resourceid);
			if (m_resource != null) {
				m_format = AuSampleFormat.AUSAMPLEFORMAT_AU;
			} else {
				m_resource = rsmgr.getResource("MPEG", resourceid);
				if (m_resource != null) {
					m_format = AuSampleFormat.AUSAMPLEFORMAT_MP3;
				} else {
					m_resource = rsmgr.getResource("MIDI", resourceid);
					if (m_resource != null) {
						m_format = AuSampleFormat.AUSAMPLEFORMAT_MIDI;
					} else {
						// On failure m_resource is null and m_allocated keeps its previous value.
						return AuStatusType.AUSTATUS_ERROR;
					}
				}
			}
		}
        m_dataLength = m_resource.getLength();
	    m_allocated = true;
	    return AuStatusType.AUSTATUS_OK;
	}

	/**
	 * Nothing is read here, so getData returns whatever m_data already holds and getDataLength is
	 * unchanged.
	 */
	@Override public AuStatusType load(String filename, AuSampleFormat format) {
		m_allocated = true;
		m_format = format;
		return AuStatusType.AUSTATUS_OK;
	}

    public void unload() {
    	m_resource = null;
    	m_data = null;
    	m_allocated = false;
	}

    protected boolean parseWaveResource() {
    	return true;
    }
    
    // Utility methods for advanced users
	public byte[] getData() { return isResource() ? m_resource.getData() : m_data; }
	/**
	 * Set only by a successful load(int), from the resource's length.
	 */
	public long getDataLength() { return m_dataLength; }
	public boolean isResource() { return m_resource != null; }

	@Override
	public AuSampleFormat getFormat() { return m_format; }

	protected boolean m_allocated = false;
	protected byte[] m_data;
	protected CAWResource m_resource;
	protected AuSampleFormat m_format;
	protected int m_dataLength;

    protected int mTotalLength;
    protected int m_sampleRate; // Sample rate for PCM data
	protected int m_bitsPerSample;
	protected int m_base;
}
