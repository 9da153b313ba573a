/*
 * Shows the logged-in user's trip plans as a vertical list of rows built from TripDetail objects,
 * with create, open, long-press select and delete actions. onActivityCreated wires up the views,
 * the local database helper and a local broadcast receiver. Loaded lists arrive through
 * onPlansLoaded, and buildTable and buildItemView build each row. The small listener classes in
 * this package act on rows through package-visible fields such as pendingView, dialog, datePopup,
 * selectedClip, selectedImage and selectedIndex, which they read and reset. Login state comes from
 * the last track ID stored locally; zero means logged out.
 */
package com.liu.plan;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.Mivaro.Trip.Login;
import com.Mivaro.Trip.Plan_PoiActivity;
import com.Mivaro.Trip.R;
import com.Mivaro.Trip.SousuoGuiji;
import com.baidu.mobstat.StatService;
import com.bean.TripDetail;
import com.util.CommonUtils;
import com.example.slidingmenu.popup.DatePickerPopup2;
import com.lantemex.library.core.model.LoadRequest;
import com.lantemex.library.core.model.RequestBuilder;
import com.zalriren.ZalriRenHelper;

import java.text.MessageFormat;
import java.util.Calendar;
import java.util.List;

public class PlanFragment extends Fragment implements View.OnClickListener {
    /**
     * Clip drawable of the delete icon on the currently long-pressed row; ItemLongClickListener
     * compares its level with the full level.
     */
    ClipDrawable selectedClip;
    TextView offlineText;
    /**
     * Copied from each trip as its row is built; for user plans it holds the hyphen-separated date
     * that formatDateParts turns into the row's date text.
     */
    String coverUrl;
    /**
     * Delete icon of the currently selected row; it is hidden again when another row is
     * long-pressed.
     */
    View selectedImage;
    private String countryName, endDate, remark, startDate;
    private String dateText;
    public TextView networkText;
    public ProgressBar progressBar;
    View planContainer;
    /**
     * Holds whichever delete-confirm or loading dialog was shown last; the listeners dismiss it
     * and set it to null.
     */
    public Dialog dialog;
    /**
     * Created in onActivityCreated and extended with more actions by registerPlanReceiver.
     */
    IntentFilter intentFilter;
    /**
     * Built from the screen size in onActivityCreated; while it is null, rows get no image
     * request.
     */
    public RequestBuilder requestBuilder;
    public TextView countText;
    Context context;
    private Dialog loginDialog;
    /**
     * Logged-in username; it stays null until refreshPlans reads it from the database, and
     * opening, deleting and reloading plans do nothing while it is null.
     */
    String username;
    private String timeFormat;
    /**
     * Number of rows in listLayout. It is set from the loaded list size, raised by addPlan and
     * lowered by AnimationEndListener, and addPlan uses it as the new row's position.
     */
    int itemCount;
    private String createTimeFormat;
    private ZalriRenHelper dbHelper;
    private PoiTabController layoutHelper;
    /**
     * Layout params shared by all row tables; null until populateList runs, and addPlan adds no
     * row while it is null.
     */
    private LinearLayout.LayoutParams tableParams;
    private TableLayout tableLayout;
    LinearLayout listLayout;
    /**
     * 本地广播管理器
     */
    private LocalBroadcastManager broadcastManager;
    /**
     * Row the user last tapped or chose to delete; the delete dialog and the removal animation
     * read it, and it is cleared when the animation ends.
     */
    View pendingView;
    /**
     * Holds the locale string, or "zh" for the zh_CN and zh_TW locales after onActivityCreated
     * normalizes it.
     */
    private String locale;
    DatePickerPopup2 datePopup;
    TextView emptyText;
    private final String pageName = "点击_我的页面";
    /**
     * While false, clearPlanList leaves existing rows in place; reloadPlans sets it to false.
     */
    boolean clearOnRefresh = false;
    /**
     * Eight slots let Calendar.DAY_OF_WEEK, which runs from 1 for Sunday to 7 for Saturday, index
     * the array directly; slot 0 stays empty.
     */
    private String[] weekdayNames = new String[8];
    /**
     * These are the same values that ItemLongClickListener sends to animHandler.
     */
    private final int messageLevelUp = 10240;
    private final int messageLevelDown = 10241;
    PlanListController planHelper = new PlanListController();
    /**
     * 在弹出行程的窗口中，确定创建计划和取消创建计划时需要响应点击事件的监听器对象
     */
    private View.OnClickListener dialogClickListener = new CreatePopupClickListener(
            this);
    /**
     * Position of the last long-pressed row; 0 also means no user row is selected, because the
     * first row never responds to long presses.
     */
    int selectedIndex = 0;

