/*
 * Abstract game form that runs a turn-based board game. It holds a board, an ordered list of
 * players, the current player, an AI and a stack of byte-array undo snapshots. Key, pen, menu and
 * gadget events go either to the pause menu, to ending the game once it is over, or to the current
 * player. eventUpdate drives the game loop: it advances the game-over timer or updates every
 * player, updates the board, and passes the turn on once both the board and the current player
 * report the move done. Subclasses supply doneGameOver, getGameMode and the undo hooks, while XML
 * serialisation saves and restores flags, board and players.
 */
package com.drarolix.gamecore;

import com.drarolix.awfj.CAWFApplication;
import com.drarolix.awfj.CAWFObject;
import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.CAWFFormHandler;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFFormEventType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.awfj.gadget.data.AWFKeyEventDataType;
import com.drarolix.awfj.gadget.data.AWFMenuEventDataType;
import com.drarolix.awfj.gadget.data.AWFPenEventDataType;
import com.drarolix.boardgames.AppDefines;
import com.drarolix.boardgames.CAppApplication;
import com.drarolix.boardgames.forms.CAppFormDemoTimeout;
import com.drarolix.boardgames.forms.CAppFormPauseMenu;
import com.drarolix.boardgames.forms.CAppUserForm;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.registration.CRegistrationSystem;
import com.drarolix.ctlj.util.AWMouseStatusType;
import com.drarolix.ctlj.util.CAWVector;
import com.drarolix.ctlj.xml.CAWXMLNode;
import com.drarolix.ctlj.xml.CAWXMLVectorItemSaver;

/**
 * Also acts as the item saver for its own player vector, so each saved player can be rebuilt and
 * reattached to this form.
 */
public abstract class CAppGameCoreForm extends CAWFForm implements CAWXMLVectorItemSaver
{
	public CAppGameCoreBoard m_pBoard;
	public boolean  m_gameOver;	
	public CAppGameCoreAI m_pAI;	
	public CAppGameCorePlayer  m_currentPlayer;	
  /**
   * Holds CAppGameCorePlayer objects in turn order, and eventUpdate cycles through them by index.
   */
  protected CAWVector m_playerList = new CAWVector();	
  /**
   * Used as a stack of byte[] snapshots: the last one pushed is the first one restored.
   */
  protected CAWVector m_undoList = new CAWVector();	
  /**
   * Grows while this form has focus, or while form 1350 or 1250 is on top.
   */
  protected long m_timePlayed =0;
  
  protected int m_turnX;	
	protected int m_turnY;
	
	/**
	 * Reset by startGameOver and advanced in eventUpdate. Input can end the game only after it
	 * passes GAMEOVER_MINWAIT, and it ends the game by itself once it reaches GAMEOVER_TIME.
	 */
	protected int m_gameOverTimer;
	protected int m_playerIntroTimer;
	/**
	 * While true, eventUpdate only advances the banner, and a pen press only dismisses it.
	 */
	protected boolean m_displayPlayerIntro;	
  
  protected abstract void doneGameOver();
	
	
	boolean displayPlayerIntro() {
		// The cast assumes form 1190 is registered and is a CAppUserForm.
		CAWFApplication pApp = (CAWFApplication)getParent(1);
		CAppUserForm pUserForm = (CAppUserForm)pApp.m_uiManager.m_formSystem.getForm(1190);
		
		return pUserForm.m_settings.displayPlayerIntro;
	}
	
	/**
	 * Escape is checked first, so it opens the pause menu even during game over.
	 */
	protected AWStatusType eventKey(AWFKeyEventDataType a_pEvent) {
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
		
		// Escape opens the pause menu
		if(a_pEvent.keyPressed == '\u001b')
		{  
	    m_app.m_uiManager.m_formSystem.initForm(10003, new CAppFormPauseMenu(), null);
	    status = AWStatusType.AWSTATUS_HANDLED;
	  }
		else if (m_gameOver) {
			// Before the minimum wait has passed, keys during game over fall through and return
			// IGNORED.
			if (m_gameOverTimer > AppDefinesGameCore.GAMEOVER_MINWAIT) {
				//Cancel and end the game immediately
				doneGameOver();
				return AWStatusType.AWSTATUS_HANDLED;
			}
		}
		else {
			// The 't' and 'c' toggles do not consume the key, which still goes on to the current
			// player below.
			if(CRegistrationSystem.BETA_EXPIRY){
				if (a_pEvent.keyPressed == 't') {
						CAppGameCoreAI.timersOn = !CAppGameCoreAI.timersOn;
						// setup base timers
						if (CAppGameCoreAI.timersOn) 
							m_pAI.initTimers();
						
						// Make sure the screen refreshes
						m_gfx.setScreenDirty();
				}
				if (a_pEvent.keyPressed == 'c') {
					AppDefines.AI_TIMEOUT_ON = !AppDefines.AI_TIMEOUT_ON;
					// Make sure the screen refreshes
					m_gfx.setScreenDirty();
				}
			}
			// Pass on to the current player and keyEvent takes care of status
			if(m_currentPlayer != null)
				return m_currentPlayer.keyEvent(a_pEvent);
		}
		return status;
	}
	
