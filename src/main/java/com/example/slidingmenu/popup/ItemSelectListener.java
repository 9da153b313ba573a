/*
 * Handles a pick in the expense-type list. It stores the type number, which starts at 1, hides the
 * list and writes the chosen label and number into the row that opened the list.
 */
package com.example.slidingmenu.popup;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.Mivaro.Trip.R;

class ItemSelectListener implements AdapterView.OnItemClickListener {
    final MoneyPlanWindow owner;

    ItemSelectListener(MoneyPlanWindow window) {
        this.owner = window;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
                            long id) {
        if (owner.currencyMenuList != null) {
            // List positions start at 0 and types start at 1, so the third entry (hotel) gives 3.
            owner.selectedIndex = position + 1;
            owner.currencyMenuList.setVisibility(View.GONE);
            String day = ((TextView) view
                    .findViewById(R.id.online_user_list_item_textview))
                    .getText().toString();
            // SelectorToggleClickListener sets selectorButton and selectedIndexView when it opens
            // the list, so the pick is written into that row.
            owner.selectorButton.setText(day);
            owner.selectedIndexView.setText(new StringBuilder().append(
                    owner.selectedIndex).toString());
        }
    }
}
