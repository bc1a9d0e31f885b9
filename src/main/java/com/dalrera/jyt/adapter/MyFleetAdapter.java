/*
 * Shows fleet members as rows with a letter avatar, phone number, a call button and content that
 * depends on the member's status. Status 1 shows a pending label, status 2 shows location, time
 * and truck details, and status 3 shows a red rejected label. Holders in the view tag let recycled
 * rows skip view lookups. Each bind picks a new random avatar color and attaches a new
 * MyFleetCallListener bound to that row's phone number. replaceItems and removeItem change the
 * list given to the constructor and then ask the list to redraw.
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

public class MyFleetAdapter extends BaseAdapter {

	private List<Map<String, Object>> items;
	Context context;

	/**
	 * viewId is not used; the layout is always fragment_myfleet_item.
	 */
	public MyFleetAdapter(Context context, int viewId, List<Map<String, Object>> items) {

		this.context = context;
		this.items = items;
	}

	public Map<String, Object> getItemMap(int i) {
		return items.get(i);
	}

	public void replaceItems(List<Map<String, Object>> list) {

		// removeAll with the list itself empties it; passing the adapter's own list as the
		// argument therefore also leaves it empty.
		items.removeAll(items);
		items.addAll(list);
		this.notifyDataSetChanged();
	}

	/**
	 * 删除项
	 * 
	 * @param position
	 */
	public void removeItem(int position) {
		items.remove(position);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getItemMap(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup pv) {
		final Map<String, Object> item = getItemMap(position);// 拿到item项
		MyFleetViewHolder holder = null;
		if (v == null)// 为视图填充数据
		{
			v = LayoutInflater.from(context).inflate(R.layout.fragment_myfleet_item, null);
			holder = new MyFleetViewHolder(this);
			holder.avatarText = (TextView) v.findViewById(R.id.myfleet_item_tv_user_img);// 头像
			holder.nameText = (TextView) v.findViewById(R.id.myfleet_item_tv_user_name);// 用户名
			holder.telText = (TextView) v.findViewById(R.id.myfleet_item_tv_user_tel);// 用户电话
			holder.truckInfoText = (TextView) v.findViewById(R.id.myfleet_item_tv_truckinfo);// 车牌，车辆长度，载重信息
			holder.stateText = (TextView) v.findViewById(R.id.myfleet_item_tv_state);// 司机状态
			holder.locationLayout = (LinearLayout) v.findViewById(R.id.myfleet_item_ll_location);
			holder.locationText = (TextView) v.findViewById(R.id.myfleet_item_tv_location);// 司机当前地址
			holder.timeText = (TextView) v.findViewById(R.id.myfleet_item_tv_date);// 时间
			holder.callIcon = (ImageView) v.findViewById(R.id.myfleet_item_ll_call);// 拨打电话
			v.setTag(holder);
		} else {
			holder = (MyFleetViewHolder) v.getTag();
		}
		if (position % 2 == 0) {
			v.setBackgroundColor(context.getResources().getColor(R.color.white));
		} else {
			v.setBackgroundColor(context.getResources().getColor(R.color.publish_back_color));
		}

		final String tel = MapValueUtil.getString(item, "userTel");

		holder.telText.setText(tel);

		// A color is drawn at random on every bind, so the same member's circle can change color
		// as rows scroll back into view.
		if (MapValueUtil.getString(item, "userName").length() > 0) {
			List<String> colors = AppUtil.getProvinceColors(context);
			int index = (int) (Math.random() * colors.size());
			holder.avatarText
					.setBackgroundDrawable(AppUtil.createOvalDrawable(holder.avatarText.getWidth(),
							holder.avatarText.getHeight(), Color.parseColor(colors.get(index))));
			holder.avatarText.setText(MapValueUtil.getString(item, "userName").substring(0, 1));
		} else
			holder.avatarText.setText("");

		// A new listener replaces the one on a recycled row, so the call button always dials this
		// row's number.
		holder.callIcon.setOnClickListener(new MyFleetCallListener(this, tel));

		// 根据司机状态显示不同数据
		int statu = MapValueUtil.getInt(item, "status");
		if (statu == 1) {
			holder.nameText.setText(MapValueUtil.getString(item, "userName"));
			holder.stateText.setText("待司机同意");
			holder.stateText.setTextColor(context.getResources().getColor(R.color.black));
			holder.stateText.setVisibility(View.VISIBLE);
			holder.truckInfoText.setVisibility(View.GONE);
			holder.locationLayout.setVisibility(View.GONE);
		} else if (statu == 2) {
			// The check for an empty string comes first, and "".equals(null) is false, so a null
			// address still reaches the null test.
			if ("".equals(MapValueUtil.getString(item, "locAddr"))
					|| MapValueUtil.getString(item, "locAddr") == null) {
				holder.locationLayout.setVisibility(View.GONE);
			} else {
				holder.locationLayout.setVisibility(View.VISIBLE);
			}

			// A location time from today shows as "HH:mm" and any other day as "MM-dd"; an
			// unparsable time clears the text.
			Calendar cal1 = DateUtil.parseDate(MapValueUtil.getString(item, "locTime"), "yyyy-MM-dd HH:mm");

			Calendar cal2 = Calendar.getInstance();
			if (cal1 != null && cal2 != null) {
				if (DateUtil.daysBetween(cal1, cal2) == 0)
					holder.timeText.setText(DateUtil.format2(cal1, "HH:mm"));
				else
					holder.timeText.setText(DateUtil.format2(cal1, "MM-dd"));
			} else {
				holder.timeText.setText("");
			}

			holder.locationText.setText(MapValueUtil.getString(item, "locAddr"));
			holder.stateText.setText("同意");
			holder.stateText.setTextColor(context.getResources().getColor(R.color.black));
			// The state text is set but hidden for agreed members; only the truck info line is
			// shown.
			holder.stateText.setVisibility(View.GONE);
			holder.truckInfoText.setVisibility(View.VISIBLE);

			holder.nameText.setText(MapValueUtil.getString(item, "userName"));
			String truckPlate = MapValueUtil.getString(item, "truckPlate");
			String truckLength = MapValueUtil.getString(item, "truckLength");
			// Units are added only to non-empty values, for example "9.6" becomes "9.6米" and ""
			// stays "".
			if (!"".equals(truckLength) && truckLength != null) {
				truckLength = truckLength + "米";
			}
			String truckLoad = MapValueUtil.getString(item, "truckLoad");
			if (!"".equals(truckLoad) && truckLoad != null) {
				truckLoad = truckLoad + "吨";
			}
			String truckInfo = "";
			// Non-empty parts are joined with commas: "A1","9.6米","" gives "A1,9.6米". When two or
			// three parts are empty, the last branch simply joins them: "","","20吨" gives "20吨",
			// and all empty gives "".
			if (!"".equals(truckPlate) && !"".equals(truckLength) && !"".equals(truckLoad)) {
				truckInfo = truckPlate + "," + truckLength + "," + truckLoad;
			} else if ("".equals(truckPlate) && !"".equals(truckLength) && !"".equals(truckLoad)) {
				truckInfo = truckLength + "," + truckLoad;
			} else if (!"".equals(truckPlate) && "".equals(truckLength) && !"".equals(truckLoad)) {
				truckInfo = truckPlate + "," + truckLoad;
			} else if (!"".equals(truckPlate) && !"".equals(truckLength) && "".equals(truckLoad)) {
				truckInfo = truckPlate + "," + truckLength;
			} else {
				truckInfo = truckPlate + truckLength + truckLoad;
			}
			holder.truckInfoText.setText(truckInfo);
		} else if (statu == 3) {
			// A rejected member shows the name and a red label, and the truck and location lines
			// are hidden.
			holder.nameText.setText(MapValueUtil.getString(item, "userName"));
			holder.stateText.setText("司机已拒绝");
			holder.stateText.setTextColor(context.getResources().getColor(R.color.red));
			holder.stateText.setVisibility(View.VISIBLE);
			holder.truckInfoText.setVisibility(View.GONE);
			holder.locationLayout.setVisibility(View.GONE);
		}
		return v;
	}
}
