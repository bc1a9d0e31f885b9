/*
 * Lets a shipper publish a cargo order. On creation it asks the server for the user's shipper
 * status, then lets the user pick origin, destination, vehicle type, vehicle length and weight or
 * volume through popups, and posts the collected values as one request. The chosen values live
 * only as the text of their TextViews, so the popup handlers must write text in the formats the
 * submit step parses back: a one-character unit after the weight, a "公里" suffix after the
 * distance. shippers_states is set by the asynchronous status reply and gates submission; until
 * that reply arrives it is null, so a tap on submit takes the not-authenticated branch. Origin and
 * destination coordinates are stored as each end is picked, feed the distance label, and are
 * cleared after a successful post.
 */
package com.dalrera.jyt.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrera.jyt.R;
import com.dalrera.jyt.activity.RealNameAuthActivity;
import com.dalrera.jyt.base.StatisticsFragment;
import com.dalrera.jyt.http.DefaultHttpUtils;
import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.utils.ICallBack;
import com.dalrera.jyt.service.DBAreaService;
import com.dalrera.jyt.service.UserService;
import com.dalrera.jyt.utils.Utils;
import com.dalrera.jyt.view.BasePopupView;
import com.dalrera.jyt.view.ShowSelectPopView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;

/**
 * 发布广播订单
 */
public class BroadcastOrderFragment extends StatisticsFragment implements View.OnClickListener {

    /**
     * Display fields whose current text is the selected value; onekeyDeliverGood reads the request
     * values straight from them.
     */
    private TextView choose_begin;
    private TextView choose_end;
    private TextView distance_between_begin_end;
    private TextView choose_weight;
    private TextView choose_car_type;
    private TextView choose_car_length;
    private TextView onekey_deliver_good;

    /**
     * Clickable rows that open the pickers; all route to onClick through this fragment.
     */
    private RelativeLayout choose_begin_layout;
    private RelativeLayout choose_end_layout;
    private RelativeLayout choose_weight_layout;
    private RelativeLayout choose_type_layout;
    private RelativeLayout choose_length_layout;

    /**
     * Shipper status from the auth reply. Only "Y" or "D" enables submission; any other value,
     * including "" when the reply has no status, triggers the auth prompt.
     */
    private String shippers_states;

    /**
     * Weight/volume popup, rebuilt on each showMorePopupWithSize call so the listeners below can
     * dismiss it.
     */
    private PopupWindow popupWindow;
    /**
     * Most recently opened picker. dependingTypeToRequest reads its selection, and each
     * initPopWindow call replaces it.
     */
    private ShowSelectPopView showPop;

