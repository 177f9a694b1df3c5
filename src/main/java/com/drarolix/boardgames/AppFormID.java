/*
 * Defines the integer IDs that name each form of the board-game application and each button,
 * label, checkbox, slider, spinner and image on those forms. The class holds only public static
 * final int fields, so it keeps no state and needs no instance or call order; other code reads the
 * fields directly. Values are grouped by purpose: 1 to 40 for generic controls, 100 to 200 for
 * registration screens, the 1000s for shared screens, one thousand-block per game from 2000
 * (backgammon) to 9000 (reversi), and 10000 upward for the chooser, exit, pause, title and
 * accolade screens. Every field is a compile-time constant, so classes that read one hold its
 * value from their own build and must be rebuilt after it changes.
 */
package com.drarolix.boardgames;

/**
* IDs of the forms and of the controls on them.
*/
public class AppFormID {
	/**
	 * Registration screens use 100 to 190, mostly in steps of ten, with each form on the round
	 * number and its own controls just above it. For example, FORM_REG_ENTERCODE is 140 with its
	 * text entry at 141, and FORM_REG_BADCODE is 150 with its help button at 151. The first nag
	 * screen, its timer and its register button sit at 100 to 102, below FORM_REG_NAG at 110.
	 */
	public static final int FORM_REG_NAG_FIRST												= 100;
	public static final int FORM_REG_NAG_TIMER											= 101;
	public static final int FORM_REG_BUTTON_REGISTER								= 102;
	public static final int FORM_REG_NAG															= 110;
	public static final int FORM_REG_EXPIRED													= 120;
	/**
	 * FORM_REGISTER_URL (131) is declared before FORM_REG_REGISTER (130) although its value is one
	 * higher, so declaration order does not follow numeric order anywhere in this class; search by
	 * value, not by position, before taking a new ID.
	 */
	public static final int FORM_REGISTER_URL													= 131;
	public static final int FORM_REG_REGISTER													= 130;
	public static final int FORM_REG_ENTERCODE												= 140;
	public static final int FORM_REG_TEXTENTRY												= 141;
	public static final int FORM_REG_BADCODE													= 150;
	public static final int FORM_REG_BUTTON_HELP											= 151;
	public static final int FORM_REG_ASTRAID													= 160;
	public static final int FORM_REG_HELP															= 170;
	public static final int FORM_REG_NOOWNER													= 180;
	public static final int FORM_REG_REGISTERED												= 190;