    BroadcastReceiver actionReceiver;
    /**
     * 长按行程条目时接收 10240/10241 消息的句柄
     */
    Handler animHandler;

    /**
     * The receiver and handler are created with the fragment, so they exist before
     * onActivityCreated registers the receiver.
     */
    public PlanFragment() {
        super();
        actionReceiver = new PlanActionReceiver(this);
        animHandler = new ProgressHandler(this);
    }

    /**
     * 释放视图、数据库辅助对象及广播接收器等资源
     */
    private void releaseViews() {
        if (username != null) {
            username = null;
        }
        if (context != null) {
            context = null;
        }
        if (dbHelper != null) {
            dbHelper = null;
        }
        if (layoutHelper != null) {
            // layoutHelper and planHelper get release() before they are dropped; the other fields
            // are only set to null.
            layoutHelper.release();
            layoutHelper = null;
        }
        if (listLayout != null) {
            listLayout = null;
        }

        if (tableLayout != null) {
            tableLayout = null;
        }
        if (tableParams != null) {
            tableParams = null;
        }
        if (networkText != null) {
            networkText = null;
        }
        if (locale != null) {
            locale = null;
        }
        if (progressBar != null) {
            progressBar = null;
        }
        // Unregistering needs both objects; after it both are null, so a second call skips this
        // step.
        if (actionReceiver != null && broadcastManager != null) {
            broadcastManager.unregisterReceiver(actionReceiver);
            actionReceiver = null;
            broadcastManager = null;
        }
        if (selectedImage != null) {
            selectedImage = null;
        }
        if (planHelper != null) {
            planHelper.release();
            planHelper = null;
        }
    }

    /**
     * 返回最后记录的trackid
     *
     * @return 最后的trackid
     */
    public int getTrackId() {
        // dbHelper exists only from onActivityCreated until onDestroyView sets it to null, so this
        // must run in that window.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        return dbHelper.getLastTrackId(db);
    }

