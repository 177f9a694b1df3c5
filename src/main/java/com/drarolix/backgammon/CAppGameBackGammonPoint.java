/*
 * Models one triangular point of a backgammon board. init places it on screen from its number, and
 * it then keeps a stack of checker IDs whose front element is the top checker. Adding a checker
 * may first send a lone opposing checker to the bar through the board, then stacks the new one,
 * and past five checkers re-spaces the whole stack to fit the point's height. Checker objects are
 * always fetched by ID from the owning board, found as the parent of board type. Highlight,
 * valid-move and background drawing share one dirty rectangle, and XML serialisation saves and
 * restores the ID stack.
 */
package com.drarolix.backgammon;

import com.drarolix.awfj.CAWFObject;
import com.drarolix.boardgames.AppDefines;
import com.drarolix.boardgames.SoftConstants;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.CAWVector;
import com.drarolix.ctlj.xml.CAWXMLNode;

class CAppGameBackGammonPoint extends CAWFObject
{
	public	CAppGameBackGammonPoint()
	{
		setObjectName( "bgpoint" );
		initObject( AppDefines.OBJECT_PIECE );
	}

	public	CAppGameBackGammonPoint(CAWFObject a_pParent)
	{
		super( a_pParent );
		setObjectName( "bgpoint" );
		initObject( AppDefines.OBJECT_PIECE );
	}

	void init( int pointNumber )
	{
		// Numbers below 12 form the top row and the rest the bottom row; the parity picks one of
		// two background blobs so neighbouring points alternate.
		m_topPoint = (pointNumber < 12);
		m_pointBlob = (pointNumber%2);

		if (m_topPoint)
			m_posY = SoftConstants.BACKGAMMON_POINT_TOP;
		else
			m_posY = SoftConstants.BACKGAMMON_POINT_BOTTOM;

		// Top points run right to left and bottom points left to right, with a bar gap after the
		// sixth point of each row. For example, point 7 is on top with i 7, so x is START + BAR_DW
		// + 11*DW - BAR_DW - 7*DW = START + 4*DW, while point 14 gives START + 2*DW.
		int i = pointNumber % 12;
		if (m_topPoint)
		{
			m_posX = SoftConstants.BACKGAMMON_POINT_START + SoftConstants.BACKGAMMON_BAR_DW + SoftConstants.BACKGAMMON_POINT_DW * 11;
			if (i > 5)
				m_posX -= SoftConstants.BACKGAMMON_BAR_DW;
			m_posX -= SoftConstants.BACKGAMMON_POINT_DW * i;
		}
		else
		{
			// Bottom offsets are added to the field's initial value BACKGAMMON_POINT_START, so
			// init relies on m_posX still holding that value.
			if (i > 5)
				m_posX += SoftConstants.BACKGAMMON_BAR_DW;
			m_posX += SoftConstants.BACKGAMMON_POINT_DW * i;
		}
	}

	void addChecker(CAppGameBackGammonChecker aChecker)
	{
		addChecker( aChecker, true );
	}

	void addChecker( CAppGameBackGammonChecker aChecker, boolean animate )
	{
		// A single checker of the other colour is hit: the board moves it to the bar and it leaves
		// this stack before the new one is pushed, so an opposing checker never stays under the
		// newcomer.
		if (m_checkers.size() == 1)
		{
			if (aChecker.isWhite() != m_pBoard.getChecker( ((Integer)m_checkers.front()).intValue() ).isWhite())
			{
				m_pBoard.moveCheckerToBar( (Integer)m_checkers.front(), animate );
				m_checkers.pop_front();
			}
		}

		// The front of the vector is the top of the stack; the newcomer sits one piece height
		// further along the point for each checker already there.
		m_checkers.push_front(new Integer(aChecker.getID()));
		int newY = m_posY;

		if (m_topPoint)
			newY += (m_checkers.size()-1) * SoftConstants.BLOB_BACKGAMMON_PIECE_DH;
		else
			newY -= (m_checkers.size()-1) * SoftConstants.BLOB_BACKGAMMON_PIECE_DH;

		aChecker.moveToPosition( m_posX, newY, animate );

		// Past five checkers fixed spacing would overrun the point, so the whole stack is
		// re-spaced, replacing the position just set.
		if (m_checkers.size() > 5)
		{
			updateCheckerPositions(animate);
		}
	}

