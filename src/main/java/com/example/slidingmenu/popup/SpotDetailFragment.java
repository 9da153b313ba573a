/*
 * Shows the details of one trip spot: it reads rows from the "t_trip" database and fills a column
 * of labelled text rows, hiding each row whose value fails isValidText. There are three ways to
 * load a spot. showSpot and reloadSpot read PoiInfo rows, and showRouteSpot reads PoiRecord rows.
 * Each sets updateMode, which later decides which table the blue, red and yellow tag buttons write
 * to and which LuDianActivity callback they call. onCreateView must bind the views before any of
 * these methods runs, because they use the view fields without null checks. clearViews drops every
 * view, listener and the context once the fragment is done.
 */
package com.example.slidingmenu.popup;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.Mivaro.Trip.LuDianActivity;
import com.Mivaro.Trip.R;
import com.Jalnovex.Zip.PoiInfo;
import com.Jalnovex.Zip.TrailBean;
import com.Jalnovex.Zip.TrailPopupWindow;
import com.bean.PoiRecord;
import com.baidu.mobstat.StatService;
import com.zalriren.ZalriRenHelper;
import com.dortatia.imageloader.PhotoListAdapter;

import java.util.ArrayList;
import java.util.List;

public class SpotDetailFragment extends Fragment implements View.OnClickListener {
	Gallery gallery;
	/**
	 * Raw list of image path strings for the gallery. It is null until onCreateView creates it and
	 * null again after clearViews. loadImagePaths and showRouteSpot clear and refill it.
	 */
	List imagePaths = null;
	private TextView titleText;
	private TextView typeText;
	private TextView tagText;
	private TextView addressText;
	private TextView photoText;
	private TextView foodText;
	private TextView moneyText;
	TextView webText;
	private TextView tipsText;
	private TextView timeText;
	private TextView aboutText;
	private TextView needTimeText;
	private TextView trafficText;
	TextView bijiText;
	private View tagLayout;
	private View addressLayout;
	private View photoLayout;
	private View webLayout;
	private View foodLayout;
	private View moneyLayout;
	private View typeLayout;
	private View contentLayout;
	private View trafficLayout;
	private View tipsLayout;
	private View timeLayout;
	private View needTimeLayout;
	private View titleLayout;
	private ScrollView scrollView;
	CreateTripPopup inputHolder;
	TripListPopup adapter;
	PhotoListAdapter overlay;
	private Toast toast = null;
	View tagBar;
	private Button blueTagButton;
	private Button redTagButton;
	private Button yellowTagButton;
	View imageHintView;
	private ImageView tagMarkerImage;
	View tagMarkerLayout;
	private View listLink;
	private View shareButton;
	private View noteButton;
	View pointMarker;
	View bijiView;
	private Button prevButton;
	private Button nextButton;
	int rangeStart;
	int rangeEnd;
	/**
	 * Receives the same id as currentId in showSpot, showRouteSpot and reloadSpot. loadImagePaths
	 * uses it for the photo query, and the tag buttons pass it to refreshPoiList.
	 */
	int dayId;
	int pageIndex;
	String spotId;
	boolean enabled = true;
	/**
	 * Index handed to the activity's setPoiTag, setNoteTag and locatePoint. Prev and next
	 * recompute it relative to minPosition: with minPosition 3 and currentPosition 5 it becomes 2.
	 */
	int selectedPos;
	int routeId;
	/**
	 * Set to 1 by showSpot and reloadSpot, and to -1 by showRouteSpot. onClick uses it to choose
	 * between updatePoiVisible and updatePoiPoiVisible. While it is still 0, a tag button only
	 * changes the marker on screen and writes nothing.
	 */
	int updateMode;
	/**
	 * Set by setTripType and passed as the trip type when saveNote inserts a trip.
	 */
	int pageType;
	/**
	 * Folder name that loadImagePaths places between the zip directory and each photo file name.
	 */
	String zipFolder;
	/**
	 * Fixed page name reported to the statistics service in onResume and onPause, so both calls
	 * name the same page.
	 */
	final private String pageName = "点击_攻略地图景点详细信息页面";
	/**
	 * Bounds loaded by showSpot. The prev and next buttons move currentPosition within
	 * [minPosition, maxPosition]. Before showSpot has loaded a spot, all three are 0.
	 */
	private int maxPosition;
	private int currentPosition;
	private int minPosition;
	Context context;
	/**
	 * Id of the spot on screen. showSpot and showRouteSpot reload only when they are passed a
	 * different id. Because it starts at 0, a first call with id 0 loads nothing.
	 */
	int currentId;
	AlertEditPopup alertPopup;
	TrailPopupWindow zipLoader;

	/**
	 * Posted to the UI thread after the image paths change. clearViews nulls it, after which
	 * loadImagePaths and showRouteSpot skip posting.
	 */
	private Runnable uiUpdater = new ImageLoadTask(this);

	/**
	 * One shared listener for the tag marker, the plain point, the note button, the share button
	 * and the list link, all wired in onCreateView.
	 */
	private View.OnClickListener tagClickListener = new TripToolbarClickListener(
			this);

	/**
	 * Stores the context that every toast, database helper and statistics call in this class uses.
	 * The no-argument constructor below leaves it null.
	 */
	public SpotDetailFragment(Context paramContext) {
		this.context = paramContext;
	}

	public SpotDetailFragment() {
	}

	/**
	 * Reuses a single Toast, so repeated presses replace its text instead of queueing new toasts.
	 * The duration 0 is Toast.LENGTH_SHORT.
	 */
	private void showMessage(int stringId) {
		if (this.toast == null)
			this.toast = Toast.makeText(this.context, stringId, 0);
		else
			this.toast.setText(stringId);
		this.toast.show();
	}

