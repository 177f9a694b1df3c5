/*
 * Declares a flat table of integer constants whose names mark them as text identifiers for menus,
 * dialogs, settings, tutorials, statistics, accolades and registration screens across several
 * board games. Nothing here executes: there are no methods, and every field is a public static
 * final int with a constant initializer, so each is a compile-time constant that the Java compiler
 * copies into any class that uses it. Related identifiers mostly sit in small contiguous numeric
 * blocks, but declaration order often differs from numeric order, so checking a new value for
 * collisions means searching by number, not by position in the list.
 */
package com.drarolix.boardgames;

/**
 * Because every field is inlined at compile time, changing a number here has no effect on an
 * already-compiled caller until that caller is recompiled. Because they are constant expressions,
 * they can also be switch case labels, and two names holding the same value cannot both appear as
 * labels in one switch.
 */
public class AppStringID {
    /**
     * The control-settings block runs from 2130 to 2136: the title at 2130, then LEFT, RIGHT, UP
     * and DOWN at 2131 to 2134 in that order, then SELECT and PRESSBUTTON, even though the lines
     * below declare them in reverse.
     */
    public static final int STRING_LABEL_SELECT = 2135;
    public static final int STRING_LABEL_PRESSBUTTON = 2136;
    public static final int STRING_LABEL_DOWN = 2134;
    public static final int STRING_LABEL_UP = 2133;
    public static final int STRING_LABEL_RIGHT = 2132;
    public static final int STRING_LABEL_LEFT = 2131;
    public static final int STRING_TITLE_CONTROLSETTINGS = 2130;
    /**
     * Credits use 2160 for the title and 2161 to 2163 for its three lines. The about block (2150
     * to 2152), support block (2170 to 2173) and high-score reset block (2180 to 2182) follow the
     * same title-then-lines numbering.
     */
    public static final int STRING_TITLE_CREDITS = 2160;
    public static final int STRING_CREDITS_A = 2161;
    public static final int STRING_CREDITS_B = 2162;
    public static final int STRING_CREDITS_C = 2163;
    public static final int STRING_TITLE_SUPPORT = 2170;
    public static final int STRING_TITLE_ABOUT = 2150;
    public static final int STRING_ABOUT_DEVBY = 2151;
    public static final int STRING_ABOUT_COPYRIGHT = 2152;
    public static final int STRING_SUPPORT_LABEL_1 = 2171;
    public static final int STRING_SUPPORT_LABEL_2 = 2172;
    public static final int STRING_SUPPORT_LABEL_3 = 2173;
    public static final int STRING_TITLE_HSCORE_RESET = 2180;
    public static final int STRING_LABEL_HSCORE_1 = 2181;
    public static final int STRING_LABEL_HSCORE_2 = 2182;
    /**
     * The high-score export block spans 2190 to 2196, and STRING_LINK_HIGHSCOREEXPORTURL takes the
     * last number in it, so nothing in its value sets it apart from the labels beside it.
     */
    public static final int STRING_TITLE_HSCOREEXPORT = 2190;
    public static final int STRING_LABEL_EXPORT_UNREG = 2191;
    public static final int STRING_LABEL_EXPORT_LOWSCORE = 2192;
    public static final int STRING_LABEL_EXPORT_1 = 2193;
    public static final int STRING_LABEL_EXPORT_2 = 2194;
    public static final int STRING_LABEL_EXPORT_3 = 2195;
    public static final int STRING_LINK_HIGHSCOREEXPORTURL = 2196;
    /**
     * The tutorial title is 2200, with PREV at 2201 and NEXT at 2202.
     */
    public static final int STRING_TITLE_TUTORIAL = 2200;
    public static final int STRING_BUTTON_PREV = 2201;
    public static final int STRING_BUTTON_NEXT = 2202;
    /**
     * In the user-management block each dialog's label is its title plus one: rename 2227/2228,
     * delete 2229/2230, create 2231/2232, import 2233/2234. The four buttons take 2221 to 2224,
     * just after the selector title at 2220.
     */
    public static final int STRING_TITLE_USER_SELECTOR = 2220;
    public static final int STRING_LABEL_USER_RENAME = 2228;
    public static final int STRING_LABEL_USER_DELETE = 2230;
    public static final int STRING_LABEL_USER_CREATE = 2232;
    public static final int STRING_LABEL_USER_IMPORT = 2234;
    public static final int STRING_BUTTON_USER_RENAME = 2221;
    public static final int STRING_BUTTON_USER_DELETE = 2222;
    public static final int STRING_BUTTON_USER_SELECT = 2223;
    public static final int STRING_BUTTON_USER_CREATE = 2224;
    public static final int STRING_LABEL_CURRENT_USER = 2225;
    public static final int STRING_LABEL_NONE = 2226;
    public static final int STRING_TITLE_USER_RENAME = 2227;
    public static final int STRING_TITLE_USER_DELETE = 2229;
    public static final int STRING_TITLE_USER_CREATE = 2231;
    public static final int STRING_TITLE_USER_IMPORT = 2233;
    /**
     * Error texts continue the same run: the problem title at 2235, one problem label per user
     * operation at 2236 to 2239, the no-user label at 2240, and the critical-error title and label
     * at 2241 and 2242.
     */
    public static final int STRING_PROBLEM_TITLE = 2235;
    public static final int STRING_LABEL_PROBLEM_USER_CREATE = 2236;
    public static final int STRING_LABEL_PROBLEM_USER_DELETE = 2237;
    public static final int STRING_LABEL_PROBLEM_USER_RENAME = 2238;
    public static final int STRING_LABEL_PROBLEM_USER_LOAD = 2239;
    public static final int STRING_LABEL_PROBLEM_NO_USER = 2240;
    public static final int STRING_CRITICAL_ERROR_TITLE = 2241;
    public static final int STRING_LABEL_CRITICAL_ERROR = 2242;
    /**
     * Saved-game and leave-game prompts occupy 2243 to 2247, and YES and NO follow at 2248 and
     * 2249, so these dialog texts and their answer buttons form one unbroken block.
     */
    public static final int STRING_TITLE_SAVEDGAME = 2243;
    public static final int STRING_ALERT_RESUMEGAME = 2244;
    public static final int STRING_ALERT_ERRORRESUMEGAME = 2245;
    public static final int STRING_TITLE_LEAVEGAME = 2246;
    public static final int STRING_ALERT_LEAVEGAME = 2247;
    public static final int STRING_BUTTON_YES = 2248;
    public static final int STRING_BUTTON_NO = 2249;
    public static final int STRING_MENU_MAIN_MENU = 2250;
    /**
     * The headings TIME, DIFFICULTY, REQUIRES and PLAYERS take 2251 to 2254. Their values follow
     * by heading: durations at 2255 to 2257, player counts at 2258 and 2259, luck-versus-skill at
     * 2260 to 2263 and difficulty levels at 2264 to 2266.
     */
    public static final int STRING_TIME = 2251;
    public static final int STRING_DIFFICULTY = 2252;
    public static final int STRING_REQUIRES = 2253;
    public static final int STRING_PLAYERS = 2254;
    public static final int STRING_QUICK = 2255;
    public static final int STRING_MEDIUM = 2256;
    public static final int STRING_LONG = 2257;
    public static final int STRING_2PLAYERS = 2258;
    public static final int STRING_24PLAYERS = 2259;
    public static final int STRING_SKILL = 2260;
    public static final int STRING_LUCK = 2261;
    public static final int STRING_LUCKSKILL = 2262;
    public static final int STRING_MOSTLUCK = 2263;
    public static final int STRING_EASY = 2264;
    public static final int STRING_INTERMEDIATE = 2265;
    public static final int STRING_CHALLENGING = 2266;
    public static final int STRING_MENU_CUSTOMISE = 2267;
    /**
     * STRING_TITLE_GAMEWON (2268) is a different number from STRING_GAMEWON (2900) and
     * STRING_TITLE_GAMEOVER (2274), so the similar names are not interchangeable.
     */
    public static final int STRING_TITLE_GAMEWON = 2268;
    public static final int STRING_TITLEMENU = 2269;
    public static final int STRING_START_PLAYER = 2270;
    public static final int STRING_TO_START = 2271;
    public static final int STRING_TITLE_PLAYER1 = 2272;
    public static final int STRING_GAME_TURN = 2273;
    public static final int STRING_TITLE_GAMEOVER = 2274;
    public static final int STRING_PLAYER_NONE = 2275;
    /**
     * The player types NONE, HUMAN and COMPUTER are consecutive at 2275 to 2277 in that order, so
     * NONE holds the smallest value.
     */
    public static final int STRING_PLAYER_HUMAN = 2276;
    public static final int STRING_PLAYER_COMPUTER = 2277;
    public static final int STRING_VALIDMOVES = 2278;
    public static final int STRING_ONETOUCH = 2279;
    public static final int STRING_FASTCPU = 2280;
    public static final int STRING_AILEVEL = 2281;
    /**
     * The three AI levels run from EASY at 2282 to HARD at 2284. The ordinals FIRST to FORTH
     * resume at 2286 because 2285 belongs to STRING_UNDO, declared much further down.
     */
    public static final int STRING_AILEVEL_EASY = 2282;
    public static final int STRING_AILEVEL_MEDIUM = 2283;
    public static final int STRING_AILEVEL_HARD = 2284;
    public static final int STRING_FIRST = 2286;
    public static final int STRING_SECOND = 2287;
    public static final int STRING_THIRD = 2288;
    public static final int STRING_FORTH = 2289;
    /**
     * Player-setup texts are consecutive: SHAKE 2290, the setup title and its PIECE, NAME and TYPE
     * headings 2291 to 2294, then PLAYER, SKIP and AUTOROLL at 2295 to 2297.
     */
    public static final int STRING_BUTTON_SHAKE = 2290;
    public static final int STRING_PLAYERSETUP_TITLE = 2291;
    public static final int STRING_PLAYERSETUP_PIECE = 2292;
    public static final int STRING_PLAYERSETUP_NAME = 2293;
    public static final int STRING_PLAYERSETUP_TYPE = 2294;
    public static final int STRING_PLAYER = 2295;
    public static final int STRING_BUTTON_SKIP = 2296;
    public static final int STRING_AUTOROLL = 2297;
    /**
     * Ten default names fill 2300 to 2309, each suffix matching the last digit; for example
     * STRING_DEFAULT_NAME_7 is 2300 + 7 = 2307.
     */
    public static final int STRING_DEFAULT_NAME_0 = 2300;
    public static final int STRING_DEFAULT_NAME_1 = 2301;
    public static final int STRING_DEFAULT_NAME_2 = 2302;
    public static final int STRING_DEFAULT_NAME_3 = 2303;
    public static final int STRING_DEFAULT_NAME_4 = 2304;
    public static final int STRING_DEFAULT_NAME_5 = 2305;
    public static final int STRING_DEFAULT_NAME_6 = 2306;
    public static final int STRING_DEFAULT_NAME_7 = 2307;
    public static final int STRING_DEFAULT_NAME_8 = 2308;
    public static final int STRING_DEFAULT_NAME_9 = 2309;
    public static final int STRING_PLAYERINTRO_SETTING = 2310;
    public static final int STRING_STATISTICS = 2311;
    /**
     * The eight game names run from 2312 to 2319 in the order backgammon, checkers, chess, ludo,
     * NMM, reversi, snakes, tic-tac-toe. The capitalised set below keeps that order from 2339, so
     * each capitalised identifier is its plain one plus 27; for chess, 2314 + 27 = 2341.
     */
    public static final int STRING_GAME_BACKGAMMON = 2312;
    public static final int STRING_GAME_CHECKERS = 2313;
    public static final int STRING_GAME_CHESS = 2314;
    public static final int STRING_GAME_LUDO = 2315;
    public static final int STRING_GAME_NMM = 2316;
    public static final int STRING_GAME_REVERSI = 2317;
    public static final int STRING_GAME_SNAKES = 2318;
    public static final int STRING_GAME_TICTACTOE = 2319;
    /**
     * Games played and time played take 2320 and 2321. Two-colour outcomes WHITE, BLACK and DRAW
     * follow at 2322 to 2324, then four-colour wins at 2325 to 2328 ordered red, blue, green,
     * yellow. The colour names at 2511 to 2514 and the snakes win texts at 4313 to 4316 both put
     * blue first instead.
     */
    public static final int STRING_GAMES_PLAYED = 2320;
    public static final int STRING_TIME_PLAYED = 2321;
    public static final int STRING_STATS_WHITEWIN = 2322;
    public static final int STRING_STATS_BLACKWIN = 2323;
    public static final int STRING_STATS_DRAW = 2324;
    public static final int STRING_STATS_REDWIN = 2325;
    public static final int STRING_STATS_BLUEWIN = 2326;
    public static final int STRING_STATS_GREENWIN = 2327;
    public static final int STRING_STATS_YELLOWWIN = 2328;
    /**
     * Only the first capitalised name is a literal and each later one is its predecessor plus one.
     * Renumbering STRING_GAME_CAPS_BACKGAMMON therefore moves all eight together (now 2339 to
     * 2346), and editing any middle link moves every one after it.
     */
    public static final int STRING_GAME_CAPS_BACKGAMMON = 2339;
    public static final int STRING_GAME_CAPS_CHECKERS = (STRING_GAME_CAPS_BACKGAMMON + 1);
    public static final int STRING_GAME_CAPS_CHESS = (STRING_GAME_CAPS_CHECKERS + 1);
    public static final int STRING_GAME_CAPS_LUDO = (STRING_GAME_CAPS_CHESS + 1);
    public static final int STRING_GAME_CAPS_NMM = (STRING_GAME_CAPS_LUDO + 1);
    public static final int STRING_GAME_CAPS_REVERSI = (STRING_GAME_CAPS_NMM + 1);
    public static final int STRING_GAME_CAPS_SNAKES = (STRING_GAME_CAPS_REVERSI + 1);
    public static final int STRING_GAME_CAPS_TICTACTOE = (STRING_GAME_CAPS_SNAKES + 1);
    /**
     * The changed-settings dialog is interleaved across 2329 to 2333: the title at 2329, the
     * difficulty alert at 2330, the settings alert at 2331, then their saved variants at 2332 and
     * 2333. Each saved variant is its plain alert plus 2, for example 2330 + 2 = 2332.
     */
    public static final int STRING_ALERT_CHANGEDDIFFICULTY= 2330;
    public static final int STRING_ALERT_CHANGEDDIFFICULTY_SAVED= 2332;
    public static final int STRING_TITLE_CHANGEDSETTINGS= 2329;
    public static final int STRING_ALERT_CHANGESETTINGS= 2331;
    public static final int STRING_ALERT_CHANGESETTINGS_SAVED= 2333;
    /**
     * PLAYER_NAME through WELCOME continue at 2334 to 2338, ending just below the capitalised game
     * names that start at 2339.
     */
    public static final int STRING_PLAYER_NAME= 2334;
    public static final int STRING_SETTING_FASTFINISH= 2335;
    public static final int STRING_GLOBAL_TITLE= 2336;
    public static final int STRING_GLOBAL_TEXT= 2337;
    public static final int STRING_WELCOME= 2338;
    /**
     * Progress and language texts resume at 2353 above the capitalised game names. No constant
     * here uses 2347 to 2349, and 2350 to 2352 belong to the three constants declared just below.
     */
    public static final int STRING_LOADING= 2353;
    public static final int STRING_UNLOADING= 2354;
    public static final int STRING_PLEASEWAIT= 2355;
    public static final int STRING_RESUME= 2356;
    public static final int STRING_TITLE_GETMOREGAMES= 2357;
    public static final int STRING_GETMORE_SHOULDER= 2358;
    public static final int STRING_TITLE_LANGUAGE= 2359;
    public static final int STRING_ALERT_LANGUAGECHANGE= 2360;
    public static final int STRING_ISO3LANGUAGE = 2361;
    public static final int STRING_STATS_HUMANWINS =	2351;

