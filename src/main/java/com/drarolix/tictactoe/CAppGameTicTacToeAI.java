package com.drarolix.tictactoe;

import com.drarolix.awfj.CAWFObject;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.CAWVector;
import com.drarolix.gamecore.ArrayWrapper;
import com.drarolix.gamecore.CAppGameCoreAI;

/**
 * Tic-tac-toe AI. A board is 9 bytes in row order (index row*3+col), -1 marks an empty square and
 * players are 0 and 1.
 */
public class CAppGameTicTacToeAI extends CAppGameCoreAI
{
	/**
	 * Scores for one line seen from the scored player: X is their piece, 0 the other player's, b
	 * blank. A win outweighs everything else: 8 lines at most 50 each plus both bonuses gives 441,
	 * below 1000.
	 */
	public static final int TTT_ROWVALUE_XXX = 1000;		// Row value rules
	public static final int TTT_ROWVALUE_XX0 = -50;
	public static final int TTT_ROWVALUE_XXb = 40;
	public static final int TTT_ROWVALUE_X00 = 50;
	public static final int TTT_ROWVALUE_X0b = 5;
	public static final int TTT_ROWVALUE_Xbb = 10;
	public static final int TTT_ROWVALUE_CENTREBONUS = 20;
	public static final int TTT_ROWVALUE_CORNERBONUS = 21;
	
	//****************************************************************************
	// Constructors
	//****************************************************************************
	public CAppGameTicTacToeAI()
	{
		// moveGenerator takes one buffer per empty square, up to 9 per call.
		m_maxBuffers = 30;
	}
	
	public CAppGameTicTacToeAI( CAWFObject a_parent )
	{
		super( a_parent );
		
		m_maxBuffers = 30;
	}
	
	//****************************************************************************
	// Get the value of a board layout for a player
	//****************************************************************************
	// Input:	a_pTheBoard		The board to get a value for
	//			a_player		The player to get the value for
	//			a_otherPlayer	The other player
	// Return:	The value for this player on this board
	public int getBoardValueForPlayer( byte pTheBoard[], int a_player, int a_otherPlayer )
	{
		int boardValue = 0;
		
		// Check 3in line
		boardValue	+= getLineValueForPlayer(pTheBoard, a_player, a_otherPlayer,0, 1, 2);
		boardValue	+= getLineValueForPlayer(pTheBoard, a_player, a_otherPlayer,3, 4, 5);
		boardValue	+= getLineValueForPlayer(pTheBoard, a_player, a_otherPlayer,6, 7, 8);
		boardValue	+= getLineValueForPlayer(pTheBoard, a_player, a_otherPlayer,0, 3, 6);
		boardValue	+= getLineValueForPlayer(pTheBoard, a_player, a_otherPlayer,1, 4, 7);
		boardValue	+= getLineValueForPlayer(pTheBoard, a_player, a_otherPlayer,2, 5, 8);
		boardValue	+= getLineValueForPlayer(pTheBoard, a_player, a_otherPlayer,0, 4, 8);
		boardValue	+= getLineValueForPlayer(pTheBoard, a_player, a_otherPlayer,2, 4, 6);
		
		// Check for added value occupying centre square
		if(pTheBoard[4]==a_player)
		{
			boardValue	+= TTT_ROWVALUE_CENTREBONUS;
		}
		
		// Check for added value occupying corner squares
		if(	(pTheBoard[0]==a_player) ||
			(pTheBoard[2]==a_player) ||
			(pTheBoard[6]==a_player) ||
			(pTheBoard[8]==a_player) )
		{
			boardValue	+= TTT_ROWVALUE_CORNERBONUS;
		}
		
		return boardValue;		
	}
	
