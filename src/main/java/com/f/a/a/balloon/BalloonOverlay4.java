/*
 * Keeps a list of source records and, during draw, has ItemLoader2 rebuild the drawable items from
 * them when the viewport has moved far enough or the data or coordinate system changed, then
 * paints the markers with the selected one last so its balloon sits on top. Taps are hit-tested
 * against a fixed pixel box around each marker. The balloon's screen bounds and the selected
 * coordinates are written by drawItem and read by onTap, so tap handling depends on an earlier
 * draw. Balloon images are decoded from file paths, downscaled and held through soft references
 * keyed by path. release drops the items, records, icons and loader, ending the overlay's use.
 */
package com.f.a.a.balloon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Mivaro.Trip.R;
import com.seltevex.OffsetCache;
import com.maps.engine.ui.item.PoiItem;
import com.tilemap.engine.core.view.Overlay;
import com.tilemap.engine.core.view.MapView;
import com.mapping.lib.core.view.MapProjection;
import com.f.a.a.widget.DebugLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Map overlay that draws POI markers and a balloon for the selected one, and reports taps through
 * handler messages 24, 25 and 111. The items are rebuilt from records by ItemLoader2 during
 * draw.
 */
public class BalloonOverlay4 extends Overlay {
	/**
	 * Inflated once in the constructor; drawItem measures, lays out and draws it straight onto the
	 * map canvas instead of adding it to a view hierarchy.
	 */
	private LinearLayout balloonView;
	private Context context;
	/**
	 * Keyed by icon id 1, 6, 7 or 8, which drawItem derives from the item type.
	 */
	private SparseArray<Drawable> icons;

	/**
	 * Shared by loadImage, setScaledBitmap and drawItem: loadImage decodes into it,
	 * setScaledBitmap replaces it with the scaled copy, and drawItem shows it in the balloon.
	 */
	private Bitmap currentBitmap;

	private String imagePath = "";

	/**
	 * Screen bounds of the last drawn balloon, written by drawItem and read by onTap; an empty-map
	 * tap resets them to zero.
	 */
	private long balloonLeft, balloonRight, balloonTop, balloonBottom;

	/**
	 * Path to SoftReference of Bitmap, so an entry can still exist after its bitmap has been
	 * collected.
	 */
	private Map bitmapCache = new HashMap();

	/**
	 * Copied from the selected item on each draw and sent with message 111.
	 */
	private double selectedLat;
	private double selectedLng;

	/**
	 * Viewport at the last reload; null and -1 force a reload on the first draw.
	 */
	private org.a.a.a.b lastCenter;
	private int lastZoom;
	/**
	 * Forces a reload on the next draw even when the viewport has not changed.
	 */
	private boolean needsRefresh = false;
	private ItemLoader2 loader;
	boolean reloadPending = true;
	/**
	 * PoiItem list built by the loader; its indices are what hitTest returns, selectedIndex holds
	 * and message 25 carries.
	 */
	public List items = new ArrayList();
	/**
	 * When false, draw skips the reload check entirely and paints whatever items already exist.
	 */
	private boolean followCenter = true;
	private BalloonListener2 listener;
	/**
	 * Index into items, -1 for no selection.
	 */
	public int selectedIndex;
	/**
	 * Height of the blue_point drawable, used to lift the balloon above the marker.
	 */
	private final int pinHeight;
	private int iconHeight;
	OffsetCache coordConverter;

	// 0 - item coordinates are shifted by the converter's offset
	int coordSystem = 0;

	boolean active = true;
	/**
	 * When true, draw treats selectedIndex as an item id and converts it to the matching list
	 * index.
	 */
	private boolean selectPending = false;
	/**
	 * Source records for the loader; setPois replaces the list by reference.
	 */
	public List records = new ArrayList();	
	private Handler handler;

