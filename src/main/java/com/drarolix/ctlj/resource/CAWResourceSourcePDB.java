/*
 * Loads every resource of a database file into memory in the constructor and serves them from a
 * map keyed by packed type and id. The file is a 78-byte header, a list of 10-byte entries giving
 * type, id and data offset, then the data; each resource's length is the gap to the next entry's
 * offset and the last runs to end of file. Strings come from a separate "aSTL" table chosen by
 * language in initStringHash and are decoded on demand by getHashString, with hits and misses both
 * cached until the next initStringHash.
 */
package com.drarolix.ctlj.resource;

import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.db.CAWCoreDatabase;
import com.drarolix.ctlj.util.AWTools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

/**
 * CTL/J Resource Source Database
 */
public final class CAWResourceSourcePDB implements CAWResourceSource {

    /* constants */
    public static final int PDB_HEADER_SIZE = 78;

    public static final int PDB_HEADER_OFFSET_NUMRECORDS = 76;

    /**
     * Each list entry is 4 type bytes, a 2-byte id at offset 4 and a 4-byte data offset at offset
     * 6.
     */
    private static final int PDB_RESOURCELIST_ITEM_SIZE = 10;

    private static final int PDB_RESOURCELIST_ITEM_OFFSET_TYPE = 0;

    private static final int PDB_RESOURCELIST_ITEM_OFFSET_ID = 4;

    private static final int PDB_RESOURCELIST_ITEM_OFFSET_OFFSET = 6;

    /* private data */


    private CAWResource m_stringTable = null;

    /**
     * Mode whose string blocks getHashString searches, in addition to mode 0 blocks.
     */
    private int m_currentMode = 0; // default

    /**
     * Maps a string id to its decoded resource; an entry whose string is null marks an id already
     * known to be missing.
     */
    private Hashtable m_stringCache = null;

    /**
     * A later list entry with the same type and id replaces an earlier one.
     */
    private Hashtable m_resourceMap = new Hashtable();

