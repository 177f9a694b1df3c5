/*
 * Assigns fixed integer numbers to graphic sets and to the individual images (blobs) inside them.
 * Each set has a set number, a BASE giving its first blob number and often a LEN giving how many
 * blobs it holds. Most named blobs are their set's base plus an offset, so blob n of a set is BASE
 * + n. Some bases are computed as the set number times a factor, while others are written out.
 * Blob ranges are grouped by game: fonts and shaker art below 600, interface gadgets 600-699, dice
 * 700-734, shared and Checkers pieces in the 800s, chess 1200, Ludo 1600, NMM 2000, TicTacToe
 * 2800, Reversi 3200, Backgammon 3600, and loading, season, trophy and Backgammon detail art from
 * 3800.
 */
package com.drarolix.boardgames;

/**
 * Graphic blob set and blob identifiers.
 */
public class AppGraphicBlobSetID
{
	// Fonts
	public static final int BLOBSET_FONT = 0;
	/**
	 * The font sets start at bases 0, 150, 300 and 450, each 150 apart. Only the first has a
	 * length: 146, covering blobs 0 to 145.
	 */
	public static final int BLOBSET_FONT_BASE = 0;
	public static final int BLOBSET_FONT_LEN = 146;
	public static final int BLOBSET_FONT_BLACK = 1;
	public static final int BLOBSET_FONT_BLACK_BASE = 150;
	public static final int BLOBSET_FONT_C2M = 2;
	public static final int BLOBSET_FONT_C2M_BASE = 300;
	public static final int BLOBSET_FONT_TINY = 3;
	public static final int BLOBSET_FONT_TINY_BASE = 450;

	public static final int BLOBSET_GADGETS_1 = 5;
	/**
	 * 5 * 120 = 600, and with length 100 the gadget range is blobs 600 to 699. The button,
	 * spinner, checkbox, scroll, form, hourglass, turn, arrow and pause blobs below all fall
	 * inside it, just before the dice base of 700.
	 */
	public static final int BLOBSET_GADGETS_1_BASE = BLOBSET_GADGETS_1 * 120;
	public final static int BLOBSET_GADGETS_1_LEN = 100;

	// Shaker art
	public static final int BLOBSET_DICESHAKER_BASE = 26;
	/**
	 * Covers blobs 26 to 116 (26 + 91 - 1); the set number and the base have the same value, 26.
	 */
	public static final int BLOBSET_DICESHAKER_LEN = 91;
	public static final int BLOBSET_DICESHAKER = 26;

	/**
	 * Covers blobs 75 to 117 (75 + 43 - 1), from the first red two-roll frame up to
	 * BLOB_SHAKER_BACK_TOP2.
	 */
	public static final int BLOBSET_DICESHAKER2_BASE = 75;
	public static final int BLOBSET_DICESHAKER2_LEN = 43;
	public static final int BLOBSET_DICESHAKER2 = 27;

	/**
	 * Frames per roll animation: TWOROLL runs from 33 to 40 and ONETOLL from 41 to 48.
	 */
	public static final int SHAKER_ROLL_LEN = 8;
	/**
	 * Distance from each plain shaker blob to its red counterpart, e.g. TWOROLL 33 + 42 =
	 * RED_TWOROLL 75, and LANDTWODOTS 69 + 42 = RED_LANDTWODOTS 111.
	 */
	public static final int SHAKER_OFFSET_RED = 42;

	public static final int BLOB_SHAKER_BACK_TOP = 26;
	public static final int BLOB_SHAKER_BACK_BOTTOM = 27;
	/**
	 * The four corner blobs take 28 to 31 (SHAKER_CORNER_LEN), so the cup follows at 32.
	 */
	public static final int BLOB_SHAKER_BACKCORNERS = 28;
	public static final int BLOB_SHAKER_CUP = 32;
	public static final int BLOB_SHAKER_TWOROLL = 33;
	public static final int BLOB_SHAKER_ONETOLL = 41;
	public static final int BLOB_SHAKER_LANDONE = 49;
	public static final int BLOB_SHAKER_LANDTWO = 50;
	/**
	 * The numbered and dotted landing faces take six blobs each: 51-56, 57-62, 63-68 and 69-74.
	 */
	public static final int BLOB_SHAKER_LANDONENUMBERS = 51;
	public static final int BLOB_SHAKER_LANDTWONUMBERS = 57;
	public static final int BLOB_SHAKER_LANDONEDOTS = 63;
	public static final int BLOB_SHAKER_LANDTWODOTS = 69;
	public static final int BLOB_SHAKER_RED_TWOROLL = 75;
	public static final int BLOB_SHAKER_RED_ONETOLL = 83;
	public static final int BLOB_SHAKER_RED_LANDONE = 91;
	public static final int BLOB_SHAKER_RED_LANDTWO = 92;
	public static final int BLOB_SHAKER_RED_LANDONENUMBERS = 93;
	public static final int BLOB_SHAKER_RED_LANDTWONUMBERS = 99;
	public static final int BLOB_SHAKER_RED_LANDONEDOTS = 105;
	public static final int BLOB_SHAKER_RED_LANDTWODOTS = 111;
	public static final int BLOB_SHAKER_BACK_TOP2 = 117;

