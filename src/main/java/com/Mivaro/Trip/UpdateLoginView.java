/*
 * Shows and edits the signed-in user's profile. onCreate reads the first user row from the local
 * ZalriRenHelper database, or starts SyncTripTask when there is none; bindUserInfo fills the same
 * string fields from a list. Both paths then call rebuildInfoViews, which builds three tables of
 * rows through buildTable and createListItem. Edits go through dialogs and popups: submitUpdate
 * runs LoginUpdateTask, and saveField writes the local database and updates the shared valueView.
 * The image loader callback and the receiver registered in onCreate are released in onDestroy.
 */
package com.Mivaro.Trip;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.lantemex.library.core.ImageLoader;
import com.lantemex.library.core.ImageConfig;
import com.lantemex.library.core.ImageConfigBuilder;
import com.lantemex.library.core.ImageLoadCallback;
import com.lantemex.library.core.model.LoadRequest;
import com.lantemex.library.core.model.RequestBuilder;
import com.util.CommonUtils;
import com.zalriren.ZalriRenHelper;
import com.bean.TripDetail2;
import com.example.slidingmenu.popup.AddressPopupWindow;
import com.example.slidingmenu.popup.InterestPopup;
import com.example.slidingmenu.popup.NoteEditPopup;

import java.util.List;

public class UpdateLoginView extends Activity {

	private ImageView userAvatar;
	private View contentView;
	String username;
	private String userName;
	/**
	 * Page key for StatService; onResume starts it and onPause ends it, so both must use the same
	 * string.
	 */
	private final String pageName = "点击_个人信息页面";
	private String userId;
	private String sex;
	private String birthday;
	private String area;
	private String constellation;
	private String bloodType;
	private String interest;
	private String bio;
	private ImageLoadCallback dataListener;
	private RequestBuilder imageLoader;
	private ImageLoader httpManager = null;
	TextView networkText;
	ProgressBar progressBar;
	/**
	 * releaseViews clears this, and bindUserInfo checks it, so a list that arrives after the
	 * activity is destroyed touches no views.
	 */
	private boolean active = true;
	public Dialog loadingDialog;
	private TableLayout infoTable;
	private LinearLayout infoContainer;
	private LinearLayout.LayoutParams layoutParams;
	/**
	 * loadLabels fills these three label arrays. createListItem matches each row label against
	 * them to pick which profile value to show.
	 */
	private String[] topLabels = new String[1];
	String[] itemLabels = new String[5];
	String[] noteLabels = new String[2];
	String[] zodiacNames;
	private int zodiacIndex;
	/**
	 * The order must match getBloodTypeIndex (A=0, B=1, O=2, AB=3), because showBloodTypeDialog
	 * preselects by that index.
	 */
	String[] bloodTypes = { "A", "B", "O", "AB" };
	private int bloodTypeIndex;
	private BroadcastReceiver receiver = new UpdateLoginReceiver(this);
	/**
	 * Start values for the date picker of dialog id 1. DatePickerDialog months are zero-based, so
	 * month 1 is the second month.
	 */
	int year = 2013;
	int month = 1;
	int day = 5;
	private Handler handler = new UpdateLoginHandler(this);
	private DatePickerDialog.OnDateSetListener dateListener = new BirthdayDateSetListener(this);
	/**
	 * Passed to AddressPopupWindow in showAddressPopup despite its name.
	 */
	private android.view.View.OnClickListener genderClickListener = new FirstDialogButtonListener(this);
	AddressPopupWindow addressPopup;
	private android.view.View.OnClickListener interestClickListener = new SecondDialogButtonListener(this);
	InterestPopup interestPopup;
	private android.view.View.OnClickListener bioClickListener = new ThirdDialogButtonListener(this);
	NoteEditPopup bioPopup;

