/*
 * Shows the points of interest of one trip plan in a pull-to-refresh list, tracks per-point
 * expense items and per-category cost totals, and can store the whole plan in a local SQLite
 * database. onCreate reads the plan fields from the Intent, binds views and listeners, and starts
 * a PlanListTask with this activity. onPlanLoaded, onPlanRefreshed and onPlanSaved replace
 * poiList, priceMap and priceList with the lists they are given. The popup openers record the row
 * being edited (selectedPosition, selectedView, currentTab, pendingIndex) before showing, and the
 * setters that apply the popup result read those fields, so an opener must run before its setter.
 * Local broadcasts tell other screens about removals, saves and header edits, and releaseResources
 * drops the references when the activity is destroyed.
 */
package com.Mivaro.Trip;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.Jalnovex.Zip.DragListView1;
import com.Jalnovex.Zip.OnPullRefreshListener;
import com.f.a.a.widget.ActivityTracker;
import com.baidu.mobstat.StatService;
import com.bean.ExpenseTypeAdapter;
import com.bean.Plan_Poi;
import com.bean.PoiGridAdapter;
import com.bean.PoiInfo;
import com.example.slidingmenu.popup.DatePickerPopup;
import com.example.slidingmenu.popup.DatePickerPopup2;
import com.example.slidingmenu.popup.MoneyPlanWindow;
import com.example.slidingmenu.popup.TimePickerPopup;
import com.example.slidingmenu.popup.TripNamePopup;
import com.lantemex.library.core.ImageConfig;
import com.lantemex.library.core.ImageConfigBuilder;
import com.lantemex.library.core.ImageLoader;
import com.lantemex.library.core.model.LoadRequest;
import com.lantemex.library.core.model.RequestBuilder;
import com.liu.plan.PlanActionTask;
import com.liu.plan.PlanListTask;
import com.zalriren.ZalriRenHelper;
import com.util.CommonUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Implements OnPullRefreshListener so the DragListView1 pull gesture reaches onRefresh; onCreate
 * registers this activity as that list's refresh listener.
 */
public class Plan_PoiActivity extends Activity implements OnPullRefreshListener
{
	/**
	 * Creates the ImageLoader only once with caching enabled; later calls keep the existing
	 * instance until releaseResources clears its cache and sets it to null.
	 */
	private void initImageLoader(Context context)
	{
		if (imageLoader == null)
		{
			ImageConfig config = new ImageConfigBuilder().setCacheEnabled(true).build(context);
			imageLoader = new ImageLoader(context, config);
		}
	}
	
	/**
	 * Read from the "id" extra with a default of 1. Mode 2 shows the copy button, adds a click
	 * handler on emptyText and skips the long-click handler; mode 1 makes animateItem send an
	 * extra broadcast.
	 */
	int mode;
	/**
	 * Read from the "index" extra with a default of -1 and sent back unchanged in the mode 1
	 * broadcast from animateItem.
	 */
	private int itemIndex;
	private final String pageName="点击_计划景点页面";
	private TextView totalText;
	/**
	 * Category cost totals as Doubles, indexed by category id. addPriceItem, applyPriceChange and
	 * subtractPrice keep it up to date, and savePlan writes one row per entry.
	 */
	public List priceList;
	/**
	 * Running expense total of the point being edited, held as a string. It starts at "0" so the
	 * parseDouble calls in addPriceItem and subtractPrice succeed before showPricePopup has
	 * supplied a value.
	 */
	private String totalPrice;
	/**
	 * Plan_Poi entries in display order; setDayAndHour sorts it in place.
	 */
	private ArrayList poiList;
	private ImageView detailImage;
	private String poiCount;
	private TextView poiCountText;
	private String listName;
	private TextView nameText;
	PoiGridAdapter planAdapter;
	private DragListView1 commentList;
	private TextView titleText;
	public ImageView menuImage;
	/**
	 * -1 means no item is selected; onPlanRefreshed resets it to -1 when it clears the bubble
	 * image.
	 */
	int selectedIndex=-1;
	public TextView networkText;
	private TextView hintText;
	private Button createButton;
	private View includeView;
	private Button textButton;
	private Button downloadButton;
	private Button savedButton;
	private Button copyButton;
	TextView emptyText;
	View planLayout;
	private String dayValue;
	private String hourValue;
	TimePickerPopup editPopup;
	ListView cityList;
	ExpenseTypeAdapter cityAdapter;
	MoneyPlanWindow pricePopup;
	TripNamePopup timePopup;
	private ImageLoader imageLoader = null;
	/**
	 * Maps a point's list position (the boxed currentTab) to its list of PoiInfo expense items.
	 * savePlan reads it with keys 0 to size-1, so the keys are expected to be contiguous.
	 */
	private HashMap priceMap;
	
	public RequestBuilder blurredBackground;
	private final int MIN_CACHE_SIZE = 10240;
	private final int MAX_CACHE_SIZE = 10241;

	private TextView countText;
	public Dialog loadingDialog;
	private Dialog loginDialog;
	public ProgressBar progressBar;
	private String picUrl;
	com.example.slidingmenu.popup.DatePickerPopup createPopup;
	Handler handler;
	View pendingView;
	/**
	 * Set together with pendingView by loadItemDetail and read by onDeleteConfirmed, which passes
	 * both to animateItem.
	 */
	private int pendingIndex;
	DatePickerPopup2 confirmPopup;
	/**
	 * Trip start as dash-separated year-month-day integers; the value "0-0-0" hides the date label
	 * in onCreate.
	 */
	String createTime;
	private String createTimeRaw;
	private LocalBroadcastManager broadcastManager;
	BroadcastReceiver refreshReceiver;
	int pendingCount;
	/**
	 * Position in poiList of the row opened by showTimePicker or showEditPopup. setPoiDetail and
	 * setDayAndHour write their results to this position.
	 */
	private int selectedPosition;
	View selectedView;
	String selectedKey;
	private View.OnClickListener priceClickListener;
	/**
	 * Position of the point whose expenses are being edited. It is the key into priceMap and also
	 * the index into planAdapter.poiList when its cost label is refreshed.
	 */
	private int currentTab;
	private String extraText;
	String userName;
	String planId;
	ImageView bubbleImage;
	/**
	 * Locale string with zh_CN and zh_TW collapsed to "zh" in onCreate; onPlanLoaded builds the
	 * adapter only while this is non-null.
	 */
	String locale;
	private int screenWidth;
	private int screenHeight;
	
	/**
	 * Eight slots so Calendar.DAY_OF_WEEK values 1 to 7 index it directly, leaving slot 0 empty.
	 */
	String[] weekNames=new String[8];
	ClipDrawable clipDrawable;
	float touchX;
	float touchY;
	float lastX;
	float lastY;
	private View.OnClickListener confirmClickListener;
	private View.OnClickListener timeClickListener;
	private View.OnClickListener editClickListener;
	IntentFilter filter;
	private View.OnClickListener createClickListener;

	public Plan_PoiActivity()
	{
		// The handler, click listeners and receiver are created once per instance and receive this
		// activity, so they can call back into it. refreshReceiver is registered only later, in
		// onCreate.
		handler = new PoiProgressHandler(this);
		editClickListener = new PoiCreateDialogListener(this);
		timeClickListener = new PoiNameDialogListener(this);
		confirmClickListener = new PoiSaveDialogListener(this);
		createClickListener = new PoiTripDialogListener(this);
		currentTab = 0;
		totalPrice = "0";
		priceClickListener = new PoiCancelDialogListener(this);
		refreshReceiver = new PoiDismissReceiver(this);
	}
	
	
	
