/*
 * Callback that DragListView1 fires once a pull is released past its threshold.
 */
package com.Jalnovex.Zip;

public interface OnPullRefreshListener {
	//下拉刷新
	public void onRefresh();
}
