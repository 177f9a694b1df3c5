package com.drarolix.ctlj.graphics;

import com.drarolix.ctlj.AWStatusType;
import com.drarolix.ctlj.util.AWTools;
import com.drarolix.ctlj.util.CAWVector;

import java.io.UnsupportedEncodingException;

// A blob set holds the blobs loaded from one resource. Every blob is also registered by its id in a
// global map shared by all blob sets, so that it can be looked up with getBlob().

public class AWBlobSet
{

	//  AWBlob lookup map. We iterate through the sub-list of AWBlobs in a blob set
	// and register each one in its position in the AWBlob map.

	static AWBlob	globalBlobMap []	= null;
	/**
	 * The map starts with this many slots and grows when an id at or past its length is
	 * registered.
	 */
	final static int	initialGlobalBlobMapLength = 2048;

	// List of sub-blobs.

	CAWVector		blobList;

	// Constructor.

	public AWBlobSet()
	{
		// All blob sets share one map. The first constructor creates it, and after
		// destroyGlobalBlobMap() the next constructor creates a fresh one.
		if ( globalBlobMap == null ) {
			globalBlobMap = new AWBlob [initialGlobalBlobMapLength];
		}
	
		blobList = new CAWVector();
	}

	// Destructor.

	protected void finalize()
	{	
		// Unregister all blobs.
		
		clear();
	}
	
	// Remove all blobs contained in this set and unregister them.
	
	public void clear()
	{
		if ( blobList != null && globalBlobMap != null ) {
			synchronized ( AWBlobSet.class ) {
				int		count = blobList.size();
			
				for ( int i = 0; i < count; i++ ) {
					AWBlob blob = (AWBlob) blobList.elementAt( i );
					
					// The slot is cleared only if it still holds this set's blob. If another set
					// later registered the same id, its entry stays.
					if ( blob.getId() < globalBlobMap.length && globalBlobMap [ blob.getId() ] == blob ) {
						globalBlobMap [ blob.getId() ] = null;
					}
				}
				
				// blobList is null from here on, so a second clear(), for example from finalize(),
				// does nothing.
				blobList = null;
			}
		}
	}
	
	public static void destroyGlobalBlobMap()
	{
		globalBlobMap = null;
	}
	
	// Add a set of blobs from a chunk of resource data.

	public AWStatusType load(
		int 			a_blobset,
		byte 			pResource[])
	{
		// The header is big-endian. Bytes 0-1 hold the header length, 2-5 the full size, 6-9 the
		// encoded image size, 10-11 the blob count, 12 the depth, 13 the picture kind and 14 a
		// reserved byte. For example, bytes 0x00 0x10 give headerBytes = 16.
		int headerBytes = ( ( pResource[0] & 0xFF ) << 8) | ( pResource[1] & 0xFF );
		int fullSize = ( ( pResource[2] & 0xFF ) << 24) | ( ( pResource[3] & 0xFF ) << 16 ) |
					   ( ( pResource[4] & 0xFF ) << 8 ) | ( pResource[5] & 0xFF );
		int encodedImageSize = ( ( pResource[6] & 0xFF ) << 24 ) | ( ( pResource[7] & 0xFF ) << 16 ) |
					   ( ( pResource[8] & 0xFF ) << 8 ) | ( pResource[9] & 0xFF );
		int numBlobs	= ( ( pResource[10] & 0xFF ) << 8) | ( pResource[11] & 0xFF );
		int depth = pResource[12] & 0xFF;
		int pictureData = pResource[13] & 0xFF;
		int reserved1 = pResource[14] & 0xFF;
		
		// We don't do zlib compression.
		
		if ( pictureData == 8 ) {
			// Kind 8 throws. Every other kind except 6 returns an error status.
			throw new RuntimeException( "zlib blobsets not supported" ); 		
		}

		// Load PNG.
		
		if ( pictureData == 6 ) {
			return loadPNG( pResource, numBlobs, depth, headerBytes, encodedImageSize, a_blobset );
		}
		
		// We also don't do anything else!
		
		return AWStatusType.AWSTATUS_ERROR;
	}

	// Load a set of blobs whose pixels come from a single image.

