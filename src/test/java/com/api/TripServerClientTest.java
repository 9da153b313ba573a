package com.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.Jalnovex.Zip.CardInfo;
import com.Jalnovex.Zip.TripDataLoader;
import com.bean.CityItem;
import com.bean.CommentItem;
import com.bean.TripDetail2;
import com.update.HttpDownloader;
import com.util.CommonUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;

import server.TripServer;

/** The app's clients and parsers against the server stand-in in stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class TripServerClientTest {
	private static final String DENIED = "you do not have permission to perform this operation.";
	private TripServer server;
	private TripDataLoader parser = new TripDataLoader();

	@Before
	public void startServer() throws Exception {
		server = TripServer.start(0);
		CommonUtils.TRIP_MASTER_URL = "http://127.0.0.1:" + server.port() + "/tripmaster/";
		CommonUtils.SITE_URL = "http://127.0.0.1:" + server.port();
	}

	@After
	public void stopServer() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop();
	}

	@Test
	public void registeredUserLogsInOnlyWithItsPassword() {
		assertEquals("special", new MobileUserCheckClient().register("traveller", "new@example.com"));
		assertEquals("true", new MobileUserCheckClient().register("ann", "ann@example.com"));
		assertEquals("true", new MobileRegisterClient().register("ann", "ann@example.com", "pass1234", "pass1234", 2));
		assertEquals("false", new MobileRegisterClient().register("bob", "ann@example.com", "pass1234", "pass1234", 1));

		assertEquals("true", new UserCheckClient().checkUserAndPassword("ann", "pass1234"));
		assertEquals("false", new UserCheckClient().checkUserAndPassword("ann", "wrong"));
		assertEquals("null", new UserCheckClient().checkUserAndPassword("nobody", "pass1234"));
		assertEquals("1", new ForgotPasswordClient().forgotPassword("ann@example.com"));
		assertEquals("2", new ForgotPasswordClient().forgotPassword("nobody@example.com"));
	}

	@Test
	public void profileChangeIsReadBack() throws Exception {
		assertEquals("true", new UserInfoUpdater().updateUserInfo("traveller", "BIO", "Likes trains & tea"));
		assertEquals("AndroidBad", new UserInfoUpdater().updateUserInfo("nobody", "BIO", "x"));

		String xml = new UserInfoFetcher().fetchUserInfo("traveller");
		UserProfileParser profileParser = new UserProfileParser();
		profileParser.parseProfile(URLDecoder.decode(URLDecoder.decode(xml, "utf-8"), "utf-8"));
		TripDetail2 profile = (TripDetail2) profileParser.getProfiles().get(0);
		assertEquals("traveller", profile.getTripCity());
		assertEquals("Likes trains & tea", profile.getCreatedTime());
		assertTrue(new AvatarClient().getUserAvatar("traveller").matches(".*?upload/.*?/.*?"));
		assertEquals("1", new AdviseClient().insertAdvise("traveller", "More maps, please"));
	}

	@Test
	public void browsingGoesFromContinentsToAPlace() {
		assertEquals("true", parser.parseTripListJson(new ContinentListApi().requestContinents("en")));
		assertEquals("Asia", ((CityItem) parser.getPageItems().get(0)).getName());

		assertEquals("true", parser.parseTripListJson(new CityListApi().requestCityList("11", "zh", 2, 1, 2)));
		assertEquals(2, parser.getTotalCount());
		assertEquals("上海", ((CityItem) parser.getPageItems().get(0)).getName());

		assertEquals("true", parser.parseGuideJson(new TravelByAreaClient().getTravelByArea("101")));
		assertEquals(2, parser.getTravelGuides().size());
		assertEquals("true", parser.parseTravelGuideJson(new TravelClient().getTravelById("1")));
		assertEquals(2, parser.getMembers().size());
		assertEquals("false", parser.parseTravelGuideJson(new TravelClient().getTravelById("999")));

		assertEquals("true", parser.parsePlanPoiJson(new PoiByCityClient().getPoiByCity("101", "en", 1, 50)));
		assertEquals(4, parser.getPlanPois().size());
		assertEquals("true", parser.parseInterestJson(new PoiInfoClient().getPoiInfoByUuid("bj-palace", "4", "1"), "en"));
		assertEquals("false", parser.parseInterestJson(new PoiInfoClient().getPoiInfoByUuid("nowhere", "4", "1"), "en"));
	}

	@Test
	public void searchesFindByNameAndByDistance() {
		assertEquals("true", parser.parsePlanPoiJson(new SearchClient().searchPois("21", 1, 30, "poi", "louvre", "en")));
		assertEquals(1, parser.getPlanPois().size());

		// Hotels and restaurants within 3 km of central Beijing; the sights are left out.
		assertEquals("true", parser.parsePoiList(new SearchAllPoiClient().searchAllPoi(39.9, 116.4, "3", false, true, true), "en", null));
		assertEquals(2, parser.getPoiList().size());
	}

	@Test
	public void commentIsPostedAndReadBackPaged() {
		assertEquals("1", new PoiCommentClient().addPoiComment("traveller", "Worth 100% of the queue", "bj-palace", "en"));
		assertEquals("0", new PoiCommentClient().addPoiComment("traveller", "Lost", "nowhere", "en"));

		assertEquals("true", parser.parseCommentJson(new PoiCommentApi().requestPoiComments("bj-palace", 1, 20, "en")));
		assertEquals(22, parser.getTotalCount());
		assertEquals(20, parser.getComments().size());
		assertEquals("Worth 100% of the queue", ((CommentItem) parser.getComments().get(0)).getContent());
		parser.parseCommentJson(new PoiCommentApi().requestPoiComments("bj-palace", 2, 20, "en"));
		assertEquals(2, parser.getComments().size());

		assertEquals("success", new PoiRecommendClient().recommendPoi("traveller", "bj-palace"));
		assertEquals("Recommended", new PoiRecommendClient().recommendPoi("traveller", "bj-palace"));
	}

	@Test
	public void planGetsAPoiWithSpendItemsAndLosesIt() throws Exception {
		String created = new AddPlanListApi().requestAddPlanList("traveller", "Spring trip", "2014-05-01");
		assertTrue(created.startsWith("success_"));
		String planId = created.substring(8);
		assertEquals("already exists", new AddPlanListApi().requestAddPlanList("traveller", "Spring trip", "2014-06-01"));

		assertEquals("success", new PlanPoiAdder().addPoiToPlan("traveller", planId, "bj-palace", "1", "09:00", 1));
		assertEquals("have been added", new PlanPoiAdder().addPoiToPlan("traveller", planId, "bj-palace", "1", "09:00", 1));
		assertEquals(DENIED, new PlanPoiAdder().addPoiToPlan("ann", planId, "bj-temple", "1", "09:00", 1));

		String members = new PlanListMemberApi().requestPlanListMembers("traveller", planId);
		String memberId = new JSONObject(members).getJSONArray("poi_list").getJSONObject(0).getString("member_id");
		String itemId = new AddSpendItemClient().addSpendItem(memberId, 2, "30", "Ticket", null);
		assertTrue(itemId.matches("[0-9]+"));
		assertEquals("success", new UpdateSpendItemClient().updateSpendItem(itemId, 1, "60", ""));
		assertEquals("true", parser.parsePlanPois(new PlanListMemberApi().requestPlanListMembers("traveller", planId),
				"2014-05-01", new String[8], "en", planId));
		assertEquals(1, parser.getPlanPoiList().size());
		assertEquals(60.0, (Double) parser.getDailyCosts().get(2), 1e-9);
		assertEquals("success", new DeleteSpendItemClient().deleteSpendItem(itemId));
		assertEquals("false", new DeleteSpendItemClient().deleteSpendItem(itemId));

		assertEquals("success", new PlanPoiDeleter().deletePoi("traveller", planId, "bj-palace"));
		parser.parsePlanPois(new PlanListMemberApi().requestPlanListMembers("traveller", planId), "2014-05-01", new String[8], "en", planId);
		assertEquals(0, parser.getPlanPoiList().size());
		assertEquals(DENIED, new PlanListMemberApi().requestPlanListMembers("traveller", "99999"));
	}

	@Test
	public void planIsRenamedCopiedAndDeleted() {
		String planId = new AddPlanListApi().requestAddPlanList("traveller", "Weekend", "2014-05-01").substring(8);
		assertEquals("success", new PlanListClient().updatePlanList("traveller", planId, "2014-07-01", "Long weekend"));
		assertEquals("true", parser.parsePlanListJson(new PlanListApi().requestPlanList("traveller")));
		assertEquals(2, parser.getPlanLists().size());
		assertEquals("true", parser.parseSummaryJson(new PlanOrderByTimeClient().getPlanOrderByTime("1", "20")));
		assertEquals(4, parser.getPlanSummaries().size());

		assertEquals("can not copy self plan", new CopyPlanListApi().requestCopyPlanList("traveller", planId, "2014-08-01", "Mine"));
		new MobileRegisterClient().register("ann", "ann@example.com", "pass1234", "pass1234", 2);
		assertEquals("success", new CopyPlanListApi().requestCopyPlanList("ann", planId, "2014-08-01", "Borrowed"));
		assertEquals(DENIED, new DeletePlanListApi().requestDeletePlanList("ann", planId));
		assertEquals("success", new DeletePlanListApi().requestDeletePlanList("traveller", planId));
		assertEquals("failed", new DeletePlanListApi().requestDeletePlanList("traveller", planId));
	}

	@Test
	public void guideZipIsListedFetchedAndImported() throws Exception {
		// The paid Paris guide is dropped from the list by the app and its zip is refused.
		parser.parseCatalogXmlList(new CatalogClient2().getAllCatalog(0, 10, "", 0, "traveller").toString(), null);
		assertEquals(2, parser.getCatalogs().size());
		HttpURLConnection paid = (HttpURLConnection) new URL(CommonUtils.SITE_URL + "/upload/zip/paris.zip").openConnection();
		assertEquals(403, paid.getResponseCode());
		parser.parseCatalogXml(new CatalogClient().getCatalogInfo(99, "traveller"), null);
		assertEquals("false", parser.status);

		parser.parseCatalogXml(new CatalogClient().getCatalogInfo(1, "traveller"), null);
		assertEquals("success", parser.status);
		assertEquals(2, parser.getPointLists().size());
		CardInfo catalog = (CardInfo) parser.getCatalogList().get(0);

		Context ctx = RuntimeEnvironment.getApplication();
		File dir = new File(ctx.getCacheDir(), "zip");
		dir.mkdirs();
		File zip = new File(dir, "beijing.zip");
		InputStream in = new URL(CommonUtils.SITE_URL + catalog.getLabel()).openStream();
		FileOutputStream out = new FileOutputStream(zip);
		in.transferTo(out);
		out.close();
		in.close();

		// The steps ImportThread takes after a download.
		String target = dir.getPath() + "/";
		parser.unzipWithProgress(ctx, zip.getPath(), target, new Handler(Looper.getMainLooper()));
		assertTrue(parser.xmlFiles.contains("beijing/beijing.xml"));
		parser.importCatalogXml(target + "beijing/beijing.xml");
		assertEquals(1, parser.catalogId);
		for (Object entry : parser.xmlFiles)
			if (!entry.equals("beijing/beijing.xml"))
				parser.importInterestPointXml(target + entry, parser.xmlEntryName);
		assertEquals("success", parser.result);
		assertTrue(new File(target + "beijing/bj-palace.png").exists());
	}

	@Test
	public void outsideGeocodersAndTilesAreAnsweredThroughTheProxy() throws Exception {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.port());

		String xml = HttpDownloader.download("http://nominatim.openstreetmap.org/search/Paris?format=xml&polygon=1&addressdetails=1");
		assertTrue(xml.contains("lat=\"48.8566\" lon=\"2.3522\""));
		JSONObject google = new JSONObject(HttpDownloader.download("http://ditu.google.cn/maps/api/geocode/json?address=Beijing&sensor=false&language=en"));
		assertEquals(39.9042, google.getJSONArray("results").getJSONObject(0).getJSONObject("geometry").getJSONObject("location").getDouble("lat"), 1e-9);
		assertEquals("ZERO_RESULTS", new JSONObject(HttpDownloader.download("http://ditu.google.cn/maps/api/geocode/json?address=Atlantis")).getString("status"));

		HttpURLConnection tile = (HttpURLConnection) new URL("http://tile.openstreetmap.org/3/4/2.png").openConnection();
		assertEquals("image/png", tile.getContentType());
		assertEquals((byte) 137, tile.getInputStream().readAllBytes()[0]);
	}
}
