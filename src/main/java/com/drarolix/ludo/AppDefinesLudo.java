package com.drarolix.ludo;

/**
 * Constants describing the Ludo rules objects.
 */

public class AppDefinesLudo
{
	// Some obvious constants
	public static final int LUDO_MAX_COLOURS	= 4;						// # different colour in the game

	/**
	 * Player and colour counts are both four, so a colour code can index any four-slot per-player
	 * array.
	 */
	public static final int LUDO_MAX_PLAYERS	= 4; 		// # players in the game

	public static final int LUDO_PLAYER_PIECES	= 4; 	// # pieces per player

	/**
	 * NONE is -1 so it never collides with the non-negative move result codes.
	 */
	public static final int LUDO_MOVE_NONE = -1;
	public static final int LUDO_MOVE_COMPLETE = 0;
	public static final int LUDO_MOVE_BONUSTURN = 1;
	public static final int LUDO_MOVE_BONUSMOVE_10 = 2;

	public static final int LUDO_MOVE_INPROGRESS = 3;
	public static final int LUDO_MOVE_ERROR = 5;

	// Static board definition constants
	public static final int LUDO_MAXPATH_SQUARES = 72;					 // # Squares in path around board

	public static final int LUDO_PLAYER_PATH_LEN = 61;						// # Squares in a single player's path

	public static final int LUDO_BONUSVALUE	= 10;						// Moves required to get bonus move

	public static final int LUDO_MAX_PIECES_PER_SQUARE = 3;				// Max # pieces can be on same square

	public static final int LUDO_PATHSTART_COL	= 8;					// Column displaying start square on board

	public static final int LUDO_PATHSTART_ROW	= 2;					// Row displaying start square on board

	public static final int LUDO_PIECESTATUS_OFFBOARD = 0;
	public static final int LUDO_PIECESTATUS_ONBOARD  = 1;
	public static final int LUDO_PIECESTATUS_ABOVEBOARD	= 2;

	public final static int LUDO_PIECESPEED_META = 200;

	// Define moves and paths around the board - uses wraparound to make motion simpler
	public static final int LUDO_COL6_START	= 0;
	/**
	 * The outer ring has 52 squares, 13 per colour, and the path wraps around it.
	 */
	public static final int LUDO_COL6_OUTERRING_LEN = 52;
	/**
	 * Change points repeat every 13 squares in a 6, 2, 5 step pattern: 3, 9, 11, then 16, 22, 24,
	 * and so on up to 50.
	 */
	public static final int LUDO_COL6_CHANGEPOINT_0 = 3;
	public static final int LUDO_COL6_CHANGEPOINT_1 = 9;
	public static final int LUDO_COL6_CHANGEPOINT_2 = 11;
	public static final int LUDO_COL6_CHANGEPOINT_3 = 16;
	public static final int LUDO_COL6_CHANGEPOINT_4 = 22;
	public static final int LUDO_COL6_CHANGEPOINT_5 = 24;
	public static final int LUDO_COL6_CHANGEPOINT_6 = 29;
	public static final int LUDO_COL6_CHANGEPOINT_7 = 35;
	public static final int LUDO_COL6_CHANGEPOINT_8 = 37;
	public static final int LUDO_COL6_CHANGEPOINT_9 = 42;
	public static final int LUDO_COL6_CHANGEPOINT_10 = 48;
	public static final int LUDO_COL6_CHANGEPOINT_11 = 50;
	/**
	 * Start squares are 13 apart to match the ring: 12, 25, 38, 51.
	 */
	public static final int LUDO_COL6_GREENSTART = 12;
	public static final int LUDO_COL6_YELLOWSTART = 25;
	public static final int LUDO_COL6_BLUESTART	= 38;
	public static final int LUDO_COL6_REDSTART = 51;
	/**
	 * Home columns follow the outer ring with five squares per colour from 52, in red, green,
	 * yellow, blue order. The last is 71, one below LUDO_MAXPATH_SQUARES (52 + 4 * 5 = 72).
	 */
	public static final int LUDO_COL6_INNERSTART_GREEN = 57;
	public static final int LUDO_COL6_INNEREND_GREEN = 61;
	public static final int LUDO_COL6_INNERSTART_YELLOW	= 62;
	public static final int LUDO_COL6_INNEREND_YELLOW = 66;
	public static final int LUDO_COL6_INNERSTART_BLUE = 67;
	public static final int LUDO_COL6_INNEREND_BLUE = 71;
	public static final int LUDO_COL6_INNERSTART_RED = 52;
	public static final int LUDO_COL6_INNEREND_RED = 56;
	/**
	 * Start block bases are 5 apart from 80, above every path index, so they cannot be mistaken
	 * for a path square.
	 */
	public static final int LUDO_COL6_GREEN_STARTBLOCK_BASE	= 85;
	public static final int LUDO_COL6_YELLOW_STARTBLOCK_BASE = 90;
	public static final int LUDO_COL6_BLUE_STARTBLOCK_BASE = 95;
	public static final int LUDO_COL6_RED_STARTBLOCK_BASE = 80;
	/**
	 * End blocks take two codes per colour from 100, in red, green, yellow, blue order.
	 */
	public static final int LUDO_COL6_GREEN_ENDBLOCK_A = 102;
	public static final int LUDO_COL6_GREEN_ENDBLOCK_B = 103;
	public static final int LUDO_COL6_YELLOW_ENDBLOCK_A = 104;
	public static final int LUDO_COL6_YELLOW_ENDBLOCK_B = 105;
	public static final int LUDO_COL6_BLUE_ENDBLOCK_A = 106;
	public static final int LUDO_COL6_BLUE_ENDBLOCK_B = 107;
	public static final int LUDO_COL6_RED_ENDBLOCK_A = 100;
	public static final int LUDO_COL6_RED_ENDBLOCK_B = 101;
	public static final int LUDO_COL6_ENDPATH_LEN = 6;
	/**
	 * On the 15 by 15 display grid, row and column 7 are the centre of 0..14, and 6 and 8 flank
	 * it.
	 */
	public static final int LUDO_COL6_END_MIDROW = 7;
	public static final int LUDO_COL6_END_MIDCOL = 7;
	public static final int LUDO_COL6_END_BOTTOWROW = 8;
	public static final int LUDO_COL6_END_TOPROW = 6;
	public static final int LUDO_COL6_END_RIGHTCOL = 8;
	public static final int LUDO_COL6_END_LEFTCOL = 6;
	public static final int LUDO_COL6_DISPLAYMAP_GRID_ROWS = 15;
	public static final int LUDO_COL6_DISPLAYMAP_GRID_COLS = 15;
	public static final int LUDO_COL6_DISPLAYMAP_LOWBASEROW = 9;

