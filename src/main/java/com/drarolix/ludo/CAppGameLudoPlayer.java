/*
 * Drives one Ludo participant through the game form's shared state machine. update is polled and,
 * only while this player is active and the game form has focus, dispatches on the form's Ludo
 * state to roll for start order, roll the dice, pick and move pieces, or end the turn. Human input
 * arrives through penEvent and keyEvent, which also act only in certain states, while computer
 * players move through makeAIMove. Progress is reported by writing a new state into the game form:
 * a roll leads to SHAKE or FIRSTSHAKE, then SELECTPIECE, MAKEMOVE or MOVEINPROGRESS, then
 * MOVECOMPLETE, which isMoveDone turns into SET_NEXT_PLAYER. Board queries and moves go through
 * m_pBoard cast to the Ludo board, and the dice value is kept in m_diceValue between the roll and
 * its application.
 */
package com.drarolix.ludo;

import com.drarolix.awfj.CAWFApplication;
import com.drarolix.awfj.CAWFObject;
import com.drarolix.awfj.CAWFTools;
import com.drarolix.awfj.gadget.CAWFFormHandler;
import com.drarolix.awfj.gadget.data.AWFKeyEventDataType;
import com.drarolix.awfj.gadget.data.AWFPenEventDataType;
import com.drarolix.boardgames.forms.CAppAlertForm;
import com.drarolix.boardgames.forms.CAppUserForm;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.AWMouseStatusType;
import com.drarolix.ctlj.xml.CAWXMLNode;
import com.drarolix.gamecore.AppDefinesGameCore;
import com.drarolix.gamecore.ArrayWrapper;
import com.drarolix.gamecore.CAppGameCoreFormShaker;
import com.drarolix.gamecore.CAppGameCorePlayer;

public class CAppGameLudoPlayer extends CAppGameCorePlayer
{
	/**
	 * Constructor
	 */
	public CAppGameLudoPlayer()
	{
		// Unlike the parent-taking constructor, this one passes no parent to super and does not
		// call initPointers. It leaves the dice value and both message flags to the field
		// initialisers, which give 1, true and true.
		initObject(2004);
		setObjectName("plyludo");

		m_active = false;
		m_playerColour = AppDefinesLudo.LUDO_NOCOLOUR;
		m_playerType = AppDefinesGameCore.PLAYER_HUMAN;
	}


	/**
	 * Implements a chain of constructors.
	 */
	public CAppGameLudoPlayer(CAWFObject a_pParent)
	{
		super(a_pParent);
		initObject(2004);
		setObjectName("plyludo");

		initPointers();

		// These assignments match the field initialisers, so a new player starts inactive, with no
		// colour, as a human, with dice value 1 and both one-time messages still to show.
		m_active = false;
		m_playerColour = AppDefinesLudo.LUDO_NOCOLOUR;
		m_playerType = AppDefinesGameCore.PLAYER_HUMAN;

		m_diceValue = 1;
		m_displayBonusMsg = true;
		m_displayNoMovesMsg = true;
	}


