/*
 * Renders each entry of a list of maps as a route row: an avatar, a "source → dest" title, truck
 * length and type, the publish time, a location line and two badge icons driven by AUTHFLAG bits.
 * Rows reuse their child views through a holder kept in the view tag. When an entry has no
 * picture, the avatar is a colored circle with the first character of contactName. Its color comes
 * from SimpleNameStore, or else is picked at random from AppUtil.getProvinceColors and cached in
 * letterColors and colorEntries. The chosen color is written back into the entry under
 * "colorValue".
 */
package com.dalrera.jyt.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.ImageLoader;
import com.dalrera.jyt.store.SimpleNameStore;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.DateUtil;
import com.dalrera.jyt.util.BitmapUtils;
import com.dalrera.jyt.util.MapValueUtil;
import com.dalrera.jyt.view.RoundedImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class BackhaulCSAdapter extends BaseAdapter {
	/**
	 * The list given to the constructor is kept as is, so addItems, removeItem and replaceItems
	 * change the caller's list too.
	 */
	private List<Map<String, Object>> items;
	private Context context;
	/**
	 * Gains one entry per newly picked initial, and the whole accumulated list is passed to
	 * SimpleNameStore.saveSimpleNames each time.
	 */
	private List<Map<String, String>> colorEntries = new ArrayList<Map<String, String>>();
	private Map<String, String> colorEntry = new HashMap<String, String>();
	/**
	 * Maps an initial to the color picked for it in this adapter, so later rows with the same
	 * initial get the same color when the store has none.
	 */
	private Map<String, String> letterColors = new HashMap<String, String>();

	/**
	 * viewId is not used; getView always inflates fragment_car_sourse_item.
	 */
	public BackhaulCSAdapter(Context context, int viewId, List<Map<String, Object>> items) {
		this.context = context;
		this.items = items;
	}

	public Map<String, Object> getItemMap(int i) {
		return items.get(i);
	}

	/**
	 * 添加项
	 * 
	 * @param list
	 */
	public void addItems(List<Map<String, Object>> list) {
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

	/**
	 * clear runs before addAll, so passing the adapter's own list leaves it empty.
	 */
	public void replaceItems(List<Map<String, Object>> list) {
		items.clear();
		items.addAll(list);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list shows as zero rows instead of throwing.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getItemMap(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids move after removeItem shifts later rows.
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup pv) {
		// The map is also written to below, which stores "colorValue" on the shown entry.
		final Map<String, Object> item = getItemMap(position);// 拿到item项

		BackhaulCSViewHolder holder = null;
		// A new row is inflated and its holder built only when there is no recycled view;
		// otherwise the holder is read back from the tag.
		if (v == null)// 为视图填充数据
		{
			v = LayoutInflater.from(context).inflate(R.layout.fragment_car_sourse_item, null);
			holder = new BackhaulCSViewHolder(this);
			holder.logo = (RoundedImageView) v.findViewById(R.id.bh_cs_iv_logo);
			holder.titleText = (TextView) v.findViewById(R.id.bh_cs_tv_dest);// 路线
			holder.statusText = (TextView) v.findViewById(R.id.bh_cs_tv_car_info);// 车辆信息
			holder.dateText = (TextView) v.findViewById(R.id.bh_cs_tv_date);// 时间
			holder.locationText = (TextView) v.findViewById(R.id.bh_cs_tv_location);// 始终位置
			holder.authIcon = (ImageView) v.findViewById(R.id.cs_item_iv_auth);
			holder.companyIcon = (ImageView) v.findViewById(R.id.cs_item_iv_company);
			holder.locationLayout = (LinearLayout) v.findViewById(R.id.bh_cs_ll_location);

			v.setTag(holder);
		} else {
			holder = (BackhaulCSViewHolder) v.getTag();
		}

		// 显示图片
		String pic = MapValueUtil.getString(item, "pic");
		// With no picture, an off-screen TextView holding the initial is drawn into a drawable for
		// the logo.
		if (AppUtil.isEmpty(pic)) {
			TextView text = new TextView(context);
			text.setWidth(AppUtil.dpToPx(60, context.getResources().getDisplayMetrics()));
			text.setHeight(AppUtil.dpToPx(60, context.getResources().getDisplayMetrics()));
			String fristName = "";
			// If contactName is empty, the initial stays "" and the circle has no text, yet "" is
			// still used as the color key.
			if (MapValueUtil.getString(item, "contactName").length() > 0) {
				fristName = MapValueUtil.getString(item, "contactName").toString().substring(0, 1);
				text.setText(fristName);
			}
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
			text.setTextColor(context.getResources().getColor(R.color.white));
			text.setGravity(Gravity.CENTER);

			List<String> colors = AppUtil.getProvinceColors(context);
			// The list of colors must not be empty, since Random.nextInt throws
			// IllegalArgumentException for a bound of 0.
			int index = new Random().nextInt(colors.size());
			// The store is read again on every bind of a row without a picture.
			Map<String, String> sixData = SimpleNameStore.getAllSimpleNames(context);
			String sixDataColor = "";
			if (sixData != null) {
				if (sixData.get(fristName) != null) {
					sixDataColor = sixData.get(fristName).toString();
				}
			}

			// A color found in the store wins over any cached or random one.
			if (!AppUtil.isEmpty(sixDataColor)) {
				text.setBackgroundDrawable(
						AppUtil.createOvalDrawable(text.getWidth(), text.getHeight(), Color.parseColor(sixDataColor)));
				item.put("colorValue", sixDataColor);
			} else {
				// The first initial colored by this adapter takes the random color and is saved
				// along with the colorEntries list.
				if (letterColors.size() == 0) {
					letterColors.put(fristName, colors.get(index));
					colorEntry = new HashMap<String, String>();
					colorEntry.put("simpleName", fristName);
					colorEntry.put("colorValue", colors.get(index));
					colorEntries.add(colorEntry);
					SimpleNameStore.saveSimpleNames(colorEntries, context);
					text.setBackgroundDrawable(AppUtil.createOvalDrawable(text.getWidth(), text.getHeight(),
							Color.parseColor(colors.get(index))));
					item.put("colorValue", colors.get(index));
				} else {
					// A known initial reuses its cached color, so two rows starting with the same
					// character match.
					if (letterColors.containsKey(fristName)) {
						String color = letterColors.get(fristName);
						text.setBackgroundDrawable(
								AppUtil.createOvalDrawable(text.getWidth(), text.getHeight(), Color.parseColor(color)));
						item.put("colorValue", color);
					} else {
						letterColors.put(fristName, colors.get(index));
						colorEntry = new HashMap<String, String>();
						colorEntry.put("simpleName", fristName);
						colorEntry.put("colorValue", colors.get(index));
						colorEntries.add(colorEntry);
						SimpleNameStore.saveSimpleNames(colorEntries, context);
						text.setBackgroundDrawable(AppUtil.createOvalDrawable(text.getWidth(), text.getHeight(),
								Color.parseColor(colors.get(index))));
						item.put("colorValue", colors.get(index));
					}
				}

			}
			// The TextView never joins a layout; only its drawable form is shown.
			holder.logo.setImageDrawable(BitmapUtils.viewToDrawable(text));
		} else {
			ImageLoader.displayImage(AppUtil.buildPicUrl(pic), holder.logo);
		}
		// A recycled row may have had its location hidden, so it is made visible before the check
		// further down.
		holder.locationLayout.setVisibility(View.VISIBLE);
		holder.titleText.setText(MapValueUtil.getString(item, "source") + " → " + MapValueUtil.getString(item, "dest"));
		holder.statusText.setText(
				MapValueUtil.getString(item, "truckLength") + "米   " + MapValueUtil.getString(item, "truckType"));
		// cal1 is null when the check below finds pubDate missing or unparsable, and the date text
		// is then cleared.
		Calendar cal1 = DateUtil.parseDate(MapValueUtil.getString(item, "pubDate"), "yyyy-MM-dd HH:mm");

		Calendar cal2 = Calendar.getInstance();
		if (cal1 != null && cal2 != null) {
			// A time from today shows as "HH:mm" (for example 14:05); any other day shows as
			// "MM-dd" (for example 03-17).
			if (DateUtil.daysBetween(cal1, cal2) == 0)
				holder.dateText.setText(DateUtil.format2(cal1, "HH:mm"));
			else
				holder.dateText.setText(DateUtil.format2(cal1, "MM-dd"));
		} else {
			holder.dateText.setText("");
		}

		holder.locationText.setText(MapValueUtil.getString(item, "LOCATION"));

		// Even positions get a white background and odd ones publish_back_color, which gives
		// alternating stripes.
		if (position % 2 == 0) {
			v.setBackgroundColor(context.getResources().getColor(R.color.white));
		} else {
			v.setBackgroundColor(context.getResources().getColor(R.color.publish_back_color));
		}
		if ("".equals(MapValueUtil.getString(item, "LOCATION"))) {
			holder.locationLayout.setVisibility(View.GONE);
		}
		// 用户认证
		holder.authIcon.setVisibility(View.GONE);
		holder.companyIcon.setVisibility(View.GONE);
		// Bit 0x02 shows the auth icon and bit 0x04 the company icon; AUTHFLAG 6 shows both, 2
		// only auth, 4 only company. Both icons are hidden first so a recycled row loses stale
		// badges.
		if ((MapValueUtil.getInt(item, "AUTHFLAG") & 0x02) == 2) {
			holder.authIcon.setVisibility(View.VISIBLE);
		}
		if ((MapValueUtil.getInt(item, "AUTHFLAG") & 0x04) == 4) {
			holder.companyIcon.setVisibility(View.VISIBLE);
		}

		return v;
	}
}
