/*
 * Picks one or more destination areas from a grid and returns their codes and names to the caller.
 * onCreate creates the lists, calls loadAreas to request the areas under parentCode, and wires the
 * confirm and multi-select texts. initAdapter binds items to the grid. Messages read by
 * updateSelection keep a running record of chosen entries, and confirmSelection joins the chosen
 * codes and names into the result.
 */
package com.dalrera.jyt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.adapter.MultiSelectCityAdapter;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.net.HttpUtil;
import com.dalrera.jyt.store.UserInfoStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择目的地
 * 
 */
public class SiteDestinationActivity extends BaseActivity {
	List<Map<String, String>> items;
	MultiSelectCityAdapter adapter;
	GridView cityGrid;
	String parentCode = "";
	String selectedName = "";
	/**
	 * With selectMode 0, selections are kept as texts in selectedTexts. Any other value builds a
	 * TextView for each code instead.
	 */
	int selectMode = 0;// 默认不能多选
	String initialCode = "";
	String keyword = "";
	private List<String> selectedTexts = new ArrayList<String>();
	
	/**
	 * Keyed by area CODE, so choosing the same code again keeps only the latest view.
	 */
	private Map<String, TextView> textViews = new HashMap<String, TextView>();
	boolean multiSelect = false;
	int counter = 0;
	boolean enabled = true;
	List<String> selectedCodes;
	ArrayList<String> provinceNames;
	ArrayList<String> cityNames;
	ArrayList<String> districtNames;
	Handler handler = new SiteDestinationHandler(this);

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.site_destination);
		cityGrid = (GridView) findViewById(R.id.list_site_destination);

		titleText.setText(getResources().getString(R.string.city_title));


		items = new ArrayList<Map<String, String>>();
		provinceNames = new ArrayList<String>();
		provinceNames = new ArrayList<String>();
		cityNames = new ArrayList<String>();
		districtNames = new ArrayList<String>();
		selectedCodes = new ArrayList<String>();
		loadAreas();
		actionText.setVisibility(View.VISIBLE);
		actionText.setText(getResources().getString(R.string.button_sure));
		actionText.setOnClickListener(new SiteDestinationBackClickListener(this));
		secondActionText.setVisibility(View.VISIBLE);
		secondActionText.setText(this.getResources().getString(R.string.city_multiselect));
		secondActionText.setOnClickListener(new SiteMultiselectClickListener(this));
	}



	@SuppressWarnings("unchecked")
	void updateSelection(Message msg) {
		// msg.obj must be a map holding TEXT, and also CODE in the non-zero mode; an object that
		// is not a Map fails this cast.
		Map<String, String> data = (Map<String, String>) msg.obj;
		switch (msg.what) {
		// What 1 records a selection and what 2 undoes one; all other codes are ignored.
		case 1:
			if (selectMode == 0) {
				selectedTexts.add(data.get("TEXT"));
				
			} else {
				TextView textView = new TextView(this);
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				textView.setText(data.get("TEXT"));
				textView.setTextSize(23);
				textView.setTextColor(getResources().getColor(R.color.black));
				textView.setPadding(10, 0, 0, 0);
				textViews.put(data.get("CODE"), textView);
			}
			break;
		case 2:
			if (selectMode == 0) {
				// Removes the last matching entry, so duplicate names are dropped one at a time.
				// The text must be present: otherwise lastIndexOf gives -1 and remove(-1) throws.
				selectedTexts.remove(selectedTexts.lastIndexOf(data.get("TEXT")));
				
			}
			break;
		default:
			break;
		}
	}



	/**
	 * Wraps the items list created in onCreate, so it must run after onCreate. Calling it again
	 * replaces both the adapter and the item click listener.
	 */
	final void initAdapter() {
		adapter = new MultiSelectCityAdapter(this,
				R.layout.site_destination_list_item, items,
				new SiteDestinationItemBinder(this));
		cityGrid.setAdapter(adapter);
		cityGrid.setOnItemClickListener(new SiteDestinationItemClickListener(this));
	}

	final void loadAreas() {
		HashMap<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("userid", UserInfoStore.getUserInfo(this).getUserId());
		paramMap.put("parentCode", parentCode);
		HttpUtil.sendAsyncSilent(this, "freight.getArea", paramMap,
				new SiteDestinationLoadCallback(this));
	}

	final void confirmSelection() {
		// With no initial code, the current parentCode is added as a selected code, so the level
		// being browsed counts as chosen.
		if ("".equals(initialCode)) {
			selectedCodes.add(parentCode);
		}
		StringBuffer buffer = new StringBuffer();
		// Codes are joined with commas and the trailing comma is cut, e.g. 11 and 12 give 11,12.
		// An empty list gives an empty string.
		for (String code : selectedCodes) {
			buffer.append(code).append(",");
		}
		if (buffer.length() > 0) {
			buffer.setLength(buffer.length() - 1);
		}
		StringBuffer cityBuffer = new StringBuffer();
		// Each name list is comma-joined with no trailing comma, in the order provinces, cities,
		// districts; e.g. provinces A and B give A,B.
		for (int i = 0; i < provinceNames.size(); i++) {
			if (i == provinceNames.size() - 1) {
				cityBuffer.append(provinceNames.get(i));
			} else {
				cityBuffer.append(provinceNames.get(i)).append(",");
			}
		}
		for (int i = 0; i < cityNames.size(); i++) {
			if (i == cityNames.size() - 1) {
				cityBuffer.append(cityNames.get(i));
			} else {
				cityBuffer.append(cityNames.get(i)).append(",");
			}
		}
		for (int i = 0; i < districtNames.size(); i++) {
			if (i == districtNames.size() - 1) {
				cityBuffer.append(districtNames.get(i));
			} else {
				cityBuffer.append(districtNames.get(i)).append(",");
			}
		}
		
		Intent intent = new Intent();
		// The caller receives the joined codes as code and the names as city, with RESULT_OK.
		intent.putExtra("code", buffer.toString());
		intent.putExtra("city", cityBuffer.toString());
		setResult(Activity.RESULT_OK, intent);
		finish();
	}


}
