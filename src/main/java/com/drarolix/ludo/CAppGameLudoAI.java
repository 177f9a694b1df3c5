package com.drarolix.ludo;

import com.drarolix.awfj.CAWFObject;
import com.drarolix.awfj.CAWFTools;
import com.drarolix.awfj.gadget.CAWFFormHandler;
import com.drarolix.boardgames.forms.CAppUserForm;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.CAWVector;
import com.drarolix.gamecore.ArrayWrapper;
import com.drarolix.gamecore.CAppGameCoreAI;

/*
* This forms ludo's move generator and evaluation function
*/
class CAppGameLudoAI extends CAppGameCoreAI
{
	/**
	 * Upper bound of the random bonus added for each square that holds the mover's blocker.
	 */
	public static final int LUDO_AI_VALUE_BLOCKING = 20;
	byte reserved = 0;
	public CAppGameLudoAI( CAWFObject a_parent )
	{
		super( a_parent );
		
		// Set object ID
		initObject( 2006 );
		
		// Set the number of board buffers in the AI controller
		m_maxBuffers = 8;
	}
	
	/**
	 * Scores a board for one colour; a higher score is better. The low nibble of a_playerData is
	 * the colour and bits 4 to 7 are the dice value, so 0x63 means dice 6, colour 3.
	 */
	@Override
	public int evaluationFunction( ArrayWrapper a_pTheBoard, int a_playerData )
	{
		int boardValue = 0, diceValue, pieceColour, blockColour;
		
		// Pointers to the various objects
		CAppFormLudo	 		  pLudoGameForm = (CAppFormLudo ) getParent( 1002 );
		CAWFFormHandler pFormSystem   = (CAWFFormHandler ) getParent( 14 );
		CAppUserForm    pUserForm     = (CAppUserForm ) pFormSystem.getForm( 1190 );
		
		// randomly give the right value for dicing
		int randomError = CAWFTools.random( 100 );
		int AILevel = pUserForm.m_settings.aiLevel;
		
		// While a human is to move, the evaluation always uses the strongest level (2).
		if (pLudoGameForm.currentPlayerHuman())
		{
			AILevel = 2;
		}
		
		diceValue = ( ( a_playerData >> 4 ) & 0x0f );
		
		// Value of the piece we're working with
		pieceColour = a_playerData & 0x0f;
		
		// the offset for the blocking piece
		blockColour = pieceColour + 4;
		
		// The lower AI levels play randomly most of the time
		if (( AILevel == 0 && randomError < 90 ) || ( AILevel == 1 && randomError < 60 ))
		{
			// Level 0 returns a random score 90% of the time and level 1 does so 60% of the time,
			// ignoring the board.
			return ( CAWFTools.random( 100 ) );
		}
		else
		{
			// Walking through board
			for ( int currentSquare = 0; currentSquare < 61; currentSquare++ )
			{
				// if the square has current players piece
				if ( a_pTheBoard.m_array[currentSquare] == (byte)pieceColour )
				{
					if ( currentSquare >= 4 )   // if square is on the board  the piece has moved a random num of squares equivalent to its square number
					{
						// Squares 0 to 3 are the start area. From square 4 on, the square index
						// itself counts as progress.
						boardValue += currentSquare;
						
						// liking myself if near home
						if ( currentSquare >= 55 )  // square is nearly home
						{
							switch ( AILevel )
							{
								case 0:
									// the weakest level gets a random penalty near home
									boardValue -= CAWFTools.random( currentSquare - 10  );
									break;
								case 2:
									// more points I get if I am nearly home
									boardValue += currentSquare;
									break;
								default:;
							}
						}
						else
						{
							// liking of just jumping over square
							if (diceValue != 6)
							{
								for ( int checkSquare = 1; checkSquare < 6; checkSquare++ )
								{
									int targetSquare =  currentSquare + checkSquare ;
									// add numbers if another player's piece is just ahead
									if ( (targetSquare >= 0) && (targetSquare < 61) && (a_pTheBoard.m_array[targetSquare] >= 0) &&
										( (int)a_pTheBoard.m_array[targetSquare] <= 3 ) &&
										( (int)a_pTheBoard.m_array[targetSquare] != pieceColour ) )
									{
										// adding the distance between from the point where I want to jump over
										boardValue += currentSquare + checkSquare;
									}
									
									// Only level 2 penalises opponent pieces up to five squares
									// behind.
									if ( AILevel == 2 )
									{
										targetSquare =  currentSquare - checkSquare ;
										// dangerous to have another player's piece just behind
										if ( (targetSquare >= 0) && (targetSquare < 61) && (a_pTheBoard.m_array[targetSquare] >= 0) &&
											( (int)a_pTheBoard.m_array[targetSquare] <= 3 ) &&
											( (int)a_pTheBoard.m_array[targetSquare] != pieceColour ) )
										{
											// here we take the negative values as dangerous
											boardValue -= ( currentSquare + checkSquare );
										}
									}
								}
							}
						}
						
					}
					else
					{  // square 0 - 3 is hell
						if ( AILevel != 0 )
						{
							// A piece still in squares 0 to 3 costs 150 points at levels 1 and 2.
							boardValue -= 150; // no hell for me !!!!!!
						}
					}
				}
				else
				{	if ( ( a_pTheBoard.m_array[currentSquare] >= 0 ) &&  ( a_pTheBoard.m_array[currentSquare] <= 3 ) &&
						( AILevel == 2 ))	// there is a players piece on it
					{
						// the hardest level dislikes other players' pieces on the board
						boardValue -= 20;
					}
				}  // end else: not computer piece
				// adding some points for blocking situations
				if ( ( pUserForm.m_settings.ludo.blocking == true ) && ( a_pTheBoard.m_array[currentSquare] == blockColour) ) // square has current players blocker on it
				{
					// Blockers are scored only while the blocking rule is on.
					boardValue += CAWFTools.random( LUDO_AI_VALUE_BLOCKING );
					
				}
			} // end of: for currentsquare ...
		}
		
		return boardValue;
	} //end of evaluation function
	
	
	
