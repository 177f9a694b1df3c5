/*
 * Shows a paged tutorial. setup picks a mode and level, setPageData fills a fixed table,
 * getPageData finds the run of entries that match that mode and level, and setupForm shows the
 * current entry's graphic and text with an "n/m" page label. Gadgets, keys and menu items move
 * through the run by calling goPrevPage and goNextPage, and each of those ends by rebuilding the
 * form through setupForm. The table and the m_ fields are shared state, so setup must run before
 * any paging or display, because the table's entries are created only in setPageData.
 */
package com.drarolix.boardgames.forms;

import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.data.AWFGadgetEventDataType;
import com.drarolix.awfj.gadget.data.AWFKeyEventDataType;
import com.drarolix.awfj.gadget.data.AWFMenuEventDataType;
import com.drarolix.awfj.gadget.data.AWFMenuEventType;
import com.drarolix.ctlj.AWStatusType;

public class CAppFormTutorial extends CAWFForm
{
	/**
	 * One tutorial entry. mode and level decide which run it belongs to, and setupForm pushes text
	 * and graphic into gadgets. title is written next to text in every filled entry.
	 */
	class PageData {
		int mode;
		int level;
		int title;
		int text;
		int graphic;
		
		/**
		 * mode starts at -1, so an entry that setPageData leaves unfilled never matches a setup
		 * mode of 0 or above.
		 */
		PageData() {
			mode = -1;
		}
	}
	
	/**
	 * setPageData writes up to index 75, so any value below 76 makes it throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final int PAGE_COUNT = 76;

	public CAppFormTutorial() {
		m_fullScreenOpaque = true;
	}

	/*************************************************************************************************
     * initForm
 	 *************************************************************************************************/
	public AWStatusType initForm(int a_formId, Object a_userData)
	{
        // init base class
	    super.initForm(a_formId, a_userData);	    

	    // init local data
	    if (a_userData != null && (a_userData instanceof Integer))
	    {
	        // A user-data Integer becomes the menu id, while null or any other object leaves the
	        // menu as the base initForm set it. The base status is discarded and OK is returned in
	        // every case.
	        setMenuId(((Integer)a_userData).intValue());
	    }
	    
	    return AWStatusType.AWSTATUS_OK;
	}

	/**
	 * Returns OK without drawing any background.
	 */
	protected AWStatusType eventDrawBack() {
		return AWStatusType.AWSTATUS_OK;
	}
	
	/**
	 * m_mode and m_level are the filter that setup stores, and every page lookup compares entries
	 * against both.
	 */
	private int m_mode;
	private int m_level;
	/**
	 * These bound the matching run that getPageData finds, and both are 65535 when nothing
	 * matched.
	 */
	private int m_firstPage;
	private int m_lastPage;
	/**
	 * m_currentPage is a table index, while m_pageNumber is the 1-based position within the run
	 * and m_pageCount is the run's length. For example, mode 1's table index 17 is shown as page
	 * 1.
	 */
	private int m_currentPage;
	private int m_pageNumber;
	private int m_pageCount;
	/**
	 * Elements stay null until setPageData creates them.
	 */
	PageData[] pageData = new PageData[PAGE_COUNT];
	
