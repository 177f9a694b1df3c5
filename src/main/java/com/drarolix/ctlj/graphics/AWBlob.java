/*
 * Holds one blob: its id, blobset number, size and source bitmap, plus an optional cached bitmap
 * tagged with a type. isCacheType is true only when a cache is set and its tag equals the type
 * asked for.
 */
package com.drarolix.ctlj.graphics;

public class AWBlob {

	public static final int BITMAP_CACHE_TYPE_MIRROR = 1;

	public final static int AWDRAWBLOB_MIRROR = 0x1000;


	int				id;
	int				blobset;

	AWBitmap		bitmap;
	AWBitmap		cache;
	int				cacheType; 

	short			width;
	short			height;

	AWBlob() {
		blobset = -1;
	}

	public AWBlob(int newBlobset, int newId) {
		id = newId;
		blobset = newBlobset;
	}

	public AWBitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(AWBitmap a_bitmap)
	{
		bitmap = a_bitmap;
	}


	public int getWidth() { return width; }
	public int getHeight() { return height; }	
	public int getId() { return id; }
	public int getBlobset() { return blobset; }

	public boolean isCacheType(int a_type) { return ((cache != null) && (cacheType == a_type)); }
	public AWBitmap getCachedBitmap() { return cache; }
	public void setCachedBitmap(AWBitmap a_cache, int a_type) { cache = a_cache; cacheType = a_type; }
}
