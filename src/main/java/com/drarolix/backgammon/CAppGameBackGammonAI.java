package com.drarolix.backgammon;

import com.drarolix.awfj.CAWFApplication;
import com.drarolix.awfj.CAWFObject;
import com.drarolix.boardgames.AppDefines;
import com.drarolix.boardgames.forms.CAppUserForm;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.CAWVector;
import com.drarolix.gamecore.Array2DWrapper;
import com.drarolix.gamecore.ArrayWrapper;
import com.drarolix.gamecore.CAppGameCoreAI;

/**
 * Board layout: rows 0-23 are the points, row 24 is colour 1's home, 25 colour 2's home, 26 colour
 * 1's bar and 27 colour 2's bar. Column 0 holds the checker count and column 1 the colour (0 when
 * empty). Colour 1 moves toward higher indices, colour 2 toward lower.
 */
public class CAppGameBackGammonAI extends CAppGameCoreAI
{

	public CAppGameBackGammonAI()
	{
		super();
		m_maxBuffers = 200;
	}
	
	public CAppGameBackGammonAI(CAWFObject a_parent)
	{
		super(a_parent);
		m_maxBuffers = 200;
	}
	
	// *********************************************************************
	// evaluationFunction
	// 
	// Description:
	//   Perform a static evaluation of the board for a given move
	//
	// Input Parameters:
	//   ArrayWrapper a_pTheBoard - the board that will be evaluated
	//   int a_playerData - a bit map storing the die values and current player
	//
	// Return Values:
	//   int representing the boards value
	//
	// *********************************************************************
	@Override
	public int evaluationFunction(ArrayWrapper a_pTheBoard, int a_playerData)
	{
		// Pointer to the application.
		CAWFApplication pGame = (CAWFApplication)getParent(1);
		
		// Get pointer to User Form.
		CAppUserForm pUserForm = (CAppUserForm)(pGame.m_uiManager.m_formSystem.getForm(1190));
		
		int homeBonus = 0;
		int barBonus = 0;
		int homeBoardBonus = 0;
		int checkersOnBar = 0;
		int singleChecker = 0;
		int checkersAway = 0;
		
		// Weights come from aiLevel: 1 and 2 have their own tables, every other value uses the
		// default one. Case order does not matter since each ends in break.
		switch(pUserForm.m_settings.aiLevel)
		{
			case AppDefines.AILEVEL_HARD:
				homeBonus = 100;
				barBonus = 70;
				homeBoardBonus = 20;
				checkersOnBar = 10;
				singleChecker = 70;
				checkersAway = 50;
				break;
				
			default:
				homeBonus = 50;
				barBonus = 0;
				homeBoardBonus = 1;
				checkersOnBar = 30;
				singleChecker = 0;
				checkersAway = 10;
				break;
			case AppDefines.AILEVEL_MEDIUM:				
				homeBonus = 100;
				barBonus = 20;
				homeBoardBonus = 10;
				checkersOnBar = 30;
				singleChecker = 20;
				checkersAway = 20;
				break;
		}				
		Array2DWrapper pTheBoard = (Array2DWrapper)a_pTheBoard;
		int playerColour;
		if((a_playerData & 1) == 1)
			playerColour = 1;
		else
			playerColour = 2;
			
		int boardValue = getPipCount(pTheBoard, playerColour);
		int i;
		
		if(playerColour == 1)
		{
			// Row 24 is this colour's borne-off checkers and row 27 the opponent's bar, so hits
			// score barBonus.
			boardValue += pTheBoard.m_array[AppDefinesBackGammon.BACKGAMMON_BOARD_WHITEHOME][0] * homeBonus;
			boardValue += pTheBoard.m_array[AppDefinesBackGammon.BACKGAMMON_BOARD_REDBAR][0] * barBonus;
			for(i = 18; i < 24; i++)
			{
				// Home points 18-23 made with two or more own checkers score per checker.
				if(pTheBoard.m_array[i][1] == 1 && pTheBoard.m_array[i][0] > 1)
					boardValue += pTheBoard.m_array[i][0] * homeBoardBonus;
			}
			
			// Point 18 and its neighbours 17 and 19 get extra weight. The product is divided after
			// multiplying, so at the default weight 1 a single checker on 19 adds 1/2 = 0.
			boardValue += pTheBoard.m_array[18][0] * homeBoardBonus;
			boardValue += (pTheBoard.m_array[19][0] * homeBoardBonus/2);
			boardValue += (pTheBoard.m_array[17][0] * homeBoardBonus/2);
		}
		else
		{
			// Mirror of colour 1: row 25 is home, row 26 the opponent's bar, points 0-5 the home
			// board, and point 5 with 4 and 6 the weighted points.
			boardValue += pTheBoard.m_array[AppDefinesBackGammon.BACKGAMMON_BOARD_REDHOME][0] * homeBonus;
			boardValue += pTheBoard.m_array[AppDefinesBackGammon.BACKGAMMON_BOARD_WHITEBAR][0] * barBonus;
			for(i = 0; i < 6; i++)
			{
				if(pTheBoard.m_array[i][1] == 2 && pTheBoard.m_array[i][0] > 1)
					boardValue += pTheBoard.m_array[i][0] * homeBoardBonus;
			}
			
			boardValue += pTheBoard.m_array[5][0] * homeBoardBonus;
			boardValue += (pTheBoard.m_array[4][0] * homeBoardBonus/2);
			boardValue += (pTheBoard.m_array[6][0] * homeBoardBonus/2);
		}
		
		if(playerColour == 1)
		{
			// Penalties: own checkers on own bar, and own checkers still on the far six points
			// (0-5 for colour 1, 18-23 for colour 2).
			boardValue -= pTheBoard.m_array[AppDefinesBackGammon.BACKGAMMON_BOARD_WHITEBAR][0] * checkersOnBar;
							
			for(i = 0; i < 6; i++)
			{
				if(pTheBoard.m_array[i][1] == 1)
					boardValue -= pTheBoard.m_array[i][0] * checkersAway;	
			}
		}
		else
		{
			boardValue -= pTheBoard.m_array[AppDefinesBackGammon.BACKGAMMON_BOARD_REDBAR][0] * checkersOnBar;
			
			for(i = 18; i < 24; i++)
			{
				if(pTheBoard.m_array[i][1] == 2)
					boardValue -= pTheBoard.m_array[i][0] * checkersAway;	
			}
		}
		
		// Each single own checker, open to being hit, costs singleChecker.
		for(i = 0; i < 24; i++)
		{
			if(pTheBoard.m_array[i][1] == playerColour && pTheBoard.m_array[i][0] == 1)
				boardValue -= singleChecker;	
		}
		
		return boardValue;
	}
	
