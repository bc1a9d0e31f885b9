/*
 * Shows the cargo listings recommended for one truck listing. onCreate creates the empty
 * recommendCargos list and reads the truck id from the "ylid" extra. It then sends
 * "freight.recommendCargo" with the user id and that id, and RecommendGoodsResultCallback receives
 * the result. initViews sets the title and binds a BaseListAdapter and an item click listener to
 * the list view.
 */
package com.dalrera.jyt.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.adapter.BaseListAdapter;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.net.HttpUtil;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.util.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 货源推荐
 * 
 */
public class RecommendGoodsActivity extends BaseActivity {

	private ListView listView;
	BaseListAdapter cargoAdapter;
	List<Map<String, String>> recommendCargos;
	private String userId;
	private String truckId;

	/**
	 * 查询推荐货源
	 */
	private void loadRecommendCargo(ResultCallback callback) {
		Map<String, String> methodParams = new HashMap<String, String>();
		methodParams.put("userid", userId);
		methodParams.put("ylid", truckId);
		HttpUtil.sendAsyncSilent(this,
				"freight.recommendCargo",
				methodParams, callback);
	}

	final void initViews() {
		titleView.setText(getResources().getString(R.string.text_recommend_goods));
		listView = (ListView) findViewById(R.id.list_recommend);
		// Rows are drawn by RecommendGoodsItemBinder over recommendCargos, which onCreate must
		// create before initViews runs.
		cargoAdapter = new BaseListAdapter(this,
				R.layout.fragment_online_good_sourse_item, recommendCargos,
				new RecommendGoodsItemBinder(this));
		listView.setAdapter(cargoAdapter);
		listView.setOnItemClickListener(new RecommendGoodsItemClickListener(this));
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend_goods);
		userId = UserInfoStore.getUserInfo(this).getUserId();
		recommendCargos = new ArrayList<Map<String, String>>();
		truckId = getIntent().getStringExtra("ylid");
		loadRecommendCargo(new RecommendGoodsResultCallback(this));
	}

}
