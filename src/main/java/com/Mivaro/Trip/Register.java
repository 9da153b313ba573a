/*
 * Collects a new account's username, email, password twice, gender and an optional avatar, checks
 * them in a fixed order in registerButton, and starts RegisterTask2 when every check passes.
 * photoselect opens a gallery screen; each onResume reads a photo path back from the t_trip table
 * through ZalriRenHelper and shows a downsampled bitmap, and onDestroy clears those entries and
 * recycles the bitmap. A shake helper runs between onResume and onPause, and a receiver registered
 * in onCreate stays active until onDestroy. onRegisterSuccess saves two preference flags,
 * broadcasts the username and moves on to UpdateLoginView.
 */
package com.Mivaro.Trip;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.api.ShakeShareHelper;
import com.f.a.a.widget.ActivityTracker;
import com.baidu.mobstat.StatService;
import com.example.slidingmenu.popup.ExclamationPopup;
import com.zalriren.ZalriRenHelper;

import java.util.regex.Pattern;

public class Register extends Activity
{
  private Bitmap avatarBitmap;
  private ShakeShareHelper shakeDetector = new ShakeShareHelper();
  private EditText passwordInput;
  /**
   * Shared by all three dialog methods; each call overwrites it with a new dialog.
   */
  public Dialog progressDialog;
  ExclamationPopup loadingHelper;
  private ImageView womanImage;
  private EditText rePasswordInput;
  private String avatarPath;
  public RegisterUploadTask uploadTask;
  private EditText usernameInput;
  private ImageView manImage;
  private EditText emailInput;
  Button helpButton;
  /**
   * 0 means no gender chosen and is rejected by registerButton; nan sets 1 and nv sets 2.
   */
  private int gender = 0;
  private BroadcastReceiver receiver;
  private ImageView avatarView;
  ProgressBar uploadProgress;
  Handler handler = new RegisterHandler(this);
  private final String pageName = "点击_注册页面";

  public Register()
  {
    this.receiver = new RegisterReceiver(this);
  }

  /**
   * Requires the whole input to be one or more word/hyphen segments joined by dots, an @, and a
   * domain with at least one dot-separated part after its first segment.
   */
  public static boolean isValidEmail(String email)
  {
    return Pattern.compile("[\\w-]+(\\.[\\w-]+)*@[\\w-]+(\\.[\\w-]+)+").matcher(email).matches();
  }

  /**
   * Accepts ASCII letters, digits and CJK characters in the range 4E00–9FA5, with at least one
   * character; spaces, punctuation and underscores fail.
   */
  public static boolean isAlphanumeric(String str)
  {
    return Pattern.compile("^[A-Za-z\\d\\u4E00-\\u9FA5]+$").matcher(str).matches();
  }

  /**
   * True only when every character lies in the CJK range 4E00–9FA5; an empty string returns false.
   */
  public static boolean isChineseOnly(String str)
  {
    return str.matches("[\\u4e00-\\u9fa5]+");
  }
  
  /**
   * Builds a non-cancelable progress dialog from progress2, keeps its progress bar in
   * uploadProgress and wires the stop button to CancelUploadListener.
   */
  public void showUploadDialog()
  {
    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
    dialogBuilder.setTitle(R.string.register_and_upload_image);
    LayoutInflater inflater = LayoutInflater.from(this);
    View dialogView = inflater.inflate(R.layout.progress2, null);
    uploadProgress = ((ProgressBar)dialogView.findViewById(R.id.pb1));
    dialogBuilder.setView(dialogView);
    uploadProgress = ((ProgressBar)dialogView.findViewById(R.id.pb1));
    ((Button) dialogView.findViewById(R.id.stop_update_btn)).setOnClickListener(new CancelUploadListener(this));
      dialogBuilder.setCancelable(false);
     this.progressDialog = dialogBuilder.create();
     this.progressDialog.show();
  }

