package com.drarolix.ninemenmorris;

import com.drarolix.awfj.CAWFApplication;
import com.drarolix.awfj.CAWFObject;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.xml.CAWXMLNode;
import com.drarolix.gamecore.CAppGameCoreForm;

/**
 * The player piece class
 */
public class CAppGameNMMPiece extends CAWFObject
{

	/**
	 * Unique graphic blob ID
	 */
	int m_blobID;

	/**
	 * X co-ord on the screen (meta)
	 */
	int	m_metaX;

	/**
	 * Y co-ord on the screen (meta)
	 */
	int m_metaY;

	/**
	 * Destination X co-ord
	 */
	int m_destX;

	/**
	 * Destination Y co-ord
	 */
	int m_destY;

	/**
	 * Start X co-ord
	 */
	int m_startX;

	/**
	 * Start Y co-ord
	 */
	int m_startY;

	/**
	 * Start tick time
	 */
	int m_startTime;

	/**
	 * In play state
	 */
	boolean m_inPlay;

	/**
	 * Select state
	 */
	boolean m_selected;

	/**
	 * Piece alpha value
	 */
	int m_alpha;

	/**
	 * Board destination column
	 */
	int m_destCol;

	/**
	 * Board destination row
	 */
	int m_destRow;

	/**
	 * Pointer to the current application
	 */
	private CAWFApplication m_pApp;

	/**
	 * Pointer to the game form
	 */
	private CAppGameCoreForm  m_pGameForm;


	// --------------------------------------------------------------------------

	public CAppGameNMMPiece()
	{
		// The object found with id 1002 must be a CAppFormNMM, or this cast throws a
		// ClassCastException.
		m_pApp = getApplication();
		m_pGameForm = (CAppFormNMM)this.getParent(1002);
		setObjectName("nmmpiece");
	}

	// --------------------------------------------------------------------------

	public CAppGameNMMPiece(CAWFObject a_pParent)
	{
		super(a_pParent);
		m_pApp = getApplication();
		// Same lookup as the no-argument constructor. It runs after super(a_pParent), so the
		// parent passed in is available to getParent.
		m_pGameForm  = (CAppFormNMM) this.getParent(1002);
		setObjectName("nmmpiece");
	}

	// --------------------------------------------------------------------------

	/**
	 * Initialise the piece
	 * @param a_colour Player colour
	 * @param a_startX Starting X co-ord board location in pixels
	 * @param a_startY Starting Y co-ord board location in pixels
	 * @return status
	 */
	AWStatusType init(int a_colour, int a_startX, int a_startY)
	{
		AWStatusType status = AWStatusType.AWSTATUS_OK;

		// clear() zeroes the fields first. init rewrites the ones it needs, so m_startTime stays 0
		// from a previous game. clear() leaves m_alpha alone, so it is set below.
		clear();

		// Local X and Y co-ords (meta)
		m_metaX = m_pApp.pixel2MetaX(a_startX);
		m_metaY = m_pApp.pixel2MetaY(a_startY);
		// Destination equals the current position, so isPieceAtDestination() is true and update()
		// starts no movement.
		m_destX = m_metaX;
		m_destY = m_metaY;

		// The start point is where reset() and refreshLocation() put a piece that has no board
		// point.
		m_startX = m_metaX;
		m_startY = m_metaY;

		// Destination index
		m_destCol = -1;
		// Both -1 means the piece sits on no board point; refreshLocation() tests this pair.
		m_destRow = -1;

		// Select the graphic blob
		if (a_colour == 0)
			m_blobID = 2003;
		else
			m_blobID = 2004;

		// Set variables
		m_inPlay = true;
		m_selected = false;
		// update() only fades a piece whose alpha is already below 255, so a new piece never fades
		// on its own.
		m_alpha = 255;

		return status;
	}

	// --------------------------------------------------------------------------

