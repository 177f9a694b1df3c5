/*
 * Drives one backgammon side through its turn as a small state machine held in m_playerState:
 * READY to roll or double, DOUBLING while a double is pending, MOVING while checkers are played,
 * and FINISHED once the turn is over. A computer side advances in update, one step per call once
 * the board reports its last move done; it uses pip counts to decide on doubling and the AI search
 * to choose its move. A human side advances through penEvent and keyEvent. The caller reads
 * isMoveDone, which checks for a win and returns the state to READY, and setActive starts each
 * turn.
 */
package com.drarolix.backgammon;

import com.drarolix.awfj.CAWFObject;
import com.drarolix.awfj.CAWFTools;
import com.drarolix.awfj.gadget.CAWFFormHandler;
import com.drarolix.awfj.gadget.data.AWFKeyEventDataType;
import com.drarolix.awfj.gadget.data.AWFPenEventDataType;
import com.drarolix.boardgames.CAppApplication;
import com.drarolix.boardgames.forms.CAppUserForm;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.AWMouseStatusType;
import com.drarolix.ctlj.xml.CAWXMLNode;
import com.drarolix.gamecore.AppDefinesGameCore;
import com.drarolix.gamecore.Array2DWrapper;
import com.drarolix.gamecore.CAppGameCorePlayer;

import java.util.Hashtable;

public class CAppGameBackGammonPlayer extends CAppGameCorePlayer
{
   public void setColour( boolean isWhite )
   {
      m_isWhite = isWhite;
   }

   public void setName( String name )
   {
      m_name = name;
   }

   public void setPlayerType( int type )
   {
      m_playerType = type;
   }

   public void resetState()
   {
      m_playerState = AppDefinesBackGammon.BGPS_READY;
   }

   void doubleRequested()
   {
      // The form handler is found through the parent chain and is used only when a human has to
      // answer the double.
      CAWFFormHandler pFormHandler =  (CAWFFormHandler)getParent( 14 );
      Array2DWrapper board = new Array2DWrapper( AppDefinesBackGammon.BACKGAMMON_BOARD_LENGTH, AppDefinesBackGammon.BACKGAMMON_BOARD_INFO );
      int backOfSelf, backOfOther;

      if (m_playerType == AppDefinesGameCore.PLAYER_COMPUTER)
      {
         // Accept or decline according to board position and as we are the computer
         // When we accept, we double the points
         m_pBackgammonBoard.getArrayBoard( board.m_array );
         // backOfSelf holds pip count 1 and backOfOther holds pip count 2, the same calls update
         // uses for white and red.
         backOfSelf = ((CAppGameBackGammonAI)m_pAI).getPipCount(board, 1);
         backOfOther = ((CAppGameBackGammonAI)m_pAI).getPipCount(board, 2);
         // Accepts when this side's own pip count is at most 112% of the opponent's, using integer
         // division. Against 100 opposing pips, 112 accepts and 113 declines. Accepting calls
         // doubleStakes; declining calls declineDoubles with this side's colour.
         if ((!m_isWhite && (backOfOther <= (backOfSelf * 112 / 100))) || (m_isWhite && (backOfSelf <= (backOfOther * 112 / 100))))
            m_pBackgammonBoard.doubleStakes(false);
         else
            m_pBackgammonBoard.declineDoubles(m_isWhite);

      }
      else
      {
         // A human answers through the doubling form instead.
         pFormHandler.initForm( 2005, new CAppFormBackGammonDouble(), null );
      }
   }

