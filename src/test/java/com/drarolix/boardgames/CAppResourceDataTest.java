/*
 * Starts the program to its title, then checks the packed database against the ids the code uses
 * while holding the activity's lock. Every listed blob set must load and every blob in the listed
 * ranges must be found. Every listed form must open and hold each named gadget with the expected
 * class. Every string in the listed ranges must resolve under each of five language mappings. The
 * ids are kept as compact tables: FORMS as space-separated entries, STRINGS and BLOBS as inclusive
 * ranges that the test expands itself.
 */
package com.drarolix.boardgames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.c2m.BG365.AppHost;
import com.drarolix.awfj.CAWFApplication;
import com.drarolix.awfj.CAWFObject;
import com.drarolix.awfj.gadget.CAWFForm;
import com.drarolix.awfj.gadget.CAWFGadget;
import com.drarolix.awfj.gadget.CAWFGadgetButton;
import com.drarolix.awfj.gadget.CAWFGadgetCheckbox;
import com.drarolix.awfj.gadget.CAWFGadgetGraphic;
import com.drarolix.awfj.gadget.CAWFGadgetHandler;
import com.drarolix.awfj.gadget.CAWFGadgetLabel;
import com.drarolix.awfj.gadget.CAWFGadgetScrollText;
import com.drarolix.awfj.gadget.CAWFGadgetSpinner;
import com.drarolix.awfj.gadget.CAWFGadgetTable;