	/**
	 * Clear the piece
	 * @return status
	 */
	AWStatusType clear()
	{
		AWStatusType status = AWStatusType.AWSTATUS_OK;

		m_blobID = 0;
		m_metaX = 0;
		m_metaY = 0;
		m_destX = 0;
		m_destY = 0;
		m_startX = 0;
		m_startY = 0;
		m_startTime = 0;

		// Reset variables
		m_inPlay = false;
		m_selected = false;
		m_destCol = -1;
		m_destRow = -1;

		return status;
	}

	// --------------------------------------------------------------------------

	/**
	 * Reset the piece to its start position
	 * @return status
	 */
	AWStatusType reset()
	{
		AWStatusType status = AWStatusType.AWSTATUS_OK;

		// Marked dirty before and after the move so both the old and the new area repaint.
		// setPieceDirty() does nothing while m_inPlay is false, so for a removed piece only the
		// second call marks anything.
		setPieceDirty();

		// Restore default co-ords
		m_metaX = m_startX;
		m_metaY = m_startY;
		m_destX = m_startX;
		m_destY = m_startY;

		// Reset variables
		m_inPlay = true;
		m_selected = false;
		m_destCol = -1;
		m_destRow = -1;

		setPieceDirty();

		return status;
	}

	// --------------------------------------------------------------------------

	/**
	 * Update the column and row nodes
	 */
	void updateColRow()
	{
		// Converts the meta destination back to pixels and then to board indexes. m_pBoard must be
		// a CAppGameNMMBoard.
		CAppGameNMMBoard pNMMBoard = (CAppGameNMMBoard) m_pGameForm.m_pBoard;

		// Update the board column and row indexes
		m_destCol = pNMMBoard.pixX2Col( m_pApp.meta2PixelX(m_destX) );
		m_destRow = pNMMBoard.pixY2Row( m_pApp.meta2PixelY(m_destY) );
	}

	// --------------------------------------------------------------------------

	/**
	 * Refresh the piece place and move destination
	 * @param a_startX Starting X co-ord in pixels
	 * @param a_startY Starting Y co-ord in pixels
	 */
	void refreshLocation(int a_startX, int a_startY)
	{
		CAppGameNMMBoard pNMMBoard = (CAppGameNMMBoard) m_pGameForm.m_pBoard;

		// Local X and Y co-ords (meta)
		m_startX = m_pApp.pixel2MetaX(a_startX);
		m_startY = m_pApp.pixel2MetaY(a_startY);

		// A placed piece is recomputed from its board indexes so it follows a new board layout. An
		// unplaced one goes to the new start point. Both snap with meta equal to destination, so
		// there is no animation.
		if ((m_destCol != -1) && (m_destRow != -1))
		{
			m_metaX = m_pApp.pixel2MetaX( pNMMBoard.col2PixX(m_destCol) );
			m_metaY = m_pApp.pixel2MetaY( pNMMBoard.row2PixY(m_destRow) );
			m_destX = m_metaX;
			m_destY = m_metaY;
		}
		else
		{
			m_metaX = m_startX;
			m_metaY = m_startY;
			m_destX = m_startX;
			m_destY = m_startY;
		}
	}

	// --------------------------------------------------------------------------

	/**
	 * return the piece to the game
	 * @param a_posX X co-ord on the screen (pixels)
	 * @param a_posY Y co-ord on the screen (pixels)
	 * @return status
	 */
	AWStatusType returnToGame(int a_posX, int a_posY)
	{
		AWStatusType status = AWStatusType.AWSTATUS_OK;

		// Set the local co-ords (meta)
		m_metaX = m_pApp.pixel2MetaX(a_posX);
		m_metaY = m_pApp.pixel2MetaY(a_posY);
		m_destX = m_metaX;
		m_destY = m_metaY;
		m_alpha = 255;

		// Set the board column and row indexes
		updateColRow();

		// Set variables
		m_inPlay = true;
		m_selected = false;

		return status;
	}

	// --------------------------------------------------------------------------

