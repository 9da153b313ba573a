package com.example.slidingmenu.popup;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class UrlOpenClickListenerTwo implements View.OnClickListener{
	final SpotDetailFragment owner;

	UrlOpenClickListenerTwo(SpotDetailFragment paramLuDianPopup5) {
		this.owner = paramLuDianPopup5;
	}

	@Override
	public void onClick(View v) {
		String url = this.owner.webText.getText().toString();
		if(url!=null&&!url.equals("")){
			if(url.indexOf("http")==-1)
				url= "http://"+url;
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			intent.setData(Uri.parse(url));
			// If no app can handle the URI, this call throws ActivityNotFoundException.
			this.owner.startActivity(intent);
		}
	}

}
