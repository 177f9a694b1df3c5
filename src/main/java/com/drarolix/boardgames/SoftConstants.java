/*
 * Holds several hundred layout values as public static int fields that other code reads directly,
 * and fills every one of them at once from a single short array through set. Until set runs, each
 * field keeps the Java default of 0, so anything read before that call is zero. set maps table
 * positions 0 through 596 to fields in a fixed order that has no link to the order the fields are
 * declared in, so any table passed in must follow set's order, not this listing. Each call
 * overwrites all fields, so the most recently loaded table is the one in force.
 */
package com.drarolix.boardgames;

/**
 * Layout constants, filled in from a table of values by {@link #set(short[])}.
 */
public final class SoftConstants {

    /**
     * set fills this pair from the last two slots of the table: FORM_HEIGHT from data[595] and
     * FORM_WIDTH from data[596]. These are the final reads, so a table must hold at least 597
     * entries for set to reach them.
     */
    public static int FORM_WIDTH;
    public static int FORM_HEIGHT;


    /**
     * The three height fields come from the top end of the table: FONT_C2M_H from data[592],
     * TINYFONT_H from data[593] and FONT_GEN_H from data[594].
     */
    public static int FONT_C2M_H;
    public static int FONT_GEN_H;
    public static int TINYFONT_H;
    /**
     * The spacing and gap fields fill a run of seven consecutive slots, but not in declaration
     * order: LINE_SPACE_W is data[585], LINE_SPACE_H data[586], CHARACTER_SPACE_W data[587],
     * CHARACTER_TINY_GAP_X data[588], CHARACTER_BLACKGAP_X data[589], CHARACTER_C2M_GAP_X
     * data[590] and CHARACTER_GAP_X data[591].
     */
    public static int LINE_SPACE_H;
    public static int LINE_SPACE_W;
    public static int CHARACTER_SPACE_W;
    public static int CHARACTER_GAP_X;
    public static int CHARACTER_C2M_GAP_X;
    public static int CHARACTER_BLACKGAP_X;
    public static int CHARACTER_TINY_GAP_X;

    /**
     * These two sit far apart in the table: FORM_LANGUAGE_DX is read from data[548], while
     * FORM_LANGUAGE_START_Y comes from data[565].
     */
    public static int FORM_LANGUAGE_DX;
    public static int FORM_LANGUAGE_START_Y;

    /**
     * The three registration values are filled in reverse of their declared order:
     * FORM_REGISTRATION_TEXTENTRY_DW from data[582], FORM_REGISTRATION_STARTY from data[583] and
     * FORM_REGISTRATION_DW from data[584].
     */
    public static int FORM_REGISTRATION_DW;
    public static int FORM_REGISTRATION_STARTY;
    public static int FORM_REGISTRATION_TEXTENTRY_DW;
    /**
     * Slots 549 to 554 fill the settings values: FORM_LANGUAGESETTINGS_DW at 549, the four
     * FORM_CONTROLSETTINGS values at 550 (BUTTON_OFFSET), 551 (GADGET_GAP_Y), 552 (START_Y) and
     * 553 (DW), and FORM_SOUND_SETTINGS_DW at 554.
     */
    public static int FORM_LANGUAGESETTINGS_DW;
    public static int FORM_SOUND_SETTINGS_DW;
    public static int FORM_CONTROLSETTINGS_GADGET_GAP_Y;
    public static int FORM_CONTROLSETTINGS_DW;
    public static int FORM_CONTROLSETTINGS_BUTTON_OFFSET;
    public static int FORM_CONTROLSETTINGS_START_Y;
    /**
     * Height is read before width here: FORM_FULLSCREEN_HEIGHT is data[576] and
     * FORM_FULLSCREEN_WIDTH is data[577].
     */
    public static int FORM_FULLSCREEN_WIDTH;
    public static int FORM_FULLSCREEN_HEIGHT;

    /**
     * These follow the same height-then-width pattern, running downward through the table:
     * MINSCREEN height 574 and width 575, SQUARE height 572 and width 573, and FORM_SELECT_BORDER
     * at 571.
     */
    public static int FORM_MINSCREEN_WIDTH;
    public static int FORM_MINSCREEN_HEIGHT;
    public static int FORM_SQUARE_WIDTH;
    public static int FORM_SQUARE_HEIGHT;
    public static int FORM_SELECT_BORDER;

    /**
     * This group and FORM_CHECKBOX_OFFSET_X and FORM_START_Y below come from slots 566 to 570 in
     * reverse: FORM_START_Y 566, FORM_CHECKBOX_OFFSET_X 567, FORM_GADGET_OFFSET_0 568,
     * FORM_GADGET_OFFSET_X 569 and FORM_GADGET_GAP_Y 570.
     */
    public static int FORM_GADGET_GAP_Y;
    public static int FORM_GADGET_OFFSET_X;
    public static int FORM_GADGET_OFFSET_0;


    public static int FORM_CHECKBOX_OFFSET_X;

    public static int FORM_START_Y;

    /**
     * set fills FORM_ALERT_DW from data[564], FORM_TEXTENTRY_DW from data[563], FORM_NAME_WIDTH
     * from data[562] and FORM_START_UNDERLOGO_Y from data[561], so these four form one contiguous
     * run read backward.
     */
    public static int FORM_ALERT_DW;


    public static int FORM_TEXTENTRY_DW;
    public static int FORM_NAME_WIDTH;


    public static int FORM_START_UNDERLOGO_Y;

    /**
     * Slots 555 to 560 fill this block from the bottom up: LOGO_DY 555, FORM_TITLELINE_DY 556,
     * FORM_TITLELINE_Y 557, FORM_GROUP_FSSCROLL_DH 558, FORM_GROUP_SCROLL_DH 559 and
     * FORM_FULLSCREEN_GROUP_WIDTH 560.
     */
    public static int FORM_FULLSCREEN_GROUP_WIDTH;
    public static int FORM_GROUP_SCROLL_DH;
    public static int FORM_GROUP_FSSCROLL_DH;
    public static int FORM_TITLELINE_Y;
    public static int FORM_TITLELINE_DY;
    public static int LOGO_DY;


    //keyboard constants

    public static int KEYBOARD_CELL_DW;
    /**
     * The keyboard pair is read height first: KEYBOARD_CELL_DH from data[578], then
     * KEYBOARD_CELL_DW from data[579].
     */
    public static int KEYBOARD_CELL_DH;


    /**
     * MINIMISE_BUTTON_DY is filled from data[580] and MINIMISE_BUTTON_DX from data[581], so Y
     * precedes X in the table.
     */
    public static int MINIMISE_BUTTON_DX;
    public static int MINIMISE_BUTTON_DY;


    //LOAD PROGRESS
    public static int LOAD_PROGRESS_DY;
    /**
     * The three LOAD_PROGRESS values fill slots 541 to 543 as DH, DW, then DY, which is a
     * different order from the one declared here.
     */
    public static int LOAD_PROGRESS_DH;
    public static int LOAD_PROGRESS_DW;


    /**
     * FORM_FULLWIDTH_DW comes from data[544], just before the credits and about values.
     */
    public static int FORM_FULLWIDTH_DW;

    /**
     * set reads FORM_CREDITS_DH from data[545], FORM_ABOUT_DH from data[546] and FORM_ABOUT_DW
     * from data[547].
     */
    public static int	FORM_CREDITS_DH;
    public static int	FORM_ABOUT_DH;
    public static int	FORM_ABOUT_DW;

    /**
     * SCROLLTEXT_LINE_DH is data[526], and the user-list pair follows as FORM_USER_LIST_DH at 527
     * and FORM_USER_LIST_DW at 528.
     */
    public static int	SCROLLTEXT_LINE_DH;
    public static int	FORM_USER_LIST_DW;
    public static int	FORM_USER_LIST_DH;


    /**
     * Slots 529 to 535 fill the high-score values: EXPORT_DY 529, TABLE_DY 530, then the SCORE,
     * NAME and RANK column values at 531, 532 and 533, and finally ENTRY_TEXTENTRY_DW at 534 and
     * ENTRY_DW at 535.
     */
    public static int	FORM_HISCORE_EXPORT_DY;
    public static int	FORM_HSCORE_TABLE_DY;
    public static int	FORM_HSCORE_TABLE_SCORE_DX;
    public static int	FORM_HSCORE_TABLE_NAME_DX;
    public static int	FORM_HSCORE_TABLE_RANK_DX;
    public static int	FORM_HSCORE_ENTRY_DW;
    public static int	FORM_HSCORE_ENTRY_TEXTENTRY_DW;

    /**
     * The GAME_SCORE pair sits among the shaker and clock slots: GAME_SCORE_DY is data[446] and
     * GAME_SCORE_DX is data[447].
     */
    public static int	GAME_SCORE_DY;
    public static int	GAME_SCORE_DX;


    /**
     * The four stats values are among the few groups filled in exactly their declared order, from
     * data[412] through data[415].
     */
    public static int FORM_STATS_TABLE_BOTTOM_HEIGHT;
    public static int FORM_STATS_TABLE_TOP_HEIGHT;
    public static int FORM_STATS_TABLE_WIDTH;
    public static int FORM_STATS_WIDTH;

    /**
     * The PLAYERSETUP values also follow declaration order, taking data[416] for
     * PLAYERSETUP_GSPIN_W through data[423] for PLAYERSETUP_FORM_DW.
     */
    public static int PLAYERSETUP_GSPIN_W;
    public static int PLAYERSETUP_GSPIN_IMGOFFSET_H;
    public static int PLAYERSETUP_GADGET_GAP_H;
    public static int PLAYERSETUP_BTN_W;
    public static int PLAYERSETUP_NAME_DX;
    public static int PLAYERSETUP_TYPE_DX;
    public static int PLAYERSETUP_PIECE_DX;
    public static int PLAYERSETUP_FORM_DW;

    /**
     * The NEWPLAYER values take data[424] to data[428] in the order declared, running straight on
     * from the player-setup run.
     */
    public static int NEWPLAYER_TEXT_DY;
    public static int NEWPLAYER_FILL_DH;
    public static int NEWPLAYER_FILL_DW;
    public static int NEWPLAYER_FILL_DY;
    public static int NEWPLAYER_FILL_DX;


    /**
     * The pause pair is read early in the table, from data[34] for DY and data[35] for DX, between
     * the BG block and the accolade values.
     */
    public static int  PAUSE_BUTTON_DY;
    public static int  PAUSE_BUTTON_DX;
    /**
     * The shaker values are interleaved in slots 429 to 441: FORM_SHAKE_NAME_DY 429,
     * SHAKERCUP_RANDOM_SHIFT 430, FORM_SHAKER_CUP_DY 431 and DX 432, FORM_BUTTON_SHAKE_DY 433,
     * ROLL_OFFSETY 434 and ROLLX 435, DRIFT 436, RANDOM 437, then LAND height 438, width 439,
     * OFFSETY 440 and OFFSETX 441.
     */
    public static int  SHAKERCUP_RANDOM_SHIFT;
    public static int FORM_SHAKER_CUP_DX;
    public static int FORM_SHAKER_CUP_DY;
    public static int FORM_BUTTON_SHAKE_DY;
    public static int FORM_SHAKE_NAME_DY;
    public static int SHAKERCUP_DRIFT;
    public static int SHAKERCUP_RANDOM;
    public static int SHAKERCUP_ROLL_OFFSETY;
    public static int SHAKERCUP_ROLL_OFFSETX;
    public static int SHAKERCUP_LAND_OFFSETX;
    public static int SHAKERCUP_LAND_OFFSETY;
    public static int SHAKERCUP_LAND_WIDTH;
    public static int SHAKERCUP_LAND_HEIGHT;


    /**
     * Height is read first: DIALITEM_DH from data[524] and DIALITEM_DW from data[525], right after
     * the small dial-item pair.
     */
    public static int DIALITEM_DW;
    public static int DIALITEM_DH;


    /**
     * LBL_ACCOLADE_DY is data[41], placed just before the snakes values begin at data[42].
     */
    public static int LBL_ACCOLADE_DY;

    /**
     * The accolade grid is read backward, starting from the button: ACCOLADES_BUTTON_DY 36,
     * ACCOLADE_GRID_DH 37, DW 38, DY 39 and DX 40.
     */
    public static int ACCOLADE_GRID_DX;
    public static int ACCOLADE_GRID_DY;
    public static int ACCOLADE_GRID_DW;
    public static int ACCOLADE_GRID_DH;
    public static int ACCOLADES_BUTTON_DY;


