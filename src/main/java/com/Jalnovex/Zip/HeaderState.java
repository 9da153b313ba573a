/*
 * Four pull-to-refresh header stages that DragListView steps through.
 */
package com.Jalnovex.Zip;

//下拉箭头顶部状态 
enum HeaderState {
LV_NORMAL,LV_PULL_REFRESH,LV_RELEASE_REFRESH,LV_LOADING; }
