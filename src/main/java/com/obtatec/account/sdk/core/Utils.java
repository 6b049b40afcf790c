/*
 * Static helpers for the account screens. They cover credential hashing and hex formatting, input
 * format checks, and device state queries (network, SIM, airplane mode). They also handle toasts
 * and a broadcast alert when there is no network, title-bar setup, phone number trimming, and
 * building a user agent string. Helpers that take no Context get one from
 * GNAccountSDKApplication.getInstance(), so that instance must already hold a context.
 */
package com.obtatec.account.sdk.core;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.obtatec.account.sdk.core.inferface.BackOnClickListener;
import com.obtatec.account.sdk.core.utils.ResourceUtil;
import com.obtatec.account.sdk.core.view.CustomActionBarView;
import com.obtatec.account.sdk.utils.LogUtil;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Utils {
	private final static String MAC_NAME = "HmacSHA1";
	private final static String ENCODING = "UTF-8";

	public static boolean checkPasswordFormat(String password) {
		return true;
	}

	public static boolean checkUsernameFormat(String username) {
		return true;
	}

	/**
	 * Produces colon-separated uppercase pairs. For example, {0x0A, (byte)0xFF} becomes "0A:FF",
	 * and an empty array gives "".
	 */
	public static String byte2hex(byte[] bytes) { // 一个字节的数，
		// 转成16进制字符串
		StringBuilder sign = new StringBuilder("");
		for (int i = 0; i < bytes.length; i++) {
			// Masking maps a negative byte such as -1 to 255, so toHexString yields "ff" rather
			// than "ffffffff".
			int newInt = bytes[i] & 0xFF;
			String hex = Integer.toHexString(newInt);
			if (hex.length() == 1) {
				// 1得到一位的进行补0操作
				sign.append("0").append(hex);
			} else {
				sign.append(hex);
			}
			if (i < bytes.length - 1) {
				sign.append(":");
			}
		}
		return sign.toString().toUpperCase();
	}

	/**
	 * 判断网络是否已连接
	 * 
	 * @return true : 已连接, false: 未连接
	 */
	public static boolean isNetworkConnected() {
		ConnectivityManager manager = (ConnectivityManager) GNAccountSDKApplication.getInstance().getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = manager.getActiveNetworkInfo();
		return (netInfo != null && netInfo.isAvailable());
	}

	/**
	 * 求取hmac_sha1签名：以accessToken为密钥计算baseString的摘要，失败时返回null
	 * **/
	public static byte[] hmacSHA1Encrypt(String accessToken, String baseString) {
		Mac mac;
		byte[] digest = null;
		try {
			// Any exception, including a null token or base string, is caught and logged, and the
			// method returns null.
			byte[] keyBytes = accessToken.getBytes(ENCODING);
			SecretKeySpec sign_key = new SecretKeySpec(keyBytes, MAC_NAME);
			mac = Mac.getInstance(MAC_NAME);
			mac.init(sign_key);
			byte[] text = baseString.getBytes(ENCODING);
			digest = mac.doFinal(text);
		} catch (Exception e) {
			LogUtil.e(e);
		}
		return digest;
	}

	/**
	 * Hashes "username:Password" as UTF-8 with SHA-1 and returns 40 uppercase hex characters. A
	 * null username becomes the text "null" through String.valueOf.
	 */
	public static String createPassKey(String username, String Password) {
		return hexToString(sha1(new StringBuilder(String.valueOf(username)).append(":").append(Password).toString().getBytes(
				Charset.forName("utf-8"))));
	}

	/**
	 * Returns null if SHA1 is unavailable; hexToString then turns that null into "".
	 */
	public static byte[] sha1(byte[] data) {
		byte[] buff = null;
		try {
			MessageDigest md = MessageDigest.getInstance("SHA1");
			md.update(data);// 添加要进行计算摘要的信息
			buff = md.digest();// 得到 buff 结果
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return buff;
	}

	/**
	 * Two uppercase hex digits per byte with no separator, so 20 SHA-1 bytes give 40 characters.
	 */
	public static String hexToString(final byte[] bytes) {
		if (bytes == null || bytes.length == 0) {
			return "";
		}

		final StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (final byte b : bytes) {
			formatAsHex(b, sb);
		}

		return sb.toString();
	}

	private final static char[] HEX_CHAR_TABLE = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C',
			'D', 'E', 'F' };

	public static void formatAsHex(final byte b, final StringBuilder builder) {
		// The byte is sign-extended to int before the shift, and "& 0x0f" keeps only the high
		// nibble. For example, (byte)0xAB gives 'A', then 'B' from the low nibble.
		builder.append(HEX_CHAR_TABLE[(b >>> 4) & 0x0f]);
		builder.append(HEX_CHAR_TABLE[b & 0x0f]);
	}

	/**
	 * 判断密码是否一致
	 * 
	 * @param newpassword
	 *            修改密码时的新密码
	 * @param repeatPassword
	 *            修改密码时再输入一次密码
	 * @return
	 */
	public static boolean isPasswordSame(String newpassword, String repeatPassword) {
		return newpassword.equals(repeatPassword);

	}

	/**
	 * 对密码进行规则匹配，密码必须在4到16位之间
	 * 
	 * @param newpassword
	 *            修改密码时的新的密码
	 * @return
	 */
	public static boolean isPasswordRule(String newpassword) {
		// Accepts only ASCII letters and digits, 4 to 16 of them. "abc" and "abc_1" both fail.
		String regex = "^[a-z0-9A-Z]{4,16}$";
		return newpassword.matches(regex);
	}

	private static final boolean GN_OVERSEA_FLAG = false;

	public static String createPassPlain(String password) {
		return hexToString(sha1(password.getBytes(Charset.forName("utf-8"))));
	}

	public static boolean checkInformationFormat(String information) {
		// The range '!' to '~' is printable ASCII without the space character. Pattern.matches
		// requires the whole input to be 4 to 32 such characters.
		String regex = "[!-~]{4,32}$";
		return Pattern.matches(regex, information);
	}

	/**
	 * 判断SIM卡是否可用的
	 * 
	 * @return
	 */
	public static String checkSimCard(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Returns "OK" only in SIM_STATE_READY; every other SIM state gives null.
		if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
			return "OK";
		} else {
			return null;
		}

	}

	// 使用Toast来显示信息
	public static void showToast(Context context, String msg, int position, int x, int y) {
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		toast.setGravity(position, x, y);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}

	private static final int PHONE_NUM_LENGTH = 11;

	public static boolean isAirplaneMode(Context mContext) {
		// Reads the Global airplane-mode key through Settings.System, and a missing value counts
		// as off.
		return Settings.System.getInt(mContext.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
	}

	public static void showHasNoNetWorkShortToast(GNAccountSDKApplication application) {
		application.showToast(ResourceUtil.getStringId("gn_account_network_dialog_content"));
	}

	public static void showRegistingShortToast(GNAccountSDKApplication application) {
		application.showToast(ResourceUtil.getStringId("gn_account_registering_please_wait"));
	}

	public static void show3gWifiAlert(Context context) {
		// The receiver identifies the sender by the "appname" extra.
		Intent intent = new Intent("gn.android.intent.action.SHOW_3GWIFIALERT");
		intent.putExtra("appname", "com.obtatec.account");
		context.sendBroadcast(intent);
	}

	public static void handleNoNetWork() {
		Context context = GNAccountSDKApplication.getInstance().getContext();
		// Sends the alert broadcast first, then shows the no-network toast through the
		// application.
		Utils.show3gWifiAlert(context);
		Utils.showHasNoNetWorkShortToast(GNAccountSDKApplication.getInstance());
	}

	public static boolean TaskTypeIsEnterOldPassWordForChangeMoblie(int tastType) {

		return 46 == tastType;
	}

	/**
	 * 初始化标题栏
	 * 
	 * @param actionBar
	 * @param resId
	 */
	public static void initCustomActionBar(ActionBar actionBar, int resId, Context context, BackOnClickListener listener) {
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		// With a null title and no home or up icon, only the custom view's text shows in the bar.
		actionBar.setTitle(null);
		CustomActionBarView titleBar = new CustomActionBarView(context, context.getString(resId), listener); // 传入标题栏文字内容
		actionBar.setCustomView(titleBar);
	}
	
	public static void initCustomActionBar(ActionBar actionBar, int resId, Activity activity, View.OnClickListener listener, boolean backflag,String lastIntentName) {
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setTitle(null);
		CustomActionBarView titleBar = new CustomActionBarView(activity, activity.getString(resId), listener, backflag , lastIntentName); // 传入标题栏文字内容
		actionBar.setCustomView(titleBar);
	}

	public static void initCommonActionBar(ActionBar actionBar, int resId, Context context) {
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setTitle(resId);
	}

	/**
	 * 判断输入的手机号是否满足要求 
	 * @param editText
	 * @return
	 */
	public static boolean checkPhoneNum(Context mContext, String phoneNumber, EditText editText) {
		boolean flag = false;
		// On failure, the error message is set on the field and focus moves to it, so the user
		// sees which input is wrong.
		if (TextUtils.isEmpty(phoneNumber)) {
			editText.setError(mContext.getString(ResourceUtil.getStringId("gn_account_phone_number_not_null")));
			editText.requestFocus();
		} else {
			// 手机号码的格式也要进行判断,且都为11位
			if (PHONE_NUM_LENGTH == phoneNumber.length() && Pattern.matches("[0-9]+", phoneNumber)) {
				flag = true;
			} else {
				editText.setError(mContext.getString(ResourceUtil.getStringId("gn_account_not_phone_number_pattern")));
				editText.requestFocus();
			}
		}
		return flag;
	}

	// 对editText的输入类型进行设置________________________________________
	public static void setPasswordEtRawInputType(EditText editText) {
		editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
	}

	/**
	 * 返回后台的tel服务器的规范(tel规范)
	 * 
	 * @param tel
	 * @return
	 */
	public static String localizeTel(String tel) {
		String localizedTel = "";
		if (TextUtils.isEmpty(tel)) {
			localizedTel = "";
		} else {
			localizedTel = tel;

			// Keeps only the last 11 characters of anything longer than 10. For example,
			// "+8612345678901" (14 characters) becomes "12345678901"; an 11-character input stays
			// unchanged.
			if (localizedTel.length() > 10) {
				localizedTel = localizedTel.substring(localizedTel.length() - 11);
			}
		}

		return localizedTel;
	}

	private static String stripTel(String tel) {
		String stripedTel = "";
		if (TextUtils.isEmpty(tel)) {
			stripedTel = "";
		} else {
			StringBuilder sb = new StringBuilder(tel.length());
			char c;
			for (int i = 0; i < tel.length(); i++) {
				c = tel.charAt(i);

				// Keeps '+' and digits and drops everything else. For example, "+86 123-4" becomes
				// "+861234".
				if (c == '+' || (c >= '0' && c <= '9')) {
					sb.append(c);
				}
			}
			stripedTel = sb.toString();
		}
		return stripedTel;
	}

	/**
	 * 获取终端标识UserAgent
	 * 
	 * @return String格式的UA值
	 */
	public static String getUaString() {
		String id = "";
		Context appCtx =GNAccountSDKApplication.getInstance().getContext();
		TelephonyManager manager = (TelephonyManager) GNAccountSDKApplication.getInstance().getContext().getSystemService(
				Context.TELEPHONY_SERVICE);
		// The device id is passed through GNDecodeUtils.get, and its result is appended after
		// "Id/".
		id = manager.getDeviceId();
		id = GNDecodeUtils.get(id);
		String brand = Build.BRAND;
		String model = Build.MODEL;
		String os = Build.VERSION.RELEASE;
		String model2 = Build.MODEL;

		Locale locale = Locale.getDefault(); // 得到当前的语言、国家相关设置
		String temp = locale.getLanguage();
		// Forms a language-country tag with the country lowercased, for example "en-us".
		temp += "-" + locale.getCountry().toLowerCase();
		String result = "Mozilla/5.0 (Linux; U; Android " + os + "; " + temp + ";" + brand + "-" + model2 + "/" + model
				+ " Build/IMM76D) AppleWebKit 534.30 (KHTML,like Gecko) Version/4.0 Mobile Safari/534.30";

		if (result != null && !result.isEmpty()) {
			// The built string ends in "Safari/534.30", so the id is joined with a leading space.
			if (result.endsWith(" ")) {
				result += "Id/" + id;
			} else {
				result += " Id/" + id;
			}
		}
		return result;
	}

}
