/*
 * Mutable offset and length pair, passed to findEntry and then read to locate the bytes to decode.
 */
package com.f.a.a.download;

class ImageRange {
	public int offset;
	public int length;
    final BitmapDownloader owner;
	ImageRange(BitmapDownloader owner, int offset, int length){
		this.owner = owner;
		this.offset = offset;
		this.length = length;
	}
}
