/*
 * Static helpers with no shared state: unit conversion, package and device info, a preference
 * write, network state, checks for 18-digit ID numbers and phone numbers, MD5 and gzip-plus-Base64
 * text encoding, and lists built from string-array resources. serverUrl and buildPicUrl together
 * let a jyt.server system property send a fixed server address to another host. The package
 * lookups and md5 return a fallback (-1, an empty string or null) instead of throwing.
 */
package com.dalrera.jyt.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.Toast;

import com.dalrera.jyt.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class AppUtil {

	/**
	 * applyDimension scales by display density and the result is floored, e.g. 10 dp at density
	 * 1.5 gives 15 px and 3 dp gives 4 (4.5 floored).
	 */
	public static int dpToPx(int dp, DisplayMetrics displayMetrics) {
		return (int) Math.floor(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics));
	}

	/**
	 * Stays -1 when the package manager does not know this package.
	 */
	public static int getVersionCode(Context context) {
		int versionCode = -1;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;

		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionCode;
	}

	/**
	 * Adds each of the 17 digits times its weight; only the pass where k equals i contributes, so
	 * each digit adds one product. An array of any other length yields 0.
	 */
	private static int calcIdCheckSum(char[] iw) {
		int wi[] = new int[] { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
		int sum = 0;
		if (wi.length == iw.length) {
			for (int i = 0; i < iw.length; i++) {
				for (int k = 0; k < wi.length; k++) {
					sum += (i == k) ? Integer.parseInt(String.valueOf(iw[i])) * wi[k] : 0;
				}
			}

		}
		return sum;
	}

	/**
	 * An oval filled with the given color, bounded from the origin to width by height.
	 */
	public static Drawable createOvalDrawable(int width, int height, int color) {
		ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
		shapeDrawable.getPaint().setColor(color);
		shapeDrawable.setBounds(0, 0, width, height);
		return shapeDrawable;
	}

	/**
	 * Reads a manifest meta-data entry of this app; any value type goes through String.valueOf, so
	 * an integer 5 reads as "5". A null argument, a missing key or an unknown package gives null.
	 */
	public static String getMetaData(Context ctx, String key) {
		if (ctx == null || key == null) {
			return null;
		}
		try {
			ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA);
			final Bundle metaData = (info != null) ? info.metaData : null;
			return metaData != null && metaData.get(key) != null ? String.valueOf(metaData.get(key)) : null;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Lowercase hex digest of the UTF-8 bytes, two characters per byte; any exception, including
	 * one from a null argument, gives an empty string.
	 */
	public static String md5(String str) {
		byte[] binaryData;
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			binaryData = messageDigest.digest(str.getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		StringBuilder builder = new StringBuilder(2 * binaryData.length);
		for (int i = 0; i < binaryData.length; i++) {
			// Bytes below 0x10 get a leading zero, so 0x0a prints as 0a and every digest is 32
			// characters.
			if ((binaryData[i] & 0xff) < 0x10)
				builder.append("0");
			builder.append(Integer.toHexString(0xFF & binaryData[i]));
		}

		return builder.toString();
	}

	/**
	 * Formats with the default locale and time zone, just as DateUtil.format2 does.
	 */
	public static String format3(Calendar calendar, String pattern) {
		return new SimpleDateFormat(pattern).format(calendar.getTime());
	}

	/**
	 * Stores "ok" or "not" under bind_flag in the default shared preferences; commit writes
	 * synchronously.
	 */
	public static void saveBindFlag(Context context, boolean isBind) {

		final String BIND_FLAG = "bind_flag";
		String bindFlag = isBind ? "ok" : "not";

		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putString(BIND_FLAG, bindFlag);
		editor.commit();

	}

	/**
	 * An empty string when the package is unknown.
	 */
	public static String getVersionName(Context context) {

		String versionName = "";
		try {
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;

		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionName;
	}

	public static void showToast(Context context, String msg) {
		if (context != null) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Text made only of whitespace also counts as empty.
	 */
	public static boolean isEmpty(String str) {
		return str == null || "".equals(str.trim());
	}

	/**
	 * True as soon as any network reports CONNECTED; false when there is no connectivity service
	 * or no network list.
	 */
	public static boolean isNetworkConnected(Context context) {

		boolean state = false;
		ConnectivityManager connctivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connctivityManager != null) {
			NetworkInfo[] networkInfoArr = connctivityManager.getAllNetworkInfo();
			if (networkInfoArr != null) {
				for (int i = 0; i < networkInfoArr.length; i++) {
					state = networkInfoArr[i].getState() == NetworkInfo.State.CONNECTED;
					if (state) {
						break;
					}
				}
			}
		}
		return state;
	}

	/**
	 * Indexed by the weighted digit sum modulo 11 to give the expected 18th character.
	 */
	private static final String[] CHECK_CODES = new String[] { "1", "0", "X", "9", "8", "7", "6", "5", "4", "3", "2" };

	/**
	 * 校验18位身份证号的校验位
	 */
	public static boolean isValidIdCard(String idNum) {

		if (idNum.length() == 18) {
			String iw = idNum.substring(0, 17);
			String iy = idNum.substring(17, 18);
			// Non-digits among the first 17 characters fail here, before calcIdCheckSum parses
			// each one as an integer.
			if (!iw.matches("\\d{17}")) {
				return false;
			}
			char[] charArr = iw.toCharArray();
			if (charArr != null) {
				int sum = calcIdCheckSum(charArr);
				// Example: a weighted sum of 167 gives 167 % 11 = 2, so the 18th character must be
				// X; the comparison ignores case, so x also passes.
				String iv = CHECK_CODES[sum % 11];
				if (iv == null) {
					return false;
				}
				if (!iy.equalsIgnoreCase(iv)) {
					return false;
				}
			}
		} else {
			return false;
		}
		return true;

	}

	/**
	 * Null identifiers become the text null through concatenation. The android ID hash fills the
	 * high 64 bits, and the device ID hash, shifted up 32 bits, is ORed with the SIM serial hash
	 * to fill the low 64.
	 */
	public static String getDeviceUuid(Context context) {

		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		final String tmDevice = tm.getDeviceId() + "";
		final String tmSerial = tm.getSimSerialNumber() + "";
		final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) + "";

		UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
		String uuid = deviceUuid.toString();

		return uuid;
	}

	/**
	 * Null or empty input comes back unchanged; otherwise the text is Base64-decoded, gunzipped in
	 * 256-byte reads, and the bytes are read as UTF-8.
	 */
	public static String gunzipBase64(String str) throws IOException {

		if (str == null || str.length() == 0) {
			return str;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ByteArrayInputStream in = new ByteArrayInputStream(Base64.decode(str, Base64.DEFAULT));
		GZIPInputStream gunzip = new GZIPInputStream(in);
		try {
			byte[] buffer = new byte[256];
			int n;
			while ((n = gunzip.read(buffer)) >= 0) {
				out.write(buffer, 0, n);
			}
		} finally {
			gunzip.close();
		}
		return out.toString("utf-8");

	}

	/**
	 * The reverse of gunzipBase64: the text gzipped, in Base64.
	 */
	public static String gzipBase64(String str) throws IOException {
		if (str == null || str.length() == 0) {
			return str;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(out);
		gzip.write(str.getBytes("utf-8"));
		// close finishes the gzip stream and writes its trailer, so it must come before
		// toByteArray; NO_WRAP keeps the Base64 on one line.
		gzip.close();
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	/**
	 * A slash is added only when picUrl lacks a leading one, so a.png and /a.png both give the
	 * base followed by /a.png.
	 */
	public static String buildPicUrl(String picUrl) {

		StringBuffer url = new StringBuffer();
		url.append(serverUrl("https://app.example:8446/pic"));
		if (picUrl.indexOf("/") != 0)
			url.append("/");
		url.append(picUrl);
		return url.toString();
	}
	
	/**
	 * A shipped server address, or, when the system property jyt.server names a server (such as
	 * https://127.0.0.1:8446), the same path on that server.
	 */
	public static String serverUrl(String url) {
		String server = System.getProperty("jyt.server");
		return isEmpty(server) ? url : url.replaceFirst("^\\w+://[^/]+", server);
	}

	/**
	 * Each entry is split on commas and becomes a one-entry map from its first field to its
	 * second, in resource order.
	 */
	public static List<Map<String, String>> getProvinces(Context context) {
		String[] p = context.getResources().getStringArray(R.array.provice_simple_name);
		List<Map<String, String>> provinces = new ArrayList<Map<String, String>>();
		for (int i = 0; i < p.length; i++) {
			String[] pp = p[i].split(",");
			Map<String, String> province = new HashMap<String, String>();
			if (pp[0] != null && pp[1] != null) {
				province.put(pp[0], pp[1]);
				provinces.add(province);
			}

		}
		return provinces;
	}
	
	/**
	 * 获取车牌号
	 */
	public static List<Map<String, String>> getTruckPlates(Context context) {
		// Parsed the same way as getProvinces, over the truck plate array.
		String[] p = context.getResources().getStringArray(R.array.truck_plate_simple_name);
		List<Map<String, String>> plates = new ArrayList<Map<String, String>>();
		for (int i = 0; i < p.length; i++) {
			String[] pp = p[i].split(",");
			Map<String, String> plate = new HashMap<String, String>();
			if (pp[0] != null && pp[1] != null) {
				plate.put(pp[0], pp[1]);
				plates.add(plate);
			}

		}
		return plates;
	}
	
	/**
	 * 验证手机号码
	 */
	public static boolean isValidMobile(String cellphone){

		//手机号码
		return cellphone.matches("1[3-9]\\d{9}");

	}

	/**
	 * 获取省份颜色
	 */
	public static List<String> getProvinceColors(Context context) {
		// Keeps only the second field of each province entry, in resource order.
		String[] p = context.getResources().getStringArray(R.array.provice_simple_name);
		List<String> provinceNames = new ArrayList<String>();
		for (int i = 0; i < p.length; i++) {
			String[] pp = p[i].split(",");
			if (pp[0] != null && pp[1] != null) {
				provinceNames.add(pp[1]);
			}
		}
		return provinceNames;
	}
	
	/**
	 * 判断是否是有效电话
	 */
	public static boolean isValidPhone(String phone){

		//固话
		return phone.matches("(010|02\\d|0[3-9]\\d{2})?\\d{6,8}");
	}
	
	/**
	 * 分割逗号
	 */
	public static List<String> splitComma(String str) {

		// Null or empty input gives null; empty pieces are kept, e.g. a,,b gives a, an empty
		// string and b, and a trailing comma adds a final empty string.
		if (str != null && !str.equals("")) {
			List<String> parts = new ArrayList<String>();
			int comma = str.indexOf(',');
			while (comma != -1) {
				final String item = str.substring(0, comma);
				parts.add(item);
				str = str.substring(comma + 1);

				comma = str.indexOf(',');
			}
			parts.add(str);
			return parts;
		}
		return null;
	}
	
}