	/**
	 * Appends to a_ReturnArray one board per piece or blocker of the colour in a_playerData that
	 * can move. Each board is a pooled buffer holding a copy of the current board with that single
	 * move applied.
	 */
	@Override
	public AWStatusType moveGenerator( ArrayWrapper a_pCurrentBoard, CAWVector a_ReturnArray, int a_pArrayLength, int a_playerData, boolean a_isPlayerMe )
	{
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
		
		int currentSquare, diceValue;
		byte pieceColour;
		ArrayWrapper tempArrayWrapper;
		
		diceValue = ( ( a_playerData  >> 4 ) & 0x0f );
		
		// Value of the piece we're working with
		pieceColour = ( byte ) ( a_playerData & 0x0f );
		
		int pieceMove = -1;
		int intLength = a_pArrayLength; //this is a copy of the a_pArrayLength
		byte pieceBlocker;
		
		pieceBlocker = ( byte ) ( pieceColour + 4 );
		
		// Walking through board
		for ( currentSquare = 0; currentSquare < 61; currentSquare++ )
		{
			// check if we have a piece in this square
			// filter blocker and piece
			if ( (int)a_pCurrentBoard.m_array[currentSquare] == (int)pieceColour || (int)a_pCurrentBoard.m_array[currentSquare] == (int)pieceBlocker )
			{
				// determine where I can move to this turn checking from the perspective of my quota
				pieceMove = getMove( a_pCurrentBoard.m_array, currentSquare, diceValue, pieceColour );
				if ( pieceMove != -1 )
				{
					tempArrayWrapper = getBuffer( );
					tempArrayWrapper.setArray( a_pCurrentBoard.m_array ); // copy the board
					
					// recognize blocker in the source square
					// and convert this according
					if (tempArrayWrapper.m_array[currentSquare] == (int)pieceBlocker )
					{
						tempArrayWrapper.m_array[currentSquare] = pieceColour; //leave a single piece
					}
					else   // clear the square in temp Arraywrapper
					{
						tempArrayWrapper.m_array[currentSquare] = 9; //remove the piece
					}
					
					// recognize blocker in the destination square
					if (tempArrayWrapper.m_array[pieceMove] == (int)pieceColour || tempArrayWrapper.m_array[pieceMove] == (int)pieceBlocker)
					{
						// moving onto an own piece makes a blocker
						tempArrayWrapper.m_array[pieceMove] = pieceBlocker;
					}
					else
					{
						// an empty square or an opponent's piece gets a single piece
						tempArrayWrapper.m_array[pieceMove] = pieceColour;
					}
					
					a_ReturnArray.add( tempArrayWrapper );
					intLength++;   // this piece has been moved, so add one to the length
				}
			}
		}
		
		return status;
	}
	