	// Dice art
	public static final int BLOBSET_DICE = 25;
	/**
	 * Blobs 700 to 734. Offsets 0-16 hold the white die, 17-33 the red die, and 34 the shadow.
	 */
	public static final int BLOBSET_DICE_BASE = 700;
	public static final int BLOBSET_DICE_LEN = 35;
	/**
	 * Ten numbered faces per colour, at offsets 1 to 10 after the back.
	 */
	public static final int DICE_NUM_LEN = 10;
	/**
	 * Six dotted faces per colour, directly after the numbered faces.
	 */
	public static final int DICE_DOT_LEN = 6;

	// Piece art for Checkers
	public static final int BLOBSET_CHECKERS_PIECES = 31;
	public static final int BLOBSET_CHECKERS_PIECES_BASE = 810;
	/**
	 * Blobs 810 to 813: two piece colours and two tokens.
	 */
	public static final int BLOBSET_CHECKERS_PIECES_LEN = 4;

	// Piece art for Checkers, Reversi etc
	public static final int BLOBSET_SHARED_PIECES = 30;
	/**
	 * Blobs 800 to 805. The board tiles and edges take 800-803, and the highlight starts at 804.
	 */
	public static final int BLOBSET_SHARED_PIECES_BASE = 800;
	public static final int BLOBSET_SHARED_PIECES_LEN = 6;

	public static final int SHAKER_CORNER_LEN = 4;

	// Piece art for chess
	public static final int BLOBSET_CHESS_PIECES = 40;
	/**
	 * 40 * 30 = 1200, so the chess blobs run from 1200 to 1214.
	 */
	public static final int BLOBSET_CHESS_PIECES_BASE = BLOBSET_CHESS_PIECES * 30;
	public static final int BLOBSET_CHESS_PIECES_LEN = 15;
	/**
	 * Pieces per colour; each black piece is its white piece plus 6, e.g. white king 1200 and
	 * black king 1206.
	 */
	public static final int BLOBSET_CHESS_GAMEPIECES_LEN = 6;

	// Piece art for NMM
	public static final int BLOBSET_NMM_PIECES = 60;
	/**
	 * 60 * 30 + 200 = 2000, giving blobs 2000 to 2008.
	 */
	public static final int BLOBSET_NMM_PIECES_BASE = BLOBSET_NMM_PIECES * 30 + 200;
	public static final int BLOBSET_NMM_PIECES_LEN = 9;

	// Piece art for TicTacToe
	public static final int BLOBSET_TICTACTOE_PIECES = 80;
	/**
	 * 80 * 35 = 2800. No length is defined, and the named blobs below run from 2800 to 2806.
	 */
	public static final int BLOBSET_TICTACTOE_PIECES_BASE = BLOBSET_TICTACTOE_PIECES * 35;

	// Piece art for Reversi
	public static final int BLOBSET_REVERSI_PIECES = 90;
	/**
	 * Blobs 3200 to 3204.
	 */
	public static final int BLOBSET_REVERSI_PIECES_BASE = 3200;
	public static final int BLOBSET_REVERSI_PIECES_LEN = 5;

	//Backgammon
	public static final int BLOBSET_BACKGAMMON_PIECES = 100;
	public static final int BLOBSET_BACKGAMMON_START = BLOBSET_BACKGAMMON_PIECES;
	/**
	 * 100 * 36 = 3600. With length 11 the pieces run from 3600 to 3610, and the board set begins
	 * right after, at 3611.
	 */
	public static final int BLOBSET_BACKGAMMON_PIECES_BASE = BLOBSET_BACKGAMMON_PIECES * 36;
	public static final int BLOBSET_BACKGAMMON_PIECES_LEN = 11;

