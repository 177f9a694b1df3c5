package com.drarolix.awfj.gadget;

import com.drarolix.awfj.CAWFApplication;
import com.drarolix.awfj.CAWFObject;
import com.drarolix.awfj.gadget.data.AWFMenuEventDataType;
import com.drarolix.awfj.gadget.data.AWFMenuEventType;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.AWMouseStatusType;
import com.drarolix.ctlj.util.CAWVector;
import com.drarolix.ctlj.util.CAWWireInputStream;

import java.util.Enumeration;

/**
 * Menu Handler class.
 */
public class CAWFMenuHandler extends CAWFObject {
    /**
     * Menu stack: index 0 is the top-most menu and the last element is the base menu; pushMenu
     * inserts at 0, so the base always stays last.
     */
    CAWVector m_menuList = new CAWVector();
    // indicates the need to fade the menu
    boolean m_enableFade = false;

    CAWFMenuHandler(CAWFObject a_parent) {
        super(a_parent);
        initObject(OBJECT_MENUHANDLER);
    }

    /**
     * Inform the object that the parent reference(s) have been resolved.
     */
    public void initParent(CAWFObject a_parent) {
        // First call the super-class
        super.initParent(a_parent);
        // Now, because the sub-menus are children of this menu, we need to initialise
        //  their parents to this menu object.
        if (m_menuList != null) {
            for (Enumeration e = m_menuList.elements(); e.hasMoreElements();) {
                CAWFMenu menu = (CAWFMenu) (e.nextElement());
                menu.initParent(this);
            }
        }
    }

    /**
     * Replaces any existing menus with a single base menu, added inactive, then sends the form an
     * activate event for it.
     */
    AWStatusType initBase(int a_menuId) {
        CAWFApplication app = (CAWFApplication) getParent(OBJECT_APPLICATION);
        AWStatusType status;
        // Check that the parent is valid
        if (app == null) {
            status = AWStatusType.AWSTATUS_BADREFERENCE;
        } else {
            // Make sure there is no base menu already
            deleteMenu();
            // Get the menu resource itself
            byte[] data = app.m_resourceManager.getResourceData("aMNU", a_menuId);
            if (data == null) {
                status = AWStatusType.AWSTATUS_BADREFERENCE;
            } else {
                CAWWireInputStream stream = new CAWWireInputStream(data);
                status = AWStatusType.AWSTATUS_OUTOFHEAP;
                // Peeks at one byte and rewinds, so init still reads the resource from its first
                // byte.
                stream.mark(1);
                int type = stream.readUInt8();
                // there was no type field in old style menus; must peek ahead to see
                //  if this is a new style or old style
                stream.reset();
                // Create the menu object
                CAWFMenu newMenu;
                newMenu = new CAWFMenu(this);
                // Initialise the menu
                status = newMenu.init(a_menuId, stream);
                if (!status.isError()) {
                    AWFMenuEventDataType eventData = new AWFMenuEventDataType();
                    // We are the base menu, so add it straight into the menu stack
                    //  and ensure that it is set not to be displayed (yet)
                    m_menuList.add(newMenu);
                    // The base menu starts hidden; menuPressed activates it later.
                    newMenu.menuActive(false);
                    CAWFForm parent = (CAWFForm) getParent(OBJECT_FORM);
                    if (parent == null) // Check the parent
                    {
                        status = AWStatusType.AWSTATUS_BADREFERENCE;
                    } else { // Pass an activate event to the form
                        eventData.evtType = AWFMenuEventType.AWFMENU_ACTIVATE;
                        eventData.menuId = a_menuId;
                        parent.eventMenu(eventData);
                    }
                }
            }
        }
        return status;
    }

    // Causes the menu to close completely - this is an efficient way of dealing with menu closing
    //  as it ensures that the menu isn't redrawn at every stage.
    void closeMenu() {
        // Deleted menus stay in the list until update() removes them.
        boolean hadFocus = hasFocus();  // Cache the initial focus state
        markDirty();
        if (m_menuList.size() > 0) { // Make sure all menus are marked for deletion
            for (Enumeration menuEnumerator = m_menuList.elements(); menuEnumerator.hasMoreElements();) {
                CAWFMenu menu = (CAWFMenu) menuEnumerator.nextElement();
                menu.setDeleted();
            }
            // Force the last menu in the list to an inactive state
            //  (this unhighlights all items so that the last menu is re-drawn correctly)
            CAWFMenu menu = (CAWFMenu) m_menuList.lastElement();
            menu.menuActive(false);
        }
        if (hadFocus && !hasFocus()) {
        }
    }

