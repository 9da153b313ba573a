// The image loader's settings builder.
package com.lantemex.library.core;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class ImageConfigBuilder {

    private boolean cacheEnabled;

    public ImageConfigBuilder setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
        return this;
    }

    /**
     * Pictures are kept in the "images" folder of the app's cache on external storage, the folder the
     * settings menu measures and empties.
     */
    public ImageConfig build(Context context) {
        return new ImageConfig(new File(Environment.getExternalStorageDirectory(),
                "Android/data/" + context.getPackageName() + "/cache/images"), cacheEnabled);
    }
}
