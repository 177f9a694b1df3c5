/*
 * Gives each game sound a named integer ID, so callers can request audio by constant rather than
 * by bare number.
 */
package com.drarolix.boardgames;

// Sound IDs
public class AppAudioID
{
	/**
	 * IDs run consecutively from 4000 to 4030 without gaps; a new sound takes the next free number
	 * so no two constants collide.
	 */
	public static final int WAVE_CLICK               = 4000;
	public static final int WAVE_PIECEDOWN_1         = 4001;
	public static final int WAVE_STARTREVERSI        = 4002;
	public static final int WAVE_REVERSIFLIP         = 4003;
	public static final int WAVE_PIECESLIDE          = 4004;
	/**
	 * The clack variants are not contiguous: WAVE_CHECKERSCLACK1 sits between WAVE_CLACK02 and
	 * WAVE_CLACK03.
	 */
	public static final int WAVE_CLACK01             = 4005;
	public static final int WAVE_CLACK02             = 4006;
	public static final int WAVE_STARTTICTACTOE      = 4007;
	public static final int WAVE_CHECKERSCLACK1      = 4008;
	public static final int WAVE_CLACK03             = 4009;
	public static final int WAVE_CHECKERSCLACK2      = 4010;
	public static final int WAVE_CLATTER02           = 4011;
	public static final int WAVE_CLATTER03           = 4012;
	public static final int WAVE_CLATTER04           = 4013;
	/**
	 * The seven dice-roll sounds are contiguous, 4014 to 4020, so one can be chosen as
	 * WAVE_DICEROLL01 plus an offset from 0 to 6.
	 */
	public static final int WAVE_DICEROLL01          = 4014;
	public static final int WAVE_DICEROLL02          = 4015;
	public static final int WAVE_DICEROLL03          = 4016;
	public static final int WAVE_DICEROLL04          = 4017;
	public static final int WAVE_DICEROLL05          = 4018;
	public static final int WAVE_DICEROLL06          = 4019;
	public static final int WAVE_DICEROLL07          = 4020;
	public static final int WAVE_CHIME               = 4021;
	public static final int WAVE_CHONG               = 4022;
	public static final int WAVE_LADDER              = 4023;
	public static final int WAVE_PONK                = 4024;
	public static final int WAVE_SNAKE               = 4025;
	public static final int WAVE_CHESSCASTLING       = 4026;
	public static final int WAVE_ERROR               = 4027;
	public static final int WAVE_APPLAUSE            = 4028;
	public static final int WAVE_SPINNERMOVE         = 4029;
	public static final int WAVE_APPLAUSE_QUIET      = 4030;
}