   boolean checkForWin()
   {
      boolean won = false;
      int valueOfWin, valueOfCube;
      CAppGameBackGammonForm form = (CAppGameBackGammonForm)m_pApp.m_uiManager.m_formSystem.getForm(1010);

      // A win is counted once: the BGPS_IWON check stops a second call from adding the points
      // again, and only the active side can score here.
      if ( (m_active == true) && (m_playerState!=AppDefinesBackGammon.BGPS_IWON) && (m_pBackgammonBoard.didIWin() > 0) )
      {
         won = true;

         valueOfWin = m_pBackgammonBoard.getValueOfWin();
         valueOfCube = m_pBackgammonBoard.getDoublingCubeValue();

         // The score is the cube value times the win value; for example, a cube of 4 and a win
         // worth 2 add 8 points.
         m_numberOfPoints += valueOfCube * valueOfWin;
         m_playerState = AppDefinesBackGammon.BGPS_IWON;
         m_pBackgammonBoard.doGameOver();

         CAppUserForm pUserForm = (CAppUserForm) m_pApp.m_uiManager.m_formSystem.getForm( 1190 );


         //Statistics.
         if( m_playerType == AppDefinesGameCore.PLAYER_HUMAN )
            pUserForm.m_stats[0].gamesHumanWon++;
         else if( m_playerType == AppDefinesGameCore.PLAYER_COMPUTER )
         {
            //Analytics for winning against AI.
            Hashtable< String, String > eventDetail = new Hashtable< String, String >();
            // A win by a computer side is reported along with the AI level from the user settings;
            // a human win updates the games-won statistic instead.
            eventDetail.put( "difficulty", String.valueOf( pUserForm.m_settings.aiLevel ) );
            CAWFTools.reportEvent( "BackGammonAIWin", eventDetail );

         }
      }

      return won;
   }


   /**
    * Taken from the inherited board at construction, and taken again in xmlSerialise when loading.
    */
   private CAppGameBackGammonBoard m_pBackgammonBoard = ( CAppGameBackGammonBoard ) m_pBoard;

   private CAppApplication m_pApp = (CAppApplication) this.getApplication();
   /**
    * Settings cached from the user form. The Crawford rule, pointsToWin, autoRoll and
    * validMoveHighlight are all read from here.
    */
   private CAppUserForm.GameSettingsType m_settings = ((CAppUserForm)m_pApp.m_uiManager.m_formSystem.getForm( 1190 )).m_settings;

   // 1 = human, 2 = computer
   private int m_playerType = 0;
   public boolean m_isWhite;
   private String m_name;
   // 0 = ready to roll, 1 = double offered, 2 = moving, 3 = move finished, 4 = game won
   private int m_playerState = AppDefinesBackGammon.BGPS_READY;
   /**
    * Counts successful checker releases in this turn; setActive clears it.
    */
   private int m_numberOfMovesMade;
   private int m_numberOfPoints;
   /**
    * Set on pen-down, so move and pen-up events are handled only after a press this player saw.
    */
   private boolean m_penDown;
   /**
    * Makes update highlight moveable checkers only once per human turn; setActive clears it.
    */
   private boolean m_shownHighlights;

   public CAppGameBackGammonPlayer()
   {
      // Both constructors start inactive and READY, with no points and no player type until
      // setPlayerType is called.
      this.initObject( 2004 );
      this.setObjectName( "plybg" );
      m_active = false;
      m_numberOfMovesMade = 0;
      m_playerState = AppDefinesBackGammon.BGPS_READY;
      m_numberOfPoints = 0;
      m_playerType = AppDefinesGameCore.PLAYER_NONE;
      m_shownHighlights = false;
   }

   public CAppGameBackGammonPlayer( CAWFObject a_pParent )
   {
      super( a_pParent );
      this.initObject( 2004 );
      this.setObjectName( "plybg" );
      m_active = false;
      m_numberOfMovesMade = 0;
      m_playerState = AppDefinesBackGammon.BGPS_READY;
      m_numberOfPoints = 0;
      m_playerType = AppDefinesGameCore.PLAYER_NONE;
      m_shownHighlights = false;
   }

