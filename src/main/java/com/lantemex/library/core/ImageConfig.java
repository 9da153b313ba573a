// The image loader's settings: its cache folder, flag and connection settings.
package com.lantemex.library.core;

import android.os.Build;

import java.io.File;

public class ImageConfig {

    private File cacheDir;
    private boolean cacheEnabled;

    ImageConfig(File cacheDir, boolean cacheEnabled) {
        this.cacheDir = cacheDir;
        this.cacheEnabled = cacheEnabled;
    }

    public File getCacheDir() {
        return cacheDir;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public String getKeepAliveVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public int getConnectTimeout() {
        return 8000;
    }

    public int getReadTimeout() {
        return 8000;
    }

    public boolean shouldDisconnect() {
        return true;
    }

    public void clearCache() {
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
