/*
 * Click handler for the cache deletion popup, whose buttons are told apart by view id.
 */
package com.Mivaro.Trip;

import android.view.View;
import android.widget.Button;

class RegisterDialogClickListener2 implements View.OnClickListener {
    final PoiMapActivty activity;

    RegisterDialogClickListener2(final PoiMapActivty hostActivity) {
        this.activity = hostActivity;
    }

    /**
     * registerButton deletes the selected caches and then dismisses, while loginButtonprogram only
     * dismisses. Nothing happens if cachePopup is already null.
     */
    public void onClick(final View v) {
        final Button button = (Button) v;
        switch (button.getId()) {
            case R.id.registerButton:
                if (this.activity.cachePopup != null) {
                    // Deletion runs first, while cachePopup is still set; dismiss comes after it.
                    this.activity.deleteSelectedCaches();
                    this.activity.cachePopup.dismiss();
                }
                break;
            case R.id.loginButtonprogram:
                if (this.activity.cachePopup != null) {
                    this.activity.cachePopup.dismiss();
                }
            // Other ids fall through to an empty default and are ignored.
            default:
        }

    }
}
