/*
 * Shows a popup with two lists. The top list shows the trip's POIs through PoiAdapter, which reads
 * poiCount, poiList, language and context from this popup. The bottom list shows rows from the
 * helper's loadPoiPoiBeans query through PoiSimpleAdapter. Taps on each list go to the two caller
 * listeners, and long presses in the bottom list reveal row buttons through PoiLongClickListener.
 * A press above Textplace1 dismisses the popup through TopTouchDismissListener, and release()
 * drops references afterwards.
 */
package com.example.slidingmenu.popup;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.Mivaro.Trip.R;
import com.bean.PoiSimpleAdapter;
import com.zalriren.ZalriRenHelper;

import java.util.ArrayList;
import java.util.List;

public class TripPopup extends PopupWindow
{
	  View contentView;
	  /**
	   * Set once at construction from poiList's size, or 0 when the list is null. PoiAdapter
	   * reports it as the row count, so later changes to the list are not reflected.
	   */
	  int poiCount;
	  Context context;
	  /**
	   * Raw list whose items PoiAdapter casts to Plan_Poi.
	   */
	  List poiList; 
	  /**
	   * These hold the buttons of the last long-pressed bottom row. PoiLongClickListener sets them
	   * so it can hide them when another row is pressed.
	   */
	  Button deleteButton = null;
	  Button updateButton = null;
	  private ListView poiListView;
	  private TextView titleView;
	  private TextView linkTextView;
	  private PoiSimpleAdapter tripAdapter;
	  /**
	   * Only the value "zh" makes PoiAdapter show getPhone() instead of getPoiId().
	   */
	  String language;
	  private ListView commentListView;
	  public TripPopup(Context paramContext, AdapterView.OnItemClickListener paramOnItemClickListener1, List paramList, int paramInt1, String paramString, int paramInt2, AdapterView.OnItemClickListener paramOnItemClickListener2)
	  {
	    super(paramContext);
	    this.language = paramString;
	    this.context = paramContext;
	    this.poiList = paramList;
	    // A null list gives zero rows instead of throwing.
	    if (this.poiList == null)
	      this.poiCount = 0;
	    else {
	      this.poiCount = this.poiList.size();
	    }
	    this.contentView = ((LayoutInflater)paramContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.page1, null);
	    this.poiListView = ((ListView)this.contentView.findViewById(R.id.listpinglun));
	    this.titleView = ((TextView)this.contentView.findViewById(R.id.text_view));
	    this.linkTextView = ((TextView)this.contentView.findViewById(R.id.text_view111));
	    this.commentListView = ((ListView)this.contentView.findViewById(R.id.listpinglun1));
	    // setFlags replaces every paint flag with underline alone, so antialiasing is switched
	    // back on right after.
	    this.titleView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	    this.titleView.getPaint().setAntiAlias(true);
	    this.linkTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	    this.linkTextView.getPaint().setAntiAlias(true);
	    PoiAdapter localPoiAdapter = new PoiAdapter(this);
	    this.poiListView.setAdapter(localPoiAdapter);
	    this.poiListView.setOnItemClickListener(paramOnItemClickListener1);
	    // paramInt1 picks the first row scrolled into view. For example, 3 starts the list at its
	    // fourth POI.
	    this.poiListView.setSelection(paramInt1);
	    this.commentListView.setOnItemClickListener(paramOnItemClickListener2);
	    setContentView(this.contentView);
	    // The width is 160 pixels. A height of -1 means MATCH_PARENT.
	    setWidth(160);
	    setHeight(-1);
	    setFocusable(true);
	    setAnimationStyle(R.style.RightAnimation);
	    setBackgroundDrawable(new ColorDrawable(-1342177280));
	    this.contentView.setOnTouchListener(new TopTouchDismissListener(this));
	    // Long presses are handled only on the bottom list. Taps on it go to
	    // paramOnItemClickListener2.
	    this.commentListView.setOnItemLongClickListener(new PoiLongClickListener(this, paramContext));
	    ZalriRenHelper localZalriRenHelper = new ZalriRenHelper(paramContext, "t_trip");
	    ArrayList localArrayList = localZalriRenHelper.loadPoiPoiBeans(localZalriRenHelper.getReadableDatabase());
	    // The bottom list gets an adapter only when the query returns a list and paramList holds
	    // at least one POI. With a null or empty POI list, the bottom list stays without an
	    // adapter.
	    if ((localArrayList != null) && (paramList != null) && (paramList.size() != 0))
	    {
	      this.tripAdapter = new PoiSimpleAdapter(paramContext, localArrayList);
	      this.commentListView.setAdapter(this.tripAdapter);
	    }
	  }

	  /**
	   * Nulls the held views, context and language and releases the bottom adapter. The window
	   * itself is not dismissed. Afterwards TopTouchDismissListener sees a null contentView and
	   * stops dismissing.
	   */
	  public void release()
	  {
	    if (this.contentView != null)
	    {
	      this.contentView.clearFocus();
	      this.contentView = null;
	    }
	    if (this.poiListView != null)
	      this.poiListView = null;
	    if (this.context != null)
	      this.context = null;
	    if (this.language != null)
	      this.language = null;
	    if (this.tripAdapter != null)
	    {
	      this.tripAdapter.release();
	      this.tripAdapter = null;
	    }
	    if (this.deleteButton != null)
	      this.deleteButton = null;
	    if(this.updateButton!=null)
	    	this.updateButton = null;
	  }
}
