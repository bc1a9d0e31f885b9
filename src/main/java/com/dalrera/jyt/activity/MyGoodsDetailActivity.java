/*
 * Shows the detail of one cargo listing. Route names and distance come straight from intent
 * extras, and the rest is loaded by a "yunba.shipper.v1.cargo.get" request built from the token
 * and the cargo_id extra. On success the callback fills the vehicle, cargo and load-time views,
 * hiding any whose value is empty, and lists the carrier_list entries through a
 * MyGoodsDetailAdapter. Failures show the server's info text or a connection-error toast.
 */
package com.dalrera.jyt.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.adapter.MyGoodsDetailAdapter;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.http.DefaultHttpUtils;
import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.utils.ICallBack;
import com.dalrera.jyt.service.UserService;
import com.dalrera.jyt.util.MapValueUtil;
import com.dalrera.jyt.view.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 货源详情
 */
public class MyGoodsDetailActivity extends BaseActivity {


	private RefreshListView listView;
	private MyGoodsDetailAdapter adapter;
	/**
	 * The whole rsObj map of the last successful response, read by key in the callback.
	 */
	private Map<String, Object> listMap;
	/**
	 * Carrier entries from the response; each becomes one adapter row.
	 */
	private List<Map<String, String>> list;

	private TextView begin_name_detail, end_name_detail, distance_between_begin_end_detail,
			car_type_detail, car_length_detail, goods_type_detail, goods_weight_detail, date_detail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mygoods_detail);
		init();
		// init must run first so the views exist when the callback writes to them.
		myGoodsDetailHttp();
	}

	private void init() {
		tvTitle.setText("货源详情");
		listView = (RefreshListView) findViewById(R.id.mygoods_detail_listview);

		begin_name_detail = (TextView) findViewById(R.id.begin_name_detail);
		end_name_detail = (TextView) findViewById(R.id.end_name_detail);
		distance_between_begin_end_detail = (TextView) findViewById(R.id.distance_between_begin_end_detail);
		car_type_detail = (TextView) findViewById(R.id.car_type_detail);
		car_length_detail = (TextView) findViewById(R.id.car_length_detail);
		goods_type_detail = (TextView) findViewById(R.id.goods_type_detail);
		goods_weight_detail = (TextView) findViewById(R.id.goods_weight_detail);
		date_detail = (TextView) findViewById(R.id.date_detail);

		begin_name_detail.setText(getIntent().getStringExtra("from_place"));
		end_name_detail.setText(getIntent().getStringExtra("to_place"));
		distance_between_begin_end_detail.setText(getIntent().getStringExtra("estimated_distance"));
	}

	// 货源详情信息
	private void myGoodsDetailHttp() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("token", UserService.getUser(this).getToken());
		map.put("cargo_id", getIntent().getStringExtra("cargo_id"));
		DefaultHttpUtils.executePostByStream(this, "yunba.shipper.v1.cargo.get", map, new ICallBack() {
			@Override
			public void execute(HttpResult result) {
				if (result != null) {
					if ("1".equals(result.getResult())) {

						listMap = (Map<String, Object>) result.getRsObj();

						list = new ArrayList<Map<String, String>>();
						// The new list made just above is replaced at once by the response's
						// carrier_list value, cast without a check.
						list = (List<Map<String, String>>) listMap.get("carrier_list");

						String car_type_str = MapValueUtil.getString(listMap, "vehicle_type");
						// Each detail view follows the same rule: an empty value clears and hides
						// it, and any other value shows it.
						car_type_detail.setText(car_type_str.equals("") ? "" : car_type_str);
						car_type_detail.setVisibility(car_type_str.equals("") ? View.GONE : View.VISIBLE);

						String car_length_str = MapValueUtil.getString(listMap, "vehicle_length");
						// Length gets a 米 suffix unless it is 不限, e.g. "9.6" shows as "9.6米" and
						// "不限" shows unchanged.
						car_length_detail.setText(car_length_str.equals("") ? "" : (car_length_str.equals("不限") ? car_length_str : (car_length_str + "米")));
						car_length_detail.setVisibility(car_length_str.equals("") ? View.GONE : View.VISIBLE);

						String goods_type_str = MapValueUtil.getString(listMap, "cargo_type");
						goods_type_detail.setText(goods_type_str.equals("") ? "" : goods_type_str);
						goods_type_detail.setVisibility(goods_type_str.equals("") ? View.GONE : View.VISIBLE);

						String goods_weight_str = MapValueUtil.getString(listMap, "cargo_size");
						// Weight is cargo_size followed by cargo_unit, e.g. "20" and "吨" show as
						// "20吨"; the unit is never shown alone when the size is empty.
						goods_weight_detail.setText(goods_weight_str.equals("") ? "" : (goods_weight_str + MapValueUtil.getString(listMap, "cargo_unit")));
						goods_weight_detail.setVisibility(goods_weight_str.equals("") ? View.GONE : View.VISIBLE);

						// load_time is shown as given, and its view is never hidden, even when
						// empty.
						date_detail.setText(MapValueUtil.getString(listMap, "load_time"));

						adapter = new MyGoodsDetailAdapter(MyGoodsDetailActivity.this, list);
						listView.setAdapter(adapter);

					} else {
						AppUtil.showToast(MyGoodsDetailActivity.this, result.getInfo());
					}
				} else {
					AppUtil.showToast(MyGoodsDetailActivity.this, "连接异常");
				}
			}
		});

	}

}
