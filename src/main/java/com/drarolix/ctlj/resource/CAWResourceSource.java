/*
 * Operations the resource manager calls on each store: lookup by type and id, per-language hash
 * strings set up by initStringHash, and release.
 */
package com.drarolix.ctlj.resource;

import com.drarolix.ctlj.AWStatusType;

/**
 * Resource database interface
 */
interface CAWResourceSource {
    void initStringHash(int a_language, int a_modeId);

    boolean usingHashStrings();

    CAWResource getHashString(int a_id);

    CAWResource getResource(String aResourceType, int aResourceId);

    AWStatusType releaseResource(CAWResource aPResource);
}
