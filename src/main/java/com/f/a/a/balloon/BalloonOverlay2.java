/*
 * Draws a set of map markers, a pop-up balloon for the focused one and an optional extra icon, and
 * turns taps into handler messages. Points arrive through setItems as a source list. On the next
 * draw, if a reload is armed, ItemLoader converts that list into PoiItem markers in items, running
 * on the drawing thread. draw paints the non-focused markers and then the focused one; its
 * drawItem call fills, places and draws the balloon and records the balloon's screen rectangle.
 * onTap uses that rectangle and focusIndex to open the balloon's item, select a marker or clear
 * the selection, and release drops the shared state.
 */
package com.f.a.a.balloon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Mivaro.Trip.R;
import com.seltevex.OffsetCache;
import com.mapping.core.ui.item.PoiItem;
import com.tilemap.engine.core.view.Overlay;
import com.tilemap.engine.core.view.MapView;
import com.mapping.lib.core.view.MapProjection;
import com.f.a.a.widget.DebugLog;
import com.dortatia.imageloader.BitmapDecoder;

import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BalloonOverlay2 extends Overlay {

	private Context context;
	private int imageWidth;
	private int imageHeight;

	/**
	 * Keyed 1 to 11 by the category mapping at the end of drawItem; every marker of a kind shares
	 * one Drawable, so bounds are set just before each draw.
	 */
	private SparseArray icons;

	/**
	 * Maps a balloon image path to a SoftReference to its decoded Bitmap; the collector may clear
	 * entries, after which getCachedBitmap returns null and drawItem decodes again.
	 */
	public Map imageCache = new HashMap();
	OffsetCache locationHelper; // 坐标偏移
	/** 缓存路径 **/
	private String cacheDir = Environment.getExternalStorageDirectory() + "/99trip/zip";
	public Bitmap image; // 自定义气泡里图片
	public String imageFolder; // 自定义气泡里图片所在文件夹

	/**
	 * Set by setItems and setCoordMode; draw treats it like a map move and clears it.
	 */
	private boolean reloadPending = false; // 刷新 缓冲
	/**
	 * While true, a reload in draw runs the ItemLoader, which clears it when done, so later map
	 * moves do not rebuild items until setItems or setCoordMode sets it again.
	 */
	boolean loading = true;

	/**
	 * Rebuilt by ItemLoader; the indexes from findItemAt and focusIndex point into it.
	 */
	public List items = new ArrayList(); // 结果点集
	private List focusList = new ArrayList();
	/**
	 * Raw PoiInfo list handed to setItems and read by ItemLoader.
	 */
	List sourceList;

	/**
	 * lastCenter and lastZoom hold the view at the last reload; null and -1 force a reload on the
	 * first tracked draw.
	 */
	private org.a.a.a.b lastCenter;
	private int lastZoom;

	private boolean trackCenter = true; // Whether we poll for items based on
										// center

	private String title;
	private String time;
	private ItemLoader updateThread;
	private OverlayListener listener;
	private LinearLayout balloonView;// 气泡view
	/**
	 * Index into items of the focused marker, -1 for none; while pendingSelect is true it holds a
	 * poi id instead, which draw turns into an index.
	 */
	public int focusIndex;
	/**
	 * Poi id whose decoded title and time are held; 0 means no balloon item, and then a balloon
	 * tap sends no message.
	 */
	private int selectedItemId;
	private int selectedPoisetId;
	private int selectedIndex;
	private String imagePath = "";// 自定义气泡里图片的路径

	private Handler handler;
	// 气泡点击区域
	private long hitLeft;
	private long hitRight;
	private long hitTop;
	private long hitBottom;
	/**
	 * When 0, ItemLoader subtracts the looked-up offset from each point.
	 */
	int coordMode = 0;

	/**
	 * Active or not.
	 */
	boolean active = true;
	public boolean pendingSelect = false;

	/**
	 * Marker height.
	 */
	private final int markerHeight;

	private int iconHeight;

	private BitmapDecoder imageLoader = new BitmapDecoder();

	/**
	 * Builds the icon table, the ItemLoader and the balloon view once; nothing is loaded until
	 * setItems and a draw.
	 */
	public BalloonOverlay2(Context ctx, OverlayListener onSelect, boolean trackMapCenter, int coordMode, Handler handler, int imageWidth, int imageHeight) {
		this.coordMode = coordMode;
		this.handler = handler;
		this.context = ctx;
		locationHelper = new OffsetCache(ctx);
		active = true;
		// Stored as the opposite of the argument; setItems later sets it to true regardless.
		trackCenter = !trackMapCenter;
		this.focusIndex = -1;
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;

		// Cache our icons
		Drawable view = ctx.getResources().getDrawable(R.drawable.view_map32);
		Drawable shopping = ctx.getResources().getDrawable(R.drawable.shopping_map32);
		Drawable restaurant = ctx.getResources().getDrawable(R.drawable.restaurant_map32);
		Drawable drink = ctx.getResources().getDrawable(R.drawable.drink_map32);
		Drawable entertainment = ctx.getResources().getDrawable(R.drawable.entertainment_map32);
		Drawable bluetag = ctx.getResources().getDrawable(R.drawable.bluetag);
		Drawable redtag = ctx.getResources().getDrawable(R.drawable.redtag);
		Drawable yellowtag = ctx.getResources().getDrawable(R.drawable.yellowtag);
		Drawable tag = ctx.getResources().getDrawable(R.drawable.tag641);
		Drawable hotel = ctx.getResources().getDrawable(R.drawable.hotel_map32);
		Drawable parking = ctx.getResources().getDrawable(R.drawable.parking_map32);
		markerHeight = view.getIntrinsicHeight();
		this.icons = new SparseArray();
		this.icons.put(1, view);
		this.icons.put(2, shopping);
		this.icons.put(3, restaurant);
		this.icons.put(4, drink);
		this.icons.put(5, entertainment);
		this.icons.put(6, bluetag);
		this.icons.put(7, redtag);
		this.icons.put(8, yellowtag);
		this.icons.put(9, tag);
		this.icons.put(10, hotel);
		this.icons.put(11, parking);

		listener = onSelect;
		lastCenter = null;
		lastZoom = -1;
		// Created but not started; draw calls its run method directly.
		updateThread = new ItemLoader(this);
		// Inflated without a parent, so layout params are set here and drawItem measures and lays
		// it out by hand.
		balloonView = (LinearLayout) LayoutInflater.from(ctx).inflate(R.layout.balloon_overlay_example5, null);
		balloonView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

	}

	/**
	 * Returns false for every index, so onLongPress always defers to super.
	 */
	private boolean isTappable(int index) {
		return false;
	}

	/**
	 * Returns the first item, in list order, whose fixed 37 by 47 box around its rotated screen
	 * point holds (x, y). For a point at (100, 200) the box spans 83 to 120 across and 151 to 198
	 * down; Rect.contains excludes the right and bottom edges.
	 */
	public int findItemAt(int x, int y, MapView mapView) {
		if (items == null || items.size() == 0)
			return -1;

		MapProjection projection = mapView.getProjection();

		Rect hit = new Rect();
		Point position = new Point();
		int size = this.items.size();

		for (int i = 0; i < size; i++) {
			projection.toRotatedPixels(((PoiItem) items.get(i)).point, mapView.getBearing(), position);

			int left = position.x - 17;
			int right = left + 37;
			int top = position.y - 48 - 1;
			int bottom = top + 47;

			DebugLog.debug("event " + x + " " + y);
			DebugLog.debug("bounds " + left + "-" + right + " " + top + "-" + bottom);

			hit.set(left, top, right, bottom);
			if (hit.contains(x, y)) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * Decodes twice, so "a%2520b" becomes "a%20b" and then "a b". If a pass throws, str keeps the
	 * last value that decoded, and any "%20" still in it is turned into a space.
	 */
	public String decodeUrl(String str) {
		try {
			str = URLDecoder.decode(str, "utf-8");
			str = URLDecoder.decode(str, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			// A literal '%' left after a pass is kept as it is.
			e.printStackTrace();
		}
		return str.replaceAll("%20", " ");
	}

	/**
	 * Clears active first, so a running ItemLoader loop stops at its next item; the balloon bitmap
	 * is recycled and the lists are emptied before being dropped.
	 */
	public void release() {
		active = false;
		if (updateThread != null) {
			updateThread = null;
		}
		if (imagePath != null) {
			imagePath = null;
		}
		if (imageCache != null) {
			imageCache.clear();
			imageCache = null;
		}
		if (image != null && !image.isRecycled()) {
			image.recycle();
			image = null;
		}
		if (locationHelper != null) {
			locationHelper = null;
		}
		if (context != null) {
			context = null;
		}
		if (icons != null) {
			icons.clear();
			icons = null;
		}
		if (focusList != null) {
			focusList.clear();
			focusList = null;
		}
		if (items != null) {
			items.clear();
			items = null;
		}
		if (listener != null) {
			listener = null;
		}
		if (balloonView != null) {
			balloonView.clearFocus();
			balloonView.clearDisappearingChildren();
			balloonView = null;
		}
		if (lastCenter != null) {
			lastCenter = null;
		}
		if (sourceList != null) {
			sourceList.clear();
			sourceList = null;
		}
		if (imageLoader != null) {
			imageLoader = null;
		}
		if (handler != null) {
			handler = null;
		}
	}

	/**
	 * 设置指定PoiItem的状态
	 */
	public void setItemState(int focusIndex, int state) {
		// An index outside items is ignored; the set call writes back the same object it read.
		if (items != null) {
			int size = items.size();
			if (size == 0 || focusIndex < 0 || focusIndex >= size) {
				return;
			}
			PoiItem item = (PoiItem) items.get(focusIndex);
			item.setState(state);
			items.set(focusIndex, item);
		}
	}

	/**
	 * Draws a 30 by 30 square whose bottom-left corner sits on the point, fetching the drawable
	 * anew on every call.
	 */
	public void drawIcon(Canvas canvas, int resId, Point position) {
		int left = position.x;
		int top = position.y - 30;
		int right = left + 30;
		int bottom = top + 30;
		Drawable icon = context.getResources().getDrawable(resId);
		icon.setBounds(left, top, right, bottom);
		icon.draw(canvas);
	}

	/**
	 * Draw the overlay.
	 */
	@Override
	public void draw(Canvas canvas, MapView mapView) {
		// Reload check first, then markers in reverse list order, then the focused marker, then
		// the first focusList icon; later paints cover earlier ones.
		MapProjection projection = mapView.getProjection();
		Point pt = new Point();
		if (trackCenter) {
			boolean needsUpdate = false;

			org.a.a.a.b center = mapView.getMapCenter();
			org.a.a.a.b bound = projection.fromPixels(0.0F, 0.0F);

			// Reload when the zoom level changed or the center moved more than
			// 0.7 of its distance to the top left corner

			double dLat = Math.abs(center.c() - bound.c());
			// Example: with the top-left corner 0.02 away from the center in c(), a center move of
			// more than 0.014 in c() since the last reload triggers one.
			double dLng = Math.abs(center.d() - bound.d());

			if (lastCenter == null || lastZoom != mapView.getZoomLevel()) {
				needsUpdate = true;
			} else if (dLat * 0.7 < Math.abs(center.c() - lastCenter.c()) || dLng * 0.7 < Math.abs(center.d() - lastCenter.d())) {
				needsUpdate = true;
			}

			if (needsUpdate || reloadPending) {
				lastCenter = center;
				lastZoom = mapView.getZoomLevel();
				reloadPending = false;

				// Even when the view changes, nothing is rebuilt unless loading was set again by
				// setItems or setCoordMode.
				if (loading) {
					updateThread.run();
				}
			}
		}

		if (items != null && items.size() != 0) {
			// Non-focused items
			int last = items.size() - 1;
			// Going from the last index down leaves lower indexes painted on top, the same item
			// findItemAt prefers.
			for (int i = last; i >= 0; i--) {
				// Turns a pending poi id into the index of the matching item; the break ends this
				// pass of the loop.
				if (pendingSelect && ((PoiItem) items.get(i)).getPoiId() == focusIndex) {
					this.pendingSelect = false;
					focusIndex = i;
					break;
				}
				if (i != focusIndex) {
					projection.toPixels(((PoiItem) items.get(i)).point, pt);

					canvas.save();
					canvas.rotate(mapView.getBearing(), pt.x, pt.y);
					drawItem(canvas, i, pt);
					canvas.restore();
				}
			}

			// Focused item
			if (focusIndex >= 0 && focusIndex <= last) {
				// Drawn after the loop so the focused marker and its balloon cover the other
				// markers.
				projection.toPixels(((PoiItem) items.get(focusIndex)).point, pt);

				canvas.save();
				canvas.rotate(mapView.getBearing(), pt.x, pt.y);
				drawItem(canvas, focusIndex, pt);
				canvas.restore();
			}
		}
		// Only the first element is drawn, using its own iconRes through drawIcon.
		if (focusList != null && focusList.size() != 0) {
			PoiItem item = (PoiItem) focusList.get(0);
			projection.toPixels(item.point, pt);
			canvas.save();
			canvas.rotate(mapView.getBearing(), pt.x, pt.y);
			drawIcon(canvas, item.iconRes, pt);
			canvas.restore();
		}
	}

	/**
	 * Set the items. Triggers an update.
	 */
	public void setItems(List items) {
		// Conversion waits for the next draw; trackCenter is set so that draw reaches the reload
		// code.
		reloadPending = true;
		trackCenter = true;
		loading = true;
		this.sourceList = items;
	}

	/**
	 * 选择定位点
	 */
	protected boolean selectItem(int index) {
		// Set before sending, so the next draw shows the balloon for this index.
		this.focusIndex = index;
		if (items != null && items.size() != 0) {
			if (items != null && items.size() != 0) {
				// Message 12 carries the index under "indes" and the item's point under "point";
				// index must be valid for items, as findItemAt guarantees.
				Message m = handler.obtainMessage(12);
				Bundle bundle = new Bundle();
				bundle.putInt("indes", index);
				bundle.putSerializable("point", ((PoiItem) items.get(index)).point);
				m.setData(bundle);
				m.sendToTarget();
			}
		}
		// Returns false in both branches, so onTap goes on to super.onTap.
		if (listener != null) {
			return false;
		} else {
			return false;
		}
	}

	/**
	 * Total click handler.
	 */
	@Override
	public boolean onTap(MotionEvent event, MapView mapView) {
		// Computed before the balloon check but used only when the tap misses the balloon.
		int index = findItemAt((int) event.getX(), (int) event.getY(), mapView);
		// The balloon is tested first, so a tap on a balloon that covers another marker counts as
		// a balloon tap.
		if (event.getX() > hitLeft && event.getX() < hitRight && event.getY() > hitTop && event.getY() < hitBottom) {

			// Message 7 carries the balloon's poi id, its index and its poiset id.
			if (context != null && selectedItemId != 0) {
				Message m = handler.obtainMessage(7);
				Bundle bundle = new Bundle();
				bundle.putInt("id", selectedItemId);
				bundle.putInt("Pindex", selectedIndex);
				bundle.putInt("poiset_id", selectedPoisetId);
				m.setData(bundle);
				m.sendToTarget();
			}
			imagePath.equals("");
		} else if (index >= 0) {
			if (selectItem(index)) {
				return true;
			}
		} else {
			// A tap on neither a balloon nor a marker clears the selection, the cached text and
			// the balloon rectangle, then sends message 16.
			selectedItemId = 0;
			if (title != null) {
				title = null;
			}
			if (time != null) {
				time = null;
			}
			imagePath = "";
			hitLeft = 0;
			hitRight = 0;
			hitTop = 0;
			hitBottom = 0;
			this.focusIndex = -1;
			selectedIndex = 0;

			final Message message = handler.obtainMessage(16);
			message.sendToTarget();
		}
		return super.onTap(event, mapView);
	}

	public void setCoordMode(int coordMode) {
		// Sets reload flags so the next draw rebuilds items under the new mode.
		this.coordMode = coordMode;
		reloadPending = true;
		loading = true;
	}

	/**
	 * Draw a particular item
	 */
	protected void drawItem(Canvas canvas, int index, Point at) {

		PoiItem item = (PoiItem) items.get(index);

		String imgUrl = item.imageUrl;
		int Pid = item.getPoiId();
		int poiset_id = item.getPoisetId();
		int poiType = item.getPoiType();
		String iconCata = item.getIconCategory();

		// Only the focused item gets a balloon; every item then gets its marker below.
		if (index == focusIndex) {
			selectedIndex = index;
			selectedPoisetId = poiset_id;

			ImageView img = (ImageView) balloonView.findViewById(R.id.balloon_item_image);

			TextView titleTV = (TextView) balloonView.findViewById(R.id.balloon_item_title);
			TextView timeTV = (TextView) balloonView.findViewById(R.id.balloon_item_time);

			// Title and time are decoded only when the focused poi id changes, so later frames
			// reuse the stored strings.
			if (Pid != selectedItemId) {
				title = decodeUrl(item.title);
			}

			if (title != null) {
				// A 30-character title becomes 24 characters plus "...", 27 in all; the shortened
				// value is stored, and cutting it again gives the same string.
				if (title.length() > 24) {
					title = title.substring(0, 24) + "...";
				}
				titleTV.setText(title);
			}

			if (Pid != selectedItemId) {
				time = decodeUrl(item.time);
			}

			selectedItemId = Pid;

			// An empty time, or the literal text "null", shows the no_find string instead.
			if (time == null || time.equals("") || time.equals("null")) {
				time = context.getResources().getString(R.string.no_find);
			} else if (time.length() > 15) {
				time = time.substring(0, 15) + "...";
			}
			timeTV.setText(time);

			if (imgUrl != null && !imgUrl.equals("")) {
				// Get file name
				int iddx = imgUrl.lastIndexOf("/");

				// Keeps only the part after the last '/', so ".../pics/a.jpg" gives "a.jpg"; a
				// name with no '/' is used whole.
				if (iddx != -1) {
					String fileName = imgUrl.substring(iddx + 1, imgUrl.length());
					imgUrl = fileName;
				}
				imagePath = cacheDir + "/" + imageFolder + "/" + imgUrl;
				img.setVisibility(ImageView.VISIBLE);
				img.setScaleType(ImageView.ScaleType.CENTER);
				// A cache miss decodes the file and fills the image field, which is then shown.
				image = getCachedBitmap(imagePath);
				if (image == null) {
					loadImage(imagePath);
				}
				img.setImageBitmap(image);

			} else {
				imagePath = "";
				img.setVisibility(ImageView.GONE);

			}

			// measure(0, 0) passes UNSPECIFIED for both sizes, so the balloon takes its content
			// size.
			balloonView.measure(0, 0);
			balloonView.layout(0, 0, balloonView.getMeasuredWidth(), balloonView.getMeasuredHeight());

			canvas.save();
			// Example: point (200, 300), balloon 120 by 60, markerHeight 40 gives left 140, right
			// 260, top 200, bottom 260; the rectangle is in screen space although the canvas is
			// rotated about the point.
			hitLeft = at.x - balloonView.getWidth() / 2;
			hitRight = at.x - balloonView.getWidth() / 2 + balloonView.getWidth();
			hitTop = at.y - balloonView.getHeight() - markerHeight;
			hitBottom = at.y - balloonView.getHeight() - markerHeight + balloonView.getHeight();
			// The balloon is painted 1 px above the stored rectangle.
			canvas.translate(at.x - balloonView.getWidth() / 2, at.y - balloonView.getHeight() - markerHeight - 1);
			balloonView.draw(canvas);
			canvas.restore();
		}

		int idx = 1;
		// Category strings "1" to "5" map to keys 1 to 5, "6" and "7" to 10 and 11, anything else
		// to 9; other types map 1, 7 and 8 to keys 6, 7 and 8 and leave any other at key 1.
		if (poiType == 0) {
			// poi
			if (iconCata.equals("1")) {
				idx = 1;
			} else if (iconCata.equals("2")) {
				idx = 2;
			} else if (iconCata.equals("3")) {
				idx = 3;
			} else if (iconCata.equals("4")) {
				idx = 4;
			} else if (iconCata.equals("5")) {
				idx = 5;
			} else if (iconCata.equals("6")) {
				idx = 10;
			} else if (iconCata.equals("7")) {
				idx = 11;
			} else {
				idx = 9;
			}
			iconHeight = 47;
		} else {
			iconHeight = 39;
			if (poiType == 1) {
				idx = 6;
			} else if (poiType == 7) {
				idx = 7;
			} else if (poiType == 8) {
				idx = 8;
			}
		}

		// Same 37 px wide box from 49 px above the point that findItemAt tests; only the height
		// depends on the type.
		int left = at.x - 17;
		int right = left + 37;
		int top = at.y - 49;
		int bottom = top + iconHeight;
		Drawable marker = (Drawable) icons.get(idx);
		marker.setBounds(left, top, right, bottom);
		marker.draw(canvas);
	}

	/**
	 * Draw any extra stuff.
	 */
	@Override
	protected void drawExtra(Canvas canvas, MapView mapView) {

	}

	/**
	 * Decodes into the image field and caches it under the path, even when the decode returned
	 * null.
	 */
	public void loadImage(final String url) {

		loadBitmap(url);
		SoftReference softRef = new SoftReference(image);
		this.imageCache.put(url, softRef);
	}

	/**
	 * Touch handler.
	 */
	@Override
	public boolean onLongPress(MotionEvent event, MapView mapView) {
		int index = findItemAt((int) event.getX(), (int) event.getY(), mapView);
		// Records the pressed index, -1 on a miss, and the map point under the finger on the view.
		mapView.lastPress.index = index;
		mapView.lastPress.point = mapView.getProjection().fromRotatedPixels((int) event.getX(), (int) event.getY(), mapView.getBearing());

		if (index >= 0 && isTappable(index)) {
			return true;
		} else {
			return super.onLongPress(event, mapView);
		}
	}

	public Bitmap getCachedBitmap(String url) {
		SoftReference ref = (SoftReference) this.imageCache.get(url);
		// Null both for a path never cached and for one whose bitmap was cleared.
		return ref == null ? null : (Bitmap) ref.get();
	}

	public void loadBitmap(String url) {
		// 读取图片,缩放到指定大小
		image = imageLoader.decodeAndScale(url, 4, imageWidth, imageHeight);
	}
}
