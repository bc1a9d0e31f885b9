/*
 * Sends commands to one HTTPS endpoint as multipart POSTs, either synchronously through
 * sendRequest or by handing the command to an HttpRequestTask in the async variants. sendRequest
 * trusts a certificate read from the app's assets, and uses buildRequest to wrap the command,
 * device mark, user ID and parameters into one JSON part. It appends any file bytes as binary
 * parts and returns the response body as a string. buildRequest keeps two static fields across
 * calls: the device mark, fetched once, and the user ID, replaced whenever a parameter map is
 * given. Exceptions become a JSON error string, while a non-200 status yields an empty string.
 */
package com.dalrera.jyt.net;

import android.content.Context;

import com.dalrera.jyt.http.HttpRequestTask;
import com.dalrera.jyt.pojo.HttpRequest;
import com.dalrera.jyt.util.AppUtil;
import com.dalrera.jyt.util.JsonUtil;
import com.dalrera.jyt.util.MapValueUtil;
import com.dalrera.jyt.util.ResultCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

/**
 * <p>
 * 网络请求工具类
 * </p>
 */
public class HttpUtil {

    //设备的唯一标识
    private static String deviceMark;
    //随机生成的UUID
    private static final String instanceId = UUID.randomUUID().toString();
    //请求参数中的用户ID
    private static String userId = "";

    /**
     * <p>
     * 构建请求对象
     * </p>
     *
     * @param context 上下文
     * @param cmd     请求的命令
     * @param params  请求的参数
     * @return 请求对象
     */
    private static HttpRequest buildRequest(Context context, String cmd, Map<String, String> params) {
        HttpRequest req = new HttpRequest();
        // The device mark is looked up only while the cached value is null or empty, so after one
        // successful lookup every later request reuses it.
        if (deviceMark == null || "".equals(deviceMark)) {
            deviceMark = AppUtil.getDeviceUuid(context);
        }
        // userId is static and shared across calls: a non-null map overwrites it with that map's
        // userId entry, while a null map sends no body and reuses the userId left by the previous
        // call.
        if (params != null) {
            userId = MapValueUtil.getString(params, "userId");
            req.setBody(params);
        }
        req.setCommand(cmd);
        req.setMarkId(deviceMark);
        req.setUserId(userId);
        return req;
    }

    /**
     * <p>
     * 同步请求
     * </p>
     *
     * @param context 上下文
     * @param cmd     请求的命令
     * @param params  参数
     * @param files   文件列表
     * @return 同步请求结果
     */
    public static String sendRequest(final Context context, String cmd, Map<String, String> params, Map<String, byte[]> files) {

        // Stays empty if the server answers with a status other than 200; on an exception it is
        // replaced by the JSON error map.
        String msg = "";
        InputStream is = null;
        BufferedReader in = null;

        try {
            is = context.getAssets().open("client.cer");
            /**
             * 这一段代码主要加载证书 添加https 连接
             */
            CertificateFactory cerFactory = CertificateFactory.getInstance("X.509");
            Certificate cer = cerFactory.generateCertificate(is);
            // The provider name "BC" must be registered, otherwise getInstance throws and the
            // catch below returns the error JSON.
            KeyStore keyStore = KeyStore.getInstance("PKCS12", "BC");
            // load(null, null) initializes an empty keystore; setCertificateEntry throws on a
            // keystore that was never loaded.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ybapp", cer);
            // The keystore, holding only the asset certificate, serves as the trust store for this
            // socket factory.
            SSLSocketFactory socketFactory = new SSLSocketFactory(keyStore);
            // Registered under the scheme name "https", so every https URL this client opens uses
            // this factory; 8446 is the port used when a URL names none.
            Scheme sch = new Scheme("https", socketFactory, 8446);
            HttpPost request = null;
            // A new client is built on every call and its connection manager is shut down in the
            // inner finally, so no connection is reused between requests.
            HttpClient httpClient = new DefaultHttpClient();
            httpClient.getConnectionManager().getSchemeRegistry().register(sch);
            //连接超时时间
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 15 * 1000);
            //设置socket超时时间
            HttpConnectionParams.setSoTimeout(httpClient.getParams(), 15 * 1000);
            // The inner finally closes the reader and shuts the client down on every exit,
            // including the early return for a non-200 status.
            try {
                request = new HttpPost(AppUtil.serverUrl("https://api.logistics.example:8446/freight/interface"));
                request.addHeader("Connection", "Keep-Alive");
                // Because gzip is advertised here, the response branch below checks
                // Content-Encoding before reading the body.
                request.addHeader("Accept-Encoding", "gzip, deflate");

                MultipartEntityBuilder multipartEntityBuilder = MultipartEntityBuilder.create();
                multipartEntityBuilder.setCharset(Charset.forName("UTF-8"));
                multipartEntityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

                //添加参数
                String json = HttpUtil.buildRequest(context, cmd, params).toJson();
                // All non-file data travels as one text part named "params" holding the JSON from
                // buildRequest, encoded as UTF-8.
                multipartEntityBuilder.addPart("params", new StringBody(json, ContentType.create(ContentType.TEXT_PLAIN.getMimeType(), Charset.forName("UTF-8"))));
                if (files != null) {
                    //设置文件参数
                    for (Map.Entry<String, byte[]> entry : files.entrySet()) {
                        // Each file becomes a binary part whose field name and filename are both
                        // the map key, with the byte array as its content.
                        multipartEntityBuilder.addBinaryBody(entry.getKey(), entry.getValue(), ContentType.APPLICATION_OCTET_STREAM, entry.getKey());
                    }
                }

                request.setEntity(multipartEntityBuilder.build());

                HttpResponse response = httpClient.execute(request);

                // Only status 200 counts as success; any other status aborts the request and
                // returns the still-empty msg.
                if (response.getStatusLine().getStatusCode() == 200) {
                    HttpEntity entity = response.getEntity();
                    //如果想使用gzip压缩，必须要用到GZIPInputStream类中
                    //判断是否有gzip返回信息
                    Header header = entity.getContentEncoding();
                    // This is a substring match, so a value such as "x-gzip" also takes the
                    // decompressing branch.
                    if (header != null && header.getValue().indexOf("gzip") != -1) {
                        //解释gzip
                        GZIPInputStream gzin = new GZIPInputStream(entity.getContent());
                        //解释使用utf-8字符集，将是由gzin解压后的输入流，作为输入值传入
                        in = new BufferedReader(new InputStreamReader(gzin, "UTF-8"));
                    } else {
                        in = new BufferedReader(new InputStreamReader(entity.getContent(), "UTF-8"));
                    }
                    // readLine drops line terminators and the loop joins lines with nothing
                    // between them, so a body of "a\nb" comes back as "ab".
                    StringBuffer sb = new StringBuffer();
                    String line = "";
                    while ((line = in.readLine()) != null) {
                        sb.append(line);
                    }
                    msg = sb.toString();
                } else {
                    request.abort();
                    // Returning here still runs the inner finally, which shuts the client down,
                    // and the outer finally, which closes the asset stream.
                    return msg;
                }
            } finally {
                if (in != null) {
                    in.close();
                }
                httpClient.getConnectionManager().shutdown();
            }
        } catch (Exception e) {
            // Any exception from certificate loading, request building, the call or reading lands
            // here, and the caller gets a JSON map with result "2" and the same network-error text
            // under both "info" and "resultInfo".
            Map<String, String> map = new HashMap<>();
            map.put("result", "2");
            map.put("info", "连接异常,请检查网络是否正常。");
            map.put("resultInfo", "连接异常,请检查网络是否正常。");
            msg = JsonUtil.toJson(map);
            e.printStackTrace();
        } finally {
            // The asset stream is only needed by generateCertificate but stays open until here; it
            // is null when opening the asset failed.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return msg;
    }