	private AWStatusType loadPNG(
		byte 			pResource[],
		int 			numBlobs,
		int 			depth,
		int 			headerBytes,
		int 			encodedImageSize,
		int 			a_blobset )
	{
		AWStatusType 	status = AWStatusType.AWSTATUS_OK;
		int 			blobHeaderOffset;											
		int 			dataOffset;

		// Blob headers start right after the file header. Each one is 8 bytes, followed by its
		// 10-byte rectangles. With two blobs of 3 and 1 rectangles, the image data starts at
		// headerBytes + 38 + 18 = headerBytes + 56.
		blobHeaderOffset = headerBytes;										
		dataOffset = blobHeaderOffset;										

		// Step over chunk details skipping over the supplied rectangle descriptions.
		
		for ( int n = 0; n < numBlobs; n++ ) {
			short		numRectangles;
		
			// The rectangle count is the single unsigned byte at offset 3, so it ranges from 0 to
			// 255.
			numRectangles = (short) ( pResource[ dataOffset + 3 ] & 0xFF );
			dataOffset += 8 + ( numRectangles * 10 );
		}
		
		// Encoded image data or a named bitmap resource?
		
		AWBitmap pBitmap;
		int ticks = AWTools.getTicks(); 

		// A positive size means the encoded image bytes follow the headers. Otherwise the rest of
		// the resource, minus its last byte, is read as a bitmap resource name.
		if ( encodedImageSize > 0 ) {
			pBitmap = AWBitmap.createFromEncodedImage( pResource, dataOffset, encodedImageSize );
		}
		else {
			int 	remaining = pResource.length - dataOffset;

			try {
				pBitmap = AWBitmap.getBitmapResource( new String( pResource, dataOffset, remaining - 1, "ISO-8859-1" ) );
			} catch ( UnsupportedEncodingException exception ) {
				status = AWStatusType.AWSTATUS_ERROR;
				return status;
			}
		}
		
		int ticksTaken = AWTools.getTicks() - ticks;

		// Read each blob header with its rectangles and register the blob.
		
		synchronized ( AWBlobSet.class ) {
			for ( int n = 0; n < numBlobs; n++ ) {
				int 					blobID;
				short 					numRectangles, width, height;
		
				blobID 			= ( ( pResource[ blobHeaderOffset + 0 ] & 0xFF ) << 8) | ( pResource[ blobHeaderOffset + 1 ] & 0xFF );
				numRectangles 	= (short) ( pResource[ blobHeaderOffset + 3 ] & 0xFF );
				// Width and height are read as unsigned 16-bit values but stored in a short, so
				// values above 32767 become negative.
				width 			= (short) ( ( ( pResource[ blobHeaderOffset + 4 ] & 0xFF ) << 8) | ( pResource[ blobHeaderOffset + 5 ] & 0xFF ) );
				height 			= (short) ( ( ( pResource[ blobHeaderOffset + 6 ] & 0xFF ) << 8) | ( pResource[ blobHeaderOffset + 7 ] & 0xFF ) );

				blobHeaderOffset += 8;

				// Rectangle data.

				AWBlobPNG.DrawRectangle rectangleArray [] = new AWBlobPNG.DrawRectangle[numRectangles];

				for ( int r = 0; r < numRectangles; r++ ) {
					short 	destOffsetX, destOffsetY, rectWidth, rectHeight, srcOffsetX, srcOffsetY;
				
					// Destination offsets are signed 16-bit values, so they can be negative.
					// Rectangle width and height are single bytes, from 0 to 255.
					destOffsetX = (short) ( ( ( pResource[ blobHeaderOffset + 0 ] & 0xFF ) << 8) | ( pResource[ blobHeaderOffset + 1 ] & 0xFF ) );
					destOffsetY = (short) ( ( ( pResource[ blobHeaderOffset + 2 ] & 0xFF ) << 8) | ( pResource[ blobHeaderOffset + 3 ] & 0xFF ) );
					rectWidth = (short) ( pResource[ blobHeaderOffset + 4 ] & 0xFF );
					rectHeight = (short) ( pResource[ blobHeaderOffset + 5 ] & 0xFF );
					srcOffsetX = (short) ( ( ( pResource[ blobHeaderOffset + 6 ] & 0xFF ) << 8) | ( pResource[ blobHeaderOffset + 7 ] & 0xFF ) );
					srcOffsetY = (short) ( ( ( pResource[ blobHeaderOffset + 8 ] & 0xFF ) << 8) | ( pResource[ blobHeaderOffset + 9 ] & 0xFF ) );

					// The constructor takes source coordinates first, which is not the order they
					// appear in the data.
					rectangleArray [r] = new AWBlobPNG.DrawRectangle( srcOffsetX, srcOffsetY, rectWidth, rectHeight, destOffsetX, destOffsetY );
				
					blobHeaderOffset += 10;
				}

				// Create blob.

				AWBlob pBlob;

				pBlob = new AWBlobPNG( a_blobset, blobID, pBitmap, width, height, rectangleArray );

				// Register with blobs and blob set lists.
			
				blobList.addElement( pBlob );
				
				// Blob ids are unsigned 16-bit values. A duplicate id replaces the earlier entry.
				// An id beyond the map grows it to id + 500 slots: id 3000 with 2048 slots gives
				// 3500, and existing entries are copied across.
				try {
					globalBlobMap [ blobID ] = pBlob;
				}
				catch ( ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException ) {
					AWBlob	newGlobalBlobMap[] = new AWBlob[ blobID + 500 ];
					
					System.arraycopy( globalBlobMap, 0, newGlobalBlobMap, 0, globalBlobMap.length );
					globalBlobMap = newGlobalBlobMap;
					globalBlobMap [ blobID ] = pBlob;
				}
			}
		}
		
		return status;
	}