	/**
	 * Rebuilds imagePaths from the photo rows for (dayId, routeId). Each path is external storage
	 * + "/99trip/zip/" + zipFolder + "/" + the row's description; for zipFolder "city" and
	 * description "a.jpg" that gives ".../99trip/zip/city/a.jpg". If the list is null, it waits
	 * 500 ms and loads nothing. In both cases it then posts uiUpdater through runOnUiThread, so
	 * the view update runs on the UI thread whatever thread called this.
	 */
	final void loadImagePaths() {
		if (this.imagePaths != null) {
			this.imagePaths.clear();
			ZalriRenHelper localZalriRenHelper = new ZalriRenHelper(this.context,
					"t_trip");
			SQLiteDatabase localSQLiteDatabase = localZalriRenHelper
					.getReadableDatabase();
			List localList = localZalriRenHelper.loadPhotoFiles(
					localSQLiteDatabase, this.dayId, this.routeId);
			String str1 = Environment.getExternalStorageDirectory() + "/99trip/";
			String str2 = str1 + "zip/";
			// A null or empty result leaves imagePaths empty, because it was already cleared
			// above.
			if ((localList != null) && (localList.size() != 0))
				for (int i = 0;; i++) {
					if (i >= localList.size())
						break;
					String str3 = ((TrailBean) localList.get(i))
							.getDescription();
					String str4 = str2 + this.zipFolder + "/" + str3;
					this.imagePaths.add(str4);
				}
		} else {
			try {
				Thread.sleep(500L);
			} catch (InterruptedException localInterruptedException) {
				localInterruptedException.printStackTrace();
			}
		}
		if (this.uiUpdater != null)
			this.getActivity().runOnUiThread(this.uiUpdater);
	}

	/**
	 * One-way teardown. It nulls every view, list, listener, the context and uiUpdater, and
	 * releases overlay first. onCreateView rebinds the views but not the context, uiUpdater or the
	 * listener fields, so the fragment is not meant to be shown again after this.
	 */
	public void clearViews() {
		if (scrollView != null) {
			scrollView.clearFocus();
			scrollView = null;
		}
		if (this.bijiText != null) {
			this.bijiText = null;
		}
		if (this.trafficText != null) {
			this.trafficText = null;
		}
		if (this.needTimeText != null) {
			this.needTimeText = null;
		}
		if (this.aboutText != null) {
			this.aboutText = null;
		}
		if (this.timeText != null) {
			this.timeText = null;
		}
		if (this.tipsText != null) {
			this.tipsText = null;
		}
		if (this.webText != null) {
			this.webText = null;
		}
		if (this.moneyText != null) {
			this.moneyText = null;
		}
		if (this.foodText != null) {
			this.foodText = null;
		}
		if (this.photoText != null) {
			this.photoText = null;
		}
		if (this.addressText != null) {
			this.addressText = null;
		}
		if (this.tagText != null) {
			this.tagText = null;
		}
		if (this.typeText != null) {
			this.typeText = null;
		}
		if (this.titleText != null) {
			this.titleText = null;
		}
		if (this.bijiView != null) {
			this.bijiView.clearFocus();
			this.bijiView = null;
		}
		if (this.contentLayout != null) {
			this.contentLayout.clearFocus();
			this.contentLayout = null;
		}
		if (this.trafficLayout != null) {
			this.trafficLayout.clearFocus();
			this.trafficLayout = null;
		}
		if (this.tipsLayout != null) {
			this.tipsLayout.clearFocus();
			this.tipsLayout = null;
		}
		if (this.timeLayout != null) {
			this.timeLayout.clearFocus();
			this.timeLayout = null;
		}
		if (this.needTimeLayout != null) {
			this.needTimeLayout.clearFocus();
			this.needTimeLayout = null;
		}
		if (this.tagLayout != null) {
			this.tagLayout.clearFocus();
			this.tagLayout = null;
		}
		if (this.addressLayout != null) {
			this.addressLayout.clearFocus();
			this.addressLayout = null;
		}
		if (this.photoLayout != null) {
			this.photoLayout.clearFocus();
			this.photoLayout = null;
		}
		if (this.tagBar != null) {
			this.tagBar.clearFocus();
			this.tagBar = null;
		}
		if (this.webLayout != null) {
			this.webLayout.clearFocus();
			this.webLayout = null;
		}
		if (this.moneyLayout != null) {
			this.moneyLayout.clearFocus();
			this.moneyLayout = null;
		}
		if (this.foodLayout != null) {
			this.foodLayout.clearFocus();
			this.foodLayout = null;
		}
		if (this.typeLayout != null) {
			this.typeLayout.clearFocus();
			this.typeLayout = null;
		}
		if (this.titleLayout != null) {
			this.titleLayout.clearFocus();
			this.titleLayout = null;
		}
		// With imagePaths null, a later loadImagePaths takes its 500 ms wait branch instead of
		// loading.
		if (this.imagePaths != null) {
			this.imagePaths.clear();
			this.imagePaths = null;
		}
		if (this.gallery != null) {
			this.gallery = null;
		}
		if (this.context != null) {
			this.context = null;
		}
		// Released before the reference is dropped, the same way the load methods release it
		// before showing another spot.
		if (this.overlay != null) {
			this.overlay.release();
			this.overlay = null;
		}
		if (this.uiUpdater != null) {
			this.uiUpdater = null;
		}
		if (this.toast != null) {
			this.toast = null;
		}
		if (this.buttonClickListener != null) {
			this.buttonClickListener = null;
		}
		if (this.itemClickListener != null) {
			this.itemClickListener = null;
		}
		if (this.tagClickListener != null) {
			this.tagClickListener = null;
		}
		if (this.imageHintView != null) {
			this.imageHintView.clearFocus();
			this.imageHintView = null;
		}
		if (this.tagMarkerImage != null) {
			this.tagMarkerImage.clearFocus();
			this.tagMarkerImage = null;
		}
		if (this.tagMarkerLayout != null) {
			this.tagMarkerLayout.clearFocus();
			this.tagMarkerLayout = null;
		}
		if (this.listLink != null) {
			this.listLink.clearFocus();
			this.listLink = null;
		}
		if (this.prevButton != null) {
			this.prevButton.clearFocus();
			this.prevButton = null;
		}
		if (this.nextButton != null) {
			this.nextButton.clearFocus();
			this.nextButton = null;
		}
		if (this.pointMarker != null) {
			this.pointMarker = null;
		}
		if (this.noteButton != null) {
			this.noteButton.clearFocus();
			this.noteButton = null;
		}
		if (this.shareButton != null) {
			this.shareButton.clearFocus();
			this.shareButton = null;
		}
		if (this.yellowTagButton != null) {
			this.yellowTagButton.clearFocus();
			this.yellowTagButton = null;
		}
		if (this.redTagButton != null) {
			this.redTagButton.clearFocus();
			this.redTagButton = null;
		}
		if (this.blueTagButton != null) {
			this.blueTagButton.clearFocus();
			this.blueTagButton = null;
		}
	}

