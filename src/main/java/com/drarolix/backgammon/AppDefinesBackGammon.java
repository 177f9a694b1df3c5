package com.drarolix.backgammon;

/**
 * Byte codes for who owns a board slot; BGP_NONE (0) marks an empty slot.
 */
public class AppDefinesBackGammon {
    // Player Values for the BackGammon Board
    public static final byte BGP_NONE = 0;
    public static final byte BGP_WHITE = 1;
    public static final byte BGP_RED = 2;

    // Player States
    public static final int BGPS_READY = 0;

    // A player has pressed doubling cube
    public static final int BGPS_DOUBLING = 1;

    public static final int BGPS_MOVING = 2;

    public static final int BGPS_FINISHED = 3;

    // Player won
    public static final int BGPS_IWON = 4;

    //BACKGAMMON CONSTANTS
    public static final int BACKGAMMON_BOARD_POINTS	= 24;
    /**
     * Points use indices 0 to 23, so the home and bar slots follow at 24 to 27 and
     * BACKGAMMON_BOARD_LENGTH (28) covers all of them.
     */
    public static final int BACKGAMMON_BOARD_WHITEHOME	= 24;
    public static final int BACKGAMMON_BOARD_REDHOME	= 25;
    public static final int BACKGAMMON_BOARD_WHITEBAR	= 26;
    public static final int BACKGAMMON_BOARD_REDBAR	= 27;
    public static final int BACKGAMMON_BOARD_LENGTH	= 28;
    public static final int BACKGAMMON_BOARD_INFO	= 2;
}
