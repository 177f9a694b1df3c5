/*
 * Assigns an integer ID to each menu form, action and popup, and no two constants in the class
 * share a value. Low numbers (0 to 7 and 10 to 14) are for base and popup menus. The 1000s hold
 * the actions and the generic button forms common to all games. Each game then gets its own
 * thousand: 2000 BACKGAMMON, 3000 CHECKERS, 4000 CHESS, 5000 LUDO, 6000 NMM, 7000 SNAKES, 8000
 * TICTACTOE and 9000 REVERSI.
 */
package com.drarolix.boardgames;

public class AppMenuID {

	// Menu Forms
	public static final int MENU_DEFAULT                 =  0;
	/**
	 * Base forms fill 0 to 7 with no gaps. No fixed offset links a form to its _BAR variant:
	 * DEFAULT 0 goes to 4, TITLE 2 goes to 5 and INGAME 1 goes to 6.
	 */
	public static final int MENU_INGAME                  =  1;
	public static final int MENU_TITLE                   =  2;
	public static final int MENU_INGAME_SHAKER           =  3;
	public static final int MENU_DEFAULT_BAR             =  4;
	public static final int MENU_TITLE_BAR               =  5;
	public static final int MENU_INGAME_BAR              =  6;
	public static final int MENU_TITLE_ADVERT            =  7;

	// Menu Forms
	public static final int MENU_YESNO                   = 1040;
	/**
	 * Generic button-row forms run from 1040 to 1055 without gaps, above the 1000 to 1021 action
	 * range and below the 1060s.
	 */
	public static final int MENU_SELECT                  = 1041;
	public static final int MENU_OK                      = 1042;
	public static final int MENU_SELECTEXIT              = 1043;
	public static final int MENU_SELECTBACK              = 1044;
	public static final int MENU_BACK                    = 1045;
	public static final int MENU_SELECTPAUSE             = 1046;
	public static final int MENU_SELECTCONTINUE          = 1047;
	public static final int MENU_MOREGAMESEXIT           = 1048;
	public static final int MENU_BUYEXIT                 = 1049;
	public static final int MENU_EXIT                    = 1050;
	public static final int MENU_BUYBACK                 = 1051;
	public static final int MENU_CONTINUE                = 1052;
	public static final int MENU_OKBACK                  = 1053;
	public static final int MENU_SHAKE                   = 1054;
	public static final int MENU_SKIP                    = 1055;

	/**
	 * The five selection forms use 1060 to 1064, a separate run between the button forms and the
	 * 1070s actions.
	 */
	public static final int MENU_SELECT_ENUS             = 1060;
	public static final int MENU_SELECT_FRFR             = 1061;
	public static final int MENU_SELECT_ITIT             = 1062;
	public static final int MENU_SELECT_DEDE             = 1063;
	public static final int MENU_SELECT_ESES             = 1064;

	// Action Menus
	public static final int MENU_ACTION_EXIT             = 1001;
	/**
	 * Declaration order isn't numeric order here. EXIT (1001) comes before NEWGAME (1000), and
	 * 1004 is declared further down as MENU_ACTION_SHOWHSCORES. Every number from 1000 to 1021 is
	 * used.
	 */
	public static final int MENU_ACTION_NEWGAME          = 1000;
	public static final int MENU_ACTION_ABANDON          = 1002;
	public static final int MENU_ACTION_REGISTER         = 1003;
	public static final int MENU_ACTION_SOUNDSETTINGS    = 1005;
	public static final int MENU_ACTION_CONTROLSETTINGS  = 1006;
	public static final int MENU_ACTION_LANGUAGESETTINGS = 1007;
	public static final int MENU_ACTION_ABOUT            = 1008;
	public static final int MENU_ACTION_CREDITS          = 1009;
	public static final int MENU_ACTION_SUPPORT          = 1010;
	public static final int MENU_ACTION_RESETHSCORES     = 1011;
	public static final int MENU_ACTION_TUTORIAL         = 1012;
	public static final int MENU_ACTION_MAINMENU         = 1013;
	public static final int MENU_ACTION_USER             = 1014;
	public static final int MENU_ACTION_GAMESETTINGS     = 1015;
	public static final int MENU_ACTION_INSTRUCTIONS     = 1016;
	public static final int MENU_ACTION_HINT             = 1017;
	public static final int MENU_ACTION_UNDO             = 1018;
	public static final int MENU_ACTION_PLAYERSETTINGS   = 1019;
	public static final int MENU_ACTION_STATS            = 1020;
	public static final int MENU_ACTION_GETMORE          = 1021;
	/**
	 * These continue on from MENU_ACTION_CONTINUE (1076) below, so the answer and navigation
	 * actions plus these four cover 1070 to 1080 in one run.
	 */
	public static final int MENU_ACTION_MOREGAMES        = 1077;
	public static final int MENU_ACTION_BUYGAME          = 1078;
	public static final int MENU_ACTION_SHAKE            = 1079;
	public static final int MENU_ACTION_SKIP             = 1080;

	public static final int MENU_ACTION_SHOWHSCORES      = 1004;
	public static final int MENU_ACTION_YES              = 1070;
	public static final int MENU_ACTION_NO               = 1071;
	public static final int MENU_ACTION_SELECT           = 1072;
	public static final int MENU_ACTION_BACK             = 1073;
	public static final int MENU_ACTION_OK               = 1074;
	public static final int MENU_ACTION_PAUSE            = 1075;
	public static final int MENU_ACTION_CONTINUE         = 1076;

