/*
 * Shows a full-screen popup with a grid of choices and keeps the tapped cell highlighted. It runs
 * in one of three modes picked by the selectId passed to init: a province, city and district
 * drill-down for "begin" or "end", a truck-type list with icons for "type", or a truck-length list
 * for "length". init builds the views and the first list, and setAdapter rebinds the grid each
 * time listMap is replaced. In location mode, tapping a cell fills the next header label and loads
 * the next level from DBAreaService. Tapping a header label steps back to that level and resets
 * the labels below it. Callers then read the result through the two getStringValue methods, which
 * combine the three header labels.
 */
package com.dalrera.jyt.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.adapter.LocationSelectAdapter;
import com.dalrera.jyt.service.DBAreaService;
import com.dalrera.jyt.util.MapValueUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All UI state lives in instance fields, so init must run before onClick, setAdapter or either
 * getter, because they all use the context and views it stores.
 */
public class ShowSelectPopView implements View.OnClickListener {

    /**
     * Saved by init and used later by onClick, returnInitValues and the getters for resources and
     * DBAreaService queries.
     */
    private Context currentContext;
    public PopupWindow popupWindow;
    /**
     * The text cell highlighted in the location or length grid. It is compared by reference with
     * each newly tapped cell, so a repeat tap on the same cell does nothing.
     */
    public TextView lastView;
    /**
     * Text cell of the latest tap in the non-type modes; init and the province tab reset it to
     * null.
     */
    public TextView currentText;
    //区域类型province:省 city:市 area:区
    public String districtType;
    //选中的省市区
    public TextView province_select, city_select, area_select;
    /**
     * The previously chosen truck-type label and icon, kept so their colour and icon can be
     * switched back to grey when another type is picked.
     */
    private TextView lastView_car_type;
    public TextView currentText_car_type;
    private ImageView lastView_car_type_img;
    private ImageView currentText_car_type_img;
    public TextView btn_sure;
    public TextView select_title;
    //gridView数据信息
    public List<Map<String, String>> listMap;
    private GridView gridView;
    /**
     * Overwritten with each item's container as the adapter fills it, so it only points at the
     * last item filled.
     */
    private RelativeLayout rl_show_car_type;

