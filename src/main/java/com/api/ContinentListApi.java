package com.api;

import com.util.CommonUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class ContinentListApi {

	/**
	 * 获取所有大洲列表接口：trip/getAllContinent.action
	 * 参数：lang：语言模式
	 */
	private String continentUrl = CommonUtils.TRIP_MASTER_URL
			+ "trip/getAllContinent.action";

	/**
	 * Returns the continent list body with line breaks dropped. On an error it returns what was
	 * read so far, usually empty.
	 */
	public String requestContinents(String lang) {
		InputStream inputStream = null;
		BufferedReader bufferedReader = null;
		// lang goes into the query as given and must be URL-safe.
		StringBuilder response = new StringBuilder();

		// 拼接需要的url
		String requestUrl = continentUrl + "?lang=" + lang;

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
