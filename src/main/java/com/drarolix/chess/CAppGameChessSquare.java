/*
 * Represents one square of the chess board on the game form, and draws its background, its
 * highlights, its piece and the piece's shadow through the form's blob queue. The position is
 * stored in meta coordinates and converted to pixels at each use. Dirty tracking goes through the
 * form's dirty rectangles: setDirty marks the square area and, when a piece is present, the
 * piece-plus-shadow area, and isDirty asks the form about the same areas. drawBack and draw only
 * queue blobs while one of those areas is dirty. update pulses m_hintAlpha for hint and game-over
 * highlights, and the undo and XML methods save and restore most of the fields.
 */
package com.drarolix.chess;

import com.drarolix.awfj.CAWFObject;
import com.drarolix.boardgames.CAppApplication;
import com.drarolix.boardgames.SoftConstants;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.AWWireFormat;
import com.drarolix.ctlj.xml.CAWXMLNode;
import com.drarolix.gamecore.CAppGameCoreForm;

//----------------------------------------------------------------------------
// Types
//----------------------------------------------------------------------------
public class CAppGameChessSquare extends CAWFObject
{
	private CAppApplication		    m_pApp = (CAppApplication) getApplication();
	/**
	 * Declared as the core form type, but set from a cast to the chess form, and cast back
	 * wherever chess-only members such as getBlobIDFromPiece or m_settings are needed.
	 */
	private CAppGameCoreForm m_pGameForm = (CAppGameChessForm) getParent( 1002);

	/**
	 * Board position in meta units, converted from pixels by init and initPos, and back to pixels
	 * by getXPos, getYPos and the draw methods.
	 */
	private int     m_metaX;
	private int     m_metaY;
	
	private int 	m_blobID;
	private int 	m_reflectionBlobID;
	
	/**
	 * Size of the rectangle that covers the piece blob and its shadow, measured from the piece
	 * indent.
	 */
	private int 	m_dirtyWidth;
	private int 	m_dirtyHeight;
	
	/**
	 * A value of 0 means the square is empty; draw, setDirty and isDirty all skip the piece area
	 * in that case.
	 */
	private byte 	m_piece;
	private byte 	m_squareType;
	
	private boolean m_showHighlight;
	private boolean m_showSelectHighlight;
	private boolean m_showHintHighlight;
	private boolean m_showGameOverHighlight;
	/**
	 * Pulses between 55 and 255 in steps of 40, with m_hintDirection true while the value is
	 * rising.
	 */
	private int     m_hintAlpha;
	private boolean m_hintDirection; 
	private int 	m_lastTime; 

	//-----------------------------
	// Public Methods
	//-----------------------------
	public CAppGameChessSquare()
	{
		// Set the unique ID for this object
		setObjectName( "boardchsssqr");
	}
	
	public CAppGameChessSquare( CAWFObject a_pParent)
	{
		super(a_pParent);

		// Set the unique ID for this object
		setObjectName( "boardchsssqr");

		// Initialize things...
		m_pGameForm = (CAppGameChessForm) getParent( 1002);
		// Clears the square after the game form is fetched again, because clear calls setDirty,
		// which uses the form.
		clear();
	}

	final int getXPos()
	{
		return( m_pApp.meta2PixelX( m_metaX));
	}

	final int getYPos()
	{
		return( m_pApp.meta2PixelY( m_metaY));
	}

	final byte getPiece()
	{
		return( m_piece);
	}

	void setPiece( byte a_piece)
	{
		// Marks the old piece's area using the old size before the fields change, so the previous
		// piece gets redrawn over.
		setDirty();
		m_piece = a_piece;
		
		// Setup the blob id and dirty rect for this piece
		BlobIDWrapper temp = new BlobIDWrapper();
		((CAppGameChessForm) m_pGameForm).getBlobIDFromPiece( a_piece, temp);
		m_blobID = temp.blobID;
		m_reflectionBlobID = temp.reflectionBlobID;
			
		// For example, with a shadow offset of 4, an indent of 2 and a blob width of 30, the width
		// is 4 - 2 + 30 = 32.
		m_dirtyWidth = SoftConstants.CHESS_SHADOW_OFFSET_X -
					   SoftConstants.CHESS_BOARD_PIECE_INDENT_X +
					   m_pApp.m_graphics.getBlobWidth( m_blobID);
		m_dirtyHeight = SoftConstants.CHESS_SHADOW_OFFSET_Y -
					    SoftConstants.CHESS_BOARD_PIECE_INDENT_Y +
					    m_pApp.m_graphics.getBlobHeight( m_blobID);
		
		// Marks the area again using the new piece's size.
		setDirty();
	}