	public void setTripType(int paramInt) {
		this.pageType = paramInt;
	}

	public void setRange(int paramInt1, int paramInt2) {
		this.rangeStart = paramInt1;
		this.rangeEnd = paramInt2;
	}

	/**
	 * Arguments are route id, spot id, zip folder, page index and selected position. The detail
	 * queries, the position bounds and the background refresh run only when the spot id differs
	 * from currentId. The touch and click listeners at the end are attached on every call,
	 * replacing any that showRouteSpot or reloadSpot attached.
	 */
	public void showSpot(int paramInt1, int paramInt2, String paramString,
			int paramInt3, int paramInt4) {
		// Mode 1 makes the tag buttons write through updatePoiVisible and call setPoiTag and
		// refreshPoiList.
		this.updateMode = 1;
		this.dayId = paramInt2;
		this.routeId = paramInt1;
		this.zipFolder = paramString;
		this.pageIndex = paramInt3;
		this.selectedPos = paramInt4;
		// Passing the same id again keeps the text, position bounds and gallery of the spot
		// already on screen.
		if (this.currentId != paramInt2) {
			// Prev and next are shown here because this path loads the position bounds they need.
			if (this.prevButton != null)
				this.prevButton.setVisibility(View.VISIBLE);
			if (this.nextButton != null)
				this.nextButton.setVisibility(View.VISIBLE);
			if (this.tagBar != null)
				this.tagBar.setVisibility(View.GONE);
			if (this.overlay != null) {
				this.overlay.release();
				this.overlay = null;
			}
			// currentId is updated before the queries, so an empty result still counts as loaded
			// for the next call with this id.
			this.currentId = paramInt2;
			ZalriRenHelper localZalriRenHelper = new ZalriRenHelper(this.context,
					"t_trip");
			List localList = localZalriRenHelper.loadPoiDetail(
					localZalriRenHelper.getReadableDatabase(), paramInt1,
					paramInt2, paramInt3);
			SQLiteDatabase localSQLiteDatabase2 = localZalriRenHelper
					.getReadableDatabase();
			// Text for the biji row, looked up by page index, spot id and route id.
			String str1 = localZalriRenHelper.getBijiDesc(localSQLiteDatabase2,
					paramInt3, paramInt2, paramInt1);
			// Position of this spot plus the smallest and largest positions for the route and page
			// index. Prev and next step between them.
			this.currentPosition = localZalriRenHelper.getPoiPosId(
					localSQLiteDatabase2, paramInt1, paramInt2, paramInt3);
			this.maxPosition = localZalriRenHelper.getMaxPosId(localSQLiteDatabase2,
					paramInt1, paramInt3);
			this.minPosition = localZalriRenHelper.getMinPosId(localSQLiteDatabase2,
					paramInt1, paramInt3);
			// All lookups on this database run before it is closed here.
			localSQLiteDatabase2.close();
			// With no row found, every text row and marker keeps what the previous spot set.
			if ((localList != null) && (localList.size() != 0)) {
				// Only the first row is used, even if the query returns several.
				PoiInfo Poi = (PoiInfo) localList.get(0);
				String str2 = Poi.getBrief();
				String str10 = Poi.getDetail();
				String str8 = Poi.getImageUrl();
				String str5 = Poi.getAudio();
				String str6 = Poi.getExtra();
				String str7 = Poi.getVideo();
				String str3 = Poi.getImage();
				String str9 = Poi.getWebsite();
				String str4 = Poi.getEnd();
				String str13 = Poi.getSubtitle();
				String str12 = Poi.getRemark();
				String str11 = Poi.getDescription();
				String str14 = Poi.getWeather();
				int type = Poi.getDayIndex();
				this.spotId = Poi.getTripName();
				if (isValidText(str2)) {
					this.titleLayout.setVisibility(View.VISIBLE);
					this.titleText.setText(str2);
				} else {
					this.titleLayout.setVisibility(View.GONE);
				}
				if (isValidText(str10)) {
					this.typeLayout.setVisibility(View.VISIBLE);
					this.typeText.setText(str10);
				} else {
					this.typeLayout.setVisibility(View.GONE);
				}
				if (isValidText(str8)) {
					this.tagLayout.setVisibility(View.VISIBLE);
					this.tagText.setText(str8);
				} else {
					this.tagLayout.setVisibility(View.GONE);
				}
				if (isValidText(str5)) {
					this.addressLayout.setVisibility(View.VISIBLE);
					this.addressText.setText(str5);
				} else {
					this.addressLayout.setVisibility(View.GONE);
				}
				if (isValidText(str6)) {
					this.photoLayout.setVisibility(View.VISIBLE);
					this.photoText.setText(str6);
				} else {
					this.photoLayout.setVisibility(View.GONE);
				}

				if (isValidText(str7)) {
					this.webLayout.setVisibility(View.VISIBLE);
					this.webText.setText(str7);
					// Underlined, anti-aliased text marks the web row as clickable; its click
					// listener is attached at the end of the method.
					this.webText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
					this.webText.getPaint().setAntiAlias(true);
				} else {
					this.webLayout.setVisibility(View.GONE);
				}

				if (isValidText(str3)) {
					this.moneyLayout.setVisibility(View.VISIBLE);
					this.moneyText.setText(str3);
				} else {
					this.moneyLayout.setVisibility(View.GONE);
				}
				if (isValidText(str9)) {
					this.foodLayout.setVisibility(View.VISIBLE);
					this.foodText.setText(str9);
				} else {
					this.foodLayout.setVisibility(View.GONE);
				}
				if (isValidText(str4)) {
					this.tipsLayout.setVisibility(View.VISIBLE);
					this.tipsText.setText(str4);
				} else {
					this.tipsLayout.setVisibility(View.GONE);
				}
				if (isValidText(str13)) {
					this.timeLayout.setVisibility(View.VISIBLE);
					this.timeText.setText(str13);
				} else {
					this.timeLayout.setVisibility(View.GONE);
				}
				if (isValidText(str14)) {
					this.needTimeLayout.setVisibility(View.VISIBLE);
					this.needTimeText.setText(str14);
				} else {
					this.needTimeLayout.setVisibility(View.GONE);
				}
				// The about text has no visibility toggle. All ASCII spaces are removed, so " a b
				// " shows as "ab", and a null remark leaves the previous text in place.
				if (str12 != null) {
					String str15 = str12.replaceAll(" ", "").trim();
					this.aboutText.setText(str15);
				}
				if (isValidText(str11)) {
					this.trafficLayout.setVisibility(View.VISIBLE);
					this.trafficText.setText(str11);
				} else {
					this.trafficLayout.setVisibility(View.GONE);
				}
				if (isValidText(str1)) {
					this.bijiView.setVisibility(View.VISIBLE);
					this.bijiText.setText(str1);
				} else {
					this.bijiView.setVisibility(View.GONE);
				}
				// 1, 7 and 8 are the blue, red and yellow tags; anything else shows the plain point
				if (type == 1) {
					this.tagMarkerLayout.setVisibility(View.VISIBLE);
					this.tagMarkerImage.setBackgroundResource(R.drawable.bluetag);
					this.pointMarker.setVisibility(View.GONE);
				} else if (type == 7) {
					this.tagMarkerLayout.setVisibility(View.VISIBLE);
					this.pointMarker.setVisibility(View.GONE);
					this.tagMarkerImage.setBackgroundResource(R.drawable.redtag);
				} else if (type == 8) {
					this.tagMarkerLayout.setVisibility(View.VISIBLE);
					this.pointMarker.setVisibility(View.GONE);
					this.tagMarkerImage.setBackgroundResource(R.drawable.yellowtag);
				} else {
					this.tagMarkerLayout.setVisibility(View.GONE);
					this.pointMarker.setVisibility(View.VISIBLE);
				}
			}
			// A new background thread is started for each spot change.
			RefreshRunnable refreshRunnable = new RefreshRunnable(this);
			new Thread(null, refreshRunnable, "MagentoBackground").start();
		}
		contentLayout.setOnTouchListener(new LuDianTouchDownListenerThree(this));
		aboutText.setOnTouchListener(new LuDianTouchDownListenerTwo(this));
		webText.setOnClickListener(new UrlOpenClickListenerTwo(this));
	}
	/**
	 * Returns false for null, the empty string, the literal text "null", a single space, and the
	 * string "无". Any other text passes, including two spaces or a string with leading spaces.
	 */
	public boolean isValidText(String content) {
		return content != null && !content.equals("null") && !content.equals("") && 
				!content.equals("无")&&!content.equals(" ");
	}