    //snakes stuff:
    public static int SNAKES_SQUARE_LARGE_DW;
    /**
     * The snakes square sizes fill data[51] to data[54] with height before width: LARGE_DH 51,
     * LARGE_DW 52, SMALL_DH 53 and SMALL_DW 54.
     */
    public static int SNAKES_SQUARE_LARGE_DH;
    public static int SNAKES_SQUARE_SMALL_DW;
    public static int SNAKES_SQUARE_SMALL_DH;

    /**
     * SNAKES_CHECKER_OVERLAP is data[42], the first snakes slot, ahead of the ladder values.
     */
    public static int SNAKES_CHECKER_OVERLAP;

    /**
     * SNAKE_DICE_DY is data[55] and SNAKE_DICE_DX is data[56].
     */
    public static int SNAKE_DICE_DX;
    public static int SNAKE_DICE_DY;


    //snakes graphics, preblobbing, etc

    public static int BLOB_SNAKES_NUMBER_DW;
    /**
     * The number sizes fill slots 68 to 70 backward: BLOB_SNAKES_NUMBER1_DW 68,
     * BLOB_SNAKES_NUMBER_DH 69 and BLOB_SNAKES_NUMBER_DW 70.
     */
    public static int BLOB_SNAKES_NUMBER_DH;
    public static int BLOB_SNAKES_NUMBER1_DW;

    /**
     * BLOB_SNAKES_PIECE_BACK_DH is data[71] and BLOB_SNAKES_PIECE_BACK_DW is data[72].
     */
    public static int BLOB_SNAKES_PIECE_BACK_DH;
    public static int BLOB_SNAKES_PIECE_BACK_DW;

    /**
     * The piece size comes from the end of the snake blob run, with height at data[75] and width
     * at data[76].
     */
    public static int  BLOB_SNAKES_PIECE_DW;
    public static int  BLOB_SNAKES_PIECE_DH;

    /**
     * The highlight pair lies between piece-back and piece in the table: DH at data[73] and DW at
     * data[74].
     */
    public static int BLOB_SNAKES_HIGHLIGHT_DW;
    public static int BLOB_SNAKES_HIGHLIGHT_DH;


    //snakes UI
    public static int SNAKE_TURN_TEXT_DX;
    /**
     * Snake UI pairs run from data[77] to data[86], each with DY before DX: TURN 77/78, TURN_TEXT
     * 79/80, TURN_BACK 81/82, BATTERY 83/84 and CLOCK 85/86.
     */
    public static int SNAKE_TURN_TEXT_DY;
    public static int SNAKE_TURN_DX;
    public static int SNAKE_TURN_DY;
    public static int SNAKE_TURN_BACK_DX;
    public static int SNAKE_TURN_BACK_DY;

    public static int SNAKE_BATTERY_DX;
    public static int SNAKE_BATTERY_DY;
    public static int SNAKE_CLOCK_DX;
    public static int SNAKE_CLOCK_DY;

    /**
     * These two are read far from the other snake values: BLOB_TURN_BACK_DH from data[457] and
     * BLOB_TURN_BACK_DW from data[458], alongside the clock and battery sizes.
     */
    public static int BLOB_TURN_BACK_DW;
    public static int BLOB_TURN_BACK_DH;

    /**
     * SNAKE_HOTSPOT_SIZE is data[57] and acts as the divider between the snake dice pair and the
     * snake blob sizes.
     */
    public static int SNAKE_HOTSPOT_SIZE;



    /**
     * The ladder values fill data[43] to data[50] in reverse, with Y before X in each pair: ACROSS
     * 43/44, 45 44/46 as 45 and 46, UP 47/48 and STRAIGHT 49/50.
     */
    public static int LADDER_STRAIGHT_OFFSET_X;
    public static int LADDER_STRAIGHT_OFFSET_Y;
    public static int LADDER_UP_OFFSET_X;
    public static int LADDER_UP_OFFSET_Y;
    public static int LADDER_45_OFFSET_X;
    public static int LADDER_45_OFFSET_Y;
    public static int LADDER_ACROSS_OFFSET_X;
    public static int LADDER_ACROSS_OFFSET_Y;


    /**
     * The ladder piece size comes after the snake blobs, with DH at data[66] and DW at data[67].
     */
    public static int BLOB_LADDER_PIECE_DW;
    public static int BLOB_LADDER_PIECE_DH;

    /**
     * The snake blob sizes fill data[58] to data[65] starting from the head: HEAD 58/59, 45 at
     * 60/61, ANGLE 62/63 and STRAIGHT 64/65, with DH before DW in each.
     */
    public static int BLOB_SNAKE_STRAIGHT_DW;
    public static int BLOB_SNAKE_STRAIGHT_DH;
    public static int BLOB_SNAKE_ANGLE_DW;
    public static int BLOB_SNAKE_ANGLE_DH;
    public static int BLOB_SNAKE_45_DW;
    public static int BLOB_SNAKE_45_DH;
    public static int BLOB_SNAKE_HEAD_DW;
    public static int BLOB_SNAKE_HEAD_DH;


    /////REVERSI CONSTANTS //////
    public static int REVERSI_BOARD_DX;
    /**
     * Reversi board values come from data[87] to data[92] in reverse: CELL_GAP_Y 87, CELL_GAP_X
     * 88, CELL_DH 89, CELL_DW 90, BOARD_DY 91 and BOARD_DX 92.
     */
    public static int REVERSI_BOARD_DY;
    public static int REVERSI_BOARD_CELL_DW;
    public static int REVERSI_BOARD_CELL_DH;
    public static int REVERSI_BOARD_CELL_GAP_X;
    public static int REVERSI_BOARD_CELL_GAP_Y;

    /**
     * The reversi token values are read backward from data[99]: DH 99, DW 100, DY 101 and DX 102.
     */
    public static int REVERSI_TOKEN_DX;
    public static int REVERSI_TOKEN_DY;
    public static int REVERSI_TOKEN_DW;
    public static int REVERSI_TOKEN_DH;

    /**
     * Tray values fill data[93] to data[98]: SHADOWHOLD_OFFSET_Y 93 and X 94, TRAY_OFFSET_Y 95,
     * TRAY_2_DY 96, TRAY_1_DY 97 and TRAY_DX 98, so the second tray comes before the first.
     */
    public static int REVERSI_TRAY_DX;
    public static int REVERSI_TRAY_2_DY;
    public static int REVERSI_TRAY_1_DY;
    public static int REVERSI_TRAY_OFFSET_Y;
    public static int REVERSI_TRAY_SHADOWHOLD_OFFSET_X;
    public static int REVERSI_TRAY_SHADOWHOLD_OFFSET_Y;

    /**
     * The reversi UI pairs fill data[103] to data[112] with DY first: TYPE_TOKEN 103/104,
     * TURN_TEXT 105/106, TURN_BACK 107/108, BATTERY 109/110 and CLOCK 111/112.
     */
    public static int REVERSI_TURN_TEXT_DX;
    public static int REVERSI_TURN_TEXT_DY;
    public static int REVERSI_TURN_BACK_DX;
    public static int REVERSI_TURN_BACK_DY;
    public static int REVERSI_TYPE_TOKEN_DX;
    public static int REVERSI_TYPE_TOKEN_DY;
    public static int REVERSI_BATTERY_DX;
    public static int REVERSI_BATTERY_DY;
    public static int REVERSI_CLOCK_DX;
    public static int REVERSI_CLOCK_DY;

    //blob procedural sizes
    public static int BLOB_REVERSI_TRAYPIECE_DW;
    /**
     * The reversi blob sizes complete the block at data[113] to data[118]: TRAYPIECE 113/114,
     * SHADOW 115/116 and PIECE 117/118, each with DH before DW.
     */
    public static int BLOB_REVERSI_TRAYPIECE_DH;
    public static int BLOB_REVERSI_SHADOW_DW;
    public static int BLOB_REVERSI_SHADOW_DH;
    public static int BLOB_REVERSI_PIECE_DW;
    public static int BLOB_REVERSI_PIECE_DH;


    /**NMM CONSTANTS*/
    public static int NMM_BOARD_CELL_DW;
    /**
     * NMM values begin at data[119] with the piece trays (H 119, W 120, WHITE DY/DX 121/122, BLACK
     * DY/DX 123/124), while the board cell and offset pairs come later at 131 to 134.
     */
    public static int NMM_BOARD_CELL_DH;
    public static int NMM_BOARD_OFFSET_DX;
    public static int NMM_BOARD_OFFSET_DY;
    public static int NMM_PIECETRAY_W;
    public static int NMM_PIECETRAY_H;
    public static int NMM_PIECETRAY_WHITE_DX;
    public static int NMM_PIECETRAY_WHITE_DY;
    public static int NMM_PIECETRAY_BLACK_DX;
    public static int NMM_PIECETRAY_BLACK_DY;

    /**
     * The piece-start values are ordered differently in the table than here: SPACE_DY 127,
     * WHITEOFFSET_DY 128, BLACK_DY 129 and DX 130.
     */
    public static int NMM_PIECE_START_WHITEOFFSET_DY;
    public static int NMM_PIECE_START_SPACE_DY;
    public static int NMM_PIECE_START_BLACK_DY;
    public static int NMM_PIECE_START_DX;
    // shadow offset on pucks
    public static  int NMM_SHADOW_OFFSET_DX;
    /**
     * The NMM shadow pair is read as DY from data[125] and DX from data[126], before the
     * piece-start values.
     */
    public static  int NMM_SHADOW_OFFSET_DY;


    /**
     * NMM_TYPE_TOKEN_DY is data[135] and NMM_TYPE_TOKEN_DX is data[136].
     */
    public static int NMM_TYPE_TOKEN_DX;
    public static int NMM_TYPE_TOKEN_DY;

    /**
     * The NMM UI pairs continue after the type token with DY first: TURN_PIECE 137/138, TURN_TEXT
     * 139/140, TURN_BACK 141/142, BATTERY 143/144 and CLOCK 145/146, which ends the NMM run.
     */
    public static int NMM_TURN_TEXT_DX;
    public static int NMM_TURN_TEXT_DY;
    public static int NMM_TURN_BACK_DX;
    public static int NMM_TURN_BACK_DY;
    public static int NMM_BATTERY_DX;
    public static int NMM_BATTERY_DY;
    public static int NMM_CLOCK_DX;
    public static int NMM_CLOCK_DY;
    public static int NMM_TURN_PIECE_DX;
    public static int NMM_TURN_PIECE_DY;

    /**TicTacToe CONSTANTS*/

    public static int TICTACTOE_BOARD_DX;
    /**
     * The tictactoe board values fill data[165] to data[176] in reverse: OFFSET2 Y/X 165/166,
     * OFFSET1 Y/X 167/168, OFFSETSTART Y/X 169/170, CELL_GAP Y/X 171/172, CELL DH/DW 173/174 and
     * BOARD DY/DX 175/176.
     */
    public static int TICTACTOE_BOARD_DY;
    public static int TICTACTOE_BOARD_DX_OFFSETSTART_X;
    public static int TICTACTOE_BOARD_DY_OFFSETSTART_Y;
    public static int TICTACTOE_BOARD_DX_OFFSET1_X;
    public static int TICTACTOE_BOARD_DY_OFFSET1_Y;
    public static int TICTACTOE_BOARD_DX_OFFSET2_X;
    public static int TICTACTOE_BOARD_DY_OFFSET2_Y;

    /**
     * The cell gap pair is read with Y first, at data[171] and data[172].
     */
    public static int TICTACTOE_BOARD_CELL_GAP_X;
    public static int TICTACTOE_BOARD_CELL_GAP_Y;

    /**
     * Tictactoe cell size has height first: TICTACTOE_BOARD_CELL_DH is data[173] and
     * TICTACTOE_BOARD_CELL_DW is data[174].
     */
    public static int TICTACTOE_BOARD_CELL_DW;
    public static int TICTACTOE_BOARD_CELL_DH;

    /**
     * Tray values fill data[161] to data[164]: TRAY_OFFSET_Y 161, TRAY_2_DY 162, TRAY_1_DY 163 and
     * TRAY_DX 164.
     */
    public static int TICTACTOE_TRAY_DX;
    public static int TICTACTOE_TRAY_1_DY;
    public static int TICTACTOE_TRAY_2_DY;
    public static int TICTACTOE_TRAY_OFFSET_Y;