	public static final int BLOBSET_BACKGAMMON_BOARD = 101;
	public static final int BLOBSET_BACKGAMMON_BOARD_BASE = 3611;
	/**
	 * Board blobs 3611 to 3616.
	 */
	public static final int BLOBSET_BACKGAMMON_BOARD_LEN = 6;

	//Backgammon detail
	public static final int BLOBSET_BGDETAIL = 209;
	/**
	 * Cup at 3822-3824 and coffee ring at 3825-3827, three blobs each.
	 */
	public static final int BLOB_BG_CUP = 3822;
	public static final int BLOB_BG_CUP_LEN = 3;
	public static final int BLOB_BG_COFFEERING = 3825;
	public static final int BLOB_BG_COFFEERING_LEN = 3;

	/**
	 * Dice box at 3817 and dice at 3818-3821, then the cup, the coffee ring and the piece box at
	 * 3828. The trophies take 3814-3816, just before.
	 */
	public static final int BLOB_BG_DICEBOX = 3817;
	public static final int BLOB_BG_DICE = 3818;
	public static final int BLOB_BG_DICE_LEN = 4;
	public static final int BLOB_BG_PIECEBOX = 3828;

	//Ludo
	public static final int BLOBSET_LUDO_PIECES = 50;
	public static final int BLOBSET_LUDO_START = BLOBSET_LUDO_PIECES;
	/**
	 * 50 * 32 = 1600. Six blobs take 1600-1605, so the highlights start at 1606.
	 */
	public static final int BLOBSET_LUDO_PIECES_BASE = BLOBSET_LUDO_PIECES * 32;
	public static final int BLOBSET_LUDO_PIECES_LEN = 6;

	public static final int BLOBSET_LUDO_HIGHLIGHTS = 51;
	public static final int BLOBSET_LUDO_HIGHLIGHTS_BASE = 1606;
	/**
	 * Blobs 1606 to 1618, so the board begins at 1619.
	 */
	public static final int BLOBSET_LUDO_HIGHLIGHTS_LEN = 13;

	public static final int BLOBSET_LUDO_BOARD = 52;
	public static final int BLOBSET_LUDO_BOARD_BASE = 1619;
	public static final int BLOBSET_LUDO_LEN   =  1;
	/**
	 * Together with BLOBSET_LUDO_START (50), this numbers the Ludo sets 50 to 59.
	 */
	public static final int BLOBSET_LUDO_END = 59;


	// Loading Screen
	public static final int BLOBSET_LOADING = 200;
	/**
	 * 200 * 19 = 3800. The three blobs take 3800-3802, so the logo set follows at 3803.
	 */
	public static final int BLOBSET_LOADING_BASE = BLOBSET_LOADING * 19;
	public static final int BLOBSET_LOADING_LEN = 3;

	public static final int BLOBSET_LOGO = 201;
	public static final int BLOBSET_LOGO_BASE = 3803;

	public static final int BLOBSET_365_DAY = 202;
	public static final int BLOBSET_365_DAY_BASE = 3804;

	public static final int BLOBSET_365_NIGHT = 203;
	public static final int BLOBSET_365_NIGHT_BASE = 3805;

	public static final int BLOBSET_SEASON_SPRING = 204;
	/**
	 * The season bases are two apart (3806, 3808, 3810, 3812), so each season owns two blobs;
	 * winter's pair ends at 3813, just before the trophies at 3814.
	 */
	public static final int BLOBSET_SEASON_SPRING_BASE = 3806;

	public static final int BLOBSET_SEASON_SUMMER = 205;
	public static final int BLOBSET_SEASON_SUMMER_BASE = 3808;

	public static final int BLOBSET_SEASON_AUTUMN = 206;
	public static final int BLOBSET_SEASON_AUTUMN_BASE = 3810;

