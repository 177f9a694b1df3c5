/*
 * Shared constants for the chess game: screen positions of the board's files and ranks, byte codes
 * for empty squares, colours and each piece in its flagged states, direction and move-type
 * numbers, end-game statuses, and the weights the AI's evaluation adds up. The AI reads piece
 * codes straight from the board array and uses X and Y to index coordinate pairs. The pixel
 * positions are computed from SoftConstants when the class loads.
 */
package com.drarolix.chess;

import com.drarolix.boardgames.SoftConstants;

public class AppDefinesChess {

	//* Board Layout Constants
	public static int CHESS_BOARD_A = SoftConstants.CHESS_BOARD_INDENT_X;
	public static int CHESS_BOARD_B = SoftConstants.CHESS_BOARD_INDENT_X + SoftConstants.CHESS_BOARD_SQUARE_DW * 1;
	public static int CHESS_BOARD_C = SoftConstants.CHESS_BOARD_INDENT_X + SoftConstants.CHESS_BOARD_SQUARE_DW * 2;
	public static int CHESS_BOARD_D = SoftConstants.CHESS_BOARD_INDENT_X + SoftConstants.CHESS_BOARD_SQUARE_DW * 3;
	public static int CHESS_BOARD_E = SoftConstants.CHESS_BOARD_INDENT_X + SoftConstants.CHESS_BOARD_SQUARE_DW * 4;
	public static int CHESS_BOARD_F = SoftConstants.CHESS_BOARD_INDENT_X + SoftConstants.CHESS_BOARD_SQUARE_DW * 5;
	public static int CHESS_BOARD_G = SoftConstants.CHESS_BOARD_INDENT_X + SoftConstants.CHESS_BOARD_SQUARE_DW * 6;
	public static int CHESS_BOARD_H = SoftConstants.CHESS_BOARD_INDENT_X + SoftConstants.CHESS_BOARD_SQUARE_DW * 7;

	/**
	 * Ranks run the other way: rank 8 is at the top indent and rank 1 is seven square heights
	 * below it, so rank numbers grow upward on screen.
	 */
	public static int CHESS_BOARD_1 = SoftConstants.CHESS_BOARD_INDENT_Y + SoftConstants.CHESS_BOARD_SQUARE_DH * 7;
	public static int CHESS_BOARD_2 = SoftConstants.CHESS_BOARD_INDENT_Y + SoftConstants.CHESS_BOARD_SQUARE_DH * 6;
	public static int CHESS_BOARD_3 = SoftConstants.CHESS_BOARD_INDENT_Y + SoftConstants.CHESS_BOARD_SQUARE_DH * 5;
	public static int CHESS_BOARD_4 = SoftConstants.CHESS_BOARD_INDENT_Y + SoftConstants.CHESS_BOARD_SQUARE_DH * 4;
	public static int CHESS_BOARD_5 = SoftConstants.CHESS_BOARD_INDENT_Y + SoftConstants.CHESS_BOARD_SQUARE_DH * 3;
	public static int CHESS_BOARD_6 = SoftConstants.CHESS_BOARD_INDENT_Y + SoftConstants.CHESS_BOARD_SQUARE_DH * 2;
	public static int CHESS_BOARD_7 = SoftConstants.CHESS_BOARD_INDENT_Y + SoftConstants.CHESS_BOARD_SQUARE_DH * 1;
	public static int CHESS_BOARD_8 = SoftConstants.CHESS_BOARD_INDENT_Y;

	//* Chess Piece Constants
	public static final int CHESS_BOARD_WIDTH = 8;
	public static final int CHESS_BOARD_HEIGHT = 8;

	/**
	 * Zero marks an empty square, and the AI's scans skip any square holding 0.
	 */
	public static final byte CHESS_NO_PIECE = 0x0000;

	/**
	 * Colour codes compared against CAppGameChessForm.getPieceColour; the AI also swaps between 1
	 * and 2 directly to get the opposing side.
	 */
	public static final byte CHESS_NO_COLOUR = 0x0000;
	public static final byte CHESS_WHITE = 0x0001;
	public static final byte CHESS_BLACK = 0x0002;

	/**
	 * White codes run 17 to 25. The pawn, rook and king each have a second code for special-move
	 * state: PASSANT marks a pawn that has just stepped two rows, and CAN_CASTLE marks a king or
	 * rook that may still castle. The move generator swaps a piece back to its plain code once it
	 * moves again.
	 */
	public static final byte CHESS_WHITE_PAWN = 17;
	public static final byte CHESS_WHITE_PAWN_PASSANT = 18;
	public static final byte CHESS_WHITE_CASTLE_CAN_CASTLE = 19;
	public static final byte CHESS_WHITE_CASTLE = 20;
	public static final byte CHESS_WHITE_KNIGHT = 21;
	public static final byte CHESS_WHITE_BISHOP = 22;
	public static final byte CHESS_WHITE_QUEEN = 23;
	public static final byte CHESS_WHITE_KING_CAN_CASTLE = 24;
	public static final byte CHESS_WHITE_KING = 25;

