package com.drarolix.awfj;

/**
 * Frame timing. update() runs once per frame; the deltas are the time between the last two
 * updates, so every caller in one frame sees the same values.
 */
public class CAWFMetrics extends CAWFObject
{
	int m_lastTicks;
	int m_deltaTicks;
	int m_lastSeconds;
	int m_deltaSeconds;
	
	public CAWFMetrics(CAWFObject a_parent)
	{
		super(a_parent);
		initObject(OBJECT_METRICS);
		
		m_lastTicks = CAWFTools.getTicks();
		m_lastSeconds = CAWFTools.getSeconds();
	}
	
	/**
	 * Seconds are taken from the whole-second clock, so the part of a second not yet counted is
	 * carried into a later frame rather than lost.
	 */
	public void update()
	{
		int ticks = CAWFTools.getTicks();
		int seconds = CAWFTools.getSeconds();
		
		m_deltaTicks = ticks - m_lastTicks;
		m_lastTicks = ticks;
		m_deltaSeconds = seconds - m_lastSeconds;
		m_lastSeconds = seconds;
	}
	
	/**
	 * The current time in 10 ms ticks.
	 */
	public int getTicks()
	{
		return CAWFTools.getTicks();
	}
	
	public int getDeltaTicks()
	{
		return m_deltaTicks;
	}
	
	public int getDeltaTicks(int a_min, int a_max)
	{
		return clamp(m_deltaTicks, a_min, a_max);
	}
	
	public int getDeltaSeconds(int a_min, int a_max)
	{
		return clamp(m_deltaSeconds, a_min, a_max);
	}
	
	static int clamp(int a_value, int a_min, int a_max)
	{
		return (a_value < a_min) ? a_min : ((a_value > a_max) ? a_max : a_value);
	}
}
