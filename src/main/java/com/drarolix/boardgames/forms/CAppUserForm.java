/*
 * Keeps one user's settings, statistics, trophies and per-game flags for seven board games as a
 * form, and moves them to and from XML storage. clearData and setDefaultPlayerNames rebuild the
 * defaults, in that order, because the second writes into player-settings objects that the first
 * creates. saveUser and restoreUser place the prefs under users, then the user tag, then prefs in
 * the application node, and run the form's XML interface over that node; xmlSerialise names every
 * stored field by key. A separate save store, named from the app creator ID, the user tag and a
 * game mode, holds an in-progress game that the form system writes and reads back. Awarding a
 * trophy opens an alert form and marks the trophy as held.
 */
package com.drarolix.boardgames.forms;

import com.drarolix.awfj.CAWFTools;
import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.CAWFFormHandler;
import com.drarolix.boardgames.AppDefines;
import com.drarolix.boardgames.CAppApplication;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.xml.CAWXMLNode;
import com.drarolix.ctlj.xml.CAWXMLStore;
import com.drarolix.gamecore.AppDefinesGameCore;

/**
 * Per-game arrays are indexed 0 to 6 in the order the serialised keys name them: backgammon,
 * checkers, chess, ludo, nine men's morris, reversi, tic-tac-toe. Any index outside 0..6, or
 * outside 0..14 for trophies, throws ArrayIndexOutOfBoundsException.
 */
public class CAppUserForm extends CAWFForm {
	
	/**
	 * Field initialisers such as m_app and the settings arrays run after the superclass
	 * constructor and before this body. The per-game stats and player-settings slots stay null
	 * until clearData runs from initForm or initialiseUserForm.
	 */
	public CAppUserForm()
	{
		setObjectName( "frmuser" );
		m_languageIndependant = true;		
		// Gives each new instance a random ID from 0 up to Integer.MAX_VALUE; xmlSerialise does
		// not write it, so it is not kept across a save and restore of the prefs.
		m_userId = CAWFTools.random( Integer.MAX_VALUE );
	}

	/**
	 * Runs the base form setup first and resets the data only if it succeeded; on success the
	 * result is forced to OK, and on failure the base status is returned with the data left
	 * untouched.
	 */
	public AWStatusType initForm( int a_formId, Object a_userData )
	{
		AWStatusType status = super.initForm( a_formId, a_userData );
		if( !status.isError() ) {
			clearData();
			// Must follow clearData, which creates the m_playerSettings entries this call writes
			// names into; calling it first would hit null slots.
			setDefaultPlayerNames();
			status = AWStatusType.AWSTATUS_OK;
		}
		return status;
	}	
	
	// Make sure that compression is turned off when running in the jSim Emulator
	public static final boolean COMPRESS_SAVES = !CAWFTools.GetDeviceModel().equals("jSim");
 
	/**
	 * Reports whether an in-progress save exists for the current user and game mode, using a
	 * successful open of the store as the test. It returns false when the user tag cannot be read
	 * or is empty. For example, creator ID "ABCD", tag "u1" and mode 3 give the store name
	 * "ABCD-u1-Save-3".
	 */
	public boolean isGameInProgress( int a_gameMode )
	{
		boolean result = false;

		StringBuffer userName = new StringBuffer();
		boolean gotUserName = m_app.m_prefs.getUserTag( m_app.m_prefs.getCurrentUserIndex(), userName );
		if ( gotUserName && userName.length() > 0 ) {
			CAWXMLStore saveStore = new CAWXMLStore();
			// The StringBuffer holds the user tag from getUserTag, not the display name. This same
			// name pattern is built in all four save-store methods and must stay identical in
			// each, or a save written by one could not be found by another.
			String saveName = m_app.getAppCreatorID() + "-" + userName + "-Save-" + a_gameMode;
			if ( saveStore.open( saveName , COMPRESS_SAVES ).isError() == false ) {
				result = true;
			}
		}

		return result;
	}

	/**
	 * Removes the current user's save for this game mode if it opens; with no readable tag, or no
	 * existing store, nothing happens and nothing is reported.
	 */
	public void deleteGameInProgress( int a_gameMode ) {
		
		StringBuffer userName = new StringBuffer();
		boolean gotUserName = m_app.m_prefs.getUserTag( m_app.m_prefs.getCurrentUserIndex(), userName );
		if ( gotUserName && userName.length() > 0 ) {
			CAWXMLStore saveStore = new CAWXMLStore();
			String saveName = m_app.getAppCreatorID() + "-" + userName + "-Save-" + a_gameMode;
			if ( saveStore.open( saveName , COMPRESS_SAVES ).isError() == false ) {
				saveStore.delete();
			}
		}				
	}

	/**
	 * Writes the whole form state for this game mode into the user's save store. In demo mode it
	 * does nothing and still returns OK, unlike saveUser, which returns an error there.
	 */
	AWStatusType saveInProgressGame( int a_gameMode )
	{
		AWStatusType status = AWStatusType.AWSTATUS_OK;
		if( !m_app.isDemoMode() ) {
			StringBuffer userName = new StringBuffer();
			boolean gotUserName = m_app.m_prefs.getUserTag( m_app.m_prefs.getCurrentUserIndex(), userName );
			if ( gotUserName && userName.length() > 0 ) {
				CAWXMLStore saveStore = new CAWXMLStore();
				String saveName = m_app.getAppCreatorID() + "-" + userName + "-Save-" + a_gameMode;
				// Short-circuit order matters: newStore is tried only when open fails, so an
				// existing save is reused and overwritten. The error status is set only when both
				// the open and the create fail.
				if ( (saveStore.open( saveName , COMPRESS_SAVES ).isError()) && // Open failed
						(saveStore.newStore( saveName , COMPRESS_SAVES ).isError()) ) { // Create failed
					status = AWStatusType.AWSTATUS_ERROR;
				} else {
					CAWXMLNode saveNode = saveStore.getRoot();
					// Mode 1 is the value set before every save in this class, and mode 0 before
					// every restore; checksums are switched on for both, so the save and restore
					// paths stay matched.
					saveNode.setChecksum( true );
					saveNode.setMode( 1 );
					// The form system serialises starting from this form's ID; its status becomes
					// the result. The store is flushed afterwards whatever that status was.
					status = m_app.m_uiManager.m_formSystem.xmlSave( saveNode, getFormId(), false );
					saveStore.flush( false );
				}
			}
		}
		return status;
	}		
	
