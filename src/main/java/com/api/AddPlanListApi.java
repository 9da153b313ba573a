package com.api;

import com.util.CommonUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class AddPlanListApi {
	/**
	 * 添加计划接口： trip/mobileAddPlanList.action
	 * 参数：username：用户名
	 *      list_name:计划名称
	 *      plan_departure_time:开始时间
	 */
	private String addPlanListUrl = CommonUtils.TRIP_MASTER_URL + "trip/mobileAddPlanList.action"; 
	
	/**
	 * Returns the response body with line breaks dropped. On any error it returns what was read so
	 * far, usually an empty string.
	 */
	public String requestAddPlanList(String username, String list_name,String plan_departure_time) {
		InputStream inputStream = null;
		BufferedReader bufferedReader = null;
		// Username and list name are encoded twice before going into the query.
		// plan_departure_time is added as given, so it must already be URL-safe.
		StringBuilder response = new StringBuilder();
		// 对username进行编码
		username = CommonUtils.doubleUrlEncode(username);
		// 对list_name进行编码
		list_name = CommonUtils.doubleUrlEncode(list_name);

		// 拼接需要的url
		String requestUrl = addPlanListUrl + "?username=" + username
				+ "&list_name=" + list_name + "&plan_departure_time=" + plan_departure_time;

		try {
			URL url = new URL(requestUrl);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			// Both timeouts use the shared value, so a stalled server fails instead of blocking
			// the caller.
			connection.setConnectTimeout(CommonUtils.TIMEOUT_MS);
			connection.setReadTimeout(CommonUtils.TIMEOUT_MS);
			connection.setRequestMethod("GET");

			// 读取内容
			inputStream = connection.getInputStream();
			bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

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
