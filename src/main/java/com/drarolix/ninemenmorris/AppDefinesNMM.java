package com.drarolix.ninemenmorris;

public class AppDefinesNMM
{
	
	public static final int  NMM_MAX_PLAYERS  = 2;
	/**
	 * Colours double as player indices: initPlayers gives the player at list index i colour i, so
	 * 0 and 1 index m_playerList directly.
	 */
	public static final byte    NMM_WHITE    = 0;
	public static final byte    NMM_BLACK    = 1;
	/**
	 * Only a "who moves first" setting, never a piece colour; a coin toss picks the first player.
	 */
	public static final byte    NMM_RANDOM   = 2;
	
	/**
	 * Kept apart from the colour values 0 and 1 so a cell can hold a colour or this marker without
	 * clashing.
	 */
	public static final byte    NMM_EMPTY =       3;
	public static final byte    NMM_INVALID =     4;
	/**
	 * Another "who moves first" setting; eventForm replaces it with the stored last loser.
	 */
	public static final byte      		NMM_LASTLOSER = 5;
	
	//Locations
	public static final int      NMM_BOARD_ROWS     = 7;       // The number of rows in the locations array
	public static final int      NMM_BOARD_COLS     = 7;       // The number of columns in the locations array
	/**
	 * 7 x 7 = 49 grid cells, of which only NMM_PLAY_LOCATIONS (24) are playable points.
	 */
	public static final int      NMM_TOTAL_LOCATIONS        = (NMM_BOARD_ROWS * NMM_BOARD_COLS);       // The total number of locations
	public static final int      NMM_TOTAL_INTERSECTIONS    = 4;       // The number of intersections in a location
	public static final int      NMM_PLAY_LOCATIONS         = 24;       // The number of valid slots for playing
	public static final int      NMM_MILL_LINES             = 16;       // The number of valid mills on a board
	public static final int      NMM_MAX_MEN                = 9;       // The maximum number of men available
	/**
	 * With NMM_MAX_MEN = 9, a player has lost 6 men before reaching this count.
	 */
	public static final int      NMM_FLYING_COUNT           = 3;       // When a player only has this many pieces they can fly to empty positions
	
	/**
	 * State numbers are saved as plain ints by CAppFormNMM.xmlSerialise, so renumbering breaks
	 * restored games; 0 (SETUP) is the restore default.
	 */
	public static final int      NMM_STATE_GAMEOVER         = 20;
	public static final int      NMM_STATE_HLIGHT_ALL_MOVES = 11;
	public static final int      NMM_STATE_HLIGHT_PIECE_REMOVE = 13;
	public static final int		 NMM_STATE_MOVECOMPLETE		= 5;
	public static final int	     NMM_STATE_HLIGHT_PLACE_MOVES = 10;    //highlighting all empty locations for placing piece
	public static final int		NMM_STATE_HLIGHT_PIECE_MOVES = 12;	//highlighting a selected piece locations for movement
	public static final int      NMM_STATE_PIECEDEPART = 7;         //a piece has been removed off the board.
	public static final int      NMM_STATE_PIECEMOVING = 2;        //piece moving to another intersection.
	public static final int      NMM_STATE_SELECTDESTINATION = 4;  // user has selected a piece, highlight the legal moves for that piece.
	public static final int      NMM_STATE_SELECTPIECE = 3;        // highlight all legal pieces that can move
	public static final int      NMM_STATE_REMOVEPIECE = 6;         // a mill has been made so we remove the opponents pieces.
	public static final int      NMM_STATE_PLACEPIECE = 1;         // placing a piece, highlight the empty intersections.
	public static final int      NMM_STATE_PIECEMOVING_PLACEMENT = 14; // piece moving but as part of placement of a piece.
	public static final int      NMM_STATE_SETUP = 0;          // Setting up the board
	
	
	public static final int	    NMM_ALPHA_FULL         =  255;
	public static final int	    NMM_ALPHA_ADJUST       =  20;
	public static final int      NMM_HINT_ALPHA_ADJUST  =  60;
	public static final int		NMM_ALPHA_HINT		   =  255;
	public static final int      NMM_ALPHA_GAMEOVER    = 10;
	public static final int		NMM_ALPHA_REMOVE      = 20;
	
	public static final int      NMM_HINT_TIMES = 4;
	public static final int      NMM_ALPHA_SHADOW      = 180;
	public static final int      NMM_ALPHA_HIGHLIGHT   = 190;
	
	
	/**
	 * Percentage of moves played as best; 90 means about 1 move in 10 is not the best.
	 */
	public static final int		AI_PERCENTAGE_HARD	=  100;        // makes no mistakes
	public static final int		AI_PERCENTAGE_MEDIUM= 90 ;       // one mistake in 10 moves.
	public static final int		AI_PERCENTAGE_EASY  = 80 ;         // two mistakes in 10 moves

	public static final int		NMM_AIVALUE_MAN            = 10000;
	public static final int		NMM_AIVALUE_PAIR           =10;       //one piece and one empty space worth 10
	public static final int		NMM_AIVALUE_MILL           = 500;

	public static final int		NMM_AIVALUE_TACTICALJUNC      = 31;     // AI values for tactical plays.
	public static final int		NMM_AIVALUE_TACTICALPAIR      = 25;
	public static final int		NMM_AIVALUE_E_MILL            =100;
	public static final int		NMM_AIVALUE_E_TACTICALJUNC    = 32;
	public static final int		NMM_AIVALUE_E_TACTICALPAIR    = 23;
	public static final int		NMM_AIVALUE_BLOCK_MILL        = 150;
	public static final int		NMM_AIVALUE_BLOCK_PAIR        =  35;
	/**
	 * Far above any sum of the other scores, so a move given this value always outranks the rest.
	 */
	public static final int		NMM_AIVALUE_MUSTMAKEMOVE      = 99999;
	public static final int		NMM_AIVALUE_DANGEROUSPAIR     = 5;

}
