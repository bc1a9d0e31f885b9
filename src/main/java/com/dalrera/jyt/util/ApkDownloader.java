/*
 * Downloads an APK from a server address and hands it to the system installer, showing a
 * horizontal progress dialog while it runs. The thread that constructs the object must have a
 * looper, because the handler binds to it. startDownload shows the dialog and starts a
 * DownloadTask thread, which calls downloadFile and then installApk. downloadFile reports through
 * the handler with codes 0 (total length), 1 (bytes so far) and 2 (done), and DownloadHandler
 * applies them to the shared progress field. A null result from downloadFile makes the task show
 * an error dialog instead of installing.
 */
package com.dalrera.jyt.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;

// android自动下载安装apk文件的方法
// 提供下载apk文件并且显示下载进度的功能，功能封装成类，可以在各个activity中重用。

public class ApkDownloader {
	/**
	 * Already passed through AppUtil.serverUrl; DownloadTask reads it and hands it back to
	 * downloadFile.
	 */
	String url;
	/**
	 * Must be an Activity: installApk casts it in order to finish it, and the https branch reads
	 * the client.cer asset through it.
	 */
	Context context = null;
	/**
	 * Created by startDownload; DownloadHandler sets its maximum and progress and dismisses it, so
	 * it must exist before the first message arrives.
	 */
	ProgressDialog progress;

	/**
	 * Bound to the looper of the constructing thread, so messages sent from the download thread
	 * are handled there.
	 */
	private Handler handler = new DownloadHandler(this);

	public ApkDownloader(Context _context, String _url) {
		this.context = _context;
		this.url = AppUtil.serverUrl(_url);
	}

	/**
	 * A new Message for each call; what is the code 0, 1 or 2 that DownloadHandler switches on,
	 * and arg1 is the length or the running byte count.
	 */
	private void sendProgressMessage(int what, int arg1) {
		Message msg = new Message();
		msg.what = what;
		msg.arg1 = arg1;
		handler.sendMessage(msg);
	}

	/**
	 * 调用安装apk文件
	 */
	final void installApk(String filePath) {
		// The package-archive MIME type makes the system installer open the file; the calling
		// activity is then finished.
		Uri uri = Uri.fromFile(new File(filePath));
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		context.startActivity(intent);
		((Activity) context).finish();
	}

	/**
	 * 在下载成功后，返回下载的文件路径，否则返回null
	 * 
	 * @return 文件路径
	 */
	final String downloadFile(String url) {
		// 定义inputstream
		InputStream inputStream = null;
		int length;
		HttpURLConnection urlConnection = null;
		HttpClient ihttpClient = null;
		FileOutputStream fileOutputStream = null;
		String filePath = null;
		String fileName=null;
		try {
			// The prefix check ignores case; any other URL, https included, goes through the
			// Apache client with the bundled certificate.
			if(url.toLowerCase().startsWith("http://")){
				URL downloadUrl = new URL(url);
				urlConnection = (HttpURLConnection) downloadUrl.openConnection();
				String contentDispositon = urlConnection.getHeaderField("Content-disposition");
				// The name is everything after filename= in the header, e.g. attachment;
				// filename=app.apk gives app.apk; a missing header throws, and the method returns
				// null.
				int pos = contentDispositon.indexOf("filename=");
				fileName=contentDispositon.substring("filename=".length()+pos);
				
				length = urlConnection.getContentLength();
				sendProgressMessage(0, length);
				inputStream = urlConnection.getInputStream();
			}else{//https
				// The X.509 certificate from the client.cer asset becomes the single entry of an
				// in-memory PKCS12 store from the BC provider, and the socket factory built on
				// that store decides which https servers are accepted.
				InputStream cert = this.context.getAssets().open("client.cer");
				
				CertificateFactory cf = CertificateFactory.getInstance("X.509");
				Certificate ca;
				try {
					ca = cf.generateCertificate(cert);
				} finally {
					cert.close();
				}
				KeyStore keyStore = KeyStore.getInstance("PKCS12", "BC");
				keyStore.load(null, null);
				keyStore.setCertificateEntry("ybapp", ca);
				
				org.apache.http.conn.ssl.SSLSocketFactory sf = new org.apache.http.conn.ssl.SSLSocketFactory(keyStore);//
				// 8446 is the scheme's default port, used when the URL names none.
				Scheme httpsScheme = new Scheme("https", sf, 8446);
		        
				ihttpClient = new DefaultHttpClient();
				ihttpClient.getConnectionManager().getSchemeRegistry().register(httpsScheme);
				HttpGet httpRequest = new HttpGet(url);
				HttpResponse response = ihttpClient.execute(httpRequest);
				String contentDispositon=response.getFirstHeader("Content-disposition").getValue();
				int pos = contentDispositon.indexOf("filename=");
				fileName=contentDispositon.substring("filename=".length()+pos);
				sendProgressMessage(0, (int) response.getEntity().getContentLength());
				inputStream = response.getEntity().getContent();
			}

			if (inputStream != null) {
				File geneFile = null;
				// Files go to a Download folder under external storage, created if absent; without
				// mounted media only a log line is written and geneFile stays null, so the
				// download ends in the catch with a null result.
				if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
					String root = Environment.getExternalStorageDirectory().getPath();
					String pathName = root + "/Download";
					File dir = new File(pathName);
					if (!dir.exists()){
						dir.mkdir();
					}
					geneFile = new File(dir, fileName);
					// Comparing canonical paths rejects names that leave the folder, e.g. ../x.apk
					// resolves to the storage root and throws IOException.
					File parent = geneFile.getCanonicalFile().getParentFile();
					if (parent == null || !parent.equals(dir.getCanonicalFile())) {
						throw new IOException("Invalid file name: " + fileName);
					}
				} else {
					Log.i("MEDIA_MOUNTED", "MEDIA_MOUNTED=================");
				}
				if(geneFile.exists()){
					geneFile.delete();
				}
				
				fileOutputStream = new FileOutputStream(geneFile, false);

				// 定义buffer
				byte buffer[] = new byte[4096];
				int total = 0;
				// 通过循环从服务器上读取下载内容，然后将内容写到sd卡上
				// 在这里我们可以定义一个变量来记录总共读取的byte数量，然后在循环当中
				while ((length = inputStream.read(buffer)) > 0) {
					fileOutputStream.write(buffer, 0, length);
					total += length;
					sendProgressMessage(1, total);
				}
				// Set only after the whole stream is written, so any exception before this point
				// leaves the result null.
				filePath = geneFile.getPath();
				sendProgressMessage(2, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("ERROR", e.toString());
		} finally {
			// Runs for both branches; each resource is closed only if it was opened, and the
			// Apache client's connection manager is shut down last.
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
			} catch (IOException e) {
				Log.d("ERROR", e.getMessage());
			}
			if (ihttpClient != null) {
				ihttpClient.getConnectionManager().shutdown();
			}
		}
		return filePath;
	}

	/**
	 * 下载apk文件，并且提供进度
	 */
	public void startDownload() {

		// The dialog exists before the thread starts, because the handler's first message sets its
		// maximum; touches outside it do not close it.
		progress = new ProgressDialog(context);
		progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progress.setMessage("正在下载，请稍候.....");

		progress.setProgress(0);
		progress.setCanceledOnTouchOutside(false);
		progress.show();

		new Thread(new DownloadTask(this)).start();
	}
}