    // Closes the menu and deletes/frees all the menus
    void deleteMenu() {
        // Order matters: closeMenu only marks menus deleted, and update() is what takes them out
        // of the list.
        closeMenu();  // First close the menu
        update();     // Now update, which deletes all the CAWFMenu objects
        if (m_menuList.size() > 0) { // Finally clear the menu list
            m_menuList.clear();
        }
    }

    /**
     * Applies only to the top menu at index 0, and only while the menus hold focus.
     */
    void setMenuItemStyle(int a_itemId, int a_newStyleFlags) {
        if (m_menuList.size() > 0 && hasFocus()) {
            CAWFMenu menu = (CAWFMenu) m_menuList.firstElement();
            menu.setMenuItemStyle(a_itemId, a_newStyleFlags);
        }
    }

    public void enableFade(boolean a_menuFade) {
        m_enableFade = a_menuFade;
        for (Enumeration menuEnumerator = m_menuList.elements(); menuEnumerator.hasMoreElements();) {
            CAWFMenu menu = (CAWFMenu) menuEnumerator.nextElement();
        }
    }

    /**
     * Pushes the menu on top of the stack, active and updated at once, then sends the form an
     * activate event with this id.
     */
    AWStatusType pushMenu(int a_menuId, int a_posX, int a_posY, int a_alignFlags) {
        CAWFApplication app = (CAWFApplication) getParent(OBJECT_APPLICATION);
        AWStatusType status;
        // Check that the parent is valid
        if (app == null) {
            status = AWStatusType.AWSTATUS_BADREFERENCE;
        } else {
            // Get the menu resource itself
            byte[] data = app.m_resourceManager.getResourceData("aMNU", a_menuId);
            if (data == null) {
                status = AWStatusType.AWSTATUS_BADREFERENCE;
            } else {
                CAWWireInputStream stream = new CAWWireInputStream(data);
                CAWFMenu newMenu;
                status = AWStatusType.AWSTATUS_OUTOFHEAP;
                stream.mark(1);
                int type = stream.readUInt8();
                // there was no type field in old style menus; must peek ahead to see
                //  if this is a new style or old style
                stream.reset();
                // Create the menu object
                newMenu = new CAWFMenu(this);
                if (newMenu != null) {
                    // Initialise the menu
                    status = newMenu.init(a_menuId, stream, a_posX, a_posY, a_alignFlags);
                }
                if (!status.isError()) {
                    AWFMenuEventDataType eventData = new AWFMenuEventDataType();
                    // Put the new menu on top of the stack and activate it
                    m_menuList.insertElementAt(newMenu, 0);
                    newMenu.menuActive(true);
                    newMenu.update();
                    // Select the first item - is this what we want to do?
                    if (newMenu.getMenuType() == 1) {
                        newMenu.keyPress(13, true);
                    }
                    CAWFForm parent = (CAWFForm) getParent(OBJECT_FORM);
                    if (parent == null) // Check the parent
                    {
                        status = AWStatusType.AWSTATUS_BADREFERENCE;
                    } else { // Pass an activate event to the form
                        eventData.evtType = AWFMenuEventType.AWFMENU_ACTIVATE;
                        eventData.menuId = a_menuId;
                        parent.eventMenu(eventData);
                    }
                }
            }
        }
        return status;
    }

    int menuLevels() {
        return m_menuList.size();
    }

    /**
     * Closes one level: the top-most menu not yet deleted is marked deleted, but when that menu is
     * the base it is only made inactive and never removed.
     */
    void popMenu() {
        for (Enumeration menuEnumerator = m_menuList.elements(); menuEnumerator.hasMoreElements();) {
            CAWFMenu menu = (CAWFMenu) menuEnumerator.nextElement();
            if (!menu.isDeleted()) { // Mark the first (non-deleted) menu in the list
                if (menu != m_menuList.lastElement()) {
                    menu.setDeleted();
                } else {
                    menu.menuActive(false);
                }
                break;
            }
        }
    }

