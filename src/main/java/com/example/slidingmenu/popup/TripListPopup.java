/*
 * Shows a full-screen, focusable trip list for one category. The constructor inflates the layout,
 * wires the caller's create-button and row-click listeners, attaches an adapter, shows a loading
 * dialog and starts a TripDataLoader. The loader fills trips, poiCounts and listCounts and posts
 * to TripListHandler, which dismisses the dialog and pushes the data into the adapter. The
 * package-private fields are the state these helpers share with the outside-touch and swipe
 * listeners. addTrip appends a trip locally and broadcasts a list-name change.
 */
package com.example.slidingmenu.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.Mivaro.Trip.R;

import java.util.ArrayList;
import java.util.List;

public class TripListPopup extends PopupWindow {
	private ListView tripListView;
	List trips;
	com.bean.TripListAdapter2 adapter;
	TextView emptyView;
	/**
	 * Filled by TripDataLoader in step with trips; it starts empty so the loader's null checks let
	 * it append.
	 */
	List poiCounts = new ArrayList();
	List listCounts = new ArrayList();
	int categoryId;
	int listId;
	Context context;
	View contentView;
	/**
	 * Created during construction, so its messages run on the constructing thread's looper.
	 */
	Handler handler = new TripListHandler(this);
	private Button createButton;
	Dialog loadingDialog;
	/**
	 * Touch positions written and compared by TripListSwipeListener.
	 */
	float downX;
	float moveX;
	float downY;
	float moveY;

	public TripListPopup(Context context,
			View.OnClickListener createListener, int listId, int poiId,
			AdapterView.OnItemClickListener createListListener,
			int categoryId, int option) {

		super(context);
		this.context = context;
		this.listId = listId;
		this.categoryId = categoryId;
		contentView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.liebiao, null);
		this.createButton = ((Button) this.contentView
				.findViewById(R.id.create_button));
		this.tripListView = ((ListView) this.contentView
				.findViewById(R.id.listtrail));
		this.createButton.setOnClickListener(createListener);
		this.emptyView = ((TextView) this.contentView
				.findViewById(R.id.no_find_liebiao));

		this.tripListView.setDivider(null);
		setContentView(this.contentView);
		// -1 is MATCH_PARENT, so the popup fills its parent in both directions.
		setWidth(-1);
		setHeight(-1);
		setFocusable(true);
		setAnimationStyle(R.style.RightAnimation);
		adapter = new com.bean.TripListAdapter2(this.context, listId, poiId,
				categoryId, option);
		this.tripListView.setAdapter(adapter);
		setBackgroundDrawable(new ColorDrawable(0));
		this.contentView.setOnTouchListener(new TripListOutsideTouchListener(
				this));
		this.tripListView.setOnItemClickListener(createListListener);
		this.tripListView.setOnTouchListener(new TripListSwipeListener(this));
		// The dialog is shown before the loader starts, so TripListHandler has a dialog to dismiss
		// when message 1 arrives.
		showLoadingDialog();
		new TripDataLoader(this).start();
	}

	/**
	 * Drops references and dismisses the loading dialog. With handler null, a loader still running
	 * skips its final message.
	 */
	public void release() {
		if (contentView != null) {
			contentView.clearFocus();
			contentView = null;
		}
		if (tripListView != null) {
			tripListView.clearChoices();
			tripListView.clearFocus();
			tripListView = null;
		}
		if (createButton != null) {
			createButton = null;
		}
		if (trips != null) {
			trips.clear();
			trips = null;
		}
		if (adapter != null) {
			adapter.release();
			adapter = null;
		}
		if (poiCounts != null) {
			poiCounts.clear();
			poiCounts = null;
		}
		if (listCounts != null) {
			listCounts.clear();
			listCounts = null;
		}
		if (handler != null) {
			handler = null;
		}
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * 增加路线
	 * 
	 * @param newTrips
	 */
	public void addTrip(List newTrips) {
		// Only the first element of newTrips is inserted, at the end of the adapter's list, with
		// zero counts added to both count lists.
		if (adapter.trips != null) {
			int i = adapter.trips.size();
			if (newTrips != null) {
				emptyView.setVisibility(View.GONE);
				poiCounts.add(Integer.valueOf(0));
				listCounts.add(Integer.valueOf(0));
				adapter.trips.add(i, (com.bean.NamedItem) newTrips.get(0));
			}
			adapter.notifyDataSetChanged();
		}
		// TripListReceiver handles this action by reloading the latest trip summaries into groups.
		Intent intent = new Intent().setAction("android.99trip.add.listname."
				+ "own");
		this.context.sendBroadcast(intent);
	}

	/**
	 * Shows the activityxml layout at wrap-content size in a dialog and keeps it in loadingDialog
	 * for TripListHandler.
	 */
	public void showLoadingDialog() {
		this.loadingDialog = new Dialog(this.context, R.style.dialog);
		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.activityxml, null);
		LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		this.loadingDialog.addContentView(v, l);
		this.loadingDialog.show();
	}
}