	/**
	 * Reads the trip name typed in inputHolder and removes every space, so " My Trip " becomes
	 * "MyTrip". If anything remains, it inserts a trip with the string "null" and pageType,
	 * reloads the latest trips and passes them to adapter. If inputHolder is null or the name is
	 * empty, nothing is written.
	 */
	public void saveNote() {
		if (this.inputHolder != null) {
			String str1 = "" + this.inputHolder.nameEdit.getText();
			if (str1 != null) {
				String str2 = str1.replaceAll(" ", "").trim();
				if (!str2.equals("")) {
					ZalriRenHelper localZalriRenHelper = new ZalriRenHelper(
							this.context, "t_trip");
					localZalriRenHelper.insertTrip(
							localZalriRenHelper.getWritableDatabase(), str2,
							"null", this.pageType);
					List localList = localZalriRenHelper
							.loadLatestTripInfos(localZalriRenHelper
									.getReadableDatabase());
					if ((this.adapter != null) && (localList != null)
							&& (localList.size() != 0))
						this.adapter.addTrip(localList);
				}
			}
		}
	}

	/**
	 * Loads a spot from the note rows by spot id alone. It sets updateMode to -1, so the tag
	 * buttons write through updatePoiPoiVisible and setNoteTag. Only the title (page id), the
	 * about text (page name), the biji text, the gallery path (address) and the marker take
	 * values. Every other row receives null and is hidden.
	 */
	public void showRouteSpot(int paramInt1, int paramInt2, String paramString,
			int paramInt3, int paramInt4) {
		this.updateMode = -1;
		this.dayId = paramInt2;
		this.routeId = paramInt1;
		this.zipFolder = paramString;
		this.pageIndex = paramInt3;
		this.selectedPos = paramInt4;
		if (this.currentId != paramInt2) {
			// Prev and next are hidden because this path loads no position bounds.
			if (this.prevButton != null)
				this.prevButton.setVisibility(View.GONE);
			if (this.nextButton != null)
				this.nextButton.setVisibility(View.GONE);
			if (this.tagBar != null)
				this.tagBar.setVisibility(View.GONE);
			if (this.overlay != null) {
				this.overlay.release();
				this.overlay = null;
			}
			this.currentId = paramInt2;
			ZalriRenHelper localZalriRenHelper = new ZalriRenHelper(this.context,
					"t_trip");
			List localList = localZalriRenHelper.loadPoiNoteBeans(
					localZalriRenHelper.getReadableDatabase(), paramInt2);
			SQLiteDatabase localSQLiteDatabase2 = localZalriRenHelper
					.getReadableDatabase();
			// The biji lookup takes the same three ids as in showSpot.
			String str1 = localZalriRenHelper.getBijiDesc(localSQLiteDatabase2,
					paramInt3, paramInt2, paramInt1);
			localSQLiteDatabase2.close();
			if ((localList != null) && (localList.size() != 0)) {
				PoiRecord note = (PoiRecord) localList.get(0);
				String str2 = note.getPageId();
				String str10 = note.getPageName();
				String str8 = note.getAddress();
				String str5 = null;
				String str6 = null;
				String str7 = null;
				String str3 = null;
				String str9 = null;
				String str4 = null;
				String str13 = null;
				String str12 = null;
				String str11 = null;
				String str14 = null;
				String str16 = null;
				// The address is added to the gallery paths only when it is non-empty and not
				// "null". The list is cleared first.
				this.imagePaths.clear();
				if ((str8 != null) && (!str8.equals("")) && (!str8.equals("null")))
					this.imagePaths.add(str8);
				// The tag type chooses the marker with the same 1, 7 and 8 mapping that showSpot
				// uses.
				int type = note.getType();
				if (isValidText(str2)) {
					this.titleLayout.setVisibility(View.VISIBLE);
					this.titleText.setText(str2);
				} else {
					this.titleLayout.setVisibility(View.GONE);
				}
				if (isValidText(str5)) {
					this.typeLayout.setVisibility(View.VISIBLE);
					this.typeText.setText(str5);
				} else {
					this.typeLayout.setVisibility(View.GONE);
				}
				if (isValidText(str3)) {
					this.tagLayout.setVisibility(View.VISIBLE);
					this.tagText.setText(str3);
				} else {
					this.tagLayout.setVisibility(View.GONE);
				}
				if (isValidText(str6)) {
					this.addressLayout.setVisibility(View.VISIBLE);
					this.addressText.setText(str6);
				} else {
					this.addressLayout.setVisibility(View.GONE);
				}
				if (isValidText(str7)) {
					this.photoLayout.setVisibility(View.VISIBLE);
					this.photoText.setText(str7);
				} else {
					this.photoLayout.setVisibility(View.GONE);
				}
				if (isValidText(str4)) {
					this.webLayout.setVisibility(View.VISIBLE);
					this.webText.setText(str4);
				} else {
					this.webLayout.setVisibility(View.GONE);
				}
				if (isValidText(str9)) {
					this.moneyLayout.setVisibility(View.VISIBLE);
					this.moneyText.setText(str9);
				} else {
					this.moneyLayout.setVisibility(View.GONE);
				}
				if (isValidText(str13)) {
					this.foodLayout.setVisibility(View.VISIBLE);
					this.foodText.setText(str13);
				} else {
					this.foodLayout.setVisibility(View.GONE);
				}
				if (isValidText(str12)) {
					this.tipsLayout.setVisibility(View.VISIBLE);
					this.tipsText.setText(str12);
				} else {
					this.tipsLayout.setVisibility(View.GONE);
				}
				if (isValidText(str11)) {
					this.timeLayout.setVisibility(View.VISIBLE);
					this.timeText.setText(str11);
				} else {
					this.timeLayout.setVisibility(View.GONE);
				}
				if (isValidText(str14)) {
					this.needTimeLayout.setVisibility(View.VISIBLE);
					this.needTimeText.setText(str14);
				} else {
					this.needTimeLayout.setVisibility(View.GONE);
				}
				if (str10 != null) {
					String str15 = str10.replaceAll(" ", "").trim();
					this.aboutText.setText(str15);
				}
				if (isValidText(str16)) {
					this.trafficLayout.setVisibility(View.VISIBLE);
					this.trafficText.setText(str16);
				} else {
					this.trafficLayout.setVisibility(View.GONE);
				}
				if (isValidText(str1)) {
					this.bijiView.setVisibility(View.VISIBLE);
					this.bijiText.setText(str1);
				} else {
					this.bijiView.setVisibility(View.GONE);
				}
				if (type == 1) {
					this.tagMarkerLayout.setVisibility(View.VISIBLE);
					this.tagMarkerImage.setBackgroundResource(R.drawable.bluetag);
					this.pointMarker.setVisibility(View.GONE);
				} else if (type == 7) {
					this.tagMarkerLayout.setVisibility(View.VISIBLE);
					this.pointMarker.setVisibility(View.GONE);
					this.tagMarkerImage.setBackgroundResource(R.drawable.redtag);
				} else if (type == 8) {
					this.tagMarkerLayout.setVisibility(View.VISIBLE);
					this.pointMarker.setVisibility(View.GONE);
					this.tagMarkerImage.setBackgroundResource(R.drawable.yellowtag);
				} else {
					this.tagMarkerLayout.setVisibility(View.GONE);
					this.pointMarker.setVisibility(View.VISIBLE);
				}
			}
			// The gallery path is already known here, so uiUpdater is posted directly and no
			// background thread is started.
			if (this.uiUpdater != null)
				this.getActivity().runOnUiThread(this.uiUpdater);
		}
		// Only touch listeners are set on this path; the web row stays hidden here.
		contentLayout.setOnTouchListener(new LuDianTouchDownListenerFive(this));
		aboutText.setOnTouchListener(new LuDianTouchDownListenerFour(this));
	}

