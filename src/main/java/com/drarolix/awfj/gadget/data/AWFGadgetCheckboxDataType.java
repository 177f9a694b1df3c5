package com.drarolix.awfj.gadget.data;

public class AWFGadgetCheckboxDataType extends AWFGadgetDataType {
    public String text;
    public int groupId;         // 65535 for an independent box
    /**
     * Two entries each: unchecked, checked.
     */
    public int[] gfxNormal = new int[2];
    public int[] gfxSelected = new int[2];
    public int alphaNormal;
    public int alphaSelected;
    public int textGap;
    public int width;           // 65535 for none
    public int height;          // 65535 for none
    public int fontId;
    public byte flags;
}
