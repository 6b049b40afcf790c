/*
 * Background service that, on creation, takes a partial wake lock and starts a worker thread
 * running an UpgradeTask built around this service. syncTags sends the agent's pending tag changes
 * as set and delete requests, then clears them. upgrade asks an update server for the latest
 * package, sending version, network and encrypted device details. It then downloads the offered
 * APK, checks its size, MD5, version and signing certificates against the installed target
 * package, and installs it with the pm command. Every failed check throws RuntimeException, and
 * the saved APK is deleted once installation has been attempted.
 */
package com.obtatec.push;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.obtatec.cloud.gpe.data.sliding.window.SlidingArray;
import com.obtatec.cloud.gpe.utils.LogWriter;

public class UpgradeService extends Service {
	static final String TAG = UpgradeService.class.getSimpleName();

	private static final String SEED = "YOUR_AES_KEY_16B";
	private static final String VIPARA = "0102030405060708";
	private static final String AES = "AES";
	private static final String HEX = "0123456789ABCDEF";
	private static final String CHARSET = "UTF-8";
	private static final String CIPHER_TRANSFORMATION = "AES/CBC/PKCS5Padding";

	/**
	 * Name of a flag file on external storage; if it exists, buildCheckUrl targets TEST_HOST
	 * instead of UPDATE_HOST.
	 */
	private static final String TEST_FLAG_FILE = "push1234567890test";
	// the push update servers (normal and test) come from settings (system properties)
	private static final String UPDATE_HOST = System.getProperty("obtatec.push.upgrade.host", "127.0.0.1:8087");
	/**
	 * When neither property is set, both hosts fall back to the same loopback address and port, so
	 * the flag file has no effect.
	 */
	private static final String TEST_HOST = System.getProperty("obtatec.push.upgrade.testhost", "127.0.0.1:8087");

	/**
	 * Short network labels sent as the nt query parameter of the check URL.
	 */
	private static final String NETWORK_WIFI = "WF";
	private static final String NETWORK_2G = "2G";
	private static final String NETWORK_3G = "3G";
	private static final String NETWORK_4G = "4G";

	/**
	 * Used for both the connect timeout and the socket read timeout in downloadBytes.
	 */
	private static final int TIMEOUT_MS = 30 * 1000;
	private static final int RETRY_COUNT = 2;

	/**
	 * Partial wake lock taken in onCreate; because it is not reference-counted, a single release
	 * drops it no matter how many acquires came before.
	 */
	PowerManager.WakeLock wakeLock;

	/**
	 * Maps TelephonyManager mobile subtype codes to 2G, 3G or 4G labels; getNetworkName treats a
	 * null or empty lookup as an unknown network.
	 */
	private static final SlidingArray<String> NETWORK_TYPE_NAMES;
	static {
		NETWORK_TYPE_NAMES = new SlidingArray<String>(16);
		NETWORK_TYPE_NAMES.set(TelephonyManager.NETWORK_TYPE_GPRS, NETWORK_2G); // 1
		NETWORK_TYPE_NAMES.set(TelephonyManager.NETWORK_TYPE_EDGE, NETWORK_2G); // 2
		NETWORK_TYPE_NAMES.set(TelephonyManager.NETWORK_TYPE_CDMA, NETWORK_2G); // 4
		NETWORK_TYPE_NAMES.set(TelephonyManager.NETWORK_TYPE_1xRTT, NETWORK_2G); // 7
		NETWORK_TYPE_NAMES.set(TelephonyManager.NETWORK_TYPE_IDEN, NETWORK_2G); // 11
		NETWORK_TYPE_NAMES.set(TelephonyManager.NETWORK_TYPE_EHRPD, NETWORK_3G); // 14
		NETWORK_TYPE_NAMES.set(TelephonyManager.NETWORK_TYPE_EVDO_0, NETWORK_3G); // 5
		NETWORK_TYPE_NAMES.set(TelephonyManager.NETWORK_TYPE_EVDO_A, NETWORK_3G); // 6
		NETWORK_TYPE_NAMES.set(TelephonyManager.NETWORK_TYPE_EVDO_B, NETWORK_3G);// 12
		NETWORK_TYPE_NAMES.set(TelephonyManager.NETWORK_TYPE_HSDPA, NETWORK_3G); // 8
		NETWORK_TYPE_NAMES.set(TelephonyManager.NETWORK_TYPE_HSPA, NETWORK_3G); // 10
		NETWORK_TYPE_NAMES.set(TelephonyManager.NETWORK_TYPE_HSPAP, NETWORK_3G); // 15
		NETWORK_TYPE_NAMES.set(TelephonyManager.NETWORK_TYPE_HSUPA, NETWORK_3G); // 9
		NETWORK_TYPE_NAMES.set(TelephonyManager.NETWORK_TYPE_UMTS, NETWORK_3G); // 3
		NETWORK_TYPE_NAMES.set(TelephonyManager.NETWORK_TYPE_LTE, NETWORK_4G); // 13
	}

