package com.api;

import com.update.HttpDownloader;
import com.util.CommonUtils;

public class CatalogClient {
	private String catalogUrl = CommonUtils.TRIP_MASTER_URL + "trip/getCatalogInfo.action";
	public String getCatalogInfo(int catalogId, String username) {
		username = CommonUtils.doubleUrlEncode(username);

		String url = catalogUrl + "?catalogId="+catalogId+"&username="+username;
		return HttpDownloader.download(url);
	}
}
