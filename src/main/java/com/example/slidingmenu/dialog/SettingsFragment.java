/*
 * Builds the app's settings screen: three tables of tappable rows made from localized labels, plus
 * the popups and dialogs for login, cache deletion, language, update, feedback and toggling the
 * shake feature. Popup and dialog instances sit in package-visible fields, so the small listener
 * classes in this package can dismiss, release and null them; each popup's dismiss listener clears
 * its own field. Background threads report back through messageHandler, which updates progress
 * views and finishes the work. onActivityCreated must run before any row or popup is used, since
 * it sets activity, the labels, popupHeight and the layout.
 */
package com.example.slidingmenu.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.Mivaro.Trip.Login;
import com.Mivaro.Trip.MapApplication;
import com.Mivaro.Trip.R;
import com.Mivaro.Trip.SousuoGuiji;
import com.Mivaro.Trip.UpdateLoginView;
import com.Mivaro.Trip.Women;
import com.baidu.mobstat.StatService;
import com.lantemex.library.core.model.LoadRequest;
import com.lantemex.library.core.model.RequestBuilder;
import com.example.slidingmenu.popup.CacheSizePopup;
import com.example.slidingmenu.popup.FeedbackPopupWindow;
import com.example.slidingmenu.popup.LanguagePopup;
import com.example.slidingmenu.popup.ProgressPopupWindow;
import com.example.slidingmenu.popup.ProgressTextPopupWindow;
import com.example.slidingmenu.popup.UpdatePopupWindow;
import com.zalriren.ZalriRenHelper;
import com.update.UpdateTask;
import com.util.CommonUtils;

import java.io.File;
import java.util.Locale;

public class SettingsFragment extends Fragment
{
	/**
	 * Passed to StatService in both onResume and onPause, so the page start and page end calls use
	 * the same name.
	 */
	private final String pageName = "点击_设置页面";
    /**
     * Read from the yaoyao preference once, in onActivityCreated, and used only for the first icon
     * state; toggleShakeSetting reads the preference itself.
     */
    private boolean shakeEnabled;
    /**
     * Overwritten by every createItemView call; the shake table is built last, so both icon fields
     * end up on the shake row, which toggleShakeSetting relies on.
     */
    private ImageView shakeEnabledIcon;
    private ImageView shakeDisabledIcon;
    private LinearLayout listLayout;
    private TableLayout tableLayout;
    private LinearLayout.LayoutParams itemParamsWithMargin;
    private LinearLayout.LayoutParams firstItemParams;
    /**
     * Package-visible so the dismiss and click listeners can reach them; a null value means that
     * popup is not showing.
     */
    ProgressTextPopupWindow downloadPopup;
    LanguagePopup localePopup;
    FeedbackPopupWindow optionPopup;
    UpdatePopupWindow updatePopup;
    CacheSizePopup confirmPopup;
    ProgressPopupWindow progressPopup;
    /**
     * Open while cache files are deleted; messageHandler closes it on message 4 or 5, and
     * deleteCacheDir closes it directly when the folder is missing.
     */
    Dialog progressDialog;
    String apkDir;
    String apkFileName;
    String apkUrl;
    /**
     * Filled in onActivityCreated; the array sizes fix the tables at 1 shake row, 3 account rows
     * and 5 general rows.
     */
    String[] shakeLabels = new String[1];
    String[] accountLabels = new String[3];
    String[] generalLabels = new String[5];
    boolean progressDismissed = false;
    private LocalBroadcastManager broadcastManager;
    IntentFilter intentFilter;
    /**
     * Message 1 copies this value into the progress popup's bar; it is reset to 0 whenever the
     * progress popup opens or closes.
     */
    int downloadProgress;
    Activity activity;
    /**
     * Set in onActivityCreated and passed to every popup this fragment creates.
     */
    private int popupHeight;
    /**
     * Bar inside the delete dialog that message 11 moves; replaced each time showDeleteProgress
     * runs.
     */
    ProgressBar deleteProgressBar;

    private ImageView userAvatar;
    private RequestBuilder imageLoader;
    public Dialog genericDialog;

