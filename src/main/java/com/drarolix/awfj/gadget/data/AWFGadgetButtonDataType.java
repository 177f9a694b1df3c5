package com.drarolix.awfj.gadget.data;

public class AWFGadgetButtonDataType extends AWFGadgetDataType {
    public String label;
    /**
     * Three entries each: left cap, middle tile, right cap.
     */
    public int[] gfxNormal = new int[3];
    public int[] gfxPressed = new int[3];
    public int[] gfxSelected = new int[3];
    public int alphaNormal;
    public int alphaPressed;
    public int alphaSelected;
    public int fontId;
    public int width;           // 65535 for the content width
}