	/**
	 * Rebuilds every entry from scratch on each setup call: each one gets level 0 and graphic
	 * 65535, then modes, titles and texts are written in blocks. count advances only on the text
	 * assignment, so each group of three lines fills one entry. The blocks give mode 0 indices
	 * 0-16, mode 1 17-24, mode 2 25-43, mode 3 44-54, mode 4 55-59 and mode 5 60-65.
	 */
	void setPageData()
	{
		int count;
		for(count = 0; count < PAGE_COUNT; count++) {
			pageData[count] = new PageData();
			pageData[count].level = 0;
			pageData[count].graphic = 65535;
		}

		count = 0;
		
		pageData[count].mode = 0;
		pageData[count].title = 2970;
		pageData[count++].text = 2950;
		pageData[count].mode = 0;
		pageData[count].title = 2970;
		pageData[count++].text = 2951;
		pageData[count].mode = 0;
		pageData[count].title = 2970;
		pageData[count++].text = 2967;
		pageData[count].mode = 0;
		pageData[count].title = 2971;
		pageData[count++].text = 2952;
		pageData[count].mode = 0;
		pageData[count].title = 2971;
		pageData[count++].text = 2953;
		pageData[count].mode = 0;
		pageData[count].title = 2971;
		pageData[count++].text = 2954;
		pageData[count].mode = 0;
		pageData[count].title = 2971;
		pageData[count++].text = 2955;
		pageData[count].mode = 0;
		pageData[count].title = 2972;
		pageData[count++].text = 2956;
		pageData[count].mode = 0;
		pageData[count].title = 2973;
		pageData[count++].text = 2957;
		pageData[count].mode = 0;
		pageData[count].title = 2974;
		pageData[count++].text = 2958;
		pageData[count].mode = 0;
		pageData[count].title = 2975;
		pageData[count++].text = 2959;
		pageData[count].mode = 0;
		pageData[count].title = 2975;
		pageData[count++].text = 2960;
		pageData[count].mode = 0;
		pageData[count].title = 2976;
		pageData[count++].text = 2961;
		pageData[count].mode = 0;
		pageData[count].title = 2976;
		pageData[count++].text = 2962;
		pageData[count].mode = 0;
		pageData[count].title = 2976;
		pageData[count++].text = 2963;
		pageData[count].mode = 0;
		pageData[count].title = 2977;
		pageData[count++].text = 2964;
		pageData[count].mode = 0;
		pageData[count].title = 2978;
		pageData[count++].text = 2965;
		
		// Mode 1 starts at index 17, right after the 17 mode-0 entries.
		pageData[count].mode = 1;
		pageData[count].title = 3370;
		pageData[count++].text = 3350;
		pageData[count].mode = 1;
		pageData[count].title = 3371;
		pageData[count++].text = 3351;
		pageData[count].mode = 1;
		pageData[count].title = 3372;
		pageData[count++].text = 3352;
		pageData[count].mode = 1;
		pageData[count].title = 3372;
		pageData[count++].text = 3353;
		pageData[count].mode = 1;
		pageData[count].title = 3373;
		pageData[count++].text = 3354;
		pageData[count].mode = 1;
		pageData[count].title = 3374;
		pageData[count++].text = 3355;
		pageData[count].mode = 1;
		pageData[count].title = 3375;
		pageData[count++].text = 3356;
		pageData[count].mode = 1;
		pageData[count].title = 3375;
		pageData[count++].text = 3357;
		
		pageData[count].mode = 2;
		pageData[count].title = 3200;
		pageData[count++].text = 3150;
		pageData[count].mode = 2;
		pageData[count].title = 3200;
		pageData[count++].text = 3151;
		pageData[count].mode = 2;
		pageData[count].title = 3201;
		pageData[count++].text = 3152;
		pageData[count].mode = 2;
		pageData[count].title = 3202;
		pageData[count++].text = 3153;
		pageData[count].mode = 2;
		pageData[count].title = 3203;
		pageData[count++].text = 3154;
		pageData[count].mode = 2;
		pageData[count].title = 3204;
		pageData[count++].text = 3155;
		pageData[count].mode = 2;
		pageData[count].title = 3205;
		pageData[count++].text = 3156;
		pageData[count].mode = 2;
		pageData[count].title = 3206;
		pageData[count++].text = 3157;
		pageData[count].mode = 2;
		pageData[count].title = 3207;
		pageData[count++].text = 3158;
		pageData[count].mode = 2;
		pageData[count].title = 3208;
		pageData[count++].text = 3159;
		pageData[count].mode = 2;
		pageData[count].title = 3208;
		pageData[count++].text = 3160;
		pageData[count].mode = 2;
		pageData[count].title = 3209;
		pageData[count++].text = 3161;
		pageData[count].mode = 2;
		pageData[count].title = 3210;
		pageData[count++].text = 3162;
		pageData[count].mode = 2;
		pageData[count].title = 3211;
		pageData[count++].text = 3163;
		pageData[count].mode = 2;
		pageData[count].title = 3211;
		pageData[count++].text = 3164;
		pageData[count].mode = 2;
		pageData[count].title = 3212;
		pageData[count++].text = 3165;
		pageData[count].mode = 2;
		pageData[count].title = 3213;
		pageData[count++].text = 3166;
		pageData[count].mode = 2;
		pageData[count].title = 3209;
		pageData[count++].text = 3167;
		pageData[count].mode = 2;
		pageData[count].title = 3208;
		pageData[count++].text = 3168;
		
		pageData[count].mode = 3;
		pageData[count].title = 2570;
		pageData[count++].text = 2550;
		pageData[count].mode = 3;
		pageData[count].title = 2571;
		pageData[count++].text = 2551;
		pageData[count].mode = 3;
		pageData[count].title = 2572;
		pageData[count++].text = 2552;
		pageData[count].mode = 3;
		pageData[count].title = 2573;
		pageData[count++].text = 2553;
		pageData[count].mode = 3;
		pageData[count].title = 2573;
		pageData[count++].text = 2554;
		pageData[count].mode = 3;
		pageData[count].title = 2574;
		pageData[count++].text = 2555;
		pageData[count].mode = 3;
		pageData[count].title = 2575;
		pageData[count++].text = 2556;
		pageData[count].mode = 3;
		pageData[count].title = 2576;
		pageData[count++].text = 2557;
		pageData[count].mode = 3;
		pageData[count].title = 2577;
		pageData[count++].text = 2558;
		pageData[count].mode = 3;
		pageData[count].title = 2578;
		pageData[count++].text = 2559;
		pageData[count].mode = 3;
		pageData[count].title = 2579;
		pageData[count++].text = 2560;
		
		pageData[count].mode = 4;
		pageData[count].title = 4070;
		pageData[count++].text = 4050;
		pageData[count].mode = 4;
		pageData[count].title = 4070;
		pageData[count++].text = 4051;
		pageData[count].mode = 4;
		pageData[count].title = 4071;
		pageData[count++].text = 4052;
		pageData[count].mode = 4;
		pageData[count].title = 4072;
		pageData[count++].text = 4053;
		pageData[count].mode = 4;
		pageData[count].title = 4073;
		pageData[count++].text = 4054;
		
		pageData[count].mode = 5;
		pageData[count].title = 4570;
		pageData[count++].text = 4550;
		pageData[count].mode = 5;
		pageData[count].title = 4571;
		pageData[count++].text = 4551;
		pageData[count].mode = 5;
		pageData[count].title = 4572;
		pageData[count++].text = 4552;
		pageData[count].mode = 5;
		pageData[count].title = 4572;
		pageData[count++].text = 4553;
		pageData[count].mode = 5;
		pageData[count].title = 4573;
		pageData[count++].text = 4554;
		pageData[count].mode = 5;
		pageData[count].title = 4574;
		pageData[count++].text = 4555;
		
		// entries 66-73 stay unused
		count = 74;
		// Because of the jump to 74, mode 6 fills the last two slots, 74 and 75.
		pageData[count].mode = 6;
		pageData[count].title = 2770;
		pageData[count++].text = 2750;
		pageData[count].mode = 6;
		pageData[count].title = 2771;
		pageData[count++].text = 2751;
	}
	
