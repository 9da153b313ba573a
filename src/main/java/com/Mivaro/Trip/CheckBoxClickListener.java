/*
 * Routes clicks from LuDianActivity's three check boxes to onCheck1, onCheck2 or onCheck3 by view
 * id, and ignores any other id. The clicked view must be a CheckBox, or the cast throws.
 */
package com.Mivaro.Trip;

import android.view.View;
import android.widget.CheckBox;

class CheckBoxClickListener implements View.OnClickListener {
    final LuDianActivity activity;
    CheckBoxClickListener(LuDianActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        switch (((CheckBox) v).getId()) {
            case R.id.check1:

                activity.onCheck1();
                break;
            case R.id.check2:

                activity.onCheck2();
                break;
            case R.id.check3:
                activity.onCheck3();
                break;
            default:
                break;
        }
    }
}
