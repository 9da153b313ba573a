package com.Mivaro.Trip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Jalnovex.Zip.ListKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GuideCatalogRowsTest {

	private static Map<String, String> map(String... keysAndValues) {
		Map<String, String> m = new HashMap<String, String>();
		for (int i = 0; i < keysAndValues.length; i += 2)
			m.put(keysAndValues[i], keysAndValues[i + 1]);
		return m;
	}

	private static int icon(View row, int id) {
		return shadowOf(((ImageView) row.findViewById(id)).getBackground()).getCreatedFromResId();
	}

	@Test
	public void groupsShowTheirCategoryIconAndChildrenCarryWhatTheMapNeeds() {
		ExpandableTripAdapter adapter = new ExpandableTripAdapter(RuntimeEnvironment.getApplication());
		List groups = new ArrayList();
		groups.add(map(ListKeys.groupTextKey, "Food", ListKeys.groupTypeKey, "3"));
		groups.add(map(ListKeys.groupTextKey, "Tagged", ListKeys.groupTypeKey, "-2"));
		List children = new ArrayList();
		List food = new ArrayList();
		food.add(map(ListKeys.childText1Key, "Quanjude", ListKeys.childText2Key, "Roast duck",
				ListKeys.idKey, "7", ListKeys.latKey, "39.899", ListKeys.lngKey, "116.3975"));
		children.add(food);
		children.add(new ArrayList());
		adapter.setData(children, groups);

		View foodRow = adapter.getGroupView(0, true, null, null);
		assertEquals("Food", ((TextView) foodRow.findViewById(R.id.content_001)).getText().toString());
		assertEquals(R.drawable.restaurant64, icon(foodRow, R.id.ImageView01));
		assertEquals(R.drawable.btn_browser2, icon(foodRow, R.id.tubiao));
		View taggedRow = adapter.getGroupView(1, false, null, null);
		assertEquals(R.drawable.tagged64, icon(taggedRow, R.id.ImageView01));
		assertEquals(R.drawable.btn_browser, icon(taggedRow, R.id.tubiao));

		View child = adapter.getChildView(0, 0, true, null, null);
		assertEquals("7", ((TextView) child.findViewById(R.id.tripludianid)).getText().toString());
		assertEquals("39.899", ((TextView) child.findViewById(R.id.idlat)).getText().toString());
		assertEquals("116.3975", ((TextView) child.findViewById(R.id.idlng)).getText().toString());
	}
}
