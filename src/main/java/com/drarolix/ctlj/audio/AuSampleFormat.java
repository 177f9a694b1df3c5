/*
 * Lists the five sample formats, each carrying a numeric id, a MIME type and a resource tag name.
 * Device classes report the formats they support through these constants.
 */
package com.drarolix.ctlj.audio;

public final class AuSampleFormat
{
	public static final AuSampleFormat AUSAMPLEFORMAT_WAVE = new AuSampleFormat(0, "audio/x-wav", "WAVE");
	public static final AuSampleFormat AUSAMPLEFORMAT_AU = new AuSampleFormat(1, "audio/basic", "AU");
	public static final AuSampleFormat AUSAMPLEFORMAT_MP3 = new AuSampleFormat(2, "audio/mpeg", "MPEG");
	public static final AuSampleFormat AUSAMPLEFORMAT_MIDI = new AuSampleFormat(3, "audio/midi", "MIDI");
	public static final AuSampleFormat AUSAMPLEFORMAT_OGGV = new AuSampleFormat(4, "audio/ogg", "OGGV");

	/**
	 * Argument c is the id matched by equals(int), d is the MIME type, and r is the tag name.
	 */
	public AuSampleFormat(int c, String d, String r)
	{
		id = c;
		dataType = d;
		resourceType = r;
	}

	public boolean equals(int i)
	{
		return id == i;
	}
	
	/**
	 * Returns the MIME type, for example "audio/mpeg" for MP3.
	 */
	@Override
	public String toString()
	{
		return this.dataType;
	}
	
	int id;
	String dataType;
	String resourceType;
}
