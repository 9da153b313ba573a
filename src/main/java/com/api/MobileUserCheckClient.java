package com.api;

import com.update.HttpDownloader;
import com.util.CommonUtils;

public class MobileUserCheckClient {
	private String userCheckUrl = CommonUtils.TRIP_MASTER_URL + "trip/mobileUserCheck.action";
	public String register(String username, String email) {
		username = CommonUtils.doubleUrlEncode(username);
		email = CommonUtils.doubleUrlEncode(email);

		String url = userCheckUrl + "?username="+username+"&email="+email;
		return HttpDownloader.download(url);
	}
}
