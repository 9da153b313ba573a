/*
 * Four stages that a DragListView1 pull-to-refresh header steps through.
 */
package com.Jalnovex.Zip;

//下拉刷新头部状态
enum DragHeaderState {
LV_NORMAL,LV_PULL_REFRESH,LV_RELEASE_REFRESH,LV_LOADING; }
