/*
 * Login screen: it checks the typed username and password, shows a loading dialog and starts a
 * LoginTask; onLoginSuccess then saves two preference flags, sends a local broadcast with the
 * username, closes this screen and opens UpdateLoginView. A stored user is read through
 * ZalriRenHelper (built with "t_trip") in onCreate and again in onResume to prefill both fields
 * and show the exit button instead of the login button, and exitbutton clears that user. A
 * receiver registered in onCreate and unregistered in onDestroy closes the screen on two custom
 * actions. The shake helper is enabled in onResume, disabled in onPause and released in onDestroy.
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
import android.graphics.Paint;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.zalriren.ZalriRenHelper;
import com.example.slidingmenu.popup.EmailPopup;
import com.f.a.a.widget.ActivityTracker;
import com.api.ShakeShareHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 登录界面
 */
public class Login extends Activity {
	private EditText city;
	private EditText passward;
	private TextView zhuce1;
	private ImageView img;

	/**
	 * 图片是否为隐藏状态
	 */
	public boolean openClose = false;

	public Button loginbutton;
	public Button exitbutton;
	/**
	 * 登录的进度框
	 */
	public Dialog progressDialog;

	EmailPopup slidingMenuHelper;

	/**
	 * 判断字符串是不是邮箱
	 */
	public static boolean isEmail(String strEmail) {
		String strPattern = "[\\w-]+(\\.[\\w-]+)*@[\\w-]+(\\.[\\w-]+)+";
		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(strEmail);
		return m.matches();
	}

	/**
	 * 清理界面资源
	 */
	public void releaseViews() {
		// The dialog is cancelled before its reference is dropped so it does not stay on screen
		// after the activity is gone.
		if (progressDialog != null) {
			progressDialog.cancel();
			progressDialog = null;
		}
		if (img != null) {
			img = null;
		}
		if (loginbutton != null) {
			loginbutton = null;
		}
		if (exitbutton != null) {
			exitbutton = null;
		}
		if (zhuce1 != null) {
			zhuce1 = null;
		}
	}