	/**
	 * Black codes run 33 to 41 in the same roles, except that the plain rook is 35 and the
	 * can-castle rook 36, the reverse of the white order.
	 */
	public static final byte CHESS_BLACK_PAWN = 33;
	public static final byte CHESS_BLACK_PAWN_PASSANT = 34;
	public static final byte CHESS_BLACK_CASTLE_CAN_CASTLE = 36;
	public static final byte CHESS_BLACK_CASTLE = 35;
	public static final byte CHESS_BLACK_KNIGHT = 37;
	public static final byte CHESS_BLACK_BISHOP = 38;
	public static final byte CHESS_BLACK_QUEEN = 39;
	public static final byte CHESS_BLACK_KING_CAN_CASTLE = 40;
	public static final byte CHESS_BLACK_KING = 41;

	//* Direction offsets
	public static final int CHESS_DIRECTION_FORWARD = 0;
	public static final int CHESS_DIRECTION_BACKWARD = 1;
	public static final int CHESS_DIRECTION_LEFT = 2;
	public static final int CHESS_DIRECTION_RIGHT = 3;
	public static final int CHESS_DIRECTION_FORWARD_LEFT = 4;
	public static final int CHESS_DIRECTION_FORWARD_RIGHT = 5;
	public static final int CHESS_DIRECTION_BACKWARD_LEFT = 6;
	public static final int CHESS_DIRECTION_BACKWARD_RIGHT = 7;
	public static final int CHESS_DIRECTION_KNIGHT = 8;

	//* move types
	public static final int CHESS_MOVETYPE_MOVE_NO_TAKE = 0;
	public static final int CHESS_MOVETYPE_MOVE_AND_TAKE = 1;
	public static final int CHESS_MOVETYPE_TAKE_ONLY = 2;
	public static final int CHESS_MOVETYPE_KNIGHT = 3;
	public static final int CHESS_MOVETYPE_EN_PASSANT = 4;
	public static final int CHESS_MOVETYPE_CASTLE = 5;

	//* statuses
	public static final int CHESS_ENDGAME_NOCHECK = 0;
	public static final int CHESS_ENDGAME_CHECK = 1;
	public static final int CHESS_ENDGAME_CHECKMATE = 2;
	public static final int CHESS_ENDGAME_STALEMATE = 3;

	//* draw rule
	public static final int CHESS_MOVES_UNTIL_DRAW = 50;

	//* XY Stuff
	public static final int X = 0;
	public static final int Y = 1;

	/**
	 * Size of the per-piece move buffer that getNextMoves fills; entries left at -1 mean no move.
	 */
	public static final int MAX_PIECE_MOVES = 30;
	//* other various constants
	public static final int CHESS_TOTAL_PLAYERS = 2;

	// AI evaluation values
	public static final int CHESS_AI_STALEMATE_BAD_VALUE = 1000;
	public static final int CHESS_AI_STALEMATE_GOOD_VALUE = 10000;
	/**
	 * Centre bonuses stack: a piece on one of the four middle squares also lies in the 16-square
	 * centre, so it earns 20 + 10 = 30.
	 */
	public static final int CHESS_AI_CENTRE_8_BONUS = 20;
	public static final int CHESS_AI_CENTRE_16_BONUS = 10;
	/**
	 * PAWN_TO_QUEEN is a flat bonus one row from promotion; ADVANCE is multiplied by the rows a
	 * pawn has moved from its start row, while it is on rows 2 to 5.
	 */
	public static final int CHESS_AI_PAWN_TO_QUEEN = 50;
	public static final int CHESS_AI_ADVANCE_PAWN = 2;
	/**
	 * Material values per piece type. The king's value exceeds the sum of every other piece, so
	 * losing it outweighs any material balance.
	 */
	public static final int CHESS_AI_PAWN_VALUE = 100;
	public static final int CHESS_AI_CASTLE_VALUE = 500;
	public static final int CHESS_AI_KNIGHT_VALUE = 300;
	public static final int CHESS_AI_BISHOP_VALUE = 325;
	public static final int CHESS_AI_QUEEN_VALUE = 900;
	public static final int CHESS_AI_KING_VALUE = 100000;
	public static final int CHESS_AI_OPPONENT_IN_CHECKMATE_VALUE = 100000;
	public static final int CHESS_AI_OPPONENT_IN_CHECK_VALUE = 110;
	public static final int CHESS_AI_KING_CORNER_VALUE = 125; // encourages kings to stay near the corners of their back row
	public static final boolean CHESS_AI_CHASPOOL = true;
	public static final int CHESS_AI_EXTRADEPTH = 1;
	public static final int CHESS_AI_GOABITDEEPERCUTOFF = 4;
}
