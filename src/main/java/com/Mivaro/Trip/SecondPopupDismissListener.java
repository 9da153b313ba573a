/*
 * When the interest popup closes, it releases it and sets interestPopup to null, so a repeated
 * dismissal releases nothing.
 */
package com.Mivaro.Trip;

class SecondPopupDismissListener implements android.widget.PopupWindow.OnDismissListener
{
	final UpdateLoginView view;
	SecondPopupDismissListener(UpdateLoginView view)
	{
		this.view = view;
	}

	public void onDismiss()
	{
		if(view.interestPopup != null)
		{
			view.interestPopup.release();
			view.interestPopup = null;
		}
	}
}
