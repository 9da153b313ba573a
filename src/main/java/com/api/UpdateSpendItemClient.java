package com.api;

import com.update.HttpDownloader;
import com.util.CommonUtils;

public class UpdateSpendItemClient {
	private String updateSpendItemUrl = CommonUtils.TRIP_MASTER_URL + "trip/mobileUpdateSpendItem.action";
	public String updateSpendItem(String item_id, int day, String price_loco, String note) {
		note = CommonUtils.doubleUrlEncode(note);

		String url = updateSpendItemUrl + "?item_id="+item_id+"&day="+day+"&price_loco="+price_loco+"&note="+note;
		return HttpDownloader.download(url);
	}
}