	AdapterView.OnItemClickListener itemClickListener = new PoiItemClickListener(this);
	/**
	 * Does nothing after clearViews has nulled the scroll view.
	 */
	public void scrollToBottom() {
		// 130 is View.FOCUS_DOWN
		if (this.scrollView != null)
			this.scrollView.fullScroll(130);
	}

	/**
	 * Loads the spot at currentPosition on routeId; prev and next call it after moving
	 * currentPosition. It takes currentId and dayId from the row's getPriceLevel and pageIndex
	 * from getStayMinutes. It then fills the rows the same way showSpot does, asks LuDianActivity
	 * to locate the point, and starts a background reload thread.
	 */
	public void reloadSpot() {
		// Mode 1 again, so tag buttons after prev or next write through updatePoiVisible.
		this.updateMode = 1;
		if (this.tagBar != null)
			this.tagBar.setVisibility(View.GONE);
		if (this.overlay != null) {
			this.overlay.release();
			this.overlay = null;
		}
		ZalriRenHelper localZalriRenHelper = new ZalriRenHelper(this.context,
				"t_trip");
		SQLiteDatabase localSQLiteDatabase1 = localZalriRenHelper
				.getReadableDatabase();
		List list1 = localZalriRenHelper.loadPoisByPosId(localSQLiteDatabase1,
				this.routeId, this.currentPosition);
		if ((list1 != null) && (list1.size() != 0)) {
			PoiInfo targetBean = (PoiInfo) list1.get(0);
			// currentId, dayId and pageIndex are replaced here, so the next tag write,
			// refreshPoiList and biji lookup all use the newly shown spot.
			this.currentId = targetBean.getPriceLevel();
			this.dayId = targetBean.getPriceLevel();
			this.pageIndex = targetBean.getStayMinutes();
			SQLiteDatabase localSQLiteDatabase2 = localZalriRenHelper
					.getReadableDatabase();
			// Looks up the biji text by spot id and route id, not by page index as the other
			// methods do.
			String str1 = localZalriRenHelper.getBijiDescById(
					localSQLiteDatabase2, this.currentId, this.routeId);
			String str15 = targetBean.getBrief();
			String str13 = targetBean.getDetail();
			String str11 = targetBean.getImageUrl();
			String str8 = targetBean.getAudio();
			String str9 = targetBean.getExtra();
			String str10 = targetBean.getVideo();
			String str6 = targetBean.getImage();
			String str12 = targetBean.getWebsite();
			String str7 = targetBean.getEnd();
			String str16 = targetBean.getSubtitle();
			String str15s = targetBean.getRemark();
			String str14 = targetBean.getDescription();
			String str17 = targetBean.getWeather();
			int type = targetBean.getDayIndex();
			this.spotId = targetBean.getTripName();
			if (isValidText(str15)) {
				this.titleLayout.setVisibility(View.VISIBLE);
				this.titleText.setText(str15);
			} else {
				this.titleLayout.setVisibility(View.GONE);
			}
			if (isValidText(str13)) {
				this.typeLayout.setVisibility(View.VISIBLE);
				this.typeText.setText(str13);
			} else {
				this.typeLayout.setVisibility(View.GONE);
			}
			if (isValidText(str11)) {
				this.tagLayout.setVisibility(View.VISIBLE);
				this.tagText.setText(str11);
			} else {
				this.tagLayout.setVisibility(View.GONE);
			}
			if (isValidText(str8)) {
				this.addressLayout.setVisibility(View.VISIBLE);
				this.addressText.setText(str8);
			} else {
				this.addressLayout.setVisibility(View.GONE);
			}
			if (isValidText(str9)) {
				this.photoLayout.setVisibility(View.VISIBLE);
				this.photoText.setText(str9);
			} else {
				this.photoLayout.setVisibility(View.GONE);
			}
			if (isValidText(str10)) {
				this.webLayout.setVisibility(View.VISIBLE);
				this.webText.setText(str10);
				this.webText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				this.webText.getPaint().setAntiAlias(true);
			} else {
				this.webLayout.setVisibility(View.GONE);
			}
			if (isValidText(str6)) {
				this.moneyLayout.setVisibility(View.VISIBLE);
				this.moneyText.setText(str6);
			} else {
				this.moneyLayout.setVisibility(View.GONE);
			}
			if (isValidText(str12)) {
				this.foodLayout.setVisibility(View.VISIBLE);
				this.foodText.setText(str12);
			} else {
				this.foodLayout.setVisibility(View.GONE);
			}
			if (isValidText(str7)) {
				this.tipsLayout.setVisibility(View.VISIBLE);
				this.tipsText.setText(str7);
			} else {
				this.tipsLayout.setVisibility(View.GONE);
			}
			if (isValidText(str16)) {
				this.timeLayout.setVisibility(View.VISIBLE);
				this.timeText.setText(str16);
			} else {
				this.timeLayout.setVisibility(View.GONE);
			}
			if (isValidText(str17)) {
				this.needTimeLayout.setVisibility(View.VISIBLE);
				this.needTimeText.setText(str17);
			} else {
				this.needTimeLayout.setVisibility(View.GONE);
			}
			// Spaces are stripped the same way as in showSpot, and a null remark keeps the old
			// text.
			if (str15s != null) {
				String str18 = str15s.replaceAll(" ", "").trim();
				this.aboutText.setText(str18);
			}
			if (isValidText(str14)) {
				this.trafficLayout.setVisibility(View.VISIBLE);
				this.trafficText.setText(str14);
			} else {
				this.trafficLayout.setVisibility(View.GONE);
			}
			if (isValidText(str1)) {
				this.bijiView.setVisibility(View.VISIBLE);
				this.bijiText.setText(str1);
			} else {
				this.bijiView.setVisibility(View.GONE);
			}
			if (type == 1) {
				this.tagMarkerLayout.setVisibility(View.VISIBLE);
				this.tagMarkerImage.setBackgroundResource(R.drawable.bluetag);
				this.pointMarker.setVisibility(View.GONE);
			} else if (type == 7) {
				this.tagMarkerLayout.setVisibility(View.VISIBLE);
				this.pointMarker.setVisibility(View.GONE);
				this.tagMarkerImage.setBackgroundResource(R.drawable.redtag);
			} else if (type == 8) {
				this.tagMarkerLayout.setVisibility(View.VISIBLE);
				this.pointMarker.setVisibility(View.GONE);
				this.tagMarkerImage.setBackgroundResource(R.drawable.yellowtag);
			} else {
				this.tagMarkerLayout.setVisibility(View.GONE);
				this.pointMarker.setVisibility(View.VISIBLE);
			}
			((LuDianActivity) this.getActivity()).locatePoint(targetBean.getLatitude(),
					targetBean.getLongitude(), targetBean.getPriceLevel(),selectedPos);
		}
		// An exception while creating or starting the thread is only printed, so the text already
		// shown stays in place.
		try {
			ReloadRunnable reloadRunnable = new ReloadRunnable(this);
			Thread refreshThread = new Thread(null, reloadRunnable, "MagentoBackground");
			refreshThread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// These listener instances differ from the ones that showSpot and showRouteSpot attach.
		contentLayout.setOnTouchListener(new LuDianTouchDownListener(this));
		aboutText.setOnTouchListener(new TripTouchListener(this));
		webText.setOnClickListener(new UrlOpenClickListener(this));
	}


	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
	}

