/*
 * Keeps a single shared registry over an ordered list of resource sources and answers lookups by
 * four-character type and id. Each added source's "aRIL" index is parsed to map ids, for the
 * current mode and language, onto resources stored under other ids; lookups try that map first and
 * then search the sources directly. Changing mode or language through setResourceMapping clears
 * the map and reprocesses every source, which also re-initialises each source's string table.
 * String lookups ask each source's hash strings before falling back to an "aSTR" resource.
 */
package com.drarolix.ctlj.resource;

import com.drarolix.ctlj.AWLanguageID;
import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.AWTools;
import com.drarolix.ctlj.util.CAWVector;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

/**
 * Resource database manager
 */
public class CAWResourceManager {

    /* private data */
    private static CAWResourceManager singletonRef;

    /**
     * Keyed by ResourceIdentifier built from the packed type and the id callers ask for; values
     * are resources found under the index's mapped id.
     */
    private Hashtable m_mappedResourceMap = new Hashtable();

    CAWVector m_sourceList = new CAWVector();
    /**
     * Each distinct mode value seen in any processed index, whether or not it matched the current
     * mode.
     */
    CAWVector m_modeList = new CAWVector();
    int m_mode = 0;
    int m_language = AWLanguageID.AWLANGUAGE_ENUS; // US.

    private CAWResourceManager() {
    }

    /**
     * Get a reference to the resource manager
     */
    public static CAWResourceManager getResourceManager() {
        // Lazily created on first call; after stop, the next call builds a fresh manager with no
        // sources or mappings.
        if (singletonRef == null) {
            singletonRef = new CAWResourceManager();
        }
        return singletonRef;
    }

    /**
     * Close resource manager
     */
    public static void stop() {
        singletonRef = null;
    }

    /**
     * Set the resource mode mapping
     */
    public AWStatusType setResourceMapping(
            int a_mode,
            int a_language) {
        m_mode = a_mode;
        m_language = a_language;
        return buildResourceMapping();
    }

    /**
     * Add a resource source
     */
    public AWStatusType addSource(
            CAWResourceSource a_pNewSource) {
        AWStatusType t_Status = AWStatusType.AWSTATUS_OK;
        AWTools.trace(AWTools.AWTRACE_INFO, "addSource");
        // New sources go to the front, so later-added sources are searched first in getResource
        // and getString. Only the new source's index is processed here.
        m_sourceList.insertElementAt(a_pNewSource, 0);
        t_Status = processSourceIndex(a_pNewSource);
        return t_Status;
    }

    /**
     * Remove a resource source
     */
    public AWStatusType removeSource(
            CAWResourceSource a_pNewSource) {
        AWStatusType t_Status = AWStatusType.AWSTATUS_OK;

        return t_Status;
    }

    /**
     * Add a set of databases as a source
     */
    public AWStatusType addSourceDatabases(
            String a_creatorId,
            String a_databaseType,
            boolean a_loadAllResources) {
        AWStatusType t_Status = AWStatusType.AWSTATUS_OK;


        return t_Status;
    }

    public AWStatusType addSourceDatabases(
            String a_creatorId,
            String a_databaseType) {

        return addSourceDatabases(a_creatorId, a_databaseType, false);
    }

    public boolean modeSupported(int a_mode) {
        return true;
    }

    /**
     * Get a resource
     */
    public CAWResource getResource(String a_resourceType, int a_resourceId) {
        CAWResourceSourcePDB.ResourceIdentifier id = new CAWResourceSourcePDB.ResourceIdentifier(a_resourceType, a_resourceId);
        CAWResource t_pResource = (CAWResource) m_mappedResourceMap.get(id);

        // A mapped entry is used only if it still has data; otherwise, or when unmapped, the
        // sources are scanned in list order and the first hit is returned. An id of -1 skips the
        // scan and returns null.
        if (t_pResource != null && t_pResource.m_resourceData != null) {
            return t_pResource;
        } else {
            if (a_resourceId != -1) {
                CAWResourceSource t_pSource = null;
                int s = m_sourceList.size();
                for (int i = 0; i < s; i++) {
                    t_pSource = (CAWResourceSource) m_sourceList.elementAt(i);
                    CAWResource t_Resource;
                    t_Resource = t_pSource.getResource(a_resourceType, a_resourceId);
                    if (t_Resource != null) {
                        return t_Resource;
                    }
                }
            }
            return null;
        }
    }

    /**
     * Hash string retrieval
     */
    public CAWResource getString(int a_resourceId) {

        CAWResourceSource t_pSource = null;
        int s = m_sourceList.size();
        for (int i = 0; i < s; i++) {
            t_pSource = (CAWResourceSource) m_sourceList.elementAt(i);
            if (t_pSource.usingHashStrings()) {
                CAWResource t_pResource = t_pSource.getHashString(a_resourceId);
                if (t_pResource != null) {
                    return t_pResource;
                }
            }
        }
        // no hash string found, fall back to the aSTR resource
        return getResource("aSTR", a_resourceId);
    }