	//-------------------------------------------------------------------
	//-------------------------------------------------------------------
	AWStatusType init( byte a_piece, byte a_type, int a_posX, int a_posY)
	{
		// Start with the OK status...
		AWStatusType status = AWStatusType.AWSTATUS_OK;

		// Initialize various things and variables...
		clear();
		
		m_metaX = m_pApp.pixel2MetaX( a_posX);
		m_metaY = m_pApp.pixel2MetaY( a_posY);
		
		// The piece is set directly rather than through setPiece, so the new piece area is not
		// marked dirty here. Only the earlier clear marked the square.
		m_piece = a_piece;
		m_squareType = a_type;
		
		// Setup the blob id and dirty rect for this piece
		BlobIDWrapper temp = new BlobIDWrapper();
		((CAppGameChessForm) m_pGameForm).getBlobIDFromPiece( a_piece, temp);
		m_blobID = temp.blobID;
		m_reflectionBlobID = temp.reflectionBlobID;
			
		m_dirtyWidth = SoftConstants.CHESS_SHADOW_OFFSET_X -
					   SoftConstants.CHESS_BOARD_PIECE_INDENT_X +
					   m_pApp.m_graphics.getBlobWidth( m_blobID);
		m_dirtyHeight = SoftConstants.CHESS_SHADOW_OFFSET_Y -
					    SoftConstants.CHESS_BOARD_PIECE_INDENT_Y +
					    m_pApp.m_graphics.getBlobHeight( m_blobID);

		// Return the current status...
		return( status);
	}
	
	//-------------------------------------------------------------------
	//-------------------------------------------------------------------
	AWStatusType initPos( int a_posX, int a_posY)
	{
		CAppGameChessForm parent = (CAppGameChessForm) getParent( 1002);

		// Start with the OK status...
		AWStatusType status = AWStatusType.AWSTATUS_OK;

		m_metaX = m_pApp.pixel2MetaX( a_posX);
		m_metaY = m_pApp.pixel2MetaY( a_posY);
		
		// Return the current status...
		return( status);
	}

	//-------------------------------------------------------------------
	//-------------------------------------------------------------------
	AWStatusType clear()
	{
		// Start with the OK status...
		AWStatusType status = AWStatusType.AWSTATUS_OK;

		// Resets the piece to empty and all highlights to off, and restarts the pulse at full
		// alpha with a zero tick.
		m_blobID = 0;
		m_reflectionBlobID = 0;
		m_piece = 0;
		
		m_showHighlight = false;
		m_showSelectHighlight = false;
		m_showHintHighlight = false;
		m_showGameOverHighlight = false;
		
		m_hintAlpha = 255;
		m_hintDirection = false;
		m_lastTime = 0;
		
		setDirty();

		// Return the current status...
		return( status);
	}

	//-------------------------------------------------------------------
	//-------------------------------------------------------------------
	public void update()
	{
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

		// Check if we are animating a piece
		if ( m_showHintHighlight || m_showGameOverHighlight)
		{
			// Runs only while a hint or game-over highlight is shown, and compares the app's tick
			// count with the tick of the last alpha step.
			int currentTick = m_pApp.m_metrics.getTicks();

			// Do update of animation
			if ( currentTick > m_lastTime)
			{
				int diff = currentTick - m_lastTime;
				setDirty();
				
				// The alpha steps only when more than 10 ticks have passed, which limits how fast
				// the pulse runs. Smaller gaps just mark the square dirty.
				if ( diff > 10)
				{
					m_lastTime = currentTick;

					if ( !m_hintDirection)
					{
						// Falling from 255 gives 215, 175, 135, 95 and 55, and at 55 the direction
						// flips.
						m_hintAlpha -= 40;
						
						if ( m_hintAlpha <= 55)
							m_hintDirection = true;
					}
					else
					{
						m_hintAlpha += 40;
						
						// The exact test works because 55 + 5 × 40 reaches exactly 255 when
						// rising.
						if ( m_hintAlpha == 255)
							m_hintDirection = false;
					}

					setDirty();
				}
			}
		}
	}

	//-------------------------------------------------------------------
	//-------------------------------------------------------------------
	public AWStatusType drawBack()
	{
		AWStatusType status = AWStatusType.AWSTATUS_OK;

		// Is the control dirty?
		if ( isDirty())
		{
			// Calculate the real position
			int posX = m_pApp.meta2PixelX( m_metaX);
			int posY = m_pApp.meta2PixelY( m_metaY);
			
			// Square type 1 draws background blob 800, and every other type draws blob 801, both
			// fully opaque.
			if ( m_squareType == 1)
			m_pGameForm.queueBlob( 800, posX, posY, 0, 255);
			else
			m_pGameForm.queueBlob( 801, posX, posY, 0, 255);
		}

		return( status);
	}