	public static final int STRING_PLAYERSETUPINFO_TEXT = 2350;

	public static final int STRING_CHANGEPLAYERNAME = 2352;
    /**
     * The 5000 range holds application-shell texts: pause and buy labels at 5000 and 5001, start,
     * demo and buy texts at 5010 to 5015 with the buy title 5012 numbered between its two body
     * texts, and the exit alert title 5040 before its text 5041.
     */
    public static final int STRING_STARTGAME = 5010;
    public static final int STRING_DEMO = 5011;
    public static final int STRING_BUYGAME = 5013;
    public static final int STRING_TITLE_BUYGAME = 5012;
    public static final int STRING_BUYGAME2 = 5014;
    public static final int STRING_BUYGAME_INTERNET = 5015;
    public static final int STRING_EXIT_ALERT = 5041;
    public static final int STRING_EXIT_ALERT_TITLE = 5040;
    public static final int STRING_LABEL_BUY = 5001;
	public static final int STRING_LABEL_PAUSE = 5000;

    public static final int STRING_APP_NAME = 1000;
    public static final int STRING_APP_VERSION = 1001;
    public static final int STRING_APP_COPYRIGHTDATE = 1002;
    public static final int STRING_EXIT = 1011;
    public static final int STRING_BUTTON_OK = 1012;
    public static final int STRING_BUTTON_CANCEL = 1013;
    public static final int STRING_BUTTON_BACK = 1014;
    public static final int STRING_BUTTON_NONE = 1015;
    public static final int STRING_BUTTON_DEFAULT = 1016;
    /**
     * STRING_MENU is 1100 and the twelve general menu entries follow it at 1101 to 1112 in
     * declared order.
     */
    public static final int STRING_MENU = 1100;
    public static final int STRING_MENU_REGISTER = 1101;
    public static final int STRING_MENU_SHOWHSCORES = 1102;
    public static final int STRING_MENU_OPTIONS = 1103;
    public static final int STRING_MENU_SOUNDSETTINGS = 1104;
    public static final int STRING_MENU_CONTROLSETTINGS = 1105;
    public static final int STRING_MENU_LANGUAGE = 1106;
    public static final int STRING_MENU_ABOUT_POPUP = 1107;
    public static final int STRING_MENU_ABOUT = 1108;
    public static final int STRING_MENU_CREDITS = 1109;
    public static final int STRING_MENU_SUPPORT = 1110;
    public static final int STRING_MENU_RESETHSCORES = 1111;
    public static final int STRING_MENU_TUTORIAL = 1112;	
    /**
     * STRING_USERS (2001) sits between STRING_NEWGAME (2000) and STRING_MUTE (2004), which are
     * declared elsewhere.
     */
    public static final int STRING_USERS = 2001;
    /**
     * Per-game settings-menu identifiers sit inside each game's own range rather than in one
     * block. Chess 3101, NMM 4101, snakes 4301 and reversi 4501 each end in 01 above a round
     * hundred; checkers 3303, ludo 2515, tic-tac-toe 2704, backgammon 2910 and the general game
     * settings 2703 follow no shared pattern.
     */
    public static final int STRING_MENU_SNAKESETTINGS = 4301;
    public static final int STRING_MENU_CHESSSETTINGS =   3101;

