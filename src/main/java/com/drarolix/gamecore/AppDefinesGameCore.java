package com.drarolix.gamecore;

/**
 * PlayerDefinitionType is a non-static inner class, so creating one needs an enclosing
 * AppDefinesGameCore instance.
 */
public class AppDefinesGameCore
{

    ///////////////////////////////////////////////////////////////////////////
    // Compound Types

    //********************************************************
    // Type : PlayerDefinitionType
    // Desc : Stores the type, name, and data style of a player

    public class PlayerDefinitionType
    {
        /**
         * Holds PLAYER_NONE (0), PLAYER_HUMAN (1), PLAYER_COMPUTER (2) or PLAYER_REMOTE (3).
         */
        public int type;		    // One of the PLAYER_X types
        public String name;        // The players name
        public int difficulty;     // The players difficulty
        public int data;			// A piece of data associated with the player.
                            // Dont assume this is always set ready for use
    };

    ///////////////////////////////////////////////////////////////////////////
    // Game defines

    // Player types
    public static final int PLAYER_NONE =  0   ;
    public static final int PLAYER_HUMAN =    1;
    public static final int PLAYER_COMPUTER =    2;
    public static final int PLAYER_REMOTE =    3;

    public static final int MOVES_LIST_LENGTH  = 150;

    //********************************************************
    // GAMEOVER timers

    // Timer for how long to display game over graphic
    public static final int GAMEOVER_TIME =  300;

    public static final int GAMEOVER_MINWAIT =  25;

    // Player intro timers
    public static final int PLAYERINTRO_WAIT =  150;

    // Time when the player intro graphic should begin to fade
    public static final int PLAYERINTRO_FADEOUTSTART =  125;
    public static final int PLAYERINTRO_FADEINEND =  25;

    public static final int VOL_GAMEOVER_APPLAUSE = 64;
    /**
     * Currently the same value as the normal applause volume.
     */
    public static final int VOL_GAMEOVER_APPLAUSE_QUIET = 64;
    public static final int VOL_GAMEOVER_DRAW = 24;

    // error...
    public static final int VOL_ERROR = 96;

    /**
     * Each value is a distinct bit, so positions can be combined with OR. For example, TOP | LEFT
     * = 1 | 8 = 9, and NONE (0) sets no bit.
     */
    public static final int FORMSHAKER_POSBOTTOM 		=	4;
    public static final int FORMSHAKER_POSLEFT 			=	8;
    public static final int FORMSHAKER_POSRIGHT 		= 	2;
    public static final int FORMSHAKER_POSTOP 			=	1;
    public static final int FORMSHAKER_POSNONE 			=	0;
}