	void updateCheckerPositions( boolean animate )
	{
		if (m_checkers.size() > 0)
		{
			int currentY = m_posY;

			// Spacing shrinks to fit the point height but never exceeds a full piece height; if
			// POINT_DH were 100 with eight checkers here, they would sit 12 apart.
			int overlap = SoftConstants.BACKGAMMON_POINT_DH / m_checkers.size();
			if (overlap > SoftConstants.BLOB_BACKGAMMON_PIECE_DH)
				overlap = SoftConstants.BLOB_BACKGAMMON_PIECE_DH;

			// Walks from the last index, the bottom checker, to index 0, the top, moving down for
			// top points and up for bottom points.
			for(int i=m_checkers.size()-1;i >= 0;i--)
			{
				m_pBoard.getChecker( (Integer)m_checkers.get(i) ).moveToPosition(m_posX, currentY, animate);
				if (m_topPoint)
					currentY += overlap;
				else
					currentY -= overlap;
			}
		}
	}

	boolean isTopChecker( int ID )
	{
		return ((m_checkers.size() > 0) && (((Integer)m_checkers.front()).intValue() == ID));
	}

	boolean includes(int posX, int posY)
	{
		// Strict inequalities exclude the edges; bottom points span upward from one piece height
		// below m_posY, the same area drawBack paints.
		if (m_topPoint)
			return ((posX > m_posX) && (posY > m_posY)) && ((posX < m_posX+SoftConstants.BACKGAMMON_POINT_DW) && (posY < m_posY+SoftConstants.BACKGAMMON_POINT_DH));
		else
			return ((posX > m_posX) && (posY > m_posY-SoftConstants.BACKGAMMON_POINT_DH+SoftConstants.BLOB_BACKGAMMON_PIECE_DH)) && ((posX < m_posX+SoftConstants.BACKGAMMON_POINT_DW) && (posY < m_posY+SoftConstants.BLOB_BACKGAMMON_PIECE_DH));
	}

	boolean canTake(CAppGameBackGammonChecker aChecker)
	{
		// Empty and same-colour points accept; an opposing stack accepts only when it holds a
		// single checker, which addChecker would then hit.
		return (m_checkers.size() == 0)
			?	true
			:	(aChecker.isWhite() == m_pBoard.getChecker((( Integer )m_checkers.front()).intValue() ).isWhite())
				?	true
				:	(m_checkers.size() == 1) && (aChecker.isWhite() != m_pBoard.getChecker((( Integer )m_checkers.front()).intValue() ).isWhite());
	}

	void removeTopChecker()
	{
		if (!m_checkers.isEmpty())
		{
			m_checkers.pop_front();
			// The threshold is one lower than in addChecker because the count is taken after
			// removal, so a point that held more than five is re-stacked.
			if (m_checkers.size() > 4)
			{
				updateCheckerPositions(false);
			}
		}
		else
			m_checkers.clear();
	}

	void setDirty()
	{
		// The rectangle is the highlight blob's, centred over the point by half the width
		// difference; isDirty tests the very same rectangle.
		if (m_topPoint)
			getParentForm().setRectDirty(m_posX-(SoftConstants.BLOB_BACKGAMMON_POINT_HIGHLIGHT_DW-SoftConstants.BACKGAMMON_POINT_DW)/2,m_posY, SoftConstants.BLOB_BACKGAMMON_POINT_HIGHLIGHT_DW,SoftConstants.BLOB_BACKGAMMON_POINT_HIGHLIGHT_DH);
		else
			getParentForm().setRectDirty(m_posX-(SoftConstants.BLOB_BACKGAMMON_POINT_HIGHLIGHT_DW-SoftConstants.BACKGAMMON_POINT_DW)/2,m_posY-SoftConstants.BLOB_BACKGAMMON_POINT_HIGHLIGHT_DH+SoftConstants.BLOB_BACKGAMMON_PIECE_DH, SoftConstants.BLOB_BACKGAMMON_POINT_HIGHLIGHT_DW,SoftConstants.BLOB_BACKGAMMON_POINT_HIGHLIGHT_DH);
	}

	public boolean isDirty()
	{
		return (m_topPoint)
			?	( getParentForm().isRectDirty(m_posX-(SoftConstants.BLOB_BACKGAMMON_POINT_HIGHLIGHT_DW-SoftConstants.BACKGAMMON_POINT_DW)/2,m_posY, SoftConstants.BLOB_BACKGAMMON_POINT_HIGHLIGHT_DW,SoftConstants.BLOB_BACKGAMMON_POINT_HIGHLIGHT_DH ))
			:	( getParentForm().isRectDirty(m_posX-(SoftConstants.BLOB_BACKGAMMON_POINT_HIGHLIGHT_DW-SoftConstants.BACKGAMMON_POINT_DW)/2,m_posY-SoftConstants.BLOB_BACKGAMMON_POINT_HIGHLIGHT_DH+SoftConstants.BLOB_BACKGAMMON_PIECE_DH, SoftConstants.BLOB_BACKGAMMON_POINT_HIGHLIGHT_DW,SoftConstants.BLOB_BACKGAMMON_POINT_HIGHLIGHT_DH ));
	}

