/*
 * A ListView with only a pull-to-refresh header. onTouchEvent routes press, move and release to
 * onActionDown, onActionMove and onActionUp. Those methods map half the vertical drag onto the
 * header's top padding and move headerState through the DragHeaderState stages. onScroll keeps
 * firstVisibleItem current, so pulls begin only at the top of the list. Releasing beyond the
 * header's height shows the spinner and calls OnPullRefreshListener.onRefresh, and the header
 * stays open until onRefreshComplete is called.
 */
package com.Jalnovex.Zip;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Mivaro.Trip.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DragListView1 extends ListView implements AbsListView.OnScrollListener {
	private View headerView;
	private Animation rotateUpAnimation;
	private Animation rotateDownAnimation;
	/**
	 * Measured header height, used both to hide the header through negative top padding and as the
	 * pull distance that arms a refresh.
	 */
	private int headerHeight;
	private ImageView arrowImageView;
	private ProgressBar progressBar;
	private TextView tipsTextView;
	private TextView lastUpdatedTextView;
	/**
	 * Updated by onScroll; at -1 nothing has been reported yet, so onActionDown records no start
	 * point.
	 */
	private int firstVisibleItem = -1;
	private int startY;
	private boolean isRecord = false;
	private int currentY;
	/**
	 * Marks a return from the release stage, so the pull stage turns the arrow back down;
	 * onActionUp clears it.
	 */
	private boolean isBack;
	/**
	 * When false, onTouchEvent swallows events so the list cannot scroll; reset on release.
	 */
	private boolean isScroller = true;
	private DragHeaderState headerState = DragHeaderState.LV_NORMAL;
	private OnPullRefreshListener refreshListener;

	// 测量视图大小
	private void measureView(View view) {
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		if (layoutParams == null) {
			// A view without layout params is measured as match-parent wide and wrap-content high.
			layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int i = ViewGroup.getChildMeasureSpec(0, 0,
				layoutParams.width);
		int j = layoutParams.height;
		int k;
		// A positive fixed height is used exactly; otherwise the height is unbounded, so the
		// measured height is the content's own height.
		if (j > 0)
			k = View.MeasureSpec.makeMeasureSpec(j, 1073741824);
		else
			k = View.MeasureSpec.makeMeasureSpec(0, 0);
		view.measure(i, k);
	}
	// 下拉刷新头部状态
	private void setHeaderState(DragHeaderState state) {
		
		// Updates the arrow, spinner and tip text for the stage and then stores it; header padding
		// is set by the callers.
		switch (state){
		case LV_NORMAL:
			this.arrowImageView.clearAnimation();
			this.arrowImageView.setImageResource(R.drawable.ic_pulltorefresh_arrow);
			break;
		case LV_PULL_REFRESH:
			//下拉返回的操作，设置需要赋于的初值条件
			this.progressBar.setVisibility(View.GONE);
			this.arrowImageView.setVisibility(View.VISIBLE);
			this.tipsTextView.setText(getResources().getString(R.string.shuaxin));
			this.arrowImageView.clearAnimation();
			// The arrow turns back down only when coming back from the release stage.
			if(isBack){
				isBack = false;
				this.arrowImageView.clearAnimation();
				this.arrowImageView.startAnimation(rotateDownAnimation);
			}
			break;
		case LV_RELEASE_REFRESH:
			progressBar.setVisibility(View.GONE);
			this.arrowImageView.setVisibility(View.VISIBLE);
			this.tipsTextView.setText(getResources().getString(R.string.songkai_many));
			this.arrowImageView.clearAnimation();
			this.arrowImageView.startAnimation(rotateUpAnimation);
			break;
		case LV_LOADING:	
			Log.e("!!!!!!!!!!!", "convert to "+"IListViewState.LVS_LOADING");
			progressBar.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.GONE);
			tipsTextView.setText(getResources().getString(R.string.loading));
			break;
		
	}
		headerState = state;
}
	public DragListView1(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	
  //动画控制
	private void initAnimation() {
		// Rotates from 0 to -180 degrees about the arrow's center over 250 ms and stays there; the
		// down animation reverses it.
		this.rotateUpAnimation = new RotateAnimation(0.0F, -180.0F, 1, 0.5F, 1, 0.5F);
		this.rotateUpAnimation.setInterpolator(new LinearInterpolator());
		this.rotateUpAnimation.setDuration(250L);
		this.rotateUpAnimation.setFillAfter(true);
		this.rotateDownAnimation = new RotateAnimation(-180.0F, 0.0F, 1, 0.5F, 1, 0.5F);
		this.rotateDownAnimation.setInterpolator(new LinearInterpolator());
		this.rotateDownAnimation.setDuration(250L);
		this.rotateDownAnimation.setFillAfter(true);
	}
	//重新刷新
    private void notifyRefresh() {
    // The listener is notified before the last-updated label is stamped with the current time.
    if (refreshListener != null)
      refreshListener.onRefresh();
    
  	if(lastUpdatedTextView!=null) lastUpdatedTextView.setText(getResources().getString(R.string.new_refresh)+":"+getCurrentTime());
  
  }
  public String getCurrentTime(){
	     Date now = new Date();
		 SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");		 
         return sdf.format(now);
		 
	 }
		/**
		 * Called from the constructor. Registering this view as its own scroll listener is what
		 * keeps firstVisibleItem current.
		 */
		public void init(Context context) {
			String t=getCurrentTime();
			initHeader(context,t);
			setOnScrollListener(this);
			}
    //获取到头部font和其余属性
		public void initHeader(Context context, String str) {
				//获取到head布局
				this.headerView = LayoutInflater.from(context).inflate(R.layout.head, null);
				//获取到箭头对象
				this.arrowImageView = ((ImageView)headerView.findViewById(R.id.head_arrowImageView));
				//设置箭头图片的最小宽度
				this.arrowImageView.setMinimumWidth(60);
				//获取刷新进度条
				this.progressBar = ((ProgressBar)headerView.findViewById(R.id.head_progressBar));
				//内容提示
				this.tipsTextView = ((TextView)headerView.findViewById(R.id.head_tipsTextView));
				this.lastUpdatedTextView = ((TextView)headerView.findViewById(R.id.head_lastUpdatedTextView));
				//new refresh 最近更新时间
				this.lastUpdatedTextView.setText(getResources().getString(R.string.new_refresh)+":"+str);
				//测量高度
				measureView(this.headerView);
				this.headerHeight = this.headerView.getMeasuredHeight();
				//开始加载headerview视图结构
				addHeaderView(this.headerView, null, false);
				// As a non-selectable header the view takes position 0. Padding of minus its
				// height hides it completely, e.g. -80 for an 80 px header.
				this.headerView.setPadding(0, -1 * this.headerHeight, 0, 0);
				initAnimation();
		}
    //列表位于顶部时记录按下的起始位置
		void onActionDown(MotionEvent event) {
			 // Only the first down of a gesture is recorded, and only while the list is at its
			 // top.
			 if ((this.isRecord) || (this.firstVisibleItem != 0))
				   return;
				this.startY = (int)event.getY();
				this.isRecord = true;
		}
		
		/**
		 * The only exit from the loading stage, since drags and releases are ignored while
		 * loading.
		 */
		public void onRefreshComplete() {
			headerView.setPadding(0, -1 * headerHeight, 0, 0);
			 setHeaderState(DragHeaderState.LV_NORMAL);
		
		}
		void onActionMove(MotionEvent event) {
			   this.currentY = ((int)event.getY());
			   // If the gesture started mid-list, recording begins once the list reaches the top.
			   if ((!isRecord) && (firstVisibleItem == 0)){
				this.startY = ((int)event.getY());
				this.isRecord = true;
			   }
			   if (!this.isRecord)
				   return;
			   if(headerState == DragHeaderState.LV_LOADING) return;
			// 拖动距离减半，使下拉有阻尼感
			int i = (this.currentY - this.startY) / 2;
			// With an 80 px header, dragging 120 px gives i = 60 and padding -20 (pull stage), and
			// dragging 180 px gives i = 90 > 80 (release stage).
			switch(this.headerState)
			{
			case LV_NORMAL:
				if(i > 0){
			    headerView.setPadding(0, i - headerHeight, 0, 0);
				setHeaderState(DragHeaderState.LV_PULL_REFRESH);
				}
				
				break;
				case LV_PULL_REFRESH:
					// Holds the list at its first row while the header is being pulled.
					setSelection(0);
					headerView.setPadding(0, i - headerHeight, 0, 0);
					// Pulling back above the start point closes the header and blocks list
					// scrolling until release.
					if(i < 0){
						isScroller = false;
						setHeaderState(DragHeaderState.LV_NORMAL);
						Log.e("jj", "isScroller="+isScroller);
						break;
					}else if(i > headerHeight){
						setHeaderState(DragHeaderState.LV_RELEASE_REFRESH);
						}
					break;
					
					case LV_RELEASE_REFRESH:
						setSelection(0);
						headerView.setPadding(0, i - headerHeight, 0, 0);
						// Falling back to within the threshold re-enters the pull stage with the
						// arrow turning down; above the start the header closes.
						if(i >= 0 && i <=headerHeight){
							isBack = true;
							setHeaderState(DragHeaderState.LV_PULL_REFRESH);
						}else if(i < 0){
							setHeaderState(DragHeaderState.LV_NORMAL);
						}
		}
		}	
		/**
		 * Flags are cleared before the loading check, so even a release during loading resets
		 * them.
		 */
		public void onActionUp(MotionEvent event) {
				isRecord = false;
				isScroller = true;
				isBack = false;
				
				if(headerState == DragHeaderState.LV_LOADING) return;
				
				switch(headerState){
				case LV_PULL_REFRESH:
					// Released short of the threshold, so the header is hidden with no refresh.
					this.headerView.setPadding(0, -1 * this.headerHeight, 0, 0);
					setHeaderState(DragHeaderState.LV_NORMAL);
					break;
					case LV_RELEASE_REFRESH:
						// Released past the threshold: zero padding shows the full header while
						// loading runs.
						headerView.setPadding(0, 0, 0, 0);
						setHeaderState(DragHeaderState.LV_LOADING);
						notifyRefresh();
						break;
			}
	
		}

		public void onScroll(AbsListView view, int firstVisible, int visibleCount,int totalCount) {
			this.firstVisibleItem = firstVisible;	
		}
		
	
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}
		@Override
//处理触摸监听
	public boolean onTouchEvent(MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					onActionDown(event);
					break;
				case MotionEvent.ACTION_MOVE:
					onActionMove(event);
					break;
				case MotionEvent.ACTION_UP:
					onActionUp(event);
					
					break;
				}
				// With isScroller false, the event is consumed without reaching ListView.
				if(isScroller){return super.onTouchEvent(event);}
				else{return true;}
				
		}
		public void setOnRefreshListener(OnPullRefreshListener listener) {
				refreshListener = listener;
	
		}
		
	
}
