/*
 * Creates and upgrades the local SQLite schema, and reads and writes catalogs, POI sets, imported
 * POIs, user-made points, photos, notes, the user profile, created trips, saved plans and download
 * records. Each method works on the SQLiteDatabase the caller passes in. Many methods close that
 * handle before returning and others leave it open, so a caller must check each method before
 * reusing the handle. Bulk imports are held as (sql, args) pairs in two in-memory queues and run
 * later by the executePending methods. loadPlanPois rebuilds poiMoneyMap, loadPlanPoiMoney fills
 * it during that call, and getPoiMoneyMap exposes it.
 */
package com.zalriren;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.Jalnovex.Zip.PoiInfo;
import com.Jalnovex.Zip.SpotInfo;
import com.Jalnovex.Zip.TrailBean;
import com.Jalnovex.Zip.CardInfo;
import com.bean.Plan_Poi;
import com.bean.DownloadInfo;
import com.bean.GeoLocation;
import com.bean.TripDetail;
import com.bean.PoiRecord;
import com.bean.MapPoint;
import com.bean.TripDetail2;
import com.bean.CityItem;
import com.bean.NamedItem;
import com.util.CommonUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 本程序用于创建内置数据库，管理数据库的更新和版本控制
 */
public class ZalriRenHelper extends SQLiteOpenHelper {

	/**
	 * Maps each plan POI's text_id, boxed as an Integer, to the list of com.bean.PoiInfo expense
	 * rows read for it. It stays null until the first loadPlanPois call replaces it with a fresh
	 * map, and each later call replaces it again.
	 */
	private HashMap poiMoneyMap = null;

	/**
	 * Opens the named database file at schema version 2 with the default cursor factory.
	 * SQLiteOpenHelper calls onCreate for a new file and onUpgrade when an existing file reports a
	 * lower version.
	 */
	public ZalriRenHelper(Context context, String name) {
		super(context, name, null, 2);
	}

