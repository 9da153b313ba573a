/*
 * Message 1 makes the view show its managed dialog with id 1; every other message only reaches the
 * base handler.
 */
package com.Mivaro.Trip;

import android.os.Handler;
import android.os.Message;

class UpdateLoginHandler extends Handler
{
	final UpdateLoginView view;
	UpdateLoginHandler(UpdateLoginView view)
	{
		this.view = view;
	}

	public void handleMessage(Message message)
	{
		super.handleMessage(message);
		if(message.what == 1)
		{
			view.showDialog(1);
			return;
		}
	}

}
