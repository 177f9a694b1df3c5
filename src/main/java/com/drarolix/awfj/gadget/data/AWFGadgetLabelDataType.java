/*
 * Holds a text label's record fields, read after the common gadget fields.
 */
package com.drarolix.awfj.gadget.data;

public class AWFGadgetLabelDataType extends AWFGadgetDataType {
    public String text;
    public int width;           // 65535 for none
    public int height;          // 65535 for none
    public int fontId;
}
