/*
 * Shows the details of one cargo source and lets the user call the contact and collect or
 * uncollect the entry. For the user's own entries it also allows deleting. onCreate binds the
 * views, then initData reads gid, colorValue, mine and position from the intent and requests
 * freight.cargoSourceInfo, using a callback chosen by mine. bindDetail fills the views from a
 * reply map, and the collect label it sets decides, on the next tap, whether a collect or an
 * uncollect request is sent.
 */
package com.dalrera.jyt.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.base.ImageLoader;
import com.dalrera.jyt.net.HttpUtil;
import com.dalrera.jyt.store.UserInfoStore;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.BitmapUtils;
import com.dalrera.jyt.util.MapValueUtil;
import com.dalrera.jyt.view.CallPopupMenu;
import com.dalrera.jyt.view.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 货源详情界面
 */
public class GoodSourseInfoActivity extends BaseActivity implements View.OnClickListener{

	private TextView goodTypeView;
	private TextView sourceView;
	private TextView destView;
	private TextView sizeView;
	private TextView truckTypeView;
	private TextView truckLengthView;
	private TextView pubDateView;
	private TextView contactView;
	private TextView contactTelView;
	private TextView companyView;
	/**
	 * Package-private, like position, so classes in this package can reach it. Its text doubles as
	 * the collect state that onClick reads.
	 */
	TextView collectView;
	private TextView deleteView;
	private ImageView callButton;
	private RoundedImageView picView;
	private Toast toast;
	private String userId;
	private String goodId;
	/**
	 * Colour string passed by the caller for the letter avatar. When it is null, the avatar gets
	 * no oval background.
	 */
	private String colorValue;
	int position;
	/**
	 * True when the screen is opened for the user's own entry. It shows the delete action and
	 * picks the refresh callback.
	 */
	private boolean mine;
	
	void bindDetail(Map<String, Object> rs) {
		// The map keys are the reply's field names. The cargo type gets a full-width colon
		// appended.
		goodTypeView.setText(MapValueUtil.getString(rs, "gType") + "：");
		sourceView.setText(MapValueUtil.getString(rs, "source"));
		destView.setText(MapValueUtil.getString(rs, "dest"));
		sizeView.setText(MapValueUtil.getString(rs, "gSize") +  MapValueUtil.getString(rs, "gSizeType"));
		truckTypeView.setText(MapValueUtil.getString(rs, "truckType"));
		truckLengthView.setText(MapValueUtil.getString(rs, "truckLength"));
		pubDateView.setText(MapValueUtil.getString(rs, "pubDate"));
		contactView.setText(MapValueUtil.getString(rs, "contact"));
		contactTelView.setText(MapValueUtil.getString(rs, "contactTel"));
		companyView.setText(MapValueUtil.getString(rs, "company"));
		MapValueUtil.getString(rs, "isCollect");
			// Only Y or N change the label; any other value leaves the previous text as it was.
			if(MapValueUtil.getString(rs, "isCollect").equals("Y")){
				collectView.setText(R.string.car_sourse_info_cancle_collect);
			} else if(MapValueUtil.getString(rs, "isCollect").equals("N")) {
				collectView.setText(R.string.car_sourse_info_collect);
			}
		String pic = MapValueUtil.getString(rs, "pic");
		// The avatar TextView is never added to a layout: BitmapUtils renders it into a drawable
		// for picView. Otherwise the image is loaded from the URL that AppUtil builds from pic.
		if(AppUtil.isEmpty(pic)) {
			// No picture: show the contact's first character on a colored background
			TextView textView = new TextView(this);
			textView.setWidth(AppUtil.dpToPx(60, GoodSourseInfoActivity.this.getResources().getDisplayMetrics()));
			textView.setHeight(AppUtil.dpToPx(60, GoodSourseInfoActivity.this.getResources().getDisplayMetrics()));
			// An empty contact leaves the avatar text blank instead of calling substring on an
			// empty string.
			if(MapValueUtil.getString(rs, "contact").length() > 0) {
				textView.setText(MapValueUtil.getString(rs, "contact").toString().substring(0, 1));
			}
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
			textView.setTextColor(GoodSourseInfoActivity.this.getResources().getColor(R.color.white));
			textView.setGravity(Gravity.CENTER);
			// colorValue must be a format that Color.parseColor accepts, such as #RRGGBB, or the
			// call throws.
			if(null != colorValue) {
				@SuppressWarnings("deprecation")
				Drawable bk = AppUtil.createOvalDrawable(textView.getWidth(), textView.getHeight(), Color.parseColor(colorValue));
				textView.setBackgroundDrawable(bk);
			}
			Drawable drawable = BitmapUtils.viewToDrawable(textView);
			picView.setImageDrawable(drawable);
		} else {
			ImageLoader.displayImage(AppUtil.buildPicUrl(pic), picView);
		}
	}
	
