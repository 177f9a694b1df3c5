/*
 * Models one square of the checkers board: its position in meta co-ordinates, its square type, the
 * piece code on it and several highlight flags. Each frame, update() advances the flashing alpha
 * used by hint and game-over highlights and fades out a piece being removed. drawBack() queues the
 * square tile and draw() queues highlights and piece blobs on the parent game form, but only while
 * the form reports one of the square's rectangles as dirty. Every state change calls setDirty() so
 * the next frame repaints the square. State can be copied to and from a byte buffer for undo, and
 * to and from XML.
 */
package com.drarolix.checkers;

import com.drarolix.awfj.CAWFObject;
import com.drarolix.boardgames.CAppApplication;
import com.drarolix.boardgames.SoftConstants;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.AWWireFormat;
import com.drarolix.ctlj.xml.CAWXMLNode;

public class CAppGameCheckersSquare extends CAWFObject
{
   /**
    * Minimum number of ticks that must pass between animation steps, used by both the hint flash
    * and the piece fade.
    */
   public static final int	CHECKERS_PIECE_REMOVAL_SPEED = 10;
   
   private boolean	m_showSelectHighlight;
   private boolean	m_showHighlight;
   private boolean 	m_showHintHighlight;
   private boolean 	m_showGameOverHighlight;
   private boolean   m_showHuffingHighlight;
   /**
    * Position is kept in meta co-ordinates and converted to pixels each time it is used.
    */
   private int		m_metaX;
   private int		m_metaY;
   /**
    * Piece code: zero is empty, codes below 6 draw as white and the rest as black, and 4, 5, 9 and
    * 10 get a second, raised blob.
    */
   private byte	m_piece;
   /**
    * Square type 1 draws tile 800 and any other value draws tile 801.
    */
   private byte	m_squareType;
   private int	 	m_blobID;
   private int	 	m_reflectionBlobID;
   /**
    * 255 means fully shown with no removal running; any lower value means a fade-out is in
    * progress.
    */
   private int 	   m_pieceAlpha;
   private int	   m_pieceAlphaLastTime;
   private int 	   m_hintAlpha;
   /**
    * False while the hint alpha is falling, true while it is rising.
    */
   private boolean	m_hintDirection;
   private int 	   m_lastTime;


   private CAppApplication m_pApp;
   private CAppGameCheckersForm m_pGameForm;
   

   /**
    * Takes the application and the ancestor form of type 1002, which the drawing and dirty-marking
    * code depends on.
    */
   public CAppGameCheckersSquare()
   {
      m_pApp = (CAppApplication)getApplication();
      
      m_pGameForm = (CAppGameCheckersForm)getParent( 1002 );
      setObjectName( "boardchckrssqr" );
      initObject( 2003 );
   }
   
   public CAppGameCheckersSquare( CAWFObject a_pParent)
   {
      // Unlike the no-argument constructor, this one also resets all state through clear().
      super( a_pParent );
      m_pApp = (CAppApplication)getApplication();
      m_pGameForm = (CAppGameCheckersForm)getParent( 1002 );
      setObjectName( "boardchckrssqr" );
      initObject( 2003 );
      m_pGameForm = (CAppGameCheckersForm)getParent( 1002 );
      clear();
   }
   
   //This function converts from meta co-ords to pixel co-ords
   int getXPos()
   {
	   return  m_pApp.meta2PixelX( m_metaX);
   }
   
	//This function converts from meta co-ords to pixel co-ords
	int getYPos()
	{
		return 	m_pApp.meta2PixelY( m_metaY);
	}

	/**
	 * Reports an empty square while a fade-out runs, so a piece being removed no longer counts as
	 * present.
	 */
	byte getPiece()
	{   
		if( m_pieceAlpha == 255 )
			return( m_piece);
		else
			return(0);
	}

	/**
	 * Removing with animation takes two calls: the first starts the fade and keeps the piece, and
	 * a second one during the fade removes it at once.
	 */
	void setPiece( byte a_piece, boolean a_animateRemoval)
	{
		this.setDirty();

		CAppGameCheckersForm pGameForm = (CAppGameCheckersForm)getParent( 1002 );

		// The fade is used only when a real piece goes to empty with animation requested; any
		// other change takes effect immediately.
		if( (m_piece != 0) && (a_piece == 0) && (a_animateRemoval))
		{
   		// If we are about to set the piece to zero, we can dither the removal
   		if( m_pieceAlpha == 255 )
   		{
   			// The piece is still there so don't really remove it yet
   			m_pieceAlpha = 254;
   		}
   		else
   		{
               // A removal is already in progress so remove the piece now
               m_pieceAlpha = 255;
               // A second removal call while the fade is running clears the piece at once and
               // restores full alpha.
               m_piece = a_piece;
      			m_blobID = pGameForm.getBlobIDFromPiece( a_piece, m_blobID, m_reflectionBlobID);
   		}
		}
		else
		{
         // We are setting a piece not removing it
         m_pieceAlpha = 255;
         // Placing a piece also cancels any fade that was running.
         m_piece = a_piece;
			m_blobID = pGameForm.getBlobIDFromPiece( a_piece, m_blobID, m_reflectionBlobID);
		}
		this.setDirty();
	}

