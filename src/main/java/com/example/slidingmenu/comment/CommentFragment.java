/*
 * Fragment that shows the paged comment list for one spot, lets a signed-in user post a comment,
 * and moves between pages. loadComments stores the user, spot, popup x/y position and data key,
 * and every later PoiListTask or SendMessageTask reuses them. setCommentsPage creates the
 * CommentAdapter and sets pageCount; setComments, updateComments and addComment then change the
 * adapter's list in place. currentPage and pageCount bound next, previous and jump navigation, and
 * one dialog field holds the last loading or login dialog shown. Views are looked up in
 * onCreateView and must exist before onActivityCreated binds listeners; releaseViews drops them.
 */
package com.example.slidingmenu.comment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.Jalnovex.Zip.DragListView1;
import com.Jalnovex.Zip.OnPullRefreshListener;
import com.Mivaro.Trip.Login;
import com.Mivaro.Trip.R;
import com.baidu.mobstat.StatService;
import com.bean.CommentAdapter;
import com.bean.CommentItem;
import com.lantemex.library.core.ImageConfig;
import com.lantemex.library.core.ImageConfigBuilder;
import com.lantemex.library.core.ImageLoader;
import com.example.slidingmenu.popup.PageSelectWindow;
import com.liu.plan.PoiListTask;
import com.liu.plan.SendMessageTask;
import com.zalriren.ZalriRenHelper;
import com.util.CommonUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class CommentFragment extends Fragment
		implements View.OnClickListener, OnPullRefreshListener {

	/**
	 * Public so RefreshClickListener can show it when it retries the load.
	 */
	public ProgressBar progressBar;
	/**
	 * Tapping it retries the page-1 load through RefreshClickListener, which also hides it.
	 */
	public TextView networkHint;

	/**
	 * Tapping it switches backImage's background through BackButtonHighlightListener.
	 */
	private TextView backButton;
	private TextView pageText;
	/**
	 * Hidden while the input is open, and found again by id in tiaozhuan to anchor the page popup.
	 */
	private View toolbarLayout;
	private EditText commentInput;
	/**
	 * Shown by comment() and hidden by hideCommentInput(); releaseViews does not clear it.
	 */
	private View inputLayout;
	private Button pageCountButton;
	/**
	 * Pull-to-refresh list; onActivityCreated registers this fragment as its refresh listener, so
	 * it must be set by then.
	 */
	private DragListView1 commentList;
	private Button showCommentsButton;
	private Button hideCommentsButton; // 隐藏评论

	/**
	 * Page label reported to StatService in onResume and onPause.
	 */
	private final String pageName = "点击_景点评论页面";
	private TextView emptyView; // 空提示

	/**
	 * Set only by setCommentsPage and stays 0 until then, so btn_next only shows the last_page
	 * toast before the first page arrives.
	 */
	private int pageCount; // 总页数

	/**
	 * Package-private so the listeners in this package can pass it to PoiListTask.
	 */
	String spotId; // 景点ID
	/**
	 * Its background is changed by BackButtonHighlightListener.
	 */
	ImageView backImage;

	/**
	 * Passed to every CommentAdapter; locationX is also the x position of the page-jump popup.
	 */
	int locationX;
	int locationY;
	/**
	 * Set while the page-jump popup exists; JumpPopupDismissListener releases it and sets it back
	 * to null.
	 */
	PageSelectWindow jumpPopup;

	/**
	 * Holds the dialog most recently created by showLoadingDialog or showLoginDialog; onClick
	 * dismisses it and sets it to null.
	 */
	public Dialog dialog;

	/**
	 * Created lazily by initLoader; releaseViews clears its cache and drops it.
	 */
	private ImageLoader loader = null;
	/**
	 * Null until setCommentsPage or the first addComment; while it is null, setComments and
	 * updateComments leave the list untouched.
	 */
	private CommentAdapter listAdapter = null; // 列表数据适配器

	/**
	 * Reused by showToast so a new message replaces the text of the same toast.
	 */
	private Toast toast = null;

	/**
	 * Passed unchanged to every PoiListTask and SendMessageTask this package starts.
	 */
	String dataKey;

	/**
	 * Set by loadComments or loadUserId; addComment adds to an existing adapter only when it is
	 * non-null.
	 */
	private String userId; // 用户ID

	// 当前页码
	int currentPage = 1;
	/**
	 * Page marked in the jump popup: setComments resets it to 0 and CommentItemClickListener sets
	 * it to the chosen page.
	 */
	int selectedPage;

	/**
	 * Builds a loader with caching on only the first time; later calls keep the existing one.
	 */
	private void initLoader(Context context) {
		if (loader == null) {
			ImageConfigBuilder builder = new ImageConfigBuilder();
			ImageConfig config = builder.setCacheEnabled(true).build(context);
			loader = new ImageLoader(context, config);
		}
	}

	/**
	 * Pull-to-refresh always reloads page 1, with 4 as the fourth PoiListTask argument instead of
	 * the 1 that loadComments uses.
	 */
	@Override
	public void onRefresh() {
		new PoiListTask(spotId, this, 1, 4, CommonUtils.LIST_LIMIT, dataKey)
				.execute();
	}

	/**
	 * The first call creates the toast with the given activity; later calls only change its text
	 * and show it again.
	 */
	public void showToast(Activity activity, int messageId) {
		if (toast == null) {
			toast = Toast.makeText(activity, messageId, Toast.LENGTH_SHORT);
		} else {
			toast.setText(messageId);
		}
		toast.show();
	}

	/**
	 * 添加评论
	 * 
	 * @param content
	 *            发表的文字
	 */
	public void addComment(final String content) {
		// The list is about to hold at least one comment, so the empty hint goes away.
		if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
			emptyView.setVisibility(View.GONE);
		}

		// With no adapter yet, a new adapter around a one-item list is created and attached to the
		// list view.
		if (listAdapter == null) {
			List<CommentItem> comments = new ArrayList<CommentItem>();
			CommentItem item = buildComment(content);
			comments.add(item);

			listAdapter = new CommentAdapter(this, locationX, locationY,
					comments);

			commentList.setAdapter(listAdapter);
		} else {
			// When userId is null nothing is added to an existing adapter.
			if (listAdapter != null && userId != null) {
				CommentItem item = buildComment(content);
				// 将评论加到列表首位
				listAdapter.commentList.add(0, item);
				listAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 根据景点ID获取评论列表
	 * 
	 * @param uid
	 *            用户ID
	 * @param placeid
	 *            景点ID
	 */
	public void loadComments(String uid, String placeid, int X, int Y, String k) {
		// Stores the values that every later request and adapter in this fragment reuses.
		userId = uid;
		spotId = placeid;
		locationX = X;
		locationY = Y;
		dataKey = k;
		// Starts the first load: page 1, with 1 as the fourth argument and the shared list limit.
		new PoiListTask(spotId, this, 1, 1, CommonUtils.LIST_LIMIT, dataKey)
				.execute();
	}

	/**
	 * 显示评论列表
	 * 
	 * @param comments
	 *            评论列表数据
	 */
	public void setComments(List comments) {
		// Paging resets to page 1 and the jump-popup selection is cleared before the data is
		// swapped in.
		currentPage = 1;
		selectedPage = 0;

		// 重置当前页为1
		if (pageCountButton != null) {
			// This local shadows the field and only feeds the button label, so the label always
			// reads page 1.
			int currentPage = 1;
			pageCountButton.setText(MessageFormat.format(getResources()
					.getString(R.string.page_count), currentPage));
		}

		// Without an adapter the data is not shown; only the refresh state is ended below.
		if (listAdapter != null) {
			listAdapter.commentList = comments;
			listAdapter.notifyDataSetChanged();
		}

		if (commentList != null) {
			// Pull-to-refresh state ends whether or not data was applied.
			commentList.onRefreshComplete();
		}
	}

	/**
	 * 显示评论列表及总页数
	 * 
	 * @param comments
	 *            评论列表数据
	 * @param totalPages
	 *            总页数
	 */
	public void setCommentsPage(List comments, int totalPages) {
		// Once releaseViews has run, nothing here happens, including the pageCount update.
		if (commentList != null) {
			// 显示评论表的工具条
			if (toolbarLayout != null) {
				toolbarLayout.setVisibility(View.VISIBLE);
			}

			// 显示总页数
			if (pageText != null) {
				pageText.setText(MessageFormat.format(getResources().getString(
						R.string.page), totalPages));
			}

			// Upper bound for btn_next and the jump popup: with totalPages 3, btn_next steps 1 to
			// 2 to 3 and then shows the last_page toast.
			pageCount = totalPages;

			// A fresh adapter replaces any list that addComment had built.
			listAdapter = new CommentAdapter(this, locationX, locationY,
					comments);
			commentList.setAdapter(listAdapter);
		}
	}

	/**
	 * 创建一个评论
	 * 
	 * @param content
	 *            发表的评论内容
	 * @return 创建的评论对象
	 */
	public CommentItem buildComment(String content) {
		// Looks up the avatar for the current userId in the t_trip database, so userId must be set
		// first.
		ZalriRenHelper dbHelper = new ZalriRenHelper(getActivity(), "t_trip");
		String avatarId = dbHelper.getAvatarByUsername(
				dbHelper.getReadableDatabase(), userId);

		CommentItem item = new CommentItem();
		item.setContent(content);
		item.setCreateTime(CommonUtils.getNowDateTime());
		item.setAvatarId(avatarId);
		// userId is also used as the displayed user name.
		item.setUserName(userId);
		return item;
	}

	/**
	 * Drops view and adapter references and clears the image cache. comment() and
	 * hideCommentInput() read inputLayout and toolbarLayout without null checks, so they must not
	 * run after this.
	 */
	public void releaseViews() {
		if (commentList != null) {
			commentList.clearFocus();
			commentList = null;
		}

		if (networkHint != null) {
			networkHint = null;
		}

		if (backButton != null) {
			backButton = null;
		}

		if (pageText != null) {
			pageText = null;
		}

		if (backImage != null) {
			backImage = null;
		}

		if (userId != null) {
			userId = null;
		}

		if (spotId != null) {
			spotId = null;
		}

		if (loader != null) {
			loader.getCache().clear();
			loader = null;
		}

		if (listAdapter != null) {
			listAdapter.release();
			listAdapter = null;
		}

		if (toolbarLayout != null) {
			toolbarLayout = null;
		}

		if (pageCountButton != null) {
			pageCountButton = null;
		}

		if (commentInput != null) {
			commentInput = null;
		}
	}

	/**
	 * 更新评论列表
	 * 
	 * @param comments
	 *            评论数据
	 */
	public void updateComments(List comments, int currentPage) {
		// Acts only while both the list view and the adapter exist; the currentPage parameter sets
		// the label only, because the callers have already updated the field.
		if (commentList != null && listAdapter != null) {
			if (pageCountButton != null) {
				pageCountButton.setText(MessageFormat.format(getResources()
						.getString(R.string.page_count), currentPage));
			}

			listAdapter.commentList = comments;
			listAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 显示下一页的数据
	 */
	public void btn_next() {
		// The page number is raised before the request, so the task asks for the new page: on page
		// 2 of 3 it requests page 3 with 3 as the fourth argument.
		if (currentPage < pageCount) {
			currentPage += 1;
			showLoadingDialog();
			new PoiListTask(spotId, this, currentPage, 3, CommonUtils.LIST_LIMIT,
					dataKey).execute();
		} else {
			showToast(getActivity(), R.string.last_page);
		}
	}

	/**
	 * 显示上一页的数据
	 */
	public void btn_prev() {
		// Mirror of btn_next using 2 as the fourth argument; on page 1 it only shows the
		// first_page toast.
		if (currentPage > 1) {
			currentPage -= 1;
			showLoadingDialog();
			new PoiListTask(spotId, this, currentPage, 2, CommonUtils.LIST_LIMIT,
					dataKey).execute();
		} else {
			showToast(getActivity(), R.string.first_page);
		}
	}

	/**
	 * Null before onActivityCreated and after releaseViews.
	 */
	public final ImageLoader getLoader() {
		return loader;
	}

	/**
	 * 关闭评论
	 */
	public void close() {
		hideCommentInput(); // 关闭输入框
	}

	/**
	 * 进行评论
	 */
	public void comment() {
		// 显示输入框
		if (inputLayout.getVisibility() == View.GONE) {
			inputLayout.setVisibility(View.VISIBLE);
		}

		// The toolbar becomes INVISIBLE rather than GONE, and hideCommentInput restores it only
		// from exactly that state.
		if (toolbarLayout.getVisibility() == View.VISIBLE) {
			toolbarLayout.setVisibility(View.INVISIBLE);
		}

		// Each button is swapped only if the layout provides it.
		if (showCommentsButton != null) {
			showCommentsButton.setVisibility(View.GONE);
		}

		if (hideCommentsButton != null) {
			hideCommentsButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 绑定按钮事件
	 */
	public void bindListeners() {
		// Needs backButton and networkHint from onCreateView, which is why onActivityCreated calls
		// it.
		backButton.setOnClickListener(new BackButtonHighlightListener(this));
		networkHint.setOnClickListener(new RefreshClickListener(this));
	}

	/**
	 * 隐藏评论
	 */
	public void hideCommentInput() {
		// Reverses comment(): the input is hidden, the toolbar goes back to VISIBLE only if it is
		// INVISIBLE, and the buttons swap back.
		if (inputLayout.getVisibility() == View.VISIBLE) {
			inputLayout.setVisibility(View.GONE);
		}

		if (toolbarLayout.getVisibility() == View.INVISIBLE) {
			toolbarLayout.setVisibility(View.VISIBLE);
		}

		if (showCommentsButton != null) {
			showCommentsButton.setVisibility(View.VISIBLE);
		}

		if (hideCommentsButton != null) {
			hideCommentsButton.setVisibility(View.GONE);
		}
	}

	/**
	 * 加载用户ID
	 */
	public String loadUserId() {
		// 加载用户ID
		ZalriRenHelper dbHelper = new ZalriRenHelper(getActivity(), "t_trip");
		// Overwrites userId with the name stored in the t_trip database; send shows the login
		// dialog when this returns null.
		userId = dbHelper.getUsername(dbHelper.getReadableDatabase());
		return userId;
	}

	/**
	 * 显示登录对话框
	 */
	public void showLoginDialog() {
		// Replaces the dialog field; both buttons route to this fragment's onClick, which closes
		// the dialog.
		dialog = new Dialog(getActivity(), R.style.dialog);
		View view = ((LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.login1, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.addContentView(view, params);
		dialog.show();

		Button loginButton = (Button) view
				.findViewById(R.id.loginButtonprogram);
		Button registerButton = (Button) view.findViewById(R.id.registerButton);
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
	}

	/**
	 * 显示空提示
	 */
	public void showEmptyView() {
		if (emptyView != null) {
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 刷新列表
	 */
	public void refreshList() {
		if (commentList != null) {
			commentList.onRefreshComplete();
		}
	}

	/**
	 * 显示加载对话框
	 */
	public void showLoadingDialog() {
		// Each call creates and shows a new dialog and stores it in the public dialog field.
		dialog = new Dialog(getActivity(), R.style.dialog);
		View view = ((LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activityxml,
				null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.addContentView(view, params);
		dialog.show();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Listeners and the loader are set up here because the views from onCreateView exist by
		// now.
		bindListeners();
		initLoader(getActivity());
		// 绑定列表刷新事件
		commentList.setOnRefreshListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the login dialog's two buttons are given this listener, so the cast to Button
		// holds.
		Button button = (Button) v;
		switch (button.getId()) {
		// Login only closes the dialog.
		case R.id.loginButtonprogram:
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}
			break;
		// Register closes the dialog and opens the Login activity, but only while a dialog is
		// still held.
		case R.id.registerButton:
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
				Intent intent = new Intent();
				intent.setClass(getActivity(), Login.class);
				startActivity(intent);
			}
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent; every view field is looked up here.
		View view = inflater.inflate(R.layout.comment, null);
		toolbarLayout = view.findViewById(R.id.linear_aaaa_bb);
		progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
		networkHint = (TextView) view.findViewById(R.id.wangluotext);
		backButton = (TextView) view.findViewById(R.id.textview_button);
		backImage = (ImageView) view.findViewById(R.id.mageiew_btn);
		pageText = (TextView) view.findViewById(R.id.text_page);
		commentList = (DragListView1) view.findViewById(R.id.listpinglun);
		showCommentsButton = (Button) view.findViewById(R.id.sousuo_button_1);
		hideCommentsButton = (Button) view.findViewById(R.id.sousuo_button_2);
		inputLayout = view.findViewById(R.id.linear_aaaa_bb1);
		pageCountButton = (Button) view.findViewById(R.id.tiao_btn);
		commentInput = (EditText) view.findViewById(R.id.edittext_send);
		emptyView = (TextView) view.findViewById(R.id.gone_text_view);

		// The page button starts at page 1 to match the initial currentPage.
		pageCountButton.setText(MessageFormat.format(getResources().getString(
				R.string.page_count), 1));
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with onResume so StatService receives a start and an end for pageName.
		StatService.onPageEnd(getActivity(), pageName);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart(getActivity(), pageName);
	}

	/**
	 * 发表评论
	 */
	public void send() {
		// loadUserId refreshes userId first; with no stored user the login dialog is shown instead
		// of sending.
		if (loadUserId() != null) {
			if (commentInput != null) {
				// The input closes before its text is read; empty text sends nothing and shows no
				// dialog.
				hideCommentInput();

				String commentText = commentInput.getText().toString();
				if (!commentText.equals("")) {
					showLoadingDialog();

					// Posts with the refreshed userId and the current spotId and dataKey.
					new SendMessageTask(this, userId, commentText, spotId,
							dataKey).execute();
				}
			}
		} else {
			showLoginDialog();
		}
	}

	/**
	 * 显示跳转页码的弹窗
	 */
	public void tiaozhuan() {
		// The popup receives pageCount and selectedPage, and CommentItemClickListener handles the
		// page picked.
		jumpPopup = new PageSelectWindow(getActivity(), itemClickListener, pageCount,
				selectedPage);
		View parentView = getView().findViewById(R.id.linear_aaaa_bb);
		int location[] = new int[2];
		parentView.getLocationOnScreen(location);
		// Placed at locationX and just above the toolbar, at its screen y minus the popup height:
		// a toolbar at y 1200 and a popup 300 tall give y 900.
		jumpPopup.showAtLocation(parentView, Gravity.NO_GRAVITY, locationX,
				location[1] - jumpPopup.getHeight());

		// The dismiss listener releases the popup and clears jumpPopup.
		jumpPopup.setOnDismissListener(new JumpPopupDismissListener(this));
	}
	
	/**
	 * Created with the instance so tiaozhuan can pass the same listener to each new popup.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new CommentItemClickListener(
			this);
}
