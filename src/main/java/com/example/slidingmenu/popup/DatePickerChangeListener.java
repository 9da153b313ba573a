/*
 * Change listener shared by the three date wheels; its body is empty, so date text refreshes only
 * through DatePickerScrollListener.
 */
package com.example.slidingmenu.popup;

import kankan.wheel.widget.WheelView;

class DatePickerChangeListener implements kankan.wheel.widget.OnWheelChangedListener {

    final DatePickerPopup owner;

    DatePickerChangeListener(DatePickerPopup popup) {

        owner = popup;

    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {


    }
}
