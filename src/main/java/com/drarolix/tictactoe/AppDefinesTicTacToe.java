package com.drarolix.tictactoe;

public class AppDefinesTicTacToe 
{
	//****************************************************************************
	// Game board measurements
	//****************************************************************************
	public static final int TICTACTOE_BOARD_ROWS				= 	3;
	public static final int TICTACTOE_BOARD_COLS				= 	3;
	
	// Player count
	public static final int TICTACTOE_PLAYER_COUNT				= 	2;
	
	// Start player options
	public static final int TICTACTOE_STARTPLAYER_O			= 	0; 		// Player O starts
	public static final int TICTACTOE_STARTPLAYER_X			= 	1;		// Player X starts
	public static final int TICTACTOE_STARTPLAYER_LASTLOSE		= 	2;		// The last player to lose starts
	/**
	 * Sits outside 0 to 2; the settings form shows it as spinner entry 3 and stores entry 3 back
	 * as this value.
	 */
	public static final int TICTACTOE_STARTPLAYER_RANDOM		=	255;	// A random player starts
	
	// Floating speed on form animations
	public static final int TICTACTOE_FLOAT_SPEED_SLOW			= 	50;
	public static final int TICTACTOE_FLOAT_SPEED_FAST			= 	1;
}