	//-------------------------------------------------------------------
	//-------------------------------------------------------------------
	public void draw()
	{
		// Start with the OK status...
		AWStatusType status = AWStatusType.AWSTATUS_OK;
		
		CAppGameChessForm pChessForm =(CAppGameChessForm) m_pGameForm;
		
		// Is the control dirty?
		if ( isDirty())
		{
			// Calculate the real position
			int posX = m_pApp.meta2PixelX( m_metaX);
			int posY = m_pApp.meta2PixelY( m_metaY);
			
			// Blobs are queued in order: the valid-move highlight, the selection highlight, the
			// pulsing hint highlight, the piece shadow, and the piece on top. Both branches for
			// the valid-move highlight queue the same blob.
			if ( getShowHighlight() && pChessForm.m_settings.validMoveHighlight)
			{
				if ( m_piece != 0)
					m_pGameForm.queueBlob( 804, posX, posY, 0, 255);
				else
					m_pGameForm.queueBlob( 804, posX, posY, 0, 255); 
			}
			
			if ( getShowSelectHighlight())
				m_pGameForm.queueBlob( 805, posX, posY, 0, 255);
			
			
			if ( getShowHintHighlight())
			{
				m_pGameForm.queueBlob( 804, posX, posY, 0, m_hintAlpha);
			}
			
			if ( m_piece != 0)
			{
				if ( m_showGameOverHighlight)
				{
					// The shadow fades with the pulse at a quarter of the alpha, for example 255 /
					// 4 = 63 and 55 / 4 = 13.
					m_pGameForm.queueBlob( 1212,
										   posX + SoftConstants.CHESS_BOARD_PIECE_INDENT_X,
										   posY + SoftConstants.CHESS_BOARD_PIECE_INDENT_Y, 0, m_hintAlpha/4);
					m_pGameForm.queueBlob( m_blobID,
										   posX + SoftConstants.CHESS_BOARD_PIECE_INDENT_X,
										   posY + SoftConstants.CHESS_BOARD_PIECE_INDENT_Y, 0, m_hintAlpha);
				}
				else
				{
					// Outside game over, the shadow is drawn at a fixed alpha of 64 and the piece
					// is fully opaque.
					m_pGameForm.queueBlob( 1212,
										   posX + SoftConstants.CHESS_BOARD_PIECE_INDENT_X,
										   posY + SoftConstants.CHESS_BOARD_PIECE_INDENT_Y, 0, 64);
					m_pGameForm.queueBlob( m_blobID,
										   posX + SoftConstants.CHESS_BOARD_PIECE_INDENT_X,
										   posY + SoftConstants.CHESS_BOARD_PIECE_INDENT_Y, 0, 255);
				}
			}
		}
	}

	//-------------------------------------------------------------------
	//-------------------------------------------------------------------
	void setDirty()
	{
		// The whole square is always marked. The piece area is added only when a piece is present,
		// because the stored piece size has no meaning for an empty square.
		m_pGameForm.setRectDirty( getXPos(),
								  getYPos(),
								  SoftConstants.CHESS_BOARD_SQUARE_DW, SoftConstants.CHESS_BOARD_SQUARE_DH);
		if ( getPiece() != 0)
		{
			m_pGameForm.setRectDirty( getXPos() + SoftConstants.CHESS_BOARD_PIECE_INDENT_X,
									  getYPos() + SoftConstants.CHESS_BOARD_PIECE_INDENT_Y,
									  m_dirtyWidth, m_dirtyHeight);
		}
	}

	public boolean isDirty()
	{
		// Reports dirty when a present piece's area is dirty, and otherwise falls back to testing
		// the square's own rectangle.
		return( getPiece() != 0 && m_pGameForm.isRectDirty( getXPos() + SoftConstants.CHESS_BOARD_PIECE_INDENT_X,
															getYPos() + SoftConstants.CHESS_BOARD_PIECE_INDENT_Y,
															m_dirtyWidth, m_dirtyHeight) ? true :
											   m_pGameForm.isRectDirty( getXPos(), getYPos(), SoftConstants.CHESS_BOARD_SQUARE_DW,
																		SoftConstants.CHESS_BOARD_SQUARE_DH));
	}

	public void setShowSelectHighlight( boolean a_showSelectHighlight)
	{
		m_showSelectHighlight = a_showSelectHighlight;
		
		setDirty();
	}

	public boolean getShowSelectHighlight()
	{
		return( m_showSelectHighlight);
	}
	
