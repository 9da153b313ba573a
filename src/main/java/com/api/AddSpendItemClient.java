package com.api;

import com.update.HttpDownloader;
import com.util.CommonUtils;

public class AddSpendItemClient {
	private String addSpendItemUrl = CommonUtils.TRIP_MASTER_URL + "trip/mobileAddSpendItem.action";
	public String addSpendItem(String member_id, int type_id, String price_loco, String note, String day) {
		note = CommonUtils.doubleUrlEncode(note);

		String url = addSpendItemUrl + "?member_id="+member_id+"&type_id="+type_id+"&price_loco="+price_loco+"&note="+note+"&day="+day;
		String reply = HttpDownloader.download(url);
		return reply.length() == 0 ? "false" : reply;
	}
}
