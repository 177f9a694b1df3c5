/*
 * Defines the form events as a fixed set of shared instances, each holding an integer from 0 to 8
 * in declaration order.
 */
package com.drarolix.awfj.gadget.data;

/**
 * The form events raised through CAWFForm.eventForm(). Instances are compared by identity.
 */
public final class AWFFormEventType {
    public static final AWFFormEventType AWFFORM_INIT = new AWFFormEventType(0);
    public static final AWFFormEventType AWFFORM_ENTER = new AWFFormEventType(1);
    public static final AWFFormEventType AWFFORM_EXIT = new AWFFormEventType(2);
    public static final AWFFormEventType AWFFORM_CLOSE = new AWFFormEventType(3);
    public static final AWFFormEventType AWFFORM_SELECTIONCHANGE = new AWFFormEventType(4);
    public static final AWFFormEventType AWFFORM_PRESAVE = new AWFFormEventType(5);
    public static final AWFFormEventType AWFFORM_POSTSAVE = new AWFFormEventType(6);
    public static final AWFFormEventType AWFFORM_PRERESTORE = new AWFFormEventType(7);
    public static final AWFFormEventType AWFFORM_POSTRESTORE = new AWFFormEventType(8);

    /**
     * The constructor is public, so an instance built elsewhere is a separate object and matches
     * none of these constants, even when its value is the same.
     */
    public AWFFormEventType(int v) {
        value = v;
    }

    int value;
}
