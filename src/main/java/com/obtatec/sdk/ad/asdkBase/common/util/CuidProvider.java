/*
 * Supplies one device identifier per process, cached in a static field. Lookup tries app
 * preferences first, then a Base64-encoded AES-encrypted file on external storage, then
 * Settings.System. Only if all three are empty does it generate a new id, which it writes to all
 * three stores. The stores back each other up, so clearing one does not force a new id.
 */
package com.obtatec.sdk.ad.asdkBase.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.UUID;

/**
 * 类说明：CUID生产器
 */
public final class CuidProvider {
	private static final String CUID_PREFS = "hj_cuid_cache";
	private static final String CUID_FILE = "huanju/.cuid";
	private static final String CUID_SETTINGS_KEY = "com.huanju.stub.cuid.20140311.v1";
	private static final String CIPHER_KEY = "YOUR_AES_KEY_16B";
	/**
	 * Once set, later getCuid() calls return it without touching any store.
	 */
	private static String cachedCuid = null;
	
	public static String getCuid() {
		if (TextUtils.isEmpty(cachedCuid)) {
			// TextUtils.isEmpty treats null and "" alike, so a null from Settings.System also
			// falls through to the next step.
			cachedCuid = readPrefsCuid();
		}
		// 第二步：若Prefs中没有，则尝试到app所在的sd卡上去读
		if (TextUtils.isEmpty(cachedCuid)) {
			cachedCuid = readExtCuid();
		}
		// 第三步：若sd卡上也没有，则到系统中去读取
		if (TextUtils.isEmpty(cachedCuid)) {
			cachedCuid = readSystemCuid();	
		}
		// 第四步：前面均读不到的话，说明可能是首次运行，则生成一个新CUID，并全部保存（缓存+文件+系统）
		if (TextUtils.isEmpty(cachedCuid)) {
			cachedCuid = createCuid();
		}
		return cachedCuid;
	}
	
	/**
	 * 获取配置文件中缓存的cuid到全局
	 */
	private static String readPrefsCuid() {
		SharedPreferences sp = SdkUtils.getContext().getSharedPreferences(CUID_PREFS, Context.MODE_PRIVATE);
		// The preference file name doubles as the key inside it.
		return sp.getString(CUID_PREFS, "");
	}
	
	/**
	 * 保存cuid到配置文件缓存中
	 */
	private static void savePrefsCuid(String value) {
		SharedPreferences.Editor editor = SdkUtils.getContext().getSharedPreferences(CUID_PREFS, Context.MODE_PRIVATE).edit();
		editor.putString(CUID_PREFS, value);
		editor.commit();
	}
	
	/**
	 * 生成新的CUID，并保存到系统、sd卡和app配置中
	 */
	private static String createCuid() {
		AdLog.debug("**** createCuid ****");
		String devId = NetworkUtils.getImei(0);
		String otherId = DeviceInfoUtil.getDeviceInfo();
		String uuid=""; 
		String cuid="";
		uuid = UUID.randomUUID().toString();
		AdLog.debug("uuid: " + uuid);
		// The random UUID makes every generated value differ even when the device fields are
		// identical or empty.
		cuid = devId + otherId + uuid;
		cuid = AesCrypto.getMD5(cuid);
		AdLog.debug("CUID-generated: " + cuid);
		// 保存到系统设置中
		saveSystemCuid(CUID_SETTINGS_KEY, cuid);
		// 写入外部sd卡备份文件
		writeSdcardBackup(cuid);
        // 存到app配置中
        savePrefsCuid(cuid);
		return cuid;
	}
	/**
	 * 第二级CUID尝试从sd卡中读取
	 */
	private static String readExtCuid() {
		String cuid = readSdcardBackup();
		if (!TextUtils.isEmpty(cuid)) {
			AdLog.debug("<<< Get CUID from ext : " + cuid);
			// Found ids are copied to system settings but not to preferences, so each new process
			// reads the external file again.
			saveSystemCuid(CUID_SETTINGS_KEY, cuid);	// 同时也存到系统
		}
		return cuid;
	}
	
