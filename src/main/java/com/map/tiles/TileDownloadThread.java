/*
 * Downloads a batch of tiles on its own thread. run walks the tile array in order and fetches each
 * allowed tile over HTTP, using the URL from the subclass's getSource. Every tile is reported to
 * onTileLoaded with its bytes or null. Subclasses supply the source and the callback and may
 * override isAllowed to skip tiles, and cancel stops the loop before the next tile.
 */
package com.map.tiles;

import com.c.a.a.b.tilecache.TileKey;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

public abstract class TileDownloadThread extends Thread
{
  private TileKey[] tiles;
  private String sourceId;
  /**
   * Declared volatile so that a cancel from another thread is seen by the running loop.
   */
  private volatile boolean cancelled = false;

  public TileDownloadThread(TileKey[] tiles, String sourceId)
  {
    this.tiles = tiles;
    this.sourceId = sourceId;
  }

  private byte[] fetchTile(TileKey tile)
  {
	  HttpURLConnection httpConnection = null;
	    try {
	      int bufSize =4096;

		  // sourceId fills the language slot, and the last argument 0 picks each source's first
		  // template.
		  String url = getSource().getUrl(sourceId, tile.tileX, tile.tileY, tile.zoom, 0);

	      httpConnection = (HttpURLConnection)new URL(url).openConnection();
	      httpConnection.setRequestMethod("GET");
	      httpConnection.setReadTimeout(10000);
	      httpConnection.setConnectTimeout(10000);
	      httpConnection.connect();
	      if (httpConnection.getResponseCode() != 200)
	        return null;
	      int contentLength = httpConnection.getContentLength();
	      // A response without a declared length is discarded, since the loop reads exactly
	      // contentLength bytes.
	      if (contentLength < 0)
	        return null;
	      InputStream stream = httpConnection.getInputStream();
	      stream = new BufferedInputStream(stream, bufSize);
	      // The initial capacity is capped at 4096; a 10000-byte tile still grows the buffer to
	      // fit.
	      ByteArrayOutputStream data = new ByteArrayOutputStream(Math.min(contentLength, bufSize));
	      byte[] buf = new byte[bufSize];
	      int i = 0;
	      while (i < contentLength)
	      {
	        // Never asks for more than remains, so reading stops at contentLength even if the
	        // stream holds more.
	        int j = stream.read(buf, 0, Math.min(buf.length, contentLength - i));
	        if (j == -1)
	          break;
	        data.write(buf, 0, j);
	        i += j;
	      }
	      stream.close();
	      // an incomplete download is discarded
	      if (i != contentLength)
	        return null;
	      return data.toByteArray();
	    }
	    catch (SocketTimeoutException e)
	    {
	      e.printStackTrace();
	    }
	    catch (Exception e)
	    {
	      e.printStackTrace();
	    }
	    finally {
	    	if (httpConnection != null)
		        httpConnection.disconnect();
	    }
		// Reached after any exception; the connection has already been disconnected in finally.
		return null;
	    }
    
  protected abstract TileSource getSource();

  public void cancel() {
		this.cancelled = true;
		tiles = null;
	}

	protected boolean isAllowed(TileKey tile) {
		return true;
	}

	protected abstract void onTileLoaded(TileKey key, byte[] data, int state);

	public void run() {
		// Copied to a local so that cancel, which nulls the field, cannot break a loop already
		// running.
		TileKey[] tiles = this.tiles;
		if (tiles == null)
			return;
		for (TileKey tile : tiles) {
			if (cancelled)
				break;
			if (isAllowed(tile)) {
				try {
					byte[] data = fetchTile(tile);
					// State 0 means a download was tried; data is null if it failed.
					onTileLoaded(tile, data, 0);
				} catch (Exception e) {
					e.printStackTrace();
					onTileLoaded(tile, null, 0);
				}
			} else {
				// State 1 marks a tile skipped by isAllowed.
				onTileLoaded(tile, null, 1);
			}
        }
	}
}
