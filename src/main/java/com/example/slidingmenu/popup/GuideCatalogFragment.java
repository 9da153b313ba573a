/*
 * Shows a catalog panel with a flat header list and an expandable list of grouped map points, read
 * through ZalriRenHelper from "t_trip". onCreateView finds the views; onActivityCreated registers
 * a broadcast receiver, loads the header rows, creates both adapters and attaches the listeners;
 * loadTrips then picks a query by mode and fills groups and children. Those two lists run in
 * parallel, with children.get(i) holding the row maps of groups.get(i), and they reach
 * ExpandableTripAdapter through setData. Only the three-argument constructor sets context, and
 * when it is null onActivityCreated skips the receiver and the adapters.
 */
package com.example.slidingmenu.popup;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Mivaro.Trip.ExpandableTripAdapter;
import com.Mivaro.Trip.R;
import com.Jalnovex.Zip.ListKeys;
import com.Jalnovex.Zip.PoiInfo;
import com.Jalnovex.Zip.SpotInfo;
import com.bean.GeoLocation;
import com.zalriren.ZalriRenHelper;
import com.baidu.mobstat.StatService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 攻略地图景点目录页面
 */    
public class GuideCatalogFragment extends Fragment {
	/**
	 * Passed to every database query, so every list shown here is scoped to this user.
	 */
	private int userId;       
	Handler handler; 
	TextView emptyView;    
	/**
	 * In this class it is read only by reloadFiltered, which acts only when it equals -1;
	 * loadTrips and the builders take their own mode parameter instead.
	 */
	int mode;
	/**
	 * Registered in onActivityCreated and unregistered in release, which then nulls it so that a
	 * second release skips unregistering.
	 */
	private BroadcastReceiver receiver = new TripListReceiver(this);
	ExpandableTripAdapter groupAdapter;
	Context context;  
	ListView listView;
	Button upButton; 
	ExpandableListView expandableList;
	private TextListAdapter listAdapter;
	/**
	 * Group maps holding groupTextKey (the shown text) and groupTypeKey, index-aligned with
	 * children.
	 */
	List groups = new ArrayList();
	/**
	 * One list of child row maps per group, at the same index as groups; each map holds display
	 * text, an id, coordinates and a "nihao" value that removeItemById matches.
	 */
	List<List<Map<String, String>>> children = new ArrayList();

	/**
	 * headerItems backs the flat list; tempItems holds one query's rows while a group is built and
	 * is cleared and nulled afterwards.
	 */
	private List headerItems=null,tempItems=null; 
	List tripItems=null;   
	public GuideCatalogFragment(){

	}
	public GuideCatalogFragment(Context context,int userId,Handler handle){

		this.userId=userId;
		this.handler=handle;  
		this.context=context;
	}
	String tripName=null,tripDescription=null; 
	Dialog detailDialog;
	TextView descView;
	private int highlightColor;
	private final String pageName = "点击_攻略地图景点目录页面";
	
