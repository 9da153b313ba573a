/*
 * Assembles LoadRequest objects. create() gives an empty builder, ofSize fills a given width and
 * height, and fromScreen uses the size of the default display; both of the latter also set the
 * default and fallback image to one resource id. build2 then checks that the id and size are
 * non-zero and copies them, with the cache, priority and error settings, into a new LoadRequest
 * for a URL. build2 does not change the builder, so one builder can make many requests.
 */
package com.lantemex.library.core.model;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class RequestBuilder {
    
    private int resId;
    private int width;
    private int height;
    private int fallbackResId;
    private int errorResId;
    private boolean cacheByUrl;
    private boolean cacheable;
    private boolean diskCache;
    private int priority;
    
    /**
     * Private, so instances come only from create(), ofSize and fromScreen.
     */
    private RequestBuilder() {
        
    }
    
    /**
     * Looks up the default display through the context's window manager service.
     */
    private Display getDisplay(Context context) {
        Display display = 
                ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        display.getMetrics(new DisplayMetrics());
        return display;
    }
    
    public static RequestBuilder create() {
        return new RequestBuilder();
    }
    
    public static RequestBuilder ofSize(int width, int height, int defaultImageResId) {
        RequestBuilder builder = create();
        builder.applySize(builder, width, height);
        builder.applyResId(builder, defaultImageResId);
        return builder;
    }
    
    public static RequestBuilder fromScreen(Context context, int defaultImageResId) {
        RequestBuilder builder = create();
        Display display = builder.getDisplay(context);
        // Display.getWidth and getHeight give the display size in pixels; e.g. a 1080 by 1920
        // screen sets width 1080 and height 1920.
        builder.applySize(builder, display.getWidth(), display.getHeight());
        builder.applyResId(builder, defaultImageResId);
        return builder;
    }

    /**
     * Sets the same id as default and fallback, so a built request falls back to its default
     * image. It works on the builder passed in, which here is always this builder itself.
     */
    private RequestBuilder applyResId(RequestBuilder builder, int defaultImageResId) {
        builder.setResId(defaultImageResId);
        builder.setFallbackResId(defaultImageResId);
        return builder;
    }

    private RequestBuilder applySize(RequestBuilder builder, int width, int height) {
        builder.setWidth(width);
        builder.setHeight(height);
        return builder;
    }
    
    private void validate() {
        // e.g. create() followed only by setResId makes build2 throw here, since width and height
        // are still 0; negative values pass this check.
        if (resId == 0 || width == 0 || height == 0) {
            throw new RuntimeException("defaultImageResId, width or height was not set before calling build()");
        }
    }
    
    public LoadRequest build2(String url) {
        validate();
        LoadRequest request = new LoadRequest(url, resId, fallbackResId, width, height);
        request.setCacheable(cacheable);
        request.setDiskCache(diskCache);
        // When cacheByUrl is true the key becomes the URL itself; otherwise it stays at
        // LoadRequest's own value.
        if (cacheByUrl) {
            request.setCacheKey(url);
        }
        request.setPriority(priority);
        request.setErrorResId(errorResId);
        return request;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
    
    public void setWidth(int width) {
        this.width = width;
    }
    
    public void setHeight(int height) {
        this.height = height;
    }
    
    public void setFallbackResId(int fallbackResId) {
        this.fallbackResId = fallbackResId;
    }
}
