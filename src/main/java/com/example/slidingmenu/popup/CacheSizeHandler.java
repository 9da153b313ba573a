/*
 * Shows the measured cache size in CacheSizePopup once CacheSizeThread sends message 3. It runs on
 * the thread that built the popup.
 */
package com.example.slidingmenu.popup;

import android.os.Handler;
import android.os.Message;

import com.Mivaro.Trip.R;

import java.math.BigDecimal;

class CacheSizeHandler extends Handler {
    final CacheSizePopup popup;

    CacheSizeHandler(CacheSizePopup cachesizepopup)
    {
        this.popup = cachesizepopup;
    }

    /**
     * Cuts the value to two decimals rather than rounding it: 12.3456 becomes "12.34" and 12.3
     * stays "12.3". The number is then put after the photo_size string, followed by "M". Nothing
     * happens once release has nulled sizeText.
     */
    @Override
    public void handleMessage(Message message)
    {
        if (message.what == 3 && popup.sizeText != null) {
        	String newstr = BigDecimal.valueOf(popup.cacheSize).toPlainString();
			if (newstr.indexOf(".") != -1) {
				String xiaoshu = newstr.substring(newstr.indexOf(".") + 1, newstr.length());
				if (xiaoshu.length() > 1) {
					newstr = newstr.substring(0, newstr.indexOf(".") + 3);
				}
			}
            popup.sizeText.setText((new StringBuilder(String.valueOf(popup.context.getResources().getString(R.string.photo_size)))).append(newstr).append("M").toString());
        }
    }
}
