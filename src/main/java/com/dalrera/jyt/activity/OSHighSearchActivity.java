/*
 * Filter form for searching trucks. It collects car type, length, weight, plate number, location
 * method, current position and area. The car type list is loaded from "dict.getTruckType" with a
 * "全部" entry placed first. The two positions are picked in child activities and returned through
 * onActivityResult. On search, collectFilters turns placeholder choices into empty strings. The
 * values are then broadcast under "searchOS" or "collectPark", chosen by the currentItem extra,
 * and the screen closes.
 */
package com.dalrera.jyt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.base.BaseActivity;
import com.dalrera.jyt.net.HttpUtil;
import com.dalrera.jyt.store.UserInfoStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OSHighSearchActivity extends BaseActivity implements View.OnClickListener
{

    private String carLength;
    private String carWeight;
    private String nowLocation;
    private String location;
    private TextView searchButton;
    private EditText truckPlateEdit;
    private EditText carLengthEdit;
    private EditText carWeightEdit;
    private Spinner carTypeSpinner;
    String locationMethod;
    private Spinner locationMethodSpinner;
    private String[] gpsMethods;
    private TextView positionView;
    private List<String> carTypes;
    private String carType;
    private TextView nowPositionView;
    private String truckPlate;
    private String userId;
    /**
     * These request codes tell onActivityResult which picker returned: 100 for the area picker and
     * 200 for the current-position picker.
     */
    private final int REQUEST_CODE_POSITION = 100;
    private final int REQUEST_CODE_NOW_POSITION = 200;
    /**
     * Stays empty until the area picker returns RESULT_OK. It is broadcast as "locArea", so the
     * search receives the area code rather than the city text shown in positionView.
     */
    private String locationCode = "";
    /**
     * Read from the intent with a default of -1. Only 0 and 1 produce a broadcast; any other value
     * makes the search tap do nothing and leaves the screen open.
     */
    private int currentItem;

    public void bindViews()
    {
        carTypes = new ArrayList<String>();
        nowPositionView = (TextView) findViewById(R.id.tv_now_position);
        positionView = (TextView) findViewById(R.id.tv_position);
        searchButton = (TextView) findViewById(R.id.os_high_search_tvsearch);
        carLengthEdit = (EditText) findViewById(R.id.edt_carlength);
        carWeightEdit = (EditText) findViewById(R.id.edt_carweight);
        truckPlateEdit = (EditText) findViewById(R.id.edt_number);
        locationMethodSpinner = (Spinner) findViewById(R.id.sp_location_method);
        carTypeSpinner = (Spinner) findViewById(R.id.sp_cartype);
        // Starts as "1" and is broadcast as is unless other code assigns the package-visible
        // field.
        locationMethod = String.valueOf(1);
        userId = UserInfoStore.getUserInfo(this).getUserId();
    }

    public void initData()
    {
        titleText.setText(getResources().getString(R.string.good_sourse_high_search));// 标题
        currentItem = getIntent().getIntExtra("currentItem", -1);
        gpsMethods = getResources().getStringArray(R.array.oshigh_gps);

        ArrayAdapter<String> gpsAdapter = new ArrayAdapter<String>(
                this, R.layout.publish_goodsourse_spinner_item,
                gpsMethods);
        gpsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        locationMethodSpinner.setAdapter(gpsAdapter);
        //定位方式选择监听器
        locationMethodSpinner.setOnItemSelectedListener(new OSHighSearchSpinnerListener(this));
        // The request runs asynchronously, so the car type spinner stays empty until the response
        // arrives. collectFilters handles the resulting null selection as "no type".
        loadCarTypes();

        searchButton.setOnClickListener(this);
        nowPositionView.setOnClickListener(this);
        positionView.setOnClickListener(this);
        searchButton.setOnClickListener(this);
    }

    private void loadCarTypes()
    {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userid", UserInfoStore.getUserInfo(OSHighSearchActivity.this).getUserId());
        HttpUtil.sendAsync(OSHighSearchActivity.this, "dict.getTruckType", map, new OSHighSearchResultCallback(OSHighSearchActivity.this));
    }

    /**
     * Adds "全部" at index 0, so the spinner's default selection means no type filter. Each map must
     * hold a non-null "text" value or toString throws. For example, one returned map produces a
     * two-entry list: "全部" followed by that map's text.
     */
    void populateCarTypes(List<Map<String, Object>> maps)
    {
        carTypes.add("全部");
        for (int i = 0; i < maps.size(); i++)
        {
            carTypes.add(maps.get(i).get("text").toString());
        }
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.publish_goodsourse_spinner_item, carTypes);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        carTypeSpinner.setAdapter(arrayAdapter);
        carTypeSpinner.setOnItemSelectedListener(new OSHighSearchEmptySpinnerListener(this));
    }

    /**
     * Must run before the broadcast, because it copies the current widget values into the fields
     * the search intent sends.
     */
    public void collectFilters()
    {
        if (carTypeSpinner.getSelectedItem() != null)
        {
            carType = carTypeSpinner.getSelectedItem().toString();
            // "全部" is sent as an empty string, the same as when no type is selected.
            if ("全部".equals(carType))
            {
                carType = "";
            }
        } else
        {
            carType = "";
        }
        carLength = carLengthEdit.getText().toString();
        carWeight = carWeightEdit.getText().toString();
        truckPlate = truckPlateEdit.getText().toString();
        // "请选择" is the text the position views show before anything is picked. It becomes an empty
        // string so it is not sent as a place name.
        if ("请选择".equals(nowPositionView.getText().toString()))
        {
            nowLocation = "";
        } else
        {
            nowLocation = nowPositionView.getText().toString();
        }
        if ("请选择".equals(positionView.getText().toString()))
        {
            location = "";
        } else
        {
            location = positionView.getText().toString();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_os_high_search);
        bindViews();
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case REQUEST_CODE_POSITION:
                // Any other result leaves the previous choice in place.
                if (resultCode == RESULT_OK)
                {
                    // On RESULT_OK the picker's data is assumed to carry "city" and "code". The
                    // city is shown and the code is kept for the broadcast.
                    String city = data.getExtras().getString("city");
                    locationCode = data.getExtras().getString("code");
                    positionView.setText(city);
                }
                break;

            case REQUEST_CODE_NOW_POSITION:
                if (resultCode == RESULT_OK)
                {
                    String city = data.getExtras().getString("city");
                    nowPositionView.setText(city);
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent();
        switch (v.getId())
        {
            // The current-position picker is SiteActivity, started with type "carPlateArea". The
            // area picker below is CarPlateAreaActivity. Both are passed "to" = "1".
            case R.id.tv_now_position:
                intent.putExtra("to", "1");
                intent.putExtra("type", "carPlateArea");

                intent.setClass(OSHighSearchActivity.this, SiteActivity.class);
                startActivityForResult(intent, REQUEST_CODE_NOW_POSITION);
                break;
            case R.id.tv_position:
                intent.putExtra("to", "1");
                intent.setClass(OSHighSearchActivity.this, CarPlateAreaActivity.class);
                startActivityForResult(intent, REQUEST_CODE_POSITION);
                break;
            case R.id.os_high_search_tvsearch:
                collectFilters();
                // Both branches send the same seven extras and differ only in the broadcast
                // action. finish() follows, so the form closes once the filters have been handed
                // off.
                if (currentItem == 0)
                {
                    Intent searchIntent = new Intent("searchOS");
                    searchIntent.putExtra("carType", carType);
                    searchIntent.putExtra("carLength", carLength);
                    searchIntent.putExtra("carWeight", carWeight);
                    searchIntent.putExtra("carNowLocation", nowLocation);
                    searchIntent.putExtra("locArea", locationCode);
                    searchIntent.putExtra("truckPlate", truckPlate);
                    searchIntent.putExtra("locationMethod", locationMethod);
                    sendBroadcast(searchIntent);
                    finish();
                } else if (currentItem == 1)
                {
                    Intent collectIntent = new Intent("collectPark");
                    collectIntent.putExtra("carType", carType);
                    collectIntent.putExtra("carLength", carLength);
                    collectIntent.putExtra("carWeight", carWeight);
                    collectIntent.putExtra("carNowLocation", nowLocation);
                    collectIntent.putExtra("locArea", locationCode);
                    collectIntent.putExtra("truckPlate", truckPlate);
                    collectIntent.putExtra("locationMethod", locationMethod);
                    sendBroadcast(collectIntent);
                    finish();
                }
                break;
            default:
                break;
        }
    }

}
