/*
 * Marks one point on the map with a delete icon below it and an inflated balloon above it, and
 * turns taps on them into actions. Each draw projects the stored point to screen pixels, then
 * drawIcon and drawBalloon paint at that spot and save their screen boxes in fields. onTap tests a
 * tap against the boxes from the last draw. The icon box clears the point, and two regions of the
 * balloon send different messages to the handler. While the point is null, nothing is drawn and
 * taps do nothing.
 */
package com.f.a.a.balloon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Mivaro.Trip.R;
import com.tilemap.engine.core.view.Overlay;
import com.mapping.lib.core.view.MapProjection;
import com.tilemap.engine.core.view.MapView;

/**
 * 在地图上标记一个点，并显示删除标记和气泡
 */
public class BalloonOverlay extends Overlay {
	private final Paint paint = new Paint();
	private Context context;
	private Handler handler;
	private LinearLayout balloonView;
	private TextView labelView;
	private Drawable deleteIcon;
	/**
	 * Box of the delete icon from the last drawIcon call; all zero until the first draw.
	 */
	private long iconLeft = 0, iconTop = 0, iconRight = 0, iconBottom = 0;

	private long viewLeft = 0, viewRight = 0, viewTop = 0, viewBottom = 0;

	private Paint linePaint, fillPaint;
	private org.a.a.a.b point;

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param handler
	 */
	public BalloonOverlay(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		paint.setAntiAlias(true);

		LayoutInflater inflater = LayoutInflater.from(context);
		// The view is inflated with no parent, so its layout params are set by hand. It is never
		// attached and is only measured, laid out and drawn onto the map canvas by drawBalloon.
		balloonView = (LinearLayout) inflater.inflate(
				R.layout.balloon_overlay_example8, null);
		balloonView.setLayoutParams(new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		deleteIcon = context.getResources().getDrawable(R.drawable.deletepoi);

		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setStrokeWidth(2.0f);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(0x4490B8D8);

		linePaint = new Paint(fillPaint);
		linePaint.setColor(context.getResources().getColor(R.color.line_to_gps));

		labelView = (TextView) inflater.inflate(R.layout.label_map, null);
		labelView.setLayoutParams(new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * 释放资源
	 */
	public void release() {
		// Since point ends up null, any later draw paints nothing and onTap sends no message.
		if (handler != null) {
			handler = null;
		}
		if (point != null) {
			point = null;
		}
		if (balloonView != null) {
			balloonView = null;
		}
		if (linePaint != null) {
			linePaint = null;
		}
		if (fillPaint != null) {
			fillPaint = null;
		}
		if (labelView != null) {
			labelView = null;
		}
		if (deleteIcon != null) {
			deleteIcon = null;
		}
		if (context != null) {
			context = null;
		}
	}

	/**
	 * 绘制“删除”标记
	 * 
	 * @param canvas
	 *            Canvas
	 * @param screenPoint
	 *            Point
	 */
	public void drawIcon(Canvas canvas, Point screenPoint) {

		// 绘制删除标记
		int left = screenPoint.x - 17;
		// The icon box is 37 by 42 pixels and hangs below the point: for a point at (100, 200) it
		// spans x 83 to 120 and y 200 to 242.
		int right = left + 37;
		int top = screenPoint.y;
		int bottom = top + 42;

		iconLeft = left;
		iconRight = right;
		iconTop = top;
		iconBottom = bottom;

		deleteIcon.setBounds(left, top, right, bottom);
		deleteIcon.draw(canvas);
	}

	/**
	 * 绘制气泡
	 * 
	 * @param canvas
	 *            Canvas
	 * @param screenPoint
	 *            Point
	 * @param mapView
	 *            MapView
	 * @param projection
	 *            MapProjection
	 */
	public void drawBalloon(Canvas canvas, Point screenPoint, MapView mapView,
			MapProjection projection) {

		// 计算气泡宽度
		balloonView.measure(0, 0);
		// measure(0, 0) passes an unspecified spec, so the view takes the size it asks for. layout
		// then sets getWidth and getHeight, which the stored box below uses.
		balloonView.layout(0, 0, balloonView.getMeasuredWidth(),
				balloonView.getMeasuredHeight());

		canvas.save();
		canvas.rotate(mapView.getBearing(), screenPoint.x, screenPoint.y);
		// Centers the balloon on the point with its bottom edge 2 pixels below it: a 120 by 60
		// balloon at (100, 200) is drawn from (40, 142).
		canvas.translate(
				screenPoint.x - balloonView.getMeasuredWidth() / 2,
				screenPoint.y - balloonView.getMeasuredHeight() + 2);
		balloonView.draw(canvas);
		canvas.restore();

		// The box is computed without the bearing rotation or the 2-pixel offset: the same balloon
		// gives x 40 to 160 and y 140 to 200.
		viewLeft = (long) (screenPoint.x - balloonView.getWidth() / 2);
		viewRight = (long) (screenPoint.x - balloonView.getWidth() / 2 + balloonView
				.getWidth());
		viewTop = (long) (screenPoint.y - balloonView.getHeight());
		viewBottom = (long) (screenPoint.y - balloonView.getHeight() + balloonView
				.getHeight());
	}

	/**
	 * 绘制标记和气泡
	 * 
	 * @param canvas
	 *            Canvas
	 * @param mapView
	 *            MapView
	 */
	@Override
	protected void draw(Canvas canvas, MapView mapView) {
		// 在地图上添加标记点
		if (point != null) {
			MapProjection projection = mapView.getProjection();
			Point screenPoint = new Point();
			// 将地理坐标转换成屏幕坐标
			projection.toPixels(point, screenPoint);
			drawIcon(canvas, screenPoint);
			drawBalloon(canvas, screenPoint, mapView, projection);
		}
	}


	/**
	 * 设置要标注的地理坐标点
	 * 
	 * @param point
	 *            GeoPoint
	 */
	public void setPoint(org.a.a.a.b point) {
		this.point = point;
	}

	/**
	 * 屏幕点击事件
	 * 
	 * @param event
	 *            MotionEvent
	 * @param mapView
	 *            MapView
	 * @return 返回false或true
	 */
	@Override
	public boolean onTap(MotionEvent event, MapView mapView) {
		// The tests run in order with strict comparisons, so the icon box wins where it overlaps
		// the balloon, and a tap exactly on an edge falls through.
		if (event.getX() > iconLeft && event.getX() < iconRight
				&& event.getY() > iconTop && event.getY() < iconBottom) {
			// 点击删除标记
			if (point != null) {
				point = null;
			}
		} else if (event.getX() > viewLeft && event.getX() < viewRight - 100
				&& event.getY() > viewTop && event.getY() < viewBottom) {
			// 点击气泡左侧部分
			if (point != null) {
				// 发送消息114给Handler
				Message msg = handler.obtainMessage(114);
				// This branch covers the balloon's rows from viewLeft to 100 pixels short of
				// viewRight, so a balloon 100 pixels wide or narrower leaves it empty.
				msg.setData(new Bundle());
				msg.sendToTarget();
			}
		} else if (event.getX() > viewLeft - 100 && event.getX() < viewRight
				&& event.getY() > viewTop && event.getY() < viewBottom) {
			// 点击气泡右侧部分
			if (point != null) {
				// 将标记点的经纬度发送给Handler
				Message msg = handler.obtainMessage(111);
				// This branch is reached only when the previous test failed. In the balloon's rows
				// it takes x from viewRight minus 100 up to viewRight, plus the 100 pixels left of
				// viewLeft: for a box from 40 to 160 that is 60 to 160 and -60 to 40.
				Bundle bundle = new Bundle();
				// The key lat takes d() and the key lng takes c() of the stored point.
				bundle.putDouble("lat", point.d());
				bundle.putDouble("lng", point.c());
				msg.setData(bundle);
				msg.sendToTarget();
			}
		}
		// The return value always comes from the base class, whichever branch ran.
		return super.onTap(event, mapView);
	}

	/**
	 * 释放对地理坐标的引用
	 */
	public void clearPoint() {
		point = null;
	}

	@Override
	protected void drawExtra(Canvas canvas, MapView mapView) {

	}

}