	/**
	 *	Advances the player's turn according to the current game state.
	 *
	 */
	public AWStatusType update()
	{
		AWStatusType		status;
		CAWFFormHandler		pFormSystem;
		CAppFormLudo		pGameForm;
		int					state;
		int					selectedDestination;
		int moveState;
		CAppGameLudoBoard pludoBoard;

		status = AWStatusType.AWSTATUS_OK;
		// getParent(14) is cast to the form handler and getParent(1002) to the game form; most
		// methods here repeat these two lookups.
		pFormSystem = (CAWFFormHandler)getParent(14);
		pGameForm = (CAppFormLudo)getParent(1002);
		state = pGameForm.getLudoState();
		pludoBoard = (CAppGameLudoBoard)m_pBoard;

		// Nothing happens unless this player is active and the game form has focus; status then
		// stays OK.
		if ((isActive() == true) && (pGameForm.hasFocus() == true))
		{
			// Player type 0 does not play: skip the first roll or end the turn.
			if (pGameForm.getCurrentPlayerType() == AppDefinesGameCore.PLAYER_NONE)
			{
				// For a non-playing seat, start-order form states go straight to the post-shake
				// step, so the hand-off to the next colour still happens without a roll. The
				// winner state still shows its form, and any other state ends the turn at once.
				switch (state)
				{
				case AppDefinesLudo.LUDO_STATE_STARTROLL_B_FORM:
				case AppDefinesLudo.LUDO_STATE_STARTROLL_Y_FORM:
				case AppDefinesLudo.LUDO_STATE_STARTROLL_G_FORM:
				case AppDefinesLudo.LUDO_STATE_STARTROLL_R_FORM:
					rollStartOrderDice_PostShake();
					break;
				case AppDefinesLudo.LUDO_STATE_STARTROLL_WINNER:
					doInitialRollWinnerForm();
					break;
				default:
					endMove();
					break;
				}
				status = AWStatusType.AWSTATUS_HANDLED;
			}
			else
			if ((pludoBoard.allPiecesAtEnd(m_playerColour) == true) && (state == AppDefinesLudo.LUDO_STATE_SET_NEXT_PLAYER))
			{
				// Reached only when every piece of this colour is at the end while the turn is
				// being handed out. The game ends if all players are done; otherwise the turn
				// passes on unplayed.
				if (pludoBoard.allPlayersFinished() == true)
				{
					pludoBoard.terminateGame();
				}
				else
				{
					endMove();
				}
				status = AWStatusType.AWSTATUS_HANDLED;
			}
			else
			{
				switch (state)
				{
				case AppDefinesLudo.LUDO_STATE_SET_NEXT_PLAYER:
					// Marks this player as current, then asks for a roll on the next update.
					pludoBoard.updateCurrentPlayerHighlight(getColour());
					pGameForm.setLudoState(AppDefinesLudo.LUDO_STATE_ROLLDICE);
					break;

				case AppDefinesLudo.LUDO_STATE_ROLLDICE:
					// Waits until no piece is still animating before deselecting and rolling, so a
					// roll cannot start in the middle of a move.
					if (pludoBoard.allPiecesStatic() == true) {
						pludoBoard.deselectAllPieces();
						status = rollDice();
					}
					break;

				case AppDefinesLudo.LUDO_STATE_SELECTPIECE:
					// Reached when the state is SELECTPIECE but no move is available, for example
					// after reactToMoveEnd sets SELECTPIECE following a bonus roll of 10. When the
					// no-moves form is shown the state stays SELECTPIECE, so a later update, with
					// the flag cleared, goes on to MOVECOMPLETE.
					if (pludoBoard.getAvailableMoves() == 0)
					{
						// Check to see if the Human plays
						if ((m_playerType == AppDefinesGameCore.PLAYER_HUMAN) && (m_displayNoMovesMsg == true))
						{
							pFormSystem.initForm(5000, new CAppFormLudoNoMoves(), null);
							m_displayNoMovesMsg = false;
						}
						else
						{
							pGameForm.setLudoState(AppDefinesLudo.LUDO_STATE_MOVECOMPLETE);
						}
					}
					else
					{
						// Humans choose by pen or key in this state; only computer players are
						// moved from here.
						if (m_playerType == AppDefinesGameCore.PLAYER_COMPUTER) {
							makeAIMove();
						}
					}
					break;

				case AppDefinesLudo.LUDO_STATE_MOVEINPROGRESS:
					// Waits for this colour's pieces to stop animating. A destination of -1 means
					// no piece is selected, and the state is then left as it is. The destination
					// comes from the selected piece, so it and the final state are read before
					// deselectPiece, and runners are cleared only after the reaction.
					if (pludoBoard.playerPiecesFinishedMoving(m_playerColour))
					{
						selectedDestination = pludoBoard.getSelectedPieceDestination();
						if (selectedDestination != -1)
						{
							moveState = pludoBoard.getMoveFinalState(m_playerColour, selectedDestination);
							pludoBoard.deselectPiece();
							status = reactToMoveEnd(moveState);
							pludoBoard.clearRunners();
						}
					}
					break;

				case AppDefinesLudo.LUDO_STATE_STARTROLL_B_FORM:
				case AppDefinesLudo.LUDO_STATE_STARTROLL_Y_FORM:
				case AppDefinesLudo.LUDO_STATE_STARTROLL_G_FORM:
				case AppDefinesLudo.LUDO_STATE_STARTROLL_R_FORM:
					// Shows the first-roll form only when the game form is on top; otherwise the
					// state is kept and a later update tries again.
					status = doInitialRollForm(m_playerColour);
					break;

				case AppDefinesLudo.LUDO_STATE_STARTROLL_B:
				case AppDefinesLudo.LUDO_STATE_STARTROLL_Y:
				case AppDefinesLudo.LUDO_STATE_STARTROLL_G:
				case AppDefinesLudo.LUDO_STATE_STARTROLL_R:
					rollStartOrderDice();
					break;

				case AppDefinesLudo.LUDO_STATE_STARTROLL_WINNER:
					doInitialRollWinnerForm();
					break;

				case AppDefinesLudo.LUDO_STATE_SHAKE:
					// rollDice(int) enters SHAKE when it opens the shaker; applying the stored
					// m_diceValue here completes that roll.
					status = completeRollDice();
					break;

				case AppDefinesLudo.LUDO_STATE_FIRSTSHAKE:
					// rollStartOrderDice enters FIRSTSHAKE when it opens the shaker; this hands
					// the start-order round on.
					status = rollStartOrderDice_PostShake();
					break;

				}
			}
		}
		return status;
	}


	public boolean isActive()
	{
		return (m_active);
	}