    /**
     * <p>
     * 显示进度的异步网络请求
     * </p>
     *
     * @param context  上下文
     * @param cmd      命令
     * @param params   参数
     * @param callback 回调
     */
    public static void sendAsync(Context context, String cmd, Map<String, String> params, ResultCallback callback) {
        // sendAsync and sendAsyncSilent differ only in the progress flag they pass to
        // dispatchAsync.
        dispatchAsync(context, cmd, params, callback, true);
    }

    /**
     * <p>
     * 供内部异步请求调用
     * </p>
     *
     * @param context      上下文
     * @param cmd          命令
     * @param params       参数
     * @param callback     回调
     * @param showProgress 是否显示进度
     */
    private static void dispatchAsync(Context context, String cmd, Map<String, String> params, ResultCallback callback, boolean showProgress) {
        // Files are null here, so only params and the command reach the task; the command is
        // passed as the single element of the execute argument array.
        HttpRequestTask httpRequestTask = new HttpRequestTask(context, params, null, callback);
        httpRequestTask.setShowProgress(showProgress);
        httpRequestTask.execute(new String[] {cmd});
    }

    /**
     * <p>
     * 包含文件参数的异步网络请求
     * </p>
     *
     * @param context  上下文
     * @param cmd      命令
     * @param params   参数
     * @param files    文件
     * @param callback 回调
     */
    public static void sendAsyncWithFiles(Context context, String cmd, Map<String, String> params, Map<String, byte[]> files, ResultCallback callback) {
        // Builds the task with the file map and sets the progress flag directly instead of going
        // through dispatchAsync.
        HttpRequestTask httpRequestTask = new HttpRequestTask(context, params, files, callback);
        httpRequestTask.setShowProgress(false);
        httpRequestTask.execute(new String[] {cmd});
    }

    /**
     * <p>
     * 不显示进度对话框的异步网络请求
     * </p>
     *
     * @param context  上下文
     * @param cmd      命令
     * @param params   参数
     * @param callback 回调
     */
    public static void sendAsyncSilent(Context context, String cmd, Map<String, String> params, ResultCallback callback) {
        dispatchAsync(context, cmd, params, callback, false);
    }

    /**
     * <p>
     * 包含文件参数的异步网络请求
     * </p>
     *
     * @param context  上下文
     * @param cmd      命令
     * @param params   参数
     * @param files    文件
     * @param callback 回调
     */
    public static void sendAsyncWithFilesSilent(Context context, String cmd, Map<String, String> params, Map<String, byte[]> files, ResultCallback callback) {
        // Passes the file map along with params and callback, then runs the task with the command
        // as its only argument.
        HttpRequestTask httpRequestTask = new HttpRequestTask(context, params, files, callback);
        httpRequestTask.setShowProgress(true);
        httpRequestTask.execute(new String[] {cmd});
    }

}
