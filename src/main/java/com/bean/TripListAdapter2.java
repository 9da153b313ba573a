/*
 * Backs a list of trips for one point of interest, described by the poiId, mode, kind and subtype
 * given at construction. setData supplies three lists read by row position: NamedItem trips,
 * optional Integer counts and optional Integer flags, so counts and flags must line up with trips.
 * getView fills each row, chooses the add or remove button from the flag, and attaches delete, add
 * and remove listeners. The add and remove listeners read the adapter's context and fields at the
 * moment they are tapped. release drops the lists and the context, after which getCount reports
 * zero.
 */
package com.bean;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.Mivaro.Trip.R;

import java.util.ArrayList;
import java.util.List;

public class TripListAdapter2 extends BaseAdapter{
	
	/**
	 * Point counts per trip, as Integer, indexed like trips; if this is null or empty, every row
	 * shows 0.
	 */
	List counts;
	
	/**
	 * Integer flags per trip, indexed like trips; non-zero shows the remove button and zero the
	 * add button, while null or empty leaves the buttons as they were.
	 */
	List flags;
	
	private LayoutInflater inflater;

	 public List trips=new ArrayList();
	 
	 Context context;
	 
	 int poiId;
	 
	 int mode;
	 
	 int kind;
	 
	 int subtype;
	 
	 Dialog dialog;
	 
		/**
		 * The context must stay set while listeners can fire, because the click listeners read
		 * adapter.context.
		 */
		public TripListAdapter2(Context context,int poiId,int mode,int kind,int subtype) {
			super();
			this.context=context;
	        // 布局装载器对象
		    inflater = LayoutInflater.from(context);
		    this.poiId=poiId;
		    this.mode=mode;
			this.kind=kind;
			this.subtype=subtype;
		}
	    
		/**
		 * After this, getCount returns 0, and any row listener still attached would read a null
		 * context.
		 */
		public void release(){
			if(trips!=null){
				trips.clear();
				trips=null;
			}
			if(inflater!=null)
				inflater=null;
			if(context!=null)
				context=null;
			if(counts!=null){
				counts.clear();
				counts=null;
			}
			if(flags!=null){
				flags.clear();
				flags=null;
			}
		}
		
		public void setDeleteListener(View cb,int tripId,int pos1) {
			cb.setOnClickListener(new TripDeleteClickListener(this,tripId,pos1));
		}
		
		/**
		 * The trip id is read back from the text of cb, which getView filled with the trip's id;
		 * an empty label leaves the button without a new listener. Here cb2 is the add button and
		 * cb4 the remove button.
		 */
		public void setAddListener(TextView cb,Button cb2,TextView cb3,Button cb4,int pos1) {
			String tripIdText=cb.getText().toString();
			if(tripIdText==null || tripIdText.equals("")){
				return;
			}
			// parseInt throws NumberFormatException if the label holds anything but an integer.
			int tripId=Integer.parseInt(tripIdText);
			AddTripClickListener ll=new AddTripClickListener(this,tripId,cb3,cb4,cb2,pos1);
			cb2.setOnClickListener(ll);
		}
		
		/**
		 * Keeps the caller's lists by reference, without copying; the adapter does not notify its
		 * view here.
		 */
		public void setData(List trips,List counts,List flags){
			this.counts=counts;
			this.flags=flags;
			this.trips=trips;
		}
		/**
		 * Uses the same id lookup as setAddListener, but here cb2 is the remove button and cb4 the
		 * add button it reveals.
		 */
		public void setRemoveListener(TextView cb,Button cb2,TextView cb3,Button cb4,int pos1) {
			String tripIdText=cb.getText().toString();
			if(tripIdText==null || tripIdText.equals("")){
				return;
			}
			int tripId=Integer.parseInt(tripIdText);
			RemoveTripClickListener ll=new RemoveTripClickListener(this,tripId,cb3,cb4,cb2,pos1);
			cb2.setOnClickListener(ll);
		}
		
		/**
		 * A null list, such as after release, counts as empty.
		 */
		public int getCount() {
			if(trips==null || (trips!=null&&trips.size()==0))
				return 0;
			return trips.size();
		}

