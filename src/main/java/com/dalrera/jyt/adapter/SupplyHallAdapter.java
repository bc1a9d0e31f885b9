/*
 * Binds a list of cargo listings, each a map of strings, to rows of a list view, reusing recycled
 * row views through a ViewHolder kept in the view's tag. Each row turns origin and destination
 * area codes into names through DBAreaService, hides optional fields whose value is empty, and
 * picks a certification icon from shipper_status. What the call button does depends on the
 * selfStates string passed to the constructor: it either dials the shipper, warning first when the
 * shipper is unverified, or asks the user to complete real-name authentication. The last row also
 * shows a footer whose loading text is replaced by a total count after a background thread waits
 * and posts to a Handler.
 */
package com.dalrera.jyt.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.activity.RealNameAuthActivity;
import com.dalrera.jyt.service.DBAreaService;
import com.dalrera.jyt.util.DateUtil;
import com.dalrera.jyt.util.MapValueUtil;
import com.dalrera.jyt.view.BasePopupView;
import com.dalrera.jyt.view.CircleImageView;

import java.util.List;
import java.util.Map;

import org.xutils.x;

public class SupplyHallAdapter extends BaseAdapter {

	private Context mContext = null;
	private List<Map<String, String>> list;
	/**
	 * Overwritten on every getView call, so by the time a click happens it points at whichever row
	 * was bound last; the click listeners therefore read getItem(thisPosition) instead of this
	 * field.
	 */
	private Map<String, String> map;
	/**
	 * The viewing user's own status; "" or "N" routes the call button to the authentication
	 * prompt, and any other value allows calling.
	 */
	private String selfStates;
	/**
	 * Filled in on each click from the clicked row's shipper_status, with null stored as "".
	 */
	private String shippers_states;

