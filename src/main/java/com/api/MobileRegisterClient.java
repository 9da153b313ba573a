package com.api;

import com.update.HttpDownloader;
import com.util.CommonUtils;

public class MobileRegisterClient {
	private String registerUrl = CommonUtils.TRIP_MASTER_URL + "trip/mobileRegister.action";
	public String register(String username, String email, String password, String nickname, int gender) {
		username = CommonUtils.doubleUrlEncode(username);
		email = CommonUtils.doubleUrlEncode(email);
		password = CommonUtils.doubleUrlEncode(password);
		nickname = CommonUtils.doubleUrlEncode(nickname);

		String url = registerUrl + "?username="+username+"&email="+email+"&password="+password+"&nickname="+nickname+"&gender="+gender;
		return HttpDownloader.download(url);
	}
}