	/**
	 * Update each piece
	 */
	public void update()
	{

		int gameState = ((CAppFormNMM)m_pGameForm).getNMMState();
		int diffMax = 50;

		// Movement only runs in states 2 and 14, and only while the piece is away from its
		// destination.
		if ( (gameState == AppDefinesNMM.NMM_STATE_PIECEMOVING) || (gameState == AppDefinesNMM.NMM_STATE_PIECEMOVING_PLACEMENT) )
		{
			if ( (m_metaY!=m_destY) || (m_metaX!=m_destX) )
			{
				setPieceDirty();

				int currentTick = m_pApp.m_metrics.getTicks();
				// Ticks are counted from m_startTime, which setDestination() sets.
				int diff = currentTick - m_startTime;

				// Each call moves diff/50 of the remaining distance, not of the whole trip, so the
				// motion slows as it closes in. For example, with meta 0, dest 100 and diff 10 the
				// step is 100*10/50 = 20. Integer division can give a step of 0 on small gaps
				// until diff reaches 50, when the piece snaps to its destination.
				if (diff<diffMax)
				{
					// X movement
					if (m_metaX>m_destX)
					{
						m_metaX -= ( (m_metaX-m_destX) * diff ) / (diffMax);
					}
					else
					{
						m_metaX += ( (m_destX-m_metaX) * diff ) / (diffMax);
					}

					// Y movement
					if (m_metaY>m_destY)
					{
						m_metaY -= ( (m_metaY-m_destY) * diff ) / (diffMax);
					}
					else
					{
						m_metaY += ( (m_destY-m_metaY) * diff ) / (diffMax);
					}
				}
				else
				{
					m_metaX = m_destX;
					m_metaY = m_destY;
				}

				m_pApp.resetFrameCounter();
				setPieceDirty();
			}
		}
		else if (gameState == AppDefinesNMM.NMM_STATE_PIECEDEPART)
		{
			// State 7 fades pieces. A piece at 255 never changes, and anything below falls by 20
			// per call down to a floor of 0, e.g. 250, 230, ... 10, 0.
			setPieceDirty();

			if (m_alpha < 255)
			{
				if (m_alpha > 20)
					m_alpha = m_alpha - 20;
				else
					m_alpha = 0;
			}

			m_pApp.resetFrameCounter();
		}

	}

	// --------------------------------------------------------------------------

	/**
	 * Draw the piece
	 */
	public void draw()
	{
		AWStatusType type = AWStatusType.AWSTATUS_OK;

		if (m_inPlay)
		{
			int W = m_pApp.m_graphics.getBlobWidth(m_blobID);
			int H = m_pApp.m_graphics.getBlobHeight(m_blobID);

			// The blob is centred on the piece position by subtracting half its size.
			int posX = m_pApp.meta2PixelX(m_metaX) - (W/2);
			int posY = m_pApp.meta2PixelY(m_metaY) - (H/2);

			// Draw the piece
			m_pGameForm.queueBlob(m_blobID,
						 posX,
						 posY,
						 0,
						 m_alpha);

			if (m_selected)
			{
				// The highlight is centred using its own blob size and is always queued at alpha
				// 255, whatever m_alpha is.
				posX = m_pApp.meta2PixelX(m_metaX) - (m_pApp.m_graphics.getBlobWidth(2005)/2);
				posY = m_pApp.meta2PixelY(m_metaY) - (m_pApp.m_graphics.getBlobHeight(2005)/2);

				// Draw the highlight
				m_pGameForm.queueBlob(2005,
							 posX,
							 posY,
							 0,
							 255);
			}

		}

	}

	// --------------------------------------------------------------------------

