/*
 * Owns the plan ListView for a screen. attach binds its views, registers refreshReceiver for the
 * two download broadcasts, resets the plan_count preference to 0 and starts DbLoadThread;
 * PlanLoadHandler later builds the TripListAdapter from items. onItemClick deletes a plan from the
 * t_trip database and, if that succeeds, removes it from the adapter and clears any selection
 * highlight. release drops the views and unregisters the receiver, so attach must run first for
 * release to unregister anything.
 */
package com.liu.plan;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ClipDrawable;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.Mivaro.Trip.R;
import com.bean.TripListAdapter;
import com.zalriren.ZalriRenHelper;

import java.util.List;

public class PlanListController {

  public Activity activity;
  TripListAdapter adapter;
  IntentFilter filter;
  ListView listView;
  TextView emptyText;
  /**
   * Plan list read by PlanLoadHandler for the adapter and by onItemClick to decide whether to show
   * emptyText.
   */
  List items;
  ImageView selectedImage;
  int selectedIndex;
  ClipDrawable selectedClip;
  private LocalBroadcastManager broadcastManager;
  /**
   * Message codes for raising and lowering the selection clip; ProgressHandler switches on the
   * same values, 10240 and 10241.
   */
  private final int levelUpWhat = 10240;
  private final int levelDownWhat = 10241;

  // load thread and handler
  Handler loadHandler = new PlanLoadHandler(this);
  Handler animHandler = new LoadingAnimHandler(this);

  // refresh plan download intent receiver
  BroadcastReceiver refreshReceiver = new PlanDownloadReceiver(this);

  public void release() {
    // release views
    if (listView != null)
      listView = null;
    if (emptyText != null)
      emptyText = null;
    // Unregistering needs both the receiver and the manager, and only attach sets the manager; a
    // release without attach skips it.
    if (refreshReceiver != null && broadcastManager != null) {
      broadcastManager.unregisterReceiver(refreshReceiver);
      refreshReceiver = null;
      broadcastManager = null;
    }
  }

  public void attach(View  view,Activity activityParam) {
    // bind UI
    this.activity = activityParam;
    listView =  (ListView) view.findViewById(R.id.listpinglun);
    emptyText =  (TextView) view.findViewById(R.id.wangluotext1);
    // keep reference to LocalBroadcastManager
    this.broadcastManager = LocalBroadcastManager.getInstance(activityParam);
    // register broadcast
    this.filter = new IntentFilter();
    this.filter.addAction("android.download.plan.success");
    this.filter.addAction("android.download.plan.success.restart");
    // Unregistering before registering keeps a single registration when attach runs more than
    // once.
    this.broadcastManager.unregisterReceiver(this.refreshReceiver);
    this.broadcastManager.registerReceiver(this.refreshReceiver,
        this.filter);

    // reset plan count
    SharedPreferences localSharedPreferences = PreferenceManager
        .getDefaultSharedPreferences(activityParam);
    SharedPreferences.Editor editor = localSharedPreferences.edit();
    editor.putInt("plan_count", 0);
    editor.commit();

    // start loading plans
    new DbLoadThread(this).start();

  }

  // when delete plan, call this method
  public void onItemClick(String currentPlanId, int position) {
    boolean isDeleted = true;
    // Any exception while opening the database or deleting marks the delete as failed.
    try {
      ZalriRenHelper zalriRenHelper = new ZalriRenHelper(
          activity, "t_trip");
      SQLiteDatabase db = zalriRenHelper.getWritableDatabase();
      zalriRenHelper.deletePlan(db, currentPlanId);
    } catch (Exception e) {
      isDeleted = false;
    }

    // If the delete failed, the adapter and selection stay as they were, but the empty-message
    // check below still runs.
    if (isDeleted && adapter != null) {
      // reset the selected Drawable
      if (selectedImage != null) {
        selectedImage.setVisibility(View.GONE);
        selectedImage.clearFocus();
        selectedImage = null;
        if (selectedClip != null) {

      selectedClip.setLevel(0);
          selectedClip.clearColorFilter();
          selectedClip = null;
        }
      }
    
      // delete adapter item
      adapter.trips.remove(position);
      adapter.notifyDataSetChanged();
    }
    // show empty message

      if (items == null && emptyText != null)
        emptyText.setVisibility(View.VISIBLE);
      else if (items != null && items.size() == 0 && emptyText != null)
        emptyText.setVisibility(View.VISIBLE);
    
  }

}