	public void showLoadingDialog() {
		// Each call makes a new Dialog and overwrites the field; the layout is inflated with no
		// parent, so the WRAP_CONTENT params given to addContentView set its size.
		progressDialog = new Dialog(this, R.style.dialog);
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.activityxml, null);
		android.widget.LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		progressDialog.addContentView(layout, layoutParams);
		progressDialog.show();
	}

	public void onLoginSuccess(String cityname) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// commit() writes synchronously, so both flags are stored before the broadcast and
		// activity switch below.
		editor.putBoolean("avatar_boolean", true);
		editor.putBoolean("avatar_boolean1", true);
		editor.commit();

		// Only receivers registered through LocalBroadcastManager in this process get this intent,
		// with the name under the "username" extra.
		Intent it = new Intent().setAction("android.remove.view.at.plan");
		it.putExtra("username", cityname);
		LocalBroadcastManager.getInstance(Login.this).sendBroadcast(it);

		// finish() only marks this screen to close; the next activity still starts, and the login
		// screen is not left on the back stack.
		finish();
		Intent intent = new Intent();
		intent.setClass(Login.this, UpdateLoginView.class);
		intent.putExtra("user", cityname);
		startActivity(intent);
	}

	/**
	 * 关闭按钮
	 * 
	 * @param view
	 */
	public void dismiss(View view) {
		finish();
	}

	/**
	 * 退出按钮事件
	 * 
	 * @param view
	 */
	public void exitbutton(View view) {
		ZalriRenHelper zalriRenHelper = new ZalriRenHelper(Login.this, "t_trip");
		SQLiteDatabase db1 = zalriRenHelper.getWritableDatabase();
		// Only the stored user is cleared; the text fields keep what they show, and the buttons
		// swap back so a new login can be made.
		zalriRenHelper.clearUser(db1);
		exitbutton.setVisibility(View.GONE);
		loginbutton.setVisibility(View.VISIBLE);
	}

	/**
	 * 登录按钮事件
	 * 
	 * @param view
	 */
	public void loginprogram(View view) {

		String city1 = city.getText().toString();
		String passward1 = passward.getText().toString();

		// The checks run in order and only the first failure shows its toast: empty username,
		// empty password, a space or "%" in the username, then the same in the password; for
		// example "ab c" with password "x" shows username_not_null.
		if (city1.equals("")) {
			Toast.makeText(getApplicationContext(), R.string.no_username_null,
					Toast.LENGTH_SHORT).show();
		} else if (passward1.equals("")) {
			Toast.makeText(getApplicationContext(), R.string.no_pass_null,
					Toast.LENGTH_SHORT).show();
		} else if (city1.indexOf(" ") != -1 || city1.indexOf("%") != -1) {
			Toast.makeText(getApplicationContext(), R.string.username_not_null,
					Toast.LENGTH_SHORT).show();
		} else if (passward1.indexOf(" ") != -1 || passward1.indexOf("%") != -1) {
			Toast.makeText(getApplicationContext(), R.string.password_not_null,
					Toast.LENGTH_SHORT).show();
		} else {
			// 开始登录
			showLoadingDialog();
			LoginTask task = new LoginTask(this, city1, passward1);
			task.execute(new Integer[] { 100000 });
		}
	}

	/**
	 * Set to null in onDestroy, so the null checks in the other lifecycle methods keep calls off a
	 * released helper.
	 */
	private ShakeShareHelper shakeHelper = new ShakeShareHelper();

	View.OnClickListener clickListener = new LoginDialogClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActivityTracker.add(this);

		SensorManager sm = (SensorManager) getSystemService(SENSOR_SERVICE);
		Vibrator vb = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		if (shakeHelper != null) {
			// Gets the sensor and vibrator services before the layout is set; it does not need any
			// views.
			shakeHelper.init(this, sm, vb);
		}

		setContentView(R.layout.login_tab_setting);
		// These lookups must come after setContentView or they return null.
		city = (EditText) findViewById(R.id.editText1);
		passward = (EditText) findViewById(R.id.editText2);
		loginbutton = (Button) findViewById(R.id.loginbutton);
		exitbutton = (Button) findViewById(R.id.exitbutton);
		zhuce1 = (TextView) findViewById(R.id.remember_password);
		img = (ImageView) findViewById(R.id.img);

		// setFlags replaces every paint flag, anti-aliasing included, which is why anti-aliasing
		// is switched back on right after.
		zhuce1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		zhuce1.getPaint().setAntiAlias(true);

		ZalriRenHelper zalriRenHelper = new ZalriRenHelper(Login.this, "t_trip");
		SQLiteDatabase db = zalriRenHelper.getReadableDatabase();
		// A null username leaves the fields empty and the login button visible.
		username = zalriRenHelper.getUsername(db);

		// 注册监听广播
		IntentFilter intentFilter = new IntentFilter();// 创建IntentFilter对象
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		intentFilter.addAction("android.voyago.app.exit.jdoe");
		intentFilter.addAction("android.activity.dismiss.finish");

		// Paired with unregisterReceiver in onDestroy; one registration per instance.
		registerReceiver(recieve, intentFilter);

		ZalriRenHelper zalriRenHelper2 = new ZalriRenHelper(Login.this, "t_trip");
		SQLiteDatabase db2 = zalriRenHelper2.getReadableDatabase();
		password = zalriRenHelper2.getPassword(db2);
		// The password is only filled in here when a username was stored.
		if (username != null) {
			city.setText(username);
			passward.setText(password);
			exitbutton.setVisibility(View.VISIBLE);
			loginbutton.setVisibility(View.GONE);
		}

		zhuce1.setOnClickListener(new LoginPopupClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(recieve);
		if (shakeHelper != null) {
			shakeHelper.release();
			shakeHelper = null;
		}

		releaseViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Page start and end are reported under the same pageName so the statistics service can
		// pair them.
		StatService.onPageEnd(this, pageName);
		if (shakeHelper != null) {
			shakeHelper.disableShake();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onPageStart(this, pageName);
		if (shakeHelper != null) {
			shakeHelper.enableShake();
		}
		// Credentials are read again on every resume, so a user stored while this screen was
		// paused shows up; the city check skips the field update when the view is missing.
		ZalriRenHelper zalriRenHelper = new ZalriRenHelper(Login.this, "t_trip");
		SQLiteDatabase db = zalriRenHelper.getReadableDatabase();
		username = zalriRenHelper.getUsername(db);
		if (username != null) {
			if (city != null) {
				city.setText(username);
				exitbutton.setVisibility(View.VISIBLE);
				loginbutton.setVisibility(View.GONE);
			}
		}
		ZalriRenHelper zalriRenHelper2 = new ZalriRenHelper(Login.this, "t_trip");
		SQLiteDatabase db2 = zalriRenHelper2.getReadableDatabase();
		password = zalriRenHelper2.getPassword(db2);
		// Unlike onCreate, the password is filled in whenever one is stored, whether or not a
		// username was found.
		if (password != null) {
			if (passward != null) {
				passward.setText(password);
			}
		}
	}

	/**
	 * 注册单机事件
	 * 
	 * @param view
	 */
	public void register(View view) {
		Intent intent = new Intent();
		intent.setClass(Login.this, Register.class);
		startActivity(intent);
	}

	/**
	 * 切换图片显示状态的点击事件
	 * 
	 * @param view
	 */
	public void zizhumima(View view) {
		// openClose true means the image is hidden; each call flips both the visibility and the
		// flag.
		if (openClose) {
			img.setVisibility(View.VISIBLE);
			openClose = false;
		} else {
			img.setVisibility(View.GONE);
			openClose = true;
		}
	}

	/**
	 * 监听网络变化、退出和关闭界面的广播
	 */
	private BroadcastReceiver recieve = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Connectivity changes are received but take no action here; the exit and dismiss
			// actions both close this screen.
			if (action
					.equals(android.net.ConnectivityManager.CONNECTIVITY_ACTION)) {
			} else if (action.equals("android.voyago.app.exit.jdoe")) {

				finish();
			} else if (action.equals("android.activity.dismiss.finish")) {
				finish();
			}
		}

	};

	/**
	 * Hold the last values read from the stored user, used to prefill the fields.
	 */
	private String username;
	private String password;
	/**
	 * 统计用的页面名称
	 **/
	private final String pageName = "点击_登录页面";

}
