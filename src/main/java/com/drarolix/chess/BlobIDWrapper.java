/*
 * Plain holder for two int fields, blobID and reflectionBlobID, with no methods.
 */
package com.drarolix.chess;

public class BlobIDWrapper
	{
	int blobID;
	int reflectionBlobID;
	}
