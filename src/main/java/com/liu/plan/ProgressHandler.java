/*
 * Animates the selection ClipDrawable in steps of 1500 every 10 ms: code 10240 raises its level
 * until it reaches 10000, and 10241 lowers it and hides the image once it reaches 0.
 */
package com.liu.plan;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler{
    final PlanFragment owner;

    ProgressHandler(PlanFragment tvAdapterToken)
    {
        super();
        this.owner = tvAdapterToken;
    }

    public void handleMessage(Message paramAnonymousMessage)
    {
        switch (paramAnonymousMessage.what)
        {
            default:
                break;
            case 10240:
                // Example: from 0 the level goes 1500, 3000 and so on up to 10500 in seven steps,
                // and then this check stops it.
                if ((owner.selectedClip == null) ||( owner.selectedClip.getLevel() >= 10000L))
                    return;
                owner.selectedClip.setLevel(1500 + owner.selectedClip.getLevel());
                if (owner.animHandler != null)
                    owner.animHandler.sendEmptyMessageDelayed(10240, 10L);
                break;
            case 10241:
                if ((this.owner.selectedClip != null) && (this.owner.selectedImage != null))
                {
                    // Counting down from 10500, seven steps reach 0 and the next message hides the
                    // image (8 is View.GONE).
                    if (this.owner.selectedClip.getLevel() <= 0L)
                    {
                        this.owner.selectedImage.setVisibility(8);
                        return;
                    }

                    this.owner.selectedClip.setLevel(-1500 + this.owner.selectedClip.getLevel());
                    if (this.owner.animHandler != null)
                    {
                        this.owner.animHandler.sendEmptyMessageDelayed(10241, 10L);
                        return;
                    }
                }
                break;
        }

    }
}