	public AWStatusType eventMenu(AWFMenuEventDataType a_pEvent) {
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
		
		CAWFFormHandler parent = (CAWFFormHandler)getParent(14);
		
		switch (a_pEvent.selectedItem) {
		
			case 1072: {
				// Menu item 1072 is treated as a simulated Enter key press sent through the form
				// system.
				status = m_app.m_uiManager.m_formSystem.keyPress('\r', 13, false);
				break;
			} 
			case 1075: {
		    
		    m_app.m_uiManager.m_formSystem.initForm(10003, new CAppFormPauseMenu(), null);
		    status = AWStatusType.AWSTATUS_HANDLED;
		    break;
			} 
			default: {
				// do nothing
				break;
			}
		}

		// If we've handled the message then make a sound
		if (status == AWStatusType.AWSTATUS_HANDLED)
			m_app.m_audio.playSound(4000);

		return status;
	}
		
	/**
	 * Reports HANDLED for every form event, not just init and close.
	 */
	protected AWStatusType eventForm(AWFFormEventDataType a_pEvent) {
	  if (a_pEvent.evtType == AWFFormEventType.AWFFORM_INIT) {
	    m_gfx.loadBlobSet(209);
	  } else if (a_pEvent.evtType == AWFFormEventType.AWFFORM_CLOSE) {
	    m_gfx.unloadBlobSet(209);
	  }
	
	    return AWStatusType.AWSTATUS_HANDLED;
	}

	public AWStatusType eventGadget(AWFGadgetEventDataType a_event) 
	{
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
		
		if(a_event.id == 9)
		{
	    m_app.m_uiManager.m_formSystem.initForm(10003, new CAppFormPauseMenu(), null);
	    status = AWStatusType.AWSTATUS_HANDLED;
		}

		return status;
	}
	
	protected AWStatusType eventPen(AWFPenEventDataType a_pEvent) {
		if (m_gameOver) {
			// Only a left-button release ends the game, and only after the minimum wait.
			if ((m_gameOverTimer > AppDefinesGameCore.GAMEOVER_MINWAIT) && (a_pEvent.penStatus == AWMouseStatusType.AWMOUSESTATUS_LUP)) {
				//Cancel and end the game immediately
				doneGameOver();
				return AWStatusType.AWSTATUS_HANDLED;
			}
		}
		else if (m_displayPlayerIntro) {
			// Clicking the pen on the banner will dismiss the banner immediately
			if (a_pEvent.penStatus == AWMouseStatusType.AWMOUSESTATUS_LDOWN) {
				m_displayPlayerIntro = false;
				m_gfx.setScreenDirty();
			}
		}
		else {
			//Pass on to the current player
			if (m_currentPlayer != null)
				return m_currentPlayer.penEvent(a_pEvent);
		}
		return AWStatusType.AWSTATUS_IGNORED;
	}

