package com.Mivaro.Trip;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The README's start of the app: the launcher under Robolectric, pointed at the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		TripApp app = new TripApp();
		try {
			Activity shown = app.start();
			app.settle(2000);
			System.out.println("Showing: " + shown.getClass().getName());
			for (String text : TripApp.visibleTexts(shown))
				System.out.println("  " + text);
		} finally {
			app.stop();
		}
	}
}
