/*
 * Keeps a reference to the trip search screen as a FragmentSwitchListener whose switch callback
 * changes nothing.
 */
package com.Mivaro.Trip;

import android.widget.RadioGroup;

import com.liu.plan.FragmentSwitchListener;

class RadioGroupChangeListener extends FragmentSwitchListener {
    final SousuoGuiji myActivity;

    RadioGroupChangeListener(SousuoGuiji sousuoguiji) {
        myActivity = sousuoguiji;
    }

    // Tab switches need no handling here.
    @Override
    public void onFragmentSwitched(RadioGroup radiogroup, int i, int j) {
    	
    }
}
