/*
 * Builds a full-screen, focusable popup from remember_password_no that holds an email field and
 * two buttons, and both buttons report to the caller's click listener. A finger lifted below the
 * Textplace1 view dismisses the popup through BottomTouchDismissListener. release() drops the view
 * references once the popup is finished.
 */
package com.example.slidingmenu.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.Mivaro.Trip.R;

public class EmailPopup extends PopupWindow
{
	public EditText emailEdit;
	/**
	 * BottomTouchDismissListener reads this view. After release() sets it to null, that listener
	 * stops dismissing.
	 */
	View contentView;

	public EmailPopup(Context paramContext, View.OnClickListener paramOnClickListener)
	  {
	    super(paramContext);
	    this.contentView = ((LayoutInflater)paramContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.remember_password_no, null);
	    Button cancleButton = (Button)this.contentView.findViewById(R.id.yijian_cancle);
	    Button noButton = (Button)this.contentView.findViewById(R.id.yijian_commit);
	    this.emailEdit = (EditText)this.contentView.findViewById(R.id.email_edit_text);
	    // Both buttons share one caller listener, which must tell them apart by view id.
	    cancleButton.setOnClickListener(paramOnClickListener);
	    noButton.setOnClickListener(paramOnClickListener);
	    setContentView(this.contentView);
	    // Width and height of -1 mean MATCH_PARENT, so the popup covers the whole window.
	    setWidth(-1);
	    setHeight(-1);
	    // The popup must be focusable so that the email EditText can take keyboard input.
	    setFocusable(true);
	    setBackgroundDrawable(new ColorDrawable(-1342177280));
	    this.contentView.setOnTouchListener(new BottomTouchDismissListener(this));
	  }

	  public void release()
	  {
	    if (this.contentView != null)
	    {
	      this.contentView.clearFocus();
	      this.contentView = null;
	    }
	    if (this.emailEdit != null)
	      this.emailEdit = null;
	  }
}
