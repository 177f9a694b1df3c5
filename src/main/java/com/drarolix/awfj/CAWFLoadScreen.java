package com.drarolix.awfj;

import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.AWTools;

/**
 * Draws the load screen and supports pre-loading of resources (if required).
 */
public abstract class CAWFLoadScreen extends CAWFObject
{
	/**
	 * Records when the timer was started. This is used to time how long we
	 * display each page for.
	 */
	private int m_startTick = AWTools.getTicks();

	/**
	 * The number of ticks to display each page for.
	 */
	protected int m_ticksPerPage = 250;

	/**
	 * The gap between each page in ticks.
	 */
	protected int m_ticksPageGap = 25;

	/**
	 * The time in ticks that the pages fade in/out.
	 */
	protected int m_ticksFade = 25;

	/**
	 * The number of pages to display.
	 */
	protected int m_numberOfPages = 1;

	/**
	 * How long it takes to display each page including fades.
	 */
	private int m_totalPerPage = -1;

	/**
	 * How long it takes to display all the pages (in ticks).
	 */
	private int m_totalTime = -1;

	/**
	 * Are we configured into fast load mode? In this mode the load screen
	 * completes once all frames are done rather than after a timeout period.
	 */
	private boolean m_fastLoad = false;

	/**
	 * The graphics helper object.
	 */
	protected CAWFGraphics m_gfx = getGraphics();
	
	/**
	 * The number of frames we have to display.
	 */
	private int m_totalFrames;

	/**
	 * The number of frames we've displayed so far.
	 */
	private int m_currentFrame;

	/**
	 * Constructor.
	 *
	 * @param a_parent The parent object.
	 */
	public CAWFLoadScreen(CAWFObject a_parent)
	{
		super( a_parent );
		
		m_gfx = getGraphics();
		m_totalFrames = 0;
		m_currentFrame = 0;
		
		// Cache this rather than get it when required (it normally doesn't
		// change during the running of the app).
		m_fastLoad = getApplication().isFastLoad();
	}

	/**
	 * Gets the current progress as a percentage.
	 *
	 * @return The progress, the lower of the loading and the time based percentage.
	 */
	protected int getProgress()
	{
		// The totals are computed once, on first use, so page and tick settings must be set before
		// then. With the defaults, a page lasts 250 + 25 * 2 = 300 ticks. Three pages take 3 * 300
		// + 2 * 25 = 950 ticks.
		if( m_totalPerPage == -1 )
		{
			// Work out the time values
			m_totalPerPage = m_ticksPerPage + m_ticksFade * 2;
			m_totalTime = (m_totalPerPage * m_numberOfPages) + ((m_numberOfPages - 1) * m_ticksPageGap);
		}

		// Percentage completed of loading
		int framePercent;
		// With no frames registered, loading counts as done and time alone drives progress.
		if( m_totalFrames == 0 )
		{
			framePercent = 100;
		}
		else
		{
			framePercent = m_currentFrame * 100 / m_totalFrames;
		}

		// Percentage completed of time
		int timePercent = (AWTools.getTicks() - m_startTick) * 100 / m_totalTime;
		// Fast load ignores time, so progress follows the frames only.
		if( m_fastLoad )
			timePercent = 100;

		// Cap the time-regulated percentage
		if( timePercent > 100 )
			timePercent = 100;

		// Return the minimum of the time based percent and loading percent.
		return (framePercent > timePercent) ? timePercent : framePercent;
	}

	/**
	 * Start the timer.
	 * 
	 * Call this from subclass before drawing the first pages.
	 */
	public void startTimer() {
		m_startTick = AWTools.getTicks();
	}
	
