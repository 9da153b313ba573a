package kankan.wheel.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

	private WheelView wheel;
	private final List<int[]> changes = new ArrayList<int[]>();
	private final List<String> scrolls = new ArrayList<String>();

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		wheel = new WheelView(activity, null);
		wheel.setAdapter(new NumericWheelAdapter(1, 30));
		wheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView w, int oldValue, int newValue) {
				changes.add(new int[] { oldValue, newValue });
			}
		});
		wheel.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView w) {
				scrolls.add("started");
			}

			@Override
			public void onScrollingFinished(WheelView w) {
				scrolls.add("finished");
			}
		});
	}

	private void drag(float dy) {
		long t = SystemClock.uptimeMillis();
		wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
		wheel.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 100 + dy, 0));
		wheel.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 100 + dy, 0));
	}

	@Test
	public void draggingUpByTwoItemsReportsEachChange() {
		float item = 2 * 20 * wheel.getResources().getDisplayMetrics().density;
		drag(-2 * item);

		assertEquals(2, wheel.getCurrentItem());
		assertEquals(2, changes.size());
		assertEquals(0, changes.get(0)[0]);
		assertEquals(2, changes.get(1)[1]);
		assertEquals("[started, finished]", scrolls.toString());
	}

	@Test
	public void onlyACyclicWheelWrapsPastItsFirstItem() {
		float item = 2 * 20 * wheel.getResources().getDisplayMetrics().density;
		drag(item);
		assertEquals(0, wheel.getCurrentItem());
		assertEquals(0, changes.size());

		wheel.setCyclic(true);
		drag(item);
		assertEquals(29, wheel.getCurrentItem());
		assertEquals(29, changes.get(0)[1]);
	}
}
