/*
 * Activity that shows the details of one guide archive and starts its download. onCreate reads the
 * zip id and file size from the intent, loads the catalog ids of finished downloads, and starts
 * ZipDetailLoadTask with them. bindDownloadInfo fills the page from a download record, interest
 * points and gallery images. The price text view also serves as a state marker: bindDownloadInfo
 * writes "1", "2" or "3" into it, and download reads the marker back to decide whether to finish,
 * ask for login, or start DownloadService. A static ImageLoader is shared by all instances, and
 * releaseViews drops it together with the view references on destroy.
 */
package com.Mivaro.Trip;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.Jalnovex.Zip.CardInfo;
import com.f.a.a.widget.ActivityTracker;
import com.baidu.mobstat.StatService;
import com.lantemex.library.core.ImageConfig;
import com.lantemex.library.core.ImageConfigBuilder;
import com.lantemex.library.core.ImageLoadCallback;
import com.lantemex.library.core.ImageLoader;
import com.lantemex.library.core.model.LoadRequest;
import com.lantemex.library.core.model.RequestBuilder;
import com.liu.plan.ZipDetailLoadTask;
import com.liu.swithcer.GalleryAdapter;
import com.liu.swithcer.GuideGallery;
import com.liu.swithcer.InnerListView;
import com.liu.swithcer.InterestPointAdapter;
import com.pelsarix.download.service.DownloadService;
import com.zalriren.ZalriRenHelper;
import com.util.CommonUtils;

import java.text.MessageFormat;
import java.util.List;

public class Zipdetaile extends Activity  {

	public ScrollView scrollView; 
	public ProgressBar progressBar;  
	public TextView networkTipView;  
	private GuideGallery imageGallery;
	ImageView imageButton;
	Button downloadButton;
	TextView priceView;
	private TextView actionText;
	/**
	 * Index of the highlighted gallery dot. It starts at 0 to match the first dot created in
	 * initGallery.
	 */
	private int currentPoint = 0;
	private int catalogId;
	private final String pageName = "点击_攻略详细页面";
	private GalleryAdapter galleryAdapter = null;
	private InnerListView pointList;
	/**
	 * Set to false in onDestroy, so that a later bindDownloadInfo call returns without touching
	 * views.
	 */
	private boolean alive = true;
	private InterestPointAdapter listAdapter = null;
	/**
	 * Comes from the intent's "filesize" extra and defaults to 0.0. download requires fileSize * 2
	 * + 5 of free space.
	 */
	private double fileSize;
	private int screenHeight;
	private String downloadUrl = null;
	private String downloadName = null;
	/**
	 * Static, so every instance shares one loader until releaseViews nulls it.
	 */
	private static ImageLoader imageLoader = null;
	private ImageLoadCallback loadCallback;
	private RequestBuilder imageDisplayer;
	private Dialog loginDialog;
	String accountName = "";

	/**
	 * 初始化ImageLoader
	 * @param context
	 */
	private void initImageLoader(Context context){
		// A loader is built only when none exists. After releaseViews clears it, the next page
		// builds a new one.
		if (imageLoader == null){
			ImageConfig imgConfig = new ImageConfigBuilder()
			.setCacheEnabled(true)
			.build(context);
			imageLoader = new ImageLoader(context, imgConfig);
		}
	}

	private void initGallery(List points)
	{
		imageGallery = (GuideGallery)findViewById(R.id.image_wall_gallery); 
		galleryAdapter = new GalleryAdapter(this, points);
		imageGallery.setAdapter(galleryAdapter);
		LinearLayout pointLinear = (LinearLayout)
				findViewById(R.id.gallery_point_linear);

		// One dot ImageView is added per gallery item, and only the first dot uses the
		// current-point drawable.
		int size = points.size();

		imageGallery.setsize(size);
		ImageView image;
		for (int i=0;i<size;++i)
		{
			image = new ImageView(this);
			if (i == 0)
			{
				image.setBackgroundResource(R.drawable.feature_point_cur);
			}
			else
			{
				image.setBackgroundResource(R.drawable.feature_point);
			}
			pointLinear.addView(image);
		}
		imageGallery.setOnItemClickListener(new ZipItemClickListener(this));
		imageGallery.setOnItemSelectedListener(new ZipItemSelectListener(this, size));
	}