    /**
     * STRING_HINT (2702) and STRING_MENU_GAMESETTINGS (2703) share the 2700 to 2710 range that the
     * tic-tac-toe identifiers otherwise fill.
     */
    public static final int STRING_HINT   = 2702;
    /**
     * High-score texts use 2100, 2101 and 2103; no constant here takes 2102. The abandon-game
     * title and alert follow at 2120 and 2121.
     */
    public static final int STRING_HSCORE = 2100;
    public static final int STRING_HSCORE_ENTERNAME = 2101;
    public static final int STRING_CONTINUE = 2103;
    public static final int STRING_TITLE_ABANDONGAME = 2120;
    public static final int STRING_ALERT_ABANDONGAME = 2121;
    public static final int STRING_NEWGAME = 2000;
    /**
     * Backgammon doubling and match texts run from 2900 to 2912. The double title is 2901 although
     * declared after the confirm text at 2902, and REDOUBLE at 2909 comes after the match texts.
     */
    public static final int STRING_GAMEWON = 2900;
    public static final int STRING_DOUBLE_CONFIRM = 2902;
    public static final int STRING_TITLE_DOUBLE = 2901;
    public static final int STRING_DOUBLE = 2903;
    public static final int STRING_DOUBLE_ACCEPT = 2904;
    public static final int STRING_DOUBLE_DECLINE = 2905;
    public static final int STRING_TITLE_MATCHWON = 2906;
    public static final int STRING_MATCHWON = 2907;
    public static final int STRING_NEWMATCH = 2908;
    public static final int STRING_REDOUBLE = 2909;
    public static final int STRING_MENU_BAGKGAMMONSETTINGS = 2910;
    public static final int STRING_BG_DOUBLING = 2911;
    public static final int STRING_BG_CRAWFORD = 2912;
    /**
     * Backgammon statistics are two blocks of four in the order single, gammon, backgammon,
     * points: red at 2913 to 2916 and white at 2917 to 2920. A white identifier is therefore the
     * red one plus 4; white gammon is 2914 + 4 = 2918. POINTSTOWIN and MATCHSTATUS follow at 2921
     * and 2922.
     */
    public static final int STRING_BG_STATS_RED_BACKGAMMON = 2915;
    public static final int STRING_BG_STATS_RED_GAMMON = 2914;
    public static final int STRING_BG_STATS_RED_POINTS = 2916;
    public static final int STRING_BG_STATS_RED_SINGLE = 2913;
    public static final int STRING_BG_STATS_WHITE_BACKGAMMON = 2919;
    public static final int STRING_BG_STATS_WHITE_GAMMON = 2918;
    public static final int STRING_BG_STATS_WHITE_POINTS = 2920;
    public static final int STRING_BG_STATS_WHITE_SINGLE = 2917;
    public static final int STRING_BG_POINTSTOWIN = 2921;
    public static final int STRING_BG_MATCHSTATUS = 2922;
    /**
     * Ludo identifiers form one unbroken run from 2510 to 2526, though declared in scattered
     * places: win text 2510, colour names 2511 to 2514, menu 2515, rule settings 2516 to 2521,
     * start-roll dialogs 2522 to 2525 and the settings title 2526.
     */
    public static final int STRING_LUDO_STARTROLL_TITLE				=2522;
    public static final int STRING_LUDO_STARTROLL_TEXT				=2523;
    public static final int STRING_LUDO_STARTROLL_WINNER_TITLE		=2524;
    public static final int STRING_LUDO_STARTROLL_WINNER_TEXT		=2525;
    public static final int STRING_TITLE_LUDOSETTINGS				=2526;
    public static final int STRING_LUDO_WINTEXT                     = 2510;
    public static final int STRING_LUDOSETTING_BREAKOUTRULE         =2517; 
    public static final int STRING_LUDOSETTING_FIRSTPIECESTART		=2518;
    public static final int STRING_LUDOSETTING_BLOCKING             =2519;
    public static final int STRING_OFF                     			=2521; 
	/**
	 * STRING_BLUE is the only colour name derived from another constant: 2510 + 1 = 2511. RED,
	 * GREEN and YELLOW are literals, so changing STRING_LUDO_WINTEXT to 2511 would make BLUE 2512
	 * and equal to STRING_RED.
	 */
	public static final int STRING_BLUE = (STRING_LUDO_WINTEXT + 1);

