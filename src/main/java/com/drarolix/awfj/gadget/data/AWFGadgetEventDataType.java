package com.drarolix.awfj.gadget.data;

/**
 * A gadget event. type is the gadget's record type (1 button, 4 checkbox, 13 spinner), id the
 * gadget id.
 */
public class AWFGadgetEventDataType {
    public int type;
    public int id;
}
