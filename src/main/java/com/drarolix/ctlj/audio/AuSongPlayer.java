/*
 * Limits playback to one sound at a time by silencing every parent player before each start; at
 * zero volume it returns without stopping anything.
 */
package com.drarolix.ctlj.audio;

public class AuSongPlayer extends AuAudioDevice
{
	@Override
	public AuStatusType startSoundEffect(AuSample sample, int gain, int pan, boolean immediate, int repeat)
	{
		if (m_volume == 0.0)
			return AuStatusType.AUSTATUS_OK;
		silence();
		return super.startSoundEffect(sample, gain, pan, immediate, repeat);
	}
}