    /**
     * Tic-tac-toe texts fill 2700 to 2710: DRAW 2700 and WIN 2701, then O at 2706 before X at 2707
     * despite the declaration order, then the loser and random start options and the settings
     * title at 2710.
     */
    public static final int STRING_TICTACTOE_PLAYER_X = 2707;
	public static final int STRING_TICTACTOE_WIN = 2701;
	public static final int STRING_TICTACTOE_DRAW = 2700;

    public static final int STRING_MENU_TICTACTOESETTINGS = 2704;
	/**
	 * The NMM alert toggles DONTSHOW, SHOWFLYINGALERT and MOVEMENTALERT take 4078 to 4080,
	 * directly after the NMM dialog texts at 4074 to 4077.
	 */
	public static final int STRING_DONTSHOW = 4078;
	public static final int STRING_MOVEMENTALERT = 4080;
	public static final int STRING_SHOWFLYINGALERT = 4079;

    /**
     * Snakes settings texts run from 4302 to 4318: move-again, board-size, sticky, snake and
     * ladder settings, the four win texts at 4313 to 4316 ordered blue, red, green, yellow, WAIT
     * at 4317 and the settings title at 4318, declared further down.
     */
    public static final int STRING_SNAKES_TITLE_05 = 4374;
    public static final int STRING_SNAKES_WAIT     = 4317;
    public static final int STRING_SNAKES_YELLOWWINS = 4316;
    public static final int STRING_SNAKES_GREENWINS  = 4315;
    public static final int STRING_SNAKES_TITLE_06 = 4375;
    public static final int STRING_SNAKES_REDWINS = 4314;
    public static final int STRING_SNAKES_BLUEWINS = 4313;
    public static final int STRING_SNAKES_LADDER_DENSITY = 4312;
    public static final int STRING_SNAKES_LADDER_LENGTH = 4311;
    public static final int STRING_SNAKES_SNAKES_DENSITY = 4310;
    public static final int STRING_SNAKES_SNAKES_LENGTH = 4309;
    public static final int STRING_SNAKES_STICKY = 4308;
    /**
     * Board sizes are numbered in reverse of their size: 100 at 4304, 90 at 4305, 64 at 4306 and
     * 56 at 4307, with the BOARDSIZE heading at 4303 just before them.
     */
    public static final int STRING_SNAKES_BOARDSIZE_56 = 4307;
    public static final int STRING_SNAKES_BOARDSIZE_64= 4306;
    public static final int STRING_SNAKES_BOARDSIZE_90 = 4305;
    public static final int STRING_SNAKES_BOARDSIZE_100 = 4304;
    public static final int STRING_SNAKES_BOARDSIZE = 4303;
    public static final int STRING_SNAKES_MOVEAGAIN = 4302;
    
    /**
     * Snakes tutorial pages pair eight instruction texts at 4350 to 4357 with eight titles at 4370
     * to 4377, so each title is its instruction plus 20; page 05 is 4354 and 4374. Reversi, NMM,
     * checkers, ludo, tic-tac-toe and backgammon use the same plus-20 offset, and chess uses plus
     * 50.
     */
    public static final int STRING_SNAKES_INSTRUCTIONS_01   = 4350;
    public static final int STRING_SNAKES_INSTRUCTIONS_02   = 4351;
    public static final int STRING_SNAKES_INSTRUCTIONS_03   = 4352;
    public static final int STRING_SNAKES_INSTRUCTIONS_04   = 4353;
    public static final int STRING_SNAKES_INSTRUCTIONS_05   = 4354;
    public static final int STRING_SNAKES_INSTRUCTIONS_06   = 4355;
    public static final int STRING_SNAKES_INSTRUCTIONS_07   = 4356;
    public static final int STRING_SNAKES_INSTRUCTIONS_08   = 4357;
    
    /**
     * Chess texts cluster at 3101 to 3108: the menu, then stalemate, checkmate, the white and
     * black names, en passant, castling and the random option.
     */
    public static final int STRING_EN_PASSANT = 3106;
    public static final int STRING_CASTLING = 3107;
    public static final int STRING_MENU_NMMSETTINGS = 4101;
    /**
     * STRING_SETTINGS_STARTPLAYER (2705) is numbered inside the tic-tac-toe range even though its
     * name names no game.
     */
    public static final int STRING_SETTINGS_STARTPLAYER = 2705;
    /**
     * The reset dialog is menu 5043, title 5044 and text 5045, in the reverse of declared order.
     * SOUND_QUESTION at 5042 sits just below it, and PLAYAGAIN and INTERNET_ALERT continue at 5046
     * and 5047.
     */
    public static final int STRING_RESET_TEXT = 5045;
    public static final int STRING_RESET_TITLE = 5044;
    public static final int STRING_MENU_RESET = 5043;
    public static final int STRING_SOUND_QUESTION = 5042;

