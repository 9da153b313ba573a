/*
 * Small popup that lists page numbers for a pager. The caller gives the item count, the click
 * listener and the page to preselect. The list height follows the count, and a press above the
 * Textplace1 view closes the window.
 */
package com.example.slidingmenu.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.Mivaro.Trip.R;

/**
 * Popup listing pages through PageNumberAdapter, which reads itemCount. Item clicks go to the caller's
 * listener.
 */
public class PageSelectWindow extends PopupWindow {

    /**
     * Package-visible so PageSelectTouchListener can look up Textplace1 in it.
     */
    View contentView;
    /**
     * 当前页面的总条目数
     */
    int itemCount;

    Context context;

    private ListView listView;

    public PageSelectWindow(Context getContext,
                            AdapterView.OnItemClickListener pagerListener, int count,
                            int currentItem) {
        super(getContext);
        this.context = getContext;
        itemCount = count;
        LayoutInflater inflater = (LayoutInflater) getContext
                .getSystemService(getContext.LAYOUT_INFLATER_SERVICE); // 通过activity获得布局的主容器LayoutInflater
        contentView = inflater.inflate(R.layout.page, null);
        listView = (ListView) contentView.findViewById(R.id.listpinglun);
        // 绑定页数列表信息
        PageNumberAdapter myBaseAdapter = new PageNumberAdapter(this);
        listView.setAdapter(myBaseAdapter);
        // 注册 item 事件
        listView.setOnItemClickListener(pagerListener);
        // 默认选中
        listView.setSelection(currentItem);

        // 设置view 的高度
        int height = 0;
        // Height is 56 pixels for each entry, capped at 560 beyond ten entries: 4 pages give 224,
        // and 15 give 560.
        if (count > 10) {
            height = 560;
        } else {
            height = count * 56;
        }

        setContentView(contentView);
        // Fixed width of 120 pixels.
        setWidth(120);
        setHeight(height);
        setFocusable(true);
        setAnimationStyle(R.style.ZoomAnimation_1);
        ColorDrawable dw = new ColorDrawable(0x90000000);
        setBackgroundDrawable(dw);
        contentView.setOnTouchListener(new PageSelectTouchListener(this));

    }

    /**
     * Only clears the fields; the popup itself is not dismissed here.
     */
    public void release() {
        if (contentView != null) {
            contentView.clearFocus();
            contentView = null;
        }
        if (listView != null) {
            listView = null;
        }
        if (context != null) {
            context = null;
        }
    }

}