    /**
     * The shadowhold pair is read Y then X, from data[159] and data[160].
     */
    public static int TICTACTOE_TRAY_SHADOWHOLD_OFFSET_X;
    public static int TICTACTOE_TRAY_SHADOWHOLD_OFFSET_Y;

    /**
     * TICTACTOE_TOKEN_DY is data[149] and TICTACTOE_TOKEN_DX is data[150].
     */
    public static int TICTACTOE_TOKEN_DX;
    public static int TICTACTOE_TOKEN_DY;

    /**
     * Turn text is read at 151/152 and turn back at 153/154, Y before X in each pair.
     */
    public static int TICTACTOE_TURN_TEXT_DX;
    public static int TICTACTOE_TURN_TEXT_DY;
    public static int TICTACTOE_TURN_BACK_DX;
    public static int TICTACTOE_TURN_BACK_DY;

    /**
     * The tictactoe battery pair fills data[155] for DY and data[156] for DX.
     */
    public static int TICTACTOE_BATTERY_DX;
    public static int TICTACTOE_BATTERY_DY;

    /**
     * The tictactoe clock pair fills data[157] for DY and data[158] for DX, closing the UI run
     * that began with the type token.
     */
    public static int TICTACTOE_CLOCK_DX;
    public static int TICTACTOE_CLOCK_DY;

    /**
     * The type token pair starts the tictactoe block, with DY at data[147] and DX at data[148].
     */
    public static int TICTACTOE_TYPE_TOKEN_DX;
    public static int TICTACTOE_TYPE_TOKEN_DY;

    //Blob procedural sizes

    public static int BLOB_TICTACTOE_SQUARE_DW;
    /**
     * The tictactoe blob sizes run from data[177] to data[186] in declaration order by pair, with
     * DH before DW: SQUARE 177/178, SHADOW 179/180, TOKEN 181/182, RING 183/184 and PIECE 185/186.
     */
    public static int BLOB_TICTACTOE_SQUARE_DH;

    public static int BLOB_TICTACTOE_SHADOW_DW;
    public static int BLOB_TICTACTOE_SHADOW_DH;

    public static int BLOB_TICTACTOE_TOKEN_DW;
    public static int BLOB_TICTACTOE_TOKEN_DH;

    public static int BLOB_TICTACTOE_RING_DW;
    public static int BLOB_TICTACTOE_RING_DH;

    public static int BLOB_TICTACTOE_PIECE_DW;
    public static int BLOB_TICTACTOE_PIECE_DH;


    /**PALMCHECKERS CONSTANTS*/

    public static int CHECKERS_BOARD_SQUARE_DW;
    /**
     * The checkers board values close the checkers block at data[226] to data[231]: PIECE_INDENT
     * Y/X 226/227, SQUARE DH/DW 228/229 and INDENT Y/X 230/231.
     */
    public static int CHECKERS_BOARD_SQUARE_DH;
    public static int CHECKERS_BOARD_INDENT_X;
    public static int CHECKERS_BOARD_INDENT_Y;
    public static int CHECKERS_BOARD_PIECE_INDENT_X;
    public static int CHECKERS_BOARD_PIECE_INDENT_Y;

    /**
     * CCHECKERS_REFLECTION_OFFSET_Y is spelled with a doubled C and is filled from data[200],
     * while CHECKERS_REFLECTION_OFFSET_X comes from data[201].
     */
    public static int CHECKERS_REFLECTION_OFFSET_X;
    public static int CCHECKERS_REFLECTION_OFFSET_Y;

    /**
     * The checkers shadow pair is data[202] for Y and data[203] for X, followed by the piece
     * shadow pair at 204 for Y and 205 for X.
     */
    public static int CHECKERS_SHADOW_OFFSET_X;
    public static int CHECKERS_SHADOW_OFFSET_Y;

    public static int CHECKERS_PIECE_SHADOW_OFFSET_X;
    public static int CHECKERS_PIECE_SHADOW_OFFSET_Y;

    /**
     * The checkers UI pairs fill data[190] to data[199] with DY first: TURN_INDICATOR 190/191,
     * TURN_TEXT 192/193, TURN_BACK 194/195, BATTERY 196/197 and CLOCK 198/199.
     */
    public static int CHECKERS_TURN_TEXT_DX;
    public static int CHECKERS_TURN_TEXT_DY;
    public static int CHECKERS_TURN_BACK_DX;
    public static int CHECKERS_TURN_BACK_DY;
    public static int CHECKERS_BATTERY_DX;
    public static int CHECKERS_BATTERY_DY;
    public static int CHECKERS_CLOCK_DX;
    public static int CHECKERS_CLOCK_DY;

    /**
     * The turn indicator pair is read from data[190] and data[191], between the type token and the
     * turn text values.
     */
    public static int CHECKERS_TURN_INDICATOR_DX;
    public static int CHECKERS_TURN_INDICATOR_DY;

    /**
     * The checkers type token pair fills data[188] for DY and data[189] for DX.
     */
    public static int CHECKERS_TYPE_TOKEN_DX;
    public static int CHECKERS_TYPE_TOKEN_DY;

    /**
     * CHECKERS_KING_OFFSET_Y is data[187], the first slot of the checkers block.
     */
    public static int CHECKERS_KING_OFFSET_Y;

    //Blobs
    public static int BLOB_CHECKERS_SHADOW_DW;
    /**
     * The first checkers blob pairs are SHADOW at data[206] for DH and data[207] for DW, then
     * REFLECTION at 208 and 209.
     */
    public static int BLOB_CHECKERS_SHADOW_DH;
    public static int BLOB_CHECKERS_REFLECTION_DW;
    public static int BLOB_CHECKERS_REFLECTION_DH;

    /**
     * The remaining checkers blob values fill data[210] to data[225], with DH before DW in each
     * pair: PIECE_HILIGHT_BACK 210/211, PIECE_HILIGHT 212/213, HILIGHT_BACK_OFFSET Y/X 214/215,
     * HILIGHT_NO_PIECE_BACK 216/217, HILIGHT_NO_PIECE 218/219, HILIGHT_BACK 220/221, HILIGHT
     * 222/223 and PIECE 224/225.
     */
    public static int BLOB_CHECKERS_PIECE_DW;
    public static int BLOB_CHECKERS_PIECE_DH;
    public static int BLOB_CHECKERS_PIECE_HILIGHT_DW;
    public static int BLOB_CHECKERS_PIECE_HILIGHT_DH;
    public static int BLOB_CHECKERS_PIECE_HILIGHT_BACK_DW;
    public static int BLOB_CHECKERS_PIECE_HILIGHT_BACK_DH;
    public static int BLOB_CHECKERS_HILIGHT_DW;
    public static int BLOB_CHECKERS_HILIGHT_DH;
    public static int BLOB_CHECKERS_HILIGHT_BACK_DW;
    public static int BLOB_CHECKERS_HILIGHT_BACK_DH;
    public static int BLOB_CHECKERS_HILIGHT_NO_PIECE_DW;
    public static int BLOB_CHECKERS_HILIGHT_NO_PIECE_DH;
    public static int BLOB_CHECKERS_HILIGHT_NO_PIECE_BACK_DW;
    public static int BLOB_CHECKERS_HILIGHT_NO_PIECE_BACK_DH;
    public static int BLOB_CHECKERS_HILIGHT_BACK_OFFSET_X;
    public static int BLOB_CHECKERS_HILIGHT_BACK_OFFSET_Y;


    /**PALMCHESS CONSTANTS*/

    public static int CHESS_BOARD_SQUARE_DW;
    /**
     * The chess board values close the chess block at data[260] to data[265]: PIECE_INDENT Y/X
     * 260/261, SQUARE DH/DW 262/263 and INDENT Y/X 264/265.
     */
    public static int CHESS_BOARD_SQUARE_DH;
    public static int CHESS_BOARD_INDENT_X;
    public static int CHESS_BOARD_INDENT_Y;
    public static int CHESS_BOARD_PIECE_INDENT_X;
    public static int CHESS_BOARD_PIECE_INDENT_Y;

    /**
     * The chess offsets fill data[244] to data[251] with Y before X and height before width: TOKEN
     * DH/DW 244/245, REFLECTION 246/247, SHADOW 248/249 and PIECE_SHADOW 250/251.
     */
    public static int CHESS_REFLECTION_OFFSET_X;
    public static int CHESS_REFLECTION_OFFSET_Y;

    public static int CHESS_SHADOW_OFFSET_X;
    public static int CHESS_SHADOW_OFFSET_Y;

    public static int CHESS_PIECE_SHADOW_OFFSET_X;
    public static int CHESS_PIECE_SHADOW_OFFSET_Y;

    public static int CHESS_TOKEN_DW;
    public static int CHESS_TOKEN_DH;

    /**
     * The chess UI pairs run from data[232] to data[243]: TYPE_TOKEN 232/233, TURN_INDICATOR
     * 234/235, TURN_TEXT 236/237, TURN_BACK 238/239, BATTERY 240/241 and CLOCK 242/243, each with
     * DY first.
     */
    public static int CHESS_TURN_TEXT_DX;
    public static int CHESS_TURN_TEXT_DY;
    public static int CHESS_TURN_BACK_DX;
    public static int CHESS_TURN_BACK_DY;
    public static int CHESS_BATTERY_DX;
    public static int CHESS_BATTERY_DY;
    public static int CHESS_CLOCK_DX;
    public static int CHESS_CLOCK_DY;

    /**
     * The turn indicator and type token pairs begin the chess block, with the type token at
     * data[232] and data[233] read before the turn indicator at data[234] and data[235].
     */
    public static int CHESS_TURN_INDICATOR_DX;
    public static int CHESS_TURN_INDICATOR_DY;
    public static int CHESS_TYPE_TOKEN_DX;
    public static int CHESS_TYPE_TOKEN_DY;


    //Blobs
    public static int BLOB_CHESS_SHADOW_DW;
    /**
     * The chess blob sizes fill data[252] to data[259] with DH before DW: SHADOW 252/253,
     * REFLECTION 254/255, HILIGHT 256/257 and PIECE 258/259.
     */
    public static int BLOB_CHESS_SHADOW_DH;
    public static int BLOB_CHESS_REFLECTION_DW;
    public static int BLOB_CHESS_REFLECTION_DH;
    public static int BLOB_CHESS_HILIGHT_DW;
    public static int BLOB_CHESS_HILIGHT_DH;

    /**
     * The chess piece blob is read as DH from data[258] and DW from data[259].
     */
    public static int BLOB_CHESS_PIECE_DW;
    public static int BLOB_CHESS_PIECE_DH;


    /**LUDO CONSTANTS*/

    public static int LUDO_PIECE_OFFSET_X;
    /**
     * The Ludo piece offsets end the Ludo block, filled backward with Y before X: PIECESHADOW
     * 404/405, BLOCKPIECE_2 406/407, BLOCKPIECE_1 408/409 and LUDO_PIECE_OFFSET 410/411.
     */
    public static int LUDO_PIECE_OFFSET_Y;

    public static int LUDO_BLOCKPIECE_1_OFFSET_X;
    public static int LUDO_BLOCKPIECE_1_OFFSET_Y;

    public static int LUDO_BLOCKPIECE_2_OFFSET_X;
    public static int LUDO_BLOCKPIECE_2_OFFSET_Y;

    public static int LUDO_PIECESHADOW_OFFSET_X;
    public static int LUDO_PIECESHADOW_OFFSET_Y;

    /**
     * Slots 325 and 326 start the Ludo block: LUDO_START_ZONE_OFFSET_Y is data[325] and
     * LUDO_START_ZONE_OFFSET_X is data[326]. LUDO_HL_GLOW_OFFSET_DY is read later from data[368],
     * with DX from data[369].
     */
    public static int LUDO_START_ZONE_OFFSET_X;
    public static int LUDO_START_ZONE_OFFSET_Y;

    public static int LUDO_HL_GLOW_OFFSET_DX;
    public static int LUDO_HL_GLOW_OFFSET_DY;


