package com.api;

import com.util.CommonUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class PoiCommentApi {

	/**
	 *获取某一个poi点的评论列表接口  :trip/showPOIComment.action
	 *参数：poi_uuid:某一个的poi点的id号
	 *      page:分页开始
	 *      count:数量
	 *      lang:语言
	 * */
	private String poiCommentUrl = CommonUtils.TRIP_MASTER_URL
			+ "trip/showPOIComment.action";

	/**
	 * Returns the comment list body with line breaks dropped. On an error it returns what was read
	 * so far, usually empty.
	 */
	public String requestPoiComments(String poi_uuid, int page, int count, String lang) {
		InputStream inputStream = null;
		BufferedReader bufferedReader = null;
		// poi_uuid and lang are added without encoding, so they must already be URL-safe.
		StringBuilder response = new StringBuilder();

		// 拼接需要的url
		String requestUrl = poiCommentUrl + "?poi_uuid=" + poi_uuid + "&page="
				+ page + "&count=" + count + "&lang=" + lang;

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
