/*
 * Static helper that writes a warning under the log tag ImageLoader; callers need no handling for
 * exceptions thrown by Log.
 */
package com.lantemex.library.core.util;

import android.util.Log;

public class ImageLog {

    public static final void warn(String message) {
        try {
            Log.w("ImageLoader", message);
        } catch (Exception e) {
            // logging failures are ignored
        }

    }
}
