/*
 * When the confirm popup closes, releases it and sets the host's reference to null, so the host
 * holds no dismissed popup.
 */
package com.example.slidingmenu.dialog;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener
{
    final SettingsFragment host;

    PopupDismissListener(SettingsFragment fragment)
    {
        this.host = fragment;
    }
    
	@Override
	public void onDismiss() {
        if (host.confirmPopup != null) {
            host.confirmPopup.release();
            host.confirmPopup = null;
        }
	}

}