   public AWStatusType update()
   {
      int dice1, dice2, playerData;
      CAppGameBackGammonForm pGameForm = (CAppGameBackGammonForm) m_pApp.m_uiManager.m_formSystem.getForm( 1010 );
      Array2DWrapper boardArray = new Array2DWrapper( AppDefinesBackGammon.BACKGAMMON_BOARD_LENGTH, AppDefinesBackGammon.BACKGAMMON_BOARD_INFO );
      Array2DWrapper returnArray = new Array2DWrapper( AppDefinesBackGammon.BACKGAMMON_BOARD_LENGTH, AppDefinesBackGammon.BACKGAMMON_BOARD_INFO );

      // Nothing happens unless this side is active and the game form has focus.
      if ( ( m_active == true ) && ( pGameForm.hasFocus() == true ) )
      {
         if ( ( m_playerType == AppDefinesGameCore.PLAYER_COMPUTER ) && ( m_playerState != AppDefinesBackGammon.BGPS_FINISHED ) )
         {
            // The computer waits until the board reports the last move done, so each call advances
            // at most one step.
            if ( m_pBoard.isMoveDone() == true )
            {
               m_pBackgammonBoard.getArrayBoard( boardArray.m_array );

               // Doubling is considered only from READY when the cube is available. Under the
               // Crawford rule it is also allowed only while both sides are at least two points
               // short of pointsToWin: with pointsToWin 5, a score of 3 allows it (4 < 5) and a
               // score of 4 does not.
               if ( ( m_playerState == AppDefinesBackGammon.BGPS_READY ) && ( m_pBackgammonBoard.canIDouble( m_isWhite ) ) &&
                       ( false == m_settings.backgammon.crawfordRule || //Ensure we can player doubles
                               (
                                       ( m_numberOfPoints + 1 < m_settings.backgammon.pointsToWin ) &&
                                               ( pGameForm.getOtherPlayersPoints() + 1 < m_settings.backgammon.pointsToWin )
                               ) ) )
               {
                  //Should we double?
                  int whitePips = ( ( CAppGameBackGammonAI ) m_pAI ).getPipCount( boardArray, 1 );
                  int redPips = ( ( CAppGameBackGammonAI ) m_pAI ).getPipCount( boardArray, 2 );

                  // Doubles when the opponent needs at least 8% more pips; as white with 100 pips,
                  // red must have 108 or more.
                  if (
                          ( m_isWhite && ( redPips >= whitePips * 108 / 100 ) )
                                  ||
                                  ( !m_isWhite && ( whitePips >= redPips * 108 / 100 ) )
                  )
                  {
                     //Double.
                     m_pApp.m_audio.playSound( 4005, 0 );

                     // Returns at once after asking the other player, leaving the roll for a later
                     // update.
                     pGameForm.getOtherPlayer().doubleRequested();
                     m_playerState = AppDefinesBackGammon.BGPS_DOUBLING;

                     return AWStatusType.AWSTATUS_OK;
                  }
               }

               // From DOUBLING, the roll waits until the game form is the top form again, so an
               // open doubling dialog holds the computer back.
               if ( ( m_playerState == AppDefinesBackGammon.BGPS_READY ) ||
                       ( ( m_playerState == AppDefinesBackGammon.BGPS_DOUBLING ) && ( m_pApp.m_uiManager.m_formSystem.getTopForm() == 1010 ) ) )
               {
                  // A side that has already won does not roll.
                  if ( false == checkForWin() )
                  {
                     // Roll dice
                     m_pBackgammonBoard.rollDice( true );

                     m_playerState = AppDefinesBackGammon.BGPS_MOVING;
                  }
               }
               else if ( m_playerState == AppDefinesBackGammon.BGPS_MOVING )
               {
                  //Do move.
                  dice1 = m_pBackgammonBoard.getDice1Value();
                  dice2 = m_pBackgammonBoard.getDice2Value();

                  // Packs colour and dice into one int. Bit 0 is 1 for white, dice1 sits in bits 1
                  // to 3, and dice2 starts at bit 4; white rolling 3 and 5 gives 1 | 6 | 80 = 87.
                  playerData = ( m_isWhite ? 1 : 0 ) | ( dice1 << 1 ) | ( dice2 << 4 );
                  if ( m_pAI.minimaxAlgorithmHourglassEnabled( 0, boardArray, returnArray, playerData ) == AWStatusType.AWSTATUS_OK )
                  {
                     // The board changes only when the search succeeds.
                     m_pBackgammonBoard.makeMoveFromArrayBoard( returnArray.m_array );
                  }
                  // FINISHED is set even when no move was applied, so the turn still ends.
                  m_playerState = AppDefinesBackGammon.BGPS_FINISHED;
               }
            }
         }
         //*** check if player is human
         else if ( m_playerType == AppDefinesGameCore.PLAYER_HUMAN )
         {
            // Highlights moveable checkers once, on the first update after the human reaches
            // MOVING.
            if ( ( !m_shownHighlights ) && ( m_playerState == AppDefinesBackGammon.BGPS_MOVING ) )
            {
               m_shownHighlights = true;
               m_pBackgammonBoard.highlightMoveableCheckers();
            }
            else if ( m_playerState == AppDefinesBackGammon.BGPS_DOUBLING )
            {
               // A pending double ends once the board reports that this side has won.
               if ( m_pBackgammonBoard.didIWin() > 0 )
               {
                  //Enable the animation.
                  m_playerState = AppDefinesBackGammon.BGPS_FINISHED;
               }
            }
         }
      }

      return AWStatusType.AWSTATUS_OK;
   } // end update