    final void installApk()
    {
        File installFile = new File(apkDir, apkFileName);

        if (installFile.exists())
        {
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            installIntent.setDataAndType(Uri.parse("file://" + installFile.toString()), "application/vnd.android.package-archive");
            startActivity(installIntent);
        }
    }

    /**
     * Starts a new ApkDownloadThread bound to this fragment on every call, so its work runs off
     * the calling thread.
     */
    final void clearCacheInBackground()
    {
        ApkDownloadThread downloadThread = new ApkDownloadThread(this);
        downloadThread.start();
    }

    /**
     * Builds one row for a label. Example: in a table of 3, index 0 gets list_top_selector1, index
     * 1 list_center_selector1 and index 2 list_bottom_selector1, each wrapped with a divider under
     * it; a table of 1 returns the bare row with default_selector2 and no divider.
     */
    public View createItemView(String text, int index, int totalCount)
    {
        LinearLayout container = null;
        View itemView;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The divider is 3 raw pixels tall; this value is not scaled for screen density.
        params.height = 3;

        container = new LinearLayout(activity);
        container.setOrientation(LinearLayout.VERTICAL);
        View divider = new View(activity);
        divider.setLayoutParams(params);
        divider.setBackgroundResource(R.drawable.textviewlayer4);
        itemView = LayoutInflater.from(activity).inflate(R.layout.item1, null);
        itemView.setBackgroundDrawable(new BitmapDrawable());
        shakeEnabledIcon = (ImageView) itemView.findViewById(R.id.setting_list_item222);
        shakeDisabledIcon = (ImageView) itemView.findViewById(R.id.setting_list_item22);
        TextView textView = (TextView) itemView.findViewById(R.id.tv_list_item);
        textView.setText(text);

        // Only the row whose text equals shakeLabels[0] shows an icon. The view in
        // shakeDisabledIcon marks the enabled state and shakeEnabledIcon marks the disabled state,
        // which matches toggleShakeSetting.
        if (text.equals(shakeLabels[0]))
        {
            if (shakeEnabled)
            {
                if (shakeEnabledIcon != null && shakeDisabledIcon != null)
                {
                    shakeDisabledIcon.setVisibility(View.VISIBLE);
                    shakeEnabledIcon.setVisibility(View.GONE);
                }
            }
            else
            {
                if (shakeEnabledIcon != null && shakeDisabledIcon != null)
                {
                    shakeDisabledIcon.setVisibility(View.GONE);
                    shakeEnabledIcon.setVisibility(View.VISIBLE);
                }
            }
        }
        else if (shakeEnabledIcon != null && shakeDisabledIcon != null)
        {
            shakeEnabledIcon.setVisibility(View.GONE);
            shakeDisabledIcon.setVisibility(View.GONE);
        }

        itemView.setFocusable(true);
        itemView.setClickable(true);
        textView.setTextSize(15);
        // Each listener is built from the row's label text, not from its index.
        itemView.setOnClickListener(new MenuItemClickListener(this, text));

        if (totalCount == 1) itemView.setBackgroundResource(R.drawable.default_selector2);
        else
        {
            if (index == 0) itemView.setBackgroundResource(R.drawable.list_top_selector1);
            else if (index == totalCount - 1)
                itemView.setBackgroundResource(R.drawable.list_bottom_selector1);
            else itemView.setBackgroundResource(R.drawable.list_center_selector1);
            // For multi-row tables the returned view is this vertical container with the row and
            // then the divider, not the inflated row itself.
            container.addView(itemView);
            container.addView(divider);
            itemView = container;
        }
        return itemView;
    }

    /**
     * Adds one TableRow per label in array order, with all columns stretched. The tableLayout
     * field keeps only the most recently built table.
     */
    public TableLayout createItemTable(String[] tableContent)
    {
        tableLayout = new TableLayout(activity);
        tableLayout.setLayoutParams(itemParamsWithMargin);
        tableLayout.setStretchAllColumns(true);

        for (int i = 0; i < tableContent.length; i++)
        {
            TableRow row = new TableRow(activity);
            row.addView(createItemView(tableContent[i], i, tableContent.length));
            tableLayout.addView(row);
        }

        return tableLayout;
    }

