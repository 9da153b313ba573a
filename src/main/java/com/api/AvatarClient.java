package com.api;

import com.update.HttpDownloader;
import com.util.CommonUtils;

public class AvatarClient {
	private String avatarUrl = CommonUtils.TRIP_MASTER_URL + "trip/mobileGetUserAvatar.action";
	public String getUserAvatar(String username) {
		username = CommonUtils.doubleUrlEncode(username);

		String url = avatarUrl + "?username="+username;
		return HttpDownloader.download(url);
	}
}
