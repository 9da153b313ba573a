/*
 * When the page-jump popup closes, releases it and clears the fragment's reference, so the
 * fragment holds no popup until tiaozhuan opens one.
 */
package com.example.slidingmenu.comment;

import android.widget.PopupWindow;

class JumpPopupDismissListener implements PopupWindow.OnDismissListener
{
    final CommentFragment host;

    JumpPopupDismissListener(CommentFragment fragment)
    {
        this.host = fragment;
    }
    
    @Override
    public void onDismiss() {
        if (host.jumpPopup != null) {
            host.jumpPopup.release();
            host.jumpPopup = null;
        }
    }
    
}
