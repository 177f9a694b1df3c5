package com.drarolix.awfj;

import com.drarolix.awfj.gadget.CAWFFormHandler;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.AWMouseStatusType;

/**
 * The UI manager. It owns the form stack and passes each frame's update and draw, and the key,
 * pen and power events, to it.
 */
public class CAWFUI extends CAWFObject
{
	public CAWFFormHandler m_formSystem;
	
	int m_menuItemSpacingW;
	int m_menuItemSpacingH;
	
	public CAWFUI(CAWFObject a_parent)
	{
		super(a_parent);
		initObject(OBJECT_UI);
	}
	
	/**
	 * The form handler registers itself as the static form handler when it is built.
	 */
	public AWStatusType start()
	{
		m_formSystem = new CAWFFormHandler(this);
		
		return AWStatusType.AWSTATUS_OK;
	}
	
	/**
	 * Every form is closed and removed, so each gets its close event and can release what it
	 * loaded.
	 */
	public AWStatusType stop()
	{
		if(m_formSystem != null)
		{
			m_formSystem.closeAllForms();
			// update() deletes the forms that are closing.
			m_formSystem.update();
		}
		
		return AWStatusType.AWSTATUS_OK;
	}
	
	public void update()
	{
		m_formSystem.update();
	}
	
	public void draw()
	{
		m_formSystem.draw();
	}
	
	public AWStatusType keyPress(char a_keyCharacter, int a_keyCode, boolean a_hardKey)
	{
		return m_formSystem.keyPress(a_keyCharacter, a_keyCode, a_hardKey);
	}
	
	public AWStatusType penTap(AWMouseStatusType a_tPenStatus, int a_penX, int a_penY)
	{
		return m_formSystem.penTap(a_tPenStatus, a_penX, a_penY);
	}
	
	public void onPower(boolean a_powerUp)
	{
		m_formSystem.onPower(a_powerUp);
	}
	
	public void setMenuItemSpacing(int a_width, int a_height)
	{
		m_menuItemSpacingW = a_width;
		m_menuItemSpacingH = a_height;
	}
}
