// Stand-in for the android-wheel widget's adapter of the whole numbers from min to max.
package kankan.wheel.widget;

public class NumericWheelAdapter {

	private int min;
	private int max;

	public NumericWheelAdapter(int min, int max) {
		this.min = min;
		this.max = max;
	}

	public int getItemsCount() {
		return max - min + 1;
	}

	public String getItem(int index) {
		return String.valueOf(min + index);
	}
}
