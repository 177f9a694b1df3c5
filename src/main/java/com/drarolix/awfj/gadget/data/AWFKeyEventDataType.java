package com.drarolix.awfj.gadget.data;

public class AWFKeyEventDataType {
    public char keyPressed;     // The key character, e.g. '\r' or '\ue001'
    public int keyCode;         // Character code, 0 for device keys
    public boolean hardKey;     // true for device (navigation) keys
}
