/*
 * Routes a tap on a profile row to its editor by comparing the row's option text with the view's
 * labels. itemLabels 0 to 4 open gender, a scheduled refresh, the address popup, zodiac and blood
 * type. noteLabels 0 and 1 open the interest and bio popups.
 */
package com.Mivaro.Trip;

import android.view.View;
import android.widget.TextView;

class OptionClickListener implements android.view.View.OnClickListener {

    final UpdateLoginView view;
    private final String option;


    OptionClickListener(UpdateLoginView updateloginview, String s) {
        view = updateloginview;
        option = s;
    }

    public void onClick(View view1) {
        // This is stored before dispatch so handlers that later write to valueView update this
        // row.
        view.valueView = (TextView)view1.findViewById(R.id.iv_list_item_view);
        
        if (option.equals(view.itemLabels[0]))
            view.showGenderDialog();
       else if (option.equals(view.itemLabels[1]))
            view.scheduleRefresh();
       else if (option.equals(view.itemLabels[2]))
            view.showAddressPopup();
       else if (option.equals(view.itemLabels[3]))
            view.showZodiacDialog();
       else if (option.equals(view.itemLabels[4]))
            view.showBloodTypeDialog();
       else
        if (option.equals(view.noteLabels[0]))
            view.showInterestPopup();
        else
        if (option.equals(view.noteLabels[1]))
            view.showBioPopup();
    }

}
