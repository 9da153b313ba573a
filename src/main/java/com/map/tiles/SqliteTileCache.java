/*
 * Stores downloaded map tiles in an SQLite file on external storage, one file per map type, in a
 * tiles table keyed by x, y, z and s. One instance and one database handle are shared statically,
 * and getCache builds the instance and opens the file for the given type. putTile queues rows and
 * writes them in one transaction once more than four are waiting, and flush writes whatever
 * remains. hasTile answers by counting matching rows.
 */
package com.map.tiles;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.c.a.a.b.tilecache.TileKey;

import java.util.ArrayList;
import java.util.List;

public class SqliteTileCache
  implements TileCache
{
	/**
	 * Holds the first instance created; later getCache calls return it whatever type they pass.
	 */
	private static TileCache instance;
	/**
	 * Shared by every instance and replaced by each openDatabase call.
	 */
	private static SQLiteDatabase database;

	private static String columnX = "x";

	private static String columnY = "y";

	private static String columnZ = "z";

	private static String columnS = "s";

	private static String columnImage = "image";

	private static String tableName = "tiles";

	private static String createTableSql = "CREATE TABLE IF NOT EXISTS tiles (x int, y int, z int, s int, image blob, PRIMARY KEY (x,y,z,s))";

	private static String createIndexSql = "CREATE INDEX IF NOT EXISTS IND on tiles (x,y,z,s)";

	private static String cacheDir = Environment.getExternalStorageDirectory()
			+ "/99trip/cache/";

	private static String googleMapDbName = "googlemap.sqlitedb";

	private static String googleSatDbName = "googlesat.sqlitedb";

	private static String mapnikDbName = "mapnik.sqlitedb";

	private static String selectTileSql = "SELECT * FROM tiles WHERE x=? AND y=? AND z=? AND s=?";

	private List<ContentValues> pending = new ArrayList<ContentValues>();

  private SqliteTileCache(int type)
  {
    openDatabase(type);
  }

  public static TileCache getCache(int type)
  {
    // The type only takes effect the first time; switching files needs close followed by getCache,
    // or a direct openDatabase call.
    if (instance == null)
      instance = new SqliteTileCache(type);
    return instance;
  }

  
  /**
   * Closes the handle and drops the instance, so the next getCache opens a file again.
   */
  public synchronized static void close()
  {
    if (database != null)
      database.close();
    instance = null;
  }

  /**
   * Types 1, 2 and 3 pick the googlemap, googlesat and mapnik files; any other value returns after
   * the previous handle has already been closed.
   */
  public synchronized static void openDatabase(int type)
  {
    if (database != null)
      database.close();
    String path;
    if (type == 1)
      path = new StringBuilder(String.valueOf(cacheDir)).append(googleMapDbName).toString();
    else if (type == 2)
      path = new StringBuilder(String.valueOf(cacheDir)).append(googleSatDbName).toString();
    else if (type == 3)
      path = new StringBuilder(String.valueOf(cacheDir)).append(mapnikDbName).toString();
    else
      return;
    try
    {
      // Both the table and index statements use IF NOT EXISTS, so reopening an existing cache
      // keeps its tiles.
      database = SQLiteDatabase.openDatabase(path, null, 268435456);
      database.execSQL(createTableSql);
      database.execSQL(createIndexSql);
    }
    catch (Exception e)
    {
      // retry once after closing the current handle
      if (database != null)
        database.close();
      // If this second attempt fails, the exception propagates to the caller.
      database = SQLiteDatabase.openDatabase(path, null, 268435456);
      database.execSQL(createTableSql);
      database.execSQL(createIndexSql);
    }
  }

  /**
   * Must be called to persist fewer than five queued tiles, for example before closing; the rows
   * are inserted in one transaction.
   */
  public void flush()
  {
    if ((this.pending == null) || (this.pending.size() == 0))
      return;
    database.beginTransaction();
    for (int i = 0; i < this.pending.size(); i++)
      database.insert(tableName, null, (ContentValues)this.pending.get(i));
    database.setTransactionSuccessful();
    database.endTransaction();
    this.pending.clear();
  }

  public void putTile(TileKey key, byte[] tileData)
  {
    if (tileData == null)
      return;
    ContentValues values = new ContentValues();
    values.put(columnX, Integer.valueOf(key.tileX));
    values.put(columnY, Integer.valueOf(key.tileY));
    // z stores 17 minus the zoom, so zoom 15 is saved as 2; hasTile applies the same conversion.
    values.put(columnZ, Integer.valueOf(17 - key.zoom));
    values.put(columnS, Integer.valueOf(key.layer));
    values.put(columnImage, tileData);
    this.pending.add(values);
    // Batches writes: the first four tiles wait, and the fifth triggers one transaction for all
    // five.
    if(this.pending.size() <= 4) return;
    database.beginTransaction();
	    for (int j = 0; j < this.pending.size(); j++)
	      database.insert(tableName, null, (ContentValues)this.pending.get(j));
    database.setTransactionSuccessful();
    database.endTransaction();
    this.pending.clear();
  }

  public boolean hasTile(TileKey key)
  {
    boolean bool = false;
    try
    {
      // The query matches x, y and z but not s, and the result is true only when the count is
      // exactly one. Any failure, such as a closed database, yields false.
      String str = "select COUNT(*) from tiles where x='" + String.valueOf(key.tileX) + "'and y='" + String.valueOf(key.tileY) + "'and z='" + String.valueOf(17 - key.zoom) + "'";
      Cursor cursor = database.rawQuery(str, null);
      cursor.moveToFirst();
      bool=(cursor.getInt(0)==1)?true:false;
      cursor.close();
    }
    catch (Exception e) {
	}
    return bool;
  }
}
