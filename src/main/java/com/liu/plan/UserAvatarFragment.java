/*
 * Shows the user's avatar image and keeps it current. onActivityCreated creates the request
 * builder, binds the avatar button, registers UserNameReceiver for the username exit broadcast and
 * loads the avatar read from the t_trip database. onResume loads it again when the avatar_boolean1
 * preference is set, clearing the flag first, and onDestroy unregisters the receiver. showAvatar
 * is the shared path that turns a stored value into an image load.
 */
package com.liu.plan;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.Mivaro.Trip.R;
import com.Mivaro.Trip.SousuoGuiji;
import com.baidu.mobstat.StatService;
import com.lantemex.library.core.model.LoadRequest;
import com.lantemex.library.core.model.RequestBuilder;
import com.zalriren.ZalriRenHelper;
import com.util.CommonUtils;

public class UserAvatarFragment extends Fragment {
    /**
     * Created in onActivityCreated; showAvatar uses it, so showAvatar must not run before that.
     */
    private RequestBuilder avatarLoader;
    private ImageView avatarView;
    private BroadcastReceiver refreshReceiver = new UserNameReceiver(this);
    private LocalBroadcastManager broadcastManager;
    IntentFilter intentFilter;
    private final String pageName = "点击_蜂鸟们页面";

    /**
     * Builds the URL from CommonUtils.TRIP_MASTER_URL plus the thumbnail form of the stored value,
     * wraps it in a LoadRequest, stores that as the view's tag and asks the host SousuoGuiji's
     * image worker to load into the view.
     */
    public void showAvatar(String text) {
        String avatarDownloadUrl = CommonUtils.TRIP_MASTER_URL
                + CommonUtils.addThumbSuffix(text);
        LoadRequest request = avatarLoader.build2(avatarDownloadUrl);
        // loadImage receives only the view and CommonUtils.DEFAULT_PAGE, so the request is passed
        // along through this tag.
        avatarView.setTag(request);
        SousuoGuiji act = (SousuoGuiji) getActivity();
        act.getImageLoader().getWorker().loadImage(avatarView, CommonUtils.DEFAULT_PAGE);
    }

    public void onActivityCreated(Bundle paramBundle) {
        super.onActivityCreated(paramBundle);
        avatarLoader = RequestBuilder.fromScreen(getActivity(),
                R.drawable.zhaozhao);
        getView().findViewById(R.id.relative_button_fengniao)
                .setOnClickListener(
                        new AvatarButtonClickListener(this));

        this.broadcastManager = LocalBroadcastManager
                .getInstance(getActivity());
        this.intentFilter = new IntentFilter();
        this.intentFilter.addAction("android.plan.username.exit");
        // Unregistering first keeps one registration if this method runs again for the same
        // fragment.
        this.broadcastManager.unregisterReceiver(this.refreshReceiver);
        this.broadcastManager.registerReceiver(this.refreshReceiver,
                this.intentFilter);
        ZalriRenHelper zalriRenHelper = new ZalriRenHelper(getActivity(), "t_trip");
        SQLiteDatabase db = zalriRenHelper.getReadableDatabase();
        // Despite the local name, this holds the getUserAvatar value that showAvatar turns into a
        // URL.
        String username = zalriRenHelper.getUserAvatar(db);
        showAvatar(username);

    }

    public void onAttach(Activity paramActivity) {
        super.onAttach(paramActivity);
    }

    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);

    }

    public View onCreateView(LayoutInflater paramLayoutInflater,
                             ViewGroup paramViewGroup, Bundle paramBundle) {
        View localView = paramLayoutInflater.inflate(R.layout.fengniaomain3,
                paramViewGroup, false);
        this.avatarView = ((ImageView) localView.findViewById(R.id.imguser));
        return localView;

    }

    public void onDestroy() {
        super.onDestroy();
        // Both must be set, and only onActivityCreated sets the manager; both are then nulled, so
        // the unregister runs once.
        if ((this.refreshReceiver != null) && (this.broadcastManager != null)) {
            this.broadcastManager.unregisterReceiver(this.refreshReceiver);
            this.refreshReceiver = null;
            this.broadcastManager = null;
        }
    }

    public void onDestroyView() {
        super.onDestroyView();

    }

    public void onDetach() {
        super.onDetach();

    }

    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), pageName);
    }

    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), pageName);
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(getActivity());

        // The flag is cleared with commit before the reload, so each time it is set the avatar
        // reloads on one resume only.
        if (sharedPreferences.getBoolean("avatar_boolean1", false)) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("avatar_boolean1", false);
            editor.commit();

            ZalriRenHelper zalriRenHelper = new ZalriRenHelper(getActivity(),
                    "t_trip");
            SQLiteDatabase db = zalriRenHelper.getReadableDatabase();
            String username = zalriRenHelper.getUserAvatar(db);

            showAvatar(username);

        }
    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }
}