	/**
	 * Reads a saved game for this mode back into the form system. When the tag is missing or no
	 * save opens, it returns OK without changing anything. The save is deleted only when the
	 * restore succeeded and a_deleteSave is true, so a failed restore leaves the file in place for
	 * another try.
	 */
	AWStatusType restoreInProgressGame( int a_gameMode, boolean a_deleteSave )
	{
		AWStatusType status = AWStatusType.AWSTATUS_OK;
		StringBuffer userName = new StringBuffer();
		boolean gotUserName = m_app.m_prefs.getUserTag( m_app.m_prefs.getCurrentUserIndex(), userName );
		if ( gotUserName && userName.length() > 0 ) {
			CAWXMLStore saveStore = new CAWXMLStore();
			String saveName = m_app.getAppCreatorID() + "-" + userName + "-Save-" + a_gameMode;
			if( saveStore.open( saveName, COMPRESS_SAVES ).isError() == false ) {
				CAWXMLNode saveNode = saveStore.getRoot();
				saveNode.setChecksum( true );
				saveNode.setMode( 0 );
				// Closes the form stack back to this form before xmlRestore runs, so the restore
				// starts from this form rather than from whatever forms were open on top of it.
				m_app.m_uiManager.m_formSystem.closeToForm( getFormId() );
				status = m_app.m_uiManager.m_formSystem.xmlRestore( saveNode );
				if( status.isError() == false && a_deleteSave == true ) {
					saveStore.delete();
				}
			}
		}
		return status;
	}
	
	/** Clear all data */
	void clearData()
	{
		// Resets every per-user value to its starting state. The defaults set here match most of
		// the defaults passed to the node in xmlSerialise, so a fresh user and a restore with
		// missing entries end up alike.
		m_showPlayerTip = true;
		
		m_currentGameType = 0;
		m_fullSpinDone = false;
		
		// Clear the flags 
		for ( int i = 0; i < 7; i++ ) {
			// Zeroing the seven bitmasks clears every flag that setFlag has set; nothing else in
			// this class clears a flag bit.
			m_flags[i] = 0;
		}
		
		//	Clear all trophies
		for ( int i = 0; i < 15; i++ ) {
			// Fifteen slots, matching the size of m_trophies and the m_trophies_0 to m_trophies_14
			// keys in xmlSerialise.
			m_trophies[i] = false;
		}		
				
		// Set CAppGameSettings to defaults
		m_settings.aiLevel = AppDefines.AILEVEL_EASY;
		m_settings.hintsAvailable = true;
		m_settings.validMoveHighlight = true;
		m_settings.oneTouchControls = true;
		m_settings.fastCPU = false;
		m_settings.displayPlayerIntro = true;
		m_settings.autoRoll = false;
		m_settings.backgammon.doublingCube= true;
		m_settings.backgammon.crawfordRule= true;
		m_settings.backgammon.pointsToWin = 1;
		// A new stats object is created for each game on every call, so references to the old
		// objects taken before a reset keep their old values.
		m_stats[0] = new GameStatsType();
		m_stats[0].gamesPlayed = 0;
		m_stats[0].timePlayed = 0;
		m_stats[0].lastWinner = 0xFFFF;
		m_stats[0].gamesHumanWon = 0;
		m_playerSettings[0] = new GamePlayerSettingsType ();
		// Each game here gets two players, human then computer, with slots 2 and 3 unused; ludo,
		// set further down, is the only game with four players and three computer opponents.
		m_playerSettings[0].totalPlayers = 2;
		m_playerSettings[0].PlayerType[ 0 ] = AppDefinesGameCore.PLAYER_HUMAN;
		m_playerSettings[0].PlayerType[ 1 ] = AppDefinesGameCore.PLAYER_COMPUTER;
		m_playerSettings[0].PlayerType[ 2 ] = AppDefinesGameCore.PLAYER_NONE;
		m_playerSettings[0].PlayerType[ 3 ] = AppDefinesGameCore.PLAYER_NONE;		
		m_settings.checkers.startPlayer = 1;
		m_settings.checkers.huffing = 0;
		m_stats[1] = new GameStatsType();
		m_stats[1].gamesPlayed = 0;
		m_stats[1].timePlayed = 0;
		m_stats[1].lastWinner = 0xFFFF;
		m_stats[1].gamesHumanWon = 0;
		m_playerSettings[1] = new GamePlayerSettingsType ();
		m_playerSettings[1].totalPlayers = 2;
		m_playerSettings[1].PlayerType[ 0 ] = AppDefinesGameCore.PLAYER_HUMAN;
		m_playerSettings[1].PlayerType[ 1 ] = AppDefinesGameCore.PLAYER_COMPUTER;
		m_playerSettings[1].PlayerType[ 2 ] = AppDefinesGameCore.PLAYER_NONE;
		m_playerSettings[1].PlayerType[ 3 ] = AppDefinesGameCore.PLAYER_NONE;
		
		m_settings.chess.enPassant = true;
		m_settings.chess.castling = true;
		m_settings.chess.startPlayer = 0;
		m_stats[2] = new GameStatsType();
		m_stats[2].gamesPlayed = 0;
		m_stats[2].timePlayed = 0;
		m_stats[2].lastWinner = 0xFFFF;
		m_stats[2].gamesHumanWon = 0;
		m_playerSettings[2] = new GamePlayerSettingsType ();
		m_playerSettings[2].totalPlayers = 2;
		m_playerSettings[2].PlayerType[ 0 ] = AppDefinesGameCore.PLAYER_HUMAN;
		m_playerSettings[2].PlayerType[ 1 ] = AppDefinesGameCore.PLAYER_COMPUTER;
		m_playerSettings[2].PlayerType[ 2 ] = AppDefinesGameCore.PLAYER_NONE;
		m_playerSettings[2].PlayerType[ 3 ] = AppDefinesGameCore.PLAYER_NONE;
		
		m_settings.ludo.enterOn = 6;
		m_settings.ludo.breakoutOn = 0;
		m_settings.ludo.FirstPieceStart = false;
		m_settings.ludo.blocking= false;
		m_settings.ludo.bonusAfterGoal= false;
		m_settings.ludo.fastFinish= true;
		m_stats[3] = new GameStatsType();
		m_stats[3].gamesPlayed = 0;
		m_stats[3].timePlayed = 0;
		m_stats[3].lastWinner = 0xFFFF;
		m_stats[3].gamesHumanWon = 0;
		m_playerSettings[3] = new GamePlayerSettingsType ();
		m_playerSettings[3].totalPlayers = 4;
		m_playerSettings[3].PlayerType[ 0 ] = AppDefinesGameCore.PLAYER_HUMAN;
		m_playerSettings[3].PlayerType[ 1 ] = AppDefinesGameCore.PLAYER_COMPUTER;
		m_playerSettings[3].PlayerType[ 2 ] = AppDefinesGameCore.PLAYER_COMPUTER;
		m_playerSettings[3].PlayerType[ 3 ] = AppDefinesGameCore.PLAYER_COMPUTER;
		m_settings.ninemensmorris.MovesFirst = 0;
		m_settings.ninemensmorris.flying = true;
		m_settings.ninemensmorris.lastLoser = 2;
		m_settings.ninemensmorris.noPlacementForm = false;
		m_settings.ninemensmorris.noFlyingForm = false;
		m_stats[4] = new GameStatsType();
		m_stats[4].gamesPlayed = 0;
		m_stats[4].timePlayed = 0;
		m_stats[4].lastWinner = 0xFFFF;
		m_stats[4].gamesHumanWon = 0;
		m_playerSettings[4] = new GamePlayerSettingsType ();
		m_playerSettings[4].totalPlayers = 2;
		m_playerSettings[4].PlayerType[ 0 ] = AppDefinesGameCore.PLAYER_HUMAN;
		m_playerSettings[4].PlayerType[ 1 ] = AppDefinesGameCore.PLAYER_COMPUTER;
		m_playerSettings[4].PlayerType[ 2 ] = AppDefinesGameCore.PLAYER_NONE;
		m_playerSettings[4].PlayerType[ 3 ] = AppDefinesGameCore.PLAYER_NONE;
		
		// Reversi and tic-tac-toe both start with 255, the same value as the 0xFF default that
		// xmlSerialise passes for their startPlayer keys.
		m_settings.reversi.startPlayer = 255;
		m_settings.reversi.peiceAnimation = true;
		m_stats[5] = new GameStatsType();
		m_stats[5].gamesPlayed = 0;
		m_stats[5].timePlayed = 0;
		m_stats[5].lastWinner = 0xFFFF;
		m_stats[5].gamesHumanWon = 0;
		m_playerSettings[5] = new GamePlayerSettingsType ();
		m_playerSettings[5].totalPlayers = 2;
		m_playerSettings[5].PlayerType[ 0 ] = AppDefinesGameCore.PLAYER_HUMAN;
		m_playerSettings[5].PlayerType[ 1 ] = AppDefinesGameCore.PLAYER_COMPUTER;
		m_playerSettings[5].PlayerType[ 2 ] = AppDefinesGameCore.PLAYER_NONE;
		m_playerSettings[5].PlayerType[ 3 ] = AppDefinesGameCore.PLAYER_NONE;				
		
		m_settings.tictactoe.startPlayer = 255;
		m_stats[6] = new GameStatsType();
		m_stats[6].gamesPlayed = 0;
		m_stats[6].timePlayed = 0;
		m_stats[6].lastWinner = 0xFFFF;
		m_stats[6].gamesHumanWon = 0;
		m_playerSettings[6] = new GamePlayerSettingsType ();
		m_playerSettings[6].totalPlayers = 2;
		m_playerSettings[6].PlayerType[ 0 ] = AppDefinesGameCore.PLAYER_HUMAN;
		m_playerSettings[6].PlayerType[ 1 ] = AppDefinesGameCore.PLAYER_COMPUTER;
		m_playerSettings[6].PlayerType[ 2 ] = AppDefinesGameCore.PLAYER_NONE;
		m_playerSettings[6].PlayerType[ 3 ] = AppDefinesGameCore.PLAYER_NONE;			
	}
	