	/**
	 * Builds the manager only once. onCreate calls getHttpManager().addCallback(...) right after this, so
	 * the call must come first.
	 */
	private void initHttpManager(Context context) {
		if (httpManager == null) {
			ImageConfig imageConfig;

			imageConfig = new ImageConfigBuilder().setCacheEnabled(true).build(context);

			httpManager = new ImageLoader(context, imageConfig);
		}
	}

	/**
	 * Sets active to false first, so a late bindUserInfo does nothing, then drops every held
	 * reference. The two containers lose focus before they are released. onDestroy must remove the
	 * image callback before this runs, because httpManager is nulled here.
	 */
	private void releaseViews() {
		active = false;
		if (networkText != null)
			networkText = null;
		if (progressBar != null)
			progressBar = null;
		if (zodiacNames != null)
			zodiacNames = null;
		if (loadingDialog != null)
			loadingDialog = null;
		if (dataListener != null)
			dataListener = null;
		if (imageLoader != null)
			imageLoader = null;
		if (httpManager != null)
			httpManager = null;
		if (interest != null)
			interest = null;
		if (bio != null)
			bio = null;
		if (bloodType != null)
			bloodType = null;
		if (constellation != null)
			constellation = null;
		if (area != null)
			area = null;
		if (birthday != null)
			birthday = null;
		if (sex != null)
			sex = null;
		if (userId != null)
			userId = null;
		if (userName != null)
			userName = null;
		if (bloodTypes != null)
			bloodTypes = null;
		if (noteLabels != null)
			noteLabels = null;
		if (itemLabels != null)
			itemLabels = null;
		if (topLabels != null)
			topLabels = null;
		if (layoutParams != null)
			layoutParams = null;
		if (infoContainer != null) {
			infoContainer.clearFocus();
			infoContainer = null;
		}
		if (infoTable != null) {
			infoTable.clearFocus();
			infoTable = null;
		}
	}

	/**
	 * Compares the text with the same localized strings, in the same order, as loadZodiacNames, so
	 * the result indexes zodiacNames. For example, the pisces string gives 1. Null or unmatched
	 * text gives 0.
	 */
	public int getZodiacIndex(String constellation) {
		int zodiacIndex;

		zodiacIndex = 0;
		if (constellation != null) {
			if (constellation.equals(getResources().getString(R.string.aquarius))) {
				zodiacIndex = 0;
			} else if (constellation.equals(getResources().getString(R.string.pisces))) {
				zodiacIndex = 1;
			} else if (constellation.equals(getResources().getString(R.string.aries))) {
				zodiacIndex = 2;
			} else if (constellation.equals(getResources().getString(R.string.taurus))) {
				zodiacIndex = 3;
			} else if (constellation.equals(getResources().getString(R.string.gemini))) {
				zodiacIndex = 4;
			} else if (constellation.equals(getResources().getString(R.string.cancer))) {
				zodiacIndex = 5;
			} else if (constellation.equals(getResources().getString(R.string.lion))) {
				zodiacIndex = 6;
			} else if (constellation.equals(getResources().getString(R.string.virgo))) {
				zodiacIndex = 7;
			} else if (constellation.equals(getResources().getString(R.string.libra))) {
				zodiacIndex = 8;
			} else if (constellation.equals(getResources().getString(R.string.scorpio))) {
				zodiacIndex = 9;
			} else if (constellation.equals(getResources().getString(R.string.sagittarius))) {
				zodiacIndex = 10;
			} else if (constellation.equals(getResources().getString(R.string.capricorn))) {
				zodiacIndex = 11;
			}
		}

		return zodiacIndex;
	}

