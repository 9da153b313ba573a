/*
 * Public static String fields whose initial values are the key texts for group, child, id, lat and
 * lng entries.
 */
package com.Jalnovex.Zip;

public class ListKeys {
	public static String groupTextKey = "group_text";
	public static String groupTypeKey = "group_type";
	public static String childText1Key = "child_text1";
	public static String childText2Key = "child_text2";
	public static String idKey = "id";
	public static String latKey = "lat";
	public static String lngKey = "lng";
}