	public SupplyHallAdapter(Context mContext, List<Map<String, String>> list,
			String states) {
		super();
		this.mContext = mContext;
		this.list = list;
		this.selfStates = states;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Map<String, String> getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		map = getItem(position);
		final int thisPosition = position;
		ViewHolder holder = null;
		// A row view is inflated and its child views are looked up only when there is no recycled
		// view; otherwise the cached holder is reused.
		if (null == convertView) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.supplyhall_item, parent, false);
			holder = new ViewHolder();
			holder.begin_name = (TextView) convertView
					.findViewById(R.id.begin_name);
			holder.end_name = (TextView) convertView.findViewById(R.id.end_name);
			holder.distance_between_begin_end = (TextView) convertView
					.findViewById(R.id.distance_between_begin_end);
			holder.car_type = (TextView) convertView.findViewById(R.id.car_type);
			holder.car_length = (TextView) convertView
					.findViewById(R.id.car_length);
			holder.goods_type = (TextView) convertView
					.findViewById(R.id.goods_type);
			holder.goods_weight = (TextView) convertView
					.findViewById(R.id.goods_weight);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.head_img = (CircleImageView) convertView
					.findViewById(R.id.head_img);
			holder.certification_img = (CircleImageView) convertView
					.findViewById(R.id.certification_img);
			holder.user_name = (TextView) convertView
					.findViewById(R.id.user_name);
			holder.call_phone = (LinearLayout) convertView
					.findViewById(R.id.call_phone);
			holder.foot_last = (LinearLayout) convertView
					.findViewById(R.id.foot_last);
			holder.tv_no_more = (TextView) convertView
					.findViewById(R.id.tv_no_more);
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}
		// The area lookup runs twice per field, once to test for a match and once to read
		// FULL_TEXT from the first result; when no area matches, the text is not set in this call.
		if (DBAreaService.selectAreaByCode(mContext, MapValueUtil.getString(map, "place_from_code")).size()>0) {
			holder.begin_name.setText(MapValueUtil.getString(DBAreaService.selectAreaByCode(mContext,MapValueUtil.getString(map, "place_from_code")).get(0), "FULL_TEXT"));
		}
		if (DBAreaService.selectAreaByCode(mContext, MapValueUtil.getString(map, "place_to_code")).size()>0) {
			holder.end_name.setText(MapValueUtil.getString(DBAreaService.selectAreaByCode(mContext,MapValueUtil.getString(map, "place_to_code")).get(0), "FULL_TEXT"));
		}

		holder.distance_between_begin_end.setText(MapValueUtil.getString(map,
				"estimated_distance"));

		String car_type_str = MapValueUtil.getString(map, "vehicle_type");
		// An empty value gives "" and hides the view, the value 保温冷藏车 is shown as the shorter 冷藏车,
		// and any other value is shown unchanged.
		holder.car_type
				.setText(car_type_str.equals("") ? "" : car_type_str.equals("保温冷藏车") ? "冷藏车"
						: car_type_str);
		holder.car_type.setVisibility(car_type_str.equals("") ? View.GONE
				: View.VISIBLE);

		String car_length_str = MapValueUtil.getString(map, "vehicle_length");
		// A length of "9.6" is shown as "9.6米", while 不限 is shown without the metre suffix.
		holder.car_length.setText(car_length_str.equals("") ? "" : car_length_str.equals("不限") ? car_length_str : car_length_str + "米" );
		holder.car_length.setVisibility(car_length_str.equals("") ? View.GONE
				: View.VISIBLE);

		String goods_type_str = MapValueUtil.getString(map, "cargo_type");
		holder.goods_type.setText(goods_type_str.equals("") ? ""
				: goods_type_str);
		holder.goods_type.setVisibility(goods_type_str.equals("") ? View.GONE
				: View.VISIBLE);

		String goods_weight_str = MapValueUtil.getString(map, "cargo_size");
		// Size and unit are joined with no space, for example "20" plus the cargo_unit value.
		holder.goods_weight
				.setText(goods_weight_str.equals("") ? "" : goods_weight_str
						+ MapValueUtil.getString(map, "cargo_unit"));
		holder.goods_weight.setVisibility(goods_weight_str.equals("") ? View.GONE
				: View.VISIBLE);

		String date_str = MapValueUtil.getString(map, "post_time");
		holder.date.setText(date_str.equals("") ? "" : DateUtil
				.showDateString(date_str));

		String user_name_str = MapValueUtil.getString(map, "receiver_name");
		holder.user_name
				.setText(user_name_str.equals("") ? "" : user_name_str);

		String head_img_str = MapValueUtil.getString(map, "avatar");
		// The avatar is loaded through xUtils only when a URL is present, so an empty avatar
		// leaves head_img as it is.
		if (!head_img_str.equals("")) {
			x.image().bind(holder.head_img, head_img_str);
		}
		// Only "Y" gets the certified icon; any other value, and null, gets the other icon.
		if (MapValueUtil.getString(map, "shipper_status") != null) {
			if (MapValueUtil.getString(map, "shipper_status").equals("Y")) {
				holder.certification_img
						.setBackgroundResource(R.mipmap.certification01);
			} else {
				holder.certification_img
						.setBackgroundResource(R.mipmap.certification02);
			}
		} else {
			holder.certification_img
					.setBackgroundResource(R.mipmap.certification02);
		}

		if (!selfStates.equals("") && !selfStates.equals("N")) {
			holder.call_phone.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (MapValueUtil.getString(getItem(thisPosition),
							"shipper_status")!=null) {
						shippers_states = MapValueUtil.getString(
								getItem(thisPosition), "shipper_status");
					} else {
						shippers_states = "";
					}
					final String call_phone_str = MapValueUtil.getString(
							getItem(thisPosition), "receiver_phone");

					// Unverified shippers get a warning before dialing
					if (shippers_states.equals("D")
							|| shippers_states.equals("")) {
						// The dialer opens only if the user confirms; ACTION_DIAL fills in the
						// number but does not place the call.
						BasePopupView authPopView = new BasePopupView(
								mContext,"该货主认证资料还未通过审核，请谨慎交易，点击确认按钮联系货主","确认","取消");
						authPopView.showPopupWindow(new BasePopupView.ISureListener() {
							@Override
							public void sureListener() {
								Intent intent = new Intent(Intent.ACTION_DIAL);
								intent.setData(Uri.parse("tel:" + call_phone_str));
								mContext.startActivity(intent);
							}
						}, "second");
					} else {
						Intent intent = new Intent(Intent.ACTION_DIAL);
						intent.setData(Uri.parse("tel:" + call_phone_str));
						mContext.startActivity(intent);
					}
				}
			});
		} else {
			holder.call_phone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Confirming opens RealNameAuthActivity and tells it which screen the user
					// came from through the lastActivity extra.
					BasePopupView authPopView = new BasePopupView(
							mContext,"您需要完善个人资料才能使用此功能","去认证","先看看");
					authPopView.showPopupWindow(new BasePopupView.ISureListener() {
						@Override
						public void sureListener() {
							Intent intent = new Intent(mContext, RealNameAuthActivity.class);
							intent.putExtra("lastActivity", "BroadcastOrderFragment");
							mContext.startActivity(intent);
						}
					}, "second");
				}
			});
		}
		// Only the last row shows the footer; every other row hides it in the else branch, which
		// matters because recycled views may still have it visible.
		if (position == getCount() - 1) {
			final ViewHolder finalHolder1 = holder;
			// A Handler made with no arguments is bound to the looper of the thread running
			// getView, so handleMessage can update the footer text, which the worker thread must
			// not touch directly.
			final Handler handlers = new Handler() {

				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {
					case 0:
						// getCount is read when the message arrives, so rows added during the wait
						// are counted.
						finalHolder1.tv_no_more.setText("总共" + getCount() + "条数据");
						break;
					}
				}

			};
			
			holder.foot_last.setVisibility(View.VISIBLE);
			holder.tv_no_more.setText("加载更多数据中...");
			// After a delay, replace the loading text with the total count
			Thread thread = new Thread() {
				@Override
				public void run() {
					super.run();
					try {
						// After 3000 ms the message is sent; an interruption is only printed and
						// the message is still sent.
						Thread.sleep(3000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					Message message = new Message();
					message.what = 0;
					handlers.sendMessage(message);
				}
			};
			thread.start();
		} else {
			holder.foot_last.setVisibility(View.GONE);
		}
			
					
		return convertView;
	}

	private class ViewHolder {
		TextView begin_name, end_name, distance_between_begin_end, car_type,
				car_length, goods_type, goods_weight, date, user_name,tv_no_more;
		CircleImageView head_img, certification_img;
		LinearLayout call_phone,foot_last;
	}

	public void clear() {
		list.clear();
		notifyDataSetChanged();
	}

	public void remove(int position) {
		list.remove(position);
		notifyDataSetChanged();
	}

	/**
	 * Returning false here and from isEnabled keeps rows from being selected or clicked as list
	 * items, so only the call button's listener reacts to taps.
	 */
	@Override
	public boolean areAllItemsEnabled() {

		return false;
	}

	@Override
	public boolean isEnabled(int position) {

		return false;
	}
}