    /**
     * Build resource mapping
     */
    AWStatusType buildResourceMapping() {
        // Clearing first drops mappings made for the old mode and language; processing then runs
        // over the sources from newest to oldest.
        clearResourceMapping();
        CAWResourceSource t_pSource = null;
        int s = m_sourceList.size();
        for (int i = 0; i < s; i++) {
            t_pSource = (CAWResourceSource) m_sourceList.elementAt(i);
            processSourceIndex(t_pSource);
        }
        return AWStatusType.AWSTATUS_OK;
    }

    /**
     * Null out the resource mapping
     */
    AWStatusType clearResourceMapping() {
        m_mappedResourceMap.clear();
        m_modeList.removeAllElements();
        return AWStatusType.AWSTATUS_OK;
    }

    /**
     * Process a source's resource index
     */
    AWStatusType processSourceIndex(
            CAWResourceSource a_pSource) {
        // Reads only this source's "aRIL" resource with id 1; a source without one still gets its
        // string table initialised after the index step.
        CAWResource t_pResIndexRes = a_pSource.getResource("aRIL", 1);
        AWTools.trace(AWTools.AWTRACE_INFO, "processSourceIndex");
        if (t_pResIndexRes != null) {
            /* Parse the index and do the mapping */
            byte[] pData = t_pResIndexRes.getData();
            if (pData != null) {
                int t_iResourceCount;
                int t_iRecordSize;
                // Index layout is big-endian: bytes 2-3 hold the record count and 4-5 the record
                // size, and records start at offset 6, so three 12-byte records sit at 6, 18 and
                // 30. Each record holds mode, type, language, id and mapped id in its first 12
                // bytes; any further bytes per record are skipped.
                t_iResourceCount = (((pData[2] & 0xff) << 8) | (pData[3] & 0xff));
                t_iRecordSize = (((pData[4] & 0xff) << 8) | (pData[5] & 0xff));
                for (int n = 0, off = 6; n < t_iResourceCount; n++, off += t_iRecordSize) {
                    int t_mode = (((pData[off + 0] & 0xff) << 8) | (pData[off + 1] & 0xff));
                    if (!m_modeList.contains(new Integer(t_mode))) {
                        m_modeList.addElement(new Integer(t_mode));
                    }
                    String t_type = "";
                    try {
                        t_type = new String(pData, off + 2, 4, "ISO-8859-1");
                    } catch (UnsupportedEncodingException e) {
                    }
                    int t_language = (((pData[off + 6] & 0xff) << 8) | (pData[off + 7] & 0xff));
                    int t_id = (((pData[off + 8] & 0xff) << 8) | (pData[off + 9] & 0xff));
                    int t_mappedResourceId = (((pData[off + 10] & 0xff) << 8) | (pData[off + 11] & 0xff));
                    // if the mode and language match, then add it to the resource map.
                    if ((t_mode == m_mode || t_mode == 0) &&
                            (m_language == t_language || t_language == 0)) {
                        // A mode or language of 0 in the record matches any current setting. Every
                        // source is checked for the mapped id and each hit overwrites the previous
                        // one, so the source nearest the end of the list, the earliest added,
                        // wins.
                        int s = m_sourceList.size();
                        for (int i = 0; i < s; i++) {
                            CAWResourceSource t_pSource = (CAWResourceSource) m_sourceList.elementAt(i);
                            /* Resource exists? */
                            CAWResource t_pResource;
                            t_pResource = t_pSource.getResource(t_type, t_mappedResourceId);
                            if (t_pResource != null) {
                                // if it does, then add it to the map.
                                CAWResourceSourcePDB.ResourceIdentifier id = new CAWResourceSourcePDB.ResourceIdentifier(t_type, t_id);
                                m_mappedResourceMap.put(id, t_pResource);
                            }
                        }
                    }
                }
            }
        }
        // after processing index, init hash strings
        a_pSource.initStringHash(m_language, m_mode);
        return AWStatusType.AWSTATUS_OK;
    }

    public short[] getSoftConstantData() {
        // Converts the "aSCA" resource with id 1 into big-endian 16-bit values; a trailing odd
        // byte is dropped, so 5 bytes give 2 values. Returns null when no such resource is found.
        CAWResource rscData = getResource("aSCA", 1);

        short ac[] = null;
        if (rscData == null) {
            ac = null;
        } else {
            byte dataBE[] = rscData.getData();
            int dataLength = dataBE.length / 2;
            ac = new short[dataLength];
            for (int iData = 0; iData < dataLength; iData++) {
                ac[iData] = (short) (((dataBE[iData * 2 + 0] & 0xff) << 8) | (dataBE[iData * 2 + 1] & 0xff));
            }
        }
        return ac;
    }

}
