/*
 * Feeds a two-level list. Each group is a map in groupData, and each child is a map in that
 * group's list inside childData; both are read through ListKeys constants. setData stores the two
 * lists, and the getters return empty or zero results while they are null or empty. Group rows
 * show the group text, an expand arrow and an icon chosen by group type. Child rows show an id,
 * two texts, latitude and longitude. clearData empties the supplied lists, and release also drops
 * the context.
 */
package com.Mivaro.Trip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Jalnovex.Zip.ListKeys;

import java.util.List;
import java.util.Map;

public class ExpandableTripAdapter extends BaseExpandableListAdapter {
	private List childData;// 子列表数据
	private List groupData;// 父列表数据  
	private Context context;

	public ExpandableTripAdapter(Context context) {
		this.context = context;
	}

	//获取父级类型
	public String getGroupTypeText(int groupPosition) {
		// Returns "" when no groups are loaded; the value picks the group icon in getGroupView.
		String str = "";
		if (groupData != null && groupData.size() != 0) {
			str = ((Map) groupData.get(groupPosition)).get(ListKeys.groupTypeKey)
					.toString();
		}
		return str;
	}

	//释放资源
	public void release() {
		clearData();
		if (context != null) {
			context = null;
		}
	}

	//数据映射到树状目录
	public void setData(List childData, List groupData) {
		// The lists are kept by reference, so changes the caller makes later show up here, and
		// clearData empties the caller's own lists too.
		this.childData = childData;
		this.groupData = groupData;
	}

	//清除数据
	public void clearData() {
		if (groupData != null) {
			groupData.clear();
			groupData = null;
		}
		if (childData != null) {
			childData.clear();
			childData = null;
		}
	}
	//显示子级名称
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		String str = null;
		// Returns the childText1Key value, or null while childData is null or empty.
		if (childData != null && (childData == null || childData.size() != 0))
			str = ((Map) ((List) childData.get(groupPosition))
					.get(childPosition)).get(ListKeys.childText1Key).toString();
		return str;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The id is the child's position within its group.
		return childPosition;
	}
	//子级属性显示
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {  
		// Reuses a recycled row when one is given and otherwise inflates member_childitem.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.member_childitem, null);
		}
		TextView id = (TextView) convertView.findViewById(R.id.tripludianid);
		// With no child data the row is returned untouched, so a recycled row keeps its previous
		// texts.
		if (childData != null && childData.size() != 0) {
			id.setText(((Map) ((List) childData.get(groupPosition))
					.get(childPosition)).get(ListKeys.idKey).toString());
			((TextView) convertView.findViewById(R.id.child_text))
					.setText(((Map) ((List) childData.get(groupPosition))
							.get(childPosition)).get(ListKeys.childText1Key)
							.toString());
			((TextView) convertView.findViewById(R.id.child_text2))
					.setText(((Map) ((List) childData.get(groupPosition))
							.get(childPosition)).get(ListKeys.childText2Key)
							.toString());
			((TextView) convertView.findViewById(R.id.idlat))
					.setText(((Map) ((List) childData.get(groupPosition))
							.get(childPosition)).get(ListKeys.latKey).toString());
			((TextView) convertView.findViewById(R.id.idlng))
					.setText(((Map) ((List) childData.get(groupPosition))
							.get(childPosition)).get(ListKeys.lngKey).toString());
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Counts the children of one group, or 0 while childData is null or empty.
		if (childData != null && (childData == null || childData.size() != 0))
			return ((List) childData.get(groupPosition)).size();
		else
			return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		String str = "";
		// The group label comes from groupTextKey and is "" when no groups are loaded.
		if (groupData != null && groupData.size() != 0)
			str = ((Map) groupData.get(groupPosition)).get(ListKeys.groupTextKey)
					.toString();
		return str;
	}

	@Override
	public int getGroupCount() {
		if (groupData != null && (groupData == null || groupData.size() != 0))
			return groupData.size();
		else
			return 0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	//父级属性显示
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {  
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.member_listview, null);
		}
		((TextView) convertView.findViewById(R.id.content_001)).setText(
				getGroup(groupPosition).toString());
		ImageView image1 = (ImageView) convertView
				.findViewById(R.id.ImageView01);
		ImageView image3 = (ImageView) convertView.findViewById(R.id.tubiao);
		// The arrow follows the expanded state: btn_browser2 when open, btn_browser when closed.
		if (isExpanded) {
			image3.setBackgroundResource(R.drawable.btn_browser2);
		} else {
			image3.setBackgroundResource(R.drawable.btn_browser);
		}
		// Type codes "1" to "7" each get their own icon; "-2" and any other value, including "",
		// fall back to tagged64.
		if (this.getGroupTypeText(groupPosition).equals("1")) {
			image1.setBackgroundResource(R.drawable.view64);
		} else if (this.getGroupTypeText(groupPosition).equals("2")) {
			image1.setBackgroundResource(R.drawable.shopping64);
		} else if (this.getGroupTypeText(groupPosition).equals("3")) {
			image1.setBackgroundResource(R.drawable.restaurant64);
		} else if (this.getGroupTypeText(groupPosition).equals("4")) {
			image1.setBackgroundResource(R.drawable.drink64);
		} else if (this.getGroupTypeText(groupPosition).equals("5")) {
			image1.setBackgroundResource(R.drawable.entertainment64);
		} else if (this.getGroupTypeText(groupPosition).equals("6")) {
			image1.setBackgroundResource(R.drawable.hotel64);
		} else if (this.getGroupTypeText(groupPosition).equals("7")) {
			image1.setBackgroundResource(R.drawable.transport64);
		} else if (this.getGroupTypeText(groupPosition).equals("-2")) {
			image1.setBackgroundResource(R.drawable.tagged64);
		} else {
			image1.setBackgroundResource(R.drawable.tagged64);
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
