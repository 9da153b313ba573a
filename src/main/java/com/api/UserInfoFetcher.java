/*
 * Loads a user's info from the server with one blocking HTTP GET and returns the response body as
 * a single string. The user name is passed through CommonUtils.doubleUrlEncode and sent as the
 * userName query parameter. The connect and read timeouts both use CommonUtils.TIMEOUT_MS.
 */
package com.api;

import com.util.CommonUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

//用户信息获取类
public class UserInfoFetcher {

	private String userInfoUrl = CommonUtils.TRIP_MASTER_URL + "trip/mobileLoadUserInfoJson.action";// 从服务器加载用户信息地址

	/**
	 * 从服务器加载信息
	 */
	public String fetchUserInfo(String userId) {

			InputStream is = null;
			// Holds the body read so far and is returned even after an exception, so a failed
			// request yields a partial or empty string, not null.
			StringBuilder sb = new StringBuilder();
			// 对用户名进行编码转换
			if (userId != null) {

				userId = CommonUtils.doubleUrlEncode(userId);
			}
			String requestUrl = userInfoUrl + "?userName=" + userId;

			
			BufferedReader reader = null;
			try {
				URL url = new URL(requestUrl);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				// 建立连接超时时间
				conn.setConnectTimeout(CommonUtils.TIMEOUT_MS);
				// 读取超时时间
				conn.setReadTimeout(CommonUtils.TIMEOUT_MS);
				// Start the query
				conn.setRequestMethod("GET");
				is = conn.getInputStream();

				// Read in the response
				reader = new BufferedReader(new InputStreamReader(is));
				String line = null;

				// readLine strips line terminators, so the lines are joined with nothing between
				// them.
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}
				is.close();
				reader.close();
			} catch (Exception e) {
				e.printStackTrace();

				try {

					if (is != null) {
						is.close();
					}
					if (reader != null) {
						reader.close();
					}
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}

			return sb + "";

		
	}
}
