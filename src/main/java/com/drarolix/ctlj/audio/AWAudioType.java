/*
 * Defines eleven shared audio backend constants, each wrapping an int code from 0 to 10. Code
 * outside this class compares them against plain integers through equals(int).
 */
package com.drarolix.ctlj.audio;

public final class AWAudioType
{
	public static final AWAudioType AWAUDIO_PWM = new AWAudioType(0);
	public static final AWAudioType AWAUDIO_OS5RESOURCE = new AWAudioType(1);
	public static final AWAudioType AWAUDIO_YAMAHA = new AWAudioType(2);
	public static final AWAudioType AWAUDIO_WIN32 = new AWAudioType(3);
	public static final AWAudioType AWAUDIO_OS5STREAM = new AWAudioType(4);
	public static final AWAudioType AUAUDIODEVICE_SYMBIAN = new AWAudioType(5);
	public static final AWAudioType AUAUDIODEVICE_SILENT = new AWAudioType(6);
	public static final AWAudioType AUAUDIODEVICE_ALSA = new AWAudioType(7);
	public static final AWAudioType AWAUDIO_MMAPI = new AWAudioType(8);
	public static final AWAudioType AWAUDIO_JSE = new AWAudioType(9);
	public static final AWAudioType AWAUDIO_AMP = new AWAudioType(10);

	public AWAudioType(int c)
	{
		value = c;
	}

	/**
	 * Overloads rather than overrides Object.equals, so equals(Object) still compares identity;
	 * for example AWAUDIO_AMP.equals(10) is true.
	 */
	public boolean equals(int t)
	{
		return t == value;
	}

	int value;
}
