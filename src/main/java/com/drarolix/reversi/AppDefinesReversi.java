/*
 * Integer constants shared by the reversi code: an 8 by 8 board size, eight direction codes,
 * piece-swap and float-speed timings, piece and player limits, and the start-player choices.
 */
package com.drarolix.reversi;

/**
 * Reversi definitions
 */
public class AppDefinesReversi
{

	// Board size
	public static final int REVERSI_BOARD_COLS = 8;
	public static final int REVERSI_BOARD_ROWS = 8;

	// Moves
	public static final int REVERSIMOVE_LEFT = 0;
	public static final int REVERSIMOVE_LEFTDOWN = 1;
	public static final int REVERSIMOVE_DOWN = 2;
	public static final int REVERSIMOVE_RIGHTDOWN = 3;
	public static final int REVERSIMOVE_RIGHT = 4;
	public static final int REVERSIMOVE_RIGHTUP = 5;
	public static final int REVERSIMOVE_UP = 6;
	public static final int REVERSIMOVE_LEFTUP = 7;
	/**
	 * REVERSIMOVE_END follows the eight direction codes 0 to 7, so it equals the number of
	 * directions.
	 */
	public static final int REVERSIMOVE_END = 8;

	// Piece swapping defines
	public static final int REVERSI_PIECESWAP_DELAY = 15;
	public static final int REVERSI_PIECESWAP_SWAPTIME = 25;
	public static final int REVERSI_PIECESWAP_PLAYERSHIFT = 4;


	// Float speed
	public static final int REVERSI_FLOAT_SPEED_SLOW = 50;
	public static final int REVERSI_FLOAT_SPEED_FAST = 1;

	// Max number of pieces
	public static final int REVERSI_MAX_PIECECOUNT = 30;

	// Player count
	public static final int REVERSI_PLAYER_COUNT = 2;

	// Start player defines
	public static final int REVERSI_STARTPLAYER_O = 0;
	public static final int REVERSI_STARTPLAYER_X = 1;
	/**
	 * RANDOM sits outside the 0 to 2 run; the settings form stores spinner index 3 as this value
	 * and maps it back to 3 for display.
	 */
	public static final int REVERSI_STARTPLAYER_RANDOM = 255;
	public static final int REVERSI_STARTPLAYER_LASTLOSE = 2;

}
