package com.api;

import com.update.HttpDownloader;
import com.util.CommonUtils;

public class PlanListClient {
	private String updatePlanListUrl = CommonUtils.TRIP_MASTER_URL + "trip/mobileUpdatePlanList.action";
	public String updatePlanList(String username, String list_id, String plan_departure_time, String list_name) {
		username = CommonUtils.doubleUrlEncode(username);
		list_name = CommonUtils.doubleUrlEncode(list_name);

		String url = updatePlanListUrl + "?username="+username+"&list_id="+list_id+"&plan_departure_time="+plan_departure_time+"&list_name="+list_name;
		return HttpDownloader.download(url);
	}
}
