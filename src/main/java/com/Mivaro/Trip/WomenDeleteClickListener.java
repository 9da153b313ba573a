/*
 * Forwards every click to Women.nodelete, whichever view was clicked.
 */
package com.Mivaro.Trip;

import android.view.View;

class WomenDeleteClickListener implements View.OnClickListener {
	final Women women;

	WomenDeleteClickListener(Women women) {
		this.women = women;
	}

	@Override
	public void onClick(View view) {
		women.nodelete();
	}
}
