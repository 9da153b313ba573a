package com.api;

import com.util.CommonUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class PlanListMemberApi {
	/**
	 * 获取某一计划人员接口:trip/mobileGetPlanListMember.action
	 * 参数：list_id：计划
	 *      username：用户名
	 */
	private String planListMemberUrl = CommonUtils.TRIP_MASTER_URL
			+ "trip/mobileGetPlanListMember.action";

	/**
	 * Returns the member list body with line breaks dropped. On an error it returns what was read
	 * so far, usually empty.
	 */
	public String requestPlanListMembers(String username, String list_id) {
		InputStream inputStream = null;
		BufferedReader bufferedReader = null;

		// username is encoded twice. list_id is added as given, first in the query, and must be
		// URL-safe.
		StringBuilder response = new StringBuilder();
		// 对username进行编码
		username = CommonUtils.doubleUrlEncode(username);

		// 拼接需要的url
		String requestUrl = planListMemberUrl + "?list_id=" + list_id
				+ "&username=" + username;

		try {
			URL url = new URL(requestUrl);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			// A timeout is logged and yields the partial body.
			connection.setConnectTimeout(CommonUtils.TIMEOUT_MS);
			connection.setReadTimeout(CommonUtils.TIMEOUT_MS);
			connection.setRequestMethod("GET");

			// 读取内容
			inputStream = connection.getInputStream();
			bufferedReader = new BufferedReader(new InputStreamReader(
					inputStream));

			while (true) {
				String line = bufferedReader.readLine();
				if (line == null) {
					break;
				}
				response.append(line);
			}
			inputStream.close();
			bufferedReader.close();
		} catch (Exception e) {
			e.printStackTrace();
			response.setLength(0);
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (bufferedReader != null) {
					bufferedReader.close();
				}
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}
		return response + "";
	}
}
