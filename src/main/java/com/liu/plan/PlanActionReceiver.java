/*
 * Receives plan broadcasts and updates PlanFragment's views to match. Each action is tested by its
 * own if, not else-if, so the checks run in source order: reset the list, decrement or increment a
 * row's poi_count text, show the downloaded plan count from preferences, rewrite the pending row's
 * name and time, clear the list on user exit, and reload after a plan is added. Counters stored as
 * text are parsed with Integer.parseInt, so that text must be empty or a decimal integer.
 */
package com.liu.plan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.Mivaro.Trip.R;

class PlanActionReceiver extends BroadcastReceiver {
    final PlanFragment owner;

    PlanActionReceiver(PlanFragment tvAdapterToken)
    {
        super();
        this.owner = tvAdapterToken;
    }

    public void onReceive(Context paramAnonymousContext, Intent paramAnonymousIntent)
    {
        String str = paramAnonymousIntent.getAction();

        if (str.equals("android.remove.view.at.plan"))
        {
            // Resets the list for a new user: the username extra is copied to the fragment, the
            // rows are removed and the plans reloaded; any exception there is caught and ignored.
            if (owner.offlineText != null)
                owner.offlineText.setVisibility(View.GONE);

            try
            {
                owner.username=paramAnonymousIntent.getStringExtra("username");

                owner.listLayout.removeAllViews();
                owner.reloadPlans();

            }catch (Exception e) {
            }


        }

        TextView textView;
        String str1;

        // Acts on owner.pendingView only; when it is null this action is ignored.
        if ((str.equals("android.jian_plan_poi.activty")) && (this.owner.pendingView != null))
        {
            textView = (TextView)owner.pendingView.findViewById(R.id.poi_count);
            str1 = textView.getText().toString();

            // Never goes below zero: "3" becomes "2", while "0" and empty text are left unchanged.
            if ((!str1.equals("")) && (Integer.parseInt(str1) != 0))
            {
                int k = -1 + Integer.parseInt(str1);
                String str2 = new StringBuilder(String.valueOf(k)).toString();
                textView.setText(str2);
            }

        }

        // Decrements the counter on the row at "index" in listLayout.
        if (str.equals("android.plan.all_jian_poi"))
        {
            // A missing index extra yields -1 and is ignored, as is an index with no child row.
            int i = paramAnonymousIntent.getIntExtra("index", -1);

            if ((i != -1) && (owner.listLayout != null))
            {
                View localView2 = owner.listLayout.getChildAt(i);

                if (localView2 != null)
                {
                    TextView localTextView2 = (TextView)localView2.findViewById(R.id.poi_count);

                    String str6 = localTextView2.getText().toString();

                    if ((!str6.equals("")) && (Integer.parseInt(str6) != 0))
                    {
                        int i1 = -1 + Integer.parseInt(str6);


                        String str7 = new StringBuilder(String.valueOf(i1)).toString();
                        localTextView2.setText(str7);
                    }

                }

            }

        }

        if (str.equals("android.plan.all_add_poi"))
        {
            int j = paramAnonymousIntent.getIntExtra("index", -1);

            if ((j != -1) && (owner.listLayout != null))
            {
                View localView1 = owner.listLayout.getChildAt(j);

                if (localView1 != null)
                {
                    TextView localTextView1 = (TextView)localView1.findViewById(R.id.poi_count);

                    String str4 = localTextView1.getText().toString();

                    // The increment has no zero guard: "0" becomes "1" and "4" becomes "5"; empty
                    // text is left unchanged.
                    if (!str4.equals(""))
                    {
                        int i1 = 1 + Integer.parseInt(str4);


                        String str5 = new StringBuilder(String.valueOf(i1)).toString();
                        localTextView1.setText(str5);
                    }

                }

            }

        }

        if (str.equals("android.download.plan.success"))
        {
            // plan_count defaults to 0 when unset; PlanListController.attach resets it to 0 each
            // time it runs.
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(owner.getActivity());
            int i = sharedPreferences.getInt("plan_count", 0);
            owner.countText.setVisibility(View.VISIBLE);

            owner.countText.setText(new StringBuilder(String.valueOf(i)).toString());
        }

        if ((str.equals("android.update.plan.exit")) && (owner.pendingView != null))
        {
            // Rewrites the pending row from the extras: list_name into tv_list_item and plan_time
            // into go_create_time, and the go_time extra is stored in owner.coverUrl.
            TextView localTextView = (TextView)owner.pendingView.findViewById(R.id.tv_list_item);
            TextView timeView = (TextView)owner.pendingView.findViewById(R.id.go_create_time);

            String str2 = paramAnonymousIntent.getStringExtra("list_name");
            String str3 = paramAnonymousIntent.getStringExtra("plan_time");
            owner.coverUrl=paramAnonymousIntent.getStringExtra("go_time");
            localTextView.setText(str2);
            timeView.setText(str3);
        }


        if (str.equals("android.plan.username.exit"))
        {
            // On user exit the rows are removed and offlineText is shown if it was GONE;
            // UserNameReceiver reacts to this same action.
            if( owner.listLayout != null)
                owner.listLayout.removeAllViews();

            if (this.owner.offlineText != null)
                if (this.owner.offlineText.getVisibility() == View.GONE)
                    this.owner.offlineText.setVisibility(View.VISIBLE);

        }

        // clearOnRefresh is set before the work starts, so repeated add broadcasts are ignored
        // while it stays true.
        if ((str.equals("android.add_plan.activty")) && !owner.clearOnRefresh)
        {
            // clearPlanList runs before reloadPlans, so the list is emptied before new rows are
            // loaded.
            owner.clearOnRefresh = true;
            owner.clearPlanList();

            owner.reloadPlans();
        }




    }
}
