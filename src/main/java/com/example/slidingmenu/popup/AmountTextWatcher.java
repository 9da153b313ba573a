/*
 * Watches each row's amount field. It copies the typed text into the row's mirror view and
 * recomputes the window total, except while the owner's shared flag is switched off during a
 * currency conversion.
 */
package com.example.slidingmenu.popup;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

class AmountTextWatcher implements TextWatcher {
    private TextView mirrorView;
    private EditText sourceInput;
    final MoneyPlanWindow owner;

    public AmountTextWatcher(MoneyPlanWindow window, TextView view,
                             EditText amountInput) {
        this.owner = window;
        this.mirrorView = view;
        this.sourceInput = amountInput;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The currency buttons set ignoreTextChange to false before they rewrite fields, so their
        // own setText calls skip the mirroring; the flag is set back to true after every change
        // either way.
        if (owner.ignoreTextChange) {
            // 将输入的文本重新设置到显示货币值得文本域
            mirrorView.setText(sourceInput.getText());
            // release() sets itemRows to null, so the total is only recomputed while the window
            // still holds its rows.
            if (owner.itemRows != null) {
                // 输入改变计算一次总价格
                owner.recalculateTotal();
            }
        }
        owner.ignoreTextChange = true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }

}