	public void drawBack()
	{
		// Drawn only when its area is dirty; m_pointBlob shifts the blob ID so adjacent points
		// alternate, counting up for the top row and down for the bottom.
		if (isDirty())
		{
			if (m_topPoint)
				getParentForm().queueBlob(3613+m_pointBlob, m_posX, m_posY, 0, 255);
			else
				getParentForm().queueBlob(3616-m_pointBlob, m_posX,m_posY-SoftConstants.BACKGAMMON_POINT_DH+SoftConstants.BLOB_BACKGAMMON_PIECE_DH, 0, 255);
		}
	}

	public void draw()
		{
			if (m_checkers.size() > 0)
			{
				// Checkers are drawn on every call, dirty or not, starting with the top of the
				// stack at index 0.
				for(int s=0;s<m_checkers.size();s++)
				{
					m_pBoard.getChecker(((Integer)m_checkers.get(s)).intValue()).draw();
				}
			}
			if (isDirty())
			{
				if (m_validMove)
				{
					if (m_topPoint)
						getParentForm().queueBlob(3602, m_posX, m_posY, 0, 255 );
					else
						getParentForm().queueBlob(3602, m_posX, m_posY , 0, 255 );
				}
				if (m_highlighted )
				{
					if (m_topPoint)
						getParentForm().queueBlob(3603, m_posX-(SoftConstants.BLOB_BACKGAMMON_POINT_HIGHLIGHT_DW-SoftConstants.BACKGAMMON_POINT_DW)/2,m_posY,0, 180);
					else
						getParentForm().queueBlob(3604, m_posX-(SoftConstants.BLOB_BACKGAMMON_POINT_HIGHLIGHT_DW-SoftConstants.BACKGAMMON_POINT_DW)/2,m_posY-SoftConstants.BLOB_BACKGAMMON_POINT_HIGHLIGHT_DH+SoftConstants.BLOB_BACKGAMMON_PIECE_DH, 0, 255);
				}
			}
		}

    void setHighlighted( boolean highlight )
    {
            m_highlighted = highlight;
            setDirty();
    }

    void
    setValidMove(boolean valid)
    {
		m_validMove = valid;
		setDirty();
    }

    public byte
    getNumberOfCheckers()
    {
		return (byte)m_checkers.size();
    }

    public int
    getTopChecker()
    {
    	// Any exception from front() is swallowed, so an empty point yields AppDefines.NONE.
    	Integer checker = null;
		int checkerID = AppDefines.NONE;
		try
		{
			checker = (Integer)m_checkers.front();
		}
		catch (Exception e)
		{
		}
		if (checker != null)
			checkerID = ((Integer)m_checkers.front()).intValue();
		return checkerID;
    }

    	public int
    getPosX()
    {
        return m_posX;
    }

    public int
    getPosY()
    {
		return m_posY;
    }

    // Serialisation
	@Override
	protected AWStatusType
	xmlSerialise(
		CAWXMLNode	a_theNode )
	{
		// Results of the add calls are assigned back, which lets this same routine restore the
		// fields when reading.
		m_topPoint = a_theNode.addBoolean("m_topPoint", m_topPoint, true );

		int numberOfCheckers = m_checkers.size();
		numberOfCheckers = a_theNode.addValue("numberOfCheckers", numberOfCheckers, 0 );
		int tempValue = 0;
		// mode 0: reading the checkers back in
		if (a_theNode.getMode() == 0)
		{
			// Checkers are stored as chk0, chk1 and so on from the top down and appended in that
			// order, so the top stays at the front; positions are not stored and are recomputed
			// from m_posX and m_posY without animation.
			m_checkers.clear();
			for (int i = 0; i < numberOfCheckers; i++)
			{
				tempValue = a_theNode.addValue("chk"+i, tempValue, 0 );
				m_checkers.add(new Integer(tempValue));
			}
			updateCheckerPositions(false);
		}
		else
		{
			for (int i = 0; i < numberOfCheckers; i++)
			{
				tempValue = ((Integer) m_checkers.get(i)).intValue();
				a_theNode.addValue("chk"+i, tempValue, 0 );
			}
		}

		return AWStatusType.AWSTATUS_OK;
	}
	////////////////////////////////////////////////////////////////////////
	private CAppGameBackGammonBoard	m_pBoard = (CAppGameBackGammonBoard) getParent(AppDefines.OBJECT_BOARD);
	private int						m_pointBlob;
	/**
	 * Holds Integer checker IDs rather than checker objects; the front is the top checker.
	 */
	private CAWVector		m_checkers = new CAWVector();
	private int						m_posX = SoftConstants.BACKGAMMON_POINT_START;
	private int						m_posY;
	private boolean					m_topPoint = true;
	private boolean					m_highlighted;
	private boolean					m_validMove;
}
