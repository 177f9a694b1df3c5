package com.drarolix.awfj;

import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.audio.AWLoudnessType;
import com.drarolix.ctlj.audio.AuAudioDevice;
import com.drarolix.ctlj.audio.AuAudioDeviceID;
import com.drarolix.ctlj.audio.AuAudioDeviceInterface;
import com.drarolix.ctlj.audio.AuSample;
import com.drarolix.ctlj.audio.AuSampleFormat;
import com.drarolix.ctlj.audio.AuSongPlayer;
import com.drarolix.ctlj.audio.AuStatusType;

/**
 * Routes sound effects through the audio device and music through the song player. Both share one
 * sample table, and volume and mute state live in the preferences.
 */
public class CAWFAudioManager extends CAWFObject {
	/**
	 * This is read from the static registry when the object is built, so the application object
	 * must already have called initObject(OBJECT_APPLICATION).
	 */
	public CAWFApplication m_app = getApplication();
	
	private int				m_maxSamples;
	
	private AuSongPlayer			m_player;
	private AuAudioDevice			m_audioDevice;
	
	/**
	 * Slot i holds the sample for resource ID i + 4000, or null if none is loaded. The table stays
	 * null until start() runs.
	 */
	private	AuSample[]			m_sample;
	
	/**
	 * -1 means no track. playSong only plays IDs of 4000 and above.
	 */
	private int				m_track;
	
	/**
	 * Constructor.
	 *
	 * @param a_parent		The parent object.
	 */
	public CAWFAudioManager(CAWFObject a_parent)
	{
		super( a_parent );
		
		initObject(OBJECT_AUDIO);

		// This is the table size, so valid sample IDs run from 4000 to 4063.
		m_maxSamples = 64;
		
		m_player = null;

		m_audioDevice = null;
		
		m_sample = null;
		
		m_track = -1;
	}
	/**
	 * Initialise the device and configure as required.
	 */
	public AWStatusType start()
	{
		
		m_sample = new AuSample[m_maxSamples];
		
		m_audioDevice = new AuAudioDevice();
		if( m_audioDevice == null )
			return AWStatusType.AWSTATUS_BADREFERENCE;
		
		m_audioDevice.enable( true );
			
		m_player = new AuSongPlayer();
		if( m_player == null )
			return AWStatusType.AWSTATUS_BADREFERENCE;
		
		// Both volume setters below dereference the device and the player, so they must run after
		// both are created.
		m_player.enable( true );
				
		// Configure volumes in line with user preferences
		setEffectsVolume( m_app.m_connector.awPrefs.m_awSPrefs.m_effectsVolume);
		// This writes the loaded preference back unchanged and applies it to the player.
		setMusicVolume( m_app.m_connector.awPrefs.m_awSPrefs.m_musicVolume );
		
		return AWStatusType.AWSTATUS_OK;
	}
	
	/**
	 * Stop the audio
	 * @return OK
	 */
	public AWStatusType stop()
	{
		// Release the music/effects players
		if( m_player != null ) {
			// After stop(), the setters, silence() and the query methods that dereference these
			// fields need start() to run again first.
			m_player.enable( false );
			m_player = null;
		}
		
		if( m_audioDevice != null ) {
			m_audioDevice.enable( false );
			m_audioDevice = null;
		}
		
		return AWStatusType.AWSTATUS_OK;
	}
	
	/**
	 * Enable or disable the audio; disabling silences all playback.
	 * @return OK
	 */
	public AWStatusType enable( boolean a_on )
	{
		// Enabling does nothing here. Disabling needs both device and player to exist.
		if( ! a_on )
			silence();
		
		return AWStatusType.AWSTATUS_OK;
	}
	
