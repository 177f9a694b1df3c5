/*
 * Shared integer constants for alignment codes, menu and gadget flags, key codes, string ids and
 * timing values, with no state or methods. Some groups are distinct bit values that can be
 * combined with OR and tested with a mask. Others are plain exclusive codes, so check a group's
 * values before combining them.
 */
package com.drarolix.awfj;

public final class AWFDefines
{
	/**
	 * 0xFFFF is 65535, the largest value that fits in 16 unsigned bits.
	 */
	public static final int AWF_UNDEFINED = 0xFFFF;

	public static final int AWAUDIO_EFFECT_BASE = 4000;

	/**
	 * These five codes are exclusive values from 0 to 4, not bits, so they must not be ORed
	 * together.
	 */
	public static final int AWFALIGN_LEFT = 0;
	public static final int AWFALIGN_CENTRE = 1;
	public static final int AWFALIGN_RIGHT = 2;
	public static final int AWFALIGN_TOP = 3;
	public static final int AWFALIGN_BOTTOM = 4;

	/**
	 * Unlike the AWFALIGN codes, these are single bits and can be combined: TOP | LEFT gives 0x05.
	 */
	public static final int AWFMALIGN_TOP = 1;	// 0x01
	public static final int AWFMALIGN_BOTTOM = 2;	// 0x02
	public static final int AWFMALIGN_LEFT = 4;	// 0x04
	public static final int AWFMALIGN_RIGHT = 8;	//0x08

	/**
	 * A menu flag word splits into a type in the low byte and options in the next byte. For
	 * example, POPUP | DISABLED is 0x104: masking with 0xFF gives 0x04, and masking with 0xFF00
	 * gives 0x100.
	 */
	public static final int AWFMFLAG_IS_TYPEMASK = 0xFF;
	public static final int AWFMFLAG_IS_OPTIONMASK = 0xFF00;

	/**
	 * The type values are single bits within the low byte, so each fits under
	 * AWFMFLAG_IS_TYPEMASK.
	 */
	public static final int AWFMFLAG_IS_ITEM = 0x01;//1
	public static final int AWFMFLAG_IS_SEPARATOR = 0x02;//(1 << 1)
	public static final int AWFMFLAG_IS_POPUP = 0x04;	//(1 << 2)
	public static final int AWFMFLAG_IS_TOGGLE = 0x08;//(1 << 3)

	/**
	 * The option values are bits 8 to 11, so each fits under AWFMFLAG_IS_OPTIONMASK without
	 * touching the type byte.
	 */
	public static final int AWFMFLAG_IS_DISABLED = 0x100;//(1 << 8)
	public static final int AWFMFLAG_IS_HIDDEN = 0x200;//(1 << 9)
	public static final int AWFMFLAG_IS_ON = 0x400;//(1 << 10)
	public static final int AWFMFLAG_IS_ACTION = 0x800;//(1 << 11)

	public static final int REBOUND_TICKS_ACCELERATING = 10;
	public static final int REBOUND_TICKS_DECELERATING = 40;
	
	// Register form fields
	public static final int AWFFLAG_FM_STANDARD = 0x0000;
	/**
	 * EXTENDEDDATA and LOCKDRAG are bits 0x1 and 0x2. IFORM (0x7) already contains both plus 0x4,
	 * and FULLFORM (0xB) contains both plus 0x8.
	 */
	public static final int AWFFLAG_FM_EXTENDEDDATA = 0x0001;
	public static final int AWFFLAG_FM_LOCKDRAG = 0x0002;
	public static final int AWFFLAG_FM_IFORM = 0x0007;
	public static final int AWFFLAG_FM_FULLFORM = 0x000B;

	// Misc Gadget and AWTools Const Strings
	public static final int STRING_CONTROLS_UP = 10;
	/**
	 * These ids do not follow declaration order. BUTTON_NONE is 25, after the call and volume ids
	 * 21 to 24, and the shoulder ids follow at 26 and 27.
	 */
	public static final int STRING_CONTROLS_DOWN = 11;
	public static final int STRING_CONTROLS_LEFT = 12;
	public static final int STRING_CONTROLS_RIGHT = 13;
	public static final int STRING_CONTROLS_SELECT = 14;
	public static final int STRING_CONTROLS_BUTTONA = 15;
	public static final int STRING_CONTROLS_BUTTONB = 16;
	public static final int STRING_CONTROLS_BUTTONC = 17;
	public static final int STRING_CONTROLS_BUTTOND = 18;
	public static final int STRING_CONTROLS_BUTTONE = 19;
	public static final int STRING_CONTROLS_BUTTONF = 20;
	public static final int STRING_CONTROLS_BUTTON_NONE = 25;
	public static final int STRING_CONTROLS_ANSWERCALL = 21;
	public static final int STRING_CONTROLS_ENDCALL = 22;
	public static final int STRING_CONTROLS_VOLUMEUP = 23;
	public static final int STRING_CONTROLS_VOLUMEDOWN = 24;
	public static final int STRING_CONTROLS_LEFT_SHOULDER = 26;
	public static final int STRING_CONTROLS_RIGHT_SHOULDER = 27;
	
