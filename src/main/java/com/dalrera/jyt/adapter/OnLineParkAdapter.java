/*
 * Feeds a list of truck records, each a map of fields, into list rows. getView reuses rows through
 * OnLineParkViewHolder. It fills a round badge with the plate's first character, then the plate,
 * truck length and type, and contact. It adds an optional location line with its time, a striped
 * background and a call icon. The call icon gets a new OnLinePhoneClickListener on every bind,
 * carrying the record's contactTel to the call popup.
 */
package com.dalrera.jyt.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.DateUtil;
import com.dalrera.jyt.util.MapValueUtil;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 待停车辆适配器
 * 
 */
public class OnLineParkAdapter extends BaseAdapter {
	/**
	 * Package visible so OnLinePhoneClickListener can open its popup with this context.
	 */
	Context context;
	private List<Map<String, Object>> items;

	/**
	 * The list is kept by reference, so appendItems, removeItem and clear also change the caller's
	 * list.
	 */
	public OnLineParkAdapter(Context context, int itemLayoutId,
			List<Map<String, Object>> items) {
		this.context = context;
		this.items = items;
	}

	public Map<String, Object> getRecord(int position) {
		return items.get(position);
	}

	public void clear() {
		// Empties the backing list in place without notifying observers.
		items.removeAll(items);
	}

	public void appendItems(List<Map<String, Object>> items) {
		this.items.addAll(items);
		this.notifyDataSetChanged();
	}

	/**
	 * position must lie inside the list, or List.remove throws IndexOutOfBoundsException.
	 */
	public void removeItem(int position) {
		items.remove(position);
		this.notifyDataSetChanged();
	}

	public int getCount() {
		// A null list counts as empty.
		return items == null ? 0 : items.size();
	}

	public Object getItem(int position) {
		return getRecord(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, Object> user = getRecord(position);
		OnLineParkViewHolder holder = null;

		// Only a new row is inflated and has its children looked up; a recycled row already
		// carries its holder as its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fragment_online_park_sourse_item, null);

			holder = new OnLineParkViewHolder(this);
			holder.simpleText = (TextView) convertView
					.findViewById(R.id.online_park_tv_simple);
			holder.plateText = (TextView) convertView
					.findViewById(R.id.tv_car_number_desc);
			holder.carInfoText = (TextView) convertView
					.findViewById(R.id.tv_car_other_desc);
			holder.contactText = (TextView) convertView
					.findViewById(R.id.tv_contact_name);
			holder.callIcon = (ImageView) convertView
					.findViewById(R.id.online_park_ll_call);
			holder.locationText = (TextView) convertView
					.findViewById(R.id.tv_location);
			holder.dateText = (TextView) convertView
					.findViewById(R.id.tv_date_online_park);
			holder.locationIcon = (ImageView) convertView
					.findViewById(R.id.iv_location);
			holder.locationLayout = (LinearLayout) convertView
					.findViewById(R.id.lin_location);
			convertView.setTag(holder);
		} else {
			holder = (OnLineParkViewHolder) convertView.getTag();

		}
		
		// The plate's first character is looked up in every map from AppUtil.getTruckPlates. If
		// several maps hold it, the last one's color wins. With no match, the badge keeps the
		// background it already had.
		String simpleName = MapValueUtil.getString(user, "truckPlate");
		if(simpleName.length()>0){
			holder.simpleText.setText(simpleName.substring(0, 1));
			List<Map<String, String>> provinces = AppUtil.getTruckPlates(context);
			for (int i = 0; i < provinces.size(); i++) {
				Map<String, String> province = provinces.get(i);
				String color = province.get(simpleName.substring(0, 1));
				if(color != null){
					holder.simpleText.setBackgroundDrawable(AppUtil.createOvalDrawable(holder.simpleText.getWidth(), holder.simpleText.getHeight(), Color.parseColor(color)));
				}
			}
		}else{
			// With no plate, the badge has no text and a random province color. The index is
			// floor(random × size); for example, 0.7 × 10 gives 7.
			holder.simpleText.setText("");
			List<String> colors = AppUtil.getProvinceColors(context);
			int index = (int) (Math.random() * colors.size());
			holder.simpleText.setBackgroundDrawable(AppUtil.createOvalDrawable(holder.simpleText.getWidth(), holder.simpleText.getHeight(), Color.parseColor(colors.get(index))));
		}
			holder.plateText.setText(MapValueUtil.getString(user, "truckPlate"));
		// A length of "" or "0" is left out. For example, length "9.6" with type "T" gives "(9.6米
		// T)", while length "0" gives "(T)".
		if (!("".equals(MapValueUtil.getString(user, "truckLength"))) && !("0".equals(MapValueUtil.getString(user, "truckLength")))) {

			holder.carInfoText.setText("(" +MapValueUtil.getString(user, "truckLength")
					+ "米 "+ MapValueUtil.getString(user, "truckType") + ")");
		} else {
			holder.carInfoText.setText("(" +MapValueUtil.getString(user, "truckType") + ")");
		}
		holder.contactText.setText(MapValueUtil.getString(user, "contact"));
		holder.locationText.setText(MapValueUtil
				.getString(user, "location"));
		// The location line shows only when location is non-empty, and its time comes from
		// locTime.
		String location = MapValueUtil.getString(user,
				"location");
		if(AppUtil.isEmpty(location)){
			holder.locationLayout.setVisibility(View.GONE);
		}else{
			Calendar locTime = DateUtil.parseDate(
					MapValueUtil.getString(user, "locTime"), "yyyy-MM-dd HH:mm");
			Calendar now = Calendar.getInstance();
			
			// Shows HH:mm for today and MM-dd otherwise. An unparseable locTime shows no date.
			if (locTime != null && now != null) {
				long offset = DateUtil.daysBetween(locTime, now);
				if (offset == 0) {
					// 今天的定位时间
					holder.dateText.setText(DateUtil.format2(locTime, "HH:mm"));
				} else {
					holder.dateText.setText(DateUtil.format2(locTime, "MM-dd"));
				}
			} else {
				holder.dateText.setText("");
			}
			holder.locationLayout.setVisibility(View.VISIBLE);
		}
		// Even positions are white and odd ones publish_back_color. The color is set on every bind
		// because a recycled row keeps its old color.
		if (position % 2 == 0) {
			convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
		} else {
			convertView.setBackgroundColor(context.getResources().getColor(R.color.publish_back_color));
		}
		String contactTel = MapValueUtil.getString(user, "contactTel");
		// A new listener on every bind replaces the one left from the row's previous record, so
		// the popup offers this record's contactTel.
		holder.callIcon.setOnClickListener(new OnLinePhoneClickListener(this, contactTel));
		return convertView;
	}
}
