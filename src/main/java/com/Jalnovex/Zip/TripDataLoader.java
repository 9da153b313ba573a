/*
 * Turns server JSON about trips, plans, interest points, comments and guides into lists of beans,
 * extracts downloaded zip archives while sending progress messages to a Handler, and imports the
 * extracted catalog and interest-point XML into the local database through ZalriRenHelper. Most
 * text values pass through repeated URL decoding before they are stored. For an archive the
 * expected order is unzipWithProgress, which records the XML entry names and the context, then
 * importCatalogXml, which sets catalogId, then importInterestPointXml, which stamps that id on
 * every point and photo it queues. The JSON parsers return "true" or "false" and leave their lists
 * in fields for the matching getters; several of them overwrite the shared totalCount.
 */
package com.Jalnovex.Zip;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.Mivaro.Trip.R;
import com.bean.CityItem;
import com.bean.CommentItem;
import com.bean.ContactInfo;
import com.bean.GuideHeader;
import com.bean.GuideSection;
import com.bean.LabelValue;
import com.bean.PlanItem;
import com.bean.Plan_Poi;
import com.bean.PoiAvatar;
import com.bean.PoiItem;
import com.bean.PoiLocation;
import com.bean.TripDetail;
import com.bean.TripInfo;
import com.zalriren.ZalriRenHelper;
import com.util.CommonUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * One instance keeps the result of its last call of each kind in fields, so it is used
 * call-then-read: for example parsePlanPois fills planPoiList, poiItemsMap and dailyCosts, and the
 * getters then return those lists. result reports unzipWithProgress and the two import methods as
 * "success" or "false", and status does the same for the two catalog XML parsers. context is set
 * only by unzipWithProgress and is read by both import methods, so they depend on an earlier unzip
 * on the same instance.
 */
public class TripDataLoader {

	// 是否错误 error
	public String result;
	// 是否错误
	public String status;
	// 上下文 ctx
	private Context context;
	// 根目录 root folder
	public String rootFolder;
	// 条目名称（包含根目录） zip entry name
	public String xmlEntryName;
	// XML条目名称列表（包含根目录）
	public List xmlFiles = new ArrayList();
	/**
	 * Set by importCatalogXml from the CatalogId element. importInterestPointXml later writes it
	 * onto the interest-point set, each point and each photo, so the catalog import must run first
	 * for those rows to carry the right id.
	 */
	public int catalogId = 0;
	/**
	 * Id of the interest-point set, read from the interestPointsId element and passed with every
	 * queued point and photo. If the element is missing it keeps the value from an earlier import.
	 */
	private int pointsId;
	/**
	 * Holds the single CardInfo built by parseCatalogXml; it stays empty when that parse fails.
	 */
	private List catalogList = null;
	/**
	 * InterestPoint entries from parseCatalogXml, in document order.
	 */
	private List pointLists = null;
	/**
	 * PicPath texts from parseCatalogXml, added only for lists that have that element, so an index
	 * here need not match the same index in pointLists.
	 */
	private List photoPaths = null;
	/**
	 * Result of parseCatalogXmlList; set to null when that parse fails.
	 */
	private List catalogs = null;
	/**
	 * Total read from the JSON by cacheTripList, parseTripListJson, parsePlanPois,
	 * parsePlanPoiJson or parseCommentJson, whichever ran last. It is the count the server
	 * reports, not the number of items parsed.
	 */
	private int totalCount = 0;
	/**
	 * Created by parseInterestJson and filled by the two fill methods, which append one PlaceInfo;
	 * null after a failed parse.
	 */
	private List interests = null;
	private List planLists = null;
	/**
	 * Filled by cacheTripList and parseTripListJson; null after either fails.
	 */
	private List pageItems = null;
	private List planPois = null;
	/**
	 * One Plan_Poi per poi_list entry from parsePlanPois; null after that parse fails.
	 */
	private ArrayList planPoiList = null;
	private List comments = null;
	private List travelGuides = null;
	private List guideEntries = null;
	private List members = null;
	/**
	 * Shared by every GuideSection from one parseTravelGuideJson call: each section gets this same
	 * list, which ends up holding the headers of all members.
	 */
	private List memberInfos = null;
	/**
	 * Replaced for each member in parseTravelGuideJson, so each section keeps its own POI list.
	 */
	private List memberPois = null;
	private List planSummaries = null;
	private List memberPhotos = null;
	private List goWithUsers = null;
	/**
	 * Maps the position of each entry in parsePlanPois to the list of PoiInfo cost items of that
	 * entry.
	 */
	private HashMap poiItemsMap = null;
	private List poiList = null;
	/**
	 * Seven doubles from parsePlanPois: index 0 is the summed converted cost of all entries,
	 * indexes 1 to 6 the sums for cost type ids 1 to 6.
	 */
	private List dailyCosts;

	public TripDataLoader() {

	}

	/**
	 * Maps a travel_guide_type number to a drawable id for parseGuideJson. Type 13 leaves the
	 * result at 0, and any number outside 1 to 15, including the 0 that optInt yields for a
	 * missing key, falls to the default drawable.
	 */
	public int iconForType(int number) {
		int typeRes = 0;
		switch (number) {
		case 1:
			typeRes = R.drawable.city1;
			break;
		case 2:
			typeRes = R.drawable.tra;
			break;
		case 3:
			typeRes = R.drawable.transport1;
			break;
		case 4:
			typeRes = R.drawable.tour1;
			break;
		case 5:
			typeRes = R.drawable.shopping;
			break;
		case 6:
			typeRes = R.drawable.food1;
			break;
		case 7:
			typeRes = R.drawable.shiyong;
			break;
		case 8:
			typeRes = R.drawable.beijing;
			break;
		case 9:
			typeRes = R.drawable.gongluo;
			break;
		case 10:
			typeRes = R.drawable.youji;
			break;
		case 11:
			typeRes = R.drawable.viewpt1;
			break;
		case 12:
			typeRes = R.drawable.eat;
			break;
		case 13:
			break;
		case 14:
			typeRes = R.drawable.background1;
			break;
		case 15:
			typeRes = R.drawable.guide1;
			break;
		default:
			typeRes = R.drawable.hotel;
		}
		return typeRes;
	}

	// 禁止解析外部实体
	private SAXReader newSafeReader() {
		// All XML parsing in this class goes through this reader. Its entity resolver answers each
		// external entity lookup with an in-memory reader instead of opening the systemId, so a
		// DOCTYPE or entity reference in the XML does not make the parser fetch files or URLs.
		SAXReader reader = new SAXReader();
		reader.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		return reader;
	}

	/***
	 * 缓存行程
	 */
	public String cacheTripList(Context ctx, String str, String listKey, int type) {

		// Parses the list JSON into pageItems and queues each item for insertion only when the
		// database holds no rows yet for this listKey and type. The queued statements run at the
		// end through the helper's executePendingPhotoSql; on any failure they are dropped with
		// clearPendingSql and pageItems becomes null. Returns "true" or "false".
		pageItems = new ArrayList();

		// 构造数据库交互对象
		ZalriRenHelper dbHelper = new ZalriRenHelper(ctx, "t_trip");

		// 获取只读数据库对象
		SQLiteDatabase readOnlyDb = dbHelper.getReadableDatabase();

		// 查询已缓存的数目
		int cityCount = dbHelper.countContinents(readOnlyDb, listKey, type);

		String status_string = "true";
		try {

			// A missing "list" array or "count" number throws and takes the catch path; the
			// per-item fields use opt getters, so a missing one becomes a default value instead of
			// an error.
			JSONObject jsonObject = new JSONObject(str);

			// 解析列表信息
			JSONArray jsonArray = jsonObject.getJSONArray("list");

			// 获取列表总数
			totalCount = jsonObject.getInt("count");

			// 获取JSON中的列表长度
			int jl = jsonArray.length();

			CityItem cityItem;

			for (int i = 0; i < jl; i++) {

				cityItem = new CityItem();
				JSONObject tempJson = (JSONObject) jsonArray.get(i);
				cityItem.setId(tempJson.optInt("id"));
				// Names are URL-decoded four times; see decodeUrlTextRepeated for how a malformed
				// name is handled.
				cityItem.setName(decodeUrlTextRepeated(tempJson.optString("name")));
				cityItem.setImageCode(tempJson.optString("pic"));
				cityItem.setDescription(tempJson.optString("type"));

				// 数据库中没有记录时加入
				if (cityCount == 0) {
					// cityCount is read once before the loop, so either every item of this page is
					// queued or none is; once countContinents reports rows for this key and type,
					// later calls queue nothing.
					dbHelper.queueContinent(cityItem, listKey, type);
				}
				pageItems.add(cityItem);
			}
			// The queued inserts are written through a separate writable handle, which is closed
			// right after.
			SQLiteDatabase writableDb = dbHelper.getWritableDatabase();
			dbHelper.executePendingPhotoSql(writableDb);
			writableDb.close();

			if (str != null) {
				return "true";
			}
			return status_string;
		}

		catch (Exception e) {
			status_string = "false";
			e.printStackTrace();
			if (pageItems != null) {
				pageItems.clear();
				pageItems = null;
			}
			// Drops the statements queued before the failure so a later execute call does not
			// write part of this page.
			dbHelper.clearPendingSql();
		}

		return status_string;
	}