    /**
     * Toggles the base menu. When only one menu exists, topMenu and baseMenu are the same object.
     */
    void menuPressed() {
        // Ensure we actually have some menus to display
        if (m_menuList.size() > 0) {
            CAWFForm form = (CAWFForm) getParent(OBJECT_FORM);
            CAWFMenu topMenu = (CAWFMenu) m_menuList.firstElement();
            CAWFMenu baseMenu = (CAWFMenu) m_menuList.lastElement();
            // Pass the keypress message to the top most menu
            AWStatusType status = topMenu.keyPress(57349, false);
            // If the top menu doesn't process it, then the menu needs
            //  to be toggled - either closed or activated
            if (status != AWStatusType.AWSTATUS_HANDLED) {
                if (baseMenu.isActive()) {
                    form.getFocus();
                    closeMenu();
                } else {
                    baseMenu.menuActive(true);
                    form.loseFocus();
                    // Auto-select first item for a combo menu
                    if (baseMenu.getMenuType() == 1) {
                        baseMenu.keyPress(13, true);
                    }
                }
            }
            // We now have to check whether the base menu has been activated - if so
            //  send an activate message to the form
            if (baseMenu.isActive()) {
                if (form != null) {
                    AWFMenuEventDataType eventData = new AWFMenuEventDataType();
                    eventData.evtType = AWFMenuEventType.AWFMENU_ACTIVATE;
                    // The event carries the top menu's id, which differs from the base menu's id
                    // when sub-menus are open.
                    eventData.menuId = topMenu.getMenuId();
                    form.eventMenu(eventData);
                }
                baseMenu.update();  // Force a re-update
            }
        }
    }

    /**
     * Takes out menus marked deleted and updates the rest. A removed menu is marked dirty first.
     */
    void update() {
        for (int n = 0; n < m_menuList.size(); n++) {
            CAWFMenu menu = (CAWFMenu) m_menuList.elementAt(n);
            if (menu.isDeleted()) {
                menu.markDirty();
                m_menuList.remove(menu);
                n--;
            } else {
                menu.update();
            }
        }
    }

    /**
     * Offers the key to each menu from the top down and stops at the first one that handles it. If
     * focus changed, the form's focus is brought in line.
     */
    AWStatusType keyPress(char a_keyPressed, int a_keyCode, boolean a_hardKey) {
        AWStatusType ret = AWStatusType.AWSTATUS_IGNORED;
        CAWFForm form = (CAWFForm) getParent(OBJECT_FORM);
        boolean hadFocus = hasFocus();
        for (Enumeration e = m_menuList.elements(); e.hasMoreElements();) {
            CAWFMenu menu = (CAWFMenu) e.nextElement();
            ret = menu.keyPress(a_keyPressed, a_hardKey);
            if (ret != AWStatusType.AWSTATUS_HANDLED) {
                continue;
            } else {
                if (hadFocus && !hasFocus()) {
                    form.getFocus();
                } else if (!hadFocus && hasFocus()) {
                    form.loseFocus();
                }
                break;
            }
        }
        if (ret != AWStatusType.AWSTATUS_HANDLED) {
            // Only a key that no menu handled toggles the menus.
            if (a_keyPressed == '\ue005') {
                menuPressed();
                ret = AWStatusType.AWSTATUS_HANDLED;
            } else {
                ret = (a_hardKey && (a_keyPressed == '\ue006'
                        || a_keyPressed == '\ue007')
                 ) ?  // if hardkey +/- key pressed
                        AWStatusType.AWSTATUS_HANDLED : // consume & handle
                        AWStatusType.AWSTATUS_IGNORED;
            }
        }
        return ret;
    }

