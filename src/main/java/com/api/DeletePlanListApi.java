package com.api;

import com.util.CommonUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class DeletePlanListApi {
	/**
	 * 删除计划接口: trip/mobileDeletePlanList.action
	 * 
	 * 参数：username:用户名 list_id:删除计划的id
	 */

	private String deletePlanListUrl = CommonUtils.TRIP_MASTER_URL
			+ "trip/mobileDeletePlanList.action";

	/**
	 * Returns the body with line breaks dropped. On an error it returns what was read so far,
	 * usually empty.
	 */
	public String requestDeletePlanList(String username, String list_id) {
		InputStream inputStream = null;
		BufferedReader bufferedReader = null;
		// Only username is encoded twice. list_id is added as given and must be URL-safe.
		StringBuilder response = new StringBuilder();
		// 对username进行编码
		username = CommonUtils.doubleUrlEncode(username);

		// 拼接需要的url
		String requestUrl = deletePlanListUrl + "?username=" + username
				+ "&list_id=" + list_id;

		try {
			URL url = new URL(requestUrl);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			// A stalled server ends in a timeout, which is logged and yields the partial body.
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