	/** Clear the data and resave */
	public AWStatusType initialiseUserForm( int a_userIndex )
	{
		AWStatusType status = AWStatusType.AWSTATUS_ERROR;
		StringBuffer name = new StringBuffer();
		clearData();
		setDefaultPlayerNames();
		boolean gotName = m_app.m_prefs.getUserName( (short)a_userIndex, name );
		if ( gotName ) {
			// Only this method sets m_userName; xmlSerialise does not store it, so it holds a
			// value only after a reset has run.
			m_userName = name.toString();
			status = saveUser( (short)a_userIndex );
			if( !status.isError() ) {	
				CAWFTools.flushXMLData();
				status = AWStatusType.AWSTATUS_OK;
			}
		}
		return status;
	}

	/** User Form Saving
	 * This function attempts to find the application node within the XML store to store/restore settings in
     *----------------------------------------------------------------------------- */
	public AWStatusType saveUser()
	{
		// Saves under the prefs' current user index, the same index the in-progress save methods
		// use to find the user tag.
		return saveUser( m_app.m_prefs.getCurrentUserIndex() );
	}

	/**
	 * Returns an error without writing in demo mode, or when the user's name is missing or empty.
	 * The tag's lookup result is not checked, so the user node is keyed by whatever the tag buffer
	 * holds.
	 */
	private AWStatusType saveUser( short a_userIndex )
	{
		AWStatusType status = AWStatusType.AWSTATUS_ERROR;
		if( !m_app.isDemoMode() ) {
			
			StringBuffer userName = new StringBuffer();
			StringBuffer userTag = new StringBuffer();
			boolean gotUserName = m_app.m_prefs.getUserName( a_userIndex, userName );
			m_app.m_prefs.getUserTag( a_userIndex, userTag );
			if ( gotUserName && userName.length() > 0 ) {

				CAWXMLNode usersNode = CAWFTools.getApplicationNode().getNode( "users", 1 );
				
				CAWXMLNode userNode = usersNode.getNode( userTag.toString(), 1 );
				
				// preSave and postSave bracket every write into the user node; the status of the
				// whole save comes from postSave, not from xmlInterface.
				m_app.m_uiManager.m_formSystem.preSave();
				userNode.setMode( 1 );
				// Stores the display name beside the prefs node, while the node itself is keyed by
				// the tag; restoreUser finds it again through that same tag.
				userNode.addString( "name", userName.toString(), "" );
				CAWXMLNode prefsNode = userNode.getNode( "prefs", 2 );
				prefsNode.setChecksum( true );
				prefsNode.setMode( 1 );
				xmlInterface( prefsNode );
				status = m_app.m_uiManager.m_formSystem.postSave();
			}			
		}
		return status;
	}	
	
	/** Attempts to retrieve user preferences from XML node storage
	 * @return status
	 */
	public AWStatusType restoreUser( int a_userToRestore )
	{
		AWStatusType status = AWStatusType.AWSTATUS_ERROR;
		StringBuffer userName = new StringBuffer();
		boolean gotUserName = m_app.m_prefs.getUserTag( (short)a_userToRestore, userName );
		if ( gotUserName && userName.length() > 0 ) {
	    	
			CAWXMLNode usersNode = CAWFTools.getApplicationNode().getNode( "users", 1 );
			
			CAWXMLNode userNode = usersNode.getNode( userName.toString(), 1 );			
			CAWXMLNode prefsNode = userNode.getNode( "prefs", 1 );
			prefsNode.setMode( 0 );
			status = xmlInterface( prefsNode );
		}
		
		if( !status.isError() ) {
		
		}
		
		return status;
	}	
	
	
	/** Checks whether the given flag is set for the given game
	 * @param flag
	 * @return true or false depending on flag status
	 */
	public boolean checkFlag( int game, int flag )
	{
		return (m_flags[game] & flag) != 0;
	}
	
