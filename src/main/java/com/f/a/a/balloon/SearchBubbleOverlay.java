/*
 * Shows a text bubble at one map point, a line from that point to the view's centre, and a label
 * whose text comes from DebugLog.formatDistance; tapping the bubble removes it. setLabel supplies
 * the point and text, and each draw lays out and paints both views and records the bubble's screen
 * rectangle for onTap. Both clearLabel and the tap path set the point to null, which stops all
 * drawing until setLabel is called again.
 */
package com.f.a.a.balloon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Mivaro.Trip.R;
import com.tilemap.engine.core.view.Overlay;
import com.tilemap.engine.core.view.MapView;
import com.mapping.lib.core.view.MapProjection;
import com.f.a.a.widget.DebugLog;

public class SearchBubbleOverlay extends Overlay {

	private final Paint paint = new Paint();
	private Paint linePaint;
	private org.a.a.a.b center;
	private String text = "";
	private TextView bubbleView;
	private TextView labelView;
	private Context context;
	// 气泡点击区域
	private long hitLeft;
	private long hitRight;
	private long hitTop;
	private long hitBottom;

	private Paint fillPaint;

	public SearchBubbleOverlay(Context ctx) {

		context = ctx;
		
		paint.setAntiAlias(true);

		bubbleView = (TextView) LayoutInflater.from(ctx).inflate(R.layout.search_bubble, null);
		bubbleView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setStrokeWidth(2.0f);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(0x4490b8d8);

		// Copies the fill paint's settings and then takes its colour from a resource.
		linePaint = new Paint(fillPaint);
		linePaint.setColor(ctx.getResources().getColor(R.color.line_to_gps));

		labelView = (TextView) LayoutInflater.from(ctx).inflate(R.layout.label_map, null);
		labelView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		
	}

	/**
	 * Drops every reference; the paint used for text is kept.
	 */
	public void release() {
		
		if (center != null) {
			center = null;
		}
		
		if (text != null) {
			text = null;
		}
		
		if (bubbleView != null) {
			bubbleView = null;			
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
		
		if (context != null) {
			context = null;
		}
	}

	@Override
	protected void draw(Canvas canvas, MapView mapView) {
		if (center != null) {
			 // Text is set and the view laid out on every frame, so a later setLabel shows on the
			 // next draw.
			 bubbleView.setText(text);
			 bubbleView.measure(0, 0);
			 bubbleView.layout(0, 0, bubbleView.getMeasuredWidth(), bubbleView.getMeasuredHeight());
			 MapProjection projection = mapView.getProjection();

			 Point at = new Point();
			 projection.toPixels(center, at);
			
			canvas.save();
			canvas.rotate(mapView.getBearing(), at.x, at.y);
			// Centred over the point with its bottom edge 2 px below it, rotated about the point
			// by the map bearing.
			canvas.translate(at.x - bubbleView.getMeasuredWidth() / 2, at.y - bubbleView.getMeasuredHeight() + 2);
			bubbleView.draw(canvas); 
			canvas.restore();
			
			// Stored unrotated: a 100 by 40 bubble at (200, 300) gives 150 to 250 across and 260
			// to 300 down.
			hitLeft = at.x - bubbleView.getWidth() / 2;
			hitRight = at.x - bubbleView.getWidth() / 2 + bubbleView.getWidth();
			hitTop = at.y - bubbleView.getHeight();
			hitBottom = at.y - bubbleView.getHeight() + bubbleView.getHeight();
			
			// Draw line from here to center of screen
			drawLabel(projection, canvas, at, mapView);
		}
	}
	
	public void drawLabel(MapProjection projection, Canvas canvas, Point at, MapView mapView)
	{
		// Draw line from here to center of screen
		canvas.drawLine(at.x, at.y, mapView.getWidth() / 2, mapView.getHeight() / 2, linePaint);
		
		// And distance
		org.a.a.a.b pt = projection.fromPixels(mapView.getWidth() / 2,  mapView.getHeight() / 2);
		// The value center.a(pt) returns is formatted as meters with 0 as the last argument.
		float meters = center.a(pt);
		String str = DebugLog.formatDistance(context, meters, 0);
		
		labelView.setText(str);
		labelView.measure(0, 0);
		labelView.layout(0, 0, labelView.getMeasuredWidth(), labelView.getMeasuredHeight());

		// Draw the label
		canvas.save();
		// The label's right edge meets the view's centre and its top sits on it.
		canvas.translate(mapView.getWidth() / 2 - labelView.getMeasuredWidth(), mapView.getHeight() / 2);
		labelView.draw(canvas);
		canvas.restore();
	}

	public void setLabel(org.a.a.a.b center, String text) {
		this.center = center;
		this.text = text;
	}

	@Override
	public boolean onTap(MotionEvent event, MapView mapView) {
		// Strict comparisons plus the center check mean a cleared bubble, or one never drawn,
		// matches no tap.
		if (event.getX() > hitLeft && event.getX() < hitRight 
			&& event.getY() > hitTop && event.getY() < hitBottom 
			&& center != null) {
			center = null;
			text = null;
			hitLeft = 0;
			hitRight = 0;
			hitTop = 0;
			hitBottom = 0;
			// Invalidating redraws the map without the bubble at once.
			mapView.invalidate();
		}
		return super.onTap(event, mapView);
	}

	@Override
	protected void drawExtra(Canvas canvas, MapView mapView) {
		
	}
	
	public void clearLabel()
	{
		// Leaves the hit rectangle set, but the null point keeps onTap from matching it.
		this.center = null;
		this.text = "";
	}
}
