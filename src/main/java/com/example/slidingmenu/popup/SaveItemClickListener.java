/*
 * Saves one row's amount. The value in the row's mirror view is converted back to the first
 * currency with rates. It is then sent as a new entry through NetworkRequestTask when the row's
 * description is empty, or otherwise as an update through SubmitInfoTask with the row's type and
 * the window's CNY total. An empty or "." amount only shows a hint.
 */
package com.example.slidingmenu.popup;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.Mivaro.Trip.R;
import com.bean.PoiInfo;
import com.liu.plan.NetworkRequestTask;
import com.liu.plan.SubmitInfoTask;

class SaveItemClickListener implements View.OnClickListener {
    private final EditText amountInput;
    private final TextView valueView;
    private final TextView idView;
    private final TextView dayView;
    private final PoiInfo item;
    final MoneyPlanWindow owner;

    SaveItemClickListener(MoneyPlanWindow window, EditText amountInput,
                          TextView valueView, TextView idView, TextView dayView,
                          PoiInfo item) {
        this.owner = window;
        this.amountInput = amountInput;
        this.valueView = valueView;
        this.idView = idView;
        this.dayView = dayView;
        this.item = item;
    }

    // 保存
    @Override
    public void onClick(View view) {
        if (amountInput != null) {
            // 获取保存的文本值
            String val = amountInput.getText().toString();
            // 获取当前显示的货币转换值
            String showVal = valueView.getText().toString();

            // The check is on the edit field, but the number that is submitted comes from the
            // mirror view, which holds full precision.
            if (!val.equals("") && !val.equals(".")) {
                // 保存当前隐藏货币idview
                owner.summaryView = idView;

                // The description text serves as the row's id. It is empty only for a row that was
                // added locally and never saved.
                String id = idView.getText().toString();

                // Type 1 is used when the type view is empty or can't be parsed.
                int day = 1;
                owner.showDialog();
                // 如果不为空则需要做转换提交到服务器
                double dSubmitValue = 0;
                if (!showVal.equals("")) {
                    dSubmitValue = Double.parseDouble(showVal);
                }
                // Two-entry form: any index except 0 is divided by its rate, so 70 at rate 7
                // submits 10. Three-entry form: index 1 (CNY) is multiplied by rates[0], and index
                // 2 is divided by its own rate and multiplied by rates[0]; so 20 with rates[2] 2
                // and rates[0] 7 submits 70.
                if (owner.maxCurrencyIndex < 2) {
                    if (owner.currencyIndex != 0) {

                        // 当前不是第一种货币时按汇率换算
                        dSubmitValue /= Double
                                .parseDouble(owner.rates[owner.currencyIndex]);
                    }
                } else {
                    // 当前不是第一种货币时先按当前汇率换算
                    if (owner.currencyIndex != 0) {
                        if (owner.currencyIndex == 1) {
                            dSubmitValue *= Double
                                    .parseDouble(owner.rates[0]);
                        } else {
                            dSubmitValue /= Double
                                    .parseDouble(owner.rates[owner.currencyIndex]);
                            dSubmitValue *= Double
                                    .parseDouble(owner.rates[0]);
                        }
                    }
                }

                // 为空则本地没有提交到服务器
                if (id.equals("")) {
                    // selectedIndex is the type last picked in the window's shared list; it starts
                    // at 1.
                    new NetworkRequestTask(owner, owner.tripId,
                            owner.selectedIndex,
                            String.valueOf(dSubmitValue), owner.note,
                            owner.rates[0]).execute();
                } else {
                    // 判断当前天数是否为空
                    String day_day = dayView.getText().toString();
                    if (day_day != null && !day_day.equals("")) {
                        try {
                            // If parsing fails, day stays at 1.
                            day = Integer.parseInt(day_day);
                        } catch (Exception e) {

                        }
                    }
                    // Sends the description as the id, along with the parsed type, the converted
                    // value, rates[0], the window's CNY total and the row's original nameEn.
                    new SubmitInfoTask(owner, id, day,
                            String.valueOf(dSubmitValue), "",
                            owner.rates[0], owner.totalAmount,
                            item.getNameEn()).execute();
                }

            } else {
                owner.showToast(R.string.input_money);
            }
        }
    }
}
