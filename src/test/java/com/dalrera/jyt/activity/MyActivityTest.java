/*
 * Checks the personal centre for a registered, logged-in user. It covers the profile and
 * verification labels the screen renders, and how a status broadcast updates both the label and
 * the stored user. It also follows the help, share and settings entries through the intents they
 * start, and checks that exit clears stored data and returns to login. Each test gets a freshly
 * launched screen from setUp.
 */
package com.dalrera.jyt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalrera.jyt.AppDriver;
import com.dalrera.jyt.ServerTestBase;
import com.dalrera.jyt.R;
import com.dalrera.jyt.pojo.UserInfo;
import com.dalrera.jyt.store.UserInfoStore;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.security.KeyStore;
import java.security.cert.CertificateFactory;

/** The personal centre: what it shows of the stored user, the screens it opens, and the exit. */
public class MyActivityTest extends ServerTestBase {

	private UserInfo user;
	private MyActivity my;

	@Before
	public void startServer() throws Exception {
		user = AppDriver.registerAndLogin(server, "13800000030");
		my = AppDriver.launch(MyActivity.class);
	}

	/**
	 * Clicks the entry view and returns the intent the screen started, or null if it started none.
	 */
	private Intent open(int entry) {
		my.findViewById(entry).performClick();
		return shadowOf(my).getNextStartedActivity();
	}

	/** The page at url, fetched as the app's client does, trusting the server's certificate in assets/client.cer. */
	private String fetch(String url) throws Exception {
		// An empty keystore holding only the certificate from the app's assets, so the request
		// succeeds only if the server presents that certificate.
		KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
		trusted.load(null, null);
		trusted.setCertificateEntry("server", CertificateFactory.getInstance("X.509").generateCertificate(my.getAssets().open("client.cer")));
		HttpClient client = new DefaultHttpClient();
		// Binds https on port 8446, the port in the help URL, to a socket factory that trusts that
		// keystore.
		client.getConnectionManager().getSchemeRegistry().register(new Scheme("https", new SSLSocketFactory(trusted), 8446));
		// The body is decoded as UTF-8 so the Chinese help text compares exactly.
		return EntityUtils.toString(client.execute(new HttpGet(url)).getEntity(), "UTF-8");
	}

	@Test
	public void itShowsTheStoredUserAndOpensHelpShareAndSettings() throws Exception {
		String texts = AppDriver.texts(my.findViewById(android.R.id.content));
		// The stored user's name appears twice, followed by the prompt for missing company details
		// and both verification states shown as not verified.
		assertTrue(texts, texts.contains("张三\n张三\n您尚未填写企业信息\n个人认证\n未认证\n企业认证\n未认证\n"));
		// This is the same broadcast the personal verification screen sends. Status D must show as
		// under review and be written back to the stored user.
		my.sendBroadcast(new Intent("com.dalrera.jyt.fragment.PersonalCertificateFragment.change_status")
				.setPackage(my.getPackageName()).putExtra("ispass", "D"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("审核中", ((TextView) my.findViewById(R.id.my_tv_autu_status)).getText().toString());
		assertEquals("D", UserInfoStore.getUserInfo(my).getAuthStatus());

		HelpWebActivity help = AppDriver.launch(HelpWebActivity.class, open(R.id.my_ll_help));
		assertEquals("帮助", help.titleText.getText().toString());
		String page = shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl();
		assertEquals("https://127.0.0.1:8446/topic/toShowHelp?type=1", page);
		// The URL the web view loaded is fetched for real, proving the server serves the help page
		// there.
		assertTrue(fetch(page).contains("<body><p>发布货源：在首页点击“发布货源”，填写出发地、目的地和货物信息后发布。"));

		ShareActivity share = AppDriver.launch(ShareActivity.class, open(R.id.my_ll_share));
		share.findViewById(R.id.share_sms).performClick();
		Intent sms = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertTrue(sms.getStringExtra("sms_body").contains("https://127.0.0.1:8446/d/f"));

		assertEquals(MySettingActivity.class.getName(), open(R.id.my_ll_setting).getComponent().getClassName());
	}

	@Test
	public void exitingClearsTheUserAndItsPendingVerificationsClosesEveryScreenAndOpensTheLoginScreen() {
		CreateUserActivity other = AppDriver.launch(CreateUserActivity.class);
		// Pending personal verification data is kept per user id, and exiting must clear it along
		// with the user.
		my.getSharedPreferences("freight.personalauth" + user.getUserId(), 0).edit().putString("name", "张三").commit();
		my.findViewById(R.id.my_ll_exit).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(UserInfoStore.getUserInfo(my));
		assertTrue(my.getSharedPreferences("freight.personalauth" + user.getUserId(), 0).getAll().isEmpty());
		// A screen launched before the exit must finish too, not just the personal centre.
		assertTrue(other.isFinishing() && my.isFinishing());
		assertEquals(LoginActivity.class.getName(), shadowOf(my).getNextStartedActivity().getComponent().getClassName());
	}
}
