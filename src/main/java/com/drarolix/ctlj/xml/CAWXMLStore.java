package com.drarolix.ctlj.xml;

import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.AWTools;
import com.drarolix.ctlj.util.CAWXMLStoreIO;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.kxml2.kdom.Document;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Singleton XML storage file
 *
 */
public class CAWXMLStore
{
	// Singleton implementation
	private static CAWXMLStore singletonRef;

	// Members
    private boolean  	m_compress = false;
    private String  	m_filename = "";
    private Document 	m_document = new Document();

    /**
     * Singleton getter
     * @return object
     */
    public static CAWXMLStore getXMLStore()
    {
    	// The store is created on first call. After destroyXMLStore, the next call builds a new
    	// store with an empty filename and an empty document.
    	if (singletonRef == null)
    	{
    		singletonRef = new CAWXMLStore();
    	}

    	return singletonRef;
    }

    /**
     * Clears the singleton
     */
    public static void destroyXMLStore()
    {
    	// References obtained earlier still point at the old store. Only later getXMLStore calls
    	// see a new one.
    	singletonRef = null;
    }

    /**
     * New storage file
     * @param a_filename
     * @param a_compress
     * @return AWStatusType
     */
    public AWStatusType newStore (String a_filename, boolean a_compress)
    {
    	m_compress = a_compress;
        m_filename = a_filename;

        m_document = new Document();
        Element root = m_document.createElement("", m_filename);
        m_document.addChild(Node.ELEMENT, root);

        return AWStatusType.AWSTATUS_OK;
    }

    /**
     * Open a file
     * @param a_filename
     * @param a_compress
     * @return AWStatusType
     */
    public AWStatusType open (String a_filename, boolean a_compress)
    {
        AWStatusType result = AWStatusType.AWSTATUS_ERROR;
    	InputStream is = CAWXMLStoreIO.preLoad(a_filename);

    	AWTools.trace(AWTools.AWTRACE_INFO, "CAWXMLStore:open is="+is);

    	// The name and compress flag are recorded even when no stream is available, so a later
    	// flush writes under this name.
    	m_filename = a_filename;
        m_compress = a_compress;

        // With no stream, the document is left untouched and AWSTATUS_ERROR is returned.
        if (is != null)
        {
        try
        {
        	KXmlParser parser = new KXmlParser();
            parser.setInput(is,  "UTF-8");
            // Parse errors are printed and swallowed, and the result stays AWSTATUS_ERROR.
            m_document.parse(parser);

            result = AWStatusType.AWSTATUS_OK;
        }
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch (XmlPullParserException e)
		{
			e.printStackTrace();
		}

        // Runs whether or not parsing succeeded, but only when preLoad returned a stream.
        CAWXMLStoreIO.postLoad(is);
        }

        return result;
    }

    /**
     * Write out the file contents
     * @param a_forceUncompress
     * @return AWStatusType
     */
    public AWStatusType flush (boolean a_forceUncompress)
    {
        // Need to update the checksums on the node hierarchy
        try
        {
	        // Checksums are refreshed before writing so that the saved file carries them. If the
	        // document has no root, the exception is only printed and the write still goes ahead.
	        Element root = m_document.getRootElement();
	        CAWXMLNode node = new CAWXMLNode(root);
	        node.updateChecksums();
        }
        catch (RuntimeException e)
        {
    		e.printStackTrace();
        }

        boolean compress ;
	    // a_forceUncompress overrides the stored flag for this write only; m_compress is not
	    // changed.
	    if (a_forceUncompress)
	        compress = false ;
	    else
	        compress = m_compress ;
	    OutputStream os = CAWXMLStoreIO.preSave(m_filename, compress);
	    AWStatusType result = AWStatusType.AWSTATUS_ERROR;
	    if (os != null)
	    {
	    	try
	    	{
		    	KXmlSerializer serializer = new KXmlSerializer();
		    	serializer.setOutput(os, "UTF-8");
		    	serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", !m_compress);

		    	m_document.write(serializer);
		    	// preSave hands back an in-memory stream when the file can't be opened
		    	if (!(os instanceof ByteArrayOutputStream))
		    		result = AWStatusType.AWSTATUS_OK;
	    	}
			catch (IOException e)
			{
				e.printStackTrace();
			}

	    	// Called even after a write error, with the same compress value passed to preSave.
	    	if (CAWXMLStoreIO.postSave(os, m_filename, compress).isError())
	    		result = AWStatusType.AWSTATUS_ERROR;
	    }

        // Reports an error when preSave gave no stream or writing failed.
        return result ;
    } // flush

    /**
     * Rename the file
     * @param a_filename
     * @return AWStatusType
     */
    public AWStatusType rename (String a_filename)
    {
        // The old name is kept so its file can be deleted after the contents are written under the
        // new name.
        String oldFilename = m_filename;
        m_filename = a_filename;

        // Update the internal document root element name
        try
        {
            Element root = m_document.getRootElement();
            // The root element's name tracks the filename.
            root.setName(m_filename);
        }
        // Did not exist
        catch (RuntimeException e)
        {
            Element root = m_document.createElement("", m_filename);
            m_document.addChild(Node.ELEMENT, root);
        }

        // Save off the file
        AWStatusType result = flush(false);

        // remove the old file
        if (result == AWStatusType.AWSTATUS_OK)
            CAWXMLStoreIO.deleteFile(oldFilename);

        return result ;
    }

    /**
     * Delete the file
     * @return AWStatusType
     */
    public AWStatusType delete ()
    {
    	// Only the file is removed. The document in memory and m_filename stay as they were.
    	CAWXMLStoreIO.deleteFile(m_filename);

        return AWStatusType.AWSTATUS_OK ;
    }

    /**
     * Get the index 0 node (The root)
     * @return CAWXMLNode
     */
    public CAWXMLNode getRoot ()
    {
        CAWXMLNode result ;

        if (m_filename != null && !m_filename.equals(""))
        {
            Element root ;

            try
            {
            	root =  m_document.getRootElement();
            }
            catch (RuntimeException e)
            {
		        root = m_document.createElement("", m_filename);
		        m_document.addChild(Node.ELEMENT, root);
            }

            // A missing root is created, named after the file and attached, so later calls wrap
            // the same element.
            result = new CAWXMLNode(root) ;
        }
        else
            result = null ;

        return result ;
    }

    /**
     * Return the full xml as a byte array output stream
     * @return ByteArrayOutputStream
     */
    public ByteArrayOutputStream toByteArrayStream ()
    {
    	// Unlike flush, this neither updates checksums nor sets indentation. An IOException leaves
    	// whatever was written so far.
    	ByteArrayOutputStream baos = new ByteArrayOutputStream();
    	KXmlSerializer serializer = new KXmlSerializer();

    	try
    	{
        	serializer.setOutput(baos, "UTF-8");
    		m_document.write(serializer);
    	}
		catch (IOException e)
		{
			e.printStackTrace();
		}

        return baos;
    }

    /**
     * Return the full XML as a String
     * @return String
     */
    public String toString ()
    {
    	ByteArrayOutputStream baos = toByteArrayStream();
    	try
    	{
    		return new String(baos.toByteArray(), "UTF-8");
    	}
    	catch (IOException e)
    	{
    		return baos.toString();
    	}
    }
};
