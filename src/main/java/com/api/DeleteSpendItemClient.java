package com.api;

import com.update.HttpDownloader;
import com.util.CommonUtils;

public class DeleteSpendItemClient {
	private String deleteSpendItemUrl = CommonUtils.TRIP_MASTER_URL + "trip/mobileDeleteSpendItem.action";
	public String deleteSpendItem(String item_id) {
		String url = deleteSpendItemUrl + "?item_id="+item_id;
		return HttpDownloader.download(url);
	}
}