	/** Sets the given flag for the given game
	 * @param flag
	 */
	public void setFlag( int game, int flag )
	{
		// ORs the bits into the game's 64-bit mask, so it only ever adds bits; setting a bit twice
		// changes nothing.
		m_flags[game] |= flag;
	}
	
	/**
	 * Set default player names from resources
	 */
	void setDefaultPlayerNames()
	{
		StringBuffer name1 = new StringBuffer();
		StringBuffer name2 = new StringBuffer();

		// Backgammon Start Settings
		m_playerSettings[0].playerName[0] = m_app.m_resourceManager.getString( 4103 );
		m_playerSettings[0].playerName[1] = m_app.m_resourceManager.getString( 2512 );

		m_playerSettings[1].playerName[0] = m_app.m_resourceManager.getString( 3105 );
		m_playerSettings[1].playerName[1] = m_app.m_resourceManager.getString( 3104 );

		// Chess Settings
		m_playerSettings[2].playerName[0] = m_app.m_resourceManager.getString( 3104 );
		m_playerSettings[2].playerName[1] = m_app.m_resourceManager.getString( 3105 );


		// Ludo Settings
		m_playerSettings[3].playerName[0] = m_app.m_resourceManager.getString( 2511 );
		m_playerSettings[3].playerName[1] =	m_app.m_resourceManager.getString( 2512 );
		m_playerSettings[3].playerName[2] =	m_app.m_resourceManager.getString( 2513 );
		m_playerSettings[3].playerName[3] =	m_app.m_resourceManager.getString( 2514 );

		// Ninemen's Morris & Reversi General Settings
		m_playerSettings[4].playerName[0] = m_app.m_resourceManager.getString( 3104 );
		m_playerSettings[4].playerName[1] = m_app.m_resourceManager.getString( 3105 );

		m_playerSettings[5].playerName[0] = m_app.m_resourceManager.getString( 3104 );
		m_playerSettings[5].playerName[1] = m_app.m_resourceManager.getString( 3105 );

		// Tic-tac-toe general settings
		m_playerSettings[6].playerName[0] = m_app.m_resourceManager.getString( 2706 );
		m_playerSettings[6].playerName[1] = m_app.m_resourceManager.getString( 2707 );

	}

	/** Shows the trophy alert and marks the trophy as awarded, if not already awarded */
	public void awardTrophy( int trophy )
	{
		if ( m_trophies[ trophy ] == false ) {
			m_app.m_uiManager.m_formSystem.initForm( 10070, new CAppTrophyAlertForm(), this );
			((CAppTrophyAlertForm)(m_app.m_uiManager.m_formSystem.getForm( 10070 ))).setTrophy( trophy, false, true );
			m_trophies[ trophy ] = true;
		}
	}
	
    /** Awards standard trophies if a specific number of games are played,
     *  or total game time is reached
     */
	public void awardStandardTrophies()
	{ 
	    //	Work out the number of games that have been played at least once and the total time played,
	     //  and calculate if any trophies should be awarded. 
		int numberOfGames = 0;
		int secondsPlayed = 0;
		for ( int i = 0; i < 7; i++ ) {
			if ( m_stats[ i ].gamesPlayed > 0 ) {
				numberOfGames++;
			}
			secondsPlayed += m_stats[ i ].timePlayed;
		}
			//	Check to see if totalSecondsPlayed is at least 60 minutes, then award
		if ( ( m_trophies[ 6 ] == false ) && ( secondsPlayed >= 3600 ) ) {
			awardTrophy( 6 );
		}
			
			//	Check to see if numberOfGamesPlayed is at least 3 games, then award
		if ( ( m_trophies[ 0 ] == false ) && ( numberOfGames >= 3 ) ) {
			awardTrophy( 0 );
		}
		
			//	Check to see if numberOfGamesPlayed is at least 5 games, then award
		if ( ( m_trophies[ 9 ] == false ) && ( numberOfGames >= 5 ) ) {
			awardTrophy( 9 );
		}
		
			//	Check to see if numberOfGamesPlayed is at least 7 games, then award
		if ( ( m_trophies[ 10 ] == false ) && ( numberOfGames >= 7 ) ) {
			awardTrophy( 10 );
		}
	}	
	
	/** Accessor functions to allow for storing of the current game type */
	public int getCurrentGame() { 
		return m_currentGameType; 
	}
	public void setCurrentGame( int newGame ) { 
		m_currentGameType = newGame; 
	}	
	