	/**
	 * Rolls the dice that decides the playing order.
	 */
	void rollStartOrderDice()
	{
		CAWFFormHandler		pFormSystem;
		CAppGameCoreFormShaker pForm;
		CAppFormLudo		pGameForm;
		CAppUserForm		pUserForm;
		int					highestRoll;
		int					diceRoll;
		int					tempSwitch;

		pFormSystem = (CAWFFormHandler)getParent(14);
		pForm = new CAppGameCoreFormShaker();
		pGameForm = (CAppFormLudo)getParent(1002);
		pUserForm = (CAppUserForm)pFormSystem.getForm(1190);
		// The highest start roll so far and its colour live on the game form, so each player in
		// turn compares against the same record.
		highestRoll = pGameForm.getHighestRollNumber();
		diceRoll = CAWFTools.random(6) + 1;

		// Computer players always roll automatically
		boolean autoRoll = pUserForm.m_settings.autoRoll;
		if (m_playerType == AppDefinesGameCore.PLAYER_COMPUTER) {
			autoRoll = true;
		}

		// A tie never stands. With a highest of 6 this player drops to 5, with 1 it rises to 2,
		// and otherwise the local highestRoll moves by one so the comparison below goes either
		// way. Example: highest 4, roll 4. The winning branch compares 4 with 3 and records this
		// colour with 4, while the keeping branch compares 4 with 5 and records nothing.
		if (diceRoll == highestRoll) {
			// Check for 6
			if (highestRoll == 6) {
				diceRoll = 5;
			} else if (highestRoll == 1) {
				diceRoll = 2;
			} else if (CAWFTools.random(10) < 5) {
				// Tie is won by this player.
				tempSwitch = highestRoll - 1;
				diceRoll = highestRoll;
				highestRoll = tempSwitch;
			} else {
				// Tie is kept by the earlier roll.
				tempSwitch = highestRoll + 1;
				diceRoll = highestRoll;
				highestRoll = tempSwitch;
			}
		}
		// store the new highest roll data...
		if(diceRoll > highestRoll)
		{
			// Only the form's record changes; the shifted local highestRoll is not written back.
			pGameForm.setHighestRollColour(m_playerColour);
			pGameForm.setHighestRollNumber(diceRoll);
		}
		// Perform shaker animation...
		if ((pUserForm.m_settings.fastCPU == true) && (m_playerType == AppDefinesGameCore.PLAYER_COMPUTER))
		{
			// Fast computer play skips the animation and goes straight to the hand-off.
			rollStartOrderDice_PostShake();
		}
		else
		{
			// The result is already recorded above, so the shaker only shows diceRoll. The
			// FIRSTSHAKE state makes a later update call rollStartOrderDice_PostShake.
			pFormSystem.initForm(1250, pForm, null);
			pForm.m_shaker.init(false, false, false, diceRoll, 0);
			pForm.setStartMovement(4, autoRoll);
			pGameForm.setLudoState(AppDefinesLudo.LUDO_STATE_FIRSTSHAKE);
		}
	}


	/**
	 * Moves on after the start order dice has been shaken.
	 */
	AWStatusType rollStartOrderDice_PostShake()
	{
		AWStatusType	status;
		CAppFormLudo	pGameForm;

		status = AWStatusType.AWSTATUS_OK;
		pGameForm = (CAppFormLudo)getParent(1002);

		// Colour 3 goes to STARTROLL_WINNER. Any other colour goes to STARTROLL_COMPLETE, which
		// isMoveDone turns into the next colour's first-roll form state.
		if (m_playerColour != 3)
		{
			pGameForm.setLudoState(AppDefinesLudo.LUDO_STATE_STARTROLL_COMPLETE);
		}
		else
		{
			pGameForm.setLudoState(AppDefinesLudo.LUDO_STATE_STARTROLL_WINNER);
		}
		return status;
	}


	// Displays the first roll form when the game form is on top.
	AWStatusType doInitialRollForm(int a_colour)
	{
		AWStatusType status;
		CAWFFormHandler pFormSystem;

		pFormSystem = (CAWFFormHandler)getParent(14);
		// 1010 is the id keyEvent uses to fetch the game form, so the first-roll form opens only
		// while the game form is on top. IGNORED leaves the state unchanged so the form can be
		// retried.
		if (pFormSystem.getTopForm() == 1010)
		{
			pFormSystem.initForm(5030,
									new CAppFormLudoFirstRoll(),
									null);
			status = AWStatusType.AWSTATUS_HANDLED;
		}
		else
		{
			status = AWStatusType.AWSTATUS_IGNORED;
		}
		return status;
	}


	// This object displays the FormLudoFirstRollWin.
	AWStatusType doInitialRollWinnerForm()
	{
		AWStatusType status;
		CAWFFormHandler pFormSystem;

		pFormSystem = (CAWFFormHandler)getParent(14);
		// Same top-form test as doInitialRollForm, here for the winner form.
		if (pFormSystem.getTopForm() == 1010)
		{
			pFormSystem.initForm(5035,
									new CAppFormLudoFirstRollWin(),
									null);
			status = AWStatusType.AWSTATUS_HANDLED;
		}
		else
		{
			status = AWStatusType.AWSTATUS_IGNORED;
		}
		return status;
	}


	/*****************************************************************************************
	*   Handles pen events.
	*
	*****************************************************************************************/
	public AWStatusType penEvent(AWFPenEventDataType a_pEvent)
	{
		AWStatusType		status;
		CAppFormLudo		pGameForm;
		int					state;

		status = AWStatusType.AWSTATUS_IGNORED;
		pGameForm = (CAppFormLudo)getParent(1002);
		state = pGameForm.getLudoState();

		// Pen coordinates are converted to form coordinates inside the event itself, so
		// makeSelection, makeMove and the invalid-move sound all receive form positions.
		a_pEvent.penX = pGameForm.formX(a_pEvent.penX);
		a_pEvent.penY = pGameForm.formY(a_pEvent.penY);

		if ((m_playerType == AppDefinesGameCore.PLAYER_HUMAN) &&
			(pGameForm.hasFocus() == true) &&
			(isActive() == true))
		{
			switch (state)
			{
			case AppDefinesLudo.LUDO_STATE_SET_NEXT_PLAYER:
				break;

			case AppDefinesLudo.LUDO_STATE_AWAITING_NEXT_PLAYER:
				// Only an RUP event moves the state on to ROLLDICE.
				if (a_pEvent.penStatus == AWMouseStatusType.AWMOUSESTATUS_RUP) {
					makePlayerReady();
				}
				break;

			case AppDefinesLudo.LUDO_STATE_SELECTPIECE:
				// A pen press turns off the 5-way key mode, so the next key starts a fresh key
				// selection, and then tries to pick a piece.
				if (a_pEvent.penStatus == AWMouseStatusType.AWMOUSESTATUS_LDOWN) {
					pGameForm.set5WayActive(false);
					makeSelection(a_pEvent);
				}
				break;

			case AppDefinesLudo.LUDO_STATE_MAKEMOVE:
				if (a_pEvent.penStatus == AWMouseStatusType.AWMOUSESTATUS_LDOWN) {
					pGameForm.set5WayActive(false);
				}
				// Every pen status is passed to makeMove, which drags on LDOWN and LMOVE and drops
				// on LUP.
				makeMove(a_pEvent);
				break;

			case AppDefinesLudo.LUDO_STATE_ROLLDICE:
				break;

			default:
				status = AWStatusType.AWSTATUS_ERROR;
				break;
			}
		}
		return AWStatusType.AWSTATUS_IGNORED;
	}