	public static final int BLOBSET_SEASON_WINTER = 207;
	public static final int BLOBSET_SEASON_WINTER_BASE = 3812;
	/**
	 * White die: back at 700, numbered faces 701-710, dotted faces 711-716.
	 */
	public static final int BLOB_DICE_WHITE_BACK = BLOBSET_DICE_BASE + 0;
	public static final int BLOB_DICE_WHITE_NUM_1 = BLOBSET_DICE_BASE + 1;
	public static final int BLOB_DICE_WHITE_NUM_2 = BLOBSET_DICE_BASE + 2;
	public static final int BLOB_DICE_WHITE_NUM_3 = BLOBSET_DICE_BASE + 3;
	public static final int BLOB_DICE_WHITE_NUM_4 = BLOBSET_DICE_BASE + 4;
	public static final int BLOB_DICE_WHITE_NUM_5 = BLOBSET_DICE_BASE + 5;
	public static final int BLOB_DICE_WHITE_NUM_6 = BLOBSET_DICE_BASE + 6;
	/**
	 * The numbered faces jump from 6 to 8, 16, 32 and 64, so offset 7 is the 8 face, not a 7.
	 */
	public static final int BLOB_DICE_WHITE_NUM_8 = BLOBSET_DICE_BASE + 7;
	public static final int BLOB_DICE_WHITE_NUM_16 = BLOBSET_DICE_BASE + 8;
	public static final int BLOB_DICE_WHITE_NUM_32 = BLOBSET_DICE_BASE + 9;
	public static final int BLOB_DICE_WHITE_NUM_64 = BLOBSET_DICE_BASE + 10;

	public static final int BLOB_DICE_WHITE_DOT_1 = BLOBSET_DICE_BASE + 11;
	public static final int BLOB_DICE_WHITE_DOT_2 = BLOBSET_DICE_BASE + 12;
	public static final int BLOB_DICE_WHITE_DOT_3 = BLOBSET_DICE_BASE + 13;
	public static final int BLOB_DICE_WHITE_DOT_4 = BLOBSET_DICE_BASE + 14;
	public static final int BLOB_DICE_WHITE_DOT_5 = BLOBSET_DICE_BASE + 15;
	public static final int BLOB_DICE_WHITE_DOT_6 = BLOBSET_DICE_BASE + 16;

	/**
	 * The red die repeats the white layout shifted by 17 (1 back + 10 numbered + 6 dotted): red
	 * back 717, red 64 face 727, red dot 6 at 733.
	 */
	public static final int BLOB_DICE_RED_BACK   = BLOBSET_DICE_BASE + 17;
	public static final int BLOB_DICE_RED_NUM_1 = BLOBSET_DICE_BASE + 18;
	public static final int BLOB_DICE_RED_NUM_2 = BLOBSET_DICE_BASE + 19;
	public static final int BLOB_DICE_RED_NUM_3 = BLOBSET_DICE_BASE + 20;
	public static final int BLOB_DICE_RED_NUM_4 = BLOBSET_DICE_BASE + 21;
	public static final int BLOB_DICE_RED_NUM_5 = BLOBSET_DICE_BASE + 22;
	public static final int BLOB_DICE_RED_NUM_6 = BLOBSET_DICE_BASE + 23;
	public static final int BLOB_DICE_RED_NUM_8 = BLOBSET_DICE_BASE + 24;
	public static final int BLOB_DICE_RED_NUM_16 = BLOBSET_DICE_BASE + 25;
	public static final int BLOB_DICE_RED_NUM_32 = BLOBSET_DICE_BASE + 26;
	public static final int BLOB_DICE_RED_NUM_64 = BLOBSET_DICE_BASE + 27;

	public static final int BLOB_DICE_RED_DOT_1 = BLOBSET_DICE_BASE + 28;
	public static final int BLOB_DICE_RED_DOT_2 = BLOBSET_DICE_BASE + 29;
	public static final int BLOB_DICE_RED_DOT_3 = BLOBSET_DICE_BASE + 30;
	public static final int BLOB_DICE_RED_DOT_4 = BLOBSET_DICE_BASE + 31;
	public static final int BLOB_DICE_RED_DOT_5 = BLOBSET_DICE_BASE + 32;
	public static final int BLOB_DICE_RED_DOT_6 = BLOBSET_DICE_BASE + 33;

	/**
	 * Offset 34 is the last one, matching BLOBSET_DICE_LEN of 35.
	 */
	public static final int BLOB_DICE_SHADOW= BLOBSET_DICE_BASE + 34;



