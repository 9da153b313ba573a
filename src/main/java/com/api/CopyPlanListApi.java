package com.api;

import com.util.CommonUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class CopyPlanListApi {
	/**
	 * 复制一个计划列表接口:trip/copyPlanListById.action
	 * 
	 * 参数：username：用户名
	 * list_id:需要复制的计划id 
	 * plan_departure_time：开始日期 
	 * list_name:计划名称
	 */

	private String copyPlanListUrl = CommonUtils.TRIP_MASTER_URL
			+ "trip/copyPlanListById.action";

	/**
	 * Never changed in this class, so the loop below stops only at the end of the stream.
	 */
	private boolean read = true;

	/**
	 * Returns the body with line breaks dropped, or what was read before an error, usually empty.
	 */
	public String requestCopyPlanList(String username, String list_id,
			String plan_departure_time, String list_name) {
		InputStream inputStream = null;
		BufferedReader bufferedReader = null;
		// username and list_name are encoded twice. list_id and plan_departure_time are added as
		// given and must be URL-safe.
		StringBuilder response = new StringBuilder();
		// 对username进行编码
		username = CommonUtils.doubleUrlEncode(username);
		// 对list_name进行编码
		list_name = CommonUtils.doubleUrlEncode(list_name);

		// 拼接需要的url
		String requestUrl = copyPlanListUrl + "?username=" + username
				+ "&list_id=" + list_id + "&plan_departure_time="
				+ plan_departure_time + "&list_name=" + list_name;

		try {
			URL url = new URL(requestUrl);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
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
				if (line == null || !read) {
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