   //-------------------------------------------------------------------------------------------
   public AWStatusType penEvent( AWFPenEventDataType a_pEvent )
   {
      AWStatusType type;

      CAppGameBackGammonForm pGameForm = (CAppGameBackGammonForm) m_pApp.m_uiManager.m_formSystem.getForm( 1010 );

      if ( ( m_active == true ) && ( m_playerType == AppDefinesGameCore.PLAYER_HUMAN ) )
      {
         // Screen coordinates are converted to form coordinates before any board hit-testing.
         int newX = pGameForm.formX( a_pEvent.penX );
         int newY = pGameForm.formY( a_pEvent.penY );

         if ( a_pEvent.penStatus == AWMouseStatusType.AWMOUSESTATUS_LDOWN )
         {
            // Each press clears the hint and highlights and resets the frame counter. In MOVING it
            // selects a checker at the press point unless one is already held.
            m_pBackgammonBoard.resetHint();
            m_pBackgammonBoard.unhighlightAll();
            m_pApp.resetFrameCounter();
            m_penDown = true;

            switch ( m_playerState )
            {
               case AppDefinesBackGammon.BGPS_READY:
                  break;

               case AppDefinesBackGammon.BGPS_DOUBLING:
                  break;

               case AppDefinesBackGammon.BGPS_MOVING:
                  if ( !( m_pBackgammonBoard.isCheckerSelected() ) )
                  {
                     m_pBackgammonBoard.selectChecker( newX, newY );
                  }
                  break;
            }
         }
         else if ( ( m_penDown == true ) && ( a_pEvent.penStatus == AWMouseStatusType.AWMOUSESTATUS_LMOVE ) )
         {
            m_pApp.resetFrameCounter();

            switch ( m_playerState )
            {
               case AppDefinesBackGammon.BGPS_READY:
                  break;

               case AppDefinesBackGammon.BGPS_DOUBLING:
                  break;

               case AppDefinesBackGammon.BGPS_MOVING:
                  if ( m_pBackgammonBoard.isCheckerSelected() )
                  {
                     // Dragging moves only a checker that is already selected.
                     m_pBackgammonBoard.moveChecker( newX, newY );
                  }
                  break;
            }
         }
         else if ( ( m_penDown == true ) && ( a_pEvent.penStatus == AWMouseStatusType.AWMOUSESTATUS_LUP ) )
         {
            m_pApp.resetFrameCounter();
            m_penDown = false;

            switch ( m_playerState )
            {
               case AppDefinesBackGammon.BGPS_READY:
                  // Rolls unless the release is on the cube and a double is allowed. A blocking
                  // Crawford condition, a release outside the cube, or a cube this side cannot
                  // turn each leads to rolling; otherwise the doubling form opens and the state
                  // becomes DOUBLING.
                  if ( ( ( true == ( m_settings.backgammon.crawfordRule ) &&
                          ( ( m_numberOfPoints + 1 >= m_settings.backgammon.pointsToWin ) ||
                                  //Don't allow the player to roll if they double on crawford or the other player
                                  ( pGameForm.getOtherPlayersPoints() + 1 >= m_settings.backgammon.pointsToWin )
                          ) ) ) || ( m_pBackgammonBoard.cubeIncludes( newX, newY ) == false ) ||
                          ( m_pBackgammonBoard.canIDouble( m_isWhite ) == false ) )
                  {
                     m_pBackgammonBoard.rollDice( m_settings.autoRoll );

                     m_playerState = AppDefinesBackGammon.BGPS_MOVING;
                  }
                  else
                  {
                     m_pApp.m_audio.playSound( 4005, 0 );
                     m_playerState = AppDefinesBackGammon.BGPS_DOUBLING;

                     m_pApp.m_uiManager.m_formSystem.initForm( 2004, new CAppFormBackGammonDouble(), null );
                  }
                  break;

               case AppDefinesBackGammon.BGPS_DOUBLING:
                  // A release while a double is pending rolls the dice and starts moving.
                  m_pBackgammonBoard.rollDice( m_settings.autoRoll );

                  m_playerState = AppDefinesBackGammon.BGPS_MOVING;
                  break;

               case AppDefinesBackGammon.BGPS_MOVING:
                  if ( m_pBackgammonBoard.isCheckerSelected() )
                  {
                     // Only a successful release counts as a move, and a win ends the turn at
                     // once.
                     if ( m_pBackgammonBoard.releaseChecker( newX, newY ) == true )
                     {
                        m_numberOfMovesMade++;
                     }
                     if ( m_pBackgammonBoard.didIWin() > 0 )
                     {
                        //set state to done if win.
                        m_playerState = AppDefinesBackGammon.BGPS_FINISHED;
                     }
                  }
                  else
                  {
                     // With nothing selected, a tap ends the turn only when no dice remain or no
                     // legal move is left.
                     if ( ( m_pBackgammonBoard.rollsLeftToUse() == false ) || ( m_pBackgammonBoard.validMoveRemaining() == false ) )
                     {
                        m_playerState = AppDefinesBackGammon.BGPS_FINISHED;
                     }
                  }
                  break;
            }
         }

         // Both branches return IGNORED, so the game form also handles every pen event.
         type = AWStatusType.AWSTATUS_IGNORED;      // so move will be played out in game form
      }
      else
      {
         // human is not the current player
         type = AWStatusType.AWSTATUS_IGNORED;      // not our event so game form will handle
      }

      return type;
   } // endpenEvent