	/**
	 * Stores the mode and the section, which is used as the level, then rebuilds the table, finds
	 * the matching run and shows its first page. The switch has only a default branch, so every
	 * mode takes the same path.
	 */
	public void setup(int a_mode, int a_section)
	{
		m_mode = a_mode;
		m_level = a_section;

		switch(m_mode) {
		default:
			setPageData();
			getPageData();
			break;
		}

		setupForm();
	}
	
	/**
	 * Gadget 1181 steps back, 1182 steps forward and 1 closes the form; any other id returns
	 * ignored.
	 */
	public AWStatusType eventGadget(AWFGadgetEventDataType a_pEvent)
	{
		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

		switch (a_pEvent.id)
		{
		case 1181:
			goPrevPage();
			status = AWStatusType.AWSTATUS_HANDLED;
			break;
		case 1182:
			goNextPage();
			status = AWStatusType.AWSTATUS_HANDLED;
			break;
		case 1:
	        // close this form
			switch(m_mode) {
			default:
				closeForm();
				status = AWStatusType.AWSTATUS_HANDLED;
				break;
			}
			break;
		}
		return status;
	}
	
	protected AWStatusType eventKey(AWFKeyEventDataType aEvent)
	{
 		AWStatusType status = AWStatusType.AWSTATUS_IGNORED;

		switch (aEvent.keyPressed)
		{
		case '\ue003':
			goPrevPage();
			m_app.m_audio.playSound(4000);
            status = AWStatusType.AWSTATUS_HANDLED;
			break;
		case '\ue004':
			goNextPage();
			m_app.m_audio.playSound(4000);
            status = AWStatusType.AWSTATUS_HANDLED;
			break;
		case '\u001b':
            closeForm();
            break;
		}
		return status;
	}