	/**
	 * 第三级CUID尝试从系统中读取
	 */
	private static String readSystemCuid() {
		String cuid = "";
		try {
			cuid = Settings.System.getString(SdkUtils.getContext().getContentResolver(), CUID_SETTINGS_KEY);
			AdLog.debug("<<< Try to get CUID from sys : " + cuid);
		} catch (Exception e) {
			AdLog.warn("Settings.System.getString or putString failed" + e);
		}
		return cuid;
	}
	
	/**
	 * 将加密后的CUID写入sdcard目录下的文件
	 */
	private static void writeSdcardBackup (String cuid) {
		// Nothing is written for an empty id, so an empty backup file never appears.
		if(TextUtils.isEmpty(cuid)) return;
		String cuidDir = IoUtils.getSdcardPath();
		FileWriter osw = null;
		try {
			if (IoUtils.createDirs(cuidDir)) {
				File cuidFile = new File(cuidDir, CUID_FILE);
				// Creates the intermediate directory named inside CUID_FILE, which createDirs on
				// the base path does not cover.
				cuidFile.getParentFile().mkdirs();
				osw = new FileWriter(cuidFile, false); // 不需要追加
				// CIPHER_KEY is passed for both crypto arguments, and readSdcardBackup must use
				// the same pair to recover the text.
				byte[] _buff = AesCrypto.aesEncryptBytes(CIPHER_KEY, CIPHER_KEY, cuid.getBytes());
				String encoded = Base64Codec.encodeToString(_buff, "utf-8"); //base64，文本才能写文件啊
				AdLog.debug(">>> Write encoded ：\r\n" + encoded);
				osw.write(encoded);
				osw.flush();
				osw.close();
			}
		} catch (IOException ioE) {
			AdLog.warn("Write sdcard backup fail!\r\n" + ioE);
		} catch (Exception e) {
			AdLog.warn("Encode sdcard backup fail!\r\n" + e);
		} finally {
			IoUtils.closeQuietly(osw);
		}
	}
	
	/**
	 * 从sdcard目录下面，读出先前写入的加密CUID文件
	 */
	private static String readSdcardBackup() {
		File cuidFile = new File(Environment.getExternalStorageDirectory(), CUID_FILE);
		BufferedReader reader = null;
		String cuid = "";
		try {
			reader = new BufferedReader(new FileReader(cuidFile));
			StringBuilder sBuilder = new StringBuilder();
			String str = null;
			// Lines are joined without separators, undoing the 76-char wrapping the encoder adds.
			while ((str = reader.readLine()) != null) {
				sBuilder.append(str);
			}
			str = sBuilder.toString();
			if (!TextUtils.isEmpty(str.trim())) {
				byte[] _cuid = Base64Codec.decode(str.getBytes());
				// cuid is only assigned after decryption succeeds; any failure is logged and "" is
				// returned, so the caller moves to the next source.
				cuid = new String(AesCrypto.aesDecryptBytes(CIPHER_KEY, CIPHER_KEY, _cuid));
			}
		} catch (FileNotFoundException fnfe) {
			AdLog.debug("No sdcard backup found!");
		} catch (IOException ioE) {
			AdLog.warn("Read sdcard backup fail!\r\n" + ioE);
		} catch (Exception e) {
			AdLog.warn("Decode sdcard backup fail!\r\n" + e);
		} finally {
			IoUtils.closeQuietly(reader);
		}
		return cuid;
	}

	/**保存CUID到系统中
	 */
	private static void saveSystemCuid(String settingsKey, String cuid) {
		Context context = SdkUtils.getContext();
		// Writes happen only when WRITE_SETTINGS is granted; otherwise the system copy is silently
		// skipped.
		if (hasPermission(context, "android.permission.WRITE_SETTINGS")) {
			try {
				Settings.System.putString(context.getContentResolver(), settingsKey, cuid);
			} catch (Exception e) {
				AdLog.warn("Settings.System.getString or putString failed" + e);
			}
		}
	}

	/**
	 * 判断是否有相应的权限
	 */
	private static boolean hasPermission(Context context, String permissionName) {
		int perm = context.checkCallingOrSelfPermission(permissionName);
		return (perm == PackageManager.PERMISSION_GRANTED);
	}
}
