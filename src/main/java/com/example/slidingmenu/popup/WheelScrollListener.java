/*
 * Tracks whether a TimePickerPopup wheel is scrolling through its wheelChanged flag, and calls
 * updateTimeText when scrolling finishes so the shown time matches the wheels.
 */
package com.example.slidingmenu.popup;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

class WheelScrollListener implements OnWheelScrollListener {
    final TimePickerPopup owner;

    WheelScrollListener(TimePickerPopup timePickerPopup) {
        this.owner = timePickerPopup;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
        this.owner.wheelChanged = true;
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        this.owner.wheelChanged = false;
        this.owner.updateTimeText();
    }

}
