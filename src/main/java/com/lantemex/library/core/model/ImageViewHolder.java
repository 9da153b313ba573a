/*
 * Wraps an ImageView for the image loader, copying the settings of the LoadRequest stored as the
 * view's tag when the holder is made. getRequestUrl reads the tag again on every call, so
 * isUrlChanged can tell whether the view has since been given a request for another URL. Its UI
 * helpers cast the view's context to Activity, so they need a view hosted by an Activity.
 */
package com.lantemex.library.core.model;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lantemex.library.core.loader.task.UiRunnable;

public class ImageViewHolder {

    private String url;
    private int width;
    private int height;
    private int resId;
    private int fallbackResId;
    private int errorResId;
    private int priority;
    private boolean cacheable;
    private String cacheKey;
    private boolean diskCache;
    private ImageView imageView;

    public ImageViewHolder(ImageView imageView) {
        this.imageView = imageView;
        LoadRequest loadRequest = (LoadRequest) imageView.getTag();
        // Without a tag every field keeps its default: a null URL, zero ids and sizes, and false
        // flags.
        if (loadRequest != null) {
            url = loadRequest.getUrl();
            resId = loadRequest.getResId();
            fallbackResId = loadRequest.getFallbackResId();
            cacheable = loadRequest.isCacheable();
            height = loadRequest.getHeight();
            width = loadRequest.getWidth();
            priority = loadRequest.getPriority();
            errorResId = loadRequest.getErrorResId();
            diskCache = loadRequest.isDiskCache();
            // A zero fallback id is replaced with the default image id; e.g. resId 5 and fallback
            // 0 give fallback 5.
            if (fallbackResId == 0) {
                fallbackResId = loadRequest.getResId();
            }
            cacheKey = loadRequest.getCacheKey();
        }
    }

    public String getRequestUrl() {
        LoadRequest request = (LoadRequest) imageView.getTag();
        // Needs a LoadRequest tag on the view at call time; a request with a null URL gives the
        // marker _url_error instead.
        return request.getUrl() != null ? request.getUrl() : "_url_error";
    }
    
    public void showBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
    
    /**
     * Posts to the UI thread through the hosting Activity; a view whose context is not an Activity
     * throws ClassCastException here.
     */
    public void runOnUi(UiRunnable uiRunnable) {
        ((Activity) imageView.getContext()).runOnUiThread(uiRunnable);
    }
    
    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }
    
    public int getHeight() {
        return height;
    }
    
    public Context getContext() {
        // Uses the same Activity cast as runOnUi, even though the return type is plain Context.
        return (Activity) imageView.getContext();
    }

    public int getResId() {
        return resId;
    }
    
    public int getFallbackResId() {
        return fallbackResId;
    }
    
    public boolean isUrlChanged() {
        // Compares the snapshot URL with the tag's current URL, and the snapshot must be non-null
        // because equals is called on it; a snapshot "a.png" against a tag now holding "b.png"
        // gives true.
        return !getUrl().equals(getRequestUrl());
    }
    
    public boolean isCacheable() {
        return cacheable;
    }
    
    public boolean isDiskCache() {
        return diskCache;
    }
    
    public String getCacheKey() {
        return cacheKey;
    }

    public int getErrorResId() {
        return errorResId;
    }

    public int getPriority() {
        return priority;
    }
}