	public static final int FORM_NOADIT																= 200;
	/**
	 * The title screen at 1000 opens the block of shared screens that are not tied to one game:
	 * settings, high scores, users, tutorial, statistics and general dialogs. Game-specific forms
	 * stay out of it and use their own thousand-block.
	 */
	public static final int FORM_TITLESCREEN													= 1000;
	public static final int FORM_GAME																	= 1010;
	/**
	 * Each game's settings form sits inside that game's thousand-block, and its option controls
	 * follow it closely. Backgammon settings at 2010 have their controls at 2011 to 2013, chess at
	 * 4001 has 4002 to 4004, ludo at 5020 has 5021 to 5026, and NMM at 6010 has 6011 to 6014.
	 * Snakes at 7000 spreads its controls over 7001 to 7003 and 7006 to 7010, around its start and
	 * end forms at 7004 and 7005.
	 */
	public static final int FORM_BACKGAMMON_SETTINGS									= 2010;
	public static final int FORM_CHECKERS_SETTINGS										= 3000;
	public static final int FORM_CHESS_SETTINGS												= 4001;
	public static final int FORM_LUDO_SETTINGS												= 5020;
	public static final int FORM_NMM_SETTINGS													= 6010;
	public static final int FORM_SNAKES_SETTINGS											= 7000;
	public static final int FORM_TICTACTOE_SETTINGS										= 8020;
	public static final int FORM_REVERSI_SETTINGS											= 9020;
	/**
	 * The sound form's controls fill 1041 to 1046 in two runs of label, slider and checkbox,
	 * effects first and music second. Each music control is therefore its effects counterpart plus
	 * three, for example FORM_SLIDER_EFFECTS 1042 + 3 = FORM_SLIDER_MUSIC 1045.
	 */
	public static final int FORM_SOUNDSETTINGS												= 1040;
	/**
	 * The accolades form at 10080 is followed by its button at 10081 and the demo timeout alert at
	 * 10082.
	 */
	public static final int FORM_ACCOLADES														= 10080;
	public static final int FORM_DEMO_TIMEOUT_ALERT										= 10082;
	public static final int FORM_SUPPORT															= 1120;
	/**
	 * The controls form at 1060 has direction labels for left, right, up, down and select at 1061
	 * to 1065. Its buttons use the same order at 1066 to 1070, so each button is its label plus
	 * five, for example FORM_LABEL_UP 1063 + 5 = FORM_BUTTON_UP 1068. The press button follows at
	 * 1071.
	 */
	public static final int FORM_CONTROLSSETTINGS											= 1060;
	public static final int FORM_SHAKER																= 1250;
	public static final int FORM_LANGUAGECHANGE												= 1090;
	public static final int FORM_SETTINGSLANGUAGE											= 1400;
	public static final int FORM_GLOBALISE														= 1311;
	public static final int FORM_CHANGEDSETTINGS											= 1310;
	public static final int FORM_CREDITS															= 1110;
	/**
	 * The about form at 1100 has its labels at 1101 to 1105 and its build-info button at 1106;
	 * FORM_CREDITS takes the next step of ten, at 1110.
	 */
	public static final int FORM_ABOUTFORM														= 1100;
	/**
	 * High-score IDs pair each form with a control one above it: the table at 1030 with the
	 * export-score button at 1031, the entry form at 1020 with its text entry at 1021, and the
	 * reset question at 1130 with its reset button at 1131.
	 */
	public static final int FORM_HSCORE_TABLE													= 1030;
	public static final int FORM_HSCORE_ENTRY													= 1020;
	public static final int FORM_HSCORE_TEXTENTRY											= 1021;
	public static final int FORM_HSCORE_EXPORT_UNREG									= 1150;
	public static final int FORM_HSCORE_EXPORT_LOWSCORE								= 1160;
	public static final int FORM_HSCORERESETQUESTION									= 1130;
	public static final int FORM_HSCORERESET													= 1140;
	public static final int FORM_BUTTON_RESETHSCORES									= 1131;
    public static final int FORM_PLEASEWAIT														= 1340;	
    public static final int FORM_PLEASEWAITINGAME											= 1350;	
	/**
	 * The 10000 block holds the game chooser at 10000, exit at 10001, the exit alert at 10002 and
	 * the pause menu at 10003. Further up it holds the pause buttons, the title buttons, the reset
	 * confirm, and the trophy and accolade forms.
	 */
	public static final int FORM_CHOOSEGAME														= 10000;
	public static final int FORM_EXIT																	= 10001;
	public static final int FORM_PAUSEMENU														= 10003;
	public static final int FORM_USER_CONTAINER												= 1190;
	public static final int FORM_USER_DELETE													= 1193;
	public static final int FORM_USER_IMPORT													= 1197;
	public static final int FORM_BG_WON																= 2000;
	public static final int FORM_BG_MATCHWON													= 2008;
	public static final int FORM_BG_START															= 2003;
	public static final int FORM_BG_DOUBLE_CONFIRM										= 2004;
	public static final int FORM_BG_DOUBLING													= 2005;
	public static final int FORM_LUDO_WIN															= 5010;
	public static final int FORM_NMM_WIN															= 6000;
	public static final int FORM_TICTACTOE_GAMEOVER										= 8000;
	public static final int FORM_REVERSI_NOMOVES											= 9000;
	public static final int FORM_REVERSI_GAMEOVER											= 9010;
	public static final int FORM_CHECKERS_SPINNER_HUFFING							= 3001;
	public static final int FORM_CHECKERS_SPINNER_STARTPLAYER					= 3002;
	public static final int FORM_SPINNER_AILEVEL											= 1246;
	public static final int FORM_NMM_PLACEMENT												= 6020;
	public static final int FORM_NMM_FLYING														= 6025;
	public static final int FORM_STATS_COMMON													= 1302;
	public static final int FORM_STATS_UNIQUE													= 1303;
	public static final int FORM_LUDO_NOVALIDMOVES										= 5000;
	public static final int FORM_ALERT_EXIT														= 10002;
	/**
	 * FORM_ANCHOR and FORM_KEYBOARD share the low range with the generic buttons at 1 to 9 and
	 * LANGUAGE_OPTIONS at 12.
	 */
	public static final int FORM_ANCHOR																= 11;
	public static final int FORM_KEYBOARD															= 10;
	public static final int FORM_CHESS_SPINNER_STARTPLAYER						= 4004;
	public static final int FORM_REVERSI_SPINNER_STARTPLAYER					= 9021;
	public static final int FORM_REVERSI_CHECKBOX_PIECEANIMATE				= 9022;
	public static final int FORM_REVERSI_PIECECOUNT										= 9030;
	public static final int FORM_TICTACTOE_SPINNER_STARTPLAYER				= 8021;
	/**
	 * Statistics use 1300 to 1303, with the summary form on the round number and its spinner and
	 * the common and unique pages just above it.
	 */
	public static final int FORM_STATS_SPINNER												= 1301;
	public static final int FORM_STATS_SUMMARY												= 1300;
	public static final int FORM_GAME_SETTINGS												= 1245;
	public static final int FORM_PLAYERSETUP													= 1260;
	public static final int FORM_PLAYERNAME														= 1290;
	public static final int FORM_PLAYERRENAME													= 1330;
	public static final int FORM_PLAYERSETUPINFO											= 1320;
	public static final int FORM_RESUMEGAME														= 1230;
	/**
	 * Only the new-game and user-select title buttons sit next to the title screen, at 1001 and
	 * 1002. The other nine title buttons run contiguously from 10050 to 10058.
	 */
	public static final int FORM_TITLE_BUTTON_NEWGAME									= 1001;
	public static final int FORM_TITLE_BUTTON_USERSELECT							= 1002;
	public static final int FORM_TITLE_BUTTON_STARTGAME								= 10050;
	public static final int FORM_TITLE_BUTTON_CONTINUEGAME						= 10051;
	public static final int FORM_TITLE_BUTTON_ACCOLADES								= 10052;
	public static final int FORM_TITLE_BUTTON_STATISTICS							= 10053;
	public static final int FORM_TITLE_BUTTON_HELP										= 10054;
	public static final int FORM_TITLE_BUTTON_OPTIONS									= 10055;
	public static final int FORM_TITLE_BUTTON_ABOUT										= 10056;
	public static final int FORM_TITLE_BUTTON_MOREGAMES								= 10057;
	public static final int FORM_TITLE_BUTTON_EXIT										= 10058;
	public static final int FORM_RESTOREGAME_ERROR										= 1240;
	public static final int FORM_LUDO_STARTROLL												= 5030;
	public static final int FORM_LUDO_STARTROLL_WINNER								= 5035;
	public static final int FORM_LUDO_BONUSMOVE												= 5040;
	public static final int FORM_TUTORIAL															= 1180;
	public static final int FORM_GO_TITLE															= 1220;
	public static final int FORM_ABANDONGAME													= 1050;
	public static final int FORM_RESETCONFIRM													= 10060;
	public static final int FORM_GRAPHIC_TROPHY												= 10071;
	public static final int FORM_TROPHY																= 10070;
	public static final int FORM_ACCOLADE_BUTTON											= 10081;
	public static final int FORM_SNAKES_END														= 7005;
	public static final int FORM_LABEL_ABOUT_BUILDDATE								= 1102;
	public static final int FORM_LABEL_ABOUT_COPYRIGHT								= 1105;
	public static final int FORM_LABEL_ABOUT_DEVBY										= 1103;
	public static final int FORM_LABEL_ABOUT_DEVURL										= 1104;
	public static final int FORM_LABEL_ABOUT_NAME											= 1101;
	public static final int FORM_LABEL_PAGE														= 1185;
	public static final int FORM_LABEL_TUTORIAL												= 1184;
	public static final int FORM_QUITBOX															= 1196;
	public static final int FORM_INFOBOX															= 1194;
	public static final int FORM_GRAPHIC_TUTORIAL											= 1183;
	public static final int FORM_USER_LIST														= 1211;
	public static final int FORM_USER_SELECTOR												= 1191;
	public static final int FORM_GAME_TICTACTOE												= 8010;
	public static final int FORM_USER_CREATE													= 1195;
	public static final int FORM_USER_CREATE_TEXTENTRY								= 1210;
	public static final int FORM_USER_RENAME_TEXTENTRY								= 1209;
	public static final int FORM_USER_RENAME													= 1192;
	public static final int FORM_LABEL_DOWN														= 1064;
	public static final int FORM_LABEL_LEFT														= 1061;
	public static final int FORM_LABEL_MUSIC													= 1044;
	public static final int FORM_LABEL_RIGHT													= 1062;
	public static final int FORM_LABEL_SEL															= 1065;
	public static final int FORM_LABEL_UP															= 1063;
	public static final int FORM_LABEL_EFFECTS												= 1041;
	public static final int FORM_CHECKBOX_EFFECTS											= 1043;
	public static final int FORM_SLIDER_EFFECTS												= 1042;
	public static final int FORM_CHECKBOX_MUSIC												= 1046;
	public static final int FORM_SLIDER_MUSIC													= 1045;
	/**
	 * Pause-menu buttons run from 10040 to 10047 in declaration order, tutorial through undo. Only
	 * 10048 and 10049 remain before the title buttons start at 10050.
	 */
	public static final int FORM_PAUSE_BUTTON_TUTORIAL								= 10040;
	public static final int FORM_PAUSE_BUTTON_HELP										= 10041;
	public static final int FORM_PAUSE_BUTTON_OPTIONS									= 10042;
	public static final int FORM_PAUSE_BUTTON_GAMEOPTIONS							= 10043;
	public static final int FORM_PAUSE_BUTTON_CHAT										= 10044;
	public static final int FORM_PAUSE_BUTTON_QUIT										= 10045;
	public static final int FORM_PAUSE_BUTTON_HINT										= 10046;
	public static final int FORM_PAUSE_BUTTON_UNDO										= 10047;
	/**
	 * Game buttons run from 1011 to 1019. For the first seven games each LBL_TITLE ID is the
	 * button minus eight, so chess 1011 maps to 1003 and backgammon 1017 to 1009. The snakes label
	 * does not follow this: it is 1022 rather than 1010, because 1010 is already FORM_GAME.
	 * BTN_TITLE_GETMORE has no label.
	 */
	public static final int BTN_TITLE_CHESS														= 1011;
	public static final int BTN_TITLE_CHECKERS												= 1012;
	public static final int BTN_TITLE_NMM															= 1013;
	public static final int BTN_TITLE_LUDO														= 1014;
	public static final int BTN_TITLE_TTT															= 1015;
	public static final int BTN_TITLE_REVERSI													= 1016;
	public static final int BTN_TITLE_BACKGAMMON											= 1017;
	public static final int BTN_TITLE_SL															= 1018;
	public static final int BTN_TITLE_GETMORE													= 1019;
	public static final int LBL_TITLE_CHESS														= 1003;
	public static final int LBL_TITLE_CHECKERS												= 1004;
	public static final int LBL_TITLE_NMM															= 1005;
	public static final int LBL_TITLE_LUDO														= 1006;
	public static final int LBL_TITLE_TTT															= 1007;
	public static final int LBL_TITLE_REVERSI													= 1008;
	public static final int LBL_TITLE_BACKGAMMON											= 1009;
	public static final int LBL_TITLE_SL															= 1022;
	/**
	 * The player-setup form at 1260 has one control per player index 0 to 3 in each contiguous
	 * run. These runs are piece images at 1264, name buttons at 1268, type spinners at 1272 and
	 * type images at 1276. Player i's control is the _0 ID plus i, for example SPN_PLAYER_TYPE_0 +
	 * 2 = 1274.
	 */
	public static final int BTN_PLAYER_NAME_0													= 1268;
	public static final int BTN_PLAYER_NAME_1													= 1269;
	public static final int BTN_PLAYER_NAME_2													= 1270;
	public static final int BTN_PLAYER_NAME_3													= 1271;
	public static final int IMG_PLAYER_PIECE_0												= 1264;
	public static final int IMG_PLAYER_PIECE_1												= 1265;
	public static final int IMG_PLAYER_PIECE_2												= 1266;
	public static final int IMG_PLAYER_PIECE_3												= 1267;
	/**
	 * There are only three header labels, at 1261 to 1263, between the form at 1260 and the first
	 * piece image at 1264, so a fourth header would need a value outside this run.
	 */
	public static final int LBL_HEADER_0															= 1261;
	public static final int LBL_HEADER_1															= 1262;
	public static final int LBL_HEADER_2															= 1263;
	/**
	 * FORM_LABEL_n equals 19 + n, so FORM_LABEL_1 is 20 and FORM_LABEL_9 is 28.
	 */
	public static final int FORM_LABEL_1																		= 20;
	public static final int FORM_LABEL_2																		= 21;
	public static final int FORM_LABEL_3																		= 22;
	public static final int FORM_LABEL_4																		= 23;
	public static final int FORM_LABEL_5																		= 24;
	public static final int FORM_LABEL_6																		= 25;
	public static final int FORM_LABEL_7																		= 26;
	public static final int FORM_LABEL_8																		= 27;
	public static final int FORM_LABEL_9																		= 28;
	public static final int SPN_PLAYER_TYPE_0													= 1272;
	public static final int SPN_PLAYER_TYPE_1													= 1273;
	public static final int SPN_PLAYER_TYPE_2													= 1274;
	public static final int SPN_PLAYER_TYPE_3													= 1275;
	public static final int IMG_PLAYER_TYPE_0													= 1276;
	public static final int IMG_PLAYER_TYPE_1													= 1277;
	public static final int IMG_PLAYER_TYPE_2													= 1278;
	public static final int IMG_PLAYER_TYPE_3													= 1279;
	public static final int FORM_BUTTON_BUILDINFO											= 1106;
	/**
	 * The shared game-option checkboxes sit at 1241 to 1248, around FORM_GAME_SETTINGS at 1245 and
	 * the AI-level spinner at 1246.
	 */
	public static final int FORM_CHECKBOX_ONETOUCH										= 1243;
	public static final int FORM_CHECKBOX_VALIDMOVES									= 1242;
	public static final int FORM_CHECKBOX_HINTS												= 1241;
	public static final int FORM_CHECKBOX_AUTOROLL										= 1248;
	public static final int FORM_CHECKBOX_FASTCPU											= 1244;
	public static final int FORM_SNAKES_START													= 7004;
	public static final int FORM_CHESS_GAMEOVER												= 4000;
	public static final int FORM_CHECKBOX_EN_PASSANT									= 4002;
	public static final int FORM_CHECKBOX_CASTLING										= 4003;
	public static final int GROUP_1																		= 40;
	public static final int FORM_PRESSBUTTON													= 1071;
	public static final int FORM_BUTTON_SEL														= 1070;
	public static final int FORM_BUTTON_DOWN													= 1069;
	public static final int FORM_BUTTON_UP														= 1068;
	public static final int FORM_BUTTON_RIGHT													= 1067;
	public static final int FORM_BUTTON_LEFT													= 1066;
	public static final int FORM_BUTTON_CLOSE													= 5;
	public static final int LANGUAGE_OPTIONS													= 12;
	/**
	 * The twelve language checkboxes, FORM_CBOX_DKDK through FORM_CBOX_SESE, run from 1410 to 1421
	 * in declaration order, and this base equals the first of them. The k-th checkbox is therefore
	 * the base plus k, for example 1410 + 3 = 1413 = FORM_CBOX_ESES.
	 */
	public static final int LANGUAGE_CBOX_BASE												= 1410;
	public static final int LIST_LANGUAGES														= 1401;
	public static final int FORM_HSCORE_EXPORT												= 1170;
	public static final int SLIDER_SNAKES_LENGTH											= 7007;
	public static final int SLIDER_SNAKES_DENSITY											= 7006;
	public static final int SLIDER_SNAKES_LADDERS_LENGTH							= 7009;
	public static final int SLIDER_SNAKES_LADDERS_DENSITY							= 7008;
	public static final int CBOX_LUDO_OPTIONS_BONUSAFTERGOAL					= 5025;
	public static final int CBOX_LUDO_OPTIONS_FASTFINISH							= 5026;
	public static final int CBOX_LUDO_OPTIONS_BLOCKING								= 5024;
	public static final int CBOX_LUDO_OPTIONS_FIRSTPIECE							= 5023;
	public static final int CBOX_NMM_DONTSHOW_FLYING									= 6026;
	public static final int CBOX_NMM_DONTSHOW_PLACEMENT 							= 6021;
	public static final int CBOX_NMM_OPTIONS_FLYING										= 6012;
	public static final int CBOX_NMM_OPTIONS_FLYINGALERT							= 6014;
	public static final int CBOX_NMM_OPTIONS_MOVEMENTALERT						= 6013;
	public static final int SPIN_NMM_OPTIONS_MOVESFIRST								= 6011;
	public static final int SPIN_M_LUDO_OPTIONS_ENTERON								= 5021;
	public static final int SPIN_M_LUDO_OPTIONS_BREAKOUT							= 5022;
	public static final int SPIN_SNAKES_MOVEAGAIN											= 7001;
	public static final int SPIN_SNAKES_BOARDSIZE											= 7002;
	public static final int CHECKBOX_SNAKES_STICKY										= 7003;
	public static final int CHECKBOX_SNAKES_WAIT											= 7010;
	public static final int FORM_BUTTON_RESETLANGUAGE									= 1092;
	public static final int FORM_BUTTON_CHANGELANGUAGE								= 1091;
	public static final int FORM_CHECKERS_REMOVEPIECE									= 3003;
	public static final int FORM_CHECKBOX_PLAYERINTRO									= 1247;
	/**
	 * Generic buttons take 1 to 9: ok, cancel, yes and no at 1 to 4, close at 5, default at 6, and
	 * pause at 9. The S60 pair reverses the plain pair's order, with cancel at 7 and ok at 8.
	 */
	public static final int FORM_BUTTON_OK																= 1;
	public static final int FORM_BUTTON_CANCEL														= 2;
	public static final int FORM_BUTTON_YES																= 3;
	public static final int FORM_BUTTON_NO																= 4;
	/**
	 * Backgammon's dialog buttons fill 2001 to 2009 between its forms. This includes
	 * FORM_BUTTON_NEWGAME and FORM_BUTTON_TITLE, whose names carry no game.
	 */
	public static final int FORM_BUTTON_DECLINE												= 2007;
	public static final int FORM_BUTTON_ACCEPT												= 2006;
	public static final int FORM_CHECKBOX_BG_DOUBLE										= 2011;
	public static final int FORM_CHECKBOX_BG_CRAWFORD									= 2012;
	public static final int SPIN_BG_POINTS														= 2013;
	public static final int FORM_BUTTON_REDOUBLE											= 2009;
	public static final int FORM_BUTTON_NEWGAME												= 2001;
	public static final int FORM_BUTTON_TITLE													= 2002;
	public static final int FORM_BUTTON_CANCELCHANGES									= 1313;
	public static final int FORM_BUTTON_GLOBALISE											= 1312;
	public static final int FORM_BUTTON_EXPORTSCORE										= 1031;
	public static final int FORM_CBOX_DKDK																= 1410;
	public static final int FORM_CBOX_DEDE																= 1411;
	public static final int FORM_CBOX_ENUS																= 1412;
	public static final int FORM_CBOX_ESES																= 1413;
	public static final int FORM_CBOX_FRFR																= 1414;	
	public static final int FORM_CBOX_ITIT																= 1415;
	public static final int FORM_CBOX_NLNL																= 1416;
	public static final int FORM_CBOX_NONO																= 1417;
	public static final int FORM_CBOX_PTPT																= 1418;
	public static final int FORM_CBOX_PTBR																= 1419;
	public static final int FORM_CBOX_FIFI																= 1420;
	public static final int FORM_CBOX_SESE																= 1421;
	/**
	 * User management uses forms at 1190 to 1197 and buttons at 1200 to 1208. The rename and
	 * create text entries are at 1209 and 1210, and the list is at 1211.
	 */
	public static final int FORM_BUTTON_ABANDONGAME										= 1051;
	public static final int FORM_BUTTON_USER_RENAME										= 1200;
	public static final int FORM_BUTTON_USER_DELETE										= 1201;
	public static final int FORM_BUTTON_USER_SELECT										= 1202;
	public static final int FORM_BUTTON_CONFIRM_USER_IMPORT						= 1203;
	public static final int FORM_BUTTON_CONFIRM_USER_RENAME						= 1204;
	public static final int FORM_BUTTON_CONFIRM_USER_DELETE						= 1205;
	public static final int FORM_BUTTON_CONFIRM_USER_CREATE						= 1206;
	public static final int FORM_BUTTON_USER_CREATE										= 1207;
	public static final int FORM_BUTTON_QUIT													= 1208;
	/**
	 * The resume form at 1230 keeps its two buttons at 1231 and 1232. The leave-game button at
	 * 1221 follows FORM_GO_TITLE at 1220 in the same way.
	 */
	public static final int FORM_BUTTON_RESUME_GAME						=1231;
	public static final int FORM_BUTTON_NEW_GAME						=1232;
	public static final int FORM_BUTTON_DEFAULT													=6;
	public static final int FORM_BUTTON_OKS60														=8;
	public static final int FORM_BUTTON_CANCELS60												=7;
	public static final int FORM_BUTTON_PAUSE														=9;
	public static final int FORM_BUTTON_LEAVE_GAME											=1221;
	public static final int FORM_BUTTON_STARTGAME												=1321;
	/**
	 * The tutorial form at 1180 has previous at 1181 and next at 1182, followed by its graphic and
	 * its two labels at 1183 to 1185.
	 */
	public static final int FORM_BUTTON_TUT_NEXT												=1182;
	public static final int FORM_BUTTON_TUT_PREV												=1181;
	/**
	 * The reversi no-moves button sits one above its form at 9000. The rest of the reversi block
	 * holds game over at 9010, settings at 9020 to 9022 and the piece count at 9030.
	 */
	public static final int FORM_BUTTON_REVERSI_NOMOVES			= 9001;

}
