/*
 * Handles a tap in MoneyListPopup's drop-down list by hiding the list and copying the tapped row's
 * text onto currencyButton.
 */
package com.example.slidingmenu.popup;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.Mivaro.Trip.R;

class CurrencyItemClickListener implements AdapterView.OnItemClickListener {

	final MoneyListPopup owner;

	CurrencyItemClickListener(MoneyListPopup popup) {

		owner = popup;

	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {

		// Skipped once release() has nulled currencyList.
		if (owner.currencyList != null) {

			int index = position + 1;

			owner.currencyList.setVisibility(View.GONE);

			// Reads the text from the row view itself rather than from the adapter.
			String value = ((TextView) view
					.findViewById(R.id.online_user_list_item_textview))
					.getText().toString();

			owner.currencyButton.setText(value);

		}
	}

}
