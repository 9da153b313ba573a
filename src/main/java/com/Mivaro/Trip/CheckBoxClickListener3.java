package com.Mivaro.Trip;

import android.view.View;
import android.widget.CheckBox;

class CheckBoxClickListener3 implements View.OnClickListener {
    final PoiMapActivty activity;

    CheckBoxClickListener3(final PoiMapActivty hostActivity) {
        this.activity = hostActivity;
    }

    /**
     * Each checkbox toggles one tile cache selection: check1 Google, check2 satellite, check3
     * Mapnik. Other ids are ignored.
     */
    public void onClick(final View v) {
        final CheckBox checkBox = (CheckBox) v;
        switch (checkBox.getId()) {
            case R.id.check1:
                this.activity.toggleGoogleCache();
                break;
            case R.id.check2:
                this.activity.toggleSatCache();
                break;
            case R.id.check3:
                this.activity.toggleMapnikCache();
            default:
        }

    }
}
