// The image loader's listener, told when a picture has been set on its view.
package com.lantemex.library.core;

import android.widget.ImageView;

public interface ImageLoadCallback {
    void onImageLoaded(ImageView view);
}
