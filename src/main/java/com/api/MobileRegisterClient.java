package com.api;

import com.util.CommonUtils;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class MobileRegisterClient {
	private String registerUrl = CommonUtils.TRIP_MASTER_URL + "trip/mobileRegister.action";
	public String register(String username, String email, String password, String nickname, int gender) {
		InputStream in = null;
		StringBuilder stringBuilder = new StringBuilder();
		username = CommonUtils.doubleUrlEncode(username);
		email = CommonUtils.doubleUrlEncode(email);
		password = CommonUtils.doubleUrlEncode(password);
		nickname = CommonUtils.doubleUrlEncode(nickname);

		String url = registerUrl + "?username="+username+"&email="+email+"&password="+password+"&nickname="+nickname+"&gender="+gender;

		BufferedReader reader = null;
		try {
			URL httpUrl = new URL(url);
			HttpURLConnection con = (HttpURLConnection) httpUrl.openConnection();
			con.setConnectTimeout(CommonUtils.TIMEOUT_MS);
			con.setReadTimeout(CommonUtils.TIMEOUT_MS);
			con.setRequestMethod("GET");
			in = con.getInputStream();
			reader = new BufferedReader(new InputStreamReader(in));
			String temp = null;
			while ((temp = reader.readLine()) != null) {
				stringBuilder.append(temp);
			}
			in.close();
			reader.close();
		} catch (Exception e) {
			stringBuilder.append("");
			e.printStackTrace();
			try {
				if(in != null)
					in.close();
				if(reader != null)
					reader.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}

		return "" + stringBuilder;
	}
}