	public LoadRequest loadImage(String imageUrl)
	{
		// Image paths arrive relative to the site and are prefixed with CommonUtils.SITE_URL
		// before the request is built.
		imageUrl = CommonUtils.SITE_URL + imageUrl;
		LoadRequest request;

		request = imageDisplayer.build2(imageUrl);

		return request;
	}

	/**
	 * Drops references to views, adapters and the loader. The two adapters are recycled before
	 * they are released. Because imageLoader is static, nulling it affects every instance.
	 */
	public void releaseViews()
	{

		if (networkTipView != null)
		{
			networkTipView = null;
		}

		if (downloadName != null)
		{
			downloadName = null;
		}

		if (downloadUrl != null)
		{
			downloadUrl = null;
		}

		if (downloadButton != null)
		{
			downloadButton = null;
		}

		if (imageGallery != null)
		{
			imageGallery = null;
		}

		if (imageButton != null)
		{
			imageButton = null;
		}

		if (imageDisplayer != null)
		{
			imageDisplayer = null;
		}

		if (scrollView != null)
		{
			scrollView = null;
		}

		if (pointList != null)
		{
			pointList = null;
		}

		if (galleryAdapter != null)
		{
			galleryAdapter.recycle();
			galleryAdapter = null;
		}

		if (imageLoader != null)
		{
			imageLoader = null;
		}

		if (listAdapter != null)
		{
			listAdapter.recycle();
			listAdapter = null;
		}

		if (progressBar != null)
		{
			progressBar = null;
		}
	}

	public void selectPoint(int index)
	{
		LinearLayout pointLinear = (LinearLayout)
				findViewById(R.id.gallery_point_linear);

		View beforeView = pointLinear.getChildAt(currentPoint);

		View selectView = pointLinear.getChildAt(index);

		// getChildAt returns null for an index without a dot, so the highlight and currentPoint
		// are then left unchanged.
		if (beforeView == null || selectView == null)
		{
			return;
		}
		ImageView beforeImage = (ImageView) beforeView;
		ImageView selectImage = (ImageView) selectView;

		beforeImage.setBackgroundResource(R.drawable.feature_point);
		selectImage.setBackgroundResource(R.drawable.feature_point_cur);
		currentPoint = index;
	}

	public void bindDownloadInfo(List downloadList, 
			List pointList, List points)
	{
		if (!alive)
		{
			return;
		}

		// Only the first record is used, so downloadList must hold at least one CardInfo.
		CardInfo storageZip = (CardInfo) downloadList.get(0);

		TextView nameView = (TextView)findViewById(R.id.pointlist_name);
		if (nameView != null && storageZip.getName() != null)
		{
			nameView.setText(storageZip.getName());
			nameView.setBackgroundColor(Color.argb(170, 123, 125, 127));
		}

		catalogId = storageZip.getSequence();

		downloadUrl = storageZip.getLabel();
		downloadUrl = CommonUtils.SITE_URL + downloadUrl;
		downloadName = storageZip.getName();

		downloadButton = (Button) findViewById(R.id.download_button);
		if (downloadButton != null)
		{
			// Button text and price marker are chosen as follows. A count of 1 means the archive
			// exists ("1"). Otherwise, a remark of "1" means it was downloaded ("2"). Otherwise, a
			// tooltip of "0" means it is free ("3"). Otherwise, a summary of "0" or "0.00" also
			// means free ("3"). Any other summary, for example "12.50", shows "$12.50" and leaves
			// the marker unchanged.
			if (storageZip.getCount() == 1)
			{
				downloadButton.setText(R.string.exist_zip);
				priceView.setText("1");
			}
			else
			{
				if (storageZip.getRemark().equals("1"))
				{
					downloadButton.setText(R.string.downloaded_zip);
					priceView.setText("2");
				}
			
				else if (storageZip.getTooltip().equals("0"))
				{
					downloadButton.setText(R.string.free);
					priceView.setText("3");
				}
				else
				{
					String msg0 = storageZip.getSummary();
					if (msg0.equals("0") || msg0.equals("0.00"))
					{
						downloadButton.setText(R.string.free);
						priceView.setText("3");
					}
					else
					{
						downloadButton.setText("$"+msg0);
					}
				}
			}
		}

		TextView descView = (TextView)findViewById(R.id.pointlist_desc);
		if (descView != null)
		{
			if (storageZip.getHeader() != null)
			{
				descView.setText(storageZip.getHeader());
			}
		}

		if (points != null && points.size() != 0) {
			initGallery(points);
		}

		// This parameter shadows the field: pointList here is the data list, while this.pointList
		// is the InnerListView.
		if (pointList == null || pointList.size() == 0)
		{
			return;
		}

		listAdapter = new InterestPointAdapter(this, pointList);
		if (this.pointList != null)
		{
			this.pointList.setAdapter(listAdapter);
			this.pointList.setBackgroundColor(Color.WHITE);

			this.pointList.setParentScrollView(scrollView);

			// For example, a 1920-pixel screen gives (int)(1920 * 0.5129) = (int)984.768 = 984 as
			// the list's maximum height.
			int showHeight = (int)(screenHeight*0.5129);
			this.pointList.setMaxHeight(showHeight);
		}
	}

