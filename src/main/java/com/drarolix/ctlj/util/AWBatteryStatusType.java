/*
 * Plain mutable holder of a battery reading: charge percentage and an int status code.
 */
package com.drarolix.ctlj.util;

public class AWBatteryStatusType {
	public byte percentageCharge;
	public int status;
}