	// Chess
	public static final int BLOB_CHESS_WHITE_KING = BLOBSET_CHESS_PIECES_BASE + 0;
	public static final int BLOB_CHESS_WHITE_QUEEN = BLOBSET_CHESS_PIECES_BASE + 1;
	public static final int BLOB_CHESS_WHITE_BISHOP = BLOBSET_CHESS_PIECES_BASE + 2;
	public static final int BLOB_CHESS_WHITE_KNIGHT = BLOBSET_CHESS_PIECES_BASE + 3;
	public static final int BLOB_CHESS_WHITE_CASTLE = BLOBSET_CHESS_PIECES_BASE + 4;
	public static final int BLOB_CHESS_WHITE_PAWN = BLOBSET_CHESS_PIECES_BASE + 5;
	public static final int BLOB_CHESS_BLACK_KING = BLOBSET_CHESS_PIECES_BASE + 6;
	public static final int BLOB_CHESS_BLACK_QUEEN = BLOBSET_CHESS_PIECES_BASE + 7;
	public static final int BLOB_CHESS_BLACK_BISHOP = BLOBSET_CHESS_PIECES_BASE + 8;
	public static final int BLOB_CHESS_BLACK_KNIGHT = BLOBSET_CHESS_PIECES_BASE + 9;
	public static final int BLOB_CHESS_BLACK_CASTLE = BLOBSET_CHESS_PIECES_BASE + 10;
	public static final int BLOB_CHESS_BLACK_PAWN = BLOBSET_CHESS_PIECES_BASE + 11;
	public static final int BLOB_CHESS_SHADOW = BLOBSET_CHESS_PIECES_BASE + 12;
	public static final int BLOB_CHESS_TOKEN_WHITE= BLOBSET_CHESS_PIECES_BASE + 13;
	public static final int BLOB_CHESS_TOKEN_BLACK = BLOBSET_CHESS_PIECES_BASE + 14;

	// NMM
	public static final int BLOB_NMM_BOARD_NODE = BLOBSET_NMM_PIECES_BASE + 0;
	public static final int BLOB_NMM_BOARD_EDGE_V = BLOBSET_NMM_PIECES_BASE + 1;
	public static final int BLOB_NMM_BOARD_EDGE_H = BLOBSET_NMM_PIECES_BASE + 2;
	public static final int BLOB_NMM_PIECE_WHITE = BLOBSET_NMM_PIECES_BASE + 3;
	public static final int BLOB_NMM_PIECE_BLACK = BLOBSET_NMM_PIECES_BASE + 4;
	public static final int BLOB_NMM_HLIGHT_PIECE = BLOBSET_NMM_PIECES_BASE + 5;
	public static final int BLOB_NMM_HLIGHT_NODE = BLOBSET_NMM_PIECES_BASE + 6;
	public static final int BLOB_NMM_TOKEN_WHITE = BLOBSET_NMM_PIECES_BASE + 7;
	public static final int BLOB_NMM_TOKEN_BLACK = BLOBSET_NMM_PIECES_BASE + 8;

	// TicTacToe
	public static final int BLOB_TICTACTOE_BOARD_V = BLOBSET_TICTACTOE_PIECES_BASE + 1;
	public static final int BLOB_TICTACTOE_BOARD_H = BLOBSET_TICTACTOE_PIECES_BASE + 0;
	public static final int BLOB_TICTACTOE_O = BLOBSET_TICTACTOE_PIECES_BASE + 2;
	public static final int BLOB_TICTACTOE_X = BLOBSET_TICTACTOE_PIECES_BASE + 3;
	public static final int BLOB_TICTACTOE_SQUARE  = BLOBSET_TICTACTOE_PIECES_BASE + 4;
	public static final int BLOB_TICTACTOE_RING = BLOBSET_TICTACTOE_PIECES_BASE +5;
	public static final int BLOB_TICTACTOE_TOKEN_O = BLOBSET_TICTACTOE_PIECES_BASE + 6;
	/**
	 * The X token shares blob 2804 with BLOB_TICTACTOE_SQUARE rather than having its own number.
	 */
	public static final int BLOB_TICTACTOE_TOKEN_X = BLOB_TICTACTOE_SQUARE;


	// Reversi
	public static final int BLOB_REVERSI_PIECES_WHITE = BLOBSET_REVERSI_PIECES_BASE + 0;
	/**
	 * The tray piece starts at 3200 and spans two blobs, 3200 and 3201: the white and black
	 * pieces.
	 */
	public static final int BLOB_REVERSI_TRAYPIECE = BLOBSET_REVERSI_PIECES_BASE + 0;
	public static final int BLOB_REVERSI_TRAYPIECE_LEN = 2;

