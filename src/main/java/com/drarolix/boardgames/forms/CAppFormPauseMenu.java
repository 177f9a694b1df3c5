/*
 * In-game pause menu that loads its own graphics while open, draws a day or night image and a
 * centred logo, and launches other forms from its gadgets. On each AWFFORM_ENTER it works out
 * again whether the hint gadget 10046 and undo gadget 10047 are shown, using the current game from
 * form 1190 and the player and game state from form 1010. Gadget 10043 picks a game-specific
 * settings form, each with its own form id, from the current game number. Gadget 10042 opens the
 * shared CAppFormGameSettings with Boolean.FALSE, so that form drops its AI level spinner.
 * Graphics loaded on AWFFORM_INIT are released on AWFFORM_CLOSE.
 */
package com.drarolix.boardgames.forms;

import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.CAWFGadgetHandler;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFFormEventType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.awfj.gadget.data.AWFMenuEventDataType;
import com.drarolix.backgammon.CAppFormBackGammonSettings;
import com.drarolix.boardgames.CAppApplication;
import com.drarolix.boardgames.SoftConstants;
import com.drarolix.checkers.CAppGameCheckersSettings;
import com.drarolix.chess.CAppGameChessSettings;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.gamecore.AppDefinesGameCore;
import com.drarolix.gamecore.CAppGameCoreForm;
import com.drarolix.ludo.CAppFormLudoSettings;
import com.drarolix.ninemenmorris.CAppFormNMMSettings;
import com.drarolix.reversi.CAppFormReversiSettings;
import com.drarolix.tictactoe.CAppFormTicTacToeSettings;

public class CAppFormPauseMenu extends CAWFForm
{
    /**
     * Logo x position, set on AWFFORM_INIT and read by each eventDraw. It stays 0 until then.
     */
    private int m_logoX;

    // ////////////////////////////////////////////////////////////////////////////////////////////
    // CAppFormPauseMenu()
    // ////////////////////////////////////////////////////////////////////////////////////////////
    public CAppFormPauseMenu()
    {
      m_fullScreenOpaque = true;
    }// CAppFormPauseMenu()

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // initForm()
    // ///////////////////////////////////////////////////////////////////////////////////////////
    public AWStatusType initForm(int a_formId, Object a_userData)
    {
        super.initForm(a_formId, a_userData);

      CAWFGadgetHandler group = (CAWFGadgetHandler) this.getAGadget(40);
        // Makes group 40 scrollable, passing the colour built from red 0xff, green 0 and blue
        // 0x78.
        group.setScrollable(true,m_gfx.getColourFromRGB(0xff,0,0x78));

        // The same layout fit as in the settings form: a taller screen moves the form up by diff,
        // and the group is resized by diff whenever the heights differ.
        int diff = m_gfx.getScreenHeight() - SoftConstants.FORM_FULLSCREEN_HEIGHT;
        if(diff > 0)
          this.moveForm(0, -diff);
        if(diff != 0)
          group.adjustSize(0, diff);


      return (AWStatusType.AWSTATUS_OK);

    }// initForm()

    protected AWStatusType eventDrawBack()
    {
      // Fill the dirty areas of the screen
      m_gfx.fillDirtyRectsToBuffer(65535);
      m_gfx.queuePlane(0, 0, SoftConstants.FORM_START_UNDERLOGO_Y, 0, 255, 0);

      // Draw softkeybar and sidebar
      ((CAppApplication) m_app).drawSoftkeyBar();      
       ((CAppApplication) m_app).drawSideBar();

      return (AWStatusType.AWSTATUS_HANDLED);
    }// eventDrawBack()

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // eventDraw()
    // ///////////////////////////////////////////////////////////////////////////////////////////
    protected AWStatusType eventDraw()
    {
        // The same day flag also picks which of blob sets 202 and 203 is loaded on AWFFORM_INIT.
        if(CAppApplication.day)
          m_gfx.queueBlob(3804, 5, 5, 0, 255);
        else
          m_gfx.queueBlob(3805, 5, 5, 0, 255);
      m_gfx.queueBlob(3803, m_logoX, SoftConstants.LOGO_DY, 0, 255);
        return (AWStatusType.AWSTATUS_HANDLED);
    }// eventDraw()