	/**
	 * Menu items 1073 and 1076 both close the tutorial and play sound 4000, and other items or
	 * other menu event types are ignored.
	 */
	protected AWStatusType eventMenu(AWFMenuEventDataType a_pEvent)
	{
        AWStatusType status = AWStatusType.AWSTATUS_IGNORED;
        if( a_pEvent.evtType == AWFMenuEventType.AWFMENU_ITEMSELECT )
        {
            switch (a_pEvent.selectedItem)
            {
            case 1073:
            case 1076:
            	closeForm();
            	m_app.m_audio.playSound(4000);
                status = AWStatusType.AWSTATUS_HANDLED;
                break;
            default:
                break;
            }
        }
		return status;		
	}

	/**
	 * initForm runs again with the stored form id and user data before any gadget is removed, then
	 * buttons are removed by position. For example, page 1 of 1 removes both, page 1 of 8 removes
	 * back only, and page 8 of 8 removes next and selects gadget 1; middle pages keep both.
	 */
	void setupForm()
	{
        initForm(getFormId(),getUserData());
 		
 		// Adjust back/next buttons
 		if(m_pageNumber == 1 && m_pageCount == 1) {
 			removeGadget(1181);
 			removeGadget(1182);
 		} else if(m_pageNumber == 1 && m_pageCount > 1) {
 			removeGadget(1181);
 		} else if(m_pageNumber == m_pageCount) {
 			removeGadget(1182);
 			setSelectedGadget(1);
		}
 		
 		// Gadgets 1183 and 1184 take the entry's graphic and text numbers, and 1185 gets the
 		// label, for example "3/8" for the third of eight pages.
 		setGadgetValue(1183, pageData[m_currentPage].graphic);
 		setGadgetValue(1184, pageData[m_currentPage].text);
 		setGadgetText(1185, new String(m_pageNumber+"/"+m_pageCount));

		// The title comes from resource string 1112 on every page, not from the entry's title
		// field.
		setTitle(m_app.m_resourceManager.getString(1112));
		
		// Flags the screen for repaint so the changed gadgets are drawn.
		m_gfx.setScreenDirty();
	}	
	
	/**
	 * Scans the whole table once. The first match becomes m_firstPage and the starting page, the
	 * last match becomes m_lastPage, and each match adds one to m_pageCount. For example, mode 2
	 * at level 0 gives first 25, last 43 and count 19. With no match, every index stays 65535 and
	 * the count stays 0.
	 */
	void getPageData() {
		// 65535 marks "no page"
		m_firstPage = 65535;
		m_lastPage = 65535;
		m_currentPage = 65535;
		// The page number is reset to 1 on every setup.
		m_pageNumber = 1;
		m_pageCount = 0;
		for(int count = 0; count < PAGE_COUNT; count++) {
			if(pageData[count].mode == m_mode && pageData[count].level == m_level) {
				if(m_firstPage == 65535)
					m_firstPage = count;
				m_lastPage = count;
				m_pageCount++;
			}
		}
		m_currentPage = m_firstPage;
	}
	
	/**
	 * Walks forward to the next entry with the same mode and level and increments the page number
	 * once when it finds one. At m_lastPage the loop doesn't run, so the page stays put, but
	 * setupForm still redraws. For example, index 17 in mode 1 moves to 18 and page 1 becomes page
	 * 2.
	 */
	void goNextPage() {
		while(m_currentPage < m_lastPage && m_currentPage < PAGE_COUNT) {
			m_currentPage++;
			if(pageData[m_currentPage].mode == m_mode && pageData[m_currentPage].level == m_level) {
				m_pageNumber++;
				break;
			}
		}
		setupForm();
	}
	
	/**
	 * Mirrors goNextPage: it stops at m_firstPage and decrements the page number, and the loop
	 * also requires the index to be below PAGE_COUNT.
	 */
	void goPrevPage() {
		while(m_currentPage > m_firstPage && m_currentPage < PAGE_COUNT) {
			m_currentPage--;
			if(pageData[m_currentPage].mode == m_mode && pageData[m_currentPage].level == m_level) {
				m_pageNumber--;
				break;
			}
		}
		setupForm();
	}
}