	/**
	 * Resets the square, then stores the position and piece; the pixel arguments are turned into
	 * meta co-ordinates.
	 */
	AWStatusType init(  byte a_piece,  byte a_type,  int a_posX,  int a_posY)
	{
		CAppGameCheckersForm pGameForm = (CAppGameCheckersForm)getParent( 1002 );
		AWStatusType status = AWStatusType.AWSTATUS_OK;

		clear();
		m_metaX = m_pApp.pixel2MetaX( a_posX);
		m_metaY = m_pApp.pixel2MetaY( a_posY );
		m_piece = a_piece;
		m_squareType = a_type;
		m_blobID = pGameForm.getBlobIDFromPiece( a_piece, m_blobID, m_reflectionBlobID);
		this.setDirty();
		return( status );
	}

	/**
	 * Changes only the stored position and does not mark anything dirty.
	 */
	AWStatusType updatePos( int a_posX, int a_posY)
	{
		AWStatusType status = AWStatusType.AWSTATUS_OK;

		m_metaX = m_pApp.pixel2MetaX( a_posX );
		m_metaY = m_pApp.pixel2MetaY( a_posY );
		return( status );
	}

	/**
	 * Restores defaults: no piece, no highlights, both alphas 255 and timers at zero.
	 */
	AWStatusType clear()
	{
		AWStatusType status = AWStatusType.AWSTATUS_OK;

		m_blobID = 0;
		m_reflectionBlobID = 0;
		m_piece = 0;
		m_showHighlight = false;
		m_showGameOverHighlight = false;
		m_showSelectHighlight = false;
		m_showHintHighlight = false;
		m_showHuffingHighlight = false;
		m_hintAlpha = 255;
		m_hintDirection = false;
		m_lastTime = 0;
		m_pieceAlpha = 255;
		m_pieceAlphaLastTime = 0;
		this.setDirty();
		return( status);
	}
   
   /**
    * Called once per frame to step the time-based animations.
    */
   public void update()
   {
      AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

      // Update the flashing animation
      if( m_showHintHighlight || (m_showGameOverHighlight))
      {
         // The square is marked dirty whenever the tick count has moved on, and the alpha steps
         // only when more than 10 ticks have passed.
         int currentTick = m_pApp.m_metrics.getTicks(); 
         if( currentTick > m_lastTime )
         {
            int diff = currentTick - m_lastTime;
            this.setDirty();
            if( diff > CHECKERS_PIECE_REMOVAL_SPEED )
            {
               m_lastTime = currentTick;
               
               if( !m_hintDirection )
               {
                  // Worked flash: from 255 the alpha falls by 40 to 215, 175, 135, 95 and 55; at
                  // 55 (at most 255 - 200) it turns round and rises 95 to 255, then turns back.
                  m_hintAlpha -= 40;
                  if( m_hintAlpha <= (255 - 200) ) 
                  {
                     m_hintDirection = true;
                  }
               }
               else
               {
                  m_hintAlpha += 40;
                  if( m_hintAlpha == 255 )
                  {
                     m_hintDirection = false;
                  }
               }
               this.setDirty();
            }
         }
      }
      
      // Update the alpha if a piece is being removed
      if( m_pieceAlpha != 255 )
      {
			// Fade worked example: setPiece starts the alpha at 254, then steps give 214, 174,
			// 134, 94, 54 and 14; 14 is below 40, so it drops to 0 and the square is cleared.
			int currentTick = m_pApp.m_metrics.getTicks(); 
         if( currentTick > m_pieceAlphaLastTime )
         {
            int diff = currentTick - m_pieceAlphaLastTime;
            this.setDirty();
            if( diff > CHECKERS_PIECE_REMOVAL_SPEED )
            {
               m_pieceAlphaLastTime = currentTick;
               if( m_pieceAlpha >= 40 )
                  m_pieceAlpha -= 40;
               else
                  m_pieceAlpha = 0;

               // If the piece is gone completely
               if( m_pieceAlpha == 0 )
               {
                  // Clear the piece
                  this.clear();
               }
               this.setDirty();
            }
         }
      }
   }
   
