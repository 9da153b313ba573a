// The image loader's manager: its settings, memory cache, worker and listeners.
package com.lantemex.library.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.lantemex.library.core.loader.ImageWorker;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ImageLoader {

    private ImageConfig config;
    private Map<String, SoftReference<Bitmap>> cache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
    private List<ImageLoadCallback> callbacks = new CopyOnWriteArrayList<ImageLoadCallback>();
    private ImageWorker worker;

    public ImageLoader(Context context, ImageConfig config) {
        this.config = config;
        worker = new ImageWorker(config, cache, callbacks);
    }

    public Map<String, SoftReference<Bitmap>> getCache() {
        return cache;
    }

    public ImageWorker getWorker() {
        return worker;
    }

    public ImageConfig getConfig() {
        return config;
    }

    public void addCallback(ImageLoadCallback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(ImageLoadCallback callback) {
        callbacks.remove(callback);
    }
}
