/*
 * Forwards any click to Women.loginactivity without using the clicked view.
 */
package com.Mivaro.Trip;

import android.view.View;

class WomenLoginClickListener implements View.OnClickListener {
	final Women women;

	WomenLoginClickListener(Women women) {
		this.women = women;
	}

	@Override
	public void onClick(View arg0) {
		women.loginactivity();
	}
}
