package com.api;

import com.util.CommonUtils;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class AddSpendItemClient {
	private String addSpendItemUrl = CommonUtils.TRIP_MASTER_URL + "trip/mobileAddSpendItem.action";
	public String addSpendItem(String member_id, int type_id, String price_loco, String note, String day) {
		InputStream in = null;
		StringBuilder stringBuilder = new StringBuilder();
		note = CommonUtils.doubleUrlEncode(note);

		String url = addSpendItemUrl + "?member_id="+member_id+"&type_id="+type_id+"&price_loco="+price_loco+"&note="+note+"&day="+day;

		BufferedReader reader = null;
		try {
			URL httpUrl = new URL(url);
			HttpURLConnection con = (HttpURLConnection) httpUrl.openConnection();
			con.setConnectTimeout(CommonUtils.TIMEOUT_MS);
			con.setReadTimeout(CommonUtils.TIMEOUT_MS);
			con.setRequestMethod("GET");
			in = con.getInputStream();
			reader = new BufferedReader(new InputStreamReader(in));
			String temp = null;
			while ((temp = reader.readLine()) != null) {
				stringBuilder.append(temp);
			}
			in.close();
			reader.close();
		} catch (Exception e) {
			stringBuilder.append("false");
			e.printStackTrace();
			try {
				if(in != null)
					in.close();
				if(reader != null)
					reader.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}

		return "" + stringBuilder;
	}
}
