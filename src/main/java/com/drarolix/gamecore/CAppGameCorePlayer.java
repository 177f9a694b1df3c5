/*
 * Base player object: it keeps an active-turn flag, links to the board and AI of the enclosing
 * game form, and runs a timed intro banner. initIntroBanner resets the fade, updateIntroBanner
 * advances it each tick and reports when the wait is over, and displayIntroBanner draws it on game
 * form 1010 using the banner hooks. The hooks and the event, draw, update and move methods return
 * fixed defaults here, such as no blob, no text and font 0. Without overrides, the banner shows
 * only its coloured bands.
 */
package com.drarolix.gamecore;

import com.drarolix.awfj.CAWFApplication;
import com.drarolix.awfj.CAWFObject;
import com.drarolix.awfj.gadget.data.AWFKeyEventDataType;
import com.drarolix.awfj.gadget.data.AWFPenEventDataType;
import com.drarolix.boardgames.SoftConstants;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.xml.CAWXMLNode;

public class CAppGameCorePlayer extends CAWFObject
{

				public 		boolean                                                           	m_active;                 // is it this players turn ?


        protected CAppGameCoreBoard														m_pBoard; 
        protected CAppGameCoreAI															m_pAI;
        protected int                                                       	m_playerIntroAlpha;       // player text entry alpha value (fade in)
        protected int                                                       	m_playerIntroTimer;       // player fade in timing
        
        
/**
 * This constructor skips initPointers, so m_pBoard and m_pAI stay null until initPointers is
 * called once a parent is in place.
 */
public CAppGameCorePlayer()
{
  	initObject( 2004 );
  	m_active = false;
}

public CAppGameCorePlayer( CAWFObject a_parent )
{

	super( a_parent );
  initObject( 2004 );
  // Must follow super(a_parent), because initPointers looks up ancestor 1002 and casts it to
  // CAppGameCoreForm.
  initPointers();
  m_active = false;
}


public void initPointers()
{
	 // Copies the form's board and AI references at this moment. If the form later replaces them,
	 // this player still holds the old ones.
	 m_pBoard = ((CAppGameCoreForm)getParent( 1002 )).m_pBoard;
	 m_pAI = ((CAppGameCoreForm)getParent( 1002 )).m_pAI;
}


public boolean initIntroBanner()
{
			// Always true in this base class.
			boolean                                                            	displayBanner = true;


	    /*
	    ** Start the player intro
	    */
	    m_playerIntroTimer = 0;
	    // Timer and alpha restart at zero, so the next updateIntroBanner calls fade the banner in
	    // from transparent.
	    m_playerIntroAlpha = 0;

    return displayBanner;
}



public AWStatusType penEvent( AWFPenEventDataType a_pEvent )
{
	return AWStatusType.AWSTATUS_HANDLED;
}
	

public AWStatusType keyEvent( AWFKeyEventDataType a_pEvent )
{
	return AWStatusType.AWSTATUS_HANDLED;
}


public AWStatusType draw()
{
	return AWStatusType.AWSTATUS_OK;
}




boolean updateIntroBanner()
{
				  CAWFApplication                                                     pApp;
				
          int                                                                	timeToAdd=0;
          int                                                                	blobID=0;
          int                                                                	dx=0;
          int                                                                	dy=0;
          int                                                                	dw=0;
          int                                                                	dh=0;
	
	
	
	        pApp = (CAWFApplication) getParent( 1 );

					timeToAdd = pApp.m_metrics.getDeltaTicks(0,100) ; 

      		m_playerIntroTimer+= timeToAdd;
      		
        	/*
        	** Do the fade in and fade out
        	*/
        	if (m_playerIntroTimer <= AppDefinesGameCore.PLAYERINTRO_FADEINEND)
        	{
                	// Alpha rises by five per tick up to PLAYERINTRO_FADEINEND, falls by five per
                	// tick after PLAYERINTRO_FADEOUTSTART, and holds in between; 4 ticks change it
                	// by 20. Only the lower bound is clamped here, and displayIntroBanner caps the
                	// top at 255.
                	m_playerIntroAlpha += timeToAdd * 5;
        	}
        	else if (m_playerIntroTimer > AppDefinesGameCore.PLAYERINTRO_FADEOUTSTART)
        	{
                	m_playerIntroAlpha -= timeToAdd * 5;
        	}

        	/*
        	** Boundaries on the colour value
        	*/
        	if (m_playerIntroAlpha < 0)
                m_playerIntroAlpha = 0;
        

        	/*
        	** Calculate the dirty rectangle
        	*/
        
			blobID = getPlayerBannerBlob();

	 				dx = SoftConstants.NEWPLAYER_FILL_DX;  
	 				dy = SoftConstants.NEWPLAYER_FILL_DY;
          dw = SoftConstants.NEWPLAYER_FILL_DW;
          dh = SoftConstants.NEWPLAYER_FILL_DH;
        
	  
	        if (blobID != -1)
	        {
							dh = pApp.m_graphics.getBlobHeight(blobID);
    
              dy = (pApp.m_graphics.getScreenHeight() - dh) / 2;
            
          
        	} 
          
			    // The whole screen is marked dirty on every tick while the banner runs.
			    pApp.m_graphics.setScreenDirty();

          pApp.resetFrameCounter();
        
        // True once the accumulated time passes PLAYERINTRO_WAIT, which ends the banner.
        return m_playerIntroTimer > AppDefinesGameCore.PLAYERINTRO_WAIT;
}




void displayIntroBanner()
{
             		CAWFApplication                                                      pApp;
  						CAppGameCoreForm                                                     pGameForm;
  					
        
            StringBuffer                                                             		playerName = new StringBuffer();
            boolean                                                                      displayText = false;
            int                                                                          fontBase = 0;
            int                                                                          fontAlpha = 0;
            int                                                                          blobColour = 0;
            int                                                                          blobID = 0;
            int                                                                          blobW = 0;
            int                                                                          blobH = 0;

            int                                                                          dw = 0;
            int                                                                          dh = 0;

            int                                                                          tmpPosX=0;
            int                                                                          tmpPosY=0;

            int                                                                          textW=0;
            
           
            int                                                                          dx = ( SoftConstants.NEWPLAYER_FILL_DX );
            int                                                                          dy = ( SoftConstants.NEWPLAYER_FILL_DY);
	
      
  
	        // Draws onto game form 1010, looked up through the application; that form must exist
	        // when this runs.
	        pApp = (CAWFApplication) getParent( 1 );
            
		
        
        
        
            // Preamble
            
            
		        pGameForm = (CAppGameCoreForm)pApp.m_uiManager.m_formSystem.getForm( 1010 );
		
		        dw = ( SoftConstants.NEWPLAYER_FILL_DW );
		        dh = ( SoftConstants.NEWPLAYER_FILL_DH );
        
        
            // Draw the background (always drawn from 0 thru 255!)
            
          	fontAlpha = m_playerIntroAlpha;
          
          	displayText = getPlayerBannerText(playerName);
            fontBase = getPlayerBannerFontBase();


          
            blobID = getPlayerBannerBlob();
            // With a banner blob the band colour is fixed to RGB 252, 246, 228. Otherwise
            // getPlayerBannerColour is used, and its default here is the same colour.
            blobColour = ( blobID != -1 ) ? pApp.m_graphics.getColourFromRGB( 252, 246, 228 ) : getPlayerBannerColour();
           
            
            // A blob forces font base 1, makes the band as tall as the blob and centres it
            // vertically in FORM_MINSCREEN_HEIGHT.
            if ( blobID != -1 )
            {
          		fontBase = 1;
                blobW = pApp.m_graphics.getBlobWidth( blobID );
                blobH = pApp.m_graphics.getBlobHeight( blobID );
           
                dh = blobH;

                /*
                ** Vertically centre based on screen size
                */
                dy =(  SoftConstants.FORM_MINSCREEN_HEIGHT -    dh ) / 2;
           }

    
 
            
                // Alpha can exceed 255 after the fade-in, so it is capped here before use.
                fontAlpha = ( fontAlpha > 255 ) ? ( 255 ) : ( fontAlpha );

          	// Three bands of height dh are stacked at full alpha: the banner colour above and
          	// below, and colour value 65535 in the middle at dy. Only the name and blob fade.
          	pGameForm.queueRectangle(dx,dy - dh,dw,dh,dh,255,blobColour);
          	pGameForm.queueRectangle(dx,dy,dw,dh,dh,255,65535);
          	pGameForm.queueRectangle(dx,dy + dh,dw,dh,dh,255,blobColour);
          

          
          /*
          ** Draw the players name in the foreground
          */
            if (displayText)
            {
                if ( blobID != -1 )
                {
                    /* draw the text and blob */
                    textW = pApp.m_graphics.getStringWidth( fontBase, playerName.toString() );

					          // Blob, one space and the name are centred as a group in dw. With dw
					          // 240, text 100, space 5 and blob 35 this gives X 50, and the name
					          // starts at 50 + 5 + 35 = 90.
					          tmpPosX = (dw - ( textW + pApp.m_graphics.getStringWidth( fontBase, " " ) + blobW )  )/2;
							      tmpPosY= dy;

          					pGameForm.queueBlob(blobID,tmpPosX,tmpPosY,0,fontAlpha);
          
          					tmpPosX += pApp.m_graphics.getStringWidth( fontBase, " " ) + blobW;
           
         
          					// The name is centred vertically on FORM_MINSCREEN_HEIGHT by font
          					// height, independently of the blob's Y.
          					tmpPosY = (SoftConstants.FORM_MINSCREEN_HEIGHT  - pApp.m_graphics.getFontHeight( fontBase ) ) /2;

          					pGameForm.queueText(playerName.toString(),tmpPosX,tmpPosY,SoftConstants.NEWPLAYER_FILL_DW ,0,fontBase,fontAlpha);
                }
                else
                {
          					// Without a blob, the name goes at the fixed banner text coordinates.
          					pGameForm.queueText(playerName.toString(),SoftConstants.NEWPLAYER_FILL_DX,SoftConstants.NEWPLAYER_TEXT_DY,SoftConstants.NEWPLAYER_FILL_DW ,1,fontBase, fontAlpha );
          
                }
          }

}







/**
 * -1 means no banner blob, and displayIntroBanner tests for that value.
 */
public int getPlayerBannerBlob()
{
		return -1;
}
/*
Returns true if there is a name
*/
public boolean getPlayerBannerText( StringBuffer                                                      		thePlayer )
{
		// The base player has no name, so displayIntroBanner draws no text for it.
		return false;
}
        
        
public int getPlayerBannerColour()
{
		return getApplication().m_graphics.getColourFromRGB( 252, 246, 228 );
}        
        
public int getPlayerBannerFontBase()
{
		return 0;
}



public void setActive(boolean a_isActive)
{
  m_active = a_isActive; 
}

protected boolean isActive()
{
	return m_active;
}


public boolean isMoveDone()
{
	return false;
}


public AWStatusType update()
{
	return AWStatusType.AWSTATUS_IGNORED;

}


protected		AWStatusType xmlSerialise( CAWXMLNode a_theNode )
				{

    	      // Only the turn flag passes through the node, with default false; the board and AI
    	      // links are not serialised.
    	      m_active = a_theNode.addBoolean( "m_active", m_active, false );
		    		return AWStatusType.AWSTATUS_OK;
				}


public int getPlayerType()
{
	return 0;
}

}
