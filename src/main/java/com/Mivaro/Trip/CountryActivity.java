/*
 * Presents the countries of one continent, a background picture for the selected country, and a
 * grid filled through updateGallery. onCreate binds the views and listeners, resolves the language
 * key, and then hands any rows found for the continent to showCountries. showCountries stores the
 * list, builds the screen-sized request builder and selects item 0. Every later selection goes
 * through onContinentSelected, which moves the highlight, reloads the background and starts
 * CountryLoadTask. releaseResources nulls most fields on destroy, so the public methods reached
 * from listeners and tasks check for null before touching views.
 */
package com.Mivaro.Trip;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.bean.CityItem;
import com.bean.CountryGridAdapter;
import com.bean.CountryListAdapter;
import com.lantemex.library.core.ImageConfig;
import com.lantemex.library.core.ImageConfigBuilder;
import com.lantemex.library.core.ImageLoadCallback;
import com.lantemex.library.core.ImageLoader;
import com.lantemex.library.core.model.LoadRequest;
import com.lantemex.library.core.model.RequestBuilder;
import com.f.a.a.widget.ActivityTracker;
import com.liu.plan.CountryLoadTask;
import com.liu.plan.CountryLoadTask2;
import com.zalriren.ZalriRenHelper;
import com.util.CommonUtils;

import java.util.List;

/**
 * Shows the countries of one continent, taken from the "continent_id" and "continent_name" extras.
 * It reads the local database first and falls back to CountryLoadTask2 when no rows are stored.
 */
public class CountryActivity extends Activity {
	
	public Dialog dialog;
	
	private ListView listView;
	
	private GridView gallery;
	
	private ImageView countryImage;
	
	ImageView menuButton;

	String continentId;

	/**
	 * Starts at 0, matching the first item that showCountries selects by default;
	 * onContinentSelected compares against it to decide whether the old highlight must be cleared.
	 */
	public int selectedPosition;

	String continentName;

	CountryGridAdapter countryAdapter;

	private TextView noCountryText;
	
	/**
	 * Stays null until showCountries builds it, and loadBackground does nothing while it is null.
	 */
	private RequestBuilder imageCache;

	public  TextView backButton;
	
	private TextView selectedNameView;
	
	public TextView networkText;
	
	public  int normalColor;
	
	public  int selectedColor;

	public  ProgressBar progressBar;

	/**
	 * Holds the list shown in listView, indexed by item position in onContinentSelected to find
	 * each country's image code.
	 */
	public List continents;

	String selectedId;

	String selectedContinentName;
	
	private ImageLoadCallback loadListener;
	
	private ImageLoader imageLoader = null;

	private CountryListAdapter galleryAdapter;
	
	/** 本类程序的统计名称 */
	private final String pageName = "点击_国家页面";

