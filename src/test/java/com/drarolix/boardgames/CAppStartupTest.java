package com.drarolix.boardgames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.c2m.BG365.ADMain;
import com.c2m.BG365.AppHost;
import com.drarolix.awfj.CAWFObject;
import com.drarolix.awfj.CAWFTools;
import com.drarolix.awfj.gadget.CAWFForm;

/**
 * Start-up as the program joins it: load screen, language picker, the sound prompt over the title,
 * then the title with its buttons, in the language chosen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h480dp")
public class CAppStartupTest
{
	@Test
	public void languageAndSoundLeadToTheTitle() throws Exception
	{
		AppHost host = new AppHost();
		host.waitFor(() -> host.topForm() == 1400 && CAWFObject.getApplication().m_loadScreen == null, 60000);
		// Down from English (the default) is Spanish
		host.key("Down");
		host.key("Enter");
		host.waitFor(() -> host.topForm() == 1040 && CAWFObject.getApplication().m_loadScreen == null, 30000);
		synchronized (host.m_activity)
		{
			assertEquals(1034, CAWFTools.getCurrentLanguage());
			assertNotNull(CAWFObject.getFormHandler().getForm(1000));
		}
		host.key("Enter");
		host.waitFor(() -> host.topForm() == 1000, 10000);
		synchronized (host.m_activity)
		{
			CAWFForm title = CAWFObject.getFormHandler().getForm(1000);
			for (int id = 10050; id <= 10058; id++)
				if (id != 10051 && id != 10057)
					assertNotNull("button " + id, title.getAGadget(id));
			// No game is saved, and this build has no "more games" link
			assertFalse(title.getGadgetVisible(10051));
			assertNull(title.getAGadget(10057));
			assertEquals("Jugar", CAWFObject.getApplication().m_resourceManager.getString(5010));
		}
		host.stop();
	}

	@Test
	public void activityDestroyedBeforeItsStartClosesQuietly() throws Exception
	{
		// Left before the start-up timer ran start(): nothing to stop yet
		Robolectric.buildActivity(ADMain.class).create().destroy();
	}

	@Test
	public void applicationBuiltUnderAParentWaitsForItsConnector()
	{
		// No connector yet, so the frame timer can't be set
		new CAppApplication((CAWFObject)null);
	}
}