	/**
	 * Builds one profile row and sets its value text from the field whose label matches labelText.
	 * A single-row group hides the arrow image and gets the default selector. In a group of 5,
	 * index 0 gets the top selector, index 4 the bottom selector with its divider hidden, and 1 to
	 * 3 the centre selector.
	 */
	public View createListItem(String labelText, int index, int labelCount) {
		LinearLayout conLayout;
		LinearLayout.LayoutParams layoutParams;
		View split;
		View itemView;
		TextView btnLabel;

		conLayout = new LinearLayout(this);
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Height 1 makes the divider a one-pixel line across the row.
		layoutParams.height = 1;
		conLayout.setOrientation(LinearLayout.VERTICAL);

		split = new View(this);
		split.setLayoutParams(layoutParams);
		split.setBackgroundColor(getResources().getColor(R.color.qian_qian_bai));

		itemView = LayoutInflater.from(this).inflate(R.layout.itemupdatelogin, null);
		itemView.setBackgroundDrawable(new BitmapDrawable());
		btnLabel = (TextView) itemView.findViewById(R.id.tv_list_item);
		// valueView is a field and is overwritten for every row built, so after rebuildInfoViews
		// it refers to the bio row's value view.
		valueView = (TextView) itemView.findViewById(R.id.iv_list_item_view);

		if (labelCount == 1)
			itemView.findViewById(R.id.iv_list_item).setVisibility(View.INVISIBLE);
		if (labelText.equals(topLabels[0])) {
			valueView.setText(userName);
		} else if (labelText.equals(itemLabels[0])) {
			valueView.setText(sex);
		} else if (labelText.equals(itemLabels[1])) {
			valueView.setText(birthday);
		} else if (labelText.equals(itemLabels[2])) {
			// Area values that are null, or the literal text "null", show a placeholder instead.
			if ((area == null) || (area.equals("null"))) {
				valueView.setText("未填写");
			} else {
				if (area == null)
					valueView.setText("未填写");
				else
					valueView.setText(area);
			}
		} else if (labelText.equals(itemLabels[3])) {
			valueView.setText(constellation);
		} else if (labelText.equals(itemLabels[4])) {
			valueView.setText(bloodType);
		} else if (labelText.equals(noteLabels[0])) {
			valueView.setText(interest);
		} else if (labelText.equals(noteLabels[1])) {
			valueView.setText(bio);
		}

		itemView.setFocusable(true);
		itemView.setClickable(true);
		btnLabel.setText(labelText);
		btnLabel.setTextSize(15);
		// Each row gets its own listener that carries its label text.
		itemView.setOnClickListener(new OptionClickListener(this, labelText));

		if (labelCount == 1) {
			itemView.setBackgroundResource(R.drawable.default_selector);
		} else {
			if (index == 0) {
				itemView.setBackgroundResource(R.drawable.list_top_selector);
			} else if (index == (labelCount - 1)) {
				itemView.setBackgroundResource(R.drawable.list_bottom_selector);
				split.setVisibility(View.GONE);
			} else {
				itemView.setBackgroundResource(R.drawable.list_center_selector);
			}

			// rows of a multi-row group are wrapped together with a divider line
			conLayout.addView(itemView);
			conLayout.addView(split);
			itemView = conLayout;
		}

		return itemView;
	}
	
	/**
	 * Loop counter for buildTable, kept as a field rather than a local.
	 */
	private int listIndex;	//表格行标

	/**
	 * Uses the layoutParams field, so rebuildInfoViews must assign it first. infoTable is replaced
	 * on every call and ends up as the last table built.
	 */
	public TableLayout buildTable(String[] labels) {
		infoTable = new TableLayout(this);
		infoTable.setLayoutParams(layoutParams);
		infoTable.setStretchAllColumns(true);

		for (listIndex = 0; listIndex < labels.length; ++listIndex) {
			TableRow row;

			row = new TableRow(this);
			row.addView(createListItem(labels[listIndex], listIndex, labels.length));
			infoTable.addView(row);
		}

		return infoTable;
	}

