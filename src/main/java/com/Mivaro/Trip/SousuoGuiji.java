/*
 * Runs the main trip-search screen: a sliding menu holding settings, right-menu and search-list
 * fragments, a paged list of CardInfo results, and the download flow for a chosen trip. Searches
 * go through GuijiSearchTask, which gets the query, a page anchor, a direction mode, the catalog
 * ids from loadSuccessCatalogIds on the "t_trip" database, and lastTripInfo. Results come back
 * through showResults, appendResults or replaceResults, and each of these stores the last item's
 * sequence in lastPageId for the next load-more. onCreate sets up receivers, the shake helper and
 * the image loader, and onDestroy tears them down through cleanup. Nothing here assigns the public
 * view fields, so the methods that use them check for null first.
 */
package com.Mivaro.Trip;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.Jalnovex.Zip.CardInfo;
import com.Jalnovex.Zip.DragListView;
import com.Jalnovex.Zip.OnRefreshListener;
import com.Jalnovex.Zip.TripDataLoader;
import com.api.ShakeShareHelper;
import com.f.a.a.widget.ActivityTracker;
import com.bean.TripSearchAdapter;
import com.example.slidingmenu.dialog.RightMenuFragment;
import com.example.slidingmenu.dialog.SearchListFragment;
import com.example.slidingmenu.dialog.SettingsFragment;
import com.example.slidingmenu.view.SlidingMenu;
import com.lantemex.library.core.ImageConfig;
import com.lantemex.library.core.ImageConfigBuilder;
import com.lantemex.library.core.ImageLoadCallback;
import com.lantemex.library.core.ImageLoader;
import com.pelsarix.download.service.DownloadService;
import com.liu.plan.ContinentFragment;
import com.liu.plan.FragmentSwitcher;
import com.liu.plan.PlanFragment;
import com.liu.plan.PlanListFragment;
import com.liu.plan.UserAvatarFragment;
import com.zalriren.ZalriRenHelper;
import com.util.CommonUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class SousuoGuiji extends FragmentActivity implements OnRefreshListener {
	private final int modeFirst = 1;
	// page direction passed to the search task when loading more results
	private final int modeSecond = 2;
	/**
	 * tripName, catalogId, downloadUrl and sizeInfo hold the trip chosen in startDownload until
	 * savetrip reads them after the user confirms.
	 */
	private String tripName;
	private int catalogId;
	private String downloadUrl = null;
	private String sizeInfo;

	/**
	 * The image step has to run before releaseResources, which sets imageLoader to null. After
	 * that, getImageLoader would return null and the getCache call would throw.
	 */
	public void cleanup() {
		if (shakeHelper != null) {
			shakeHelper.release();
			shakeHelper = null;
		}

		ImageLoader imgLoader = getImageLoader();
		imgLoader.getCache().clear();

		if (listener != null) {
			imgLoader.removeCallback(listener);
			listener = null;
		}

		releaseResources();

		// Setting the field to null after unregistering means a second cleanup skips this step
		// instead of unregistering again.
		if (actionReceiver != null) {
			unregisterReceiver(actionReceiver);
			actionReceiver = null;
		}
	}

	private ImageLoadCallback listener;

	/**
	 * initSlidingMenu builds these. closeMenu uses slidingMenu to go back to the center view.
	 */
	SlidingMenu slidingMenu;
	SettingsFragment leftFragment;
	RightMenuFragment rightFragment;
	SearchListFragment centerFragment;

	/**
	 * Receives the system broadcasts registered in onCreate: connectivity changes plus the import,
	 * money, download-success and exit actions. It is given this activity.
	 */
	private BroadcastReceiver actionReceiver = new SearchBroadcastReceiver(this);
	private TripDataLoader zipTaskQueue = new TripDataLoader();
	/**
	 * Stays true until showEmptyOnce first shows the empty view. reloadTrips sets it back to true.
	 * onRefresh and onLoadMore set it false, so paged loads never bring the empty view back.
	 */
	private boolean firstLoad = true;
	private ImageLoader imageLoader = null;

	/**
	 * Builds the loader only once, from a cache-enabled config made with the given context.
	 */
	private void initImageLoader(Context context) {
		if (null == imageLoader) {
			ImageConfig config = new ImageConfigBuilder().setCacheEnabled(true).build(context);
			imageLoader = new ImageLoader(context, config);
		}
	}

	/**
	 * The left pane takes about 76% of the screen width, e.g. 1080 px gives (int)(1080 × 0.7583) =
	 * 818 px. The right pane gets width 1. The frames are set on the menu before the transaction
	 * because the fragments are placed into the left_frame, right_frame and center_frame
	 * containers.
	 */
	private void initSlidingMenu() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int shadowWidth = screenWidth / 2;

		slidingMenu = (SlidingMenu) findViewById(R.id.slidingMenu1111);
		slidingMenu
				.setLeftView(getLayoutInflater().inflate(R.layout.left_frame, null),
						(int) (screenWidth * 0.7583));
		slidingMenu.setRightView(
				getLayoutInflater().inflate(R.layout.right_frame, null),
				1);
		slidingMenu.setCenterView(getLayoutInflater().inflate(
				R.layout.center_frame, null));

		FragmentTransaction t = this
				.getSupportFragmentManager().beginTransaction();
		leftFragment = new SettingsFragment();
		t.replace(R.id.left_frame, leftFragment);
		rightFragment = new RightMenuFragment();
		t.replace(R.id.right_frame, rightFragment);
		centerFragment = new SearchListFragment();
		t.replace(R.id.center_frame, centerFragment);
		// commit only schedules the transaction, so the fragments are not yet attached when
		// onCreate carries on.
		t.commit();
	}

	/**
	 * Returns null once releaseResources has run.
	 */
	public final ImageLoader getImageLoader() {
		return imageLoader;
	}

	/**
	 * Only one dialog is tracked at a time. showLoginDialog and startDownload both assign it, and
	 * exitsave, nodelete, loginactivity and savetrip dismiss it.
	 */
	private Dialog dialog;

	public RadioGroup tabGroup;
	private List fragmentList = new ArrayList();
	public TextView emptyView;
	public TextView errorView;

	public ProgressBar progressBar;
	public ProgressBar loadingBar;
	public DragListView listView;
	/**
	 * Sequence of the last result on screen. onLoadMore sends it as the page anchor and requests
	 * nothing while it is 0.
	 */
	private int lastPageId;
	public Button searchButton;

	/**
	 * Drops references to views, adapters and helpers. Each step checks for null, so calling it
	 * again does nothing. The local receiver is unregistered only when both searchReceiver and
	 * broadcastManager are non-null.
	 */
	public void releaseResources() {
		if (tabGroup != null) {
			tabGroup.clearFocus();
			tabGroup = null;
		}

		if (fragmentList != null) {
			fragmentList.clear();
			fragmentList = null;
		}

		if (emptyView != null) {
			emptyView.clearFocus();
			emptyView = null;
		}

		if (searchQuery != null) {
			searchQuery = null;
		}

		// Unregisters from the same LocalBroadcastManager that onCreate registered with.
		if (searchReceiver != null) {
			if (broadcastManager != null) {
				broadcastManager.unregisterReceiver(searchReceiver);
				searchReceiver = null;
				broadcastManager = null;
			}
		}

		if (searchButton != null) {
			searchButton = null;
		}

		if (adapter != null) {
			adapter.release();
			adapter = null;
		}

		if (listView != null) {
			listView = null;
		}

		if (dialog != null) {
			dialog = null;
		}

		if (loadingBar != null) {
			loadingBar = null;
		}

		// clearPaths empties the loader's stored paths before the reference is dropped.
		if (zipTaskQueue != null) {
			zipTaskQueue.clearPaths();
			zipTaskQueue = null;
		}

		if (lastTripInfo != null) {
			lastTripInfo = null;
		}

		if (imageLoader != null) {
			imageLoader = null;
		}

		if (listView != null) {
			listView.clearFocus();
			listView.clearDisappearingChildren();
			listView = null;
		}

		if (progressBar != null) {
			progressBar = null;
		}

		if (downloadUrl != null) {
			downloadUrl = null;
		}

	}

	TripSearchAdapter adapter;
	public String searchQuery;
	/**
	 * False between onPause and onResume. initTabs also sets it true.
	 */
	boolean isActive = true;
	/**
	 * Holds the username from loadLastTrip and is passed unchanged to every GuijiSearchTask
	 * started here.
	 */
	String lastTripInfo = "";
	private ShakeShareHelper shakeHelper = new ShakeShareHelper();
	/**
	 * search sets this to 1. onNewIntent runs searchFromIntent only while it is 1 and resets it
	 * first, so an intent that follows no search tap starts no search.
	 */
	private int pendingSearch = 0;

	/**
	 * Sets up the image loader, adapter and sliding menu. Then it registers searchReceiver locally
	 * for the remove-plan action and actionReceiver with the system, loads lastTripInfo, and
	 * starts the shake helper.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maina);
		ActivityTracker.add(this);

		Context context = getApplicationContext();

		initImageLoader(context);
		adapter = new TripSearchAdapter(this);

		initSlidingMenu();

		// broadcastManager has to be set here, since releaseResources unregisters searchReceiver
		// only when this is non-null.
		broadcastManager = LocalBroadcastManager.getInstance(this);
		IntentFilter searchFilter = new IntentFilter();
		searchFilter.addAction("android.remove.view.at.plan");
		broadcastManager.registerReceiver(searchReceiver, searchFilter);

		// Sent as a global broadcast, not through LocalBroadcastManager, so receivers registered
		// with the system can get it.
		Intent i = new Intent();
		i.setAction("android.basic.app.noexit");
		sendBroadcast(i);

		IntentFilter actionFilter = new IntentFilter();
		actionFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		actionFilter.addAction("android.basic.import");
		actionFilter.addAction("android.basic.money");
		actionFilter.addAction("android.basic.app.download_and_import_success");
		actionFilter.addAction("android.voyago.app.exit.jdoe");
		// Registered with the system rather than locally so it can receive CONNECTIVITY_CHANGE.
		// cleanup unregisters it.
		registerReceiver(actionReceiver, actionFilter);

		// Loads lastTripInfo before any GuijiSearchTask, because every search passes it along.
		loadLastTrip();
		SensorManager sensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
		Vibrator vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
		if (shakeHelper != null) {
			shakeHelper.init(this, sensorManager, vibrator);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		cleanup();
	}

	private long lastBackPressTime;
	private long backPressTime;
	private int backPressCount = 1;

	/**
	 * Back works as a double press. backPressCount starts at 1, so the first press shows the exit
	 * hint, records the time and raises the count to 2. A second press within 2000 ms sends the
	 * exit broadcasts, finishes and ends the process.
	 */
	public boolean onKeyDown(int key, KeyEvent event) {
		if (key == KeyEvent.KEYCODE_BACK) {
			if (backPressCount != 2) {
				lastBackPressTime = System.currentTimeMillis();
				Toast.makeText(getApplicationContext(), R.string.exit_order,
						Toast.LENGTH_SHORT).show();
				backPressCount++;
				return true;
			}

			backPressTime = System.currentTimeMillis();
			// Too slow counts as a new first press. E.g. presses at 0 ms and 2500 ms differ by
			// 2500 ≥ 2000, so the hint shows again and the count ends at 2.
			if (backPressTime - lastBackPressTime >= 2 * 1000) {
				lastBackPressTime = System.currentTimeMillis();
				Toast.makeText(getApplicationContext(), R.string.exit_order,
						Toast.LENGTH_SHORT).show();
				backPressCount = 1;
				backPressCount++;
				return true;
			}

			// The first of the three exit actions is also in actionFilter, so this activity's own
			// actionReceiver gets it too.
			Intent i = new Intent();
			i.setAction("android.voyago.app.exit.jdoe");
			sendBroadcast(i);

			i = new Intent();
			i.setAction("android.voyago.app.exit.jdoe.setactivity");
			sendBroadcast(i);

			i = new Intent();
			i.setAction("android.basic.app.exit");
			sendBroadcast(i);
			finish();

			// Sleeps 600 ms on the calling thread, then System.exit ends the whole process.
			try {
				Thread.sleep(600l);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			System.exit(0);
		}
		return super.onKeyDown(key, event);
	}

	/**
	 * An extra running_activty of 2 selects the third tab. Any other intent runs the query only if
	 * search set pendingSearch.
	 */
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		int e = intent.getIntExtra("running_activty", 0);
		if (e == 2) {
			if (tabGroup != null) {
				((RadioButton) tabGroup.getChildAt(2)).setChecked(true);
			}
		} else {
			if (pendingSearch == 1) {
				pendingSearch = 0;
				searchFromIntent(intent);
			}
		}
	}

	/**
	 * Shake detection is off while paused, and onResume turns it back on.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (shakeHelper != null) {
			shakeHelper.disableShake();
		}
		isActive = false;
	}

	@Override
	protected void onResume() {
		super.onResume();

		isActive = true;

		if (shakeHelper != null) {
			shakeHelper.enableShake();
		}

		// Each flag is a one-shot request: it is committed back to false before its tab is
		// selected. They are handled in the order third tab, first tab, second tab, so the later
		// selection wins when several flags are set.
		SharedPreferences localSharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		boolean exsitTripNiuniu = localSharedPreferences.getBoolean("exsit_trip_niuniu", false);
		boolean exsitJingdianNiuniu = localSharedPreferences.getBoolean("exsit_jingdian_niuniu", false);
		boolean exsitDownloadNiUniu = localSharedPreferences.getBoolean("exsit_download_niuniu", false);
		// Unlike the other two flags, this one is cleared only when tabGroup exists. It stays set
		// until a resume where the tabs are present.
		if (exsitTripNiuniu && (tabGroup != null)) {
			SharedPreferences.Editor localEditor = localSharedPreferences.edit();
			localEditor.putBoolean("exsit_trip_niuniu", false);
			localEditor.commit();
			((RadioButton) tabGroup.getChildAt(2)).setChecked(true);
		}

		if (exsitJingdianNiuniu) {
			SharedPreferences.Editor localEditor = localSharedPreferences.edit();
			localEditor.putBoolean("exsit_jingdian_niuniu", false);
			localEditor.commit();
			selectFirstTab();
		}

		if (exsitDownloadNiUniu) {
			SharedPreferences.Editor localEditor = localSharedPreferences.edit();
			localEditor.putBoolean("exsit_download_niuniu", false);
			localEditor.commit();
			selectSecondTab();
		}
	}

	/**
	 * Opens the system search UI with an empty initial query. Returning true marks the request as
	 * handled.
	 */
	public boolean onSearchRequested() {
		startSearch("", false, null, false);
		return true;
	}

	public void showEmptyOnce() {
		if (firstLoad) {
			firstLoad = false;
			if (emptyView != null)
				emptyView.setVisibility(View.VISIBLE);
		}
	}

	public void hideEmptyView() {
		if (emptyView != null) {
			if (emptyView.getVisibility() == View.VISIBLE)
				emptyView.setVisibility(View.GONE);
		}
	}

	/**
	 * The row key is the sequence as a string, e.g. catalogId 42 looks up "42". Only when
	 * buttonViews has that key does the first CardInfo with a matching sequence get the default
	 * count. The button text and status text are then updated separately, each only if its view
	 * exists.
	 */
	public void markDownloaded(int sequenceId) {
		String sequnceStr = String.valueOf(sequenceId);

		if (adapter != null) {
			if (adapter.buttonViews != null
					&& adapter.buttonViews.get(sequnceStr) != null) {
				if (adapter.items != null && adapter.items.size() != 0) {
					int i = 0;
					int count = adapter.items.size();
					while (i < count) {
						CardInfo cardInfo = (CardInfo) adapter.items.get(i);
						if (String.valueOf(cardInfo.getSequence()).equals(
								sequnceStr)) {
							cardInfo
									.setCount(CommonUtils.DEFAULT_COUNT);
							adapter.items.set(i, cardInfo);
							break;
						}
						i++;
					}
				}
			}

			if (adapter.buttonViews != null
					&& adapter.buttonViews.get(sequnceStr) != null) {
				((TextView) adapter.buttonViews.get(sequnceStr))
						.setText(getResources().getString(R.string.exist_zip));
			}

			if (adapter.statusViews != null
					&& adapter.statusViews.get(sequnceStr) != null) {
				((TextView) adapter.statusViews.get(sequnceStr)).setText("1");
			}
		}
	}

	/**
	 * Shows the progress bar and hides the search button, then starts a task at anchor 0 and mode
	 * 0. The query comes from the intent's query extra and is also kept in searchQuery for
	 * reloadTrips.
	 */
	public void searchFromIntent(Intent queryIntent) {
		int searchType = 0;
		if (progressBar != null)
			progressBar.setVisibility(View.VISIBLE);

		if (searchButton != null)
			searchButton.setVisibility(View.GONE);

		ZalriRenHelper helper = new ZalriRenHelper(getApplicationContext(),
				"t_trip");
		List successIds = helper.loadSuccessCatalogIds(helper
				.getReadableDatabase());

		searchQuery = queryIntent.getStringExtra("query");
		new GuijiSearchTask(this, searchQuery, 0, searchType, 0,
				successIds, lastTripInfo).execute();
	}

	/**
	 * results must hold at least one item because its last element is read. Each call attaches the
	 * adapter, this activity as refresh listener, and a new click listener to the list.
	 */
	public void showResults(List results) {
		hideEmptyView();

		if (adapter != null && listView != null) {
			lastPageId = ((CardInfo) results.get(results.size() - 1))
					.getSequence();
			adapter.setItems(results);
			listView.setVisibility(View.VISIBLE);
			listView.setAdapter(adapter);
			listView.setOnRefreshListener(this);
			listView.setOnItemClickListener(new CatalogItemClickListener(this));
		}
	}

	public View footerView;

	/**
	 * Adds the new items after the current ones, in order. E.g. with 10 items and 5 new ones, they
	 * go to indexes 10–14. lastPageId moves to the last new item so the next load-more continues
	 * from there. sameResults must not be empty.
	 */
	public void appendResults(List sameResults) {
		hideEmptyView();

		if (adapter != null) {
			lastPageId = ((CardInfo) sameResults.get(sameResults.size() - 1))
					.getSequence();
			if (adapter.items != null) {
				int itemCount = adapter.items.size();
				for (int i = 0; i < sameResults.size(); i++) {
					adapter.items.add(itemCount + i, (CardInfo) sameResults.get(i));
				}
			}

			adapter.notifyDataSetChanged();
		}

		// Runs even when adapter is null, so the list can still ask for more.
		finishLoadMore();
	}

	/**
	 * The cached status, button and price views belong to the old rows, so they are cleared first.
	 * adapter.items then becomes the same topResults list object, and the refresh indicator is
	 * stopped. topResults must not be empty.
	 */
	public void replaceResults(List topResults) {
		if (adapter != null) {
			if (adapter.statusViews != null) {
				adapter.statusViews.clear();
			}

			if (adapter.buttonViews != null) {
				adapter.buttonViews.clear();
			}

			if (adapter.priceTexts != null) {
				adapter.priceTexts.clear();
			}
		}

		hideEmptyView();

		if (adapter != null) {
			lastPageId = ((CardInfo) topResults.get(topResults.size() - 1))
					.getSequence();
			adapter.items = topResults;
			adapter.notifyDataSetChanged();
		}

		finishRefresh();
	}

	public void finishRefresh() {
		if (listView != null) {
			listView.onRefreshComplete();
		}
	}

	/**
	 * setLoadOver(false) lets the list request another page. The footer is shown again.
	 */
	public void finishLoadMore() {
		if (listView != null) {
			listView.setLoadOver(false);
		}

		if (footerView != null)
			footerView.setVisibility(View.VISIBLE);
	}

	public void showErrorView() {
		if (errorView != null) {
			errorView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Adds the four fragments in a fixed order and hands them with tabGroup to FragmentSwitcher,
	 * which shows them in R.id.tab_content.
	 */
	public void initTabs() {
		isActive = true;

		fragmentList.add(new ContinentFragment());
		fragmentList.add(new PlanListFragment());
		fragmentList.add(new PlanFragment());
		fragmentList.add(new UserAvatarFragment());

		FragmentSwitcher fSwitcher = new FragmentSwitcher(this, fragmentList,
				R.id.tab_content, tabGroup);
		fSwitcher.setOnSwitchListener(new RadioGroupChangeListener(this));
	}

	/**
	 * Dismisses and forgets the current dialog. Does nothing when none is open.
	 */
	public void exitsave(View v) {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	/**
	 * Builds a wrap-content dialog from the login1 layout and keeps it in dialog so the dismiss
	 * handlers can reach it.
	 */
	@SuppressLint("InflateParams")
	public void showLoginDialog() {
		dialog = new Dialog(this, R.style.dialog);
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.login1, null);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		dialog.addContentView(view, layoutParams);
		dialog.show();
	}

	/**
	 * Clears and hides the list and resets firstLoad so the empty view can show again. Then it
	 * reruns the current searchQuery from anchor 0.
	 */
	public void reloadTrips() {
		firstLoad = true;

		if (adapter != null) {
			if (adapter.items != null) {
				adapter.items.clear();
				adapter.notifyDataSetChanged();
			}
		}

		if (listView != null)
			listView.setVisibility(View.GONE);

		ZalriRenHelper helper = new ZalriRenHelper(getApplicationContext(),
				"t_trip");
		List successIds = helper.loadSuccessCatalogIds(helper
				.getReadableDatabase());

		new GuijiSearchTask(this, searchQuery, 0, 0, 0, successIds,
				lastTripInfo).execute();
	}

	/**
	 * Pull-to-refresh drops any query: searchQuery is emptied and the task runs with anchor 0 and
	 * mode 1.
	 */
	@Override
	public void onRefresh() {
		firstLoad = false;
		String oldQuery = "";
		searchQuery = oldQuery;
		String q = oldQuery;
		int searchType = 1;
		ZalriRenHelper helper = new ZalriRenHelper(getApplicationContext(),
				"t_trip");
		List successIds = helper.loadSuccessCatalogIds(helper
				.getReadableDatabase());
		new GuijiSearchTask(this, q, 0, searchType, 0, successIds,
				lastTripInfo).execute();
	}

	/**
	 * Asks for the page after lastPageId in mode 2 with the current query. Nothing is requested
	 * until a result list has set lastPageId.
	 */
	@Override
	public void onLoadMore() {
		firstLoad = false;
		if (lastPageId != 0) {
			String q = searchQuery;
			int moreScrollDirection = modeSecond;
			ZalriRenHelper helper = new ZalriRenHelper(getApplicationContext(),
					"t_trip");
			List successIds = helper.loadSuccessCatalogIds(helper
					.getReadableDatabase());
			new GuijiSearchTask(this, q, lastPageId, moreScrollDirection, 0,
					successIds, lastTripInfo).execute();
		}
	}

	public void search(View view) {
		pendingSearch = 1;
		onSearchRequested();
	}

	private LocalBroadcastManager broadcastManager;
	/**
	 * Registered with broadcastManager in onCreate for the remove-plan action.
	 */
	BroadcastReceiver searchReceiver = new SearchReceiver(this);

	/**
	 * Each of these picks a RadioButton by child index (2, 1, 0), so the group's children at those
	 * positions must be RadioButtons or the cast throws.
	 */
	public void selectThirdTab() {
		if (tabGroup != null)
			((RadioButton) tabGroup.getChildAt(2)).setChecked(true);
	}

	public void selectSecondTab() {
		if (tabGroup != null)
			((RadioButton) tabGroup.getChildAt(1)).setChecked(true);
	}

	public void selectFirstTab() {
		if (tabGroup != null)
			((RadioButton) tabGroup.getChildAt(0)).setChecked(true);
	}

	public void resumeSensors() {
		if (shakeHelper != null) {
			shakeHelper.enableShake();
		}
	}

	public void pauseSensors() {
		if (shakeHelper != null) {
			shakeHelper.disableShake();
		}
	}

	/**
	 * A null username is stored as "" so every GuijiSearchTask gets a non-null value.
	 */
	public void loadLastTrip() {
		// Reads the username from t_trip on each call. Both onCreate and startDownload refresh
		// lastTripInfo this way.
		ZalriRenHelper helper = new ZalriRenHelper(getApplicationContext(),
				"t_trip");

		lastTripInfo = helper.getUsername(helper.getReadableDatabase());
		if (lastTripInfo == null)
			lastTripInfo = "";
	}

	/**
	 * Stores the chosen trip for savetrip. A non-zero getLastTrackId refreshes lastTripInfo and
	 * shows the xiazai confirmation dialog. A result of 0 shows the login dialog instead, and the
	 * stored fields stay set.
	 */
	@SuppressLint("InflateParams")
	public void startDownload(String tripName, String loadingText, String url, int catalogId, String sizeInfo) {
		this.tripName = tripName;
		downloadUrl = url;
		this.catalogId = catalogId;
		this.sizeInfo = sizeInfo;

		ZalriRenHelper helper = new ZalriRenHelper(getApplicationContext(),
				"t_trip");
		int trackId = helper.getLastTrackId(helper.getReadableDatabase());
		if (trackId != 0) {
			loadLastTrip();
			dialog = new Dialog(this, R.style.dialog);
			LayoutInflater inflater = (LayoutInflater) this
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.xiazai, null);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			dialog.addContentView(view, layoutParams);
			dialog.show();
		} else {
			showLoginDialog();
		}
	}

	/**
	 * Dismisses the dialog but keeps the reference, unlike exitsave.
	 */
	public void nodelete(View v) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * Closes the dialog and opens Login. This activity is not finished.
	 */
	public void loginactivity(View v) {
		if (dialog != null) {
			dialog.dismiss();
		}
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), Login.class);
		startActivity(intent);
	}
	
	public void closeMenu(){
		if (slidingMenu != null) {
			slidingMenu.showCenterView();
		}
	}

	/**
	 * Acts only when downloadUrl is set: it prefixes the site URL, requires mounted storage, and
	 * needs free space of twice the trip size plus 5. E.g. "12 MB" parses to 12, giving 12 × 2 + 5
	 * = 29. If findCatalogId returns 0, DownloadService starts. Otherwise the row is only marked
	 * downloaded.
	 */
	public void savetrip(View v) {
		dialog.dismiss();
		dialog = null;

		if (downloadUrl != null) {
			downloadUrl = CommonUtils.SITE_URL + downloadUrl;
			if (Environment.getExternalStorageState().equals("mounted")) {
				ZalriRenHelper dbDbHelper = new ZalriRenHelper(
						getApplicationContext(), "t_trip");
				int result = dbDbHelper.findCatalogId(
						dbDbHelper.getReadableDatabase(), catalogId);
				double sizeValue = CommonUtils.parseSizeMb(sizeInfo);
				sizeValue = sizeValue * 2 + 5;
				if (CommonUtils.hasFreeSpaceOver(sizeValue)) {
					if (result == 0) {
						Intent i = new Intent(this, DownloadService.class);
						i.putExtra("url", downloadUrl);
						i.putExtra("name", tripName);
						i.putExtra("catalogid", catalogId);
						startService(i);
						downloadUrl = "";
					} else {
						markDownloaded(catalogId);
					}
				} else {
					// Puts the required size, e.g. 29.0, into the sd_no_enough text.
					Object textObj = getText(R.string.sd_no_enough);
					String text = MessageFormat.format(textObj.toString(),
							String.valueOf(sizeValue));
					Toast.makeText(getApplicationContext(), text,
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(getApplicationContext(), R.string.no_sd,
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
