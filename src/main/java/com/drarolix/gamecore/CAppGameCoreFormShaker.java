/*
 * Runs a form that hosts a CAppGameCoreShaker: the form slides onto the screen, a confirm input
 * starts the shake, and the form closes once the shake completes. setStartMovement picks start and
 * target positions from a position bit mask. eventUpdate then interpolates the form between them
 * on each focused tick before handing control to the shaker. Gadget ids 1 and 2, menu items 1076,
 * 1079 and 1080, a pen release and the Enter key all take the same three-way decision. The mask
 * and autorun flag are serialised, so a restored form replays its entry slide.
 */
package com.drarolix.gamecore;

import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.CAWFFormHandler;
import com.drarolix.awfj.gadget.data.AWFFormEventDataType;
import com.drarolix.awfj.gadget.data.AWFFormEventType;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.awfj.gadget.data.AWFKeyEventDataType;
import com.drarolix.awfj.gadget.data.AWFMenuEventDataType;
import com.drarolix.awfj.gadget.data.AWFPenEventDataType;
import com.drarolix.boardgames.CAppApplication;
import com.drarolix.boardgames.SoftConstants;
import com.drarolix.boardgames.forms.CAppFormPauseMenu;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.AWMouseStatusType;
import com.drarolix.ctlj.xml.CAWXMLNode;

public class CAppGameCoreFormShaker extends CAWFForm
{

				//
				// Public Constants
				//
				

 				public static final int	FORMSHAKER_AUTOWAIT = 125;
				/**
				 * Length of a slide in accumulated delta ticks. eventUpdate divides by it when
				 * interpolating and snaps to the target once the running total goes above it.
				 */
				public static final int	FORMSHAKER_MOVETIME = 50;	
				
				
				//
				// Public Members
				//
				

				public  CAppGameCoreShaker 																	m_shaker;									// game shaker
 
  

				//
				// Private Members
				//


