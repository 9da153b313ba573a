/*
 * Draws an optional crosshair at the view's centre and a translucent filled circle with an opaque
 * ring around a location set through setLocation. The crosshair setting is read once from the
 * default shared preferences in the constructor. The circle's radius is set by computeRadius or
 * stepped by animateStep; draw only reads it. getOffscreenState compares the location against a
 * pair of indices supplied by the caller.
 */
package com.f.a.a.balloon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.preference.PreferenceManager;

import com.tilemap.engine.core.view.Overlay;
import com.tilemap.engine.core.view.MapView;
import com.mapping.lib.core.view.MapProjection;

public class CrosshairOverlay extends Overlay
{
	private boolean showCrosshair;
	private final Paint crosshairPaint = new Paint();
	
	/**
	 * pulseMode and pulseAlpha are never changed in this class, so with 1 and 0 the circle test in
	 * draw holds whenever a location is set.
	 */
	private int pulseMode = 1;
	private int baseResolution = 156412;
	private float pulseAlpha = 0;
	private int pulseRadius = 1;
	private boolean growing = true;
	
	public boolean isAnimating = true;
	public int maxRadius = 10;
	public int accuracy;
	public boolean loading;
	
    private Paint circlePaint = new Paint();
	private Paint ringPaint;
	private org.a.a.a.b center;
	
	public CrosshairOverlay(Context context)
	{
		circlePaint.setAntiAlias(true);
        circlePaint.setStrokeWidth(2.0f);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(0x4490b8d8);

        // The ring copies the fill paint's anti-aliasing and 2 px stroke width, switching only to
        // stroke style and full alpha.
        ringPaint = new Paint(circlePaint);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(0xff90b8d8);
        
        crosshairPaint.setAntiAlias(true);
        
        // Read once; a later change to the preference takes effect only in a new instance.
        this.showCrosshair = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_crosshair", true);
		
	}
	
	public int computeRadius(double accuracy, int zoomLevel)
	{
		// Example: accuracy 50 at zoom 10 gives 156412 / 1024 = 152.75, then 10 * 50 / 152.75 =
		// 3.27, truncated to 3.
		this.pulseRadius = (int) (maxRadius * accuracy / ((float) baseResolution / (1 << zoomLevel)));
		return this.pulseRadius;
	}
	
	/**
	 * Each call moves the radius by 2, growing past maxRadius, then shrinking below 0. At that
	 * point isAnimating is cleared and growing is reset.
	 */
	public void animateStep()
	{
		if (!growing)
		{
			// With maxRadius 10 and a start at 0 the radius climbs 2, 4, ... 12, then falls 10, 8,
			// ... 0, -2, where the animation stops.
			this.pulseRadius -= 2;
			if (pulseRadius < 0)
			{
				growing = true;
				isAnimating = false;
			}
		}
		else
		{
			this.pulseRadius += 2;
			if (pulseRadius > maxRadius)
				growing = false;
		}
	}

	@Override
	public void draw(Canvas canvas, MapView mapView) {
		if (center != null)
		{
		      MapProjection projection = mapView.getProjection();
	
		      Point at = new Point();
		      projection.toPixels(center, at);
		      // The same radius is used for fill and ring, so the ring outlines the filled disc.
		      if (pulseMode != 0 && pulseAlpha <= 0.278)
		      {
		         canvas.drawCircle(at.x, at.y, pulseRadius, circlePaint);
		         canvas.drawCircle(at.x, at.y, pulseRadius, ringPaint);
		      }
		}
		
		if (showCrosshair)
		{
			int x = mapView.getWidth() / 2;
			int y = mapView.getHeight() / 2;
			// Each arm reaches 7 px from the centre, so both lines are 14 px long.
			int w = 7;
			canvas.drawLine(x - w, y, x + w, y, crosshairPaint);
			canvas.drawLine(x, y - w, x, y + w, crosshairPaint);
		}		
	}
	
    public void setLocation(org.a.a.a.b center)
    {
    	this.center = center;
    }

	/**
	 * How many tiles at zoomLevel the center lies from the view's centre tile {y, x}; 0 when it is
	 * in that tile or not set.
	 */
	public int getOffscreenState(int[] tileCenter, int zoomLevel)
	{
		if (center == null)
			return 0;
		int[] tile = org.a.a.b.a.b.a(center.b(), center.a(), zoomLevel, null, 1);
		// The larger of the two index distances, so {5, 7} against {3, 8} gives 2.
		return Math.max(Math.abs(tile[0] - tileCenter[0]), Math.abs(tile[1] - tileCenter[1]));
	}

	@Override
	protected void drawExtra(Canvas canvas, MapView mapView) {
		
	}
	
}
