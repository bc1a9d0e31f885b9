/*
 * Shows the trucks recommended for one cargo listing. onCreate reads the cargo id from the "gid"
 * extra and creates the empty recommendTrucks list. It then sends "freight.recommendTruck" with
 * the user id and that id, and RecommendCarResultCallback receives the result. initViews sets the
 * title and binds a BackhaulCSAdapter and an item click listener to the list view over that same
 * list.
 */
package com.dalrera.jyt.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.adapter.BackhaulCSAdapter;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.net.HttpUtil;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.util.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车源推荐
 * 
 */
public class RecommendCarActivity extends BaseActivity {

	private ListView listView;
	BackhaulCSAdapter truckAdapter;
	List<Map<String, Object>> recommendTrucks;
	String userId;
	private String cargoId;

	/**
	 * 查询推荐车源
	 */
	private void loadRecommendTrucks(ResultCallback callback) {
		Map<String, String> methodParams = new HashMap<String, String>();
		methodParams.put("userid", userId);
		methodParams.put("gid", cargoId);
		HttpUtil.sendAsyncSilent(this,
				"freight.recommendTruck",
				methodParams, callback);
	}

	final void initViews() {
		titleView.setText(getResources().getString(R.string.text_recommend_car));
		listView = (ListView) findViewById(R.id.list_recommend_car);
		// The adapter is built over recommendTrucks, so onCreate must create that list before
		// initViews runs.
		truckAdapter = new BackhaulCSAdapter(this,
				R.layout.fragment_car_sourse_item, recommendTrucks);
		listView.setAdapter(truckAdapter);
		listView.setOnItemClickListener(new RecommendCarItemClickListener(this));
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend_car);
		userId = UserInfoStore.getUserInfo(this).getUserId();
		cargoId = getIntent().getStringExtra("gid");
		recommendTrucks = new ArrayList<Map<String, Object>>();
		loadRecommendTrucks(new RecommendCarResultCallback(this));
	}

}
