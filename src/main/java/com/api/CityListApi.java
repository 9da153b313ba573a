package com.api;

import com.util.CommonUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class CityListApi {

	/**
	 * 根据国家列出所有城市的接口：trip/getCityByCountry.action
	 * 参数：wtb_countryid:国家id
	 *      page: 分页开始
	 *      count: 每页显示数量
	 *      lang: 语言
	 *      ==============
	 *      flag==1：按大洲查询国家
	 *      其他：按国家查询城市
	 *      =====================
	 *      根据大洲查询国家的接口trip/getCountryByContinentId.action
	 *      参数：continentId:
	 *      page:
	 *      count:
	 *      lang:
	 * 
	 * */
	
	private String cityUrl = CommonUtils.TRIP_MASTER_URL
			+ "trip/getCityByCountry.action";
	private String countryUrl = CommonUtils.TRIP_MASTER_URL
			+ "trip/getCountryByContinentId.action";

	/**
	 * flag 1 asks for the countries of a continent and sends wtb_countryid as continentId. Any
	 * other flag asks for the cities of that country as countryId. Returns the body without line
	 * breaks, or what was read before an error, usually empty.
	 */
	public String requestCityList(String wtb_countryid, String lang, int page,
			int count, int flag) {
		InputStream inputStream = null;
		BufferedReader bufferedReader = null;
		StringBuilder response = new StringBuilder();

		// page, count and lang go into the query unencoded, so lang must be URL-safe.
		String requestUrl = "";
		if (flag == 1) {
			// 根据大洲查询国家
			requestUrl = countryUrl + "?continentId=" + wtb_countryid
					+ "&page=" + page + "&count=" + count + "&lang=" + lang;
		} else {

			// 拼接需要的url
			requestUrl = cityUrl + "?countryId=" + wtb_countryid + "&page="
					+ page + "&count=" + count + "&lang=" + lang;
		}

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
