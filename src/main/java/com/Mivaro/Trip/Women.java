/*
 * Activity for a contact page. It lays out the page, underlines the URL text, and sizes a feedback
 * popup from the screen height. Its View-taking handlers close the page, open the start screen, or
 * open a website. setyijian reads the last track id from the "t_trip" database: a non-zero id
 * opens the feedback popup, and zero opens a login dialog instead. Page start and end are reported
 * to the statistics service on resume and pause.
 */
package com.Mivaro.Trip;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.f.a.a.widget.ActivityTracker;
import com.baidu.mobstat.StatService;
import com.example.slidingmenu.popup.FeedbackPopupWindow;
import com.zalriren.ZalriRenHelper;

public class Women extends Activity{

	private int popupHeight;
	FeedbackPopupWindow popup;
	/**
	 * showActivityDialog and showLoginDialog both assign this field. loginactivity and nodelete
	 * therefore dismiss whichever dialog was shown last.
	 */
	public Dialog dialog;
	private TextView urlView;
	private View.OnClickListener popupClickListener = new WomenDialogClickListener(this); 
	private final String pageName = "点击_联系我们页面";

	public void showPopup()
	{
		// 实例化弹出窗口
		popup = new FeedbackPopupWindow(this, popupClickListener, popupHeight, 2);
		// 显示窗口
		popup.showAtLocation((View) findViewById(R.id.Textplace1), 
				Gravity.CENTER | Gravity.BOTTOM, 0, 0); 
		popup.setOnDismissListener(new WomenDismissListener(this));
	}

	public void showActivityDialog()
	{
		dialog = new Dialog(this, R.style.dialog);
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = mLayoutInflater.inflate(R.layout.activityxml, null);

		dialog.addContentView( view, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		dialog.show();
	}

	public void showLoginDialog()
	{
		dialog = new Dialog(this, R.style.dialog);
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = mLayoutInflater.inflate(R.layout.login1, null);

		dialog.addContentView( view, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		dialog.show();
		
		final Button loginButton = (Button) view.findViewById(R.id.loginButtonprogram);
		final Button registerButton = (Button) view.findViewById(R.id.registerButton);
	    loginButton.setOnClickListener(
			   new WomenDeleteClickListener(this));
		registerButton.setOnClickListener(new WomenLoginClickListener(this));
		
	}
	
	public void dismiss(View v)
	{
		finish();
	}
	
	public void home(View v)
	{
		Intent intent = new Intent();
		intent.setClass(Women.this, StartActivity.class);
		startActivity(intent);
	}

	public void loginactivity() {
		// The dialog is null if no dialog has been shown yet, so the dismiss is guarded.
		if (dialog != null)
		{
			dialog.dismiss();
		}
		Intent intent = new Intent();
		intent.setClass(Women.this, Login.class);
		startActivity(intent);
	}
	
	public void myButton(View v)
	{
		Intent viewIntent = new Intent();
		viewIntent.setAction(Intent.ACTION_VIEW);
		String url = "http://www.tripguide.example";
		viewIntent.setData(Uri.parse(url));
		startActivity(viewIntent);
	}

	public void nodelete() {
		if (dialog != null)
		{
			dialog.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityTracker.add(this);
		setContentView(R.layout.guanyuwomen_tab_setting_list_item);

		urlView = (TextView)findViewById(R.id.url);
		urlView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线 
		urlView.getPaint().setAntiAlias(true);//抗锯齿

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// For example, a 1920-pixel-high screen gives (int)(1920 * 0.269) = (int)516.48 = 516
		// pixels for the popup.
		popupHeight = dm.heightPixels;
		// 弹出窗口高度取屏幕高度的0.269倍
		popupHeight = (int)(popupHeight*0.269);
	}

	@Override
	protected void onDestroy() {
		if (urlView != null)
		{
			urlView.clearFocus();
			urlView = null;
		}
		super.onDestroy();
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

	public void setyijian(View view)
	{
      	ZalriRenHelper helper = new ZalriRenHelper(getApplicationContext(), "t_trip");
      	long trackId = helper.getLastTrackId(helper.getReadableDatabase());
      	// A track id of 0 is read as "not signed in".
      	if (trackId != 0)
      	{
      		showPopup();
      	}
      	else
      	{
      		showLoginDialog();
      	}
	}
}
