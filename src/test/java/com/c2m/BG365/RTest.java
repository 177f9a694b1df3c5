/*
 * Checks that the ids compiled into R for one drawable, one layout, one string and one view id
 * equal the ids Android resolves by name and type from the com.c2m.BG365 package's packed
 * resources.
 */
package com.c2m.BG365;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest
{
	@Test
	public void handWrittenIdsMatchThePackedResources()
	{
		// The application Robolectric builds supplies the Resources table read from the packed
		// resources.
		Resources res = RuntimeEnvironment.getApplication().getResources();
		assertEquals(R.drawable.icon, res.getIdentifier("icon", "drawable", "com.c2m.BG365"));
		assertEquals(R.layout.main, res.getIdentifier("main", "layout", "com.c2m.BG365"));
		assertEquals(R.string.app_name, res.getIdentifier("app_name", "string", "com.c2m.BG365"));
		assertEquals(R.id.appview, res.getIdentifier("appview", "id", "com.c2m.BG365"));
	}
}
