package com.bean;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;

import com.Jalnovex.Zip.TripDataLoader;
import com.zalriren.ZalriRenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

	private static List<Object> fields(Plan_Poi p) {
		return Arrays.<Object>asList(p.getOrder(), p.getPoiId(), p.getPhone(), p.getCity(), p.getDescription(),
				p.getCountry(), p.getProvince(), p.getWebsite(), p.getLatitude(), p.getLongitude(), p.getPhotoUrl(),
				p.getStartTime(), p.getArrivalTime(), p.getDepartureTime(), p.getDuration(), p.getThumbnailUrl(),
				p.getStreet(), p.getDistrict(), p.getCategoryId(), p.getOpeningHours(), p.getTicketInfo(),
				p.getRating(), p.getPriceRange(), p.getImageUrl(), p.getComment(), p.getCost(), p.getDay());
	}

	private static List<Object> fields(PoiInfo item) {
		return Arrays.<Object>asList(item.getPageNo(), item.getNameEn(), item.getNameCn());
	}

	@Test
	public void planWithPoisTimesAndExpensesIsSavedAndLoadedBack() {
		TripDataLoader parser = parsePlan();
		List parsed = parser.getPlanPoiList();
		HashMap items = parser.getPoiItemsMap();
		List costs = parser.getDailyCosts();
		Plan_Poi louvre = (Plan_Poi) parsed.get(0);
		assertEquals("2014-03-02 3", louvre.getDuration());
		assertEquals("Sun", louvre.getThumbnailUrl());
		assertEquals("6.25", louvre.getCost());

		// the same steps as Plan_PoiActivity.savePlan
		ZalriRenHelper db = new ZalriRenHelper(RuntimeEnvironment.getApplication(), "t_trip");
		db.insertPlan(db.getWritableDatabase(), "Paris & more", "", "2", "77", "2014-3-1", "2014-2-1", "/c.jpg", "ann", "9");
		SQLiteDatabase w = db.getWritableDatabase();
		for (Object p : parsed) {
			db.insertPoi(w, (Plan_Poi) p, "9");
		}
		for (int tab = 0; tab < items.size(); tab++) {
			for (Object item : (List) items.get(tab)) {
				db.insertExpense(w, (PoiInfo) item, "9");
			}
		}
		for (int i = 0; i < costs.size(); i++) {
			db.insertDayCost(w, i, (Double) costs.get(i), "77", "9");
		}

		TripDetail plan = (TripDetail) db.loadPlans(db.getReadableDatabase()).get(0);
		assertEquals("Paris & more", plan.getCountryName());
		assertEquals("77", plan.getRemark());
		List loaded = db.loadPlanPois(db.getReadableDatabase(), "77");
		assertEquals(2, loaded.size());
		for (int i = 0; i < 2; i++) {
			assertEquals(fields((Plan_Poi) parsed.get(i)), fields((Plan_Poi) loaded.get(i)));
		}
		HashMap loadedItems = db.getPoiMoneyMap();
		for (int tab = 0; tab < 2; tab++) {
			List expected = (List) items.get(tab), actual = (List) loadedItems.get(tab);
			assertEquals(expected.size(), actual.size());
			for (int i = 0; i < expected.size(); i++) {
				assertEquals(fields((PoiInfo) expected.get(i)), fields((PoiInfo) actual.get(i)));
			}
		}
		assertEquals(costs, db.loadPlanMoney(db.getReadableDatabase(), "77"));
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