	/***
	 * 解析兴趣点列表
	 */
	public String parsePoiList(String pieces, String conduct, List arrange) {

		// Builds poiList from poi_list, skipping each entry whose poi_uuid already appears in
		// arrange, and picks the Chinese or English name by conduct. On a parse error it returns
		// "false" and poiList keeps the entries added before the error.
		poiList = new ArrayList();

		// 获取已加入兴趣点POIUUId的数目
		int pc = 0;
		// A null arrange excludes nothing; pc caches its size for the inner scan.
		if (arrange != null) {
			pc = arrange.size();
		}

		try {
			JSONObject jsonObject = new JSONObject(pieces);
			// 解析列表信息
			JSONArray jsonArray = jsonObject.getJSONArray("poi_list");
			// 获取JSON中的列表长度
			int jl = jsonArray.length();
			PoiLocation poi;
			for (int i = 0; i < jl; i++) {

				poi = new PoiLocation();
				boolean isExist = false;
				JSONObject tempJson = (JSONObject) jsonArray.get(i);
				String poiUUId = tempJson.optString("poi_uuid");

				if (arrange != null) {
					for (int j = 0; j < pc; j++) {
						// A linear scan for each entry, so the work is the number of entries times
						// the size of arrange. Matching uses String.equals, so only String
						// elements of arrange can match.
						if (poiUUId.equals(arrange.get(j))) {
							isExist = true;
							break;
						}
					}
				}

				// 如果POIUUID不存在，则进行添加
				if (!isExist) {
					poi.setLatitude(tempJson.optDouble("la"));
					poi.setLongitude(tempJson.optDouble("lo"));

					// A null conduct throws here and the method returns "false"; any value other
					// than "zh" selects name_en.
					if (conduct.equals("zh")) {
						poi.setCity(tempJson.optString("name_zh"));
					} else {
						poi.setCity(tempJson.optString("name_en"));
					}

					// The UUID is kept in the remark field, while setCity holds the display name.
					poi.setRemark(poiUUId);
					poi.setLevel(tempJson.optInt("interest_type"));

					poiList.add(poi);
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
			return "false";
		}
		return "true";
	}

	/***
	 * 解析行程列表详情 plan
	 */
	public String parsePlanPois(String detail, String trip, String[] weeks,
			String fun, String output) {

		// Builds one Plan_Poi per poi_list entry, a list of cost items per entry in poiItemsMap,
		// and seven cost sums in dailyCosts. trip is the start date as year-month-day; each
		// entry's day offset is added to it to form a date and a weekday label. Local prices are
		// divided by local_rmb_against before summing. On failure planPoiList becomes null and
		// "false" is returned, while poiItemsMap and dailyCosts keep whatever was added before the
		// error.
		planPoiList = new ArrayList();
		poiItemsMap = new HashMap();
		dailyCosts = new ArrayList();

		// Fallback start values for an empty or null trip; month is zero-based as Calendar
		// expects, so month 0 with day 1 is the first day of the year.
		int year = 2014, month = 0, day = 1;

		try {

			// 按-分离出年份月份和日期

			if (trip != null && !trip.equals("")) {
				// The month part is reduced by one for Calendar. A trip with fewer than three
				// parts or a non-numeric part throws, and the whole parse returns "false".
				String[] strDate = trip.split("-");
				year = Integer.parseInt(strDate[0]);
				month = Integer.parseInt(strDate[1]) - 1;
				day = Integer.parseInt(strDate[2]);
			}

			JSONObject jsonObject = new JSONObject(detail);

			// 解析列表信息
			JSONArray jsonArray = jsonObject.getJSONArray("poi_list");

			// 获取列表总数
			totalCount = jsonObject.getInt("poi_count");

			// 获取JSON中的列表长度
			int jl = jsonArray.length();

			// dayCostSum is recomputed for each entry, while totalCostSum and priceSub1 to
			// priceSub6 accumulate across all entries.
			double dayCostSum = 0;
			double totalCostSum = 0;
			double priceSub6 = 0;
			double priceSub5 = 0;
			double priceSub4 = 0;
			double priceSub3 = 0;
			double priceSub2 = 0;
			double priceSub1 = 0;
			List pageItemList;

			for (int i = 0; i < jl; i++) {

				Plan_Poi poi = new Plan_Poi();
				poi.setPlanId(output);

				pageItemList = new ArrayList();

				JSONObject tempJson = (JSONObject) jsonArray.get(i);

				poi.setOrder(tempJson.optInt("id"));
				// Names are decoded twice and then have HTML entities restored; the other text
				// fields are only URL-decoded twice.
				poi.setPoiId(decodeHtmlText(tempJson.optString("name")));
				poi.setPhone(decodeHtmlText(tempJson.optString("name_zh")));
				poi.setCountry(tempJson.optString("type")); // 3为餐饮

				poi.setProvince(tempJson.optString("uuid"));
				poi.setCity(decodeUrlText(tempJson.optString("small_tag")));

				// In Chinese mode a type "3" entry shows its cuisines as description; every other
				// case uses small_tag_zh, English mode included.
				if (tempJson.optString("type").equals("3")) {
					// 餐饮
					if (fun.equals("zh")) {
						poi.setDescription(decodeUrlText(tempJson
								.optString("cuisines")));
					} else {
						poi.setDescription(decodeUrlText(tempJson
								.optString("small_tag_zh")));
					}
				} else {
					poi.setDescription(decodeUrlText(tempJson
							.optString("small_tag_zh")));
				}

				poi.setWebsite(tempJson.optString("pic"));

				poi.setLatitude(tempJson.optDouble("la"));
				poi.setLongitude(tempJson.optDouble("lo"));

				// 币种
				poi.setOpeningHours(tempJson.optString("local_currency_id"));

				if (fun.equals("zh")) {
					poi.setTicketInfo(decodeUrlText(tempJson
							.optString("local_name_zh")));
					poi.setRating(decodeUrlText(tempJson
							.optString("us_name_zh")));
				} else {
					poi.setTicketInfo(decodeUrlText(tempJson
							.optString("local_name_en")));
					poi.setRating(decodeUrlText(tempJson
							.optString("us_name_en")));
				}

				// local_rmb_against is the divisor used for the prices below; us_rmb_against is
				// only stored.
				poi.setPriceRange(tempJson.optString("local_rmb_against"));

				poi.setImageUrl(tempJson.optString("us_rmb_against"));

				poi.setComment(tempJson.optString("local_standard_symbol"));

				String startTime = null;
				String peroid = null;

				try {
					// getInt throws when day is missing or not numeric; the empty catch then
					// leaves categoryId unset, while the text form of day is still stored below.
					int cateId = tempJson.getInt("day");
					poi.setCategoryId(cateId);
				} catch (Exception e) {

				}

				startTime = tempJson.optString("day");

				poi.setStartTime(startTime);
				peroid = tempJson.optString("hour");
				poi.setPhotoUrl(peroid);

				poi.setArrivalTime(decodeUrlText(tempJson.optString("node")));
				poi.setDepartureTime(tempJson.optString("member_id"));

				if (fun.equals("zh")) {
					poi.setDistrict(decodeUrlText(tempJson
							.optString("city_name_zh")));
					poi.setStreet(decodeUrlText(tempJson
							.optString("country_name_zh")));
				} else {
					poi.setDistrict(decodeUrlText(tempJson
							.optString("city_name")));
					poi.setStreet(decodeUrlText(tempJson
							.optString("country_name")));
				}

				// Duration and weekday are set only when both hour and day are non-empty; day must
				// then parse as an integer, since a failure here is outside the inner try and
				// fails the whole parse.
				if (peroid != null && !peroid.equals("")) {
					if (startTime != null && !startTime.equals("")) {
						int st = Integer.parseInt(startTime);
						// The duration text is the date that getDateAfterDays returns for offset
						// st, a space, then the hour text.
						poi.setDuration(CommonUtils.getDateAfterDays(year,
								month, day, st) + " " + peroid);

						try {
							String newDate = CommonUtils.getDateAfterDays(year,
									month, day, st);
							// The returned date is split on "-" and rebuilt into a Calendar to
							// find the weekday. DAY_OF_WEEK runs from 1 for Sunday to 7 for
							// Saturday, so weeks needs at least eight entries with index 0 unused;
							// a shorter array throws here and the label is set empty.
							String[] telDate = newDate.split("-");
							int newYear = Integer.parseInt(telDate[0]);
							int newMonth = Integer.parseInt(telDate[1]);
							int newDay = Integer.parseInt(telDate[2]);

							Calendar c = Calendar.getInstance();
							c.set(newYear, newMonth - 1, newDay);
							poi.setThumbnailUrl(weeks[c
									.get(Calendar.DAY_OF_WEEK)]);
						} catch (Exception e) {
							poi.setThumbnailUrl("");
						}

					}
				}

				// item_ents is required; getJSONArray throws when it is missing and the whole
				// parse fails.
				JSONArray jsonArray0 = tempJson.getJSONArray("item_ents");
				int pl = jsonArray0.length();

				double priceSub = 0;
				float priceTop;

				for (int k = 0; k < pl; k++) {
					com.bean.PoiInfo pInfo = new com.bean.PoiInfo();
					// Each cost item carries its entry's member_id as title and the plan id as
					// subtitle, so items can be traced back without the map key.
					pInfo.setTitle(tempJson.optString("member_id"));
					JSONObject child = (JSONObject) jsonArray0.get(k);
					pInfo.setNameCn(child.optString("item_id"));
					// 消费项目类 的ID
					int typeId = child.optInt("type_id");
					String price = child.optString("price_loco");
					// An empty price counts as 0; a non-numeric price throws and fails the parse.
					double cost = price.equals("") ? 0 : Double.parseDouble(price);

					if (!price.equals("")) {
						priceSub += cost;
					}
					// 本地货币与人民币的比值
					String rate = tempJson.optString("local_rmb_against");
					// The converted cost is the local price divided by the rate: a price of 300
					// with rate 6 gives 50.0. An empty rate makes the converted cost 0.
					cost = rate.equals("") ? 0 : cost / Double.parseDouble(rate);

					// Only type ids 1 to 6 have a running sum. These sums run across all POIs, not
					// per POI. Any other type id is still converted and stored on its PoiInfo but
					// is counted in no sum.
					if (typeId == 1) {
						priceSub1 += cost;
					} else if (typeId == 2) {
						priceSub2 += cost;
					} else if (typeId == 3) {
						priceSub3 += cost;
					} else if (typeId == 4) {
						priceSub4 += cost;
					} else if (typeId == 5) {
						priceSub5 += cost;
					} else if (typeId == 6) {

						priceSub6 += cost;
					}
					// Stored as the text of the converted amount, for example "50.0"; setPageNo
					// keeps the type id for grouping.
					pInfo.setNameEn(cost + "");
					pInfo.setPageNo(typeId);
					pInfo.setSubtitle(output);
					pageItemList.add(pInfo);
				}

				// priceSub is the raw local total of this entry's items, so one division gives the
				// converted entry total: items of 300 and 120 at rate 6 give 70.0, the same as the
				// sum of the per-item conversions.
				if (tempJson.optString("local_rmb_against") != null
						&& !tempJson.optString("local_rmb_against").equals("")) {
					priceTop = (float) (priceSub / Double.parseDouble(tempJson
							.optString("local_rmb_against")));
					dayCostSum = priceSub / Double.parseDouble(tempJson
							.optString("local_rmb_against"));
				} else {
					priceTop = 0;
					dayCostSum = 0;
				}

				// The per-entry cost is the float total passed to truncateToTwoDecimals as text.
				poi.setCost(CommonUtils.truncateToTwoDecimals(priceTop
						+ ""));

				// totalCostSum adds every entry's converted total, including items whose type id
				// is outside 1 to 6, so it can be larger than the sum of dailyCosts 1 to 6.
				totalCostSum += dayCostSum;

				// The map key is the entry's position i as a boxed Integer, matching the value
				// given to setDay next; setDay receives that position, not the JSON day.
				poiItemsMap.put(i, pageItemList);
				poi.setDay(i);
				planPoiList.add(poi);
			}

			// Inserting at explicit indexes 0 to 6 into the new empty list is the same as
			// appending, so readers can rely on these fixed positions.
			dailyCosts.add(0, totalCostSum);
			dailyCosts.add(1, priceSub1);
			dailyCosts.add(2, priceSub2);
			dailyCosts.add(3, priceSub3);
			dailyCosts.add(4, priceSub4);
			dailyCosts.add(5, priceSub5);
			dailyCosts.add(6, priceSub6);

		} catch (Exception e) {
			e.printStackTrace();
			if (planPoiList != null) {
				planPoiList.clear();
				planPoiList = null;
			}
			return "false";
		}

		if (detail != null) {
			return "true";
		}
		return "true";
	}

	/**
	 * 清空解压结果
	 */
	public void clearPaths() {
		// Clears the unzip results and context; xmlFiles and status keep their values. context
		// stays null until the next unzipWithProgress call.
		if (xmlEntryName != null) {
			xmlEntryName = null;
		}

		if (rootFolder != null) {
			rootFolder = null;
		}

		if (result != null) {
			result = null;
		}

		if (context != null) {
			context = null;
		}
	}

	/**
	 * 根据ZIP路径解压ZIP 具备进度条
	 */
	public void unzipWithProgress(Context cxt, String zipPath,
			String targetPath, Handler handler) {

		// Extracts every entry of the zip at zipPath under targetPath, recording XML entry names
		// in xmlFiles and xmlEntryName and posting progress messages with what 1 to handler.
		// result ends as "success" unless opening the zip, reading an entry header or writing an
		// entry failed; one failed entry does not stop the others, but a failed header read ends
		// the extraction.
		if (xmlFiles != null) {
			xmlFiles.clear();
		}

		// Reset first so a failure from an earlier run does not carry over; context is kept for
		// the later import calls.
		result = "success";
		context = cxt;
		FileInputStream fis = null;
		ZipInputStream zis = null;
		ZipEntry zipEntry = null;

		int steps = 1;
		int readCnt = 0;
		int lastTime = 0;
		int totalNbr;
		int fileCount;

		try {
			// ZipFile is opened only to count the entries for progress; the data is then read in
			// one pass through ZipInputStream.
			ZipFile zipFile = new ZipFile(zipPath);
			totalNbr = zipFile.size();
			zipFile.close();
			// fileCount is the number of entries between progress steps: 90 entries give 3, so
			// steps 1 to 29 go out at entries 3, 6 and so on up to 87, and step 30 at entry 90.
			// With fewer than 30 entries it is 0, which readCnt minus lastTime can never equal, so
			// only the closing step 30 is sent.
			fileCount = totalNbr / 30;
			fis = new FileInputStream(zipPath);
			zis = new ZipInputStream(new BufferedInputStream(fis));
		} catch (Exception e) {
			e.printStackTrace();
			result = "false";
			return;
		}

		while (true) {
			try {
				// The end of the archive closes both streams and returns, leaving result as the
				// loop set it.
				if ((zipEntry = zis.getNextEntry()) == null) {
					zis.close();
					fis.close();
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = "false";
				try {
					zis.close();
				} catch (IOException e1) {
				}
				return;
			}

			// 单个条目出错时记录失败并继续下一个条目
			try {
				int count;
				// A new 20480-byte buffer for each entry; reads come from zis until it reports the
				// end of the current entry.
				byte data[] = new byte[20480];
				String entryName = zipEntry.getName();
				// 反斜杠分隔的条目名转换为 "/"
				int index = entryName.indexOf("\\".substring(0, 1));
				// "\\".substring(0, 1) is a single backslash. An entry named trip\a.xml gives
				// rootFolder "trip" and the name trip/a.xml; only the first backslash is replaced.
				if (index != -1) {
					rootFolder = entryName.substring(0, index);
					entryName = rootFolder
							+ "/"
							+ entryName.substring(index + 1,
									entryName.length());

				} else {
					// Without a backslash, rootFolder is the text before the first "/"; a name
					// with no "/" throws here and that entry is counted as failed.
					rootFolder = entryName.substring(0,
							entryName.indexOf("/"));
				}
				// ".xml" is matched anywhere in the name, not only at its end, and the last
				// matching entry becomes xmlEntryName.
				if (entryName.indexOf(".xml") != -1) {
					xmlFiles.add(entryName);
					xmlEntryName = entryName;
				}
				// The path is joined by plain concatenation, so targetPath "out/" with entry
				// trip/a.xml gives out/trip/a.xml.
				File outFile = new File(targetPath + entryName);
				// Both paths are compared in canonical form, so a name whose ".." parts resolve
				// outside targetPath is refused; the exception lands in the per-entry catch, sets
				// result to "false" and the loop moves to the next entry.
				if (!isInsideTarget(targetPath, outFile)) {
					throw new IOException("Entry is outside the target folder: "
							+ entryName);
				}
				File dirPath = new File(outFile.getParent());
				if (!dirPath.exists()) {
					dirPath.mkdirs();
				}
				// Directory entries only create the directory; file entries overwrite any existing
				// file.
				if (zipEntry.isDirectory()) {
					outFile.mkdirs();
				} else {
					FileOutputStream fos = new FileOutputStream(outFile);
					BufferedOutputStream bos = new BufferedOutputStream(fos,
							20480);
					try {
						// read returns -1 at the end of the current entry, not of the archive, so
						// this loop copies exactly one entry.
						while ((count = zis.read(data, 0, 20480)) != -1) {
							bos.write(data, 0, count);
						}
						bos.flush();
					} finally {
						// Both streams are closed even when a write fails, before the exception
						// reaches the entry catch.
						bos.close();
						fos.close();
					}
				}

				// Only entries extracted without an exception are counted; if any entry failed,
				// readCnt stays below totalNbr and step 30 is not sent.
				readCnt++;

				if (steps <= 29) {
					// Exact equality with the gap since the last step sends each step once, at
					// every fileCount-th counted entry.
					if ((readCnt - lastTime) == fileCount) {
						lastTime = readCnt;
						Message msg = handler.obtainMessage(1);
						Bundle msgData = new Bundle();
						// The step number goes under "idi111" and a flag of 1 under "falseortrue"
						// in the message Bundle.
						msgData.putInt("idi111", steps);
						msgData.putInt("falseortrue", 1);
						msg.setData(msgData);
						msg.sendToTarget();

						steps++;
					}
					// The closing message with step 30 is sent when readCnt equals totalNbr.
					if (readCnt != totalNbr) {
						continue;
					}
					Message msg = handler.obtainMessage(1);
					Bundle msgData = new Bundle();
					msgData.putInt("idi111", 30);
					msgData.putInt("falseortrue", 1);
					msg.setData(msgData);
					msg.sendToTarget();
					continue;
				}
				// After step 29 has been sent, steps is 30 and only this path runs. It sends the
				// same closing message at readCnt == totalNbr.
				if ((steps <= 29) || (readCnt != totalNbr)) {
					continue;
				}
				Message msg = handler.obtainMessage(1);
				Bundle msgData = new Bundle();
				msgData.putInt("idi111", 30);
				msgData.putInt("falseortrue", 1);
				msg.setData(msgData);
				msg.sendToTarget();
			} catch (Exception e) {
				e.printStackTrace();
				result = "false";
			}
		}
	}

	// 判断输出文件是否位于目标目录内
	private boolean isInsideTarget(String targetPath, File outFile)
			throws IOException {
		// An empty targetPath is measured against the working directory.
		String base = new File(targetPath.length() == 0 ? "." : targetPath)
				.getCanonicalPath();
		String out = outFile.getCanonicalPath();
		// With a trailing separator, the canonical base plus a separator must prefix the output
		// path, so "out/" does not accept out2/x.
		if (targetPath.length() == 0 || targetPath.endsWith("/")
				|| targetPath.endsWith(File.separator)) {
			String prefix = base.endsWith(File.separator) ? base : base
					+ File.separator;
			return out.startsWith(prefix);
		}
		// Without a trailing separator only a plain string prefix is checked, which matches how
		// unzipWithProgress joins the two parts by concatenation.
		return out.startsWith(base);
	}

	/**
	 * 导入目录XML
	 */
	public void importCatalogXml(String filePath) {

		// Reads one extracted catalog XML file, copies the children of its Catalog element into a
		// CardInfo, stores the id in the catalogId field and inserts the bean through the helper
		// with the context from unzipWithProgress. The file is deleted whether or not the import
		// worked; a missing file does nothing and leaves result as "success".
		result = "success";

		File file = new File(filePath);
		if (file.exists()) {
			SAXReader reader = newSafeReader();
			try {
				Document doc = reader.read(file);
				Element root = doc.getRootElement();
				// A root without a Catalog child makes element null and the next lines throw,
				// which sets result to "false".
				Element element = root.element("Catalog");
				Element catalogId = element.element("CatalogId");
				Element catalogLevel = element.element("Level");
				Element catalogName = element.element("CatalogName");
				Element catalogDesc = element.element("CatalogDesc");
				Element catalogCovrpic = element.element("CatalogCovrpic");
				Element operationTiem = element.element("OperationTiem");
				Element fileName = element.element("FileName");
				// 取catalogid
				CardInfo mybean = new CardInfo();
				if (catalogId != null) {
					String catalog = catalogId.getText();
					// Empty CatalogId text, or the word "null", stores sequence 0 but leaves the
					// catalogId field at its earlier value; non-numeric text throws.
					if (catalog != null && !catalog.equals("")
							&& !catalog.equals("null")) {
						this.catalogId = Integer.parseInt(catalog);
						mybean.setSequence(this.catalogId);
					} else {
						mybean.setSequence(0);
					}
					catalogId.detach();
				}

				if (catalogLevel != null) {
					String level = catalogLevel.getText();
					// An empty or "null" Level leaves the sort index unset; a non-numeric one
					// throws.
					if (level != null && !level.equals("")
							&& !level.equals("null")) {

						mybean.setSortIndex(Integer.parseInt(level));

					}
					catalogLevel.detach();
				}

				if (catalogName != null) {
					mybean.setName(catalogName.getText());
					catalogName.detach();
				}

				if (catalogDesc != null) {
					mybean.setHeader(catalogDesc.getText());
					catalogDesc.detach();
				}

				if (catalogCovrpic != null) {
					mybean.setBody(catalogCovrpic.getText());
					catalogCovrpic.detach();
				}

				if (operationTiem != null) {
					mybean.setFooter(operationTiem.getText());
					operationTiem.detach();
				}

				if (fileName != null) {
					mybean.setCaption(fileName.getText());
					fileName.detach();
				}

				if (root != null) {
					root.clearContent();
					root.detach();
				}

				// Icon and badge get the text "null", not a Java null; the title is the import
				// time from currentTimestamp.
				mybean.setIcon("null");
				mybean.setBadge("null");
				mybean.setTitle(currentTimestamp());

				// A new helper with the same "t_trip" argument used across this class is opened,
				// written once and closed.
				ZalriRenHelper helper = new ZalriRenHelper(context, "t_trip");
				SQLiteDatabase db = helper.getWritableDatabase();
				helper.insertCatalog(db, mybean);
				db.close();

				if (root != null) {
					root.clearContent();
					root.detach();
				}

				if (doc != null) {
					doc.clearContent();
				}
			} catch (Exception e) {
				result = "false";
				e.printStackTrace();
			} finally {
				// The extracted XML is removed even when the import fails, so a failed import
				// cannot be repeated from the same file.
				if (file.exists()) {
					file.delete();
				}
			}
		}
	}

	/**
	 * 导入兴趣点XML
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void importInterestPointXml(String filePath, String fileState) {

		// Reads one extracted interest-point XML: the root's header elements become a SpotInfo
		// inserted at once, each point element becomes a queued PoiInfo and each of its photo
		// elements a queued TrailBean. Photo statements run in a transaction after each point and
		// point statements in one transaction at the end, so a failure part-way keeps the set row
		// and earlier points' photos but clears the queued points. fileState is stored as the
		// set's tip text.
		result = "success";
		File file = new File(filePath);
		if (file.exists()) {
			ZalriRenHelper helper = new ZalriRenHelper(context, "t_trip");
			SAXReader reader = newSafeReader();
			try {
				Document doc = reader.read(file);
				Element docEle = doc.getRootElement();
				Element interestPointsId = docEle.element("interestPointsId");
				Element interestPointsName = docEle
						.element("interestPointsName");
				Element interestPointsDesc = docEle
						.element("interestPointsDesc");
				Element interestPointsPic = docEle.element("interestPointsPic");
				Element interestPointsCreatorId = docEle
						.element("interestPointsCreatorId");
				Element interestPointsCreatorName = docEle
						.element("interestPointsCreatorName");
				Element interestPointsCount = docEle
						.element("interestPointsCount");
				Element interestPointsCreateTime = docEle
						.element("interestPointsCreateTime");
				Element pointslistElement = docEle.element("points");
				// The points element is required: without it pointslistElement is null and this
				// throws before anything is written.
				List pointList = pointslistElement.elements("point");

				SpotInfo mybean = new SpotInfo();
				if (interestPointsId != null) {
					// A non-numeric interestPointsId throws; if the element is absent pointsId
					// keeps its earlier value.
					pointsId = Integer.parseInt(interestPointsId.getText());
					mybean.setId(pointsId);
					interestPointsId.detach();
				}

				if (interestPointsName != null) {
					mybean.setName(interestPointsName.getText());
					interestPointsName.detach();
				}

				if (interestPointsDesc != null) {
					mybean.setAddress(interestPointsDesc.getText());
					interestPointsDesc.detach();
				}

				if (interestPointsPic != null) {
					if (interestPointsPic.getText() != null) {
						mybean.setMemo(interestPointsPic.getText());
					}

					interestPointsPic.detach();
				}

				if (interestPointsCreatorId != null) {
					mybean.setDuration(Integer.parseInt(interestPointsCreatorId
							.getText()));
					interestPointsCreatorId.detach();
				}

				if (interestPointsCreatorName != null) {
					mybean.setDescription(interestPointsCreatorName.getText());
					interestPointsCreatorName.detach();
				}

				if (interestPointsCount != null) {
					mybean.setLevel(Integer.parseInt(interestPointsCount
							.getText()));
					interestPointsCount.detach();
				}

				if (interestPointsCreateTime != null) {

					// 对获取到的时间解密
					String intPointsCreateTime = URLDecoder.decode(
							URLDecoder.decode(
									interestPointsCreateTime.getText(), "utf-8"),
							"utf-8");
					// After two URL decodes, a "%20" that is still present is turned into a space:
					// "%252520" decodes to "%2520", then to "%20", then becomes a space.
					intPointsCreateTime = intPointsCreateTime.replaceAll(
							"%20", " ");
					mybean.setWebsite(intPointsCreateTime);
					interestPointsCreateTime.detach();
				}

				// These fields get fixed values that do not come from the XML; only the tip text
				// and status change between calls.
				mybean.setImage("北京");
				mybean.setPhone("中国");
				mybean.setEmail("北京");
				mybean.setAudio("北京");
				mybean.setSortOrder(1);
				mybean.setPriceLevel(1);
				mybean.setDayNumber(1);
				mybean.setTipText(fileState);
				mybean.setStatus(this.catalogId);
				// 先将兴趣点集插入数据库
				SQLiteDatabase db = helper.getWritableDatabase();
				// The set row is written right away, before any point is parsed, so it stays even
				// when a later point fails.
				helper.insertPoiSet(db, mybean);
				// 再插入兴趣点
				int interestId = 0;
				// A new PoiInfo is filled and queued for every point, so a child element missing
				// from a point leaves that field unset. interestId carries over from an earlier
				// point, and it also tags the point's photos.
				PoiInfo poi = new PoiInfo();
				TrailBean photo = null;
				if (pointList != null) {

					for (Iterator i = pointList.iterator(); i.hasNext();) {
						Element pointElements = (Element) i.next();
						poi = new PoiInfo();
						Element interestIdElement = pointElements
								.element("interestId");
						// An empty interestId leaves priceLevel unset and interestId at the
						// previous point's value.
						if (interestIdElement != null) {
							if (interestIdElement.getText() != null
									&& !interestIdElement.getText().equals("")) {
								interestId = Integer.parseInt(interestIdElement
										.getText());
								poi.setPriceLevel(interestId);
							}
							interestIdElement.detach();
						}

						Element interestName = pointElements
								.element("interestName");
						if (interestName != null) {
							poi.setBrief(interestName.getText());
							interestName.detach();
						}
						Element interestType = pointElements
								.element("interestType");
						if (interestType != null) {
							poi.setDetail(interestType.getText());
							interestType.detach();
						}
						Element interestTypeName = pointElements
								.element("interestTypeName");
						if (interestTypeName != null) {
							poi.setCategory(interestTypeName.getText());
							interestTypeName.detach();
						}
						Element interestDesc = pointElements
								.element("interestDesc");
						if (interestDesc != null) {
							poi.setRemark(interestDesc.getText());
							interestDesc.detach();
						}

						Element bestDate = pointElements.element("bestDate");
						if (bestDate != null) {
							poi.setTag(bestDate.getText());
							bestDate.detach();
						}
						Element needTime = pointElements.element("needTime");
						if (needTime != null) {
							poi.setWeather(needTime.getText());
							needTime.detach();
						}
						Element traffic = pointElements.element("traffic");
						if (traffic != null) {
							poi.setDescription(traffic.getText());
							traffic.detach();
						}
						Element food = pointElements.element("food");
						if (food != null) {
							poi.setWebsite(food.getText());
							food.detach();
						}
						Element shop = pointElements.element("shop");
						if (shop != null) {
							poi.setEmail(shop.getText());
							shop.detach();
						}

						Element phone = pointElements.element("phone");
						if (phone != null) {
							poi.setExtra(phone.getText());
							phone.detach();
						}
						Element email = pointElements.element("email");
						if (email != null) {
							poi.setNote(email.getText());
							email.detach();
						}
						Element adress = pointElements.element("address");
						if (adress != null) {
							poi.setAudio(adress.getText());
							adress.detach();
						}
						Element website = pointElements.element("website");
						if (website != null) {
							poi.setVideo(website.getText());
							website.detach();
						}
						Element openTime = pointElements.element("openTime");
						if (openTime != null) {
							poi.setSubtitle(openTime.getText());
							openTime.detach();
						}

						Element isTicket = pointElements.element("isTicket");
						if (isTicket != null) {
							// isTicket, cityId, lo, la and uploadUserId are parsed as numbers; a
							// non-numeric value throws and stops the rest of the import.
							poi.setDayNumber(Integer.parseInt(isTicket.getText()));
							isTicket.detach();
						}

						Element ticketPrice = pointElements
								.element("ticketPrice");
						if (ticketPrice != null) {
							poi.setImage(ticketPrice.getText());
							ticketPrice.detach();
						}

						Element cityId = pointElements.element("cityId");
						if (cityId != null) {
							poi.setZoom(Integer.parseInt(cityId.getText()));
							cityId.detach();
						}

						Element cityName = pointElements.element("cityName");
						if (cityName != null) {
							poi.setAddress(cityName.getText());
							cityName.detach();
						}

						Element pointActivities = pointElements
								.element("pointActivies");
						if (pointActivities != null) {
							poi.setStart(pointActivities.getText());
							pointActivities.detach();
						}

						Element tips = pointElements.element("tips");
						if (tips != null) {
							poi.setEnd(tips.getText());
							tips.detach();
						}

						Element lo = pointElements.element("lo");
						if (lo != null) {
							poi.setLongitude(Double.parseDouble(lo.getText()));
							lo.detach();
						}

						Element la = pointElements.element("la");
						if (la != null) {
							poi.setLatitude(Double.parseDouble(la.getText()));
							la.detach();
						}

						Element altitude = pointElements.element("altitude");
						if (altitude != null) {
							poi.setAltitude(altitude.getText() + "");
							altitude.detach();
						}

						Element uploadUserId = pointElements
								.element("uploadUserId");
						if (uploadUserId != null) {
							poi.setCount(Integer
									.parseInt(uploadUserId.getText()));
							uploadUserId.detach();
						}

						Element uploadUserName = pointElements
								.element("uploadUserName");
						if (uploadUserName != null) {
							poi.setType(uploadUserName.getText());
							uploadUserName.detach();
						}

						Element pic = pointElements.element("pic");
						if (pic != null) {
							poi.setColor(pic.getText());
							pic.detach();
						}

						Element operationTime = pointElements
								.element("operationTime");
						if (operationTime != null) {

							// get datetime
							String time1 = operationTime.getText();
							// 对时间解密
							String operationTime2 = URLDecoder.decode(
									URLDecoder.decode(time1, "utf-8"), "utf-8");
							operationTime2 = operationTime2.replaceAll("%20",
									" ");
							poi.setSign(operationTime2);
							operationTime.detach();
						}

						Element language = pointElements.element("language");
						if (language != null) {
							poi.setTitle(language.getText());
							language.detach();
						}

						Element SmallTag = pointElements.element("SmallTag");
						if (SmallTag != null) {
							poi.setImageUrl(SmallTag.getText());
							SmallTag.detach();
						}
						Element POIUUID = pointElements.element("POIUUID");
						if (POIUUID != null) {
							poi.setTripName(POIUUID.getText());
							POIUUID.detach();
						}

						// Fixed values again; visitCount takes the catalogId field from the
						// catalog import.
						poi.setPhone("北京");
						poi.setSortOrder(1);
						poi.setCountry("北京");
						poi.setRating(1);
						poi.setVisitCount(catalogId);
						poi.setDayIndex(0);
						poi.setOrderId(0);

						// Queued, not executed: the insert runs with all other points after the
						// loop, linked to the set by pointsId.
						helper.queuePoi(poi, pointsId);

						// photo
						int photoNum = 0;
						// Each point needs a photos element; without one this throws and the
						// import fails.
						List photoList = pointElements.element("photos")
								.elements("photo");
						// A new TrailBean is made per point, but it is reused for all photos of
						// that point. A field missing from one photo keeps the previous photo's
						// value.
						photo = new TrailBean();
						// Photo numbers continue from what getMaxPhotoId returns and are
						// pre-incremented below, so a value of 12 gives this point's photos 13, 14
						// and so on. The previous point's photo statements have already been
						// executed before this read.
						photoNum = helper
								.getMaxPhotoId(helper
										.getReadableDatabase());
						for (Iterator j = photoList.iterator(); j.hasNext();) {
							Element photosElements = (Element) j.next();
							Element photoTitle = photosElements
									.element("photoTitle");
							// Every photo is tagged with the current interestId, which may be
							// carried over from an earlier point.
							photo.setRank(interestId);
							if (photoTitle != null) {
								photo.setName(photoTitle.getText());
								photoTitle.detach();
							}
							Element photoDesc = photosElements
									.element("photoDesc");
							if (photoDesc != null) {
								photo.setAddress(photoDesc.getText());
								photoDesc.detach();
							}
							Element photoFilename = photosElements
									.element("photoFilename");
							if (photoFilename != null) {
								photo.setPhone(photoFilename.getText());
								photoFilename.detach();
							}
							Element photoUploadUserId = photosElements
									.element("photoUploadUserId");
							if (photoUploadUserId != null) {
								photo.setCategory(Integer
										.parseInt(photoUploadUserId
												.getText()));
								photoUploadUserId.detach();
							}
							Element photoUploadUserName = photosElements
									.element("photoUploadUserName");
							if (photoUploadUserName != null) {
								photo.setImageUrl(photoUploadUserName
										.getText());
								photoUploadUserName.detach();
							}
							Element photoUploadTime = photosElements
									.element("photoUploadTime");
							if (photoUploadTime != null) {
								String pt = URLDecoder.decode(URLDecoder
										.decode(photoUploadTime.getText(),
												"utf-8"), "utf-8");
								pt = pt.replaceAll("%20", " ");
								photo.setDescription(pt);
								photoUploadTime.detach();
							}

							photo.setDuration(catalogId);
							helper.queuePoiPhoto(photo, pointsId,
									++photoNum);
						}

						// 批量执行缓存的图片SQL
						SQLiteDatabase db1 = helper.getWritableDatabase();
						// Each point's photo batch commits in its own transaction;
						// setTransactionSuccessful must come before endTransaction or SQLite rolls
						// the batch back.
						db1.beginTransaction();
						helper.executePendingPhotoSql(db1);
						db1.setTransactionSuccessful();
						db1.endTransaction();
						db1.close();
						if (photoList != null) {
							photoList.clear();
						}
					}
				}

				// 批量执行缓存的兴趣点SQL
				SQLiteDatabase pDb = helper.getWritableDatabase();
				// All queued points are written in a single transaction after every point and
				// photo has been read.
				pDb.beginTransaction();
				helper.executePendingPoiSql(pDb);
				pDb.setTransactionSuccessful();
				pDb.endTransaction();
				pDb.close();

				if (pointList != null) {
					pointList.clear();
				}

				if (docEle != null) {
					docEle.clearContent();
					docEle.detach();
				}

				if (doc != null) {
					doc.clearContent();
				}

			} catch (Exception e) {
				e.printStackTrace();
				// Drops the statements still queued, which are the points and any photos of the
				// failing point; rows already executed stay.
				helper.clearPendingSql();
				result = "false";
			} finally {
				if (file.exists()) {
					file.delete();
				}
			}
		}

	}

	/**
	 * 解析目录详情XML
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void parseCatalogXml(String xmlText, List allCatalogId) {

		// Parses a catalog detail XML string into one CardInfo in catalogList and, from
		// InterestPointLists, one InterestPoint per list in pointLists with picture paths in
		// photoPaths. The catalog is marked with DEFAULT_COUNT when its id appears in
		// allCatalogId. status is "false" on any error; catalogList then stays empty, while
		// pointLists and photoPaths may hold earlier or partial results.
		status = "success";
		int id;
		Document doc = null;
		Element root = null;

		try {

			CardInfo catalog = new CardInfo();
			catalogList = new ArrayList();
			doc = newSafeReader().read(new StringReader(xmlText));
			root = doc.getRootElement();
			Element catalogId = root.element("CatalogId");

			Element catalogName = root.element("CatalogName");
			Element catalogDesc = root.element("CatalogDesc");
			Element catalogCoverpic = root.element("CatalogCovrpic");
			Element catalogOperationTime = root
					.element("CatalogOperationTime");
			Element catalogFileSize = root.element("CatalogFileSize");
			Element catalogFilePath = root.element("CatalogFilePath");
			Element purchaseTimes = root.element("PurchaseTimes");
			Element catalogVisiedTimes = root.element("CatalogVisiedTimes");
			Element catalogDownloadTimes = root.element("CatalogDownloadTimes");
			Element catalogRecommendCount = root
					.element("CatalogRecommendCount");
			Element lastOperationTime = root.element("LastOperationTime");
			Element lastUserId = root.element("LastUserId");

			Element plists = root.element("InterestPointLists");
			Element catalogPrice = root.element("CatalogPrice");
			Element isFree = root.element("IsFree");
			Element isPurchase = root.element("IsPurchase");

			// InterestPointLists is required: if it is absent plists is null and this throws.
			List anchors = plists.elements("InterestPointList");
			if (catalogId != null) {
				// Empty CatalogId text leaves sequence unset and skips the id check; non-numeric
				// text throws.
				String catalogIdNumize = catalogId.getText() + "";
				if (catalogIdNumize != null && !catalogIdNumize.equals("")) {
					id = Integer.parseInt(catalogIdNumize);
					catalog.setSequence(id);

					if (allCatalogId != null && allCatalogId.size() != 0) {
						for (int c = 0; c < allCatalogId.size(); c++) {
							// Each element is cast to Integer and unboxed, so allCatalogId must
							// hold Integers; any match sets DEFAULT_COUNT.
							if (id == (Integer) allCatalogId.get(c)) {
								catalog.setCount(CommonUtils.DEFAULT_COUNT);
							}
						}
					}
				}
				catalogId.detach();
			}

			if (catalogName != null) {
				// Decoded twice, then a remaining "%20" becomes a space, as in the other decoders.
				String cn = URLDecoder.decode(
						URLDecoder.decode(catalogName.getText(), "utf-8"),
						"utf-8").replaceAll("%20", " ");
				catalog.setName(cn);
				catalogName.detach();
			}

			if (catalogDesc != null) {
				String cd = URLDecoder.decode(
						URLDecoder.decode(catalogDesc.getText(), "utf-8"),
						"utf-8").replaceAll("%20", " ");
				catalog.setHeader(cd);
				catalogDesc.detach();
			}

			if (catalogCoverpic != null) {
				catalog.setBody(catalogCoverpic.getText());
				catalogCoverpic.detach();
			}

			if (catalogOperationTime != null) {
				catalog.setFooter(catalogOperationTime.getText());
				catalogOperationTime.detach();
			}

			if (catalogFileSize != null) {
				catalog.setHint(catalogFileSize.getText());
				catalogFileSize.detach();
			}

			if (catalogFilePath != null) {
				catalog.setLabel(catalogFilePath.getText());
				catalogFilePath.detach();
			}

			if (purchaseTimes != null) {
				catalog.setTagLine(purchaseTimes.getText());
				purchaseTimes.detach();
			}

			if (catalogVisiedTimes != null) {
				catalog.setSubHeader(catalogVisiedTimes.getText());
				catalogVisiedTimes.detach();
			}

			if (catalogDownloadTimes != null) {
				catalog.setFootnote(catalogDownloadTimes.getText());
				catalogDownloadTimes.detach();
			}

			if (catalogRecommendCount != null) {
				catalog.setEmblem(catalogRecommendCount.getText());
				catalogRecommendCount.detach();
			}

			if (lastOperationTime != null) {
				catalog.setWatermark(lastOperationTime.getText());
				lastOperationTime.detach();
			}

			if (lastUserId != null) {
				catalog.setOverlay(lastUserId.getText());
				lastUserId.detach();
			}

			if (catalogPrice != null) {
				catalog.setSummary(catalogPrice.getText());
				catalogPrice.detach();
			}

			if (isFree != null) {
				catalog.setTooltip(isFree.getText());
				isFree.detach();
			}

			if (isPurchase != null) {
				catalog.setRemark(isPurchase.getText());
				isPurchase.detach();
			}
			if (catalogList == null) {
				catalogList = new ArrayList();
			}
			catalogList.add(catalog);

			photoPaths = new ArrayList();
			pointLists = new ArrayList();

			InterestPoint poibl;
			if (anchors != null) {
				for (Iterator i = anchors.iterator(); i.hasNext();) {

					poibl = new InterestPoint();
					int pid;
					Element anchorNode = (Element) i.next();

					Element tripInterestPointListId = anchorNode
							.element("TripInterestPointListId");
					Element pointListName = anchorNode
							.element("PointListName");
					Element pointListDesc = anchorNode
							.element("PointListDesc");
					Element staticMapPic = anchorNode.element("StaticMapPic");
					Element picPath = anchorNode.element("PicPath");
					Element filePath = anchorNode.element("FilePath");
					Element fileSize = anchorNode.element("FileSize");

					if (tripInterestPointListId != null) {
						String idp = tripInterestPointListId.getText() + "";

						// An empty list id leaves the bean's id unset; non-numeric text throws and
						// fails the whole parse.
						if (idp != null && !idp.equals("")) {
							pid = Integer.parseInt(idp);
							poibl.setId(pid);
						}
						tripInterestPointListId.detach();
					}

					if (pointListName != null) {

						String listName = URLDecoder.decode(
								URLDecoder.decode(pointListName.getText(),
										"utf-8"), "utf-8");

						listName = listName.replaceAll("%20", " ");
						poibl.setName(listName);
						pointListName.detach();
					}

					if (pointListDesc != null) {
						String listDesc = URLDecoder.decode(
								URLDecoder.decode(pointListDesc.getText(),
										"utf-8"), "utf-8");

						listDesc = listDesc.replaceAll("%20", " ");
						poibl.setAddress(listDesc);
						pointListDesc.detach();
					}

					if (staticMapPic != null) {
						String picpic = URLDecoder.decode(URLDecoder.decode(
								staticMapPic.getText(), "utf-8"), "utf-8");
						picpic = picpic.replaceAll("%20", " ");
						poibl.setDescription(picpic);
						staticMapPic.detach();
					}
					if (picPath != null) {
						String pic = picPath.getText();
						photoPaths.add(pic);
						picPath.detach();
					}
					if (filePath != null) {
						poibl.setPhotoUrl(filePath.getText());
						filePath.detach();
					}
					if (fileSize != null) {
						poibl.setPhone(fileSize.getText());
						fileSize.detach();
					}

					pointLists.add(poibl);
				}
			}

			if (anchors != null) {
				anchors.clear();
			}
			if (root != null) {
				root.clearContent();
				root.detach();
				root = null;
			}
			if (doc != null) {
				doc.clearContent();
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = "false";
			if (root != null) {
				root.detach();
			}
			if (doc != null) {
				doc.clearContent();
			}
			if (root != null) {
				root.clearContent();
				root.detach();
			}
		}
	}

	/***
	 * 获取目录列表
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void parseCatalogXmlList(String filePath, List allCatalogId) {

		// Parses a list of Catalog elements into catalogs. The parameter holds the XML text
		// itself, read through a StringReader. On any error status becomes "false" and catalogs
		// becomes null.
		status = "success";
		catalogs = new ArrayList();

		try {

			Document doc = newSafeReader().read(new StringReader(filePath));
			Element root = doc.getRootElement();

			List catalog = root.elements("Catalog");

			for (Iterator i = catalog.iterator(); i.hasNext();) {
				CardInfo mybean = new CardInfo();
				Element callsElement = (Element) i.next();
				Element catalogIdElement = callsElement.element("CatalogId");
				Element catalogNameElement = callsElement
						.element("CatalogName");
				Element catalogDescElement = callsElement.element("CatalogDesc");
				Element catalogCovrpicElement = callsElement
						.element("CatalogCovrpic");
				Element fileNameElement = callsElement.element("FileName");
				Element filePathElement = callsElement.element("FilePath");
				Element operationtime = callsElement.element("OperationTime");
				Element fileSize = callsElement.element("FileSize");
				Element catalogPrice = callsElement.element("CatalogPrice");
				Element isFree = callsElement.element("IsFree");
				Element isPurchase = callsElement.element("IsPurchase");
				Element purchaseRecordId = callsElement
						.element("PurchaseRecordsId");

				// catalogId
				if (catalogIdElement != null) {
					// A CatalogId that is present must be numeric; otherwise the whole list fails.
					int id = Integer.parseInt(catalogIdElement.getText() + "");
					mybean.setSequence(id);
					if (allCatalogId != null && allCatalogId.size() != 0) {
						for (int c = 0; c < allCatalogId.size(); c++) {
							if (id == (Integer) allCatalogId.get(c)) {

								mybean.setCount(CommonUtils.DEFAULT_COUNT);
							}
						}
					}

					catalogIdElement.detach();
				}
				// catalogName
				if (catalogNameElement != null) {

					// 对获取到的值解密
					String cateName = URLDecoder.decode(
							URLDecoder.decode(catalogNameElement.getText(),
									"utf-8"), "utf-8");

					cateName = cateName.replaceAll("%20", " ");
					mybean.setName(cateName);
					catalogNameElement.detach();
				}
				// catalogDesc
				if (catalogDescElement != null) {

					// 对获取到的值解密
					String cateDesc = URLDecoder.decode(
							URLDecoder.decode(catalogDescElement.getText(),
									"utf-8"), "utf-8");

					cateDesc = cateDesc.replaceAll("%20", " ");

					mybean.setHeader(cateDesc);
					catalogDescElement.detach();
				}

				if (fileNameElement != null) {
					mybean.setCaption(fileNameElement.getText() + "");
					fileNameElement.detach();
				}
				if (filePathElement != null) {
					mybean.setLabel(filePathElement.getText() + "");
					filePathElement.detach();
				}
				if (fileSize != null) {
					mybean.setHint(fileSize.getText() + "");
					fileSize.detach();
				}

				if (operationtime != null) {
					mybean.setFooter(operationtime.getText() + "");
					operationtime.detach();
				}

				if (catalogCovrpicElement != null) {
					mybean.setBody(catalogCovrpicElement.getText() + "");
					catalogCovrpicElement.detach();
				}
				if (catalogPrice != null) {

					mybean.setSummary(catalogPrice.getText());
					catalogPrice.detach();
				}
				if (isFree != null) {
					mybean.setTooltip(isFree.getText());
					isFree.detach();
				}
				if (isPurchase != null) {
					mybean.setRemark(isPurchase.getText());
					isPurchase.detach();
				}

				// IsFree为1且价格不为0的目录跳过
				if (isFree != null && isFree.getText().equals("1")
						&& !catalogPrice.getText().equals("0") && !catalogPrice.getText().equals("0.00")) {
					// An entry is dropped when IsFree is "1" and CatalogPrice is neither "0" nor
					// "0.00", so "0.0" counts as a price here. Detached elements still return
					// their text, so the checks read the values set above.
					continue;
				}

				if (purchaseRecordId != null) {
					String pri = purchaseRecordId.getText();
					if (pri != null && !pri.equals("")) {
						// The purchase record id goes into level, only for entries that were kept.
						mybean.setLevel(Integer.parseInt(pri));
					}
					purchaseRecordId.detach();
				}

				catalogs.add(mybean);
			}

			if (catalog != null) {
				catalog.clear();
			}

			if (root != null) {
				root.clearContent();
				root.detach();
			}

			if (doc != null) {
				doc.clearContent();
			}

		} catch (Exception e) {
			e.printStackTrace();
			status = "false";
			catalogs.clear();
			catalogs = null;
		}
	}
	
	/**
	 * 中文优先填充兴趣点字段
	 */
	public void fillInterestZhFirst(JSONObject tempJson,PlaceInfo tar) {

		// For each of six fields, uses the _zh value when it is non-empty and otherwise the _en
		// value, then appends tar to interests. interests must already exist, as parseInterestJson
		// creates it; called on a fresh instance this throws NullPointerException.
		String desc = tempJson.optString("desc_zh");
		if (desc != null && !desc.equals("")) {
			tar.setTag(decodeUrlText(desc));
		} else {
			tar.setTag(decodeUrlText(tempJson.optString("desc_en")));
		}

		String traffic = tempJson.optString("traffic_zh");
		if (traffic != null && !traffic.equals("")) {
			tar.setAudio(decodeUrlText(traffic));
		} else {
			tar.setAudio(decodeUrlText(tempJson.optString("traffic_en")));
		}

		String interest_name = tempJson.optString("interest_name_zh");
		if (interest_name != null && !interest_name.equals("")) {
			tar.setDescription(decodeUrlText(interest_name));
		} else {
			// The English name goes through the four-fold decode while the Chinese one is decoded
			// twice; fillInterestEnFirst follows the same split.
			tar.setDescription(decodeUrlTextRepeated(tempJson
					.optString("interest_name_en")));
		}

		String small_tag = tempJson.optString("small_tag_zh");
		if (small_tag != null && !small_tag.equals("")) {

			tar.setCategory(decodeUrlText(small_tag));
		} else {

			tar.setCategory(decodeUrlText(tempJson.optString("small_tag_en")));
		}

		String city_name = tempJson.optString("city_name_zh");
		if (city_name != null && !city_name.equals("")) {
			tar.setImageUrl(decodeUrlText(city_name));
		} else {

			tar.setImageUrl(decodeUrlText(tempJson.optString("city_name_en")));
		}

		String wiki_url = tempJson.optString("wiki_url_zh");
		if (wiki_url != null && !wiki_url.equals("")) {
			// Wiki URLs are stored as given, without decoding.
			tar.setTitle(wiki_url);
		} else {

			tar.setTitle(tempJson.optString("wiki_url_en"));
		}
		interests.add(tar);
	}

	/***
	 * 解析列表（不写入数据库）
	 */
	public String parseTripListJson(String str) {

		// The same list parsing as cacheTripList without any database access; on failure pageItems
		// becomes null.
		pageItems = new ArrayList();
		try {
			JSONObject jsonObject = new JSONObject(str);

			// 解析列表信息
			JSONArray jsonArray = jsonObject.getJSONArray("list");

			// 获取列表总数
			totalCount = jsonObject.getInt("count");

			int jl = jsonArray.length();

			CityItem cityItem;

			for (int i = 0; i < jl; i++) {
				cityItem = new CityItem();
				JSONObject tempJson = (JSONObject) jsonArray.get(i);
				cityItem.setId(tempJson.optInt("id"));
				cityItem.setName(decodeUrlTextRepeated(tempJson.optString("name")));
				cityItem.setImageCode(tempJson.optString("pic"));
				cityItem.setDescription(tempJson.optString("type"));
				pageItems.add(cityItem);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (pageItems != null) {
				pageItems.clear();
				pageItems = null;
			}
			return "false";
		}
		if (str != null) {
			return "true";
		}
		return "true";
	}

	/**
	 * 解析兴趣点详情
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public String parseInterestJson(String detail, String lang) {
		// Parses one interest-point object into a PlaceInfo: shared fields here,
		// language-dependent text through fillInterestZhFirst or fillInterestEnFirst, which also
		// add it to interests, then companions from go_with into goWithUsers. Any lang other than
		// "zh" picks the English-first filler.
		interests = new ArrayList();
		try {
			JSONObject jsonObject = new JSONObject(detail);

			PlaceInfo interest = new PlaceInfo();
			// Longitude is kept in the distance field and latitude in rating.
			interest.setDistance(jsonObject.optDouble("lo"));
			interest.setAddress(jsonObject.optString("interest_type"));
			// need_time is decoded and then localized, so "2 hours" becomes "2 小时" for "zh".
			interest.setOpenTime(localizeDuration(
					decodeUrlText(jsonObject.optString("need_time")), lang));
			interest.setWebsite(jsonObject.optString("is_ticket"));
			interest.setEmail(jsonObject.optString("website"));
			interest.setNote(jsonObject.optString("pic"));
			interest.setRating(jsonObject.optDouble("la"));
			interest.setSign(decodeUrlText(jsonObject.optString("tips")));
			interest.setPhone(decodeUrlText(jsonObject.optString("phone")));
			interest.setExtra(decodeUrlText(jsonObject.optString("address")));
			interest.setSubtitle(jsonObject.optString("recommend_count"));
			interest.setRemark(jsonObject.optString("user_count"));
			interest.setType(decodeUrlText(jsonObject.optString("cuisines")));
			if (lang.equals("zh")) {
				fillInterestZhFirst(jsonObject, interest);
			} else {
				fillInterestEnFirst(jsonObject,interest);
			}

			// go_with is required and is read after the PlaceInfo was added to interests; if it is
			// missing the catch nulls interests, so the whole call fails. Each entry needs
			// userName, avatar and gender, because getString throws on a missing key.
			JSONArray jsonArray = jsonObject.getJSONArray("go_with");
			int jl = jsonArray.length();
			// Recreated only after go_with was read, so after a failure it may still hold the
			// previous call's list.
			goWithUsers = new ArrayList();
			CommentItem commentItem;
			for (int i = 0; i < jl; i++) {
				commentItem = new CommentItem();
				JSONObject tempJson = (JSONObject) jsonArray.get(i);
				String user_name = tempJson.getString("userName");
				commentItem.setUserName(user_name);
				String user_photo = tempJson.getString("avatar");
				user_photo = CommonUtils.clearDefaultImage(user_photo);
				commentItem.setAvatarId(user_photo);
				String user_sex = tempJson.getString("gender");
				// Gender is kept in the commentId field.
				commentItem.setCommentId(user_sex);
				goWithUsers.add(commentItem);
			}

		} catch (Exception e) {
			e.printStackTrace();
			if (interests != null) {
				interests.clear();
				interests = null;
			}
			return "false";
		}
		if (detail != null) {
			return "true";
		}
		return "true";
	}

	public List getCatalogList() {
		return catalogList;
	}

	/**
	 * 英文优先填充兴趣点字段
	 */
	public void fillInterestEnFirst(JSONObject tempJson,PlaceInfo target) {

		// Mirror of fillInterestZhFirst with English first; the Chinese city-name fallback is
		// stored without decoding.
		String desc = tempJson.optString("desc_en");
		if (desc != null && !desc.equals("")) {
			target.setTag(decodeUrlText(desc));
		} else {
			target.setTag(decodeUrlText(tempJson.optString("desc_zh")));
		}

		String traffic = tempJson.optString("traffic_en");
		if (traffic != null && !traffic.equals("")) {
			target.setAudio(decodeUrlText(traffic));
		} else {
			target.setAudio(decodeUrlText(tempJson.optString("traffic_zh")));
		}

		String interest_name = tempJson.optString("interest_name_en");
		if (interest_name != null && !interest_name.equals("")) {
			target.setDescription(decodeUrlTextRepeated(interest_name));
		} else {
			target.setDescription(decodeUrlText(tempJson
					.optString("interest_name_zh")));
		}

		String small_tag = tempJson.optString("small_tag_en");
		if (small_tag != null && !small_tag.equals("")) {
			target.setCategory(decodeUrlText(small_tag));
		} else {
			target.setCategory(decodeUrlText(tempJson.optString("small_tag_zh")));
		}

		String city_name = tempJson.optString("city_name_en");
		if (city_name != null && !city_name.equals("")) {
			target.setImageUrl(decodeUrlText(city_name));
		} else {
			target.setImageUrl(tempJson.optString("city_name_zh"));
		}

		String wiki_url = tempJson.optString("wiki_url_en");
		if (wiki_url != null && !wiki_url.equals("")) {
			target.setTitle(wiki_url);
		} else {
			target.setTitle(tempJson.optString("wiki_url_zh"));
		}
		interests.add(target);
	}

	/**
	 * A lighter plan parse: one PoiItem per poi_list entry with id, names, type, uuid, tags and
	 * picture, no dates or costs. On failure the exception is not printed and planPois becomes
	 * null.
	 */
	public String parsePlanPoiJson(String detail) {

		planPois = new ArrayList();
		try {
			JSONObject jsonObject = new JSONObject(detail);
			// 解析列表信息
			JSONArray jsonArray = jsonObject.getJSONArray("poi_list");
			totalCount = jsonObject.getInt("poi_count");
			int jl = jsonArray.length();
			for (int i = 0; i < jl; i++) {
				PoiItem cityItem = new PoiItem();
				JSONObject tempJson = (JSONObject) jsonArray.get(i);

				cityItem.setContientId(tempJson.optInt("id"));

				cityItem.setContientName(decodeHtmlText(tempJson
						.optString("name")));
				cityItem.setContientNameZh(decodeHtmlText(tempJson
						.optString("name_zh")));
				cityItem.setContientType(tempJson.optString("type"));
				cityItem.setContientUuid(tempJson.optString("uuid"));

				cityItem.setSmallTagEn(decodeUrlText(tempJson
						.optString("small_tag")));
				cityItem.setSmallTagZh(decodeUrlText(tempJson
						.optString("small_tag_zh")));
				cityItem.setImageKey(tempJson.optString("pic"));

				planPois.add(cityItem);
			}
		} catch (Exception e) {
			if (planPois != null) {
				planPois.clear();
				planPois = null;
			}
			return "false";
		}
		if (detail != null) {
			return "true";
		}
		return "true";
	}

	public String localizeDuration(String input, String conduct) {
		// Only for conduct "zh" and non-empty input. "hours" is replaced before "hour", so "2
		// hours" becomes "2 小时" and not "2 小时s"; "<3 hours" becomes "少于3 小时". A null conduct
		// throws; other languages return the input unchanged.
		if (conduct.equals("zh")) {
			if (input != null && !input.equals("")) {
				// replace English with Chinese
				if (input.indexOf("hours") != -1) {
					input = input.replace("hours", "小时");
				}
				if (input.indexOf("hour") != -1) {
					input = input.replace("hour", "小时");
				}
				if (input.indexOf("<") != -1) {
					input = input.replace("<", "少于");
				}
				if (input.indexOf("More than") != -1) {
					input = input.replace("More than", "超过");
				}
			}
		}
		return input;
	}

	public List getPointLists() {
		return pointLists;
	}

	/***
	 * 两次URL解码并还原HTML实体
	 */
	public String decodeHtmlText(String stringBuffer) {
		// Null input is returned as null. The text is decoded twice, then "%20" becomes a space
		// and entities are restored; "&amp;" goes first, so "&amp;lt;" ends as "<", and a doubled
		// "&nbsp;&nbsp;" becomes a tab before single ones become spaces. A malformed percent
		// sequence throws IllegalArgumentException out of this method, which the callers' catch
		// blocks turn into "false".
		if (stringBuffer != null) {

			try {
				// 对获取到的值解密
				String pt = URLDecoder.decode(stringBuffer, "utf-8");

				// 再次解密
				pt = URLDecoder.decode(pt, "utf-8");

				// 将返回值中描述的 "&nbsp;" ===> "空格"
				stringBuffer = pt.replaceAll("%20", " ")
						.replaceAll("&amp;", "&").replaceAll("&quot;", "\"")
						.replaceAll("&nbsp;&nbsp;", "\t")
						.replaceAll("&nbsp;", " ").replaceAll("&lt;", "<")
						.replaceAll("&gt;", ">").replaceAll("&#39;", "'");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return stringBuffer;
	}

	public List getPhotoPaths() {
		return photoPaths;
	}

	/***
	 * 两次URL解码 UTF-8
	 */

	public String decodeUrlText(String stringBuffer) {
		// Decodes twice as UTF-8, so "New%2520York" becomes "New%20York" and then "New York";
		// URLDecoder also turns "+" into a space. Any exception, including null input or a
		// malformed "%" sequence, is printed and the text from the last successful step is
		// returned, so null stays null.
		try {
			stringBuffer = URLDecoder.decode(stringBuffer, "utf-8");
			stringBuffer = URLDecoder.decode(stringBuffer, "utf-8");
			stringBuffer = stringBuffer.replaceAll("%20", " ");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return stringBuffer;
	}

	public List getCatalogs() {
		return catalogs;
	}

	/***
	 * 获取当前的系统时间
	 */
	public String currentTimestamp() {
		// The pattern has two spaces between date and time, and uses the device's local time zone.
		Date currentDateTime = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");

		return format.format(currentDateTime);
	}

	/*
	 * 四次URL解码
	 */
	public String decodeUrlTextRepeated(String stringBuffer) {
		// Four decodes, so "%25252520" turns into "%252520", "%2520", "%20" and then a space. A
		// "%" not followed by two hex digits throws at whichever step meets it; the catch returns
		// the text from the step before.
		try {
			if (stringBuffer != null) {
				stringBuffer = URLDecoder.decode(stringBuffer, "utf-8");

				stringBuffer = URLDecoder.decode(stringBuffer, "utf-8");
				stringBuffer = URLDecoder.decode(stringBuffer, "utf-8");
				stringBuffer = URLDecoder.decode(stringBuffer, "utf-8");
				stringBuffer = stringBuffer.replaceAll("%20", " ");

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return stringBuffer;
	}

	public int getTotalCount() {
		return totalCount;
	}

	

	public String parsePlanListJson(String detail) {

		// Parses a top-level JSON array of plans into TripDetail beans, reusing bean fields for
		// other data: poi_count goes to startDate, the trimmed create_time to endDate, list_name
		// to countryName, list_id to remark, pic to ownerName and the departure date to coverUrl.
		// On failure planLists keeps the entries parsed so far.
		planLists = new ArrayList();
		try {
			JSONArray jsonArray = new JSONArray(detail);

			int jl = jsonArray.length();
			for (int i = 0; i < jl; i++) {
				TripDetail tripDetail = new TripDetail();
				JSONObject tempJson = (JSONObject) jsonArray.get(i);
				tripDetail.setCityName(tempJson.optString("list_desc"));
				tripDetail.setStartDate(tempJson.optString("poi_count"));
				String createTime = CommonUtils.trimAfterColon(tempJson
						.optString("create_time"));
				tripDetail.setEndDate(createTime);
				tripDetail.setCountryName(decodeUrlText(tempJson
						.optString("list_name")));
				tripDetail.setRemark(tempJson.optString("list_id"));
				tripDetail.setOwnerName(tempJson.optString("pic"));

				String departureDate = tempJson
						.optString("plan_departure_time");
				// A departure value with a time after a space keeps only the text before the last
				// space.
				String depDate = trimAfterLastSpace(departureDate);
				tripDetail.setCoverUrl(depDate);

				planLists.add(tripDetail);
			}

		} catch (Exception e) {
			e.printStackTrace();
			return "false";
		}
		if (detail != null) {
			return "true";
		}
		return "true";
	}

	/**
	 * Cuts at the last space, so "a b c" becomes "a b"; null and text without a space are returned
	 * unchanged.
	 */
	public String trimAfterLastSpace(String str) {
		if (str != null) {
			int index = str.lastIndexOf(" ");
			if (index != -1) {
				str = str.substring(0, str.lastIndexOf(" "));
			}
		}
		return str;
	}

	public List getPageItems() {
		return pageItems;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public String parseCommentJson(String detail) {
		// comment_list and comment_count are required; on failure comments keeps the entries
		// parsed so far, and poi_uuid is kept in extraText.
		comments = new ArrayList();
		try {
			JSONObject jsonObject = new JSONObject(detail);

			JSONArray jsonArray = jsonObject.getJSONArray("comment_list");

			// 获取评论总数
			totalCount = jsonObject.getInt("comment_count");

			int jl = jsonArray.length();

			CommentItem cmItem;

			for (int i = 0; i < jl; i++) {
				cmItem = new CommentItem();
				JSONObject tempJson = (JSONObject) jsonArray.get(i);
				cmItem.setUserName(tempJson.optString("username"));
				String create_time = CommonUtils.trimAfterColon(tempJson
						.optString("operation_time"));
				cmItem.setCreateTime(create_time);
				cmItem.setExtraText(tempJson.optString("poi_uuid"));
				cmItem.setContent(decodeUrlText(tempJson.optString("comment")));
				cmItem.setAvatarId(tempJson.optString("user_avatar"));
				comments.add(cmItem);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "false";
		}
		if (detail != null) {
			return "true";
		}
		return "true";
	}

	public List getGoWithUsers() {
		return goWithUsers;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public String parseGuideJson(String detail) {
		// Parses a top-level JSON array of guide types; travel_guide_type is stored as text and
		// also mapped through iconForType into sortIndex, while count goes to imageUrl and isList
		// to title.
		travelGuides = new ArrayList();
		try {
			JSONArray jsonArray = new JSONArray(detail);
			int jl = jsonArray.length();
			TripInfo tGuide;
			for (int i = 0; i < jl; i++) {
				tGuide = new TripInfo();
				JSONObject tempJson = (JSONObject) jsonArray.get(i);
				tGuide.setImageUrl(tempJson.optString("count"));
				tGuide.setTitle(tempJson.optString("isList"));

				tGuide.setKey(decodeUrlText(tempJson.optString("type_name")));
				tGuide.setSubtitle(tempJson.optString("travel_id"));
				tGuide.setCode(tempJson.optString("travel_guide_type"));

				int type = iconForType(tempJson.optInt("travel_guide_type"));
				tGuide.setSortIndex(type);

				travelGuides.add(tGuide);
			}

		} catch (Exception e) {
			e.printStackTrace();
			return "false";
		}

		return "true";
	}

	public List getInterests() {
		return interests;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public String parseTravelGuideJson(String details) {
		// Parses a guide object: guideEnt becomes one ContactInfo, then each member_list entry
		// becomes a GuideSection with its header, POIs and photos. member_list, guideEnt and each
		// member's poiList and photoList are required, since the get methods throw when they are
		// missing.
		guideEntries = new ArrayList();
		members = new ArrayList();

		try {
			JSONObject jsonObject = new JSONObject(details);
			JSONArray jsonArray = jsonObject.getJSONArray("member_list");
			JSONObject guide = jsonObject.getJSONObject("guideEnt");

			int jl = jsonArray.length();
			ContactInfo pBean = new ContactInfo();
			pBean.setName(decodeUrlText(guide.optString("travel_title")));
			pBean.setAddress(guide.optString("travel_pic"));
			pBean.setPhone(decodeUrlText(guide.optString("travel_desc")));

			guideEntries.add(pBean);

			// 按照成员分组获取成员标题及成员描述,成员景点信息
			GuideSection tgms;
			memberInfos = new ArrayList();
			LabelValue photo;
			for (int i = 0; i < jl; i++) {
				tgms = new GuideSection();
				// New lists for each member keep POIs and photos separate between sections, unlike
				// the shared header list.
				memberPois = new ArrayList();
				memberPhotos = new ArrayList();

				GuideHeader info = new GuideHeader();

				JSONObject tempJson = (JSONObject) jsonArray.get(i);
				info.setTitle(decodeUrlText(tempJson
						.optString("travel_member_title")));

				info.setDesc(decodeUrlText(tempJson
						.optString("travel_member_desc")));

				memberInfos.add(info);
				// Passes the same memberInfos list every time, so after the loop every section's
				// headers hold all members.
				tgms.setHeaders(memberInfos);

				JSONArray poiList = tempJson.getJSONArray("poiList");
				int pl = poiList.length();

				PoiAvatar poit;
				for (int k = 0; k < pl; k++) {
					JSONObject poiJson = (JSONObject) poiList.get(k);
					poit = new PoiAvatar();
					poit.setLng(poiJson.optDouble("lo"));
					poit.setLat(poiJson.optDouble("la"));
					String poi_name = decodeUrlText(poiJson.optString("name"));
					poit.setName(poi_name);
					poit.setUuid(poiJson.optString("poi_uuid"));
					poit.setPage(poiJson.optString("interest_type"));
					poit.setImageUrl(poiJson.optString("pic"));

					memberPois.add(poit);
				}

				tgms.setPhotos(memberPois);

				JSONArray memberPhotoList = tempJson.getJSONArray("photoList");
				int mpl = memberPhotoList.length();

				for (int t = 0; t < mpl; t++) {
					photo = new LabelValue();
					JSONObject photoJson = (JSONObject) memberPhotoList.get(t);

					String photo_desc = decodeUrlText(photoJson
							.optString("photo_desc"));
					photo.setLabel(photo_desc);

					String photo_path = decodeUrlText(photoJson
							.optString("photo_path"));
					photo.setValue(photo_path);

					memberPhotos.add(photo);
				}
				tgms.setGallery(memberPhotos);

				members.add(tgms);
			}

		} catch (Exception e) {
			e.printStackTrace();
			return "false";
		}
		if (details != null) {
			return "true";
		}
		return "true";
	}

	public List getMembers() {
		return members;
	}

	public List getDailyCosts() {
		return dailyCosts;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public String parseSummaryJson(String detail) {

		try {
			// Each plan summary reuses PlanItem fields: create_time goes to location, list_id to
			// routeName, list_name to duration, poi_count to title and username to maxDay;
			// totalcost is truncated to two decimals and the avatar passed through
			// clearDefaultImage.
			planSummaries = new ArrayList();
			JSONArray jsonArray = new JSONArray(detail);
			int jl = jsonArray.length();
			PlanItem ps;
			for (int i = 0; i < jl; i++) {
				ps = new PlanItem();
				JSONObject tempJson = (JSONObject) jsonArray.get(i);
				String day = CommonUtils.trimAfterColon(tempJson
						.optString("create_time"));
				ps.setLocation(day);
				String list = tempJson.optString("list_id");
				ps.setRouteName(list);
				String listName = decodeUrlText(tempJson.optString("list_name"));
				ps.setDuration(listName);
				String mp = tempJson.optString("pic");
				ps.setDescription(mp);
				String pc = tempJson.optString("poi_count");
				ps.setTitle(pc);
				String ap = tempJson.optString("user_avatar");
				ap = CommonUtils.clearDefaultImage(ap);
				ps.setImageUrl(ap);
				String cost = tempJson.optString("totalcost");
				cost = CommonUtils.truncateToTwoDecimals(cost);
				ps.setPrice(cost);
				String un = decodeUrlText(tempJson.optString("username"));
				ps.setMaxDay(un);
				// 出行时间
				String pt = tempJson.optString("plan_departure_time");
				ps.setDepartureTime(pt);
				String gender = tempJson.optString("gender");
				ps.setGender(gender);

				String md = tempJson.optString("max_day");
				// An absent or empty max_day is stored as "0", otherwise the text as given.
				if (md.equals("")) {
					md = "0";
					ps.setDestination(md);
				} else {
					ps.setDestination(md);
				}

				planSummaries.add(ps);
			}

		} catch (Exception e) {
			e.printStackTrace();
			return "false";
		}
		return "true";
	}

	/**
	 * Null until parsePlanPois runs; keys are the positions of the plan entries.
	 */
	public HashMap getPoiItemsMap() {
		return poiItemsMap;
	}

	public ArrayList getPlanPoiList() {
		return planPoiList;
	}

	public List getPlanPois() {
		return planPois;
	}

	public List getPlanLists() {
		return planLists;
	}

	public List getComments() {
		return comments;
	}

	public List getTravelGuides() {
		return travelGuides;
	}

	public List getGuideEntries() {
		return guideEntries;
	}

	public List getPlanSummaries() {
		return planSummaries;
	}

	public List getPoiList() {
		return poiList;
	}
}
