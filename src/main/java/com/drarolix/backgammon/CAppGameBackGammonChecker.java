/*
 * Models one backgammon checker: its pixel position, its selected, highlighted, hint and fade
 * flags, and a timed slide between two points. moveToPosition either jumps straight to a point
 * while the piece is dragged or records meta-coordinate start and end points and a start tick.
 * update then interpolates over 50 ticks and hands off to stopMoving, which snaps to the end and
 * plays the landing sounds. Each state change calls setDirty before and after, so both the old and
 * the new screen area get redrawn. draw redraws only when isDirty finds its footprint in the
 * form's dirty region, and m_hintFlash serves as both the hint blink timer and the fade alpha.
 */
package com.drarolix.backgammon;

import com.drarolix.awfj.CAWFGraphics;
import com.drarolix.awfj.CAWFMetrics;
import com.drarolix.awfj.CAWFObject;
import com.drarolix.boardgames.CAppApplication;
import com.drarolix.boardgames.SoftConstants;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.xml.CAWXMLNode;

class CAppGameBackGammonChecker extends CAWFObject
{
	private CAppApplication	m_pApp;
	private CAWFMetrics		m_pMetrics;
	private CAWFGraphics	m_pGfx;
	
	private boolean m_highlighted;
	private boolean m_selected;
	private boolean m_moving;
	private boolean m_hint;
	/**
	 * When fading, setFading starts it at 255 and update swings it between 185 and 255 in steps of
	 * 10; setHint resets it to 0.
	 */
	private int m_hintFlash; 		//timer for flashing hint, also the fade alpha

	//fade for end game, like dicebox bounce
	private boolean m_fadey;
	private boolean	m_fadeyIn;	

	public boolean	m_white;

	// Pixel coords:
	private int	m_posX;
	private int	m_posY;

	// Meta coords for animation:
	private int	m_startMX;
	private int	m_startMY;
	private int	m_endMX;
	private int	m_endMY;
	private int	m_startTime;

	private int		m_ID;

	//for dragging a single click
	private boolean m_singleClick;
	
	/**
	 * Caches the application, metrics and graphics and defaults to a white checker that still
	 * counts as a single click.
	 */
	public CAppGameBackGammonChecker()
	{
		super();

		m_pApp = (CAppApplication)getApplication();
		m_pMetrics = getMetrics();
		m_pGfx = getGraphics();
		m_white = true;
		//initialise for single clicks
		m_singleClick = true;

		setObjectName("bgchckr");
		initObject(2005);
	}

	public CAppGameBackGammonChecker(CAWFObject a_pParent)
	{
		super(a_pParent);

		m_pApp = (CAppApplication)getApplication();
		m_pMetrics = getMetrics();
		m_pGfx = getGraphics();
		m_white = true;
		//initialise for single clicks
		m_singleClick = true;
		
		setObjectName("bgchckr");
		initObject(2005);
	}

	/**
	 * Sets only the ID and colour; position and flags keep their current values.
	 */
	void init(boolean a_isWhite, int a_ID)
	{
		m_ID = a_ID;
		m_white = a_isWhite;
	}

	void moveToPosition(int a_posX, int a_posY, boolean a_animate)
	{
		setDirty();

		if (!a_animate)
		{
			//process singleClick
			if (m_singleClick)
			{
				int distX;
				int distY;
				
				if(a_posX > m_pApp.meta2PixelX(m_startMX))
					distX = a_posX - m_pApp.meta2PixelX(m_startMX);
				else 
					distX = m_pApp.meta2PixelX(m_startMX) - a_posX ;

				if(a_posY > m_pApp.meta2PixelY(m_startMY))
					distY = a_posY - m_pApp.meta2PixelY(m_startMY);
				else 
					distY = m_pApp.meta2PixelY(m_startMY) - a_posY ;
				
				if(distX > SoftConstants.BLOB_BACKGAMMON_PIECE_DW / 2 || distY > SoftConstants.BLOB_BACKGAMMON_PIECE_DH / 2)
					m_singleClick = false;
			}

			m_posX = a_posX;
			m_posY = a_posY;
			m_moving = false;
		}
		else
		{
			CAppGameBackGammonBoard	pBoard = (CAppGameBackGammonBoard)getParent(2003);

			// The start point is the current pixel position, so retargeting a checker mid-slide
			// continues from where it is now.
			m_startMX = m_pApp.pixel2MetaX(m_posX);
			m_startMY = m_pApp.pixel2MetaY(m_posY);
			m_endMX = m_pApp.pixel2MetaX(a_posX);
			m_endMY = m_pApp.pixel2MetaY(a_posY);

			// A checker already moving keeps its original start tick; otherwise it takes the
			// board's animation time, raised to the current tick so it never begins in the past.
			if (!m_moving)
			{
				m_startTime = pBoard.getAnimateTime();

				if (m_startTime < m_pMetrics.getTicks())
					m_startTime = m_pMetrics.getTicks();

			}

			m_moving = true;
		}

		setDirty();
	}

