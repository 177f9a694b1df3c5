package com.drarolix.awfj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CAWFMetricsTest
{
	@Test
	public void deltasAreTheTimeBetweenTheLastTwoUpdatesClamped() throws Exception
	{
		CAWFMetrics metrics = new CAWFMetrics(null);
		assertEquals(metrics, CAWFObject.getMetrics());

		Thread.sleep(60);
		metrics.update();
		int delta = metrics.getDeltaTicks();
		assertTrue("ticks " + delta, delta >= 5 && delta < 100);
		// Asking again in the same frame gives the same values.
		assertEquals(delta, metrics.getDeltaTicks());
		assertEquals(2, metrics.getDeltaTicks(0, 2));
		assertEquals(200, metrics.getDeltaTicks(200, 300));

		// Whole seconds: over 1.1 s of frames the per-frame seconds add up to 1 or 2, never 0.
		int seconds = 0;
		long end = System.currentTimeMillis() + 1100;
		while (System.currentTimeMillis() < end)
		{
			Thread.sleep(50);
			metrics.update();
			seconds += metrics.getDeltaSeconds(0, 15);
			assertEquals(metrics.getDeltaSeconds(0, 15), metrics.getDeltaSeconds(0, 15));
		}
		assertTrue("seconds " + seconds, seconds == 1 || seconds == 2);
	}
}
