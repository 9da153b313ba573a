/*
 * A ListView with a pull-to-refresh header above its rows and a tap-to-load-more footer below
 * them. onTouchEvent passes each press, move and release to onActionDown, onActionMove and
 * onActionUp. Those methods turn half the vertical drag into the header's top padding and advance
 * headerState. onScroll keeps firstVisibleItem current, so a pull only starts at the top of the
 * list. Releasing past the header's height shows the spinner and calls
 * OnRefreshListener.onRefresh, and the header stays open until onRefreshComplete is called. A
 * footer tap likewise calls onLoadMore, and setLoadOver must be called afterwards.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Mivaro.Trip.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DragListView extends ListView implements View.OnClickListener,AbsListView.OnScrollListener {
	private View headerView;
	private View footerView;
	private Animation rotateUpAnimation;
	private Animation rotateDownAnimation;
	private TextView loadMoreTextView;
	private View loadingLayout;
	private View loadMoreView;
	/**
	 * Measured height of the header. A top padding of minus this value hides the header, and a
	 * pull longer than it arms a refresh.
	 */
	private int headerHeight;
	private ImageView arrowImageView;
	private ProgressBar progressBar;
	private TextView tipsTextView;
	private TextView lastUpdatedTextView;

	/**
	 * Set when a pull shrinks from the release stage back under the threshold, so the pull stage
	 * turns the arrow back down; onActionUp clears it.
	 */
	private boolean isBack;
	/**
	 * Kept current by onScroll; at -1 no position has been reported yet, so onActionDown records
	 * nothing.
	 */
	private int firstVisibleItem = -1;
	/**
	 * Y of the point where the pull began, taken once per gesture while isRecord is false.
	 */
	private int startY;
	private boolean isRecord = false;
	private int currentY;
	/**
	 * When false, onTouchEvent consumes events without passing them to ListView, so the list does
	 * not scroll; onActionUp sets it back to true.
	 */
	private boolean isScroller =true;
	
	private HeaderState headerState = HeaderState.LV_NORMAL;
	private FooterState footerState = FooterState.LV_NORMAL;
	private OnRefreshListener refreshListener;

	/**
	 * Measures a header that has not been laid out yet, so its height is known before it is
	 * hidden; a view with no layout params is given a default one.
	 */
	private void measureView(View view) {
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		if (layoutParams == null) {
			layoutParams = new ViewGroup.LayoutParams(-1,
					-2);
		}
		int i = ViewGroup.getChildMeasureSpec(0, 0,
				layoutParams.width);
		int j = layoutParams.height;
		int k;
		// A positive fixed height is used exactly; otherwise the height is left open, so
		// getMeasuredHeight reports the content's own height.
		if (j > 0)
			k = View.MeasureSpec.makeMeasureSpec(j, 1073741824);
		else
			k = View.MeasureSpec.makeMeasureSpec(0, 0);
		view.measure(i, k);
	}
	//设置底部加载状态
	private void setFooterState(FooterState state) {
		// Swaps the spinner row and the text row, then stores the stage so that onClick can tell
		// whether a load is already running.
		switch(state){
		case LV_NORMAL:
			loadingLayout.setVisibility(View.GONE);
			loadMoreTextView.setVisibility(View.VISIBLE);
			loadMoreTextView.setText("查看更多");
			break;
		case LV_LOADING:
			loadingLayout.setVisibility(View.VISIBLE);
			loadMoreTextView.setVisibility(View.GONE);
			break;
		case LV_OVER:
			loadingLayout.setVisibility(View.GONE);
			loadMoreTextView.setVisibility(View.VISIBLE);
			loadMoreTextView.setText("加载完毕");
			break;
		}
		footerState = state;		
	}
	
	//下拉刷新箭头头部监听
	private void setHeaderState(HeaderState state) {
		
		// Sets the arrow, spinner and tip text for the new stage, then stores it; callers set the
		// header padding themselves.
		switch (state){
		// Only the arrow is reset here; the spinner and tip text keep their values until the next
		// pull stage sets them.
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
			// The arrow turns back down only when coming back from the release stage; a fresh pull
			// from normal leaves it unrotated.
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
			// fillAfter keeps the arrow pointing up once the 250 ms turn ends.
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
	public DragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
    //加载更多
	private void initFooter(Context context) {
		// The footer row is the click target, and this view's onClick starts the load.
		footerView = LayoutInflater.from(context).inflate(R.layout.footer, null);
		loadMoreView = footerView.findViewById(R.id.load_more_view);
		loadMoreTextView = (TextView) footerView.findViewById(R.id.load_more_tv);
		loadingLayout = (LinearLayout) footerView.findViewById(R.id.loading_layout);
		loadMoreView.setOnClickListener(this);
		addFooterView(footerView);
	}
  //动画控制
	private void initAnimation() {
		// Turns from 0 to -180 degrees about the arrow's center, and the down animation runs the
		// reverse.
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
    // The listener runs first, and then the last-updated label takes the current time.
    if (refreshListener != null)
      refreshListener.onRefresh();
    
  	if(lastUpdatedTextView!=null) lastUpdatedTextView.setText(getResources().getString(R.string.new_refresh)+":"+getCurrentTime());
  
  }
  public String getCurrentTime(){
	     Date now = new Date();
		 // A new formatter is built on each call, so no formatter is shared between calls.
		 SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");		 
         return sdf.format(now);
		 
	 }
		/**
		 * Runs from the constructor. Registering this view as its own scroll listener keeps
		 * firstVisibleItem current.
		 */
		public void init(Context context) {
			String t=getCurrentTime();
			initHeader(context,t);
			initFooter(context);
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
				// headerHeight serves both as the hidden offset and as the pull threshold.
				this.headerHeight = this.headerView.getMeasuredHeight();
				//开始加载headerview视图结构
				addHeaderView(this.headerView, null, false);
				// Added as a non-selectable header, so it takes position 0. Padding of minus the
				// height then pushes it fully out of sight; an 80 px header gets -80.
				this.headerView.setPadding(0, -1 * this.headerHeight, 0, 0);
				initAnimation();
		}
    //列表位于顶部时记录按下的起始位置
		void onActionDown(MotionEvent event) {
			 // Records only the first down of a gesture, and only when the list is at its top.
			 if ((this.isRecord) || (this.firstVisibleItem != 0))
				   return;
				this.startY = (int)event.getY();
				this.isRecord = true;
		}
		/**
		 * Call after onLoadMore finishes: true shows the finished text and false restores the
		 * clickable text. Until then, footer taps are ignored.
		 */
		public void setLoadOver(boolean isOver) {
			if(isOver){
				  setFooterState(FooterState.LV_OVER);
			   }
		  else{
		 setFooterState(FooterState.LV_NORMAL);
		}
	
		}
		/**
		 * The only way out of the loading stage, because move and up events are ignored while
		 * loading.
		 */
		public void onRefreshComplete() {
			headerView.setPadding(0, -1 * headerHeight, 0, 0);
			 setHeaderState(HeaderState.LV_NORMAL);
		
		}
		void onActionMove(MotionEvent event) {
			   this.currentY = ((int)event.getY());
			   // A gesture that began mid-list starts recording when the list reaches the top, so
			   // the pull is measured from there.
			   if ((!isRecord) && (firstVisibleItem == 0)){
				this.startY = ((int)event.getY());
				this.isRecord = true;
			   }
			   if (!this.isRecord)
				   return;
			   if(headerState == HeaderState.LV_LOADING) return;
			// 拖动距离减半，使下拉有阻尼感
			int i = (this.currentY - this.startY) / 2;
			// With an 80 px header, a 100 px drag gives i = 50, padding -30 and 50 px of header in
			// view. A 200 px drag gives i = 100 > 80, which is the release stage.
			switch(this.headerState)
			{
			case LV_NORMAL:
				if(i > 0){
			    headerView.setPadding(0, i - headerHeight, 0, 0);
				setHeaderState(HeaderState.LV_PULL_REFRESH);
				}
				
				break;
				case LV_PULL_REFRESH:
					// Keeps the list pinned to its first row while the header is being pulled.
					setSelection(0);
					headerView.setPadding(0, i - headerHeight, 0, 0);
					// Pulling back above the start point closes the header and stops list
					// scrolling for the rest of this gesture.
					if(i < 0){
						isScroller = false;
						setHeaderState(HeaderState.LV_NORMAL);
						Log.e("jj", "isScroller="+isScroller);
						break;
					}else if(i > headerHeight){
						setHeaderState(HeaderState.LV_RELEASE_REFRESH);
						}
					break;
					
					case LV_RELEASE_REFRESH:
						setSelection(0);
						headerView.setPadding(0, i - headerHeight, 0, 0);
						// Dropping back under the threshold returns to the pull stage with the
						// arrow turning down; going above the start closes the header.
						if(i >= 0 && i <=headerHeight){
							isBack = true;
							setHeaderState(HeaderState.LV_PULL_REFRESH);
						}else if(i < 0){
							setHeaderState(HeaderState.LV_NORMAL);
						}
		}
		}	
		/**
		 * The gesture flags are reset before the loading check, so they are cleared even while a
		 * refresh runs.
		 */
		public void onActionUp(MotionEvent event) {
				isRecord = false;
				isScroller = true;
				isBack = false;
				
				if(headerState == HeaderState.LV_LOADING) return;
				
				switch(headerState){
				case LV_PULL_REFRESH:
					// Released short of the threshold, so the header is hidden again without a
					// refresh.
					this.headerView.setPadding(0, -1 * this.headerHeight, 0, 0);
					setHeaderState(HeaderState.LV_NORMAL);
					break;
					case LV_RELEASE_REFRESH:
						// Released past the threshold, so zero padding keeps the whole header in
						// view while loading.
						headerView.setPadding(0, 0, 0, 0);
						setHeaderState(HeaderState.LV_LOADING);
						notifyRefresh();
						break;
			}
	
		}
		public void onClick(View v) {
				// A tap does nothing while loading, after setLoadOver(true), or when no listener
				// is set.
				if(refreshListener!=null&&footerState==FooterState.LV_NORMAL){
					  setFooterState(FooterState.LV_LOADING);
			          refreshListener.onLoadMore();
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
				// Only down, move and up run through the pull logic; other actions go straight to
				// the return below.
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
				// While isScroller is false, the event is consumed without reaching ListView.
				if(isScroller){return super.onTouchEvent(event);}
				else{return true;}
				
		}
		public void setOnRefreshListener(OnRefreshListener listener) {
				refreshListener = listener;
	
		}
		
	
}