	/**
	 * Language key sent to the database query and to the load tasks.
	 */
	String locale;
	private void initImageLoader(Context context) {

		// Builds the loader only on the first call, so later calls keep the same instance and the
		// callbacks already added to it.
		if (imageLoader == null) {
			ImageConfig config = new ImageConfigBuilder().setCacheEnabled(true).build(context);
			imageLoader = new ImageLoader(context, config);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.countrydetail);
		
		ActivityTracker.add(this);
		
		listView = (ListView) findViewById(R.id.listpinglun);
		backButton = (TextView) findViewById(R.id.textview_button);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		networkText = (TextView)findViewById(R.id.wangluotext);
		menuButton = (ImageView)findViewById(R.id.mageiew_btn);
		noCountryText = (TextView)findViewById(R.id.id_no_country);
		countryImage =  (ImageView)findViewById(R.id.img_country);
		gallery = (GridView)findViewById(R.id.myGallery);
		
		Intent intent = this.getIntent();
		continentId = intent.getStringExtra("continent_id");
		continentName = intent.getStringExtra("continent_name");
		backButton.setText(continentName);
		//按钮按下颜色
		
		locale =  this.getBaseContext().getResources().getConfiguration().locale.toString();
		// Both Chinese variants collapse to one key: "zh_TW" becomes "zh", while a locale such as
		// "en_US" passes through unchanged.
		if(locale.equals("zh_CN") || locale.equals("zh_TW")){
			locale = "zh";
		}
		selectedColor = this.getResources().getColor(R.color.blue);
		normalColor = this.getResources().getColor(R.color.black);
		
		initImageLoader(this);
		
		loadListener = new CountryImageLoadListener(this);
		
		// The callback is added to the loader created just above; releaseResources removes it
		// again before dropping the loader.
		this.getImageLoader().addCallback(loadListener);
		
		networkText.setOnClickListener(new CountryRefreshClickListener(this));
		
		listView.setOnItemClickListener(new CountryItemClickListener(this));
		noCountryText.setOnClickListener(new CountryBackClickListener(this));
		
		galleryAdapter = new CountryListAdapter(this);
		
		gallery.setAdapter(galleryAdapter);
		
	
		backButton.setOnClickListener(new CountryBackButtonClickListener(this));
		
		listView.setOnItemClickListener(new CountryItemSelectListener(this));
		gallery.setOnItemClickListener(new CountryTravelItemClickListener(this));
		
		ZalriRenHelper zalriRenHelper = new ZalriRenHelper(this,"t_trip");
		SQLiteDatabase dbReader = zalriRenHelper.getReadableDatabase();
		// continent_id must be a decimal string; a missing or non-numeric extra makes parseInt
		// throw and the activity fails to start.
		int continentId2 = Integer.parseInt(continentId);
		List countries = zalriRenHelper.loadContinents(dbReader,locale,continentId2);
		// Null and empty results both start CountryLoadTask2 instead, and the progress bar is left
		// visible in that case.
		if(countries != null && countries.size() != 0){
			progressBar.setVisibility(View.GONE);
			showCountries(countries);
			
		}else{
			new CountryLoadTask2(continentId,locale,this).execute();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy(); 
		releaseResources();
	}
	
	protected void onPause() {
		super.onPause();
		StatService.onPageEnd(this, pageName);
	}

	protected void onResume() {
		super.onResume();
		StatService.onPageStart(this, pageName);
	}
	
	
	public void releaseResources(){
		if(noCountryText != null){
			noCountryText = null;
		}
		if(listView != null){
			listView.clearFocus();
			listView = null;
		}
		if(loadListener != null){
			// The callback can only be removed while the loader reference still exists, so this
			// block must run before the loader is nulled below.
			if(imageLoader != null){
				imageLoader.removeCallback(loadListener);
			}
			loadListener = null;
		}
		if(imageLoader != null){
			// Emptying the cache drops the images it holds before the loader itself is released.
			imageLoader.getCache().clear();
			imageLoader = null;
		}
		if(backButton != null){
			backButton = null;
		}
		if(networkText != null){
			networkText = null;
		}
		if(progressBar != null){
			progressBar = null;
		}
		if(countryAdapter != null){
			countryAdapter.release();
			countryAdapter = null;
		}
		if(continentId != null){
			continentId = null;
		}
		if(menuButton != null){
			menuButton = null;
		}
		if(selectedNameView != null){
			selectedNameView = null;
		}
    	if(imageCache != null){
    		imageCache = null;
    	}
    	if(continents != null){
    		continents.clear();
    		continents = null;
    	}
    	if(gallery != null){
    		gallery = null;
    	}
    	if(countryImage != null){
    		countryImage = null;
    	}
    	if(galleryAdapter != null){
    		galleryAdapter.release();
    		galleryAdapter = null;
    	}
	}
	
	public void onContinentSelected(View view, int position) {
		showDialog();
		TextView textId = (TextView)view.findViewById(R.id.contient_id);
		TextView textName = (TextView)view.findViewById(R.id.contient_name);
		
		// Example: with item 2 highlighted, tapping item 5 resets item 2's name to normalColor
		// before item 5 turns selectedColor; tapping item 2 again skips the reset.
		if (selectedPosition != position && selectedNameView != null) {
			selectedNameView.setSelected(false);
			selectedNameView.setTextColor(normalColor);
		}
		textName.setSelected(true);
		textName.setTextColor(selectedColor);
		selectedNameView = textName;
		selectedPosition = position;

		String cid = textId.getText().toString();
		String name = textName.getText().toString();
		
		selectedId = cid;
		selectedContinentName = name;
		
		// When no list has been stored yet the background is skipped, but the task for the tapped
		// id still starts.
		if (continents != null) {
			loadBackground(((CityItem) continents.get(position))
					.getImageCode());
		}
		new CountryLoadTask(this,cid).execute();

	}
	
	
	public void loadBackground(String string) {
		if (imageCache != null) {
			// The final address is the site prefix followed by the converted image path from
			// convertImageUrl.
			String imageUrl =  CommonUtils.SITE_URL +convertImageUrl(string);
			LoadRequest req = imageCache.build2( imageUrl);
			countryImage.setTag(req);
			countryImage.setScaleType(ImageView.ScaleType.CENTER);
			this.getImageLoader().getWorker().loadImage(countryImage, 11);
		}
	}
	
	public void showCountries(List list) {
		if (listView != null) {
			listView.setVisibility(View.VISIBLE);
			continents = list;
			// 获取当前屏幕
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
		
			// Requests are sized to the full screen and use the drawable as a placeholder while an
			// image loads.
			imageCache = RequestBuilder.ofSize(dm.widthPixels, dm.heightPixels,
					R.drawable.zhaozhao);
			countryAdapter = new CountryGridAdapter(this);
			listView.setAdapter(countryAdapter);

			// Expects a non-empty list, because element 0 is selected by default; the onCreate
			// path only calls this when the stored rows are non-empty.
			CityItem item = (CityItem) list.get(0);
			loadBackground(item.getImageCode());
			selectedId = item.getId() +"";
			selectedContinentName = item.getName();
			showDialog();
			new CountryLoadTask(this,item.getId() +"").execute();
		}

	}
	
	public final ImageLoader getImageLoader() {
		return imageLoader;
	}
	
	
	public String convertImageUrl(String url){
		if(url != null && !url.contains("whale.png") && !url.contains("whale_female.png")
				&&  !url.contains("avatar.png") && !url.contains("avatar_female.png")){
			// The character right after the last underscore is replaced by "p": for "abc_m.jpg",
			// index is 3, s1 is ".jpg" and s2 is "abc", giving "abc_p.jpg". Null, the four listed
			// names, and paths without an underscore are returned unchanged.
			int index = url.lastIndexOf('_');
			if(!(index == -1)){
				String s1 = url.substring(index + 2,url.length());
				String s2 = url.substring(0,index);
				url = s2+"_p"+s1;
			}
		}
		
		return url;
	}
	
	public void updateGallery(List result) {
		// Becomes a no-op once releaseResources has cleared the grid or its adapter.
		if (gallery != null && galleryAdapter != null) {
			this.galleryAdapter.setList(result);
			this.galleryAdapter.notifyDataSetChanged();
		}

	}

	public void showNoCountryText() {
		// Only a GONE view is switched to visible; a view that is already visible is left
		// untouched.
		if (noCountryText != null
				&& noCountryText.getVisibility() == View.GONE) {
			noCountryText.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * <p>进行国家切换时显示等待提示框</p>
	 */
	public void showDialog() {
		// Every call builds a new dialog and overwrites the public field, so the field refers only
		// to the latest one.
		dialog = new Dialog(this,R.style.dialog);  
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
		View mView = inflater.inflate(R.layout.activityxml, null);
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 
				ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.addContentView(mView, layoutParams);
		dialog.show();
	}
	
	public void return_btn(View v){
		this.finish();
	}
}