	/*****************************************************************************************
	*   Handles key events.
	*
	*****************************************************************************************/
	public AWStatusType keyEvent(AWFKeyEventDataType a_pEvent)
	{
		AWStatusType			status;
		CAWFApplication			parent;
		CAWFFormHandler			pFormSystem;
		CAppUserForm			pUserForm;
		CAppFormLudo			pGameForm;
		int						state;
		CAppGameLudoBoard pludoBoard;

		status = AWStatusType.AWSTATUS_OK;
		parent = (CAWFApplication)getParent(1);
		pFormSystem = (CAWFFormHandler)getParent(14);
		pUserForm = (CAppUserForm)pFormSystem.getForm(1190);
		pGameForm = (CAppFormLudo)pFormSystem.getForm(1010);
		state = pGameForm.getLudoState();
		pludoBoard = (CAppGameLudoBoard)m_pBoard;

		if((m_playerType == AppDefinesGameCore.PLAYER_HUMAN) &&
			   (pGameForm.hasFocus() == true) &&
			   (isActive() == true))
		{
			// Hint Key.
			if ((a_pEvent.keyPressed == 'h') || (a_pEvent.keyPressed == 'H'))
			{
				// The hint needs the hintsAvailable setting as well as a human player.
				if ((pUserForm.m_settings.hintsAvailable == true) && (m_playerType == AppDefinesGameCore.PLAYER_HUMAN))
				{
					pludoBoard.activateHint();
				}
			}
			else
			{
				switch (state)
				{
				case AppDefinesLudo.LUDO_STATE_ROLLDICE:
					break;

				case AppDefinesLudo.LUDO_STATE_AWAITING_NEXT_PLAYER:
					// Enter moves the state to ROLLDICE through makePlayerReady.
					if (a_pEvent.keyPressed == '\r')
					{
						status = makePlayerReady();
					}
					break;

				case AppDefinesLudo.LUDO_STATE_SELECTPIECE:
					// While the 5-way mode is off, the first key only turns it on and selects this
					// colour's first piece; that key does nothing else.
					if (pGameForm.get5WayActive() == true)
					{
						// Move between the pieces of the current colour with the keys,
						// select with enter.
						makeKeySelection(a_pEvent);
					}
					else
					{
						// Reactivate the 5-Way control
						pGameForm.set5WayActive(true);
						pludoBoard.keySelectInitialPiece(m_playerColour);
					}
					break;

				case AppDefinesLudo.LUDO_STATE_MAKEMOVE:
					// Any key other than enter returns to SELECTPIECE; enter leaves the state
					// unchanged.
					if (a_pEvent.keyPressed != '\r')
					{
						// Selection must be cancelled...
						pGameForm.setLudoState(AppDefinesLudo.LUDO_STATE_SELECTPIECE);
					}
					break;

				default:
					status = AWStatusType.AWSTATUS_ERROR;
					break;
				}
			}
		}

		return status;
	}


	/*****************************************************************************************
	*   Handles the selection of pieces, destinations and movement of pieces
	*   using the key controls...
	*
	*****************************************************************************************/
	AWStatusType makeKeySelection(AWFKeyEventDataType a_pEvent)
	{
		CAppFormLudo			pGameForm;
		AWStatusType			status;
		int				pieceDestination;
		CAppGameLudoBoard	pludoBoard;

		status = AWStatusType.AWSTATUS_IGNORED;
		pGameForm = (CAppFormLudo)getParent(1002);
		pludoBoard = (CAppGameLudoBoard)m_pBoard;

		switch (a_pEvent.keyPressed)
		{
		  case '\r':
			// Enter acts only when the selected piece belongs to this player and can move. A -1
			// from getSelectedPieceValidMove means it cannot, and the key is then reported as
			// ignored.
			if (pludoBoard.getSelectedPieceColour() == m_playerColour)
			{
				// If the selected piece can move, set its destination and start the move.
				pieceDestination = pludoBoard.getSelectedPieceValidMove();

				if (pieceDestination != -1)
				{
					pludoBoard.SetPieceDestination(pieceDestination);
					pGameForm.setLudoState(AppDefinesLudo.LUDO_STATE_MOVEINPROGRESS);
					status = AWStatusType.AWSTATUS_HANDLED;
				}
			}
			break;
		  // The first two key codes step through this colour's pieces with false as
		  // keySelectNextPiece's flag, the other two with true; any other key is ignored.
		  case '\ue001':
		  case '\ue003':
			pludoBoard.keySelectNextPiece(m_playerColour, false);
			status = AWStatusType.AWSTATUS_HANDLED;
			break;
		  case '\ue002':
		  case '\ue004':
			pludoBoard.keySelectNextPiece(m_playerColour, true);
			status = AWStatusType.AWSTATUS_HANDLED;
			break;
		}
		return status;
	}