    /**
     * Adds the account, general and shake tables to listLayout in that order; only the first table
     * has no 30-pixel top margin. The shake table must stay last, because createItemView leaves
     * the icon fields pointing at the last row it builds. listLayout, activity and the label
     * arrays must be set first.
     */
    public void buildSettingsLayout()
    {
        itemParamsWithMargin = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        itemParamsWithMargin.topMargin = 30;
        firstItemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        listLayout.addView(createItemTable(accountLabels), firstItemParams);
        listLayout.addView(createItemTable(generalLabels), itemParamsWithMargin);
        listLayout.addView(createItemTable(shakeLabels), itemParamsWithMargin);
    }

    /**
     * Flips the yaoyao preference and the row icons, then resumes or pauses the sensors of the
     * host activity to match; the cast fails if the host is not a SousuoGuiji.
     */
    public void toggleShakeSetting(View rowView)
    {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
        // The default is false, so with no stored value a tap turns the feature on.
        boolean wasEnabled = settings.getBoolean("yaoyao", false);
        boolean willEnabled;

        if (wasEnabled)
        {
            if (shakeEnabledIcon != null && shakeDisabledIcon != null)
            {
                shakeDisabledIcon.setVisibility(View.GONE);
                shakeEnabledIcon.setVisibility(View.VISIBLE);
            }

            willEnabled = false;
        }
        else
        {
            if (shakeEnabledIcon != null && shakeDisabledIcon != null)
            {
                shakeDisabledIcon.setVisibility(View.VISIBLE);
                shakeEnabledIcon.setVisibility(View.GONE);
            }

            willEnabled = true;
        }

        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("yaoyao", willEnabled);
        // commit writes synchronously, so the new value is stored before the sensors are switched.
        editor.commit();

        if (willEnabled)
        {
            ((SousuoGuiji) getActivity()).resumeSensors();
        }
        else
        {
            ((SousuoGuiji) getActivity()).pauseSensors();
        }
    }

