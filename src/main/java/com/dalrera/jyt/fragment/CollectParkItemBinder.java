/*
 * Fills one collected-park row from a result map: the name, the address, a free-parking tag shown
 * only when ISFREE is "1", a logo image and a call button. The call button gets a one-entry
 * contact list holding the row's Tel value and opens a call popup through PhoneCallClickListener.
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

/**
 * item填充
 */
class CollectParkItemBinder implements DataBindListener {

    /**
     * Used for resources here and for the activity when the call popup opens.
     */
    final CollectParkFragment fragment;

    CollectParkItemBinder(CollectParkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void bind(View view, final Map<String, String> map) {
        RoundedImageView park_item_iv_logo = (RoundedImageView) view.findViewById(R.id.park_item_iv_logo);
        ImageView park_item_ll_call = (ImageView) view.findViewById(R.id.park_item_ll_call);
        TextView item_caption = (TextView) view.findViewById(R.id.item_caption);
        TextView item_details = (TextView) view.findViewById(R.id.item_details);
        TextView item_freepark = (TextView) view.findViewById(R.id.item_freepark);

        item_caption.setText(MapValueUtil.getString(map, "PNAME"));
        item_details.setText(MapValueUtil.getString(map, "ADDR"));
        if ("1".equals(MapValueUtil.getString(map, "ISFREE"))) {
            item_freepark.setVisibility(View.VISIBLE);
        } else {
            item_freepark.setVisibility(View.GONE);
        }

        String park_pic = MapValueUtil.getString(map, "parkPic");

        // The default image is set first on every bind, so a reused row view does not keep the
        // previous row's logo while a new one loads or when parkPic is empty.
        park_item_iv_logo.setImageDrawable(fragment.getResources().getDrawable(R.drawable.default_park));
        if (!AppUtil.isEmpty(park_pic)) {
            ImageLoader.displayImage(AppUtil.buildPicUrl(park_pic), park_item_iv_logo);
        }

        // A new list on each bind, captured by this row's listener, so each row offers its own
        // number.
        final List<Map<String, String>> contactlist = new ArrayList<Map<String, String>>();
        Map<String, String> map1 = new HashMap<String, String>();
        map1.put("name", "联系电话");
        map1.put("tel", MapValueUtil.getString(map, "Tel"));
        contactlist.add(map1);

        // 点击打电话图标弹出menu
        park_item_ll_call.setOnClickListener(new PhoneCallClickListener(this, contactlist));
    }
}
