package com.drarolix.awfj.gadget.data;

/**
 * A menu event. selectedItem is the action id of the pressed item on AWFMENU_ITEMSELECT.
 */
public class AWFMenuEventDataType {
    public AWFMenuEventType evtType;
    public int menuId;
    public int selectedItem;
}