	/**
	 * Passes every stored field to the node and assigns the return value back, with the third
	 * argument as its default, so one list of calls serves both the save and the restore pass the
	 * caller selects by node mode. The key strings are how entries are found in storage, so
	 * renaming one would stop an existing entry from being read.
	 */
	protected AWStatusType xmlSerialise( CAWXMLNode a_theNode )
	{
		// Do gadget's serialisation
		super.xmlSerialise( a_theNode );

		// Serialise data
		m_currentGameType = a_theNode.addValue("m_currentGameType", m_currentGameType,0);
		m_fullSpinDone = a_theNode.addBoolean("m_fullSpinDone", m_fullSpinDone,false);
		m_showPlayerTip = a_theNode.addBoolean("m_showPlayerTip", m_showPlayerTip,true);
		
		// Serialise the flags 
		for ( int i = 0; i < 7; i++ ) {			
			// Keys run from m_flags_0 to m_flags_6, and the 0L default keeps the value a long.
			m_flags[i] = a_theNode.addValue("m_flags_"+i, m_flags[i], 0L);						
		}				
		
		StringBuffer currentUser = new StringBuffer();
		String currentUserName = "player";
		// The current user's display name, or "player" when the lookup fails, becomes the default
		// for the first player name of every game instead of the resource string that
		// setDefaultPlayerNames uses there.
		if ( m_app.m_prefs.getUserName( m_app.m_prefs.getCurrentUserIndex(), currentUser ) ) {
			currentUserName = currentUser.toString();
		} 
		
		//	Serialise all trophies
		for ( int i = 0; i < 15; i++ ) {	
			m_trophies[i] = a_theNode.addBoolean("m_trophies_"+i, m_trophies[i], false);
		}
		
		m_settings.aiLevel = a_theNode.addValue("m_settings.aiLevel", m_settings.aiLevel, 0);
		m_settings.hintsAvailable = a_theNode.addBoolean("m_settings.hintsAvailable", m_settings.hintsAvailable, true);
		m_settings.validMoveHighlight = a_theNode.addBoolean("m_settings.validMoveHighlight", m_settings.validMoveHighlight, true);
		m_settings.oneTouchControls  = a_theNode.addBoolean("m_settings.oneTouchControls", m_settings.oneTouchControls,true);
		m_settings.fastCPU = a_theNode.addBoolean("m_settings.fastCPU", m_settings.fastCPU, false);
		m_settings.displayPlayerIntro = a_theNode.addBoolean("m_settings.displayPlayerIntro", m_settings.displayPlayerIntro, true);
		m_settings.autoRoll = a_theNode.addBoolean("m_settings.autoRoll", m_settings.autoRoll, false);

		m_settings.backgammon.doublingCube= a_theNode.addBoolean("m_settings.backgammon.doublingCube", m_settings.backgammon.doublingCube, true);
		m_settings.backgammon.crawfordRule = a_theNode.addBoolean("m_settings.backgammon.crawfordRule", m_settings.backgammon.crawfordRule, true);
		m_settings.backgammon.pointsToWin = a_theNode.addValue("m_settings.backgammon.pointsToWin", m_settings.backgammon.pointsToWin, 1);
		m_stats[0].gamesPlayed = a_theNode.addValue("m_stats.GAME_BACKGAMMON.gamesPlayed", m_stats[0].gamesPlayed, 0);
		m_stats[0].timePlayed = a_theNode.addValue("m_stats.GAME_BACKGAMMON.timePlayed", m_stats[0].timePlayed, 0L);
		m_stats[0].lastWinner = a_theNode.addValue("m_stats.GAME_BACKGAMMON.lastWinner", m_stats[0].lastWinner, 0xFFFF);
		m_stats[0].gamesHumanWon = a_theNode.addValue("m_stats.GAME_BACKGAMMON.gamesHumanWon", m_stats[0].gamesHumanWon, 0);
		m_playerSettings[0].totalPlayers = a_theNode.addValue("m_playerSettings.GAME_BACKGAMMON.totalPlayers", m_playerSettings[0].totalPlayers, 2);
		m_playerSettings[0].PlayerType[ 0 ]  = a_theNode.addValue("m_playerSettings.GAME_BACKGAMMON.PlayerType.0", m_playerSettings[0].PlayerType[ 0 ] , 1);
		m_playerSettings[0].playerName[0]  = a_theNode.addString("m_playerSettings.GAME_BACKGAMMON.playerName.0", m_playerSettings[0].playerName[0] , currentUserName);
		m_playerSettings[0].PlayerType[ 1 ]  = a_theNode.addValue("m_playerSettings.GAME_BACKGAMMON.PlayerType.1", m_playerSettings[0].PlayerType[ 1 ] , 2);
		m_playerSettings[0].playerName[1]  = a_theNode.addString("m_playerSettings.GAME_BACKGAMMON.playerName.1", m_playerSettings[0].playerName[1] , m_app.m_resourceManager.getString( 2512 ));
		m_playerSettings[0].PlayerType[ 2 ]  = a_theNode.addValue("m_playerSettings.GAME_BACKGAMMON.PlayerType.2", m_playerSettings[0].PlayerType[ 2 ] , 0);
		m_playerSettings[0].playerName[2]  = a_theNode.addString("m_playerSettings.GAME_BACKGAMMON.playerName.2", m_playerSettings[0].playerName[2] , "");
		m_playerSettings[0].PlayerType[ 3 ]  = a_theNode.addValue("m_playerSettings.GAME_BACKGAMMON.PlayerType.3", m_playerSettings[0].PlayerType[ 3 ] , 0);
		m_playerSettings[0].playerName[3]  = a_theNode.addString("m_playerSettings.GAME_BACKGAMMON.playerName.3", m_playerSettings[0].playerName[3] , "");
		m_settings.checkers.startPlayer = a_theNode.addValue("m_settings.checkers.startPlayer", m_settings.checkers.startPlayer, 1);
		m_settings.checkers.huffing = a_theNode.addValue("m_settings.checkers.huffing", m_settings.checkers.huffing, 0);
		m_stats[1].gamesPlayed = a_theNode.addValue("m_stats.GAME_CHECKERS.gamesPlayed", m_stats[1].gamesPlayed, 0);
		m_stats[1].timePlayed = a_theNode.addValue("m_stats.GAME_CHECKERS.timePlayed", m_stats[1].timePlayed, 0L);
		m_stats[1].lastWinner = a_theNode.addValue("m_stats.GAME_CHECKERS.lastWinner", m_stats[1].lastWinner, 0xFFFF);
		m_stats[1].gamesHumanWon = a_theNode.addValue("m_stats.GAME_CHECKERS.gamesHumanWon", m_stats[1].gamesHumanWon, 0);
		m_playerSettings[1].totalPlayers = a_theNode.addValue("m_playerSettings.GAME_CHECKERS.totalPlayers", m_playerSettings[1].totalPlayers, 2);
		m_playerSettings[1].PlayerType[ 0 ]  = a_theNode.addValue("m_playerSettings.GAME_CHECKERS.PlayerType.0", m_playerSettings[1].PlayerType[ 0 ] , 1);
		m_playerSettings[1].playerName[0]  = a_theNode.addString("m_playerSettings.GAME_CHECKERS.playerName.0", m_playerSettings[1].playerName[0] , currentUserName);
		m_playerSettings[1].PlayerType[ 1 ]  = a_theNode.addValue("m_playerSettings.GAME_CHECKERS.PlayerType.1", m_playerSettings[1].PlayerType[ 1 ] , 2);
		m_playerSettings[1].playerName[1]  = a_theNode.addString("m_playerSettings.GAME_CHECKERS.playerName.1", m_playerSettings[1].playerName[1] , m_app.m_resourceManager.getString( 3104 ));
		m_playerSettings[1].PlayerType[ 2 ]  = a_theNode.addValue("m_playerSettings.GAME_CHECKERS.PlayerType.2", m_playerSettings[1].PlayerType[ 2 ] , 0);
		m_playerSettings[1].playerName[2]  = a_theNode.addString("m_playerSettings.GAME_CHECKERS.playerName.2", m_playerSettings[1].playerName[2] , "");
		m_playerSettings[1].PlayerType[ 3 ]  = a_theNode.addValue("m_playerSettings.GAME_CHECKERS.PlayerType.3", m_playerSettings[1].PlayerType[ 3 ] , 0);
		m_playerSettings[1].playerName[3]  = a_theNode.addString("m_playerSettings.GAME_CHECKERS.playerName.3", m_playerSettings[1].playerName[3] , "");
		m_settings.chess.enPassant = a_theNode.addBoolean("m_settings.chess.enPassant", m_settings.chess.enPassant, true);
		m_settings.chess.castling = a_theNode.addBoolean("m_settings.chess.castling", m_settings.chess.castling, true);
		m_settings.chess.startPlayer = a_theNode.addValue("m_settings.chess.startPlayer", m_settings.chess.startPlayer, 0);
		m_stats[2].gamesPlayed = a_theNode.addValue("m_stats.GAME_CHESS.gamesPlayed", m_stats[2].gamesPlayed, 0);
		m_stats[2].timePlayed = a_theNode.addValue("m_stats.GAME_CHESS.timePlayed", m_stats[2].timePlayed, 0L);
		m_stats[2].lastWinner = a_theNode.addValue("m_stats.GAME_CHESS.lastWinner", m_stats[2].lastWinner, 0xFFFF);
		m_stats[2].gamesHumanWon = a_theNode.addValue("m_stats.GAME_CHESS.gamesHumanWon", m_stats[2].gamesHumanWon, 0);
		m_playerSettings[2].totalPlayers = a_theNode.addValue("m_playerSettings.GAME_chess.totalPlayers", m_playerSettings[2].totalPlayers, 2);
		m_playerSettings[2].PlayerType[ 0 ]  = a_theNode.addValue("m_playerSettings.GAME_CHESS.PlayerType.0", m_playerSettings[2].PlayerType[ 0 ] , 1);
		m_playerSettings[2].playerName[0]  = a_theNode.addString("m_playerSettings.GAME_CHESS.playerName.0", m_playerSettings[2].playerName[0] , currentUserName);
		m_playerSettings[2].PlayerType[ 1 ]  = a_theNode.addValue("m_playerSettings.GAME_CHESS.PlayerType.1", m_playerSettings[2].PlayerType[ 1 ] , 2);
		m_playerSettings[2].playerName[1]  = a_theNode.addString("m_playerSettings.GAME_CHESS.playerName.1", m_playerSettings[2].playerName[1] , m_app.m_resourceManager.getString( 3105 ));
		m_playerSettings[2].PlayerType[ 2 ]  = a_theNode.addValue("m_playerSettings.GAME_CHESS.PlayerType.2", m_playerSettings[2].PlayerType[ 2 ] , 0);
		m_playerSettings[2].playerName[2]  = a_theNode.addString("m_playerSettings.GAME_CHESS.playerName.2", m_playerSettings[2].playerName[2] , "");
		m_playerSettings[2].PlayerType[ 3 ]  = a_theNode.addValue("m_playerSettings.GAME_CHESS.PlayerType.3", m_playerSettings[2].PlayerType[ 3 ] , 0);
		m_playerSettings[2].playerName[3]  = a_theNode.addString("m_playerSettings.GAME_CHESS.playerName.3", m_playerSettings[2].playerName[3] , "");

		m_settings.ludo.enterOn = a_theNode.addValue("m_settings.ludo.enterOn", m_settings.ludo.enterOn, 6);
		m_settings.ludo.breakoutOn = a_theNode.addValue("m_settings.ludo.breakoutOn", m_settings.ludo.breakoutOn, 0);
		m_settings.ludo.FirstPieceStart = a_theNode.addBoolean("m_settings.ludo.FirstPieceStart", m_settings.ludo.FirstPieceStart, false);
		m_settings.ludo.blocking = a_theNode.addBoolean("m_settings.ludo.blocking", m_settings.ludo.blocking, false);
		m_settings.ludo.bonusAfterGoal = a_theNode.addBoolean("m_settings.ludo.bonusAfterGoal", m_settings.ludo.bonusAfterGoal, false);
		m_settings.ludo.fastFinish = a_theNode.addBoolean("m_settings.ludo.fastFinish", m_settings.ludo.fastFinish, true);
		m_stats[3].gamesPlayed = a_theNode.addValue("m_stats.GAME_LUDO.gamesPlayed", m_stats[3].gamesPlayed, 0);
		m_stats[3].timePlayed = a_theNode.addValue("m_stats.GAME_LUDO.timePlayed", m_stats[3].timePlayed, 0L);
		m_stats[3].lastWinner = a_theNode.addValue("m_stats.GAME_LUDO.lastWinner", m_stats[3].lastWinner, 0xFFFF);
		m_stats[3].gamesHumanWon = a_theNode.addValue("m_stats.GAME_LUDO.gamesHumanWon", m_stats[3].gamesHumanWon, 0);
		m_playerSettings[3].totalPlayers = a_theNode.addValue("m_playerSettings.GAME_ludo.totalPlayers", m_playerSettings[3].totalPlayers, 4);
		m_playerSettings[3].PlayerType[ 0 ]  = a_theNode.addValue("m_playerSettings.GAME_LUDO.PlayerType.0", m_playerSettings[3].PlayerType[ 0 ] , 1);
		m_playerSettings[3].playerName[0]  = a_theNode.addString("m_playerSettings.GAME_LUDO.playerName.0", m_playerSettings[3].playerName[0] , currentUserName);
		m_playerSettings[3].PlayerType[ 1 ]  = a_theNode.addValue("m_playerSettings.GAME_LUDO.PlayerType.1", m_playerSettings[3].PlayerType[ 1 ] , 2);
		m_playerSettings[3].playerName[1]  = a_theNode.addString("m_playerSettings.GAME_LUDO.playerName.1", m_playerSettings[3].playerName[1] , m_app.m_resourceManager.getString( 2512 ));
		m_playerSettings[3].PlayerType[ 2 ]  = a_theNode.addValue("m_playerSettings.GAME_LUDO.PlayerType.2", m_playerSettings[3].PlayerType[ 2 ] , 2);
		m_playerSettings[3].playerName[2]  = a_theNode.addString("m_playerSettings.GAME_LUDO.playerName.2", m_playerSettings[3].playerName[2] , m_app.m_resourceManager.getString( 2513 ));
		m_playerSettings[3].PlayerType[ 3 ]  = a_theNode.addValue("m_playerSettings.GAME_LUDO.PlayerType.3", m_playerSettings[3].PlayerType[ 3 ] , 2);
		m_playerSettings[3].playerName[3]  = a_theNode.addString("m_playerSettings.GAME_LUDO.playerName.3", m_playerSettings[3].playerName[3] , m_app.m_resourceManager.getString( 2514 ));

		m_settings.ninemensmorris.MovesFirst= a_theNode.addValue("m_settings.ninemensmorris.MovesFirst", m_settings.ninemensmorris.MovesFirst, 0);
		m_settings.ninemensmorris.flying = a_theNode.addBoolean("m_settings.ninemensmorris.flying", m_settings.ninemensmorris.flying, true);
		m_settings.ninemensmorris.lastLoser = a_theNode.addValue("m_settings.ninemensmorris.lastLoser", m_settings.ninemensmorris.lastLoser, 2);
		m_settings.ninemensmorris.noPlacementForm = a_theNode.addBoolean("m_settings.ninemensmorris.noPlacementForm", m_settings.ninemensmorris.noPlacementForm, false);
		m_settings.ninemensmorris.noFlyingForm = a_theNode.addBoolean("m_settings.ninemensmorris.noFlyingForm", m_settings.ninemensmorris.noFlyingForm, false);
		m_stats[4].gamesPlayed = a_theNode.addValue("m_stats.GAME_NINEMEN.gamesPlayed", m_stats[4].gamesPlayed, 0);
		m_stats[4].timePlayed = a_theNode.addValue("m_stats.GAME_NINEMEN.timePlayed", m_stats[4].timePlayed, 0L);
		m_stats[4].lastWinner = a_theNode.addValue("m_stats.GAME_NINEMEN.lastWinner", m_stats[4].lastWinner, 0xFFFF);
		m_stats[4].gamesHumanWon = a_theNode.addValue("m_stats.GAME_NINEMEN.gamesHumanWon", m_stats[4].gamesHumanWon, 0);
		m_playerSettings[4].totalPlayers = a_theNode.addValue("m_playerSettings.GAME_ninemensmorris.totalPlayers", m_playerSettings[4].totalPlayers, 2);
		m_playerSettings[4].PlayerType[ 0 ]  = a_theNode.addValue("m_playerSettings.GAME_NINEMEN.PlayerType.0", m_playerSettings[4].PlayerType[ 0 ] , 1);
		m_playerSettings[4].playerName[0]  = a_theNode.addString("m_playerSettings.GAME_NINEMEN.playerName.0", m_playerSettings[4].playerName[0] , currentUserName);
		m_playerSettings[4].PlayerType[ 1 ]  = a_theNode.addValue("m_playerSettings.GAME_NINEMEN.PlayerType.1", m_playerSettings[4].PlayerType[ 1 ] , 2);
		m_playerSettings[4].playerName[1]  = a_theNode.addString("m_playerSettings.GAME_NINEMEN.playerName.1", m_playerSettings[4].playerName[1] , m_app.m_resourceManager.getString( 3105 ));
		m_playerSettings[4].PlayerType[ 2 ]  = a_theNode.addValue("m_playerSettings.GAME_NINEMEN.PlayerType.2", m_playerSettings[4].PlayerType[ 2 ] , 0);
		m_playerSettings[4].playerName[2]  = a_theNode.addString("m_playerSettings.GAME_NINEMEN.playerName.2", m_playerSettings[4].playerName[2] , "");
		m_playerSettings[4].PlayerType[ 3 ]  = a_theNode.addValue("m_playerSettings.GAME_NINEMEN.PlayerType.3", m_playerSettings[4].PlayerType[ 3 ] , 0);
		m_playerSettings[4].playerName[3]  = a_theNode.addString("m_playerSettings.GAME_NINEMEN.playerName.3", m_playerSettings[4].playerName[3] , "");

		m_settings.reversi.startPlayer= a_theNode.addValue("m_settings.reversi.startPlayer", m_settings.reversi.startPlayer, 0xFF);
		m_settings.reversi.peiceAnimation= a_theNode.addBoolean("m_settings.reversi.peiceAnimation", m_settings.reversi.peiceAnimation, m_settings.reversi.peiceAnimation);
		m_stats[5].gamesPlayed = a_theNode.addValue("m_stats.GAME_REVERSI.gamesPlayed", m_stats[5].gamesPlayed, 0);
		m_stats[5].timePlayed = a_theNode.addValue("m_stats.GAME_REVERSI.timePlayed", m_stats[5].timePlayed, 0L);
		m_stats[5].lastWinner = a_theNode.addValue("m_stats.GAME_REVERSI.lastWinner", m_stats[5].lastWinner, 0xFFFF);
		m_stats[5].gamesHumanWon = a_theNode.addValue("m_stats.GAME_REVERSI.gamesHumanWon", m_stats[5].gamesHumanWon, 0);
		m_playerSettings[5].totalPlayers = a_theNode.addValue("m_playerSettings.GAME_reversi.totalPlayers", m_playerSettings[5].totalPlayers, 2);
		m_playerSettings[5].PlayerType[ 0 ]  = a_theNode.addValue("m_playerSettings.GAME_REVERSI.PlayerType.0", m_playerSettings[5].PlayerType[ 0 ] , 1);
		m_playerSettings[5].playerName[0]  = a_theNode.addString("m_playerSettings.GAME_REVERSI.playerName.0", m_playerSettings[5].playerName[0] , currentUserName);
		m_playerSettings[5].PlayerType[ 1 ]  = a_theNode.addValue("m_playerSettings.GAME_REVERSI.PlayerType.1", m_playerSettings[5].PlayerType[ 1 ] , 2);
		m_playerSettings[5].playerName[1]  = a_theNode.addString("m_playerSettings.GAME_REVERSI.playerName.1", m_playerSettings[5].playerName[1] , m_app.m_resourceManager.getString( 3105 ));
		m_playerSettings[5].PlayerType[ 2 ]  = a_theNode.addValue("m_playerSettings.GAME_REVERSI.PlayerType.2", m_playerSettings[5].PlayerType[ 2 ] , 0);
		m_playerSettings[5].playerName[2]  = a_theNode.addString("m_playerSettings.GAME_REVERSI.playerName.2", m_playerSettings[5].playerName[2] , "");
		m_playerSettings[5].PlayerType[ 3 ]  = a_theNode.addValue("m_playerSettings.GAME_REVERSI.PlayerType.3", m_playerSettings[5].PlayerType[ 3 ] , 0);
		m_playerSettings[5].playerName[3]  = a_theNode.addString("m_playerSettings.GAME_REVERSI.playerName.3", m_playerSettings[5].playerName[3] , "");		
		m_settings.tictactoe.startPlayer= a_theNode.addValue("m_settings.tictactoe.startPlayer", m_settings.tictactoe.startPlayer, 0xFF);
		m_stats[6].gamesPlayed = a_theNode.addValue("m_stats.GAME_TICTACTOE.gamesPlayed", m_stats[6].gamesPlayed, 0);
		m_stats[6].timePlayed = a_theNode.addValue("m_stats.GAME_TICTACTOE.timePlayed", m_stats[6].timePlayed, 0L);
		m_stats[6].lastWinner = a_theNode.addValue("m_stats.GAME_TICTACTOE.lastWinner", m_stats[6].lastWinner, 0xFFFF);
		m_stats[6].gamesHumanWon = a_theNode.addValue("m_stats.GAME_TICTACTOE.gamesHumanWon", m_stats[6].gamesHumanWon, 0);
		m_playerSettings[6].totalPlayers = a_theNode.addValue("m_playerSettings.GAME_TICTACTOE.totalPlayers", m_playerSettings[6].totalPlayers, 2);
		m_playerSettings[6].PlayerType[ 0 ]  = a_theNode.addValue("m_playerSettings.GAME_TICTACTOE.PlayerType.0", m_playerSettings[6].PlayerType[ 0 ] , 1);
		m_playerSettings[6].playerName[0]  = a_theNode.addString("m_playerSettings.GAME_TICTACTOE.playerName.0", m_playerSettings[6].playerName[0] , currentUserName);
		m_playerSettings[6].PlayerType[ 1 ]  = a_theNode.addValue("m_playerSettings.GAME_TICTACTOE.PlayerType.1", m_playerSettings[6].PlayerType[ 1 ] , 2);
		m_playerSettings[6].playerName[1]  = a_theNode.addString("m_playerSettings.GAME_TICTACTOE.playerName.1", m_playerSettings[6].playerName[1] , m_app.m_resourceManager.getString( 2707 ));
		m_playerSettings[6].PlayerType[ 2 ]  = a_theNode.addValue("m_playerSettings.GAME_TICTACTOE.PlayerType.2", m_playerSettings[6].PlayerType[ 2 ] , 0);
		m_playerSettings[6].playerName[2]  = a_theNode.addString("m_playerSettings.GAME_TICTACTOE.playerName.2", m_playerSettings[6].playerName[2] , "");
		m_playerSettings[6].PlayerType[ 3 ]  = a_theNode.addValue("m_playerSettings.GAME_TICTACTOE.PlayerType.3", m_playerSettings[6].PlayerType[ 3 ] , 0);
		m_playerSettings[6].playerName[3]  = a_theNode.addString("m_playerSettings.GAME_TICTACTOE.playerName.3", m_playerSettings[6].playerName[3] , "");		
				
		// Returns OK whatever the node calls did; problems only show through the caller's own
		// status.
		return AWStatusType.AWSTATUS_OK;
	}
	
