/*
 * Fills one park list row from a map of server fields: name, address, a free-parking tag shown
 * only when ISFREE is "1", a logo image and the call button. The call button gets a
 * CallPhoneClickListener holding a one-entry phone list built from the row's Tel value.
 */
package com.dalrera.jyt.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.adapter.DataBindListener;
import com.dalrera.jyt.base.ImageLoader;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.MapValueUtil;
import com.dalrera.jyt.view.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ParkItemBinder implements DataBindListener {
	final ParkListFragment parkFragment;

	ParkItemBinder(ParkListFragment parkFragment) {
		this.parkFragment = parkFragment;
	}

	@Override
	public void bind(View itemView, Map<String, String> item) {
		RoundedImageView logo;// 园区图片
		ImageView call;
		TextView caption;
		TextView details;
		TextView tv_free;
		logo = (RoundedImageView)itemView.findViewById(R.id.park_item_iv_logo);
		call = (ImageView)itemView.findViewById(R.id.park_item_ll_call);
		caption = (TextView)itemView.findViewById(R.id.item_caption);// 园区名称
		details = (TextView)itemView.findViewById(R.id.item_details);// 园区地址
		tv_free = (TextView)itemView.findViewById(R.id.item_freepark);

		caption.setText(MapValueUtil.getString(item, "PNAME"));
		details.setText(MapValueUtil.getString(item, "ADDR"));
		if ("1".equals(MapValueUtil.getString(item, "ISFREE"))) {
			tv_free.setVisibility(View.VISIBLE);
		} else {
			tv_free.setVisibility(View.GONE);
		}

		String imgUrl = MapValueUtil.getString(item, "parkPic");
		// The default picture is set first so a reused row does not keep the previous park's image
		// while the new one loads; it stays when parkPic is empty.
		logo.setImageDrawable(parkFragment.getResources().getDrawable(R.drawable.default_park));
		if (!AppUtil.isEmpty(imgUrl)) {
			ImageLoader.displayImage(AppUtil.buildPicUrl(imgUrl), logo);
		}

		// Each entry has the keys name and tel, the shape handed on to
		// CallPopupMenu.showCallPopup.
		List<Map<String, String>> telList = new ArrayList<Map<String, String>>();
		Map<String, String> tel = new HashMap<String, String>();
		tel.put("name", "联系电话");
		tel.put("tel", MapValueUtil.getString(item, "Tel"));
		telList.add(tel);

		// A new listener is set on every bind, replacing the one left by an earlier row in a
		// reused view.
		call.setOnClickListener(new CallPhoneClickListener(this, telList));
	}
}