	/**
	 * Call it last: it nulls context, the lists and both adapters, and methods such as
	 * loadDescription and setupAdapters use these without checking.
	 */
	public void release(){
		if(context!=null&&receiver!=null){
			context.unregisterReceiver(receiver);
			receiver=null;
		}
		if(listView!=null){
			listView.clearFocus();
			listView=null;
		}
		if(groups!=null){
			groups.clear();
			groups=null;
		}
		if(children!=null) {
			children.clear();
			children=null;
		}
		
		if(upButton!=null)
			upButton=null;
		if(descView!=null)
			descView=null;
			
		if(emptyView!=null)
			{
			emptyView.clearFocus();
			emptyView=null;
			}
		if(expandableList!=null)
			{
			expandableList.clearFocus();
			expandableList=null;
			}
		if(groupAdapter!=null){
			groupAdapter.release();
			groupAdapter=null;
		}
		if(headerItems!=null){
			headerItems.clear();
			headerItems=null;
		}
		if(listAdapter!=null){
			listAdapter.clearItems();
			listAdapter=null;
		}
		if(tempItems!=null) {
			tempItems.clear();
			tempItems=null;
		}
		if(tripItems!=null){
			tripItems.clear();
			tripItems=null;
		}
		if(context!=null)
			context=null;
		if(handler!=null)
			handler=null;
		if(tripName!=null)
			tripName=null;
		if(tripDescription!=null)
			tripDescription=null;
			
	}
	/**
	 * Texts over 30 characters are cut to 30 and followed by the more_dec string, which is
	 * coloured. For example, a 45-character text shows characters 0-29 and then the suffix, with
	 * the span running from index 30 to the end. A null text leaves descView unchanged.
	 */
	public void loadDescription(int tripID){

		ZalriRenHelper db=new ZalriRenHelper(context, "t_trip");
		SQLiteDatabase sdb = db.getReadableDatabase();
		String desc=db.getPoiSetDesc(sdb, userId,tripID);   
		// The full text is kept for showDetailDialog even when the view shows the shortened form.
		tripDescription=desc;
		if(desc!=null&&desc.length()>30)
		{
			String more=context.getResources().getString(R.string.more_dec);



			String name=desc.substring(0, 30)+more;
			SpannableStringBuilder style=new SpannableStringBuilder(name);
			style.setSpan(new ForegroundColorSpan(highlightColor), 30, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			descView.setText(style);


		}    
		else if(desc!=null)
		{
			descView.setText(desc);
		}    
	}     
	/**
	 * Name and description are set only when non-null; otherwise the layout's own text stays.
	 */
	public void showDetailDialog() {


		detailDialog = new Dialog(this.getActivity(), R.style.dialog);
		LayoutInflater inflater = (LayoutInflater) this.getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View myView = inflater.inflate(R.layout.dialog_desv, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2,
				-2);
		detailDialog.addContentView(myView, params);
		detailDialog.show();
		TextView text1 = (TextView) myView.findViewById(R.id.trip_name_textview);
		TextView desc = (TextView) myView.findViewById(R.id.trip_desc_textview);
		Button dismiss = (Button) myView.findViewById(R.id.button_dismiss);
		if(tripName!=null)
			text1.setText(tripName);
		if(tripDescription!=null)
			desc.setText(tripDescription);    
		//设置关闭按钮点击事件
		dismiss.setOnClickListener(new DismissClickListener(this));
	}
	/**
	 * Modes -1 and -2 use the queries for the two fixed header rows; any other value goes to
	 * loadCatalogTypes as a set id. The old list is cleared first, so if the query throws,
	 * tripItems is empty or null and the empty view is shown.
	 */
	public void loadTrips(int mode){
		if(tripItems!=null) 
			tripItems.clear();  
		if(context!=null){
			ZalriRenHelper db=new ZalriRenHelper(context, "t_trip");
			if(db!=null){
				SQLiteDatabase sdb = db.getReadableDatabase();      
				try {
					if(mode==-1){
						tripItems=db.loadVisibleTripPoints(sdb, userId);  
					}else if(mode==-2){ 
						tripItems=db.loadTripSummaries(sdb, userId);
					}
					else
						tripItems=db.loadCatalogTypes(sdb, userId,mode);

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					sdb.close();      

				} 
				// On an empty result the empty view slides in; text is set only for modes -1 and
				// -2, so other modes keep whatever text it already had.
				if(tripItems==null||tripItems.size()==0)  
				{
					// groupAdapter is used without a check here, so setupAdapters must already
					// have run.
					groupAdapter.notifyDataSetChanged();
					emptyView.setVisibility(View.VISIBLE);
					emptyView.setAnimation(AnimationUtils.loadAnimation(context, R.anim.push_left_in));
					if(mode==-1)
						emptyView.setText(R.string.book_baohan);
					else if(mode==-2)
						emptyView.setText(R.string.plan_baohan);
				}    
				else    
				{
					emptyView.setVisibility(View.GONE);  
					// Mode -1 and set ids both go to buildGroupsByCategory, which uses mode to
					// choose its child query.
					if(mode==-2){
						buildPlanGroups();  
					}else
						buildGroupsByCategory(mode);    
				}  
			}     
		}   
	}
	/**
	 * Needs listView and expandableList from onCreateView; groupAdapter receives its lists only
	 * later, through setData in the build methods.
	 */
	public void setupAdapters(){
		listAdapter=new TextListAdapter(context, headerItems); 

		listView.setAdapter(listAdapter);  
		groupAdapter=new ExpandableTripAdapter( context);  

		expandableList.setAdapter(groupAdapter);    
	}
	/**
	 * Expects tripItems ordered so that rows with the same getDetail value are adjacent: each
	 * change of value starts a new group, while a repeat adds its children to the last child list.
	 * For example, details A, A, B give groups A and B; the second A's rows join the last child
	 * list, and B gets a new list.
	 */
	public void buildGroupsByCategory(int mode){
		Map curGroupMap = null;
		ZalriRenHelper db=new ZalriRenHelper(context, "t_trip");
		SQLiteDatabase sdb = db.getReadableDatabase();   
		int cnt=tripItems.size();
		String lastType="";
		int lastIndex=-1;
		for(int i=0;i<cnt;i++){
			PoiInfo spot=(PoiInfo)tripItems.get(i);
			String category=spot.getDetail();
			String catDesc=spot.getCategory();
			if(!lastType.equals(category)){
				curGroupMap=new HashMap();
				curGroupMap.put(ListKeys.groupTextKey, catDesc);
				curGroupMap.put(ListKeys.groupTypeKey, category);      
				groups.add(curGroupMap);
				lastIndex=-1;
				lastType=category;
			}
			else if(children!=null&&children.size()!=0)
				lastIndex=children.size()-1;
			if(tempItems!=null)
				tempItems.clear();    
			// Mode -1 passes the row's getStayMinutes value to the query; other modes pass mode
			// itself.
			if(mode==-1)
				tempItems=db.loadVisiblePoisByType(sdb, category, userId,spot.getStayMinutes());   
			else
				tempItems=db.loadPoisByType(sdb, category, userId,mode);   
			List children1=new ArrayList();

			if(tempItems!=null&&tempItems.size()!=0){
				int leafSize=tempItems.size();
				for(int k=0;k<leafSize;k++){
					PoiInfo subSpot=(PoiInfo) tempItems.get(k);  
					// Only rows whose detail matches the current group's key are kept, even if the
					// query returned others.
					if(subSpot.getDetail().equals(spot.getDetail())){   
						Map curChildMap = new HashMap();				
						curChildMap.put(ListKeys.childText1Key, subSpot.getBrief());    
						curChildMap.put(ListKeys.childText2Key, subSpot.getCategory());  
						// idKey and "nihao" both hold getPriceLevel as text.
						curChildMap.put(ListKeys.idKey, subSpot.getPriceLevel()+""); 
						curChildMap.put( ListKeys.latKey, subSpot.getLatitude()+"");
						curChildMap.put(ListKeys.lngKey,subSpot.getLongitude()+"");
						//add for determine which is remove
						curChildMap.put("nihao", subSpot.getPriceLevel()+"");
						
						if(lastIndex!=-1)
							((List) children.get(lastIndex)).add(curChildMap);
						else
							children1.add(curChildMap);   
					}
				}  
				tempItems.clear();   
				tempItems=null;            
			}
			// A new child list is added only for a new group, which keeps children the same length
			// as groups.
			if(lastIndex==-1) 
				children.add(children1);        
		}     
		sdb.close(); 
		groupAdapter.setData( children,groups);
		groupAdapter.notifyDataSetChanged();   
	}
	/**
	 * Used for mode -2: each trip row becomes its own group of type "-2", and its children come
	 * from loadTripPointsPlan keyed by getStayMinutes. An empty child list is still added, so
	 * groups and children stay aligned.
	 */
	public void buildPlanGroups(){
		Map curGroupMap = null; 
		ZalriRenHelper db=new ZalriRenHelper(context, "t_trip");
		SQLiteDatabase sdb = db.getReadableDatabase();   
		int cnt=tripItems.size();
		for(int i=0;i<cnt;i++){
			PoiInfo spot=(PoiInfo)tripItems.get(i); 
			int stayday=spot.getStayMinutes();
			String catDesc=spot.getDetail();   
			curGroupMap=new HashMap();   
			curGroupMap.put(ListKeys.groupTextKey, catDesc);   
			curGroupMap.put(ListKeys.groupTypeKey, "-2");    
			groups.add(curGroupMap);           
			List children1=new ArrayList();
			List childrenSpot=db.loadTripPointsPlan(sdb,  stayday);
			if(childrenSpot!=null&&childrenSpot.size()!=0){
				int leafSize=childrenSpot.size();
				for(int k=0;k<leafSize;k++){
					GeoLocation subSpot=(GeoLocation) childrenSpot.get(k);  
					Map curChildMap = new HashMap();				
					curChildMap.put(ListKeys.childText1Key, subSpot.getName()+"");
					// Plan rows have no second text line; idKey holds the day count and "nihao"
					// the priority.
					curChildMap.put(ListKeys.childText2Key,"");
					curChildMap.put(ListKeys.idKey, subSpot.getDayCount()+""); 
					curChildMap.put( ListKeys.latKey, subSpot.getLatitude()+"");  
					curChildMap.put(ListKeys.lngKey,subSpot.getLongitude()+""); 
					curChildMap.put("nihao", subSpot.getPriority()+"");    
					children1.add(curChildMap);  
				} 
			} 
			        
			children.add(children1);        
		}          
			
		sdb.close();  
		groupAdapter.setData( children,groups);
		groupAdapter.notifyDataSetChanged();       
	}
	/**
	 * Removes at most one row per group whose "nihao" value equals itemId as text, so 12 matches
	 * "12". The break leaves only the inner loop, so later groups are still searched, and emptied
	 * groups stay in place.
	 */
	public void removeItemById(int itemId ){
		    if(children!=null&&children.size()!=0){
				int groupCnt=children.size();  
				for(int i=0;i<groupCnt;i++){  
					int cnt = ((List) children.get(i)).size();   
					for(int k=0;k<cnt;k++){  
						if((itemId+"").equals(((Map) ((List) children.get(i)).get(k)).get("nihao"))){  
							((List) children.get(i)).remove(k);    
							groupAdapter.notifyDataSetChanged(); 
							break;
						} 
					} 
				
			}
		}
		
	}
	/**
	 * The empty view is hidden in every case; loading and merging through appendGroup happen only
	 * when the mode field is -1.
	 */
	public void reloadFiltered(int category){
		if(emptyView!=null)
			emptyView.setVisibility(View.GONE);   
		if(children!=null&&mode==-1)
		{
			ZalriRenHelper db=new ZalriRenHelper(context, "t_trip");    
			if(db!=null){  
				SQLiteDatabase sdb = db.getReadableDatabase();   
				tripItems=db.loadPoiSetTypes(sdb, userId, category);
				 appendGroup(category);
			}   	
		}
	}
	/**
	 * Looks only at the first row of tripItems and searches groups by display text. If a group
	 * matches, its matching rows are added to that group's child list; otherwise a new group and
	 * child list go at the end. For example, if the first row's text equals that of groups.get(2),
	 * the rows go into children.get(2).
	 */
	public void appendGroup(int mode){
		Map curGroupMap = null;
		ZalriRenHelper db=new ZalriRenHelper(context, "t_trip");   
		SQLiteDatabase sdb = db.getReadableDatabase();   
		// Both early returns close the database opened just above.
		if(tripItems==null||tripItems.size()==0){
			sdb.close();
			return ;
		}
		if(groups==null){
			sdb.close();
			return ;
		}
		PoiInfo spot=(PoiInfo)tripItems.get(0);
			String category=spot.getDetail();
			String catDesc=spot.getCategory();
			boolean groupExist=false;
			int groupIndex=0;
			for(int i=0;i<groups.size();i++){
				if(catDesc.equals((String) ((Map) groups.get(i)).get(ListKeys.groupTextKey))){
					groupExist=true;
					groupIndex=i;
					break; 
				} 
			}  
			List children1=null;
			if(!groupExist){

				children1 =new ArrayList();
				curGroupMap=new HashMap();
				curGroupMap.put(ListKeys.groupTextKey, catDesc);
				curGroupMap.put(ListKeys.groupTypeKey, category);   

				groups.add(curGroupMap);
			}
			if(tempItems!=null)
				tempItems.clear();          
			tempItems=db.loadPoisById(sdb, category, userId,mode);   

			if(tempItems!=null&&tempItems.size()!=0){
				int leafSize=tempItems.size();
				for(int k=0;k<leafSize;k++){
					PoiInfo subSpot=(PoiInfo) tempItems.get(k);  
					if(subSpot.getDetail().equals(spot.getDetail())){
						Map curChildMap = new HashMap();				
						curChildMap.put(ListKeys.childText1Key, subSpot.getBrief());   
						curChildMap.put(ListKeys.childText2Key, subSpot.getCategory());  
						curChildMap.put(ListKeys.idKey, subSpot.getPriceLevel()+""); 
						curChildMap.put( ListKeys.latKey, subSpot.getLatitude()+"");
						curChildMap.put(ListKeys.lngKey,subSpot.getLongitude()+"");
						//add for determine which is remove
						curChildMap.put("nihao", subSpot.getPriceLevel()+"");
						if(groupExist)
							((List) children.get(groupIndex)).add(curChildMap);
						else    
							children1.add(curChildMap);
					}
				}    
				tempItems.clear();    
				tempItems=null;               
			}   
			if(!groupExist)
			children.add(children1);            
		sdb.close();     
		// setData is not called here; the rows were added into the same groups and children lists
		// passed earlier.
		groupAdapter.notifyDataSetChanged();  
	}
	@Override
	public void onActivityCreated(Bundle arg0) {    
		super.onActivityCreated(arg0);
		if(context!=null){
			highlightColor=context.getResources().getColor(R.color.blue);
			IntentFilter intentFilter = new IntentFilter();
			// A single filter covers connectivity changes and four app-specific list actions.
			intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
			intentFilter.addAction("android.99trip.remove.list.own");
			intentFilter.addAction("android.99trip.add.list.own");
			intentFilter.addAction("android.99trip.delete.list.own");
			intentFilter.addAction("android.99trip.add.listname.own");
			context.registerReceiver(receiver, intentFilter);     
			ZalriRenHelper db=new ZalriRenHelper(context, "t_trip"); 
			if(db!=null){ 
				SQLiteDatabase sdb = db.getReadableDatabase();   
				try {  
					// The fixed ids -1 and -2 equal the special mode values that loadTrips
					// handles.
					headerItems=db.loadPoiSets(sdb, userId);
					SpotInfo header=new SpotInfo();
					header.setId(-1);    
					String header1=context.getResources().getString(R.string.like_area);
					String header2=context.getResources().getString(R.string.trip_plan);     							
					header.setName(header1);     
					SpotInfo header2Spot=new SpotInfo();
					header2Spot.setId(-2);
					header2Spot.setName(header2);
						
					// Two fixed rows, ids -1 and -2, always follow the stored sets. If loading
					// throws, headerItems may stay null and no adapters are created.
					headerItems.add(header);
					headerItems.add(header2Spot);
				} catch (Exception e) {
					sdb.close();
					e.printStackTrace();    
				}
				// Adapters are created only when header rows exist; otherwise groupAdapter stays
				// null.
				if(headerItems!=null&&headerItems.size()!=0)
					setupAdapters(); 	
			}  
		}

		listView.setOnItemClickListener(new ListItemClickListener(this));
		upButton.setOnClickListener(new PanelCloseClickListener(this));
		expandableList.setGroupIndicator(null);
		expandableList.setDivider(null);
		expandableList.setOnChildClickListener(new MapPointClickListener(this));        
		descView.setOnClickListener(new ActionClickListener(this));


	}

	@Override
	public void onCreate(Bundle savedInstanceState) {      
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.leftlist,null);   
		upButton=(Button) layout.findViewById(R.id.buttonshang);
		listView=(ListView) layout.findViewById(R.id.nameListView);
		expandableList= (ExpandableListView) layout.findViewById(R.id.ExpandableListView);
		emptyView= (TextView) layout.findViewById(R.id.baohan_intro);
		descView= (TextView) layout.findViewById(R.id.textview_desc_child);
		return layout;
	}
	@Override
	public void onPause() { 
		super.onPause();
		// StatService timing for pageName: onResume starts the page and onPause ends it.
		StatService.onPageEnd(context, pageName);
	}
	
	@Override     
	public void onResume() {
	    super.onResume();
	    StatService.onPageStart(context, pageName);
	}

}