	/**
	 * Update the audio player.
	 */
	public AWStatusType run()
	{
		// The null checks let run() be called before start() or after stop(); a missing part is
		// just skipped.
		if( m_audioDevice != null )
			m_audioDevice.aw_run();
		if( m_player != null )
			m_player.aw_run();
		
		return AWStatusType.AWSTATUS_OK;
	}
	/**
	 * Set the effects loudness - this implementation does nothing and just
	 * returns.
	 * 
	 * @param a_loud	The loudness to set.
	 */
	void setLoudness( AWLoudnessType a_loud ) {
	}
	/**
	 * Get the loudness of the effects - this always returns AWLOUDNESS_LOUD
	 * 
	 * @return		The loudness
	 */
	public AWLoudnessType getLoudness() {
		return AWLoudnessType.AWLOUDNESS_LOUD;
	}
	
	
	/**
	 * Should we opt to use Sample Sounds.
	 * 
	 * @return	TRUE if sample sounds could be used.
	 */
	public boolean canUseSampleSounds() {
		return m_audioDevice.supportsSamples();
	}
	
	/**
	 * Get the ID of the audio device in use.
	 * 
	 * @return The type of Audio Device available
	 */
	public AuAudioDeviceID getAudioType() {
		return m_audioDevice.getID();
	}
	
	/**
	 * Find out if a given sound effect is able to be played.
	 * 
	 * @param	a_resourceId	Game specific ID to identify sound effect
	 * @return					Always true.
	 */
	public boolean soundEffectPlayable( int a_resourceId )
	{
		return true;
	}
	
	/**
	 * Set the volume for the game effects.
	 * @param a_userVolume	The volume to set.
	 */
	public void setEffectsVolume( int a_userVolume )
	{
		
		m_app.m_connector.awPrefs.m_awSPrefs.m_effectsVolume = a_userVolume;
		// The stored level is kept while muted, and the device gets 0. For example, level 7 muted
		// sends 0 while prefs keep 7, and unmuting sends 7 again.
		m_audioDevice.setVolume( m_app.m_connector.awPrefs.m_awSPrefs.m_effectsMuted ?  0 : a_userVolume );
	}
	
	/**
	 * Get the volume for the game effects.
	 * 
	 * @return		The volume
	 */
	public int getEffectsVolume()
	{
		return m_app.m_connector.awPrefs.m_awSPrefs.m_effectsVolume;
	}
		
	/**
	 * Mute/unmute the game effects
	 * @param a_muted	The mute status maintained by preferences
	 */
	public void setEffectsMuted( boolean a_muted ) {
		// Trigger the preferences
		m_app.m_connector.awPrefs.m_awSPrefs.m_effectsMuted = a_muted;
		
		// Adjust volume based on new mute status
		setEffectsVolume( m_app.m_connector.awPrefs.m_awSPrefs.m_effectsVolume );
	}
	
	/**
	 * Determine if game effects are muted.
	 * 
	 * @return		TRUE if effects are currently muted.
	 */
	public boolean getEffectsMuted()
	{
		return m_app.m_connector.awPrefs.m_awSPrefs.m_effectsMuted;
	}
	
	/**
	 * Set the volume for the background music 
	 * @param a_userVolume	The volume to set.
	 */
	public void setMusicVolume( int a_userVolume )
	{
		// Store the level and apply it unless muted. Called when preferences loaded too.
		m_app.m_connector.awPrefs.m_awSPrefs.m_musicVolume = a_userVolume;
		// Same rule as the effects volume: prefs keep the level and the player gets 0 while muted.
		m_player.setVolume( m_app.m_connector.awPrefs.m_awSPrefs.m_musicMuted ?  0 : a_userVolume );
	}
	
	/**
	 * Get the volume for the background music.
	 * 
	 * @return		The volume
	 */
	public int getMusicVolume()
	{
		return m_app.m_connector.awPrefs.m_awSPrefs.m_musicVolume;
	}
		
	/**
	 * Mute/unmute the background music
	 * @param a_muted	The mute status maintained by preferences
	 */
	public void setMusicMuted( boolean a_muted ) {
		// Trigger the preferences
		m_app.m_connector.awPrefs.m_awSPrefs.m_musicMuted = a_muted;
		
		// Adjust volume based on new mute status
		setMusicVolume( m_app.m_connector.awPrefs.m_awSPrefs.m_musicVolume );
	}
	