	/**
	 * Handles the three tag buttons and prev and next, the only views given this listener. The
	 * cast to Button holds because each of those five views is a Button. A tag button hides the
	 * tag bar with a slide-out animation, shows the marker in its colour and then saves the tag
	 * (1, 7 or 8) according to updateMode. Any exception during the save is swallowed, so the
	 * marker can show the new colour even when the write failed.
	 */
	public void onClick(View paramView) {
		switch (((Button) paramView).getId()) {
		// Ids not listed below return without doing anything.
		default:
			return;
		case R.id.bluetag_button:
			this.tagBar.setVisibility(View.GONE);
			this.tagBar
					.setAnimation(AnimationUtils.loadAnimation(this.context,R.anim.push_left_out));
			try {
				this.tagMarkerLayout.setVisibility(View.VISIBLE);
				this.pointMarker.setVisibility(View.GONE);
				this.tagMarkerImage.setBackgroundResource(R.drawable.bluetag);
				// Mode 1 updates the row keyed by route, spot and page index, then tells the
				// activity which position got the tag and refreshes its list for dayId.
				if (this.updateMode == 1) {
					ZalriRenHelper localZalriRenHelper2 = new ZalriRenHelper(
							this.context, "t_trip");
					localZalriRenHelper2.updatePoiVisible(
							localZalriRenHelper2.getWritableDatabase(),
							this.routeId, this.currentId, this.pageIndex, 1);
					((LuDianActivity) this.getActivity()).setPoiTag(
							this.selectedPos, 1);
					((LuDianActivity) this.getActivity()).refreshPoiList(this.dayId);
				} else if (this.updateMode == -1) {
					// Mode -1 updates the row by spot id alone and tells the activity through
					// setNoteTag.
					ZalriRenHelper localZalriRenHelper1 = new ZalriRenHelper(
							this.context, "t_trip");
					localZalriRenHelper1.updatePoiPoiVisible(
							localZalriRenHelper1.getWritableDatabase(),
							this.currentId, 1);
					((LuDianActivity) this.getActivity()).setNoteTag(
							this.selectedPos, 1);
				}
				return;
			} catch (Exception localException3) {
				return;
			}
		case R.id.redtag_button:
			this.tagBar.setVisibility(View.GONE);
			this.tagBar
					.setAnimation(AnimationUtils.loadAnimation(this.context,
							R.anim.push_left_out));
			try {
				this.tagMarkerLayout.setVisibility(View.VISIBLE);
				this.pointMarker.setVisibility(View.GONE);
				this.tagMarkerImage.setBackgroundResource(R.drawable.redtag);
				if (this.updateMode == 1) {
					ZalriRenHelper localZalriRenHelper2 = new ZalriRenHelper(
							this.context, "t_trip");
					localZalriRenHelper2.updatePoiVisible(
							localZalriRenHelper2.getWritableDatabase(),
							this.routeId, this.currentId, this.pageIndex, 7);
					((LuDianActivity) this.getActivity()).setPoiTag(
							this.selectedPos, 7);
					((LuDianActivity) this.getActivity()).refreshPoiList(this.dayId);
				} else if (this.updateMode == -1) {
					ZalriRenHelper localZalriRenHelper1 = new ZalriRenHelper(
							this.context, "t_trip");
					localZalriRenHelper1.updatePoiPoiVisible(
							localZalriRenHelper1.getWritableDatabase(),
							this.currentId, 7);
					((LuDianActivity) this.getActivity()).setNoteTag(
							this.selectedPos, 7);
				}
				return;
			} catch (Exception localException2) {
				return;
			}
		case R.id.yellowtag_button:
			this.tagBar.setVisibility(View.GONE);
			this.tagBar
					.setAnimation(AnimationUtils.loadAnimation(this.context,
							R.anim.push_left_out));
			try {
				this.tagMarkerLayout.setVisibility(View.VISIBLE);
				this.pointMarker.setVisibility(View.GONE);
				this.tagMarkerImage.setBackgroundResource(R.drawable.yellowtag);
				if (this.updateMode == 1) {
					ZalriRenHelper localZalriRenHelper2 = new ZalriRenHelper(
							this.context, "t_trip");
					localZalriRenHelper2.updatePoiVisible(
							localZalriRenHelper2.getWritableDatabase(),
							this.routeId, this.currentId, this.pageIndex, 8);
					((LuDianActivity) this.getActivity()).setPoiTag(
							this.selectedPos, 8);
					((LuDianActivity) this.getActivity()).refreshPoiList(this.dayId);
				} else if (this.updateMode == -1) {
					ZalriRenHelper localZalriRenHelper1 = new ZalriRenHelper(
							this.context, "t_trip");
					localZalriRenHelper1.updatePoiPoiVisible(
							localZalriRenHelper1.getWritableDatabase(),
							this.currentId, 8);
					((LuDianActivity) this.getActivity()).setNoteTag(
							this.selectedPos, 8);
				}
				return;
			} catch (Exception localException1) {
				return;
			}
		// Steps back one position. With minPosition 3 and currentPosition 3, the decrement gives
		// 2, which is below the minimum, so the position resets to 3 and the no-previous message
		// shows.
		case R.id.btn_shang_ge:
			this.currentPosition = (-1 + this.currentPosition);
			if (this.currentPosition >= this.minPosition) {
				this.selectedPos = (this.currentPosition - this.minPosition);
				// The button is disabled for as long as reloadSpot runs.
				this.prevButton.setEnabled(false);
				reloadSpot();
				this.prevButton.setEnabled(true);
				return;
			}
			this.currentPosition = this.minPosition;
			showMessage(R.string.shang_no);
			return;
		// This case has no body. It leaves the switch and runs the step-forward code below, which
		// no other case reaches because each of them returns.
		case R.id.btn_xia_ge:
		}
		// Steps forward one position. With maxPosition 9 and currentPosition 9, the increment
		// gives 10, so the position resets to 9 and the no-next message shows. With minPosition 3
		// and a new position 6, selectedPos becomes 3.
		this.currentPosition = (1 + this.currentPosition);
		if (this.currentPosition <= this.maxPosition) {
			this.selectedPos = (this.currentPosition - this.minPosition);
			this.nextButton.setEnabled(false);
			reloadSpot();
			this.nextButton.setEnabled(true);
			return;
		}
		this.currentPosition = this.maxPosition;
		showMessage(R.string.xia_no);
	}
	
