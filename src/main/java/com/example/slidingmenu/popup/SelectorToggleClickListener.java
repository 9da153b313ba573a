/*
 * Opens the window's shared expense-type list for one row. It first points the owner's
 * selectorButton and selectedIndexView at that row, so ItemSelectListener writes the pick there.
 */
package com.example.slidingmenu.popup;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * 切换收支所需的界面出来
 */
class SelectorToggleClickListener implements View.OnClickListener {
    final MoneyPlanWindow owner;
    private final Button selectorButton;
    private final TextView indexView;

    SelectorToggleClickListener(MoneyPlanWindow window,
                                Button selectorButton, TextView indexView) {
        this.owner = window;
        this.selectorButton = selectorButton;
        this.indexView = indexView;
    }

    @Override
    public void onClick(View v) {
        if (owner.currencyMenuList != null) {
            // While the list is already visible a click does nothing, so the target row can't
            // change until a pick hides the list.
            if (owner.currencyMenuList.getVisibility() == View.GONE) {
                // 当前显示为可选择状态
                owner.selectorButton = selectorButton;
                owner.selectedIndexView = indexView;
                owner.currencyMenuList.setVisibility(View.VISIBLE);

            }
        }
    }
}