    /**
     * Snakes titles are split across the class: 05 and 06 are declared among the settings above,
     * and 07, 08 and 01 to 04 here, yet all eight are consecutive from 4370.
     */
    public static final int STRING_SNAKES_TITLE_07 = 4376;
    public static final int STRING_SNAKES_TITLE_08 = 4377;
    public static final int STRING_SNAKES_TITLE_01 = 4370;
    public static final int STRING_SNAKES_TITLE_02 = 4371;
    public static final int STRING_SNAKES_TITLE_03 = 4372;
    public static final int STRING_SNAKES_TITLE_04 = 4373;
    /**
     * NMM dialog numbers put each title before its text: the four tutorial titles at 4070 to 4073,
     * end-of-placement title and text at 4074 and 4075, and flying title and text at 4076 and
     * 4077.
     */
    public static final int STRING_NMM_FLYING_TEXT = 4077;
    public static final int STRING_NMM_FLYING_TITLE = 4076;
    public static final int STRING_NMM_ENDPLACEMENT_TEXT = 4075;
    public static final int STRING_NMM_ENDPLACEMENT_TITLE = 4074;
    public static final int STRING_NMM_TITLE_01 = 4070;
    public static final int STRING_NMM_TITLE_02 = 4071;
    public static final int STRING_NMM_TITLE_03 = 4072;
    public static final int STRING_NMM_TITLE_04 = 4073;

    /**
     * The NMM instructions number five pages, 4050 here and 4051 to 4054 declared lower down,
     * against only four titles at 4070 to 4073.
     */
    public static final int STRING_NMM_INSTRUCTIONS_01 = 4050;
    /**
     * The 700 range holds the register button at 700, the NOADDIT title and text at 701 and 702,
     * and the unsupported-device text at 703.
     */
    public static final int STRING_NOADDIT=702;
    public static final int STRING_NOADDITTITLE=701;

    /**
     * STRING_UNDO takes 2285, the single number between the AI levels (2282 to 2284) and the
     * ordinals (2286 to 2289).
     */
    public static final int STRING_UNDO = 2285;
    public static final int STRING_TICTACTOE_PLAYER_O = 2706;
    public static final int STRING_TICTACTOE_PLAYER_RANDOM = 2709;

    public static final int STRING_TICTACTOE_PLAYER_LOSER = 2708;
    public static final int STRING_TITLE_TICTACTOESETTINGS = 2710;

    /**
     * The NMM settings block is 4014 to 4017: RANDOM, MOVESFIRST and FLYING, then the settings
     * title. RANDOM carries no game prefix but is numbered here, apart from STRING_CHESS_RANDOM
     * 3108 and STRING_REVERSI_PLAYER_RANDOM 4508.
     */
    public static final int STRING_TITLE_NMMSETTINGS = 4017;

    public static final int STRING_NMM_FLYING = 4016;
    public static final int STRING_NMM_MOVESFIRST = 4015;
    public static final int STRING_RANDOM = 4014;

    /**
     * TROPHY_NEW and LABEL_QUIT take 5050 and 5051, just above the 5040 to 5047 alert range.
     */
    public static final int STRING_TROPHY_NEW = 5050;
    public static final int STRING_LABEL_QUIT = 5051;
    /**
     * Reversi has six titles at 4570 to 4575 matching its six instruction texts at 4550 to 4555.
     */
    public static final int STRING_MENU_REVERSISETTINGS = 4501;
    public static final int STRING_REVERSI_TITLE_01 = 4570;
    public static final int STRING_REVERSI_TITLE_02 = 4571;
    public static final int STRING_REVERSI_TITLE_03 = 4572;
    public static final int STRING_REVERSI_TITLE_04 = 4573;
    public static final int STRING_REVERSI_TITLE_05 = 4574;
    public static final int STRING_REVERSI_TITLE_06 = 4575;

	/**
	 * Tic-tac-toe has two instruction texts at 2750 and 2751 and two titles at 2770 and 2771.
	 */
	public static final int STRING_TICTACTOE_INSTRUCTIONS_01 = 2750;

    /**
     * The snakes settings title 4318 directly follows STRING_SNAKES_WAIT at 4317.
     */
    public static final int STRING_TITLE_SNAKESETTINGS = 4318;

	public static final int STRING_TICTACTOE_INSTRUCTIONS_02 = 2751;

	public static final int STRING_NMM_INSTRUCTIONS_02 = 4051;

	public static final int STRING_NMM_INSTRUCTIONS_03 = 4052;

	public static final int STRING_NMM_INSTRUCTIONS_04 = 4053;
	/**
	 * Checkmate is 3103, one above stalemate at 3102.
	 */
	public static final int STRING_CHESS_CHECKMATE = 3103;

	public static final int STRING_NMM_INSTRUCTIONS_05 = 4054;
    public static final int STRING_CHESS_STALEMATE = 3102;

