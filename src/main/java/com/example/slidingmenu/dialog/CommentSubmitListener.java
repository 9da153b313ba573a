/*
 * Handles the feedback popup's cancel and commit buttons. Cancel dismisses the popup. Commit reads
 * the text and, if it is not empty, reads the stored username from the t_trip database, shows the
 * activity dialog, starts a ProposalTask with that name and text, and dismisses the popup. Empty
 * text keeps the popup open and shows the context_no_kong toast.
 */
package com.example.slidingmenu.dialog;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.Mivaro.Trip.R;
import com.liu.plan.ProposalTask;
import com.zalriren.ZalriRenHelper;

class CommentSubmitListener implements View.OnClickListener
{
    final SettingsFragment host;

    CommentSubmitListener(SettingsFragment fragment)
    {
        this.host = fragment;
    }
    
	@Override
	public void onClick(View v) {
        // The cast assumes this listener is set only on Buttons; any other id is ignored.
        switch (((Button)v).getId()) {
        case R.id.yijian_cancle:
            if (host.optionPopup != null) {
                host.optionPopup.dismiss();
            }
            break;
        case R.id.yijian_commit:
            // Nothing happens when the popup or its edit text is missing.
            if (host.optionPopup != null && host.optionPopup.editText != null) {
                String content = "";
                if (host.optionPopup.editText != null) {
                    content = host.optionPopup.editText.getText().toString();
                }
                if (!content.equals("")) {
                    ZalriRenHelper dbHelper = new ZalriRenHelper(host.activity.getApplicationContext(), "t_trip");
                    SQLiteDatabase database = dbHelper.getReadableDatabase();
                    String userId = dbHelper.getUsername(database);
                    
                    // The dialog is shown before the task is started.
                    host.showActivityDialog();
                    
                    new ProposalTask(host, userId, content).execute();
                    host.optionPopup.dismiss();
                } else {
                    //内容为空，提示
                    Toast.makeText(host.activity.getApplicationContext(), R.string.context_no_kong, Toast.LENGTH_SHORT).show();
                }
            }
            
            break;

        default:
            break;
        }
		
	}
	
}
