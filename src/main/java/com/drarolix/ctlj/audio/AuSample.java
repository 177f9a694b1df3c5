package com.drarolix.ctlj.audio;

public abstract class AuSample {

	/**
	 * Returns a new sample for each call. AuAudioDevice only plays asset samples.
	 */
	public static AuSample getInstance() {
		return new AuAssetSample();
	}

	public abstract boolean isAllocated();

	public abstract AuStatusType load(int resourceid);

	public abstract AuStatusType load(String filename, AuSampleFormat format);

	public abstract AuSampleFormat getFormat();
}