	// *********************************************************************
	// getPipCount
	// 
	// Description:
	//   Returns the pipCount for the player specified
	//
	// Input Parameters:
	//   Array2DWrapper a_arrayBoard - the board for which the PipCount is found
	//   int checkerColour - the one of the player
	//
	// Return Values:
	//   int - the total number of pips
	//
	// *********************************************************************
	int getPipCount(Array2DWrapper a_arrayBoard, int checkerColour)
	{
		// Pips are the distance still to travel: colour 1 on point i needs 24-i, colour 2 needs
		// i+1, and each checker on its own bar counts 24. Two colour 1 checkers on point 20 and
		// one on the bar give 2*4+24 = 32.
		int pips = 0;
		int i;
		for(i = 0; i < 24; i++)
		{
			if(a_arrayBoard.m_array[i][1] == checkerColour)
			{
				if(checkerColour == 1)
					pips += (24 - i) * a_arrayBoard.m_array[i][0];
				else
					pips += (i + 1) * a_arrayBoard.m_array[i][0];
			}
		}
		if(checkerColour == 1)
			pips += a_arrayBoard.m_array[AppDefinesBackGammon.BACKGAMMON_BOARD_WHITEBAR][0] * 24;
		else
			pips += a_arrayBoard.m_array[AppDefinesBackGammon.BACKGAMMON_BOARD_REDBAR][0] * 24;
			
		return pips;	
	}
	
