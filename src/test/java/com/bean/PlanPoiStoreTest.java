package com.bean;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.Jalnovex.Zip.TripDataLoader;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlanPoiStoreTest {

	private static final String[] WEEKS = { "", "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" };

	private static String poi(int id, String name, String type, String day, String hour, String member, String items) {
		return "{\"id\":" + id + ",\"name\":\"" + name + "\",\"name_zh\":\"" + name + "中\",\"type\":\"" + type
				+ "\",\"uuid\":\"u" + id + "\",\"small_tag\":\"tag " + id + "\",\"small_tag_zh\":\"标签\",\"pic\":\"/p/" + id
				+ ".jpg\",\"la\":48.5,\"lo\":2.25,\"local_currency_id\":\"3\",\"local_name_en\":\"Euro\","
				+ "\"us_name_en\":\"Dollar\",\"local_rmb_against\":\"4\",\"us_rmb_against\":\"0.16\","
				+ "\"local_standard_symbol\":\"E\",\"day\":\"" + day + "\",\"hour\":\"" + hour + "\",\"node\":\"Note "
				+ id + "\",\"member_id\":\"" + member + "\",\"country_name\":\"France\",\"city_name\":\"Paris\","
				+ "\"item_ents\":[" + items + "]}";
	}

	private static TripDataLoader parsePlan() {
		TripDataLoader parser = new TripDataLoader();
		String json = "{\"poi_count\":2,\"poi_list\":["
				+ poi(11, "Louvre", "1", "1", "3", "501",
						"{\"item_id\":\"Ticket\",\"type_id\":2,\"price_loco\":\"15\"},"
								+ "{\"item_id\":\"Taxi\",\"type_id\":5,\"price_loco\":\"10\"}")
				+ "," + poi(12, "Cafe", "3", "2", "1", "502", "{\"item_id\":\"Coffee\",\"type_id\":1,\"price_loco\":\"3\"}") + "]}";
		assertEquals("true", parser.parsePlanPois(json, "2014-3-1", WEEKS, "en", "77"));
		return parser;
	}

	@Test
	public void parcelledPoiReachesTheMapWithItsNameTypeAndPlace() {
		Plan_Poi poi = (Plan_Poi) parsePlan().getPlanPoiList().get(1);
		Parcel parcel = Parcel.obtain();
		poi.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Plan_Poi copy = (Plan_Poi) Plan_Poi.CREATOR.createFromParcel(parcel);
		parcel.recycle();

		assertEquals(Arrays.<Object>asList(12, "77", "Cafe", "E", "Cafe中", "u12", "Dollar", "标签", 48.5, 2.25,
				"Paris", "0.16", "3", "tag 12", "/p/12.jpg", "Note 12"),
				Arrays.<Object>asList(copy.getOrder(), copy.getPlanId(), copy.getPoiId(), copy.getComment(),
						copy.getPhone(), copy.getProvince(), copy.getRating(), copy.getDescription(), copy.getLatitude(),
						copy.getLongitude(), copy.getDistrict(), copy.getImageUrl(), copy.getCountry(), copy.getCity(),
						copy.getWebsite(), copy.getArrivalTime()));
	}
}
