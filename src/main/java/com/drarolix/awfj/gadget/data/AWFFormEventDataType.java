package com.drarolix.awfj.gadget.data;

/**
 * A form event. extData is the form resource's extended block on AWFFORM_INIT (or null), id the
 * newly selected gadget on AWFFORM_SELECTIONCHANGE.
 */
public class AWFFormEventDataType {
    public AWFFormEventType evtType;
    public byte[] extData;
    public int id;
}
