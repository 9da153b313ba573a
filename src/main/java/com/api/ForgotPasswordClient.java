/*
 * Asks the trip server's forgotPassword action to handle a reset for one email address over HTTP
 * GET. It returns the response body as a String, or text ending in "false" on failure.
 */
package com.api;

import com.util.CommonUtils;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class ForgotPasswordClient {
	private String forgotPasswordUrl = CommonUtils.TRIP_MASTER_URL + "trip/forgotPassword.action";
	public String forgotPassword(String email) {
		InputStream in = null;
		StringBuilder stringBuilder = new StringBuilder();

		BufferedReader reader = null;
		try {
			String url = forgotPasswordUrl + "?email="+URLEncoder.encode(email, "UTF-8");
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
			// Nothing is cleared first, so a read that fails partway returns the partial body with
			// "false" appended.
			stringBuilder.append("false");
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

		// Concatenating with "" turns the builder's contents into a String.
		return "" + stringBuilder;
	}
}
