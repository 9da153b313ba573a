/*
 * Callback base class; subclasses override the no-op onFragmentSwitched to hear about switches.
 */
package com.liu.plan;

import android.widget.RadioGroup;

public class FragmentSwitchListener {
	public void onFragmentSwitched(RadioGroup group, int checkedId,int position){};
}