    /**
     * Builds the thumbnail URL from CommonUtils.TRIP_MASTER_URL plus the suffixed path, tags the
     * avatar ImageView with the request and has the host activity's image worker load into that
     * view. imageLoader and the avatar view must already be set by onActivityCreated.
     */
    public void loadAvatar(String url)
    {
        String userAvatar;
        LoadRequest avatarRequest;

        userAvatar = CommonUtils.TRIP_MASTER_URL + CommonUtils.addThumbSuffix(url);
        avatarRequest = imageLoader.build2(userAvatar);
        // The request reaches the worker only through this tag; loadImage itself is given just the
        // view and a page constant.
        this.userAvatar.setTag(avatarRequest);
        ((SousuoGuiji) getActivity()).getImageLoader().getWorker().loadImage(this.userAvatar, CommonUtils.DEFAULT_PAGE);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment;
     * background threads send progress and results here.
     */
    Handler messageHandler = new SettingsMessageHandler(this);

    /**
     * Stores url and fileName (installApk later looks for apkFileName), then shows the popup at
     * the bottom of the R.id.recy view with downloadListener on its buttons. Its dismiss listener
     * releases the popup and nulls downloadPopup.
     */
    public void showDownloadPopup(String upgradeDetails, String url, String fileName)
    {
        apkUrl = url;
        apkFileName = fileName;
        downloadPopup = new ProgressTextPopupWindow(activity,  downloadListener, popupHeight, upgradeDetails);
        downloadPopup.showAtLocation((View) getView().findViewById(R.id.recy), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        downloadPopup.setOnDismissListener(new DownloadPopupDismissListener(this));
    }

    /**
     * Opens the t_trip database on every call; a null result means no user is stored, and
     * openLoginOrProfile treats that as logged out.
     */
    public String readStoredUsername()
    {
        ZalriRenHelper dbHelper = new ZalriRenHelper(activity, "t_trip");
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        return dbHelper.getUsername(db);
    }

    /**
     * Opens Login when no username is stored; otherwise opens UpdateLoginView with the stored name
     * in the user extra.
     */
    public void openLoginOrProfile(View rowView)
    {
        String storedUsername = readStoredUsername();

        if (storedUsername == null)
        {
            Intent loginIntent = new Intent();
            loginIntent.setClass(activity.getApplicationContext(), Login.class);
            startActivity(loginIntent);
        }
        else
        {
            Intent profileIntent = new Intent();
            profileIntent.setClass(activity.getApplicationContext(), UpdateLoginView.class);
            profileIntent.putExtra("user", storedUsername);
            startActivity(profileIntent);
        }
    }

    /**
     * The progress dialog is shown before the folder is checked, so both branches have a dialog to
     * close. A missing folder closes it at once and shows a not_file toast; otherwise
     * DataLoadThread runs, and the dialog stays open until messageHandler gets message 4 or 5.
     */
    public void deleteCacheDir(String cacheDir)
    {
        // The thread is created before the check but is started only when the folder exists.
        DataLoadThread cacheLoadThread = new DataLoadThread(this, cacheDir);
        showDeleteProgress();
        File cacheDirectory = new File(cacheDir);

        if (!cacheDirectory.exists())
        {
            progressDialog.dismiss();
            progressDialog = null;
            Toast.makeText(activity, R.string.not_file, Toast.LENGTH_SHORT).show();
        }
        else
        {
            cacheLoadThread.start();
        }
    }

    /**
     * Replaces progressDialog and deleteProgressBar with new instances each time; message 11 moves
     * this bar.
     */
    public void showDeleteProgress()
    {
        progressDialog = new Dialog(activity, R.style.dialog);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogLayout = inflater.inflate(R.layout.photodelete, null);
        TextView statusText = (TextView) dialogLayout.findViewById(R.id.delete_int);
        deleteProgressBar = (ProgressBar) dialogLayout.findViewById(R.id.progress_bar);
        statusText.setText(R.string.start_deleteing_int);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        progressDialog.addContentView(dialogLayout, layoutParams);
        progressDialog.show();
    }

    /**
     * Passes the stored pref_locale code, which is empty when never set, to the popup; its buttons
     * go to RestartClickListener.
     */
    public void showLocalePopup(View rowView)
    {
        SharedPreferences appSettings = PreferenceManager.getDefaultSharedPreferences(activity);
        String currentLocale = appSettings.getString("pref_locale", "");
        localePopup = new LanguagePopup(activity, localeListener, currentLocale, popupHeight);
        localePopup.showAtLocation((View) getView().findViewById(R.id.recy), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        localePopup.setOnDismissListener(new LocalePopupDismissListener(this));
    }

    // Deletes the files in the directory and reports progress (1..9, then 10 when done) to the handler
    public void deleteFilesInDir(String dirPath)
    {
        // Splits the entries into 9 steps by count. Example with 20 entries: the step is 2, so
        // progress 1 to 8 is sent at i = 2, 4, ..., 16, and 10 at i = 19.
        File dir = new File(dirPath);
        if (dir.exists() && dir.isDirectory())
        {
            // An empty folder leaves the loop with nothing to do, so no progress message is sent
            // at all.
            String[] fileList = dir.list();
            int fileCount = fileList.length;
            // Integer division: with fewer than 9 entries the step is 0, so only progress 1 is
            // sent at i = 0 and 10 at the last entry; a single entry sends both in the same pass.
            int progressStep = fileCount / 9;
            int progressValue = 1;
            int lastStepIndex = 0;

            for (int i = 0; i < fileCount; i++)
            {
                File currentFile;
                // Builds the full path whether or not dirPath ends with a separator.
                if (dirPath.endsWith(File.separator))
                {
                    currentFile = new File(dirPath + fileList[i]);
                }
                else
                {
                    currentFile = new File(dirPath + File.separator + fileList[i]);
                }
                // Only plain files are deleted; subfolders are skipped but still count toward
                // progress.
                if (currentFile.isFile())
                {
                    currentFile.delete();
                }
                
                // After 8 step messages only the final 10 is left to report, which the other
                // branch sends.
                if (progressValue <= 8)
                {
                    if (i - lastStepIndex == progressStep)
                    {
                        // Message 11 with key idi is what messageHandler writes into
                        // deleteProgressBar.
                        Message progressMsg = messageHandler.obtainMessage(11);
                        Bundle progressData = new Bundle();
                        progressData.putInt("idi", progressValue);
                        progressMsg.setData(progressData);
                        progressMsg.sendToTarget();
                        progressValue++;
                        lastStepIndex = i;
                    }
                    
                    if (i == fileCount - 1)
                    {
                        Message finalMsg = messageHandler.obtainMessage(11);
                        Bundle finalData = new Bundle();
                        finalData.putInt("idi", 10);
                        finalMsg.setData(finalData);
                        finalMsg.sendToTarget();
                    }
                }
                else if (progressValue > 8)
                {
                    if (i == fileCount - 1)
                    {
                        Message finalMsg = messageHandler.obtainMessage(11);
                        Bundle finalData = new Bundle();
                        finalData.putInt("idi", 10);
                        finalMsg.setData(finalData);
                        finalMsg.sendToTarget();
                    }
                }
            }
        }
    }

    /**
     * Maps the code chosen in localePopup to a Locale, saves the code in pref_locale, then applies
     * the locale as the JVM default and to the base context's resources. Does nothing when
     * localePopup is null. Example: zh_TW gives Locale.TRADITIONAL_CHINESE, en gives new
     * Locale("en"), and an empty or single-space code keeps MapApplication's system locale.
     */
    public void applyLocale()
    {
        Locale selectedLocale;

        if (localePopup != null)
        {
            selectedLocale = ((MapApplication) activity.getApplication()).getSystemLocale();
            String localeCode = localePopup.localeCodes[localePopup.selectedIndex];

            // The match ignores case, so zh_cn and ZH_CN both select simplified Chinese.
            if (localeCode.equalsIgnoreCase("zh_CN"))
            {
                selectedLocale = Locale.SIMPLIFIED_CHINESE;
            }
            else if (localeCode.equalsIgnoreCase("zh_TW"))
            {
                selectedLocale = Locale.TRADITIONAL_CHINESE;
            }
            else if (localeCode.equalsIgnoreCase("") || localeCode.equalsIgnoreCase(" "))
            {
                // Keep system locale
            }
            else
            {
                selectedLocale = new Locale(localeCode);
            }

            SharedPreferences appSettings = PreferenceManager.getDefaultSharedPreferences(activity);
            SharedPreferences.Editor editor = appSettings.edit();
            // The raw code is saved, empty included, so showLocalePopup later passes back the same
            // value.
            editor.putString("pref_locale", localeCode);
            editor.commit();
            Locale.setDefault(selectedLocale);
            Configuration config = activity.getBaseContext().getResources().getConfiguration();
            config.locale = selectedLocale;
            activity.getBaseContext().getResources().updateConfiguration(config, activity.getBaseContext().getResources().getDisplayMetrics());
        }
    }

    /**
     * Works only with an active connection: it starts UpdateTask with this fragment and shows the
     * update popup, whose buttons share RestartClickListener with the language popup. Offline it
     * only shows a network_cannot toast.
     */
    public void showUpdatePopup(View rowView)
    {
        if (isNetworkConnected())
        {
            UpdateTask updateTask = new UpdateTask(this);
            updateTask.execute(100000);
            updatePopup = new UpdatePopupWindow(activity, localeListener, popupHeight);
            updatePopup.showAtLocation((View) getView().findViewById(R.id.recy), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            updatePopup.setOnDismissListener(new UpdatePopupDismissListener(this));
        }
        else
        {
            Toast.makeText(activity.getApplicationContext(), R.string.network_cannot, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the cache confirm popup; its buttons go to LoginDialogClickListener, which deletes
     * confirmPopup.cacheDir when registerButton is pressed.
     */
    public void deletebitmap(View rowView)
    {
        confirmPopup = new CacheSizePopup(activity, loginDialogListener, popupHeight);
        confirmPopup.showAtLocation((View) getView().findViewById(R.id.recy), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        confirmPopup.setOnDismissListener(new PopupDismissListener(this));
    }

    /**
     * The dismissal triggers UpdatePopupDismissListener, which releases the popup and clears
     * updatePopup; does nothing when no update popup exists.
     */
    public void dismissUpdatePopup()
    {
        if (updatePopup != null)
        {
            updatePopup.dismiss();
        }
    }

    /**
     * Shows the feedback popup with optionListener on its buttons; its dismiss listener releases
     * it and nulls optionPopup.
     */
    public void showOptionPopup(View rowView)
    {
        optionPopup = new FeedbackPopupWindow(activity, optionListener, popupHeight, 1);
        optionPopup.showAtLocation((View) getView().findViewById(R.id.recy), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        optionPopup.setOnDismissListener(new OptionPopupDismissListener(this));
    }

    public void openWomenActivity(View rowView)
    {
        Intent wIntent = new Intent();
        wIntent.setClass(activity, Women.class);
        startActivity(wIntent);
    }

    /**
     * Returns false when there is no active network at all, or when the active one is not
     * connected.
     */
    public boolean isNetworkConnected()
    {
        ConnectivityManager connMgr = (ConnectivityManager) activity.getWindow().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Built once per fragment and reused by every popup that takes them.
     */
    private View.OnClickListener localeListener = new RestartClickListener(this);
    private View.OnClickListener optionListener = new CommentSubmitListener(this);

    /**
     * genericDialog is shared by all four show...Dialog methods; each stores its new dialog there,
     * and gps_sure, nodelete and loginactivity close whichever dialog it holds.
     */
    public void showActivityDialog()
    {
        genericDialog = new Dialog(activity, R.style.dialog);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogLayout = inflater.inflate(R.layout.activityxml, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        genericDialog.addContentView(dialogLayout, layoutParams);
        genericDialog.show();
    }

    /**
     * Dismisses and clears genericDialog; nodelete and loginactivity dismiss it but keep the
     * reference.
     */
    public void gps_sure()
    {
        if (genericDialog != null)
        {
            genericDialog.dismiss();
            genericDialog = null;
        }
    }

    /**
     * loginButtonprogram only closes the dialog, through nodelete; registerButton closes it and
     * opens Login, through loginactivity.
     */
    public void showLoginDialog()
    {
        genericDialog = new Dialog(activity, R.style.dialog);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogLayout = inflater.inflate(R.layout.login1, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        genericDialog.addContentView(dialogLayout, layoutParams);
        genericDialog.show();
        Button loginConfirmButton = (Button) dialogLayout.findViewById(R.id.loginButtonprogram);
        Button loginCancelButton = (Button) dialogLayout.findViewById(R.id.registerButton);
        loginConfirmButton.setOnClickListener(new CancelClickListener(this));
        loginCancelButton.setOnClickListener(new LoginClickListener(this));
    }

    /**
     * The single gps_button closes and clears the dialog through gps_sure.
     */
    public void showOfflineMapDialog()
    {
        genericDialog = new Dialog(activity, R.style.dialog);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogLayout = inflater.inflate(R.layout.offlinemap, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        genericDialog.addContentView(dialogLayout, layoutParams);
        genericDialog.show();
        Button offlineConfirmButton = (Button) dialogLayout.findViewById(R.id.gps_button);
        offlineConfirmButton.setOnClickListener(new OfflineMapClickListener(this));
    }

    public void showGpsSetDialog()
    {
        genericDialog = new Dialog(activity, R.style.dialog);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogLayout = inflater.inflate(R.layout.gpsset, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        genericDialog.addContentView(dialogLayout, layoutParams);
        genericDialog.show();
        Button gpsSetConfirmButton = (Button) dialogLayout.findViewById(R.id.gps_button);
        gpsSetConfirmButton.setOnClickListener(new GpsSetClickListener(this));
    }

    private View.OnClickListener progressListener = new CancelDownloadListener(this);

    /**
     * Resets progressDismissed and downloadProgress before showing, so message 1 starts the bar
     * from 0; ProgressPopupDismissListener sets both again on close.
     */
    public void showProgressPopup()
    {
        progressDismissed = false;
        downloadProgress = 0;
        progressPopup = new ProgressPopupWindow(activity, progressListener, popupHeight);
        progressPopup.showAtLocation((View) getView().findViewById(R.id.recy), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        progressPopup.setOnDismissListener(new ProgressPopupDismissListener(this));
    }

    /**
     * Field initializers run at construction, so this is ready before showDownloadPopup uses it
     * even though it is declared later.
     */
    private View.OnClickListener downloadListener = new UpdateChoiceListener(this);

    /**
     * Called last in onDestroy; drops the fragment's references to row views, layout objects,
     * label arrays and the handler.
     */
    public void releaseViews()
    {
        if (shakeEnabledIcon != null)
        {
            shakeEnabledIcon = null;
        }
        if (shakeDisabledIcon != null)
        {
            shakeDisabledIcon = null;
        }
        if (listLayout != null)
        {
            listLayout = null;
        }
        if (tableLayout != null)
        {
            tableLayout = null;
        }
        if (itemParamsWithMargin != null)
        {
            itemParamsWithMargin = null;
        }
        if (shakeLabels != null)
        {
            shakeLabels = null;
        }
        if (accountLabels != null)
        {
            accountLabels = null;
        }
        if (generalLabels != null)
        {
            generalLabels = null;
        }
        if (messageHandler != null)
        {
            messageHandler = null;
        }
    }

    public void loginactivity()
    {
        if (genericDialog != null)
        {
            genericDialog.dismiss();
        }
        Intent loginIntent = new Intent();
        loginIntent.setClass(activity, Login.class);
        startActivity(loginIntent);
    }

    public void nodelete()
    {
        if (genericDialog != null)
        {
            genericDialog.dismiss();
        }
    }

    private View.OnClickListener loginDialogListener = new LoginDialogClickListener(this);

    /**
     * Registered in onActivityCreated for the android.plan.username.exit broadcast and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver usernameReceiver = new UsernameExitReceiver(this);

    /**
     * Order matters: activity is set first because everything below uses it. The labels and
     * shakeEnabled are set before buildSettingsLayout, which compares rows against shakeLabels[0],
     * and listLayout is looked up before the tables are added. imageLoader is created before
     * loadAvatar needs it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        accountLabels[0] = getResources().getString(R.string.login_register);
        accountLabels[1] = getResources().getString(R.string.delete_the_cache_photos);
        accountLabels[2] = getResources().getString(R.string.settting_language);
        generalLabels[0] = getResources().getString(R.string.check_update);
        generalLabels[1] = getResources().getString(R.string.tichuyijian);
        generalLabels[2] = getResources().getString(R.string.about_wo);
        generalLabels[3] = getResources().getString(R.string.indro_map);
        generalLabels[4] = getResources().getString(R.string.location_no);
        shakeLabels[0] = getResources().getString(R.string.yaoyiyao);
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
        shakeEnabled = settings.getBoolean("yaoyao", false);
        listLayout = (LinearLayout) getView().findViewById(R.id.ll_main);
        userAvatar = (ImageView) getView().findViewById(R.id.imguser);
        buildSettingsLayout();
        imageLoader = RequestBuilder.fromScreen(getActivity(), R.drawable.zhaozhao);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Popups take 26.9% of screen height; for example 1920 pixels gives (int) 516.48 = 516.
        popupHeight = (int) (dm.heightPixels * 0.269);
        broadcastManager = LocalBroadcastManager.getInstance(activity);
        intentFilter = new IntentFilter();
        intentFilter.addAction("android.plan.username.exit");
        // LocalBroadcastManager delivers only within this process, so usernameReceiver hears only
        // in-app senders.
        broadcastManager.registerReceiver(usernameReceiver, intentFilter);
        ZalriRenHelper dbHelper = new ZalriRenHelper(getActivity(), "t_trip");
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Loads the stored avatar once at startup; onResume reloads it only when avatar_boolean is
        // set.
        loadAvatar(dbHelper.getUserAvatar(db));
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The main2 layout must contain ll_main, imguser and recy, which later code looks up
        // through getView().
        return inflater.inflate(R.layout.main2, container, false);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Unregisters only once; nulling both fields makes a repeated call skip this block.
        if(usernameReceiver != null && broadcastManager != null)
        {
            broadcastManager.unregisterReceiver(usernameReceiver);
            usernameReceiver = null;
            broadcastManager = null;
        }
        releaseViews();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Pairs with the onPageStart call in onResume under the same pageName.
        StatService.onPageEnd(getActivity(), pageName);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        StatService.onPageStart(getActivity(), pageName);
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // The flag is cleared before reloading, so each time it is set it triggers exactly one
        // avatar reload.
        if(settings.getBoolean("avatar_boolean", false))
        {
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("avatar_boolean", false);
            editor.commit();
            ZalriRenHelper dbHelper = new ZalriRenHelper(getActivity(), "t_trip");
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            loadAvatar(dbHelper.getUserAvatar(db));
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }
}
