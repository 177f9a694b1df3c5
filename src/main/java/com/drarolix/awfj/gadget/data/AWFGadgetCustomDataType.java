package com.drarolix.awfj.gadget.data;

/**
 * Data for gadgets that a form builds in code (type 16); only the common fields are used.
 */
public class AWFGadgetCustomDataType extends AWFGadgetDataType {
}
