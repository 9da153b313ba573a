package com.Mivaro.Trip;

import android.widget.PopupWindow;

class MapPopupDismissListener implements PopupWindow.OnDismissListener {
    final PoiMessageHandler handler;

    MapPopupDismissListener(PoiMessageHandler handler) {
        this.handler=handler;
    }

    @Override
    public void onDismiss() {
        if (handler.activity.poiEditor != null) {
            handler.activity.poiEditor.release();
            handler.activity.poiEditor = null;
        }
        if (handler.activity.icon != null) {
            handler.activity.icon.recycle();
            handler.activity.icon = null;
        }

        if (handler.activity.poiCategory != null) {
            handler.activity.poiCategory = "";

        }
    }

}