	AWStatusType makePlayerReady()
	{
		AWStatusType status;
		CAppFormLudo pGameForm;

		status = AWStatusType.AWSTATUS_HANDLED;
		pGameForm = (CAppFormLudo) getParent(1002);

		// Shared by the pen and key handlers in AWAITING_NEXT_PLAYER; it always reports HANDLED.
		pGameForm.setLudoState(AppDefinesLudo.LUDO_STATE_ROLLDICE);
		return status;
	}

	/**
	 * Picks a dice value for the player and rolls it.
	 */
	AWStatusType rollDice()
	{
		AWStatusType		status;
		CAppUserForm		pUserForm;
		int					luck;
		int					dice;
		CAppGameLudoBoard	pludoBoard;

		status = AWStatusType.AWSTATUS_HANDLED;
		pUserForm = (CAppUserForm)((CAWFFormHandler)getParent(14)).getForm(1190);
		pludoBoard = (CAppGameLudoBoard)m_pBoard;

		luck = CAWFTools.random(100);
		dice = CAWFTools.random(6) + 1;

		// On the easier AI levels, help a human player with no pieces in play
		// by sometimes giving the value that enters a piece.
		if (pludoBoard.playerHasNoPiecesInPlay(m_playerColour) && (m_playerType == AppDefinesGameCore.PLAYER_HUMAN))
		{
			// Example: on AI level 0, a human with no pieces in play whose luck draw is below 40
			// gets enterOn instead of the random value. On level 1 the threshold is 10. Other
			// levels and computer players always keep the random value.
			switch (pUserForm.m_settings.aiLevel)
			{
			case 0:
				if (luck < 40)
				{
					dice = pUserForm.m_settings.ludo.enterOn;
				}
				break;
			case 1:
				if (luck < 10)
				{
					dice = pUserForm.m_settings.ludo.enterOn;
				}
				break;
			}
		}

		// Roll the dice
		status = rollDice(dice);

		return status;
	}


	AWStatusType rollDice(int a_value)
	{
		AWStatusType			status;
		CAppFormLudo			pGameForm;
		CAWFFormHandler			pFormSystem;
		CAppUserForm			pUserForm;
		CAppGameCoreFormShaker	pForm;
		boolean					autoRoll;

		status = AWStatusType.AWSTATUS_HANDLED;
		pGameForm = (CAppFormLudo)getParent(1002);
		pFormSystem = (CAWFFormHandler)getParent(14);
		pUserForm = (CAppUserForm)pFormSystem.getForm(1190);

		// Computer players always roll automatically
		autoRoll = pUserForm.m_settings.autoRoll;
		if (m_playerType == AppDefinesGameCore.PLAYER_COMPUTER) {
			autoRoll = true;
		}

		// The bonus value 10 skips the shaker.
		m_diceValue = a_value;
		// Fast computer play and the bonus 10 apply the value at once. Otherwise the state is set
		// to SHAKE before the shaker form opens, the shaker shows the same value, and autoRoll
		// decides how it starts.
		if (((pUserForm.m_settings.fastCPU == true) && (m_playerType == AppDefinesGameCore.PLAYER_COMPUTER)) || (a_value == 10))
		{
			completeRollDice();
		}
		else
		{
			pForm = new CAppGameCoreFormShaker();
			pGameForm.setLudoState(AppDefinesLudo.LUDO_STATE_SHAKE);
			pFormSystem.initForm(1250, pForm, null);
			pForm.m_shaker.init(false, false, false, m_diceValue, 0);
			pForm.setStartMovement(4, autoRoll);
		}

		return status;
	}


	/**
	 * Applies the rolled dice value to the board.
	 */
	AWStatusType completeRollDice()
	{
		CAWFFormHandler			pFormSystem;
		CAppFormLudo			pGameForm;
		CAppGameLudoBoard pludoBoard;
		CAWFApplication pApp;

		pFormSystem = (CAWFFormHandler)getParent(14);
		pGameForm = (CAppFormLudo)getParent(1002);
		pludoBoard = (CAppGameLudoBoard)m_pBoard;

		pApp = (CAWFApplication)getParent(1);
		// The dice value must be on the board before setHighlights, whose count picks the branch:
		// above zero means at least one piece can move.
		pludoBoard.setCurrentDiceValue(m_diceValue);

		// We highlight the pieces that can move.
		if (pludoBoard.setHighlights(getColour()) > 0)
		{
			// Set state to make move.
			if (pGameForm.get5WayActive() == true)
			{
				// In key mode a piece of this colour is preselected, so makeKeySelection can act
				// on enter straight away.
				pludoBoard.keySelectInitialPiece(m_playerColour);
			}
			pGameForm.setLudoState(AppDefinesLudo.LUDO_STATE_SELECTPIECE);
		}
		else
		{
			// Handle no valid moves
			// Check to see if the Human plays
			if ((m_playerType == AppDefinesGameCore.PLAYER_HUMAN) && (m_displayNoMovesMsg == true))
			{
				// The first time a human has no move, the form is shown and the flag cleared
				// without changing the state. Nothing in this file sets the flag back to true
				// except construction and serialisation.
				pFormSystem.initForm(5000, new CAppFormLudoNoMoves(), null);
				m_displayNoMovesMsg = false;
			}
			else if (m_diceValue == 6)
			{
				// A six gives another roll
				pGameForm.playSound_PieceBonus(pApp.m_graphics.getScreenWidth() / 2, pApp.m_graphics.getScreenHeight() / 2);
				// Even with no move, a 6 earns another roll: the bonus sound plays at screen
				// centre and the state returns to ROLLDICE. Any other value ends the turn.
				pGameForm.setLudoState(AppDefinesLudo.LUDO_STATE_ROLLDICE);
			}
			else
			{
				pGameForm.setLudoState(AppDefinesLudo.LUDO_STATE_MOVECOMPLETE);
			}
		}
		return AWStatusType.AWSTATUS_OK;
	}