    /**
     * Origin coordinates from the local area lookup. They are boxed so that null means the origin
     * has not been picked yet.
     */
    private Double lat1;
    private Double Lng1;
    /**
     * Destination coordinates, with the same null convention as the origin pair.
     */
    private Double lat2;
    private Double Lng2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment framework attaches the
        // returned view itself.
        View view = inflater.inflate(R.layout.fragment_broadcast_order, container, false);
        init(view);
        return view;
    }

    private void init(View view) {

        choose_begin = (TextView) view.findViewById(R.id.choose_begin);
        choose_end = (TextView) view.findViewById(R.id.choose_end);
        distance_between_begin_end = (TextView) view.findViewById(R.id.distance_between_begin_end);
        choose_weight = (TextView) view.findViewById(R.id.choose_weight);
        choose_car_type = (TextView) view.findViewById(R.id.choose_car_type);
        choose_car_length = (TextView) view.findViewById(R.id.choose_car_length);
        onekey_deliver_good = (TextView) view.findViewById(R.id.onekey_deliver_good);

        choose_begin_layout = (RelativeLayout) view.findViewById(R.id.choose_begin_layout);
        choose_end_layout = (RelativeLayout) view.findViewById(R.id.choose_end_layout);
        choose_weight_layout = (RelativeLayout) view.findViewById(R.id.choose_weight_layout);
        choose_type_layout = (RelativeLayout) view.findViewById(R.id.choose_car_type_layout);
        choose_length_layout = (RelativeLayout) view.findViewById(R.id.choose_car_length_layout);

        choose_begin_layout.setOnClickListener(this);
        choose_end_layout.setOnClickListener(this);
        choose_weight_layout.setOnClickListener(this);
        choose_type_layout.setOnClickListener(this);
        choose_length_layout.setOnClickListener(this);
        onekey_deliver_good.setOnClickListener(this);

        // The status request starts as soon as the views are bound. Its result arrives later
        // through the callback, so the submit check may run before it lands.
        getUserAuth(UserService.getUser(getActivity()).getUserId(), getActivity());

    }
    /**
     * Posts user id and token to the auth endpoint. When the result code is "1", it reads
     * shipper_status from the rsObj map into shippers_states and may show the auth prompt.
     */
    private void getUserAuth(String userId,Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("token", UserService.getUser(context).getToken());

        DefaultHttpUtils.executePostByStream(context, "yunba.shipper.v1.user.auth.get", map, new ICallBack() {
            @Override
            public void execute(HttpResult result) {
                if (result != null) {
                    if ("1".equals(result.getResult())) {
                        // rsObj is treated as a raw Map. MapUtils.getString returns null for a
                        // missing key, which the next check relies on.
                        Map rsultObj = (Map) result.getRsObj();

                        // Normalises a missing status to "" so the equals calls below never run on
                        // null.
                        if(MapUtils.getString(rsultObj,"shipper_status")!=null){
                            shippers_states = MapUtils.getString(rsultObj,"shipper_status")==""?"": MapUtils.getString(rsultObj,"shipper_status");
                        } else {
                            shippers_states = "";
                        }

                        // Any status other than Y or D offers authentication. Confirming opens
                        // RealNameAuthActivity, tagged with this page as its source, and finishes
                        // the host activity so it leaves the back stack.
                        if (!shippers_states.equals("Y") && !shippers_states.equals("D")) {
                            BasePopupView authPopView = new BasePopupView(getActivity(), "您还未认证，是否马上进行认证", "去认证", "先看看");
                            authPopView.showPopupWindow(new BasePopupView.ISureListener() {
                                @Override
                                public void sureListener() {
                                    Intent intent = new Intent(getActivity(), RealNameAuthActivity.class);//跳转到实名认证页面
                                    intent.putExtra("lastActivity", "BroadcastOrderFragment");//标记来源页面
                                    startActivity(intent);
                                    getActivity().finish();
                                }
                            }, "second");
                        }

                    } else {
                        // A reply whose code is not "1" shows the server's info text. A null
                        // result means no usable reply and shows a generic connection-error toast.
                        AppUtil.showToast(context, result.getInfo());
                    }
                } else {
                    AppUtil.showToast(context, "连接异常");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The origin, destination, type and length rows share initPopWindow, keyed by a type
        // string. Weight uses its own popup.
        switch (v.getId()) {
            case R.id.choose_begin_layout:
                initPopWindow("begin");
                break;
            case R.id.choose_end_layout:
                initPopWindow("end");
                break;
            case R.id.choose_weight_layout:
                showMorePopupWithSize();
                break;
            case R.id.choose_car_type_layout:
                initPopWindow("type");
                break;
            case R.id.choose_car_length_layout:
                initPopWindow("length");
                break;
            case R.id.onekey_deliver_good:
                // Submission needs status Y or D. Fields are then checked in screen order with
                // Utils.compareColors; the first that returns true shows its prompt and stops, and
                // only when none does is the order posted.
                if ("Y".equals(shippers_states) || "D".equals(shippers_states)) {

                    if (Utils.compareColors(choose_begin)) {
                        AppUtil.showToast(getActivity(), "请选择出发地");
                    } else if (Utils.compareColors(choose_end)) {
                        AppUtil.showToast(getActivity(), "请选择目的地");
                    } else if (Utils.compareColors(choose_weight)) {
                        AppUtil.showToast(getActivity(), "请选择重量/体积");
                    } else if (Utils.compareColors(choose_car_type)) {
                        AppUtil.showToast(getActivity(), "请选择车型");
                    } else if (Utils.compareColors(choose_car_length)) {
                        AppUtil.showToast(getActivity(), "请选择车长");
                    } else {
                        onekeyDeliverGood();
                    }
                } else {
                    AppUtil.showToast(getActivity(), "认证后开启发货功能");

                }
                break;
        }

    }

    /**
     * Creates a fresh picker for the given type; only "begin" and "end" get a title set here. The
     * confirm listener maps the type to its target field: "begin" to origin, "end" to destination,
     * "type" to vehicle type, and anything else to vehicle length.
     */
    private void initPopWindow(String type) {
        showPop = new ShowSelectPopView();
        showPop.init(getActivity(), type);

        if (type.equals("end")) {
            showPop.select_title.setText("选择目的地");
        } else if (type.equals("begin")) {
            showPop.select_title.setText("选择出发地");
        }

        showPop.btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TextView view = type.equals("begin") ? choose_begin :
                        type.equals("end") ? choose_end :
                                type.equals("type") ? choose_car_type :
                                        choose_car_length;

                dependingTypeToRequest(type, view);
            }
        });

    }

    /**
     * Acts only when the picker has a current selection in currentText or currentText_car_type;
     * otherwise the confirm tap does nothing and the picker stays open. Place names come from
     * getStringValueToolsToBroadText, and their coordinates from the first row
     * DBAreaService.selectLatLon returns, parsed from the LAT and LON strings.
     */
    private void dependingTypeToRequest(String type, TextView textView) {

        if(showPop.currentText!=null || showPop.currentText_car_type!=null) {
            if (type.equals("begin") || type.equals("end")) {
                textView.setText(showPop.getStringValueToolsToBroadText());

                if (type.equals("begin")) {
                    String beginLocation = showPop.getStringValueToolsToBroadText();//得到 开始地址
                    List<Map<String, String>> map = DBAreaService.selectLatLon(getContext(), beginLocation);//数据库查询获取经纬度
                    lat1 = Double.valueOf(MapUtils.getString(map.get(0), "LAT"));
                    Lng1 = Double.valueOf(MapUtils.getString(map.get(0), "LON"));

                } else {
                    String endLocation = showPop.getStringValueToolsToBroadText();//得到 结束地址
                    List<Map<String, String>> map = DBAreaService.selectLatLon(getContext(), endLocation);//数据库查询获取经纬度
                    lat2 = Double.valueOf(MapUtils.getString(map.get(0), "LAT"));
                    Lng2 = Double.valueOf(MapUtils.getString(map.get(0), "LON"));
                }

                // The distance is computed only once both ends are known, and picking either end
                // again recomputes it with the other end's stored coordinates. intValue truncates,
                // so a distance of 123.9 shows as "123公里".
                if (lat1 != null && Lng1 != null && lat2 != null && Lng2 != null) { //如果两个点都不为空
                    Double dou_distance = Utils.getDistance(lat1, Lng1, lat2, Lng2);//两点之间的直线距离
                    int int_distance = dou_distance.intValue();
                    distance_between_begin_end.setText(int_distance + "公里");

                }
            } else if (type.equals("length")) {
                // Length takes its text from currentText, and vehicle type from
                // currentText_car_type.
                textView.setText(showPop.currentText.getText().toString());

            } else {
                textView.setText(showPop.currentText_car_type.getText().toString());
            }

            // Black text marks a field as chosen. A successful post restores the grey placeholder
            // colour.
            textView.setTextColor(getResources().getColor(R.color.black));
            showPop.popupWindow.dismiss();
        }
    }

    /**
     * Builds the order from the displayed texts. Area codes come from the CODE column of the first
     * row DBAreaService.selectCode finds for each displayed place name.
     */
    private void onekeyDeliverGood() {
        HashMap<String, String> map = new HashMap<>();
        map.put("place_from_code", MapUtils.getString(DBAreaService.selectCode(getActivity(), choose_begin.getText().toString()).get(0), "CODE"));
        map.put("place_to_code", MapUtils.getString(DBAreaService.selectCode(getActivity(), choose_end.getText().toString()).get(0), "CODE"));

        map.put("from_place", choose_begin.getText().toString());
        map.put("to_place", choose_end.getText().toString());

        String length;
        // Drops a trailing "米", so "9.6米" is sent as "9.6". "不限" has no "米" and is sent unchanged.
        if (choose_car_length.getText().toString().contains("米")) {
            length = choose_car_length.getText().toString().substring(0, choose_car_length.getText().toString().length() - 1);
        } else {
            length = choose_car_length.getText().toString();
        }
        map.put("vehicle_length", length);
        map.put("vehicle_type", choose_car_type.getText().toString());
        // The weight text is a number followed by a one-character unit, as written by
        // showMorePopupWithSize. For example, "12吨" gives cargo_size "12" and unit "吨".
        map.put("cargo_size", choose_weight.getText().toString().substring(0, choose_weight.getText().toString().length() - 1));

        String unit = choose_weight.getText().toString().substring(choose_weight.getText().toString().length() - 1, choose_weight.getText().toString().length());
        map.put("cargo_unit", unit);
        // The unit picks the cargo type: "方" maps to "泡货", and every other unit maps to "重货".
        map.put("cargo_type", unit.equals("方") ? "泡货" : "重货");
        map.put("token", UserService.getUser(getActivity()).getToken());
        map.put("shipper_name", UserService.getUser(getActivity()).getUserName());
        map.put("shipper_phone", UserService.getUser(getActivity()).getUserCall());

        // The device location is formatted to seven decimals, so 116.3 becomes "116.3000000". If a
        // coordinate is missing or empty, the "0.0000000" put first stays in the map.
        DecimalFormat df = new DecimalFormat("####.0000000");
        map.put("lng", "0.0000000");
        if (MapUtils.getString(UserService.getLocationInfo(getActivity()), "Longitude") != null
                && !"".equals(MapUtils.getString(UserService.getLocationInfo(getActivity()), "Longitude"))) {
            String LatString = MapUtils.getString(UserService.getLocationInfo(getActivity()), "Longitude");
            Double Lat = Double.valueOf(LatString);
            map.put("lng", String.valueOf(df.format(Lat)));
        }

        map.put("lat", "0.0000000");
        if (MapUtils.getString(UserService.getLocationInfo(getActivity()), "Latitude") != null
                && !"".equals(MapUtils.getString(UserService.getLocationInfo(getActivity()), "Latitude"))) {
            String LatString = MapUtils.getString(UserService.getLocationInfo(getActivity()), "Latitude");
            Double Lat = Double.valueOf(LatString);
            map.put("lat", String.valueOf(df.format(Lat)));

        }

        // Strips the two-character "公里" suffix, so "123公里" is sent as "123".
        map.put("estimated_distance", distance_between_begin_end.getText().toString().substring(0, distance_between_begin_end.getText().toString().length() - 2));
        // The load time is the moment of submission, in the device's local time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String loadTime = formatter.format(curDate);
        map.put("load_time", loadTime);

        DefaultHttpUtils.executePostByStream(getActivity(), "yunba.shipper.v1.cargo.add", map, new ICallBack() {
            @Override
            public void execute(HttpResult result) {
                if (result != null) {
                    if ("1".equals(result.getResult())) {
                        // On success, origin, destination, distance and weight go back to their
                        // placeholder text and grey colour. Type and length go back to "不限"
                        // without a colour change.
                        choose_begin.setText("请选择出发地");
                        choose_begin.setTextColor(getResources().getColor(R.color.black_cccccc));
                        choose_end.setText("请选择目的地");
                        choose_end.setTextColor(getResources().getColor(R.color.black_cccccc));
                        distance_between_begin_end.setText("输入出发地与目的地可查看公里数");
                        distance_between_begin_end.setTextColor(getResources().getColor(R.color.black_cccccc));
                        choose_weight.setText("请选择重量/体积");
                        choose_weight.setTextColor(getResources().getColor(R.color.black_cccccc));
                        choose_car_type.setText("不限");
                        choose_car_length.setText("不限");

                        //一键发货成功清除起始经纬度
                        lat1 = null;
                        Lng1 = null;
                        lat2 = null;
                        Lng2 = null;

                        AppUtil.showToast(getActivity(), "发货成功，请在我的货源页查看该货源");

                    } else {
                        AppUtil.showToast(getActivity(), result.getInfo());
                    }
                } else {
                    AppUtil.showToast(getActivity(), "连接异常");
                }
            }
        });
    }

    /**
     * Shows a full-screen, focusable popup with a number field and a ton/volume toggle. On
     * confirm, the unit shown in typeDecisionUnit is appended to the number and written to
     * choose_weight.
     */
    private void showMorePopupWithSize() {
        View moreView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_popwindow_select_size, null, true);
        TextView btn_cancel = (TextView) moreView.findViewById(R.id.city_popupwindow_tv_return);
        TextView btn_sure = (TextView) moreView.findViewById(R.id.city_popupwindow_tv_sure);
        final EditText size_edittext = (EditText) moreView.findViewById(R.id.size_edittext);

        size_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // A lone "." or "0" is cleared, and a leading zero is dropped, so "05" becomes
                // "5". setText here fires the watcher again, and the recursion ends once the text
                // no longer matches these cases.
                if (size_edittext.getText().toString().equals(".") || size_edittext.getText().toString().equals("0")) {
                    size_edittext.setText("");
                }

                if (size_edittext.getText().toString().contains(".")) {
                    if (s.toString().equals(".")) {
                        s.clear();
                    }
                }

                if (size_edittext.getText().toString().length() >= 2 && size_edittext.getText().toString().substring(0, 1).equals("0")) {
                    size_edittext.setText(size_edittext.getText().toString().substring(1, size_edittext.getText().toString().length()));
                }
            }
        });

        // When a weight is already chosen (no "请选择" placeholder), the number is prefilled without
        // its last-character unit.
        if (!choose_weight.getText().toString().contains("请选择")) {
            size_edittext.setText(choose_weight.getText().toString().substring(0, choose_weight.getText().length() - 1));
        }

        final RelativeLayout rl_heavy_Cargo = (RelativeLayout) moreView.findViewById(R.id.rl_heavy_Cargo);
        final ImageView img_heavy_Cargo = (ImageView) moreView.findViewById(R.id.img_heavy_Cargo);
        final TextView tv_heavy_Cargo = (TextView) moreView.findViewById(R.id.tv_heavy_Cargo);
        final RelativeLayout rl_bulky_Cargo = (RelativeLayout) moreView.findViewById(R.id.rl_bulky_Cargo);
        final ImageView img_bulky_Cargo = (ImageView) moreView.findViewById(R.id.img_bulky_Cargo);
        final TextView tv_bulky_cargo = (TextView) moreView.findViewById(R.id.tv_bulky_Cargo);
        final TextView typeDecisionUnit = (TextView) moreView.findViewById(R.id.typeDecisionUnit);

        // The icons start with the heavy-cargo option highlighted and the bulky option greyed.
        img_heavy_Cargo.setBackgroundResource(R.mipmap.icon_heavycargo);
        img_bulky_Cargo.setBackgroundResource(R.mipmap.icon_cargo_ash);

        popupWindow = new PopupWindow(moreView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Confirm rejects any input containing a point, empty input, and values below 1
                // after Utils.ignoreInsideZore. So "0" is refused, while "3" with unit "方" becomes
                // "3方".
                if (size_edittext.getText().toString().contains(".")) {
                    AppUtil.showToast(getActivity(), "不符合输入规则");

                } else if (size_edittext.getText().toString().equals("")) {

                    AppUtil.showToast(getActivity(), "输入不能为空");

                } else {
                    if (Double.valueOf(Utils.ignoreInsideZore(size_edittext.getText().toString())) >= 1) {

                        choose_weight.setText(Utils.ignoreInsideZore(size_edittext.getText().toString()) + typeDecisionUnit.getText().toString());
                        choose_weight.setTextColor(getResources().getColor(R.color.black));
                        popupWindow.dismiss();

                    } else {
                        AppUtil.showToast(getActivity(), "不符合输入规则");
                    }
                }
            }
        });

        // Selects tons. It does nothing when "吨" is already the unit; otherwise it swaps the
        // background, text colours and icons of the two options.
        rl_heavy_Cargo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!typeDecisionUnit.getText().toString().equals("吨")) {
                    typeDecisionUnit.setText("吨");
                    rl_heavy_Cargo.setBackgroundColor(getResources().getColor(R.color.blue_077afe));
                    rl_bulky_Cargo.setBackgroundColor(getResources().getColor(R.color.white));
                    tv_heavy_Cargo.setTextColor(getResources().getColor(R.color.white));
                    tv_bulky_cargo.setTextColor(getResources().getColor(R.color.black_9a9a9a));
                    img_heavy_Cargo.setBackgroundResource(R.mipmap.icon_heavycargo);
                    img_bulky_Cargo.setBackgroundResource(R.mipmap.icon_cargo_ash);
                }
            }
        });
        // Selects volume ("方"), mirroring the heavy-cargo handler with the colours and icons
        // swapped.
        rl_bulky_Cargo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!typeDecisionUnit.getText().toString().equals("方")) {
                    typeDecisionUnit.setText("方");
                    rl_heavy_Cargo.setBackgroundColor(getResources().getColor(R.color.white));
                    rl_bulky_Cargo.setBackgroundColor(getResources().getColor(R.color.blue_077afe));
                    tv_heavy_Cargo.setTextColor(getResources().getColor(R.color.black_9a9a9a));
                    tv_bulky_cargo.setTextColor(getResources().getColor(R.color.white));
                    img_heavy_Cargo.setBackgroundResource(R.mipmap.icon_heavycargo_ash);
                    img_bulky_Cargo.setBackgroundResource(R.mipmap.icon_cargo);
                }
            }
        });

        // Touches outside the popup are allowed to dismiss it, and it is centred over the screen.
        if (!popupWindow.isShowing()) {
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAtLocation(moreView, Gravity.CENTER, 0, 0);
        }
    }

}
