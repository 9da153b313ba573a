/*
 * Scans a tar archive on a background thread. It registers each non-empty entry's data offset and
 * size with the owning downloader and tracks the lowest and highest zoom parsed from entry names.
 * Progress in KiB goes to the owner's progress dialog. The shared cancelled flag, cleared here at
 * the start and set by DialogCancelListener, stops the scan after the current header. Only an
 * uncancelled scan with no exception saves the index. On completion a true result sends message 2
 * to the owner's handler, and the dialog is dismissed.
 */
package com.f.a.a.download;

import android.os.AsyncTask;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import com.f.a.a.widget.DebugLog;
import com.map.tiles.TileMath;

class TarScanTask extends AsyncTask<Long, Integer, Boolean>{
	final BitmapDownloader owner;
    TarScanTask(BitmapDownloader adownloader)
    {
        owner = adownloader;
    }
    
	@Override
	protected Boolean doInBackground(Long... lparams) {
		InputStream stream = null;
		try {
			owner.cancelled = false;
			long length = owner.tarFile.length();
			long modified = owner.tarFile.lastModified();
			int minzoom = 24, maxzoom = 0;
			stream = new BufferedInputStream(new FileInputStream(owner.tarFile), 8 * 1024);
			int position = 0;
			// Walks the tar headers, recording each entry's data offset and size
			while(stream.available() > 0) {
				String filename = DebugLog.readString(stream, 100).trim().replace('\\', '/');
				stream.skip(24);
				// Prefixing 0 makes Integer.decode read the size field as octal, so "644" becomes
				// 420 bytes and a blank field becomes 0.
				int filesize = Integer.decode("0" + DebugLog.readString(stream, 12).trim());
				stream.skip(113);
				// The header reads and skips total 100+24+12+113+(tileSize−249) = tileSize bytes,
				// so each header is taken to fill exactly one tileSize block.
				stream.skip(TileMath.tileSize - 100 - 8 - 8 - 8 - 12 - 12 - 1 - 100);
				position += TileMath.tileSize;
				if (filesize > 0){
					owner.addEntry(filename, position, filesize);
					DebugLog.debug(filename);
					// Rounds the data size up to whole blocks so that position lands on the next
					// header: with block size B, a size of B+1 becomes 2B.
					if (filesize % TileMath.tileSize != 0)
						filesize = TileMath.tileSize + filesize - (filesize % TileMath.tileSize);
					skipFully(stream, filesize);
					position += filesize;
					// Zoom is the first two name characters read as a number, minus one; a shorter
					// or non-numeric name throws, and the task returns false.
					int zoom = Integer.parseInt(filename.substring(0, 2)) - 1;
					if(zoom > maxzoom) maxzoom = zoom;
					if(zoom < minzoom) minzoom = zoom;
				}
				owner.progressDialog.setProgress(position / 1024);
				if (owner.cancelled)
					break;
			}
			if (!owner.cancelled) {
				owner.saveIndex(length, modified, minzoom, maxzoom);
			}
		} catch (Exception e) {
			DebugLog.debug(e.getLocalizedMessage());
			
			return false;
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					DebugLog.debug(e.getLocalizedMessage());
				}
			}
		}
		return !owner.cancelled;
	}

	/**
	 * When skip makes no progress, a single read tells end of stream, which ends the loop, from a
	 * stall, which counts as one skipped byte.
	 */
	private static void skipFully(InputStream in, long n) throws IOException {
		while (n > 0) {
			long skipped = in.skip(n);
			if (skipped <= 0) {
				if (in.read() < 0)
					break;
				skipped = 1;
			}
			n -= skipped;
		}
	}
	
	protected void onParseFinished(Boolean result) {
		if (result)
			Message.obtain(owner.handler, 2).sendToTarget();
        if(owner.progressDialog != null) owner.progressDialog.dismiss();
    }

    @Override
    protected void onPostExecute(Boolean result){
    	this.onParseFinished(result);
    }
}
