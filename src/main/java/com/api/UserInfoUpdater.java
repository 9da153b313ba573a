/*
 * Changes one field of a user's profile on the trip server, chosen by infoType, and returns the
 * reply body, or "" on failure.
 */
package com.api;

import com.util.CommonUtils;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class UserInfoUpdater {
	private String updateUserInfoUrl = CommonUtils.TRIP_MASTER_URL + "trip/mobileUpdateUserInfo.action";
	public String updateUserInfo(String username, String infoType, String infoValue) {
		InputStream in = null;
		StringBuilder stringBuilder = new StringBuilder();
		// Username and the new value are free text, so both pass through doubleUrlEncode; infoType
		// is appended as given.
		username = CommonUtils.doubleUrlEncode(username);
		infoValue = CommonUtils.doubleUrlEncode(infoValue);
		// The username is sent under the parameter name myselfUname, not username.
		String url = updateUserInfoUrl + "?myselfUname="+username+"&infoType="+infoType+"&infoValue="+infoValue;

		BufferedReader reader = null;
		try {
			URL httpUrl = new URL(url);
			HttpURLConnection con = (HttpURLConnection) httpUrl.openConnection();  
			con.setConnectTimeout(CommonUtils.TIMEOUT_MS);
			con.setReadTimeout(CommonUtils.TIMEOUT_MS);
			con.setRequestMethod("GET");
			in = con.getInputStream();
			// Decoding uses the platform default charset; the lines are concatenated without
			// newlines.
			reader = new BufferedReader(new InputStreamReader(in));
			String temp = null;
			while ((temp = reader.readLine()) != null) {
				stringBuilder.append(temp);
			}
			in.close();
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
			// Emptying the buffer makes "" the only failure result, which is also what an empty
			// success reply looks like.
			stringBuilder.setLength(0);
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