	byte getColour()
	{
		return m_playerColour;
	}


	/*********************************************************************
	*   Handles the selection of pieces, destinations & movement of pieces
	*   using the mouse...
	*
	*********************************************************************/
	AWStatusType makeSelection(AWFPenEventDataType a_pEvent)
	{
		CAppFormLudo			pGameForm;
		AWStatusType			status;
		CAppGameLudoBoard	pludoBoard;

		pGameForm = (CAppFormLudo)getParent(1002);
		status = AWStatusType.AWSTATUS_IGNORED;
		pludoBoard = (CAppGameLudoBoard)m_pBoard;

		// The result of selectPieceTap picks the next step. 4 leads to MAKEMOVE for a drag and 6
		// to MOVEINPROGRESS. 8 plays the invalid sound at the tap, and 8 and every other result
		// deselect and restore this colour's highlights.
		switch (pludoBoard.selectPieceTap(a_pEvent, m_playerColour))
		{
		case 4:
			pGameForm.setLudoState(AppDefinesLudo.LUDO_STATE_MAKEMOVE);
			pludoBoard.deactivateHint();
			status = AWStatusType.AWSTATUS_HANDLED;
			break;
		case 6:
			pGameForm.setLudoState(AppDefinesLudo.LUDO_STATE_MOVEINPROGRESS);
			pludoBoard.deactivateHint();
			status = AWStatusType.AWSTATUS_HANDLED;
			break;
		case 8:
			pGameForm.playSound_Invalid(a_pEvent.penX, a_pEvent.penY);
			// falls through
		default:
			pludoBoard.deselectPiece();
			pludoBoard.setHighlights(getColour());
			status = AWStatusType.AWSTATUS_HANDLED;
		}

		return status;
	}


	/*********************************************************************
	*   Handles the selection of destinations & movement of pieces
	*
	*********************************************************************/
	AWStatusType makeMove(AWFPenEventDataType a_pEvent)
	{
		CAppGameLudoBoard pludoBoard;
		AWStatusType status;
		CAppFormLudo pForm;
		int					move;

		status = AWStatusType.AWSTATUS_IGNORED;
		pludoBoard = (CAppGameLudoBoard)m_pBoard;
		pForm = (CAppFormLudo)getParent(1002);

		if ((a_pEvent.penStatus == AWMouseStatusType.AWMOUSESTATUS_LDOWN) || (a_pEvent.penStatus == AWMouseStatusType.AWMOUSESTATUS_LMOVE))
		{
			// The drag status is what this method returns. An LUP leaves it IGNORED and passes the
			// drop result to reactToMoveEnd.
			status = pludoBoard.movePieceDrag(a_pEvent);
		}
		if (a_pEvent.penStatus == AWMouseStatusType.AWMOUSESTATUS_LUP)
		{
			move = pludoBoard.dropPieceDrag(a_pEvent);
			reactToMoveEnd(move);
		}

		return status;
	}


	/**
	 * Wrapper to AI.
	 */
	AWStatusType makeAIMove()
	{
		AWStatusType status;
		ArrayWrapper pathArray;
		ArrayWrapper returnArray;
		int data;
		CAppGameLudoBoard pludoBoard;
		CAppFormLudo pGameForm;

		status = AWStatusType.AWSTATUS_IGNORED;
		pludoBoard = (CAppGameLudoBoard)m_pBoard;
		pGameForm = (CAppFormLudo)getParent(1002);
		// Both buffers hold 61 entries. The board fills pathArray for this colour, and both arrays
		// then go through the AI call and on to the board's makeAIMove.
		pathArray = new ArrayWrapper(61);
		returnArray = new ArrayWrapper(61);

		// Data for the AI: dice value in the high nibble, player colour in the low nibble.
		data = ((m_playerColour & 0xf)
				| ((pludoBoard.getCurrentDiceValue() & 0xf)<<4));

		// Example of the data packed above: colour 2 with dice 5 gives 0x52, which is 82. The
		// bonus value 10 still fits four bits, so colour 1 with 10 gives 0xA1, which is 161.
		pludoBoard.getAIPath(m_playerColour, pathArray.m_array);

		// Get a bestPath/move from the algorithm, and move the selected piece.
		if (m_pAI.minimaxAlgorithmHourglassEnabled(0, pathArray, returnArray, data) == AWStatusType.AWSTATUS_OK)
		{
			// If the AI call does not return OK or the board reports LUDO_MOVE_ERROR, the state
			// stays SELECTPIECE, so the next update asks the AI again.
			if (pludoBoard.makeAIMove(pathArray.m_array, returnArray.m_array) != AppDefinesLudo.LUDO_MOVE_ERROR)
			{
				pGameForm.setLudoState(AppDefinesLudo.LUDO_STATE_MOVEINPROGRESS);
			}
		}

		return status;
	}


