/*
 * Runs a WeChat account-binding flow and reports its outcome to the caller's Handler. The
 * constructor creates the OpenSDK API object and registers a receiver for the binding action.
 * WXLogin sends an auth request. When the receiver gets an intent with the authorization code,
 * openid exchanges that code over HTTP for a unionid, and wxBinding posts the unionid with the
 * user's token to the backend. The Handler gets what 11 before network work starts and what 1 when
 * binding succeeds, and failures show toasts. receiverCleck undoes the constructor's registration.
 */
package com.dalrera.jyt.utils;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dalrera.jyt.R;
import com.dalrera.jyt.activity.WeChatInstallationActivity;
import com.dalrera.jyt.http.DefaultHttpUtils;
import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.JsonUtil;
import com.dalrera.jyt.util.MapValueUtil;
import com.dalrera.jyt.utils.ICallBack;
import com.dalrera.jyt.service.UserService;
import com.dalrera.jyt.view.BasePopupView;
import com.dalrera.jyt.view.MyProgressDialog;

import java.util.HashMap;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class WXUtil {

    /**
     * Created and registered with the same app id in the constructor; every SDK call goes through
     * this instance.
     */
    private IWXAPI api;
    private Context context;
    private Handler handler;
    /**
     * Loading dialog shown by openid and dismissed in both its success and error callbacks.
     */
    private Dialog dialog;
    private android.content.BroadcastReceiver wxReceiver;

    public WXUtil(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");

        wxReceiver = new MBroadCastReceiver();
        IntentFilter filter = new IntentFilter("com.weixing.jyt.bangding");
        // The registerReceiver overload that takes an export flag exists only from API 33, so
        // older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(wxReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(wxReceiver, filter);
        }
    }

    /**
     * Hands the auth request to the SDK, then checks whether WeChat is installed. The
     * authorization code does not come back from this call; it arrives later through the broadcast
     * handled by MBroadCastReceiver.
     */
    public void WXLogin() {
        SendAuth.Req rep = new SendAuth.Req();
        rep.scope = "snsapi_userinfo";
        rep.state = "wechat_sdk_demo_test";
        api.sendReq(rep);
        if (api.isWXAppInstalled() == false) {
            // Tells the caller to end its waiting state before the install prompt appears.
            handler.sendEmptyMessage(11);
            BasePopupView basePopupView = new BasePopupView(context, "您的手机还未安装微信，请先安装微信", "安装", "取消");
            basePopupView.showPopupWindow(new BasePopupView.ISureListener() {
                @Override
                public void sureListener() {
                    Intent intent = new Intent(context, WeChatInstallationActivity.class);
                    context.startActivity(intent);
                }
            },"second");
        } else {
            AppUtil.showToast(context,"正在绑定微信，请稍后");
        }

    }

    /**
     * Sends a GET to the token-exchange URL with xUtils and parses the JSON reply into a string
     * map. A missing or empty "unionid" ends the flow after the dialog is dismissed, with no
     * message to the handler.
     */
    private void openid(String https) {
        handler.sendEmptyMessage(11);
        final RequestParams params = new RequestParams(https);
        dialog = MyProgressDialog.createLoadingDialog(context, context.getResources().getString(R.string.loading));
        dialog.show();
        x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            public void onSuccess(String result) {
                Map<String, String> map = JsonUtil.parseMap(result);
                String wxunid = MapValueUtil.getString(map, "unionid");
                // Null and isShowing are checked so that an unshown or already dismissed dialog is
                // not touched.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (!AppUtil.isEmpty(wxunid)) {
                    wxBinding(wxunid);
                }
            }

            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(context, "网络连接失败,请检查你的网络。", Toast.LENGTH_SHORT).show();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            public void onFinished() {
            }
        });
    }


    /**
     * Receives the code delivered under the binding action and starts the exchange. The action
     * check repeats the filter's condition.
     */
    private class MBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.weixing.jyt.bangding".equals(action)) {
                String code = intent.getStringExtra("code");
                // grant_type authorization_code asks the endpoint to trade the one-time code for
                // tokens and ids.
                String tohttp = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&code=" + code + "&grant_type=authorization_code";
                openid(tohttp);
            }
        }
    }


    /**
     * Posts the token, payment_type "wx" and the unionid to the wallet category add method. A
     * result of "1" sends what 1 to the handler, any other result shows the server's info text,
     * and a null result shows a connection error toast.
     */
    private void wxBinding(String unionId) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("token", UserService.getUser(context).getToken());
        map.put("payment_type", "wx");
        map.put("wx_unionid", unionId);
        DefaultHttpUtils.executePostByStream(context, "yunba.shipper.v1.wallet.category.add", map, new ICallBack() {
            @Override
            public void execute(HttpResult result) {
                if (result != null) {
                    if ("1".equals(result.getResult())) {
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    } else {
                        AppUtil.showToast(context, result.getInfo());
                    }
                } else {
                    AppUtil.showToast(context, "连接异常");
                }
            }
        });
    }

    /**
     * Unregisters the receiver registered in the constructor, so call it once per instance; a
     * second call makes unregisterReceiver throw IllegalArgumentException.
     */
    public void receiverCleck() {
        context.unregisterReceiver(wxReceiver);
    }
}