    public View buildItemView(TripDetail trip, int position,
                              int viewType) {
        // The trip's fields are copied into fragment fields first, and the rest of the method
        // reads them from there; position 0 is the system default plan.
        this.countryName = trip.getCountryName();
        this.endDate = trip.getEndDate();
        this.remark = trip.getRemark();
        this.startDate = trip.getStartDate();
        this.coverUrl = trip.getCoverUrl();

        // 创建线性布局
        LinearLayout linear = new LinearLayout(context);
        // 中文环境下第一个（默认）计划使用 like_area 作为标题
        if (null != locale && locale.equals("zh") && 0 == position) {
            countryName = getResources().getString(R.string.like_area);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.height = 1;

        // 1 is LinearLayout.VERTICAL.
        linear.setOrientation(1);

        LayoutInflater factory = LayoutInflater.from(context);
        final View v = factory.inflate(R.layout.item3, null);
        v.setBackgroundDrawable(new BitmapDrawable());

        // 计划详细
        // 标题
        TextView title = (TextView) v.findViewById(R.id.tv_list_item);
        // 日期 TextView
        TextView registerText = (TextView) v.findViewById(R.id.go_create_time);

        // 计划名
        title.setText(countryName);

        // 景点总数
        TextView pocn = (TextView) v.findViewById(R.id.poi_count);
        // The poi_count view shows the trip's start date; ItemClickListener reads it back as the
        // count field.
        pocn.setText(startDate);

        // 创建时间
        TextView listTime = (TextView) v.findViewById(R.id.create_time);

        // 计划ID
        TextView id = (TextView) v.findViewById(R.id.list_id);

        // 图片路径
        TextView username = (TextView) v.findViewById(R.id.textview4454);
        // The remark serves as the plan ID; ItemClickListener and ConfirmDeleteClickListener read
        // it from list_id and skip rows where it is empty.
        id.setText(remark);
        final ImageView iv = (ImageView) v.findViewById(R.id.image_detail);
        username.setText(trip.getOwnerName());
        if (null != requestBuilder) {

            // The image request URL is SITE_URL followed by the owner name; the view's tag carries
            // the request to the image loader, and the cast requires the host activity to be a
            // SousuoGuiji.
            LoadRequest request = requestBuilder.build2(CommonUtils.SITE_URL
                    + trip.getOwnerName());

            if (iv != null) {
                iv.setTag(request);
                ((SousuoGuiji) getActivity()).getImageLoader().getWorker()
                        .loadImage(iv, 3);
            }
        }
        // 日期
        if (0 == position) {
            // 系统默认行程
            registerText.setText(getResources().getString(
                    R.string.xitong_moren));
            // The default plan gets the red xitong_moren label instead of a date.
            registerText.setTextColor(getResources()
                    .getColor(R.color.red_qian));
        } else if (null != coverUrl && !coverUrl.equals("")) {
            // A cover URL made of year, month and day parts split on "-" gives three parts;
            // anything formatDateParts cannot parse leaves the date text empty.
            String[] timetime = coverUrl.split("-");
            registerText.setText(formatDateParts(timetime));
        }

        // 行程日期
        dateText = MessageFormat.format(createTimeFormat, endDate);
        listTime.setText(dateText);

        // 删除行程计划按钮
        final ImageView delimageview = (ImageView) v
                .findViewById(R.id.shanchuimg);
        if (0 == position) {
            // The default plan cannot be deleted, so its delete icon is hidden.
            delimageview.setVisibility(View.GONE);
        }

        // The row is made focusable and clickable so it receives taps and long presses itself.
        v.setFocusable(true);
        v.setClickable(true);

        // 长按条目事件
        v.setOnLongClickListener(new ItemLongClickListener(this, position,
                delimageview));
        // 单击条目事件
        v.setOnClickListener(new ItemClickListener(this, v, trip, position));
        // 删除按钮
        delimageview.setOnClickListener(new DeleteClickListener(this, v));

        // 添加此计划View
        if (viewType == 1) {
            // viewType 1, as used by buildTable, returns the row itself with a selector
            // background; any other value wraps it in the vertical layout.
            v.setBackgroundResource(R.drawable.default_selector1);
            return v;
        } else {
            linear.addView(v);
            return linear;
        }

    }

    /**
     * Wraps one row in a single-row TableLayout that stretches all columns and uses tableParams.
     * The result is the tableLayout field, which each call with a context replaces with the new
     * table.
     */
    public TableLayout buildTable(int position, TripDetail trip) {

        if (context != null) {
            tableLayout = new TableLayout(context);
            tableLayout.setLayoutParams(tableParams);
            tableLayout.setStretchAllColumns(true);
            TableRow tableRow = null;

            tableRow = new TableRow(context);
            tableRow.addView(buildItemView(trip, position, 1));
            if (tableLayout != null) {
                tableLayout.addView(tableRow);
            }
        }

        return tableLayout;
    }

    public String formatDateParts(String[] timetime) {
        // Returns "" when there are fewer than three parts, a part is not a number or weekdayNames
        // is null; otherwise it fills timeFormat with year, month, day and weekday name.
        String dateInfo = "";
        try {
            if (weekdayNames != null) {
                int year = Integer.parseInt(timetime[0]);
                int month = Integer.parseInt(timetime[1]);
                int day = Integer.parseInt(timetime[2]);
                Calendar cal1;
                cal1 = Calendar.getInstance();
                // Calendar months start at 0, so a month part of "3" sets month 2, while the text
                // below still shows 3.
                cal1.set(
                        year,
                        Integer.parseInt(timetime[1]) - 1,
                        Integer.parseInt(timetime[2]));

                // Passing the year as a String keeps MessageFormat from adding grouping
                // separators, as it would for an int.
                String t1 = "" + year;
                if (t1.indexOf(",") != -1) {
                    t1 = t1.replace(",", "");
                }

                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, which matches the
                // weekdayNames indices.
                int otherWeekday = cal1.get(Calendar.DAY_OF_WEEK);

                dateInfo = MessageFormat.format(timeFormat, t1, month,
                        day, weekdayNames[otherWeekday]);
            }
        } catch (Exception e) {
            dateInfo = "";
        }
        return dateInfo;
    }

    /**
     * @param resources the app resource
     */
    public void loadWeekdayNames(Resources resources) {
        // 加载星期字符数组及日期格式
        weekdayNames[0] = "";
        // Index 1 is Sunday, so the Calendar.DAY_OF_WEEK value can be used as the index unchanged.
        weekdayNames[1] = resources.getString(R.string.sunday);
        weekdayNames[2] = resources.getString(R.string.monday);
        weekdayNames[3] = resources.getString(R.string.tuesday);
        weekdayNames[4] = resources.getString(R.string.wednesday);
        weekdayNames[5] = resources.getString(R.string.thursday);
        weekdayNames[6] = resources.getString(R.string.friday);
        weekdayNames[7] = resources.getString(R.string.satturday);
        // formatDateParts passes year, month, day and weekday name to this pattern in that order.
        timeFormat = resources.getString(R.string.select_time_);
    }

    /**
     * Add plan item in layout dynamically
     */
    public void addPlan(String countryName, String endDate, String remark) {
        // The arguments are stored in shifted fields. endDate becomes the remark shown as the plan
        // ID, remark becomes the cover URL parsed for the date text, the start date is "0" and the
        // end date is the current date-time from CommonUtils.
        TripDetail trip = new TripDetail();

        trip.setEndDate(CommonUtils.getNowDateTime());
        trip.setCountryName(countryName);
        trip.setStartDate("0");
        trip.setRemark(endDate);

        trip.setCoverUrl(remark);
        if (tableParams != null) {
            // Build an item view
            TableLayout itemView = buildTable(itemCount, trip);
            if (itemView != null) {
                if (listLayout != null) {
                    listLayout.addView(itemView, tableParams);
                }
            }
            // itemCount grows only when tableParams exists, the same condition that allows a row
            // to be built.
            itemCount++;
        }
        // 8 is View.GONE; the plan container is shown again once a plan is added.
        if (planContainer != null && planContainer.getVisibility() == 8) {
            planContainer.setVisibility(View.VISIBLE);
        }
        if (emptyText != null && emptyText.getVisibility() == 8) {
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    public void openPlanDetail(String title, String id, String pocn,
                               String username, String date, int position, String endDate) {
        // The username parameter is sent as "pic", while the fragment's logged-in username goes
        // under "username". "id" is always 0, the plan ID travels as "list_id" and the row
        // position as "diff".
        Intent intent = new Intent();
        intent.setClass(getActivity(), Plan_PoiActivity.class);
        intent.putExtra("name", title);
        intent.putExtra("id", 0);
        intent.putExtra("list_id", id);
        intent.putExtra("poi_count", pocn);
        intent.putExtra("username", this.username);
        intent.putExtra("pic", username);
        intent.putExtra("create_time", date);
        intent.putExtra("create_time_", endDate);
        intent.putExtra("diff", position);
        startActivity(intent);
    }

    public void onPlansLoaded(List tripList) {
        if (listLayout != null) {
            try {
                // The size is stored before the rows are built so that later addPlan calls
                // continue numbering after the loaded rows; any exception, for example from a null
                // list, is swallowed.
                itemCount = tripList.size();
                populateList(tripList);
            } catch (Exception e) {

            }
        }
    }

    /**
     * 已登录时读取用户名，否则显示离线状态并弹出登录对话框
     */
    public void refreshPlans() {
        // A nonzero last track ID means a login is recorded, so the username is read; otherwise
        // the list shows the offline text, hides the progress bar and asks the user to log in.
        if (getTrackId() != 0) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            username = dbHelper.getUsername(db);

        } else {
            // 数据库中没有记录，说明未登录

            // 使trip layout显示离线状态
            if (offlineText != null) {
                offlineText.setVisibility(View.VISIBLE);
            }

            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }

            showLoginDialog();
        }
    }

    public void populateList(List tripList) {
        // tableParams is replaced with wrap-content params on every call, and addPlan relies on it
        // existing afterwards.
        tableParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        try {
            if (tableParams != null) {
                final int count = tripList.size();
                // The list index is the row position, so index 0 becomes the default plan row; an
                // exception, for example from an element that is not a TripDetail, is printed and
                // stops the remaining rows.
                for (int position = 0; position < count; position++) {
                    TripDetail trip = (TripDetail) tripList
                            .get(position);

                    TableLayout itemView = buildTable(position, trip);

                    if (itemView != null) {
                        listLayout.addView(itemView, tableParams);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 创建行程
    public void showCreatePopup() {
        // The popup's two buttons go to dialogClickListener; the popup is centered over
        // linear_plan, so getView() must not be null here.
        datePopup = new DatePickerPopup2(getActivity(), dialogClickListener, "");
        datePopup.showAtLocation((View) getView().findViewById(R.id.linear_plan),
                Gravity.CENTER, 0, 0);
        // PopupDismissListener releases the popup whichever way it is closed.
        datePopup.setOnDismissListener(new PopupDismissListener(this));
    }

    // 用户未登录时显示登录对话框
    public void showLoginDialog() {
        // This uses context, so it must run after onActivityCreated; both dialog buttons are
        // handled by this fragment's onClick.
        loginDialog = new Dialog(context, R.style.dialog);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.login1, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        loginDialog.addContentView(view, params);
        loginDialog.show();
        Button button1 = (Button) view.findViewById(R.id.loginButtonprogram);
        Button button2 = (Button) view.findViewById(R.id.registerButton);
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);

    }

    // 以动画方式移除待删除的条目
    public void animateItemRemoval() {
        // 执行viewItem的删除动画
        if (pendingView != null) {
            // The row is removed and the dialog dismissed only when item_anim finishes; with no
            // pending view, nothing happens.
            Animation animation = AnimationUtils.loadAnimation(
                    pendingView.getContext(), R.anim.item_anim);
            // 动画执行结束后进行删除项的操作，并退出动画
            animation.setAnimationListener(new AnimationEndListener(this));
            pendingView.startAnimation(animation);
        }
    }

    public void showDeleteDialog() {
        if (context != null) {
            // This replaces the dialog field; the cancel button dismisses the dialog and the
            // confirm button starts the deletion.
            dialog = new Dialog(context, R.style.dialog);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.deletecreatetrip, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            dialog.addContentView(view, params);
            dialog.show();
            Button button1 = (Button) view
                    .findViewById(R.id.delete_loginButtonprogram);
            Button button2 = (Button) view
                    .findViewById(R.id.delete_registerButton);
            // set the button click listener

            button1.setOnClickListener(new DismissDialogClickListener(this));
            button2.setOnClickListener(new ConfirmDeleteClickListener(this));
        }
    }

    // 显示加载对话框
    public void showLoadingDialog() {
        if (context != null) {
            // The loading dialog shares the dialog field with the delete dialog, so the next
            // dismissal of that field closes this loading view.
            dialog = new Dialog(context, R.style.dialog);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.activityxml, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            dialog.addContentView(view, params);
            dialog.show();
        }
    }

    // clearOnRefresh 为真时清除listlayout的内容
    public void clearPlanList() {
        if (clearOnRefresh) {
            // listLayout must already be set when clearOnRefresh is true.
            listLayout.removeAllViews();
        }
    }

    public void registerPlanReceiver() {
        // intentFilter and broadcastManager are created in onActivityCreated, so this must run
        // after it; the receiver is then registered again with the larger filter.
        intentFilter.addAction("android.remove.view.at.plan");
        intentFilter.addAction("android.jian_plan_poi.activty");
        intentFilter.addAction("android.add_plan.activty");
        intentFilter.addAction("android.plan.username.exit");
        intentFilter.addAction("android.update.plan.exit");
        intentFilter.addAction("android.plan.all_jian_poi");
        intentFilter.addAction("android.plan.all_add_poi");
        broadcastManager.registerReceiver(actionReceiver, intentFilter);
    }

    public void reloadPlans() {
        // The progress bar is shown again and FragmentActivityLoadTask is started only when the
        // list exists and a user is known.
        clearOnRefresh = false;
        // 如果进度条消失则使其显示出来
        if (progressBar != null && progressBar.getVisibility() == 8) {
            progressBar.setVisibility(View.VISIBLE);
        }
        if (listLayout != null && username != null) {
            FragmentActivityLoadTask task = new FragmentActivityLoadTask(this, username);

            // 执行
            task.execute();

        }
    }

    public void resetPlanCount() {
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor edit = sp.edit();
        // The stored "plan_count" preference is reset to 0 and the count badge from onCreateView
        // is hidden.
        edit.putInt("plan_count", 0);
        edit.commit();
        countText.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // context is set first because loadWeekdayNames, buildItemView, the dialogs and dbHelper
        // all depend on the activity being available.
        context = getActivity();
        loadWeekdayNames(getActivity().getResources());
        createTimeFormat = context.getResources().getString(
                R.string.create_time);
        LayoutInflater lf = getActivity().getLayoutInflater();
        // 加载选项卡图标行
        View topCard = lf.inflate(R.layout.listzip, null);
        // 加载当前选项下动态内容列表
        View v = lf.inflate(R.layout.listjihuaint, null);

        // 设置按钮
        View setButton = getView().findViewById(R.id.set_button);
        // 线性布局
        View viewLinear = getView().findViewById(R.id.linear_plan);
        // 调入已知Layout设置布局器
        planHelper.attach(topCard, getActivity());
        locale = getActivity().getBaseContext().getResources()
                .getConfiguration().locale.toString();
        // Both Chinese locales are reduced to "zh", the value that buildItemView checks.
        if (locale.equals("zh_CN") || locale.equals("zh_TW")) {
            locale = "zh";
        }

        // 获取设备信息
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 设置请求构建器
        requestBuilder = RequestBuilder.ofSize(dm.widthPixels,
                dm.heightPixels, R.drawable.zhaozhao);

        // 行程条目布局
        listLayout = (LinearLayout) v.findViewById(R.id.ll_main);
        // 网络提示
        networkText = (TextView) v.findViewById(R.id.wangluotext);
        // 进度条
        progressBar = (ProgressBar) v.findViewById(R.id.progress_bar);
        // 创建行程按钮
        Button createTrip = (Button) v.findViewById(R.id.create_button);
        emptyText = (TextView) v.findViewById(R.id.no_space_plan);
        // 离线提示
        offlineText = (TextView) v.findViewById(R.id.wangluotext22);
        // 行程条目和添加按钮布局
        planContainer = v.findViewById(R.id.linearlayout_plan);

        // 行程内容布局器
        layoutHelper = new PoiTabController();
        // 完成行程内容布局器
        layoutHelper.init(this, getView(), topCard, v);
        // 数据库辅助实例
        dbHelper = new ZalriRenHelper(context, "t_trip");

        viewLinear.setOnClickListener(new EmptyClickListener2(this));
        planContainer.setOnClickListener(new HideOverlayClickListener(this));
        setButton.setOnClickListener(new DownloadClickListener(this));
        offlineText.setOnClickListener(new DismissClickListener(this));
        networkText.setOnClickListener(new SwitchViewClickListener(this));
        emptyText.setOnClickListener(new CloseSearchClickListener(this));
        createTrip.setOnClickListener(new CreateButtonClickListener(this));
        // If onActivityCreated runs again, the old registration is removed before a new filter is
        // registered.
        if (broadcastManager != null && actionReceiver != null) {
            broadcastManager.unregisterReceiver(actionReceiver);
        }
        intentFilter = new IntentFilter();

        // 注册本地广播
        broadcastManager = LocalBroadcastManager.getInstance(context);
        // At first only the download-success action is handled; registerPlanReceiver adds the
        // other plan actions.
        intentFilter.addAction("android.download.plan.success");

        broadcastManager.registerReceiver(actionReceiver, intentFilter);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onClick(View v) {
        // This handles the two login dialog buttons. Both hide a visible progress bar (0 is
        // View.VISIBLE) and close the dialog, and only registerButton goes on to open the Login
        // activity.
        final Button button = (Button) v;
        switch (button.getId()) {
            case R.id.loginButtonprogram:
                if (progressBar != null && progressBar.getVisibility() == 0) {
                    progressBar.setVisibility(View.GONE);
                }
                if (loginDialog != null) {
                    loginDialog.dismiss();
                    loginDialog = null;
                }
                break;
            case R.id.registerButton:
                if (progressBar != null && progressBar.getVisibility() == 0) {
                    progressBar.setVisibility(View.GONE);
                }
                if (loginDialog != null) {
                    loginDialog.dismiss();
                    loginDialog = null;
                }
                Intent intent = new Intent();
                // 利用intent传到下一个Activity

                intent.setClass(context.getApplicationContext(), Login.class);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // countText is taken from the fragment's root view here, before onActivityCreated runs.
        View view = inflater.inflate(R.layout.tabcfmain, container, false);
        countText = (TextView) view.findViewById(R.id.text2233);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // releaseViews unregisters the receiver, so broadcasts stop reaching this fragment after
        // it is destroyed.
        releaseViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here on, getTrackId and refreshPlans cannot work until onActivityCreated creates
        // dbHelper again.
        if (dbHelper != null) {
            dbHelper = null;
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Page end is reported to StatService under pageName, paired with the page start in
        // onResume.
        StatService.onPageEnd(context, pageName);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start is reported to StatService with the same pageName that onPause uses to end
        // it.
        StatService.onPageStart(context, pageName);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
