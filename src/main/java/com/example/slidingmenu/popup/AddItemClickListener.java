/*
 * Adds a blank expense row to the owning money plan window when clicked.
 */
package com.example.slidingmenu.popup;

import android.view.View;

import com.bean.PoiInfo;

class AddItemClickListener implements View.OnClickListener {
    final MoneyPlanWindow owner;

    AddItemClickListener(MoneyPlanWindow window) {
        this.owner = window;
    }

    @Override
    public void onClick(View view) {

        PoiInfo poiInfo = new PoiInfo();
        poiInfo.setNameCn("");
        poiInfo.setPageNo(1);
        poiInfo.setNameEn("");

        // The row goes in at index itemCount, which then grows by one so the next added row lands
        // after it; mode 1 shows the row's edit buttons.
        owner.addRow(owner.itemCount, poiInfo, 1);
        owner.itemCount++;
    }
}
