/*
 * Shows a user's trip plans as a vertical list of rows and keeps that list in step with other
 * screens through local broadcasts. onCreate reads the intent, prepares locale and format strings,
 * and starts PlanActivityLoadTask. loadList takes a list of TripDetail, sizes an image request
 * builder to the screen and passes the list to showItems; createRow wraps each view from
 * createItemView in a one-row TableLayout. Row zero is handled as the built-in default entry.
 * addPlan appends later rows with itemCount as the next index, and setcount/setjian_count flip a
 * row's buttons, adjust countText and broadcast the shared index.
 */
package com.Mivaro.Trip;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.f.a.a.widget.ActivityTracker;
import com.baidu.mobstat.StatService;
import com.bean.TripDetail;
import com.example.slidingmenu.popup.DatePickerPopup2;
import com.example.slidingmenu.popup.TimePickerPopup;
import com.lantemex.library.core.ImageConfig;
import com.lantemex.library.core.ImageConfigBuilder;
import com.lantemex.library.core.ImageLoader;
import com.lantemex.library.core.model.LoadRequest;
import com.lantemex.library.core.model.RequestBuilder;
import com.liu.plan.PlanActivityLoadTask;
import com.util.CommonUtils;

import java.text.MessageFormat;
import java.util.Calendar;
import java.util.List;

public class PlanActivity extends Activity
{
  public Dialog dialog;
  TimePickerPopup menuHelper;
  int index;
  LinearLayout listLayout;
  private LocalBroadcastManager broadcastManager;
  /**
   * Passed to DatePickerPopup2 in create_plan as the popup's click handler.
   */
  private View.OnClickListener onPopupClick = new CreateTripDialogListener(this);
  String date;
  private LinearLayout.LayoutParams rowLayoutParams;
  private ImageLoader imageLoader = null;
  DatePickerPopup2 createPopup;
  private TextView buttonText;
  private String createTimeText;
  String uuid;
  String username;
  private TableLayout tableLayout;
  ImageView deleteImage;
  ClipDrawable progressClip;
  /**
   * Slot 0 is a placeholder so Calendar.DAY_OF_WEEK values 1..7 can index this array directly;
   * filled by loadStrings.
   */
  private String[] weekNames = new String[8];
  private final int addRequestCode = 10240;
  private final int deleteRequestCode = 10241;
  private String locale;
  /**
   * Next row index for addPlan; loadList sets it to the loaded list size, so new rows continue
   * numbering after the existing ones.
   */
  int itemCount;
  View.OnClickListener onAddClick = new CreatePlanClickListener(this);

  int type;
  /**
   * Stays null until loadList runs; while null, createItemView builds rows without starting an
   * image load.
   */
  public RequestBuilder imageCache;
  private String listId;
  private String poiCount;
  private String createTime;
  private String title;
  private String selectTimeFormat;
  String pageTitle;
  TextView countText;
  private String createTimeFormat;
  BroadcastReceiver receiver = new PlanBroadcastReceiver(this);
  /**
   * Row whose buttons resetButtons restores; it must be set before resetButtons is called.
   */
  View selectedView;
  public TextView networkText;

  public ProgressBar progressBar;
  int pendingIndex;
  Handler handler = new PlanProgressHandler(this);
  private final String pageName = "点击_计划页面";

  private void initImageLoader(Context paramContext)
  {
    // Only the first call builds the loader; later calls keep the existing instance and its cache.
    if (this.imageLoader == null)
    {
      ImageConfig localImageConfig = new ImageConfigBuilder().setCacheEnabled(true).build(paramContext);
      this.imageLoader = new ImageLoader(paramContext, localImageConfig);
    }
  }

