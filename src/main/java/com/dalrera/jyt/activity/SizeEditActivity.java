/*
 * Edits a quantity and its unit and returns them to the calling screen. initViews finds the
 * controls and sends the ok and cancel clicks to onClick. initData then reads the type, size, unit
 * and gshigh extras, fills the unit spinner and preselects the passed unit. On ok the text is
 * checked against a number pattern, normalized through BigDecimal, and returned with the chosen
 * unit as the extras size and unit.
 */
package com.dalrera.jyt.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.BaseActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 体积，重量编辑页面
 * 
 */
public class SizeEditActivity extends BaseActivity implements View.OnClickListener {

	private EditText sizeEdit;// 输入框，可以是体积也可以是重量
	private Spinner unitSpinner;// 单位选择
	private RelativeLayout spinnerLayout;// spinner容器
	private TextView okButton;
	private TextView cancelButton;

	private String editType;
	private String sizeValue;
	private String unitValue;

	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.size_edit);
		this.initViews();

		this.initData();

	}

	/**
	 * 初始化页面样式
	 */
	public void initViews() {
		unitSpinner = (Spinner) this.findViewById(R.id.sp_setting_unit);
		sizeEdit = (EditText) this.findViewById(R.id.edt_setting_edit);
		spinnerLayout = (RelativeLayout) this
				.findViewById(R.id.ll_spinner_appear);
		okButton = (TextView) this.findViewById(R.id.layout_editok);
		cancelButton = (TextView) this.findViewById(R.id.layout_editcancel);

		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	/**
	 * 初始化数据
	 */
	public void initData() {
		this.titleText.setText(this.getResources().getString(
				R.string.good_sourse_size_lack));
		// 获取编辑数据类型 和 数据值

		intent = getIntent();
		editType = intent.getStringExtra("type");
		// Missing extras become empty strings, so the comparisons below need no null checks.
		sizeValue = (intent.getStringExtra("size") == null ? ""
				: intent.getStringExtra("size"));
		unitValue = (intent.getStringExtra("unit") == null ? ""
				: intent.getStringExtra("unit"));
		String isAir = (intent.getStringExtra("gshigh") == null ? ""
				: intent.getStringExtra("gshigh"));

		// 起初创建时校准选中值
		if (editType != null && !editType.equals("")
				&& editType.equals("size")) {
			// Only the size type shows the unit spinner and pre-fills the field; for any other
			// type the field starts empty.
			spinnerLayout.setVisibility(View.VISIBLE);
			sizeEdit.setText(sizeValue);
		}

		List<String> typesList = new ArrayList<String>();
		// When gshigh is Y, a placeholder heads the list so the spinner can start with no real
		// unit chosen. onClick turns that placeholder into an empty unit.
		if ("Y".equals(isAir)) {
			typesList.add("请选择");
		}
		typesList.add("立方米");
		typesList.add("吨");
		typesList.add("件");
		typesList.add("车");
		typesList.add("公斤");
		typesList.add("张");
		typesList.add("箱");
		typesList.add("个");
		typesList.add("台");
		// 创建一个ArrayAdapter的adapter 并注册数据
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.publish_goodsourse_spinner_item, typesList);

		// 设置下拉展现样式
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// 将 a adapter 和 spinner绑定在一起
		unitSpinner.setAdapter(adapter);

		// 校准spinner选中值
		for (int i = 0; i < adapter.getCount(); i++) {
			// If no entry equals the passed unit, the spinner keeps its default selection. With
			// duplicate entries, the last match wins.
			if (unitValue.equals((String) adapter.getItem(i))) {
				unitSpinner.setSelection(i);
			}
		}

		// 为spinner绑定数据选中事件
		unitSpinner.setOnItemSelectedListener(new SizeEditSelectListener(this));
	}

	/**
	 * 绑定控件点击事件
	 * 
	 * @param view
	 */
	@Override
	public void onClick(View view) {

		InputMethodManager imm1 = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		// The soft keyboard is hidden for both buttons before either acts.
		imm1.hideSoftInputFromWindow(view.getWindowToken(), 0);

		switch (view.getId()) {
		case R.id.layout_editok:
			// 确认
			Intent data = new Intent();

			String sizeEditText = sizeEdit.getText().toString();
			// Empty text and text failing the pattern show the same message. The pattern accepts
			// digits with at most one dot, such as 12, 12.5, 5. and .5, but rejects .55 and 1.2.3.
			if (sizeEditText == null || sizeEditText.equals("")) {
				Toast.makeText(this, "输入有误", Toast.LENGTH_SHORT).show();
			} else if (!sizeEditText
					.matches("^\\d+\\.?\\d+$|^\\d+$|^\\.?\\d$|^\\d+\\.?$")) {
				Toast.makeText(this, "输入有误", Toast.LENGTH_SHORT).show();
			} else {
				String unitText = "";
				// With no selected item, the unit stays empty.
				if (unitSpinner.getSelectedItem() != null) {
					if ("请选择".equals(unitSpinner.getSelectedItem().toString())) {
						unitText = "";
					} else {
					unitText = unitSpinner.getSelectedItem().toString();
					}

				}
				// BigDecimal normalizes the loose forms the pattern allows: 5. becomes 5, .5
				// becomes 0.5 and 007 becomes 7. Trailing zeros stay, so 1.50 stays 1.50.
				sizeValue = new BigDecimal(sizeEditText).toString();
				data.putExtra("size", sizeValue);
				data.putExtra("unit", unitText);
				this.setResult(Activity.RESULT_OK, data);
				this.finish();
			}
			break;
		case R.id.layout_editcancel:
			// Cancel finishes without setting a result, so the caller gets the default cancelled
			// result.
			this.finish();
			break;
		}
	}

}
