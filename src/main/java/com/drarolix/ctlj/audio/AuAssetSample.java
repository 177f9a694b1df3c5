/*
 * Finds a sample among the Android app's packaged assets by resource id, trying WAVE, then MP3,
 * then Ogg names, and keeps an open descriptor for the first one found. AuAudioDevice reads that
 * descriptor directly to feed a MediaPlayer. The same instance can be loaded again, which closes
 * the previous descriptor first.
 */
package com.drarolix.ctlj.audio;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import com.drarolix.ctlj.util.AWTools;

import java.io.IOException;

public class AuAssetSample extends AuSample {

	@Override
	public boolean isAllocated() {
		return assetFileDescriptor != null;
	}

	@Override
	public AuStatusType load(int resourceid) {
		// Id 26 gives "wave001a.wav"; the same four-digit hex suffix is reused for the mp3 and ogg
		// names below.
		String fileName = String.format("wave%04x.wav", resourceid);
		AssetManager mgr = AWTools.getActivity().getAssets();
		// Closing the old descriptor before reopening means a reload does not leave the previous
		// asset open, and a failed reload leaves isAllocated false.
		if (assetFileDescriptor != null) {
			try {
				assetFileDescriptor.close();
			} catch (IOException e) {
				// ignored
			}
			assetFileDescriptor = null;
		}
		try {
			assetFileDescriptor = mgr.openFd(fileName);
			m_format = AuSampleFormat.AUSAMPLEFORMAT_WAVE;
		} catch (IOException e) {
			try {
				fileName = String.format("mpeg%04x.mp3", resourceid);
				assetFileDescriptor = mgr.openFd(fileName);
				m_format = AuSampleFormat.AUSAMPLEFORMAT_MP3;
			} catch (IOException e2) {
				// If all three names are missing, no descriptor is kept, so isAllocated returns
				// false, yet the returned status is still OK.
				try {
					fileName = String.format("oggv%04x.ogg", resourceid);
					assetFileDescriptor = mgr.openFd(fileName);
					m_format = AuSampleFormat.AUSAMPLEFORMAT_OGGV;
				} catch (IOException e3) {
					// ignored
					return AuStatusType.AUSTATUS_OK;
				}
			}
		}
		return AuStatusType.AUSTATUS_OK;
	}

	@Override
	public AuStatusType load(String filename, AuSampleFormat format) {
		return AuStatusType.AUSTATUS_NOTSUPPORTED;
	}

	/**
	 * Read by AuAudioDevice.startSoundEffect for its file descriptor, offset and length.
	 */
	protected AssetFileDescriptor assetFileDescriptor;
	protected AuSampleFormat m_format;
	
	@Override public AuSampleFormat getFormat() { return m_format; }
}
