/*
 * Binds one company map to a list row. Name, address, and contact name with phone go into the text
 * views, and the call icon gets a listener holding a one-entry phone list built from the same TEL
 * value.
 */
package com.dalrera.jyt.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.adapter.DataBindListener;
import com.dalrera.jyt.util.MapValueUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 企业列表项绑定处理.
 *
 */
class CompanyItemBinder implements DataBindListener {

    final CompanyPageFragment fragment;

    CompanyItemBinder(CompanyPageFragment fragment) {
        super();
        this.fragment = fragment;
    }

    // 绑定处理
    @Override
    public void bind(View itemView, Map<String, String> item) {
        TextView tvCompanyName = (TextView) itemView.findViewById(R.id.item_caption); // 名字
        TextView tvAddr = (TextView) itemView.findViewById(R.id.item_details); // 地址
        TextView tvTel = (TextView) itemView.findViewById(R.id.item_relation); // 电话
        ImageView ivCall = (ImageView) itemView.findViewById(R.id.company_item_ll_call); // 显示详细电话按钮

        tvCompanyName.setText(MapValueUtil.getString(item, "COMPANYNAME"));
        tvAddr.setText(MapValueUtil.getString(item, "ADDR"));
        // The phone line reads the lowercase key name next to the uppercase TEL, with two spaces
        // between them.
        tvTel.setText(MapValueUtil.getString(item, "name") + "  " + MapValueUtil.getString(item, "TEL"));

        // 展示多电话
        List<Map<String, String>> telList = new ArrayList<Map<String, String>>();
        Map<String, String> telMap = new HashMap<String, String>();
        telMap.put("name", "联系电话");
        // Read from key 'TEL', the same key shown in the row.
        telMap.put("tel", MapValueUtil.getString(item, "TEL"));
        telList.add(telMap);
        ivCall.setOnClickListener(new CallClickListener(this, telList));
    }
}
