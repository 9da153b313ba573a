/*
 * Switches between a list of fragments in one container when a RadioGroup selection changes. The
 * constructor adds the first fragment and registers this object as the group's listener.
 * onCheckedChanged maps the checked view's id to its child index, and that index also picks the
 * fragment. The target fragment is added if needed, then every fragment is shown or hidden in its
 * own animated transaction. currentIndex records the visible fragment for the next switch and for
 * getCurrentFragment.
 */
package com.liu.plan;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.Mivaro.Trip.R;

import java.util.List;

public class FragmentSwitcher implements RadioGroup.OnCheckedChangeListener {
	private List fragments;
	private RadioGroup radioGroup;
	private int currentIndex;
	private FragmentActivity activity;
	private FragmentSwitchListener listener;
	private int containerId;

	/**
	 * fragments must hold at least one entry, because element 0 is added right away, and child i
	 * of the radio group must match fragment i.
	 */
	public FragmentSwitcher(FragmentActivity activity, List fragments,
			int containerId, RadioGroup radioGroup) {
		this.fragments = fragments;
		this.radioGroup = radioGroup;
		this.activity = activity;
		this.containerId = containerId;

		FragmentManager fm = activity.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(containerId, (Fragment) fragments.get(0));
		ft.commit();

		radioGroup.setOnCheckedChangeListener(this);
	}

	private void showFragment(int position) {
		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = (Fragment) fragments.get(i);
			FragmentTransaction ft = createTransaction(position);
			if (position == i) {
				ft.show(fragment);
			} else {
				ft.hide(fragment);
			}
			ft.commit();
		}
		// currentIndex is updated only after the loop, so every transaction above compares against
		// the fragment that was visible before.
		currentIndex = position;
	}

	private FragmentTransaction createTransaction(int position) {
		FragmentManager fm = activity.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Moving to a higher index, say from 0 to 2, slides left; moving to the same or a lower
		// index slides right.
		if (position > currentIndex) {
			ft.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out);
		} else {
			ft.setCustomAnimations(R.anim.slide_right_in,
					R.anim.slide_right_out);
		}
		return ft;
	}

	public Fragment getCurrentFragment() {
		return (Fragment) fragments.get(currentIndex);
	}

	public void setOnSwitchListener(FragmentSwitchListener listener) {
		this.listener = listener;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int position) {
		if (radioGroup == null)
			return;
		for (int i = 0; i < radioGroup.getChildCount(); i++) {
			if (radioGroup.getChildAt(i).getId() == position) {
				if (fragments != null) {
					Fragment fragment = (Fragment) fragments.get(i);
					FragmentTransaction ft = createTransaction(i);
					getCurrentFragment().onPause();
					if (fragment.isAdded()) {
						fragment.onResume();
					} else {
						ft.add(containerId, fragment);
					}
					showFragment(i);
					ft.commit();
					if (listener != null) {
						listener.onFragmentSwitched(group, position, i);
					}
				}
			}
		}
	}
}