	/**
	 * Reacts to the outcome of a move, as returned by the board.
	 */
	AWStatusType reactToMoveEnd(int a_moveState)
	{
		CAWFFormHandler pFormSystem;
		CAppFormLudo pGameForm;
		AWStatusType status;
		CAppGameLudoBoard m_pBoard;

		pFormSystem = (CAWFFormHandler) getParent(14);
		pGameForm = (CAppFormLudo) getParent(1002);
		m_pBoard = (CAppGameLudoBoard) this.m_pBoard;
		status = AWStatusType.AWSTATUS_IGNORED;

		// Check outcome of movement
		switch (a_moveState)
		{
			// LUDO_MOVE_COMPLETE ends the turn through endMove. Outcomes not listed here change
			// nothing and return IGNORED.
			case AppDefinesLudo.LUDO_MOVE_COMPLETE:
				endMove();
				status = AWStatusType.AWSTATUS_HANDLED;
				break;

			case AppDefinesLudo.LUDO_MOVE_BONUSMOVE_10:
				// If the user doesn't know about the Bonus situation, remind him/her.
				if ((m_playerType == AppDefinesGameCore.PLAYER_HUMAN) && (m_displayBonusMsg == true))
				{
					// The alert appears only for the first bonus a human player gets.
					pFormSystem.initForm(5040, new CAppAlertForm(), this);
					m_displayBonusMsg = false;
				}
				// We are rolling dice for bonus
				rollDice(10);
				// rollDice(10) applies the roll at once through completeRollDice, and SELECTPIECE
				// is then set over whatever state that chose. update's SELECTPIECE branch
				// therefore handles a bonus that leaves no move.
				pGameForm.setLudoState(AppDefinesLudo.LUDO_STATE_SELECTPIECE);
				status = AWStatusType.AWSTATUS_HANDLED;
				break;

			case AppDefinesLudo.LUDO_MOVE_ERROR:
				// An invalid drop sends the player back to choosing a piece with the same dice
				// value.
				pGameForm.setLudoState(AppDefinesLudo.LUDO_STATE_SELECTPIECE);
				status = AWStatusType.AWSTATUS_HANDLED;
				break;

			case AppDefinesLudo.LUDO_MOVE_BONUSTURN:
				// Roll the dice again
				pGameForm.setLudoState(AppDefinesLudo.LUDO_STATE_ROLLDICE);
				status = AWStatusType.AWSTATUS_HANDLED;
				break;
		}
		return status;
	}


	/**
	 * Players turn has completed. Move onto next player
	 */
	AWStatusType endMove()
	{
		AWStatusType status;
		CAppFormLudo pGameForm;
		CAppGameLudoBoard pludoBoard;

		status = AWStatusType.AWSTATUS_OK;
		pGameForm = (CAppFormLudo)getParent(1002);
		pludoBoard = (CAppGameLudoBoard)m_pBoard;

		// The hand-off to the next player happens later, in isMoveDone, once all pieces have
		// stopped.
		pludoBoard.clearHighlights();

		pGameForm.setLudoState(AppDefinesLudo.LUDO_STATE_MOVECOMPLETE);
		return status;
	}


	public boolean isMoveDone()
	{
		boolean moveComplete;
		CAppFormLudo pGameForm;
		int					state;
		int					nextPlayerState;
		CAppGameLudoBoard pludoBoard;

		moveComplete = false;
		pGameForm = (CAppFormLudo)getParent(1002);
		pludoBoard = (CAppGameLudoBoard)m_pBoard;
		state = pGameForm.getLudoState();

		// Returns true only at the moment a turn or a start-order roll is handed on, and it moves
		// the state on at the same time. A second call in the new state therefore returns false.
		if (state == AppDefinesLudo.LUDO_STATE_MOVECOMPLETE)
		{
			// Has the Piece movement been completed yet ?
			if (pludoBoard.allPiecesStatic() == true)
			{
				// After movement completed, then...
				// Set state to waiting for player.
				pGameForm.setLudoState(AppDefinesLudo.LUDO_STATE_SET_NEXT_PLAYER);

				// Start making the next player glow yet again!
				pludoBoard.updateCurrentPlayerHighlight();
				moveComplete = true;
			}
		}
		else
		{
			if (state == AppDefinesLudo.LUDO_STATE_STARTROLL_COMPLETE)
			{
				// Colour 0 hands the first roll to the R form state, colour 1 to G, and any other
				// colour except 3 to Y. For colour 3 the method returns false.
				if (m_playerColour != 3)
				{
					switch(m_playerColour)
					{
					case 0:
						nextPlayerState = AppDefinesLudo.LUDO_STATE_STARTROLL_R_FORM;
						break;
					case 1:
						nextPlayerState = AppDefinesLudo.LUDO_STATE_STARTROLL_G_FORM;
						break;
					default:
						nextPlayerState = AppDefinesLudo.LUDO_STATE_STARTROLL_Y_FORM;
						break;
					}
					// Hand the first roll over to the next player.
					pGameForm.setLudoState(nextPlayerState);
					moveComplete = true;
				}
			}
		}

		return moveComplete;
	}