	//****************************************************************************
	// Get the value of a three in a row line for a player
	// This is used as a helper for the board evaluator
	//****************************************************************************
	// Input:	a_pTheBoard		The board to get a value for
	//			a_player		The player to get the value for
	//			a_otherPlayer	The the other player
	// Return:	The linae value for this player on this board
	public int getLineValueForPlayer( byte pTheBoard[], int a_player, int a_otherPlayer, int a_posA, int a_posB, int a_posC )
	{
		// Check 3in line
		int lineValue = 0;
		
		// Branch order matters: wins are checked first. A line holding none of the player's pieces
		// (such as 0bb or bbb) falls through every branch and scores 0.
		if( (pTheBoard[a_posA]==a_player) &&	(pTheBoard[a_posB]==a_player) && (pTheBoard[a_posC]==a_player) ) 
		{										// If  a player has three in a row return that value
			lineValue	= TTT_ROWVALUE_XXX;		
		}
		else if( (pTheBoard[a_posA]==a_otherPlayer) && (pTheBoard[a_posB]==a_otherPlayer) && (pTheBoard[a_posC]==a_otherPlayer) )
		{										// If the OTHER player has three in a row return the negative of that value
			lineValue	= -TTT_ROWVALUE_XXX;
		}
		// If the player has two pieces and the other player has another in the line
		else if( ( (pTheBoard[a_posA]==a_player) && (pTheBoard[a_posB]==a_player) && (pTheBoard[a_posC]==a_otherPlayer) ) ||
				 ( (pTheBoard[a_posA]==a_player) && (pTheBoard[a_posB]==a_otherPlayer) && (pTheBoard[a_posC]==a_player) ) ||
				 ( (pTheBoard[a_posA]==a_otherPlayer) && (pTheBoard[a_posB]==a_player) && (pTheBoard[a_posC]==a_player) ) )			
		{
			// A pair blocked by the other player scores below an empty line, while one piece
			// blocking an opposing pair (X00) scores 50.
			lineValue = TTT_ROWVALUE_XX0;
		}
		// If the player has one piece and the other player has the other two in the line
		else if( ((pTheBoard[a_posA]==a_player) && (pTheBoard[a_posB]==a_otherPlayer)	&& (pTheBoard[a_posC]==a_otherPlayer)) ||
				 ((pTheBoard[a_posA]==a_otherPlayer) && (pTheBoard[a_posB]==a_player)	&& (pTheBoard[a_posC]==a_otherPlayer)) ||
				 ((pTheBoard[a_posA]==a_otherPlayer) && (pTheBoard[a_posB]==a_otherPlayer)	&& (pTheBoard[a_posC]==a_player)) )			
		{
			lineValue = TTT_ROWVALUE_X00;
		}
		// If the player has two pieces and room for a third
		else if( ((pTheBoard[a_posA]==a_player) && (pTheBoard[a_posB]==a_player) && (pTheBoard[a_posC]==-1)) ||
				 ((pTheBoard[a_posA]==a_player) && (pTheBoard[a_posB]==-1) && (pTheBoard[a_posC]==a_player)) ||
				 ((pTheBoard[a_posA]==-1) && (pTheBoard[a_posB]==a_player) && (pTheBoard[a_posC]==a_player)) )
		{
			lineValue =  TTT_ROWVALUE_XXb;
		}
		// Same check as the one-against-two case above
		else if( ((pTheBoard[a_posA]==a_player) && (pTheBoard[a_posB]==a_otherPlayer)	&& (pTheBoard[a_posC]==a_otherPlayer)) ||
				 ((pTheBoard[a_posA]==a_otherPlayer) && (pTheBoard[a_posB]==a_player)	&& (pTheBoard[a_posC]==a_otherPlayer)) ||
				 ((pTheBoard[a_posA]==a_otherPlayer) && (pTheBoard[a_posB]==a_otherPlayer)	&& (pTheBoard[a_posC]==a_player)) )			
		{
			lineValue = TTT_ROWVALUE_X00;
		}
		// If the player has one piece, the other player has one and there is room for a third
		else if( ((pTheBoard[a_posA]==a_player) && (pTheBoard[a_posB]==a_otherPlayer) && (pTheBoard[a_posC]==-1)) ||
			     ((pTheBoard[a_posA]==a_player) && (pTheBoard[a_posB]==-1) && (pTheBoard[a_posC]==a_otherPlayer)) ||
			     ((pTheBoard[a_posA]==a_otherPlayer) && (pTheBoard[a_posB]==a_player) && (pTheBoard[a_posC]==-1)) ||
			     ((pTheBoard[a_posA]==-1) && (pTheBoard[a_posB]==a_player) && (pTheBoard[a_posC]==a_otherPlayer)) ||
			     ((pTheBoard[a_posA]==a_otherPlayer) && (pTheBoard[a_posB]==-1) && (pTheBoard[a_posC]==a_player)) ||
			     ((pTheBoard[a_posA]==-1) && (pTheBoard[a_posB]==a_otherPlayer) && (pTheBoard[a_posC]==a_player)) )
		{
			lineValue =  TTT_ROWVALUE_X0b;
		}								
		// If the player has a piece and there is room for two more
		else if( ((pTheBoard[a_posA]==a_player) && (pTheBoard[a_posB]==-1) && (pTheBoard[a_posC]==-1)) ||
				 ((pTheBoard[a_posA]==-1) && (pTheBoard[a_posB]==a_player) && (pTheBoard[a_posC]==-1)) ||
				 ((pTheBoard[a_posA]==-1) && (pTheBoard[a_posB]==-1) && (pTheBoard[a_posC]==a_player)) )
		{
			lineValue =  TTT_ROWVALUE_Xbb;
		}
		
		return lineValue;
	}