	/**
	 * Returns the destination square for one piece and dice value, or -1 if the piece cannot move.
	 * Square 60 is home.
	 */
	int getMove( byte a_pCurrentBoard[], int a_pieceLocation, int a_diceValue, byte a_pieceColour )
	{
		CAppFormLudo    pLudoGameForm     = (CAppFormLudo ) getParent( 1002 ); //get game form
		CAWFFormHandler pFormSystem   = (CAWFFormHandler ) getParent( 14 );
		CAppUserForm pUserForm = (CAppUserForm ) pFormSystem.getForm( 1190 ); //get user form
		
		int  moveTo = -1, breakOutValue, startValue, i;
		breakOutValue = pUserForm.m_settings.ludo.breakoutOn; //breakoutvalue from the settings
		startValue = pUserForm.m_settings.ludo.enterOn; //enterOn value from the settings
		boolean noPiecesInPlay = pLudoGameForm.playerHasNoPiecesInPlay(a_pieceColour); // if player has no piece in play, then true
		i = a_pieceColour + 4; //this is the blocker colour
		
		if (a_pieceLocation < 4)
		{ //the piece location is within the first 4 square (hell) - so it can only be moved to moveTo=4
			// A piece leaves the start area on the enterOn value or on a dice value of 10. It can
			// also leave on breakoutOn, but only while the player has no piece in play. For
			// example, with enterOn 6, a dice of 6 moves it to square 4.
			if ((a_diceValue == startValue)||(a_diceValue == 10))
			{ //the die value is either the value to start on or 10
				moveTo = 4; //then it can be started so is returned as the first square
			}
			else if (a_diceValue == breakOutValue)
			{ // the die value is the breakout value
				if (noPiecesInPlay)
				{
					moveTo = 4; //there are no pieces in play - so this piece can be moved into play
				}
			}
			
		}
		else if ((a_pieceLocation <= 59) && (a_pieceLocation >= 4))
		{ //the piece location is with the range where it could be moved somewhere
			moveTo = a_pieceLocation + a_diceValue; //add the die value to its current position
			// Overshooting home is not allowed. From square 57 a 4 would reach 61 and is rejected,
			// while a 3 lands exactly on 60.
			if (moveTo > 60)
			{ //if it is in the last line, if value is bigger than the range, it can not be moved there - moveTo is set to -1
				moveTo = -1;
			}
		}
		
		// A move onto home (60) skips the blocker and own-piece checks.
		if (( moveTo != -1 ) && ( moveTo != 60 ))
		{ //if moveTo has been created within the range of the board and its not the home square
			if ( pUserForm.m_settings.ludo.blocking == true )
			{ // if blocking setting set to on
				// A value of 4 or more, other than 9, marks a blocker. Any blocker on the
				// destination stops the move, including the mover's own.
				if (( moveTo != -1 ) && ( a_pCurrentBoard[moveTo] >= 4 ) && ( a_pCurrentBoard[moveTo] != 9) )
				{ //a blocker is on the move destination - can not be moved here
					moveTo = -1;
				}
				else
				{
					if (blockerInTheWay(a_pCurrentBoard, a_pieceLocation, moveTo,a_pieceColour ))
					{
						moveTo = -1;
					}
				}
			}
			else
			{ // blocking is set to off - we only have to check if our own piece is on the destination
				if ((moveTo != -1)&&(a_pCurrentBoard[moveTo] == a_pieceColour))
				{
					moveTo = -1;
				}
			}
		}
		return moveTo; //return move destination
	}
	
	/**
	 * Always returns false while the blocking rule is off.
	 */
	boolean blockerInTheWay(byte a_pCurrentBoard[], int a_pieceLocation, int a_destination, int a_pieceColour)
	{
		int currentPos;
		CAppFormLudo pLudoGameForm = (CAppFormLudo)getParent( 1002 );
		CAWFFormHandler pFormSystem = (CAWFFormHandler)getParent( 14 );
		CAppUserForm pUserForm = (CAppUserForm)pFormSystem.getForm( 1190 );
		
		if ( pUserForm.m_settings.ludo.blocking == true )
		{
			for ( currentPos = a_pieceLocation + 1; currentPos <= a_destination; currentPos++)
			{
				if ( (a_pCurrentBoard[currentPos] >= 4) && (a_pCurrentBoard[currentPos] != (a_pieceColour+4)) && (a_pCurrentBoard[currentPos] != 9) )  // recognize blocking pieces on the way

					return true;
			}
			return false;  // no blockers in the way
		}
		else
			return false;  // no blockers in the way - because blocking is not on !
	}
}