  /**
   * paramInt1 is the row index (0 marks the default entry) and paramInt2 picks the return shape: 1
   * returns the inflated item with a selector background, any other value returns it wrapped in a
   * new LinearLayout. The TripDetail getters feed fields whose names differ from the values
   * stored, so follow the assignments below rather than the field names.
   */
  public View createItemView(TripDetail paramTripDetail, int paramInt1, int paramInt2)
  {
    this.title = paramTripDetail.getCountryName();
    this.createTime = paramTripDetail.getEndDate();
    this.listId = paramTripDetail.getRemark();
    this.poiCount = paramTripDetail.getStartDate();
    this.date = paramTripDetail.getCoverUrl();
    LinearLayout localLinearLayout = new LinearLayout(this);
    
    // locale was reduced to "zh" in onCreate for zh_CN and zh_TW, so only those locales replace
    // row zero's title with the like_area string.
    if ((this.locale.equals("zh")) && (paramInt1 == 0))
      this.title = getResources().getString(R.string.like_area);
    View localView = LayoutInflater.from(this).inflate(R.layout.item2, null);
    localView.setBackgroundDrawable(new BitmapDrawable());
    TextView localTextView1 = (TextView)localView.findViewById(R.id.tv_list_item);
    TextView localTextView2 = (TextView)localView.findViewById(R.id.go_create_time);
    localTextView1.setText(this.title);
    ((TextView)localView.findViewById(R.id.poi_count)).setText(this.poiCount);
    TextView localTextView3 = (TextView)localView.findViewById(R.id.create_time);
    TextView localTextView4 = (TextView)localView.findViewById(R.id.textview4454);
    ImageView localImageView = (ImageView)localView.findViewById(R.id.image_detail);
    localTextView4.setText(paramTripDetail.getOwnerName());
    if (this.imageCache != null)
    {
      // The request URL is SITE_URL followed by the owner name; the request is stored as the
      // ImageView's tag, which the loader's worker is then given through the same ImageView.
      LoadRequest localLoadRequest = this.imageCache.build2(new StringBuilder(String.valueOf(CommonUtils.SITE_URL)).append(paramTripDetail.getOwnerName()).toString());
      if (localImageView != null)
      {
        localImageView.setTag(localLoadRequest);
        getImageLoader().getWorker().loadImage(localImageView, 3);
      }
    }
    // Row zero always shows the xitong_moren text in red; other rows show a formatted date only
    // when the cover value is non-empty.
    if (paramInt1 == 0)
    {
      localTextView2.setText(getResources().getString(R.string.xitong_moren));
      localTextView2.setTextColor(getResources().getColor(R.color.red_qian));
    }
    else if ((this.date != null) && (!this.date.equals("")))
    {
  	 // The value is expected as year-month-day separated by "-", with at least three numeric
  	 // parts, since formatDate parses indexes 0 to 2.
  	 String[] arrayOfString = this.date.split("-");
  	 localTextView2.setText(formatDate(arrayOfString));
    }
  
   	// createTimeFormat is the create_time resource pattern loaded in onCreate; the end-date value
   	// fills its {0} slot.
   	String str1 = this.createTimeFormat;
   	Object[] arrayOfObject1 = new Object[1];
   	arrayOfObject1[0] = this.createTime;
   	this.createTimeText = MessageFormat.format(str1, arrayOfObject1);
   	localTextView3.setText(this.createTimeText);
   	((TextView)localView.findViewById(R.id.list_id)).setText(this.listId);
        Button localButton1 = (Button)localView.findViewById(R.id.add_button_trip);
        Button localButton2 = (Button)localView.findViewById(R.id.jian_button_trip);
        ImageView localImageView1 = (ImageView)localView.findViewById(R.id.shanchuimg);
        localView.setFocusable(true);
        localView.setClickable(true);
  
    // Row zero hides its delete image, while each other row gets a click listener on it; the
    // long-click listener also receives the image, together with the row index.
    if (paramInt1 == 0)
     localImageView1.setVisibility(View.GONE);
     localView.setOnLongClickListener(new ProgressLongClickListener(this,paramInt1,localImageView1));
     localView.setOnClickListener(new PlanItemClickListener(this, localView,paramInt1));
     localButton1.setOnClickListener(new PoiPopupClickListener(this,paramInt1,localView));
     localButton2.setOnClickListener(new PlanListClickListener(this,paramInt1,localView));
    localImageView1.setOnClickListener( new PlanViewClickListener(this,localView ));
    // createRow always passes 1, so rows in the list get the selector background and no wrapping
    // layout.
    if (paramInt2 == 1)
    	localView.setBackgroundResource(R.drawable.default_selector1);
    else
    {
     localLinearLayout.addView(localView);
     localView = localLinearLayout;
    }
   
    return localView;
  }