    protected AWStatusType eventForm(AWFFormEventDataType a_pEvent)
    {
    	if (a_pEvent.evtType == AWFFormEventType.AWFFORM_INIT)
    	{
      m_gfx.loadPlane(0);
      m_gfx.loadBlobSet(201);

      // Centres the logo: on a 240-pixel screen with a 100-pixel blob, x is (240 - 100) / 2 = 70.
      // An odd remainder is truncated, so 241 also gives 70.
      m_logoX = (m_gfx.getScreenWidth() - m_gfx.getBlobWidth(3803)) / 2;
    	  // Load the day or night graphics
              if(CAppApplication.day)
                m_gfx.loadBlobSet(202);
              else
                m_gfx.loadBlobSet(203);
    	}

        // When the form is entered
        if(a_pEvent.evtType == AWFFormEventType.AWFFORM_ENTER)
        {
            CAppUserForm pUserForm = ((CAppUserForm)m_app.m_uiManager.m_formSystem.getForm(1190));
        	
            // Hint and undo are not offered for game 3
            if(pUserForm.getCurrentGame() == 3) {
                setGadgetVisible(10046, false);
                setGadgetVisible(10047, false);
            } else {
                // Both gadgets stay hidden when there is no current player. Undo also needs
                // undoIsAvailable to report true.
                boolean allowHint = false;
                boolean allowUndo = false;
                CAppGameCoreForm gameForm = ((CAppGameCoreForm)m_app.m_uiManager.m_formSystem.getForm(1010));
                if(gameForm.m_currentPlayer != null)
                {
                  // Only offer these items to a human player
                  if(gameForm.m_currentPlayer.getPlayerType() == AppDefinesGameCore.PLAYER_HUMAN)

                  {
                    // Don't allow these menu items if game is over!
                    if(!gameForm.m_gameOver)
                    {
                      allowHint = true;
                      allowUndo = gameForm.undoIsAvailable();
                    }
                  }
                }
                if(allowHint)
                {
                    setGadgetVisible(10046, true);
                }
                else
                {
                    setGadgetVisible(10046, false);
                }

                if(allowUndo)
                {
                    setGadgetVisible(10047, true);
                }
                else
                {
                    setGadgetVisible(10047, false);
                }
            }            
        }

        if (a_pEvent.evtType == AWFFormEventType.AWFFORM_CLOSE)
        {
      // Both the day and night sets are unloaded whatever the day flag was at AWFFORM_INIT, then
      // plane 0 and set 201. setScreenDirty then makes the screen repaint.
      m_gfx.unloadBlobSet(202);
      m_gfx.unloadBlobSet(203);

      m_gfx.unloadPlane(0);
      m_gfx.unloadBlobSet(201);

      m_gfx.setScreenDirty();
        }

        return (AWStatusType.AWSTATUS_HANDLED);
    }//eventForm()

    // ///////////////////////////////////////////////////////////////////////////////////
    // eventMenu()
    // ///////////////////////////////////////////////////////////////////////////////////
    public AWStatusType eventMenu(AWFMenuEventDataType a_pEvent)
    {
        // Default return value
        AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
        
    	switch (a_pEvent.selectedItem)
    	{
        case 1072:
            this.getSelectedGadgetId();
          // Passes the menu selection on as key code 13 to the selected gadget. The status stays
          // IGNORED on this path.
          m_gadgets.keyPress(13, true);
          m_app.m_audio.playSound(4000);
        break;

      // Back
          case 1076:
            // Closes the pause menu and plays sound 4000.
            this.closeForm();
            m_app.m_audio.playSound(4000);
            status = AWStatusType.AWSTATUS_HANDLED;
          break;

    	}

        // Return the status
        return(status);

    }// eventMenu()
    
