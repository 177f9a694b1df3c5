/*
 * Keeps a list of records, each keyed by a four-character type tag and an id, that hold a loaded
 * plane, blob set or blob font plus a lock count. Each load call finds or creates the record and
 * raises its count. Only when nothing is loaded yet does it fetch raw bytes from the shared
 * CAWResourceManager, build the object and store it. The matching release call lowers the count
 * and drops the object at zero, and the get call returns whatever is stored. Strings and raw byte
 * arrays go straight to the shared manager without any record.
 */
package com.drarolix.awfj;

import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.graphics.AWBlobFont;
import com.drarolix.ctlj.graphics.AWBlobSet;
import com.drarolix.ctlj.graphics.AWPlane;
import com.drarolix.ctlj.resource.CAWResource;
import com.drarolix.ctlj.resource.CAWResourceManager;
import com.drarolix.ctlj.util.AWTools;
import com.drarolix.ctlj.util.CAWVector;

/*-
 ************************************************************************
 * <b>Title</b>: Resource Manager<br>
 *
 * <p><b>Description</b>:<br>
 * This class is mainly designed to store loaded resources
 *
 * <p><b>Details</b>:<p>
 * <br>
 *
 ************************************************************************/
public class CAWFResourceManager extends CAWFObject
{

    // --------------------------------------------------------------------------------
    //                          CONSTRUCTORS
    // --------------------------------------------------------------------------------
    CAWFResourceManager( CAWFObject a_parent )
    {
        super( a_parent );
        initObject( OBJECT_RESOURCEMANAGER );

        // The shared manager instance comes from the static getResourceManager(), and every fetch
        // in this class goes through it.
        m_resourceManager = CAWResourceManager.getResourceManager();
        // Starts empty; records are only ever added by the load methods, so the list grows with
        // each distinct type and id pair loaded.
        m_resourceList = new CAWVector();

    }

    //##############################
    // INTERNAL
    //##############################
    AWStatusType start()
    {
        // Nothing to prepare here, because records are created lazily on the first load call.
        return AWStatusType.AWSTATUS_OK;
    }

    AWStatusType stop()
    {
        CAWResourceManager.stop();
        // Replacing the list drops every record whatever its lock count, so get calls return null
        // until the resource is loaded again.
        m_resourceList = new CAWVector();
        return AWStatusType.AWSTATUS_OK;
    }

    void addResource( ResourceDataType a_newResource )
    {
        // Appends without a duplicate check; the load methods call findResource first, so each
        // type and id pair is added at most once.
        m_resourceList.addElement( a_newResource );
    }

    ResourceDataType findResource( String a_rsrcType, int a_rsrcId )
    {
        // Linear scan that returns the first match, or null when none matches; the load methods
        // treat null as "create a new record".
        int s = m_resourceList.size();
        for ( int i = 0; i < s; i++ )
        {
            ResourceDataType item = (ResourceDataType) m_resourceList.elementAt( i );
            // Type tags are compared with equals, so the same id under different tags, such as a
            // plane and a font both with id 5, stays in separate records.
            if ( item.type.equals( a_rsrcType ) && ( item.id == a_rsrcId ) )
                return ( item );
        }
        return ( null );
    }

    //##############################
    // STRING
    //##############################

    public String getString( int a_rscId )
    {
        CAWResource resource = m_resourceManager.getString( a_rscId );
        // Returns null when the manager has no string for the id.
        return ( resource != null ) ? resource.getString() : null;
    }

    public int getStringLength( int a_rscId )
    {
        CAWResource resource = m_resourceManager.getString( a_rscId );
        // Returns 0 for a missing string, so a caller cannot tell a missing string from an empty
        // one by this value alone.
        return ( resource != null ) ? resource.getStringLength() : 0;
    }

    //##############################
    // AWPlane
    //##############################