    /**
     * Movement events with NMOVE are ignored. Any other event goes through the stack from the top,
     * but only while the base menu is active.
     */
    AWStatusType penTap(AWMouseStatusType a_tPenStatus, int a_penX, int a_penY) {
        AWStatusType resultStatus = AWStatusType.AWSTATUS_IGNORED;
        boolean hadFocus = hasFocus();
        int status1;
        CAWFForm form = (CAWFForm) getParent(OBJECT_FORM);
        CAWFMenu baseMenu = (m_menuList.size() > 0) ? (CAWFMenu) m_menuList.lastElement() : null;
        if (a_tPenStatus != AWMouseStatusType.AWMOUSESTATUS_NMOVE) {
            for (Enumeration e = m_menuList.elements(); e.hasMoreElements() && baseMenu.isActive();) {
                CAWFMenu menu = (CAWFMenu) e.nextElement();
                status1 = menu.penTap(a_tPenStatus, a_penX, a_penY);
                // A result of 2 closes the current level and lets the same tap pass on to the next
                // menu down. Any other result stops the loop, and 0 keeps the result so far.
                if (status1 == 2) {
                    resultStatus = AWStatusType.AWSTATUS_HANDLED;
                    popMenu();
                } else {
                    if (hadFocus && !hasFocus()) {
                        form.getFocus();
                    } else if (!hadFocus && hasFocus()) {
                        form.loseFocus();
                    }
                    resultStatus = (status1 == 0) ?
                            resultStatus : AWStatusType.AWSTATUS_HANDLED;
                    break;
                }
            }
        }
        if (resultStatus == AWStatusType.AWSTATUS_HANDLED) {
            // Once any menu handles the tap, the form regains focus.
            form.getFocus();
        }
        return resultStatus;
    }

    /**
     * Focus is held while more than one menu is not deleted. Otherwise it depends on the base
     * menu: never for type 0, else only while it is active.
     */
    boolean hasFocus() {
        if (m_menuList.size() == 0) {
            return false;
        } else {
            // first calc number of non-deleted menus in menulist
            int menuCount = 0;
            for (Enumeration menuEnumerator = m_menuList.elements(); menuEnumerator.hasMoreElements();) {
                CAWFMenu menu = (CAWFMenu) menuEnumerator.nextElement();
                if (menu.isDeleted() == false) {
                    menuCount++;
                }
            }
            if (menuCount > 1) {
                return true;
                // If there is more than one menu, we always have focus
            } else {
                // Base menus of type 0 never take focus
                CAWFMenu baseMenu = (CAWFMenu) m_menuList.lastElement();
                if (baseMenu.getMenuType() == 0) {
                    return false;
                }
                return baseMenu.isActive(); // has focus only when active
            }
        }
    }

    //When the form redraws an entire frame, we must ensure that we are marked as being
//	dirty so that it will be forced next time update() is called.
    void markDirty() {
        for (Enumeration e = m_menuList.elements(); e.hasMoreElements();) {
            CAWFMenu menu = (CAWFMenu) e.nextElement();
            menu.markDirty();
        }
    }

    boolean isDirty() {
        for (Enumeration e = m_menuList.elements(); e.hasMoreElements();) {
            CAWFMenu menu = (CAWFMenu) e.nextElement();
            if (menu.isDirty()) {
                return true;
            }
        }
        return false;
    }

    void draw() {
        // Work backwards through the menu list - this ensures that when elements will
        //  overlap, the top-most menu is drawn last
        for (int n = m_menuList.size() - 1; n >= 0; --n) {
            CAWFMenu menu = (CAWFMenu) m_menuList.elementAt(n);
            menu.draw();
        }
    }

    public int getBaseId()  // returns the resource id of base menu
    {
        int menuId;
        if (m_menuList.size() > 0) { // only if one or more
            CAWFMenu baseMenu = (CAWFMenu) m_menuList.lastElement();
            menuId = baseMenu.getMenuId();
        } else {
            // 0xFFFF is returned when the list holds no menus.
            menuId = 0xFFFF;
        }
        return menuId;
    }


    public CAWFMenu getBaseMenu()  // returns the ptr to base menu
    {
        CAWFMenu baseMenu;
        if (m_menuList.size() > 0) { // only if one or more
            baseMenu = (CAWFMenu) m_menuList.lastElement();
        } else {
            // Returns null when no base menu has been set up.
            baseMenu = null;
        }
        return baseMenu;
    }
}