  public void showWaitDialog()
  {
    progressDialog = new Dialog(this, R.style.dialog);
    LayoutInflater localLayoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View localView = localLayoutInflater.inflate(R.layout.activityxml222, null);
    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-2, -2);
    this.progressDialog.addContentView(localView, localLayoutParams);
    this.progressDialog.show();
  }

  public void showSimpleDialog()
  {
    this.progressDialog = new Dialog(this, R.style.dialog);
    LayoutInflater localLayoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View localView = localLayoutInflater.inflate(R.layout.activityxml, null);
    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-2, -2);
    this.progressDialog.addContentView(localView, localLayoutParams);
    this.progressDialog.show();
  }

  /**
   * commit writes the two avatar flags synchronously, so they are stored before the broadcast is
   * sent and the next screen starts.
   */
  public void onRegisterSuccess(String username)
  {
    SharedPreferences localSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
    SharedPreferences.Editor localEditor = localSharedPreferences.edit();
    localEditor.putBoolean("avatar_boolean", true);
    localEditor.putBoolean("avatar_boolean1", true);
    localEditor.commit();
    Intent localIntent1 = new Intent().setAction("android.remove.view.at.plan");
    localIntent1.putExtra("username", username);
    LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent1);
    Intent localIntent2 = new Intent();
    localIntent2.setClass(this, UpdateLoginView.class);
    localIntent2.putExtra("user", username);
    startActivity(localIntent2);
    // Finishing removes the registration screen, so going back from UpdateLoginView does not
    // return here.
    finish();
  }

  public void dismiss(View paramView)
  {
    finish();
  }

  public void login_btn(View paramView)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(getApplicationContext(), Login.class);
    startActivity(localIntent);
  }

  public void nan(View paramView)
  {
    this.gender = 1;
    this.manImage.setVisibility(View.VISIBLE);
    this.womanImage.setVisibility(View.GONE);
  }

  public void nv(View paramView)
  {
    this.gender = 2;
    this.manImage.setVisibility(View.GONE);
    this.womanImage.setVisibility(View.VISIBLE);
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    ActivityTracker.add(this);
   
      // The shake helper is given the sensor and vibrator services before the layout is set; it is
      // enabled and disabled in onResume and onPause.
      SensorManager localSensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
      Vibrator localVibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
      if (this.shakeDetector != null)
        this.shakeDetector.init(this, localSensorManager, localVibrator);    
    setContentView(R.layout.register_tab_setting);
     
      this.usernameInput = ((EditText)findViewById(R.id.editText0));
      this.emailInput = ((EditText)findViewById(R.id.editText1));
      this.passwordInput = ((EditText)findViewById(R.id.editText2));
      this.rePasswordInput = ((EditText)findViewById(R.id.editText3));
      this.avatarView = ((ImageView)findViewById(R.id.balloon_item_image));
      this.manImage = ((ImageView)findViewById(R.id.nanimg));
      this.womanImage = ((ImageView)findViewById(R.id.nvimg));
      this.helpButton = ((Button)findViewById(R.id.tanhao_button));
      // Registered with the activity context rather than locally, so the system connectivity
      // broadcast can be received alongside the custom exit action.
      IntentFilter localIntentFilter = new IntentFilter();
      localIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
      localIntentFilter.addAction("android.voyago.app.exit.jdoe");
      registerReceiver(this.receiver, localIntentFilter);
      this.emailInput.setOnTouchListener(new RegisterTouchListener(this));
      this.helpButton.setOnClickListener(new RegisterPopupClickListener(this));
    
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // Unregisters the receiver from onCreate and nulls it, so a second pass through this code
    // skips the call.
    if (this.receiver != null)
    {
      unregisterReceiver(this.receiver);
      this.receiver = null;
    }
    if (this.shakeDetector != null)
    {
      this.shakeDetector.release();
      this.shakeDetector = null;
    }
    // Deletes the stored photo entries from the t_trip table that onResume reads as the avatar
    // path, so they do not carry over to a later visit.
    ZalriRenHelper localZalriRenHelper = new ZalriRenHelper(this, "t_trip");
    SQLiteDatabase localSQLiteDatabase = localZalriRenHelper.getWritableDatabase();
    localZalriRenHelper.clearTripPhotos(localSQLiteDatabase);
    if ((this.avatarBitmap != null) && (!this.avatarBitmap.isRecycled()))
    {
      this.avatarBitmap.recycle();
      this.avatarBitmap = null;
    }
   finish();
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    StatService.onPageEnd(this, this.pageName);
    if (this.shakeDetector != null)
      this.shakeDetector.disableShake();
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    StatService.onPageStart(this, this.pageName);
    if (this.shakeDetector != null)
      this.shakeDetector.enableShake();
    // Runs on each resume so an image picked in the gallery screen opened by photoselect shows up
    // on return; database failures are printed and leave avatarPath unchanged.
    try
    {
      ZalriRenHelper localZalriRenHelper = new ZalriRenHelper(this, "t_trip");
      SQLiteDatabase localSQLiteDatabase = localZalriRenHelper.getWritableDatabase();
      this.avatarPath = localZalriRenHelper.getTripPhotoName(localSQLiteDatabase);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    if ((this.avatarView != null) && (this.avatarPath != null))
    {
      // The previous bitmap is recycled before a new one is decoded, so only one decoded avatar is
      // held at a time.
      if ((this.avatarBitmap != null) && (!this.avatarBitmap.isRecycled()))
      {
        this.avatarBitmap.recycle();
        this.avatarBitmap = null;
      }
      BitmapFactory.Options localOptions = new BitmapFactory.Options();
      // The decoder rounds inSampleSize down to a power of two, so 10 acts as 8: each side is
      // reduced to 1/8, about 1/64 of the pixels.
      localOptions.inSampleSize = 10;
      this.avatarBitmap = BitmapFactory.decodeFile(this.avatarPath, localOptions);
      this.avatarView.setImageBitmap(this.avatarBitmap);
    }
   
  }

  public void photoselect(View paramView)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(this, ImageGalleryDemoActivity.class);
    startActivity(localIntent);
  }

  public void registerButton(View paramView)
  {
    // Reads all four inputs as raw text; no trimming is applied, so a space-only field counts as
    // non-empty.
    String str1 = this.usernameInput.getText().toString();
    String str2 = this.emailInput.getText().toString();
    String str3 = this.passwordInput.getText().toString();
    String str4 = this.rePasswordInput.getText().toString();
    // Checks run in order, and only the first failure shows its toast: empty fields, username
    // characters, email shape, password length 4–16, Chinese-only password, mismatch, then gender.
    // The length test passes if either password field is in range, but the equality check that
    // follows means both must match, so only a password of 4–16 characters gets through.
    if (str1.equals(""))
      Toast.makeText(getApplicationContext(), R.string.no_username_null, 0).show();
    else if (str2.equals(""))
      Toast.makeText(getApplicationContext(), R.string.no_emai_null, 0).show();
    else if (str3.equals(""))
      Toast.makeText(getApplicationContext(), R.string.no_pass_null, 0).show();
    else if (str4.equals(""))
      Toast.makeText(getApplicationContext(), R.string.no_repass_null, 0).show();
    else if (!isAlphanumeric(str1))
      Toast.makeText(getApplicationContext(), R.string.cannot_contain_special_char, 0).show();
    else if (!isValidEmail(str2))
      Toast.makeText(getApplicationContext(), R.string.input_srue, 0).show();
    else if (!(((str3.length() >= 4) && (str3.length() <= 16)) || ((str4.length() >= 4) && (str4.length() <= 16))))
      Toast.makeText(getApplicationContext(), R.string.the_password_4_to_6, 0).show();
    else if (isChineseOnly(str3))
      Toast.makeText(getApplicationContext(), R.string.the_password_cannot_chinese, 0).show();
    else if (!str3.equals(str4))
    {
      Toast.makeText(getApplicationContext(), R.string.password_not_repassword, 0).show();
    }
    else if (this.gender == 0)
     Toast.makeText(getApplicationContext(), R.string.man_or_women, 0).show();
    else
    {
      // On success the wait dialog is shown first, then the task is started with both passwords,
      // the avatar path (null if none was loaded) and the gender.
      showWaitDialog();
      Toast.makeText(getApplicationContext(), R.string.registering_username, 0).show();
      RegisterTask2 loginTask = new RegisterTask2(this, str1, str2, str3, str4, this.avatarPath, this.gender);
      Integer[] arrayOfInteger = new Integer[1];
      arrayOfInteger[0] = 10000000;
      loginTask.execute(arrayOfInteger);
    }
    
  }
}
