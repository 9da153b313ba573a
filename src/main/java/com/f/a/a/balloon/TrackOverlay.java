/*
 * Keeps a growing list of track points, builds a Path from them on one background thread, and
 * draws that path plus a running total-distance label at the newest position. addPoint appends a
 * point and marks the path stale. draw saves the projection and zoom, then calls updatePath, which
 * submits the shared PathUpdater. It then draws whatever path exists, shifted by how far the
 * anchor has moved since. PathUpdater reads and writes the package-private fields projection,
 * points, screenPoint, anchor, scale, path and pathReset. The handler gets the current position on
 * each label draw and the tapped position on each tap.
 */
package com.f.a.a.balloon;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Mivaro.Trip.R;
import com.bean.MapPoint;
import com.mapping.lib.core.style.TrackStyle;
import com.tilemap.engine.core.view.Overlay;
import com.mapping.lib.core.view.MapProjection;
import com.tilemap.engine.core.view.MapView;
import com.f.a.a.widget.DebugLog;
import com.mapping.lib.core.widget.NamedThreadFactory;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 功能：在地图上绘制行走轨迹线路
 */
public class TrackOverlay extends Overlay {

	/**
	 * One task object, handed to the executor on every rebuild.
	 */
	private PathUpdater pathUpdater;
	private int zoomLevel;
	/**
	 * Passed to toPath with screenPoint. Each frame, draw projects it and compares the result with
	 * screenPoint to shift the old path.
	 */
	org.a.a.a.b anchor;
	int scale = 0;
	public Path path;
	private Paint linePaint;
	MapProjection projection;
	private MapView mapView;
	Point screenPoint;
	/**
	 * When PathUpdater sees this set, it clears path before rebuilding and resets the flag.
	 */
	boolean pathReset = false;
	public ArrayList points = new ArrayList();
	/**
	 * Grows once per addPoint, inside the next drawLabel.
	 */
	public float totalDistance = 0f;
	public org.a.a.a.b startPoint;
	public org.a.a.a.b previousPoint;
	public org.a.a.a.b currentPoint;
	private TextView labelView;;
	private boolean needsUpdate = true;
	/**
	 * Set by addPoint and cleared by drawLabel, so each new point's distance is added once, no
	 * matter how many frames are drawn.
	 */
	private boolean distanceChanged = false;
	/**
	 * One worker thread, so rebuilds run one after another in the order they were submitted.
	 */
	private ExecutorService executor = Executors
			.newSingleThreadExecutor(new NamedThreadFactory(
					"CurrentTrack"));
	private Context context;
	private Handler handler;
	private TrackStyle style;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            Context
	 * @param scale
	 *            缩放比例
	 * @param handler
	 *            Activity和本图层之间传递消息的Handler
	 */
	public TrackOverlay(Context context, int scale, Handler handler) {
		this.handler = handler;
		this.scale = scale;
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(context);
		String styleDef = settings.getString("pref_track_style", "");
		style = new TrackStyle(styleDef);

		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeCap(Paint.Cap.ROUND);
		linePaint.setColor(style.color);
		linePaint.setStrokeWidth(style.width);
		// Calling setAlpha after setColor replaces the alpha of style.color with the alpha of the
		// shadow color.
		linePaint.setAlpha(Color.alpha(style.shadowColor));
		linePaint.setShadowLayer((float) style.shadowRadius, 0, 0, style.shadowColor);
		this.context = context;
		screenPoint = new Point();
		anchor = new org.a.a.a.b(0, 0);
		// needsUpdate already starts true, so the first draw rebuilds whether or not this value
		// differs.
		zoomLevel = -1;
		projection = null;
		mapView = null;
		pathUpdater = new PathUpdater(this);

		// 显示总距离的标签
		LayoutInflater inflater = LayoutInflater.from(this.context);
		labelView = (TextView) inflater.inflate(R.layout.label_map, null);
		labelView.setLayoutParams(new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * 释放资源
	 */
	public void release() {

		if (points != null) {
			points.clear();
			points = null;
		}
		if (labelView != null) {
			labelView = null;
		}
		if (mapView != null) {
			mapView = null;
		}
		if (executor != null) {
			executor = null;
		}
		if (pathUpdater != null) {
			pathUpdater = null;
		}
		if (projection != null) {
			// Clears the flag that draw sets.
			projection.active = false;
			projection = null;
		}
		if (anchor != null) {
			anchor = null;
		}
		if (screenPoint != null) {
			screenPoint = null;
		}
		if (path != null) {
			path = null;
		}
		if (context != null) {
			context = null;
		}

		if (handler != null) {
			handler = null;
		}

	}

	/**
	 * 绘制本条轨迹线路
	 * 
	 * @param canvas
	 *            Canvas
	 * @param mapView
	 *            MapView
	 */
	@Override
	protected void draw(Canvas canvas, MapView mapView) {
		// A zoom change makes the old path stale.
		if (zoomLevel != mapView.getZoomLevel()) {
			needsUpdate = true;
		}
		this.mapView = mapView;
		zoomLevel = mapView.getZoomLevel();
		// Stored in the field because PathUpdater reads projection from here.
		projection = this.mapView.getProjection();
		projection.active = true; // 进行耗时的projection转换

		// Only submits work; the new path shows up in a later frame, so this frame draws the
		// previous one.
		updatePath();

		MapProjection projection = mapView.getProjection();
		Point point = new Point();
		projection.toPixels(anchor, point);
		canvas.save();

		// Until the rebuilt path arrives, the old one is moved by how far the anchor shifted and
		// scaled by mapView.scale around its old position. This runs when either x or y
		// differs.
		if (point.x != screenPoint.x || point.y != screenPoint.y) {
			canvas.translate(point.x - screenPoint.x, point.y - screenPoint.y);
			canvas.scale((float) mapView.mapsScale, (float) mapView.mapsScale,
					screenPoint.x, screenPoint.y);
		}

		// Null until the first rebuild finishes, and nothing is drawn until then.
		if (path != null) {
			canvas.drawPath(path, linePaint);
		}

		// Restored before the label so the shift and scale above do not move it.
		canvas.restore();
		// 绘制当前位置并添加标签
		if (currentPoint != null) {
			Point position = new Point();
			projection.toPixels(currentPoint, position);
			canvas.save();
			// Rotating by the bearing about the position turns the label with the map.
			canvas.rotate(mapView.getBearing(), position.x, position.y);
			drawLabel(this.projection,canvas, position, mapView);
			canvas.restore();
		}

	}

	/**
	 * 绘制一个带有距离的标记
	 * 
	 * @param canvas
	 *            Canvas
	 * @param screenPoint
	 *            Point
	 * @param mapView
	 *            MapView
	 */
	public void drawLabel(MapProjection projection,Canvas canvas, Point screenPoint,
			MapView mapView) {
		// 更新label标签
		if (handler != null) {
			// 发送当前位置给Handler
			Message msg = handler.obtainMessage(5);
			// Sent each time the label is drawn, so the handler receives the current point once
			// per frame.
			Bundle bundle = new Bundle();
			bundle.putSerializable("loca", currentPoint);
			msg.setData(bundle);
			msg.sendToTarget();
		}
		// Computed on every call but added only once per new point: after one addPoint and three
		// frames, totalDistance grows once.
		float currentdistance = currentPoint.a(previousPoint, currentPoint);
		if (distanceChanged) {
			distanceChanged = false;
			totalDistance += currentdistance;
		}
		//将前一个点 与 新增加的点的距离和计算出来后,赋值给 记录总大距离的变量。
		String distance = DebugLog.formatDistance(context, totalDistance, 0);
		labelView.setText(distance);
		
		labelView.measure(0, 0);
		labelView.layout(0, 0, labelView.getMeasuredWidth(),
				labelView.getMeasuredHeight());

		canvas.save();
		// The label's top-left corner sits at the current position, inside the rotation applied by
		// draw.
		canvas.translate((screenPoint.x), (screenPoint.y));
		labelView.draw(canvas);
		canvas.restore();
	}

	/**
	 * 添加一个轨迹点
	 * 
	 * @param lastPoint
	 *            前一个点
	 * @param newPoint
	 *            新位置
	 * @param latitude
	 *            纬度
	 * @param longitude
	 *            经度
	 */
	public void addPoint(org.a.a.a.b lastPoint, org.a.a.a.b newPoint,
			double latitude, double longitude) {
		// If points is null, the call only creates an empty list. This point is not stored and
		// needsUpdate is unchanged, so the next addPoint is the first to be stored.
		distanceChanged = true;
		previousPoint = lastPoint;
		currentPoint = newPoint;
		if (points == null) {
			points = new ArrayList();
		} else {
			needsUpdate = true;
			MapPoint trackPoint = new MapPoint();
			trackPoint.setLatitude(latitude);
			trackPoint.setLongitude(longitude);
			points.add(trackPoint);
		}
	}

	/**
	 * 屏幕事件
	 * 
	 * @param event
	 *            MotionEvent
	 * @param mapView
	 *            MapView
	 * @return 返回false或true
	 */
	@Override
	public boolean onTap(MotionEvent event, MapView mapView) {
		// 将点击位置的地理坐标发送给Handler
		if (handler != null) {
			// The tap pixels are converted using the current bearing, and the result goes to the
			// handler under loca1.
			org.a.a.a.b lengPoint = mapView.getProjection().fromRotatedPixels(
					(int) event.getX(), (int) event.getY(),
					mapView.getBearing());
			Message msg = handler.obtainMessage(6);
			Bundle bundle = new Bundle();
			bundle.putSerializable("loca1", lengPoint);
			msg.setData(bundle);
			msg.sendToTarget();
		}
		return super.onTap(event, mapView);
	}

	/**
	 * 关闭计算轨迹路径的线程池
	 */
	@Override
	public void detach() {
		// Tasks already queued still run, but a shut-down executor rejects new ones, so updatePath
		// must not submit after this.
		executor.shutdown();
		super.detach();
	}

	@Override
	protected void drawExtra(Canvas canvas, MapView mapView) {

	}

	public void updatePath() {
		// Skips when there is nothing to draw or nothing has changed. Clearing needsUpdate right
		// after submitting gives one rebuild per change, until addPoint or a zoom change sets it
		// again.
		if (points == null || points.size() == 0 || !needsUpdate) {
			return;
		}

		executor.execute(pathUpdater);
		needsUpdate = false;
	}

}