	/**
	 * Determine if game music is muted.
	 * 
	 * @return		TRUE if music is currently muted.
	 */
	public boolean getMusicMuted()
	{
		return m_app.m_connector.awPrefs.m_awSPrefs.m_musicMuted;
	}
	
	/**
	 * Return the song player to get further information
	 * @return The song player
	 */
	public AuSongPlayer getSongPlayer()
	{
		return m_player;
	}
	
	/**
	 * Is the given format supported by the song player?
	 * 
	 * @param format 	The format to check.
	 * @return	True if the format is supported.
	 */
	public boolean supportsFormat( AuSampleFormat format )
	{
		AuSampleFormat[] supported = m_player.getSupportedFormats();
		for(int i=0;i<supported.length;i++)
			if( supported[i].equals(format) )
				return true;
		
		return false;
	}
	
	/**
	 * Is the given format supported by the song player for music?
	 * 
	 * @param format 	The format to check.
	 * @return	True if the format is supported.
	 */
	public boolean supportsFormatMusic( AuSampleFormat format )
	{
		// This checks the song player's formats, the same list as supportsFormat.
		AuSampleFormat[] supported = m_player.getSupportedFormats();
		for(int i=0;i<supported.length;i++)
			if( supported[i].equals(format) )
				return true;
		
		return false;
	}
	
	/**
	 * Is the given format supported by the audio device for sound effects?
	 * 
	 * @param format 	The format to check.
	 * @return	True if the format is supported.
	 */
	public boolean supportsFormatSoundFX( AuSampleFormat format )
	{
		// This checks the audio device, whose formats may differ from the song player's.
		AuSampleFormat[] supported = m_audioDevice.getSupportedFormats();
		for(int i=0;i<supported.length;i++)
			if( supported[i].equals(format) )
				return true;
		
		return false;
	}
	
	/**
	 * Play the wave resource with the associated ID
	 * @param a_waveID	ID of wave sound.
	 */
	public void playSound( int a_waveID )
	{
		// The ID maps to slot ID - 4000; IDs below 4000 play nothing. IDs must stay below 4000 +
		// m_maxSamples, since only the lower bound is checked. Nothing plays while the app is in
		// the background.
		if( m_app.m_connector.isForeground() && a_waveID >= 4000 && m_sample[a_waveID-4000] != null &&
				supportsFormatSoundFX(m_sample[a_waveID-4000].getFormat()) ) {
			// Priority is fixed at 1; the overload below passes the caller's value in the same
			// position.
			m_audioDevice.startSoundEffect( m_sample[a_waveID-4000], 0, 1, false, 1 );
		}
		
	}

	/**
	 * Play the wave resource with the associated ID
	 * @param a_waveID	ID of wave sound.
	 * @param priority Priority of the sound
	 */
	public void playSound( int a_waveID, int priority)
	{
		if( m_app.m_connector.isForeground() &&  a_waveID >= 4000 && m_sample[a_waveID-4000] != null &&
				supportsFormatSoundFX(m_sample[a_waveID-4000].getFormat()) ) {
		
			m_audioDevice.startSoundEffect( m_sample[a_waveID-4000], 0, priority, false, 1 );
		}
	}
	
	/**
	 * Get the maximum number of samples enabled
	 * @return		The maximum number of samples allowed
	 */
	public int getMaxSamples() {
		return m_maxSamples;
	}
	