	/**
	 * Draw the piece with the given alpha
	 * @return status
	 */
	AWStatusType draw(int a_alpha, boolean a_displayShadow)
	{
		// Uses a_alpha instead of m_alpha and leaves m_alpha unchanged.
		AWStatusType status = AWStatusType.AWSTATUS_OK;

		if (m_inPlay)
		{
			int W = m_pApp.m_graphics.getBlobWidth(m_blobID);
			int H = m_pApp.m_graphics.getBlobHeight(m_blobID);

			int posX = m_pApp.meta2PixelX(m_metaX) - (W/2);
			int posY = m_pApp.meta2PixelY(m_metaY) - (H/2);

			// Draw the piece
			m_pGameForm.queueBlob(m_blobID,
						 posX,
						 posY,
						 0,
						 a_alpha);

			if (m_selected)
			{
				posX = m_pApp.meta2PixelX(m_metaX) - (m_pApp.m_graphics.getBlobWidth(2005)/2);
				posY = m_pApp.meta2PixelY(m_metaY) - (m_pApp.m_graphics.getBlobHeight(2005)/2);

				// Draw the highlight
				m_pGameForm.queueBlob(2005,
							 posX,
							 posY,
							 0,
							 255);
			}

		}

		return status;
	}

	// --------------------------------------------------------------------------

	/**
	 * Set the piece as dirty
	 */
	void setPieceDirty()
	{

		// A piece out of play marks nothing. Otherwise both the piece rectangle and the highlight
		// rectangle are marked, since the two blobs can differ in size.
		if (m_inPlay)
		{
			int W = m_pApp.m_graphics.getBlobWidth(m_blobID);
			int H = m_pApp.m_graphics.getBlobHeight(m_blobID);

			int posX = m_pApp.meta2PixelX(m_metaX) - (W/2);
			int posY = m_pApp.meta2PixelY(m_metaY) - (H/2);

			m_pGameForm.setRectDirty(posX,
									 posY,
									 W,
									 H);


			setHighlightDirty();
		}

	}

	// --------------------------------------------------------------------------

	/**
	 * Set the piece highlight area as dirty
	 */
	void setHighlightDirty()
	{
		// Clear the highlight area
		int W = m_pApp.m_graphics.getBlobWidth(2005);
		int H = m_pApp.m_graphics.getBlobHeight(2005);

		int posX = m_pApp.meta2PixelX(m_metaX) - (W/2);
		int posY = m_pApp.meta2PixelY(m_metaY) - (H/2);

		m_pGameForm.setRectDirty(posX,
								 posY,
								 W,
								 H);

	}

	// --------------------------------------------------------------------------

	/**
	 * Set the position for immediate change
	 * (No animation)
	 * @param a_posX X pixel position on the screen
	 * @param a_posY Y pixel position on the screen
	 */
	void setPosition(int a_posX, int a_posY)
	{
		// Moves only the current position. The destination is kept, so if they differ update()
		// animates from the new spot.
		setPieceDirty();

		// Set the local co-ords (meta)
		m_metaX = m_pApp.pixel2MetaX(a_posX);
		m_metaY = m_pApp.pixel2MetaY(a_posY);

		setPieceDirty();
	}

	// --------------------------------------------------------------------------

	/**
	 * Set the position that it needs to flow to
	 * @param a_posX X pixel position on the screen
	 * @param a_posY Y pixel position on the screen
	 */
	void setDestination(int a_posX, int a_posY)
	{
		// Set the local co-ords (meta)
		m_destX = m_pApp.pixel2MetaX(a_posX);
		m_destY = m_pApp.pixel2MetaY(a_posY);

		// Restarts the animation clock that update() measures against.
		m_startTime = m_pApp.m_metrics.getTicks();

		// Set the board column and row indexes
		updateColRow();
	}

	// --------------------------------------------------------------------------

	/**
	 * Set the final position (no animation required)
	 * @param a_posX X pixel position on the screen
	 * @param a_posY Y pixel position on the screen
	 */
	void setFinalPosition(int a_posX, int a_posY)
	{
		// The position is set first so its dirty marking covers the old area. The destination then
		// matches the position, so no animation follows.
		setPosition(a_posX, a_posY);
		setDestination(a_posX, a_posY);
	}

	// --------------------------------------------------------------------------

	/**
	 * returns a flag to state if the piece is at its destination
	 * @return true if the piece is at its destination
	 */
	boolean isPieceAtDestination()
	{
		if ((m_metaX!=m_destX)||(m_metaY!=m_destY))
			return false;
		else
			return true;
	}