/**
 * The resource database the build packs, read through the program's own resource manager, form and
 * graphics classes once the program has started.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h480dp")
public class CAppResourceDataTest
{
	// Each form the code opens with the gadgets its class casts, sets or handles: id and kind
	// (B button, L label or scroll text, C checkbox, G graphic, S spinner, T table, P group).
	static final String FORMS =
		"1190: 1400:1411B,1412B,1413B,1414B,1415B,20L 1000:40P,10050B,10051B,10052B,10053B,10054B,10055B,10056B,10058B "
		+ "1040:1B,2B 10000:40P,1011B,1012B,1013B,1014B,1015B,1016B,1017B,1B 1100:1105L 1300:1301S,1302T "
		+ "1245:40P,1241C,1242C,1243C,1244C,1247C,1248C,1043C,1246S 10003:40P,1B,10040B,10042B,10043B,10045B,10046B,10047B "
		+ "1180:1181B,1182B,1B,1183G,1184L,1185L 1260:1B,2B,1264G,1265G,1268B,1269B,1272S,1273S,1276G,1277G "
		+ "10080:1B,20L 10070:1B,20L,10071G 1220:1B,2B 1230:1B,2B 1320:1B 1340: 10002:1B,2B,20L 10060:1B,2B 1310:1B,2B "
		+ "1250: 1010:9B 2003:20L,21L,22L 2004:3B,4B 2005:2006B,2007B 2000:20L,21L,1B,2B 2008:20L,21L,1B,2B "
		+ "2010:2011C,2012C,2013S,1B,2B 3000:3001S,3002S,1B,2B 3003:1B 4000:20L,2001B,2002B 4001:4002C,4003C,4004S,1B,2B "
		+ "5000: 5010:20L,21L,22L,23L,2001B,2002B 5020:5021S,5022S,5023C,5024C,5025C,5026C,1B,2B 5030: "
		+ "5035:20L,21L,22L,23L,24L 5040:1B 6000:20L,2001B,2002B 6010:6011S,6012C,6013C,6014C,1B,2B 6020:6021C,1B "
		+ "6025:6026C,20L,1B 8000:20L,2001B,2002B 8020:8021S,1B,2B 9000:20L,1B 9010:20L,2001B,2002B "
		+ "9020:9021S,9022C,1B,2B 9030:20L,1B 10082:1B,2B,20L";

	// Ranges of the string ids the code resolves itself
	static final int[][] STRINGS = { { 1000, 1002 }, { 1112, 1112 }, { 2273, 2273 }, { 2275, 2277 }, { 2281, 2284 },
		{ 2312, 2317 }, { 2319, 2321 }, { 2351, 2351 }, { 2357, 2357 }, { 2511, 2514 }, { 2521, 2521 }, { 2550, 2560 },
		{ 2700, 2700 }, { 2706, 2709 }, { 2750, 2751 }, { 2950, 2965 }, { 2967, 2967 }, { 3102, 3102 }, { 3104, 3105 },
		{ 3108, 3108 }, { 3150, 3168 }, { 3301, 3301 }, { 3304, 3306 }, { 3350, 3357 }, { 4014, 4014 }, { 4050, 4054 },
		{ 4102, 4103 }, { 4505, 4508 }, { 4512, 4512 }, { 4550, 4555 }, { 4900, 4929 }, { 5011, 5012 }, { 5014, 5015 },
		{ 5020, 5027 }, { 5030, 5034 }, { 5047, 5047 } };

	/**
	 * These sets are loaded in the test before any blob of BLOBS is looked up.
	 */
	static final int[] BLOBSETS = { 5, 25, 26, 27, 30, 31, 40, 50, 51, 52, 60, 80, 90, 100, 101, 200, 201, 202, 203,
		204, 205, 206, 207, 208, 209 };

	// Ranges of the blob ids the code draws or measures
	static final int[][] BLOBS = { { 629, 629 }, { 638, 640 }, { 700, 734 }, { 26, 74 }, { 75, 117 }, { 800, 805 },
		{ 810, 811 }, { 1200, 1214 }, { 1600, 1604 }, { 1606, 1613 }, { 1619, 1624 }, { 2000, 2006 }, { 2800, 2807 }, { 3200, 3204 }, { 3600, 3605 },
		{ 3611, 3616 }, { 3800, 3828 } };

	@Test
	public void everyFormStringAndBlobTheCodeUsesIsThere() throws Exception
	{
		AppHost host = new AppHost();
		host.startToTitle();
		synchronized (host.m_activity)
		{
			CAWFApplication app = CAWFObject.getApplication();
			assertTrue(app.m_softConstantArray.length >= 597);

			for (int set : BLOBSETS)
				assertTrue("blob set " + set, !app.m_graphics.loadBlobSet(set).isError());
			for (int[] range : BLOBS)
				for (int id = range[0]; id <= range[1]; id++)
					assertNotNull("blob " + id, app.m_graphics.getBlob(id));

			// Each entry is a form id, a colon and a comma-separated gadget list; the id is
			// everything before the colon.
			for (String entry : FORMS.split(" "))
			{
				int formId = Integer.parseInt(entry.substring(0, entry.indexOf(':')));
				CAWFForm form = new CAWFForm();
				// A form built outside the form handler and opened only to read its gadgets; a
				// failing status names the form id.
				assertTrue("form " + formId, !form.initForm(formId, null).isError());
				for (String gadget : entry.substring(entry.indexOf(':') + 1).split(","))
				{
					// An entry with no gadgets, such as "1190:", splits into one empty string,
					// which is skipped here.
					if (gadget.length() == 0)
						continue;
					// The trailing letter is the kind and the digits before it are the id: "1302T"
					// gives 1302 and CAWFGadgetTable.
					int id = Integer.parseInt(gadget.substring(0, gadget.length() - 1));
					CAWFGadget found = form.getAGadget(id);
					assertNotNull("form " + formId + " gadget " + id, found);
					Class kind = kind(gadget.charAt(gadget.length() - 1));
					// A scroll text also passes for L, matching the two kinds that letter covers
					// in the FORMS key.
					assertTrue("form " + formId + " gadget " + id + " is " + found.getClass().getSimpleName(),
							kind.isInstance(found) || (kind == CAWFGadgetLabel.class && found instanceof CAWFGadgetScrollText));
				}
			}

			int[] languages = { 1031, 1033, 1034, 1036, 1040 };
			for (int language : languages)
			{
				// Each language code switches the mapping for the current graphics mode, and every
				// STRINGS range is looked up again under it.
				app.m_resourceManager.getAWResourceManager().setResourceMapping(app.m_graphics.getGraphicsMode(), language);
				for (int[] range : STRINGS)
					for (int id = range[0]; id <= range[1]; id++)
						assertNotNull("string " + id + " in " + language, app.m_resourceManager.getString(id));
			}
			// This lookup runs under the last mapping the loop set, 1040, since nothing restores
			// an earlier one.
			assertEquals("Scacchi", app.m_resourceManager.getString(2314));
		}
		host.stop();
	}

	/**
	 * Maps a kind letter to the class the gadget must be an instance of; L and any unlisted letter
	 * fall through to CAWFGadgetLabel.
	 */
	private static Class kind(char a_kind)
	{
		switch (a_kind)
		{
			case 'B': return CAWFGadgetButton.class;
			case 'C': return CAWFGadgetCheckbox.class;
			case 'G': return CAWFGadgetGraphic.class;
			case 'S': return CAWFGadgetSpinner.class;
			case 'T': return CAWFGadgetTable.class;
			case 'P': return CAWFGadgetHandler.class;
			default: return CAWFGadgetLabel.class;
		}
	}
}
