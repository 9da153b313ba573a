/*
 * Adds a POI to a plan list on the trip server for a given day and hour through an HTTP GET. It
 * returns the reply body, or "" on failure.
 */
package com.api;

import com.util.CommonUtils;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class PlanPoiAdder {
	private String addPoiUrl = CommonUtils.TRIP_MASTER_URL + "trip/mobilePlanListAddPOI.action";
	public String addPoiToPlan(String username, String listId, String poiId, String day, String hour, int interestType) {
		InputStream in = null;
		StringBuilder stringBuilder = new StringBuilder();

		username = CommonUtils.doubleUrlEncode(username);

		// interestType is an int, so it is written in decimal, and 3 becomes "interest_type=3";
		// listId, poiId, day and hour are appended as given, and only username is encoded.
		String url = addPoiUrl + "?username="+username+"&list_id="+listId + "&poi_uuid=" + poiId+ "&day=" + day
				+ "&hour=" + hour	+ "&interest_type=" + interestType;

		BufferedReader reader = null;
		try {
			URL httpUrl = new URL(url);
			// openConnection does not connect yet. The GET is sent when getInputStream is called,
			// and that call throws for a status of 400 or more, so HTTP errors also reach the
			// catch.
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
			e.printStackTrace();
			// The buffer is emptied so that no partial reply is returned; the caller gets "".
			stringBuilder.setLength(0);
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
