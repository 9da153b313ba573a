/*
 * Moves MoneyListPopup to the previous currency and converts every row into it. It updates
 * currencyIndex, currentCurrency and the label, and for a non-cny target also exchangeRate. With
 * watching suppressed it then rewrites each row's tipView at full precision and its inputField
 * truncated to two decimals, and finally recalculates totals.
 */
package com.example.slidingmenu.popup;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bean.InputPanel;
import com.util.CommonUtils;

class PrevCurrencyClickListener2 implements View.OnClickListener {

	final MoneyListPopup owner;

	PrevCurrencyClickListener2(MoneyListPopup popup) {
		
		owner = popup;
		
	}

	@Override
	public void onClick(View view) {
		
		String text;
		

		// At index 0 the click is ignored; the list does not wrap.
		if (owner.currencyIndex > 0) {
			
			owner.currencyIndex -= 1;

			owner.currentCurrency = owner.currencies[owner.currencyIndex];

			owner.currencyLabel.setText(owner.currencies[owner.currencyIndex]);

			double rate = Double
					.parseDouble(owner.rates[owner.currencyIndex]);

			if (!owner.currentCurrency.equals(owner.cnyCode)) {
				
				owner.exchangeRate = rate;

			}
			
			if (owner.expenseItems == null
					|| owner.expenseItems.size() == 0) {
				
				return;
				
			}
			
			int size = owner.expenseItems.size();

			TextView tipView;
			
			EditText inputField;
			
			for (int i = 0; i < size; i++) {

				// Cleared on every pass because each inputField.setText() fires
				// AmountTextWatcher2, which re-arms the flag.
				owner.watching = false;

				InputPanel ip = (InputPanel) owner.expenseItems.get(i);

				tipView = ip.getTipView();

				text = tipView.getText().toString();

				inputField = ip.getInputField();

				if (!text.equals("") && !text.equals(".")) {

					double decimal = 0.0D;

					double value = Double.parseDouble(text);

					//Determine whether withdrawal is Renminbi Exchange Rate
					if (owner.currentCurrency.equals(owner.cnyCode)) {

						// Moving to cny divides by the rate kept from the last foreign currency,
						// so 30 with exchangeRate 3 becomes 10; otherwise the value is multiplied
						// by the newly selected rate.
						decimal = value / owner.exchangeRate;

					} else {

						decimal = value * rate;

					}

					owner.tempText = new StringBuilder(String.valueOf(decimal))
							.toString();

					tipView.setText(owner.tempText);

					owner.tempText = new StringBuilder(String.valueOf((float) decimal))
							.toString();

					inputField.setText(CommonUtils
							.truncateToTwoDecimals(owner.tempText));

				}

			}

			owner.recalculateTotals();

			owner.watching = true;
			
		}
	}

}
