package com.drarolix.awfj.gadget.data;

public class AWFGadgetGraphicDataType extends AWFGadgetDataType {
    public int graphicId;       // Blob id
    public int alphaLevel;
    public int width;           // 65535 for the blob's width
    public int height;          // 65535 for the blob's height
}