	/**
	 * Loads the four marker drawables, creates the loader bound to this overlay and inflates the
	 * balloon layout; no reload happens until the first draw.
	 */
	public BalloonOverlay4(final Context context,
			final BalloonListener2 listener_, boolean useGpsCoord, int coordSyst, Handler handler) {

		this.coordSystem = coordSyst;
		this.handler = handler;
		this.context = context;
		coordConverter = new OffsetCache(context);
		active = true;

		// With GPS coordinates the viewport-driven reload in draw stays off until setPois turns
		// it back on.
		followCenter = !useGpsCoord;
		selectedIndex = -1;
		final Drawable pin = context.getResources().getDrawable(
				R.drawable.blue_point);
		final Drawable trippin = context.getResources().getDrawable(
				R.drawable.bluetag);
		final Drawable trippin1 = context.getResources().getDrawable(
				R.drawable.redtag);
		final Drawable trippin2 = context.getResources().getDrawable(
				R.drawable.yellowtag);

		pinHeight = pin.getIntrinsicHeight();

		// Icon ids map to drawables: 1 blue point, 6 blue tag, 7 red tag, 8 yellow tag.
		icons = new SparseArray<Drawable>();
		icons.put(1, pin);
		icons.put(6, trippin);
		icons.put(7, trippin1);
		icons.put(8, trippin2);
		listener = listener_;
		
		lastCenter = null;
		lastZoom = -1;
		loader = new ItemLoader2(BalloonOverlay4.this);
		balloonView = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.balloon_overlay_example5, null);
		balloonView.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
	}

	private boolean isItemClickable(int index) {
		return false;
	}

	/**
	 * hit-test the items at a screen position, returns the item index or -1
	 */
	public int hitTest(int x, int y, MapView mapView) {

		if (items == null || items.size() == 0) {
			return -1;
		}

		final MapProjection pj = mapView.getProjection();
		Rect positionRect = new Rect();
		final Point touchPoint = new Point();
		int count = items.size();

		for (int i = 0; i < count; i++) {
			PoiItem item = (PoiItem) items.get(i);
			pj.toRotatedPixels(item.point,
					mapView.getBearing(), touchPoint);

			int left = touchPoint.x - 17;
			int right = left + 37;
			int top = touchPoint.y - 49;
			int bottom = top + 47;

			DebugLog.debug("event " + x + " " + y);
			DebugLog.debug("bounds " + left + "-" + right + " " + top + "-"
					+ bottom);

			positionRect.set(left, top, right, bottom);

			if (positionRect.contains(x, y)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * active is cleared first because the loader's loop checks it and stops building items once it
	 * is false.
	 */
	public void release() {
		this.active = false;

		if (this.loader != null)
			this.loader = null;

		if (this.imagePath != null)
			this.imagePath = null;

		if (this.bitmapCache != null) {
			this.bitmapCache.clear();
			this.bitmapCache = null;
		}

		// The bitmap is recycled and nulled only if it is not already recycled.
		if (this.currentBitmap != null && !this.currentBitmap.isRecycled()) {
			this.currentBitmap.recycle();
			this.currentBitmap = null;
		}

		if (this.coordConverter != null)
			this.coordConverter = null;

		if (this.icons != null) {
			this.icons.clear();
			this.icons = null;
		}

		if (this.items != null) {
			this.items.clear();
			this.items = null;
		}
		
		if (this.listener != null) {
			this.listener = null;
		}
		
		if (this.balloonView != null) {
			this.balloonView = null;
		}
		
		if (this.lastCenter != null) {
			this.lastCenter = null;
		}
		
		if (this.records != null) {
			this.records.clear();
			this.records = null;
		}
		
		if (this.context != null) {
			this.context = null;
		}
		
		if (this.handler != null) {
			this.handler = null;
		}
	}

	/**
	 * Out-of-range indices and a null or empty list are ignored without error.
	 */
	public void setItemType(int index, int type) {
		if (items == null)
			return;

		int count = items.size();
		if (count == 0 || index < 0 || index >= count)
			return;

		PoiItem item = (PoiItem) items.get(index);
		item.setType(type);
		items.set(index, item);
	}

	public void updateItemText(int index, String title, String snippet) {
		if (items == null)
			return;

		int count = items.size();
		if (count == 0 || index < 0 || index >= count)
			return;

		PoiItem item = (PoiItem) items.get(index);
		if (item == null)
			return;

		// The snippet argument is stored as the page id and the title as the page name.
		item.setPageId(snippet);
		item.setPageName(title);

		items.set(index, item);
	}

	/**
	 * Scales to a fixed width of 350 and 1.37 times the source height, with a floor: a 100 pixel
	 * high source gives 137, which is below 190, so 195 is used; a 200 pixel source gives 274. The
	 * source bitmap is recycled afterwards, so callers must not use it again.
	 */
	public void setScaledBitmap(Bitmap bitmap) {

		double scale = 1.37;
		double multiplier = (double) (bitmap.getHeight() * scale);
		int height = (int) multiplier;

		if (height < 190)
			height = 195;

		currentBitmap = Bitmap.createScaledBitmap(bitmap, 350, height, true);

		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	/**
	 * Draws the balloon first when the index is the selected one, then the marker, so the marker
	 * paints over the balloon's bottom edge.
	 */
	protected void drawItem(Canvas canvas, int index, Point pos) {

		PoiItem item = (PoiItem) items.get(index);		
		// Overwritten for every item drawn, so after a draw it holds the path of the last item
		// painted.
		imagePath = item.imagePath;
		int itemType = item.getType();

		if (index == selectedIndex) {
			selectedLat = item.getLatitude();
			selectedLng = item.getLongitude();

			ImageView imageView = (ImageView) balloonView
					.findViewById(R.id.balloon_item_image);
			TextView textView = (TextView) balloonView
					.findViewById(R.id.balloon_item_title);
			TextView snippetView = (TextView) balloonView
					.findViewById(R.id.balloon_item_time);

			textView.setText(item.title);
			String snippet = item.snippet;
			// A null, empty or literal "null" snippet shows the no_find string instead.
			snippetView.setText((snippet == null || snippet.equals("") || snippet
					.equals("null")) ? this.context.getResources().getString(
					R.string.no_find) : snippet);

			if (imagePath != null && !imagePath.equals("")
					&& !imagePath.equals("null")) {
				imageView.setVisibility(View.VISIBLE);
				imageView.setScaleType(ScaleType.CENTER);
				// A cache miss, or an entry whose bitmap has been collected, reloads the file;
				// cacheImage leaves the result in currentBitmap, which the next line shows.
				currentBitmap = getCachedBitmap(imagePath);
				if (currentBitmap == null) {
					cacheImage(imagePath);
				}

				imageView.setImageBitmap(currentBitmap);
			} else {
				imagePath = "";
				imageView.setVisibility(View.GONE);
			}

			// Measuring with UNSPECIFIED lets the balloon take its content size before it is laid
			// out at the origin.
			balloonView.measure(MeasureSpec.UNSPECIFIED,
					MeasureSpec.UNSPECIFIED);

			balloonView.layout(0, 0, balloonView.getMeasuredWidth(),
					balloonView.getMeasuredHeight());

			canvas.save();

			// Centres the balloon over the point and lifts it by the pin height: at (200, 300)
			// with a 160 by 80 balloon and a 30 pixel pin, left 120, right 280, top 190, bottom
			// 270. The translate below places it one pixel higher, at 189.
			balloonLeft = pos.x - balloonView.getWidth() / 2;
			balloonRight = pos.x - balloonView.getWidth() / 2
					+ balloonView.getWidth();
			balloonTop = pos.y - balloonView.getHeight() - pinHeight;
			balloonBottom = pos.y - balloonView.getHeight() - pinHeight
					+ balloonView.getHeight();

			canvas.translate(pos.x - balloonView.getWidth() / 2, pos.y
					- balloonView.getHeight() - pinHeight - 1);
			balloonView.draw(canvas);
			canvas.restore();
		}

		// Type 0 uses icon 1 at 47 pixels high; every other type is 39 pixels high, with types 1,
		// 7 and 8 mapping to icons 6, 7 and 8 and the rest keeping icon 1.
		int id = 1;
		int textHeight = 0;
		if (itemType == 0) {
			textHeight = 47;
			iconHeight = 47;
		} else {
			textHeight = 39;
			iconHeight = 39;

			if (itemType == 1)
				id = 6;
			else if (itemType == 7)
				id = 7;
			else if (itemType == 8)
				id = 8;
		}
		// Same 37 pixel horizontal span as hitTest, with the top 49 pixels above the point.
		int left = pos.x - 17;
		int right = left + 37;
		int top = pos.y - 48 - 1;
		int bottom = top + textHeight;

		Drawable marker = icons.get(id);
		marker.setBounds(left, top, right, bottom);

		marker.draw(canvas);
	}

	@Override
	protected void drawExtra(Canvas canvas, MapView mapView) {

	}

	@Override
	public void draw(Canvas canvas, MapView mapView) {

		MapProjection projection = mapView.getProjection();

		Point png = new Point();

		// The distance from the centre to the top-left corner is about half the visible span;
		// moving the centre by more than 0.7 of that triggers a reload. With a lonSpan of 0.02, a
		// move of 0.015 exceeds 0.014 and reloads, a move of 0.01 does not.
		if (followCenter) {
			org.a.a.a.b center = mapView.getMapCenter();
			org.a.a.a.b topLeft = projection.fromPixels(0.0F, 0.0F);
			double lonSpan = Math.abs(center.c() - topLeft.c());
			double latSpan = Math.abs(center.d() - topLeft.d());
			boolean needsReload = false;

			if (lastCenter == null || lastZoom != mapView.getZoomLevel()) {
				needsReload = true;
			} else if (lonSpan * 0.7 < Math.abs(center.c()
					- lastCenter.c())
					|| latSpan * 0.7 < Math.abs(center.d()
							- lastCenter.d())) {
				needsReload = true;
			}

			if (needsReload || needsRefresh) {
				lastCenter = center;
				lastZoom = mapView.getZoomLevel();
				needsRefresh = false;
				// run() is called directly, so the items are rebuilt on this thread before
				// drawing. The loader clears reloadPending, and only setPois or setCoordSystem
				// set it again.
				if (reloadPending) {
					loader.run();
				}
			}
		}

		if (items == null)
			return;
		int count = items.size();
		if (count == 0)
			return;

		// Walks backwards, so lower indices paint over higher ones.
		int i = count - 1;
		for (; i >= 0; i--) {
			// On a pending selection the id match ends the loop, so items below that index are not
			// drawn on this pass.
			if (selectPending && ((PoiItem) items.get(i)).getId() == selectedIndex) {
				selectPending = false;
				selectedIndex = i;
				break;
			}
			// The selected item is skipped here and drawn after the loop so it lands on top.
			if (i == selectedIndex)
				continue;
			PoiItem item = (PoiItem) items.get(i);
			projection.toPixels(item.point,
					png);

			canvas.save();
			// Rotates around the marker point by the map bearing so markers follow the rotated
			// map.
			canvas.rotate(mapView.getBearing(), png.x, png.y);
			drawItem(canvas, i, png);
			canvas.restore();
		}

		// draw the selected item on top
		if (selectedIndex >= 0 && selectedIndex <= count - 1) {
			PoiItem item = (PoiItem) items.get(selectedIndex);
			projection.toPixels(item.point,
					png);

			canvas.save();
			canvas.rotate(mapView.getBearing(), png.x, png.y);
			drawItem(canvas, selectedIndex, png);
			canvas.restore();
		}
	}

	/**
	 * Stores whatever currentBitmap holds after loadImage under the path.
	 */
	public void cacheImage(String iUrl) {
		loadImage(iUrl);
		SoftReference ref = new SoftReference(currentBitmap);
		// image path as key, the loaded bitmap as value
		bitmapCache.put(iUrl, ref);
	}

	/**
	 * set new items and reload
	 */
	public void setPois(List items) {
		// The next draw reloads, since followCenter and needsRefresh are both set.
		needsRefresh = true;
		followCenter = true;
		reloadPending = true;
		this.records = items;
	}

	/**
	 * selectedIndex is set before the empty check, so it changes even when no message is sent.
	 * Message 25 carries the index under "indes" and the item's point under "point". Every branch
	 * returns false, so onTap always goes on to the superclass.
	 */
	protected boolean selectItem(int index) {
		selectedIndex = index;
		if (items == null || items.size() == 0)
			return false;

		if (items != null && items.size() != 0) {
			if (handler != null) {
				Message mag = handler.obtainMessage(25);
				Bundle data = new Bundle();
				data.putInt("indes", index);
				data.putSerializable("point", ((PoiItem) items.get(index)).point);
				mag.setData(data);
				mag.sendToTarget();
			}
		}
		if (listener != null)
			return false;
		else
			return false;
	}

	/**
	 * The balloon zone is tested before the item hit, so a tap on the balloon's right 120 pixels
	 * wins over a marker under it: with balloonRight 280 that zone is x between 160 and 280. An
	 * item hit selects it; any other tap clears the selection and sends message 24.
	 */
	@Override
	public boolean onTap(MotionEvent event, MapView mapView) {
		final int x = (int) event.getX();
		final int y = (int) event.getY();
		// hit test to see if an item was hit
		int index = hitTest(x, y, mapView);
		if (event.getX() > balloonRight - 120 && event.getX() < balloonRight
				&& event.getY() > balloonTop && event.getY() < balloonBottom) {

			if (context != null && handler != null) {
				Message mag = handler.obtainMessage(111);
				Bundle data = new Bundle();
				data.putDouble("lat", selectedLat);
				data.putDouble("lng", selectedLng);
				mag.setData(data);
				mag.sendToTarget();
			}
		} else if (index >= 0) {
			if (selectItem(index)) {
				return true;
			}
		} else {
			imagePath = "";
			balloonLeft = 0;
			balloonRight = 0;
			balloonTop = 0;
			balloonBottom = 0;
			selectedIndex = -1;
			
			if(handler != null)
				handler.obtainMessage(24).sendToTarget();
		}

		return super.onTap(event, mapView);
	}

	/**
	 * Returns null both for an unknown path and for an entry whose bitmap has been collected.
	 */
	public Bitmap getCachedBitmap(String url) {

		SoftReference sr = (SoftReference) bitmapCache.get(url);
		if (sr == null)
			return null;
		return (Bitmap) sr.get();
	}

	/**
	 * The items are rebuilt with the new system on the next draw.
	 */
	public void setCoordSystem(int coordSystem) {
		this.coordSystem = coordSystem;
		this.needsRefresh = true;
		this.reloadPending = true;
	}

	public void recycleBitmap(Bitmap bit) {
		if (bit != null && !bit.isRecycled()) {
			bit.recycle();
		}
	}

	/**
	 * Records the hit index and the geo point of the press on the map view; because
	 * isItemClickable returns false, the event always goes to the superclass.
	 */
	@Override
	public boolean onLongPress(MotionEvent event, MapView mapView) {
		final int x = (int) event.getX();
		final int y = (int) event.getY();
		// hit test to see if an item was hit
		int index = hitTest(x, y, mapView);
		mapView.lastPress.index = index;
		mapView.lastPress.point = mapView.getProjection().fromRotatedPixels(
				x, y, mapView.getBearing());

		return ((index >= 0 && isItemClickable(index)) ? true : super.onLongPress(
				event, mapView));
	}

	/**
	 * Decodes once at sample size 10 to judge the size, then redecodes with a size chosen from
	 * height and width tiers: a first decode of 500 by 350 passes the 450 by 300 test but not 600
	 * by 400, so 30 is used; below 150 by 100 it uses 3. The result is scaled through
	 * setScaledBitmap. A null first decode leaves currentBitmap null; exceptions are printed and
	 * the stream is always closed.
	 */
	public void loadImage(String iconUrl) {
		File file = new File(iconUrl);

		FileInputStream is = null;
		try {
			is = new FileInputStream(file);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 10;
			currentBitmap = BitmapFactory.decodeFileDescriptor(is.getFD(),
					null, options);
			if (currentBitmap != null) {
				// pick a larger sample size for larger images
				if (currentBitmap.getHeight() > 150
						&& currentBitmap.getWidth() > 100) {
					if (currentBitmap.getHeight() > 300
							&& currentBitmap.getWidth() > 200) {
						if (currentBitmap.getHeight() > 450
								&& currentBitmap.getWidth() > 300) {
							if (currentBitmap.getHeight() > 600
									&& currentBitmap.getWidth() > 400) {
								if (currentBitmap.getHeight() > 750
										&& currentBitmap.getWidth() > 500) {
									if (currentBitmap.getHeight() > 900
											&& currentBitmap.getWidth() > 600) {
										recycleBitmap(currentBitmap);
										options.inSampleSize = 60;
										currentBitmap = BitmapFactory
												.decodeFileDescriptor(
														is.getFD(), null,
														options);
									} else {
										options.inSampleSize = 50;
										recycleBitmap(currentBitmap);
										currentBitmap = BitmapFactory
												.decodeFileDescriptor(
														is.getFD(), null,
														options);
									}
								} else {
									options.inSampleSize = 40;
									recycleBitmap(currentBitmap);
									currentBitmap = BitmapFactory
											.decodeFileDescriptor(is.getFD(),
													null, options);
								}
							} else {
								options.inSampleSize = 30;
								recycleBitmap(currentBitmap);
								currentBitmap = BitmapFactory
										.decodeFileDescriptor(is.getFD(), null,
												options);
							}
						} else {
							options.inSampleSize = 20;
							recycleBitmap(currentBitmap);
							currentBitmap = BitmapFactory.decodeFileDescriptor(
									is.getFD(), null, options);
						}
					} else {
						options.inSampleSize = 10;
						recycleBitmap(currentBitmap);
						currentBitmap = BitmapFactory.decodeFileDescriptor(
								is.getFD(), null, options);
					}
				} else {
					options.inSampleSize = 3;
					recycleBitmap(currentBitmap);
					currentBitmap = BitmapFactory.decodeFileDescriptor(
							is.getFD(), null, options);
				}
			} else {
				currentBitmap = null;
				return;
			}

			if (currentBitmap != null) {
				setScaledBitmap(currentBitmap);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