   //--------------------------------------------------------------------------------------------------
   public AWStatusType keyEvent( AWFKeyEventDataType a_pEvent )
   {
      CAppGameBackGammonForm pGameForm = (CAppGameBackGammonForm) m_pApp.m_uiManager.m_formSystem.getForm( 1010 );
      int key;

      if ( ( m_active == true ) && ( m_playerType == AppDefinesGameCore.PLAYER_HUMAN ) )
      {
         switch ( m_playerState )
         {
            case AppDefinesBackGammon.BGPS_READY:

               switch ( a_pEvent.keyPressed )
               {
                  // ready to roll diced
                  case '\r':
                     // Enter acts on whichever of the dice or the cube is highlighted; the cube
                     // path applies the same Crawford check as update.
                     if ( m_pBackgammonBoard.isDiceHighlighted() == true )
                     {
                        // roll dice
                        m_pBackgammonBoard.rollDice( m_settings.autoRoll );

                        m_playerState = AppDefinesBackGammon.BGPS_MOVING;
                        m_pBackgammonBoard.highlightPoint( true );
                     }
                     else if ( ( m_pBackgammonBoard.isCubeHighlighted() == true ) &&
                             //Validate Rule....
                             ( ( m_settings.backgammon.crawfordRule == false ||
                                     ( ( ( m_numberOfPoints + 1 < m_settings.backgammon.pointsToWin ) &&
                                             //Don't allow the player to roll if they double on crawford or the other player
                                             ( pGameForm.getOtherPlayersPoints() + 1 < m_settings.backgammon.pointsToWin ) ) ) ) ) )

                     {
                        // double stakes
                        m_pApp.m_audio.playSound( 4005, 0 );
                        m_playerState = AppDefinesBackGammon.BGPS_DOUBLING;

                        m_pApp.m_uiManager.m_formSystem.initForm( 2004, new CAppFormBackGammonDouble(), null );
                        m_pBackgammonBoard.highlightDice( true );
                     }

                     break;

                  // arrow keys
                  case '\ue001':
                  case '\ue002':
                  case '\ue003':
                  case '\ue004':
                     // only move the highlight when this player may double
                     if ( m_pBackgammonBoard.canIDouble( m_isWhite ) == true )
                     {
                        // move highlight around
                        m_pBackgammonBoard.moveDiceHighlight();
                     }
                     break;
               }
               break;

            case AppDefinesBackGammon.BGPS_DOUBLING:

               // Enter while a double is pending rolls the dice, starts moving and turns point
               // highlighting on.
               if ( a_pEvent.keyPressed == '\r' )
               {
                  // roll dice
                  m_pBackgammonBoard.rollDice( m_settings.autoRoll );

                  m_playerState = AppDefinesBackGammon.BGPS_MOVING;
                  m_pBackgammonBoard.highlightPoint( true );
               }
               break;

            case AppDefinesBackGammon.BGPS_MOVING:

               // Undo is checked before anything else in MOVING, so it works even when no move
               // remains. It returns the checker, clears the hint and pops the game form's undo
               // state.
               if ( ( a_pEvent.keyPressed == 'u' ) || ( a_pEvent.keyPressed == 'U' ) )
               {
                  m_pBackgammonBoard.putCheckerBack();

                  // reset hint
                  m_pBackgammonBoard.resetHint();

                  pGameForm.undoPopState();
               }
               else if ( ( m_pBackgammonBoard.isCheckerSelected() == true ) ||
                       ( m_pBackgammonBoard.rollsLeftToUse() == true ) && ( m_pBackgammonBoard.validMoveRemaining() == true ) )
               {
                  // Reached when a checker is held, or when dice remain and a legal move exists,
                  // because && binds tighter than || in the test above.
                  switch ( a_pEvent.keyPressed )
                  {
                     case '\r':
                        // Enter selects and releases in one press, passing 0,0 in place of pen
                        // coordinates; if nothing gets selected, nothing is released.
                        if ( !( m_pBackgammonBoard.isCheckerSelected() ) )
                        {
                           m_pBackgammonBoard.selectChecker( 0, 0 );
                        }
                        if ( m_pBackgammonBoard.isCheckerSelected() )
                        {
                           if ( m_pBackgammonBoard.releaseChecker( 0, 0 ) == true )
                           {
                              m_numberOfMovesMade++;
                           }
                        }
                        break;

                     // arrow keys
                     case '\ue001':
                     case '\ue002':
                     case '\ue003':
                     case '\ue004':
                     {
                        // validMoveHighlight chooses between moveValidPointHighlight and
                        // movePointHighlight for the arrow keys.
                        if ( m_settings.validMoveHighlight )
                           m_pBackgammonBoard.moveValidPointHighlight( a_pEvent.keyPressed );
                        else
                           m_pBackgammonBoard.movePointHighlight( a_pEvent.keyPressed );
                     }
                     break;

                     case 'h':
                        m_pBackgammonBoard.showHint();
                        break;
                  }
               }
               else
               {
                  // With no move left, any letter, digit or Enter ends the turn.
                  key = a_pEvent.keyPressed;

                  if ( ( ( key >= 'a' ) && ( key <= 'z' ) ) || ( ( key >= 'A' ) && ( key <= 'Z' ) ) || ( ( key >= '0' ) && ( key <= '9' ) ) || ( key == '\r' ) )
                  {
                     // move was made
                     m_playerState = AppDefinesBackGammon.BGPS_FINISHED;
                  }
               }

               break;
         }
      }

      return AWStatusType.AWSTATUS_OK;
   } // end keyEvent

