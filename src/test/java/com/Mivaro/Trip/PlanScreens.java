package com.Mivaro.Trip;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.Jalnovex.Zip.DragListView;
import com.zalriren.ZalriRenHelper;

import kankan.wheel.widget.WheelView;

import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** Steps the plan tests share: the main screen's tabs, views found among the shown ones, the top window. */
class PlanScreens {

	/** Stores the stand-in's user as LoginTask does after a good login. */
	static void logIn(Context context) {
		ZalriRenHelper db = new ZalriRenHelper(context, "t_trip");
		db.insertUser(db.getWritableDatabase(), "traveller", "trip1234");
	}

	/** Checks the main screen's tab and returns the tab content. */
	static View tab(Activity main, int index) {
		((RadioButton) ((RadioGroup) main.findViewById(R.id.tabs_rg)).getChildAt(index)).setChecked(true);
		return main.findViewById(R.id.tab_content);
	}

	/** The public plans of the second tab. */
	static DragListView publicPlans(TripApp app, Activity main) throws Exception {
		View tab = tab(main, 1);
		app.settle(1500);
		return find(tab, 0, DragListView.class);
	}

	/** Taps the plan's row in the list and returns the screen it opens, loaded. */
	static Activity open(TripApp app, ListView list, String plan) throws Exception {
		int position = 1;
		while (!text(list.getAdapter().getView(position, null, list), R.id.textview3).equals(plan))
			position++;
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
		return next(app);
	}

	static Activity next(TripApp app) throws Exception {
		Activity next = app.awaitNext();
		app.settle(1500);
		return next;
	}

	/** The plan row at the index of a list of one-row tables. */
	static View row(LinearLayout plans, int index) {
		return ((ViewGroup) ((ViewGroup) plans.getChildAt(index)).getChildAt(0)).getChildAt(0);
	}

	/** The first shown view under root with the id (0: any) and type. */
	static <T extends View> T find(View root, int id, Class<T> type) {
		if (root.getVisibility() != View.VISIBLE)
			return null;
		if ((id == 0 || root.getId() == id) && type.isInstance(root))
			return type.cast(root);
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), id, type);
				if (found != null)
					return found;
			}
		return null;
	}

	/** The first shown text view under root that shows the text. */
	static TextView withText(View root, String text) {
		if (root instanceof TextView && root.getVisibility() == View.VISIBLE && ((TextView) root).getText().toString().equals(text))
			return (TextView) root;
		if (root instanceof ViewGroup && root.getVisibility() == View.VISIBLE)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = withText(((ViewGroup) root).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Drags the wheel up until it shows the item, as a finger does. */
	static void spin(WheelView wheel, int item) {
		long now = SystemClock.uptimeMillis();
		float y = 0;
		wheel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, y, 0));
		while (wheel.getCurrentItem() != item)
			wheel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, y -= 4, 0));
		wheel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, y, 0));
	}

	/** The window added last: the popup or dialog shown on top. */
	static View top() {
		List<View> views = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
		return views.get(views.size() - 1);
	}
}
