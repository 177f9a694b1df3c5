package com.drarolix.awfj.gadget.data;

/**
 * The menu events raised through CAWFForm.eventMenu(). Instances are compared by identity.
 */
public final class AWFMenuEventType {
    public static final AWFMenuEventType AWFMENU_ACTIVATE = new AWFMenuEventType(0);
    public static final AWFMenuEventType AWFMENU_ITEMSELECT = new AWFMenuEventType(1);

    public AWFMenuEventType(int v) {
        value = v;
    }

    int value;
}
