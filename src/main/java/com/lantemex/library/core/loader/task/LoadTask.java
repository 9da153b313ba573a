// The image loader's background step: download into the cache folder, then decode.
package com.lantemex.library.core.loader.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.lantemex.library.core.ImageConfig;
import com.lantemex.library.core.ImageLoadCallback;
import com.lantemex.library.core.exception.DownloadAbortException;
import com.lantemex.library.core.model.ImageViewHolder;
import com.lantemex.library.core.network.HttpDownloader;
import com.lantemex.library.core.network.UrlUtils;
import com.lantemex.library.core.util.ImageLog;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.List;
import java.util.Map;

public class LoadTask implements Runnable {

    private ImageConfig config;
    private Map<String, SoftReference<Bitmap>> cache;
    private List<ImageLoadCallback> callbacks;
    private ImageViewHolder holder;
    private ImageView view;
    private int attempts;

    public LoadTask(ImageConfig config, Map<String, SoftReference<Bitmap>> cache, List<ImageLoadCallback> callbacks,
            ImageViewHolder holder, ImageView view, int attempts) {
        this.config = config;
        this.cache = cache;
        this.callbacks = callbacks;
        this.holder = holder;
        this.view = view;
        this.attempts = attempts;
    }

    @Override
    public void run() {
        String url = holder.getUrl();
        File file = new File(config.getCacheDir(), String.valueOf(new UrlUtils().stripQuery(url).hashCode()));
        if (!config.isCacheEnabled()) {
            file.delete();
        }
        config.getCacheDir().mkdirs();
        HttpDownloader downloader = new HttpDownloader(config);
        try {
            for (int i = 0; i < attempts && !file.exists(); i++) {
                downloader.download(url, file);
            }
        } catch (DownloadAbortException e) {
            ImageLog.warn("not found: " + url);
        }
        Bitmap bitmap = decode(file, holder.getWidth(), holder.getHeight());
        if (bitmap == null || !config.isCacheEnabled()) {
            file.delete();
        }
        if (bitmap != null && config.isCacheEnabled()) {
            cache.put(url, new SoftReference<Bitmap>(bitmap));
        }
        holder.runOnUi(new UiRunnable(holder, view, bitmap, callbacks));
    }

    /**
     * Halves the picture while it stays at least width x height.
     */
    private Bitmap decode(File file, int width, int height) {
        if (!file.exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }
}