    /**
     * The four start pairs are read green, yellow, red, blue rather than in declared order: GREEN
     * 396/397, YELLOW 398/399, RED 400/401 and BLUE 402/403, Y before X in each.
     */
    public static int LUDO_REDSTART_X;
    public static int LUDO_REDSTART_Y;
    public static int LUDO_YELLOWSTART_X;
    public static int LUDO_YELLOWSTART_Y;
    public static int LUDO_GREENSTART_X;
    public static int LUDO_GREENSTART_Y;
    public static int LUDO_BLUESTART_X;
    public static int LUDO_BLUESTART_Y;

    /**
     * The per-piece start offsets are read from piece 3 down to piece 0: piece 3 at 388/389, 2 at
     * 390/391, 1 at 392/393 and 0 at 394/395.
     */
    public static int LUDO_PIECE_0_STARTOFFSET_X;
    public static int LUDO_PIECE_0_STARTOFFSET_Y;
    public static int LUDO_PIECE_1_STARTOFFSET_X;
    public static int LUDO_PIECE_1_STARTOFFSET_Y;
    public static int LUDO_PIECE_2_STARTOFFSET_X;
    public static int LUDO_PIECE_2_STARTOFFSET_Y;
    public static int LUDO_PIECE_3_STARTOFFSET_X;
    public static int LUDO_PIECE_3_STARTOFFSET_Y;

    /**
     * The front highlight pair is data[380] for Y and data[381] for X, and the back highlight pair
     * is 382 for Y and 383 for X.
     */
    public static int LUDO_FRONTHIGHLIGHT_OFFSET_X;
    public static int LUDO_FRONTHIGHLIGHT_OFFSET_Y;
    public static int LUDO_BACKHIGHLIGHT_OFFSET_X;
    public static int LUDO_BACKHIGHLIGHT_OFFSET_Y;


    /**
     * The Ludo board sizes fill data[378] to data[387]: BOARD_H 378 and W 379, the highlight pairs
     * at 380 to 383, CELLPIXELS Y/X 384/385 and GRID OFFSETY/OFFSETX 386/387.
     */
    public static int LUDO_CELLPIXELS_X;
    public static int LUDO_CELLPIXELS_Y;
    public static int LUDO_BOARD_GRID_OFFSETX;
    public static int LUDO_BOARD_GRID_OFFSETY;
    public static int LUDO_BOARD_W;
    public static int LUDO_BOARD_H;

    /**
     * The board position pairs fill data[327] to data[338] backward, Y before X: YELLOW 327/328,
     * GREEN 329/330, CENTRE 331/332, RED 333/334, BLUE 335/336 and START 337/338.
     */
    public static int LUDO_BOARD_START_X;
    public static int LUDO_BOARD_START_Y;
    public static int LUDO_BOARD_BLUE_X;
    public static int LUDO_BOARD_BLUE_Y;
    public static int LUDO_BOARD_RED_X;
    public static int LUDO_BOARD_RED_Y;
    public static int LUDO_BOARD_CENTRE_X;
    public static int LUDO_BOARD_CENTRE_Y;
    public static int LUDO_BOARD_GREEN_X;
    public static int LUDO_BOARD_GREEN_Y;
    public static int LUDO_BOARD_YELLOW_X;
    public static int LUDO_BOARD_YELLOW_Y;

    /**
     * The three LUDO_SF values take data[339] for GADGET_DX_RIGHT, data[340] for GADGET_DX and
     * data[341] for DW, which is the order declared here.
     */
    public static int LUDO_SF_GADGET_DX_RIGHT;
    public static int LUDO_SF_GADGET_DX;
    public static int LUDO_SF_DW;


    /**
     * The Ludo dice pair fills data[342] for DY and data[343] for DX.
     */
    public static int LUDO_DICE_DX;
    public static int LUDO_DICE_DY;

    /**
     * The Ludo UI pairs fill data[344] to data[355] with DY first: TYPE_TOKEN 344/345, TURN_PIECE
     * 346/347, TURN_TEXT 348/349, TURN_BACK 350/351, BATTERY 352/353 and CLOCK 354/355.
     */
    public static int LUDO_TYPE_TOKEN_DX;
    public static int LUDO_TYPE_TOKEN_DY;
    public static int LUDO_TURN_TEXT_DX;
    public static int LUDO_TURN_TEXT_DY;
    public static int LUDO_TURN_PIECE_DX;
    public static int LUDO_TURN_PIECE_DY;

    public static int LUDO_TURN_BACK_DX;
    public static int LUDO_TURN_BACK_DY;

    public static int LUDO_BATTERY_DX;
    public static int LUDO_BATTERY_DY;
    public static int LUDO_CLOCK_DX;
    public static int LUDO_CLOCK_DY;


    /**
     * The single end-position values sit apart from each other: G_DX 356, B_DX 357, Y_DY 362 and
     * R_DY 363.
     */
    public static int LUDO_ENDPOS_R_DY;
    public static int LUDO_ENDPOS_Y_DY;
    public static int LUDO_ENDPOS_G_DX;
    public static int LUDO_ENDPOS_B_DX;

    /**
     * The RY column is read from index 3 down to 0 at data[364] to data[367], so data[364] fills
     * LUDO_ENDPOS_RY_3_DX.
     */
    public static int LUDO_ENDPOS_RY_3_DX;
    public static int LUDO_ENDPOS_RY_2_DX;
    public static int LUDO_ENDPOS_RY_1_DX;
    public static int LUDO_ENDPOS_RY_0_DX;

    /**
     * The BG column also runs from 3 down to 0, at data[358] to data[361].
     */
    public static int LUDO_ENDPOS_BG_3_DY;
    public static int LUDO_ENDPOS_BG_2_DY;
    public static int LUDO_ENDPOS_BG_1_DY;
    public static int LUDO_ENDPOS_BG_0_DY;

    /**
     * The BLOB_LUDO_EHLIGHT pairs are read yellow, green, red, blue, with DY before DX: YELLOW
     * 370/371, GREEN 372/373, RED 374/375 and BLUE 376/377.
     */
    public static int BLOB_LUDO_EHLIGHT_RED_DX;
    public static int BLOB_LUDO_EHLIGHT_RED_DY;
    public static int BLOB_LUDO_EHLIGHT_GREEN_DX;
    public static int BLOB_LUDO_EHLIGHT_GREEN_DY;
    public static int BLOB_LUDO_EHLIGHT_YELLOW_DX;
    public static int BLOB_LUDO_EHLIGHT_YELLOW_DY;
    public static int BLOB_LUDO_EHLIGHT_BLUE_DX;
    public static int BLOB_LUDO_EHLIGHT_BLUE_DY;


    /**BACKGAMMON CONSTANTS*/


    public static int BACKGAMMON_EXTENSION_HEIGHT;
    /**
     * Backgammon begins at data[266] with EXTENSION_HEIGHT, then EXTENSION_WIDTH at 267, the
     * BOTTOM pair at 268/269 and the RIGHT pair at 270/271, Y before X in each.
     */
    public static int BACKGAMMON_EXTENSION_WIDTH;
    public static int BACKGAMMON_EXTENSION_BOTTOM_Y;
    public static int BACKGAMMON_EXTENSION_BOTTOM_X;
    public static int BACKGAMMON_EXTENSION_RIGHT_Y;
    public static int BACKGAMMON_EXTENSION_RIGHT_X;

    /**
     * Board geometry fills data[284] to data[299] backward: HOME_OVERLAP 284, RED/WHITE_HOME_DY
     * 285/286, HOME_DH/DW 287/288, RED/WHITE_HOME_DX 289/290, BAR_RED/BAR_WHITE_DY 291/292, BAR_DX
     * 293, BAR_DW 294, POINT_DH/DW 295/296, POINT_BOTTOM 297, POINT_TOP 298 and POINT_START 299.
     */
    public static int BACKGAMMON_POINT_START;
    public static int BACKGAMMON_POINT_TOP;
    public static int BACKGAMMON_POINT_BOTTOM;
    public static int BACKGAMMON_POINT_DW;
    public static int BACKGAMMON_POINT_DH;
    public static int BACKGAMMON_BAR_DX;
    public static int BACKGAMMON_BAR_DW;
    public static int BACKGAMMON_BAR_WHITE_DY;
    public static int BACKGAMMON_BAR_RED_DY;
    public static int BACKGAMMON_RED_HOME_DX;
    public static int BACKGAMMON_WHITE_HOME_DX;
    public static int BACKGAMMON_HOME_DW;
    public static int BACKGAMMON_HOME_DH;
    public static int BACKGAMMON_RED_HOME_DY;
    public static int BACKGAMMON_WHITE_HOME_DY;
    public static int BACKGAMMON_HOME_OVERLAP;

    /**
     * The dice and cube values fill data[272] to data[283] backward: CUBE_RED Y/X 272/273,
     * CUBE_WHITE 274/275, CUBE_START 276/277, REDDIE2 278, REDDIE1 279, REDDICE_DY 280, WHITEDIE2
     * 281, WHITEDIE1 282 and WHITEDICE_DY 283.
     */
    public static int BACKGAMMON_WHITEDICE_DY;
    public static int BACKGAMMON_WHITEDIE1_DX;
    public static int BACKGAMMON_WHITEDIE2_DX;
    public static int BACKGAMMON_REDDICE_DY;
    public static int BACKGAMMON_REDDIE1_DX;
    public static int BACKGAMMON_REDDIE2_DX;
    public static int BACKGAMMON_CUBE_START_DX;
    public static int BACKGAMMON_CUBE_START_DY;
    public static int BACKGAMMON_CUBE_WHITE_DX;
    public static int BACKGAMMON_CUBE_WHITE_DY;
    public static int BACKGAMMON_CUBE_RED_DX;
    public static int BACKGAMMON_CUBE_RED_DY;



    /**
     * The backgammon type token pair is read after the blob sizes, with DY from data[313] and DX
     * from data[314].
     */
    public static int BACKGAMMON_TYPE_TOKEN_DX;
    public static int BACKGAMMON_TYPE_TOKEN_DY;

    /**
     * BACKGAMMON_TURN is read at 315 and 316, and TURN_TEXT at 317 and 318, Y first in each pair.
     */
    public static int BACKGAMMON_TURN_DX;
    public static int BACKGAMMON_TURN_DY;
    public static int BACKGAMMON_TURN_TEXT_DX;
    public static int BACKGAMMON_TURN_TEXT_DY;

    /**
     * The remaining backgammon UI pairs end the block at data[324]: TURN_BACK 319/320, BATTERY
     * 321/322 and CLOCK 323/324.
     */
    public static int BACKGAMMON_TURN_BACK_DX;
    public static int BACKGAMMON_TURN_BACK_DY;
    public static int BACKGAMMON_BATTERY_DX;
    public static int BACKGAMMON_BATTERY_DY;
    public static int BACKGAMMON_CLOCK_DX;
    public static int BACKGAMMON_CLOCK_DY;

    //Blobs
    public static int BLOB_BACKGAMMON_PIECE_DW;
    /**
     * The backgammon blob sizes fill data[300] to data[312] backward, with DH before DW:
     * EXTENSION_SIZE 300, DICECOVER 301/302, HOME_HIGHLIGHT 303/304, DICE 305/306, POINT_HIGHLIGHT
     * 307/308, PIECE_HIGHLIGHT 309/310 and PIECE 311/312.
     */
    public static int BLOB_BACKGAMMON_PIECE_DH;
    public static int BLOB_BACKGAMMON_PIECE_HIGHLIGHT_DW;
    public static int BLOB_BACKGAMMON_PIECE_HIGHLIGHT_DH;

    public static int BLOB_BACKGAMMON_POINT_HIGHLIGHT_DW;
    public static int BLOB_BACKGAMMON_POINT_HIGHLIGHT_DH;

    public static int BLOB_BACKGAMMON_DICE_DW;
    public static int BLOB_BACKGAMMON_DICE_DH;
    public static int BLOB_BACKGAMMON_HOME_HIGHLIGHT_DW;
    public static int BLOB_BACKGAMMON_HOME_HIGHLIGHT_DH;
    public static int BLOB_BACKGAMMON_DICECOVER_DW;
    public static int BLOB_BACKGAMMON_DICECOVER_DH;

    /**
     * BLOB_BACKGAMMON_EXTENSION_SIZE is one value, not a DW/DH pair, and it takes data[300].
     */
    public static int BLOB_BACKGAMMON_EXTENSION_SIZE;




    /** BG CONSTANTS **/



