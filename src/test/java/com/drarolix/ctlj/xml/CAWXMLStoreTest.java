package com.drarolix.ctlj.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.drarolix.ctlj.AWApplication;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CAWXMLStoreTest
{
	@Test
	public void valuesWrittenInMode1AreReadBackInMode0AfterReopen() throws Exception
	{
		// CAWXMLStoreIO keeps stores under <data>/data/<package>, with the package from the
		// parameters that AWApplication.start() normally creates.
		AWApplication.AWApplicationParametersType param = new AWApplication.AWApplicationParametersType();
		Field field = AWApplication.class.getDeclaredField("m_param");
		field.setAccessible(true);
		field.set(null, param);
		new File(Environment.getDataDirectory(), "data/" + param.getPackageName()).mkdirs();

		CAWXMLStore store = new CAWXMLStore();
		store.newStore("Test-Save", true);
		CAWXMLNode root = store.getRoot();
		root.setChecksum(true);
		root.setMode(1);
		assertEquals(42, root.addValue("score", 42, 0));
		root.addBoolean("visible", true, false);
		root.addString("name", "Ann <&> \"B\"", "");
		root.addValue("effectsVolume", 0, 0);
		CAWXMLNode users = root.getNode("users", 1);
		users.setMode(1);
		users.getNode("UAnn", 1).addString("name", "Ann", "");
		users.getNode("UBob", 1).addValue("time", 5000000000L, 0L);
		store.flush(false);

		CAWXMLStore reopened = new CAWXMLStore();
		assertFalse(reopened.open("Test-Save", true).isError());
		root = reopened.getRoot();
		root.setMode(0);
		assertEquals(42, root.addValue("score", 0, 1));
		assertTrue(root.addBoolean("visible", false, false));
		assertEquals("Ann <&> \"B\"", root.addString("name", "", ""));
		// A stored value equal to the write default is still stored, not replaced by the read default.
		assertEquals(0, root.addValue("effectsVolume", 0, 256));
		assertEquals(7, root.addValue("absent", 0, 7));
		assertNull(root.addString("absent", "x", null));
		assertNull(root.getNode("absent", 0));

		users = root.getNode("users", 0);
		CAWXMLNode user = users.iterateChildren(true);
		assertEquals("Ann", user.addString("name", "", ""));
		user = users.iterateChildren(false);
		assertEquals(5000000000L, user.addValue("time", 0L, 0L));
		assertNull(users.iterateChildren(false));

		// An opened store made new under another name saves none of the old file's data
		reopened.newStore("Test-New", true);
		reopened.flush(false);
		CAWXMLStore fresh = new CAWXMLStore();
		assertFalse(fresh.open("Test-New", true).isError());
		assertEquals(7, fresh.getRoot().addValue("score", 0, 7));

		// A save whose file can't be made reports an error
		fresh.newStore("Missing/Test-Save", true);
		assertTrue(fresh.flush(false).isError());
	}
}
