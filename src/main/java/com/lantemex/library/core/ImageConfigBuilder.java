// The image loader's settings builder.
package com.lantemex.library.core;

import android.content.Context;

import java.io.File;

public class ImageConfigBuilder {

    private boolean cacheEnabled;

    public ImageConfigBuilder setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
        return this;
    }

    /**
     * Pictures are kept in the "images" folder of the app's external cache, the folder the settings
     * menu measures and empties.
     */
    public ImageConfig build(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return new ImageConfig(new File(dir, "images"), cacheEnabled);
    }
}