    /**
     * 初始化PopupWindow选择控件
     *
     * @param context
     */
    public void init(final Context context, final String selectId) {
        // selectId picks the mode and must not be null, since equals is called on it. Any value
        // other than begin, end, type or length leaves listMap empty and the grid without an
        // adapter, yet the popup is still shown.
        currentContext = context;
        //引入窗口配置文件
        View view = LayoutInflater.from(context).inflate(
                R.layout.activity_popwindow_select, null, true);
        TextView btn_cancel = (TextView) view
                .findViewById(R.id.city_popupwindow_tv_return);
        btn_sure = (TextView) view
                .findViewById(R.id.city_popupwindow_tv_sure);
        select_title = (TextView) view
                .findViewById(R.id.city_popupwindow_tv_title);
        //省、市、区选择文字
        province_select = (TextView) view
                .findViewById(R.id.province_popupwindow_select);
        city_select = (TextView) view
                .findViewById(R.id.city_popupwindow_select);
        area_select = (TextView) view
                .findViewById(R.id.area_popupwindow_select);
        // All three header labels share this class's onClick, which tells them apart by view id.
        province_select.setOnClickListener(this);
        city_select.setOnClickListener(this);
        area_select.setOnClickListener(this);
        //省市区选择列表
        gridView = (GridView) view.findViewById(R.id.location_popupwindow_item);
        LinearLayout select_city = (LinearLayout) view.findViewById(R.id.select_popupwindow_rl_title);
        // Starts with no selection, and listMap is a fresh list so the type and length loops below
        // append to an empty list.
        currentText = null;
        currentText_car_type = null;
        listMap = new ArrayList<>();
        //GridView点击选中
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Each grid item's layout holds both the plain text cell and the truck-type text
                // and icon; which of them is read depends on the mode.
                if (!selectId.equals("type")) {
                    currentText = (TextView) view
                            .findViewById(R.id.location_select);
                } else {
                    currentText_car_type = (TextView) view
                            .findViewById(R.id.tv_car_type);
                    currentText_car_type_img = (ImageView) view
                            .findViewById(R.id.img_car_type);
                }
                if (selectId.equals("type")) {
                    // A second tap on the type that is already chosen changes nothing.
                    if (currentText_car_type == lastView_car_type) {
                        return;
                    } else {
                        // The new choice turns blue and the previous one returns to dark grey.
                        // Each icon is then swapped between its blue and grey drawable by matching
                        // the label text, so a label outside these six names keeps its current
                        // icon.
                        currentText_car_type
                                .setTextColor(context.getResources().getColor(
                                        R.color.blue_4990e2));
                        if (lastView_car_type != null) {
                            lastView_car_type.setTextColor(context.getResources()
                                    .getColor(R.color.black_333333));
                        }
                        if (currentText_car_type.getText().toString().equals("不限")) {
                            currentText_car_type_img.setBackgroundResource(R.mipmap.icon_unlimitedblue);
                        } else if (currentText_car_type.getText().toString().equals("平板车")) {
                            currentText_car_type_img.setBackgroundResource(R.mipmap.icon_flatbedblue);
                        } else if (currentText_car_type.getText().toString()
                                .equals("高栏车")) {
                            currentText_car_type_img.setBackgroundResource(R.mipmap.icon_highsidedturckblue);
                        } else if (currentText_car_type.getText().toString()
                                .equals("厢式车")) {
                            currentText_car_type_img.setBackgroundResource(R.mipmap.icon_truckblue);
                        } else if (currentText_car_type.getText().toString()
                                .equals("冷藏车")) {
                            currentText_car_type_img.setBackgroundResource(R.mipmap.icon_lnsulatedrefrigeratorcarblue);
                        } else if (currentText_car_type.getText().toString()
                                .equals("集装箱")) {
                            currentText_car_type_img.setBackgroundResource(R.mipmap.icon_containerblue);
                        }
                        if (lastView_car_type_img != null) {
                            if (lastView_car_type.getText().toString().equals("不限")) {
                                lastView_car_type_img.setBackgroundResource(R.mipmap.icon_unlimited);
                            } else if (lastView_car_type.getText().toString().equals("平板车")) {
                                lastView_car_type_img.setBackgroundResource(R.mipmap.icon_flatbed);
                            } else if (lastView_car_type.getText().toString()
                                    .equals("高栏车")) {
                                lastView_car_type_img.setBackgroundResource(R.mipmap.icon_highsidedturck);
                            } else if (lastView_car_type.getText().toString()
                                    .equals("厢式车")) {
                                lastView_car_type_img.setBackgroundResource(R.mipmap.icon_truck);
                            } else if (lastView_car_type.getText().toString()
                                    .equals("冷藏车")) {
                                lastView_car_type_img.setBackgroundResource(R.mipmap.icon_lnsulatedrefrigeratorcar);
                            } else if (lastView_car_type.getText().toString()
                                    .equals("集装箱")) {
                                lastView_car_type_img.setBackgroundResource(R.mipmap.icon_container);
                            }
                        }
                        // Remembering this pair is what lets the next tap restore these views to
                        // grey.
                        lastView_car_type = currentText_car_type;
                        lastView_car_type_img = currentText_car_type_img;
                    }
                    return;

                }
                // Reference check: tapping the highlighted cell again neither reloads the next
                // level nor restyles the cell.
                if (currentText == lastView) {
                    return;
                } else {
                    if (selectId.equals("begin")
                            || selectId.equals("end")) {
                        // districtType steps from province to city to area. A tap at the province
                        // or city level fills that header label, replaces listMap with the next
                        // level's rows and rebinds the grid with that level's key. For example, a
                        // province tap queries the cities of the name just written into
                        // province_select and rebinds with SIMPLE_CITY.
                        if (districtType == "province") {
                            province_select.setText(currentText.getText()
                                    .toString());
                            province_select.setTextColor(context
                                    .getResources().getColor(
                                            R.color.black_333333));
                            //重新选择地址后需要重新获取地址，并重设adapter
                            listMap.clear();
                            // The old list is emptied before listMap is pointed at the query
                            // result; the new adapter built by setAdapter reads from the new list.
                            listMap = DBAreaService.selectCity(currentContext,province_select.getText().toString());
                            districtType = "city";
                            setAdapter(context, "SIMPLE_CITY");
                        } else if (districtType == "city") {
                            city_select.setText(currentText.getText()
                                    .toString());
                            city_select.setTextColor(context.getResources()
                                    .getColor(R.color.black_333333));
                            //重新选择地址后需要重新获取地址，并重设adapter
                            listMap.clear();
                            listMap = DBAreaService.selectArea(currentContext,city_select.getText().toString());
                            districtType = "area";
                            setAdapter(context, "TEXT");
                        } else if (districtType == "area") {
                            area_select.setText(currentText.getText()
                                    .toString());
                            area_select.setTextColor(context.getResources()
                                    .getColor(R.color.black_333333));
                        }
                    }
                    // This highlighting runs in every non-type mode, length included, after any
                    // drill-down. lastView then takes the tapped cell so the next tap can restore
                    // it to the grey style.
                    currentText
                            .setBackgroundDrawable(context.getResources()
                                    .getDrawable(
                                            R.drawable.text_blue_content_gray_radius));
                    currentText.setTextColor(context.getResources().getColor(
                            R.color.white));
                    if (lastView != null) {
                        lastView.setBackgroundDrawable(context.getResources()
                                .getDrawable(R.drawable.tetx_gray_radius));
                        lastView.setTextColor(context.getResources().getColor(
                                R.color.black_333333));
                    }
                    lastView = currentText;
                }
            }
        });
        // Only the location modes load rows from DBAreaService. The type and length modes hide the
        // province, city and district header row and build one single-key map per string-array
        // entry. Each map is keyed by the same name later passed to setAdapter, so the adapter can
        // read the value back.
        if (selectId.equals("begin")
                || selectId.equals("end")) {
            //初始化获取省份信息
            districtType = "province";
            // Province rows come straight from the query here; no 全国 row is added, unlike the
            // province-tab path in onClick.
            listMap = DBAreaService.selectProvince(currentContext);
            setAdapter(context, "PROVINCE");
        } else if (selectId.equals("type")) {
            select_city.setVisibility(View.GONE);
            select_title.setText("选择车型");
            String[] car_type = currentContext.getResources().getStringArray(
                    R.array.car_type_item);
            //设置内容集合
            for (int i = 0; i < car_type.length; i++) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("car_type", car_type[i]);
                listMap.add(map);
            }
            setAdapter(context, "car_type");
        } else if (selectId.equals("length")) {
            select_city.setVisibility(View.GONE);
            select_title.setText("选择车长");
            String[] car_length = currentContext.getResources().getStringArray(
                    R.array.car_length_item);
            //设置内容集合
            for (int i = 0; i < car_length.length; i++) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("car_length", car_length[i]);
                listMap.add(map);
            }
            setAdapter(context, "car_length");
        }
        /*设置选框的宽高 */
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        /*点击返回时关闭弹窗*/
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses the window; the labels keep whatever was chosen, so the
                // getters can still read them afterwards.
                popupWindow.dismiss();
            }
        });
        //居中显示
        if (!popupWindow.isShowing()) {
            // 点击外部即消失
            popupWindow.setOutsideTouchable(true);
            // The window was created just above, so isShowing is false and the popup is shown
            // centred each time init runs. The last constructor argument made it focusable.
            popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 设置适配器
     *
     * @param context
     * @param type 列表项取值的键：PROVINCE：省份；SIMPLE_CITY：同省份城市；TEXT：区；car_type：车型；car_length：车长
     */
    public void setAdapter(final Context context, final String type){
        // Builds a new adapter over the current listMap, so it must be called after listMap is
        // replaced. The fill callback reads each row's text under the key given as type, so that
        // key must match the keys in the query results and in the maps built by init and onClick.
        LocationSelectAdapter asDis = new LocationSelectAdapter(context,
                R.layout.locationselect_item, listMap, new LocationSelectAdapter.IFillItem() {
            @Override
            public void fill(View view, Map<String, String> dataMap) {
                rl_show_car_type = (RelativeLayout) view.findViewById(R.id.rl_show_car_type);
                TextView tvCon = (TextView) view
                        .findViewById(R.id.location_select);
                TextView tvCon_car_type = (TextView) view
                        .findViewById(R.id.tv_car_type);
                ImageView img_car_type = (ImageView) view
                        .findViewById(R.id.img_car_type);
                // Every mode except car_type uses only the plain text cell. For car_type the icon
                // row is made visible and the plain cell hidden. The grey icon is then chosen by
                // matching the label against six fixed names, and an unmatched label leaves the
                // icon as the layout set it.
                if (!type.equals("car_type")) {
                    tvCon.setText(MapValueUtil.getString(dataMap, type));
                } else {
                    rl_show_car_type.setVisibility(View.VISIBLE);
                    tvCon.setVisibility(View.GONE);
                    tvCon_car_type.setText(MapValueUtil.getString(dataMap, type));
                    if (tvCon_car_type.getText().toString().equals("不限")) {
                        img_car_type.setBackgroundResource(R.mipmap.icon_unlimited);
                    } else if (tvCon_car_type.getText().toString().equals("平板车")) {
                        img_car_type.setBackgroundResource(R.mipmap.icon_flatbed);
                    } else if (tvCon_car_type.getText().toString().equals("高栏车")) {
                        img_car_type.setBackgroundResource(R.mipmap.icon_highsidedturck);
                    } else if (tvCon_car_type.getText().toString().equals("厢式车")) {
                        img_car_type.setBackgroundResource(R.mipmap.icon_truck);
                    } else if (tvCon_car_type.getText().toString().equals("冷藏车")) {
                        img_car_type.setBackgroundResource(R.mipmap.icon_lnsulatedrefrigeratorcar);
                    } else if (tvCon_car_type.getText().toString().equals("集装箱")) {
                        img_car_type.setBackgroundResource(R.mipmap.icon_container);
                    }
                }
            }
        });
        // Replacing the adapter rebuilds every grid cell.
        gridView.setAdapter(asDis);
    }

    @Override
    public void onClick(View view) {
        // Header labels act as back buttons. A label that still shows its placeholder is ignored,
        // because that level has not been reached yet.
        switch (view.getId()) {
            case R.id.province_popupwindow_select:
                if (!province_select.getText().toString()
                        .equals(currentContext.getResources().getString(
                                R.string.province))) {
                    // The old list is emptied before listMap points at fresh province rows.
                    // currentText is cleared because the old cells go away when the adapter is
                    // replaced.
                    listMap.clear();
                    //重新获取省份信息，并将省市区恢复为初始显示
                    districtType = "province";
                    currentText = null;
                    listMap = DBAreaService.selectProvince(currentContext);
                    // This test must come before returnInitValues, which overwrites the label with
                    // its placeholder. When the label read 全国, a matching row is put first in the
                    // province list under the PROVINCE key that setAdapter reads.
                    if(province_select.getText().toString().equals("全国")){
                        //设置内容集合
                        Map<String, String> mmp = new HashMap<String, String>();
                        mmp.put("PROVINCE", "全国");
                        listMap.add(0, mmp);
                    }
                    returnInitValues(province_select, city_select, area_select);
                    setAdapter(currentContext, "PROVINCE");
                }
                break;
            case R.id.city_popupwindow_select:
                if (!city_select.getText().toString()
                        .equals(currentContext.getResources().getString(R.string.city))) {
                    //清空上一次历史数据，重新制定区域信息
                    listMap.clear();
                    // Only the city and district labels are reset. The province stays chosen, and
                    // its label text is the query argument for the cities.
                    returnInitValues(null, city_select, area_select);
                    districtType = "city";
                    //获取所选省份的城市信息
                    listMap = DBAreaService.selectCity(currentContext, province_select.getText().toString());
                    setAdapter(currentContext, "SIMPLE_CITY");
                }
                break;
            case R.id.area_popupwindow_select:
                if (!area_select.getText().toString()
                        .equals(currentContext.getResources().getString(R.string.area))) {
                    listMap.clear();
                    // Passes null for province and city so only the district label reverts. The
                    // city label chosen earlier supplies the query for the districts.
                    returnInitValues(null, null, area_select);
                    districtType = "area";
                    //获取所选城市的区信息
                    listMap = DBAreaService.selectArea(currentContext, city_select.getText().toString());
                    setAdapter(currentContext, "TEXT");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 切换区域时恢复显示内容
     * @param proTextView
     * @param cityTextView
     * @param areaTextView
     */
    private void returnInitValues(TextView proTextView, TextView cityTextView, TextView areaTextView) {
        // A null argument skips that level. areaTextView has no null check, so every caller must
        // pass a view for it, as all three branches of onClick do with area_select. Reset labels
        // show their placeholder in the lighter 999999 colour, and the getters detect an unchosen
        // level by that placeholder text.
        if (proTextView != null) {
            proTextView.setText(currentContext.getResources().getString(R.string.province));
            proTextView.setTextColor(currentContext.getResources().getColor(R.color.black_999999));
        }
        if (cityTextView != null) {
            cityTextView.setText(currentContext.getResources().getString(R.string.city));
            cityTextView.setTextColor(currentContext.getResources().getColor(R.color.black_999999));
        }
        areaTextView.setText(currentContext.getResources().getString(R.string.area));
        areaTextView.setTextColor(currentContext.getResources().getColor(R.color.black_999999));

    }


    //广播内容组装
    /*得到选择的地点返回的广播内容
     */
    public String getStringValueToolsToBroadText() {
        // Builds the text from which levels are chosen, with placeholders marking the unchosen
        // ones. If the province and city labels both read P and no district is chosen, only P is
        // returned, for a region whose province and city share a name. Province P alone gives "P",
        // and P with city C gives "P C". Every other combination falls through to "C D", built
        // from the city and district labels.
        String res;
        //省市相同，但是区未选
        if (province_select.getText().toString()
                .equals(city_select.getText().toString())
                && area_select.getText().toString()
                .equals(currentContext.getResources().getString(R.string.area))) {
            res = city_select.getText().toString();
        }
        //省选，市未选，区未选
        else if (!province_select
                .getText()
                .equals(currentContext.getResources().getString(
                        R.string.province))
                && city_select
                .getText()
                .equals(currentContext.getResources().getString(
                        R.string.city))
                && area_select
                .getText()
                .equals(currentContext.getResources().getString(R.string.area))) {
            res = province_select.getText().toString();
        }
        //省选，市选，区未选
        else if (!province_select
                .getText()
                .equals(currentContext.getResources().getString(
                        R.string.province))
                && !city_select
                .getText()
                .equals(currentContext.getResources().getString(
                        R.string.city))
                && area_select
                .getText()
                .equals(currentContext.getResources().getString(R.string.area))) {
            res = province_select.getText().toString() + " "
                    + city_select.getText().toString();
        }
        //其他情况：市 区
        else {
            res = city_select.getText().toString() + " "
                    + area_select.getText().toString();
        }
        return res;
    }

    //查询内容组装
    /*得到选择的地点用于地理编码查询的内容
     */
    public String getStringValueToolsToGeocodeSearched() {
        // Returns the single most specific chosen label: the province when only it is set, the
        // city when the province and city are set, otherwise the district label. Equal province
        // and city labels with no district fall into the second case and return the city.
        String res;
        //省选，市未选，区未选
        if (!province_select
                .getText()
                .equals(currentContext.getResources().getString(
                        R.string.province))
                && city_select
                .getText()
                .equals(currentContext.getResources().getString(
                        R.string.city))
                && area_select
                .getText()
                .equals(currentContext.getResources().getString(R.string.area))) {
            res = province_select.getText().toString();
        }
        //省选，市选，区未选
        else if (!province_select
                .getText()
                .equals(currentContext.getResources().getString(
                        R.string.province))
                && !city_select
                .getText()
                .equals(currentContext.getResources().getString(
                        R.string.city))
                && area_select
                .getText()
                .equals(currentContext.getResources().getString(R.string.area))) {
            res = city_select.getText().toString();
        }
        //其他情况：区
        else {
            // When no province is chosen, neither case above matches, so the result is the
            // district label, possibly still its placeholder text.
            res = area_select.getText().toString();
        }
        return res;
    }
}
