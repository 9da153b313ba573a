/*
 * Sends clicks from the checkboxes check1, check2 and check3 to one of three toggle methods on the
 * activity, picked by the view id.
 */
package com.Mivaro.Trip;

import android.view.View;
import android.widget.CheckBox;

class CheckBoxClickListener2 implements CheckBox.OnClickListener {
    final Plan_Poi_MapActivity activity;
    CheckBoxClickListener2(Plan_Poi_MapActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        // The cast requires this listener to be set only on CheckBox views. Any other id falls
        // through the switch and does nothing.
        CheckBox checkBox = (CheckBox) v;

        switch (checkBox.getId()) {
        case R.id.check1:
            activity.toggleGoogleMapCache();
            break;
        case R.id.check2:
            activity.toggleGoogleSatCache();
            break;
        case R.id.check3:
            activity.toggleMapnikCache();
            break;
        }
    }
}
