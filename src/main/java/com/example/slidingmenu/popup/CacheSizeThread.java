/*
 * Worker thread that measures CacheSizePopup's cache folder and signals the result to the popup's
 * handler.
 */
package com.example.slidingmenu.popup;

import java.io.File;

class CacheSizeThread extends Thread {
    final CacheSizePopup popup;

    CacheSizeThread(CacheSizePopup cachesizepopup)
    {
        this.popup = cachesizepopup;
    }

    /**
     * Message 3 is sent only if release has not nulled the handler. If an exception is thrown,
     * nothing is sent and the size text is left unchanged.
     */
    @Override
    public void run()
    {
        super.run();
        File file = new File(popup.cacheDir);
        try
        {
        	popup.cacheSize = 0.0D;
        	popup.cacheSize = popup.directorySize(file);
        	if(null != popup.sizeHandler){
        		popup.sizeHandler.sendEmptyMessage(3);
        	}
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
