package com.drarolix.ctlj.audio;

/**
 * Result of the audio calls. Instances are compared by identity; codes below zero are errors.
 */
public final class AuStatusType
{
	public static final AuStatusType AUSTATUS_OK = new AuStatusType(0);
	public static final AuStatusType AUSTATUS_IGNORED = new AuStatusType(1);
	public static final AuStatusType AUSTATUS_ERROR = new AuStatusType(-1);
	public static final AuStatusType AUSTATUS_NOTSUPPORTED = new AuStatusType(-2);

	public AuStatusType(int c)
	{
		value = c;
	}

	public boolean isError()
	{
		return value < 0;
	}

	int value;
}
