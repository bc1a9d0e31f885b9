/*
 * Feeds a list of goods-source records, each a map of fields, into list rows. getView reuses rows
 * through OnLineGoodViewHolder, then fills the route, the goods and truck request text, a date, a
 * striped background and two verification icons. A row without a picture gets a round letter
 * avatar made from the first character of publicMan. Its color comes from SimpleNameStore first,
 * then from this adapter's in-memory map, and otherwise from a random pick that is saved back to
 * the store. The chosen color is also written into the record under colorValue.
 */
package com.dalrera.jyt.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.ImageLoader;
import com.dalrera.jyt.store.SimpleNameStore;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.BitmapUtils;
import com.dalrera.jyt.util.DateUtil;
import com.dalrera.jyt.util.MapValueUtil;
import com.dalrera.jyt.view.RoundedImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class OnLineGoodAdapter extends BaseAdapter {

	private Context context;
	private List<Map<String, Object>> items;
	/**
	 * Holds the last color mapping built. It is replaced by a new map each time a name gets a
	 * color, so earlier entries in colorMappings stay unchanged.
	 */
	private Map<String, String> colorEntry = new HashMap<String, String>();
	/**
	 * Every name-to-color pair this adapter has assigned, in order. The whole list is passed to
	 * SimpleNameStore.saveSimpleNames each time it grows.
	 */
	private List<Map<String, String>> colorMappings = new ArrayList<Map<String, String>>();
	/**
	 * Maps a first character of publicMan to its color string, so rows with the same letter share
	 * a color within this adapter.
	 */
	private Map<String, String> colorByName = new HashMap<String, String>();

	/**
	 * The list is kept by reference, so appendItems, removeItem and clear also change the caller's
	 * list.
	 */
	public OnLineGoodAdapter(Context context, int itemLayoutId,
			List<Map<String, Object>> items) {
		this.context = context;
		this.items = items;
	}

	public Map<String, Object> getRecord(int position) {
		return items.get(position);
	}

	/**
	 * Empties the backing list in place without notifying observers.
	 */
	public void clear() {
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

	/**
	 * A null list counts as empty.
	 */
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public Object getItem(int position) {
		return getRecord(position);
	}

	/**
	 * The row position doubles as the id, so ids shift when items are removed.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Builds or refills the row for position. When it draws a letter avatar, it also writes
	 * colorValue into the record map.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, Object> user = getRecord(position);
		OnLineGoodViewHolder holder = null;

		// Only a new row is inflated and has its children looked up; a recycled row already
		// carries its holder as its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fragment_online_good_sourse_item, null);
			
			holder = new OnLineGoodViewHolder(this);
			holder.logo = (RoundedImageView) convertView
					.findViewById(R.id.iv_logo);
			
			holder.authIcon = (ImageView) convertView.findViewById(R.id.cs_item_iv_auth);
			holder.companyIcon = (ImageView) convertView.findViewById(R.id.cs_item_iv_company);
			holder.routeText = (TextView) convertView
					.findViewById(R.id.tv_sourse_content);
			holder.carInfoText = (TextView) convertView
					.findViewById(R.id.tv_car_info_desc);
			holder.dateText = (TextView) convertView
					.findViewById(R.id.tv_date_good_source);

			convertView.setTag(holder);
		} else {
			holder = (OnLineGoodViewHolder) convertView.getTag();
		}

		String pic = MapValueUtil.getString(user, "pic");
		// With no picture URL, a letter avatar is rendered into a standalone TextView and then
		// turned into a drawable for the logo.
		if ((AppUtil.isEmpty(pic))) {
			TextView t = new TextView(this.context);
			
			// The avatar is 60 dp square, converted to pixels with AppUtil.dpToPx using the
			// current display metrics.
			t.setWidth(AppUtil.dpToPx((int) 60,context.getResources().getDisplayMetrics()));
			t.setHeight(AppUtil.dpToPx((int) 60,context.getResources().getDisplayMetrics()));
			
			// This stays empty when publicMan is empty, and the empty string is then used as the
			// color key.
			String simpleName = "";
			// Only the first character is kept; for example, publicMan "ABC" gives "A".
			if (MapValueUtil.getString(user, "publicMan").length() > 0) {
				simpleName = MapValueUtil.getString(user, "publicMan")
						.toString().substring(0, 1);
				t.setText(simpleName);
			}
			// Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the letter is 32 sp.
			t.setTextSize(2, 32);
			t.setTextColor(context.getResources().getColor(R.color.white));
			t.setGravity(Gravity.CENTER);
			List<String> colors = AppUtil.getProvinceColors(context);
			Random random = new Random();
			// colors must not be empty, because Random.nextInt(0) throws IllegalArgumentException.
			// A random color is picked for every row but used only when the name has no known
			// color.
			int index = random.nextInt(colors.size());
			// The stored name-to-color map is read on every call, and a stored color takes
			// priority over the in-memory map.
			Map<String, String> simpleNames = SimpleNameStore.getAllSimpleNames(context);
			String simpleValue = "";
			if (simpleNames != null) {
				if (simpleNames.get(simpleName) != null) {
					simpleValue = simpleNames.get(simpleName).toString();
				} 
			}
			
			// Color.parseColor throws IllegalArgumentException if the stored value is not a color
			// string such as #RRGGBB.
			if (!AppUtil.isEmpty(simpleValue)) {
				t.setBackgroundDrawable(AppUtil.createOvalDrawable(t.getWidth(),
						t.getHeight(), Color.parseColor(simpleValue)));
				user.put("colorValue", simpleValue);
			} else {
				// The empty-map case here and the unknown-name case below do the same work: record
				// the random color in colorByName and colorMappings, save the full list, paint the
				// oval and store colorValue.
				if(this.colorByName.size() == 0){
					this.colorByName.put(simpleName, colors.get(index));
					colorEntry = new HashMap<String, String>();
					colorEntry.put("simpleName", simpleName);
					colorEntry.put("colorValue", colors.get(index));
					colorMappings.add(colorEntry);
					// Saves the whole list gathered so far, not only the new entry.
					SimpleNameStore.saveSimpleNames(colorMappings, context);
					t.setBackgroundDrawable(AppUtil.createOvalDrawable(t.getWidth(), t.getHeight(), Color.parseColor(colors.get(index))));
					user.put("colorValue", colors.get(index));
				}else{
					// When the letter already has a color in this adapter, that color is reused so
					// rows sharing a first letter match.
					if(this.colorByName.containsKey(simpleName)){
						String color = this.colorByName.get(simpleName);
						t.setBackgroundDrawable(AppUtil.createOvalDrawable(t.getWidth(), t.getHeight(), Color.parseColor(color)));
						user.put("colorValue", color);
					}else{
						this.colorByName.put(simpleName, colors.get(index));
						colorEntry = new HashMap<String, String>();
						colorEntry.put("simpleName", simpleName);
						colorEntry.put("colorValue", colors.get(index));
						colorMappings.add(colorEntry);
						SimpleNameStore.saveSimpleNames(colorMappings, context);
						t.setBackgroundDrawable(AppUtil.createOvalDrawable(t.getWidth(), t.getHeight(), Color.parseColor(colors.get(index))));
						user.put("colorValue", colors.get(index));
					}
				}
				
			}
			// The rendered TextView becomes the logo image; it is never added to a layout.
			holder.logo.setImageDrawable(BitmapUtils.viewToDrawable(t));
			
		} else {
			// When a picture exists, the logo is loaded from the URL built from pic.
			ImageLoader.displayImage(AppUtil.buildPicUrl(pic), holder.logo);
		}
		// The route reads as source, then an arrow, then dest; for example, source "A" and dest
		// "B" give "A → B".
		holder.routeText.setText(MapValueUtil.getString(user, "source") + " → "
				+ MapValueUtil.getString(user, "dest"));
		// The goods text is gType, gSize and gSizeType joined together. A truck request is added
		// depending on which of truckLength and truckType are set; when both are empty, nothing is
		// added.
		if ("".equals(MapValueUtil.getString(user, "truckLength"))
				&& "".equals(MapValueUtil.getString(user, "truckType"))) {
			holder.carInfoText.setText(MapValueUtil.getString(user, "gType")
					+ MapValueUtil.getString(user, "gSize")
					+ MapValueUtil.getString(user, "gSizeType"));
		} else if (!"".equals(MapValueUtil.getString(user, "truckLength"))
				&& "".equals(MapValueUtil.getString(user, "truckType"))) {

			// Only the length is set: for example, gType "steel", gSize "20", gSizeType "t" and
			// truckLength "9.6" give "steel20t,求9.6米车".
			holder.carInfoText.setText(MapValueUtil.getString(user, "gType")
					+ MapValueUtil.getString(user, "gSize")
					+ MapValueUtil.getString(user, "gSizeType") + ",求"
					+ MapValueUtil.getString(user, "truckLength") + "米车");
		} else if (!"".equals(MapValueUtil.getString(user, "truckLength"))
				&& !"".equals(MapValueUtil.getString(user, "truckType"))) {

			// Both are set: for example, length "9.6" and type "T" add ",求9.6米T" after the goods
			// text.
			holder.carInfoText.setText(MapValueUtil.getString(user, "gType")
					+ MapValueUtil.getString(user, "gSize")
					+ MapValueUtil.getString(user, "gSizeType") + ",求"
					+ MapValueUtil.getString(user, "truckLength") + "米"
					+ MapValueUtil.getString(user, "truckType"));
		} else {

			// Only truckType is set, so the request is ",求" followed by the type.
			holder.carInfoText.setText(MapValueUtil.getString(user, "gType")
					+ MapValueUtil.getString(user, "gSize")
					+ MapValueUtil.getString(user, "gSizeType") + ",求"
					+ MapValueUtil.getString(user, "truckType"));
		}
		// Shows HH:mm when daysBetween is 0 and MM-dd otherwise. An unparseable pubDate shows
		// no date.
		Calendar pubTime = DateUtil.parseDate(
				MapValueUtil.getString(user, "pubDate"), "yyyy-MM-dd HH:mm");
		Calendar now = Calendar.getInstance();
		
		if (pubTime != null && now != null) {
			long offset = DateUtil.daysBetween(pubTime, now);
			if (offset == 0) {
				// 今天发布信息
				holder.dateText.setText(DateUtil.format2(pubTime, "HH:mm"));
			} else {
				holder.dateText.setText(DateUtil.format2(pubTime, "MM-dd"));
			}
		} else {
			holder.dateText.setText("");
		}
		// Even positions are white and odd ones publish_back_color, which gives striped rows. The
		// color is set on every bind because a recycled row keeps its old color.
		if (position % 2 == 0) {
			convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
		} else {
			convertView.setBackgroundColor(context.getResources().getColor(R.color.publish_back_color));
		}
		
		
		// Both icons are hidden first because a recycled row may still show them from an earlier
		// record.
		holder.authIcon.setVisibility(View.GONE);
		holder.companyIcon.setVisibility(View.GONE);
		// authFlag is a bit set: the value 2 shows the verified icon and 4 shows the company icon.
		// For example, authFlag 6 shows both, and 2 shows only the first.
		if ((MapValueUtil.getInt(user, "authFlag") & 2) == 2) {
				holder.authIcon.setVisibility(View.VISIBLE);
		}
		if ((MapValueUtil.getInt(user, "authFlag") & 4) == 4) {
			holder.companyIcon.setVisibility(View.VISIBLE);
		}

		return convertView;
	}
}
