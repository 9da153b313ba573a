// The image loader's UI step: sets the result while the view still asks for its URL.
package com.lantemex.library.core.loader.task;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lantemex.library.core.ImageLoadCallback;
import com.lantemex.library.core.model.ImageViewHolder;

import java.util.List;

public class UiRunnable implements Runnable {

    private ImageViewHolder holder;
    private ImageView view;
    private Bitmap bitmap;
    private List<ImageLoadCallback> callbacks;

    public UiRunnable(ImageViewHolder holder, ImageView view, Bitmap bitmap, List<ImageLoadCallback> callbacks) {
        this.holder = holder;
        this.view = view;
        this.bitmap = bitmap;
        this.callbacks = callbacks;
    }

    @Override
    public void run() {
        if (holder.isUrlChanged()) {
            return;
        }
        if (bitmap == null) {
            view.setImageResource(holder.getFallbackResId());
            return;
        }
        holder.showBitmap(bitmap);
        for (ImageLoadCallback callback : callbacks) {
            callback.onImageLoaded(view);
        }
    }
}