	/**
	 * Snaps to the end point of the last animated move, so it relies on moveToPosition having set
	 * m_endMX and m_endMY.
	 */
	void stopMoving(boolean a_silent)
	{
		setDirty();

		m_posX = m_pApp.meta2PixelX(m_endMX);
		m_posY = m_pApp.meta2PixelY(m_endMY);
		m_moving = false;
		//set back
		m_singleClick = true;

		if (!a_silent)
		{
			m_pApp.m_audio.playSound(4006, 0);
			CAppGameBackGammonBoard	pBoard = (CAppGameBackGammonBoard)getParent(2003);
			CAppGameBackGammonHome	pHome = pBoard.getHome(m_white);

			// The home test uses the snapped position, so the extra sound plays only when the
			// slide ends inside this colour's home.
			if(pHome.includes(m_posX, m_posY))
			{
				//homed piece so play an extra sound
				m_pApp.m_audio.playSound(4021, 0);
			}

		}
		setDirty();
	}

	public void update()
	{
		if (m_moving)
		{
			setDirty();

			int		diff;
			int		t = m_pMetrics.getTicks();

			// While the board has scheduled a later start, the checker stays put but keeps
			// repainting.
			if (t > m_startTime)
			{
				diff = t - m_startTime;

				if (diff < 50)
				{
					// Each direction is handled separately so the scaled distance stays
					// non-negative and integer division truncates toward the start; for example,
					// start 100, end 200 and diff 25 gives 150.
					if (m_startMX > m_endMX)
						m_posX = m_pApp.meta2PixelX(m_startMX - (m_startMX - m_endMX) * diff / 50);
					else
						m_posX = m_pApp.meta2PixelX(m_startMX + (m_endMX - m_startMX) * diff / 50);

					if (m_startMY > m_endMY)
						m_posY = m_pApp.meta2PixelY(m_startMY - (m_startMY - m_endMY) * diff / 50);
					else
						m_posY = m_pApp.meta2PixelY(m_startMY + (m_endMY - m_startMY) * diff / 50);
				}
				else
					stopMoving(false);
			}

			m_pApp.resetFrameCounter();
			setDirty();
		}
		else
		{
			if(m_hint)
			{
				setDirty();

				// Blink time grows with real elapsed ticks, and draw shows the ring when it is 0
				// to 24 modulo 50.
				m_hintFlash += m_pMetrics.getDeltaTicks();

				m_pApp.resetFrameCounter();
			}//fade checker
			else if(m_fadey)
			{
				setDirty();
				
				// Starting at 255 with m_fadeyIn false, alpha falls 245, 235 … 185, turns at or
				// below 190, then rises back to 255 and turns again at 250 or above.
				if(m_fadeyIn)
				{
					m_hintFlash += 10;
					
					if(m_hintFlash >= 250)
						m_fadeyIn = false;
				}
				else
				{
					m_hintFlash -= 10;
					
					if(m_hintFlash <= 190)
						m_fadeyIn = true;
				}

				m_pApp.resetFrameCounter();				
			}
		}
	}