		/**
		 * Rows are addressed by position only; both getItem and getItemId return the index itself.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}
		
		 @Override
		    public View getView(int position, View convertView, ViewGroup parent) {
			 // 当ListView的某列需要显示时，
		        // 该方法被调用装饰每个元素列视图
		        TripViewHolder holder;
		        
		        // 当列表的某列第一次显示时（即，convertView为null），
		        // 则从实例化列视图，并创建列表的每一个组件持有者
		        if (convertView == null) {
		           
		            // The views found below are cached in the holder and stored as the view's tag,
		            // so recycled rows skip findViewById.
		            holder = new TripViewHolder(this);
		            convertView = inflater.inflate(R.layout.createlistname, parent, false);
		            
		            holder.dateView = (TextView) convertView
		                    .findViewById(R.id.tripname);
		            
		            holder.timeView = (TextView) convertView
		            .findViewById(R.id.tripid);
		            
		            holder.countView = (TextView) convertView
		            .findViewById(R.id.tripcount);
		            
		            // deleteButton holds add_button_trip and editButton holds jian_button_trip;
		            // the code below uses them as the add and remove buttons.
		            holder.deleteButton = (Button) convertView
		            .findViewById(R.id.add_button_trip);
		            
		            holder.editButton = (Button) convertView
		            .findViewById(R.id.jian_button_trip);
		            
		            holder.dialogView = convertView
		            .findViewById(R.id.delete_button_trip1);
		            
		            
		            convertView.setTag(holder);
		        } else {
		            // 保留现有的组件持有者 
		            holder = (TripViewHolder) convertView.getTag();
		        }
		        
		        if (trips != null) {
		        	
		        	int poiSize=trips.size();
		        	
		        	// 检查当前我们有多少项目 ...
		            if (poiSize != 0) {
		            	// 取得当前位置的行程
		                NamedItem userPost = (NamedItem) trips.get(position);
		                
		                int count = 0;
		                
		                if(counts!=null&&counts.size()!=0){
		                	// Assumes counts has an entry for every trip position; a shorter
		                	// non-empty list throws IndexOutOfBoundsException.
		                	count = ((Integer)counts.get(position)).intValue();
		                }
		                
		                holder.dateView.setText(userPost.getName());
		                // The id is written as text because setAddListener and setRemoveListener
		                // read it back from this view.
		                holder.timeView.setText(userPost.getId()+"");
		                
		                if(context!=null){
		                	holder.countView.setText(count+context.getResources().getString(R.string.area_a));
		                }
		                
		               if(flags!=null&&flags.size()!=0){
		            	   int res=((Integer)flags.get(position)).intValue();
		            	   // For example, flag 1 hides add_button_trip and shows jian_button_trip,
		            	   // while flag 0 does the reverse.
		            	   if(res!=0){
		            		   holder.deleteButton.setVisibility(View.GONE);
		            		   holder.editButton.setVisibility(View.VISIBLE);
		            	   }
		            	   else{
		            		   holder.deleteButton.setVisibility(View.VISIBLE);
		            		   holder.editButton.setVisibility(View.GONE);
		            	   }
		               }
		               // Listeners are attached again on every call, because a recycled view still
		               // carries the previous row's trip id and position.
		               setDeleteListener(holder.dialogView,userPost.getId(),position);
		            }
		            // The background follows the row's place: a single row gets the default shape,
		            // and with three rows position 0 gets top, 1 center and 2 bottom.
		            if(poiSize==1)
		            	convertView.setBackgroundResource(R.drawable.default_selector_touming);
		            else{
		            	if (position == 0)
		            		convertView.setBackgroundResource(R.drawable.list_top_selector_touming);
		            	else if (position == poiSize - 1)
		            		convertView.setBackgroundResource(R.drawable.list_bottom_selector_touming);
		            	else
		            		convertView.setBackgroundResource(R.drawable.list_center_selector_touming);
		            }
		            
		        }
		        
		        // These run even when trips is null; with an empty id label they return without
		        // attaching anything.
		        setAddListener(holder.timeView,holder.deleteButton,holder.countView,holder.editButton,position);
		        setRemoveListener(holder.timeView,holder.editButton,holder.countView,holder.deleteButton,position);
		        return convertView;
}
}
