package com.drarolix.awfj.gadget.data;

public class AWFGadgetSpinnerEventDataType extends AWFGadgetEventDataType {
    public int newValue;        // The index the spinner now holds
}