    public AWStatusType eventGadget(AWFGadgetEventDataType a_pEvent)
    {
        // Default return value
        AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

      CAppUserForm pUserForm = ((CAppUserForm)m_app.m_uiManager.m_formSystem.getForm(1190));
	
      switch(a_pEvent.id)
      {
      // Gadget 1 closes the menu with sound 4000.
      case 1:
            closeForm();
            m_app.m_audio.playSound(4000);
            status = AWStatusType.AWSTATUS_HANDLED;
            break;
          case 10042:
            {
              // Start the game settings menu
              (m_app.m_uiManager.m_formSystem).initForm(1245, new CAppFormGameSettings(), Boolean.FALSE);
              status = AWStatusType.AWSTATUS_HANDLED;
            }
            break;

          case 10043:
            {
              // Request a game specific settings form
              switch(pUserForm.getCurrentGame())
              {
                case 0:
                  {
                    CAppFormBackGammonSettings form = new CAppFormBackGammonSettings();
                    m_app.m_uiManager.m_formSystem.initForm(2010, form, null);
                  }
                break;

                case 1:
                  {
                    CAppGameCheckersSettings form = new CAppGameCheckersSettings();
                    m_app.m_uiManager.m_formSystem.initForm(3000, form, null);
                  }
                break;

                case 2:
                  {
                    CAppGameChessSettings form = new CAppGameChessSettings();
                    m_app.m_uiManager.m_formSystem.initForm(4001, form, null);
                  }
                  break;

                case 3:
                  {
                    CAppFormLudoSettings form = new CAppFormLudoSettings();
                    m_app.m_uiManager.m_formSystem.initForm(5020, form, null);
                  }
                  break;

                case 4:
                  {
                    CAppFormNMMSettings form = new CAppFormNMMSettings();
                    m_app.m_uiManager.m_formSystem.initForm(6010, form, null);
                  }
                  break;

                case 5:
                  {
                    CAppFormReversiSettings form = new CAppFormReversiSettings();
                    m_app.m_uiManager.m_formSystem.initForm(9020, form, null);
                  }
                break;

                case 6:
                  {
                    CAppFormTicTacToeSettings form = new CAppFormTicTacToeSettings();
                    m_app.m_uiManager.m_formSystem.initForm(8020, form, null);
                  }
                break;
              } //switch

              status = AWStatusType.AWSTATUS_HANDLED;
            }
            break;

          case 10040:
          {
                CAppFormTutorial pForm = new CAppFormTutorial();
        		// The tutorial is opened with user data 1045, and setup is called on the same
        		// instance afterwards with the current game and 0.
        		m_app.m_uiManager.m_formSystem.initForm(1180, pForm, new Integer(1045));
        		pForm.setup(pUserForm.getCurrentGame(), 0);

            status = AWStatusType.AWSTATUS_HANDLED;
          }
          break;

          case 10045:
            // Opens alert form 1220 over the pause menu.
            m_app.m_uiManager.m_formSystem.initForm(1220, new CAppAlertForm(), null);

            status = AWStatusType.AWSTATUS_HANDLED;
          break;

          case 10046:
          {
            CAppGameCoreForm gameForm = ((CAppGameCoreForm)m_app.m_uiManager.m_formSystem.getForm(1010));
            // The hint is shown only when form 1010 exists, and the menu closes either way.
            if(gameForm != null)
            {
              gameForm.m_pBoard.showHint();
            }
                this.closeForm();
            break;
          }
          case 10047:
          {
            CAppGameCoreForm gameForm = ((CAppGameCoreForm)m_app.m_uiManager.m_formSystem.getForm(1010));
            if(gameForm != null)
            {
              // Undo pops a state only when form 1010 exists, and the menu closes either way.
              gameForm.undoPopState();
            }

                this.closeForm();
          }
            break;
      }//switch
        
        return(status);
    }//eventGadget()

}