	//************************************************
	// Function:	evaluationFunction
	//************************************************
	// Function is used to evaluate boards for both -	
	// players and return a score based on			-	
	// the 'value' of the board layout				-
	// e.g. 3-in-a-row etc							-	
	// The value returned is the difference between	-
	// the values for each player					-
	//************************************************
	// Input : a_pTheBoard	- Board to be evaluated	-
	//		   a_playerData	- Player ID				-
	// Output: Value of board (higher score == better)
	//************************************************
	@Override
	public int evaluationFunction( ArrayWrapper a_pTheBoard, int a_playerData )
	{
		int totalComputerValue	= 0;
		int totalPlayerValue	= 0;
		int otherPlayer;
		
		// Any id other than 0 makes the other player 0.
		otherPlayer = (a_playerData==0) ? 1 : 0;
		
		// Get the board value for this player
		totalComputerValue = getBoardValueForPlayer( a_pTheBoard.m_array, a_playerData, otherPlayer );
		// Get the board value for the other player
		totalPlayerValue	= getBoardValueForPlayer( a_pTheBoard.m_array, otherPlayer, a_playerData );
		
		// Example: the computer holds only the centre. Its four lines through the centre give 10
		// each, plus the centre bonus 20, for 60. The other player has no pieces, so scores 0 and
		// the result is 60.
		return( totalComputerValue - totalPlayerValue );
	}

	//************************************************
	// Function:	moveGenerator
	//************************************************
	// Function is used to find the available moves for a player and returns these boards as an array
	//************************************************
	// Input : a_pCurrentBoard - Board to find moves from	-
	// Output: Array of boards representing all of the	-
	//		        board's possible moves.
	//************************************************
	@Override
	public AWStatusType moveGenerator( ArrayWrapper a_pCurrentBoard, CAWVector a_returnArray, int a_pArrayLength, int a_playerData, boolean a_isPlayerMe)
	{
		int arrayPos = 0;
		ArrayWrapper tempArrayWrapper;
		int otherPlayer;
		byte player;
		AWStatusType status;
		
		otherPlayer = (a_playerData==0)?1:0;
		
		// Set which player we're finding moves for
		player = (byte)( (a_isPlayerMe) ? a_playerData : otherPlayer );
		
		// Check if the game is already over
		if( !gameOver( a_pCurrentBoard.m_array, a_playerData ) && 
			!gameOver( a_pCurrentBoard.m_array, otherPlayer) )
		{
			// arrayPos steps through 0 to 8 on its own; col and row only count the nine passes.
			for (int col = 0; col < AppDefinesTicTacToe.TICTACTOE_BOARD_COLS; col++) 
			{
				for (int row = 0; row < AppDefinesTicTacToe.TICTACTOE_BOARD_ROWS; row++) 
				{
					//check board position is free
					if( a_pCurrentBoard.m_array[arrayPos] == -1)
					{
						// Use a buffer to store the board in and return it as an array
						tempArrayWrapper = getBuffer();
						
						tempArrayWrapper.setArray( a_pCurrentBoard.m_array );
						
						// add a piece
						tempArrayWrapper.m_array[arrayPos] = player;

						a_returnArray.add(tempArrayWrapper);
					}
					arrayPos++;
				}
			}
			status = AWStatusType.AWSTATUS_OK;
		}
		else
		{
			// The game is over: no moves are added
			status = AWStatusType.AWSTATUS_OK;
		}
		
		return status;
	}
	//************************************************
	// Function:	gameOver	                        
	//************************************************
	// Function is used to determine if the game is -     
	// over for the current board layout and player						-
	//************************************************
	// Input : a_pTheBoard	- Board to be evaluated	-  
	//		   a_playerData	- Player ID				-
	// OutPut : Returns true if the game is over.                             
	//************************************************
	public boolean gameOver(  byte a_pTheBoard[], int a_playerData)
	{
		// returns true if the game is over for this player
		int boardPos;
		boolean gameOver = false;
		int bit;
		int bitBoard = 0; // by default there are no bits set
		int fillBoard = 0;
		
		// Check for current player having three in a row 
	   //------------------------------------------------
		for (boardPos = 0; boardPos < 9; boardPos++)
		{	
			// Bit i stands for square i, so a full board is 511 (all nine bits).
			bit = (1 << boardPos);

			// Add the this board position to the full counter if not empty
			if(a_pTheBoard[boardPos] != -1)
			{
				fillBoard |= bit;
			}	
			
			// Add this board position to the bitboard if occupied by correct player
			if (a_pTheBoard[boardPos] == a_playerData)
			{
				bitBoard |= bit;
			}
		}
		
		// Check whether the board is full, or three in a row rule applies
		if (((fillBoard & (7 | (7 << 3) | (7 << 6) | 73 | 146 | 292 | 84 | 273)) == 511) 	|| // the board is full
			((bitBoard & (7))	== (7)) 												||	// Check for X in the first row
			((bitBoard & (7 << 3)) == (7 << 3)) 										|| // for X in the second row
			((bitBoard & (7 << 6)) == (7 << 6)) 										|| // for X in the third row
			((bitBoard & 73)  == 73)  													|| // for X in the first col
			((bitBoard & 146)  == 146)													|| // for X in the centre col
			((bitBoard & 292)  == 292)													|| // for X in the third col
			((bitBoard & 84)   == 84)													|| // for X in the backward diag
			((bitBoard & 273) == 273))															  // for X in the forward diag
		{
			gameOver = true;
		}
		else
		{
			gameOver = false;
		}
		
		return gameOver;
	} 
}
