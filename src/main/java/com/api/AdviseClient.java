package com.api;

import com.update.HttpDownloader;
import com.util.CommonUtils;

public class AdviseClient {
	private String adviseUrl = CommonUtils.TRIP_MASTER_URL + "trip/insertAdvise.action";
	public String insertAdvise(String username, String content) {
		username = CommonUtils.doubleUrlEncode(username);
		content = CommonUtils.doubleUrlEncode(content);

		String url = adviseUrl + "?username="+username+"&content="+content;
		return HttpDownloader.download(url);
	}
}
