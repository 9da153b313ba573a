/*
 * Decodes one keyed image out of a shared input stream on a worker thread: the owning downloader's
 * findEntry supplies a byte offset and length, those bytes are read into memory and decoded into a
 * Bitmap, and the Bitmap goes into the owner's bitmapCache before onDecodeFinished is called. A
 * caught exception or out-of-memory error reports onDecodeFailed instead. Both streams are closed
 * in finally, and the key is then dropped from the owner's pendingKeys.
 */
package com.f.a.a.download;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.a.a.b.a.a_2;

import com.map.tiles.TileMath;

class BitmapDecodeTask implements Runnable { 
	private final String key;
	private final InputStream input;

    final BitmapDownloader owner;
    BitmapDecodeTask(BitmapDownloader adownloader, InputStream ainput, String akey)
    {
        owner = adownloader;
        input = ainput;
        key = akey;
    }
    
    @Override
    public void run() {
	 	BufferedOutputStream output = null;
        try{
            ImageRange range = new ImageRange(owner, 0, 0);
            // When findEntry finds no entry for the key, nothing is decoded or reported, but the
            // key is still removed from pendingKeys below.
            if (owner.findEntry(key, range)) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                output = new BufferedOutputStream(baos, 8 * 1024);
                byte[] data = new byte[range.length];
                input.skip(range.offset);
                int len = input.read(data);
                if (len > 0)
                    output.write(data, 0, len);
                output.flush();
                input.skip(range.length % TileMath.tileSize);

                data = baos.toByteArray();
                final Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
                owner.bitmapCache.put(key, bmp);
                owner.onDecodeFinished();
            }
        } catch (OutOfMemoryError e) {
            owner.onDecodeFailed();
            System.gc();
        } catch(Exception e){
            owner.onDecodeFailed();
        }finally{
            a_2.a(this.input);
            a_2.a(output);
        }
        owner.pendingKeys.remove(key);
    }
}