	// --------------------------------------------------------------------------

	/**
	 * Remove the piece from play
	 */
	void removeFromPlay()
	{
		// Dirty marking has to run while m_inPlay is still true, since setPieceDirty() skips
		// pieces out of play.
		this.deselect();
		setPieceDirty();
		m_inPlay = false;

		// Local X and Y co-ords (meta)
		m_metaX = -1;
		m_metaY = -1;
		m_destX = -1;
		m_destY = -1;
	}

	// --------------------------------------------------------------------------

	/**
	 * Select the piece
	 */
	void select()
	{

		// Update the flag
		m_selected = true;

		// Set the piece as dirty
		setPieceDirty();
	}

	// --------------------------------------------------------------------------

	/**
	 * Deselect the piece
	 */
	void deselect()
	{

		// Update the flag
		m_selected = false;

		// Set the highlight as dirty
		setHighlightDirty();
	}

	// --------------------------------------------------------------------------

	/**
	 * Check to see if the piece resides on the point passed in screen pixels
	 * @param a_posX X pixel position on the screen
	 * @param a_posY Y pixel position on the screen
	 * @return Returns true if the point is on the piece
	 */
	boolean pointIsInPiece(int a_posX, int a_posY)
	{
		// Calculate the size and x,y co-ords based on the middle of the object
		int W = m_pApp.m_graphics.getBlobWidth(m_blobID);
		int H = m_pApp.m_graphics.getBlobHeight(m_blobID);
		// Bounds below are inclusive on both edges, so the hit area is W+1 by H+1 pixels.
		int posX = m_pApp.meta2PixelX(m_metaX) - (W/2);
		int posY = m_pApp.meta2PixelY(m_metaY) - (H/2);

		// Compare the x,y co-ords obtained before and compare them to the
		// stylus
		if ( (a_posX >= posX) && (a_posX <= posX+W) &&
		     (a_posY >= posY) && (a_posY <= posY+H) )
		{
			return true;
		}
		else
			return false;
	}

	// --------------------------------------------------------------------------

	public boolean isSelected()
	{
		return m_selected;
	}

	// --------------------------------------------------------------------------

	public boolean isInPlay()
	{
		return m_inPlay;
	}

	// --------------------------------------------------------------------------

	public void setPieceAlpha(int a_value)
	{
		m_alpha = a_value;
	}

	// --------------------------------------------------------------------------

	public int getPixX()
	{
		return m_pApp.meta2PixelX(m_metaX);
	}

	// --------------------------------------------------------------------------

	public int getPixY()
	{
		return m_pApp.meta2PixelY(m_metaY);
	}

	// --------------------------------------------------------------------------

	public int getPieceAlpha()
	{
		return m_alpha;
	}

	// --------------------------------------------------------------------------

	@Override
	protected AWStatusType xmlSerialise(CAWXMLNode a_theNode)
	{
		// m_startX, m_startY and m_alpha are not listed, so they keep whatever values they already
		// hold.
		m_blobID = a_theNode.addValue("m_blobID", m_blobID, 2003);
		m_metaX = a_theNode.addValue("m_metaX", m_metaX, 0);
		m_metaY = a_theNode.addValue("m_metaY", m_metaY, 0);
		m_destX = a_theNode.addValue("m_destX", m_destX, 0);
		m_destY = a_theNode.addValue("m_destY", m_destY, 0);
		m_startTime = a_theNode.addValue("m_startTime", m_startTime, 0);
		m_inPlay = a_theNode.addBoolean("m_inPlay", m_inPlay, true);
		m_selected = a_theNode.addBoolean("m_selected", m_selected, false);
		m_destCol = a_theNode.addValue("m_destCol", m_destCol, -1);
		m_destRow = a_theNode.addValue("m_destRow", m_destRow, -1);

		return AWStatusType.AWSTATUS_OK;
	}

}
