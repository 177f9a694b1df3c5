/*
 * Defines integer constants with no methods or state: row numbers for two graphic sets, a small
 * one (logo and progress) and one for form, menu, keyboard and list widgets, plus positions of
 * characters within glyph strips. Some positions are computed from the length constants, so the
 * digits start right after the 26 letters and the punctuation right after the 10 digits. The
 * accented positions are numbered by hand and cover 0 to 64 without gaps, matching ACCENTED_LEN.
 */
package com.drarolix.boardgames;

public class AppGraphicSource {

	/**
	 * Row 1 has no constant here; the three rows named are 0, 2 and 3.
	 */
	public static final int ROW_HANDMARK_LOGO           = 0;
	public static final int ROW_HANDMARK_PROGRESS_EMPTY = 2;
	public static final int ROW_HANDMARK_PROGRESS_FULL  = 3;

	/**
	 * Several rows below share a number: 0 for the form frame and the button, 2 for the form title
	 * and the slider back, 16 for the shift key and the build-info button, and 22 for the menu
	 * shoulders and the narrow slider back. A row value alone therefore does not identify one
	 * graphic.
	 */
	public static final int BLOB_ROW_FORM_FRAME         = 0;
	public static final int BLOB_ROW_FORM_TITLE         = 2;
	public static final int BLOB_ROW_SLIDER_BACK        = 2;
	public static final int BLOB_ROW_SLIDER_WIDGET      = 3;
	public static final int BLOB_ROW_CHECKBOX           = 5;
	public static final int BLOB_ROW_TEXTENTRY          = 7;
	public static final int BLOB_ROW_CURSOR             = 9;
	public static final int BLOB_ROW_KEY_BACK           = 10;
	public static final int BLOB_ROW_KEY_SPACE          = 12;
	public static final int BLOB_ROW_KEY_DELETE         = 14;
	public static final int BLOB_ROW_KEY_SHIFT          = 16;
	public static final int BLOB_ROW_BUTTON             = 0;
	public static final int BLOB_ROW_BUTTON_BUILDINFO   = 16;
	public static final int BLOB_ROW_MENU_FRAME         = 17;
	public static final int BLOB_ROW_MENU_SEPERATOR     = 18;
	public static final int BLOB_ROW_MENU_SUBMENU       = 19;
	public static final int BLOB_ROW_MENU_TOGGLE        = 21;
	public static final int BLOB_ROW_MENU_SHOULDERS     = 22;
	public static final int BLOB_ROW_MINIMISE           = 24;
	public static final int BLOB_ROW_LIST_SCROLL_UP     = 25;
	public static final int BLOB_ROW_LIST_SCROLL_DOWN   = 26;
	public static final int BLOB_ROW_SPINEND            = 28;
	public static final int BLOB_ROW_SLIDER_BACK_NARROW = 22;
	public static final int BLOB_ROW_GSPIN_COMPUTER     = 30;
	public static final int BLOB_ROW_GSPIN_HUMAN        = 31;
	public static final int BLOB_ROW_GSPIN_NONE         = 32;

	/**
	 * Evaluates to 26 from the character codes rather than from a typed literal.
	 */
	public static final int ALPHABET_LEN                = 'z' - 'a' + 1;
	public static final int NUMBER_LEN                  = 10;
	public static final int PUNC_LEN                    = 16;
	public static final int ACCENTED_LEN                = 65;

	/**
	 * Upper case, digits and punctuation fill 0 to 51 in one run: 26 letters from 0, 10 digits
	 * from 26 and 16 punctuation marks from 36, ending just where P_LC starts at 52.
	 */
	public static final int P_UC = 0;
	public static final int P_LC = 52;
	/**
	 * Evaluates to 26 because P_UC is 0; changing ALPHABET_LEN or P_UC moves both this and P_PUNC.
	 */
	public static final int P_NUM = P_UC + ALPHABET_LEN;
	public static final int P_PUNC = P_NUM + NUMBER_LEN;

	/**
	 * This last accented group runs from 50 to 64. P_OT_S (62) is listed after P_OT_EX (63), but
	 * the values stay contiguous.
	 */
	public static final int P_OT_U_A  = 50;
	public static final int P_OT_L_A  = 51;
	public static final int P_OT_U_AE = 52;
	public static final int P_OT_L_AE = 53;
	public static final int P_OT_U_OE = 54;
	public static final int P_OT_L_OE = 55;
	public static final int P_OT_U_C  = 56;
	public static final int P_OT_L_C  = 57;
	public static final int P_OT_U_D  = 58;
	public static final int P_OT_L_D  = 59;
	public static final int P_OT_U_0  = 60;
	public static final int P_OT_L_0  = 61;
	public static final int P_OT_EX   = 63;
	public static final int P_OT_S    = 62;
	public static final int P_OT_BT   = 64;

	public static final int P_ACC     = 78;