	// Form Data
	
	int		m_currentGameType;
	
	boolean		m_fullSpinDone;
	/**
	 * Reset to true by clearData and stored with the default true, so an entry missing from
	 * storage also turns the tip back on.
	 */
	boolean		m_showPlayerTip;
	
	String m_userName;
	public long m_userId;
	
	/**
	 * Cast once when the instance is built; every storage, prefs and UI call in this class goes
	 * through this reference.
	 */
	CAppApplication m_app = (CAppApplication)getApplication();
	CAWFFormHandler m_formSystem = getFormHandler();
	
	/** Settings **/
	public GamePlayerSettingsType[] m_playerSettings = new GamePlayerSettingsType[ 7 ];	
	public GameSettingsType m_settings = new GameSettingsType();
	/**
	 * Per-game counters; awardStandardTrophies reads gamesPlayed and timePlayed from all seven
	 * entries, so every slot must be filled before it runs.
	 */
	public GameStatsType[] m_stats = new GameStatsType[ 7 ];
	/**
	 * One entry per trophy, set only by awardTrophy and cleared only by clearData.
	 */
	public boolean[] m_trophies = new boolean[ 15 ];
	/**
	 * Private, so it is changed only through setFlag, clearData and xmlSerialise.
	 */
	private long[] m_flags = new long[ 7 ];
			
	
	/**
	 * An inner class rather than a static one, so each instance belongs to a form instance. Every
	 * per-game settings object is created with it, so clearData can assign their fields without
	 * creating them.
	 */
	public class GameSettingsType {
			public int aiLevel;
			public boolean hintsAvailable;	//	Are hints available?

