/*
 * Handles a row's delete button. A row whose description is not empty goes to PlanDeleteTask with
 * its index, amount and type, after the owner's dialog is shown. A row with no description was
 * only added locally, so it is animated away and dropped from itemRows, and the total is
 * recomputed here.
 */
package com.example.slidingmenu.popup;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bean.PoiInfo;
import com.liu.plan.PlanDeleteTask;

class DeleteItemClickListener implements View.OnClickListener {
    private final View itemView;
    private final TextView descView;
    private final TextView indexView;
    private final EditText amountInput;
    private final PoiInfo item;
    final MoneyPlanWindow owner;

    DeleteItemClickListener(MoneyPlanWindow window, TextView typeView,
                            TextView indexView, View itemView, EditText amountInput,
                            PoiInfo item) {
        this.owner = window;
        this.descView = typeView;
        this.indexView = indexView;
        this.itemView = itemView;
        this.amountInput = amountInput;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // 获取item 中显示的支出说明
        String explanation = descView.getText().toString();

        // 获取支出num
        String index = indexView.getText().toString();

        // 支出num
        int position = 0;
        // The index view holds the row's position as text; when it is empty, position stays 0.
        if (!index.equals("")) {
            position = Integer.parseInt(index);
        }
        // 当支出说明为空的时候则不需要提交到服务器(当新增了一条未填写的修改后再次删除触发)
        if (!explanation.equals("")) {

            owner.showDialog();

            // 当前金额
            String money = amountInput.getText().toString();
            // The row's expense type is carried in PoiInfo's page number.
            int type = item.getPageNo();
            new PlanDeleteTask(owner, explanation, position, itemView,
                    money, type).execute();
        } else {
            // 动画移除
            owner.animateRemove(itemView);
            // 从集合中移除
            if (owner.itemRows != null && owner.itemRows.size() != 0) {
                // Removes the panel at the parsed position; for example, text "2" removes the
                // InputPanel at index 2.
                owner.itemRows.remove(position);
            }
            // Keeps itemCount in step with the remaining rows so the next added row takes the
            // freed index.
            owner.itemCount--;
            // 重新计算金额
            owner.recalculateTotal();

        }

    }
}