    /**
     * Accolades are fifteen title and text pairs from 4900 to 4929, each title even and its text
     * the title plus one; grandmaster is 4922 and 4923. STRING_ACCOLADES is 4930, directly after
     * the last pair.
     */
    public static final int STRING_ACCOLADES = 4930;
    public static final int STRING_ACCOLADE_ADDICT_TEXT = 4913;
    public static final int STRING_ACCOLADE_ADDICT_TITLE = 4912;
    public static final int STRING_ACCOLADE_AMATEUR_TEXT = 4919;
    public static final int STRING_ACCOLADE_AMATEUR_TITLE = 4918;
    public static final int STRING_ACCOLADE_BACKGAMMON_TEXT = 4925;
    public static final int STRING_ACCOLADE_BACKGAMMON_TITLE = 4924;
    public static final int STRING_ACCOLADE_CORONATION_TEXT = 4905;
    public static final int STRING_ACCOLADE_CORONATION_TITLE = 4904;
    public static final int STRING_ACCOLADE_DRAUGHTSMAN_TEXT = 4903;
    public static final int STRING_ACCOLADE_DRAUGHTSMAN_TITLE = 4902;
    public static final int STRING_ACCOLADE_FULLCUPBOARD_TEXT = 4921;
    public static final int STRING_ACCOLADE_FULLCUPBOARD_TITLE = 4920;
    public static final int STRING_ACCOLADE_GRANDMASTER_TEXT = 4923;
    public static final int STRING_ACCOLADE_GRANDMASTER_TITLE = 4922;
    public static final int STRING_ACCOLADE_LOCKOUT_TEXT = 4915;
    public static final int STRING_ACCOLADE_LOCKOUT_TITLE = 4914;
    public static final int STRING_ACCOLADE_LUDO_TEXT = 4917;
    public static final int STRING_ACCOLADE_LUDO_TITLE = 4916;
    public static final int STRING_ACCOLADE_NMM_TEXT = 4929;
    public static final int STRING_ACCOLADE_NMM_TITLE = 4928;
    public static final int STRING_ACCOLADE_REVERSI_TEXT = 4907;
    public static final int STRING_ACCOLADE_REVERSI_TITLE = 4906;
    public static final int STRING_ACCOLADE_SAMPLER_TEXT = 4901;
    public static final int STRING_ACCOLADE_SAMPLER_TITLE = 4900;
    public static final int STRING_ACCOLADE_TICTACTOE_TEXT = 4909;
    public static final int STRING_ACCOLADE_TICTACTOE_TITLE = 4908;
    public static final int STRING_ACCOLADE_UNLUCKY_TEXT = 4911;
    public static final int STRING_ACCOLADE_UNLUCKY_TITLE = 4910;
    public static final int STRING_ACCOLADE_WINGAMMON_TEXT = 4927;
    public static final int STRING_ACCOLADE_WINGAMMON_TITLE = 4926;
    /**
     * Backgammon instruction pages 01 to 17 run from 2950 to 2966.
     */
    public static final int STRING_BG_INSTRUCTIONS_01 = 2950;
    public static final int STRING_BG_INSTRUCTIONS_02 = 2951;
    /**
     * Page 02A is 2967, after page 17, so ordering these constants by value puts it last rather
     * than after page 02.
     */
    public static final int STRING_BG_INSTRUCTIONS_02A = 2967;
    public static final int STRING_BG_INSTRUCTIONS_03 = 2952;
    public static final int STRING_BG_INSTRUCTIONS_04 = 2953;
    public static final int STRING_BG_INSTRUCTIONS_05 = 2954;
    public static final int STRING_BG_INSTRUCTIONS_06 = 2955;
    public static final int STRING_BG_INSTRUCTIONS_07 = 2956;
    public static final int STRING_BG_INSTRUCTIONS_08 = 2957;
    public static final int STRING_BG_INSTRUCTIONS_09 = 2958;
    public static final int STRING_BG_INSTRUCTIONS_10 = 2959;
    public static final int STRING_BG_INSTRUCTIONS_11 = 2960;
    public static final int STRING_BG_INSTRUCTIONS_12 = 2961;
    public static final int STRING_BG_INSTRUCTIONS_13 = 2962;
    public static final int STRING_BG_INSTRUCTIONS_14 = 2963;
    public static final int STRING_BG_INSTRUCTIONS_15 = 2964;
    public static final int STRING_BG_INSTRUCTIONS_16 = 2965;
    public static final int STRING_BG_INSTRUCTIONS_17 = 2966;
    /**
     * Backgammon has nine titles, 2970 to 2978, for its eighteen instruction texts.
     */
    public static final int STRING_BG_TITLE_01 = 2970;
    public static final int STRING_BG_TITLE_02 = 2971;
    public static final int STRING_BG_TITLE_03 = 2972;
    public static final int STRING_BG_TITLE_04 = 2973;
    public static final int STRING_BG_TITLE_05 = 2974;
    public static final int STRING_BG_TITLE_06 = 2975;
    public static final int STRING_BG_TITLE_07 = 2976;
    public static final int STRING_BG_TITLE_08 = 2977;
    public static final int STRING_BG_TITLE_09 = 2978;
    /**
     * These general colour names put BLACK at 4102 before WHITE at 4103, whereas the chess names
     * (3104, 3105) and the reversi player options (4505, 4506) put white first.
     */
    public static final int STRING_BLACK = 4102;
    /**
     * Checkers texts fill 3301 to 3309: draw, win, menu, disabled, forced capture, remove piece,
     * huffing, the remove-piece title at 3308 and the computer remove-piece text at 3309. No
     * constant here uses 3300.
     */
    public static final int STRING_CHECKERS_DISABLED = 3304;
    public static final int STRING_CHECKERS_DRAW = 3301;
    public static final int STRING_CHECKERS_FORCE_CAPTURE = 3305;
    public static final int STRING_CHECKERS_HUFFING = 3307;
    /**
     * Checkers has nine instruction texts (3350 to 3358) and seven titles (3370 to 3376), so the
     * plus-20 pairing stops after page 07.
     */
    public static final int STRING_CHECKERS_INSTRUCTIONS_01 = 3350;
    public static final int STRING_CHECKERS_INSTRUCTIONS_02 = 3351;
    public static final int STRING_CHECKERS_INSTRUCTIONS_03 = 3352;
    public static final int STRING_CHECKERS_INSTRUCTIONS_04 = 3353;
    public static final int STRING_CHECKERS_INSTRUCTIONS_05 = 3354;
    public static final int STRING_CHECKERS_INSTRUCTIONS_06 = 3355;
    public static final int STRING_CHECKERS_INSTRUCTIONS_07 = 3356;
    public static final int STRING_CHECKERS_INSTRUCTIONS_08 = 3357;
    public static final int STRING_CHECKERS_INSTRUCTIONS_09 = 3358;
    public static final int STRING_CHECKERS_REMOVE_PIECE = 3306;
    public static final int STRING_CHECKERS_TITLE_01 = 3370;
    public static final int STRING_CHECKERS_TITLE_02 = 3371;
    public static final int STRING_CHECKERS_TITLE_03 = 3372;
    public static final int STRING_CHECKERS_TITLE_04 = 3373;
    public static final int STRING_CHECKERS_TITLE_05 = 3374;
    public static final int STRING_CHECKERS_TITLE_06 = 3375;
    public static final int STRING_CHECKERS_TITLE_07 = 3376;
    public static final int STRING_CHECKERS_WIN = 3302;
    public static final int STRING_CHESS_BLACK = 3105;
    /**
     * Chess has nineteen instruction texts at 3150 to 3168 and fourteen titles at 3200 to 3213;
     * the title offset is 50, so page 01 pairs 3150 with 3200.
     */
    public static final int STRING_CHESS_INSTRUCTIONS_01 = 3150;
    public static final int STRING_CHESS_INSTRUCTIONS_02 = 3151;
    public static final int STRING_CHESS_INSTRUCTIONS_03 = 3152;
    public static final int STRING_CHESS_INSTRUCTIONS_04 = 3153;
    public static final int STRING_CHESS_INSTRUCTIONS_05 = 3154;
    public static final int STRING_CHESS_INSTRUCTIONS_06 = 3155;
    public static final int STRING_CHESS_INSTRUCTIONS_07 = 3156;
    public static final int STRING_CHESS_INSTRUCTIONS_08 = 3157;
    public static final int STRING_CHESS_INSTRUCTIONS_09 = 3158;
    public static final int STRING_CHESS_INSTRUCTIONS_10 = 3159;
    public static final int STRING_CHESS_INSTRUCTIONS_11 = 3160;
    public static final int STRING_CHESS_INSTRUCTIONS_12 = 3161;
    public static final int STRING_CHESS_INSTRUCTIONS_13 = 3162;
    public static final int STRING_CHESS_INSTRUCTIONS_14 = 3163;
    public static final int STRING_CHESS_INSTRUCTIONS_15 = 3164;
    public static final int STRING_CHESS_INSTRUCTIONS_16 = 3165;
    public static final int STRING_CHESS_INSTRUCTIONS_17 = 3166;
    public static final int STRING_CHESS_INSTRUCTIONS_18 = 3167;
    public static final int STRING_CHESS_INSTRUCTIONS_19 = 3168;
    public static final int STRING_CHESS_RANDOM = 3108;
    public static final int STRING_CHESS_TITLE_01 = 3200;
    public static final int STRING_CHESS_TITLE_02 = 3201;
    public static final int STRING_CHESS_TITLE_03 = 3202;
    public static final int STRING_CHESS_TITLE_04 = 3203;
    public static final int STRING_CHESS_TITLE_05 = 3204;
    public static final int STRING_CHESS_TITLE_06 = 3205;
    public static final int STRING_CHESS_TITLE_07 = 3206;
    public static final int STRING_CHESS_TITLE_08 = 3207;
    public static final int STRING_CHESS_TITLE_09 = 3208;
    public static final int STRING_CHESS_TITLE_10 = 3209;
    public static final int STRING_CHESS_TITLE_11 = 3210;
    public static final int STRING_CHESS_TITLE_12 = 3211;
    public static final int STRING_CHESS_TITLE_13 = 3212;
    public static final int STRING_CHESS_TITLE_14 = 3213;
    public static final int STRING_CHESS_WHITE = 3104;
    /**
     * STRING_GREEN is 2513, part of the ludo colour run 2511 to 2514 with BLUE derived from the
     * win text.
     */
    public static final int STRING_GREEN = 2513;
    /**
     * The general instruction pages are 5020 to 5027 in the order game modes, key controls, touch
     * controls, menus, more games, buy full game, exit and demo.
     */
    public static final int STRING_INSTRUCTIONS_BUYFULLGAME = 5025;
    public static final int STRING_INSTRUCTIONS_CONTROLS_KEY = 5021;
    public static final int STRING_INSTRUCTIONS_CONTROLS_TOUCH = 5022;
    public static final int STRING_INSTRUCTIONS_DEMO = 5027;
    public static final int STRING_INSTRUCTIONS_EXIT = 5026;
    public static final int STRING_INSTRUCTIONS_GAMEMODES = 5020;
    public static final int STRING_INSTRUCTIONS_MENUS = 5023;
    public static final int STRING_INSTRUCTIONS_MOREGAMES = 5024;
    public static final int STRING_INTERNET_ALERT = 5047;
    /**
     * Sound settings use the title at 2110, effects at 2111 and music at 2112.
     */
    public static final int STRING_LABEL_EFFECTS = 2111;
    public static final int STRING_LABEL_MUSIC = 2112;
    /**
     * The three create-user problems take 800 to 802, well apart from
     * STRING_LABEL_PROBLEM_USER_CREATE at 2236.
     */
    public static final int STRING_LABEL_PROBLEM_USER_CREATE_EXISTS = 802;
    public static final int STRING_LABEL_PROBLEM_USER_CREATE_NONAME = 800;
    public static final int STRING_LABEL_PROBLEM_USER_CREATE_NOSPACE = 801;
    /**
     * Each language select label is its language title plus 5, both ordered ENUS, FRFR, ITIT,
     * DEDE, ESES; ENUS is 5030 + 5 = 5035.
     */
    public static final int STRING_LABEL_SELECT_DEDE = 5038;
    public static final int STRING_LABEL_SELECT_ENUS = 5035;
    public static final int STRING_LABEL_SELECT_ESES = 5039;
    public static final int STRING_LABEL_SELECT_FRFR = 5036;
    public static final int STRING_LABEL_SELECT_ITIT = 5037;
    /**
     * The twelve STRING_LANGUAGE_* codes are contiguous from 2450 to 2461, so each equals
     * STRING_LANGUAGE_BASE plus 0 to 11; ITIT is 2450 + 5. Their order differs from the title and
     * select labels above.
     */
    public static final int STRING_LANGUAGE_BASE = 2450;
    public static final int STRING_LANGUAGE_DEDE = 2451;
    /**
     * STRING_LANGUAGE_DKDK and STRING_LANGUAGE_BASE are both 2450, so they compare equal and
     * cannot both be case labels in one switch.
     */
    public static final int STRING_LANGUAGE_DKDK = 2450;
    public static final int STRING_LANGUAGE_ENUS = 2452;
    public static final int STRING_LANGUAGE_ESES = 2453;
    public static final int STRING_LANGUAGE_FIFI = 2460;
    public static final int STRING_LANGUAGE_FRFR = 2454;
    public static final int STRING_LANGUAGE_ITIT = 2455;
    public static final int STRING_LANGUAGE_NLNL = 2456;
    public static final int STRING_LANGUAGE_NONO = 2457;
    public static final int STRING_LANGUAGE_PTBR = 2459;
    public static final int STRING_LANGUAGE_PTPT = 2458;
    public static final int STRING_LANGUAGE_SESE = 2461;
    /**
     * Ludo rule settings run from ENTERON at 2516 to OFF at 2521, with BONUSMOVEAFTGOAL at 2520.
     */
    public static final int STRING_LUDOSETTING_BONUSMOVEAFTGOAL = 2520;
    public static final int STRING_LUDOSETTING_ENTERON = 2516;
    /**
     * Ludo dialogs number the title before the text: bonus at 2580 and 2581, no valid moves at
     * 2500 and 2501.
     */
    public static final int STRING_LUDO_DIALOG_BONUS_TEXT = 2581;
    public static final int STRING_LUDO_DIALOG_BONUS_TITLE = 2580;
    public static final int STRING_LUDO_FORM_NOVALIDMOVES_TEXT = 2501;
    public static final int STRING_LUDO_FORM_NOVALIDMOVES_TITLE = 2500;
    /**
     * Ludo has eleven instruction texts at 2550 to 2560 and ten titles at 2570 to 2579.
     */
    public static final int STRING_LUDO_INSTRUCTIONS_01 = 2550;
    public static final int STRING_LUDO_INSTRUCTIONS_02 = 2551;
    public static final int STRING_LUDO_INSTRUCTIONS_03 = 2552;
    public static final int STRING_LUDO_INSTRUCTIONS_04 = 2553;
    public static final int STRING_LUDO_INSTRUCTIONS_05 = 2554;
    public static final int STRING_LUDO_INSTRUCTIONS_06 = 2555;
    public static final int STRING_LUDO_INSTRUCTIONS_07 = 2556;
    public static final int STRING_LUDO_INSTRUCTIONS_08 = 2557;
    public static final int STRING_LUDO_INSTRUCTIONS_09 = 2558;
    public static final int STRING_LUDO_INSTRUCTIONS_10 = 2559;
    public static final int STRING_LUDO_INSTRUCTIONS_11 = 2560;
    public static final int STRING_LUDO_TITLE_01 = 2570;
    public static final int STRING_LUDO_TITLE_02 = 2571;
    public static final int STRING_LUDO_TITLE_03 = 2572;
    public static final int STRING_LUDO_TITLE_04 = 2573;
    public static final int STRING_LUDO_TITLE_05 = 2574;
    public static final int STRING_LUDO_TITLE_06 = 2575;
    public static final int STRING_LUDO_TITLE_07 = 2576;
    public static final int STRING_LUDO_TITLE_08 = 2577;
    public static final int STRING_LUDO_TITLE_09 = 2578;
    public static final int STRING_LUDO_TITLE_10 = 2579;
    public static final int STRING_MENU_CHECKERSSETTINGS = 3303;
    public static final int STRING_MENU_GAMESETTINGS = 2703;
    public static final int STRING_MENU_LUDOSETTINGS = 2515;
    public static final int STRING_MUTE = 2004;
    public static final int STRING_PLAYAGAIN = 5046;
    public static final int STRING_RED = 2512;
    /**
     * Registration texts fill 600 to 664 in groups of ten: product 600 to 605, code help 610 to
     * 614, first trial 620 to 625, trial delay, expiry, entry code and no-owner 630 to 633, bad
     * code 640 to 643, ASTRA_ID 650 and 651, thanks 660 to 664. Here each A page takes the next
     * number between its neighbours, unlike backgammon 02A.
     */
    public static final int STRING_REG_ASTRA_ID_1 = 650;
    public static final int STRING_REG_ASTRA_ID_2 = 651;
    public static final int STRING_REG_BAD_CODE_1 = 640;
    public static final int STRING_REG_BAD_CODE_2 = 641;
    public static final int STRING_REG_BAD_CODE_3 = 642;
    public static final int STRING_REG_BAD_CODE_4 = 643;
    public static final int STRING_REG_BUTTON_REGISTER = 700;
    public static final int STRING_REG_CODE_HELP_1 = 610;
    public static final int STRING_REG_CODE_HELP_2 = 611;
    public static final int STRING_REG_CODE_HELP_3 = 612;
    public static final int STRING_REG_CODE_HELP_3A = 613;
    public static final int STRING_REG_CODE_HELP_4 = 614;
    public static final int STRING_REG_ENT_CODE_1 = 632;
    public static final int STRING_REG_NO_OWNER_1 = 633;
    public static final int STRING_REG_PROD_1 = 600;
    public static final int STRING_REG_PROD_2 = 601;
    public static final int STRING_REG_PROD_3 = 602;
    public static final int STRING_REG_PROD_4 = 603;
    public static final int STRING_REG_PROD_4A = 604;
    public static final int STRING_REG_PROD_5 = 605;
    public static final int STRING_REG_THANKS_1 = 660;
    public static final int STRING_REG_THANKS_2 = 661;
    public static final int STRING_REG_THANKS_3 = 662;
    public static final int STRING_REG_THANKS_4 = 663;
    public static final int STRING_REG_THANKS_5 = 664;
    public static final int STRING_REG_TRIAL_DELAY_1 = 630;
    public static final int STRING_REG_TRIAL_EXPIRE_1 = 631;
    public static final int STRING_REG_TRIAL_FIRST_1 = 620;
    public static final int STRING_REG_TRIAL_FIRST_2 = 621;
    public static final int STRING_REG_TRIAL_FIRST_2A = 622;
    public static final int STRING_REG_TRIAL_FIRST_3 = 623;
    public static final int STRING_REG_TRIAL_FIRST_4 = 624;
    public static final int STRING_REG_TRIAL_FIRST_5 = 625;
    /**
     * The computer remove-piece text is 3309, one above the remove-piece title at 3308.
     */
    public static final int STRING_REMOVEPIECE_COMPUTER = 3309;
    public static final int STRING_REVERSI_INSTRUCTIONS_01 = 4550;
    public static final int STRING_REVERSI_INSTRUCTIONS_02 = 4551;
    public static final int STRING_REVERSI_INSTRUCTIONS_03 = 4552;
    public static final int STRING_REVERSI_INSTRUCTIONS_04 = 4553;
    public static final int STRING_REVERSI_INSTRUCTIONS_05 = 4554;
    public static final int STRING_REVERSI_INSTRUCTIONS_06 = 4555;
    /**
     * Reversi texts run from 4502 to 4512: the general no-moves title at 4502, then reversi
     * no-moves, win, the four start-player options, piece animation, and the piece-count title,
     * text and draw text at 4510 to 4512.
     */
    public static final int STRING_REVERSI_NOMOVES = 4503;
    public static final int STRING_REVERSI_PIECEANIMATE = 4509;
    public static final int STRING_REVERSI_PIECECOUNT = 4511;
    public static final int STRING_REVERSI_PIECECOUNT_DRAW = 4512;
    public static final int STRING_REVERSI_PIECECOUNT_TITLE = 4510;
    /**
     * The reversi start options mirror tic-tac-toe: two sides, then last loser, then random, at
     * 4505 to 4508 against 2706 to 2709.
     */
    public static final int STRING_REVERSI_PLAYER_BLACK = 4506;
    public static final int STRING_REVERSI_PLAYER_LASTLOSER = 4507;
    public static final int STRING_REVERSI_PLAYER_RANDOM = 4508;
    public static final int STRING_REVERSI_PLAYER_WHITE = 4505;
    public static final int STRING_REVERSI_WIN = 4504;
    public static final int STRING_TICTACTOE_TITLE_01 = 2770;
    public static final int STRING_TICTACTOE_TITLE_02 = 2771;
    /**
     * Language titles run 5030 to 5034 in the order ENUS, FRFR, ITIT, DEDE, ESES.
     */
    public static final int STRING_TITLE_LANGUAGE_DEDE = 5033;
    public static final int STRING_TITLE_LANGUAGE_ENUS = 5030;
    public static final int STRING_TITLE_LANGUAGE_ESES = 5034;
    public static final int STRING_TITLE_LANGUAGE_FRFR = 5031;
    public static final int STRING_TITLE_LANGUAGE_ITIT = 5032;
    /**
     * STRING_TITLE_NOMOVES (4502) carries no game prefix but sits directly below
     * STRING_REVERSI_NOMOVES at 4503.
     */
    public static final int STRING_TITLE_NOMOVES = 4502;
    public static final int STRING_TITLE_REMOVEPIECE = 3308;
    /**
     * The sound-settings title keeps the name STRING_TITLE_SOUND_SETTTINGS, so callers must use
     * that exact spelling.
     */
    public static final int STRING_TITLE_SOUND_SETTTINGS = 2110;
    /**
     * STRING_UNSUPPORTEDDEVICE is 703, directly after the NOADDIT texts at 701 and 702.
     */
    public static final int STRING_UNSUPPORTEDDEVICE = 703;
    public static final int STRING_WHITE = 4103;
    public static final int STRING_YELLOW = 2514;

}
