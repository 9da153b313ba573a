/*
 * When the bio popup closes, it releases it and clears bioPopup, so a second dismissal releases
 * nothing.
 */
package com.Mivaro.Trip;

class ThirdPopupDismissListener implements android.widget.PopupWindow.OnDismissListener
{
	final UpdateLoginView view;
	ThirdPopupDismissListener(UpdateLoginView view)
	{
		this.view = view;
	}

	public void onDismiss()
	{
		if(view.bioPopup != null)
		{
			view.bioPopup.release();
			view.bioPopup = null;
		}
	}

}
