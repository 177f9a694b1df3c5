/*
 * Loudness level held as an int code; only LOUD, code 0, is predefined.
 */
package com.drarolix.ctlj.audio;

public final class AWLoudnessType
{
	public static final AWLoudnessType AWLOUDNESS_LOUD = new AWLoudnessType(0);

	public AWLoudnessType(int c)
	{
		value = c;
	}

	int value;
}
