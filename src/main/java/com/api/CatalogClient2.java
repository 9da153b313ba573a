/*
 * Fetches one page of catalog entries from the trip server's getAllCatalog action with an HTTP
 * GET. It returns the raw response body as a StringBuilder and reports failure inside that text
 * rather than by throwing.
 */
package com.api;

import com.util.CommonUtils;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class CatalogClient2 {
	/**
	 * Built once per instance from CommonUtils.TRIP_MASTER_URL; each call appends its own query
	 * string.
	 */
	private String catalogUrl = CommonUtils.TRIP_MASTER_URL + "trip/getAllCatalog.action";
	public StringBuilder getAllCatalog(int startNo, int selectcount, String area_id, int isRecommend, String username) {
		InputStream in = null;
		StringBuilder stringBuilder = new StringBuilder();
		// encoded even when null
		area_id = CommonUtils.doubleUrlEncode(area_id != null ? area_id.replaceAll(" ", "").trim() : area_id);
		username = CommonUtils.doubleUrlEncode(username);
		// Example: startNo 0, selectcount 10 and isRecommend 1 give
		// "?startNO=0&selectCount=10&selectLv=1&params=...", and selectLv is always 1.
		String url = catalogUrl + "?startNO=" + startNo + "&selectCount=" + selectcount
				+ "&selectLv=" + 1
				+ "&params=" + area_id
				+ "&isRecommend=" + isRecommend
				+ "&username=" + username;

		BufferedReader reader = null;
		try {
			URL httpUrl = new URL(url);
			HttpURLConnection con = (HttpURLConnection) httpUrl.openConnection();  
			// Both timeouts are CommonUtils.TIMEOUT_MS milliseconds; when one expires, the timeout
			// exception goes to the catch block.
			con.setConnectTimeout(CommonUtils.TIMEOUT_MS);
			con.setReadTimeout(CommonUtils.TIMEOUT_MS);
			con.setRequestMethod("GET");
			in = con.getInputStream();
			reader = new BufferedReader(new InputStreamReader(in));
			String temp = null;
			// readLine drops line terminators, so a multi-line body comes back joined into one
			// line.
			while ((temp = reader.readLine()) != null) {
				stringBuilder.append(temp);
			}
			in.close();
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
			// The builder is not cleared first, so a failure partway through a read returns the
			// text read so far followed by "exception".
			stringBuilder.append("exception");
			try {
				if(in != null)
					in.close();
				if(reader != null)
					reader.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}

		return stringBuilder;
	}
}