	// Recolour an entire set of blobs by applying a signed offset to the RGB values.
	
	public AWStatusType recolour(
		byte 			a_changeR,
		byte			a_changeG,
		byte			a_changeB,
		AWBlobSet		a_pMask,
		int				a_maskColour)
	{
		AWStatusType result;

		// An empty set returns an error without looking at the mask.
		result = ( blobList.size() == 0 ) ? AWStatusType.AWSTATUS_ERROR : recolourARGB( a_changeR, a_changeG, a_changeB, a_pMask, a_maskColour );

 		return result;
	}
	
	// Recolour blob set stored as ARGB data.

	AWStatusType recolourARGB(
		byte			a_changeR,
		byte			a_changeG,
		byte			a_changeB,
		AWBlobSet		a_pMask,
		int				a_maskColour
		)
	{
		AWStatusType result;
		
		int 			blobs;
		
		blobs = blobList.size();
		
		// A mask must hold exactly as many blobs as this set, or the call fails.
		if ( a_pMask != null && blobs != a_pMask.blobList.size() ) {
			result = AWStatusType.AWSTATUS_ERROR;
		}
		else {
			result = AWStatusType.AWSTATUS_OK;

			if ( a_pMask == null ) {
				for ( int n = 0; n < blobs; n++ ) {
					int 		r, g, b;
					AWBlob 		pBlob = (AWBlob) blobList.elementAt( n );

					int [] itemData = pBlob.getBitmap().getARGBData();

					// Alpha is kept and each channel is clamped to 0-255. For example, 0x80FF1000
					// with changes +10, -20, 0 gives red 265, clamped to 255, and green -4,
					// clamped to 0, so the result is 0x80FF0000.
					for ( int pos = itemData.length - 1; pos >= 0; pos-- ) {
						int itemColour = itemData [pos];
						
						int alpha = ( itemColour & 0xFF000000 ) >>> (24);
						r = ( itemColour & 0x00FF0000 ) >>> (16);
						g = ( itemColour & 0x0000FF00 ) >>> (8);
						b = itemColour & 0x000000FF;
	
						r += a_changeR;
						
						if ( r < 0 ) {
							r = 0;
						}
						else if ( r > 255 ) {
							r = 255;
						}
						
						g += a_changeG;
						
						if ( g < 0 ) {
							g = 0;
						}
						else if ( g > 255 ) {
							g = 255;
						}

						b += a_changeB;
						
						if ( b < 0 ) {
							b = 0;
						}
						else if ( b > 255 ) {
							b = 255;
						}

						itemData [pos] = alpha << 24 | r << 16 | g << 8 | b;
					}

					pBlob.getBitmap().setARGBData( itemData );
				}
			}
		}
		
		return result;
	}

	final public AWBlob getBlobByIndex( int index )
	{
		return (AWBlob) blobList.elementAt( index );
	}

	// Static routine used to retrieve a blob by ID.
	
	static final public AWBlob getBlob( int id )
	{
		// The id must lie within the current map length, or the array access throws.
		synchronized ( AWBlobSet.class ) {
			return globalBlobMap [id];
		}
	}

	// Static routine used to register a blob.
	
	static final public AWStatusType setBlob( AWBlob a_blob, int a_blobId )
	{
		AWStatusType	result = AWStatusType.AWSTATUS_OK;

		// This grows the map the same way as loading does, to id + 500 slots when the id is out of
		// range.
		synchronized ( AWBlobSet.class ) {
			try {
				globalBlobMap [ a_blobId ] = a_blob;
			}
			catch ( ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException ) {
				AWBlob	newGlobalBlobMap[] = new AWBlob[ a_blobId + 500 ];
				
				System.arraycopy( globalBlobMap, 0, newGlobalBlobMap, 0, globalBlobMap.length );
				globalBlobMap = newGlobalBlobMap;
				globalBlobMap [ a_blobId ] = a_blob;
			}
		}
		
		return result;
	}
}
