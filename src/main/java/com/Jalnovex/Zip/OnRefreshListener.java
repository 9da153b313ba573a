/*
 * DragListView callbacks: onRefresh after a released pull, and onLoadMore after a footer tap.
 */
package com.Jalnovex.Zip;

public interface OnRefreshListener {
	//下拉刷新
	public void onRefresh();
	//加载更多
	public void onLoadMore();
}
