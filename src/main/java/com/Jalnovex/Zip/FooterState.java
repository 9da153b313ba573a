/*
 * Footer stages: clickable, loading, or finished with no more rows.
 */
package com.Jalnovex.Zip;

//底部加载状态
enum FooterState {
	LV_NORMAL,LV_LOADING,LV_OVER;

}