	/**
	 * Gets the current page state by looking at the progress and working out
	 * where approximately in any one page we are if we have multiple pages.
	 *
	 * @return The page state.
	 */
	protected LoadPageState getPage()
	{
		// Create the return value
		LoadPageState state = new LoadPageState();

		// Get the progress, use this to work out which page to display (index 0 based) etc.
		int percent = getProgress();
		// For 3 pages at 50%: page 1, which starts at 33%, and 17 * 100 / 33 = 51% into the page.
		// At 100%, page equals m_numberOfPages.
		int page = (m_numberOfPages * percent) / 100;
		int percentPageStart = (page * 100) / m_numberOfPages;
		int percentIntoPage = ((percent - percentPageStart) * 100) / (100 / m_numberOfPages);

		// Work out how long into the page as time and set the fade level
		int timeIntoPage = ((m_totalPerPage + m_ticksPageGap) * percentIntoPage) / 100;
		// Alpha ramps up over the first m_ticksFade ticks and down over the last ones, and is 0 in
		// the gap. For example, 10 ticks with a fade of 25 gives 10 * 255 / 25 = 102.
		if( timeIntoPage < m_ticksFade )
			state.setAlpha( (int)(timeIntoPage * 255L / m_ticksFade) );
		else if( timeIntoPage > m_totalPerPage )
			state.setAlpha( 0 );
		else if( timeIntoPage > m_totalPerPage - m_ticksFade )
			state.setAlpha( (int)((m_totalPerPage - timeIntoPage) * 255L / m_ticksFade) );
		else
			state.setAlpha( 255 );
		
		// Set the page number for the state
		state.setPage( page );
		
		return( state );
	}

	/**
	 * Is the load screen running in fast-load mode?
	 *
	 * @return TRUE if we're running in fast-load mode.
	 */
	protected boolean isFastLoad()
	{
		return( m_fastLoad );
	}

	/**
	 * Is the loading screen complete? It is complete once it has been displayed
	 * for the total time, or in fast-load mode once all frames are done.
	 *
	 * @return The load complete status.
	 */
	public boolean isComplete()
	{
		// m_totalTime is -1 until getProgress() first runs, and until then this elapsed test is
		// always true.
		return( ((AWTools.getTicks() - m_startTick) >= m_totalTime)
			|| ((m_fastLoad) && (m_currentFrame == m_totalFrames)) );
	}

	/**
	 * Adds frames to the frame count.
	 *
	 * @param a_frameCount The number of frames to add.
	 */
	public void addFrames(int a_frameCount)
	{
		m_totalFrames += a_frameCount;
	}

	/**
	 * Advances the progress by one frame and redraws the screen.
	 */
	public void update()
	{
		// Past all the frames?
		m_currentFrame++;
		// Clamping keeps frame progress at 100% when update() is called more often than frames
		// were added.
		if (m_currentFrame > m_totalFrames )
			m_currentFrame = m_totalFrames;
		
		CAWFApplication app = getApplication();
		if (app != null && app.m_connector != null) {
			// Drawing is done while holding the connector's lock, and is skipped when there is no
			// application or connector.
			synchronized (app.m_connector) {
				drawScreen();
			}
		}
	}

	/**
	 * Called by the update() method when we want to draw to the screen. The
	 * position will have been updated prior to this being called.
	 */
	protected abstract void drawScreen();

	/**
	 * Called to load the required resources.
	 *
	 * @return AWSTATUS_OK if the resources were loaded OK.
	 */
	public abstract AWStatusType loadGraphics();

	/**
	 * Called to unload the resources.
	 *
	 * @return AWSTATUS_OK if the resources were unloaded OK.
	 */
	public abstract AWStatusType unloadGraphics();

	/**
	 * Defines the state for a given page.
	 */
	protected class LoadPageState
	{
		/**
		 * The page number to be displayed.
		 */
		private int m_pageNumber = 0;
		
		/**
		 * The alpha level to use for the page.
		 */
		private int m_alphaLevel = 0;
		
		/**
		 * Gets the page number.
		 * 
		 * @return The page number
		 */
		public int getPage()
		{
			return( m_pageNumber );
		}
		
		/**
		 * Gets the alpha level.
		 * 
		 * @return The alpha level
		 */
		public int getAlpha()
		{
			return( m_alphaLevel );
		}

		/**
		 * Sets the page number.
		 *
		 * @param a_page The page number.
		 */
		public void setPage(int a_page)
		{
			m_pageNumber = a_page;
		}

		/**
		 * Sets the alpha level.
		 *
		 * @param a_alpha The alpha level.
		 */
		public void setAlpha(int a_alpha)
		{
			m_alphaLevel = a_alpha;
		}
	}
}
