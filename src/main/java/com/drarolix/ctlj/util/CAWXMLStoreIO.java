package com.drarolix.ctlj.util;

import android.os.Environment;

import com.drarolix.ctlj.AWApplication;
import com.drarolix.ctlj.AWStatusType;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

/**
 * Class to handle load/save from internal storage
 */
public class CAWXMLStoreIO {

	/**
	 * Called to start saving an xmlStore to file
	 * @param a_saveName Name to save the file with
	 * @param a_compress True/false to indicate if we are compressing the saved file
	 * @return stream to write the file to, or an in-memory stream if the file could not be opened
	 */
	public static OutputStream preSave(String a_saveName, boolean a_compress) {
		OutputStream os;

		try {
			String filename = getStoragePath(a_saveName);

			File fo = new File(filename);
			fo.createNewFile();
			FileOutputStream osFile = new FileOutputStream(fo);

			if (a_compress)
			{
				// Header marking the rest of the file as deflated
				DataOutputStream dos = new DataOutputStream(osFile);
				// writeChars writes two bytes per char, so the header takes 10 bytes. preLoad
				// reads it back with five readChar calls, and the two counts must match.
				dos.writeChars("COMPR");
				// The deflater wraps the raw file stream after the header, so the header itself
				// stays uncompressed.
				os = new DeflaterOutputStream(osFile, new Deflater());
			}
			else
			{
				os = new DataOutputStream(osFile);
			}
		}
		catch (IOException e) {
			e.printStackTrace();

			// If the file cannot be created or opened, the caller still gets a stream to write to,
			// but nothing reaches the disk.
			os = new ByteArrayOutputStream();
		}

		return os;
	}

	public static AWStatusType postSave(OutputStream os, String a_saveName, boolean a_compress) {
		try
		{
			// Closing a DeflaterOutputStream writes the rest of the compressed data, so this close
			// must run. An error is returned if the close fails.
			os.close();
		} catch (IOException e) {
			e.printStackTrace();
			return AWStatusType.AWSTATUS_ERROR;
		}

		return AWStatusType.AWSTATUS_OK;
	}

	public static InputStream preLoad(String a_saveName) {
		InputStream is;
		FileInputStream isFile = null;

		try {
			String filename = getStoragePath(a_saveName);
			isFile = new FileInputStream(filename);

			DataInputStream dis = new DataInputStream(isFile);
			// A file shorter than 10 bytes throws EOFException here and is then read through
			// AWTools instead.
			char[] headerChr = new char[5];
			for(int i=0;i<5;i++) {
				headerChr[i] = dis.readChar();
			}
			String header = String.valueOf(headerChr);
			String headerComp = "COMPR";
			boolean isComp = header.equals(headerComp);

			if (isComp) {
				is = new InflaterInputStream(isFile, new Inflater());
			}
			else {
				// No header: reopen so the stream starts at the beginning
				isFile.close();
				isFile = new FileInputStream(filename);
				is = new DataInputStream(isFile);
			}
		}
		catch (FileNotFoundException e) { // if not found, read it through AWTools instead
			is = AWTools.getInputStream(a_saveName + ".xml");
		}
		catch (IOException e) {
			e.printStackTrace();
			if (isFile != null) {
				try {
					isFile.close();
				} catch (IOException ce) {
					ce.printStackTrace();
				}
			}
			is = AWTools.getInputStream(a_saveName + ".xml");
		}

		return is;
	}

	public static AWStatusType postLoad(InputStream is)	{
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return AWStatusType.AWSTATUS_OK;
	}

	public static AWStatusType deleteFile(String a_fileName) {
		File fo;
		try {
			String filename = getStoragePath(a_fileName);
			fo = new File(filename);
			// The result of delete is ignored, so a missing file still reports OK.
			fo.delete();
		} catch (SecurityException e) {
			e.printStackTrace();
			return AWStatusType.AWSTATUS_ERROR;
		} catch (IOException e) {
			e.printStackTrace();
			return AWStatusType.AWSTATUS_ERROR;
		}
		return AWStatusType.AWSTATUS_OK;
	}

	public static String[] getXMLFileList(){
		File dir = Environment.getDataDirectory();
		String[] fileList = null;

		String packageName = AWApplication.getParameters().getPackageName();
		String dataDirName = dir.toString() + File.separator + "data" + File.separator + packageName;
		File dataDir = new File(dataDirName);
		try {
			// File.list returns null when the directory is missing or unreadable, so callers can
			// get null rather than an empty array.
			fileList = dataDir.list(new XMLFilter());
		}
		catch (SecurityException s)	{
		}

		return fileList;
	}

		private static String getStoragePath(String a_file) throws IOException
		{
			File dir = Environment.getDataDirectory();
			String packageName = AWApplication.getParameters().getPackageName();
			// Always appends ".xml": "save1" becomes <data dir>/data/<package>/save1.xml, whether
			// the file is compressed or not.
			return dir.toString() + File.separator + "data" + File.separator + packageName  + File.separator + a_file + ".xml";
		}

}