	public final ImageLoader getImageLoader() {
		return imageLoader;
	}

	public void startDownload()
	{
		// Does nothing until bindDownloadInfo has set downloadUrl.
		if (downloadUrl != null)
		{
			Intent loadingService = new Intent(this, DownloadService.class);
			loadingService.putExtra("url", downloadUrl);
			loadingService.putExtra("name", downloadName);
			loadingService.putExtra("catalogid", catalogId);
			startService(loadingService);
		}
	}

	public void showLoginDialog()
	{
		loginDialog = new Dialog(this, R.style.dialog);
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = mLayoutInflater.inflate(R.layout.login1, null);

		loginDialog.addContentView( view, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		loginDialog.show();
	}

	public void download(View view)
	{
		if (priceView == null)
		{
			return;
		}
		// For example, a fileSize of 10 requires 25. The same number is shown in the low-space
		// message.
		double availableSize = fileSize*2+5;
		String state = Environment.getExternalStorageState();
		// If storage is not mounted, a toast is shown and nothing else happens, not even the
		// database lookup.
		if (!state.equals(Environment.MEDIA_MOUNTED))
		{
			Toast toast = Toast.makeText(getApplicationContext(),
					R.string.no_sd,
					Toast.LENGTH_SHORT);
			toast.show();
			return;
		}
		ZalriRenHelper helper = new ZalriRenHelper(getApplicationContext(), "t_trip");
		SQLiteDatabase db = helper.getReadableDatabase();
		// A result of 0 means the catalog is not recorded. Any other value switches the button to
		// the exists state without downloading.
		int exists = helper.findCatalogId(db, catalogId);

		String money = priceView.getText().toString();
		// Marker "1" means the archive is already on the device. The method then sets a preference
		// flag and finishes, without checking free space.
		if (money.equals("1"))
		{
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(
					getApplicationContext());
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean("exsit_trip_niuniu", true);
			editor.commit();
			finish();
			return;
		}

		if (CommonUtils.hasFreeSpaceOver(availableSize)) {
			if (exists == 0) {
				// 判断是否登陆
				long userId = helper.getLastTrackId(helper.getReadableDatabase());

				// All three price branches call startDownload in the same way. Only a user with no
				// track id gets the login dialog instead.
				if (userId != 0)
				{
					if (money.equals("2"))
					{
						startDownload();
					}
					else if (money.equals("3"))
					{
						startDownload();
					}
					else
					{
						startDownload();
					}
				}
				else
				{
					showLoginDialog();
				}	
			}
			else
			{
				if (downloadButton != null)
				{
					downloadButton.setText(R.string.exist_zip);
					priceView.setText("1");
				}
			}
		}
		else
		{
			String preFix = getText(R.string.sd_no_enough).toString();
			// availableSize is converted to text, for example "25.0", and substituted into the
			// sd_no_enough message.
			preFix = MessageFormat.format(preFix, availableSize+"");
			Toast toast = Toast.makeText(getApplicationContext(),
					preFix,
					Toast.LENGTH_SHORT);
			toast.show();
		}
	}

	public void loginactivity(View view)
	{
		if (loginDialog != null)
		{
			loginDialog.dismiss();
		}
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), Login.class);
		startActivity(intent);
	}

	public void nodelete(View view)
	{
		if (loginDialog != null)
		{
			loginDialog.dismiss();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zipdetail);
		ActivityTracker.add(this);
		ZalriRenHelper helper = new ZalriRenHelper(getApplicationContext(), "t_trip");
		accountName = helper.getUsername(helper.getReadableDatabase());
		// A null username becomes an empty string, so the load task always receives a non-null
		// account name.
		if (accountName == null)
		{
			accountName = "";
		}
		alive = true;
		pointList = (InnerListView)findViewById(R.id.list);
		scrollView = (ScrollView)findViewById(R.id.scroll_view);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);  
		networkTipView = (TextView) findViewById(R.id.wangluotext);
		actionText = (TextView)findViewById(R.id.text_view_btn);
		priceView = (TextView)findViewById(R.id.money);

		Intent receiveIntent = getIntent();
		// A missing id defaults to 0, and a missing file size defaults to 0.0, which makes the
		// space requirement 5.
		int zipId = receiveIntent.getIntExtra("id", 0);
		this.fileSize = receiveIntent.getDoubleExtra("filesize", 0.0);

		imageButton = (ImageView)findViewById(R.id.mageiew_btn);

		ZalriRenHelper tripHelper = new ZalriRenHelper(getApplicationContext(),
				"t_trip");
		SQLiteDatabase db = tripHelper.getReadableDatabase();
		List successList = tripHelper.loadSuccessCatalogIds(db);
		// 开始线程加载数据
		ZipDetailLoadTask loadTask = new ZipDetailLoadTask(Zipdetaile.this,
				zipId, accountName, successList);
		loadTask.execute();

		// 初始化ImageLoader
		initImageLoader(getApplicationContext());

		// 获取屏幕分辨率
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		// 设置图片显示
		imageDisplayer = RequestBuilder.ofSize(screenWidth, screenHeight, 
				R.drawable.zhaozhao);

		// 设置网络提示的点击处理
		networkTipView.setOnClickListener(
				new ZipDownloadClickListener(Zipdetaile.this, zipId));

		// The receiver listens for connectivity changes and two app broadcasts. onDestroy
		// unregisters it.
		IntentFilter receiverFilter = new IntentFilter();
		receiverFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		receiverFilter.addAction("android.voyago.app.exit.jdoe");
		receiverFilter.addAction("android.basic.app.start_success");
		registerReceiver(downloadReceiver, receiverFilter);
		actionText.setOnClickListener(new ZipBackClickListener(Zipdetaile.this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The flag is cleared first, so that any bindDownloadInfo call after destroy returns
		// early.
		alive = false;

		if (downloadReceiver != null)
		{
			unregisterReceiver(downloadReceiver);
			// Nulling the receiver after unregistering stops a second unregister.
			downloadReceiver = null;
		}
		
		// The static loader is shared by all detail pages and is null once another page's
		// releaseViews ran; releaseViews, which nulls it, comes last.
		if (this.getImageLoader() != null)
		{
			this.getImageLoader().getConfig().clearCache();
		}

		if (loadCallback != null && this.getImageLoader() != null){
			this.getImageLoader().removeCallback(loadCallback);
			loadCallback = null;
		}

		// 释放占用的内存
		releaseViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPageEnd(this, pageName);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onPageStart(this, pageName);
	}

	/**
	 * The field is initialised when the object is constructed, so it already exists when onCreate
	 * registers it.
	 */
	private BroadcastReceiver downloadReceiver =
			new ZipDetailReceiver(this);

	public void return_btn(View v)
	{
		finish();
	}
}
