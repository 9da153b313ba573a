/*
 * Moves to the previous currency and converts every row's amount into it; it works like
 * NextCurrencyClickListener, but the index goes down. ignoreTextChange is cleared around the field
 * rewrites, so AmountTextWatcher leaves the full-precision mirror values alone. It is set back
 * after the single recalculation.
 */
package com.example.slidingmenu.popup;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bean.InputPanel;
import com.util.CommonUtils;

class PrevCurrencyClickListener implements View.OnClickListener {
    final MoneyPlanWindow owner;

    PrevCurrencyClickListener(MoneyPlanWindow window) {
        this.owner = window;
    }

    @Override
    public void onClick(View view) {
        // Stops at index 0.
        if (owner.currencyIndex > 0) {
            owner.currencyIndex--;
            owner.currentCurrency = owner.currencies[owner.currencyIndex];
            owner.currencyLabel
                    .setText(owner.currencies[owner.currencyIndex]);
            double exchangeRate = Double
                    .parseDouble(owner.rates[owner.currencyIndex]);
            // Moving onto CNY keeps the previous rate in exchangeRate, and the division below
            // depends on that.
            if (!owner.currentCurrency.equals(owner.cnyLabel)) {
                owner.exchangeRate = exchangeRate;
            }
            if (owner.itemRows != null && owner.itemRows.size() != 0) {
                for (int index = 0, j = owner.itemRows.size(); index < j; index++) {

                    owner.ignoreTextChange = false;
                    // 　获取item 输入框中的值

                    InputPanel _list = (InputPanel) owner.itemRows
                            .get(index);

                    TextView tview = _list.getTipView();
                    String count = tview.getText().toString();
                    EditText edottext = _list.getInputField();
                    if (!count.equals("") && !count.equals(".")) {

                        // 当前有值则按汇率转换
                        double amount = Double.parseDouble(count);
                        // Moving onto CNY divides by the stored rate; moving onto any other
                        // currency multiplies by its rate. For example, in the three-entry form,
                        // going from CNY to index 0 with rate 7 turns 10 into 70.
                        if (owner.currentCurrency.equals(owner.cnyLabel)) {
                            amount /= owner.exchangeRate;
                        } else {
                            amount *= exchangeRate;
                        }
                        // lastValue is written twice: first the double string for the mirror view,
                        // then the float string for the edit field.
                        owner.lastValue = String.valueOf(amount);
                        tview.setText(owner.lastValue);

                        owner.lastValue = String.valueOf((float) amount);
                        edottext.setText(CommonUtils
                                .truncateToTwoDecimals(owner.lastValue));
                    }

                }
                owner.recalculateTotal();// 计算总金额
                owner.ignoreTextChange = true;
            }
        }
    }
}