	public String formatDate(String date, int type) {
	      // Expects three dash-separated integer fields. Any parse failure, including too few
	      // fields, lands in the catch block and returns the empty result.
	      String[] parts = date.split("-");
	      String pattern = this.getResources().getString(R.string.select_time_);
	      String result = "";

	      try {
	         // weekNames is null after releaseResources, and then the method returns an empty
	         // string without parsing.
	         if(this.weekNames != null) {
	            int year = Integer.parseInt(parts[0]);
	            int month = Integer.parseInt(parts[1]);
	            int day = Integer.parseInt(parts[2]);
	            Calendar calendar = Calendar.getInstance();
	            // Calendar months are zero-based, so the parsed month is shifted down by one,
	            // while the MessageFormat arguments keep the one-based month.
	            calendar.set(year, month - 1, day);
	            String yearText = new StringBuilder(String.valueOf(year)).toString();
	            if(yearText.indexOf(",") != -1) {
	               yearText = yearText.replace(",", "");
	            }

	            // Field 7 is Calendar.DAY_OF_WEEK, 1 for Sunday through 7 for Saturday, matching
	            // the slots filled by loadWeekdayNames.
	            int weekday = calendar.get(7);
	            // Type 0 fills the four-argument select_time_ pattern with year, month, day and
	            // weekday name; any other type returns only the weekday name, as setDayAndHour
	            // uses it.
	            if(type == 0) {
	               Object[] args = new Object[4];
	               args[0] = yearText;
	               Integer number = Integer.valueOf(month);
	               args[1] = number;
	               number = Integer.valueOf(day);
	               args[2] = number;
	               args[3] = this.weekNames[weekday];
	               result = MessageFormat.format(pattern, args);
	            } else {
	               result = this.weekNames[weekday];
	            }
	         }
	      } catch (Exception e) {
	         // an unparsable date yields an empty string
	      }

	      return result;
	   }
	
	public void loadWeekdayNames(Resources res)
	{
		weekNames[0] = "";
		weekNames[1] = res.getString(R.string.sunday);
		weekNames[2] = res.getString(R.string.monday);
		weekNames[3] = res.getString(R.string.tuesday);
		weekNames[4] = res.getString(R.string.wednesday);
		weekNames[5] = res.getString(R.string.thursday);
		weekNames[6] = res.getString(R.string.friday);
		weekNames[7] = res.getString(R.string.satturday);
	}
	
	@Override
	public void onRefresh()
	{
		// Hides the expense list before reloading, so a stale cost breakdown is not left open
		// while fresh data loads.
		if (cityList != null)
		{
			cityList.setVisibility(View.GONE);
		}
		// Task type 2 marks a pull refresh; the same task is started with type 1 from onCreate and
		// type 10 from updatePlanHeader.
		new PlanListTask(userName, planId, this, 2, createTime,
				weekNames, locale).execute();
	}
	
	
	public void showHint(int id)
	{
		if (hintText != null)
		{
			// The text is set only when the hint is hidden, so calls while it is already visible
			// leave the first message in place.
			if (hintText.getVisibility() == View.GONE)
			{
				hintText.setVisibility(View.VISIBLE);
				hintText.setText(id);
			}
		}
	}
	
	public void loadItemDetail(int index, View view, String id)
	{
		// Stores the row so onDeleteConfirmed can animate it later, then shows the loading dialog
		// that onPlanSaved dismisses.
		pendingIndex = index;
		pendingView = view;
		showLoadingDialog();
		PlanActionTask task = new PlanActionTask(this, userName, id, planId);
		task.execute();
	}
	
	public void applyPriceChange(int index, String name, String price, String amount, String val, String oldPrice)
	{
		
		// Expense items of the point being edited, keyed by currentTab. If there are none, only
		// the totals below are updated.
		List items = (List) this.priceMap.get(this.currentTab);
		// The entered price is divided by amount to get a unit price: price "30" with amount "3"
		// gives 10.0, which is both stored on the item and added to the totals.
		double unitPrice = Double.parseDouble(price) / Double.parseDouble(amount);
		float unitPriceF = (float) unitPrice;
		if (items != null) {
			int i = 0;

			for (int size = items.size(); i < size; ++i) {
				PoiInfo item = (PoiInfo) items.get(i);
				// Only the first item whose Chinese name matches is updated; it receives the float
				// unit price as a string and the new category id through setPageNo.
				if (item.getNameCn().equals(name)) {
					String priceText = new StringBuilder(String.valueOf(unitPriceF)).toString();
					item.setNameEn(priceText);
					item.setPageNo(index);
					items.set(i, item);
					break;
				}
			}
		}

		// val is the caller's new total for this point and replaces totalPrice outright instead of
		// being accumulated.
		this.totalPrice = com.util.CommonUtils.truncateToTwoDecimals(new StringBuilder(String.valueOf(val)).toString());
		if (this.totalText != null) {
				String text;
			// A truncated total of "0.0" shows the no-price text rather than a formatted zero
			// amount.
			if (com.util.CommonUtils.truncateToTwoDecimals(new StringBuilder(String.valueOf(val)).toString()).equals(
					"0.0"))
			{
				text = this.getResources().getString(R.string.no_price_1);
			} else
			{
				String pattern = getResources().getString(R.string.input_all_money);
				 text = MessageFormat.format(
						pattern,
						com.util.CommonUtils.truncateToTwoDecimals(new StringBuilder(String
								.valueOf(val)).toString()));
			}

			this.totalText.setText(text);
		}

		// Copies the new total into the cost of the list row at currentTab so the row label
		// matches the popup.
		if ((this.planAdapter != null) && (this.planAdapter.poiList != null)) {
			Plan_Poi poi = (Plan_Poi) this.planAdapter.poiList
					.get(this.currentTab);
			poi.setCost(com.util.CommonUtils.truncateToTwoDecimals(new StringBuilder(String
					.valueOf(val)).toString()));
			this.planAdapter.poiList.set(this.currentTab, poi);
			this.planAdapter.notifyDataSetChanged();
		}

		// previous stays 0 when oldPrice is empty or cannot be parsed, so the new unit price is
		// then simply added.
		double previous = 0.0D;
		try {
			if (!oldPrice.equals(""))
				previous = Double.parseDouble(oldPrice);
			else
				previous = 0.0D;
		} catch (Exception e) {
		}

		// entry 0 of priceList holds the sum over all categories
		if ((this.priceList != null) && (this.priceList.size() != 0)) {
			// The old price is swapped for the new unit price in both the category and the sum:
			// with [50, 20, 30], index 1, oldPrice "5" and unit price 10, the list becomes [55,
			// 25, 30].
			double categoryTotal = ((Double) this.priceList.get(index)).doubleValue();
			double sum = ((Double) this.priceList.get(0)).doubleValue() - previous
					+ unitPrice;
			this.priceList.set(0, Double.valueOf(sum));
			this.priceList.set(index, Double.valueOf(categoryTotal - previous + unitPrice));
		}

	}
	