			public boolean autoRoll;
			
    		public boolean validMoveHighlight;
    		public boolean oneTouchControls;
    		public boolean fastCPU;
    		public boolean displayPlayerIntro;
    		
    		//  Specific game settings
    		public backgammonGameSettingsType backgammon = new backgammonGameSettingsType();
    		public checkersGameSettingsType checkers = new checkersGameSettingsType();
    		public chessGameSettingsType chess = new chessGameSettingsType();
    		public ludoGameSettingsType ludo = new ludoGameSettingsType();		
    		public ninemensmorrisGameSettingsType ninemensmorris = new ninemensmorrisGameSettingsType ();
    		public reversiGameSettingsType reversi = new reversiGameSettingsType();
    		public tictactoeGameSettingsType tictactoe = new tictactoeGameSettingsType();
	
	}
	
	/**
	 * timePlayed is counted in seconds, as the 3600-second, 60-minute trophy check in
	 * awardStandardTrophies treats it; it is a long while the sum there is an int.
	 */
	public class GameStatsType 		{
		public int gamesPlayed;
		public long timePlayed;
		public int lastWinner;
		public int gamesHumanWon;
	}	
	
	/**
	 * Always four player slots, whatever totalPlayers says; unused slots hold the empty-string
	 * defaults when restored.
	 */
	public class GamePlayerSettingsType
	{
		/**
		 * Set to 2, or 4 for ludo, by clearData; it has no public modifier, unlike the other
		 * fields, so it is reached only from this package.
		 */
		int totalPlayers;
		public int PlayerType[] = new int[ 4 ];
		public String playerName[] = new String[ 4 ];
	}		
	