    public static int BG_COFFEECUP3_DX;
    /**
     * The coffee values are scattered through the opening BG slots, DY before DX: CUP3 12/13, CUP2
     * 22/23, RING2B 24/25, RING2A 26/27, RING1 28/29 and CUP1 30/31.
     */
    public static int BG_COFFEECUP3_DY;
    public static int BG_COFFEECUP2_DX;
    public static int BG_COFFEECUP2_DY;
    public static int BG_COFFEERING1_DX;
    public static int BG_COFFEERING1_DY;
    public static int BG_COFFEERING2A_DX;
    public static int BG_COFFEERING2A_DY;
    public static int BG_COFFEERING2B_DX;
    public static int BG_COFFEERING2B_DY;
    public static int BG_COFFEECUP1_DX;
    public static int BG_COFFEECUP1_DY;



    /**
     * The BG dice pairs are listed here from 1 to 7 but sit in the table from 7 down: DICE7 0/1,
     * DICE6 2/3, DICE5 4/5, DICE4 10/11, DICE3 14/15, DICE2 18/19 and DICE1 20/21. BG_DICE7_DY is
     * the very first value set reads.
     */
    public static int BG_DICE1_DY;
    public static int BG_DICE1_DX;
    public static int BG_DICE2_DY;
    public static int BG_DICE2_DX;
    public static int BG_DICE3_DY;
    public static int BG_DICE3_DX;
    public static int BG_DICE4_DY;
    public static int BG_DICE4_DX;
    public static int BG_DICE5_DY;
    public static int BG_DICE5_DX;
    public static int BG_DICE6_DY;
    public static int BG_DICE6_DX;
    public static int BG_DICE7_DY;
    public static int BG_DICE7_DX;


    /**
     * The box pairs are spread between the dice: PIECEBOX2 6/7, DICEBOX2 8/9, PIECEBOX1 16/17 and
     * DICEBOX 32/33. BG_DICEBOX_DX at data[33] is the last BG slot, and PAUSE_BUTTON_DY follows
     * it.
     */
    public static int BG_PIECEBOX2_DY;
    public static int BG_PIECEBOX2_DX;
    public static int BG_DICEBOX2_DY;
    public static int BG_DICEBOX2_DX;
    public static int BG_PIECEBOX1_DY;
    public static int BG_PIECEBOX1_DX;
    public static int BG_DICEBOX_DY;
    public static int BG_DICEBOX_DX;




     /** AZNKSHAKER CONSTANTS **/


    public static int BLOB_SHAKER_BACK_BOTTOMH;
    /**
     * The shaker back values take four consecutive slots after the shaker cup values: BOTTOMH 442,
     * TOPH 443, H 444 and W 445.
     */
    public static int BLOB_SHAKER_BACK_TOPH;
    public static int BLOB_SHAKER_BACK_H;
    public static int BLOB_SHAKER_BACK_W;



    /** AZNKBOARD CONSTANTS **/

    public static int DIALITEM_SMALL_DW;
    /**
     * The small dial item is read DH then DW from data[522] and data[523], right before the
     * full-size DIALITEM pair.
     */
    public static int DIALITEM_SMALL_DH;


    /**
     * The three title groups are scattered: CUSTOMISE DH/DW/DY/DX at 471 to 474, GAMESTATS DH/DW
     * at 478/479 and GAMETITLE DH/DY2/DY/DX at 483 to 486.
     */
    public static int FORM_TITLE_CUSTOMISE_DH;
    public static int FORM_TITLE_CUSTOMISE_DW;
    public static int FORM_TITLE_CUSTOMISE_DY;
    public static int FORM_TITLE_CUSTOMISE_DX;
    public static int FORM_TITLE_GAMESTATS_DH;
    public static int FORM_TITLE_GAMESTATS_DW;
    public static int FORM_TITLE_GAMETITLE_DH;
    public static int FORM_TITLE_GAMETITLE_DY2;
    public static int FORM_TITLE_GAMETITLE_DY;
    public static int FORM_TITLE_GAMETITLE_DX;


    /**
     * The DIALP values are read 3, 2, 1, Y before X: DIALP3 516/517, DIALP2 518/519 and DIALP1
     * 520/521.
     */
    public static int DIALP1Y;
    public static int DIALP1X;
    public static int DIALP2Y;
    public static int DIALP2X;
    public static int DIALP3Y;
    public static int DIALP3X;

    /**
     * The four dial values take data[512] to data[515] in declared order: VERT_T2, VERT_T1,
     * HORIZ_T2, then HORIZ_T1.
     */
    public static int DIAL_VERT_T2;
    public static int DIAL_VERT_T1;
    public static int DIAL_HORIZ_T2;
    public static int DIAL_HORIZ_T1;


    /**
     * The load blob values are read DH, HW, DW from data[538], data[539] and data[540], and
     * LOAD_BAR comes before them with DY at 536 and DX at 537.
     */
    public static int BLOB_LOAD_DW;
    public static int BLOB_LOAD_DH;
    public static int BLOB_LOAD_HW;
    public static int LOAD_BAR_DX;
    public static int LOAD_BAR_DY;


    /**
     * The TITLE_AW values fill data[507] to data[511]: DY 507, DX 508, TITLE_AW2_H 509, DH 510 and
     * DW 511.
     */
    public static int TITLE_AW_DX;
    public static int TITLE_AW_DY;

    public static int TITLE_AW_DW;
    public static int TITLE_AW_DH;
    public static int TITLE_AW2_H;


    /**
     * Clock and battery sizes fill data[448] to data[469], following the shared turn-back pair and
     * running backward: the battery blobs (INDICATOR DH/DW 466/467 and BACK DH/DW 468/469) come
     * last. Before them are CLOCK_BACK 464/465, CLOCK_AM 462/463, CLOCK_NUMBER 460/461 and
     * CLOCK_COLON_DW 459, BATTERY_INDICATOR WIDTH/OFFSET_Y/OFFSET_X 454 to 456, and
     * CLOCK_NUMBERS_OFFSET_Y 453, NUMBER1_OFFSET_X 452 and NUMBER_OFFSET_X 451.
     */
    public static int BLOB_CLOCK_BACK_DW;
    public static int BLOB_CLOCK_BACK_DH;
    public static int BLOB_CLOCK_AM_DW;
    public static int BLOB_CLOCK_AM_DH;
    public static int BLOB_CLOCK_NUMBER_DW;
    public static int BLOB_CLOCK_NUMBER_DH;
    public static int BLOB_CLOCK_COLON_DW;
    public static int BLOB_BATTERY_BACK_DW;
    public static int BLOB_BATTERY_BACK_DH;
    public static int BLOB_BATTERY_INDICATOR_DW;
    public static int BLOB_BATTERY_INDICATOR_DH;
    public static int BATTERY_INDICATOR_OFFSET_X;
    public static int BATTERY_INDICATOR_OFFSET_Y;
    public static int BATTERY_INDICATOR_WIDTH;
    public static int CLOCK_NUMBERS_OFFSET_Y;
    public static int CLOCK_NUMBER_OFFSET_X;
    public static int CLOCK_NUMBER1_OFFSET_X;


    /**
     * CLOCK_AM_OFFSET Y/X fill data[448] and data[449], and CLOCK_COLON_OFFSET_X fills data[450].
     * The title text values come later: USERNAME2_DY 475, USERNAME_DY/DX 476/477, GAMESTATS2_DY
     * 480, GAMESTATS_DY 481 and GAMESTATS_DX 482.
     */
    public static int CLOCK_AM_OFFSET_Y;
    public static int CLOCK_AM_OFFSET_X;
    public static int CLOCK_COLON_OFFSET_X;
    public static int FORM_TITLE_USERNAME_DY;
    public static int FORM_TITLE_USERNAME_DX;
    public static int FORM_TITLE_USERNAME2_DY;
    public static int FORM_TITLE_GAMESTATS_DY;
    public static int FORM_TITLE_GAMESTATS2_DY;
    public static int FORM_TITLE_GAMESTATS_DX;


    /**
     * The IPHONE values fill data[495] to data[506]: TITLEBANNER_OVERLAP 495, TITLEBANNER DY/DX
     * 496/497, TITLETEXT DY/DX 498/499, TITLEBTN_POS Y/X 500/501, TITLEBTN_GAP X/Y 502/503 (X
     * first here), BTN_GAP_L 504, BTN_GAP_R 505 and BTN_Y 506. PALM_BACK_DH is read separately at
     * data[470].
     */
    public static int IPHONE_TITLEBANNER_DX;
    public static int IPHONE_TITLEBANNER_DY;
    public static int IPHONE_TITLETEXT_DX;
    public static int IPHONE_TITLETEXT_DY;
    public static int IPHONE_TITLEBTN_POS_X;
    public static int IPHONE_TITLEBTN_POS_Y;
    public static int IPHONE_TITLEBTN_GAP_X;
    public static int IPHONE_TITLEBTN_GAP_Y;
    public static int IPHONE_BTN_Y;
    public static int IPHONE_BTN_GAP_R;
    public static int IPHONE_BTN_GAP_L;
    public static int IPHONE_TITLEBANNER_OVERLAP;
    public static int PALM_BACK_DH;

    /**
     * The dial arrows and their title positions fill data[487] to data[494]: CLOCKWISE DY/DX
     * 487/488, ARROW_UP DH/DW 489/490, ANTI_CLOCKWISE DY/DX 491/492 and ARROW_DOWN DH/DW 493/494.
     */
    public static int BLOB_DIAL_ARROW_UP_DW;
    public static int BLOB_DIAL_ARROW_UP_DH;
    public static int FORM_TITLE_CLOCKWISE_DY;
    public static int FORM_TITLE_CLOCKWISE_DX;

    public static int BLOB_DIAL_ARROW_DOWN_DW;
    public static int BLOB_DIAL_ARROW_DOWN_DH;

    public static int FORM_TITLE_ANTI_CLOCKWISE_DY;
    public static int FORM_TITLE_ANTI_CLOCKWISE_DX;