	/**
	 * The error string ids run without gaps from 30 to 48. The ids after them are 49 to 51, and
	 * the link ids are 900 to 908.
	 */
	public static final int STRING_ERR_ALERT_TEMPLATE = 30;
	public static final int STRING_ERR_ALERT_INSUFFICIENT_MEMORY = 31;
	public static final int STRING_ERR_ALERT_RESOURCES_UNAVAILABLE = 32;
	public static final int STRING_ERR_ALERT_INCOMPATIBLE_DEVICE = 33;
	public static final int STRING_ERR_ALERT_LOW_MEMORY = 34;
	public static final int STRING_ERR_MESSAGE_NOT_ENOUGH_HEAP_TO_RUN = 35;
	public static final int STRING_ERR_MESSAGE_NOT_ENOUGH_STORAGE_TO_RUN = 36;
	public static final int STRING_ERR_MESSAGE_BAD_VERSION_INCOMPATIBLE = 37;
	public static final int STRING_ERR_MESSAGE_BAD_VERSION_RESOLUTION = 38;
	public static final int STRING_ERR_MESSAGE_NOT_ENOUGH_HEAP_FOR_BEST = 39;
	public static final int STRING_ERR_MESSAGE_NOT_ENOUGH_STORAGE_FOR_BEST = 40;
	public static final int STRING_ERR_MESSAGE_BAD_VERSION_FOR_BEST = 41;
	public static final int STRING_ERR_MESSAGE_NOT_ENOUGH_BOTH_TO_RUN = 42;
	public static final int STRING_ERR_MESSAGE_NOT_ENOUGH_BOTH_BEST = 43; 
	public static final int STRING_ERR_RESOLUTION_FREE_HEAP = 44;
	public static final int STRING_ERR_RESOLUTION_FREE_STORAGE = 45;
	public static final int STRING_ERR_RESOLUTION_DOWNLOAD_UPDATE = 46;
	public static final int STRING_ERR_RESOLUTION_NO_VERSION_AVAILABLE = 47; 
	public static final int STRING_ERR_RESOLUTION_FREE_BOTH = 48;

	public static final int STRING_HELP_MINIMISATION = 49;
	
	public static final int STRING_SUPPORT_TITLE = 50;
	public static final int STRING_ERR_NOGRAPHICS = 51;
	
	public static final int STRING_LINK_SHOPURL = 900;
	public static final int STRING_LINK_REGISTRATIONEMAIL = 901;
	public static final int STRING_LINK_SUPPORTEMAIL = 902;
	public static final int STRING_LINK_SITEURL = 903;
	public static final int STRING_LINK_SUPPORTURL = 904;
	public static final int STRING_REGISTRATION_PARAMDATA = 905;
	public static final int STRING_REGISTER_INTRO = 906;
	public static final int STRING_REGISTER_URL_NAME = 907;
	public static final int STRING_REGISTER_URL_SHORTNAME = 908;

	public static final int AWFKEY_DEL = 0x002E;
	public static final int AWFKEY_BACKSPACE = 0x0008;
	public static final int AWFKEY_RETURN = 0x000D;
	public static final int AWFKEY_CAPSHIFT = 0x0010;
	public static final int AWFKEY_CAPLOCK = 0x0014;

	public static final int DRAG_THRESHOLD	= 20;

	public static final int AWFFLAG_CB_NORMAL = 0x0000;
	public static final int AWFFLAG_CB_SLIDE = 0x0001;

	public static final int AWFFLAG_TC_TEXT = 0x0000;
	public static final int AWFFLAG_TC_GRAPHIC = 0x0001;

	/**
	 * These are distinct bits, so a list box can carry both: 0x0001 | 0x0002 gives 0x0003.
	 */
	public static final int AWFFLAG_LB_MULTISELECT = 0x0001;
	public static final int AWFFLAG_LB_SCROLLBAR = 0x0002;

	/**
	 * MAX and MIN differ by 80, which is exactly two steps of FADERATE: 160, then 120, then 80.
	 */
	public static final int SCROLLBAR_ALPHA_MAX = 160;
	public static final int SCROLLBAR_ALPHA_MIN = 80;
	public static final int SCROLLBAR_ALPHA_FADERATE = 40;
	
	public static final int AWFMFLAG_QM_ACTION = 0x01;
	public static final int AWFMFLAG_QM_MENU   = 0x02;
	
	/** textbox flag constants */
	public static final int  AWFFLAG_TB_TEXTALLOWED = 0x0001;
	public static final int  AWFFLAG_TB_NUMERICALLOWED = 0x0002;
	public static final int  AWFFLAG_TB_NONALPHANUMALLOWED = 0x0004;
	public static final int  AWFFLAG_TB_LOWERCASEALLOWED = 0x0008;

	public static final int  AWFFLAG_TM_COUNTDOWN = 0x0000;     // normal = countdown
	public static final int  AWFFLAG_TM_COUNTUP = 0x0001;       // count up from 0
}