   //-------------------------
   public AWStatusType draw()
   {
      return AWStatusType.AWSTATUS_OK;
   }

   //--------------------------------------------------------------------------------------------------
   public boolean isMoveDone()
   {
      boolean moveDone = false;
      // A finished turn is reported only once: after the win check, the state returns to READY, so
      // later calls return false until the next turn finishes.
      if ( ( m_active == true ) && ( m_playerState == AppDefinesBackGammon.BGPS_FINISHED ) )
      {
         moveDone = true;

         checkForWin();

         resetState();
      }

      return moveDone;
   }

   //----------------------------------------------------------------------------------------------------
   public void setActive( boolean a_isActive )
   {
      m_active = a_isActive;

      // Activation starts a fresh turn: it clears the move counter and highlight flag, tells the
      // board this side's colour and highlights the dice. Deactivation changes only m_active.
      if ( m_active == true )
      {
         m_shownHighlights = false;
         m_numberOfMovesMade = 0;
         m_playerState = AppDefinesBackGammon.BGPS_READY;  // ready to roll dice
         m_pBackgammonBoard.setPlayer( m_isWhite );
         m_pBackgammonBoard.highlightDice( true );
      }
   }

   //-----------------------------------------------------------------------------------------------------------------
   public int getPlayerBannerColour()
   {
      int colour;
      m_pApp.m_graphics.getColourFromRGB( 255, 255, 255 );

      // A white side's banner is white; any other side's is red.
      if ( m_isWhite )
         colour = m_pApp.m_graphics.getColourFromRGB( 255, 255, 255 );
      else
         colour = m_pApp.m_graphics.getColourFromRGB( 255, 0, 0 );

      return colour;
   }