	/**
	 * These are offsets from P_UC, giving 0 to 15. That is 16 entries, matching PUNC_LEN, and the
	 * same numbers as P_A through P_P, so the value alone does not say which strip it indexes.
	 */
	public static final int P_EXCLAIM      = P_UC + 0;
	public static final int P_DOLLAR       = P_UC + 1;
	public static final int P_QUOTE        = P_UC + 2;
	public static final int P_DASH         = P_UC + 3;
	public static final int P_COMMA        = P_UC + 4;
	public static final int P_DOT          = P_UC + 5;
	public static final int P_QUESTION     = P_UC + 6;
	public static final int P_COLON        = P_UC + 7;
	public static final int P_SLASH        = P_UC + 8;
	public static final int P_PLUS         = P_UC + 9;
	public static final int P_BRACKET_LEFT = P_UC + 10;
	public static final int P_BRACKET_RIGHT = P_UC + 11;
	public static final int P_EQUALS        = P_UC + 12;
	public static final int P_COPYRIGHT     = P_UC + 13;
	public static final int P_REGISTERED    = P_UC + 14;
	public static final int P_AT            = P_UC + 15;

	/**
	 * AC values start at 10, directly after the GR group declared below.
	 */
	public static final int P_AC_U_A  = 10;
	public static final int P_AC_U_E  = 11;
	public static final int P_AC_U_I  = 12;
	public static final int P_AC_U_O  = 13;
	public static final int P_AC_U_U  = 14;
	public static final int P_AC_U_Y  = 15;
	public static final int P_AC_L_A  = 16;
	public static final int P_AC_L_E  = 17;
	public static final int P_AC_L_I  = 18;
	public static final int P_AC_L_O  = 19;
	public static final int P_AC_L_U  = 20;
	public static final int P_AC_L_Y  = 21;

	/**
	 * In numeric order the accented groups run GR 0-9, AC 10-21, CR 22-31, TD 32-37, UM 38-49 and
	 * OT 50-64, 65 slots in total as ACCENTED_LEN states. Within GR, AC, CR, TD and UM the U_
	 * entries come before the L_ ones, while OT alternates U_ and L_ pairs.
	 */
	public static final int P_GR_U_A  = 0;
	public static final int P_GR_U_E  = 1;
	public static final int P_GR_U_I  = 2;
	public static final int P_GR_U_O  = 3;
	public static final int P_GR_U_U  = 4;
	public static final int P_GR_L_A  = 5;
	public static final int P_GR_L_E  = 6;
	public static final int P_GR_L_I  = 7;
	public static final int P_GR_L_O  = 8;
	public static final int P_GR_L_U  = 9;

	public static final int P_UM_U_A  = 38;
	public static final int P_UM_U_E  = 39;
	public static final int P_UM_U_I  = 40;
	public static final int P_UM_U_O  = 41;
	public static final int P_UM_U_U  = 42;
	public static final int P_UM_U_Y  = 43;
	public static final int P_UM_L_A  = 44;
	public static final int P_UM_L_E  = 45;
	public static final int P_UM_L_I  = 46;
	public static final int P_UM_L_O  = 47;
	public static final int P_UM_L_U  = 48;
	public static final int P_UM_L_Y  = 49;

	public static final int P_CR_U_A  = 22;
	public static final int P_CR_U_E  = 23;
	public static final int P_CR_U_I  = 24;
	public static final int P_CR_U_O  = 25;
	public static final int P_CR_U_U  = 26;
	public static final int P_CR_L_A  = 27;
	public static final int P_CR_L_E  = 28;
	public static final int P_CR_L_I  = 29;
	public static final int P_CR_L_O  = 30;
	public static final int P_CR_L_U  = 31;

	public static final int P_TD_U_A  = 32;
	public static final int P_TD_U_N  = 33;
	public static final int P_TD_U_O  = 34;
	public static final int P_TD_L_A  = 35;
	public static final int P_TD_L_N  = 36;
	public static final int P_TD_L_O  = 37;

	/**
	 * Each letter's position equals its offset from 'a': for example 'x' - 'a' gives 23, the value
	 * of P_X. P_Z is 25, one less than ALPHABET_LEN.
	 */
	public static final int P_A = 0;
	public static final int P_B = 1;
	public static final int P_C = 2;
	public static final int P_D = 3;
	public static final int P_E = 4;
	public static final int P_F = 5;
	public static final int P_G = 6;
	public static final int P_H = 7;
	public static final int P_I = 8;
	public static final int P_J = 9;
	public static final int P_K = 10;
	public static final int P_L = 11;
	public static final int P_M = 12;
	public static final int P_N = 13;
	public static final int P_O = 14;
	public static final int P_P = 15;
	public static final int P_Q = 16;
	public static final int P_R = 17;
	public static final int P_S = 18;
	public static final int P_T = 19;
	public static final int P_U = 20;
	public static final int P_V = 21;
	public static final int P_W = 22;
	public static final int P_X = 23;
	public static final int P_Y = 24;
	public static final int P_Z = 25;

}
