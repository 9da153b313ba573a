// Stand-in for the android-wheel widget: a vertical wheel of its adapter's items that scrolls on touch and tells its listeners.
package kankan.wheel.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;

	private NumericWheelAdapter adapter;
	private int currentItem;
	private boolean cyclic;
	private Interpolator interpolator;
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float lastY;
	private float offset;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(20 * context.getResources().getDisplayMetrics().density);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setAdapter(NumericWheelAdapter adapter) {
		this.adapter = adapter;
		invalidate();
	}

	/**
	 * A cyclic wheel wraps an index outside its items; any other wheel ignores it. Listeners hear
	 * of each change.
	 */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (cyclic) {
			index = (index % count + count) % count;
		} else if (index < 0 || index >= count) {
			return;
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
			invalidate();
		}
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private int getItemHeight() {
		return (int) (paint.getTextSize() * 2);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(getItemHeight() * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null) {
			return;
		}
		int count = adapter.getItemsCount();
		int itemHeight = getItemHeight();
		float centerY = getHeight() / 2f + paint.getTextSize() / 3;
		for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = (index % count + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			canvas.drawText(adapter.getItem(index), getWidth() / 2f, centerY + i * itemHeight + offset, paint);
		}
	}

	/**
	 * Dragging by half an item moves to the next one; on release the wheel settles on the current
	 * item.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int itemHeight = getItemHeight();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			offset += event.getY() - lastY;
			lastY = event.getY();
			while (offset > itemHeight / 2f) {
				offset -= itemHeight;
				setCurrentItem(currentItem - 1);
			}
			while (offset < -itemHeight / 2f) {
				offset += itemHeight;
				setCurrentItem(currentItem + 1);
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			ValueAnimator settle = ValueAnimator.ofFloat(offset, 0);
			if (interpolator != null) {
				settle.setInterpolator(interpolator);
			}
			settle.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					offset = (Float) animation.getAnimatedValue();
					invalidate();
				}
			});
			settle.start();
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
			return true;
		}
		return super.onTouchEvent(event);
	}
}