    public CAWResourceSourcePDB(String a_fileName) {
        m_stringCache = new Hashtable();

        byte[] headerBuffer = new byte[PDB_HEADER_SIZE];
        byte[] recordHeaderBuffer;
        InputStream istream = null;
        try {

            istream = AWTools.getInputStream(a_fileName);

            // This RuntimeException is not an IOException, so it escapes the catch below and the
            // constructor fails.
            if (istream == null) {
                throw new RuntimeException(a_fileName + " not found");
            }
            // read entire header.
            for (int totalBytesRead = 0; totalBytesRead < PDB_HEADER_SIZE; ) {
                // A single read may return fewer bytes, so it loops until all 78 are in; reaching
                // end of stream first raises IOException.
                int bytesRead = istream.read(headerBuffer, totalBytesRead, PDB_HEADER_SIZE - totalBytesRead);
                if (bytesRead == -1) throw new IOException();
                totalBytesRead += bytesRead;
            }
            // get the number of records;
            int t_iResourceDatabaseCount = CAWCoreDatabase.resourceReadUInt16(headerBuffer, PDB_HEADER_OFFSET_NUMRECORDS);

            // With zero records nothing is stored and every lookup returns null.
            if (t_iResourceDatabaseCount > 0) {
                // allocate the header buffer.
                recordHeaderBuffer = new byte[t_iResourceDatabaseCount * PDB_RESOURCELIST_ITEM_SIZE];
                // read entire resource header data.
                for (int totalBytesRead = 0; totalBytesRead < t_iResourceDatabaseCount * PDB_RESOURCELIST_ITEM_SIZE; ) {
                    int bytesRead = istream.read(recordHeaderBuffer, totalBytesRead, (t_iResourceDatabaseCount * PDB_RESOURCELIST_ITEM_SIZE) - totalBytesRead);
                    if (bytesRead == -1) throw new IOException();
                    totalBytesRead += bytesRead;
                }
                // we now have the header and the record headers in 2 buffers.
                // loop through the resource records; each data size is the distance to the next offset.

                int t_recordHeaderOffset = 0;

                // Stream position just past the header and entry list, e.g. 78 + 3 × 10 = 108 for
                // three entries.
                int currentPos = PDB_HEADER_SIZE + (t_iResourceDatabaseCount * PDB_RESOURCELIST_ITEM_SIZE);


                AWTools.trace(AWTools.AWTRACE_INFO, "CAWResourceDatabase: currentPos" + currentPos);

                int thisTypeOffset = t_recordHeaderOffset + PDB_RESOURCELIST_ITEM_OFFSET_TYPE;
                // The type is packed low byte first, matching ResourceIdentifier's string
                // constructor, so lookups by four-character names find it.
                int t_Type = ((recordHeaderBuffer[thisTypeOffset + 0] & 0xff) |
                        ((recordHeaderBuffer[thisTypeOffset + 1] & 0xff) << 8) |
                        ((recordHeaderBuffer[thisTypeOffset + 2] & 0xff) << 16) |
                        ((recordHeaderBuffer[thisTypeOffset + 3] & 0xff) << 24));
                int t_resourceid = CAWCoreDatabase.resourceReadUInt16(recordHeaderBuffer, t_recordHeaderOffset + PDB_RESOURCELIST_ITEM_OFFSET_ID);
                CAWResource pResource = new CAWResource(t_Type, t_resourceid);
                int thisOffset = (int) CAWCoreDatabase.resourceReadUInt32(recordHeaderBuffer, t_recordHeaderOffset + PDB_RESOURCELIST_ITEM_OFFSET_OFFSET);
                int nextOffset;
                ResourceIdentifier id = new ResourceIdentifier(pResource.m_resourceType4, pResource.m_resourceId);
                // Entries are stored before their data is read; getResource treats one with null
                // data as missing, which covers entries left unread after an IOException.
                m_resourceMap.put(id, pResource);
                for (int i = 1; i < t_iResourceDatabaseCount; i++) {
                    // advance the record header buffer, but don't do any more reads.
                    t_recordHeaderOffset += PDB_RESOURCELIST_ITEM_SIZE;
                    // compute the data length from this offset to the next offset.
                    nextOffset = (int) CAWCoreDatabase.resourceReadUInt32(recordHeaderBuffer, t_recordHeaderOffset + PDB_RESOURCELIST_ITEM_OFFSET_OFFSET);
                    // With offsets 108, 150 and 200 the first two resources get 42 and 50 bytes
                    // and the third runs from 200 to end of file.
                    int dataLength = nextOffset - thisOffset;

                    // Now read the thing.

                    // if the offset jumps ahead, then we have to catch that.
                    if (currentPos < thisOffset) {
                        // Only forward gaps are skipped; reading always continues from the current
                        // stream position.
                        skipFully(istream, thisOffset - currentPos);
                        currentPos = thisOffset;
                    }
                    // read in the data.
                    pResource.m_resourceData = new byte[dataLength];
                    pResource.m_parentSource = this;
                    for (int totalBytesRead = 0; totalBytesRead < dataLength; ) {
                        int bytesRead = istream.read(pResource.m_resourceData, totalBytesRead, dataLength - totalBytesRead);
                        if (bytesRead == -1) throw new IOException();
                        totalBytesRead += bytesRead;
                    }
                    currentPos += dataLength;
                    if (i == t_iResourceDatabaseCount) {
                        AWTools.trace(AWTools.AWTRACE_INFO, "CAWResourceDatabase: last item");
                        AWTools.trace(AWTools.AWTRACE_INFO, "CAWResourceDatabase: nextoffset was " + nextOffset);
                        AWTools.trace(AWTools.AWTRACE_INFO, "CAWResourceDatabase: datalen =" + dataLength);

                        break;
                    }
                    // advance the offset.
                    thisOffset = nextOffset;
                    // now catch the next resource type.
                    thisTypeOffset = t_recordHeaderOffset + PDB_RESOURCELIST_ITEM_OFFSET_TYPE;
                    // Builds the next entry's resource now; its data is filled in on the next pass
                    // or, for the last entry, after the loop.
                    t_Type = ((recordHeaderBuffer[thisTypeOffset + 0] & 0xff) |
                            ((recordHeaderBuffer[thisTypeOffset + 1] & 0xff) << 8) |
                            ((recordHeaderBuffer[thisTypeOffset + 2] & 0xff) << 16) |
                            ((recordHeaderBuffer[thisTypeOffset + 3] & 0xff) << 24));
                    t_resourceid = CAWCoreDatabase.resourceReadUInt16(recordHeaderBuffer, t_recordHeaderOffset + PDB_RESOURCELIST_ITEM_OFFSET_ID);

                    pResource = new CAWResource(t_Type, t_resourceid);
                    ResourceIdentifier id1 = new ResourceIdentifier(pResource.m_resourceType4, pResource.m_resourceId);
                    m_resourceMap.put(id1, pResource);
                }
                // The last entry runs to the end of the file.
                if (currentPos < thisOffset) {
                    skipFully(istream, thisOffset - currentPos);
                }
                // The final resource has no next offset, so all remaining bytes are collected in
                // 4096-byte chunks.
                ByteArrayOutputStream lastData = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int bytesRead; (bytesRead = istream.read(buffer)) != -1; ) {
                    lastData.write(buffer, 0, bytesRead);
                }
                pResource.m_resourceData = lastData.toByteArray();
                pResource.m_parentSource = this;
            }
        } catch (IOException io) {
            // A read failure is only printed; resources read so far stay available.
            System.out.println("caught error=" + io);
        } finally {
            if (istream != null) {
                try {
                    istream.close();
                } catch (IOException e) {
                    // nothing more to do
                }
            }
        }
    }

    /**
     * skip may return 0 without reaching the end, so a one-byte read is used to make progress or
     * to detect end of stream, which raises IOException.
     */
    private static void skipFully(InputStream a_stream, long a_count) throws IOException {
        while (a_count > 0) {
            long skipped = a_stream.skip(a_count);
            if (skipped <= 0) {
                if (a_stream.read() == -1) throw new IOException();
                skipped = 1;
            }
            a_count -= skipped;
        }
    }


    /**
     * Initialize the hash strings
     */
    public void initStringHash(
            int a_language,
            int a_modeId) {
        // The string table is the "aSTL" resource whose id equals the language; clearing the cache
        // makes hits and misses cached under another language or mode be looked up again.
        m_stringTable = getResource("aSTL", a_language);
        m_currentMode = a_modeId;
        m_stringCache.clear();
    }

    /**
     * Using hash strings?
     */
    public boolean usingHashStrings() {
        // Always true, so the manager consults this source's string table before any "aSTR"
        // resource.
        return true;
    }

    /**
     * Get a hash string
     */
    public CAWResource getHashString(
            int a_id) {
        CAWResource t_Resource = (CAWResource) m_stringCache.get(new Integer(a_id));
        if (t_Resource != null && t_Resource.m_string != null) {
            // already cached
            return t_Resource;
        } else if (t_Resource != null && t_Resource.m_string == null) {
            // we know that there is no string here
            return null;
        } else {
            // process resource
            if (m_stringTable != null) {
                int resourceLength = m_stringTable.getLength();
                byte[] data = m_stringTable.getData();
                int offset = 0, string_offset = 0, mode_offset = 0, string_length, mode, id;
                // go through modes.
                while (mode_offset < resourceLength) {
                    // The table is a run of blocks, each one mode byte and a 2-byte little-endian
                    // length counted from the block's first byte, so a block of length 10 ends 10
                    // bytes after its mode byte, header included.
                    mode = data[mode_offset];
                    offset = 1;
                    // get length
                    int thisLen = ((data[mode_offset + offset] & 0xff) |
                            ((data[mode_offset + offset + 1] & 0xff) << 8));
                    // where next mode is.
                    int nextModeOffset = mode_offset + thisLen;
                    offset += 2;
                    // check to see if you want strings in this mode
                    if (mode == 0 || mode == m_currentMode) {
                        // look through the strings for a match
                        string_offset = mode_offset + offset;
                        // Each entry is a 2-byte little-endian id, a 1-byte length and the string
                        // bytes; blocks for mode 0 are searched in every mode.
                        offset = 0;
                        while (string_offset < nextModeOffset) {

                            // read the string ID.
                            id = ((data[string_offset + offset + 0] & 0xff) |
                                    ((data[string_offset + offset + 1]) << 8));

                            offset += 2;
                            // read the string length.
                            string_length = (data[string_offset + offset] & 0xff);
                            offset++;

                            // big string table?
                            if (string_length == 0xff) {
                                // Length byte 0xff escapes to a 2-byte little-endian length: FF 2C
                                // 01 means 300 bytes, and that entry takes 2 + 1 + 2 + 300 = 305
                                // bytes.
                                string_length = ((data[string_offset + offset + 0] & 0xff) |
                                        ((data[string_offset + offset + 1] & 0xff) << 8));
                                offset += 2;
                            }

                            // if this is the string we want, then convert it to a string
                            if (id == a_id) {
                                // The first matching id in table order wins; the string is cached
                                // as an "aSTR" resource with no parent source or raw data.
                                try {
                                    String str = new String(data, string_offset + offset, string_length, "ISO-8859-1");
                                    t_Resource = new CAWResource("aSTR", a_id);
                                    t_Resource.m_string = str;
                                    m_stringCache.put(new Integer(a_id), t_Resource);
                                    return t_Resource;
                                } catch (UnsupportedEncodingException e) {
                                    return null;
                                }
                            }
                            // Moves past header and string: with id bytes 05 00, length 03 and
                            // "abc", the next entry starts 6 bytes on.
                            string_offset += offset + string_length;
                            offset = 0;
                        }
                    }
                    mode_offset = nextModeOffset;
                }
            }
            // create a blank string resource
            t_Resource = new CAWResource("aSTR", a_id);
            // Reached when there is no table or the id is absent; caching a resource with a null
            // string lets the next call return null without rescanning.
            t_Resource.m_string = null;
            m_stringCache.put(new Integer(a_id), t_Resource);
            return null;
        }
    }

    /**
     * Get a resource.
     */

    public CAWResource getResource(String aResourceType, int aResourceId) {
        ResourceIdentifier id = new ResourceIdentifier(aResourceType, aResourceId);
        CAWResource t_Resource = (CAWResource) m_resourceMap.get(id);
        if (t_Resource == null || t_Resource.m_resourceData == null) {
            return null;
        } else {
            return t_Resource;
        }
    }

    /**
     * Release a resource.
     */
    public AWStatusType releaseResource(
            CAWResource aPResource) {
        return null;
    }

    /**
     * Hash key for resource maps; both constructors pack the type the same way, so an int type
     * read from a file and a four-character name produce equal keys.
     */
    static class ResourceIdentifier {
        public int type4;
        public int id;
        private int hashValue;

        ResourceIdentifier(int a_type, int a_id) {
            this.type4 = a_type;
            this.id = a_id;
            // The hash is type plus id; equal keys always have equal hashes, since equals compares
            // exactly these two fields.
            hashValue = type4 + id;
        }

        ResourceIdentifier(String a_type, int a_id) {
            char[] charArray = a_type.toCharArray();
            // Throws for names shorter than four characters; characters beyond the fourth are
            // ignored.
            type4 = ((charArray[0] & 0xff) |
                    ((charArray[1] & 0xff) << 8) |
                    ((charArray[2] & 0xff) << 16) |
                    ((charArray[3] & 0xff) << 24));    // the computed type.
            this.id = a_id;
            hashValue = type4 + id;
        }

        public boolean equals(Object obj) {
            boolean ret;
            if (this == obj) {
                ret = true;
            } else if (!(obj instanceof ResourceIdentifier)) {
                ret = false;
            } else {
                ResourceIdentifier r2 = (ResourceIdentifier) obj;
                ret = (this.type4 == r2.type4 && this.id == r2.id);
            }
            return ret;
        }

        public int hashCode() {
            return hashValue;
        }

    }

}
