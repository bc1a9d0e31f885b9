/*
 * Sends signed-style form POSTs to the app's HTTP API through xUtils and hands each outcome to an
 * ICallBack as an HttpResult. Every public method stamps the caller's map with the command path
 * and a local timestamp, builds RequestParams through requestParams (which pins the bundled
 * certificate), posts asynchronously and returns null at once, so callers read results only in the
 * callback. Errors become a result with code "2" and a network-failure message. Successful bodies
 * go through JsonUtil.parseHttpResult, except when the first two methods detect a
 * signed-in-elsewhere reply, which shows a popup and sends the user to LoginActivity instead. The
 * third method also wraps the map into an HttpRequest JSON with a cached device markId and userId,
 * and uploads a file.
 */
package com.dalrera.jyt.http;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.dalrera.jyt.R;
import com.dalrera.jyt.activity.LoginActivity;
import com.dalrera.jyt.pojo.HttpRequest;
import com.dalrera.jyt.pojo.HttpResult;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.utils.ICallBack;
import com.dalrera.jyt.pojo.UserInfo;
import com.dalrera.jyt.service.UserService;
import com.dalrera.jyt.util.JsonUtil;
import com.dalrera.jyt.util.MapValueUtil;
import com.dalrera.jyt.view.BasePopupView;
import com.dalrera.jyt.view.MyProgressDialog;