    public AWStatusType loadPlane( int a_planeId )
    {
        ResourceDataType resource = findResource( "aPLN", a_planeId );
        if ( resource == null )
        {
            resource = new ResourceDataType();
            resource.type = "aPLN";
            resource.id = a_planeId;
            resource.loadedResource = null;
            resource.lockCount = 0;
            addResource( resource );
        }

        // The count is raised before the load is attempted, so an early return on a missing
        // resource or a load error still leaves it raised; one release per load call keeps counts
        // balanced.
        resource.lockCount++;
        // Only the first successful load parses data; later calls just add a lock. Example: load,
        // load, then release leaves count 1 with the plane kept, and a second release brings it to
        // 0 and drops it.
        if ( resource.loadedResource == null )
        {
            AWPlane plane;
            AWStatusType status = AWStatusType.AWSTATUS_ERROR;
            CAWResource rscData = m_resourceManager.getResource( "aPLN", a_planeId );
            if ( rscData == null )
                return ( AWStatusType.AWSTATUS_NOSUCHRESOURCE );
            plane = new AWPlane();
            status = plane.load( rscData.getData() );
            // The raw resource is released right after parsing and before the status check, so it
            // is released on both the success and error paths.
            rscData.release();
            if ( status.isError() )
                return ( status );
            // Stored only after a successful parse, so a failed load leaves it null and the next
            // load call retries.
            resource.loadedResource = plane;
        }
        return ( AWStatusType.AWSTATUS_OK );

    }

    public void releasePlane( int a_planeId )
    {
        ResourceDataType resource = findResource( "aPLN", a_planeId );
        if ( resource != null )
        {
            // Keeps the count from going below zero when release is called more often than load.
            if ( resource.lockCount > 0 )
                resource.lockCount--;
            if ( ( resource.lockCount == 0 ) && ( resource.loadedResource != null ) )
            {
                // A plane is simply dropped here, while blob sets and fonts get clear() called
                // first.
                resource.loadedResource = null;
            }
        }
    }

    public AWPlane getPlane( int a_planeId )
    {
        ResourceDataType resource = findResource( "aPLN", a_planeId );
        return ( resource != null ) ? (AWPlane) ( resource.loadedResource ) : null;
    }

    //##############################
    // BlobSet
    //##############################

    public AWStatusType loadBlobSet( int a_blobsetId )
    {
        ResourceDataType resource = findResource( "aBST", a_blobsetId );
        if ( resource == null )
        {
            resource = new ResourceDataType();
            resource.type = "aBST";
            resource.id = a_blobsetId;
            resource.loadedResource = null;
            resource.lockCount = 0;
            addResource( resource );
        }

        resource.lockCount++;
        if ( resource.loadedResource == null )
        {
            AWBlobSet blobset;
            CAWResource rscData = m_resourceManager.getResource( "aBST", a_blobsetId );
            if ( rscData == null )
                return ( AWStatusType.AWSTATUS_NOSUCHRESOURCE );
            blobset = new AWBlobSet();
            // Unlike planes and fonts, a blob set's load also receives its id.
            AWStatusType status = blobset.load( a_blobsetId, rscData.getData() );
            rscData.release();
            if ( status.isError() )
                return ( status );
            resource.loadedResource = blobset;
        }
        return ( AWStatusType.AWSTATUS_OK );
    }

    public void releaseBlobSet( int a_blobsetId )
    {
        ResourceDataType resource = findResource( "aBST", a_blobsetId );
        if ( resource != null )
        {
            if ( resource.lockCount > 0 )
                resource.lockCount--;
            // clear() runs on the object before the reference is dropped, so its contents are
            // emptied even if another holder still has a reference from getBlobSet.
            if ( ( resource.lockCount == 0 ) && ( resource.loadedResource != null ) )
            {
                ( (AWBlobSet) ( resource.loadedResource ) ).clear();
                resource.loadedResource = null;
            }
        }
    }

    public AWBlobSet getBlobSet( int a_blobsetId )
    {
        ResourceDataType resource = findResource( "aBST", a_blobsetId );
        return ( resource != null ) ? (AWBlobSet) ( resource.loadedResource ) : null;
    }