	protected void animateItem(View view, int index)
	{
		// The animation listener receives the index, so the row is handled after the animation
		// ends while the broadcasts below are sent at once.
		Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.item_anim);
		animation.setAnimationListener(new PoiRemoveAnimationListener(this, index));
		view.startAnimation(animation);
		// In mode 1 the caller's itemIndex is broadcast as well, and the second broadcast is sent
		// in every mode.
		if (this.mode == 1)
		{
			Intent intent = new Intent().setAction("android.plan.all_jian_poi");
			intent.putExtra("index", this.itemIndex);
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		}
		Intent intent = new Intent().setAction("android.jian_plan_poi.activty");
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}
	
	
	public void showTimePicker(View view, String key, String detail, int position)
	{
		// Records the row, key and view before the popup opens; setPoiDetail later writes the
		// result to these fields.
		this.selectedPosition = position;
		this.selectedView = view;
		this.selectedKey = key;
		this.timePopup = new TripNamePopup(this, this.timeClickListener, detail);
		View anchor = this.findViewById(R.id.Textplace1);
		// Gravity 80 is Gravity.BOTTOM, so the popup slides up from the bottom edge of the window
		// that holds the anchor view.
		this.timePopup.showAtLocation(anchor, 80, 0, 0);
		this.timePopup.setOnDismissListener(new PoiFilterDismissListener(this));
	}

	

	
	public void highlightButton(Button btn)
	{
		SpannableStringBuilder builder = new SpannableStringBuilder(btn.getText().toString());
		// Colors the first two characters red with SPAN_EXCLUSIVE_EXCLUSIVE (33); the button text
		// needs at least two characters or setSpan throws.
		builder.setSpan(
				new ForegroundColorSpan(Color.RED),
				0, 2,
				33
		);
		btn.setText(builder);
	}


	
	public void showPricePopup(TextView totalText, int tabIndex, String name, String currency, String amount, String paymentMethod,
							   String note, String invoiceUrl, String invoiceId, String fullTotal, String extra)
	{
		// These fields are kept so addPriceItem, applyPriceChange and subtractPrice update the
		// same point, label and total after the popup closes.
		this.currentTab = tabIndex;
		this.totalText = totalText;
		this.totalPrice = fullTotal;
		this.extraText = extra;
		// priceMap must already be set by one of the load callbacks, because it is read here
		// without a null check.
		pricePopup = new MoneyPlanWindow(this, priceClickListener, amount, paymentMethod, note, invoiceUrl, invoiceId, name, currency, (List) priceMap.get(currentTab), mode);
		View targetView = findViewById(R.id.Textplace1);
		pricePopup.showAtLocation(targetView, 80, 0, 0);
		pricePopup.setOnDismissListener(new PoiDetailDismissListener(this));
	}
	
	
	public void setPoiDetail(String detail)
	{
		// The arrival time is written to the model only when poiList has items; an exception from
		// a bad selectedPosition is printed and the view is still updated.
		if (poiList != null && poiList.size() != 0)
		{
			try
			{
				Plan_Poi poi = (Plan_Poi) poiList.get(selectedPosition);
				if (poi != null )
				{
					poi.setArrivalTime(detail);
					poiList.set(selectedPosition, poi);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		// selectedView must have been set by showTimePicker, since it is dereferenced without a
		// null check.
		TextView textView = (TextView) selectedView.findViewById(R.id.text_detail_text);
		textView.setText(detail);
		selectedView.setVisibility(View.VISIBLE);
		if (planAdapter != null)
		{
			planAdapter.poiList = poiList;
			planAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * day is an offset from createTime, and the actual date is that start date plus day days. When
	 * createTime is set, day must be an integer string, because the parse at the getDateAfterDays call is
	 * not guarded.
	 */
	public void setDayAndHour(String day, String hour)
	{
		// Saved even when selectedView is null, in which case nothing else changes.
		dayValue = day;
		hourValue = hour;
		if (selectedView != null)
		{
			TextView nameText = (TextView)selectedView.findViewById(R.id.one_status_name1);
			TextView timeText = (TextView)selectedView.findViewById(R.id.one_status_time);
			TextView createTimeText = (TextView)selectedView.findViewById(R.id.poi_create_time);
			TextView dayText = (TextView)selectedView.findViewById(R.id.text_day);
			TextView hourText = (TextView)selectedView.findViewById(R.id.text_hour);
			dayText.setText(day);
			hourText.setText(hour);
			nameText.setText(MessageFormat.format(getResources().getString(R.string.hour_time), day));
			timeText.setText(MessageFormat.format(getResources().getString(R.string.time_hour), hour));
			// Without a start date only the day and hour labels change; the model fields and the
			// actual-date label are left as they are.
			if (createTime != null && !createTime.equals(""))
			{
				String[] array = createTime.split("-");
				// The month is passed zero-based to getDateAfterDays while formatDate below parses
				// the returned string as one-based, so the returned date is expected in the same
				// dash format as createTime.
				String date = CommonUtils.getDateAfterDays(Integer.parseInt(array[0]),
						Integer.parseInt(array[1]) - 1,
						Integer.parseInt(array[2]),
						Integer.parseInt(day));
				String dateTime = date + " " + hour;
				// Type 1 yields only the weekday name of the computed date, which is shown next to
				// the date and stored as the thumbnail URL field.
				String format = formatDate(date, 1);
				createTimeText.setText(MessageFormat.format(getResources().getString(R.string.actual_date), dateTime, format));
				if (poiList != null && poiList.size() != 0)
				{
					try
					{
						Plan_Poi poi = (Plan_Poi) poiList.get(selectedPosition);
						if (poi != null )
						{
							// The day offset is stored both as text and as an Integer category id;
							// a non-numeric day leaves the category id unchanged and the other
							// fields are still written.
							poi.setStartTime(day);
							poi.setPhotoUrl(hour);
							try
							{
								poi.setCategoryId(Integer.valueOf(Integer.parseInt(day)));
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
							poi.setDuration(dateTime);
							poi.setThumbnailUrl(format);
							poiList.set(selectedPosition, poi);
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
			try
			{
				// Reorders poiList in place with PoiNameComparator; any exception, including a
				// null poiList, is ignored and the previous order stays.
				Collections.sort(poiList, new PoiNameComparator(this));
			}
			catch (Exception e)
			{
				
			}
			if (planAdapter != null)
			{
				
				planAdapter.notifyDataSetChanged();
			}
		}
	}
	
	

	
	public void showEditPopup(String key, String day, String hour, View view, int position)
	{
		// Stores the row and its current day and hour, which prefill the TimePickerPopup, and
		// setDayAndHour later writes to this row.
		this.selectedPosition = position;
		this.dayValue = day;
		this.hourValue = hour;
		this.editPopup = new TimePickerPopup(this, this.editClickListener, this.dayValue, this.hourValue);
		this.selectedView = view;
		this.selectedKey = key;
		View anchor = this.findViewById(R.id.Textplace1);
		this.editPopup.showAtLocation(anchor, 80, 0, 0);
		this.editPopup.setOnDismissListener(new PoiMenuDismissListener(this));
	}
	
	
	public void addPriceItem(String name, String price, int categoryId, String amount)
	{
		// amount "0" makes the unit price infinite or NaN rather than throwing, and that value
		// then reaches the totals.
		double count = Double.parseDouble(amount);
		double unitPrice = Double.parseDouble(price) / count;
		float unitPriceF = (float) unitPrice;
		// The map and the list of the current point are created on demand, so the first expense of
		// a point needs no earlier load.
		if (priceMap == null)
		{
			priceMap = new HashMap();
		}

		List items = (List) priceMap.get(currentTab);
		if (items == null)
		{
			items = new ArrayList();
		}

		PoiInfo item = new PoiInfo();
		item.setPageNo(categoryId);
		item.setNameCn(name);
		// The unit price is stored as a double string here, while applyPriceChange stores a float
		// string.
		item.setNameEn(new StringBuilder(String.valueOf(unitPrice)).toString());
		item.setSubtitle(planId);
		item.setTitle(extraText);
		items.add(item);
		priceMap.put(currentTab, items);
		double value;
		// The float unit price is added to the running total: totalPrice "10" with price "90" and
		// amount "3" gives 40.
		float newTotal = (float) (Double.parseDouble(totalPrice) + unitPriceF);
		totalPrice = com.util.CommonUtils.truncateToTwoDecimals(new StringBuilder(String.valueOf(newTotal)).toString());
		if (totalText != null) {
			String pattern = getResources().getString(R.string.input_all_money);
			String formatted = com.util.CommonUtils.truncateToTwoDecimals(new StringBuilder(String.valueOf(newTotal)).toString());
			String text = MessageFormat.format(pattern, formatted);
			totalText.setText(text);
		}

		Plan_Poi poi;
		if ((planAdapter != null) && (planAdapter.poiList != null)) {
			poi = (Plan_Poi) this.planAdapter.poiList.get(this.currentTab);
			String formatted = com.util.CommonUtils.truncateToTwoDecimals(new StringBuilder(String.valueOf(newTotal)).toString());
			poi.setCost(formatted);
			this.planAdapter.poiList.set(this.currentTab, poi);
			this.planAdapter.notifyDataSetChanged();
		}

		// The unit price is added to its category entry and to the sum at index 0, keeping the sum
		// equal to the category entries it covers.
		if ((priceList != null) && (priceList.size() != 0)) {
			value = ((Double) priceList.get(categoryId)).doubleValue() + unitPrice;
			priceList.set(categoryId, Double.valueOf(value));
			value = ((Double) priceList.get(0)).doubleValue() + unitPrice;
			priceList.set(0, Double.valueOf(value));
		}
	}

	   public void onPlanLoaded(ArrayList list, HashMap expenses, List costs) {
	      // A fresh expense adapter is attached on each load, and its items are filled only when
	      // huafei opens the list.
	      ListView expenseList = this.cityList;
	      if(expenseList != null) {
	         ExpenseTypeAdapter adapter = new ExpenseTypeAdapter(this);
	         this.cityAdapter = adapter;
	         this.cityList.setAdapter(this.cityAdapter);
	      }

	      View include = this.includeView;
	      if(include != null) {
	         include.setVisibility(View.VISIBLE);
	      }

	      Button download = this.downloadButton;
	      if(download != null) {
	         download.setEnabled(true);
	      }

	      Button saved = this.savedButton;
	      if(saved != null) {
	         saved.setEnabled(true);
	      }

	      Button copy = this.copyButton;
	      if(copy != null) {
	         copy.setEnabled(true);
	      }

	      Button text = this.textButton;
	      if(text != null) {
	         text.setEnabled(true);
	      }

	      DragListView1 listView = this.commentList;
	      if(listView != null) {
	         String language = this.locale;
	         // The data and the POI adapter are replaced only while both the list view and locale
	         // exist, which is no longer so after releaseResources.
	         if(language != null) {
	            this.priceMap = expenses;
	            this.priceList = costs;
	            this.poiList = list;
	            // Screen size comes from bindListeners, which onCreate runs before starting the
	            // first load.
	            PoiGridAdapter adapter = new PoiGridAdapter(this, list, this.screenWidth, this.screenHeight, this.locale, this.mode);
	            this.planAdapter = adapter;
	            DragListView1 target = this.commentList;
	            target.setAdapter(this.planAdapter);
	         }
	      }

	      Button create = this.createButton;
	      if(create != null) {
	         create.setVisibility(View.VISIBLE);
	      }

	   }

	   public void releaseResources() {
	      // Runs from onDestroy and sets the views, adapters and data to null, so methods that use
	      // them without a null check cannot be called afterwards.
	      DragListView1 listView = this.commentList;
	      if(listView != null) {
	         listView.clearFocus();
	         this.commentList = null;
	      }

	      ListView expenseList = this.cityList;
	      if(expenseList != null) {
	         this.cityList = null;
	      }

	      PoiGridAdapter adapter = this.planAdapter;
	      if(adapter != null) {
	         adapter.release();
	         this.planAdapter = null;
	      }

	      List costs = this.priceList;
	      if(costs != null) {
	         // The cost list is emptied before its reference is dropped, so any other holder of
	         // the same list object also sees it empty.
	         costs.clear();
	         this.priceList = null;
	      }

	      TextView network = this.networkText;
	      if(network != null) {
	         this.networkText = null;
	      }

	      String language = this.locale;
	      if(language != null) {
	         this.locale = null;
	      }

	      ProgressBar bar = this.progressBar;
	      if(bar != null) {
	         this.progressBar = null;
	      }

	      ImageView menu = this.menuImage;
	      if(menu != null) {
	         this.menuImage = null;
	      }

	      TextView title = this.titleText;
	      if(title != null) {
	         this.titleText = null;
	      }

	      ImageLoader loader = this.imageLoader;
	      if(loader != null) {
	         // Clears the image cache before the loader reference is dropped.
	         this.imageLoader.getCache().clear();
	         this.imageLoader = null;
	      }

	      ExpenseTypeAdapter expenseAdapter = this.cityAdapter;
	      if(expenseAdapter != null) {
	         this.cityAdapter.release();
	         this.cityAdapter = null;
	      }

	      BroadcastReceiver receiver = this.refreshReceiver;
	      // The receiver is unregistered only when broadcastManager is set; onCreate sets both
	      // before registering.
	      if(receiver != null) {
	         LocalBroadcastManager manager = this.broadcastManager;
	         if(manager != null) {
	            manager.unregisterReceiver(this.refreshReceiver);
	            this.refreshReceiver = null;
	            this.broadcastManager = null;
	         }
	      }

	      View pending = this.pendingView;
	      if(pending != null) {
	         this.pendingView = null;
	      }

	      TextView hint = this.hintText;
	      if(hint != null) {
	         this.hintText = null;
	      }

	      Button create = this.createButton;
	      if(create != null) {
	         this.createButton = null;
	      }

	      RequestBuilder background = this.blurredBackground;
	      if(background != null) {
	         this.blurredBackground = null;
	      }

	      ImageView detail = this.detailImage;
	      if(detail != null) {
	         this.detailImage = null;
	      }

	      TextView empty = this.emptyText;
	      if(empty != null) {
	         this.emptyText = null;
	      }

	      // formatDate checks for this null and returns an empty string afterwards.
	      String[] names = this.weekNames;
	      if(names != null) {
	         this.weekNames = null;
	      }

	      TextView name = this.nameText;
	      if(name != null) {
	         this.nameText = null;
	      }

	      TextView dateText = this.poiCountText;
	      if(dateText != null) {
	         this.poiCountText = null;
	      }

	   }

	   public void onPlanRefreshed(ArrayList list, HashMap expenses, List costs) {
	      // Ends the pull-to-refresh animation first, then replaces the expense map and cost list.
	      this.resetListView();
	      this.priceMap = expenses;
	      this.priceList = costs;
	      // Clears the bubble selection and resets its clip drawable level and color filter, since
	      // the refreshed list can differ from the one it marked.
	      if(this.bubbleImage != null) {
	         this.selectedIndex = -1;
	         this.bubbleImage.setVisibility(View.GONE);
	         this.bubbleImage.clearFocus();
	         this.bubbleImage = null;
	         if(this.clipDrawable != null) {
	            this.clipDrawable.setLevel(0);
	            this.clipDrawable.clearColorFilter();
	            this.clipDrawable = null;
	         }
	      }

	      // poiList is replaced only when the adapter exists, so the activity list and the adapter
	      // list stay the same object.
	      if(this.planAdapter != null) {
	         this.poiList = list;
	         this.planAdapter.poiList = list;
	         this.planAdapter.notifyDataSetChanged();
	      }
	   }

	   public void updatePlanHeader(String goTime, String name) {
	      // Stays empty when the date label is missing, and is then broadcast as an empty
	      // plan_time.
	      String planTime = "";
	      this.listName = name;
	      this.createTime = goTime;
	      // The labels, the broadcast and the reload happen only while the list view exists; the
	      // name and start date are stored either way.
	      if(this.commentList != null) {
	         TextView title = this.titleText;
	         if(title != null) {
	            title.setText(name);
	         }

	         TextView dateText = this.poiCountText;
	         if(dateText != null) {
	            String formatted = this.formatDate(goTime, 0);
	            planTime = formatted;
	            dateText.setText(formatted);
	         }

	         TextView header = this.nameText;
	         if(header != null) {
	            header.setText(name);
	         }

	         // Tells listening screens the new plan name, formatted date and raw start date under
	         // list_name, plan_time and go_time.
	         Intent intent = new Intent();
	         String action = "android.update.plan.exit";
	         Intent broadcast = intent.setAction(action);
	         String nameKey = "list_name";
	         broadcast.putExtra(nameKey, name);
	         String timeKey = "plan_time";
	         broadcast.putExtra(timeKey, planTime);
	         String goKey = "go_time";
	         broadcast.putExtra(goKey, goTime);
	         LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
	         manager.sendBroadcast(broadcast);
	         String user = this.userName;
	         String id = this.planId;
	         String language = this.locale;
	         // Type 10 reloads with the new start date so the computed dates of the points follow
	         // it.
	         PlanListTask task = new PlanListTask(user, id, this, 10, goTime, this.weekNames, language);
	         task.execute();
	      }

	   }

	   public void subtractPrice(String priceStr, int subtractIndex) {
	      // priceStr is subtracted as given, not divided by an amount as addPriceItem does, so
	      // callers pass the unit price that was stored.
	      double price = Double.parseDouble(priceStr);
	      double current = Double.parseDouble(totalPrice);
	      float newPrice = (float) (current - price);
	      String priceText = new StringBuilder(String.valueOf(newPrice)).toString();
	      this.totalPrice = com.util.CommonUtils.truncateToTwoDecimals(priceText);
	      if(this.totalText != null) {
	         String showPrice;
	         // A truncated result of "0.0" shows the no-price text, as in applyPriceChange.
	         if(com.util.CommonUtils.truncateToTwoDecimals(new StringBuilder(String.valueOf(newPrice)).toString()).equals("0.0")) {
	            showPrice = this.getResources().getString(R.string.no_price_1);
	         } else {
	            String pattern = this.getResources().getString(R.string.input_all_money);
	            Object[] args = new Object[1];
	            String formatted = com.util.CommonUtils.truncateToTwoDecimals(new StringBuilder(String.valueOf(newPrice)).toString());
	            args[0] = formatted;
	            showPrice = MessageFormat.format(pattern, args);
	         }

	         this.totalText.setText(showPrice);
	      }

	      if(this.planAdapter != null && this.planAdapter.poiList != null) {
	         Plan_Poi poi = (Plan_Poi)this.planAdapter.poiList.get(this.currentTab);
	         String formatted = com.util.CommonUtils.truncateToTwoDecimals(new StringBuilder(String.valueOf(newPrice)).toString());
	         poi.setCost(formatted);
	         this.planAdapter.poiList.set(this.currentTab, poi);
	         this.planAdapter.notifyDataSetChanged();
	      }

	      // Takes the same amount from the category entry and from the sum at index 0: with [40,
	      // 25, 15], index 2 and price 10, the list becomes [30, 25, 5].
	      if(this.priceList != null && this.priceList.size() != 0) {
	         double categoryTotal = ((Double)this.priceList.get(subtractIndex)).doubleValue() - price;
	         this.priceList.set(subtractIndex, Double.valueOf(categoryTotal));
	         double sum = ((Double)this.priceList.get(0)).doubleValue() - price;
	         this.priceList.set(0, Double.valueOf(sum));
	      }

	   }

	   public void savePlan(int type) {
	      // Nothing is saved when the list is null; countText must be bound, since its text is
	      // read without a check.
	      List pois = this.poiList;
	      if(pois != null) {
	         // The displayed point count is saved as the plan's count, so it reflects any
	         // decrements from onDeleteConfirmed.
	         String count = this.countText.getText().toString();
	         ZalriRenHelper dbHelper = new ZalriRenHelper(this, "t_trip");
	         SQLiteDatabase planDb = dbHelper.getWritableDatabase();
	         String planName = this.listName;
	         String id = this.planId;
	         String goTime = this.createTime;
	         String createdAt = this.createTimeRaw;
	         String pic = this.picUrl;
	         String owner = this.userName;
	         String userTag = CommonUtils.userId;
	         // The plan row is written through the first database handle, outside the try block,
	         // so a failure here is not caught or rolled back.
	         dbHelper.insertPlan(planDb, planName, "", count, id, goTime, createdAt, pic, owner, userTag);
	         int size = this.poiList.size();
	         // Points, expenses and costs go through a second handle that the finally block closes
	         // whether or not the inserts succeed.
	         SQLiteDatabase db = dbHelper.getWritableDatabase();
	         boolean saved = false;


	         try {
	            for(int i = 0; i < size; ++i) {
	               Plan_Poi poi = (Plan_Poi)this.poiList.get(i);
	               String poiTag = CommonUtils.userId;
	               dbHelper.insertPoi(db, poi, poiTag);
	            }

	            HashMap expenses = this.priceMap;
	            if(expenses != null) {
	               // Tabs are read as keys 0 to size-1; a gap makes items null, the exception is
	               // caught, saved turns false and the plan is deleted below.
	               int tabCount = this.priceMap.size();
	               int tab = 0;

	               while(tab < tabCount) {
	                  List items = (List)this.priceMap.get(tab);
	                  int itemCount = items.size();
	                  int itemIndex = 0;

	                  while(true) {
	                     if(itemIndex >= itemCount) {
	                        ++tab;
	                        break;
	                     }

	                     PoiInfo item = (PoiInfo)items.get(itemIndex);
	                     String itemTag = CommonUtils.userId;
	                     dbHelper.insertExpense(db, item, itemTag);
	                     ++itemIndex;
	                  }
	               }
	            }

	            // One cost row is written per category index, with index 0 holding the sum.
	            List costs = this.priceList;
	            if(costs != null) {
	               int costCount = this.priceList.size();

	               for(int category = 0; category < costCount; ++category) {
	                  double cost = ((Double)this.priceList.get(category)).doubleValue();
	                  String costPlanId = this.planId;
	                  String costTag = CommonUtils.userId;
	                  dbHelper.insertDayCost(db, category, cost, costPlanId, costTag);
	               }
	            }

	            saved = true;
	         } catch (Exception e) {
	            e.printStackTrace();
	            saved = false;
	         } finally {
	            if(db != null) {
	               db.close();
	            }

	         }

	         if(saved) {
	            // Type 1, a first download, increments the stored plan_count; other types, such as
	            // update, send the restart broadcast instead.
	            if(type == 1) {
	               SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
	               int planCount = preferences.getInt("plan_count", 0);
	               int newCount = planCount + 1;
	               SharedPreferences.Editor editor = preferences.edit();
	               editor.putInt("plan_count", newCount);
	               editor.commit();
	               Intent intent = new Intent();
	               String action = "android.download.plan.success";
	               Intent broadcast = intent.setAction(action);
	               LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
	               manager.sendBroadcast(broadcast);
	            } else {
	               Intent intent = new Intent();
	               String action = "android.download.plan.success.restart";
	               Intent broadcast = intent.setAction(action);
	               LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
	               manager.sendBroadcast(broadcast);
	            }

	            // After a first download the download button is replaced by the highlighted saved
	            // button.
	            if(type == 1) {
	               Button download = this.downloadButton;
	               if(download != null) {
	                  this.highlightButton(this.savedButton);
	                  this.downloadButton.setVisibility(View.GONE);
	                  this.savedButton.setVisibility(View.VISIBLE);
	               }
	            }

	            Toast toast = Toast.makeText(this, R.string.success, 0);
	            toast.show();
	         } else {
	            // Calls deletePlan for planId on a new writable handle, then reports failure with
	            // a short toast.
	            dbHelper.deletePlan(dbHelper.getWritableDatabase(), this.planId);
	            Toast toast = Toast.makeText(this, R.string.fail, 0);
	            toast.show();
	         }

	      }
	   }

	   public void onPlanSaved(ArrayList list, HashMap expenses, List costs) {
	      // Replaces the expense data and closes the dialog opened by showLoadingDialog, then
	      // shows the new list.
	      this.priceMap = expenses;
	      this.priceList = costs;
	      Dialog dialog = this.loadingDialog;
	      if(dialog != null) {
	         this.loadingDialog.dismiss();
	         this.loadingDialog = null;
	      }

	      this.poiList = list;
	      PoiGridAdapter adapter = this.planAdapter;
	      if(adapter != null) {
	         this.planAdapter.poiList = list;
	         adapter = this.planAdapter;
	         adapter.notifyDataSetChanged();
	      }

	   }

	   public void bianji(View view) {
	      // The View parameter matches the signature Android uses for onClick handlers; it
	      // delegates to the no-argument create_plan.
	      this.create_plan();
	   }

	   public final ImageLoader getImageLoader() {
	      return this.imageLoader;
	   }

	   public void copy(View view) {
	      ZalriRenHelper dbHelper = new ZalriRenHelper(this.getApplicationContext(), "t_trip");
	      // A non-zero id from getLastTrackId shows the copy confirmation, and zero shows the
	      // login dialog instead.
	      if(dbHelper.getLastTrackId(dbHelper.getReadableDatabase()) != 0) {
	         this.showCopyConfirm();
	      } else {
	         this.showLoginDialog();
	      }

	   }

	   public void create_plan() {
	      // Shows a DatePickerPopup prefilled with the plan name at the bottom of page_relative;
	      // its result is handled by createClickListener.
	      createPopup = new DatePickerPopup(this, createClickListener, listName);
	      View anchor = this.findViewById(R.id.page_relative);
	      createPopup.showAtLocation(anchor, 80, 0, 0);
	      PoiSettingDismissListener listener = new PoiSettingDismissListener(this);
	      createPopup.setOnDismissListener(listener);
	   }

	   public void create_plan(View view) {
	      // Passes the whole point list and the plan id to Plan_Poi_MapActivity; the list elements
	      // must be Parcelable for putParcelableArrayListExtra.
	      Intent intent = new Intent();
	      ArrayList pois = this.poiList;
	      String listKey = "list";
	      intent.putParcelableArrayListExtra(listKey, pois);
	      String id = this.planId;
	      intent.putExtra("plan_id", id);
	      intent.setClass(this, Plan_Poi_MapActivity.class);
	      this.startActivity(intent);
	   }

	    public void bindListeners() {
	      // Must run after onCreate binds the views, since each listener is attached without a
	      // null check.
	      TextView hint = this.hintText;
	      PoiExitClickListener exitListener = new PoiExitClickListener(this);
	      hint.setOnClickListener(exitListener);
	      TextView title = this.titleText;
	      PoiBackClickListener backListener = new PoiBackClickListener(this);
	      title.setOnClickListener(backListener);
	      DragListView1 listView = this.commentList;
	      PoiItemClickListener2 itemListener = new PoiItemClickListener2(this);
	      listView.setOnItemClickListener(itemListener);
	      // Mode 2 gives the empty-plan text a click handler and, below, leaves out the long-click
	      // handler on list items.
	      if(this.mode == 2) {
	         TextView empty = this.emptyText;
	         PoiSkipClickListener skipListener = new PoiSkipClickListener(this);
	         empty.setOnClickListener(skipListener);
	      }

	      TextView network = this.networkText;
	      PoiRefreshClickListener refreshListener = new PoiRefreshClickListener(this);
	      network.setOnClickListener(refreshListener);
	      if(this.mode != 2) {
	         DragListView1 longClickList = this.commentList;
	         PoiItemLongClickListener longClickListener = new PoiItemLongClickListener(this);
	         longClickList.setOnItemLongClickListener(longClickListener);
	      }

	      // The screen size is measured here because onPlanLoaded builds the POI adapter with it
	      // and the background request below needs it.
	      DisplayMetrics metrics = new DisplayMetrics();
	      this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	      int size = metrics.widthPixels;
	      this.screenWidth = size;
	      size = metrics.heightPixels;
	      this.screenHeight = size;
	      // Builds the request builder that onCreate uses to load the plan picture and the avatar,
	      // with zhaozhao as the resource passed to ofSize.
	      RequestBuilder builder = RequestBuilder.ofSize(this.screenWidth, this.screenHeight, R.drawable.zhaozhao);
	      this.blurredBackground = builder;
	   }

	   public void download(View view) {
	      // Type 1 marks a first download, so savePlan increments plan_count and switches to the
	      // saved button.
	      this.savePlan(1);
	   }

	   public void resetListView() {
	      if(this.commentList != null) {
	         // Stops the pull-to-refresh indicator of the list; onPlanRefreshed calls this before
	         // applying new data.
	         this.commentList.onRefreshComplete();
	      }

	   }

	   public void resetClipDrawable() {
	      // Sets the level to 0, which draws none of the clipped drawable, before dropping the
	      // reference.
	      if(this.clipDrawable != null) {
	         this.clipDrawable.setLevel(0);
	         this.clipDrawable = null;
	      }

	   }

	   public void onDeleteConfirmed() {
	      // Works only after loadItemDetail has stored a row; without one nothing changes.
	      View pending = this.pendingView;
	      if(pending != null) {
	         TextView count = this.countText;
	         if(count != null) {
	            String countValue = this.countText.getText().toString();
	            String empty = "";
	            // An empty count label is left unchanged; any other text must be an integer, since
	            // parseInt is unguarded: "5" becomes "4".
	            boolean isEmpty = countValue.equals(empty);
	            if(!isEmpty) {
	               int newCount = Integer.parseInt(countValue) - 1;
	               TextView target = this.countText;
	               StringBuilder builder = new StringBuilder();
	               String number = String.valueOf(newCount);
	               StringBuilder appended = builder.append(number);
	               String text = appended.toString();
	               target.setText(text);
	            }
	         }

	         View view = this.pendingView;
	         int index = this.pendingIndex;
	         // Animates the row stored by loadItemDetail, which also sends the removal broadcasts.
	         this.animateItem(view, index);
	      }

	   }

	   public void showAddPlanButton() {
	      // Shows the empty-plan text and the plan layout, then tells listening screens through a
	      // local broadcast.
	      TextView empty = this.emptyText;
	      if(empty != null) {
	         empty.setVisibility(View.VISIBLE);
	      }

	      View layout = this.planLayout;
	      if(layout != null) {
	         layout.setVisibility(View.VISIBLE);
	      }

	      Intent intent = new Intent();
	      String action = "android.add_plan.activty";
	      Intent broadcast = intent.setAction(action);
	      LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
	      manager.sendBroadcast(broadcast);
	   }

	   public void huafei(View view) {
	      ListView expenseList = this.cityList;
	      // Opens the expense list only when it exists and is hidden, binding the current cost
	      // list to its adapter; otherwise the list is hidden.
	      if(expenseList != null && this.cityList.getVisibility() == View.GONE) {
	         this.cityList.setVisibility(View.VISIBLE);
	         ExpenseTypeAdapter adapter = this.cityAdapter;
	         if(adapter != null) {
	            List costs = this.priceList;
	            this.cityAdapter.items = costs;
	            this.cityAdapter.notifyDataSetChanged();
	         }
	      } else {
	         this.cityList.setVisibility(View.GONE);
	      }

	   }

	   public void showLoadingDialog() {
	      // The dialog is kept in loadingDialog so onPlanSaved can dismiss it and clear the field.
	      Dialog dialog = new Dialog(this, R.style.dialog);
	      this.loadingDialog = dialog;
	      LayoutInflater inflater = (LayoutInflater)this.getSystemService("layout_inflater");
	      View content = inflater.inflate(R.layout.activityxml, null);
	      // -2 is LayoutParams.WRAP_CONTENT for both width and height.
	      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
	      this.loadingDialog.addContentView(content, params);
	      this.loadingDialog.show();
	   }

	   public void showCopyConfirm() {
	      confirmPopup = new DatePickerPopup2(this, confirmClickListener, listName);
	      View anchor = this.findViewById(R.id.page_relative);
	      // Gravity 17 is Gravity.CENTER, so the copy confirmation is centered rather than at the
	      // bottom.
	      confirmPopup.showAtLocation(anchor, 17, 0, 0);
	      PoiSearchDismissListener listener = new PoiSearchDismissListener(this);
	      confirmPopup.setOnDismissListener(listener);
	   }

	   public void showLoginDialog() {
	      // The dialog is kept in loginDialog so loginactivity and nodelete can dismiss it.
	      Dialog dialog = new Dialog(this, R.style.dialog);
	      this.loginDialog = dialog;
	      LayoutInflater inflater = (LayoutInflater)this.getSystemService("layout_inflater");
	      View content = inflater.inflate(R.layout.login1, null);
	      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
	      this.loginDialog.addContentView(content, params);
	      this.loginDialog.show();
	   }

	   public void loginactivity(View view) {
	      // Closes the login dialog, if one was shown, before opening the Login activity.
	      Dialog dialog = this.loginDialog;
	      if(dialog != null) {
	         this.loginDialog.dismiss();
	      }

	      Intent intent = new Intent();
	      Context context = this.getApplicationContext();
	      Class target = Login.class;
	      intent.setClass(context, target);
	      this.startActivity(intent);
	   }

	   public void nodelete(View view) {
	      // Closes the login dialog without any further action.
	      Dialog dialog = this.loginDialog;
	      if(dialog != null) {
	         this.loginDialog.dismiss();
	      }

	   }

	   @Override
	   protected void onCreate(Bundle savedInstanceState) {
	      // The layout must be set before the findViewById calls below.
	      super.onCreate(savedInstanceState);
	      this.setContentView(R.layout.plan_poi);
	      ActivityTracker.add(this);
	      Intent intent = this.getIntent();
	      String extra = intent.getStringExtra("username");
	      this.userName = extra;
	      extra = intent.getStringExtra("list_id");
	      this.planId = extra;
	      extra = intent.getStringExtra("name");
	      this.listName = extra;
	      extra = intent.getStringExtra("poi_count");
	      this.poiCount = extra;
	      extra = intent.getStringExtra("pic");
	      this.picUrl = extra;
	      extra = intent.getStringExtra("create_time");
	      this.createTime = extra;
	      extra = intent.getStringExtra("create_time_");
	      this.createTimeRaw = extra;
	      View include = this.findViewById(R.id.include_view);
	      this.includeView = include;
	      String avatarUrl = intent.getStringExtra("user_ava");
	      String gender = intent.getStringExtra("gender");
	      // diff defaults to 1, so the saved-state check below runs unless the caller passes 0.
	      int diff = intent.getIntExtra("diff", 1);
	      int intValue = intent.getIntExtra("index", -1);
	      this.itemIndex = intValue;
	      // The "id" extra sets mode, defaulting to 1.
	      intValue = intent.getIntExtra("id", 1);
	      this.mode = intValue;
	      ImageView menu = (ImageView)this.findViewById(R.id.mageiew_btn);
	      this.menuImage = menu;
	      TextView title = (TextView)this.findViewById(R.id.textview_button);
	      this.titleText = title;
	      TextView network = (TextView)this.findViewById(R.id.wangluotext);
	      this.networkText = network;
	      ProgressBar bar = (ProgressBar)this.findViewById(R.id.progress_bar);
	      this.progressBar = bar;
	      DragListView1 listView = (DragListView1)this.findViewById(R.id.listpinglun);
	      this.commentList = listView;
	      TextView hint = (TextView)this.findViewById(R.id.text_view);
	      this.hintText = hint;
	      Button create = (Button)this.findViewById(R.id.create_button);
	      this.createButton = create;
	      ImageView detail = (ImageView)this.findViewById(R.id.image_detail);
	      this.detailImage = detail;
	      Button text = (Button)this.findViewById(R.id.button_textview_);
	      this.textButton = text;
	      Button download = (Button)this.findViewById(R.id.download_my);
	      this.downloadButton = download;
	      Button saved = (Button)this.findViewById(R.id.button_s_s);
	      this.savedButton = saved;
	      Button copy = (Button)this.findViewById(R.id.copy_my);
	      this.copyButton = copy;
	      TextView empty = (TextView)this.findViewById(R.id.no_space_plan);
	      this.emptyText = empty;
	      View layout = this.findViewById(R.id.linearlayout_plan);
	      this.planLayout = layout;
	      ListView expenseList = (ListView)this.findViewById(R.id.list_city_list);
	      this.cityList = expenseList;
	      ImageView avatarView = (ImageView)this.findViewById(R.id.image_detail_plan);
	      TextView userNameText = (TextView)this.findViewById(R.id.textview44);
	      Button shangButton = (Button)this.findViewById(R.id.buttonshang);
	      // Mode 2 shows the highlighted copy button in place of download.
	      if(mode == 2) {
	    	 highlightButton(copyButton);
	         this.downloadButton.setVisibility(View.GONE);
	         this.copyButton.setVisibility(View.VISIBLE);
	      } else if(diff != 0) {
	         ZalriRenHelper dbHelper = new ZalriRenHelper(this, "t_trip");
	         if(0 != dbHelper.countPlans(dbHelper.getReadableDatabase(), this.planId)) {
	            highlightButton(savedButton);
	            this.downloadButton.setVisibility(View.GONE);
	            this.savedButton.setVisibility(View.VISIBLE);
	         } else {
	        	 highlightButton(downloadButton);
	         }

	         shangButton.setVisibility(View.VISIBLE);
	      }
	      // Both Chinese locales are reduced to "zh", and that value is passed to the POI adapter
	      // and to PlanListTask.
	      locale = getBaseContext().getResources().getConfiguration().locale.toString();
          if (locale.equals("zh_CN") || locale.equals("zh_TW"))
          {
              locale = "zh";
          }

	      TextView name = (TextView)this.findViewById(R.id.text_name_1);
	      this.nameText = name;
	      TextView count = (TextView)this.findViewById(R.id.text_name_name);
	      this.countText = count;
	      TextView dateText = (TextView)this.findViewById(R.id.poi_count_name_1);
	      this.poiCountText = dateText;
	      TextView nameView = this.nameText;
	      String planName = this.listName;
	      nameView.setText(planName);
	      TextView countView = this.countText;
	      String countValue = this.poiCount;
	      countView.setText(countValue);
	      DragListView1 refreshList = this.commentList;
	      refreshList.setOnRefreshListener(this);
	      TextView titleView = this.titleText;
	      String titleValue = this.listName;
	      titleView.setText(titleValue);
	      this.bindListeners();
	      Resources resources = this.getResources();
	      this.loadWeekdayNames(resources);
	      TextView dateView;
	      // createTime must be non-null here; "0-0-0" hides the date label instead of formatting
	      // it.
	      if(!this.createTime.equals("0-0-0")) {
	         dateView =  this.poiCountText;
	         String formatted = this.formatDate(this.createTime, 0);
	         dateView.setText(formatted);
	      } else {
	         this.poiCountText.setVisibility(View.GONE);
	      }

	      // The loader must exist before getImageLoader is used below, and bindListeners has
	      // already built blurredBackground.
	      this.initImageLoader(this);
	      RequestBuilder requestBuilder;
	      if(this.blurredBackground != null) {
	         ImageView detailView = this.detailImage;
	         if(detailView != null) {
	            requestBuilder = this.blurredBackground;
	            // The picture URL is SITE_URL followed by the pic extra; the LoadRequest is stored
	            // in the view's tag before loadImage is called.
	            StringBuilder urlBuilder = (new StringBuilder()).append(CommonUtils.SITE_URL);
	            String url = urlBuilder.append(this.picUrl).toString();
	            LoadRequest request = requestBuilder.build2(url);
	            this.detailImage.setTag(request);
	            this.getImageLoader().getWorker().loadImage(this.detailImage, CommonUtils.DEFAULT_PAGE);
	         }
	      }

	      if(this.mode == 2) {
	         int visibility;
	         // In mode 2 the user_ava extra must be non-null; an empty value falls back to a
	         // gender-based drawable.
	         if(!avatarUrl.equals("")) {
	            requestBuilder = this.blurredBackground;
	            StringBuilder urlBuilder = (new StringBuilder()).append(CommonUtils.SITE_URL);
	            String url = urlBuilder.append(avatarUrl).toString();
	            LoadRequest request = requestBuilder.build2(url);
	            avatarView.setTag(request);
	            this.getImageLoader().getWorker().loadImage(avatarView, CommonUtils.DEFAULT_PAGE);
	         } else {
	            String male = "1";
	            // Only a gender value of "1" selects the man drawable; any other value, but not
	            // null, selects the women drawable.
	            boolean isMale = gender.equals(male);
	            if(isMale) {
	               avatarView.setBackgroundResource(R.drawable.man);
	            } else {
	               int background = R.drawable.women;
	               avatarView.setBackgroundResource(background);
	            }
	         }

	         visibility = View.VISIBLE;
	         avatarView.setVisibility(visibility);
	         visibility = View.VISIBLE;
	         userNameText.setVisibility(visibility);
	         String user = this.userName;
	         userNameText.setText(user);
	      }

	      View planView = this.planLayout;
	      PoiHideClickListener hideListener = new PoiHideClickListener(this);
	      planView.setOnClickListener(hideListener);
	      ListView touchList = this.cityList;
	      SwipeHideTouchListener touchListener = new SwipeHideTouchListener(this);
	      touchList.setOnTouchListener(touchListener);
	      // Registers the receiver created in the constructor for the dismiss action;
	      // releaseResources unregisters it.
	      LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
	      this.broadcastManager = manager;
	      IntentFilter intentFilter = new IntentFilter();
	      this.filter = intentFilter;
	      String action = "android.download.plan.poi.dismiss";
	      intentFilter.addAction(action);
	      LocalBroadcastManager registerManager = this.broadcastManager;
	      BroadcastReceiver receiver = this.refreshReceiver;
	      registerManager.registerReceiver(receiver, intentFilter);
	      String user = this.userName;
	      String id = this.planId;
	      // Type 1 marks the first load; the lists arrive later through the onPlan methods.
	      PlanListTask task = new PlanListTask(user, id, this, 1, this.createTime, this.weekNames, this.locale);
	      task.execute();
	   }

	   @Override
	   protected void onDestroy() {
	      // releaseResources runs after the platform teardown, dropping views, adapters and the
	      // receiver.
	      super.onDestroy();
	      this.releaseResources();
	   }

	   @Override
	   protected void onPause() {
	      super.onPause();
	      // The page name literal equals pageName and pairs with onPageStart in onResume to time
	      // each visit to this page.
	      StatService.onPageEnd(this, "点击_计划景点页面");
	   }

	   @Override
	   protected void onResume() {
	      super.onResume();
	      StatService.onPageStart(this, "点击_计划景点页面");
	   }

	   public void return_btn(View view) {
	      this.finish();
	   }

	   public void update(View view) {
	      // Deletes the stored plan first so savePlan(2) writes it again from scratch and sends
	      // the restart broadcast.
	      ZalriRenHelper dbHelper = new ZalriRenHelper(this, "t_trip");
	      SQLiteDatabase db = dbHelper.getWritableDatabase();
	      String id = this.planId;
	      dbHelper.deletePlan(db, id);
	      this.savePlan(2);
	   }
}