	public int getPlayerBannerColour()
	{
		CAWFApplication pApp;
		int colour;

		pApp = (CAWFApplication)getParent(1);
		pApp.m_graphics.getColourFromRGB(0xff, 0xff, 0xff);
		// Colour 0 gets blue, 1 red, 2 green, and 3 or any other value yellow, each built from
		// full-intensity RGB components.
		switch (m_playerColour)
		{
		case 1:
			colour = pApp.m_graphics.getColourFromRGB(0xff, 0, 0);
			break;
		case 2:
			colour = pApp.m_graphics.getColourFromRGB(0, 0xff, 0);
			break;
		case 0:
			colour = pApp.m_graphics.getColourFromRGB(0, 0, 0xff);
			break;
		default:
			colour = pApp.m_graphics.getColourFromRGB(0xff, 0xff, 0);
			break;
		}

		return colour;
	}


	public int getPlayerColour()
	{
		return m_playerColour;
	}



	public boolean getPlayerBannerText(StringBuffer a_pText)
	{
		// The name is appended after whatever the caller's buffer already holds; StringBuffer
		// appends a null m_name as the text null.
		a_pText.append(m_name);
		return true;
	}


	/**
	 * Returns the font base for Player banner text
	 */
	public int getPlayerBannerFontBase()
	{
		int fontBase = 0;
		if (m_playerColour == 3)
		{
			fontBase = 0;
		}
		return fontBase;
	}


	public boolean initIntroBanner()
	{
		CAppGameLudoBoard pludoBoard;
		boolean displayBanner = true;

		pludoBoard = (CAppGameLudoBoard)m_pBoard;

		// The intro timer and alpha are reset even when no banner will be shown.
		m_playerIntroTimer=0;
		m_playerIntroAlpha=0;

		// No banner for player type 0 or for a player with all pieces at the end.
		if( (m_playerType == AppDefinesGameCore.PLAYER_NONE) ||
			 (pludoBoard.allPiecesAtEnd(m_playerColour) == true))
		{
			displayBanner = false;
		}
		return displayBanner;
	}


	/**
	 * Returns the ID of the Player banner blob
	 */
	public int getPlayerBannerBlob()
	{
		int bannerBlob;
		// Colour 0 maps to 1600, 1 to 1601, 2 to 1602, and anything else to 1603, following the
		// same cases as getPlayerBannerColour.
		switch (m_playerColour)
		{
		case 1:
			bannerBlob = 1601;
			break;
		case 2:
			bannerBlob = 1602;
			break;
		case 0:
			bannerBlob = 1600;
			break;
		default:
			bannerBlob = 1603;
			break;
		}

		return bannerBlob;
	}


	/*******************************************************************************************
	FUNCTION:   CAppGameLudoPlayer::getPlayerType
	ACCESS:     public
	PARAMETERS: none
	RETURNS:    int m_playerType
	DESCRIPTION:
		Accessor method
	*******************************************************************************************/
	public int getPlayerType()
	{
		return m_playerType;
	}

	public String getName()
	{
		return m_name;
	}

	public void setColour(byte data)
	{
		m_playerColour = data;
	}

	public void setPlayerType(byte type)
	{
		m_playerType = type;
	}

	public void setName(String name)
	{
		m_name = name;
	}

	/**
	 * In this file it is written only by setName and serialisation, and read by getName and
	 * getPlayerBannerText.
	 */
	protected String m_name;

	/*****************************************************************************************
	FUNCTION:   CAppGameLudoPlayer::xmlSerialise
	ACCESS:     protected
	PARAMETERS: pointer to node in XML tree
	RETURNS:    AWSTATUS_OK
	DESCRIPTION:
		Serialises the member and derived data of the class to XML format
	*****************************************************************************************/
	protected AWStatusType xmlSerialise( CAWXMLNode a_theNode )
	{
		// Each call records a field and assigns the node's returned value back to it. The third
		// arguments match the constructor's starting values. This class's own fields are handled
		// before the superclass's.
		m_playerColour = a_theNode.addValue("m_playerColour", m_playerColour, AppDefinesLudo.LUDO_NOCOLOUR);
		m_playerType = a_theNode.addValue("m_playerType", m_playerType, AppDefinesGameCore.PLAYER_HUMAN);
		m_active = a_theNode.addBoolean("m_active", m_active, false);

		m_diceValue = a_theNode.addValue("m_diceValue", m_diceValue, 1);
		m_displayBonusMsg = a_theNode.addBoolean("m_displayBonusMsg", m_displayBonusMsg, true);
		m_displayNoMovesMsg = a_theNode.addBoolean("m_displayNoMovesMsg", m_displayNoMovesMsg, true);
		m_name = a_theNode.addString("m_name", m_name, "");
		super.xmlSerialise( a_theNode );
		return AWStatusType.AWSTATUS_OK;
	}

	/**
	 * Holds 0 to 3 once setColour has been used. Colour 3 takes its own path at the end of each
	 * start-order roll, and the banner methods fall through to yellow and 1603 for it.
	 */
	private byte			m_playerColour = AppDefinesLudo.LUDO_NOCOLOUR;	// Colour of the player's pieces
	private int 			m_playerType = AppDefinesGameCore.PLAYER_HUMAN;		// Type of player, e.g. Human or AI
	/**
	 * Carries a roll from rollDice(int) to completeRollDice, which may run on a later update after
	 * the shaker; 10 marks a bonus roll.
	 */
	private int				m_diceValue = 1;		// Value of dice role
	/**
	 * True until the bonus alert is first shown to a human player, then false.
	 */
	private boolean	m_displayBonusMsg = true;// Has the player been shown the bonus advertisment form ?
	/**
	 * True until the no-moves form is first shown to a human player; completeRollDice and update's
	 * SELECTPIECE branch both clear it.
	 */
	private boolean	m_displayNoMovesMsg = true;		// Has the player been shown the no moves available advertisment form ?
}
