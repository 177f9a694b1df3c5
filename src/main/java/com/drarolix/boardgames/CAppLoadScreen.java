/*
 * Draws the loading screen with a progress bar, and loads and unloads the graphics that screen
 * uses. loadGraphics applies the soft constants, loads plane 10 and blob set 200 through the
 * shared m_gfx, and starts the timer. drawScreen then draws from those resources each time it is
 * called, taking getProgress() as a percentage. unloadGraphics releases both resources and sets
 * m_gfx to null, so any later drawScreen call returns without drawing. setSecondView switches
 * drawScreen to a two-page layout and zeroes the page-gap and fade ticks.
 */
package com.drarolix.boardgames;

import com.drarolix.awfj.CAWFLoadScreen;
import com.drarolix.awfj.CAWFObject;
import com.drarolix.awfj.CAWFTools;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.graphics.AWPlane;
import com.drarolix.ctlj.util.AWTools;

/***************************************************************************
 /**
 *  Game's implementation of the load screen class.
 */

/** @ingroup load
 *  This class enables the loading of graphic plane/blob data.
 *
 */
public class CAppLoadScreen extends CAWFLoadScreen
{
	// ------------------------
	// VARIABLES
	// ------------------------
	boolean m_secondView;

	// ------------------------
	// FUNCTIONS
	// ------------------------

	/***************************************************************************
	 /**
	 *  Constructor.
	 *  @param[in] a_parent : parent object
	 */
	public CAppLoadScreen(CAWFObject a_parent)
	{
		super (a_parent);
		m_secondView = false;
        // m_gfx is set here so drawScreen can draw before loadGraphics assigns it again.
        m_gfx = getGraphics();
	}

	/***************************************************************************
	 /**
	 *  Switches to the two-page secondary view.
	 */
	public void setSecondView()
	{
		m_secondView = true;
		m_numberOfPages = 2;
		m_ticksPageGap = 0;
		m_ticksFade = 0;
	}

	protected void drawScreen()
	{
		// m_gfx is null once unloadGraphics has run, so drawing stops here rather than touching
		// released resources.
		if(m_gfx == null)
		{
			return;
		}

		if (m_gfx.getGraphicsMode() == 65535)
			return;

		AWPlane plane	= m_gfx.getBufferPlane();
		if ( plane == null ) return;

        // The buffer plane is locked for the whole draw-and-show sequence, so other code that
        // synchronises on the same plane cannot run partway through a frame.
        synchronized (plane)
        {
			int barWidth = m_gfx.getBlobWidth(3801);
			int barDx = (m_gfx.getScreenWidth() - m_gfx.getBlobWidth(3801)) / 2;
            // The multiply comes before the integer divide to keep precision. For example,
            // progress 40 with a bar width of 200 gives 8000 / 100 = 80 filled pixels, and
            // progress 0 gives a width of 0.
            int barProg = (getProgress() * barWidth) / 100;
            int barDy = m_gfx.getScreenHeight() / 3;

	        m_gfx.drawToBuffer();

            //Fill the entire dirty region and clear to white
	        m_gfx.queueFilledRectangle(0, 0, m_gfx.getScreenWidth(), m_gfx.getScreenHeight(), 0, 255, 65535);

		    // Draw to the buffer
		    if (!isFastLoad())
		    {
		        //if loading in two views
		        if (m_secondView)
		        {
				    LoadPageState page = getPage();

                    m_gfx.queuePlane(0, 0, SoftConstants.FORM_START_UNDERLOGO_Y, 0, 255, 0);

				    // Page 0 shows blob 3800 faded by the page alpha. Any later page shows blob
				    // 3804 or 3805, chosen by CAppApplication.day, plus blob 3803 centred
				    // horizontally.
				    if( page.getPage() == 0 )
				    {
					    m_gfx.queueBlob( 3800, (m_gfx.getScreenWidth()-m_gfx.getBlobWidth(3800))/2, barDy - m_gfx.getBlobHeight(3800) / 2, 0, page.getAlpha());
				    }
				    else
				    {
                        if (CAppApplication.day)
                            m_gfx.queueBlob(3804, 5, 5, 0, 255);
		                else
                            m_gfx.queueBlob(3805, 5, 5, 0, 255);

		                int dx = (m_gfx.getScreenWidth() - m_gfx.getBlobWidth(3803)) / 2;

                        m_gfx.queueBlob(3803, dx, SoftConstants.LOGO_DY, 0, 255);
                  	}
		        }
		        else
		        {
			        LoadPageState page = getPage();
			        m_gfx.queuePlane(10, m_gfx.getScreenWidth() / 2 - m_gfx.getPlaneWidth(10)/2,barDy - m_gfx.getPlaneHeight(10) / 2,0, page.getAlpha(), 0);
                }
    		}
            barDx = (m_gfx.getScreenWidth() - m_gfx.getBlobWidth(3801)) / 2;
            // The divide runs before the multiply, so height 322 gives 80 * 3 = 240, not 241.
            barDy = m_gfx.getScreenHeight() / 4 * 3;

		    // The bar background is queued and flushed before any clip is set, so it is always
		    // drawn at full width.
		    m_gfx.queueBlob( 3802, barDx, barDy, 0, 255);

		    m_gfx.flushPipe();

		    // The clip is only barProg pixels wide, so just the filled part of blob 3801 appears
		    // over the background.
		    m_gfx.clipToRectangle(barDx, barDy, barProg, m_gfx.getBlobHeight(3801));
	        m_gfx.queueBlob(3801, barDx, barDy, 0, 255);
            m_gfx.flushPipe();
		    // The clip goes back to the full plane before the buffer is shown; otherwise later
		    // drawing would stay limited to the bar area.
		    m_gfx.clipToPlane();
		    m_gfx.flushPipe();

	        m_gfx.showBuffer(null);
        }
    }

	/***************************************************************************
	 /**
	 *  loads graphics in whatever means are appropriate for this application for your needs.
	 */
	public AWStatusType loadGraphics()
	{
		CAppApplication app = (CAppApplication) this.getApplication();
		if ( app == null )
		{
			AWTools.trace(7, "no app ref");
			return AWStatusType.AWSTATUS_BADREFERENCE;
		}

		AWStatusType status;

		// Past the null-application check, this method always returns AWSTATUS_OK. The plane-load
		// status is only traced, and the blob-set load result is not checked.
		startTimer();

        // The soft constants are applied before any drawing reads values such as
        // FORM_START_UNDERLOGO_Y and LOGO_DY.
        if (app.m_softConstantArray != null)
            SoftConstants.set(app.m_softConstantArray);

		m_gfx = this.getGraphics();

		status = m_gfx.loadPlane(10);

		CAWFTools.trace(7, "plane load=" + status);

		m_gfx.loadBlobSet(200);

		return AWStatusType.AWSTATUS_OK;
	}

	/***************************************************************************
	 /**
	 *  Unloads graphics in whatever means are appropriate for this application for your needs.
	 */
	public AWStatusType unloadGraphics()
	{
		if ( m_gfx != null )
		{
			m_gfx.unloadPlane(10);
			m_gfx.unloadBlobSet(200);
		}
		m_gfx = null;

	    return AWStatusType.AWSTATUS_OK;
	}
}
//	CAppLoadScreen.java
