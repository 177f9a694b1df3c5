/*
 * Declares eleven shared audio device identifier constants, each wrapping an int code from 0 to
 * 10; AuAudioDevice.getID returns AWAUDIO_AMP. equals(int) compares a constant's code with a plain
 * integer.
 */
package com.drarolix.ctlj.audio;

public final class AuAudioDeviceID
{
	public static final AuAudioDeviceID AWAUDIO_PWM = new AuAudioDeviceID(0);
	public static final AuAudioDeviceID AWAUDIO_OS5RESOURCE = new AuAudioDeviceID(1);
	public static final AuAudioDeviceID AWAUDIO_YAMAHA = new AuAudioDeviceID(2);
	public static final AuAudioDeviceID AWAUDIO_WIN32 = new AuAudioDeviceID(3);
	public static final AuAudioDeviceID AWAUDIO_OS5STREAM = new AuAudioDeviceID(4);
	public static final AuAudioDeviceID AUAUDIODEVICE_SYMBIAN = new AuAudioDeviceID(5);
	public static final AuAudioDeviceID AUAUDIODEVICE_SILENT = new AuAudioDeviceID(6);
	public static final AuAudioDeviceID AUAUDIODEVICE_ALSA = new AuAudioDeviceID(7);
	public static final AuAudioDeviceID AWAUDIO_MMAPI = new AuAudioDeviceID(8);
	public static final AuAudioDeviceID AWAUDIO_JSE = new AuAudioDeviceID(9);
	public static final AuAudioDeviceID AWAUDIO_AMP = new AuAudioDeviceID(10);

	public AuAudioDeviceID(int c)
	{
		value = c;
	}

	/**
	 * This overload leaves equals(Object) as identity comparison, so match constants against codes
	 * through this method; for example, AWAUDIO_AMP.equals(10) returns true.
	 */
	public boolean equals(int t)
	{
		return t == value;
	}

	int value;
}