	final void showErrorDialog(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.error_info);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setMessage(msg);
		// The single confirm button is handled by GoodSourseInfoNeutralListener.
		builder.setPositiveButton(R.string.msg_notify_info_sure, new GoodSourseInfoNeutralListener(
				GoodSourseInfoActivity.this));
		builder.show();
	}

	private void initViews() {
		goodTypeView = (TextView)findViewById(R.id.tv_good_info_name);
        sourceView = (TextView)findViewById(R.id.tv_good_info_setoff);
        destView = (TextView)findViewById(R.id.tv_good_info_dest);
        sizeView = (TextView)findViewById(R.id.tv_good_info_size);
        truckTypeView = (TextView)findViewById(R.id.tv_good_info_type);
        truckLengthView = (TextView)findViewById(R.id.tv_good_info_length);
        pubDateView = (TextView)findViewById(R.id.tv_good_info_date);
        contactView = (TextView)findViewById(R.id.tv_good_info_contants);
        contactTelView = (TextView)findViewById(R.id.tv_good_info_tel);
        companyView = (TextView)findViewById(R.id.tv_good_info_companyname);
        collectView = (TextView)findViewById(R.id.tv_good_collect);
        callButton = (ImageView)findViewById(R.id.good_info_ll_call);
        picView = (RoundedImageView) findViewById(R.id.gs_info_tv_dest);
        deleteView = (TextView)findViewById(R.id.layout_delete);
	}

	private void initData() {
		titleView.setText(getResources().getString(R.string.good_sourse_info_title));
		userId = UserInfoStore.getUserInfo(this).getUserId();
		Intent intent = getIntent();
		goodId = intent.getStringExtra("gid");
		colorValue = intent.getStringExtra("colorValue");
		mine = intent.getBooleanExtra("mine", false);
		position = intent.getIntExtra("position", 0);
		callButton.setOnClickListener(this);
		collectView.setOnClickListener(this);
		// mine is a boolean, so exactly one of these two branches runs and exactly one detail
		// request goes out.
		if(!mine) {
			deleteView.setVisibility(View.GONE);
			loadDetail();
		} 
		
		
		if(mine) {
			deleteView.setVisibility(View.VISIBLE);
			deleteView.setOnClickListener(this);
			loadMineDetail();
		}
	}

	private void loadDetail() {
		 HashMap<String, String> params = new HashMap<String, String>();
		 params.put("userid", userId);
		 params.put("gid", goodId);
			HttpUtil.sendAsync(this, "freight.cargoSourceInfo", params,
					new GoodSourseInfoLoadCallback(this));
	}

	private void loadMineDetail() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("gid", goodId);
		// Same service and parameters as loadDetail; only the reply handler differs.
		HttpUtil.sendAsync(this, "freight.cargoSourceInfo", params,
				new GoodSourseInfoRefreshCallback(this));
	}
	/**
	 * Collect and uncollect send the same userid and gid and differ only in service name and
	 * callback.
	 */
	private void collectGood() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("gid", goodId);
		HttpUtil.sendAsync(this, "freight.collectCargoSource", params,
				new GoodSourseCollectCallback(this));
	}
	private void uncollectGood() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("gid", goodId);
		HttpUtil.sendAsync(this, "freight.unCollectCargoSource", params,
				new GoodSourseCancelCollectCallback(this));
	}
	
	public void showToast(String msg) {
		// One Toast is kept and reused, so a new message replaces the text of the current toast
		// instead of queueing another one.
		if (toast == null) {
			toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		}
		toast.setText(msg);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_good_sourse_info);
		
		initViews();
		initData();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.good_info_ll_call:
			List<Map<String, String>> phones = new ArrayList<Map<String,String>>();
			Map<String, String> phoneItem = new HashMap<String, String>();
			phoneItem.put("name", "联系电话");
			// The number dialled is whatever contactTelView shows, so it reflects the last
			// bindDetail.
			phoneItem.put("tel", contactTelView.getText().toString());
			phones.add(phoneItem);
			CallPopupMenu.showCallPopup(GoodSourseInfoActivity.this, phones);
			break;
		case R.id.tv_good_collect:
			// The label holds the state. If it shows the collect string, the entry is not yet
			// collected and collectGood runs; any other text sends uncollect.
			if(getResources().getString(R.string.car_sourse_info_collect).equals(collectView.getText().toString())) {
				collectGood();
			} else {
				uncollectGood();
			}
			break;
		case R.id.layout_delete:
			// Deleting asks for confirmation first. GoodSourseInfoCloseListener handles the
			// positive button and GoodSourseInfoNegativeListener the negative one.
			AlertDialog.Builder builder = new AlertDialog.Builder(
					this);
			builder.setTitle(R.string.msg_notify_info_delete);
			builder.setIcon(android.R.drawable.ic_dialog_info);
			builder.setMessage(R.string.del_my_good_sourse);
			builder.setPositiveButton(R.string.msg_notify_info_sure, new GoodSourseInfoCloseListener(
					this));
			builder.setNegativeButton(R.string.msg_notify_info_cancle, new GoodSourseInfoNegativeListener(
					this));
			builder.show();
			break;	
		
		default:
			break;
		}
		
	}
}