  			private	CAppApplication                                           m_pApp;
        private	boolean                                                   	m_moving;                 // indicates that the form is moving
        /**
         * Negative values, set by setEndMovement, are a wait before the slide begins. The form
         * only changes position once this goes above zero.
         */
        private	int                                                       	m_moveTime;               // timing information for forms movement
        private	int                                                       	m_startX;                 // the starting X position for the movement
        private	int                                                       	m_startY;                 // the starting Y position for the movement
        private	int                                                       	m_targetX;                // the targeted X position for the movement
        private	int                                                       	m_targetY;                // the targeted Y position for the movement
        private	boolean                                                   	m_closeAfterMove;         // indicates to close the form at the end of the move
        private	boolean                                                   	m_autorun;                // autorun status
        /**
         * Bit 1 pins the form to the top, 4 to the bottom, 8 to the left and 2 to the right, while
         * 0 centres it vertically. eventDrawBack tests the same bits to choose its corner pieces.
         */
        private	int                                                       	m_positionMask;           //position on the screen
 
				
      	//
				// Construction/Destruction
				//

public CAppGameCoreFormShaker()
{
		// Cached application, used for tick metrics and frame counter resets in eventUpdate and
		// for finding the game form in eventDraw.
		m_pApp = (CAppApplication) getApplication();
  	setObjectName( "frmCrShk" );
 
}



//
//
// 	Functionality
//
//








/* ................................................................................................
	initForm()
	---------------------------------------------------------------------------------------------

*/
public AWStatusType initForm( int a_formId, Object a_userData )
{
	super.initForm( a_formId, a_userData );

	
	// The shaker is created only here, so setPosition and setStartMovement, which re-seat it, must
	// not run before initForm. Its cup sits at a fixed offset from the form's top-left corner.
	m_shaker = new CAppGameCoreShaker();
	m_shaker.initPos( m_rects.fullFormArea.topLeft.x + SoftConstants.FORM_SHAKER_CUP_DX, m_rects.fullFormArea.topLeft.y + SoftConstants.FORM_SHAKER_CUP_DY );

	return AWStatusType.AWSTATUS_OK;
}

//
//
// Gadget Event Handling
//
//

/* ................................................................................................
			eventGadget
			----------------------------------------------------------------------------------------
*/
/* virtual */ 	public AWStatusType eventGadget( AWFGadgetEventDataType a_pEvent )
{

				// Gadgets 1 and 2 act as the confirm control. Every id, recognised or not, is
				// reported as handled.
				switch ( a_pEvent.id )
				{
				
								case 1:
								case 2:
											// In autorun the shake is started by eventUpdate after
											// the slide, so a confirm only closes the form. A
											// missing or finished shaker also closes it, and
											// otherwise the press starts the shake.
											if ( m_autorun )
												{
			 										closeForm();	 		 											
												}
												else if ( m_shaker == null || m_shaker.complete() )
												{
														// End the form.
														closeForm();
												}
												else
												{
														// Start the shaking.
														m_shaker.start();
												}
												break;

								default: 
												break;
				
				}
	return AWStatusType.AWSTATUS_HANDLED;
}
 


//
//
// Framework Event Handling
//
//

/* ................................................................................................
			eventForm
			----------------------------------------------------------------------------------------
*/
/* virtual */	protected AWStatusType eventForm( AWFFormEventDataType a_pEvent )
{

				// Loads and unloads are paired: sets 26 and 27 are loaded on init and again after
				// a restore, and released on close.
				if (a_pEvent.evtType == AWFFormEventType.AWFFORM_INIT)
				{
						m_gfx.loadBlobSet(26);
						m_gfx.loadBlobSet(27);
				}
				else if (a_pEvent.evtType == AWFFormEventType.AWFFORM_POSTRESTORE)
				{
					m_gfx.loadBlobSet(26);
					m_gfx.loadBlobSet(27);
					// Replays the entry slide with the mask and autorun flag that xmlSerialise
					// brought back, since none of the movement fields are serialised.
					setStartMovement( m_positionMask, m_autorun );
				}
				else if (a_pEvent.evtType == AWFFormEventType.AWFFORM_CLOSE)
				{
					m_gfx.unloadBlobSet(26);
					m_gfx.unloadBlobSet(27);
				}

				
	return AWStatusType.AWSTATUS_HANDLED;
}





/* ................................................................................................
			eventMenu
			----------------------------------------------------------------------------------------
*/
/* virtual */	protected AWStatusType eventMenu( AWFMenuEventDataType a_pEvent )
{
				AWStatusType                                                         	status = AWStatusType.AWSTATUS_IGNORED;
				
				CAWFFormHandler  fh;
				CAppApplication  app;                          
	
				fh = (CAWFFormHandler)getParent( 14 );
				app = (CAppApplication)getParent( 1 );


				// Item 1075 opens the pause menu as form 10003 and is the only item reported as
				// handled.
				switch ( a_pEvent.selectedItem )
				{
								case 1075:
								{

										// bring up the pause menu
										m_app.m_uiManager.m_formSystem.initForm(10003, new CAppFormPauseMenu(), null);

										status = AWStatusType.AWSTATUS_HANDLED;
										
										break;
								}

								// Same confirm logic as eventGadget; the status stays ignored for
								// these items.
								case 1076:
								case 1079:
								case 1080:
								{
											if ( m_autorun )
												{
			 										closeForm();	 		 											
												}
												else if ( m_shaker == null || m_shaker.complete() )
												{
														// End the form.
														closeForm();
												}
												else
												{
														// Start the shaking.
														m_shaker.start();
												}

								break;
								}
								default: 
												break;
				}

				return status;
}	





/* ................................................................................................
			eventPen
			----------------------------------------------------------------------------------------
*/
/* virtual */	protected AWStatusType eventPen( AWFPenEventDataType a_pEvent )
{
				AWStatusType                                                         	status = AWStatusType.AWSTATUS_IGNORED;
				// A release of either button counts as a confirm, and the event is still reported
				// as ignored.
				if ( (a_pEvent.penStatus == AWMouseStatusType.AWMOUSESTATUS_LUP)  || 
						 (a_pEvent.penStatus == AWMouseStatusType.AWMOUSESTATUS_RUP))
				{
													if ( m_autorun )
													{
			 														closeForm();	 		 											
													}
													else if ( m_shaker == null || m_shaker.complete() )
													{
																	// End the form.
																	closeForm();
													}
													else
													{
																	// Start the shaking.
																	m_shaker.start();
													}
				}
				return status;
}
/* ................................................................................................
			eventKey
			----------------------------------------------------------------------------------------
*/
/* virtual */	protected AWStatusType eventKey( AWFKeyEventDataType a_pEvent )
{

				AWStatusType                                                         	status = AWStatusType.AWSTATUS_IGNORED;
	
	    	// Enter confirms with the shared three-way logic; only the Escape branch below changes
	    	// the status to handled.
	    	if (a_pEvent.keyPressed == '\r')
				{
					 	if ( m_autorun )
							{
			 						closeForm();	 		 											
							}
							else if ( m_shaker == null || m_shaker.complete() )
							{
																	// End the form.
																	closeForm();
							}
							else
							{
																	// Start the shaking.
																	m_shaker.start();
							}

				}

			

	    	if (a_pEvent.keyPressed == '\u001b')
				{
					  getApplication().keyPress('\ue005');
					  status = AWStatusType.AWSTATUS_HANDLED;
				}

			
	
    	return status;

}	
  



/* ................................................................................................
			eventUpdate
			----------------------------------------------------------------------------------------
*/
/* virtual */	protected AWStatusType eventUpdate()
{

        int                                                                	dx;
       	int                                                                	dy;

	  		// Neither the slide nor the shake advances while the form lacks focus, so both resume
	  		// where they stopped once focus returns.
	  		if ( hasFocus() )																					// only update the form if it has the focus
    		{
	  		if ( m_moving )
    		{
					m_pApp.resetFrameCounter();
					// Delta ticks accumulate here. A negative start left by setEndMovement must
					// climb past zero before any motion shows.
					m_moveTime = m_moveTime + m_pApp.m_metrics.getDeltaTicks (0, 10 );

					// Past the duration the form snaps to the exact target, leaving no rounding
					// from interpolation. It then closes for an exit slide or, in autorun, starts
					// the shake without waiting for input.
					if ( ( m_moveTime ) > FORMSHAKER_MOVETIME ) 
					{
        		      m_moving = false;

          		    setPosition( m_targetX, m_targetY );
  
          	      if ( m_closeAfterMove )
          	      {
             	      closeForm();		// close the form
         	      }
         	      else if ( m_autorun )
              		{
              		  	m_shaker.start();
              		}
            		
            }   
                    else if ( m_moveTime > 0 )
                    {
            
                            // Linear interpolation that multiplies before dividing to keep integer
                            // precision. For start Y -200, target 0 and m_moveTime 25, dy =
                            // 200*25/50 = 100, so the form sits at Y -100.
                            dx = ( m_targetX - m_startX ) * m_moveTime / FORMSHAKER_MOVETIME;
                            dy = ( m_targetY - m_startY ) * m_moveTime / FORMSHAKER_MOVETIME;
          
                            setPosition( m_startX + dx, m_startY + dy );
                    }
            
        }                                      


      // The shaker advances only when no slide is running, including the tick in which a slide
      // just finished. On completion the form closes, and outside autorun menu 1052 is also set.
      if ( m_shaker != null && !m_moving )
      {
            m_shaker.update();
            
            if ( m_shaker.complete() )
            {
                closeForm();
                if (!m_autorun)
                setMenuId( 1052 );
            }
      }
        }




	return AWStatusType.AWSTATUS_OK;

}

protected AWStatusType eventDrawBack()
			{
									int                                                                	blobWidth = 0;
									int                                                                	blobHeight = 0;
	
									// Every corner piece is sized from blob 28, so pieces 29 to 31
									// are placed as if they share its width and height.
									blobWidth = m_gfx.getBlobWidth( 28 );
									blobHeight = m_gfx.getBlobHeight( 28 );
	
	
								 // The top band spans two rows of BLOB_SHAKER_BACK_TOPH, with blob
								 // 26 at the top and blob 117 under it. Blob 27 fills the bottom
								 // band from 2 * TOPH down.
								 if ( isRectDirty( 0, 0, SoftConstants.BLOB_SHAKER_BACK_W , SoftConstants.BLOB_SHAKER_BACK_TOPH * 2 ) )
  	     	  {
             	queueBlob( 26, 0, 0, 0, 255 );
             	queueBlob( 117 , 0, SoftConstants.BLOB_SHAKER_BACK_TOPH, 0, 255 );
           	}
	       
	        if ( isRectDirty( 0, SoftConstants.BLOB_SHAKER_BACK_TOPH*2, SoftConstants.BLOB_SHAKER_BACK_W, SoftConstants.BLOB_SHAKER_BACK_BOTTOMH ) )
  	     	{
        				queueBlob( 27, 0, SoftConstants.BLOB_SHAKER_BACK_TOPH*2, 0, 255 );
           	}

	       

      	  // Corners follow the position mask. Top-left is drawn for top or left (1|8), top-right
      	  // for top or right (1|2), bottom-right for right or bottom (2|4) and bottom-left for
      	  // bottom or left (4|8). Mask 9 draws every corner but the bottom-right, and mask 0 draws
      	  // none.
      	  if ( ( m_positionMask & 9 )!= 0 )
           	{
               if ( isRectDirty(        0,               
                                        0,                                                 
                                        blobWidth,                   
                                        blobHeight ) )
               {

                  queueBlob( 28, 0, 
                                        0, 
                                        0, 255 );
               }    
           	}
       
         	if ( ( m_positionMask & 3 )!= 0 )
           	{
               if ( isRectDirty( m_rects.fullFormArea.extent.x - blobWidth, 
                                         0,                                                 
                                         blobWidth,                   
                                         blobHeight ) )
               {

                  queueBlob( 29, m_rects.fullFormArea.extent.x - blobWidth, 
                                        0, 
                                        0, 255 );
               } 
			}

         if ( ( m_positionMask  & 6 )!= 0 )
           {
               if ( isRectDirty( m_rects.fullFormArea.extent.x - blobWidth, 
                                         m_rects.fullFormArea.extent.y - blobHeight,                                                 
                                         blobWidth,                   
                                         blobHeight ) )
               {

                 queueBlob( 30, m_rects.fullFormArea.extent.x - blobWidth, 
                                        m_rects.fullFormArea.extent.y - blobHeight, 
                                        0, 255 );
               } 
           }

					if ( ( m_positionMask & 12 )!= 0 )
        	{
               if ( isRectDirty( 0,                                 
                                        m_rects.fullFormArea.extent.y - blobHeight,                                                 
                                        blobWidth,                   
                                        blobHeight ) )
               {

                  queueBlob( 31,0, 
                                        m_rects.fullFormArea.extent.y - blobHeight, 
                                        0, 255 );
              } 
        	}
   		return AWStatusType.AWSTATUS_OK;
			}		








/* ................................................................................................
			eventDraw
			----------------------------------------------------------------------------------------
*/
/* virtual */	protected AWStatusType eventDraw()
{

  final int  LATFONT = 0;

	if ( m_shaker != null )
		{
				m_shaker.draw();
		}
		
		

		CAppGameCoreForm                                                         			gameForm;
		// Form 1010 is cast to CAppGameCoreForm to read the current player's banner. When that
		// form is absent blobID defaults to 0 and the guard below skips the name entirely.
		gameForm = (CAppGameCoreForm)m_pApp.m_uiManager.m_formSystem.getForm( 1010 );
		int                                                                	blobID = ( gameForm != null ) ? gameForm.getCurrentPlayer().getPlayerBannerBlob() : 0;

		// The redraw is limited to a band starting at FORM_SHAKE_NAME_DY that is as tall as the
		// banner blob.
		if ( gameForm != null && isRectDirty( 0, SoftConstants.FORM_SHAKE_NAME_DY, SoftConstants.BLOB_SHAKER_BACK_W, m_gfx.getBlobHeight(blobID) ) )
		{


		if (gameForm != null )
		{
		      
						StringBuffer   				                                                 	tempUserName = new StringBuffer();								
								gameForm.getCurrentPlayer().getPlayerBannerText(tempUserName);
							
									int tmpPosX;                                                 
									int tmpPosY;
									int tmpWidth;

				          tmpWidth = m_gfx.getBlobWidth( blobID);                                                                                                                                        
      					  tmpWidth += m_gfx.getStringWidth(LATFONT,tempUserName.toString());
      					  tmpWidth +=  m_gfx.getStringWidth(LATFONT," ");

        			  // Blob, one space and the name are centred as a group across the background
        			  // width. Width 200 with blob 20, name 60 and space 4 gives 84 in total and X
        			  // 58.
        			  tmpPosX = ( SoftConstants.BLOB_SHAKER_BACK_W - tmpWidth )/2;                                           
        			  tmpPosY = SoftConstants.FORM_SHAKE_NAME_DY - (( m_gfx.getBlobHeight(blobID) + 1) -  m_gfx.getFontHeight ( LATFONT ) /2);
						 

							// The blob is raised by half the font height relative to the text line
							// at FORM_SHAKE_NAME_DY.
							queueBlob(blobID,
														tmpPosX,
														SoftConstants.FORM_SHAKE_NAME_DY - m_gfx.getFontHeight ( LATFONT ) /2,
														0,
														255);
							 											
							// The name starts after the blob and one space; in the example above,
							// at 58 + 20 + 4 = 82.
							tmpPosX += (m_gfx.getBlobWidth(blobID) +  m_gfx.getStringWidth(LATFONT," "));

							queueText(tempUserName.toString(),
															tmpPosX, 
														SoftConstants.FORM_SHAKE_NAME_DY, 
														tmpWidth,
														0,
														LATFONT,
														255);

			 	}
		}
		
		
return AWStatusType.AWSTATUS_OK;

}
/* ................................................................................................
			 Custom Methods
			----------------------------------------------------------------------------------------
*/

public void setStartMovement( int                                                                	a_posMask, 
                                                  boolean                                                            	a_autorun )
{

				  // Both stored values outlive the call. The mask drives eventDrawBack's corners
				  // and setEndMovement's exit direction, and both values are saved by
				  // xmlSerialise.
				  m_autorun = a_autorun;
          m_positionMask = a_posMask;

          // The slide is armed with no delay. Clearing m_closeAfterMove makes the end of the slide
          // hand over to the shaker instead of closing the form.
          m_moveTime = 0;
          m_closeAfterMove = false;
          m_moving = true;


          // Start and target default to the current corner, so an axis with no matching bit stays
          // still.
          m_startX = m_rects.fullFormArea.topLeft.x;
          m_startY = m_rects.fullFormArea.topLeft.y;

          m_targetX = m_rects.fullFormArea.topLeft.x;
          m_targetY = m_rects.fullFormArea.topLeft.y;

					int                                                                	dx;
       		int                                                                	dy;




          // Top wins over bottom when both bits are set. The form is moved at once to one form
          // height above the screen, from where it slides down to Y 0.
          if ( (m_positionMask & 1) == 1 )                            //  TOP
          {
              m_targetY = 0;
              m_startY = m_targetY - m_rects.fullFormArea.extent.y;
                 
							 dy = m_startY - m_rects.fullFormArea.topLeft.y;
					    dx = 0;
	           moveForm( dx,dy,false);
           
          }
          else if ( (m_positionMask & 4) == 4 )                       //  BOTTOM
          {
                // Bottom starts just below the screen and ends flush with its bottom edge. A
                // screen of 320 and a form of 200 give start 320 and target 120.
                m_targetY = m_gfx.getScreenHeight() - m_rects.fullFormArea.extent.y;
                m_startY = m_gfx.getScreenHeight();
                 
							 dy = m_gfx.getScreenHeight() - m_rects.fullFormArea.topLeft.y;
					    dx = 0;
	           moveForm(dx,dy, false);                
                

          }
          else if ( m_positionMask == 0 )                              //  CENTRE
          {
               // Centre applies only when no bit at all is set. The form rises from below the
               // screen to the vertical middle, for example (320 - 200) / 2 = 60.
               m_targetY = ( m_gfx.getScreenHeight() - m_rects.fullFormArea.extent.y ) / 2;
               m_startY = m_gfx.getScreenHeight();
                 
							 dy = m_gfx.getScreenHeight() - m_rects.fullFormArea.topLeft.y;
					    dx = 0;
	           moveForm(dx,dy, false);
               
          }

          // Horizontal bits set start and target alike, so the form is placed at once against the
          // left or right edge and only slides vertically.
          if ( (m_positionMask & 8) == 8 )
          {
              m_targetX = 0;
              m_startX = m_targetX;

							 dx = m_startX - m_rects.fullFormArea.topLeft.x;
					     dy = 0;

	           moveForm(dx,dy,false);
           
          }
          else if ( (m_positionMask & 2) == 2 )
          {
               m_targetX = m_gfx.getScreenWidth() - m_rects.fullFormArea.extent.x;
               m_startX = m_targetX;

							 dx = m_startX - m_rects.fullFormArea.topLeft.x;
				       dy = 0;
	           moveForm( dx,dy,false);
			  }

          // Called with the current corner, so the move is zero, but setPosition re-seats the
          // shaker cup after the direct moveForm calls above.
          setPosition( m_rects.fullFormArea.topLeft.x, m_rects.fullFormArea.topLeft.y );
          m_pApp.resetFrameCounter();
          
          
          if (m_autorun)
          {
            setMenuId( 1055 );
          }

}





/* ................................................................................................
                                                      setEndMovement
      ----------------------------------------------------------------------------------------
*/
    void setEndMovement(int a_delay)
    {


                // A negative timer makes eventUpdate wait a_delay ticks before sliding. With a
                // delay of 30 the form idles for 30 ticks, then slides until the total passes 50
                // more, then closes because m_closeAfterMove is set.
                m_moveTime = -a_delay;
                m_closeAfterMove = true;
                m_moving = true;

                m_startX = m_rects.fullFormArea.topLeft.x;
                m_startY = m_rects.fullFormArea.topLeft.y;


                // The exit reverses the entry along Y: top leaves above the screen, while bottom
                // and centre leave below it. m_targetX keeps the entry target, and with only
                // horizontal bits set m_targetY keeps its previous value too.
                if ( (m_positionMask & 1) == 1 )                            //  TOP
                {
                        m_targetY = -m_rects.fullFormArea.extent.y;
                }
                else if ( (m_positionMask & 4) == 4 )                       //  BOTTOM
                {
                        m_targetY = m_gfx.getScreenHeight();
                }
                else if ( m_positionMask == 0 )                              //  CENTRE
                {
                        m_targetY = m_gfx.getScreenHeight();
                }


                m_pApp.resetFrameCounter();
    }
    
    
    
    
    
/* ................................................................................................
                                                          setPosition
          ----------------------------------------------------------------------------------------
    */
     void setPosition(int a_posX,int a_posY )
    {

            // Converts absolute coordinates into the relative offsets moveForm takes, then
            // re-seats the shaker cup; m_shaker must already exist.
            int a_dx = a_posX - m_rects.fullFormArea.topLeft.x;
            int a_dy = a_posY - m_rects.fullFormArea.topLeft.y;

            moveForm( a_dx,a_dy,false);



            m_shaker.initPos( m_rects.fullFormArea.topLeft.x   + SoftConstants.FORM_SHAKER_CUP_DX,
                                m_rects.fullFormArea.topLeft.y   + SoftConstants.FORM_SHAKER_CUP_DY );

    }    






protected		AWStatusType xmlSerialise( CAWXMLNode a_theNode )
				{

  					// The shaker handles its own fields on the same node first. Both flags are
  					// then assigned from the node's returned values with defaults false and 0, and
  					// eventForm replays setStartMovement from them after a restore.
  					if ( m_shaker != null )
						{
							m_shaker.xmlInterface( a_theNode );
						}
						m_autorun = a_theNode.addBoolean( "m_autorun", m_autorun, false );
            m_positionMask = a_theNode.addValue( "m_positionMask", m_positionMask, 0 );
    				return AWStatusType.AWSTATUS_OK;
				}

}
