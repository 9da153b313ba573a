package com.api;

import com.update.HttpDownloader;
import com.util.CommonUtils;

public class UserCheckClient {
	private String userCheckUrl = CommonUtils.TRIP_MASTER_URL + "trip/mobileUserLogin.action";
	public String checkUserAndPassword(String username, String password) {
		username = CommonUtils.doubleUrlEncode(username);
		password = CommonUtils.doubleUrlEncode(password);

		String url = userCheckUrl + "?username="+username+"&password="+password;
		String reply = HttpDownloader.download(url);
		return reply.length() == 0 ? "false" : reply;
	}
}
