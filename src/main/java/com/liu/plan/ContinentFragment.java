/*
 * Shows a grid of continents and opens a continent or city screen when one is tapped. onCreateView
 * inflates the layout and caches the grid, progress bar and retry text. onActivityCreated, which
 * the lifecycle runs after it, wires the click and swipe listeners, reduces the locale to a
 * language key and reads continents for that language from the local t_trip database. When the
 * database has none, a ListFetchTask is started; otherwise the progress bar is hidden and showList
 * fills the grid. Page start and end go to StatService in onResume and onPause, and onDestroy
 * drops the cached views.
 */
package com.liu.plan;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Mivaro.Trip.R;
import com.baidu.mobstat.StatService;
import com.bean.ContinentGridAdapter;
import com.zalriren.ZalriRenHelper;

import java.util.List;

public class ContinentFragment extends Fragment {
    /**
     * Set to the host activity in onActivityCreated and cleared in releaseViews; StatService and
     * ContinentItemClickListener both read it.
     */
    Context context;
    /**
     * Holds a locale string such as en_US, except that zh_CN and zh_TW are both reduced to zh.
     */
    String language;
    private final String pageName = "点击_洲景点页面";
    private GridView listView;
    private ContinentGridAdapter adapter;
    public ProgressBar progressBar;
    public TextView networkText;
    /**
     * Touch coordinates written by SwipeTouchListener: the down position on ACTION_DOWN and the
     * latest position on ACTION_MOVE.
     */
    float downX, moveX, downY, moveY;
    /**
     * touchState is 0 after a down event and 1 once a rightward swipe is seen; queryMode starts at
     * 0 and is passed to both the database query and ListFetchTask.
     */
    int touchState, queryMode = 0;

    public ContinentFragment() {

    }

    // function to create shake animation
    public Animation createShakeAnimation(float toDegrees, float fromDegrees) {
        // Loads R.anim.shake_x against the host activity, so call it only while the fragment is
        // attached.
        Animation animation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.shake_x);
        return animation;
    }

    public void releaseViews() {
        // release the view and context references
        if (listView != null) {
            listView.clearFocus();
            listView = null;
        }
        if (context != null) {
            context = null;
        }
        if (progressBar != null) {
            progressBar = null;
        }
        if (networkText != null) {
            networkText = null;
        }
    }

    public void showList(List continentObjectList) {
        // After releaseViews the grid is null, so a call made after onDestroy does nothing.
        if (this.listView != null) {
            DisplayMetrics localDisplayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay()
                    .getMetrics(localDisplayMetrics);
            // The adapter gets the screen size in pixels, for example 1080 by 1920, and is rebuilt
            // with the new list on every call.
            int i = localDisplayMetrics.widthPixels;
            int j = localDisplayMetrics.heightPixels;
            this.adapter = new ContinentGridAdapter(this, i, j);
            this.adapter.setItems(continentObjectList);
            this.listView.setAdapter(this.adapter);
        }
    }

    public void bindSwipeListener() {
        // Needs listView set by onCreateView; onActivityCreated calls it before the grid is
        // filled.
        this.listView.setOnTouchListener(new SwipeTouchListener(this));
    }

    public void onActivityCreated(Bundle paramBundle) {
        super.onActivityCreated(paramBundle);
        // Cached because onResume and onPause pass it to StatService and the item listener builds
        // intents from it.
        this.context = getActivity();

        getView().findViewById(R.id.relative_button_fengniao)
                .setOnClickListener(
                        new ContinentButtonClickListener(this));

        // Locale toString gives forms like zh_CN or en_US; both Chinese variants map to zh and any
        // other value is kept as is.
        this.language = getActivity().getBaseContext().getResources()
                .getConfiguration().locale.toString();
        if (this.language.equals("zh_CN"))
            this.language = "zh";
        if (this.language.equals("zh_TW"))
            this.language = "zh";

        // listView, networkText and the views looked up below come from onCreateView, which runs
        // before this method.
        this.listView.setOnItemClickListener(
                new ContinentItemClickListener(this));

        this.networkText.setOnClickListener(
                new NetworkRetryClickListener(this));

        ((ImageView) getView().findViewById(R.id.setting_button))
                .setOnClickListener(new SearchButtonClickListener(this));

        // Reads cached continents for the language and queryMode; a null or empty result falls
        // through to a network fetch.
        ZalriRenHelper zalriRenHelper = new ZalriRenHelper(getActivity(), "t_trip");
        SQLiteDatabase db = zalriRenHelper.getReadableDatabase();

        List continentObjectList = zalriRenHelper.loadContinents(db, this.language,
                this.queryMode);
        // bind swipe gesture for the list
        bindSwipeListener();
        // Example: an empty table starts ListFetchTask and leaves the progress bar showing; a
        // filled table hides it (8 is View.GONE) and shows the list at once.
        if ((continentObjectList == null) || (continentObjectList.size() == 0)) {
            new ListFetchTask(this, this.language, this.queryMode)
                    .execute();
        } else {
            this.progressBar.setVisibility(8);
            showList(continentObjectList);
        }
    }

    public void onAttach(Activity paramActivity) {
        super.onAttach(paramActivity);
    }

    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
    }

    public View onCreateView(LayoutInflater paramLayoutInflater,
                             ViewGroup paramViewGroup, Bundle paramBundle) {
        View localView = paramLayoutInflater.inflate(R.layout.test,
                paramViewGroup, false);
        this.listView = ((GridView) localView.findViewById(R.id.listpinglun));
        this.progressBar = ((ProgressBar) localView
                .findViewById(R.id.progress_bar));
        this.networkText = ((TextView) localView
                .findViewById(R.id.wangluotext));
        return localView;
    }

    public void onDestroy() {
        super.onDestroy();
        // Clearing the views here makes any later showList call a no-op.
        releaseViews();
    }

    public void onDestroyView() {
        super.onDestroyView();
    }

    public void onDetach() {
        super.onDetach();
    }

    public void onPause() {
        super.onPause();
        // Pairs with the onPageStart call in onResume and must use the same pageName.
        StatService.onPageEnd(this.context, pageName);
    }

    public void onResume() {
        super.onResume();
        StatService.onPageStart(this.context, pageName);
    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }
}