	/**
	 * Marks the footprint plus a half-piece border on every side; a selected piece is drawn
	 * centred on the pointer and gets 4 px of extra height, and a hint or highlight uses the
	 * larger ring centred on the piece.
	 */
	void setDirty()
	{
		int drawX;
		int drawY;
		int border = SoftConstants.BLOB_BACKGAMMON_PIECE_DW / 2;
		
		//allowance for dragged piece
		drawX = m_posX - (m_selected ? SoftConstants.BLOB_BACKGAMMON_PIECE_DW / 2 : 0);
		drawY = m_posY - (m_selected ? SoftConstants.BLOB_BACKGAMMON_PIECE_DH / 2 : 0);

		if(m_selected)
		{
			getParentForm().setRectDirty(drawX - border, drawY - border, SoftConstants.BLOB_BACKGAMMON_PIECE_DW + 1 + border * 2, SoftConstants.BLOB_BACKGAMMON_PIECE_DH + 4 + border * 2); 
		}
		else if (m_highlighted || m_hint)
		{
			getParentForm().setRectDirty( drawX - (SoftConstants.BLOB_BACKGAMMON_PIECE_HIGHLIGHT_DW - SoftConstants.BLOB_BACKGAMMON_PIECE_DW) / 2 - border,
										  drawY - (SoftConstants.BLOB_BACKGAMMON_PIECE_HIGHLIGHT_DH - SoftConstants.BLOB_BACKGAMMON_PIECE_DH)/2 - border,
										  SoftConstants.BLOB_BACKGAMMON_PIECE_HIGHLIGHT_DW + border * 2, SoftConstants.BLOB_BACKGAMMON_PIECE_HIGHLIGHT_DH + border * 2);
		}
		else
		{
			getParentForm().setRectDirty(drawX - border, drawY - border, SoftConstants.BLOB_BACKGAMMON_PIECE_DW + 1 + border * 2, SoftConstants.BLOB_BACKGAMMON_PIECE_DH + 1 + border * 2); 
		}
	}

	/**
	 * Uses the same footprints as setDirty without the border, so any overlap with the dirty
	 * region causes a full redraw of this checker.
	 */
	public boolean isDirty()
	{
		int drawX;
		int drawY;
		boolean		dirty;
		
		//allowance for dragged piece
		drawX = m_posX - (m_selected ? SoftConstants.BLOB_BACKGAMMON_PIECE_DW / 2 : 0);
		drawY = m_posY - (m_selected ? SoftConstants.BLOB_BACKGAMMON_PIECE_DH / 2 : 0);

		if(m_selected)
		{
			dirty = getParentForm().isRectDirty(drawX, drawY, SoftConstants.BLOB_BACKGAMMON_PIECE_DW + 1, SoftConstants.BLOB_BACKGAMMON_PIECE_DH + 4); 
		}
		else if (m_highlighted || m_hint)
		{
			dirty = getParentForm().isRectDirty( drawX - (SoftConstants.BLOB_BACKGAMMON_PIECE_HIGHLIGHT_DW - SoftConstants.BLOB_BACKGAMMON_PIECE_DW) / 2,
												 drawY - (SoftConstants.BLOB_BACKGAMMON_PIECE_HIGHLIGHT_DH - SoftConstants.BLOB_BACKGAMMON_PIECE_DH) / 2,
												 SoftConstants.BLOB_BACKGAMMON_PIECE_HIGHLIGHT_DW, SoftConstants.BLOB_BACKGAMMON_PIECE_HIGHLIGHT_DH);
		}
		else
		{
			dirty = getParentForm().isRectDirty(drawX, drawY, SoftConstants.BLOB_BACKGAMMON_PIECE_DW + 1, SoftConstants.BLOB_BACKGAMMON_PIECE_DH + 1);
		}
		return (dirty);
	}