   /**
    * Queues the square tile under everything else, only when the square overlaps a dirty
    * rectangle.
    */
   public AWStatusType drawBack()
   {
      AWStatusType status = AWStatusType.AWSTATUS_OK;

      if( isDirty() )
      {
			int posX = m_pApp.meta2PixelX( m_metaX);
			int posY = m_pApp.meta2PixelY( m_metaY);

         if( m_squareType == 1 )
         {
            m_pGameForm.queueBlob( 800, posX, posY, 0, 0xff);
         }
         else
         {
            m_pGameForm.queueBlob( 801, posX, posY, 0, 0xff);
         }
      }
      return( status);
   }


	/**
	 * Drawing order is valid-move highlight, hint highlight, select highlight, then the piece with
	 * its raised copy, so later blobs cover earlier ones.
	 */
	public void draw()
	{
		AWStatusType	status = AWStatusType.AWSTATUS_OK;
		CAppGameCheckersForm pChechersForm = m_pGameForm;

		if( this.isDirty() )
		{
			int posX = m_pApp.meta2PixelX( m_metaX);
			int posY = m_pApp.meta2PixelY( m_metaY);

         // The valid-move highlight also depends on the form's validMoveHighlight setting.
         if( (this.getShowHighlight() || this.getShowHuffingHighlight()) && pChechersForm.m_settings.validMoveHighlight )
         {
            if( m_piece != 0 )
               m_pGameForm.queueBlob( 804, posX, posY, 0, 0xff );
            else
               m_pGameForm.queueBlob( 804, posX, posY, 0, 0xff );
         }


         // Draw the hint square if asked to
         if( this.getShowHintHighlight() )
         {
            // The hint highlight uses the flashing alpha that update() steps.
            m_pGameForm.queueBlob( 804, posX, posY, 0, m_hintAlpha );
         }
         
         // Draw the select square if asked to
         if( this.getShowSelectHighlight() )
         {
            m_pGameForm.queueBlob( 805, posX, posY, 0, 0xff );
         }

			if( m_piece != 0 )
			{
            // A piece being removed is drawn at its fading alpha.
            int pieceAlpha = m_pieceAlpha;
            int alphaScaled = ((m_pieceAlpha * 64) / 256);

				// Display the blob (with an alpha value)
            if( m_showGameOverHighlight )
            {
               // During game-over highlighting the piece takes the flashing alpha in place of its
               // fade alpha.
               pieceAlpha = m_hintAlpha;
               int hintScaled = ((pieceAlpha * 64) / 256);
            }

				// Draw a piece
				if( m_piece < 6 ) // pieces below 6 are white
				{
					//white
					m_blobID = 810;
               m_pGameForm.queueBlob( m_pGameForm.blobCHK_white, 
                                      posX + SoftConstants.CHECKERS_BOARD_PIECE_INDENT_X, 
                                      posY + SoftConstants.CHECKERS_BOARD_PIECE_INDENT_Y, 
                                      0, pieceAlpha);
				}
				else
				{
					//black
					m_blobID = 811;
               m_pGameForm.queueBlob( m_pGameForm.blobCHK_black,
                                      posX + SoftConstants.CHECKERS_BOARD_PIECE_INDENT_X, 
                                      posY + SoftConstants.CHECKERS_BOARD_PIECE_INDENT_Y,
                                      0, pieceAlpha);
				}

            // Codes 9 and 10 stack a second black blob and codes 4 and 5 a second white one,
            // raised by CHECKERS_KING_OFFSET_Y.
            if( (m_piece == 10) || (m_piece == 9) )
            {
               //Draw the crown for black king
               m_pGameForm.queueBlob( m_pGameForm.blobCHK_black,
                                      posX + SoftConstants.CHECKERS_BOARD_PIECE_INDENT_X, 
                                      posY + SoftConstants.CHECKERS_BOARD_PIECE_INDENT_Y - SoftConstants.CHECKERS_KING_OFFSET_Y,
                                      0, pieceAlpha);
            }
            else if( (m_piece == 5) || (m_piece == 4))
            {
               m_pGameForm.queueBlob( m_pGameForm.blobCHK_white,
                                      posX + SoftConstants.CHECKERS_BOARD_PIECE_INDENT_X, 
                                      posY + SoftConstants.CHECKERS_BOARD_PIECE_INDENT_Y - SoftConstants.CHECKERS_KING_OFFSET_Y,
                                      0, pieceAlpha);
            }
			}
		}
	}