	/**
	 * @return	AWSTATUS_OK if any/all sounds were loaded or
	 * 			AWSTATUS_NOTSUPPORTED
	 */
	public AWStatusType loadSampleResources() {
		
	      boolean loaded = false;

	      if( m_audioDevice != null && m_audioDevice.supportsSamples() ) {
			for(int i=0;i<m_maxSamples;i++) {
			
				// Load resource instance from static 
				AuSample tSample = AuSample.getInstance();
				
				// Slot i loads resource ID i + 4000, so slot 0 gets 4000 and slot 63 gets 4063. A
				// failed load clears the slot, even if it held a sample before.
				AuStatusType status = tSample.load( i+4000 );
				
				if( status.isError()) {
 					m_sample[i] = null;
 				}
 				else {
 					m_sample[i] = tSample;
 					loaded = true;
 				}
			}
			
			// OK if at least one slot loaded.
			return loaded ? AWStatusType.AWSTATUS_OK : AWStatusType.AWSTATUS_NOTSUPPORTED;
	      }
	      return AWStatusType.AWSTATUS_NOTSUPPORTED;
	}
	

	/**
	 * @return	AWSTATUS_OK if sound was loaded or
	 * 			AWSTATUS_NOTSUPPORTED
	 */
	public AWStatusType loadSampleFromFile( String fileName, int sampleID, AuSampleFormat fileFormat) {
		
	      boolean loaded = false;

	      if( m_audioDevice != null && m_audioDevice.supportsSamples() ) {
			
	    		// Only IDs 4000 to 4063 are accepted, and only after start() has made the table.
	    		// Anything else returns NOTSUPPORTED and leaves the table unchanged.
	    		if( m_sample != null && sampleID-4000 < m_maxSamples && sampleID-4000 >= 0 ) {
			
	    			// Load resource instance from static 
	    			AuSample tSample = AuSample.getInstance();

	    			// The sample is stored only if it loads
	    			AuStatusType status = tSample.load( fileName, fileFormat );
			
	    			if( ! status.isError() ) {
	    				// This replaces any sample already in the slot.
	    				m_sample[sampleID-4000] = tSample;
	    				loaded = true;
	    			}
	    		}
			return loaded ? AWStatusType.AWSTATUS_OK : AWStatusType.AWSTATUS_NOTSUPPORTED;
	      }
	      return AWStatusType.AWSTATUS_NOTSUPPORTED;
	}
	
	
	
	// Calculates the pitch adjustment for an octave and semitone, relative to a reference of 1712
	int getPitchAdjustmentForNote( int octave, int semitone ) {
		// semitone must be a valid table index. Each octave halves the period by shift. For
		// example, an entry of 107 gives 1712 - 1712 = 0 at octave 0 and 856 - 1712 = -856 at
		// octave 1.
		return ( ((AuAudioDeviceInterface.auPeriodTable[semitone] * 16) >> octave) - 1712);
	}

	public void setMusicTrack( int a_track) {
		m_track = a_track;
	}
	
	public void playSong() {
		// Unlike playSingleSound, there is no foreground or format check here.
		if( m_track >= 4000 && m_sample[m_track-4000] != null ) {
			m_player.startSoundEffect( m_sample[m_track-4000], 0, 1, false, 1 );
		}
	}

	public void playSingleSound( int a_waveID ) {
		if( m_app.m_connector.isForeground() && a_waveID >= 4000 && m_sample[a_waveID-4000] != null && supportsFormatMusic(m_sample[a_waveID-4000].getFormat()) ) {
			m_player.startSoundEffect( m_sample[a_waveID-4000], 0, 1, false, 1 );
		}
	}
	
	public void playSingleSound( int a_waveID, int loopcount) {
		if( m_app.m_connector.isForeground() && a_waveID >= 4000 && m_sample[a_waveID-4000] != null && supportsFormatMusic(m_sample[a_waveID-4000].getFormat()) ) {
			// loopcount goes in the last position, where the other calls pass 1.
			m_player.startSoundEffect( m_sample[a_waveID-4000], 0, 1, false, loopcount);
		}
	}
	
	
	public void silence() {
		// Both the player and the device must exist.
		m_player.silence();
		m_audioDevice.silence();
	}
	
	public void clearSoundBuffer() {
		silence();
	}
}
