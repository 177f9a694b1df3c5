/*
 * Collects application-wide constants shared across the board games: platform flags, AI timing,
 * object type IDs, game and accolade indices, registration and demo settings. Most are final;
 * AI_TIMEOUT_ON, MAX_USERS and USER_NAME_CHARS_LEN are plain statics that code can change at run
 * time. The one method, AWAbs, gives an integer's magnitude.
 */
package com.drarolix.boardgames;

public class AppDefines
{
	//-------------------------------------------------------------------------
	// Platform definitions
	//-------------------------------------------------------------------------
	public static final boolean	UNDER_ANDROID = true;
	/**
	 * These flags are not mutually exclusive: both UNDER_ANDROID above and UNDER_JAVA are true, so
	 * code testing one must not assume the others are false.
	 */
	public static final boolean	UNDER_JAVAME = false;
	public static final boolean	UNDER_JAVA = true;
	public static final boolean	UNDER_BLACKBERRY = false;
	
	//-------------------------------------------------------------------------
	// General definitions.
	//-------------------------------------------------------------------------
	public static final byte NONE = -1;
	public static final boolean SINGLE_USER = true;
	
	/**
	 * Not final, so AI timing can be switched off at run time without touching AI_TIMEOUT.
	 */
	public static 		boolean AI_TIMEOUT_ON		 = true;
	public static final int    AI_TIMEOUT			 = 1000;		// in milliseconds
	/**
	 * Each range value shares its suffix with a timeout below: ranges 10, 20 and 30 pair with 500,
	 * 1000 and 1500 milliseconds.
	 */
	public static final int    AI_TIMEOUT_RANGE_1	 = 10;
	public static final int    AI_TIMEOUT_RANGE_2	 = 20;
	public static final int    AI_TIMEOUT_RANGE_3	 = 30;
	public static final int    AI_TIMEOUT_1			 = 500;
	public static final int    AI_TIMEOUT_2			 = 1000;
	public static final int    AI_TIMEOUT_3			 = 1500;

    /**
     * Package-private and not final, unlike most entries here.
     */
    static	int     MAX_USERS               = 1;

	//-------------------------------------------------------------------------
	// Plane and blob counts
	//-------------------------------------------------------------------------
	public	static final int	MAX_ACTUAL_PLANES = 100;	// maximum number of planes used
	/**
	 * The backgammon point blob IDs used for drawing, 3602 to 3616, fall under this bound.
	 */
	public	static final int	MAX_ACTUAL_BLOBS  = 4010;	// maximum of blobs used
	public	static final int	MAX_ACTUAL_BLOBSETS= 125;	// maximum number of blobsets used	

	//-------------------------------------------------------------------------
	// Colours
	//-------------------------------------------------------------------------
	public static final int COLOUR_365                = 0xF80F;
	public static final int SEASON_SPRING_COLOUR      = 0x0CB2;
	public static final int SEASON_SUMMER_COLOUR      = 0xF501;
	public static final int SEASON_AUTUMN_COLOUR      = 0x9266;
	public static final int SEASON_WINTER_COLOUR      = 0xEF9F;

	// managers
	public static final int	OBJECT_TIMER			= 2000;
	public static final int	OBJECT_FLOATSCORES		= 2001;
	public static final int	OBJECT_DIAL				= 2002;
	public static final int	OBJECT_BOARD			= 2003;
	public static final int	OBJECT_PLAYER			= 2004;
	public static final int	OBJECT_PIECE			= 2005;
	public static final int	OBJECT_AI			= 2006;

	//-------------------------------------------------------------------------
	// Types of computer player.
	//-------------------------------------------------------------------------
	public static final int AILEVEL_EASY    = 0;   // Easy computer player.
	public static final int AILEVEL_MEDIUM  = 1;   // Medium computer player.
	public static final int AILEVEL_HARD    = 2;   // Hard computer player.

	//-------------------------------------------------------------------------
	// General Application Start Defines
	//-------------------------------------------------------------------------
	public static final int FLAG_INITIALTUTORIAL      = 0x01; // show tutorial when app starts
	public static final int REGISTRATION_FREE_GAMES   = 2;
	public static final int REGISTRATION_DELAY_INCREMENT   = 0;
	public static final int REGISTRATION_MIN_WAIT_LENGTH   = 800;
	public static final int REGISTRATION_MAX_WAIT_LENGTH   = 800;
	public static final int REGISTRATION_FIRST_WAIT_LENGTH = 800;
	public	static final int		C2MDEMO_TIMEOUT = 12000;						// in milliseconds (12 seconds)