	protected AWStatusType eventUpdate() {
		CAWFApplication pApp = (CAWFApplication)getParent(1);
		
		//Update the demo timeout count
		if ( ((CAppApplication)this.m_app).isDemoMode() ){
	      ((CAppApplication)this.m_app).m_demoCounter += ((CAppApplication)this.m_app).m_metrics.getDeltaTicks();
	      // The m_shownDemoTimeout flag makes the demo timeout form open only once, even though
	      // the counter keeps growing past 12000.
	      if((((CAppApplication)this.m_app).m_demoCounter >= 12000)&&(!((CAppApplication)this.m_app).m_shownDemoTimeout)){
	      	((CAppApplication)this.m_app).m_shownDemoTimeout = true;
	        this.m_app.m_uiManager.m_formSystem.initForm(10082, new CAppFormDemoTimeout(), null);
		}
	} 
	  
	  
	  // Without focus, no player, board or turn logic runs.
	  if (hasFocus()) {
	  	
	  	//Increase total time played if currently playing the game
	  	m_timePlayed += (long)(pApp.m_metrics.getDeltaSeconds(0,15));
	  	
	  	//All players continue to update their AI state
		if (!m_displayPlayerIntro) {
			// In game over, players stop updating, but the board below still updates.
			if (m_gameOver) {
				m_gameOverTimer += pApp.m_metrics.getDeltaTicks(0, 100);
				if (m_gameOverTimer >= AppDefinesGameCore.GAMEOVER_TIME)
					doneGameOver();
			}
			else {
				for (int i = 0; i < m_playerList.size(); i++) {
					CAppGameCorePlayer playerItem = (CAppGameCorePlayer)m_playerList.get(i);
					playerItem.update();
				}
			}
			
			if (m_pBoard != null) {
				// updates the board state for all players
				m_pBoard.update();
			}
			
			// On the first update that has players, the first listed player becomes active. Its
			// intro banner is shown only if the user setting is on and initIntroBanner returns
			// true.
			if ((m_currentPlayer == null) && (m_playerList.size() > 0)) {
				// Initially start the game with the first player in the list
				m_currentPlayer = (CAppGameCorePlayer)m_playerList.firstElement();
				if (m_currentPlayer != null) {
					m_currentPlayer.setActive(true);
					
					if (displayPlayerIntro())
						m_displayPlayerIntro = m_currentPlayer.initIntroBanner();
					
					m_gfx.setScreenDirty();
				}
			}
			else if (m_pBoard != null) {
				// move is done so move onto the next or re-loop
				CAppGameCorePlayer pPlayer = m_currentPlayer;
				// The turn passes only when the board and the player both report the move done and
				// the game is not over.
				if ((pPlayer != null) && m_pBoard.isMoveDone() && pPlayer.isMoveDone() && !m_gameOver) {
					pPlayer.setActive(false);
					// If the current player is not in the list, elementPos stays 0 and the turn
					// goes to the first player.
					int elementPos = 0;
					for (int i = 0; i < m_playerList.size(); i++) {
						if (m_currentPlayer == m_playerList.get(i)) {
							elementPos = i + 1;
							// Setting i to the size ends the loop after the first match.
							i = m_playerList.size(); // exiting for loop, found current player
						}
					}
					
				// For example, with three players and the current one at index 2, elementPos
				// becomes 3 and wraps to 0.
				if (elementPos >= m_playerList.size()) 
					elementPos = 0; // start at the beginning of the player list again
					
				//Get the next player in the list and make them active
				m_currentPlayer = (CAppGameCorePlayer)m_playerList.get(elementPos);
				pPlayer = m_currentPlayer;
				pPlayer.setActive(true);
				
				if (displayPlayerIntro())
					m_displayPlayerIntro = pPlayer.initIntroBanner();
				
				m_gfx.setScreenDirty();
					
				}
			}
		}
		else {
			CAppGameCorePlayer pPlayer = m_currentPlayer;
			// The banner ends once updateIntroBanner returns true.
			if ((pPlayer != null) && pPlayer.updateIntroBanner())
				m_displayPlayerIntro = false;
		}
	}
	else{
			//If one of these forms is on top then keep incrementing time played
		int focusForm = pApp.m_uiManager.m_formSystem.getTopForm();
		if ( (focusForm == 1350) || (focusForm == 1250) ) {
			m_timePlayed += (long)(pApp.m_metrics.getDeltaSeconds(0,15));
		}
	}
	
	return AWStatusType.AWSTATUS_OK;
	}
	
	
	protected AWStatusType eventDrawBack() {
		((CAppApplication)m_app).drawSeasonBackground();

		if ( m_pBoard != null )
		{
				m_pBoard.drawBack();
		}
	
		// The turn marker is drawn on the background at m_turnX and m_turnY.
		queueBlob( 629, m_turnX, m_turnY, 0, 255 );

	return AWStatusType.AWSTATUS_OK;
	} 

	protected AWStatusType eventDraw() {
			// Start at the bottom...
			m_gfx.flushPipe ();

			if ( m_pBoard != null )
			{
				m_pBoard.draw();	
			}

			// Now the players... their pieces will vary according to the board

			m_gfx.flushPipe ();

			for (int i = 0; i < m_playerList.size(); i++) {
				CAppGameCorePlayer pPlayer = (CAppGameCorePlayer)m_playerList.get(i);
				pPlayer.draw();
			}
			
			// The intro banner gets drawn last
			
			m_gfx.flushPipe ();

			if (m_displayPlayerIntro)
			{
				CAppGameCorePlayer pPlayer = m_currentPlayer;
				pPlayer.displayIntroBanner();	
			}

			m_gfx.flushPipe ();

		return AWStatusType.AWSTATUS_OK;
	}