	// *********************************************************************
	// moveGenerator
	// 
	// Description:
	//   Decodes the playerData to allow easier access to the dice values
	//   and generates the possible boards, passing single die rolls on to
	//   moveGeneratorSingleDice
	//
	// Input Parameters:
	//   ArrayWrapper a_pCurrentBoard - the board the moves will be generated from
	//   CAWVector a_pReturnArray - vector that will contain the possible final boards
	//   int a_pArrayLength - the number of elements in the vector
	//   int a_playerData - a bit map storing the die values and current player
	//   boolean a_isPlayerMe - not used
	//
	// *********************************************************************
	@Override
	public AWStatusType moveGenerator(ArrayWrapper a_pCurrentBoard, CAWVector a_pReturnArray, int a_pArrayLength, int a_playerData, boolean a_isPlayerMe)
	{
		// This method will create all the different moves that can be made with the current die roll.
		Array2DWrapper pCurrentBoard = (Array2DWrapper)a_pCurrentBoard;
		byte playerColour;
		// Bit 0 of playerData picks the colour (1 for colour 1, 0 for colour 2), bits 1-3 hold
		// dice1 and bits 4-6 dice2. For example 53 (binary 110101) is colour 1 with dice 2 and 3.
		if((a_playerData & 1) == 1)
			playerColour = 1;
		else
			playerColour = 2;
		
		// Get dice 1 value from the playerData.
		int dice1 = (a_playerData >> 1) & 7;

		// Get dice 2 value from the playerData.
		int dice2 = (a_playerData >> 4) & 7;
		
		AWStatusType returnCode = AWStatusType.AWSTATUS_OK;
		// Both dice zero is an error; a zero in one field means only the other die is left to
		// play.
		if(dice1 == 0 && dice2 == 0)
			returnCode = AWStatusType.AWSTATUS_ERROR;
		else if(dice1 == 0 || dice2 == 0)
			returnCode = moveGeneratorSingleDice(pCurrentBoard, a_pReturnArray, a_pArrayLength, dice1 == 0 ? dice2 : dice1, playerColour);
		else
		{
			int dice1Played = 0;
			int dice2Played = 0;
			int numberOfTimesDiceShouldBePlayed;
			// A double plays each die field twice, four moves in all.
			if(dice1 == dice2)
				numberOfTimesDiceShouldBePlayed = 2;
			else
				numberOfTimesDiceShouldBePlayed = 1;
			// Each pass adds at most one board per occupied point, and 15 checkers occupy at most
			// 15 points, so 20 slots hold a pass.
			Array2DWrapper tempBoards[] = new Array2DWrapper[20];
			int numberOfTempBoards = 0;
			Array2DWrapper newBoard;
			int myBar; // This will be the index of my bar
			if(playerColour == 1)
				myBar = 26;
			else
				myBar = 27;
			
			int myHome;
			if(playerColour == 1)
				myHome = 24;
			else
				myHome = 25;
			
			boolean useStartBoards = false;
			Array2DWrapper startBoard1 = null;
			Array2DWrapper startBoard2 = null;
			
			if(pCurrentBoard.m_array[myBar][0] > 0)
			{
				// A checker on the bar enters at dice-1 for colour 1 and at 24-dice for colour 2,
				// so a 3 enters on point 2 or point 21. If neither die can enter, the turn
				// produces no boards.
				if(!pointCanTake(pCurrentBoard, playerColour == 1 ? dice1 - 1 : 24 - dice1, playerColour) &&
				   !pointCanTake(pCurrentBoard, playerColour == 1 ? dice2 - 1 : 24 - dice2, playerColour))
					return AWStatusType.AWSTATUS_OK;
				// With at least two checkers on the bar (four on a double) every die is spent
				// entering, so exactly one board results. The entry checks read the unchanged
				// input board, not newBoard.
				if(pCurrentBoard.m_array[myBar][0] >= 2 * numberOfTimesDiceShouldBePlayed) 
				{
					newBoard = get2DBuffer();
					newBoard.setArray2D(pCurrentBoard.m_array);
					
					for(int a = 0; a < numberOfTimesDiceShouldBePlayed; a++)
					{
						if(pointCanTake(pCurrentBoard, playerColour == 1 ? dice1 - 1 : 24 - dice1, playerColour))
							moveChecker(newBoard, myBar, playerColour == 1 ? dice1 - 1 : 24 - dice1, playerColour);
						if(pointCanTake(pCurrentBoard, playerColour == 1 ? dice2 - 1 : 24 - dice2, playerColour))
							moveChecker(newBoard, myBar, playerColour == 1 ? dice2 - 1 : 24 - dice2, playerColour);
					}
					
					a_pReturnArray.add(newBoard);
					a_pArrayLength++;
					
					return AWStatusType.AWSTATUS_OK;
				}
				else if(pCurrentBoard.m_array[myBar][0] > 1)
				{
					// Reached only for a double with two or three checkers on the bar.
					pCurrentBoard = new Array2DWrapper(AppDefinesBackGammon.BACKGAMMON_BOARD_LENGTH, AppDefinesBackGammon.BACKGAMMON_BOARD_INFO, pCurrentBoard.m_array); // enter into a copy, not the caller's board
					for(int b = 0; b < pCurrentBoard.m_array[myBar][0]; b++)
					{
						moveChecker(pCurrentBoard, myBar, playerColour == 1 ? dice1 - 1 : 24 - dice1, playerColour); 
						if(dice1Played < numberOfTimesDiceShouldBePlayed)
							dice1Played++;
						else
							dice2Played++;
					}
				}
			
				// Entry boards: startBoard1 entered with dice1, startBoard2 with dice2, built only
				// where entry is possible. useStartBoards then sends later results straight to the
				// return vector instead of tempBoards.
				if(pointCanTake(pCurrentBoard, playerColour == 1 ? dice1 - 1 : 24 - dice1, playerColour) && 
				   pointCanTake(pCurrentBoard, playerColour == 1 ? dice2 - 1 : 24 - dice2, playerColour))
				{
					useStartBoards = true;
					startBoard1 = get2DBuffer();
					startBoard2 = get2DBuffer();
					startBoard1.setArray2D(pCurrentBoard.m_array);
					startBoard2.setArray2D(pCurrentBoard.m_array);
					moveChecker(startBoard1, myBar, playerColour == 1 ? dice1 - 1 : 24 - dice1, playerColour);
					moveChecker(startBoard2, myBar, playerColour == 1 ? dice2 - 1 : 24 - dice2, playerColour);
				}
				else
				{
					useStartBoards = true;
					if(pointCanTake(pCurrentBoard, playerColour == 1 ? dice1 - 1 : 24 - dice1,playerColour))
					{
						startBoard1 = get2DBuffer();
						startBoard1.setArray2D(pCurrentBoard.m_array);
						moveChecker(startBoard1, myBar, playerColour == 1 ? dice1 - 1 : 24 - dice1, playerColour);
					}
					else
					{
						startBoard2 = get2DBuffer();							
						startBoard2.setArray2D(pCurrentBoard.m_array);
						moveChecker(startBoard2, myBar, playerColour == 1 ? dice2 - 1 : 24 - dice2, playerColour);
					}
				}
			}
			
			// With 14 checkers home and a single checker on a home point, bearing it off with
			// either die finishes the game, so that one board is returned alone. Colour 1 needs a
			// die of at least 24-c (point 21 needs 3); colour 2 needs a die above c (point 2 needs
			// 3).
			if(pCurrentBoard.m_array[myHome][0] == 14)
			{
				// See if any if the rolls bring an off the end
				int c;
				for(int x = 0; x < 6; x++)
				{
					if(playerColour == 1)
						c = 23 - x;
					else
						c = x;
					if(pCurrentBoard.m_array[c][1] == playerColour && pCurrentBoard.m_array[c][0] == 1)
					{
						if(playerColour == 1 && (24-c <= dice1 || 24 - c <= dice2))
						{
							newBoard = get2DBuffer();
							newBoard.setArray2D(pCurrentBoard.m_array);
							moveChecker(newBoard, c, myHome, playerColour);
							a_pReturnArray.add(newBoard);
							a_pArrayLength++;
							return AWStatusType.AWSTATUS_OK;
						}
						else if(playerColour == 2 && (c < dice1 || c < dice2))
						{
							newBoard = get2DBuffer();
							newBoard.setArray2D(pCurrentBoard.m_array);	
							moveChecker(newBoard, c, myHome, playerColour);
							a_pReturnArray.add(newBoard);
							a_pArrayLength++;
							return AWStatusType.AWSTATUS_OK;
						}
					}
				}
			}
			
			// When only the dice1 entry was possible, that board already covers the first die, so
			// the per-point pass is skipped.
			if(useStartBoards && startBoard2 == null)
				// no regular move generation needs to be done, its just a case of reafirming the reentry possibilities
				// Already done above
			{
			}
			else if(startBoard2 != null && numberOfTimesDiceShouldBePlayed == 2)
				// A double after re-entry still has moves left to play.
				playRemainingDouble(startBoard2, 3 - dice1Played, a_pReturnArray, dice1, playerColour, myHome);
			else
			{
				// Now go through rest of board and determine what moves can be made
				// using both dice values.
				if(startBoard2 != null)
					pCurrentBoard = new Array2DWrapper(AppDefinesBackGammon.BACKGAMMON_BOARD_LENGTH, AppDefinesBackGammon.BACKGAMMON_BOARD_INFO, startBoard2.m_array); // continue from a copy of the board after the re-entry
				// Tries dice1 from every occupied point. A move past the last point is allowed
				// only as a bear-off, checked with dice1.
				for(int a = 0; a < 24; a++)
				{
					if(pCurrentBoard.m_array[a][1] == playerColour)
					{
						if(pointCanTake(pCurrentBoard, playerColour == 1 ? a + dice1 : a - dice1,playerColour)) 
						{
							newBoard = get2DBuffer();
							newBoard.setArray2D(pCurrentBoard.m_array);
							moveChecker(newBoard, a, playerColour == 1 ? a + dice1 : a - dice1, playerColour);
							if(useStartBoards)
							{
								a_pReturnArray.add(newBoard);
								a_pArrayLength++;
							}
							else
							{
								tempBoards[numberOfTempBoards++] = newBoard;
							}
						}
						else
						{
							// Could checker bear off?
							if(bearingOff(pCurrentBoard, playerColour) && canBearOffFromPoint(pCurrentBoard, a, playerColour, dice1))
							{
								newBoard = get2DBuffer();
								newBoard.setArray2D(pCurrentBoard.m_array);
								moveChecker(newBoard, a, myHome, playerColour);
								if(useStartBoards)
								{
									a_pReturnArray.add(newBoard);
									a_pArrayLength++;
								}
								else
								{
									tempBoards[numberOfTempBoards++] = newBoard;
								}
							}
						}
					}
				}
			}//------------------------------------------------------------------------
			// For a double, tempBoards holds the boards after the first move and the nested loops
			// add the second, third and fourth moves. dice1 equals dice2 here, so mixing them in
			// the checks changes nothing. With start boards tempBoards stays empty and this
			// section adds nothing.
			if(numberOfTimesDiceShouldBePlayed == 2) // we have double dice.
			{
				// The entry boards are released and the two names reused as scratch buffers for
				// the second and third moves, overwritten by copyBoard on every branch.
				if(startBoard1 != null)
					freeBuffer(startBoard1);
					
				if(startBoard2 != null)
					freeBuffer(startBoard2);
					
				startBoard1 = get2DBuffer();
				startBoard2 = get2DBuffer();
			
				Array2DWrapper curTempBoard;
				int a;
				for(int b = 0; b < numberOfTempBoards; b++)
				{
					curTempBoard = tempBoards[b];
					for(a = 0; a < 24; a++)
					{
						if(curTempBoard.m_array[a][1] == playerColour)
						{
							if(pointCanTake(curTempBoard, playerColour == 1? a + dice1 : a - dice1, playerColour) ||
							   (bearingOff(curTempBoard, playerColour) && canBearOffFromPoint(curTempBoard, a, playerColour, dice2)))
							{
								copyBoard(curTempBoard, startBoard1); // startBoard1 now represents a board with 1 move made.
								
								if(pointCanTake(curTempBoard, playerColour == 1? a + dice1 : a - dice1, playerColour))
									moveChecker(startBoard1, a, playerColour == 1? a + dice1 : a - dice1, playerColour);
								else
								{
									moveChecker(startBoard1, a, myHome, playerColour);
									// A board with all 15 checkers home ends the game, so it is
									// returned without further moves.
									if(startBoard1.m_array[myHome][0] == 15)
									{
										a_pReturnArray.add(new Array2DWrapper(AppDefinesBackGammon.BACKGAMMON_BOARD_LENGTH, AppDefinesBackGammon.BACKGAMMON_BOARD_INFO, startBoard1.m_array));
										a_pArrayLength++;
									}
								}
								
								int c;
								
								for(c = 0; c < 24; c++)
								{
									if(startBoard1.m_array[c][1] == playerColour)
									{
										if(pointCanTake(startBoard1, playerColour == 1? c + dice1 : c - dice1, playerColour) ||
										   (bearingOff(startBoard1, playerColour) && canBearOffFromPoint(startBoard1, c, playerColour, dice2)))
										{
											copyBoard(startBoard1, startBoard2); // startBoard2 now represents a board with 2 moves made.

											if(pointCanTake(startBoard1, playerColour == 1? c + dice1 : c - dice1, playerColour))
												moveChecker(startBoard2, c, playerColour == 1? c + dice1 : c - dice1, playerColour);
											else
											{
												moveChecker(startBoard2, c, myHome, playerColour);
												if(startBoard2.m_array[myHome][0] == 15)
												{
													a_pReturnArray.add(new Array2DWrapper(AppDefinesBackGammon.BACKGAMMON_BOARD_LENGTH, AppDefinesBackGammon.BACKGAMMON_BOARD_INFO, startBoard2.m_array));
													a_pArrayLength++;
												}
											}
											// startBoard2 now represents a board with two moves made
											for(int h = 0; h < 24; h++)
											{
												if(startBoard2.m_array[h][1] == playerColour)
												{
													if(pointCanTake(startBoard2,  playerColour == 1 ? h + dice1 : h - dice1,playerColour) ||
													   (bearingOff(startBoard2, playerColour) && canBearOffFromPoint(startBoard2, h, playerColour, dice2)))
													{
														// This is a legal move 4
														newBoard = new Array2DWrapper(AppDefinesBackGammon.BACKGAMMON_BOARD_LENGTH, AppDefinesBackGammon.BACKGAMMON_BOARD_INFO, startBoard2.m_array);
														if(pointCanTake(startBoard2, playerColour == 1? h + dice1 : h - dice1, playerColour))
															moveChecker(newBoard, h, playerColour == 1? h + dice1 : h - dice1, playerColour);
														else
														{
															moveChecker(newBoard, h, myHome, playerColour);
														}
														// So now the board values hold the final board if all four moves are made.
														a_pReturnArray.add(newBoard);
														a_pArrayLength++;
														// a_pArrayLength is an int passed by value, so it
														// counts from the caller's value and the increments
														// never reach the caller. Once it reaches 150 the
														// temp and scratch boards are released and
														// generation stops.
														if(a_pArrayLength >= 150) // Stop once 150 boards have been generated
														{
															for(int x = 0; x < numberOfTempBoards; x++)
															{
																if(tempBoards[x] != null)
																{
																	freeBuffer(tempBoards[x]);
																	tempBoards[x] = null;
																}
															}
															
															freeBuffer(startBoard1);
															freeBuffer(startBoard2);
															
															return AWStatusType.AWSTATUS_OK;
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
			else // dice1 != dice2
			{
				// Nothing is added when no one-move boards exist and the only entry was with
				// dice2; that board already went through the dice1 pass above.
				if(numberOfTempBoards == 0 && (useStartBoards && startBoard1 == null))
				{
					// no startboards at all, just add in the current board
					// There was no legal moves for the first move, pass the move to the second dice	
				}
				else
				{
					// With no one-move boards, the board after the dice1 entry, or the input board
					// when dice1 could not be played, becomes the only start for dice2.
					if(numberOfTempBoards == 0)
					{
						newBoard = get2DBuffer();
						if(useStartBoards)
							copyBoard(startBoard1, newBoard);
						else
							copyBoard(pCurrentBoard, newBoard);
						tempBoards[numberOfTempBoards++] = newBoard;				
					}
				
					int k;
					Array2DWrapper curTempBoard;
					int a;
					
					for(k = 0; k < numberOfTempBoards; k++)
					{
						curTempBoard = tempBoards[k];
						for(a = 0; a < 24; a++)
						{
							if(curTempBoard.m_array[a][1] == playerColour)
							{
								if(pointCanTake(curTempBoard, playerColour == 1 ? a + dice2 : a - dice2, playerColour))
								{
									// This is a legal move 1. Add to return array.
									newBoard = get2DBuffer();
									newBoard.setArray2D(curTempBoard.m_array);
									moveChecker(newBoard, a, playerColour == 1 ? a + dice2 : a - dice2, playerColour);
	
									a_pReturnArray.add(newBoard);
									a_pArrayLength++;
								}
								else
								{
									// Could checker bear off?
									if(bearingOff(curTempBoard, playerColour) && canBearOffFromPoint(curTempBoard, a, playerColour, dice2))
									{
										newBoard = get2DBuffer();
										newBoard.setArray2D(curTempBoard.m_array);
										moveChecker(newBoard, a, myHome, playerColour);
										a_pReturnArray.add(newBoard);
										a_pArrayLength++;
									}
								}
							}
						}
					}
					for(int z = 0; z < numberOfTempBoards; z++) // Free the memory from each entry
					{
						if(tempBoards[z] != null)
							freeBuffer(tempBoards[z]);
					}
					numberOfTempBoards = 0;
					// Without an entry, the dice2-then-dice1 order is generated too, since one die
					// may be blocked until the other moves. Both orders can reach the same board,
					// so duplicates may appear in the return vector.
					if(!useStartBoards)
					{
						// I am only trying to use dice2 on the original starting board
						for(a = 0; a < 24; a++)
						{
							if(pCurrentBoard.m_array[a][1] == playerColour)
							{
								if(pointCanTake(pCurrentBoard, playerColour == 1 ? a + dice2 : a - dice2, playerColour)) 
								{
									newBoard = get2DBuffer();
									newBoard.setArray2D(pCurrentBoard.m_array);
									moveChecker(newBoard, a, playerColour == 1 ? a + dice2 : a - dice2, playerColour);
									tempBoards[numberOfTempBoards++] = newBoard;
								}
								else
								{
									// Could checker bear off?
									if(bearingOff(pCurrentBoard, playerColour) && canBearOffFromPoint(pCurrentBoard, a, playerColour, dice2))
									{
										newBoard = get2DBuffer();
										newBoard.setArray2D(pCurrentBoard.m_array);
										Array2DWrapper finalBoard = newBoard;
										moveChecker(finalBoard, a, myHome, playerColour);
										tempBoards[numberOfTempBoards++] = finalBoard;
									}
								}
							}
						}
					}
					// Now try dice1 on tempBoards array
					for(k = 0; k < numberOfTempBoards; k++)
					{
						curTempBoard = tempBoards[k];
						
						for(a = 0; a < 24; a++)
						{
							if(curTempBoard.m_array[a][1] == playerColour)
							{
								if(pointCanTake(curTempBoard, playerColour == 1 ? a + dice1 : a - dice1, playerColour))
								{
									// This is a legal move 1. Add to return array.
									newBoard = get2DBuffer();
									newBoard.setArray2D(curTempBoard.m_array);
									moveChecker(newBoard, a, playerColour == 1 ? a + dice1 : a - dice1, playerColour);
	
	
									a_pReturnArray.add(newBoard);
									a_pArrayLength++;
								}
								else
								{
									// Could checker bear off?
									if(bearingOff(curTempBoard, playerColour) && canBearOffFromPoint(curTempBoard, a, playerColour, dice1))
									{
										newBoard = get2DBuffer();
										newBoard.setArray2D(curTempBoard.m_array);
										moveChecker(newBoard, a, myHome, playerColour);
										a_pReturnArray.add(newBoard);
										a_pArrayLength++;
									}
								}
							}
						}
					}
					
				}
			}
			for(int z = 0; z < numberOfTempBoards; z++) // Free the memory from each entry
			{
				if(tempBoards[z] != null)
					freeBuffer(tempBoards[z]);
			}
			numberOfTempBoards = 0;
			
			if(startBoard1 != null)
				freeBuffer(startBoard1);
			if(startBoard2 != null)
				freeBuffer(startBoard2);
		}
		return returnCode;
	}
	
	// *********************************************************************
	// moveGeneratorSingleDice
	// 
	// Description:
	//   Generates all the possible boards when the player only has a single
	//   die to play
	//
	// Input Parameters:
	//   Array2DWrapper a_pCurrentBoard - the board representing the current game
	//   CAWVector a_pReturnArray - vector that will contain the possible final boards
	//   int a_pArrayLength - the number of elements in the vector
	//   int diceValue - the value of the dice to be played
	//   byte playerColour - the colour of the current player
	//
	// *********************************************************************
	AWStatusType moveGeneratorSingleDice(Array2DWrapper a_pCurrentBoard, CAWVector a_pReturnArray, int a_pArrayLength, int diceValue, byte playerColour)
	{
		AWStatusType returnCode;
		int myBar; // This will be the index of my bar
		if(playerColour == 1)
			myBar = 26;
		else
			myBar = 27;
		int myHome;
		if(playerColour == 1)
			myHome = 24;
		else
			myHome = 25;
		if(a_pCurrentBoard.m_array[myBar][0] > 0) // I have pieces on the bar
		{
			// With any checker on the bar only an entry move is legal, so at most one board
			// results.
			if(!pointCanTake(a_pCurrentBoard, playerColour == 1 ? diceValue - 1 : 24 - diceValue, playerColour)) // cant take the only point I can try to move to
				return AWStatusType.AWSTATUS_OK;
			// we have a legal re-entry move.
			Array2DWrapper newBoard = get2DBuffer();
			// copy the current board
			newBoard.setArray2D(a_pCurrentBoard.m_array);
			// Move the checker
			moveChecker(newBoard, myBar, playerColour == 1 ? diceValue - 1 : 24 - diceValue, playerColour);			
			// Add the board
		
			a_pReturnArray.add(newBoard);
			a_pArrayLength++;
			return AWStatusType.AWSTATUS_OK;
		}
		int a = 0;
		for(; a < 24; a++)
		{
			if(a_pCurrentBoard.m_array[a][1] == playerColour) // We have checkers at this point.
			{
				if(pointCanTake(a_pCurrentBoard, playerColour == 1 ? a + diceValue : a - diceValue, playerColour)) // I have a valid move here, so I can produce a return board
				{
					Array2DWrapper newBoard = get2DBuffer();
					newBoard.setArray2D(a_pCurrentBoard.m_array);
	
					moveChecker(newBoard, a, playerColour == 1 ? a + diceValue : a - diceValue, playerColour);

					a_pReturnArray.add(newBoard);
					a_pArrayLength++;
				}
				else
				{
					// Can I bear off?
					if(bearingOff(a_pCurrentBoard, playerColour) && canBearOffFromPoint(a_pCurrentBoard, a, playerColour, diceValue)) // This part of the board has all of my checkers, and diceValue >= number of points away from bearing off
					{
						Array2DWrapper newBoard = get2DBuffer();
						newBoard.setArray2D(a_pCurrentBoard.m_array);
						moveChecker(newBoard, a, myHome, playerColour);
						a_pReturnArray.add(newBoard);
						a_pArrayLength++;
					}
				}
			}
		}
		return AWStatusType.AWSTATUS_OK;
	}
	
	// *********************************************************************
	// pointCanTake
	// 
	// Description:
	//   return true if the specified point can recieve a checker
	//
	// Input Parameters:
	//   Array2DWrapper a_arrayBoard - the board
	//   int pointNumber - the point being checked
	//   int checkerColour - the colour of the current player
	//
	// *********************************************************************
	boolean pointCanTake(Array2DWrapper a_arrayBoard, int pointNumber, int checkerColour)
	{
		// Indexes off the 24 points are refused, so bearing off goes through bearingOff and
		// canBearOffFromPoint. A point takes a checker when empty, when holding one opposing
		// checker (a hit) or when holding own checkers; two or more opposing checkers block it.
		if(pointNumber < 0 || pointNumber >= 24)
			return false;
		if(a_arrayBoard.m_array[pointNumber][0] == 0)
			return true;
		else if((a_arrayBoard.m_array[pointNumber][0] == 1) && (a_arrayBoard.m_array[pointNumber][1] != checkerColour))
			return true;
		else if(a_arrayBoard.m_array[pointNumber][1] == checkerColour)
			return true;
		return false;
	}
	
	// *********************************************************************
	// copyBoard
	// 
	// Description:
	//   Copies the information in one board to another. Both boards should
	//   hold all 28 points.
	//
	// Input Parameters:
	//   Array2DWrapper originalBoard - the source board 
	//   Array2DWrapper destinationBoard - the destination board
	//
	// *********************************************************************
	void copyBoard(Array2DWrapper originalBoard, Array2DWrapper destinationBoard)
	{
		for(int i = 0; i < AppDefinesBackGammon.BACKGAMMON_BOARD_LENGTH; i++)
		{
			destinationBoard.m_array[i][0] = originalBoard.m_array[i][0];
			destinationBoard.m_array[i][1] = originalBoard.m_array[i][1];
		}
	}
	
	// *********************************************************************
	// moveChecker
	// 
	// Description:
	//   Moves a checker in the specified manner and updates the board state
	//   accordingly
	//
	// Input Parameters:
	//   Array2DWrapper a_arrayBoard - the board that is being modified
	//   int fromPoint - the source point for the checker move
	//   int toPoint - the destination point for the checker move
	//   byte checkerColour - the colour of the checkers to be moved
	//
	// *********************************************************************
	void moveChecker(Array2DWrapper a_arrayBoard, int fromPoint, int toPoint, byte checkerColour)
	{
		a_arrayBoard.m_array[fromPoint][0]--;
		if(a_arrayBoard.m_array[fromPoint][0] == 0)
			a_arrayBoard.m_array[fromPoint][1] = 0;
		
		// Callers check pointCanTake first. On two or more opposing checkers the source is still
		// decremented but nothing lands. On a hit the destination count stays 1 and only the
		// colour flips, while the hit checker goes to the opponent's bar (27 when colour 1 hits,
		// 26 when colour 2 hits). Home and bar rows are updated the same way as points.
		if((a_arrayBoard.m_array[toPoint][0] != 0) &&
		   (a_arrayBoard.m_array[toPoint][1] != checkerColour))
		{
			if(a_arrayBoard.m_array[toPoint][0] == 1 && 
			   a_arrayBoard.m_array[toPoint][1] != checkerColour) // Hit opponent
			{	
		   		// Put the hit checker on the opponent's bar and set value of destination to my colour
		   		if(checkerColour == 1)
		   			a_arrayBoard.m_array[AppDefinesBackGammon.BACKGAMMON_BOARD_REDBAR][0]++;
		   		
		   		else
		   			a_arrayBoard.m_array[AppDefinesBackGammon.BACKGAMMON_BOARD_WHITEBAR][0]++;
		   			
		   		a_arrayBoard.m_array[toPoint][1] = checkerColour;
			}
		}
		else
		{
			// Set destination value.
			a_arrayBoard.m_array[toPoint][0]++;
			a_arrayBoard.m_array[toPoint][1] = checkerColour;
		}
		return;
	}
	
	// *********************************************************************
	// bearingOff
	// 
	// Description:
	//   Returns true if the player specified can bear off of their checkers
	//   - effectively returns true when all of a players checkers reside on
	//   the players home
	//
	// Input Parameters:
	//   Array2DWrapper a_arrayBoard - the board in question
	//   int playerColour - the colour of the player
	//
	// *********************************************************************
	boolean bearingOff(Array2DWrapper a_arrayBoard, int playerColour)
	{
		// Checks only that no checker of this colour sits outside its home board: points 18-23 for
		// colour 1, 0-5 for colour 2. Bar rows are not looked at.
		if(playerColour == 1) // Look at the first 18 points of the board.
		{
			for(int a = 0; a < 18; a++)
			{
				if(a_arrayBoard.m_array[a][1] == playerColour)
					return false;
			}
		}
		else
		{
			for(int a = 6; a < 24; a++)
			{
				if(a_arrayBoard.m_array[a][1] == playerColour)
					return false;
			}		
		}
		return true;
	}
	
	// *********************************************************************
	// canBearOffFromPoint
	// 
	// Description:
	//   Returns true if the player specified can move a checker off of a
	//   given point with a given dice value
	//
	// Input Parameters:
	//   Array2DWrapper a_arrayBoard - the board in question
	//   int pointNumber - the number being wondered if able to bear off
	//   int checkerColour - the colour of the player
	//   int diceValue - the value of the die being played
	//
	// *********************************************************************
	boolean canBearOffFromPoint(Array2DWrapper a_arrayBoard, int pointNumber, int checkerColour, int diceValue)
	{
		// See what the die would do if it was used to move pieces off board.
		if(checkerColour == 1)
		{
			// An exact roll always bears off and a smaller one never does. From the farthest home point (18 or 5) only the
			// exact roll does. Otherwise the checker may leave when no own checker sits on a home
			// point farther from home; colour 1 on point 22 with a 5 is allowed if points 18-21
			// hold none of its checkers.
			if(pointNumber + diceValue == 24)
				return true;
			if(pointNumber + diceValue < 24)
				return false;
			if(pointNumber == 18)
				return false;
			for(int a = 18; a < pointNumber; a++)
			{
				// Any of my checkers further from home block bearing off from here.
				if(a_arrayBoard.m_array[a][0] > 0 && a_arrayBoard.m_array[a][1] == 1)
					return false;
			}
		}
		else
		{
			if(pointNumber - diceValue == -1)
				return true;
			if(pointNumber - diceValue > -1)
				return false;
			if(pointNumber == 5)
				return false;
			for(int a = pointNumber + 1; a < 6; a++)
			{
				// Any of my checkers further from home block bearing off from here.
				if(a_arrayBoard.m_array[a][0] > 0 && a_arrayBoard.m_array[a][1] == 2)
					return false;
			}		
		}

		return true;
	}
	
	// Plays the remaining moves of a double from a_board and adds each board on which no
	// further move is left.
	private void playRemainingDouble(Array2DWrapper a_board, int movesLeft, CAWVector a_pReturnArray, int dice, byte playerColour, int myHome)
	{
		boolean moved = false;
		for(int a = 0; a < 24 && movesLeft > 0; a++)
		{
			if(a_board.m_array[a][1] != playerColour)
				continue;
			int to = playerColour == 1 ? a + dice : a - dice;
			if(pointCanTake(a_board, to, playerColour) || (bearingOff(a_board, playerColour) && canBearOffFromPoint(a_board, a, playerColour, dice)))
			{
				Array2DWrapper next = new Array2DWrapper(AppDefinesBackGammon.BACKGAMMON_BOARD_LENGTH, AppDefinesBackGammon.BACKGAMMON_BOARD_INFO, a_board.m_array);
				moveChecker(next, a, pointCanTake(a_board, to, playerColour) ? to : myHome, playerColour);
				playRemainingDouble(next, movesLeft - 1, a_pReturnArray, dice, playerColour, myHome);
				moved = true;
			}
		}
		if(!moved)
			a_pReturnArray.add(new Array2DWrapper(AppDefinesBackGammon.BACKGAMMON_BOARD_LENGTH, AppDefinesBackGammon.BACKGAMMON_BOARD_INFO, a_board.m_array));
	}
	
	byte stateFlag = 0;
}
