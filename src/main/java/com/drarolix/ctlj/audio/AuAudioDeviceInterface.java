package com.drarolix.ctlj.audio;

public interface AuAudioDeviceInterface {

	/**
	 * Tracker-style note periods for one octave, C to B. Each octave up halves the period.
	 */
	public static final int[] auPeriodTable = { 107, 101, 95, 90, 85, 80, 76, 71, 67, 64, 60, 57 };

	public AuStatusType start();

	public AuStatusType stop();

	public AuStatusType enable(boolean enable);

	public AuStatusType startSoundEffect(AuSample sample, int gain, int pan, boolean immediate, int repeat);

	public AuStatusType silence();

	public AuStatusType aw_run();

	public AuAudioDeviceID getID();

	public boolean supportsMultichannel();

	public boolean supportsSamples();

	public AuSampleFormat[] getSupportedFormats();

	public boolean supportsMusic();

	public void setVolume(int volume);
}