	public void setShowHighlight( boolean a_showHighlight)
	{
		m_showHighlight = a_showHighlight;
		
		setDirty();
	}

	public boolean getShowHighlight()
	{
		return( m_showHighlight);
	}
	
	public void setShowHintHighlight( boolean a_hintHighlight)
	{
		m_showHintHighlight = a_hintHighlight;
		
		setDirty();
	}

	public void setShowGameOverHighlight( boolean a_hintHighlight)
	{
		m_showGameOverHighlight = a_hintHighlight;
		
		setDirty();
	}

	public boolean getShowHintHighlight()
	{
		return( m_showHintHighlight);
	}
	
	public int getBlobID()
	{
		return ( m_blobID);
	}

	public int getReflectionBlobID()
	{
		return ( m_reflectionBlobID);
	}
	
	public int saveUndoMove( byte[] newHeader, int offset)
	{
		// Writes 17 bytes starting at offset, in this order: two 2-byte blob IDs, two 4-byte meta
		// coordinates, the piece, then four flag bytes. It returns the offset just past the last
		// byte.
		AWWireFormat.BUFFERWRITE_SHORT( newHeader, offset, (short) m_blobID);
		offset+=2;
		AWWireFormat.BUFFERWRITE_SHORT( newHeader, offset, (short) m_reflectionBlobID);
		offset+=2;
		AWWireFormat.BUFFERWRITE_INT( newHeader, offset, m_metaX);
		offset+=4;
		AWWireFormat.BUFFERWRITE_INT( newHeader, offset, m_metaY);
		offset+=4;
		AWWireFormat.BUFFERWRITE_BYTE( newHeader, offset, m_piece);
		offset++;
		AWWireFormat.BUFFERWRITE_BYTE( newHeader, offset, (byte)( m_showHighlight ? 1 : 0));
		offset++;
		AWWireFormat.BUFFERWRITE_BYTE( newHeader, offset, (byte)( m_showSelectHighlight ? 1 : 0));
		offset++;
		AWWireFormat.BUFFERWRITE_BYTE( newHeader, offset, (byte)( m_showHintHighlight ? 1 : 0));
		offset++;
		AWWireFormat.BUFFERWRITE_BYTE( newHeader, offset, (byte)( m_showHintHighlight ? 1 : 0));
		offset++;
		return ( offset);
	}

	public int restoreUndoMove( byte[] newHeader, int offset)
	{
		// Reads the same 17-byte layout in the same order that saveUndoMove writes it. Any change
		// to one method must be made in the other too. The square is not marked dirty here.
		m_blobID = (int)AWWireFormat.BUFFERREAD_SHORT( newHeader, offset);
		offset+=2;
		m_reflectionBlobID = (int)AWWireFormat.BUFFERREAD_SHORT( newHeader, offset);
		offset+=2;
		m_metaX = AWWireFormat.BUFFERREAD_INT( newHeader, offset);
		offset+=4;
		m_metaY = AWWireFormat.BUFFERREAD_INT( newHeader, offset);
		offset+=4;
		m_piece = AWWireFormat.BUFFERREAD_BYTE( newHeader, offset);
		offset++;
		m_showHighlight = AWWireFormat.BUFFERREAD_BYTE( newHeader, offset)==1;
		offset++;
		m_showSelectHighlight = AWWireFormat.BUFFERREAD_BYTE( newHeader, offset)==1;
		offset++;
		m_showHintHighlight = AWWireFormat.BUFFERREAD_BYTE( newHeader, offset)==1;
		offset++;
		m_showHintHighlight = AWWireFormat.BUFFERREAD_BYTE( newHeader, offset)==1;
		offset++;
		return ( offset);
	}

	@Override
	protected AWStatusType xmlSerialise( CAWXMLNode a_theNode)
    {
        // Set the OK status for this method
        AWStatusType status = AWStatusType.AWSTATUS_OK;

		// Each field is assigned the value the node returns for its name, using 0 or false as the
		// default. The position, square type and pulse state are not passed through the node.
		m_blobID = a_theNode.addValue( "m_blobID", m_blobID, 0);
		m_reflectionBlobID = a_theNode.addValue( "m_reflectionBlobID", m_reflectionBlobID, 0);
		m_piece = a_theNode.addValue( "m_piece", m_piece, (byte) 0);
		m_showHighlight = a_theNode.addBoolean( "m_showHighlight", m_showHighlight, false);
		m_showSelectHighlight = a_theNode.addBoolean( "m_showSelectHighlight", m_showSelectHighlight, false);
		m_showHintHighlight = a_theNode.addBoolean( "m_showHintHighlight", m_showHintHighlight, false);
		
        return( status);
    }
}