	/**
	 * Backgammon rule switches and match length, reset by clearData to cube on, Crawford rule on
	 * and one point to win.
	 */
	public class backgammonGameSettingsType	
	{
			public boolean doublingCube;
			public boolean crawfordRule;
			public int pointsToWin;
	}
		
	/**
	 * Both values start as the ints clearData sets, 1 and 0, and are stored under the
	 * m_settings.checkers keys.
	 */
	public class checkersGameSettingsType	
	{		
		public int startPlayer;
		public int huffing;
	}
	
	/**
	 * Chess starts with both rule switches on and player 0 first.
	 */
	public class chessGameSettingsType
	{		
		public int startPlayer;
		public boolean enPassant;
		public boolean castling;		
	}
	
	/**
	 * Ludo defaults from clearData: enterOn 6, breakoutOn 0, and only fastFinish on among the
	 * switches.
	 */
	public class ludoGameSettingsType
	{
		public int enterOn;
		public int breakoutOn;
		public boolean FirstPieceStart;
		public boolean blocking;
		public boolean bonusAfterGoal;
		public boolean fastFinish;
	}
		
	/**
	 * startPlayer starts at 255 and peiceAnimation at true.
	 */
	public class reversiGameSettingsType
	{
		public boolean peiceAnimation;
		public int startPlayer;
	}
	
	/**
	 * Holds only the starting player, which begins at 255 like reversi's.
	 */
	public class tictactoeGameSettingsType
	{		
		public int startPlayer;
	}
	
	/**
	 * lastLoser starts at 2 and flying at true; both form switches start off.
	 */
	public class ninemensmorrisGameSettingsType
	{
		public int MovesFirst;
		public boolean flying;
		public int lastLoser;
		public boolean noPlacementForm;
		public boolean noFlyingForm;		
	}
}