  /**
   * Builds a fresh TableLayout on every call and also stores it in tableLayout, so the field
   * always refers to the most recently created row. rowLayoutParams must already be set, which
   * showItems does.
   */
  public TableLayout createRow(int index, TripDetail paramTripDetail)
  {
    this.tableLayout = new TableLayout(this);
    this.tableLayout.setLayoutParams(this.rowLayoutParams);
    this.tableLayout.setStretchAllColumns(true);
    TableRow tableRow = new TableRow(this);
    tableRow.addView(createItemView(paramTripDetail, index, 1));
    
    if (this.tableLayout != null)
      this.tableLayout.addView(tableRow);
    return this.tableLayout;
  
  }

  /**
   * Turns year, month and day strings into text via the select_time_ pattern: {0} year, {1} month
   * as given (1-based), {2} day, {3} localized weekday name. Throws NumberFormatException if any
   * of the first three parts is not an integer.
   */
  public String formatDate(String[] paramArrayOfString)
  {
	  String formatString = "";
	  if (weekNames != null)
	  {
		  int year = Integer.parseInt(paramArrayOfString[0]);
		  int month = Integer.parseInt(paramArrayOfString[1]);
		  int day = Integer.parseInt(paramArrayOfString[2]);
		  Calendar localCalendar = Calendar.getInstance();
		  // Calendar months are 0-based, so the 1-based month from the string is shifted by one
		  // here while the unshifted value is what gets printed.
		  localCalendar.set(year, month - 1, day);
		  // The year goes to MessageFormat as a String because a Number argument would be printed
		  // with locale digit grouping, which a four-digit year would pick up.
		  String str = new StringBuilder(String.valueOf(year)).toString();
		  if (str.indexOf(",") != -1)
			  str = str.replace(",", "");
		  // Field 7 is Calendar.DAY_OF_WEEK, 1 for Sunday through 7 for Saturday, matching the
		  // weekNames slots filled by loadStrings.
		  int i = localCalendar.get(7);
		  String str1 = selectTimeFormat;
		  Object[] arrayOfObject = new Object[4];
		  arrayOfObject[0] = str;
		  arrayOfObject[1] = month;
		  arrayOfObject[2] = day;
		  arrayOfObject[3] = weekNames[i];
		  formatString = MessageFormat.format(str1, arrayOfObject);
	  }
	  return formatString;
  }

  /**
   * Called from onDestroy; drops view and helper references so they are not held past the
   * activity's life.
   */
  public void release()
  {
    if (this.rowLayoutParams != null)
      this.rowLayoutParams = null;
   	if (this.listLayout != null)
   		this.listLayout = null;
    if (this.tableLayout != null)
      this.tableLayout = null;
    if (this.buttonText != null)
      this.buttonText = null;
    if (this.progressBar != null)
    {
      this.progressBar.clearFocus();
      this.progressBar = null;
    }
    if (this.networkText != null)
    {
      this.networkText.clearFocus();
      this.networkText = null;
    }
    if (this.selectedView != null)
      this.selectedView = null;
    if (this.weekNames != null)
      this.weekNames = null;
    // The receiver was registered through this broadcastManager in onCreate, so it is unregistered
    // through the same instance, and only when both still exist.
    if ((this.receiver != null) && (this.broadcastManager != null))
    {
      this.broadcastManager.unregisterReceiver(this.receiver);
      this.receiver = null;
      this.broadcastManager = null;
    }
    if (this.deleteImage != null)
      this.deleteImage = null;
    // Clears the loader's cache before dropping it, so cached images go with the activity.
    if (this.imageLoader != null)
    {
      this.imageLoader.getCache().clear();
      this.imageLoader = null;
    }
    if (this.imageCache != null)
      this.imageCache = null;
  }