	/**
	 * Offset and frame count within a flip animation: 0 and 2.
	 */
	public static final int BLOB_REVERSI_FLIPANIMATION_OFFSET  = 0;
	public static final int BLOB_REVERSI_FLIP_LEN  = 2;

	/**
	 * Every directional variant maps to 3200, the same blob as the white piece.
	 */
	public static final int BLOB_REVERSI_PIECES_WB = BLOBSET_REVERSI_PIECES_BASE + 0;
	public static final int BLOB_REVERSI_PIECES_WB_U = BLOBSET_REVERSI_PIECES_BASE + 0;
	public static final int BLOB_REVERSI_PIECES_WB_D = BLOBSET_REVERSI_PIECES_BASE + 0;
	public static final int BLOB_REVERSI_PIECES_WB_L = BLOBSET_REVERSI_PIECES_BASE + 0;
	public static final int BLOB_REVERSI_PIECES_WB_R = BLOBSET_REVERSI_PIECES_BASE + 0;
	public static final int BLOB_REVERSI_PIECES_WB_DR = BLOBSET_REVERSI_PIECES_BASE + 0;
	public static final int BLOB_REVERSI_PIECES_WB_DL = BLOBSET_REVERSI_PIECES_BASE + 0;
	public static final int BLOB_REVERSI_PIECES_WB_UR = BLOBSET_REVERSI_PIECES_BASE + 0;
	public static final int BLOB_REVERSI_PIECES_WB_UL = BLOBSET_REVERSI_PIECES_BASE + 0;

	public static final int BLOB_REVERSI_PIECES_BLACK = BLOBSET_REVERSI_PIECES_BASE + 1;
	public static final int BLOB_REVERSI_PLAYERPIECE = BLOBSET_REVERSI_PIECES_BASE + 2;
	/**
	 * 3204 is the last blob of the five-blob Reversi set.
	 */
	public static final int BLOB_REVERSI_BOARDSQUARE = BLOBSET_REVERSI_PIECES_BASE + 4;

	//Ludo
	public static final int BLOB_LUDO_PIECES_BLUE     = BLOBSET_LUDO_PIECES_BASE    + 0;
	public static final int BLOB_LUDO_PIECES_RED      = BLOBSET_LUDO_PIECES_BASE    + 1;
	public static final int BLOB_LUDO_PIECES_YELLOW   = BLOBSET_LUDO_PIECES_BASE    + 3;
	public static final int BLOB_LUDO_PIECES_GREEN    = BLOBSET_LUDO_PIECES_BASE    + 2;
	public static final int BLOB_LUDO_PIECES_SHADOW   = BLOBSET_LUDO_PIECES_BASE    + 4;
	public static final int BLOB_LUDO_SHADOW_LEN      = 1;

	public static final int BLOB_LUDO_HIGHLIGHTS_MOVE_BLUE      = BLOBSET_LUDO_HIGHLIGHTS_BASE  + 0;
	public static final int BLOB_LUDO_HIGHLIGHTS_MOVE_RED       = BLOBSET_LUDO_HIGHLIGHTS_BASE  + 1;
	public static final int BLOB_LUDO_HIGHLIGHTS_MOVE_YELLOW    = BLOBSET_LUDO_HIGHLIGHTS_BASE  + 3;
	public static final int BLOB_LUDO_HIGHLIGHTS_MOVE_GREEN     = BLOBSET_LUDO_HIGHLIGHTS_BASE  + 2;
	/**
	 * The end highlights take 1610-1613, in the order blue, red, green, yellow.
	 */
	public static final int BLOB_LUDO_HIGHLIGHTS_BLUEEND        = BLOBSET_LUDO_HIGHLIGHTS_BASE  + 4;
	public static final int BLOB_LUDO_HIGHLIGHTS_REDEND         = BLOBSET_LUDO_HIGHLIGHTS_BASE  + 5;
	public static final int BLOB_LUDO_HIGHLIGHTS_GREENEND       = BLOBSET_LUDO_HIGHLIGHTS_BASE  + 6;
	public static final int BLOB_LUDO_HIGHLIGHTS_YELLOWEND      = BLOBSET_LUDO_HIGHLIGHTS_BASE  + 7;

