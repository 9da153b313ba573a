/*
 * Caches the five TextViews of one interest-point row for reuse.
 */
package com.liu.swithcer;

import android.widget.TextView;

public class InterestPointHolder {
	public TextView sectionsText;
	public TextView tripName;
	public TextView tripDesc;
	public TextView pointListName;
	public TextView tripId;
}