  /**
   * Must run before any row is formatted, since formatDate reads both weekNames and
   * selectTimeFormat.
   */
  public void loadStrings(Resources res)
  {
    // index 0 is unused: Calendar.DAY_OF_WEEK starts at 1 (Sunday)
    this.weekNames[0] = "";
    this.weekNames[1] = res.getString(R.string.sunday);
    this.weekNames[2] = res.getString(R.string.monday);
    this.weekNames[3] = res.getString(R.string.tuesday);
    this.weekNames[4] = res.getString(R.string.wednesday);
    this.weekNames[5] = res.getString(R.string.thursday);
    this.weekNames[6] = res.getString(R.string.friday);
    this.weekNames[7] = res.getString(R.string.satturday);
    this.selectTimeFormat = res.getString(R.string.select_time_);
  }

  /**
   * Starts the item_anim animation on the view, with a listener that is handed the same view.
   * Unless paramString2 is exactly "no_failed", it also broadcasts the add_plan action. Does
   * nothing for a null view.
   */
  public void animateView(View paramView, String paramString1, String paramString2)
  {
    if (paramView != null)
    {
      Animation localAnimation = AnimationUtils.loadAnimation(paramView.getContext(), R.anim.item_anim);
      localAnimation.setAnimationListener(new ViewRemoveAnimationListener(this, paramView));
      paramView.startAnimation(localAnimation);
      if (!paramString2.equals("no_failed"))
      {
        Intent localIntent = new Intent().setAction("android.add_plan.activty");
        LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent);
      }
    }
  }

  /**
   * Builds a TripDetail for a new plan: title from paramString1, remark from paramString2, cover
   * value from paramString3, end date from the current time, and start date "0", which shows as
   * the row's poi_count text.
   */
  public void addPlan(String paramString1, String paramString2, String paramString3)
  {
    TripDetail localTripDetail = new TripDetail();
    String str1 = CommonUtils.getNowDateTime();
    String str2 = CommonUtils.trimAfterColon(str1);
    localTripDetail.setEndDate(str2);
    localTripDetail.setCountryName(paramString1);
    localTripDetail.setStartDate("0");
    localTripDetail.setRemark(paramString2);
    localTripDetail.setCoverUrl(paramString3);
    // rowLayoutParams is only set by showItems, so a plan added before the list has been shown
    // creates no row, does not increment itemCount and sends no broadcast.
    if (rowLayoutParams != null)
    {
      TableLayout layout = createRow(itemCount, localTripDetail);
      if (layout != null)
        if (this.listLayout != null)
        	this.listLayout.addView(layout, this.rowLayoutParams);
      	  // Advancing the counter after the row is built keeps the indexes of later additions
      	  // unique.
      	  itemCount += 1;
      	  Intent localIntent = new Intent().setAction("android.add_plan.activty");
      	  LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent);
    }
    
  }

  /**
   * Opens Plan_PoiActivity for one plan. The "id" extra is always 1, the string parameter index
   * goes into the "create_time" extra, and the int i goes into "index".
   */
  public void openPoiDetail(String objectName, String listId, String aucount, String pic, String index, int i)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(this, Plan_PoiActivity.class);
    localIntent.putExtra("name", objectName);
    localIntent.putExtra("id", 1);
    localIntent.putExtra("list_id", listId);
    localIntent.putExtra("poi_count", aucount);
    localIntent.putExtra("username", username);
    localIntent.putExtra("pic", pic);
    localIntent.putExtra("create_time", index);
    localIntent.putExtra("index", i);
    startActivity(localIntent);
  }

  /**
   * Does nothing once release has nulled listLayout. Any exception while building the rows is
   * caught and ignored, so a partial list may remain on screen.
   */
  public void loadList(List paramList)
  {
    if (this.listLayout != null)
    {
      try
      {
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
       
        // The request builder is sized to the full screen in pixels and given the zhaozhao
        // drawable; it is created before showItems, so every row built here can start its image
        // load.
        this.imageCache = RequestBuilder.ofSize(localDisplayMetrics.widthPixels, localDisplayMetrics.heightPixels, R.drawable.zhaozhao);
        this.itemCount = paramList.size();
        showItems(paramList);
        return;
      }
      catch (Exception localException)
      {
      }
    }
  }

  public final ImageLoader getImageLoader()
  {
    return this.imageLoader;
  }

  public void showItems(List list)
  {
	  // -2 is LayoutParams.WRAP_CONTENT for both width and height; these params are reused for
	  // every row and later by addPlan.
	  this.rowLayoutParams = new LinearLayout.LayoutParams(-2, -2);
	  if (this.rowLayoutParams != null)
	  {
		  int size = list.size();
		  // The position in the list becomes the row index, so the first element is always treated
		  // as the default entry.
		  for (int i = 0; i < size; i++)
		  {
			  TableLayout layout = createRow(i, (TripDetail)list.get(i));
			  if (layout != null)
				  this.listLayout.addView(layout, this.rowLayoutParams);
		  }
	  }
  }

  /**
   * Replaces the shared dialog field with a delete confirmation built from deletecreatetrip; one
   * button gets PlanPopupCloseListener and the other PlanSubmitListener.
   */
  public void showDeleteDialog()
  {
    this.dialog = new Dialog(this, R.style.dialog);
    LayoutInflater localLayoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View localView1 = localLayoutInflater.inflate(R.layout.deletecreatetrip, null);
    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-2, -2);
    this.dialog.addContentView(localView1, localLayoutParams);
    this.dialog.show();
    Button localButton1 = (Button)localView1.findViewById(R.id.delete_loginButtonprogram);
    Button localButton2 = (Button)localView1.findViewById(R.id.delete_registerButton);
    localButton1.setOnClickListener(new PlanPopupCloseListener(this));
    localButton2.setOnClickListener(new PlanSubmitListener(this));
	
  }

  public void create_plan(View paramView)
  {
	this.createPopup = new DatePickerPopup2(this, this.onPopupClick, "");
	View localView = findViewById(R.id.Textplace1);
    // Gravity 80 is Gravity.BOTTOM, so the date popup appears at the bottom of the window; the
    // Textplace1 view only supplies the window to attach to.
    this.createPopup.showAtLocation(localView, 80, 0, 0);
    this.createPopup.setOnDismissListener(new PlanPopupDismissListener(this));
  }
 

  public void showNoContentToast()
  {
    // Duration 0 is Toast.LENGTH_SHORT.
    Toast.makeText(getApplicationContext(), R.string.context_no_kong, 0).show();
  }

  public void showLoadingDialog()
  {
    this.dialog = new Dialog(this, R.style.dialog);
    LayoutInflater localLayoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View localView = localLayoutInflater.inflate(R.layout.activityxml, null);
    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-2, -2);
    this.dialog.addContentView(localView, localLayoutParams);
    this.dialog.show();
  }

  /**
   * Returns the selected row to its initial state: add button visible, jian button hidden. Each
   * change is applied only when the button is found and currently in the other state.
   */
  public void resetButtons()
  {
    Button localButton1 = (Button)this.selectedView.findViewById(R.id.add_button_trip);
    Button localButton2 = (Button)this.selectedView.findViewById(R.id.jian_button_trip);
    if ((localButton1 != null) && (localButton1.getVisibility() == View.GONE))
      localButton1.setVisibility(View.VISIBLE);
    if ((localButton2 != null) && (localButton2.getVisibility() == View.VISIBLE))
      localButton2.setVisibility(View.GONE);
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.liebiao_poi);
    ActivityTracker.add(this);
     this.listLayout = (LinearLayout)findViewById(R.id.ll_main);
     this.buttonText = (TextView)findViewById(R.id.textview_button);
     this.progressBar = (ProgressBar)findViewById(R.id.progress_bar);
     this.networkText = (TextView)findViewById(R.id.wangluotext);
     Intent intent = getIntent();
     this.username = intent.getStringExtra("username");
     this.uuid = intent.getStringExtra("uuid");
     // type defaults to 1 when the caller passes no "type" extra.
     this.type = intent.getIntExtra("type", 1);
     this.locale = getBaseContext().getResources().getConfiguration().locale.toString();
     // Only zh_CN and zh_TW collapse to "zh"; other Chinese locales keep their full string and do
     // not get the row-zero title swap.
     if ((this.locale.equals("zh_CN")) || (this.locale.equals("zh_TW")))
     this.locale = "zh";
     // Locale, image loader and both format strings are set before the load task starts, since
     // createItemView reads all of them when rows are built.
     initImageLoader(this);
      this.createTimeFormat = getResources().getString(R.string.create_time);
      loadStrings(getResources());
      this.networkText.setOnClickListener(new PlanRefreshClickListener(this));
      PlanActivityLoadTask localLiebiaoTask = new PlanActivityLoadTask(this, this.username);
      localLiebiaoTask.execute();
      // Registration uses LocalBroadcastManager, so only broadcasts sent inside this app through
      // it reach the receiver; release removes it.
      this.broadcastManager = LocalBroadcastManager.getInstance(this);
      IntentFilter filter = new IntentFilter();
      filter.addAction("android.jian_plan_poi.activty");
      filter.addAction("android.update.plan.exit");
      this.broadcastManager.registerReceiver(this.receiver, filter);
   
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    release();
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    // Ends the page-timing span begun in onResume under the same page name.
    StatService.onPageEnd(this, this.pageName);
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    StatService.onPageStart(this, this.pageName);
  }

  public void return_btn(View paramView)
  {
    finish();
  }

  /**
   * Shows the jian button in place of the add button on the given row, without touching countText
   * or sending broadcasts.
   */
  public void setbutton(View paramView)
  {
    if (paramView != null)
    {
      Button localButton1 = (Button)paramView.findViewById(R.id.add_button_trip);
      Button localButton2 = (Button)paramView.findViewById(R.id.jian_button_trip);
      if (localButton1 != null)
        localButton1.setVisibility(View.GONE);
      if (localButton2 != null)
        localButton2.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Swaps the row to the jian button and increments countText, which must hold a plain integer or
   * parseInt throws. It then broadcasts all_add_poi with the current index, sends the download
   * dismiss action, and resets index to 0 so the next call starts from a fresh value.
   */
  public void setcount(View paramView)
  {
    if (paramView != null)
    {
      Button localButton1 = (Button)paramView.findViewById(R.id.add_button_trip);
      Button localButton2 = (Button)paramView.findViewById(R.id.jian_button_trip);
      if (localButton1 != null)
        localButton1.setVisibility(View.GONE);
      if (localButton2 != null)
        localButton2.setVisibility(View.VISIBLE);
      if (this.countText != null)
      {
        int i = Integer.parseInt(this.countText.getText().toString()) + 1;
        this.countText.setText(new StringBuilder(String.valueOf(i)).toString());
      }
        
      Intent localIntent1 = new Intent().setAction("android.plan.all_add_poi");
      localIntent1.putExtra("index", this.index);
      LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent1);
      Intent localIntent2 = new Intent().setAction("android.download.plan.poi.dismiss");
      LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent2);
      this.index = 0;
    }
  }

  /**
   * Reverse of setcount: restores the add button, decrements countText (which must be a plain
   * integer) and broadcasts all_jian_poi with the current index before resetting index to 0; no
   * dismiss broadcast is sent.
   */
  public void setjian_count(View paramView)
  {
    if (paramView != null)
    {
      Button localButton1 = (Button)paramView.findViewById(R.id.add_button_trip);
      Button localButton2 = (Button)paramView.findViewById(R.id.jian_button_trip);
      if (localButton1 != null)
        localButton1.setVisibility(View.VISIBLE);
      if (localButton2 != null)
        localButton2.setVisibility(View.GONE);
      if (this.countText != null)
      {
        int i = Integer.parseInt(this.countText.getText().toString()) - 1;
        this.countText.setText(new StringBuilder(String.valueOf(i)).toString());
      }
      Intent localIntent = new Intent().setAction("android.plan.all_jian_poi");
      localIntent.putExtra("index", this.index);
      LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent);
      this.index = 0;
    }
  }
}