	public AWStatusType undoReset()
	{
		undoClearData();
		return AWStatusType.AWSTATUS_OK;
	}


	/**
	 * Allocates getUndoBufferSize() bytes for the subclass to fill. A snapshot is pushed only when
	 * undoSaveState returns OK, and the default hooks return 0 bytes and IGNORED, so nothing is
	 * stored unless they are overridden.
	 */
	public AWStatusType undoPushState()
	{
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

		byte[] newHeader = new byte[getUndoBufferSize()];
		status = undoSaveState(newHeader);
		if (status == AWStatusType.AWSTATUS_OK)
		{
			m_undoList.push_back(newHeader);
		}

		return status;
	}


	protected int getUndoBufferSize() {
		return 0;
	}


	protected AWStatusType undoSaveState(byte[] newHeader) {
		return AWStatusType.AWSTATUS_IGNORED;
	}


	/**
	 * Undo is refused once the game is over.
	 */
	public AWStatusType undoPopState() {
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
		if ( undoIsAvailable() && !m_gameOver )
		{
			byte[] oldHeader = (byte[])m_undoList.back();
			// The snapshot is removed before it is restored, so it is gone even if
			// undoRestoreState fails.
			m_undoList.pop_back();
			status = undoRestoreState(oldHeader);
		}

		return status;
	}


	protected AWStatusType undoRestoreState(byte[] oldHeader) {
		return AWStatusType.AWSTATUS_IGNORED;
	}


	public boolean undoIsAvailable() {
		return (m_undoList.size() > 0);
	}


	void undoClearData() {
		m_undoList.clear();
	}
	

	protected AWStatusType buildBackground(int a_planeId) {
		return AWStatusType.AWSTATUS_OK;
	}
	
	
	public void startGameOver()
	{
		// Resetting the timer makes both the minimum wait and the automatic end count from this
		// call.
		m_gameOver = true;
		m_gameOverTimer = 0;
	}
	

	public CAppGameCorePlayer getCurrentPlayer() {
		return m_currentPlayer;
	}

	/**
	 * By default the reflection blob ID is returned unchanged and the piece is ignored.
	 */
	public int getBlobIDFromPiece(int a_piece, int a_blobID, int a_reflectionBlobID	) {
		return a_reflectionBlobID;
	}
	
	public abstract int getGameMode();
	/**
	 * The same calls both save and load. Each add call returns the value to keep, which is why the
	 * fields are reassigned from them.
	 */
	protected AWStatusType xmlSerialise(CAWXMLNode a_theNode) {
		    
	      m_gameOver = a_theNode.addBoolean("m_gameOver", m_gameOver, false);
	      m_gameOverTimer = a_theNode.addValue("m_gameOverTimer", m_gameOverTimer, 0);
	      m_displayPlayerIntro = a_theNode.addBoolean("m_displayPlayerIntro", m_displayPlayerIntro, false);
	    
	      if ( m_pBoard != null ){
	    		m_pBoard.xmlInterface( a_theNode ); 	
	      }
	    
	    	int playerCount = m_playerList.size();
	    	// Only written to the node; its returned value is ignored.
	    	a_theNode.addValue ( "playerCount", playerCount, 0);
	      
	    	// Each player is handled through xmlVectorItemSave on this form.
	    	m_playerList.xmlInterface ( a_theNode, "m_playerList", this );
	            
	          return super.xmlSerialise ( a_theNode );
	        }
	
	
	public Object xmlVectorItemSave (CAWXMLNode a_theNode,Object a_object )
	{
	  // mode 1 saves, mode 0 loads
	  if (a_theNode.getMode() == 1 )
	  {
	  	a_theNode.addString ( "m_objectName", ((CAWFObject)a_object).getObjectName(), "");
	  }
	  else if (a_theNode.getMode() == 0 )
	  {
	  	String tmpObjectName = a_theNode.addString("m_objectName", "", "");
	  	// On load, the player is rebuilt as whatever object type is registered under the saved
	  	// name.
	  	a_object = ((CAppGameCorePlayer) m_app.createObject( tmpObjectName ));
	  }
	    
	  ((CAppGameCorePlayer) a_object).initParent( this );
	  ((CAppGameCorePlayer) a_object).initPointers();
	  ((CAppGameCorePlayer) a_object).xmlInterface(a_theNode);

	  // After a load, the turn resumes with the player that was saved as active.
	  if ( ((CAppGameCorePlayer) a_object).isActive() )
	  {
	    m_currentPlayer = (CAppGameCorePlayer) a_object;
	  }
	    
	  return a_object;
	}	
	
}