	/**
	 * Created when the service object is constructed, before onCreate runs, and handed to the new
	 * thread there.
	 */
	private Runnable updateTask = new UpgradeTask(this);

	@Override
	public void onCreate() {
		super.onCreate();
		LogWriter.traceCaller();
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getPackageName() + ".PUSH.UPGRADE_SERVICE");
		wakeLock.setReferenceCounted(false);
		// The lock is acquired before the thread starts, so the device stays awake from the start
		// of the work.
		wakeLock.acquire();
		// The work runs off the main thread because it does blocking network, file and process
		// I/O.
		new Thread(updateTask).start();
	}

	final void syncTags() {
		LogWriter.traceCaller();
		// The cast requires the factory to return that agent type here; any other agent raises
		// ClassCastException.
		GioneeRomAgent agent = (GioneeRomAgent) PushAgentFactory.getAgent(this);
		if (agent.isOldGpeVersion()) {
			return;
		}
		// Holding the agent's monitor keeps reading the pending tags, sending set and delete
		// requests and clearing them as one step for any code that synchronizes on the same agent.
		synchronized (agent) {
			Map<String, Integer> allTags = agent.getAllTagsMap();
			List<String> setTags = new ArrayList<String>();
			List<String> delTags = new ArrayList<String>();
			Iterator<Map.Entry<String, Integer>> it = allTags.entrySet().iterator();
			Map.Entry<String, Integer> entry;
			while (it.hasNext()) {
				entry = it.next();
				String key = entry.getKey();
				int value = entry.getValue();
				// A pending value of 0 marks a tag to set and any other value marks it to delete;
				// for example, {a=0, b=1} sends setTags([a]) and deleteTags([b]).
				if (value == 0) {
					setTags.add(key);
				} else {
					delTags.add(key);
				}
			}
			LogWriter.debugSend(TAG, "setTags: " + setTags);
			LogWriter.debugSend(TAG, "delTags: " + delTags);
			if (!setTags.isEmpty()) {
				agent.setTags(setTags);
			}
			if (!delTags.isEmpty()) {
				agent.deleteTags(delTags);
			}
			// Clearing happens only after both requests were issued; an exception earlier in the
			// block skips it.
			agent.clearTags();
		}
	}

	final void upgrade() {
		// Each check throws RuntimeException on failure, which ends the upgrade before anything is
		// installed.
		checkStorageMounted();
		String url = buildCheckUrl();
		LogWriter.info(TAG, "URL: " + url);
		byte[] respond = downloadBytes(url);
		UpgradeInfo upgradeInfo = parseUpgradeInfo(respond);
		LogWriter.infoSend(TAG, "Server Respond: " + upgradeInfo);
		// This first version check stops the APK download when the offered version is not newer
		// than the installed one.
		checkVersion(upgradeInfo.mVersionCode);
		// Storage is checked again before the large download because it can be unmounted while the
		// check request runs.
		checkStorageMounted();
		byte[] apkData = downloadBytes(upgradeInfo.mPath);
		LogWriter.info(TAG, "apkData: " + apkData.length);
		// Comparing sizes first rejects a truncated or oversized download without hashing it.
		if (apkData.length != upgradeInfo.mSize) {
			throw new RuntimeException("Download file error! Size = " + upgradeInfo.mSize + ", currentSize = " + apkData.length);
		}
		String md5 = md5Hex(apkData);
		// Case is normalized on both sides, so an uppercase server checksum still matches the
		// lowercase hex from md5Hex.
		if (!upgradeInfo.checksum.toUpperCase().equals(md5.toUpperCase())) {
			throw new RuntimeException("Download file error! Md5 = " + upgradeInfo.checksum + ", currentMd5 = " + md5);
		}
		// The version is checked again after the download, because the installed package can
		// change during the transfer.
		checkVersion(upgradeInfo.mVersionCode);
		String path = saveApkFile(upgradeInfo.fileName, apkData);
		try {
			checkApkSignature(path);
			Thread.sleep(5000);
			installApk(path);
			LogWriter.warnSend(TAG, "Upgrade success!");
		} catch (InterruptedException e) {
		} finally {
			// The saved APK is deleted whether installation succeeded, threw an exception or was
			// interrupted.
			File apk = new File(path);
			boolean result = apk.delete();
			LogWriter.debug(TAG, apk + " delete result: " + result);
		}
	}

	private void checkStorageMounted() {
		String state = Environment.getExternalStorageState();
		// Only the read-write mounted state passes; read-only, removed or unmounted storage aborts
		// the upgrade.
		if (!state.equals(Environment.MEDIA_MOUNTED)) {
			throw new RuntimeException("Storage is not mounted!");
		}
	}

	private void checkVersion(int inVersionCode) {
		int versionCode = getVersionCode();
		// Equal versions are rejected as well, so only a strictly higher remote code passes; for
		// example, remote 105 against installed 105 throws.
		if (inVersionCode <= versionCode) {
			throw new RuntimeException("Remote error! versionCode = " + inVersionCode + ", currentVersionCode = " + versionCode);
		}
	}

	private void checkApkSignature(String path) {
		PackageManager pm = getPackageManager();
		PackageInfo archiveInfo = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
		// The archive must parse, name the expected target package and carry at least one
		// signature.
		if (archiveInfo == null || !"com.obtatec.cloud.gpe".equals(archiveInfo.packageName) || archiveInfo.signatures == null
				|| archiveInfo.signatures.length == 0) {
			throw new RuntimeException("Download file error! Invalid package: " + path);
		}
		PackageInfo installedInfo;
		try {
			installedInfo = pm.getPackageInfo("com.obtatec.cloud.gpe", PackageManager.GET_SIGNATURES);
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException(e);
		}
		if (installedInfo.signatures == null
				|| !new HashSet<Signature>(Arrays.asList(installedInfo.signatures)).equals(new HashSet<Signature>(Arrays.asList(archiveInfo.signatures)))) {
			throw new RuntimeException("Download file error! Signature mismatch: " + path);
		}
	}

	private void installApk(String path) {
		LogWriter.traceMessage(path + ", " + new File(path).exists());
		String result;
		try {
			// The -r flag makes pm replace the already installed package and keep its data.
			result = runCommand("pm", "install", "-r", path);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		if (result == null) {
			throw new NullPointerException("Install error: result is null.");
		}
		// Lowercasing lets any casing of success in the output pass; any other output throws.
		result = result.toLowerCase(Locale.getDefault());
		if (!result.contains("success")) {
			throw new NullPointerException("Install error: result is " + result);
		}
	}

	private String runCommand(String... command) throws IOException {
		InputStream input = null;
		// Only standard output is captured, because standard error is not redirected into it.
		ProcessBuilder builder = new ProcessBuilder(command);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Process p = null;
		try {
			p = builder.start();
			int c;
			// The captured text always begins with '/', so the returned string is never empty even
			// when the process prints nothing.
			out.write('/');
			input = p.getInputStream();
			// Reads one byte at a time until the process closes its output, so this call blocks
			// until the command finishes writing.
			while ((c = input.read()) != -1) {
				out.write(c);
			}
			byte[] data = out.toByteArray();
			return new String(data, Charset.defaultCharset());
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
				}
			}
			try {
				out.close();
			} catch (IOException e) {
			}
			if (p != null) {
				// Ends the process in case it is still running after its output has been consumed.
				p.destroy();
			}
		}
	}

	private String saveApkFile(String fileName, byte[] data) {
		// The APK goes into the app's private files directory, replacing any earlier file with the
		// same name.
		File file = new File(getFilesDir(), fileName);
		if (file.exists()) {
			boolean result = file.delete();
			LogWriter.debug(TAG, file + " delete result: " + result);
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(data);
			out.flush();
			// Marks the file readable by all users, not just the owner, so processes outside this
			// app can open it for installation.
			file.setReadable(true, false);
			return file.getPath();
		} catch (FileNotFoundException e) {
			throw new RuntimeException(e);
		} catch (IOException e) {
			throw new RuntimeException(e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					throw new RuntimeException(e);
				}
			}
		}
	}

	private String md5Hex(byte[] data) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(data);
			return md5ToHex(digest.digest());
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}

	private static final String md5ToHex(byte[] data) {
		return toHex(data, 0, data.length);
	}

	/**
	 * Writes two lowercase hex digits per byte, zero-padded below 16; for example, 0x0A gives "0a"
	 * and 0xFF gives "ff".
	 */
	private static final String toHex(byte[] data, int from, int len) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < len; i++) {
			// Masking with 0xFF turns a negative byte into 0 to 255 before formatting.
			int j = data[(i + from)] & 0xFF;
			if (j < 16)
				builder.append('0');
			builder.append(Integer.toHexString(j));
		}
		return builder.toString();
	}

	private UpgradeInfo parseUpgradeInfo(byte[] data) {
		try {
			String s = new String(data, CHARSET);
			LogWriter.info(TAG, "s: " + s);

			JSONObject res = new JSONObject(s);
			// Expects {version, models:[{fileName, path, size, md5}]}. Only the first model is
			// used, and a missing key or an empty array throws JSONException, which is rethrown as
			// RuntimeException.
			int versionCode = res.getInt("version");
			JSONArray models = res.getJSONArray("models");
			JSONObject model = models.getJSONObject(0);
			String fileName = model.getString("fileName");
			String path = model.getString("path");
			int size = model.getInt("size");
			String md5 = model.getString("md5");
			return new UpgradeInfo(path, fileName, md5, versionCode, size);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	private String buildCheckUrl() {
		// a flag file on external storage switches to the test server
		boolean isTestEnv;
		// Without mounted storage the flag file cannot be checked, so the normal host is used.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File externalStoragePublicDir = Environment.getExternalStorageDirectory();
			isTestEnv = new File(externalStoragePublicDir, TEST_FLAG_FILE).exists();
		} else {
			isTestEnv = false;
		}
		Uri.Builder builder = new Uri.Builder();
		builder.scheme("http");
		builder.authority(isTestEnv ? TEST_HOST : UPDATE_HOST);
		builder.path("/synth/open/checkUpgrade.do");
		builder.appendQueryParameter("product", "com.obtatec.cloud.gpe");
		builder.appendQueryParameter("rom", android.os.Build.VERSION.RELEASE);
		builder.appendQueryParameter("pid", "-1");
		try {
			// version and displayVersion come from the installed target package; if that package
			// is missing, URL building fails with RuntimeException.
			PackageInfo packageInfo = getPackageManager().getPackageInfo("com.obtatec.cloud.gpe", 0);
			builder.appendQueryParameter("version", String.valueOf(packageInfo.versionCode));
			builder.appendQueryParameter("displayVersion", packageInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException(e);
		}
		// getNetworkName throws when there is no connection or the network type is unlisted, so no
		// URL is built in those cases.
		builder.appendQueryParameter("nt", getNetworkName());
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// The device id is sent only as encrypted hex; a null id becomes an empty string before
		// encryption, and an encryption failure sends an empty parameter.
		String imei = encode(tm.getDeviceId());
		builder.appendQueryParameter("imei", imei);
		return builder.build().toString();
	}

	/**
	 * Version code of the installed target package, the baseline that checkVersion compares
	 * against.
	 */
	private int getVersionCode() {
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo("com.obtatec.cloud.gpe", 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	private byte[] downloadBytes(String url) {
		// Creates a new client on each call; shutting down its connection manager in finally
		// releases connections on every path.
		HttpClient client = new DefaultHttpClient();
		try {
			/* RESTful GET */
			HttpGet getRequest = new HttpGet(url);
			HttpParams params = client.getParams();
			// timeout: connect to the server
			HttpConnectionParams.setConnectionTimeout(params, TIMEOUT_MS);
			// timeout: transfer data from server
			HttpConnectionParams.setSoTimeout(params, TIMEOUT_MS);
			HttpResponse resp = client.execute(getRequest);

			/* Getting the contents of message body */
			return EntityUtils.toByteArray(resp.getEntity());
		} catch (IOException e) {
			throw new RuntimeException(e);
		} finally {
			ClientConnectionManager cm = client.getConnectionManager();
			cm.shutdown();
		}
	}

	private String getNetworkName() {
		NetworkInfo activeNet = getActiveNetwork();
		// With no active network, the method aborts before any request is sent.
		if (activeNet == null) {
			throw new RuntimeException("No network!");
		}
		int activeType = activeNet.getType();
		switch (activeType) {
		case ConnectivityManager.TYPE_MOBILE:
			int subType = activeNet.getSubtype();
			// For example, subtype 13 maps to 4G; an unmapped mobile subtype breaks out of the
			// switch and reaches the unknown-network exception.
			String typeName = NETWORK_TYPE_NAMES.get(subType);
			if (!TextUtils.isEmpty(typeName)) {
				return typeName;
			}
			break;
		case ConnectivityManager.TYPE_WIFI:
			return NETWORK_WIFI;
		default:
			break;
		}
		throw new RuntimeException("Unknow network!");
	}

	private NetworkInfo getActiveNetwork() {
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		return connMgr.getActiveNetworkInfo();
	}

	/**
	 * The seed's UTF-8 bytes are used directly as the AES key, so the seed must be 16, 24 or 32
	 * bytes long; the ciphertext comes back as uppercase hex.
	 */
	private static String encrypt(String seed, String cleartext) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		byte[] rawKey = (seed).getBytes(CHARSET);
		byte[] result = encrypt(rawKey, cleartext.getBytes(CHARSET));
		return toHex(result);
	}

	private static byte[] encrypt(byte[] raw, byte[] clear) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		// The IV is the UTF-8 bytes of VIPARA and must be 16 bytes long to match the AES block
		// size.
		IvParameterSpec iv = new IvParameterSpec(VIPARA.getBytes(CHARSET));
		SecretKeySpec skeySpec = new SecretKeySpec(raw, AES);
		Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
		// PKCS5 padding always adds 1 to 16 bytes, so a 15-byte input gives 16 bytes of ciphertext
		// and a 16-byte input gives 32.
		byte[] encrypted = cipher.doFinal(clear);
		return encrypted;
	}

	/**
	 * A null buffer gives an empty string; otherwise each byte becomes two uppercase hex digits.
	 */
	private static String toHex(byte[] buf) {
		String strRet;
		if (buf == null)
			strRet = "";
		else {
			StringBuffer strBuf = new StringBuffer(buf.length * 2);
			for (int i = 0; i < buf.length; i++) {
				appendHex(strBuf, buf[i]);
			}
			strRet = strBuf.toString();
		}
		return strRet;
	}

	private static void appendHex(StringBuffer strBuf, byte b) {
		// The shifted value is masked because a negative byte sign-extends; for example, byte 0xA7
		// gives high index 10 and low index 7, appending "A7".
		strBuf.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
	}

	/**
	 * Encrypts with the fixed SEED key and catches every exception, returning an empty string
	 * instead of failing.
	 */
	private static String encode(String str) {
		String str1 = "";
		try {
			if (str == null)
				str = "";
			String str0 = SEED;
			str1 = encrypt(str0, str);
		} catch (Exception e1) {

		}
		return str1;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogWriter.traceCaller();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind, so the service can only be started.
		return null;
	}

}
