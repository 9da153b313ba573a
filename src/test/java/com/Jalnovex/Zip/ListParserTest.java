package com.Jalnovex.Zip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bean.PlanItem;
import com.bean.TripDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListParserTest {

	@Test
	public void ownPlanListBecomesRows() {
		TripDataLoader parser = new TripDataLoader();
		assertEquals("true", parser.parsePlanListJson("[{\"list_desc\":\"\",\"poi_count\":\"3\","
				+ "\"create_time\":\"2013-05-01 10:20:30\",\"list_name\":\"Rome%2520trip\","
				+ "\"list_id\":\"9\",\"pic\":\"p.jpg\",\"plan_departure_time\":\"2013-06-01 08:00\"}]"));
		TripDetail plan = (TripDetail) parser.getPlanLists().get(0);
		assertEquals("Rome trip", plan.getCountryName());
		assertEquals("9", plan.getRemark());
		assertEquals("3", plan.getStartDate());
		assertEquals("2013-05-01 10:20", plan.getEndDate());
		assertEquals("2013-06-01", plan.getCoverUrl());
	}

	@Test
	public void publicPlanPageBecomesRows() {
		TripDataLoader parser = new TripDataLoader();
		assertEquals("true", parser.parseSummaryJson("[{\"create_time\":\"2013-05-01 10:20:30\","
				+ "\"list_id\":\"4\",\"list_name\":\"Paris\",\"poi_count\":\"2\",\"totalcost\":\"12.345\","
				+ "\"username\":\"ann\",\"plan_departure_time\":\"2013-06-01\"}]"));
		PlanItem plan = (PlanItem) parser.getPlanSummaries().get(0);
		assertEquals("4", plan.getRouteName());
		assertEquals("Paris", plan.getDuration());
		assertEquals("ann", plan.getMaxDay());
		assertEquals("12.34", plan.getPrice());
		assertEquals("0", plan.getDestination());
	}

	@Test
	public void emptyListsParseAndBrokenRepliesFail() {
		TripDataLoader parser = new TripDataLoader();
		assertEquals("true", parser.parsePlanListJson("[]"));
		assertTrue(parser.getPlanLists().isEmpty());
		assertEquals("true", parser.parseSummaryJson("[]"));
		assertTrue(parser.getPlanSummaries().isEmpty());
		assertEquals("true", parser.parseTripListJson("{\"count\":0,\"list\":[]}"));
		assertTrue(parser.getPageItems().isEmpty());

		assertEquals("false", parser.parsePlanListJson(""));
		assertEquals("false", parser.parseSummaryJson("<html>"));
		assertEquals("false", parser.parseTripListJson("{\"count\":1}"));
	}

	@Test
	public void aFreeItemAndAPointWithoutRateStillGiveThePlanItsTotal() {
		TripDataLoader parser = new TripDataLoader();
		String items = "\"item_ents\":[{\"item_id\":\"1\",\"type_id\":1,\"price_loco\":\"100\"},"
				+ "{\"item_id\":\"2\",\"type_id\":2,\"price_loco\":\"\"}]";
		assertEquals("true", parser.parsePlanPois("{\"poi_count\":2,\"poi_list\":["
				+ "{\"type\":\"1\",\"local_rmb_against\":\"5\"," + items + "},"
				+ "{\"type\":\"1\",\"local_rmb_against\":\"\"," + items + "}]}",
				"", new String[8], "zh", "7"));
		assertEquals(20.0, (Double) parser.getDailyCosts().get(0), 0.001);
	}
}
