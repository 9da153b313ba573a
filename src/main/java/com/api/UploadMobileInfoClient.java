/*
 * Reports a user's device and usage details to the trip server as query parameters of an HTTP GET.
 * It returns the reply body, or "" on failure.
 */
package com.api;

import com.util.CommonUtils;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class UploadMobileInfoClient {
	private String uploadUrl = CommonUtils.TRIP_MASTER_URL + "trip/uploadMobileInformation.action";
	public String uploadMobileInfo(String username, String phone, String totalTime, String device_code, String version_code) {
		InputStream in = null;
		StringBuilder stringBuilder = new StringBuilder();
		// Each of these three fields is encoded only when it is non-null. A null stays null, and
		// the concatenation below writes it as "null".
		if(username!=null)
			username = CommonUtils.doubleUrlEncode(username.replaceAll(" ", "").trim());
		if(device_code!=null)
			device_code = CommonUtils.doubleUrlEncode(device_code);
		if(version_code!=null)
			version_code = CommonUtils.doubleUrlEncode(version_code);
		// phone and totalTime are appended unencoded, and device_type is always "android".
		String url = uploadUrl + "?mobileNumber="+phone+"&totalTime="+totalTime + "&username=" + username 
				+ "&device_type=" + "android"
				+ "&device_code=" + device_code
				+ "&version_code=" + version_code;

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
			e.printStackTrace();
			// On failure the partial reply is dropped and "" is returned.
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
