/*
 * Builds a wrap-content, focusable popup from the deletemap layout, fills three text views from
 * the constructor's strings, and wires its two buttons and three check boxes to listeners the
 * caller supplies. The popup holds no selection logic of its own: clicks go straight to those
 * listeners. A DeleteMapOutsideTouchListener on the content view dismisses it when a touch is
 * released above the map_show view. release only sets the field references to null and does not
 * dismiss the window.
 */
package com.example.slidingmenu.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.Mivaro.Trip.R;

public class DeleteMapPopup extends PopupWindow {
    private CheckBox firstCheckBox;
    private TextView googleText;
    private TextView googleStatusText;
    private Button loginButton;
    private TextView osmSizeText;
    private Button registerButton;
    private CheckBox secondCheckBox;
    private CheckBox thirdCheckBox;
    /**
     * Package-private so DeleteMapOutsideTouchListener can look up the map_show anchor; once
     * release sets it to null, that listener no longer dismisses.
     */
    View contentView;

    public DeleteMapPopup(Context context, android.view.View.OnClickListener buttonClickListener, String googleText, String googleStatusText, String osmSizeText, android.view.View.OnClickListener checkClickListener) {
        super(context);
        contentView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.deletemap, null);
        loginButton = (Button)contentView.findViewById(R.id.loginButtonprogram);
        registerButton = (Button)contentView.findViewById(R.id.registerButton);
        // Both buttons share one listener, so that listener has to tell them apart by the clicked
        // view.
        loginButton.setOnClickListener(buttonClickListener);
        registerButton.setOnClickListener(buttonClickListener);
        this.googleText = (TextView)contentView.findViewById(R.id.google);
        // String.valueOf turns a null argument into the text "null" instead of throwing, so a
        // missing string shows as that word.
        this.googleText.setText((new StringBuilder(String.valueOf(googleText))).toString());
        this.googleStatusText = (TextView)contentView.findViewById(R.id.googlesta);
        this.googleStatusText.setText((new StringBuilder(String.valueOf(googleStatusText))).toString());
        this.osmSizeText = (TextView)contentView.findViewById(R.id.osmsize);
        firstCheckBox = (CheckBox)contentView.findViewById(R.id.check1);
        secondCheckBox = (CheckBox)contentView.findViewById(R.id.check2);
        thirdCheckBox = (CheckBox)contentView.findViewById(R.id.check3);
        firstCheckBox.setOnClickListener(checkClickListener);
        secondCheckBox.setOnClickListener(checkClickListener);
        thirdCheckBox.setOnClickListener(checkClickListener);
        this.osmSizeText.setText((new StringBuilder(String.valueOf(osmSizeText))).toString());
        setContentView(contentView);
        // -2 is WRAP_CONTENT, so the popup takes the size of the inflated layout in both
        // directions.
        setWidth(-2);
        setHeight(-2);
        // Focusable lets the popup take key input, such as the back key, while it is shown.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // The listener reads owner.contentView on each touch rather than keeping its own copy, so
        // it sees the value left by release.
        contentView.setOnTouchListener(new DeleteMapOutsideTouchListener(this));
    }

    public void release() {
        if(contentView != null) {
            contentView = null;
        }
        if(loginButton != null) {
            loginButton = null;
        }
        if(registerButton != null) {
            registerButton = null;
        }
        if(googleText != null) {
            googleText = null;
        }
        if(googleStatusText != null) {
            googleStatusText = null;
        }
        if(osmSizeText != null) {
            osmSizeText = null;
        }
        if(firstCheckBox != null) {
            firstCheckBox = null;
        }
        if(secondCheckBox != null) {
            secondCheckBox = null;
        }
        if(thirdCheckBox != null) {
            thirdCheckBox = null;
        }
    }
}