    //##############################
    // BlobFont
    //##############################

    public AWStatusType loadBlobFont( int a_blobfontId )
    {
        ResourceDataType resource = findResource( "aFNT", a_blobfontId );
        if ( resource == null )
        {
            resource = new ResourceDataType();
            resource.type = "aFNT";
            resource.id = a_blobfontId;
            resource.loadedResource = null;
            resource.lockCount = 0;
            addResource( resource );
        }

        resource.lockCount++;
        if ( resource.loadedResource == null )
        {
            AWBlobFont blobfont;
            AWStatusType status = AWStatusType.AWSTATUS_ERROR;
            CAWResource rscData = m_resourceManager.getResource( "aFNT", a_blobfontId );
            if ( rscData == null )
                return ( AWStatusType.AWSTATUS_NOSUCHRESOURCE );
            blobfont = new AWBlobFont();
            status = blobfont.load( rscData.getData() );
            rscData.release();
            if ( status.isError() )
                return ( status );
            resource.loadedResource = blobfont;
        }
        return ( AWStatusType.AWSTATUS_OK );
    }

    public void releaseBlobFont( int a_blobfontId )
    {
        ResourceDataType resource = findResource( "aFNT", a_blobfontId );
        if ( resource != null )
        {
            if ( resource.lockCount > 0 )
                resource.lockCount--;
            // Same release rule as for blob sets: the font is cleared and dropped only when the
            // count reaches zero.
            if ( ( resource.lockCount == 0 ) && ( resource.loadedResource != null ) )
            {
                ( (AWBlobFont) ( resource.loadedResource ) ).clear();
                resource.loadedResource = null;
            }
        }
    }

    public AWBlobFont getBlobFont( int a_blobfontId )
    {
        ResourceDataType resource = findResource( "aFNT", a_blobfontId );
        return ( resource != null ) ? (AWBlobFont) ( resource.loadedResource ) : null;

    }


    //##############################
    // Other resources
    //##############################
    public byte[] getResourceData( String a_type, int a_id )
    {
        // Bypasses the record list entirely, so no lock is taken and nothing is cached; every call
        // fetches again.
        CAWResource rscData = m_resourceManager.getResource( a_type, a_id );
        if ( rscData == null )
            return ( null );
        byte[] data = rscData.getData();
        rscData.release();
        return ( data );

    }

    /**
     * Drops the loaded object of every record with a positive count and traces a warning for each.
     * Counts and records are kept, so a later load call reloads the data, and the return value is
     * always null.
     */
    public ResourceDataType unloadResources()
    {
        int s = m_resourceList.size();
        for ( int i = 0; i < s; i++ )
        {
            ResourceDataType item = (ResourceDataType) m_resourceList.elementAt( i );
            if ( item.lockCount > 0 )
            {
                item.loadedResource = null;
                AWTools.trace( AWTools.AWTRACE_WARN, "Unloading Resource :" + item.type + " " + item.id );
            }
        }
        return ( null );
    }


    //--------------------------------------------------------------------------------
    //			ACCESSORS
    //--------------------------------------------------------------------------------

    public CAWResourceManager getAWResourceManager()
    {
        return m_resourceManager;
    }




    //--------------------------------------------------------------------------------
    //			DATA MEMBERS
    //--------------------------------------------------------------------------------
    CAWResourceManager m_resourceManager;
    CAWVector m_resourceList;

    /**
     * One entry per type tag and id, created by the first load call and kept until stop() replaces
     * the list.
     */
    static class ResourceDataType
    {
        public String type;
        public int id;
        /**
         * Holds an AWPlane, AWBlobSet or AWBlobFont depending on the type tag, and each getter
         * casts it to the type matching its own tag.
         */
        public Object loadedResource;
        /**
         * Number of load calls not yet matched by a release; the object is dropped when it reaches
         * zero.
         */
        public int lockCount;
    }

}