   /**
    * Writes 21 bytes in a fixed order and returns the offset just past them; restoreUndoMove must
    * read back the same layout.
    */
   public int saveUndoMove( byte[] newHeader, int offset)
   {	
      AWWireFormat.BUFFERWRITE_SHORT( newHeader, offset, (short)m_blobID);
      offset += 2;
      AWWireFormat.BUFFERWRITE_SHORT( newHeader, offset, (short)m_reflectionBlobID);
      offset += 2;
      AWWireFormat.BUFFERWRITE_INT( newHeader, offset, m_metaX);
      offset += 4;
      AWWireFormat.BUFFERWRITE_INT( newHeader, offset, m_metaY);
      offset += 4;
      AWWireFormat.BUFFERWRITE_BYTE( newHeader, offset, m_piece);
      offset += 1;
      // Booleans are stored as one byte each, 1 for true and 0 for false.
      AWWireFormat.BUFFERWRITE_BYTE( newHeader, offset, (m_showHighlight ? (byte)1 : (byte)0 ) );
      offset += 1;
      AWWireFormat.BUFFERWRITE_BYTE( newHeader, offset, (m_showSelectHighlight ? (byte)1 : (byte)0 ) );
      offset += 1;
      AWWireFormat.BUFFERWRITE_BYTE( newHeader, offset, (m_showHintHighlight ? (byte)1 : (byte)0 ) );
      offset += 1;
      AWWireFormat.BUFFERWRITE_INT( newHeader, offset, m_pieceAlpha );
      offset += 4;
      AWWireFormat.BUFFERWRITE_BYTE( newHeader, offset, (m_showHintHighlight ? (byte)1 : (byte)0 ) );
      offset += 1;
      return offset;
   }

   /**
    * Reads the 21-byte record written by saveUndoMove and returns the next offset; square type,
    * game-over and huffing flags and hint alpha are not in the record and stay as they were.
    */
   public int restoreUndoMove( byte[] newHeader, int offset)
   {	
      m_blobID = AWWireFormat.BUFFERREAD_SHORT( newHeader, offset);
      offset += 2;
      m_reflectionBlobID = AWWireFormat.BUFFERREAD_SHORT( newHeader, offset);
      offset += 2;
      m_metaX = AWWireFormat.BUFFERREAD_INT( newHeader, offset);
      offset += 4;
      m_metaY = AWWireFormat.BUFFERREAD_INT( newHeader, offset);
      offset += 4;
      m_piece = AWWireFormat.BUFFERREAD_BYTE( newHeader, offset);
      offset += 1;
      // A flag is true only if its byte is exactly 1.
      m_showHighlight = AWWireFormat.BUFFERREAD_BYTE( newHeader, offset) == (byte)1;
      offset += 1;
      m_showSelectHighlight = AWWireFormat.BUFFERREAD_BYTE( newHeader, offset) == (byte)1;
      offset += 1;
      m_showHintHighlight = AWWireFormat.BUFFERREAD_BYTE( newHeader, offset) == (byte)1;
      offset += 1;
      m_pieceAlpha = AWWireFormat.BUFFERREAD_INT( newHeader, offset );
      offset += 4;
      m_showHintHighlight = AWWireFormat.BUFFERREAD_BYTE( newHeader, offset) == (byte)1;
      offset += 1;
      return offset;
   }

   /**
    * Marks the square rectangle and a copy raised by the king offset, plus the piece rectangles
    * when a fully shown piece with a blob is present.
    */
   void setDirty()
   {
      m_pGameForm.setRectDirty( getXPos(), getYPos() - SoftConstants.CHECKERS_KING_OFFSET_Y, SoftConstants.CHECKERS_BOARD_SQUARE_DW, SoftConstants.CHECKERS_BOARD_SQUARE_DH);
      m_pGameForm.setRectDirty( getXPos(), getYPos(), SoftConstants.CHECKERS_BOARD_SQUARE_DW, SoftConstants.CHECKERS_BOARD_SQUARE_DH);

      if( getPiece() != 0 )
      {
         if( m_blobID != 0 )
         {
            m_pGameForm.setRectDirty( getXPos()+ SoftConstants.CHECKERS_BOARD_PIECE_INDENT_X, getYPos() + SoftConstants.CHECKERS_BOARD_PIECE_INDENT_Y, m_pGameForm.cacheCHK_width, m_pGameForm.cacheCHK_height);
            m_pGameForm.setRectDirty( getXPos()+ SoftConstants.CHECKERS_BOARD_PIECE_INDENT_X, getYPos() + SoftConstants.CHECKERS_BOARD_PIECE_INDENT_Y - SoftConstants.CHECKERS_KING_OFFSET_Y, m_pGameForm.cacheCHK_width, m_pGameForm.cacheCHK_height);
         }
      }
   }