	/**
	 * Board blobs: centre at 1619, colour quarters at 1620-1623, start areas at 1624-1627. Both
	 * groups go in the order blue, red, green, yellow.
	 */
	public static final int BLOB_LUDO_BOARD_CENTRE    = BLOBSET_LUDO_BOARD_BASE     + 0;
	public static final int BLOB_LUDO_BOARD_BLUE      = BLOBSET_LUDO_BOARD_BASE     + 1;
	public static final int BLOB_LUDO_BOARD_RED       = BLOBSET_LUDO_BOARD_BASE     + 2;
	public static final int BLOB_LUDO_BOARD_GREEN     = BLOBSET_LUDO_BOARD_BASE     + 3;
	public static final int BLOB_LUDO_BOARD_YELLOW    = BLOBSET_LUDO_BOARD_BASE     + 4;

	public static final int BLOB_LUDO_START_BLUE      = BLOBSET_LUDO_BOARD_BASE     + 5;
	public static final int BLOB_LUDO_START_RED       = BLOBSET_LUDO_BOARD_BASE     + 6;
	public static final int BLOB_LUDO_START_GREEN     = BLOBSET_LUDO_BOARD_BASE     + 7;
	public static final int BLOB_LUDO_START_YELLOW    = BLOBSET_LUDO_BOARD_BASE     + 8;

	public static final int BLOBS_LUDO_LEN            = 6;
	/**
	 * 50 * 32 = 1600, the same value as BLOBSET_LUDO_PIECES_BASE.
	 */
	public static final int BLOBS_LUDO_START        = BLOBSET_LUDO_START          * 32;
	/**
	 * 1999 is one below the NMM base of 2000, so the Ludo blob range 1600-1999 ends where NMM
	 * begins.
	 */
	public static final int BLOBS_LUDO_END          = 1999;


	public static final int BLOB_365_ARROW_BASE = 630;
	public static final int BLOB_365_PAUSE = 640;

	// Background Button art
	public static final int BLOB_BUTTON_BASE = 600;
	public static final int BLOB_BUTTON_LEN = 7;

	// Roll spinner art
	public static final int BLOB_SPINNERENDS_BASE = 607;
	public static final int BLOB_SPINNERENDS_LEN = 4;

	// List scroll bar arrows
	public static final int BLOB_LIST_SCROLL_UP_BASE = 615;
	public static final int BLOB_LIST_SCROLL_DOWN_BASE = 616;

	// Checkbox art
	public static final int BLOB_CHECKBOX_BASE = 611;
	public static final int BLOB_CHECKBOX_LEN = 4;

	// Form art
	public static final int BLOBSET_FORMOBJ_BASE = 617;
	/**
	 * Eight frame pieces at 617-624: the four corners, then the top, bottom, left and right edges.
	 */
	public static final int BLOB_FORM_FRAME_BASE = 617;
	public static final int BLOB_FORM_FRAME_LEN = 8;
	public static final int BLOB_FORM_FRAME_TL = 617;
	public static final int BLOB_FORM_FRAME_TR = 618;
	public static final int BLOB_FORM_FRAME_BL = 619;
	public static final int BLOB_FORM_FRAME_BR = 620;
	public static final int BLOB_FORM_FRAME_T = 621;
	public static final int BLOB_FORM_FRAME_B = 622;
	public static final int BLOB_FORM_FRAME_L = 623;
	public static final int BLOB_FORM_FRAME_R = 624;

	/**
	 * Three title pieces at 625-627: left, middle and right.
	 */
	public static final int BLOB_FORM_TITLE_BASE = 625;
	public static final int BLOB_FORM_TITLE_LEN = 3;
	public static final int BLOB_FORM_TITLE_L = 625;
	public static final int BLOB_FORM_TITLE_M = 626;
	public static final int BLOB_FORM_TITLE_R = 627;

	// Hourglass art
	public static final int BLOB_HOURGLASS = 628;

	// Turn indicator art
	public static final int BLOB_TURN_BACK = 629;
	public static final int BLOB_TURN_COMPUTER = 638;
	public static final int BLOB_TURN_HUMAN = 639;

	// Backgammon board & piece art
	public static final int BLOB_BACKGAMMON_PIECE_RED = BLOBSET_BACKGAMMON_PIECES_BASE + 0;
	public static final int BLOBS_BACKGAMMON_START = BLOBSET_BACKGAMMON_PIECES_BASE + 0;
	public static final int BLOB_BACKGAMMON_PIECE_WHITE = BLOBSET_BACKGAMMON_PIECES_BASE + 1;

