package com.bean;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.Mivaro.Trip.R;
import com.zalriren.ZalriRenHelper;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OwnTripListTest {

	@Test
	public void poiIsAddedToAnOwnTripAndRemovedAgain() {
		Application app = RuntimeEnvironment.getApplication();
		NamedItem rome = new NamedItem(), paris = new NamedItem();
		rome.setId(4);
		rome.setName("Rome");
		paris.setId(6);
		paris.setName("Paris");
		TripListAdapter2 adapter = new TripListAdapter2(app, 5, 0, 3, 0);
		adapter.setData(Arrays.asList(rome, paris), Arrays.asList(0, 2), Arrays.asList(0, 1));

		View row = adapter.getView(0, null, null);
		View add = row.findViewById(R.id.add_button_trip), remove = row.findViewById(R.id.jian_button_trip);
		TextView count = (TextView) row.findViewById(R.id.tripcount);
		assertEquals("Rome", ((TextView) row.findViewById(R.id.tripname)).getText().toString());
		assertEquals(View.VISIBLE, add.getVisibility());
		assertEquals(View.GONE, remove.getVisibility());
		assertEquals(View.VISIBLE, adapter.getView(1, null, null).findViewById(R.id.jian_button_trip).getVisibility());

		add.performClick();
		ZalriRenHelper db = new ZalriRenHelper(app, "t_trip");
		assertEquals(1, db.countTripPoints(db.getReadableDatabase(), 4));
		assertEquals("1" + app.getString(R.string.area_a), count.getText().toString());
		assertEquals(View.GONE, add.getVisibility());
		assertEquals(View.VISIBLE, remove.getVisibility());

		remove.performClick();
		assertEquals(0, db.countTripPoints(db.getReadableDatabase(), 4));
		assertEquals(View.VISIBLE, add.getVisibility());
	}
}