	/**
	 * Must run before any row is built, because createListItem compares labels against these
	 * arrays.
	 */
	public void loadLabels() {
		topLabels[0] = getResources().getString(R.string.username);
		itemLabels[0] = getResources().getString(R.string.btn_sex);
		itemLabels[1] = getResources().getString(R.string.btn_birthday);
		itemLabels[2] = getResources().getString(R.string.btn_area);
		itemLabels[3] = getResources().getString(R.string.btn_constelltion);
		itemLabels[4] = getResources().getString(R.string.btn_blood);
		noteLabels[0] = getResources().getString(R.string.interest_and_hobby);
		noteLabels[1] = getResources().getString(R.string.btn_person_note);
	}

	/**
	 * Shows the loading dialog, then sends the field key (ADDRESS, INTEREST or BIO from the
	 * popups) and the new value with userName through LoginUpdateTask.
	 */
	public void submitUpdate(String string, String input) {
		showLoadingDialog();
		new LoginUpdateTask(this, userName, string, input).execute();
	}

	/**
	 * Reads only element 0, so the list must not be empty when active is true. It applies the same
	 * field mapping as onCreate and rebuilds the rows.
	 */
	public void bindUserInfo(List list) {
		TripDetail2 userInfo;

		if (progressBar != null)
			progressBar.setVisibility(View.GONE);
		if (active) {
			contentView.setVisibility(View.VISIBLE);
			userInfo = (TripDetail2) list.get(0);
			userName = userInfo.getTripCity();
			userId = userInfo.getCoverUrl();
			sex = userInfo.getTripName();
			// Joins three parts with dashes; parts a, b, c give "a-b-c". saveField's BIRTHDAY
			// branch splits this format back apart.
			birthday = new StringBuilder(String.valueOf(userInfo.getStartDate()))
					.append("-").append(userInfo.getEndDate()).append("-")
					.append(userInfo.getRemark()).toString();
			area = userInfo.getTripId();
			constellation = userInfo.getStatus();
			bloodType = userInfo.getUpdateTime();
			interest = userInfo.getTripType();
			bio = userInfo.getCreatedTime();
			bloodTypeIndex = getBloodTypeIndex(userInfo.getUpdateTime());
			zodiacIndex = getZodiacIndex(userInfo.getStatus());
			rebuildInfoViews();
		}
	}

	/**
	 * Null or any other text gives 0, which is "A".
	 */
	public int getBloodTypeIndex(String bloodType) {
		int bloodTypeIndex;

		bloodTypeIndex = 0;
		if (bloodType != null) {
			if (bloodType.equals("A")) {
				bloodTypeIndex = 0;
			} else if (bloodType.equals("B")) {
				bloodTypeIndex = 1;
			} else if (bloodType.equals("O")) {
				bloodTypeIndex = 2;
			} else if (bloodType.equals("AB")) {
				bloodTypeIndex = 3;
			}
		}

		return bloodTypeIndex;
	}

	/**
	 * The order here defines the indexes returned by getZodiacIndex and used by showZodiacDialog.
	 */
	public void loadZodiacNames() {
		zodiacNames = new String[] {
				getResources().getString(R.string.aquarius),
				getResources().getString(R.string.pisces),
				getResources().getString(R.string.aries),
				getResources().getString(R.string.taurus),
				getResources().getString(R.string.gemini),
				getResources().getString(R.string.cancer),
				getResources().getString(R.string.lion),
				getResources().getString(R.string.virgo),
				getResources().getString(R.string.libra),
				getResources().getString(R.string.scorpio),
				getResources().getString(R.string.sagittarius),
				getResources().getString(R.string.capricorn)
				};
	}

