/*
 * Carries the settings for one image load: URL, default and fallback resource ids, target size,
 * error id, priority and cache flags. Size and ids are fixed at construction. The flags, error id
 * and priority start as false or zero, and they and the cache key are filled in through setters,
 * as RequestBuilder.build2 does.
 */
package com.lantemex.library.core.model;

public class LoadRequest {

	public LoadRequest(String url, int resId, int fallbackResId, int width, int height) {
	    this.url = url;
        this.resId = resId;
        this.fallbackResId = fallbackResId;
        this.width = width;
        this.height = height;
        setCacheKey(cacheKey);
    }

	private String url;
	private int resId;
	private int width;
	private int height;
	private int fallbackResId;
	private int errorResId;
	private int priority;
	private boolean cacheable;
	private boolean diskCache;
	private String cacheKey = "";
	
	public String getUrl() {
		return url;
	}
	public int getResId() {
		return resId;
	}
	public int getHeight() {
		return height;
	}
	public int getWidth() {
		return width;
	}
	
	public int getFallbackResId() {
        return fallbackResId;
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
    
    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }
    
    public void setCacheable(boolean cachable) {
        this.cacheable = cachable;
    }
    
    public void setDiskCache(boolean diskCache) {
        this.diskCache = diskCache;
    }
    
    public void setErrorResId(int errorResId) {
        this.errorResId = errorResId;
    }
    
    public void setPriority(int priority) {
        this.priority = priority;
    }

}