	/**
	 * Each game's settings action is its base plus 3 (2003, 3003 and so on). The exception is
	 * REVERSI, whose settings action is 9004 because 9003 is its options popup.
	 */
	public static final int MENU_ACTION_BACKGAMMONSETTINGS = 2003;

	public static final int MENU_ACTION_CHECKERSSETTINGS   = 3003;

	public static final int MENU_ACTION_CHESSSETTINGS      = 4003;

	public static final int MENU_ACTION_LUDO_SETTINGS      = 5003;
	/**
	 * 5005 sits between the LUDO no-hint menu (5004) and the LUDO bar (5006). As a result, that
	 * bar is at 5006 instead of the +5 slot most games use.
	 */
	public static final int MENU_SEP_HINT                  = 5005;

	public static final int MENU_ACTION_NMM_SETTINGS       = 6003;

	public static final int MENU_ACTION_SNAKESETTINGS      = 7003;

	/**
	 * 9050 lies outside the 9000 to 9005 block used by the other REVERSI IDs.
	 */
	public static final int MENU_ACTION_PIECECOUNT         = 9050;
	public static final int MENU_ACTION_REVERSISETTINGS    = 9004;

	public static final int MENU_ACTION_TICTACTOESETTINGS  = 8003;
	/**
	 * 8005 likewise sits between the TICTACTOE no-hint menu (8004) and its bar at 8006.
	 */
	public static final int MENU_SEPERATOR_1               = 8005;

	// Popup Menus
	public static final int MENU_POPUP_DEFAULT           = 10;
	/**
	 * Popup IDs 10 to 14 sit just above the base forms at 0 to 7.
	 */
	public static final int MENU_POPUP_MAIN              = 11;
	public static final int MENU_POPUP_INGAME            = 12;
	public static final int MENU_POPUP_OPTIONS           = 13;
	public static final int MENU_POPUP_ABOUT             = 14;

	/**
	 * The per-game layout, shown here for BACKGAMMON, is: base+0 in-game menu, +1 in-game popup,
	 * +2 options popup, +3 settings action, +4 no-hint menu and +5 bar.
	 */
	public static final int MENU_POPUP_BACKGAMMON_INGAME = 2001;
	public static final int MENU_POPUP_OPTIONS_BACKGAMMON = 2002;
	public static final int MENU_INGAME_BACKGAMMON       = 2000;
	public static final int MENU_INGAME_BACKGAMMON_NOHINT = 2004;
	public static final int MENU_INGAME_BACKGAMMON_BAR   = 2005;

	public static final int MENU_POPUP_CHECKERS_INGAME   = 3001;
	public static final int MENU_POPUP_OPTIONS_CHECKERS  = 3002;
	public static final int MENU_INGAME_CHECKERS         = 3000;
	public static final int MENU_INGAME_CHECKERS_NOHINT  = 3004;
	public static final int MENU_INGAME_CHECKERS_BAR     = 3005;

	public static final int MENU_POPUP_CHESS_INGAME      = 4001;
	public static final int MENU_POPUP_OPTIONS_CHESS     = 4002;
	public static final int MENU_INGAME_CHESS            = 4000;
	public static final int MENU_INGAME_CHESS_NOHINT     = 4004;
	public static final int MENU_INGAME_CHESS_BAR        = 4005;

	public static final int MENU_POPUP_LUDO_INGAME       = 5001;
	public static final int MENU_POPUP_LUDO_OPTIONS      = 5002;
	public static final int MENU_INGAME_LUDO             = 5000;
	public static final int MENU_INGAME_LUDO_NOHINT      = 5004;
	public static final int MENU_INGAME_LUDO_BAR         = 5006;

	public static final int MENU_POPUP_NMM_INGAME        = 6001;
	public static final int MENU_POPUP_NMM_OPTIONS       = 6002;
	public static final int MENU_INGAME_NMM              = 6000;
	public static final int MENU_INGAME_NMM_NOHINT       = 6004;
	public static final int MENU_INGAME_NMM_BAR          = 6005;

	public static final int MENU_POPUP_SNAKES_INGAME     = 7001;
	public static final int MENU_POPUP_OPTIONS_SNAKES    = 7002;
	public static final int MENU_INGAME_SNAKES           = 7000;
	/**
	 * SNAKES has no no-hint menu, and its bar takes 7004.
	 */
	public static final int MENU_INGAME_SNAKES_BAR       = 7004;

	/**
	 * REVERSI departs from the common layout: its no-hint menu is 9002 and its options popup is
	 * 9003, where other games use +4 and +2.
	 */
	public static final int MENU_POPUP_REVERSI_INGAME    = 9001;
	public static final int MENU_POPUP_OPTIONS_REVERSI   = 9003;
	public static final int MENU_INGAME_REVERSI          = 9000;
	public static final int MENU_INGAME_REVERSI_NOHINT   = 9002;
	public static final int MENU_INGAME_REVERSI_BAR      = 9005;

	public static final int MENU_POPUP_TICTACTOE_INGAME   = 8001;
	public static final int MENU_POPUP_OPTIONS_TICTACTOE  = 8002;
	public static final int MENU_INGAME_TICTACTOE         = 8000;
	public static final int MENU_INGAME_TICTACTOE_NOHINT  = 8004;
	public static final int MENU_INGAME_TICTACTOE_BAR     = 8006;
}
