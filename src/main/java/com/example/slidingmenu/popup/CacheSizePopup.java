/*
 * Popup that shows the size of the image cache folder and passes its two buttons to the caller's
 * listener. The constructor starts CacheSizeThread, which calls directorySize on cacheDir off the
 * UI thread, stores the result in cacheSize and posts message 3 to sizeHandler. CacheSizeHandler
 * then writes the text into sizeText. release clears scanning so the walk stops early, and it
 * nulls sizeHandler and sizeText so a late result is dropped.
 */
package com.example.slidingmenu.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.Mivaro.Trip.R;

import java.io.File;

/**
 * 缓存大小弹框
 *
 */
public class CacheSizePopup extends PopupWindow {

    public String cacheDir = Environment.getExternalStorageDirectory() + "/Android/data/com.Mivaro.Trip/cache/images/";
    private Button loginButton;
    private Button registerButton;
    TextView sizeText; // 缓存大小显示
    View contentView;
    Context context;
    private boolean scanning = true; //是否扫瞄
    /**
     * Size in megabytes, written by the worker thread and read by CacheSizeHandler.
     */
    double cacheSize;
    /**
     * Created in a field initializer, so it binds to the looper of the thread that constructs the
     * popup.
     */
    Handler sizeHandler = new CacheSizeHandler(this);

    public CacheSizePopup(Context context, View.OnClickListener onClickListener, int height) {
        super(context);
        this.context = context;
        scanning = true;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.deletebitmap, null);
        sizeText = (TextView) contentView.findViewById(R.id.mapdaxiao);
        registerButton = (Button) contentView.findViewById(R.id.registerButton);
        loginButton = (Button) contentView.findViewById(R.id.loginButtonprogram);

        loginButton.setOnClickListener(onClickListener);
        registerButton.setOnClickListener(onClickListener);
        this.setContentView(contentView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(height - 20);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.BottomAnimation);
        ColorDrawable dw = new ColorDrawable(0xb0000000);

        this.setBackgroundDrawable(dw);
        
        //响应触摸事件
        contentView.setOnTouchListener(new CacheSizeTouchListener(this));

        // Started last, after sizeText and sizeHandler exist, because the result reaches them.
        new CacheSizeThread(this).start();
    }

    /**
     * 目录大小(MB)
     */
    public double directorySize(File dir) {
        // Each call returns megabytes, so a subfolder's result is multiplied back to bytes before
        // it is summed. A subfolder of 2,097,152 bytes returns 2.0 and adds 2,097,152 here. When
        // listFiles returns null the count is 0. When scanning is false the loop stops and the
        // partial sum is returned.
        double tot = 0;
        File[] files = dir.listFiles();
        if (files == null) return 0;
        for (File f : files) {
        	if(!scanning) break;
            if (f.isDirectory()) {
                tot += directorySize(f) * (1024 * 1024);
            } else {
                tot += f.length();
            }
        }
        return tot / (1024 * 1024);
    }

    /**
     * Stops a scan at its next file and drops view references; it does not dismiss the popup.
     */
    public void release() {
    	scanning = false; //停止线程扫瞄
        if (null != contentView) {
            contentView = null;
            cacheDir = null;
        }
        if (null != sizeText) {
            sizeText = null;
        }
        if (null != loginButton) {
            loginButton = null;
        }
        if (null != registerButton) {
            registerButton = null;
        }
        if (null != sizeHandler) {
            sizeHandler = null;
        }
    }

}