	public static final int BLOB_BACKGAMMON_PIECE_PLACE = BLOBSET_BACKGAMMON_PIECES_BASE + 2;
	public static final int BLOB_BACKGAMMON_PIECE_HIGHLIGHT = BLOBSET_BACKGAMMON_PIECES_BASE + 2;
	public static final int BLOB_BACKGAMMON_POINT_HIGHLIGHT = BLOBSET_BACKGAMMON_PIECES_BASE + 3;

	public static final int BLOB_BACKGAMMON_PIECE_HINT = BLOBSET_BACKGAMMON_PIECES_BASE + 2;
	public static final int BLOB_BACKGAMMON_POINT_HINT = BLOBSET_BACKGAMMON_PIECES_BASE + 2;
	public static final int BLOB_BACKGAMMON_HOME_PLACE = BLOBSET_BACKGAMMON_PIECES_BASE + 5;

	/**
	 * Board 3611-3616. The point-down pair is ordered B then W, and the point-up pair W then B.
	 */
	public static final int BLOB_BACKGAMMON_BOARD_EDGE_H = BLOBSET_BACKGAMMON_BOARD_BASE + 0;
	public static final int BLOB_BACKGAMMON_BOARD_EDGE_V = BLOBSET_BACKGAMMON_BOARD_BASE + 1;
	public static final int BLOB_BACKGAMMON_BOARD_POINTDOWN_B = BLOBSET_BACKGAMMON_BOARD_BASE + 2;
	public static final int BLOB_BACKGAMMON_BOARD_POINTDOWN_W = BLOBSET_BACKGAMMON_BOARD_BASE + 3;
	public static final int BLOB_BACKGAMMON_BOARD_POINTUP_W = BLOBSET_BACKGAMMON_BOARD_BASE + 4;
	public static final int BLOB_BACKGAMMON_BOARD_POINTUP_B = BLOBSET_BACKGAMMON_BOARD_BASE + 5;

	// Shared piece art for Checkers, Reversi etc
	public static final int BLOB_SHARED_HIGHLIGHT = BLOBSET_SHARED_PIECES_BASE + 4;
	public static final int PIECE_HIGHLIGHT_LEN = 4;

	// Piece art for Checkers
	public static final int BLOB_CHECKERS_WHITE = BLOBSET_CHECKERS_PIECES_BASE + 0;
	public static final int BLOB_CHECKERS_BLACK = BLOB_CHECKERS_WHITE + 1;
	public static final int BLOB_CHECKERS_TOKEN_WHITE = BLOB_CHECKERS_WHITE + 2;
	public static final int BLOB_CHECKERS_TOKEN_BLACK = BLOB_CHECKERS_WHITE + 3;

	// Shared piece art for Checkers, Reversi etc
	public static final int BLOB_SHARED_BOARD_WHITE = BLOBSET_SHARED_PIECES_BASE + 0;
	public static final int BLOB_SHARED_BOARD_BLACK = BLOBSET_SHARED_PIECES_BASE + 1;
	public static final int BLOB_SHARED_BOARD_EDGE_V = BLOBSET_SHARED_PIECES_BASE + 2;
	public static final int BLOB_SHARED_BOARD_EDGE_H = BLOBSET_SHARED_PIECES_BASE + 3;






	// Loading screen art
	public static final int BLOB_LOGO = BLOBSET_LOADING_BASE + 0;
	/**
	 * Logo at 3800 and load bar at 3801, both inside the three-blob loading set.
	 */
	public static final int BLOB_LOADBAR = BLOBSET_LOADING_BASE + 1;



	//Trophys
	public static final int BLOBSET_TROPHIES = 208;
	/**
	 * Blobs 3814 to 3816: on, off and highlight.
	 */
	public static final int BLOBSET_TROPHIES_BASE = 3814;
	public static final int BLOBSET_TROPHIES_LEN = 3;
	public static final int BLOB_TROPHY_ON = BLOBSET_TROPHIES_BASE + 0;
	public static final int BLOB_TROPHY_OFF = BLOBSET_TROPHIES_BASE + 1;
	public static final int BLOB_TROPHY_HIGHLIGHT = BLOBSET_TROPHIES_BASE + 2;

}