	//-------------------------------------------------------------------------
	// Accolade defines
	//-------------------------------------------------------------------------
	public static final int ACCOLADE_SAMPLER       =  0;
	public static final int ACCOLADE_DRAUGHTSMAN   =  1;
	public static final int ACCOLADE_CORONATION    =  2;
	public static final int ACCOLADE_REVERSI       =  3;
	public static final int ACCOLADE_TICTACTOE     =  4;
	public static final int ACCOLADE_UNLUCKY       =  5;
	public static final int ACCOLADE_ADDICT        =  6;
	public static final int ACCOLADE_LOCKOUT       =  7;
	public static final int ACCOLADE_LUDO          =  8;
	public static final int ACCOLADE_AMATEUR       =  9;
	public static final int ACCOLADE_FULLCUPBOARD  = 10;
	public static final int ACCOLADE_GRANDMASTER   = 11;
	public static final int ACCOLADE_BACKGAMMON    = 12;
	public static final int ACCOLADE_WINGAMMON    = 13;
	public static final int ACCOLADE_NMM    = 14;

    /**
     * Both counts equal the highest accolade index plus one, so adding an accolade means raising
     * them too.
     */
    public static final int NUM_TROPHIES=15;
    public static final int MAX_TROPHIES=15;

    //-------------------------------------------------------------------------
    // Board games
    //-------------------------------------------------------------------------
    public static final int GAME_BACKGAMMON = 0;
    public static final int GAME_CHECKERS = 1;
    public static final int GAME_CHESS = 2;
    public static final int GAME_LUDO = 3;
    public static final int GAME_NINEMEN = 4;
    public static final int GAME_REVERSI = 5;
    public static final int GAME_TICTACTOE = 6;
    /**
     * GAME_NONE follows the last real game, so it can mark no selection without clashing with a
     * game index.
     */
    public static final int GAME_NONE = 7;                              

    /**
     * Derived from the last real game, so it is 7 and excludes GAME_NONE; a game added after
     * GAME_TICTACTOE needs this expression changed.
     */
    public static final int NUMBER_OF_GAMES = GAME_TICTACTOE+1;    
            
	//-------------------------------------------------------------------------
	// Constants
	//-------------------------------------------------------------------------
    public static final String APPLICATION_ID = "AwBG";
    
	public static final int    HIGHSCORE_LINES			= 5;  /* Local high scores */
	
	public static final int FLOATPLACE_NONE =0;
	public static final int FLOATPLACE_BOARD =1;
	public static final int FLOATPLACE_TRAY =2;
	
	public static final int MAX_PLAYERS=4;

	/**
	 * Not final, so the allowed name length can be changed at run time.
	 */
	public static int USER_NAME_CHARS_LEN = 11;

        public static  final String ADDIT_CONTENT_FILE = "AWBoardgames-Content";
        
	/**
	 * Returns -a whenever a is not positive, so AWAbs(-5) is 5 and AWAbs(0) is 0;
	 * Integer.MIN_VALUE negates to itself in int arithmetic and comes back negative.
	 */
	public static final int AWAbs(int a)
	{
		return ((a) > 0 ? (a) : (-a));
	}

	//-------------------------------------------------------------------------
	// Feature indentifiers
	//-------------------------------------------------------------------------
	public static final boolean FEATURE_SAVEFOREACHGAMEMODE = true;  // separate saved games for each game mode
	

	//-------------------------------------------------------------------------	
	// C2M demo mode settings
	public	static	final		String		C2MDEMOMODE = "C2M-Demo";
	/**
	 * These strings are attribute keys; the three MIDlet ones are standard Java ME application
	 * descriptor attribute names.
	 */
	public	static	final		String		C2MMIDLETNAME = "MIDlet-Name";
	public	static	final		String		C2MMIDLETVENDOR = "MIDlet-Vendor";
	public	static	final		String		C2MMIDLETVERSION = "MIDlet-Version";
	public	static	final		String		C2MBUYSETUP = "C2M-BuySetup";
	public	static	final		String		C2MLANGLIST = "C2M-LangList";

    //-------------------------------------------------------------------------
    // C2M defines
    //-------------------------------------------------------------------------
    // C2M Product Id
    public static final String C2MACTIVATIONKEY = "YOUR_C2M_ACTIVATION_KEY";    
        

};
