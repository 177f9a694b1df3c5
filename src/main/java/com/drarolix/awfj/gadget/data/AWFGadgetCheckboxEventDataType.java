package com.drarolix.awfj.gadget.data;

public class AWFGadgetCheckboxEventDataType extends AWFGadgetEventDataType {
    public int newValue;        // 0 unchecked, 1 checked
    public int groupId;         // The box's group, 0xFFFF for none
}