	View.OnClickListener buttonClickListener = new TripButtonClickListener(this);

	/**
	 * Inflates the layout, creates an empty imagePaths list and binds every view field. It routes
	 * the tag buttons and prev/next to onClick, and the marker, point, note, share and list views
	 * to tagClickListener. It must run before any load method, because those methods use the bound
	 * views without checks.
	 */
	public View onCreateView(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup, Bundle paramBundle) {
		// Inflated with no parent, so the view is not attached here; the fragment framework
		// attaches the returned view.
		View view = paramLayoutInflater.inflate(R.layout.right, null);
		// A fresh list on every view creation, so loadImagePaths and showRouteSpot have a list to
		// fill.
		imagePaths = new ArrayList();
		this.gallery = ((Gallery) view.findViewById(R.id.myGallery));
		this.titleText = ((TextView) view.findViewById(R.id.titlecontext));
		this.typeText = ((TextView) view.findViewById(R.id.triptype));
		this.tagText = ((TextView) view.findViewById(R.id.smalltag));
		this.addressText = ((TextView) view.findViewById(R.id.address));
		this.photoText = ((TextView) view.findViewById(R.id.textphoto));
		this.webText = ((TextView) view.findViewById(R.id.textweb));
		this.moneyText = ((TextView) view.findViewById(R.id.textmoney));
		this.foodText = ((TextView) view.findViewById(R.id.textfood));
		this.tipsText = ((TextView) view.findViewById(R.id.texttips));
		this.timeText = ((TextView) view.findViewById(R.id.time));
		this.aboutText = ((TextView) view.findViewById(R.id.textabout));
		this.trafficText = ((TextView) view.findViewById(R.id.triptraffic));
		this.needTimeText = ((TextView) view.findViewById(R.id.needtime));
		this.bijiText = ((TextView) view.findViewById(R.id.bijiabout));
		this.contentLayout = view.findViewById(R.id.linearlayout);
		this.titleLayout = view.findViewById(R.id.relativelayout111);
		this.typeLayout = view.findViewById(R.id.lineralayout1);
		this.imageHintView = view.findViewById(R.id.lineralayout111);
		this.tagLayout = view.findViewById(R.id.lineralayout2);
		this.addressLayout = view.findViewById(R.id.lineralayout3);
		this.photoLayout = view.findViewById(R.id.lineralayout4);
		this.webLayout = view.findViewById(R.id.lineralayout5);
		this.moneyLayout = view.findViewById(R.id.lineralayout6);
		this.foodLayout = view.findViewById(R.id.lineralayout7);
		this.trafficLayout = view.findViewById(R.id.lineralayout8);
		this.tipsLayout = view.findViewById(R.id.lineralayout9);
		this.timeLayout = view.findViewById(R.id.lineralayout10);
		this.needTimeLayout = view.findViewById(R.id.lineralayout11);
		this.tagBar = view.findViewById(R.id.linearlayouttag);
		this.bijiView = view.findViewById(R.id.bijiview);
		this.pointMarker = view.findViewById(R.id.point);
		this.noteButton = view.findViewById(R.id.biji);
		this.tagMarkerLayout = view.findViewById(R.id.gone_point_rela);
		this.tagMarkerImage = ((ImageView) view.findViewById(R.id.gone_point));
		this.listLink = view.findViewById(R.id.liebiao);
		this.shareButton = view.findViewById(R.id.share_btn);
		this.blueTagButton = ((Button) view.findViewById(R.id.bluetag_button));
		this.redTagButton = ((Button) view.findViewById(R.id.redtag_button));
		this.yellowTagButton = ((Button) view
				.findViewById(R.id.yellowtag_button));
		this.scrollView = ((ScrollView) view.findViewById(R.id.scrollview_down));
		this.prevButton = ((Button) view.findViewById(R.id.btn_shang_ge));
		this.nextButton = ((Button) view.findViewById(R.id.btn_xia_ge));
		this.blueTagButton.setOnClickListener(this);
		this.redTagButton.setOnClickListener(this);
		this.yellowTagButton.setOnClickListener(this);
		this.tagMarkerLayout.setOnClickListener(this.tagClickListener);
		this.pointMarker.setOnClickListener(this.tagClickListener);
		this.noteButton.setOnClickListener(this.tagClickListener);
		this.shareButton.setOnClickListener(this.tagClickListener);
		this.listLink.setOnClickListener(this.tagClickListener);
		this.prevButton.setOnClickListener(this);
		this.nextButton.setOnClickListener(this);
		return view;
	}

	/**
	 * Ends the page visit that onResume started, under the same page name.
	 */
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(this.context, this.pageName);
	}

	/**
	 * Starts a page visit for the statistics service each time the fragment resumes.
	 */
	public void onResume() {
		super.onResume();
		StatService.onPageStart(this.context, this.pageName);
	}
}