	/**
	 * Writes one profile field to the local database, chosen by key, and shows the result in
	 * valueView. An unknown key opens the database but writes nothing.
	 */
	public void saveField(String constants, String fieldValue) {
		ZalriRenHelper dbHelper;
		SQLiteDatabase db;

		dbHelper = new ZalriRenHelper(getApplicationContext(), "t_trip");
		db = dbHelper.getWritableDatabase();

		if (constants.equals("GENDER")) {
			String resultStr;

			resultStr = fieldValue;
			// "1" maps to the man string and every other value to the woman string. The string is
			// stored and shown, not the code.
			if (resultStr.equals("1")) 
				resultStr = getResources().getString(R.string.setting_man);
			else 
				resultStr = getResources().getString(R.string.setting_woman);
			dbHelper.updateUserGender(db, resultStr);
			valueView.setText(resultStr);
		} else if (constants.equals("ADDRESS")) {
			dbHelper.updateUserAddress(db, fieldValue);
			valueView.setText(fieldValue);
		} else if (constants.equals("CONSTELLATION")) {
			dbHelper.updateUserStart(db, fieldValue);
			// Copies lastValue so the next zodiac dialog preselects the new choice. BLOODTYPE does
			// the same for bloodTypeIndex.
			zodiacIndex = lastValue;
			valueView.setText(fieldValue);
		} else if (constants.equals("BLOODTYPE")) {
			dbHelper.updateUserBoolType(db, fieldValue);
			bloodTypeIndex = lastValue;
			valueView.setText(fieldValue);
		} else if (constants.equals("BIRTHDAY")) {
			String[] stringArray = fieldValue.split("-");
			
			// A value with fewer than three dash-separated parts throws here. It is caught, so the
			// database is left unchanged while the label still shows the text.
			try {
				dbHelper.updateUserBirthday(db, stringArray[0], stringArray[1], stringArray[2]);
			} catch (Exception e) {
			}
			valueView.setText(fieldValue);
		} else if (constants.equals("INTEREST")) {
			dbHelper.updateUserInterest(db, fieldValue);
			valueView.setText(fieldValue);
		} else if (constants.equals("BIO")) {
			dbHelper.updateUserBio(db, fieldValue);
			valueView.setText(fieldValue);
		}
	}

