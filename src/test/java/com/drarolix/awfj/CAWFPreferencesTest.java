package com.drarolix.awfj;

import static org.junit.Assert.assertEquals;

import com.drarolix.ctlj.AWApplication;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.xml.CAWXMLNode;
import com.drarolix.ctlj.xml.CAWXMLStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CAWFPreferencesTest
{
	static class TestPreferences extends CAWFPreferences
	{
		int m_value;

		TestPreferences(CAWFObject a_parent)
		{
			super(a_parent);
		}

		@Override
		protected AWStatusType xmlSerialise(CAWXMLNode a_theNode)
		{
			m_value = a_theNode.addValue("value", m_value, -1);
			return AWStatusType.AWSTATUS_OK;
		}
	}

	@Test
	public void preferencesAreMissingUntilWrittenThenReadBackFromTheSettingsFile() throws Exception
	{
		CAWFTestContext context = CAWFTestContext.start(new CAWFTestContext.Database().softConstants(0));
		try
		{
			TestPreferences prefs = new TestPreferences(context.m_app);
			assertEquals(AWStatusType.AWSTATUS_NOSUCHRESOURCE, prefs.read());

			prefs.m_value = 42;
			prefs.write();

			// The store is dropped and opened again from its file.
			String storeName = AWApplication.getParameters().getAppCreatorID() + "-Settings";
			CAWXMLStore.destroyXMLStore();
			assertEquals(AWStatusType.AWSTATUS_OK, CAWXMLStore.getXMLStore().open(storeName, false));

			TestPreferences again = new TestPreferences(context.m_app);
			assertEquals(AWStatusType.AWSTATUS_OK, again.read());
			assertEquals(42, again.m_value);
		}
		finally
		{
			context.stop();
		}
	}
}
