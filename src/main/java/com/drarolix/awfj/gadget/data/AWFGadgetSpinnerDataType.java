package com.drarolix.awfj.gadget.data;

public class AWFGadgetSpinnerDataType extends AWFGadgetDataType {
    public String label;
    /**
     * Three entries each: left arrow, middle tile, right arrow.
     */
    public int[] gfxNormal = new int[3];
    public int[] gfxPressed = new int[3];
    public int[] gfxSelected = new int[3];
    public int alphaNormal;
    public int alphaPressed;
    public int alphaSelected;
    public int fontBase;
    public int width;           // 65535 for the content width
    public int maxValue;        // Values run 0 to maxValue
}