    /**
     * Counts continent rows for one language and type. type is bound as decimal text, and the int
     * column's INTEGER affinity converts it back to a number when comparing. The aggregate always
     * yields one row, so the loop reads it once. Closes db.
     */
    public int countContinents(SQLiteDatabase db,String lang, int type) {
        String sql = "select count(id) from continent where lang=? and type=?";
        int count=0;
        Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(lang), String.valueOf(type) });
        while (cursor.moveToNext()) {
        	 count = cursor.getInt(0);
        }
        cursor.close();
        db.close();
        return count;
    }

	/**
	 * Adds one poiset row with INSERT OR IGNORE, so a row that would break a uniqueness constraint
	 * is skipped without an error. The 18 values bind by position, so the getters must stay in the
	 * same order as the column list: getId goes to id, getName to the third column, name, and
	 * getStatus to catalogid. String.valueOf turns a null getter result into the text "null".
	 * Closes db.
	 */
	public void insertPoiSet(SQLiteDatabase db, SpotInfo mSpotInfo) {
		String sql = "INSERT OR IGNORE INTO poiset(id,file,name,desc,pic,author,authorid,count,country,province,city,county,district,createtime,cityid,provinceid,countryid,catalogid) values("
				+ "?,?,?,?,?,?,?,?,?,?,"
				+ "?,?,?,?,?,?,?,?)";

		db.execSQL(sql, new Object[] {
				String.valueOf(mSpotInfo.getId()),
				String.valueOf(mSpotInfo.getTipText()),
				String.valueOf(mSpotInfo.getName()),
				String.valueOf(mSpotInfo.getAddress()),
				String.valueOf(mSpotInfo.getMemo()),
				String.valueOf(mSpotInfo.getDescription()),
				String.valueOf(mSpotInfo.getDuration()),
				String.valueOf(mSpotInfo.getLevel()),
				String.valueOf(mSpotInfo.getPhone()),
				String.valueOf(mSpotInfo.getEmail()),
				String.valueOf(mSpotInfo.getImage()),
				String.valueOf(mSpotInfo.getAudio()),
				String.valueOf(mSpotInfo.getVideo()),
				String.valueOf(mSpotInfo.getWebsite()),
				String.valueOf(mSpotInfo.getSortOrder()),
				String.valueOf(mSpotInfo.getDayNumber()),
				String.valueOf(mSpotInfo.getPriceLevel()),
				String.valueOf(mSpotInfo.getStatus()) });
		db.close();
	}

	/**
	 * Adds a catalog row with trip_success fixed to '0'. markCatalogSuccess later sets it to '1',
	 * and loadSuccessCatalogIds lists those rows. The ten bound values run from catalogid to
	 * create_time by position. For example, getSequence becomes catalogid, the key that
	 * deleteCatalog and every catalog lookup filter on. No duplicate check is made, so inserting
	 * the same catalogid twice leaves two rows.
	 */
	public void insertCatalog(SQLiteDatabase db, CardInfo mCatalogInfo) {
		String sql = "insert into catalog(catalogid,level,catalogname,catalogdesc,pic,time,filename,prepare1,prepare2,create_time,trip_success) values("
				+ "?,?,?,?,?,?,?,?,?,?,'0')";

		db.execSQL(sql, new Object[] {
				String.valueOf(mCatalogInfo.getSequence()),
				String.valueOf(mCatalogInfo.getSortIndex()),
				String.valueOf(mCatalogInfo.getName()),
				String.valueOf(mCatalogInfo.getHeader()),
				String.valueOf(mCatalogInfo.getBody()),
				String.valueOf(mCatalogInfo.getFooter()),
				String.valueOf(mCatalogInfo.getCaption()),
				String.valueOf(mCatalogInfo.getIcon()),
				String.valueOf(mCatalogInfo.getBadge()),
				String.valueOf(mCatalogInfo.getTitle()) });
		db.close();
	}

	/**
	 * Adds a createtrip row. Its autoincrement id is the createtrip_id that insertTripPoint, the
	 * trip loaders and deleteTrip use. catalogId is bound as text and stored as an integer through
	 * the column's affinity. Closes db.
	 */
	public void insertTrip(SQLiteDatabase db, String name, String prepare1,
			int catalogId) {
		String sql = "insert into createtrip(name,prepare1,catalogid)values(?,?,?)";
		db.execSQL(sql, new Object[] { String.valueOf(name),
				String.valueOf(prepare1), String.valueOf(catalogId) });
		db.close();
	}

	/**
	 * Adds a profile row by position: userid from getTripCountry, avatar from getCoverUrl, gender
	 * from getTripName, and so on through bio from getCreatedTime. loadUserInfos feeds the same
	 * columns back into the matching setters, so a TripDetail2 round-trips except for userid,
	 * which loadUserInfos does not read. Closes db.
	 */
	public void insertUserInfo(SQLiteDatabase db, TripDetail2 mTripDetail2) {
		String sql = "insert into userinfo(userid,avatar,gender,username,birthyear,birthmonth,birthday,address,start,booldtype,interest,bio) values(?,?,?,?,?,?,?,?,?,?,?,?)";
		db.execSQL(sql, new Object[] {
				String.valueOf(mTripDetail2.getTripCountry()),
				String.valueOf(mTripDetail2.getCoverUrl()),
				String.valueOf(mTripDetail2.getTripName()),
				String.valueOf(mTripDetail2.getTripCity()),
				String.valueOf(mTripDetail2.getStartDate()),
				String.valueOf(mTripDetail2.getEndDate()),
				String.valueOf(mTripDetail2.getRemark()),
				String.valueOf(mTripDetail2.getTripId()),
				String.valueOf(mTripDetail2.getStatus()),
				String.valueOf(mTripDetail2.getUpdateTime()),
				String.valueOf(mTripDetail2.getTripType()),
				String.valueOf(mTripDetail2.getCreatedTime()) });
		db.close();
	}

	/**
	 * Adds a user-made point to poipoi. Its autoincrement id is the point_id that createsettrip
	 * links with set_id -1. By position, track_id takes getSortIndex, name takes getPageId,
	 * descpoint takes getPageName, isdabiao takes getType and imagepath takes getAddress.
	 * loadPoiPoiBeans maps these back through the matching setters. Closes db.
	 */
	public void insertPoi(SQLiteDatabase db, PoiRecord mPoiBean) {
		String sql = "insert into poipoi(track_id,gone,lat,lng,name,descpoint,beiyong,beiyong1,isdabiao,imagepath) values(?,?,?,?,?,?,?,?,?,?)";

		db.execSQL(sql, new Object[] {
				String.valueOf(mPoiBean.getSortIndex()),
				String.valueOf(mPoiBean.getCategory()),
				String.valueOf(mPoiBean.getLatitude()),
				String.valueOf(mPoiBean.getLongitude()),
				String.valueOf(mPoiBean.getPageId()),
				String.valueOf(mPoiBean.getPageName()),
				String.valueOf(mPoiBean.getStatus()),
				String.valueOf(mPoiBean.getTitle()),
				String.valueOf(mPoiBean.getType()),
				String.valueOf(mPoiBean.getAddress()) });
		db.close();
	}

	/**
	 * Links a point to a created trip. set_id tells the loaders which table point_id refers to: 1
	 * for pois and -1 for poipoi. The four ints are spliced in as quoted literals, and the int
	 * columns store them as integers. This method leaves db open.
	 */
	public void insertTripPoint(SQLiteDatabase db, int createtrip_id,
			int point_id, int set_id, int catalogid) {
		String sql = "insert into createsettrip(createtrip_id,point_id,set_id,catalogid)values('"
				+ createtrip_id + "','" + point_id + "','" + set_id + "','" + catalogid + "')";
		db.execSQL(sql);
	}

	/**
	 * Overwrites the name and descpoint of one poipoi row; loadPoiNotes and loadPoiNoteBeans read
	 * the same pair back. Closes db.
	 */
	public void updatePoiNote(SQLiteDatabase db, int id, String titile,
			String text3) {
		String sql = "update poipoi set name=?, descpoint=? where id=?";
		db.execSQL(sql, new Object[] { String.valueOf(titile),
				String.valueOf(text3), String.valueOf(id) });
		db.close();
	}

	/**
	 * Sets isdabiao on the pois row that matches poi set, imported id and catalog.
	 * loadVisiblePoisByType and loadVisibleTripPoints include that row whenever the value is not
	 * '0'. The quoted literals match the int columns because SQLite applies the column's INTEGER
	 * affinity to the text before comparing. Closes db.
	 */
	public void updatePoiVisible(SQLiteDatabase db, int catalog_id, int posId,
			int file, int isdabiao) {
		String sql = "update pois set isdabiao='" + isdabiao
				+ "' where poiset_id ='" + file + "' and id='" + posId
				+ "' and catalogid='" + catalog_id + "'";
		db.execSQL(sql);
		db.close();
	}

	/**
	 * Sets trip_plan on the matching pois row. The three trip loaders join only pois rows whose
	 * trip_plan equals 1, so any other value keeps the point out of their pois pass. Closes db.
	 */
	public void updatePoiTripPlan(SQLiteDatabase db, int tripPlan,
			int posId, int file, int catalog_id) {
		String sql = "update pois set trip_plan='" + tripPlan
				+ "' where poiset_id ='" + file + "' and id='" + posId
				+ "' and catalogid='" + catalog_id + "'";
		db.execSQL(sql);
		db.close();
	}

	/**
	 * Sets the same mark as updatePoiVisible, but on a poipoi row chosen by its own primary key.
	 * Closes db.
	 */
	public void updatePoiPoiVisible(SQLiteDatabase db, int id, int isdabiao) {
		String sql = "update poipoi set isdabiao='" + isdabiao
				+ "' where id='" + id + "'";

		db.execSQL(sql);
		db.close();
	}

	/**
	 * The userinfo updates below have no where clause, so each one writes its column into every
	 * userinfo row. When the table holds one profile row, that row is the one edited. Each of them
	 * closes db.
	 */
	public void updateUserBio(SQLiteDatabase db, String bio) {
		String sql = "update userinfo set bio=?";
		db.execSQL(sql, new Object[] { String.valueOf(bio) });
		db.close();
	}

	public void updateUserGender(SQLiteDatabase db, String catalog_id) {
		String sql = "update userinfo set gender=?";
		db.execSQL(sql, new Object[] { String.valueOf(catalog_id) });
		db.close();
	}

	public void updateUserAddress(SQLiteDatabase db, String catalog_id) {
		String sql = "update userinfo set address=?";
		db.execSQL(sql, new Object[] { String.valueOf(catalog_id) });
		db.close();
	}

	public void updateUserInterest(SQLiteDatabase db, String catalog_id) {
		String sql = "update userinfo set interest=?";
		db.execSQL(sql, new Object[] { String.valueOf(catalog_id) });
		db.close();
	}

	public void updateUserStart(SQLiteDatabase db, String catalog_id) {
		String sql = "update userinfo set start=?";
		db.execSQL(sql, new Object[] { String.valueOf(catalog_id) });
		db.close();
	}

	public void updateUserBoolType(SQLiteDatabase db, String bloodType) {
		String sql = "update userinfo set booldtype=?";
		db.execSQL(sql, new Object[] { String.valueOf(bloodType) });
		db.close();
	}

	public void updateUserAvatar(SQLiteDatabase db, String catalog_id) {
		String sql = "update userinfo set avatar=?";
		db.execSQL(sql, new Object[] { String.valueOf(catalog_id) });
		db.close();
	}

	/**
	 * Writes year, month and day in one statement, so all three parts change together in every
	 * row.
	 */
	public void updateUserBirthday(SQLiteDatabase db, String year,
			String month, String day) {
		String sql = "update userinfo set birthyear=?,birthmonth=?,birthday=?";

		db.execSQL(sql, new Object[] { String.valueOf(year),
				String.valueOf(month), String.valueOf(day) });
		db.close();
	}

	/**
	 * Empties userinfo. The autoincrement key sequence is kept, so the next inserted profile gets
	 * a higher id than any before it.
	 */
	public void deleteUserInfo(SQLiteDatabase db) {
		String sql = "delete from userinfo";
		db.execSQL(sql);
		db.close();
	}

	/**
	 * Removes a user point and then its trip links. Only createsettrip rows with set_id -1 are
	 * deleted, because links with set_id 1 hold pois ids that may equal this number. The two
	 * statements run without a transaction, so if the second throws, the point is gone and its
	 * links remain. Closes db.
	 */
	public void deletePoiPoi(SQLiteDatabase db, int id) {
		String poipoiSql = "delete from poipoi where id='" + id + "'";
		db.execSQL(poipoiSql);

		String createsettripSql = "delete from createsettrip where point_id ='" + id
				+ "' and " + "set_id=-1";
		db.execSQL(createsettripSql);
		db.close();
	}

	/**
	 * Deletes the link that matches all three keys. Matching nothing is not an error. Closes db.
	 */
	public void deleteTripPoint(SQLiteDatabase db, int createtrip_id,
			int point_id, int set_id) {
		String sql = "delete from createsettrip where createtrip_id='"
				+ createtrip_id + "' and point_id='" + point_id
				+ "' and set_id='" + set_id + "'";
		db.execSQL(sql);

		db.close();
	}

	/**
	 * Runs the same delete as deleteTripPoint but leaves db open.
	 */
	public void deleteTripSetPoint(SQLiteDatabase db, int createtrip_id,
			int point_id, int set_id, int catalog_id) {
		String sql = "delete from createsettrip where createtrip_id='"
				+ createtrip_id + "' and point_id='" + point_id
				+ "' and set_id='" + set_id + "'";
		db.execSQL(sql);

	}

	/**
	 * Deletes the trip row and then its links, both limited to catalogid. A link stored with a
	 * different catalogid survives.
	 */
	public void deleteTrip(SQLiteDatabase db, int createtrip_id, int catalogid) {
		String createtripSql = "delete from createtrip where id='" + createtrip_id
				+ "' and catalogid='" + catalogid + "'";
		db.execSQL(createtripSql);

		String createsettripSql = "delete from createsettrip where createtrip_id ='"
				+ createtrip_id + "' and catalogid='" + catalogid + "'";
		db.execSQL(createsettripSql);

		db.close();
	}

	public void deleteCatalog(SQLiteDatabase db, int catalog_id) {

		// Removes everything stored under the catalog, one table at a time and without a
		// transaction: pois, poiset, poiphoto, catalog, createtrip, then createsettrip. If a
		// statement throws, the tables after it keep their rows.
		String poisSql = "delete from pois where catalogid='" + catalog_id + "'";
		db.execSQL(poisSql);

		String poisetSql = "delete from poiset where catalogid='" + catalog_id
				+ "'";
		db.execSQL(poisetSql);

		String poiphotoSql = "delete from poiphoto where catalogid='" + catalog_id
				+ "'";
		db.execSQL(poiphotoSql);

		String catalogSql = "delete from catalog where catalogid='" + catalog_id
				+ "'";
		db.execSQL(catalogSql);

		String createtripSql = "delete from createtrip where catalogid='" + catalog_id
				+ "'";
		db.execSQL(createtripSql);

		String createsettripSql = "delete from createsettrip where catalogid='"
				+ catalog_id + "'";
		db.execSQL(createsettripSql);

		db.close();
	}

	public void deleteBiji(SQLiteDatabase db, int catalogId, int file, int posId) {

		String sql = "delete from catalogbiji where catalogid='" + catalogId
				+ "' and poiset_id='" + file + "' and id='" + posId + "'";
		db.execSQL(sql);
		db.close();
	}

	/**
	 * Adds a note for one POI. The column order differs from the parameter order: desc receives
	 * desc and username receives name. getBijiDesc, getBijiDescById and getBijiPassword read rows
	 * matched on catalogid and id, and some of them also match poiset_id. Nothing stops a second
	 * row for the same keys, and those readers then return the last row the cursor yields. Closes
	 * db.
	 */
	public void insertBiji(SQLiteDatabase db, int poiSetId, int posId,
			int catalogId, String name, String desc, String ispassword,
			String prepare1, String prepare2) {
		String sql = "insert into catalogbiji(catalogid,poiset_id,id,desc,username,ispassword,prepare1,prepare2) values(?,?,?,?,?,?,?,?)";

		db.execSQL(sql, new Object[] { String.valueOf(catalogId),
				String.valueOf(poiSetId), String.valueOf(posId),
				String.valueOf(desc), String.valueOf(name),
				String.valueOf(ispassword), String.valueOf(prepare1),
				String.valueOf(prepare2) });
		db.close();
	}

	/**
	 * Stores a username and password pair. getUsername and getPassword read usertable without a
	 * filter and keep the last row, and getLastTrackId returns the highest track_id. Closes db.
	 */
	public void insertUser(SQLiteDatabase db, String username, String password) {
		String sql = "insert into usertable(username,password) values(?,?)";
		db.execSQL(sql, new Object[] { String.valueOf(username),
				String.valueOf(password) });
		db.close();
	}

	/**
	 * Builds every table on first open. Declared types such as String are not SQLite type words,
	 * so those columns get NUMERIC affinity. A bound text value that looks like a number, such as
	 * "12", is therefore stored as the integer 12.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		String CARMERA_INFO = "create TABLE IF NOT EXISTS  trip_mobile_photo(trip_photo_information_id integer primary key autoincrement,photo_name varchar(20) not null);";
		db.execSQL(CARMERA_INFO);
		String USER_INFO = "create TABLE IF NOT EXISTS usertable(track_id integer primary key autoincrement,username varchar(20) not null,password varchar(20) not null,userId String,userimg String);";
		db.execSQL(USER_INFO);
		String TIME_TOTAL = "create TABLE IF NOT EXISTS  trip_mobile_information(trip_mobile_information_id integer primary key autoincrement,total_time int not null);";
		db.execSQL(TIME_TOTAL);
		// Seeds one trip_mobile_information row. In a freshly created table its autoincrement id
		// is 1, the id that updateTripTotalTime and getTripTotalTime address.
		db.execSQL("insert into trip_mobile_information(total_time) values(?)", new Object[] { 0 });

		// posid is the local autoincrement key. id, poiset_id and catalogid are the imported keys
		// that most queries filter on. isdabiao and trip_plan are the flags the visibility and
		// trip readers test.
		db.execSQL("CREATE TABLE IF NOT EXISTS pois (posid integer primary key autoincrement,id int,poiset_id int, name String, type String,strtype String,tip String, desc text, bestdate text, needtime String, traffic text, food text, phone String, shop text, email String, address String, website String, opentime text, isticket int, ticketprice String, cityname String, cityid int, province String, provinceid int, country String, countryid int, activities text, tips text, uploader String, uploderid int, lat double, lng double, language String, coverpic String, operationtime String,catalogid int,isdabiao int,poiuuid String,trip_plan int)");
		db.execSQL("CREATE TABLE IF NOT EXISTS poiset (poiset integer primary key autoincrement, id int, file String,name String, desc text,"
				+ "pic String,author String, authorid int, count int, country String, province String, city String, county String, district String, createtime String, cityid int, provinceid int, countryid int,catalogid int)");
		db.execSQL("CREATE TABLE IF NOT EXISTS poiphoto (poiphoto integer primary key autoincrement,id int, poiid int, poiset_id int,title String, desc text, filename String,"
				+ " uploader String, uploaderid int, uploadtime String,catalogid int)");
		// Download records are looked up by url in every download method below. start_pos, end_pos
		// and compelete_size are written by insertDownloadInfo and read back by loadDownloadInfos.
		db.execSQL("create TABLE IF NOT EXISTS download_info(_id integer PRIMARY KEY AUTOINCREMENT, thread_id integer, start_pos integer, end_pos integer, compelete_size float,url char,load int,name String,catelog_id int)");

		db.execSQL("create TABLE IF NOT EXISTS catalog(id integer primary key autoincrement,catalogid int,level int,catalogname String,catalogdesc String,"
				+ "pic String,time String,filename String,prepare1 String,prepare2 String,create_time datetime,trip_success String)");

		db.execSQL("create TABLE IF NOT EXISTS catalogbiji(catalogbiji_id integer primary key autoincrement,catalogid int,poiset_id int,id int,desc String,username String,ispassword String,prepare1 String,prepare2 String)");

		db.execSQL("create TABLE IF NOT EXISTS createtrip(id integer primary key autoincrement,name String ,prepare1 String,catalogid int)");

		// Link table between createtrip and points. The loaders join it to pois when set_id is 1
		// and to poipoi when set_id is -1.
		db.execSQL("create TABLE IF NOT EXISTS createsettrip(id integer primary key autoincrement,createtrip_id int,point_id int,set_id int,catalogid int)");

		db.execSQL("create TABLE IF NOT EXISTS poipoi(id integer primary key autoincrement,track_id int,gone int,lat double,lng double,"
				+ "name String,descpoint String,beiyong int,beiyong1 String,isdabiao int,imagepath String)");

		db.execSQL("create TABLE IF NOT EXISTS userinfo(id integer primary key autoincrement,userid String,avatar String,gender String,username String,"
				+ "birthyear String,birthmonth String,birthday String,address String,start String,booldtype String,interest String,bio String,beiyong String,beiyong1 String)");

		db.execSQL("create TABLE IF NOT EXISTS continent(continent_id integer primary key autoincrement,id int,"
				+ "titile Stirng,name String,pic String,lang String,type int,beiyong String)");

		// The four plan tables share plan_id as their common key, and deletePlan clears all four
		// by it. diff is written by the insert methods but read by none of the loaders.
		db.execSQL("create TABLE IF NOT EXISTS plan_all(plan_all integer primary key autoincrement,name String,desc_plan String,count_poi String,plan_id String ,"
				+ "create_time_str String,spare String,spare1 String,create_time String,pic String,username String,diff int)");

		db.execSQL("create TABLE IF NOT EXISTS plan_poi(plan_poi integer primary key autoincrement,id int,name String,"
				+ "small_tag String,uuid String,type String,name_zh String,pic String,small_tag_zh "
				+ "String,lat double,lng double,hour String,day String,node String,member_id String,set_poi_create_time String,"
				+ "sunday String,country_name String,city_name String,list_id int,local_currency_id String,local_name String,"
				+ "us_name String,local_rmb_against String,us_rmb_against String,local_standard_symbol "
				+ "String,money String,text_id int,spare String,spare1 String,spare2 String,spare3 String,plan_id String,diff int)");

		db.execSQL("create TABLE IF NOT EXISTS plan_poi_money(plan_poi_money_id  integer primary key autoincrement,"
				+ "type int,price_loco String,item_id String,plan_id String,spare String,spare1 String,spare2 String,poi_id String,diff int)");

		db.execSQL("create TABLE IF NOT EXISTS plan_money(plan_money_id integer primary key autoincrement,money_id int,money double,plan_id "
				+ "String,spare String,spare1 String,spare2 String,diff int)");

	}

	/**
	 * Ignores both version numbers and only creates the continent table and the four plan tables
	 * if they are missing. A version 1 file gains them, while existing tables and rows are left as
	 * they are. These statements must stay in step with their copies in onCreate, because a column
	 * added only there never reaches upgraded files.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
			db.execSQL("create TABLE IF NOT EXISTS continent(continent_id integer primary key autoincrement,id int,"
					+ "titile Stirng,name String,pic String,lang String,type int ,beiyong String)");
			
			db.execSQL("create TABLE IF NOT EXISTS plan_all(plan_all integer primary key autoincrement,name String,"
					+ "desc_plan String,count_poi String,plan_id String ,"
					+ "create_time_str String,spare String,spare1 String,create_time String,"
					+ "pic String,username String,diff int)");

			db.execSQL("create TABLE IF NOT EXISTS plan_poi(plan_poi integer primary key autoincrement,id int,name String,"
					+ "small_tag String,uuid String,type String,name_zh String,pic String,small_tag_zh "
					+ "String,lat double,lng double,hour String,day String,node String,member_id String,set_poi_create_time String,"
					+ "sunday String,country_name String,city_name String,list_id int,local_currency_id String,local_name String,"
					+ "us_name String,local_rmb_against String,us_rmb_against String,local_standard_symbol "
					+ "String,money String,text_id int,spare String,spare1 String,spare2 String,spare3 String,plan_id String,diff int)");

			db.execSQL("create TABLE IF NOT EXISTS plan_poi_money(plan_poi_money_id  integer primary key autoincrement,"
					+ "type int,price_loco String,item_id String,plan_id String,spare String,spare1 String,spare2 String,poi_id String,diff int)");

			db.execSQL("create TABLE IF NOT EXISTS plan_money(plan_money_id integer primary key autoincrement,money_id int,money double,plan_id "
					+ "String,spare String,spare1 String,spare2 String,diff int)");
			
		}
	/**
	 * Empties both the credential table and the profile table. Closes db.
	 */
	public void clearUser(SQLiteDatabase db) {
		db.execSQL("delete from usertable");
		db.execSQL("delete from userinfo");
		db.close();
	}

	/**
	 * Overwrites total_time in row 1, the row seeded by onCreate. If that row is missing, no row
	 * matches and nothing changes. Closes db.
	 */
	public void updateTripTotalTime(SQLiteDatabase db, int startTimeTotal) {
		String sql = "update trip_mobile_information set total_time='"
				+ startTimeTotal + "' where trip_mobile_information_id=1";
		db.execSQL(sql);
		db.close();
	}

	/**
	 * Appends a photo name. getTripPhotoName and getTripPhotoId later return values from the last
	 * row the cursor yields. Closes db.
	 */
	public void insertTripPhoto(SQLiteDatabase db, String name) {
		db.execSQL("insert into trip_mobile_photo(photo_name) values(?)",
				new Object[] { String.valueOf(name) });
		db.close();
	}

	/**
	 * 查询最后一个Trackid
	 * 
	 * @param db
	 * @return
	 */

	public int getLastTrackId(SQLiteDatabase db) {
		// Returns the highest track_id in usertable. MAX over an empty table is NULL, so the
		// subquery matches no row, the loop never runs and 0 is returned.
		int track_id = 0;
		String sql = "select track_id from usertable where track_id=(select MAX(track_id) from usertable)";
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			track_id = cursor.getInt(cursor.getColumnIndex("track_id"));

		}
		cursor.close();
		db.close();
		return track_id;
	}

	/**
	 * Reads imagepath for the poipoi row whose id equals track_id. Returns null when no row
	 * matches. Closes db.
	 */
	public String getPoiImageFile(SQLiteDatabase db, int track_id) {
		String imagepath = null;
		String sql = "select imagepath from poipoi where id='" + track_id + "'";
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			imagepath = cursor.getString(cursor.getColumnIndex("imagepath"));

		}
		cursor.close();
		db.close();
		return imagepath;
	}

	/**
	 * Returns the plan_all key of the last row stored under this plan_id, not a row count. A
	 * result of 0 means no plan is stored under that id, and any other value shows that at least
	 * one row exists. Closes db.
	 */
	public int countPlans(SQLiteDatabase db, String planId) {
		String sql = "select plan_all from plan_all where plan_id=?";
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(planId) });
	
		int plan_all = 0;
		while (cursor.moveToNext()) {
			plan_all = cursor.getInt(cursor.getColumnIndex("plan_all"));

		}
		cursor.close();
		db.close();
		return plan_all;
	}
	
	/**
	 * The synchronized download methods all lock on this helper instance, so calls through the
	 * same instance never overlap. Each one prints and swallows exceptions and closes db in
	 * finally, whether or not the statement ran. This update writes the same size and load into
	 * every row with the given url.
	 */
	public synchronized void updateDownloadProgress(SQLiteDatabase db,
			int load,float completeSize,String url) {
		try {
			db.execSQL("update download_info set compelete_size=?,load=? where url=?",
					new Object[] {completeSize, load,url });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
	
	
	/**
	 * Sets thread_id on every row with this url. On failure it prints the error and still closes
	 * db.
	 */
	public synchronized void updateDownloadThread(SQLiteDatabase db,
			int thread_id,String url) {
		try {
			db.execSQL("update download_info set thread_id=? where url=?",
					new Object[] {thread_id,url });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * 保存一个下载的实体类
	 * 
	 * @param db
	 * @param entity
	 */
	public synchronized void insertDownloadInfo(SQLiteDatabase db,
			DownloadInfo entity) {
		try {
			// Seven values bind by position. catelog_id is not in the list and stays null.
			// loadDownloadInfos reads these same seven columns back in the same order.
			db.execSQL("insert into download_info(thread_id,start_pos, end_pos,compelete_size,url,load,name) values (?,?,?,?,?,?,?)",
					new Object[] { entity.getThreadId(), entity.getStartPos(),
							entity.getEndPos(), entity.getCompleteSize(),entity.getUrl(),entity.getLoad(),entity.getName() });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
	/**
	 * Removes every row for url through the helper's delete method, with url bound as an argument.
	 */
	public synchronized void deleteDownloadInfo(SQLiteDatabase db,String url) {
		try {
			db.delete("download_info", "url=?",
					new String[] { url });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
	/**
	 * 判断本地数据库中是否没有该下载记录（出错时返回false）
	 * 
	 * @param db
	 * @param url
	 * @return
	 */
	public synchronized boolean hasDownloadInfo(SQLiteDatabase db, String url) {
		// Starts at -1 so that a failed query cannot look like an empty table. db is closed before
		// the cursor in finally.
		int num = -1;
		Cursor cursor = null;
		try {
			cursor = db
					.rawQuery("select count(*)  from download_info where url=?",
							new String[] { url });
			if (cursor.moveToFirst()) {
				num = cursor.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		// Example: no rows gives count 0 and returns true, and two rows return false.
		return num == 0;
	}
	/**
	 * Lists every download row with only thread_id, url, load and name filled, in the order the
	 * cursor returns them. Columns are read by index, so the select list and the get calls from 0
	 * to 3 must change together. On an exception, the records read so far are returned.
	 */
	public synchronized List loadDownloadThreads(SQLiteDatabase db) {
		Cursor cursor = null;
		List filelist = new ArrayList();
		DownloadInfo downloadInfo = null;
		try {
			cursor = db.rawQuery("select thread_id, url,load, name from download_info",
			null);
			while (cursor.moveToNext()) {
				downloadInfo = new DownloadInfo();
				downloadInfo.setThreadId(cursor.getInt(0));
				downloadInfo.setUrl(cursor.getString(1));
				downloadInfo.setLoad(cursor.getInt(2));
				downloadInfo.setName(cursor.getString(3));
				filelist.add(downloadInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		return filelist;
	}
	/**
	 * 得到下载具体信息
	 * 
	 * @param db
	 */
	public synchronized List loadDownloadInfos(SQLiteDatabase db,String url) {
		// Builds one DownloadInfo per row for url through the seven-argument constructor, whose
		// argument order follows the select list. compelete_size was declared float and is read
		// with getFloat. On an exception, the list read so far is returned.
		List list = new ArrayList();
		DownloadInfo entity = null;
		Cursor cursor = null;
		try {
			cursor = db
					.rawQuery("select thread_id, start_pos, end_pos,compelete_size,url,load ,name from download_info where url=?",
							new String[] {url});
			while (cursor.moveToNext()) {
				entity = new DownloadInfo(cursor.getInt(0), cursor.getInt(1),
						cursor.getInt(2), cursor.getFloat(3), cursor.getString(4),cursor.getInt(5),cursor.getString(6));
				list.add(entity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	/***
	 * 插入计划的花费
	 * 
	 * @param db
	 */
	public void insertDayCost(SQLiteDatabase db, int money_id, double money,
			String plan_id,String diff) {
		// Stores one amount for a plan. money_id is the index at which loadPlanMoney places it in
		// the returned list. This method, insertPoi with a Plan_Poi and insertExpense all leave db
		// open.
		String sql = "insert into plan_money(money_id,money,plan_id,diff)values(?,?,?,?)";
		db.execSQL(sql, new Object[] { String.valueOf(money_id),
				String.valueOf(money), String.valueOf(plan_id),
				String.valueOf(diff) });
	}

	/**
	 * 插入一个路点
	 * 
	 * @param db
	 */
	public void insertPoi(SQLiteDatabase db, Plan_Poi p, String diff) {
		// 29 columns, 29 placeholders and 29 values line up by position. The eight values that
		// pass through CommonUtils.doubleUrlEncode go to name, small_tag, name_zh, small_tag_zh,
		// country_name, city_name, local_name and us_name. Those are exactly the columns that
		// loadPlanPois passes through decodeUrl. text_id takes getDay and becomes the key in
		// poiMoneyMap.
		String sql = "insert into plan_poi(id,name,small_tag,uuid,type,name_zh,pic,small_tag_zh,lat,lng,hour,day,node,member_id,set_poi_create_time,"
				+ "sunday,country_name,city_name,list_id,local_currency_id,local_name,us_name,local_rmb_against,us_rmb_against,local_standard_symbol,money,"
				+ "text_id,plan_id,diff)"
				+ " values("
				+ "?,?,?,?,?,?,?,?,?,?,"
				+ "?,?,?,?,?,?,?,?,?,?,"
				+ "?,?,?,?,?,?,?,?,?)";
		db.execSQL(sql, new Object[] {
				String.valueOf(p.getOrder()),
				String.valueOf(CommonUtils.doubleUrlEncode(p.getPoiId())),
				String.valueOf(CommonUtils.doubleUrlEncode(p.getCity())),
				String.valueOf(p.getProvince()),
				String.valueOf(p.getCountry()),
				String.valueOf(CommonUtils.doubleUrlEncode(p.getPhone())),
				String.valueOf(p.getWebsite()),
				String.valueOf(CommonUtils.doubleUrlEncode(p.getDescription())),
				String.valueOf(p.getLatitude()),
				String.valueOf(p.getLongitude()),
				String.valueOf(p.getPhotoUrl()),
				String.valueOf(p.getStartTime()),
				String.valueOf(p.getArrivalTime()),
				String.valueOf(p.getDepartureTime()),
				String.valueOf(p.getDuration()),
				String.valueOf(p.getThumbnailUrl()),
				String.valueOf(CommonUtils.doubleUrlEncode(p.getStreet())),
				String.valueOf(CommonUtils.doubleUrlEncode(p.getDistrict())),
				String.valueOf(p.getCategoryId()),
				String.valueOf(p.getOpeningHours()),
				String.valueOf(CommonUtils.doubleUrlEncode(p.getTicketInfo())),
				String.valueOf(CommonUtils.doubleUrlEncode(p.getRating())),
				String.valueOf(p.getPriceRange()),
				String.valueOf(p.getImageUrl()),
				String.valueOf(p.getComment()),
				String.valueOf(p.getCost()),
				String.valueOf(p.getDay()),
				String.valueOf(p.getPlanId()),
				String.valueOf(diff) });
	}
	/**
	 * 插入一个计划
	 * 
	 * @param db
	 */
	public void insertPlan(SQLiteDatabase db, String name, String desc_plan,
							   String count_poi,
							   String plan_id,
							   String create_time_str,
							   String create_time,
							   String pic,
							   String username,String diff) {
		// name and username pass through CommonUtils.doubleUrlEncode here, and loadPlans runs them
		// through decodeUrl. The other values are stored as given, and the spare columns stay
		// null. Closes db.
		String sql = "insert into plan_all(name,desc_plan,count_poi,plan_id,create_time_str,create_time,pic,username,diff)"
				+ " values (?,?,?,?,?,?,?,?,?)";
		db.execSQL(sql, new Object[] {
				String.valueOf(CommonUtils.doubleUrlEncode(name)),
				String.valueOf(desc_plan),
				String.valueOf(count_poi),
				String.valueOf(plan_id),
				String.valueOf(create_time_str),
				String.valueOf(create_time),
				String.valueOf(pic),
				String.valueOf(CommonUtils.doubleUrlEncode(username)),
				String.valueOf(diff) });
		db.close();
	}
	/**
	 * One argument array serves four deletes that clear the plan from plan_all, plan_poi,
	 * plan_poi_money and plan_money in turn. No transaction wraps them. Closes db.
	 */
	public void deletePlan(SQLiteDatabase db,String plan_id) {
		Object[] args = new Object[] { String.valueOf(plan_id) };
		String sql = "delete from plan_all where plan_id=?";
		db.execSQL(sql, args);
		sql = "delete from plan_poi where plan_id=?";
		db.execSQL(sql, args);
		sql = "delete from plan_poi_money where plan_id=?";
		db.execSQL(sql, args);
		sql = "delete from plan_money where plan_id=?";
		db.execSQL(sql, args);
		db.close();
	}

	/**
	 * 插入其他路点的花费
	 */
	public void insertExpense(SQLiteDatabase db,
			com.bean.PoiInfo poiMoney,String diff) {
		// The parameter type is spelled out in full because the simple name PoiInfo refers to the
		// imported com.Jalnovex.Zip class. By position, type takes getPageNo, price_loco
		// getNameEn, item_id getNameCn, plan_id getSubtitle and poi_id getTitle. loadPlanPoiMoney
		// reads the first three back into the matching setters.
		String sql = "insert into plan_poi_money(type,price_loco,item_id,plan_id,poi_id,diff)"
				+ " values(?,?,?,?,?,?)";
		db.execSQL(sql, new Object[] {
				String.valueOf(poiMoney.getPageNo()),
				String.valueOf(poiMoney.getNameEn()),
				String.valueOf(poiMoney.getNameCn()),
				String.valueOf(poiMoney.getSubtitle()),
				String.valueOf(poiMoney.getTitle()),
				String.valueOf(diff) });
	}

	/**
	 * 缓存一条待插入pois表的语句
	 * */
	public void queuePoi(PoiInfo poiInfo, int poiSetId) {
		// Queues the insert instead of running it. The (sql, args) pair waits in pendingPoiSql
		// until executePendingPoiSql runs it on a database the caller supplies, so this method
		// needs no db. The list is created here on first use and set back to null after each
		// flush.
		if (pendingPoiSql==null) {
			pendingPoiSql= new ArrayList();
		}
		// 38 columns, 38 placeholders and 38 arguments, bound by position. getPriceLevel fills id
		// and poiSetId fills poiset_id, the pair that loadPoisByType reads back into setPriceLevel
		// and filters on.
		String sql = "insert into pois(id,poiset_id,name,type,strtype,tip,desc,bestdate,needtime,traffic,food,phone,shop,email,address,website,opentime,isticket,ticketprice,cityname,cityid,province,provinceid,country,countryid,activities,tips,uploader,uploderid,lat,lng,language,coverpic,operationtime,catalogid,isdabiao,poiuuid,trip_plan)"
				+ "values("
				+ "?,?,?,?,?,?,?,?,?,?,"
				+ "?,?,?,?,?,?,?,?,?,?,"
				+ "?,?,?,?,?,?,?,?,?,?,"
				+ "?,?,?,?,?,?,?,?)";
		Object[] args = new Object[] {
				String.valueOf(poiInfo.getPriceLevel()),
				String.valueOf(poiSetId),
				String.valueOf(poiInfo.getBrief()),
				String.valueOf(poiInfo.getDetail()),
				String.valueOf(poiInfo.getCategory()),
				String.valueOf(poiInfo.getImageUrl()),
				String.valueOf(poiInfo.getRemark()),
				String.valueOf(poiInfo.getTag()),
				String.valueOf(poiInfo.getWeather()),
				String.valueOf(poiInfo.getDescription()),
				String.valueOf(poiInfo.getWebsite()),
				String.valueOf(poiInfo.getExtra()),
				String.valueOf(poiInfo.getEmail()),
				String.valueOf(poiInfo.getNote()),
				String.valueOf(poiInfo.getAudio()),
				String.valueOf(poiInfo.getVideo()),
				String.valueOf(poiInfo.getSubtitle()),
				String.valueOf(poiInfo.getDayNumber()),
				String.valueOf(poiInfo.getImage()),
				String.valueOf(poiInfo.getAddress()),
				String.valueOf(poiInfo.getZoom()),
				String.valueOf(poiInfo.getPhone()),
				String.valueOf(poiInfo.getSortOrder()),
				String.valueOf(poiInfo.getCountry()),
				String.valueOf(poiInfo.getRating()),
				String.valueOf(poiInfo.getStart()),
				String.valueOf(poiInfo.getEnd()),
				String.valueOf(poiInfo.getType()),
				String.valueOf(poiInfo.getCount()),
				String.valueOf(poiInfo.getLatitude()),
				String.valueOf(poiInfo.getLongitude()),
				String.valueOf(poiInfo.getTitle()),
				String.valueOf(poiInfo.getColor()),
				String.valueOf(poiInfo.getSign()),
				String.valueOf(poiInfo.getVisitCount()),
				String.valueOf(poiInfo.getDayIndex()),
				String.valueOf(poiInfo.getTripName()),
				String.valueOf(poiInfo.getOrderId()) };
		pendingPoiSql.add(new Object[] { sql, args });
	}

	// ===========================================================================
	/**
	 * 缓存一条待插入poiphoto表的语句
	 * */
	private List pendingSqlBatch;
	/**
	 * Each entry in this list is an Object array of two parts: the SQL String and its Object[]
	 * arguments, all for pois inserts. pendingSqlBatch above holds pairs of the same shape for
	 * poiphoto and continent inserts. Both fields are null whenever nothing is queued.
	 */
	private List pendingPoiSql;
	/**
	 * Queues an INSERT OR IGNORE into poiphoto, with photoId as id and getRank as poiid. filename
	 * comes from getPhone and desc from getAddress, and loadPhotoFiles and loadPoiPhotos put them
	 * back into setPhone and setAddress. This queue is shared with queueContinent, so
	 * executePendingPhotoSql runs both kinds in the order they were queued.
	 */
	public void queuePoiPhoto(TrailBean mPoiPhotoDbHelper, int mPoiSetId,int photoId) {
		if (pendingSqlBatch == null) {
			pendingSqlBatch = new ArrayList();
		}
		String sql = "INSERT OR IGNORE INTO poiphoto(id,poiid,poiset_id,title,desc,filename,uploader,uploaderid,uploadtime,catalogid)"
				+ "values(?,?,?,?,?,?,?,?,?,?)";
		Object[] args = new Object[] {
				String.valueOf(photoId),
				String.valueOf(mPoiPhotoDbHelper.getRank()),
				String.valueOf(mPoiSetId),
				String.valueOf(mPoiPhotoDbHelper.getName()),
				String.valueOf(mPoiPhotoDbHelper.getAddress()),
				String.valueOf(mPoiPhotoDbHelper.getPhone()),
				String.valueOf(mPoiPhotoDbHelper.getImageUrl()),
				String.valueOf(mPoiPhotoDbHelper.getCategory()),
				String.valueOf(mPoiPhotoDbHelper.getDescription()),
				String.valueOf(mPoiPhotoDbHelper.getDuration()) };

		pendingSqlBatch.add(new Object[] { sql, args });
	}

	/**
	 * Runs each queued pair on db in insertion order and leaves db open. Without a transaction
	 * begun by the caller, each statement commits alone. If one throws, the loop stops and the
	 * list is not cleared, so the next flush runs again the statements that already succeeded.
	 */
	public void executePendingPhotoSql(SQLiteDatabase db) {
		// 逐条执行缓存的语句，执行后清空缓存
		if (pendingSqlBatch == null || pendingSqlBatch.size() == 0) {
			return;
		}
		int length = pendingSqlBatch.size();
		for (int i = 0; i < length; i++) {
			Object[] entry = (Object[]) pendingSqlBatch.get(i);
			db.execSQL((String) entry[0], (Object[]) entry[1]);
		}
		pendingSqlBatch.clear();
		pendingSqlBatch = null;
	}

	/**
	 * Runs the pois queue the same way as executePendingPhotoSql. A statement that throws leaves
	 * the whole list queued, including the entries before it.
	 */
	public void executePendingPoiSql(SQLiteDatabase db) {
		// 逐条执行缓存的语句，执行后清空缓存
		if (pendingPoiSql == null || pendingPoiSql.size() == 0) {
			return;
		}
		int length = pendingPoiSql.size();
		for (int i = 0; i < length; i++) {
			Object[] entry = (Object[]) pendingPoiSql.get(i);
			db.execSQL((String) entry[0], (Object[]) entry[1]);
		}
		pendingPoiSql.clear();
		pendingPoiSql = null;
	}

	/**
	 * Drops both queues without running them. The next queue call starts a new list.
	 */
	public void clearPendingSql() {
		if (pendingSqlBatch != null) {
			pendingSqlBatch.clear();
			pendingSqlBatch = null;
		}
		if (pendingPoiSql != null) {
			pendingPoiSql.clear();
			pendingPoiSql = null;
		}
	}
	// ===========================================================================
		/**
		 * 缓存一条待插入continent表的语句（与照片语句共用同一缓存）
		 * */
		public void queueContinent(CityItem city,String lang,int type) {
			// Continent inserts join pendingSqlBatch, so they reach the table only when
			// executePendingPhotoSql runs. Until then, countContinents and loadContinents do not
			// see them. titile is bound to an empty string, and beiyong is left null.
			if (pendingSqlBatch == null) {
				pendingSqlBatch = new ArrayList();
			}
			String sql = "insert into continent(id,titile,name,pic,lang,type)"
					+ " values(?,?,?,?,?,?)";
			Object[] args = new Object[] {
					String.valueOf(city.getId()),
					"",
					String.valueOf(city.getName()),
					String.valueOf(city.getImageCode()),
					String.valueOf(lang),
					String.valueOf(type) };
			pendingSqlBatch .add( new Object[] { sql, args });
		
		}
	// ===========================================================================

	public void clearTripPhotos(SQLiteDatabase db) {
		// Deletes every stored photo name. Closes db.
		String sql = "delete from trip_mobile_photo ";
		db.execSQL(sql);
		db.close();
	}


	/**
	 * 查询时间栏的时间
	 * */

	public int getTripTotalTime(SQLiteDatabase db) {
		// Reads total_time from row 1, the row seeded by onCreate. Returns 0 when that row is
		// missing. Closes db.
		String sql = "select total_time from trip_mobile_information where trip_mobile_information_id=1";
		Cursor cursor = db.rawQuery(sql, null);
		int total_time = 0;
		while (cursor.moveToNext()) {
			total_time = cursor.getInt(cursor.getColumnIndex("total_time"));

		}
		cursor.close();
		db.close();
		return total_time;
	}

	/**
	 * 查询城市列表
	 * */
    public List loadContinents(SQLiteDatabase db,String lang, int type) {
        // Lists the cities queued by queueContinent for this language and type, once the shared
        // batch has been flushed. Each CityItem holds id, name and pic. Closes db.
        String sql = "select id,name,pic from continent where lang=? and type=?";

        List continents = new ArrayList();
        CityItem city = null;
        Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(lang), String.valueOf(type) });
        while (cursor.moveToNext()) {
        	city= new CityItem();
        	city.setId(cursor.getInt(cursor.getColumnIndex("id")));
        	city.setName(cursor.getString(cursor.getColumnIndex("name")));
        	city.setImageCode(cursor.getString(cursor.getColumnIndex("pic")));
        	continents.add(city);
        }
        cursor.close();
        db.close();
        return continents;

    }
	/**
	 * Returns the smallest posid among the catalog's pois, filtering only on catalogid. Leaves db
	 * open.
	 */
	public int getMinPosId(SQLiteDatabase db, int catalog_id, int poiSetId) {
		String sql = "select min(posid) from pois where  catalogid='"
				+ catalog_id + "'";
		int posId = 0;
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			posId = cursor.getInt(0);
		}
		cursor.close();
		return posId;
	}

	/**
	 * Returns the largest posid for the catalog, and leaves db open. Together with getMinPosId it
	 * bounds the posid values that loadPoisByPosId accepts for that catalog.
	 */
	public int getMaxPosId(SQLiteDatabase db, int catalog_id, int poiSetId) {
		String sql = "select max(posid) from pois where catalogid='"
				+ catalog_id + "'";
		int posId = 0;
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			posId = cursor.getInt(0);
		}
		cursor.close();
		return posId;
	}

	/**
	 * Reads imagepath for one poipoi row by primary key. Returns null when no row matches. Closes
	 * db.
	 */
	public String getPoiImagePath(SQLiteDatabase db, int id) {
		String imagepath = null;
		String sql = "select imagepath from poipoi where id='" + id + "'";
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			imagepath = cursor.getString(cursor.getColumnIndex("imagepath"));

		}
		cursor.close();
		db.close();
		return imagepath;
	}

	/**
	 * Searches two tables. For pois, the search term passes through CommonUtils.doubleUrlEncode
	 * before the LIKE, the results are grouped so each name appears once, and names are decoded on
	 * the way out. For poipoi, the raw term is used and names are returned as stored. Results from
	 * pois come first. A '%' or '_' in the search term acts as a LIKE wildcard. Closes db.
	 */
	public List searchPois(SQLiteDatabase db, String poiname,
			int categoryId) {

		String name = CommonUtils.doubleUrlEncode(poiname);
		String sql = "select name,lat,lng from pois where name like ? and catalogid=? group by name";
		MapPoint point =null;
		List poise= new ArrayList();
		Cursor cursor = db.rawQuery(sql, new String[] { "%" + name + "%",
				String.valueOf(categoryId) });
		while (cursor.moveToNext()) {
			 point = new MapPoint();
			point.setName(decodeUrl(cursor.getString(cursor
					.getColumnIndex("name"))));
			point.setLatitude(cursor.getDouble(cursor.getColumnIndex("lat")));
			point.setLongitude(cursor.getDouble(cursor.getColumnIndex("lng")));
			poise.add(point);
		}
		cursor.close();
		String sql2 = "select lat,lng,name from poipoi where name like ? ";
		Cursor cursor2 = db.rawQuery(sql2, new String[] { "%" + poiname + "%" });
		while (cursor2.moveToNext()) {
			point = new MapPoint();
			point.setLatitude(cursor2.getDouble(cursor2.getColumnIndex("lat")));
			point.setLongitude(cursor2.getDouble(cursor2
					.getColumnIndex("lng")));
			point.setName(cursor2.getString(cursor2.getColumnIndex("name")));
			poise.add(point);
		}
		cursor2.close();
		db.close();
		return poise;
	}

	/**
	 * 在Poipoi中查询Poipoi
	 * 
	 * @param db
	 * @return
	 */
	public ArrayList loadPoiPoiBeans(SQLiteDatabase db) {
		// Lists every user point. id goes into setDbId, name into setPageId, descpoint into
		// setPageName, isdabiao into setType and imagepath into setAddress, mirroring the mapping
		// insertPoi uses. Closes db.
		String sql = "select id,lat,lng,name,descpoint,isdabiao,imagepath from poipoi";

		ArrayList arrayList = new ArrayList();
		PoiRecord mPoiBean = null;
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			mPoiBean = new PoiRecord();
			mPoiBean.setDbId(cursor.getInt(cursor.getColumnIndex("id")));
			mPoiBean.setLatitude(cursor.getDouble(cursor.getColumnIndex("lat")));
			mPoiBean.setLongitude(cursor
					.getDouble(cursor.getColumnIndex("lng")));
			mPoiBean.setPageId(cursor.getString(cursor.getColumnIndex("name")));
			mPoiBean.setPageName(cursor.getString(cursor
					.getColumnIndex("descpoint")));
			mPoiBean.setType(cursor.getInt(cursor.getColumnIndex("isdabiao")));
			mPoiBean.setAddress(cursor.getString(cursor
					.getColumnIndex("imagepath")));

			arrayList.add(mPoiBean);
		}
		cursor.close();
		db.close();
		return arrayList;
	}

	/**
	 * 在Poipoi中查询名称和描述
	 * 
	 * @param db
	 * @return
	 */
	public List loadPoiNotes(SQLiteDatabase db, int id) {
		// id is the primary key, so the list holds at most one GeoLocation, with name in setName
		// and descpoint in setAddress. Closes db.
		String sql = "select name,descpoint from poipoi where id='" + id + "'";
		List notes = new ArrayList();
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			GeoLocation note = new GeoLocation();
			note.setName(cursor.getString(cursor.getColumnIndex("name")));
			note.setAddress(cursor.getString(cursor
					.getColumnIndex("descpoint")));
			notes.add(note);
		}
		cursor.close();
		db.close();
		return notes;
	}

	/**
	 * 查询poiphoto中最大的id
	 * 
	 * @param db
	 * @return
	 */
	public int getMaxPhotoId(SQLiteDatabase db) {
		// Returns the largest imported photo id in poiphoto, which is separate from the
		// autoincrement poiphoto key. Closes db.
		int max_id = 0;
		String sql = "SELECT max(id) FROM poiphoto";
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			max_id = cursor.getInt(0);
		}
		cursor.close();
		db.close();
		return max_id;
	}

	/**
	 * 在pois中查询posid
	 * 
	 * @param db
	 * @return
	 */
	public int getPoiPosId(SQLiteDatabase db, int catalogid, int id,
			int poisetId) {
		// Translates the imported key triple into the local posid, or 0 when no row matches.
		// Leaves db open.
		String sql = "select posid from pois where poiset_id ='" + poisetId
				+ "' and id='" + id + "' and catalogid='" + catalogid + "'";
		int posId = 0;
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			posId = cursor.getInt(cursor.getColumnIndex("posid"));
		}
		cursor.close();
		return posId;
	}
	// ************获取Catalog的ID****************//
	public int findCatalogId(SQLiteDatabase db, int catalogid) {

		// Works as an existence check. It returns catalogid itself when a catalog row holds it,
		// and 0 otherwise. Example: with 12 stored the result is 12, and with nothing stored it is
		// 0. A lookup for 0 therefore cannot tell the two cases apart. Closes db.
		String QueryBuffer = "select catalogid from catalog where catalogid='"
				+ catalogid + "'";
		int catalog_id = 0;
		Cursor cursor = db.rawQuery(QueryBuffer, null);
		while (cursor.moveToNext()) {

			catalog_id = cursor.getInt(cursor.getColumnIndex("catalogid"));
		}
		cursor.close();
		db.close();
		return catalog_id;
	}

	// ************获取Trip中的路点****************//
	public int getTripPointId(SQLiteDatabase db, int createtrip_id, int point_id) {
		// Returns point_id when the trip links that point with either set_id, and 0 otherwise.
		// Leaves db open.
		String sql = "select point_id from createsettrip where createtrip_id ='"
				+ createtrip_id + "' and point_id='" + point_id + "' ";
		int pointId = 0;
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			pointId = cursor.getInt(cursor.getColumnIndex("point_id"));
		}
		cursor.close();
		return pointId;
	}

	// ************获取Bijidesc****************//
	public String getBijiDesc(SQLiteDatabase db, int poiSetId, int posId,
			int catalogid) {

		// Returns the desc of the last matching note, or null when none matches. Leaves db open.
		String QueryBuffer = "select desc from catalogbiji where catalogid='"
				+ catalogid + "' and " + "poiset_id='" + poiSetId + "' and "
				+ "id='" + posId + "'";
		String desc = null;
		Cursor cursor = db.rawQuery(QueryBuffer, null);
		while (cursor.moveToNext()) {

			desc = cursor.getString(cursor.getColumnIndex("desc"));
		}
		cursor.close();
		return desc;
	}

	// ************获取BijidescById****************//
	public String getBijiDescById(SQLiteDatabase db, int posId, int catalogid) {

		// Matches on catalog and id only, so with several poi sets holding the same id, the last
		// row wins. Closes db.
		String QueryBuffer = "select desc from catalogbiji where catalogid='"
				+ catalogid + "'  and id='" + posId + "'";
		String desc = null;
		Cursor cursor = db.rawQuery(QueryBuffer, null);
		while (cursor.moveToNext()) {

			desc = cursor.getString(cursor.getColumnIndex("desc"));
		}
		cursor.close();
		db.close();
		return desc;
	}

	// ************获取BijipasswordById****************//
	public int getBijiPassword(SQLiteDatabase db, int poiSetId, int posId,
			int catalogid) {

		// Defaults to 1 when no note matches. ispassword was bound as text, and getInt reads it
		// back as a number. Closes db.
		String sql = "select ispassword from catalogbiji where catalogid='"
				+ catalogid + "' and " + "poiset_id='" + poiSetId + "' and "
				+ "id='" + posId + "'";
		int ispassword = 1;
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {

			ispassword = cursor.getInt(cursor.getColumnIndex("ispassword"));
		}
		cursor.close();
		db.close();
		return ispassword;
	}

	// ************获取Trip中路点的数量****************//
	public int countTripPoints(SQLiteDatabase db, int createtribp_id) {
		// Counts the trip's links of both kinds, set_id 1 and set_id -1. Leaves db open.
		int count = 0;
		String sql = "select count(*) from createsettrip where createtrip_id='"
				+ createtribp_id + "' ";
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			count = cursor.getInt(0);
		}
		cursor.close();
		return count;

	}

	public ArrayList loadTripPointsPlan(SQLiteDatabase db, int createtrip_id) {
		// Two passes fill one list. The first pass takes pois-backed links (set_id 1) whose pois
		// row has trip_plan 1, with names decoded. The second takes poipoi-backed links (set_id
		// -1), with names as stored. Each GeoLocation gets createtrip_id as sequence, point_id as
		// day count and set_id as priority. The pois join matches on the imported id alone, so
		// DISTINCT folds rows from several catalogs only when their name and coordinates agree.
		String sql = "select DISTINCT p.name,p.lat,p.lng,c.createtrip_id,c.point_id,c.set_id from pois as p join "
				+ "createsettrip as c where p.id = c.point_id and c.set_id=1 and c.createtrip_id='"
				+ createtrip_id + "' and trip_plan==1";

		ArrayList arrayList = new ArrayList();
		GeoLocation routePointGroup = null;
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			routePointGroup = new GeoLocation();
			routePointGroup.setName(decodeUrl(cursor.getString(cursor
					.getColumnIndex("name"))));
			routePointGroup.setLatitude(cursor.getDouble(cursor
					.getColumnIndex("lat")));
			routePointGroup.setLongitude(cursor.getDouble(cursor
					.getColumnIndex("lng")));
			routePointGroup.setSequence(cursor.getInt(cursor
					.getColumnIndex("createtrip_id")));
			routePointGroup.setDayCount(cursor.getInt(cursor
					.getColumnIndex("point_id")));
			routePointGroup.setPriority(cursor.getInt(cursor
					.getColumnIndex("set_id")));
			arrayList.add(routePointGroup);
		}
		cursor.close();
		// Poipoi-backed links are matched by the local primary key, so each link yields at most
		// one row. The db is left open after both passes.
		String sql2 = "select DISTINCT p.name,p.lat,p.lng,c.createtrip_id,c.point_id,c.set_id from poipoi as p join "
				+ "createsettrip as c where p.id=c.point_id and c.set_id=-1 and c.createtrip_id='"
				+ createtrip_id + "'";

		Cursor cursor2 = db.rawQuery(sql2, null);
		while (cursor2.moveToNext()) {
			routePointGroup = new GeoLocation();
			routePointGroup.setName(cursor2.getString(cursor2
					.getColumnIndex("name")));
			routePointGroup.setLatitude(cursor2.getDouble(cursor2
					.getColumnIndex("lat")));
			routePointGroup.setLongitude(cursor2.getDouble(cursor2
					.getColumnIndex("lng")));
			routePointGroup.setSequence(cursor2.getInt(cursor2
					.getColumnIndex("createtrip_id")));
			routePointGroup.setDayCount(cursor2.getInt(cursor2
					.getColumnIndex("point_id")));
			routePointGroup.setPriority(cursor2.getInt(cursor2
					.getColumnIndex("set_id")));
			arrayList.add(routePointGroup);
		}
		cursor2.close();
		return arrayList;

	}


	public ArrayList loadTripPointsVisible(SQLiteDatabase db, int createtrip_id) {
		// Runs the same two passes as loadTripPointsPlan but without coordinates, and closes db
		// when done.
		String sql = "select DISTINCT p.name,c.createtrip_id,c.point_id,c.set_id from pois as p join "
				+ "createsettrip as c where p.id = c.point_id and c.set_id=1 and c.createtrip_id='"
				+ createtrip_id + "' and p.trip_plan==1";

		ArrayList arrayList = new ArrayList();
		GeoLocation routePointGroup = null;
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			routePointGroup = new GeoLocation();
			routePointGroup.setName(decodeUrl(cursor.getString(cursor
					.getColumnIndex("name"))));

			routePointGroup.setSequence(cursor.getInt(cursor
					.getColumnIndex("createtrip_id")));
			routePointGroup.setDayCount(cursor.getInt(cursor
					.getColumnIndex("point_id")));
			routePointGroup.setPriority(cursor.getInt(cursor
					.getColumnIndex("set_id")));
			arrayList.add(routePointGroup);
		}
		cursor.close();
		String sql2 = "select DISTINCT p.name,c.createtrip_id,c.point_id,c.set_id from poipoi as p join "
				+ "createsettrip as c where p.id=c.point_id and c.set_id=-1 and c.createtrip_id='"
				+ createtrip_id + "'";

		Cursor cursor2 = db.rawQuery(sql2, null);
		while (cursor2.moveToNext()) {
			routePointGroup = new GeoLocation();
			routePointGroup.setName(cursor2.getString(cursor2
					.getColumnIndex("name")));

			routePointGroup.setSequence(cursor2.getInt(cursor2
					.getColumnIndex("createtrip_id")));
			routePointGroup.setDayCount(cursor2.getInt(cursor2
					.getColumnIndex("point_id")));
			routePointGroup.setPriority(cursor2.getInt(cursor2
					.getColumnIndex("set_id")));
			arrayList.add(routePointGroup);
		}
		cursor2.close();

		db.close();
		return arrayList;

	}

	public ArrayList loadPlanTripPoints(SQLiteDatabase db, int createtrip_id,
			int point_id) {
		// Both passes are restricted to one point_id. The list can hold an entry from pois, one
		// from poipoi, or both when the same number is linked with each set_id. Leaves db open.
		String sql = "select DISTINCT p.name,p.lat,p.lng,c.createtrip_id,c.point_id,c.set_id from pois as p join "
				+ "createsettrip as c where p.id = c.point_id and c.set_id=1 and c.createtrip_id='"
				+ createtrip_id + "' and p.id='" + point_id + "' and p.trip_plan==1";

		ArrayList arrayList = new ArrayList();
		GeoLocation routePointGroup = null;
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			routePointGroup = new GeoLocation();
			routePointGroup.setName(decodeUrl(cursor.getString(cursor
					.getColumnIndex("name"))));
			routePointGroup.setLatitude(cursor.getDouble(cursor
					.getColumnIndex("lat")));
			routePointGroup.setLongitude(cursor.getDouble(cursor
					.getColumnIndex("lng")));
			routePointGroup.setSequence(cursor.getInt(cursor
					.getColumnIndex("createtrip_id")));
			routePointGroup.setDayCount(cursor.getInt(cursor
					.getColumnIndex("point_id")));
			routePointGroup.setPriority(cursor.getInt(cursor
					.getColumnIndex("set_id")));
			arrayList.add(routePointGroup);
		}
		cursor.close();
		String sql2 = "select DISTINCT p.name,p.lat,p.lng,c.createtrip_id,c.point_id,c.set_id from poipoi as p join "
				+ "createsettrip as c where p.id=c.point_id and c.set_id=-1 and c.createtrip_id='"
				+ createtrip_id + "' and p.id='" + point_id + "'";

		Cursor cursor2 = db.rawQuery(sql2, null);
		while (cursor2.moveToNext()) {
			routePointGroup = new GeoLocation();
			routePointGroup.setName(cursor2.getString(cursor2
					.getColumnIndex("name")));
			routePointGroup.setLatitude(cursor2.getDouble(cursor2
					.getColumnIndex("lat")));
			routePointGroup.setLongitude(cursor2.getDouble(cursor2
					.getColumnIndex("lng")));
			routePointGroup.setSequence(cursor2.getInt(cursor2
					.getColumnIndex("createtrip_id")));
			routePointGroup.setDayCount(cursor2.getInt(cursor2
					.getColumnIndex("point_id")));
			routePointGroup.setPriority(cursor2.getInt(cursor2
					.getColumnIndex("set_id")));
			arrayList.add(routePointGroup);
		}
		cursor2.close();
		return arrayList;

	}

	public ArrayList loadPoisByType(SQLiteDatabase db, String type,
			int catalog_id, int file) {
		// type is bound as given while stored values are decoded only on read, so callers must
		// pass type in its stored form. The imported id goes into setPriceLevel and coverpic into
		// setColor. type, name and strtype are decoded. Leaves db open.
		String sql = "select id,type,name,strtype,lat,lng,coverpic from  pois  where type=? and catalogid=? and poiset_id=?";
		PoiInfo poiInfo = null;
		ArrayList arrayList = new ArrayList();
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(type),
				String.valueOf(catalog_id), String.valueOf(file) });
		while (cursor.moveToNext()) {
			poiInfo = new PoiInfo();
			poiInfo.setPriceLevel(cursor.getInt(cursor.getColumnIndex("id")));
			poiInfo.setDetail(decodeUrl(cursor.getString(cursor
					.getColumnIndex("type"))));
			poiInfo.setBrief(decodeUrl(cursor.getString(cursor
					.getColumnIndex("name"))));
			poiInfo.setCategory(decodeUrl(cursor.getString(cursor
					.getColumnIndex("strtype"))));
			poiInfo.setLatitude(cursor.getDouble(cursor.getColumnIndex("lat")));
			poiInfo.setLongitude(cursor.getDouble(cursor.getColumnIndex("lng")));
			poiInfo.setColor(cursor.getString(cursor.getColumnIndex("coverpic")));
			arrayList.add(poiInfo);
		}
		cursor.close();
		return arrayList;
	}

	public ArrayList loadPoisById(SQLiteDatabase db, String type,
			int catalog_id, int id) {
		// Runs the same mapping as loadPoisByType, but selects by imported id instead of poi set,
		// so one POI listed in several sets yields several entries. Leaves db open.
		String sql = "select id,type,name,strtype,lat,lng,coverpic from  pois  where type=? and catalogid=? and id=?";
		PoiInfo poiInfo = null;
		ArrayList arrayList = new ArrayList();
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(type),
				String.valueOf(catalog_id), String.valueOf(id) });
		while (cursor.moveToNext()) {
			poiInfo = new PoiInfo();
			poiInfo.setPriceLevel(cursor.getInt(cursor.getColumnIndex("id")));
			poiInfo.setDetail(decodeUrl(cursor.getString(cursor
					.getColumnIndex("type"))));
			poiInfo.setBrief(decodeUrl(cursor.getString(cursor
					.getColumnIndex("name"))));
			poiInfo.setCategory(decodeUrl(cursor.getString(cursor
					.getColumnIndex("strtype"))));
			poiInfo.setLatitude(cursor.getDouble(cursor.getColumnIndex("lat")));
			poiInfo.setLongitude(cursor.getDouble(cursor.getColumnIndex("lng")));
			poiInfo.setColor(cursor.getString(cursor.getColumnIndex("coverpic")));
			arrayList.add(poiInfo);
		}
		cursor.close();
		return arrayList;
	}

	public ArrayList loadUserInfos(SQLiteDatabase db) {
		// Reads every profile row through select *. Column names are looked up, so the column
		// order does not matter. userid is not read. Closes db.
		String sql = "select * from userinfo";
		ArrayList arrayList = new ArrayList();
		TripDetail2 tripDetail2 = null;
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			tripDetail2 = new TripDetail2();
			tripDetail2.setCoverUrl(cursor.getString(cursor
					.getColumnIndex("avatar")));
			tripDetail2.setTripName(cursor.getString(cursor
					.getColumnIndex("gender")));
			tripDetail2.setTripCity(cursor.getString(cursor
					.getColumnIndex("username")));
			tripDetail2.setStartDate(cursor.getString(cursor
					.getColumnIndex("birthyear")));
			tripDetail2.setEndDate(cursor.getString(cursor
					.getColumnIndex("birthmonth")));
			tripDetail2.setRemark(cursor.getString(cursor
					.getColumnIndex("birthday")));
			tripDetail2.setTripId(cursor.getString(cursor
					.getColumnIndex("address")));
			tripDetail2.setStatus(cursor.getString(cursor
					.getColumnIndex("start")));
			tripDetail2.setUpdateTime(cursor.getString(cursor
					.getColumnIndex("booldtype")));
			tripDetail2.setTripType(cursor.getString(cursor
					.getColumnIndex("interest")));
			tripDetail2.setCreatedTime(cursor.getString(cursor
					.getColumnIndex("bio")));
			arrayList.add(tripDetail2);
		}
		cursor.close();
		db.close();
		return arrayList;
	}

 

	public String getUserAvatar(SQLiteDatabase db) {
		// Starts from an empty string, so an empty table returns "" rather than null. With several
		// rows the last one wins. Closes db.
		String sql = "select avatar from userinfo";
		Cursor cursor = db.rawQuery(sql, null);
		String avatar = "";
		while (cursor.moveToNext()) {
			avatar = cursor.getString(cursor.getColumnIndex("avatar"));
		}
		cursor.close();
		db.close();
		return avatar;

	}

	public String getAvatarByUsername(SQLiteDatabase db, String username) {
		// Returns null when no profile has this username. Closes db.
		String sql = "select avatar from userinfo where username=?";
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(username) });
		String avatar = null;
		while (cursor.moveToNext()) {
			avatar = cursor.getString(cursor.getColumnIndex("avatar"));
		}
		cursor.close();
		db.close();
		return avatar;
	}

	public ArrayList queryLatestPois(SQLiteDatabase db) {
		// limit 0,1 means offset 0 and one row, so the list holds only the point with the highest
		// id, or nothing. imagepath is not read. Closes db.
		String sql = "select id,lat,lng,name,descpoint,isdabiao from poipoi order by id desc limit 0,1";
		ArrayList arrayList = new ArrayList();
		PoiRecord mPoiBean = null;
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			mPoiBean = new PoiRecord();
			mPoiBean.setDbId(cursor.getInt(cursor.getColumnIndex("id")));
			mPoiBean.setLatitude(cursor.getDouble(cursor.getColumnIndex("lat")));
			mPoiBean.setLongitude(cursor
					.getDouble(cursor.getColumnIndex("lng")));
			mPoiBean.setPageId(cursor.getString(cursor.getColumnIndex("name")));
			mPoiBean.setPageName(cursor.getString(cursor
					.getColumnIndex("descpoint")));
			mPoiBean.setType(cursor.getInt(cursor.getColumnIndex("isdabiao")));
			arrayList.add(mPoiBean);
		}
		cursor.close();
		db.close();
		return arrayList;
	}
	 public List loadPlans(SQLiteDatabase db) {
		 // Columns are read by index in select order, so the select list and the getString
		 // positions must change together. name and username are decoded. count_poi goes into
		 // setStartDate, plan_id into setRemark, create_time_str into setCoverUrl, create_time
		 // into setEndDate and pic into setOwnerName. An exception ends the loop and returns the
		 // plans read so far, and db is closed in finally.
		 String sql = "select name,count_poi,plan_id,create_time_str,create_time,pic,username from plan_all";

		
		 List plans = new ArrayList();
		TripDetail tripDetail=null;
		 Cursor cursor = null;
		 try {
    	cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			tripDetail =new TripDetail();
       
         tripDetail.setCountryName(decodeUrl(cursor.getString(0)));
         
         tripDetail.setStartDate(cursor.getString(1));
     
         tripDetail.setRemark(cursor.getString(2));
    
         tripDetail.setCoverUrl(cursor.getString(3));
    
         tripDetail.setEndDate(cursor.getString(4));
         tripDetail.setOwnerName(cursor.getString(5));
         tripDetail.setTripTitle(decodeUrl(cursor.getString(6)));
         
         plans.add(tripDetail);
     
		}
    } catch (Exception e) {
        // 出错时返回已读取的部分
    } finally {
        if (cursor != null) {
            cursor.close();
        }
        db.close();
    }
		return plans;

	}
	/**
	 * Returns the live map filled by the latest loadPlanPois call, or null before the first call.
	 */
	public HashMap getPoiMoneyMap() {
		return poiMoneyMap;
	}
	/**
	 * Needs poiMoneyMap to exist already, and loadPlanPois creates it before its loop. Called
	 * first on its own, the put throws a NullPointerException. db stays open because loadPlanPois
	 * keeps querying with it after each call. A second call with the same textid replaces the
	 * earlier list.
	 */
	public void loadPlanPoiMoney(SQLiteDatabase db, String planid,String poiid,int textid) {
		 
		 
		 List moneys = new ArrayList();
			com.bean.PoiInfo  moneyInfo=null;
		 String sql = "select type,price_loco,item_id from plan_poi_money where plan_id=? and poi_id=?";
    	Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(planid), String.valueOf(poiid) });
		while (cursor.moveToNext()) {
			moneyInfo =new com.bean.PoiInfo();
			moneyInfo.setPageNo(cursor.getInt(cursor.getColumnIndex("type")));
			moneyInfo.setNameEn(cursor.getString(cursor.getColumnIndex("price_loco")));
			moneyInfo.setNameCn(cursor.getString(cursor.getColumnIndex("item_id")));
         
			moneys.add(moneyInfo);
     
		}
        cursor.close();
		 poiMoneyMap.put(textid,moneys);
	}

    /**
     * Rebuilds the plan's amounts as a list of boxed Doubles, ordered by money_id as far as the
     * rows allow. Leaves db open.
     */
    public List loadPlanMoney(SQLiteDatabase db,String planid) { 
		 List moneys = new ArrayList();
		 String sql = "select money_id,money from plan_money where plan_id=?";
		
        Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(planid) });
    		while (cursor.moveToNext()) {
    			
             // Inserts at index money_id, clamped to the current size so the insert never lands
             // past the end. Example: rows (2, 5.0) then (0, 3.0). The first goes to min(2,0)=0,
             // giving [5.0], and the second to min(0,1)=0, giving [3.0, 5.0]. A negative money_id
             // makes add throw IndexOutOfBoundsException.
             moneys.add(Math.min(cursor.getInt(cursor.getColumnIndex("money_id")), moneys.size()),cursor.getDouble(cursor.getColumnIndex("money")));
         
    		}
        cursor.close();
		return moneys;
	}
    public ArrayList loadPlanPois(SQLiteDatabase db, String plan_id) {
		final String sql = "select * from plan_poi where plan_id=?";

		ArrayList planList = new ArrayList();
		// Replaced on every call, so the map holds expenses for this plan only.
		poiMoneyMap = new HashMap();
		Plan_Poi poiInfo = null;
		Cursor cursor = null;
		try {
        	cursor = db.rawQuery(sql, new String[] { String.valueOf(plan_id) });
    		while (cursor.moveToNext()) {
    			poiInfo =new Plan_Poi();
    			 
    			// Each column feeds the setter whose getter insertPoi wrote it from, so the eight
    			// encoded columns come back decoded and the rest as stored.
    			poiInfo.setOrder(cursor.getInt(cursor.getColumnIndex("id")));
    			
                poiInfo.setPoiId(decodeUrl(cursor.getString(cursor.getColumnIndex("name"))));
    			
                poiInfo.setCity(decodeUrl(cursor.getString(cursor.getColumnIndex("small_tag"))));
    			
                poiInfo.setProvince(cursor.getString(cursor.getColumnIndex("uuid")));
    			
                poiInfo.setCountry(cursor.getString(cursor.getColumnIndex("type")));
                poiInfo.setPhone(decodeUrl(cursor.getString(cursor.getColumnIndex("name_zh"))));
    			poiInfo.setWebsite(cursor.getString(cursor.getColumnIndex("pic")));
                poiInfo.setDescription(decodeUrl(cursor.getString(cursor.getColumnIndex("small_tag_zh"))));
    		
                poiInfo.setLatitude(cursor.getDouble(cursor.getColumnIndex("lat")));
    		
                poiInfo.setLongitude(cursor.getDouble(cursor.getColumnIndex("lng")));
                poiInfo.setPhotoUrl(cursor.getString(cursor.getColumnIndex("hour")));
                poiInfo.setStartTime(cursor.getString(cursor.getColumnIndex("day")));
    		
                poiInfo.setArrivalTime(cursor.getString(cursor.getColumnIndex("node")));
    		
                poiInfo.setDepartureTime(cursor.getString(cursor.getColumnIndex("member_id")));
                poiInfo.setDuration(cursor.getString(cursor.getColumnIndex("set_poi_create_time")));
                poiInfo.setThumbnailUrl(cursor.getString(cursor.getColumnIndex("sunday")));
                poiInfo.setStreet(decodeUrl(cursor.getString(cursor.getColumnIndex("country_name"))));
                poiInfo.setDistrict(decodeUrl(cursor.getString(cursor.getColumnIndex("city_name"))));
    			poiInfo.setCategoryId(cursor.getInt(cursor.getColumnIndex("list_id")));
    			poiInfo.setOpeningHours(cursor.getString(cursor.getColumnIndex("local_currency_id")));
                poiInfo.setTicketInfo(decodeUrl(cursor.getString(cursor.getColumnIndex("local_name"))));
    			poiInfo.setRating(decodeUrl(cursor.getString(cursor.getColumnIndex("us_name"))));
                poiInfo.setPriceRange(cursor.getString(cursor.getColumnIndex("local_rmb_against")));
				poiInfo.setImageUrl(cursor.getString(cursor.getColumnIndex("us_rmb_against")));
                poiInfo.setComment(cursor.getString(cursor.getColumnIndex("local_standard_symbol")));
                poiInfo.setCost(cursor.getString(cursor.getColumnIndex("money")));
                
                
                // text_id is both the day value stored on the Plan_Poi and the key under which
                // this row's expenses go into poiMoneyMap.
                int textId = cursor.getInt(cursor.getColumnIndex("text_id"));
                poiInfo.setDay(textId);
              
                // Runs a nested query while this cursor is still open. Expense rows are matched by
                // plan_id and by poi_id equal to this row's member_id. If an exception occurs, the
                // loop stops and the map keeps entries only for the rows read.
                loadPlanPoiMoney(db,plan_id,cursor.getString(cursor.getColumnIndex("member_id")),textId);
    			planList.add(poiInfo);
        
    		}
       } catch (Exception e) {
           // 出错时返回已读取的部分
       } finally {
           if (cursor != null) {
               cursor.close();
           }
           db.close();
       }




		return planList;
	}

	public ArrayList loadLatestTripInfos(SQLiteDatabase db) {
		// Reads the newest created trip, the one with the highest id, as a NamedItem. Closes db.
		String sql = "select id ,name from createtrip order by id desc limit 0,1";
		ArrayList arrayList = new ArrayList();
		NamedItem nameItem = null;
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			nameItem = new NamedItem();
			nameItem.setId(cursor.getInt(cursor.getColumnIndex("id")));
			nameItem.setName(cursor.getString(cursor.getColumnIndex("name")));
			arrayList.add(nameItem);
		}
		cursor.close();
		db.close();
		return arrayList;
	}

	public ArrayList loadLatestTripSummaries(SQLiteDatabase db) {
		// Reads the same newest row as loadLatestTripInfos, but as a PoiInfo, with id in
		// setPoiSetId and name in setDetail. Leaves db open.
		String sql = "select id,name from createtrip order by id desc limit 0,1";
		ArrayList arrayList = new ArrayList();
		PoiInfo poiInfo = null;
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			poiInfo = new PoiInfo();
			poiInfo.setPoiSetId(cursor.getInt(cursor.getColumnIndex("id")));
			poiInfo.setDetail(cursor.getString(cursor.getColumnIndex("name")));
			arrayList.add(poiInfo);
		}
		cursor.close();
		return arrayList;
	}

	public ArrayList loadPoiDetail(SQLiteDatabase db, int catalog_id, int posId,
			int poiSetId) {
		// Selects the rows for one imported POI in one poi set and catalog. Free-text columns are
		// decoded. cityname, province, country, language, coverpic, operationtime and poiuuid come
		// back as stored. isticket goes into setDayNumber and isdabiao into setDayIndex. Closes
		// db.
		String sql = "SELECT id, name, strtype, desc,tip, bestdate, needtime, traffic, food,"
				+ " phone, shop, email, address, website, opentime, isticket, ticketprice, cityname, province,"
				+ "country,  activities, tips, uploader, "
				+ "lat, lng, language, coverpic, operationtime,isdabiao,poiuuid from  pois "
				+ " where poiset_id ='"
				+ poiSetId
				+ "' and id='"
				+ posId
				+ "' and catalogid='"
				+ catalog_id + "'";

		ArrayList arrayList = new ArrayList();
		PoiInfo poiInfo = null;
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			poiInfo = new PoiInfo();
			poiInfo.setBrief(decodeUrl(cursor.getString(cursor
					.getColumnIndex("name"))));
			poiInfo.setDetail(decodeUrl(cursor.getString(cursor
					.getColumnIndex("strtype"))));
			poiInfo.setRemark(decodeUrl(cursor.getString(cursor
					.getColumnIndex("desc"))));
			poiInfo.setImageUrl(decodeUrl(cursor.getString(cursor
					.getColumnIndex("tip"))));
			poiInfo.setTag(decodeUrl(cursor.getString(cursor
					.getColumnIndex("bestdate"))));
			poiInfo.setWeather(decodeUrl(cursor.getString(cursor
					.getColumnIndex("needtime"))));
			poiInfo.setDescription(decodeUrl(cursor.getString(cursor
					.getColumnIndex("traffic"))));
			poiInfo.setWebsite(decodeUrl(cursor.getString(cursor
					.getColumnIndex("food"))));
			poiInfo.setExtra(decodeUrl(cursor.getString(cursor
					.getColumnIndex("phone"))));
			poiInfo.setEmail(decodeUrl(cursor.getString(cursor
					.getColumnIndex("shop"))));
			poiInfo.setNote(decodeUrl(cursor.getString(cursor
					.getColumnIndex("email"))));
			poiInfo.setAudio(decodeUrl(cursor.getString(cursor
					.getColumnIndex("address"))));
			poiInfo.setVideo(decodeUrl(cursor.getString(cursor
					.getColumnIndex("website"))));
			poiInfo.setSubtitle(decodeUrl(cursor.getString(cursor
					.getColumnIndex("opentime"))));
			poiInfo.setDayNumber(cursor.getInt(cursor.getColumnIndex("isticket")));
			poiInfo.setImage(decodeUrl(cursor.getString(cursor
					.getColumnIndex("ticketprice"))));
			poiInfo.setAddress(cursor.getString(cursor
					.getColumnIndex("cityname")));
			poiInfo.setPhone(cursor.getString(cursor.getColumnIndex("province")));
			poiInfo.setCountry(cursor.getString(cursor
					.getColumnIndex("country")));
			poiInfo.setStart(decodeUrl(cursor.getString(cursor
					.getColumnIndex("activities"))));
			poiInfo.setEnd(decodeUrl(cursor.getString(cursor
					.getColumnIndex("tips"))));
			poiInfo.setType(decodeUrl(cursor.getString(cursor
					.getColumnIndex("uploader"))));
			poiInfo.setLatitude(cursor.getDouble(cursor.getColumnIndex("lat")));
			poiInfo.setLongitude(cursor.getDouble(cursor.getColumnIndex("lng")));
			poiInfo.setSign(cursor.getString(cursor.getColumnIndex("language")));
			poiInfo.setColor(cursor.getString(cursor.getColumnIndex("coverpic")));
			poiInfo.setTitle(cursor.getString(cursor
					.getColumnIndex("operationtime")));
			poiInfo.setDayIndex(cursor.getInt(cursor.getColumnIndex("isdabiao")));
			poiInfo.setTripName(cursor.getString(cursor
					.getColumnIndex("poiuuid")));
			arrayList.add(poiInfo);
		}
		cursor.close();
		db.close();
		return arrayList;
	}



	public ArrayList loadPoisByPosId(SQLiteDatabase db, int catalog_id, int posId) {
		// Looks a POI up by its local posid, which is the primary key, so the list holds at most
		// one entry. It adds the imported id and poiset_id to the fields filled by loadPoiDetail.
		// Closes db.
		String sql = "SELECT id,poiset_id, name, strtype, desc,tip, bestdate, needtime, traffic, food,"
				+ " phone, shop, email, address, website, opentime, isticket, ticketprice, cityname, province,"
				+ "country,  activities, tips, uploader, "
				+ "lat, lng, language, coverpic, operationtime,isdabiao,poiuuid from  pois "
				+ " where catalogid='" + catalog_id + "' and posid='" + posId
				+ "'";

		ArrayList arrayList = new ArrayList();
		PoiInfo poiInfo = null;
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			poiInfo = new PoiInfo();

			poiInfo.setPriceLevel(cursor.getInt(cursor.getColumnIndex("id")));
			poiInfo.setPoiSetId(cursor.getInt(cursor.getColumnIndex("poiset_id")));
			poiInfo.setBrief(decodeUrl(cursor.getString(cursor
					.getColumnIndex("name"))));
			poiInfo.setDetail(decodeUrl(cursor.getString(cursor
					.getColumnIndex("strtype"))));
			poiInfo.setRemark(decodeUrl(cursor.getString(cursor
					.getColumnIndex("desc"))));
			poiInfo.setImageUrl(decodeUrl(cursor.getString(cursor
					.getColumnIndex("tip"))));
			poiInfo.setTag(decodeUrl(cursor.getString(cursor
					.getColumnIndex("bestdate"))));
			poiInfo.setWeather(decodeUrl(cursor.getString(cursor
					.getColumnIndex("needtime"))));
			poiInfo.setDescription(decodeUrl(cursor.getString(cursor
					.getColumnIndex("traffic"))));
			poiInfo.setWebsite(decodeUrl(cursor.getString(cursor
					.getColumnIndex("food"))));
			poiInfo.setExtra(decodeUrl(cursor.getString(cursor
					.getColumnIndex("phone"))));
			poiInfo.setEmail(decodeUrl(cursor.getString(cursor
					.getColumnIndex("shop"))));
			poiInfo.setNote(decodeUrl(cursor.getString(cursor
					.getColumnIndex("email"))));
			poiInfo.setAudio(decodeUrl(cursor.getString(cursor
					.getColumnIndex("address"))));
			poiInfo.setVideo(decodeUrl(cursor.getString(cursor
					.getColumnIndex("website"))));
			poiInfo.setSubtitle(decodeUrl(cursor.getString(cursor
					.getColumnIndex("opentime"))));
			poiInfo.setDayNumber(cursor.getInt(cursor.getColumnIndex("isticket")));
			poiInfo.setImage(decodeUrl(cursor.getString(cursor
					.getColumnIndex("ticketprice"))));
			poiInfo.setAddress(cursor.getString(cursor
					.getColumnIndex("cityname")));
			poiInfo.setPhone(cursor.getString(cursor.getColumnIndex("province")));
			poiInfo.setCountry(cursor.getString(cursor
					.getColumnIndex("country")));
			poiInfo.setStart(decodeUrl(cursor.getString(cursor
					.getColumnIndex("activities"))));
			poiInfo.setEnd(decodeUrl(cursor.getString(cursor
					.getColumnIndex("tips"))));
			poiInfo.setType(decodeUrl(cursor.getString(cursor
					.getColumnIndex("uploader"))));
			poiInfo.setLatitude(cursor.getDouble(cursor.getColumnIndex("lat")));
			poiInfo.setLongitude(cursor.getDouble(cursor.getColumnIndex("lng")));
			poiInfo.setSign(cursor.getString(cursor.getColumnIndex("language")));
			poiInfo.setColor(cursor.getString(cursor.getColumnIndex("coverpic")));
			poiInfo.setTitle(cursor.getString(cursor
					.getColumnIndex("operationtime")));
			poiInfo.setDayIndex(cursor.getInt(cursor.getColumnIndex("isdabiao")));
			poiInfo.setTripName(cursor.getString(cursor
					.getColumnIndex("poiuuid")));
			arrayList.add(poiInfo);
		}
		cursor.close();
		db.close();
		return arrayList;
	}



	public ArrayList loadPoiSetTypes(SQLiteDatabase db, int catalog_id, int posId) {
		// Lists each distinct pairing of poi set, type and strtype that holds the imported POI
		// posId within the catalog. Closes db.
		String sql = "SELECT DISTINCT poiset_id,type,strtype FROM pois where catalogid='"
				+ catalog_id + "' and id='" + posId + "'";
		ArrayList arrayList = new ArrayList();
		PoiInfo poiInfo = null;
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			poiInfo = new PoiInfo();
			poiInfo.setPoiSetId(cursor.getInt(cursor
					.getColumnIndex("poiset_id")));
			poiInfo.setDetail(decodeUrl(cursor.getString(cursor
					.getColumnIndex("type"))));
			poiInfo.setCategory(decodeUrl(cursor.getString(cursor
					.getColumnIndex("strtype"))));
			arrayList.add(poiInfo);
		}
		cursor.close();
		db.close();
		return arrayList;

	}

	public ArrayList loadPoiNoteBeans(SQLiteDatabase db, int posId) {
		// Reads one user point by primary key, with name, descpoint, isdabiao and imagepath in the
		// same setters as loadPoiPoiBeans. Closes db.
		String sql = "select name,descpoint,isdabiao,imagepath from poipoi where id='"
				+ posId + "'";
		ArrayList arrayList = new ArrayList();
		PoiRecord mPoiBean = null;
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			mPoiBean = new PoiRecord();
			mPoiBean.setPageId(cursor.getString(cursor.getColumnIndex("name")));
			mPoiBean.setPageName(cursor.getString(cursor
					.getColumnIndex("descpoint")));
			mPoiBean.setType(cursor.getInt(cursor.getColumnIndex("isdabiao")));
			mPoiBean.setAddress(cursor.getString(cursor
					.getColumnIndex("imagepath")));

			arrayList.add(mPoiBean);

		}
		cursor.close();
		db.close();
		return arrayList;
	}

	// 获取事件列表
	public ArrayList loadPoiSets(SQLiteDatabase db, int catalog_id) {
		// Lists the catalog's poi sets, each with its imported id and its decoded name. Closes db.
		String sql = "select id,name from poiset where catalogid='" + catalog_id
				+ "'";
		ArrayList arrayList = new ArrayList();
		SpotInfo spotInfo = null;
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			spotInfo = new SpotInfo();
			spotInfo.setId(cursor.getInt(cursor.getColumnIndex("id")));
			spotInfo.setName(decodeUrl(cursor.getString(cursor
					.getColumnIndex("name"))));

			arrayList.add(spotInfo);

		}
		cursor.close();
		db.close();
		return arrayList;
	}

	// 获取照片文件名列表
	public ArrayList loadPhotoFiles(SQLiteDatabase db, int poisetId,
			int catalog_id) {
		// poisetId is compared with poiphoto.poiid, which queuePoiPhoto fills from getRank. Each
		// TrailBean carries only the filename, placed in setPhone. Closes db.
		String sql = "select filename from poiphoto where poiid='" + poisetId
				+ "' and catalogid='" + catalog_id + "'";
		ArrayList arrayList = new ArrayList();
		TrailBean mPoiPhotoDbHelper = null;
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			mPoiPhotoDbHelper = new TrailBean();
			mPoiPhotoDbHelper.setPhone(cursor.getString(cursor
					.getColumnIndex("filename")));

			arrayList.add(mPoiPhotoDbHelper);

		}
		cursor.close();
		db.close();
		return arrayList;
	}

	// 获取事件照片
	public ArrayList loadPoiPhotos(SQLiteDatabase db, int poisetId,
			int catalog_id, int poiSetId) {
		// Adds the poiset_id filter and returns desc decoded in setAddress alongside the filename.
		// Closes db.
		String sql = "select filename,desc from poiphoto where poiid='"
				+ poisetId + "' and catalogid='" + catalog_id
				+ "' and poiset_id='" + poiSetId + "'";
		ArrayList arrayList = new ArrayList();
		TrailBean mPoiPhotoDbHelper = null;
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			mPoiPhotoDbHelper = new TrailBean();
			mPoiPhotoDbHelper.setPhone(cursor.getString(cursor
					.getColumnIndex("filename")));
			mPoiPhotoDbHelper.setAddress(decodeUrl(cursor.getString(cursor
					.getColumnIndex("desc"))));
			arrayList.add(mPoiPhotoDbHelper);

		}
		cursor.close();
		db.close();
		return arrayList;
	}

	// 按类型获取已标记的事件列表
	public ArrayList loadVisiblePoisByType(SQLiteDatabase db, String type,
			int catalog_id, int file) {
		// Works as loadPoisByType but keeps only rows whose isdabiao is not '0'. A null isdabiao
		// makes the comparison NULL, so those rows are left out as well. Leaves db open.
		String sql = "select id,type,name,strtype,lat,lng,coverpic from  pois "
				+ " where type=? and "
				+ "catalogid=? and poiset_id=? and isdabiao!='0'";
		ArrayList arrayList = new ArrayList();
		PoiInfo poiInfo = null;
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(type),
				String.valueOf(catalog_id), String.valueOf(file) });
		while (cursor.moveToNext()) {
			poiInfo = new PoiInfo();
			poiInfo.setPriceLevel(cursor.getInt(cursor.getColumnIndex("id")));
			poiInfo.setDetail(decodeUrl(cursor.getString(cursor
					.getColumnIndex("type"))));
			poiInfo.setBrief(decodeUrl(cursor.getString(cursor
					.getColumnIndex("name"))));
			poiInfo.setCategory(decodeUrl(cursor.getString(cursor
					.getColumnIndex("strtype"))));
			poiInfo.setLatitude(cursor.getDouble(cursor.getColumnIndex("lat")));
			poiInfo.setLongitude(cursor.getDouble(cursor.getColumnIndex("lng")));
			poiInfo.setColor(cursor.getString(cursor.getColumnIndex("coverpic")));
			arrayList.add(poiInfo);

		}
		cursor.close();
		return arrayList;
	}

	public ArrayList queryTripPois(SQLiteDatabase db, int catalog_id) {
		// Lists every pois row in the catalog. Unlike the other pois readers, it returns name,
		// type and desc without decodeUrl. Closes db.
		String sql = "select id,poiset_id,name,type,desc,lat,lng,coverpic,isdabiao from  pois where catalogid='"
				+ catalog_id + "'";
		ArrayList arrayList = new ArrayList();
		PoiInfo poiInfo = null;
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			poiInfo = new PoiInfo();
			poiInfo.setPriceLevel(cursor.getInt(cursor.getColumnIndex("id")));
			poiInfo.setPoiSetId(cursor.getInt(cursor.getColumnIndex("poiset_id")));
			poiInfo.setBrief(cursor.getString(cursor.getColumnIndex("name")));
			poiInfo.setDetail(cursor.getString(cursor.getColumnIndex("type")));
			poiInfo.setRemark(cursor.getString(cursor.getColumnIndex("desc")));
			poiInfo.setLatitude(cursor.getDouble(cursor.getColumnIndex("lat")));
			poiInfo.setLongitude(cursor.getDouble(cursor.getColumnIndex("lng")));
			poiInfo.setColor(cursor.getString(cursor.getColumnIndex("coverpic")));
			poiInfo.setDayIndex(cursor.getInt(cursor.getColumnIndex("isdabiao")));
			arrayList.add(poiInfo);

		}
		cursor.close();
		db.close();
		return arrayList;
	}

	public ArrayList loadCatalogTypes(SQLiteDatabase db, int catalog_id, int file) {
		// Lists the distinct type and strtype pairs, decoded, within one poi set of the catalog.
		// Closes db.
		String sql = "SELECT DISTINCT type,strtype FROM pois where catalogid='"
				+ catalog_id + "' and poiset_id='" + file + "'";
		ArrayList arrayList = new ArrayList();
		PoiInfo poiInfo = null;
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			poiInfo = new PoiInfo();
			poiInfo.setDetail(decodeUrl(cursor.getString(cursor
					.getColumnIndex("type"))));
			poiInfo.setCategory(decodeUrl(cursor.getString(cursor
					.getColumnIndex("strtype"))));
			arrayList.add(poiInfo);
		}
		cursor.close();
		db.close();
		return arrayList;
	}

	public ArrayList loadTripSummaries(SQLiteDatabase db, int catalog_id) {
		// The query has no filter, so every created trip is listed as a PoiInfo with id in
		// setPoiSetId and name in setDetail. Closes db.
		String sql = "select id,name from createtrip ";
		ArrayList arrayList = new ArrayList();
		PoiInfo poiInfo = null;
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			poiInfo = new PoiInfo();
			poiInfo.setPoiSetId(cursor.getInt(cursor.getColumnIndex("id")));
			poiInfo.setDetail(cursor.getString(cursor.getColumnIndex("name")));
			arrayList.add(poiInfo);
		}
		cursor.close();
		db.close();
		return arrayList;
	}

	public ArrayList loadTripInfos(SQLiteDatabase db, int catalog_id) {
		// Lists every created trip as a NamedItem. Closes db.
		String sql = "select id,name from createtrip ";
		ArrayList arrayList = new ArrayList();
		NamedItem nameItem = null;
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			nameItem = new NamedItem();
			nameItem.setId(cursor.getInt(cursor.getColumnIndex("id")));
			nameItem.setName(cursor.getString(cursor.getColumnIndex("name")));
			arrayList.add(nameItem);
		}
		cursor.close();
		db.close();
		return arrayList;
	}

	public ArrayList loadVisibleTripPoints(SQLiteDatabase db, int catalog_id) {
		// Lists the distinct poi set and type pairs that have at least one marked POI in the
		// catalog. Closes db.
		String sql = "SELECT DISTINCT  poiset_id,type,strtype FROM pois where catalogid='"
				+ catalog_id + "' and isdabiao!='0' ";
		ArrayList arrayList = new ArrayList();
		PoiInfo poiInfo = null;
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			poiInfo = new PoiInfo();
			poiInfo.setPoiSetId(cursor.getInt(cursor
					.getColumnIndex("poiset_id")));
			poiInfo.setDetail(decodeUrl(cursor.getString(cursor
					.getColumnIndex("type"))));
			poiInfo.setCategory(decodeUrl(cursor.getString(cursor
					.getColumnIndex("strtype"))));
			arrayList.add(poiInfo);
		}
		cursor.close();
		db.close();
		return arrayList;

	}

	public int queryLastPoiId(SQLiteDatabase db) {
		int max_id = 0;
		// Returns the highest poipoi id, or 0 when the table is empty. Closes db.
		String sql = "select max(id) from poipoi";
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			max_id = cursor.getInt(0);
		}
		cursor.close();
		db.close();
		return max_id;
	}

	public String getPoiSetDesc(SQLiteDatabase db, int catalogid, int posId) {
		// posId is compared with poiset.id, and the description comes back decoded. Closes db.
		String sql = "select desc from poiset where catalogid='" + catalogid
				+ "' and id='" + posId + "'";
		String desc = null;
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			desc = decodeUrl(cursor.getString(cursor.getColumnIndex("desc")));
		}
		cursor.close();
		db.close();
		return desc;
	}

	/**
	 * Reverses two rounds of URL decoding, reading escapes as UTF-8. Example: "a%2520b" becomes
	 * "a%20b" after the first pass and "a b" after the second. Each pass also turns '+' into a
	 * space.
	 */
	public String decodeUrl(String str) {

		String decodeStr = null;
		try {
			// The first pass writes back into str, so the fallback below returns the once-decoded
			// text when only the second pass fails.
			str = URLDecoder.decode(str, "utf-8");
			decodeStr = URLDecoder.decode(str, "utf-8");
		} catch (UnsupportedEncodingException e) {
			decodeStr = str;

			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			// A literal '%' left after a pass is kept as it is.
			decodeStr = str;
		}

		// Turns any leftover %20 into a space, as can remain after the fallback path or from input
		// encoded more than twice.
		return decodeStr.replaceAll("%20", " ");
	}

	/**
	 * Returns the filename of the last catalog row with this catalogid, or null when none exists.
	 * Closes db.
	 */
	public String getCatalogFilename(SQLiteDatabase db, int catalogid) {
		String filename = null;
		String sql = "select filename from catalog where catalogid='"
				+ catalogid + "'";
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			filename = cursor.getString(cursor.getColumnIndex("filename"));

		}
		cursor.close();
		db.close();
		return filename;
	}

	/**
	 * Marks the catalog by storing '1'. The column's NUMERIC affinity stores it as the integer 1,
	 * which loadSuccessCatalogIds matches with trip_success=1. Closes db.
	 */
	public void markCatalogSuccess(SQLiteDatabase db, int catalogid) {
		String sql = "update catalog set trip_success='1' where catalogid='"
				+ catalogid + "'";
		db.execSQL(sql);
		db.close();
	}

	/**
	 * Returns the catalogid of every catalog marked by markCatalogSuccess, as boxed Integers.
	 * Closes db.
	 */
	public List loadSuccessCatalogIds(SQLiteDatabase db) {
		String sql = "select catalogid from catalog where trip_success=1";
		List arrayList = new ArrayList();

		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			arrayList.add(cursor.getInt(cursor.getColumnIndex("catalogid")));
		}
		cursor.close();
		db.close();
		return arrayList;
	}

	/**
	 * Returns the key of the last photo row the cursor yields, or 0 when the table is empty.
	 * Closes db.
	 */
	public int getTripPhotoId(SQLiteDatabase db) {
		String sql = "select trip_photo_information_id from trip_mobile_photo";
		int photo_id = 0;
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			photo_id = cursor.getInt(cursor
					.getColumnIndex("trip_photo_information_id"));

		}
		cursor.close();
		db.close();
		return photo_id;
	}

	/**
	 * Reads usertable without a filter, so with several stored users the last row wins. Returns
	 * null when the table is empty. Closes db.
	 */
	public String getUsername(SQLiteDatabase db) {
		String sql = "select username from usertable";
		String username = null;
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			username = cursor.getString(cursor.getColumnIndex("username"));
		}
		cursor.close();
		db.close();
		return username;

	}

	/**
	 * Returns the name from the last photo row the cursor yields, or null when the table is empty.
	 * Closes db.
	 */
	public String getTripPhotoName(SQLiteDatabase db) {
		String sql = "select photo_name from trip_mobile_photo";
		String name = null;
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			name = cursor.getString(cursor.getColumnIndex("photo_name"));
		}
		cursor.close();
		db.close();
		return name;

	}
	/**
	 * 查询存储的用户的密码
	 * 
	 * @param db
	 * @return
	 */

	public String getPassword(SQLiteDatabase db) {
		// Reads the stored password from the last usertable row the cursor yields, or null when
		// the table is empty. Closes db.
		String password = null;
		String sql = "select password from usertable";
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			password = cursor.getString(cursor.getColumnIndex("password"));
		}
		cursor.close();
		db.close();
		return password;
	}

}