   /**
    * Reports dirty if the square or its piece rectangle overlaps a dirty area, and for piece codes
    * 4, 5, 9 and 10 the raised piece rectangle as well.
    */
   public boolean isDirty()
   {
      if( m_pGameForm.isRectDirty( getXPos(), getYPos(), SoftConstants.CHECKERS_BOARD_SQUARE_DW, SoftConstants.CHECKERS_BOARD_SQUARE_DH ))
         return true;

      if( getPiece() != 0 )
      {
         if( m_pGameForm.isRectDirty( getXPos() + SoftConstants.CHECKERS_BOARD_PIECE_INDENT_X, getYPos() + SoftConstants.CHECKERS_BOARD_PIECE_INDENT_Y, m_pGameForm.cacheCHK_width, m_pGameForm.cacheCHK_height ))
            return true;
         // The raised rectangle is checked only for the codes that draw the second, raised blob.
         if( (getPiece() == 5) || (getPiece() == 10) || (getPiece() == 4) || (getPiece() == 9))
         {
            if( m_pGameForm.isRectDirty( getXPos() + SoftConstants.CHECKERS_BOARD_PIECE_INDENT_X, getYPos() + SoftConstants.CHECKERS_BOARD_PIECE_INDENT_Y - SoftConstants.CHECKERS_KING_OFFSET_Y, m_pGameForm.cacheCHK_width, m_pGameForm.cacheCHK_height ))
               return true;
         }
      }
      return false;
   }
   
   public void setShowSelectHighlight( boolean a_showSelectHighlight )
   {
		m_showSelectHighlight = a_showSelectHighlight;
		this.setDirty();
   }

   public void setShowGameOverHighlight( boolean a_hintHighlight )
   {
      m_showGameOverHighlight = a_hintHighlight;
      this.setDirty();
   }

   
   public boolean getShowSelectHighlight()
   {
		return m_showSelectHighlight;
   }

   public void setShowHighlight( boolean a_showHighlight )
   {
		m_showHighlight = a_showHighlight;
		this.setDirty();
   }

   public boolean getShowHighlight()
   {
		return m_showHighlight;
   }

   public void setShowHintHighlight( boolean a_hintHighlight )
   {
      m_showHintHighlight = a_hintHighlight;
		this.setDirty();
   }

   public boolean getShowHintHighlight()
   {
		return m_showHintHighlight;
   }

   public void setShowHuffingHighlight( boolean a_huffingHighlight)
   {
      m_showHuffingHighlight = a_huffingHighlight;
		this.setDirty();
   }

   public boolean getShowHuffingHighlight()
   {
		return m_showHuffingHighlight;
   }

   public int getBlobID()
   {
      return m_blobID;
   }

   public int getReflectionBlobID()
   {
      return m_reflectionBlobID;
   }
   
   /**
    * True from the start of a fade-out until the fade ends and the square is cleared.
    */
   public boolean isAPieceBeingRemoved()
   {
      if( m_pieceAlpha == 255 )
         return false;
      else
         return true;
   }
   
   //-----------------
   // xmlSerialise
   //-----------------
   /**
      Serialise the specified object.
   
     @param a_theNode XML node to serialise in/out
   
     @return AWSTATUS_OK
   
   */
   @Override
   protected AWStatusType xmlSerialise( CAWXMLNode a_theNode )
   {
      AWStatusType status = AWStatusType.AWSTATUS_OK;

      // Each call writes the current value or reads it back from the node, falling back to the
      // default given when the entry is absent.
      m_blobID = a_theNode.addValue( "m_blobID", m_blobID, 0 );
      m_reflectionBlobID = a_theNode.addValue( "m_reflectionBlobID", m_reflectionBlobID, 0 );
      m_piece = a_theNode.addValue( "m_piece", m_piece, (byte)0 );
      m_showHighlight = a_theNode.addBoolean( "m_showHighlight", m_showHighlight, false );
      m_showSelectHighlight = a_theNode.addBoolean( "m_showSelectHighlight", m_showSelectHighlight, false );
      m_showHintHighlight = a_theNode.addBoolean( "m_showHintHighlight", m_showHintHighlight, false );
      // A missing m_pieceAlpha loads as 255, meaning no removal is in progress.
      m_pieceAlpha = a_theNode.addValue( "m_pieceAlpha", m_pieceAlpha, 255 );
      m_showHuffingHighlight = a_theNode.addBoolean("m_showHuffingHighlight", m_showHuffingHighlight, false);

      return( status );
   }
}