	/**
	 * Does nothing before onCreate assigns infoContainer. The three tables are appended in order:
	 * user name, five detail rows, then two note rows. Existing children are not removed here.
	 */
	public void rebuildInfoViews() {
		if (infoContainer != null) {
			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.bottomMargin = 30;

			try {
				infoContainer.addView(buildTable(topLabels), layoutParams);
				infoContainer.addView(buildTable(itemLabels), layoutParams);
				infoContainer.addView(buildTable(noteLabels), layoutParams);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Skips loading unless onCreate has set username, the request builder and the avatar view. The
	 * URL is TRIP_MASTER_URL followed by the thumbnail form of imageUrl. The request is stored as
	 * the view's tag before the worker loads into that view.
	 */
	public void loadAvatar(String imageUrl) {
		LoadRequest loadRequest;

		if ((username != null) && (imageLoader != null) && (userAvatar != null)) {
			String finalUrl;

			finalUrl = new StringBuilder(String.valueOf(CommonUtils.TRIP_MASTER_URL))
					.append(CommonUtils.addThumbSuffix(imageUrl)).toString();

			loadRequest = imageLoader.build2(finalUrl);
			userAvatar.setTag(loadRequest);
			getHttpManager().getWorker().loadImage(userAvatar, CommonUtils.DEFAULT_PAGE);
		}
	}

	public final ImageLoader getHttpManager() {
		return httpManager;
	}

	/**
	 * Takes a View so it can be named as an onClick handler in layout XML.
	 */
	public void dismiss(View view) {
		finish();
	}

	TextView valueView;
	/**
	 * Copied into zodiacIndex or bloodTypeIndex by saveField.
	 */
	int lastValue;

	public void showGenderDialog() {
		String dialogText;
		int checkedItem;
		
		// Preselects the first choice only when the current value text is exactly "男"; any other
		// text, including empty, preselects the second.
		dialogText = valueView.getText().toString();
		if (dialogText.equals("男")) {
			checkedItem = 0;
		} else {
			checkedItem = 1;
		}
		new AlertDialog.Builder(this)
				.setSingleChoiceItems(new String[] { "男", "女" },
						checkedItem, new GenderDialogListener(this))
				.show();
	}

	/**
	 * Clears the stored user before broadcasting the exit action locally, then opens Login and
	 * closes this screen.
	 */
	public void exitbutton(View sexButton) {
		ZalriRenHelper dbHelper;
		
		dbHelper = new ZalriRenHelper(this, "t_trip");
		dbHelper.clearUser(dbHelper.getWritableDatabase());

		Intent exitIntent = new Intent().setAction("android.plan.username.exit");
		LocalBroadcastManager.getInstance(this).sendBroadcast(exitIntent);

		Intent loginIntent;

		loginIntent = new Intent();
		loginIntent.setClass(this, Login.class);
		startActivity(loginIntent);
		finish();
	}

	/**
	 * Creates a new dialog on every call and keeps only the latest in loadingDialog.
	 */
	public void showLoadingDialog() {
		loadingDialog = new Dialog(this, R.style.dialog);

		View alertView;
		alertView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.activityxml, null);

		LinearLayout.LayoutParams params;
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		loadingDialog.addContentView(alertView, params);
		loadingDialog.show();
	}

	public void scheduleRefresh() {
		// Message what 1 for UpdateLoginHandler.
		handler.sendEmptyMessage(1);
	}

	/**
	 * Preselects zodiacIndex, so bindUserInfo, onCreate or saveField must have set it from the
	 * current value.
	 */
	public void showZodiacDialog() {
		new AlertDialog.Builder(this)
				.setSingleChoiceItems(zodiacNames,
						zodiacIndex, new ConstellationDialogListener(this))
				.show();
	}

	public void showBloodTypeDialog() {
		new AlertDialog.Builder(this)
				.setSingleChoiceItems(
						bloodTypes, bloodTypeIndex, new BloodTypeDialogListener(this))
				.show();
	}

	/**
	 * Passes the username taken from the launching intent to the image gallery screen.
	 */
	public void imgButton(View imgButton) {
		Intent intent = new Intent();
		intent.setClass(this, UpdateImageGalleryDemoActivity.class);
		intent.putExtra("username", username);
		startActivity(intent);
	}
	
	/**
	 * Opens at the bottom of R.id.recy, prefilled with valueView's current text. It is read later
	 * by saveAddressFromPopup.
	 */
	public void showAddressPopup() {
		addressPopup = new AddressPopupWindow(this, genderClickListener, 0, valueView.getText().toString());
		addressPopup.showAtLocation((View) findViewById(R.id.recy), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		addressPopup.setOnDismissListener(new FirstPopupDismissListener(this));
	}
	
	public void saveAddressFromPopup() {
		// "" + converts the edited text to a String. Nothing is sent when the popup has no edit
		// field.
		if (addressPopup.editText != null) {
			submitUpdate("ADDRESS", "" + addressPopup.editText.getText());
		}
	}
	
	public void showInterestPopup() {
		interestPopup = new InterestPopup(this, interestClickListener, 0, valueView.getText().toString());
		interestPopup.showAtLocation((View) findViewById(R.id.recy), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		interestPopup.setOnDismissListener(new SecondPopupDismissListener(this));
	}
	
	public void saveInterestFromPopup() {
		if (interestPopup.inputEdit != null) {
			submitUpdate("INTEREST", "" + interestPopup.inputEdit.getText());
		}
	}
	
	public void showBioPopup() {
		bioPopup = new NoteEditPopup(this, bioClickListener, 0, valueView.getText().toString());
		bioPopup.showAtLocation((View) findViewById(R.id.recy), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		bioPopup.setOnDismissListener(new ThirdPopupDismissListener(this));
	}
	
	public void saveBioFromPopup() {
		if (bioPopup.noteEdit != null) {
			submitUpdate("BIO", "" + bioPopup.noteEdit.getText());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.f.a.a.widget.ActivityTracker.add(this);

		// Must come before addCallback below, which dereferences the manager.
		initHttpManager(getApplicationContext());
		// Labels and zodiac names must exist before rows or the zodiac dialog are built.
		loadLabels();
		loadZodiacNames();
		setContentView(R.layout.main3);
		userAvatar = (ImageView) findViewById(R.id.imguser);
		contentView = findViewById(R.id.linininin);
		username = getIntent().getStringExtra("user");
		active = true;
		imageLoader = RequestBuilder.fromScreen(this, R.drawable.zhaozhao);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		networkText = (TextView) findViewById(R.id.wangluotext);
		dataListener = new AvatarLoadListener(this);
		getHttpManager().addCallback(dataListener);
		infoContainer = (LinearLayout) findViewById(R.id.ll_main);

		// Local data wins: when a stored row exists the screen is filled at once. Only an empty or
		// null result triggers SyncTripTask.
		ZalriRenHelper dbHelper = new ZalriRenHelper(getApplicationContext(), "t_trip");
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List userInfoList = dbHelper.loadUserInfos(db);

		if ((userInfoList != null) && (userInfoList.size() != 0)) {
			contentView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);

			TripDetail2 userInfo = (TripDetail2) userInfoList.get(0);

			// The profile fields are taken from TripDetail2 getters as written here; bindUserInfo
			// repeats this mapping, so change both together.
			userName = userInfo.getTripCity();
			userId = userInfo.getCoverUrl();
			sex = userInfo.getTripName();
			birthday = new StringBuilder(String.valueOf(userInfo.getStartDate()))
					.append("-").append(userInfo.getEndDate()).append("-")
					.append(userInfo.getRemark()).toString();
			area = userInfo.getTripId();
			constellation = userInfo.getStatus();
			bloodType = userInfo.getUpdateTime();
			interest = userInfo.getTripType();
			bio = userInfo.getCreatedTime();
			bloodTypeIndex = getBloodTypeIndex(userInfo.getUpdateTime());
			zodiacIndex = getZodiacIndex(userInfo.getStatus());
			rebuildInfoViews();
			loadAvatar(userId);
		} else {
			new SyncTripTask(this, username).execute(10000);
		}

		networkText.setOnClickListener(new LoadMoreClickListener(this));
		
		IntentFilter filter;
		
		// Listens for connectivity changes and an app exit action; onDestroy unregisters it.
		filter = new IntentFilter();
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		filter.addAction("android.voyago.app.exit.jdoe");
		registerReceiver(receiver, filter);
	}

	/**
	 * Id 1 is the birthday date picker; onPrepareDialog resets its date each time it is shown.
	 */
	protected Dialog onCreateDialog(int id) {
		if (id == 1) {
			return new DatePickerDialog(this, dateListener, year, month, day);
		}
		return null;
	}

	protected void onDestroy() {
		super.onDestroy();

		// Nulled after unregistering so the receiver is never unregistered twice.
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}

		getHttpManager().getCache().clear();

		// Must run before releaseViews, which nulls httpManager and would make getHttpManager
		// return null.
		if (dataListener != null) {
			getHttpManager().removeCallback(dataListener);
			dataListener = null;
		}

		releaseViews();
	}

	protected void onPause() {
		super.onPause();
		StatService.onPageEnd(this, pageName);
	}

	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		if (id == 1)
			((DatePickerDialog) dialog).updateDate(year, month, day);
	}

	protected void onResume() {
		super.onResume();
		StatService.onPageStart(this, pageName);
		
		// Same guards as loadAvatar; the task is started on every resume.
		if ((username != null) && (imageLoader != null) && (userAvatar != null))
			new UploadUrlTask(this, username)
					.execute(Integer.valueOf(100000));
	}

	public void showNetworkError() {
		if (progressBar != null)
			progressBar.setVisibility(View.GONE);
		if (networkText != null)
			networkText.setVisibility(0);
	}
}
