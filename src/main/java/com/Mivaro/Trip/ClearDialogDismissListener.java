package com.Mivaro.Trip;

import android.widget.PopupWindow;

class ClearDialogDismissListener implements PopupWindow.OnDismissListener {
    final Plan_Poi_MapActivity activity;
    ClearDialogDismissListener(Plan_Poi_MapActivity activity){
        this.activity=activity;
    }

    public void onDismiss() {
        if (activity.menuPopup != null) {
            activity.menuPopup.release();
            activity.menuPopup = null;
            // Resets the selection to menuType 0 and selectedIndex -1, which
            // NoteDialogClickListener treats as no linked overlay item.
            activity.menuType = 0;
            activity.selectedIndex = -1;
        }
    }
}