import java.io.File;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DefaultHttpUtils {

    public final static String BASE_URI = "https://api.shipper-app.example/v3/shipper/android";

    /**
     * Device identifier sent with every HttpRequest; filled once from AppUtil.getDeviceUuid and
     * then reused for the life of the process.
     */
    private static String markId;

    /**
     * Last user id resolved by getHttpRequest; when a call passes a null map, the previous value
     * is sent again.
     */
    private static String userId;

    public final static String PIC_URI = "http://apitest.shipper-app.example:20082/service-api/pic/";

    public final static String BASE_PIC_URI = "https://api.shipper-app.example/image/upload/base64";

    /**
     * Shared by every callback in this class: each callback overwrites it just before passing it
     * on, so its value after a callback returns belongs to whichever response arrived last.
     */
    private static HttpResult hResult = null;

    /**
     * Posts each map entry as a form field to BASE_URI; the map is modified in place, so keys
     * "method" and "time" overwrite any caller values with those names. Returns null; the result
     * arrives only through callBack on the xUtils callback thread.
     */
    public static String executePostByStream(final Context context,
            final String path, Map<String, String> maps,
            final ICallBack callBack) {
        maps.put("method", path);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间

        String dateStr = formatter.format(curDate);
        // The pattern has no separator between date and time, so the first 10 characters are
        // yyyy-MM-dd and the rest HH:mm:ss; inserting "T" at index 10 yields yyyy-MM-ddTHH:mm:ss
        // in the device's local zone.
        String completeStr = dateStr.substring(0, 10) + "T"
                + dateStr.substring(10, dateStr.length());
        maps.put("time", completeStr);
        RequestParams params = requestParams(context, BASE_URI);

        Iterator iter = maps.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            Object key = entry.getKey();
            Object val = entry.getValue();
            // Every value is converted with toString, so a null key or value in the map throws
            // here, before any request is sent.
            params.addBodyParameter(entry.getKey().toString(), entry.getValue()
                    .toString());
        }

        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                // Both branches produce the same result: code "2" with a network-failure message,
                // so callers cannot tell an HTTP status error from a timeout or other failure.
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();

                    hResult = new HttpResult();
                    hResult.setInfo("网络连接失败,请检查你的网络。");
                    hResult.setResult("2");
                    callBack.execute(hResult);
                } else { // 其他错误

                    hResult = new HttpResult();
                    hResult.setInfo("网络连接失败,请检查你的网络。");
                    hResult.setResult("2");
                    callBack.execute(hResult);
                }
                ex.printStackTrace();
                Log.d("info", "***********连接超时或网络异常" + path + ex);
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result) {
                Log.d("info", "========请求返回，返回结果：" + path + result);
                // A body containing this phrase is treated as a signed-in-elsewhere reply; the
                // auto-login command is excluded so that its own failure reaches the callback
                // instead of raising the popup.
                if (result.contains("手机终端") && !path.equals("yunba.shipper.v1.user.login.auto")) {
                    SharedPreferences sp = context.getSharedPreferences("isset.first.hint.cache", Context.MODE_PRIVATE);
                    // The flag defaults to false, so the popup appears only after other code has
                    // set it to true; clearing it first lets only one of several concurrent
                    // replies show the popup.
                    boolean flag = sp.getBoolean("isFirst", false);
                    if (flag) {
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putBoolean("isFirst", false);
                        editor.commit();
                        BasePopupView popupView = new BasePopupView(context, "您的账号在其他设备登录！请重新登录", "重新登录", "");
                        popupView.showPopupWindow(new BasePopupView.ISureListener() {
                            @Override
                            public void sureListener() {
                                // Blanks token, validate key and user id before opening the login
                                // screen, so later requests go out without the old credentials.
                                UserInfo userInfo = UserService.getUser(context);
                                userInfo.setToken("");
                                userInfo.setValidateKey("");
                                userInfo.setUserId("");
                                UserService.saveUserInfo(context, userInfo);
                                Intent intent = new Intent(context, LoginActivity.class);
                                context.startActivity(intent);
                            }
                        }, "single");
                        // Returning here means callBack is never invoked for this request, so
                        // callers waiting on it get no result when the popup is shown.
                        return;
                    }
                }
                hResult = JsonUtil.parseHttpResult(result);
                callBack.execute(hResult);
                Log.d("info", "请求返回，返回结果：" + path + result);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
        });

        return null;
    }

    /**
     * Same flow as the first method, but posts to BASE_PIC_URI, uses an upload-failure message on
     * error, and its signed-in-elsewhere popup opens LoginActivity without clearing the stored
     * user info; it also does not exempt any command from that check.
     */
    public static String executePostByStreamImg(final Context context,
            final String path, Map<String, String> maps,
            final ICallBack callBack) {
        maps.put("method", path);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间

        String dateStr = formatter.format(curDate);
        String completeStr = dateStr.substring(0, 10) + "T"
                + dateStr.substring(10, dateStr.length());
        maps.put("time", completeStr);

        RequestParams params = requestParams(context, BASE_PIC_URI);

        Iterator iter = maps.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            Object key = entry.getKey();
            Object val = entry.getValue();
            params.addBodyParameter(entry.getKey().toString(), entry.getValue()
                    .toString());
        }

        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();

                    hResult = new HttpResult();
                    hResult.setInfo("上传失败,网络连接失败,请检查你的网络。");
                    hResult.setResult("2");
                    callBack.execute(hResult);
                } else { // 其他错误

                    hResult = new HttpResult();
                    hResult.setInfo("上传失败,网络连接失败,请检查你的网络。");
                    hResult.setResult("2");
                    callBack.execute(hResult);
                }
                ex.printStackTrace();
                Log.d("info", "***********连接超时或网络异常" + path + ex);
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result) {
                Log.d("info", "========请求返回，返回结果：" + path + result);
                if (result.contains("手机终端")) {
                    SharedPreferences sp = context.getSharedPreferences("isset.first.hint.cache", Context.MODE_PRIVATE);
                    boolean flag = sp.getBoolean("isFirst", false);
                    if (flag) {
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putBoolean("isFirst", false);
                        editor.commit();
                        BasePopupView popupView = new BasePopupView(context, "您的账号在其他设备登录！请重新登录", "重新登录", "");
                        popupView.showPopupWindow(new BasePopupView.ISureListener() {
                            @Override
                            public void sureListener() {
                                Intent intent = new Intent(context, LoginActivity.class);
                                context.startActivity(intent);
                            }
                        }, "single");
                        return;
                    }
                }
                hResult = JsonUtil.parseHttpResult(result);
                callBack.execute(hResult);
                Log.d("info", "请求返回，返回结果：" + path + result);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
        });

        return null;
    }

    /**
     * 上传图片
     */

    public static String executePostByStream(final Context context,
            final String path, Map<String, String> maps, String filesKey,
            File filesPath, final ICallBack callBack) {
        // Upload variant: the map is not sent as separate fields but serialized into one
        // "param_data" JSON field, next to a multipart file part.
        maps.put("method", path);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间

        String dateStr = formatter.format(curDate);
        String completeStr = dateStr.substring(0, 10) + "T"
                + dateStr.substring(10, dateStr.length());
        maps.put("time", completeStr);
        // The stored user's token is added to the map before it is wrapped, so it ends up inside
        // the HttpRequest body.
        maps.put("token", UserService.getUser(context).getToken());
        HttpRequest hr = getHttpRequest(context, path, maps);
        String strJson = hr.toJson();
        RequestParams params = requestParams(context, BASE_PIC_URI);
        params.addBodyParameter("param_data", strJson);
        // The file is sent under the caller-chosen field name filesKey.
        params.addBodyParameter(filesKey, filesPath);
        params.setConnectTimeout(15);

        // The loading dialog is shown before the request starts and is dismissed in both onError
        // and onSuccess, so it stays up for the whole upload; onCancelled does not dismiss it.
        final Dialog dialog = MyProgressDialog.createLoadingDialog(context,
                context.getResources().getString(R.string.loading));
        dialog.show();

        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();

                    hResult = new HttpResult();
                    hResult.setInfo("网络连接失败,请检查你的网络。");
                    hResult.setResult("2");
                    callBack.execute(hResult);
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Log.d("info", "***********连接超时或网络异常");
                } else { // 其他错误

                    hResult = new HttpResult();
                    hResult.setInfo("网络连接失败,请检查你的网络。");
                    hResult.setResult("2");
                    callBack.execute(hResult);
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result) {
                // Unlike the other two methods, no signed-in-elsewhere check is made; every
                // successful body is parsed and passed to callBack.
                hResult = JsonUtil.parseHttpResult(result);
                callBack.execute(hResult);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                Log.d("info", "请求返回，返回结果：" + hResult.getRsObj());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
        });

        return null;
    }

    /**
     * A request to one of the server's addresses (through the jyt.server setting, as HttpUtil's),
     * trusting the server's certificate, assets/client.cer, as HttpUtil's client does.
     */
    private static RequestParams requestParams(Context context, String uri) {
        // AppUtil.serverUrl may rewrite the given address before it is used as the request URL.
        RequestParams params = new RequestParams(AppUtil.serverUrl(uri));
        try {
            InputStream is = context.getAssets().open("client.cer");
            Certificate cer = CertificateFactory.getInstance("X.509").generateCertificate(is);
            is.close();
            // An in-memory PKCS12 store from the BouncyCastle provider; load(null, null)
            // initializes it empty, which is required before setCertificateEntry can add the
            // single bundled certificate.
            KeyStore keyStore = KeyStore.getInstance("PKCS12", "BC");
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ybapp", cer);
            TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagers.init(keyStore);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Trust managers come only from that one-entry store, so TLS connections made with
            // this factory accept servers whose chain validates against that certificate.
            sslContext.init(null, trustManagers.getTrustManagers(), null);
            params.setSslSocketFactory(sslContext.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    private static HttpRequest getHttpRequest(Context ctx, String path,
                                                    Map<String, String> params) {
        HttpRequest hr = new HttpRequest();

        // Computed lazily on first use and cached in the static field, so every later request in
        // the process reuses the same markId.
        if (markId == null || "".equals(markId)) {
            markId = AppUtil.getDeviceUuid(ctx);
        }
        if (params != null) {
            // Picks the user id in order: stored user's non-empty id first, otherwise the "userId"
            // entry of the map (also used when no user is stored).
            if (UserService.getUser(ctx) == null) {
                userId = MapValueUtil.getString(params, "userId");

            } else if (!AppUtil.isEmpty(UserService.getUser(ctx).getUserId())) {
                userId = UserService.getUser(ctx).getUserId();
            } else {
                userId = MapValueUtil.getString(params, "userId");
            }
            // The whole map, including method, time and token, becomes the request body; the
            // command path is additionally set as the command.
            hr.setBody(params);
        }
        hr.setCommand(path);
        hr.setMarkId(markId);
        hr.setUserId(userId);

        return hr;
    }
}
