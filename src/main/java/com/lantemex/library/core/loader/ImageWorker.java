// The image loader's worker: shows the picture that an ImageView's LoadRequest tag names.
package com.lantemex.library.core.loader;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lantemex.library.core.ImageConfig;
import com.lantemex.library.core.ImageLoadCallback;
import com.lantemex.library.core.loader.task.LoadTask;
import com.lantemex.library.core.model.ImageViewHolder;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageWorker {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

    private ImageConfig config;
    private Map<String, SoftReference<Bitmap>> cache;
    private List<ImageLoadCallback> callbacks;

    public ImageWorker(ImageConfig config, Map<String, SoftReference<Bitmap>> cache, List<ImageLoadCallback> callbacks) {
        this.config = config;
        this.cache = cache;
        this.callbacks = callbacks;
    }

    /**
     * A picture held in memory shows at once; otherwise the placeholder shows and the picture is
     * downloaded in the background, trying at most attempts times.
     */
    public void loadImage(ImageView view, int attempts) {
        ImageViewHolder holder = new ImageViewHolder(view);
        SoftReference<Bitmap> ref = cache.get(holder.getUrl());
        Bitmap bitmap = ref != null ? ref.get() : null;
        if (bitmap != null) {
            holder.showBitmap(bitmap);
            for (ImageLoadCallback callback : callbacks) {
                callback.onImageLoaded(view);
            }
            return;
        }
        view.setImageResource(holder.getResId());
        EXECUTOR.execute(new LoadTask(config, cache, callbacks, holder, view, attempts));
    }
}
