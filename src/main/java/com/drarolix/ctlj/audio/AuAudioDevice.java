/*
 * Plays sound effects on Android through a pool of four MediaPlayer objects, which only exist
 * between enable(true) and enable(false) or stop(). startSoundEffect accepts only asset-backed
 * samples, picks an idle player, and avoids reloading a player whose last data source came from
 * the same sample object. Volume is shared by all players and set through setVolume; until it is
 * set, or while it is 0, every play request is skipped.
 */
package com.drarolix.ctlj.audio;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.drarolix.ctlj.util.AWTools;

import java.io.IOException;

public class AuAudioDevice implements AuAudioDeviceInterface {

	public AuAudioDevice()
	{
		// Routes the hardware volume keys to the music stream that MediaPlayer uses by default.
		AWTools.getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	public AuStatusType start() {
		return AuStatusType.AUSTATUS_OK;
	}

	public AuStatusType stop() {
		return enable(false);
	}

	public AuStatusType enable(boolean enable) {
		if (enable) {
			// Guard keeps a second enable(true) from replacing live players without releasing
			// them.
			if (m_playing)
				return AuStatusType.AUSTATUS_OK;
			for (int n = 0; n < maxPlayers; n++) {
				m_player[n] = new MediaPlayer();
			}
			m_playing = true;
		} else {
			m_playing = false;
			for (int n = 0; n < maxPlayers; n++) {
				if (m_player[n] != null)
					m_player[n].release();
				m_player[n] = null;
			}
		}
		return AuStatusType.AUSTATUS_OK;
	}

	public AuStatusType startSoundEffect(AuSample sample, int gain, int pan, boolean immediate, int repeat) {
		// m_volume starts at 0, so nothing plays before setVolume is called with a nonzero value.
		if (m_volume == 0.0)
			return AuStatusType.AUSTATUS_OK;

		if (sample instanceof AuAssetSample) {
			AuAssetSample assetSample = (AuAssetSample) sample;
			// A null first player means the device is not enabled, so the request is skipped.
			if (m_player[0] != null) {
				AssetFileDescriptor afd = assetSample.assetFileDescriptor;
				if (afd != null)
				{
					// Picks the first idle player; if all four are busy, nextPlayer keeps its
					// rotating value and the check below skips playback.
					for (int n = 0; n < maxPlayers; n++) {
						if (!m_player[n].isPlaying()) {
							nextPlayer = n;
							break;
						}
					}
					try {

						if (!m_player[nextPlayer].isPlaying()) {
							// Comparing hash codes matches the sample object last loaded into this
							// player; on a match the data source is kept and stop() puts the
							// player where prepare() may run again.
							if (assetSample.hashCode() != m_sampleHash[nextPlayer]) {
								m_player[nextPlayer].reset();
								m_player[nextPlayer].setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
								m_sampleHash[nextPlayer] = assetSample.hashCode();
							} else {
								m_player[nextPlayer].stop();
							}
							m_player[nextPlayer].setVolume(m_volume, m_volume);
							// A repeat of 2 or more, or -1, makes the player loop; 0 or 1 plays
							// once.
							if (repeat >= 2 || repeat == -1)
								m_player[nextPlayer].setLooping(true);
							m_player[nextPlayer].prepare();
							m_player[nextPlayer].start();
						}
						// Advancing here sets the fallback slot used when every player is busy;
						// for example slot 3 rolls over to 0.
						nextPlayer = (nextPlayer + 1) % maxPlayers;
					} catch (IOException e) {
						AWTools.trace(AWTools.AWTRACE_ERROR, "AuAudioDevice.startSoundEffect failed to set data source: " + e.toString());
						// Zeroing the hash forces the replacement player to receive a fresh data
						// source on its next use.
						m_sampleHash[nextPlayer] = 0;
						m_player[nextPlayer].release();
						m_player[nextPlayer] = new MediaPlayer();
					} catch (IllegalStateException e) {
						AWTools.trace(AWTools.AWTRACE_WARN, "AuAudioDevice.startSoundEffect caught exception: " + e.toString());
						m_sampleHash[nextPlayer] = 0;
						m_player[nextPlayer].release();
						m_player[nextPlayer] = new MediaPlayer();
					}
				}
			}
		}
		return AuStatusType.AUSTATUS_OK;
	}

	/**
	 * Reset players return to their idle state, and the zeroed hashes make the next play reload
	 * its data source.
	 */
	public AuStatusType silence() {
		for (int n = 0; n < maxPlayers; n++)
		{
			if (m_player[n] != null)
				m_player[n].reset();
			m_sampleHash[n] = 0;
		}
		
		return AuStatusType.AUSTATUS_OK;
	}

	public AuStatusType aw_run() {
		return AuStatusType.AUSTATUS_IGNORED;
	}

	public AuAudioDeviceID getID() {
		return AuAudioDeviceID.AWAUDIO_AMP;
	}

	public boolean supportsMultichannel() {
		return true;
	}

	public boolean supportsSamples() {
		return true;
	}

	public AuSampleFormat[] getSupportedFormats() {
		AuSampleFormat[] formats = { 
				AuSampleFormat.AUSAMPLEFORMAT_WAVE,
				AuSampleFormat.AUSAMPLEFORMAT_MP3,
				AuSampleFormat.AUSAMPLEFORMAT_OGGV
		};
		return formats;
	}

	public boolean supportsMusic() {
		return false;
	}

	public void setVolume(int volume) {
		// The scale is 0 to 512: 512 gives full volume 1.0, and 256 gives 0.5.
		m_volume = (float)volume / 512.0f;
	}

	static final int maxPlayers = 4;
	MediaPlayer[] m_player = new MediaPlayer[maxPlayers];
	/**
	 * Hash code of the sample last loaded into each player, where 0 means none.
	 */
	int[] m_sampleHash = new int[maxPlayers];
	int nextPlayer = 0;
	boolean m_playing = false;
	float m_volume;
	SoundPool m_soundPool;
}
