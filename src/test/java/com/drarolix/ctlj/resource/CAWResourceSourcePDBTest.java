package com.drarolix.ctlj.resource;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.res.ApkAssets;
import android.content.res.AssetManager;

import com.drarolix.ctlj.util.AWTools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CAWResourceSourcePDBTest
{
	@Test
	public void readsStringTableAndSoftConstantsUpToTheLastEntry() throws Exception
	{
		// aSTL 1033: one block for mode 0 (mode byte, LE block length), entries of LE id, length, text.
		ByteArrayOutputStream strings = new ByteArrayOutputStream();
		strings.write(new byte[] { 0, 0, 0 });
		strings.write(new byte[] { 0x2C, 0x01, 5 });
		strings.write("Hello".getBytes("ISO-8859-1"));
		strings.write(new byte[] { 0x2D, 0x01, 3 });
		strings.write("Bye".getBytes("ISO-8859-1"));
		byte[] stl = strings.toByteArray();
		stl[1] = (byte) stl.length;
		// aSCA 1: BE s16 values. It is the last entry of the file, with no sentinel after it.
		byte[] sca = { 0, 5, (byte) 0xFF, (byte) 0xFF, 0x01, 0x2C };

		// The database: 76 ignored header bytes, BE record count, 10-byte entries (type, BE id,
		// BE offset), then the data.
		ByteArrayOutputStream pdb = new ByteArrayOutputStream();
		pdb.write(new byte[76]);
		pdb.write(new byte[] { 0, 2 });
		int offset = 78 + 2 * 10;
		pdb.write("aSTL".getBytes("ISO-8859-1"));
		pdb.write(new byte[] { 0x04, 0x09, 0, 0, (byte) (offset >> 8), (byte) offset });
		offset += stl.length;
		pdb.write("aSCA".getBytes("ISO-8859-1"));
		pdb.write(new byte[] { 0, 1, 0, 0, (byte) (offset >> 8), (byte) offset });
		pdb.write(stl);
		pdb.write(sca);

		// Served as an asset, the way AWTools.getInputStream opens the database.
		File apk = File.createTempFile("resources", ".zip");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
		zip.putNextEntry(new ZipEntry("assets/test.pdb"));
		zip.write(pdb.toByteArray());
		zip.close();
		final AssetManager assets = new AssetManager.Builder().addApkAssets(ApkAssets.loadFromPath(apk.getPath())).build();
		AWTools.setActivity(new Activity()
		{
			@Override
			public AssetManager getAssets()
			{
				return assets;
			}
		});

		CAWResourceManager.stop();
		CAWResourceManager manager = CAWResourceManager.getResourceManager();
		manager.addSource(new CAWResourceSourcePDB("test.pdb"));

		assertEquals("Hello", manager.getString(300).getString());
		assertEquals("Bye", manager.getString(301).getString());
		assertNull(manager.getString(302));
		assertArrayEquals(new short[] { 5, -1, 300 }, manager.getSoftConstantData());
	}
}