   //-----------------------------------------------------------------------------------------------------------------
   public boolean getPlayerBannerText( StringBuffer a_pText )
   {
      a_pText.append( m_name );
      return true;
   }

   //------------------------------------------------------------------------------------------
   public int getPlayerBannerBlob()
   {
      int displayBlob = 3600;

      if ( m_isWhite )
         displayBlob = 3601;

      return displayBlob;
   }

   //------------------------------------------------------------------------------------------
   public boolean isWhite()
   {
      return m_isWhite;
   }

   //------------------------------------------------------------------------------------------
   public int getNumberOfPoints()
   {
      return m_numberOfPoints;
   }

   //------------------------------------------------------------------------------------------
   public int getPlayerType()
   {
      return m_playerType;
   }

   //------------------------------------------------------------------------------------------
   public String getName()
   {
      return m_name;
   }


   //------------------------------------------------------------------------------------------
   protected AWStatusType xmlSerialise( CAWXMLNode a_theNode )
   {
      // Superclass state is handled first, and the key names and order here must match between
      // saving and loading.
      super.xmlSerialise( a_theNode );

      m_isWhite = a_theNode.addBoolean( "m_isWhite", m_isWhite, true );
      m_numberOfMovesMade = a_theNode.addValue( "m_numberOfMovesMade", m_numberOfMovesMade, 0 );
      m_playerState = a_theNode.addValue( "m_playerState", m_playerState, 0 );
      m_name = a_theNode.addString( "m_name", m_name, "" );
      m_numberOfPoints = a_theNode.addValue( "m_numberOfPoints", m_numberOfPoints, 0 );
      m_playerType = a_theNode.addValue( "m_playerType", m_playerType, 0 );

      //Set up application specific data!!
      if ( a_theNode.getMode() == 0 )
      {
         // In read mode the cached board and settings are fetched again, so they refer to what
         // exists after loading.
         m_pBackgammonBoard = ( CAppGameBackGammonBoard ) m_pBoard;
         CAppUserForm pUserForm = (CAppUserForm)( m_pApp.m_uiManager.m_formSystem.getForm( 1190 ) );
         m_settings = pUserForm.m_settings;
      }

      return AWStatusType.AWSTATUS_OK;
   }

} // end CAppGameBackGammonPlayer
