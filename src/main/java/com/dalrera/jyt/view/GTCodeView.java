/*
 * Runs a Geetest captcha ahead of a verification-code request for a phone number. showGTCode
 * stores tel and voice and asks the backend's register method for challenge data. That data is fed
 * to the SDK as the api1 JSON, and the captcha dialog opens. On success, the SDK's result map gets
 * the server status, type, tel and voice and goes to the Handler as what 10. A close, cancel,
 * error or failed register call sends what 11. gtFinish and gtClose pass straight through to the
 * SDK.
 */
package com.dalrera.jyt.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.geetest.gt3unbindsdk.Bind.GT3GeetestUtilsBind;
import com.dalrera.jyt.http.DefaultHttpUtils;
import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.utils.ICallBack;
import com.dalrera.jyt.util.JsonUtil;
import com.dalrera.jyt.util.MapValueUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GTCodeView {

    private GT3GeetestUtilsBind gt3GeetestUtils;
    private Context context;
    private Handler handler;
    /**
     * Set from the register response as the string form of an int, and copied into the success
     * map.
     */
    private String gtServerStatus;
    /**
     * Set by showGTCode before the register request, so they are in place when the captcha
     * succeeds.
     */
    private String tel, voice;

    public GTCodeView(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        init();
    }

    private void init() {
        gt3GeetestUtils = new GT3GeetestUtilsBind(context);

        // One endpoint URL is passed for both URL arguments, with null for the third.
        gt3GeetestUtils.gtDologo("https://api.shipper.example/v3/shipper/android", "https://api.shipper.example/v3/shipper/android", null);
        gt3GeetestUtils.setGtListener(new GT3GeetestUtilsBind.GT3Listener() {

            /**
             * 验证码被关闭
             */
            @Override
            public void gt3CloseDialog() {
                handler.sendEmptyMessage(11);
            }

            /**
             * 验证码被取消
             */
            @Override
            public void gt3CancelDialog() {
                handler.sendEmptyMessage(11);
            }

            /**
             * api1请求执行后回调的方法
             * @param result api1返回的数据
             */
            @Override
            public void gt3FirstResult(JSONObject result) {
                Log.i("TTAVBN", "API1请求的值：" + result);

            }

            /**
             * 是否自定义api1参数
             */
            @Override
            public boolean gtSetIsCustom() {
                return true;
            }

            @Override
            public void gereg_21() {

            }

            @Override
            public void gt3DialogReady() {

            }

            @Override
            public void gt3DialogSuccessResult(String result) {
                Log.i("TAGGGG", result + "gt3DialogSuccessResult");
            }

            @Override
            public void gt3GetDialogResult(String result) {
                Log.i("TAGGGG", result + "gt3GetDialogResult");
            }

            /**
             * 形状验证结束后返回的数据
             * @param status 形状验证结果
             * @param result 形状验证结果的数据
             */
            @Override
            public void gt3GetDialogResult(boolean status, String result) {

                // Only a passed check continues; a failed shape check sends nothing to the
                // handler.
                if (status) {  //验证成功
                    Log.i("TAGGGG", result + "11gt3GetDialogResult");
                    // The parsed map is mutated by getTwoGTCode and then becomes the message
                    // payload.
                    Map<String, String> Gtpam = JsonUtil.parseMap(result);
                    getTwoGTCode(Gtpam);

                }
            }

            @Override
            public Map<String, String> gt3SecondResult() {
                Map<String, String> map = new HashMap<>();
                map.put("method", "yunba.common.v1.geetest.register");
                return map;
            }

            /**
             * 自定义api1 的参数
             */
            @Override
            public Map<String, String> captchaApi1() {
                Map<String, String> map = new HashMap();
                map.put("method", "yunba.common.v1.geetest.register");
                return map;
            }

            @Override
            public void gt3FirstGo() {


            }

            @Override
            public void gt3AjaxResult(String result) {

            }

            @Override
            public void gt3DialogSuccess() {

            }

            @Override
            public void gt3DialogOnError(String error) {
                // Pending SDK tasks are cancelled before the caller is told to end its waiting
                // state.
                gt3GeetestUtils.cancelAllTask();
                handler.sendEmptyMessage(11);
            }
        });
    }

    public void showGTCode(String tel, String voice) {
        this.tel = tel;
        this.voice = voice;
        getGTHttp();
    }

    private void getGTHttp() {
        Map<String, String> map = new HashMap<>();
        DefaultHttpUtils.executePostByStream(context, "yunba.common.v1.geetest.register", map, new ICallBack() {
            @Override
            public void execute(HttpResult result) {
                // The request counts as successful only when the result is "1"; anything else
                // sends what 11.
                if (result != null && result.getResult().equals("1")) {
                    Map<String, Object> maps = (Map<String, Object>) result.getRsObj();
                    // The nested "resStr" map becomes the api1 JSON, and it must be set before
                    // getGeetest opens the dialog.
                    JSONObject jsonObject = new JSONObject((Map<String, Object>) maps.get("resStr"));
                    // For example, an int of 1 is stored as "1".
                    gtServerStatus = String.valueOf(MapValueUtil.getInt(maps, "gtServerStatus"));
                    gt3GeetestUtils.gtSetApi1Json(jsonObject);
                    gt3GeetestUtils.getGeetest(context);
                    gt3GeetestUtils.setDialogTouch(true);
                } else {
                    handler.sendEmptyMessage(11);
                }

            }
        });
    }

    private void getTwoGTCode(Map<String, String> map) {
        // The added keys overwrite any keys of the same name that the SDK's result already had.
        map.put("gt_server_status", gtServerStatus);
        map.put("type", "shipper");
        map.put("tel", tel);
        map.put("voice", voice);

        Message message = new Message();
        // what 10 carries the complete parameter map in obj for the caller's code-request step.
        message.what = 10;
        message.obj = map;
        handler.sendMessage(message);
    }

    /**
     * Forwards to the SDK's finish call; the null check guards the field, which init sets in the
     * constructor.
     */
    public void gtFinish() {
        if (gt3GeetestUtils != null) {
            gt3GeetestUtils.gt3TestFinish();
        }
    }

    /**
     * Forwards to the SDK's close call under the same null guard.
     */
    public void gtClose() {
        if (gt3GeetestUtils != null) {
            gt3GeetestUtils.gt3TestClose();
        }
    }
}
