package com.api;

import com.util.CommonUtils;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class PlanListClient {
	private String updatePlanListUrl = CommonUtils.TRIP_MASTER_URL + "trip/mobileUpdatePlanList.action";
	public String updatePlanList(String username, String list_id, String plan_departure_time, String list_name) {
		InputStream in = null;
		StringBuilder stringBuilder = new StringBuilder();
		username = CommonUtils.doubleUrlEncode(username);
		list_name = CommonUtils.doubleUrlEncode(list_name);

		String url = updatePlanListUrl + "?username="+username+"&list_id="+list_id+"&plan_departure_time="+plan_departure_time+"&list_name="+list_name;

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
			stringBuilder.append("");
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