	public void draw()
	{
		if (isDirty())
		{
			int							drawX;
			int							drawY;

			drawX = m_posX - (m_selected ? SoftConstants.BLOB_BACKGAMMON_PIECE_DW / 2 : 0);
			drawY = m_posY - (m_selected ? SoftConstants.BLOB_BACKGAMMON_PIECE_DH / 2 : 0);

			if (m_white)
			{
				getParentForm().queueBlob(3601,
										  drawX, 
										  drawY,
										  0,
										  m_fadey ? m_hintFlash : 255);
			}
			else
			{
				getParentForm().queueBlob(3600,
										  drawX, 
										  drawY,
										  0,
										  m_fadey ? m_hintFlash : 255);
			}
			// A hint takes priority over a highlight, so only one ring is queued.
			if(m_hint)
			{
				if(m_hintFlash % 50 < 25)
				{
					getParentForm().queueBlob(	3602,
												drawX - (SoftConstants.BLOB_BACKGAMMON_PIECE_HIGHLIGHT_DW - SoftConstants.BLOB_BACKGAMMON_PIECE_DW)/2,
												drawY - (SoftConstants.BLOB_BACKGAMMON_PIECE_HIGHLIGHT_DH - SoftConstants.BLOB_BACKGAMMON_PIECE_DH)/2,
												0,
												255);
				}
			}
			else if(m_highlighted)
			{
				getParentForm().queueBlob(	3602,
											drawX - (SoftConstants.BLOB_BACKGAMMON_PIECE_HIGHLIGHT_DW - SoftConstants.BLOB_BACKGAMMON_PIECE_DW) / 2,
											drawY - (SoftConstants.BLOB_BACKGAMMON_PIECE_HIGHLIGHT_DH - SoftConstants.BLOB_BACKGAMMON_PIECE_DH) / 2,
											0,
											255);
			}
		}
	}

	boolean includes(int a_posX, int a_posY)
	{
		// Strict comparisons exclude the edges, and the box uses the unshifted position, ignoring
		// the centring offset applied while selected.
		return (a_posX > m_posX && a_posY > m_posY && a_posX < m_posX + SoftConstants.BLOB_BACKGAMMON_PIECE_DW && a_posY < m_posY + SoftConstants.BLOB_BACKGAMMON_PIECE_DH);
	}

	void setHighlighted(boolean a_highlight)
	{
		setDirty();

		m_highlighted = a_highlight;

		setDirty();
	}

	/**
	 * When deselecting through this overload, the position is unchanged; the zero coordinates only
	 * matter when a_select is true.
	 */
	void setSelected(boolean a_select)
	{
		setSelected(a_select, 0, 0);
	}
	
	void setSelected(boolean a_select, int a_posX, int a_posY)
	{
		setDirty();

		m_selected = a_select;

		if (a_select)
		{
			// Selecting clears the highlight and remembers the starting point for the single-click
			// test before moving the checker to the given point.
			m_highlighted = false;
			m_startMX = m_pApp.pixel2MetaX(m_posX);
			m_startMY = m_pApp.pixel2MetaY(m_posY);
			m_posX += (a_posX - m_posX);
			m_posY += (a_posY - m_posY);
		}

		setDirty();
	}

	void setHint(boolean a_hint)
	{
		setDirty();

		m_hint = a_hint;
		// Restarting the blink timer at 0 makes the hint ring visible first.
		m_hintFlash = 0;

		setDirty();
	}

	public boolean isWhite()
	{
		return (m_white);
	}
	public boolean isMoving()
	{
		return (m_moving);
	}
	public int getPosX()
	{
		return (m_posX);
	}
	public int getPosY()
	{
		return (m_posY);
	}
	
	public int getID()
	{
		return (m_ID);
	}
	public boolean readyForSingleClick()
	{
		//true until the piece is dragged more than half a piece away from its start
		return m_singleClick;
	}
	
	//for fading checkers
	public void setFading()
	{
		// No alpha ramp-in is used; fading starts from fully opaque, and update then oscillates
		// it.
		m_fadey = true;
		m_hintFlash = 255;
	}
	
    protected AWStatusType xmlSerialise(CAWXMLNode a_theNode)
    {
        // Only the ID and colour go through the node, with 0 and white as the defaults; the
        // returned values are stored back into the fields.
        m_ID = a_theNode.addValue("m_ID", m_ID, 0);
        m_white = a_theNode.addBoolean( "m_white", m_white, true);
        return AWStatusType.AWSTATUS_OK;
    }

}
