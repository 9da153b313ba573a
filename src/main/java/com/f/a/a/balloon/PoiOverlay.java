/*
 * Map overlay that shows points of interest as category icons, plus a detail balloon for the
 * selected one. setItems and setOffsetMode only store data and raise flags. A later draw, while
 * followMapCenter is true, runs PoiLoadThread's run() to turn the pending PoiLocation list into
 * PoiItems in items. draw then paints every item, the selected one last with its balloon, and
 * drawItem records the balloon's screen bounds for onTap. onTap sends a tap to uiHandler as
 * message 113, 112, 12 or 16, depending on whether it lands on the balloon, an icon or empty map.
 * release stops loading and drops the held objects.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Mivaro.Trip.R;
import com.seltevex.OffsetCache;
import com.dortatia.imageloader.BitmapDecoder;
import com.tilemap.engine.core.model.PoiItem;
import com.tilemap.engine.core.view.MapView;
import com.tilemap.engine.core.view.Overlay;
import com.mapping.lib.core.view.MapProjection;
import com.f.a.a.widget.DebugLog;

import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PoiOverlay extends Overlay {
	private PoiLoadThread refreshThread;    //刷新 线程
	/**
	 * Maps a full image path to a SoftReference holding its Bitmap; once the collector clears an
	 * entry, getCachedBitmap returns null and drawItem decodes the file again.
	 */
	public Map bitmapCache = new HashMap();  //内存中的图像缓存
	private PoiListener listener;   //事件监听器，接口
	private Handler uiHandler;      //和界面UI有关系的控制器
    /**
     * drawItem compares the selected item's id with this to decide whether to decode the name
     * again; onTap resets it to 0 when the selection is cleared.
     */
    private int lastShownId;        //上次很示的id
    /**
     * The selected item's decoded name, uuid and type, filled by drawItem while drawing it and
     * sent in onTap's balloon messages; a tap on empty map clears all three.
     */
    private String itemName;        //item名称
    private String itemUuid;        //tiem的uuid信息
    private String itemType;        //item类型

	/**
	 * Map center and zoom level at the last reload; draw compares the current view with them, and
	 * null or -1 forces a reload.
	 */
	private org.a.a.a.b lastMapCenter;
	private int lastZoomLevel;
	/**
	 * Set by setItems and setOffsetMode, cleared by draw when its reload check passes.
	 */
	private boolean needsRefresh = false;   //是否需要刷新
	/**
	 * True while pending data waits to be converted; draw runs the loader only while it is true.
	 */
	boolean loading = true;
	/**
	 * -1 means no selection; otherwise an index into items, except while pendingSelection is true,
	 * when draw reads it as an item id and replaces it with that item's index.
	 */
	public int selectedIndex;
	/**
	 * Supplies the offset that PoiLoadThread subtracts when coordinateOffsetMode is 0.
	 */
	OffsetCache converter;
	/**
	 * PoiItems built by PoiLoadThread; findItemAt returns indexes into this list and selectedIndex
	 * holds one.
	 */
	public List items = new ArrayList();
	/**
	 * draw uses only its first element; release clears it.
	 */
	private List highlightedItems = new ArrayList();
	/**
	 * draw runs its reload check only while this is true; the constructor stores the negation of
	 * its argument, and setItems sets it to true.
	 */
	private boolean followMapCenter = true;
	private String cacheRoot = Environment.getExternalStorageDirectory() + "/99trip/zip";
    public Bitmap balloonBitmap;    //气泡图像
    private String balloonImagePath = ""; //气泡图像路径
    /**
     * Screen bounds of the balloon as last drawn by drawItem; when all are zero no tap can match,
     * because onTap needs top < y < bottom.
     */
    private long balloonLeft, 		balloonRight, balloonTop, balloonBottom;     //获得气泡四个方向的信息
	public String cacheSubdir;                  //缓存子目录
	private Context context;
	private final int balloonHeight;            //图标高度
	/**
	 * Passed to the decoder when balloon images are loaded.
	 */
	private int tileWidth, tileHeight;          //加载图像的宽、高
	/**
	 * Shared drawables: drawItem sets their bounds again before each draw, so one instance serves
	 * every item.
	 */
	private SparseArray iconDrawables;
	/**
	 * 0 makes PoiLoadThread subtract the converter's offset from each point; any other value keeps
	 * the raw coordinates.
	 */
	int coordinateOffsetMode = 0;
	/**
	 * Checked by PoiLoadThread before each item; release sets it to false.
	 */
	boolean running = true;
	/**
	 * When true, draw treats selectedIndex as an item id to look up, and clears this flag once an
	 * item with that id is found.
	 */
	public boolean pendingSelection = false;
	private BitmapDecoder bitmapLoader2 = new BitmapDecoder();
	/**
	 * Height of the icon box in drawItem: 47 for category 0 items, 39 for others.
	 */
	private int iconOffset;                     //图标绘制高度
    /**
     * Inflated once and reused for every balloon; inside this class it is only drawn onto the
     * canvas, after drawItem fills, measures and lays it out.
     */
    private LinearLayout balloonView;              //气泡信息图像

    /**
     * 初始化成员变量
     * @param context
     * @param listener
     * @param followMapCenter
     * @param coordinateOffsetMode 坐标偏移类型（坐标纠偏）
     * @param uiHandler                     ：界面处理控制器
     * @param tileWidth                     ：要加载图像的宽度
     * @param tileHeight                    ：要加载图像的高度
     */
	public PoiOverlay(Context context, PoiListener listener, boolean followMapCenter, int coordinateOffsetMode, Handler uiHandler, int tileWidth, int tileHeight) {
		this.coordinateOffsetMode = coordinateOffsetMode;
		this.uiHandler = uiHandler;
		this.context = context;
		converter = new OffsetCache(context);
		running = true;
		// The stored flag is the negation of the argument.
		this.followMapCenter = !followMapCenter;
		selectedIndex = -1;
        this.tileWidth = tileWidth;         //获取加载图像的宽度
        this.tileHeight = tileHeight;       //获取加载图像的高度

        // 该处得到了图标初始化map中的信息
		Drawable viewIcon = context.getResources().getDrawable(R.drawable.view_map32);          //风景
		Drawable shoppingIcon = context.getResources().getDrawable(R.drawable.shopping_map32);  //购物
		Drawable restaurantIcon = context.getResources().getDrawable(R.drawable.restaurant_map32);  //餐馆
		Drawable drinkIcon = context.getResources().getDrawable(R.drawable.drink_map32);            //喝东西
		Drawable entertainmentIcon = context.getResources().getDrawable(R.drawable.entertainment_map32);    //娱乐
        Drawable blueTagIcon = context.getResources().getDrawable(R.drawable.bluetag);  //蓝色标签
        Drawable redTagIcon = context.getResources().getDrawable(R.drawable.redtag);    //红色标签
        Drawable yellowTagIcon = context.getResources().getDrawable(R.drawable.yellowtag);    //黄色标签
        Drawable tag641Icon = context.getResources().getDrawable(R.drawable.tag641);
		Drawable hotelIcon = context.getResources().getDrawable(R.drawable.hotel_map32);    //旅馆
		Drawable parkingIcon = context.getResources().getDrawable(R.drawable.parking_map32);    //停车场


		// Only the view icon's height is used; it is the gap between a point and the bottom of its
		// balloon.
		balloonHeight = viewIcon.getIntrinsicHeight();
		// Keys 1 to 5 hold category icons, 6 to 9 tag icons, and 10 and 11 the hotel and parking
		// icons.
		iconDrawables = new SparseArray();
		iconDrawables.put(1, viewIcon);
		iconDrawables.put(2, shoppingIcon);
		iconDrawables.put(3, restaurantIcon);
		iconDrawables.put(4, drinkIcon); //喝
		iconDrawables.put(5, entertainmentIcon);    //娱乐
        iconDrawables.put(6, blueTagIcon);
        iconDrawables.put(7, redTagIcon);
        iconDrawables.put(8, yellowTagIcon);
        iconDrawables.put(9, tag641Icon);
		iconDrawables.put(10, hotelIcon);
		iconDrawables.put(11, parkingIcon);
		this.listener = listener;
		lastMapCenter = null;
		lastZoomLevel = -1;
        // Only run() of this object is invoked, by draw.
        refreshThread = new PoiLoadThread(this);
		// Defina el contenedor View de Balloon Overlay
		// 定义Balloon Overlay信息显示界面，这里选择了直接在该处加载了布局文件用于显示信息
        balloonView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.balloon_overlay_example7, null);
        // With a null parent the inflater supplies no layout params, so wrap-content params are
        // set here.
        balloonView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Returns false for every index, so onLongPress always falls through to super.
	 */
	private boolean canSelectItem(int index) {
		return false;
	}
    /**
     * The PoiLocation list handed to setItems, kept by reference; PoiLoadThread reads it on each
     * reload.
     */
    List pendingItems;

    /**
     * 确定点击位置上的信息项
     * @param x
     * @param y
     * @param mapView
     * @return
     */
	public int findItemAt(int x, int y, MapView mapView) {
		// Stays -1 when items is null or empty or no box contains the tap.
		int index = -1;
		if (items != null && items.size() != 0) {
			MapProjection projection = mapView.getProjection();
			int minx = 0;
			int maxx = 0;
			int miny = 0;
			int maxy = 0;
			int ch = 47;    //图标设定高
			Rect rect = new Rect();
			Point point = new Point();
			int size = items.size();
			/**
			 * 找到点击位置所在图标范围内的信息项
			 */
			for(int i=0; i<size; i++){
				projection.toRotatedPixels(((PoiItem)items.get(i)).geoPoint, mapView
						.getBearing(), point);
				// The box spans x-17 to x+20 and y-49 to y-2, like a category 0 icon in drawItem;
				// for a point at (100,200) it is 83..120 by 151..198, and Rect.contains includes
				// the left and top edges but not the right and bottom ones.
				minx = point.x - 17;
				maxx = minx + 37;
				miny = point.y - 49;
				maxy = miny + ch;
				DebugLog.debug("event " + x + " " + y);
				DebugLog.debug("bounds " + minx + "-" + maxx + " " + miny + "-"
						+ maxy);
				rect.set(minx, miny, maxx, maxy);
				if (rect.contains(x, y))  //x，y
					return i;
			}
		}
		return index; 
	}

    /**
     * 解析文本信息，两次URL解码
     * @param s
     * @return
     */
	public  String decodeEscapedText(String s){
		// Two passes unwrap doubly encoded text: "a%2520b" becomes "a%20b" and then "a b"; '+'
		// also becomes a space in each pass. If a pass throws, s keeps the result of the earlier
		// passes.
		try {
			s = URLDecoder.decode(s, "utf-8");
			s = URLDecoder.decode(s, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			// A literal '%' left after a pass is kept as it is.
			e.printStackTrace();
		}
		// Handles %20 left over when the second pass threw: "100%25%2520" gives "100%%20" after
		// the first pass, the second pass fails on "%%2", and this replacement turns the text into
		// "100% ".
		s = s.replaceAll("%20", " ");
		return s;
	}

    /**
     * 释放内存
     */
	public void release(){
		// Cleared first so that a running PoiLoadThread loop stops at its next item check.
		this.running = false;
		// The fields below are dropped, and draw, onTap and drawItem read them without null checks
		// in several places, so the overlay must not be drawn or tapped after release.
		if(refreshThread != null){
			this.refreshThread = null;
		}
		if(balloonImagePath != null){
			balloonImagePath = null;
		}

		if(bitmapCache != null){
			this.bitmapCache.clear();
			bitmapCache = null;
		}
		if(balloonBitmap != null && !balloonBitmap.isRecycled()){
			balloonBitmap.recycle();
			balloonBitmap = null;
		}

		if(converter != null){
			converter = null;
		}
		if(context != null){
			context = null;
		}

		if(iconDrawables != null){
			iconDrawables.clear();
			iconDrawables = null;
		}
		if(highlightedItems != null){
			highlightedItems.clear();
			highlightedItems = null;
		}
		if(items != null){
			items.clear();
			items = null;;
		}
		if(listener != null){
			listener = null;
		}
		if(balloonView != null){
			balloonView.clearFocus();
			balloonView.clearDisappearingChildren();
			balloonView = null;
		}
		if(lastMapCenter != null){
			lastMapCenter = null;
		}
		if(pendingItems != null){
			pendingItems.clear();
			pendingItems = null;
		}
		if(bitmapLoader2 != null){
			bitmapLoader2 = null;
		}
		if(uiHandler != null){
			uiHandler = null;;
		}

	}

    /**
     * 画出资源icon
     * @param canvas
     * @param resourceId
     * @param point
     */
	public void drawResourceIcon(Canvas canvas, int resourceId, Point point){
		// Draws the resource in a 30x30 box whose lower-left corner is the point: for (50,100) the
		// box is 50..80 by 70..100. The drawable is fetched again on each call.
		int x = point.x;
		int y = point.y - 30;
		Drawable item = context.getResources().getDrawable(resourceId);
		item.setBounds(x, y, x + 30, y + 30);
		item.draw(canvas);
	}

	@Override
	public void draw(Canvas canvas, MapView mapView) {
		// 初始化画布信息
		MapProjection projection = mapView.getProjection();
		Point point = new Point();
		if (this.followMapCenter) {
			boolean needsUpdate = false;
			org.a.a.a.b mapCenter = mapView.getMapCenter();
			org.a.a.a.b upperleft = projection.fromPixels(0.0F, 0.0F);
			// ll and uuu are the distances from the center to the view's upper-left corner in the
			// values from c() and d(), that is, half the visible span.
			double ll = Math.abs(mapCenter.c() - upperleft.c());
		    double uuu = Math.abs(mapCenter.d() - upperleft.d());
			if (lastMapCenter == null || lastZoomLevel != mapView.getZoomLevel()) {
				needsUpdate = true;
			} else {
				// Reload when the center has moved more than 70% of that half span: with ll =
				// 0.02, a shift in c() above 0.014 triggers a reload.
				if (0.7D * ll < Math.abs(mapCenter.c() - lastMapCenter.c()) || uuu * 0.7D < Math.abs(mapCenter.d() - lastMapCenter.d()))
					needsUpdate = true;
			}
			if (needsUpdate || this.needsRefresh) {
				this.lastMapCenter = mapCenter;
				this.lastZoomLevel = mapView.getZoomLevel();
				this.needsRefresh = false;
				// needsRefresh is cleared even when loading is false; run() executes on this
				// thread, so items is rebuilt before the drawing below.
				if (loading) {
					refreshThread.run();
				}
			}
		}
		// 显示信息源
		if (items != null && items.size() != 0) {
			int k;
			// i keeps the last index for the range check on selectedIndex below; painting runs
			// from the last item down to index 0, so lower indexes end up on top.
			int i = k = items.size() - 1;
			while (k >= 0) {
				// While pendingSelection is set, the first item found with that id, scanning from
				// the end, becomes the selection; break ends the loop, so items below k are not
				// painted in this frame.
				if (pendingSelection && ((PoiItem) items.get(k)).getId() == selectedIndex) {
					pendingSelection = false;
					selectedIndex = k;
					break;
				}
				// The selected item is skipped here and painted after the loop, so it and its
				// balloon lie over the others.
				if (k != selectedIndex) {
					projection.toPixels(((PoiItem) items.get(k)).geoPoint, point);
					canvas.save();
					// Rotating around the point turns the icon with the map bearing while its
					// anchor stays on the point.
					canvas.rotate(mapView.getBearing(), point.x, point.y);
					drawItem(canvas, k, point);
					canvas.restore();
				}
				k--;
			}
			// 显示兴趣点信息，该信息是处于被点击状态下的信息点
			if (selectedIndex >= 0 && selectedIndex <= i) {
				projection.toPixels(((PoiItem) items.get(selectedIndex)).geoPoint, point);
				canvas.save();
				canvas.rotate(mapView.getBearing(), point.x, point.y);
				drawItem(canvas, selectedIndex, point);
				canvas.restore();
			}
		}

		// 显示待选择的项目
		if (highlightedItems != null && highlightedItems.size() != 0) {
			PoiItem item = (PoiItem) highlightedItems.get(0);
			projection.toPixels(item.geoPoint, point);
			canvas.save();
			canvas.rotate(mapView.getBearing(), point.x, point.y);
			// The icon comes from the item's iconResId, not from iconDrawables.
			drawResourceIcon(canvas, item.iconResId, point);
			canvas.restore();
		}
	}

    /**
     * 数据插入刷新项
     * @param items
     */
	public void setItems(List items) {
		// Nothing is converted here: the next draw sees needsRefresh and, with loading true, runs
		// PoiLoadThread over this list. Changes the caller makes to the same list before that draw
		// are included.
		needsRefresh = true;
		followMapCenter = true;
		loading = true;
		pendingItems = items;
	}

    /**
     * 选中信息项，通知界面显示信息气泡
     * @param index
     * @return
     */
	protected boolean selectItem(int index) {
		// Sends message 12 with the list index under the key "indes" and the item's point. The
		// index must be valid in items. It always returns false, so onTap falls through to
		// super.
		this.selectedIndex = index;
		if (items != null && items.size() != 0) {
			if(items != null && items.size() != 0){
				// uiHandler must be set here; the handler receives the message later on its own
				// thread.
				Message message = uiHandler.obtainMessage(12);
				Bundle bundle = new Bundle();
				bundle.putInt("indes", index);
				bundle.putSerializable("point", ((PoiItem) items.get(index)).geoPoint);
				message.setData(bundle);
				message.sendToTarget();
			}
		}
		if (listener != null){
		}
		return false;
	}

	@Override
	public boolean onTap(MotionEvent event, MapView mapView) {
        // The hit test result is used only if the tap misses the balloon, so a balloon lying over
        // an icon takes the tap.
        int index = findItemAt((int) event.getX(), (int) event.getY(), mapView);
        // The balloon's rightmost 85 pixels form a separate zone: for a balloon from 200 to 400, x
        // between 200 and 315 sends 113 with name, uuid and type, and x between 315 and 400 sends
        // 112 with uuid and type; x exactly 315 matches neither, since all checks are strict.
        if(event.getX() > balloonLeft && event.getX() < balloonRight - 85 &&  event.getY() > balloonTop && event.getY() < balloonBottom){
            if (this.context != null){
                Message message = uiHandler.obtainMessage(113);
                Bundle bundle = new Bundle();
                bundle.putString("name", this.itemName);
                bundle.putString("uuid", this.itemUuid);
                bundle.putString("type", this.itemType);
                message.setData(bundle);
                message.sendToTarget();
            }
        }else if(event.getX() > balloonRight - 85 && event.getX() < balloonRight &&  event.getY() > balloonTop && event.getY() < balloonBottom){
            if (this.context != null && this.uiHandler != null){
                Message message = uiHandler.obtainMessage(112);
                Bundle bundle = new Bundle();
                bundle.putString("uuid", this.itemUuid);
                bundle.putString("type", this.itemType);
                message.setData(bundle);
                message.sendToTarget();
            }
        }else if(index >= 0){
            if(selectItem(index))
                return true;
        }else{
            // A tap on empty map clears the selection and balloon state and sends 16; uiHandler
            // must be set here.
            lastShownId = 0;
            if(this.itemName != null){
                this.itemName = null;
            }
            if(this.itemUuid != null){
                this.itemUuid = null;
            }
            if(this.itemType != null){
                this.itemType = null;
            }
            balloonImagePath = "";
            // Zeroed bounds make the balloon checks above fail until drawItem draws a balloon
            // again.
            balloonLeft = 0;
            balloonRight = 0;
            balloonTop = 0;
            balloonBottom = 0;
            selectedIndex = -1;

            this.uiHandler.obtainMessage(16).sendToTarget();
        }

        return super.onTap(event, mapView);
	}

    /**
     * 设定偏移类型(改变当前偏移类型的方法)
     * @param offsetMode
     */
	public void setOffsetMode(int offsetMode) {
		// Takes effect on a later draw with followMapCenter true, which converts pendingItems
		// again under the new mode; items already built keep their coordinates until then.
		coordinateOffsetMode = offsetMode;
		needsRefresh = true;
		loading = true;
	}

    /**
     * 初始化icon加载到气泡信息中
     *
     * @param canvas
     * @param i         ：下项标志
     * @param point     ：象素集
     */
	protected void drawItem(Canvas canvas, int i, Point point) {
		PoiItem item = (PoiItem) items.get(i);
		String urlImage = item.imageUrl;
		int id = item.getId();
		int poiCategory = item.getCategory();
		String poiType = item.getType();
		// Only the selected item gets the balloon; its uuid, type and name are stored for onTap
		// before the balloon is drawn.
		if (i == selectedIndex) {
            itemUuid = item.getUuid();
            itemType = item.getType();
			ImageView balloonImage = (ImageView) balloonView.findViewById(R.id.balloon_item_image);
            TextView balloonTextView = (TextView) balloonView.findViewById(R.id.balloon_item_title);
            // The name is decoded again whenever the id differs from lastShownId.
            if(id != lastShownId){
                itemName = decodeEscapedText(item.name);

            }
            if (itemName != null) {
                balloonTextView.setText(itemName);
            }

            if (urlImage != null && !urlImage.equals("")) {
                // Only the part after the last '/' is kept as the file name: "img/a.jpg" gives
                // cacheRoot + "/" + cacheSubdir + "/a.jpg".
                int lastSlash = urlImage.lastIndexOf("/");
                if (lastSlash != -1)
                    urlImage = urlImage.substring(lastSlash + 1, urlImage.length());
                balloonImagePath = this.cacheRoot + "/" + this.cacheSubdir + "/" + urlImage;
                balloonImage.setVisibility(View.VISIBLE);
                balloonImage.setScaleType(ImageView.ScaleType.CENTER);
                // A miss, including a cleared soft reference, decodes the file through loadImage,
                // which also sets balloonBitmap.
                balloonBitmap = getCachedBitmap(balloonImagePath);
                if (balloonBitmap == null)
                    loadImage(balloonImagePath);
                balloonImage.setImageBitmap(balloonBitmap);
            } else {
                balloonImagePath = "";
                balloonImage.setVisibility(View.GONE);
            }

			// UNSPECIFIED lets the balloon take its content size; layout must follow measure so
			// that getWidth and getHeight below return the measured size.
			int wSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			int hSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

            balloonView.measure(wSpec, hSpec);
            balloonView.layout(0, 0, balloonView.getMeasuredWidth(), balloonView.getMeasuredHeight());

			canvas.save();
			// The balloon is centered over the point, with its bottom edge balloonHeight above it.
			// Example: width 200, height 80, balloonHeight 32 and point (300,400) give left 200,
			// right 400, top 288, bottom 368. These bounds drive onTap.
			this.balloonLeft = point.x - balloonView.getWidth() / 2;
			this.balloonRight = point.x  - balloonView.getWidth() / 2 + balloonView.getWidth();
			this.balloonTop = point.y - balloonView.getHeight() - balloonHeight;
			this.balloonBottom = point.y - balloonView.getHeight() - balloonHeight + balloonView.getHeight();
			// The balloon is drawn one pixel higher than the stored balloonTop.
			canvas.translate(point.x - balloonView.getWidth() / 2, point.y - balloonView.getHeight() - balloonHeight -1);
			balloonView.draw(canvas);
			canvas.restore();
		}
		int iconIndex = -1;
		// For category 0, the only category PoiLoadThread assigns, the type string picks the icon:
		// "1" to "5" give keys 1 to 5, "6" gives 10, "7" gives 11, and anything else gives 9.
		if (poiCategory == 0) {
			iconIndex = poiType.equals("1") ? 1 : (poiType.equals("2") ? 2 : (poiType.equals("3") ? 3 : (poiType.equals("4") ? 4 : (poiType
					.equals("5") ? 5 : (poiType.equals("6") ? 10 : (poiType.equals("7") ? 11 : 9)))))); 
            iconOffset = 47;
		} else {
            // For other categories, 1, 7 and 8 map to tag keys 6, 7 and 8, and the rest to key 1.
            iconOffset = 39;
			if(poiCategory == 1){
				iconIndex = 6;
			}else if(poiCategory == 7){
				iconIndex = 7;
			}else if(poiCategory == 8){
				iconIndex = 8;
			}else{
                iconIndex = 1;
			}
		}
		// The icon box's bottom is 2 pixels above the point for category 0 and 10 pixels above it
		// for other categories; findItemAt uses the 47-pixel box for every item.
		int xx = point.x - 17;
		int yy = point.y - 49;
		int ch = iconOffset + yy;
		Drawable icon = (Drawable) iconDrawables.get(iconIndex);
		icon.setBounds(xx, yy, xx + 37, ch);
		icon.draw(canvas);
	}

	@Override
    protected void drawExtra(Canvas canvas, MapView mapView){

	}

    /**
     * 加载气泡图像
     * @param fullFilenamePath
     */
    public void loadImage(String fullFilenamePath){
        // loadBitmap must run first because it sets balloonBitmap, which is stored under the same
        // path that getCachedBitmap looks up; a null result is stored too and reads back as a
        // miss.
        loadBitmap(fullFilenamePath);
        SoftReference sr = new SoftReference(balloonBitmap);
        bitmapCache.put(fullFilenamePath, sr);
    }

	@Override
	public boolean onLongPress(MotionEvent event, MapView mapView) {
		// lastPress receives the hit index, or -1, and the pressed geo point on every long press.
		int index = this.findItemAt((int) event.getX(), (int) event.getY(), mapView);
		mapView.lastPress.index = index;
		mapView.lastPress.point = mapView.getProjection().fromRotatedPixels((int) event.getX(), (int) event.getY(), mapView.getBearing());
		if (index >= 0 && canSelectItem(index))
			return true;
		return super.onLongPress(event, mapView);
	}

	public Bitmap getCachedBitmap(String url) {
		// Returns null both for paths never loaded and for entries whose bitmap was collected.
		SoftReference sr = (SoftReference) bitmapCache.get(url);
		if (sr == null)
			return null;
		else
			return (Bitmap)sr.get();
	}

	public void loadBitmap(String fullFilenamePath){
		// Passes 4 and the tile size given to the constructor to the decoder; the result replaces
		// balloonBitmap.
		this.balloonBitmap = this.bitmapLoader2.decodeAndScale(fullFilenamePath, 4,
				this.tileWidth, this.tileHeight);
	}
}