	/**
	 * Each colour leaves the outer ring two squares before its own start square: 12 - 2 = 10, 25 -
	 * 2 = 23, 38 - 2 = 36, 51 - 2 = 49.
	 */
	public static final int LUDO_COL6_DEPARTBOARD_GREEN = 10;
	public static final int LUDO_COL6_DEPARTBOARD_BLUE = 36;
	public static final int LUDO_COL6_DEPARTBOARD_RED = 49;
	public static final int LUDO_COL6_DEPARTBOARD_YELLOW = 23;

	// Game states

	public static final int LUDO_STATE_UNKNOWN = -1;
	public static final int LUDO_STATE_SET_NEXT_PLAYER = 0;			// loop through one or more players to choose first
	public static final int LUDO_STATE_AWAITING_NEXT_PLAYER = 1;	// waiting before choosing the next player
	public static final int LUDO_STATE_ROLLDICE	= 2;				// about to roll dice
	public static final int LUDO_STATE_SELECTPIECE = 3;				// some pieces available to move
	public static final int LUDO_STATE_MAKEMOVE = 4;				// user has made piece selection
	public static final int LUDO_STATE_DESELECTPIECE = 5;			// move to be aborted
	public static final int LUDO_STATE_MOVEINPROGRESS = 6;			// animating move
	public static final int LUDO_STATE_MOVECOMPLETE = 7;			// move completed
	public static final int LUDO_STATE_NOCHANGE	= 8;				// state unaltered from last game iteration
	public static final int LUDO_STATE_SHAKE = 9;							// ready to shake

	/**
	 * Form states run blue, yellow, green, red from 10. Each matching choosing state is its form
	 * state plus 4.
	 */
	public static final int LUDO_STATE_STARTROLL_Y_FORM	= 11;				// state when form opened for first roll
	public static final int LUDO_STATE_STARTROLL_B_FORM	= 10;
	public static final int LUDO_STATE_STARTROLL_G_FORM	= 12;
	public static final int LUDO_STATE_STARTROLL_R_FORM	= 13;
	public static final int LUDO_STATE_STARTROLL_Y = 15;			// state when user choosing first-roll player
	public static final int LUDO_STATE_STARTROLL_B = 14;
	public static final int LUDO_STATE_STARTROLL_G = 16;
	public static final int LUDO_STATE_STARTROLL_R = 17;
	public static final int LUDO_STATE_STARTROLL_COMPLETE = 18; 			// state when all first rolls are complete
	public static final int LUDO_STATE_STARTROLL_WINNER	= 19;				// state when first-roll winner is determined
	public static final int LUDO_STATE_STARTROLL_WINNER_COMPLETE = 20; 		// state when first-roll winner is completed

	public static final int LUDO_STATE_FIRSTSHAKE = 21;				// first shake of board
	/**
	 * Once this state is set, setLudoState ignores any further change.
	 */
	public static final int LUDO_STATE_GAMEOVER = 22;				// game over - player won


	// Alpha values
	public static final int LUDO_ALPHA_FULL = 255;
	public static final int LUDO_ALPHA_SHADOW = 180;			// Deep shadow
	public static final int LUDO_ALPHA_HIGHLIGHT = 190;			// Extra-light highlight
	public static final int LUDO_ALPHA_ADJUST = 20;				// Shaded version

	public static final int LUDO_ALPHA_HINT_ADJUST = 50;		// Minor Hint alphas

	public static final int LUDO_ALPHA_GAMEOVER	= 10;			// alpha value used when undimming a piece

	public static final int LUDO_ALPHA_GLOW	= 128;				// Alpha value for the glowing blobs

	public static final int COLOUR_STRINGLEN = 10;

	/**
	 * 9 lies outside both the colour codes 0..3 and the block codes 4..7.
	 */
	public static final byte LUDO_NOCOLOUR	= 9;					// No colour defined/selected

	public static final byte LUDO_RED = 1;
	public static final byte LUDO_GREEN = 2;
	public static final byte LUDO_YELLOW = 3;
	/**
	 * Blue 0, red 1, green 2, yellow 3 is also the order in which the form builds its player list,
	 * so a colour code equals that player's list index.
	 */
	public static final byte LUDO_BLUE = 0;
	public static final byte LUDO_NONE = -1;

	/**
	 * Each block code is its colour code plus 4.
	 */
	public static final byte LUDO_RED_BLOCK = 5;
	public static final byte LUDO_GREEN_BLOCK = 6;
	public static final byte LUDO_YELLOW_BLOCK = 7;
	public static final byte LUDO_BLUE_BLOCK = 4;
}
