package com.api;

import com.update.HttpDownloader;
import com.util.CommonUtils;

public class TravelClient {
	private String travelUrl = CommonUtils.TRIP_MASTER_URL + "trip/getTravelById.action";
	public String getTravelById(String travel_id) {
		String url = travelUrl + "?travel_id="+travel_id;
		return HttpDownloader.download(url);
	}
}
