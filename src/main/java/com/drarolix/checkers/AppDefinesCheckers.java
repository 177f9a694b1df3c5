/*
 * Defines the byte codes stored in each checkers board cell, along with colours, directions, move
 * types, AI levels, piece values and the screen position of every column and rank. White codes run
 * 1–5 and black codes 6–10. The AI moves pieces between their plain and huffable codes as takes
 * become possible or are made.
 */
package com.drarolix.checkers;

import com.drarolix.boardgames.SoftConstants;

public class AppDefinesCheckers {

	public static final byte CHECKERS_NO_PIECE =	0;

	public static final byte CHECKERS_WHITE		=	1;
	/**
	 * Set on a man that reaches its far row during a move; if that move was a take, the chain
	 * stops there and the code becomes a full king.
	 */
	public static final byte CHECKERS_WHITE_KING_CANT_MOVE =	2;
	public static final byte CHECKERS_WHITE_KING =	5;

	public static final byte CHECKERS_BLACK		=	6;
	public static final byte CHECKERS_BLACK_KING_CANT_MOVE =	7;
	public static final byte CHECKERS_BLACK_KING =	10;

	/**
	 * Index 0 of a square array holds the column and index 1 the row, so a cell is read as
	 * m_array[square[Y]][square[X]].
	 */
	public static final int X =	0;
	public static final int Y =	1;

	public static final byte CHECKERS_COLOUR_BLACK = 		1;
	public static final byte CHECKERS_COLOUR_WHITE = 		2;
	public static final byte CHECKERS_NO_COLOUR =			0;

//	Let's be sensible, they can only be in these directions
	public static final int CHECKERS_DIRECTION_BACKWARD_LEFT =	2;
	public static final int CHECKERS_DIRECTION_BACKWARD_RIGHT =	3;
	public static final int CHECKERS_DIRECTION_FORWARD_LEFT =	0;
	public static final int CHECKERS_DIRECTION_FORWARD_RIGHT =	1;

	/**
	 * Marks a piece that can take. After its own side makes a take, the AI turns these back into
	 * the plain codes.
	 */
	public static final byte CHECKERS_BLACK_HUFFABLE = 8;
	public static final byte CHECKERS_WHITE_HUFFABLE = 3;
	public static final byte CHECKERS_WHITE_KING_HUFFABLE = 4;
	public static final byte CHECKERS_BLACK_KING_HUFFABLE = 9;

	public static final int CHECKERS_ENDGAME_NO =	0;
	public static final int CHECKERS_ENDGAME_WIN =	1;
	public static final int CHECKERS_ENDGAME_DRAW =	2;
	public static final int CHECKERS_TOTAL_PLAYERS =2;
	public static final int CHECKERS_MOVES_UNTIL_DRAW =			50;
	public static final int CHECKERS_MOVETYPE_MOVE =0;
	public static final int CHECKERS_MOVETYPE_TAKE =1;
	/**
	 * Row count of the move arrays filled by getNextMoves; rows still holding -1 are empty.
	 */
	public static final int CHECKERS_MAX_PIECE_MOVES =	10;

	public static final int CHECKERS_BOARD_WIDTH = 8;
	public static final int CHECKERS_BOARD_HEIGHT = 8;
	public static final int CHECKERS_AI_LEVEL_EASY =		0;
	public static final int CHECKERS_AI_LEVEL_MEDIUM = 2;
	public static final int CHECKERS_AI_LEVEL_HARD = 4;
	/**
	 * A man scores 100 plus a row bonus and a king 400 plus a bonus for central rows; a king on
	 * row 4 scores 400 + (4 × 100) / 80 = 405.
	 */
	public static final int CHECKERS_AI_VALUE_NORMAL = 100;
	public static final int CHECKERS_AI_VALUE_KING =		400;

	/**
	 * Column A sits at the left indent and each later column one square width further right.
	 */
	public static int CHECKERS_BOARD_A = SoftConstants.CHECKERS_BOARD_INDENT_X;
	public static int CHECKERS_BOARD_B = SoftConstants.CHECKERS_BOARD_INDENT_X + SoftConstants.CHECKERS_BOARD_SQUARE_DW * 1;
	public static int CHECKERS_BOARD_C = SoftConstants.CHECKERS_BOARD_INDENT_X + SoftConstants.CHECKERS_BOARD_SQUARE_DW * 2;
	public static int CHECKERS_BOARD_D = SoftConstants.CHECKERS_BOARD_INDENT_X + SoftConstants.CHECKERS_BOARD_SQUARE_DW * 3;
	public static int CHECKERS_BOARD_E = SoftConstants.CHECKERS_BOARD_INDENT_X + SoftConstants.CHECKERS_BOARD_SQUARE_DW * 4;
	public static int CHECKERS_BOARD_F = SoftConstants.CHECKERS_BOARD_INDENT_X + SoftConstants.CHECKERS_BOARD_SQUARE_DW * 5;
	public static int CHECKERS_BOARD_G = SoftConstants.CHECKERS_BOARD_INDENT_X + SoftConstants.CHECKERS_BOARD_SQUARE_DW * 6;
	public static int CHECKERS_BOARD_H = SoftConstants.CHECKERS_BOARD_INDENT_X + SoftConstants.CHECKERS_BOARD_SQUARE_DW * 7;
	/**
	 * Rank 1 is drawn lowest, seven square heights below the top indent where rank 8 sits.
	 */
	public static int CHECKERS_BOARD_1 = SoftConstants.CHECKERS_BOARD_INDENT_Y + SoftConstants.CHECKERS_BOARD_SQUARE_DH * 7;
	public static int CHECKERS_BOARD_2 = SoftConstants.CHECKERS_BOARD_INDENT_Y + SoftConstants.CHECKERS_BOARD_SQUARE_DH * 6;
	public static int CHECKERS_BOARD_3 = SoftConstants.CHECKERS_BOARD_INDENT_Y + SoftConstants.CHECKERS_BOARD_SQUARE_DH * 5;
	public static int CHECKERS_BOARD_4 = SoftConstants.CHECKERS_BOARD_INDENT_Y + SoftConstants.CHECKERS_BOARD_SQUARE_DH * 4;
	public static int CHECKERS_BOARD_5 = SoftConstants.CHECKERS_BOARD_INDENT_Y + SoftConstants.CHECKERS_BOARD_SQUARE_DH * 3;
	public static int CHECKERS_BOARD_6 = SoftConstants.CHECKERS_BOARD_INDENT_Y + SoftConstants.CHECKERS_BOARD_SQUARE_DH * 2;
	public static int CHECKERS_BOARD_7 = SoftConstants.CHECKERS_BOARD_INDENT_Y + SoftConstants.CHECKERS_BOARD_SQUARE_DH * 1;
	public static int CHECKERS_BOARD_8 = SoftConstants.CHECKERS_BOARD_INDENT_Y;

}