    /**
     * Copies data[0] through data[596] into the fields, one index per assignment, in a fixed order
     * grouped by game and screen rather than by declaration. Each short is widened to int, so
     * negative entries stay negative and no field can exceed 32767 after this call. A null array
     * throws before any field changes. An array shorter than 597 throws
     * ArrayIndexOutOfBoundsException partway, leaving the earlier fields updated and the later
     * ones unchanged. Entries past index 596 are ignored. Because values are copied, later edits
     * to the array do not reach the fields.
     */
    public static final void set(short data[]) {
        // The BG background layout occupies slots 0 to 33, mostly as DY/DX pairs with DY at the
        // even index. For example, BG_DICE7 takes 0 and 1, and BG_DICEBOX takes 32 and 33.
        BG_DICE7_DY = data[0];
        BG_DICE7_DX = data[1];
        BG_DICE6_DY = data[2];
        BG_DICE6_DX = data[3];
        BG_DICE5_DY = data[4];
        BG_DICE5_DX = data[5];
        BG_PIECEBOX2_DY = data[6];
        BG_PIECEBOX2_DX = data[7];
        BG_DICEBOX2_DY = data[8];
        BG_DICEBOX2_DX = data[9];
        BG_DICE4_DY = data[10];
        BG_DICE4_DX = data[11];
        BG_COFFEECUP3_DY = data[12];
        BG_COFFEECUP3_DX = data[13];
        BG_DICE3_DY = data[14];
        BG_DICE3_DX = data[15];
        BG_PIECEBOX1_DY = data[16];
        BG_PIECEBOX1_DX = data[17];
        BG_DICE2_DY = data[18];
        BG_DICE2_DX = data[19];
        BG_DICE1_DY = data[20];
        BG_DICE1_DX = data[21];
        BG_COFFEECUP2_DY = data[22];
        BG_COFFEECUP2_DX = data[23];
        BG_COFFEERING2B_DY = data[24];
        BG_COFFEERING2B_DX = data[25];
        BG_COFFEERING2A_DY = data[26];
        BG_COFFEERING2A_DX = data[27];
        BG_COFFEERING1_DY = data[28];
        BG_COFFEERING1_DX = data[29];
        BG_COFFEECUP1_DY = data[30];
        BG_COFFEECUP1_DX = data[31];
        BG_DICEBOX_DY = data[32];
        BG_DICEBOX_DX = data[33];
        // Pause and accolade values take slots 34 to 41 and sit between the BG and snakes blocks,
        // so inserting a value here would shift every later index.
        PAUSE_BUTTON_DY = data[34];
        PAUSE_BUTTON_DX = data[35];
        ACCOLADES_BUTTON_DY = data[36];
        ACCOLADE_GRID_DH = data[37];
        ACCOLADE_GRID_DW = data[38];
        ACCOLADE_GRID_DY = data[39];
        ACCOLADE_GRID_DX = data[40];
        LBL_ACCOLADE_DY = data[41];
        // The snakes block spans slots 42 to 86, covering the overlap, ladders, squares, dice,
        // hotspot, blob sizes and turn, battery and clock pairs.
        SNAKES_CHECKER_OVERLAP = data[42];
        LADDER_ACROSS_OFFSET_Y = data[43];
        LADDER_ACROSS_OFFSET_X = data[44];
        LADDER_45_OFFSET_Y = data[45];
        LADDER_45_OFFSET_X = data[46];
        LADDER_UP_OFFSET_Y = data[47];
        LADDER_UP_OFFSET_X = data[48];
        LADDER_STRAIGHT_OFFSET_Y = data[49];
        LADDER_STRAIGHT_OFFSET_X = data[50];
        SNAKES_SQUARE_LARGE_DH = data[51];
        SNAKES_SQUARE_LARGE_DW = data[52];
        SNAKES_SQUARE_SMALL_DH = data[53];
        SNAKES_SQUARE_SMALL_DW = data[54];
        SNAKE_DICE_DY = data[55];
        SNAKE_DICE_DX = data[56];
        SNAKE_HOTSPOT_SIZE = data[57];
        BLOB_SNAKE_HEAD_DH = data[58];
        BLOB_SNAKE_HEAD_DW = data[59];
        BLOB_SNAKE_45_DH = data[60];
        BLOB_SNAKE_45_DW = data[61];
        BLOB_SNAKE_ANGLE_DH = data[62];
        BLOB_SNAKE_ANGLE_DW = data[63];
        BLOB_SNAKE_STRAIGHT_DH = data[64];
        BLOB_SNAKE_STRAIGHT_DW = data[65];
        BLOB_LADDER_PIECE_DH = data[66];
        BLOB_LADDER_PIECE_DW = data[67];
        BLOB_SNAKES_NUMBER1_DW = data[68];
        BLOB_SNAKES_NUMBER_DH = data[69];
        BLOB_SNAKES_NUMBER_DW = data[70];
        BLOB_SNAKES_PIECE_BACK_DH = data[71];
        BLOB_SNAKES_PIECE_BACK_DW = data[72];
        BLOB_SNAKES_HIGHLIGHT_DH = data[73];
        BLOB_SNAKES_HIGHLIGHT_DW = data[74];
        BLOB_SNAKES_PIECE_DH = data[75];
        BLOB_SNAKES_PIECE_DW = data[76];
        SNAKE_TURN_DY = data[77];
        SNAKE_TURN_DX = data[78];
        SNAKE_TURN_TEXT_DY = data[79];
        SNAKE_TURN_TEXT_DX = data[80];
        SNAKE_TURN_BACK_DY = data[81];
        SNAKE_TURN_BACK_DX = data[82];
        SNAKE_BATTERY_DY = data[83];
        SNAKE_BATTERY_DX = data[84];
        SNAKE_CLOCK_DY = data[85];
        SNAKE_CLOCK_DX = data[86];
        // Reversi occupies slots 87 to 118, with board, tray and token values first and blob sizes
        // last.
        REVERSI_BOARD_CELL_GAP_Y = data[87];
        REVERSI_BOARD_CELL_GAP_X = data[88];
        REVERSI_BOARD_CELL_DH = data[89];
        REVERSI_BOARD_CELL_DW = data[90];
        REVERSI_BOARD_DY = data[91];
        REVERSI_BOARD_DX = data[92];
        REVERSI_TRAY_SHADOWHOLD_OFFSET_Y = data[93];
        REVERSI_TRAY_SHADOWHOLD_OFFSET_X = data[94];
        REVERSI_TRAY_OFFSET_Y = data[95];
        REVERSI_TRAY_2_DY = data[96];
        REVERSI_TRAY_1_DY = data[97];
        REVERSI_TRAY_DX = data[98];
        REVERSI_TOKEN_DH = data[99];
        REVERSI_TOKEN_DW = data[100];
        REVERSI_TOKEN_DY = data[101];
        REVERSI_TOKEN_DX = data[102];
        REVERSI_TYPE_TOKEN_DY = data[103];
        REVERSI_TYPE_TOKEN_DX = data[104];
        REVERSI_TURN_TEXT_DY = data[105];
        REVERSI_TURN_TEXT_DX = data[106];
        REVERSI_TURN_BACK_DY = data[107];
        REVERSI_TURN_BACK_DX = data[108];
        REVERSI_BATTERY_DY = data[109];
        REVERSI_BATTERY_DX = data[110];
        REVERSI_CLOCK_DY = data[111];
        REVERSI_CLOCK_DX = data[112];
        BLOB_REVERSI_TRAYPIECE_DH = data[113];
        BLOB_REVERSI_TRAYPIECE_DW = data[114];
        BLOB_REVERSI_SHADOW_DH = data[115];
        BLOB_REVERSI_SHADOW_DW = data[116];
        BLOB_REVERSI_PIECE_DH = data[117];
        BLOB_REVERSI_PIECE_DW = data[118];
        // NMM occupies slots 119 to 146, starting with the piece trays and ending with the clock
        // pair at 145 and 146.
        NMM_PIECETRAY_H = data[119];
        NMM_PIECETRAY_W = data[120];
        NMM_PIECETRAY_WHITE_DY = data[121];
        NMM_PIECETRAY_WHITE_DX = data[122];
        NMM_PIECETRAY_BLACK_DY = data[123];
        NMM_PIECETRAY_BLACK_DX = data[124];
        NMM_SHADOW_OFFSET_DY = data[125];
        NMM_SHADOW_OFFSET_DX = data[126];
        NMM_PIECE_START_SPACE_DY = data[127];
        NMM_PIECE_START_WHITEOFFSET_DY = data[128];
        NMM_PIECE_START_BLACK_DY = data[129];
        NMM_PIECE_START_DX = data[130];
        NMM_BOARD_CELL_DH = data[131];
        NMM_BOARD_CELL_DW = data[132];
        NMM_BOARD_OFFSET_DY = data[133];
        NMM_BOARD_OFFSET_DX = data[134];
        NMM_TYPE_TOKEN_DY = data[135];
        NMM_TYPE_TOKEN_DX = data[136];
        NMM_TURN_PIECE_DY = data[137];
        NMM_TURN_PIECE_DX = data[138];
        NMM_TURN_TEXT_DY = data[139];
        NMM_TURN_TEXT_DX = data[140];
        NMM_TURN_BACK_DY = data[141];
        NMM_TURN_BACK_DX = data[142];
        NMM_BATTERY_DY = data[143];
        NMM_BATTERY_DX = data[144];
        NMM_CLOCK_DY = data[145];
        NMM_CLOCK_DX = data[146];
        // Tictactoe occupies slots 147 to 186: the UI pairs come first, then tray and board, then
        // the blob sizes.
        TICTACTOE_TYPE_TOKEN_DY = data[147];
        TICTACTOE_TYPE_TOKEN_DX = data[148];
        TICTACTOE_TOKEN_DY = data[149];
        TICTACTOE_TOKEN_DX = data[150];
        TICTACTOE_TURN_TEXT_DY = data[151];
        TICTACTOE_TURN_TEXT_DX = data[152];
        TICTACTOE_TURN_BACK_DY = data[153];
        TICTACTOE_TURN_BACK_DX = data[154];
        TICTACTOE_BATTERY_DY = data[155];
        TICTACTOE_BATTERY_DX = data[156];
        TICTACTOE_CLOCK_DY = data[157];
        TICTACTOE_CLOCK_DX = data[158];
        TICTACTOE_TRAY_SHADOWHOLD_OFFSET_Y = data[159];
        TICTACTOE_TRAY_SHADOWHOLD_OFFSET_X = data[160];
        TICTACTOE_TRAY_OFFSET_Y = data[161];
        TICTACTOE_TRAY_2_DY = data[162];
        TICTACTOE_TRAY_1_DY = data[163];
        TICTACTOE_TRAY_DX = data[164];
        TICTACTOE_BOARD_DY_OFFSET2_Y = data[165];
        TICTACTOE_BOARD_DX_OFFSET2_X = data[166];
        TICTACTOE_BOARD_DY_OFFSET1_Y = data[167];
        TICTACTOE_BOARD_DX_OFFSET1_X = data[168];
        TICTACTOE_BOARD_DY_OFFSETSTART_Y = data[169];
        TICTACTOE_BOARD_DX_OFFSETSTART_X = data[170];
        TICTACTOE_BOARD_CELL_GAP_Y = data[171];
        TICTACTOE_BOARD_CELL_GAP_X = data[172];
        TICTACTOE_BOARD_CELL_DH = data[173];
        TICTACTOE_BOARD_CELL_DW = data[174];
        TICTACTOE_BOARD_DY = data[175];
        TICTACTOE_BOARD_DX = data[176];
        BLOB_TICTACTOE_SQUARE_DH = data[177];
        BLOB_TICTACTOE_SQUARE_DW = data[178];
        BLOB_TICTACTOE_SHADOW_DH = data[179];
        BLOB_TICTACTOE_SHADOW_DW = data[180];
        BLOB_TICTACTOE_TOKEN_DH = data[181];
        BLOB_TICTACTOE_TOKEN_DW = data[182];
        BLOB_TICTACTOE_RING_DH = data[183];
        BLOB_TICTACTOE_RING_DW = data[184];
        BLOB_TICTACTOE_PIECE_DH = data[185];
        BLOB_TICTACTOE_PIECE_DW = data[186];
        // Checkers occupies slots 187 to 231. The king offset comes first, and the board square
        // and indent values come last.
        CHECKERS_KING_OFFSET_Y = data[187];
        CHECKERS_TYPE_TOKEN_DY = data[188];
        CHECKERS_TYPE_TOKEN_DX = data[189];
        CHECKERS_TURN_INDICATOR_DY = data[190];
        CHECKERS_TURN_INDICATOR_DX = data[191];
        CHECKERS_TURN_TEXT_DY = data[192];
        CHECKERS_TURN_TEXT_DX = data[193];
        CHECKERS_TURN_BACK_DY = data[194];
        CHECKERS_TURN_BACK_DX = data[195];
        CHECKERS_BATTERY_DY = data[196];
        CHECKERS_BATTERY_DX = data[197];
        CHECKERS_CLOCK_DY = data[198];
        CHECKERS_CLOCK_DX = data[199];
        CCHECKERS_REFLECTION_OFFSET_Y = data[200];
        CHECKERS_REFLECTION_OFFSET_X = data[201];
        CHECKERS_SHADOW_OFFSET_Y = data[202];
        CHECKERS_SHADOW_OFFSET_X = data[203];
        CHECKERS_PIECE_SHADOW_OFFSET_Y = data[204];
        CHECKERS_PIECE_SHADOW_OFFSET_X = data[205];
        BLOB_CHECKERS_SHADOW_DH = data[206];
        BLOB_CHECKERS_SHADOW_DW = data[207];
        BLOB_CHECKERS_REFLECTION_DH = data[208];
        BLOB_CHECKERS_REFLECTION_DW = data[209];
        BLOB_CHECKERS_PIECE_HILIGHT_BACK_DH = data[210];
        BLOB_CHECKERS_PIECE_HILIGHT_BACK_DW = data[211];
        BLOB_CHECKERS_PIECE_HILIGHT_DH = data[212];
        BLOB_CHECKERS_PIECE_HILIGHT_DW = data[213];
        BLOB_CHECKERS_HILIGHT_BACK_OFFSET_Y = data[214];
        BLOB_CHECKERS_HILIGHT_BACK_OFFSET_X = data[215];
        BLOB_CHECKERS_HILIGHT_NO_PIECE_BACK_DH = data[216];
        BLOB_CHECKERS_HILIGHT_NO_PIECE_BACK_DW = data[217];
        BLOB_CHECKERS_HILIGHT_NO_PIECE_DH = data[218];
        BLOB_CHECKERS_HILIGHT_NO_PIECE_DW = data[219];
        BLOB_CHECKERS_HILIGHT_BACK_DH = data[220];
        BLOB_CHECKERS_HILIGHT_BACK_DW = data[221];
        BLOB_CHECKERS_HILIGHT_DH = data[222];
        BLOB_CHECKERS_HILIGHT_DW = data[223];
        BLOB_CHECKERS_PIECE_DH = data[224];
        BLOB_CHECKERS_PIECE_DW = data[225];
        CHECKERS_BOARD_PIECE_INDENT_Y = data[226];
        CHECKERS_BOARD_PIECE_INDENT_X = data[227];
        CHECKERS_BOARD_SQUARE_DH = data[228];
        CHECKERS_BOARD_SQUARE_DW = data[229];
        CHECKERS_BOARD_INDENT_Y = data[230];
        CHECKERS_BOARD_INDENT_X = data[231];
        // Chess occupies slots 232 to 265, in the same section order as the checkers block before
        // it.
        CHESS_TYPE_TOKEN_DY = data[232];
        CHESS_TYPE_TOKEN_DX = data[233];
        CHESS_TURN_INDICATOR_DY = data[234];
        CHESS_TURN_INDICATOR_DX = data[235];
        CHESS_TURN_TEXT_DY = data[236];
        CHESS_TURN_TEXT_DX = data[237];
        CHESS_TURN_BACK_DY = data[238];
        CHESS_TURN_BACK_DX = data[239];
        CHESS_BATTERY_DY = data[240];
        CHESS_BATTERY_DX = data[241];
        CHESS_CLOCK_DY = data[242];
        CHESS_CLOCK_DX = data[243];
        CHESS_TOKEN_DH = data[244];
        CHESS_TOKEN_DW = data[245];
        CHESS_REFLECTION_OFFSET_Y = data[246];
        CHESS_REFLECTION_OFFSET_X = data[247];
        CHESS_SHADOW_OFFSET_Y = data[248];
        CHESS_SHADOW_OFFSET_X = data[249];
        CHESS_PIECE_SHADOW_OFFSET_Y = data[250];
        CHESS_PIECE_SHADOW_OFFSET_X = data[251];
        BLOB_CHESS_SHADOW_DH = data[252];
        BLOB_CHESS_SHADOW_DW = data[253];
        BLOB_CHESS_REFLECTION_DH = data[254];
        BLOB_CHESS_REFLECTION_DW = data[255];
        BLOB_CHESS_HILIGHT_DH = data[256];
        BLOB_CHESS_HILIGHT_DW = data[257];
        BLOB_CHESS_PIECE_DH = data[258];
        BLOB_CHESS_PIECE_DW = data[259];
        CHESS_BOARD_PIECE_INDENT_Y = data[260];
        CHESS_BOARD_PIECE_INDENT_X = data[261];
        CHESS_BOARD_SQUARE_DH = data[262];
        CHESS_BOARD_SQUARE_DW = data[263];
        CHESS_BOARD_INDENT_Y = data[264];
        CHESS_BOARD_INDENT_X = data[265];
        // Backgammon occupies slots 266 to 324. Extension, cube, dice and board geometry come
        // first, then the blob sizes at 300 to 312 and the UI pairs at 313 to 324.
        BACKGAMMON_EXTENSION_HEIGHT = data[266];
        BACKGAMMON_EXTENSION_WIDTH = data[267];
        BACKGAMMON_EXTENSION_BOTTOM_Y = data[268];
        BACKGAMMON_EXTENSION_BOTTOM_X = data[269];
        BACKGAMMON_EXTENSION_RIGHT_Y = data[270];
        BACKGAMMON_EXTENSION_RIGHT_X = data[271];
        BACKGAMMON_CUBE_RED_DY = data[272];
        BACKGAMMON_CUBE_RED_DX = data[273];
        BACKGAMMON_CUBE_WHITE_DY = data[274];
        BACKGAMMON_CUBE_WHITE_DX = data[275];
        BACKGAMMON_CUBE_START_DY = data[276];
        BACKGAMMON_CUBE_START_DX = data[277];
        BACKGAMMON_REDDIE2_DX = data[278];
        BACKGAMMON_REDDIE1_DX = data[279];
        BACKGAMMON_REDDICE_DY = data[280];
        BACKGAMMON_WHITEDIE2_DX = data[281];
        BACKGAMMON_WHITEDIE1_DX = data[282];
        BACKGAMMON_WHITEDICE_DY = data[283];
        BACKGAMMON_HOME_OVERLAP = data[284];
        BACKGAMMON_RED_HOME_DY = data[285];
        BACKGAMMON_WHITE_HOME_DY = data[286];
        BACKGAMMON_HOME_DH = data[287];
        BACKGAMMON_HOME_DW = data[288];
        BACKGAMMON_RED_HOME_DX = data[289];
        BACKGAMMON_WHITE_HOME_DX = data[290];
        BACKGAMMON_BAR_RED_DY = data[291];
        BACKGAMMON_BAR_WHITE_DY = data[292];
        BACKGAMMON_BAR_DX = data[293];
        BACKGAMMON_BAR_DW = data[294];
        BACKGAMMON_POINT_DH = data[295];
        BACKGAMMON_POINT_DW = data[296];
        BACKGAMMON_POINT_BOTTOM = data[297];
        BACKGAMMON_POINT_TOP = data[298];
        BACKGAMMON_POINT_START = data[299];
        BLOB_BACKGAMMON_EXTENSION_SIZE = data[300];
        BLOB_BACKGAMMON_DICECOVER_DH = data[301];
        BLOB_BACKGAMMON_DICECOVER_DW = data[302];
        BLOB_BACKGAMMON_HOME_HIGHLIGHT_DH = data[303];
        BLOB_BACKGAMMON_HOME_HIGHLIGHT_DW = data[304];
        BLOB_BACKGAMMON_DICE_DH = data[305];
        BLOB_BACKGAMMON_DICE_DW = data[306];
        BLOB_BACKGAMMON_POINT_HIGHLIGHT_DH = data[307];
        BLOB_BACKGAMMON_POINT_HIGHLIGHT_DW = data[308];
        BLOB_BACKGAMMON_PIECE_HIGHLIGHT_DH = data[309];
        BLOB_BACKGAMMON_PIECE_HIGHLIGHT_DW = data[310];
        BLOB_BACKGAMMON_PIECE_DH = data[311];
        BLOB_BACKGAMMON_PIECE_DW = data[312];
        BACKGAMMON_TYPE_TOKEN_DY = data[313];
        BACKGAMMON_TYPE_TOKEN_DX = data[314];
        BACKGAMMON_TURN_DY = data[315];
        BACKGAMMON_TURN_DX = data[316];
        BACKGAMMON_TURN_TEXT_DY = data[317];
        BACKGAMMON_TURN_TEXT_DX = data[318];
        BACKGAMMON_TURN_BACK_DY = data[319];
        BACKGAMMON_TURN_BACK_DX = data[320];
        BACKGAMMON_BATTERY_DY = data[321];
        BACKGAMMON_BATTERY_DX = data[322];
        BACKGAMMON_CLOCK_DY = data[323];
        BACKGAMMON_CLOCK_DX = data[324];
        // Ludo is the largest game block, spanning slots 325 to 411. The per-colour values are
        // read in varying colour orders, so they must be matched to the table index by index.
        LUDO_START_ZONE_OFFSET_Y = data[325];
        LUDO_START_ZONE_OFFSET_X = data[326];
        LUDO_BOARD_YELLOW_Y = data[327];
        LUDO_BOARD_YELLOW_X = data[328];
        LUDO_BOARD_GREEN_Y = data[329];
        LUDO_BOARD_GREEN_X = data[330];
        LUDO_BOARD_CENTRE_Y = data[331];
        LUDO_BOARD_CENTRE_X = data[332];
        LUDO_BOARD_RED_Y = data[333];
        LUDO_BOARD_RED_X = data[334];
        LUDO_BOARD_BLUE_Y = data[335];
        LUDO_BOARD_BLUE_X = data[336];
        LUDO_BOARD_START_Y = data[337];
        LUDO_BOARD_START_X = data[338];
        LUDO_SF_GADGET_DX_RIGHT = data[339];
        LUDO_SF_GADGET_DX = data[340];
        LUDO_SF_DW = data[341];
        LUDO_DICE_DY = data[342];
        LUDO_DICE_DX = data[343];
        LUDO_TYPE_TOKEN_DY = data[344];
        LUDO_TYPE_TOKEN_DX = data[345];
        LUDO_TURN_PIECE_DY = data[346];
        LUDO_TURN_PIECE_DX = data[347];
        LUDO_TURN_TEXT_DY = data[348];
        LUDO_TURN_TEXT_DX = data[349];
        LUDO_TURN_BACK_DY = data[350];
        LUDO_TURN_BACK_DX = data[351];
        LUDO_BATTERY_DY = data[352];
        LUDO_BATTERY_DX = data[353];
        LUDO_CLOCK_DY = data[354];
        LUDO_CLOCK_DX = data[355];
        LUDO_ENDPOS_G_DX = data[356];
        LUDO_ENDPOS_B_DX = data[357];
        LUDO_ENDPOS_BG_3_DY = data[358];
        LUDO_ENDPOS_BG_2_DY = data[359];
        LUDO_ENDPOS_BG_1_DY = data[360];
        LUDO_ENDPOS_BG_0_DY = data[361];
        LUDO_ENDPOS_Y_DY = data[362];
        LUDO_ENDPOS_R_DY = data[363];
        LUDO_ENDPOS_RY_3_DX = data[364];
        LUDO_ENDPOS_RY_2_DX = data[365];
        LUDO_ENDPOS_RY_1_DX = data[366];
        LUDO_ENDPOS_RY_0_DX = data[367];
        LUDO_HL_GLOW_OFFSET_DY = data[368];
        LUDO_HL_GLOW_OFFSET_DX = data[369];
        BLOB_LUDO_EHLIGHT_YELLOW_DY = data[370];
        BLOB_LUDO_EHLIGHT_YELLOW_DX = data[371];
        BLOB_LUDO_EHLIGHT_GREEN_DY = data[372];
        BLOB_LUDO_EHLIGHT_GREEN_DX = data[373];
        BLOB_LUDO_EHLIGHT_RED_DY = data[374];
        BLOB_LUDO_EHLIGHT_RED_DX = data[375];
        BLOB_LUDO_EHLIGHT_BLUE_DY = data[376];
        BLOB_LUDO_EHLIGHT_BLUE_DX = data[377];
        LUDO_BOARD_H = data[378];
        LUDO_BOARD_W = data[379];
        LUDO_FRONTHIGHLIGHT_OFFSET_Y = data[380];
        LUDO_FRONTHIGHLIGHT_OFFSET_X = data[381];
        LUDO_BACKHIGHLIGHT_OFFSET_Y = data[382];
        LUDO_BACKHIGHLIGHT_OFFSET_X = data[383];
        LUDO_CELLPIXELS_Y = data[384];
        LUDO_CELLPIXELS_X = data[385];
        LUDO_BOARD_GRID_OFFSETY = data[386];
        LUDO_BOARD_GRID_OFFSETX = data[387];
        LUDO_PIECE_3_STARTOFFSET_Y = data[388];
        LUDO_PIECE_3_STARTOFFSET_X = data[389];
        LUDO_PIECE_2_STARTOFFSET_Y = data[390];
        LUDO_PIECE_2_STARTOFFSET_X = data[391];
        LUDO_PIECE_1_STARTOFFSET_Y = data[392];
        LUDO_PIECE_1_STARTOFFSET_X = data[393];
        LUDO_PIECE_0_STARTOFFSET_Y = data[394];
        LUDO_PIECE_0_STARTOFFSET_X = data[395];
        LUDO_GREENSTART_Y = data[396];
        LUDO_GREENSTART_X = data[397];
        LUDO_YELLOWSTART_Y = data[398];
        LUDO_YELLOWSTART_X = data[399];
        LUDO_REDSTART_Y = data[400];
        LUDO_REDSTART_X = data[401];
        LUDO_BLUESTART_Y = data[402];
        LUDO_BLUESTART_X = data[403];
        LUDO_PIECESHADOW_OFFSET_Y = data[404];
        LUDO_PIECESHADOW_OFFSET_X = data[405];
        LUDO_BLOCKPIECE_2_OFFSET_Y = data[406];
        LUDO_BLOCKPIECE_2_OFFSET_X = data[407];
        LUDO_BLOCKPIECE_1_OFFSET_Y = data[408];
        LUDO_BLOCKPIECE_1_OFFSET_X = data[409];
        LUDO_PIECE_OFFSET_Y = data[410];
        LUDO_PIECE_OFFSET_X = data[411];
        // Stats, player setup and new-player values take slots 412 to 428 in their declared order,
        // unlike most of the other blocks.
        FORM_STATS_TABLE_BOTTOM_HEIGHT = data[412];
        FORM_STATS_TABLE_TOP_HEIGHT = data[413];
        FORM_STATS_TABLE_WIDTH = data[414];
        FORM_STATS_WIDTH = data[415];
        PLAYERSETUP_GSPIN_W = data[416];
        PLAYERSETUP_GSPIN_IMGOFFSET_H = data[417];
        PLAYERSETUP_GADGET_GAP_H = data[418];
        PLAYERSETUP_BTN_W = data[419];
        PLAYERSETUP_NAME_DX = data[420];
        PLAYERSETUP_TYPE_DX = data[421];
        PLAYERSETUP_PIECE_DX = data[422];
        PLAYERSETUP_FORM_DW = data[423];
        NEWPLAYER_TEXT_DY = data[424];
        NEWPLAYER_FILL_DH = data[425];
        NEWPLAYER_FILL_DW = data[426];
        NEWPLAYER_FILL_DY = data[427];
        NEWPLAYER_FILL_DX = data[428];
        // Shaker values take slots 429 to 445, and the score pair follows at 446 and 447.
        FORM_SHAKE_NAME_DY = data[429];
        SHAKERCUP_RANDOM_SHIFT = data[430];
        FORM_SHAKER_CUP_DY = data[431];
        FORM_SHAKER_CUP_DX = data[432];
        FORM_BUTTON_SHAKE_DY = data[433];
        SHAKERCUP_ROLL_OFFSETY = data[434];
        SHAKERCUP_ROLL_OFFSETX = data[435];
        SHAKERCUP_DRIFT = data[436];
        SHAKERCUP_RANDOM = data[437];
        SHAKERCUP_LAND_HEIGHT = data[438];
        SHAKERCUP_LAND_WIDTH = data[439];
        SHAKERCUP_LAND_OFFSETY = data[440];
        SHAKERCUP_LAND_OFFSETX = data[441];
        BLOB_SHAKER_BACK_BOTTOMH = data[442];
        BLOB_SHAKER_BACK_TOPH = data[443];
        BLOB_SHAKER_BACK_H = data[444];
        BLOB_SHAKER_BACK_W = data[445];
        // Slots 446 to 470 hold the score pair, the clock and battery offsets and sizes, the
        // shared turn-back pair at 457 and 458, and PALM_BACK_DH at 470.
        GAME_SCORE_DY = data[446];
        GAME_SCORE_DX = data[447];
        CLOCK_AM_OFFSET_Y = data[448];
        CLOCK_AM_OFFSET_X = data[449];
        CLOCK_COLON_OFFSET_X = data[450];
        CLOCK_NUMBER_OFFSET_X = data[451];
        CLOCK_NUMBER1_OFFSET_X = data[452];
        CLOCK_NUMBERS_OFFSET_Y = data[453];
        BATTERY_INDICATOR_WIDTH = data[454];
        BATTERY_INDICATOR_OFFSET_Y = data[455];
        BATTERY_INDICATOR_OFFSET_X = data[456];
        BLOB_TURN_BACK_DH = data[457];
        BLOB_TURN_BACK_DW = data[458];
        BLOB_CLOCK_COLON_DW = data[459];
        BLOB_CLOCK_NUMBER_DH = data[460];
        BLOB_CLOCK_NUMBER_DW = data[461];
        BLOB_CLOCK_AM_DH = data[462];
        BLOB_CLOCK_AM_DW = data[463];
        BLOB_CLOCK_BACK_DH = data[464];
        BLOB_CLOCK_BACK_DW = data[465];
        BLOB_BATTERY_INDICATOR_DH = data[466];
        BLOB_BATTERY_INDICATOR_DW = data[467];
        BLOB_BATTERY_BACK_DH = data[468];
        BLOB_BATTERY_BACK_DW = data[469];
        // Title screen values take slots 471 to 494, covering the customise, username, gamestats
        // and gametitle positions and the dial arrows.
        PALM_BACK_DH = data[470];
        FORM_TITLE_CUSTOMISE_DH = data[471];
        FORM_TITLE_CUSTOMISE_DW = data[472];
        FORM_TITLE_CUSTOMISE_DY = data[473];
        FORM_TITLE_CUSTOMISE_DX = data[474];
        FORM_TITLE_USERNAME2_DY = data[475];
        FORM_TITLE_USERNAME_DY = data[476];
        FORM_TITLE_USERNAME_DX = data[477];
        FORM_TITLE_GAMESTATS_DH = data[478];
        FORM_TITLE_GAMESTATS_DW = data[479];
        FORM_TITLE_GAMESTATS2_DY = data[480];
        FORM_TITLE_GAMESTATS_DY = data[481];
        FORM_TITLE_GAMESTATS_DX = data[482];
        FORM_TITLE_GAMETITLE_DH = data[483];
        FORM_TITLE_GAMETITLE_DY2 = data[484];
        FORM_TITLE_GAMETITLE_DY = data[485];
        FORM_TITLE_GAMETITLE_DX = data[486];
        FORM_TITLE_CLOCKWISE_DY = data[487];
        FORM_TITLE_CLOCKWISE_DX = data[488];
        BLOB_DIAL_ARROW_UP_DH = data[489];
        BLOB_DIAL_ARROW_UP_DW = data[490];
        FORM_TITLE_ANTI_CLOCKWISE_DY = data[491];
        FORM_TITLE_ANTI_CLOCKWISE_DX = data[492];
        BLOB_DIAL_ARROW_DOWN_DH = data[493];
        BLOB_DIAL_ARROW_DOWN_DW = data[494];
        // IPHONE, TITLE_AW and dial geometry values fill slots 495 to 521.
        IPHONE_TITLEBANNER_OVERLAP = data[495];
        IPHONE_TITLEBANNER_DY = data[496];
        IPHONE_TITLEBANNER_DX = data[497];
        IPHONE_TITLETEXT_DY = data[498];
        IPHONE_TITLETEXT_DX = data[499];
        IPHONE_TITLEBTN_POS_Y = data[500];
        IPHONE_TITLEBTN_POS_X = data[501];
        IPHONE_TITLEBTN_GAP_X = data[502];
        IPHONE_TITLEBTN_GAP_Y = data[503];
        IPHONE_BTN_GAP_L = data[504];
        IPHONE_BTN_GAP_R = data[505];
        IPHONE_BTN_Y = data[506];
        TITLE_AW_DY = data[507];
        TITLE_AW_DX = data[508];
        TITLE_AW2_H = data[509];
        TITLE_AW_DH = data[510];
        TITLE_AW_DW = data[511];
        // Dial thresholds and points fill slots 512 to 521 in reverse name order, with P3 before
        // P1 and T2 before T1.
        DIAL_VERT_T2 = data[512];
        DIAL_VERT_T1 = data[513];
        DIAL_HORIZ_T2 = data[514];
        DIAL_HORIZ_T1 = data[515];
        DIALP3Y = data[516];
        DIALP3X = data[517];
        DIALP2Y = data[518];
        DIALP2X = data[519];
        DIALP1Y = data[520];
        DIALP1X = data[521];
        DIALITEM_SMALL_DH = data[522];
        DIALITEM_SMALL_DW = data[523];
        DIALITEM_DH = data[524];
        DIALITEM_DW = data[525];
        // Dial item sizes, the scroll line, the user list and the high-score values fill slots 522
        // to 535.
        SCROLLTEXT_LINE_DH = data[526];
        FORM_USER_LIST_DH = data[527];
        FORM_USER_LIST_DW = data[528];
        FORM_HISCORE_EXPORT_DY = data[529];
        FORM_HSCORE_TABLE_DY = data[530];
        FORM_HSCORE_TABLE_SCORE_DX = data[531];
        FORM_HSCORE_TABLE_NAME_DX = data[532];
        FORM_HSCORE_TABLE_RANK_DX = data[533];
        FORM_HSCORE_ENTRY_TEXTENTRY_DW = data[534];
        FORM_HSCORE_ENTRY_DW = data[535];
        // Load bar and progress values fill slots 536 to 543, followed at 544 to 547 by the
        // full-width, credits and about sizes.
        LOAD_BAR_DY = data[536];
        LOAD_BAR_DX = data[537];
        BLOB_LOAD_DH = data[538];
        BLOB_LOAD_HW = data[539];
        BLOB_LOAD_DW = data[540];
        LOAD_PROGRESS_DH = data[541];
        LOAD_PROGRESS_DW = data[542];
        LOAD_PROGRESS_DY = data[543];
        // General form layout fills slots 544 to 577. Many of the fields declared near the top of
        // the class are read this late in the table.
        FORM_FULLWIDTH_DW = data[544];
        FORM_CREDITS_DH = data[545];
        FORM_ABOUT_DH = data[546];
        FORM_ABOUT_DW = data[547];
        FORM_LANGUAGE_DX = data[548];
        FORM_LANGUAGESETTINGS_DW = data[549];
        FORM_CONTROLSETTINGS_BUTTON_OFFSET = data[550];
        FORM_CONTROLSETTINGS_GADGET_GAP_Y = data[551];
        FORM_CONTROLSETTINGS_START_Y = data[552];
        FORM_CONTROLSETTINGS_DW = data[553];
        FORM_SOUND_SETTINGS_DW = data[554];
        LOGO_DY = data[555];
        FORM_TITLELINE_DY = data[556];
        FORM_TITLELINE_Y = data[557];
        FORM_GROUP_FSSCROLL_DH = data[558];
        FORM_GROUP_SCROLL_DH = data[559];
        FORM_FULLSCREEN_GROUP_WIDTH = data[560];
        FORM_START_UNDERLOGO_Y = data[561];
        FORM_NAME_WIDTH = data[562];
        FORM_TEXTENTRY_DW = data[563];
        FORM_ALERT_DW = data[564];
        FORM_LANGUAGE_START_Y = data[565];
        FORM_START_Y = data[566];
        FORM_CHECKBOX_OFFSET_X = data[567];
        FORM_GADGET_OFFSET_0 = data[568];
        FORM_GADGET_OFFSET_X = data[569];
        FORM_GADGET_GAP_Y = data[570];
        FORM_SELECT_BORDER = data[571];
        FORM_SQUARE_HEIGHT = data[572];
        FORM_SQUARE_WIDTH = data[573];
        FORM_MINSCREEN_HEIGHT = data[574];
        FORM_MINSCREEN_WIDTH = data[575];
        FORM_FULLSCREEN_HEIGHT = data[576];
        FORM_FULLSCREEN_WIDTH = data[577];
        // Keyboard, minimise and registration values take slots 578 to 584, just before the
        // text-metric values.
        KEYBOARD_CELL_DH = data[578];
        KEYBOARD_CELL_DW = data[579];
        MINIMISE_BUTTON_DY = data[580];
        MINIMISE_BUTTON_DX = data[581];
        FORM_REGISTRATION_TEXTENTRY_DW = data[582];
        FORM_REGISTRATION_STARTY = data[583];
        FORM_REGISTRATION_DW = data[584];
        // Text spacing and font heights fill slots 585 to 594, leaving the form size for the last
        // two reads.
        LINE_SPACE_W = data[585];
        LINE_SPACE_H = data[586];
        CHARACTER_SPACE_W = data[587];
        CHARACTER_TINY_GAP_X = data[588];
        CHARACTER_BLACKGAP_X = data[589];
        CHARACTER_C2M_GAP_X = data[590];
        CHARACTER_GAP_X = data[591];
        FONT_C2M_H = data[592];
        TINYFONT_H = data[593];
        FONT_GEN_H = data[594];
        // FORM_HEIGHT and FORM_WIDTH are the last two reads, so a table that is one or two entries
        // short fails here, after every other field has already been set.
        FORM_HEIGHT = data[595];
        FORM_WIDTH = data[596];
	}



}
