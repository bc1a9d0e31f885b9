/*
 * Lets the user pick a plate colour and type a plate number through a custom keyboard attached to
 * the number field. The incoming "carColor" and "carNo" extras set the starting state, and a
 * missing colour defaults to 黄牌 with yellow highlighted. Colour taps and the confirm button are
 * handled by listener classes that receive this activity and share its package-private fields.
 */
package com.dalrera.jyt.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.view.MyKeyBoardView;

/**
 * 填写车牌
 * 
 */
public class CarNumberActivity extends BaseActivity {
	String carColor;
	String carPlate;
	String carNo;
	TextView yellowView, blueView, greenView;
	EditText numberEdit;

	private Button sureButton;
	private MyKeyBoardView keyBoard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_number);

		initViews();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initViews() {
		yellowView = (TextView) this.findViewById(R.id.cs_car_number_yellow);
		blueView = (TextView) this.findViewById(R.id.cs_car_number_blue);
		greenView = (TextView) this.findViewById(R.id.cs_car_number_green);
		numberEdit = (EditText) this.findViewById(R.id.cs_car_number_no);
		sureButton = (Button) this.findViewById(R.id.car_number_btn_sure);
		keyBoard = (MyKeyBoardView) this.findViewById(R.id.publish_carsourse_mbv_mykey);
		// The keyboard is attached only after both views are looked up, and its keys write into
		// numberEdit.
		keyBoard.setEditText(numberEdit);
	}

	private void initData() {
		titleView.setText(getResources().getString(R.string.order_info_truckPlate));
		carColor = getIntent().getStringExtra("carColor");
		// An empty or absent colour becomes 黄牌, and all three backgrounds are set explicitly.
		if (AppUtil.isEmpty(carColor)) {
			carColor = "黄牌";
			yellowView.setBackgroundResource(R.drawable.cs_car_color_yellow_select);
			blueView.setBackgroundResource(R.drawable.cs_car_color_blue);
			greenView.setBackgroundResource(R.drawable.cs_car_color_green);
		}
		carNo = getIntent().getStringExtra("carNo");
		// A null carNo leaves the field with whatever the layout gives it.
		if (carNo != null) {
			numberEdit.setText(carNo);
		}
		// Only the matching view is switched to its selected background. A colour value other than
		// these three highlights nothing.
		if ("黄牌".equals(carColor)) {
			yellowView.setBackgroundResource(R.drawable.cs_car_color_yellow_select);
		} else if ("蓝牌".equals(carColor)) {
			blueView.setBackgroundResource(R.drawable.cs_car_color_blue_select);
		} else if ("绿牌".equals(carColor)) {
			greenView.setBackgroundResource(R.drawable.cs_car_color_green_select);
		}

		sureButton.setOnClickListener(new CarNumberSubmitListener(this));

		yellowView.setOnClickListener(new CarColorYellowClickListener(this));
		blueView.setOnClickListener(new CarColorBlueClickListener(this));
		greenView.setOnClickListener(new CarColorGreenClickListener(this));
	}

	@Override
	public void onBackPressed() {
		finish();
	}
}
