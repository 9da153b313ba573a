/*
 * Copies an expense row's amount field into its tip label and has the owning MoneyListPopup
 * recompute its totals, but only while the owner's watching flag is set.
 */
package com.example.slidingmenu.popup;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

class AmountTextWatcher2 implements TextWatcher {

	final MoneyListPopup owner;

	private TextView label;
	private EditText edit;

	public AmountTextWatcher2(MoneyListPopup popup, TextView v, EditText e) {
		owner = popup;
		label = v;
		edit = e;
	}

	@Override
	public void onTextChanged(CharSequence charSequence, int i, int j, int k) {

	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int j,
			int k) {

	}

	@Override
	public void afterTextChanged(Editable editable) {

		if (owner.watching) {

			label.setText(edit.getText());

			if (owner.expenseItems != null) {
				// Recalculate the totals
				owner.recalculateTotals();

			}

		}

		// Re-arms the flag after each edit, so clearing it suppresses only the next change.
		owner.watching = true;

	}

}
