package com.drarolix.ctlj;

/**
 * Result of most calls. Instances are compared by identity. Codes below zero are errors; OK,
 * HANDLED and IGNORED are the successful results.
 */
public final class AWStatusType
{
	public static final AWStatusType AWSTATUS_OK = new AWStatusType(0);
	public static final AWStatusType AWSTATUS_HANDLED = new AWStatusType(1);
	public static final AWStatusType AWSTATUS_IGNORED = new AWStatusType(2);
	public static final AWStatusType AWSTATUS_ERROR = new AWStatusType(-1);
	public static final AWStatusType AWSTATUS_FAILED = new AWStatusType(-2);
	public static final AWStatusType AWSTATUS_BADREFERENCE = new AWStatusType(-3);
	public static final AWStatusType AWSTATUS_NOSUCHRESOURCE = new AWStatusType(-4);
	public static final AWStatusType AWSTATUS_NOTSUPPORTED = new AWStatusType(-5);
	public static final AWStatusType AWSTATUS_OUTOFHEAP = new AWStatusType(-6);
	public static final AWStatusType AWSTATUS_BADRESOLUTION = new AWStatusType(-7);
	public static final AWStatusType AWSTATUS_QUIT = new AWStatusType(-8);

	public AWStatusType(int v)
	{
		value = v;
	}

	int value;

	public boolean isError()
	{
		return value < 0;
	}

	public String toString()
	{
		return value + "";
	}
}
