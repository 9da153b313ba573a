package com.zalriren;

import static org.junit.Assert.assertEquals;

import com.api.UserProfileParser;
import com.bean.TripDetail2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TripDatabaseTest {

	@Test
	public void parsedProfileIsStoredAndReadBack() {
		UserProfileParser parser = new UserProfileParser();
		parser.parseProfile("<user><Gender>1</Gender><UserName>ann</UserName><UserId>42</UserId>"
				+ "<Avatar>upload/a/b.jpg</Avatar><Address>Rome</Address><BirthYear>1990</BirthYear></user>");
		ZalriRenHelper db = new ZalriRenHelper(RuntimeEnvironment.getApplication(), "t_trip");
		db.insertUserInfo(db.getWritableDatabase(), (TripDetail2) parser.getProfiles().get(0));

		TripDetail2 user = (TripDetail2) db.loadUserInfos(db.getReadableDatabase()).get(0);
		assertEquals("ann", user.getTripCity());
		assertEquals("Rome", user.getTripId());
		assertEquals("upload/a/b.jpg", user.getCoverUrl());
		assertEquals("1990", user.getStartDate());
	}

	@Test
	public void usageTimeAccumulatesFromAFreshDatabase() {
		ZalriRenHelper db = new ZalriRenHelper(RuntimeEnvironment.getApplication(), "t_trip");
		assertEquals(0, db.getTripTotalTime(db.getReadableDatabase()));
		db.updateTripTotalTime(db.getWritableDatabase(), 10);
		assertEquals(10, db.getTripTotalTime(db.getReadableDatabase()));
	}
}
