package com.api;

import com.util.CommonUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class CountryListApi {
	/**
	 * 获取某一大洲的国家列表接口：trip/getCountryByContinentId.action
	 * 参数：lang：语言版本
	 *       continentId：大洲Id 
	 * 
	 */

	private String countryByContinentUrl = CommonUtils.TRIP_MASTER_URL
			+ "trip/getCountryByContinentId.action";

	/**
	 * Never changed in this class, so the loop below stops only at the end of the stream.
	 */
	private boolean read = true;

	/**
	 * Returns the country list body with line breaks dropped, or what was read before an error,
	 * usually empty.
	 */
	public String requestCountries(String lang, String continentId) {
		InputStream inputStream = null;
		BufferedReader bufferedReader = null;
		// lang and continentId are added without encoding and must be URL-safe.
		StringBuilder response = new StringBuilder();

		// 拼接需要的url
		String requestUrl = countryByContinentUrl + "?lang=" + lang
				+ "&continentId=" + continentId;

		try {
			URL url = new URL(requestUrl);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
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
