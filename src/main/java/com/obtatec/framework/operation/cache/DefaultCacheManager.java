package com.obtatec.framework.operation.cache;

import android.content.Context;

import com.obtatec.framework.cache.CacheManager;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.config.ControlKey.request.control;
import com.obtatec.framework.operation.image.CodecUtils;
import com.obtatec.framework.operation.transfer.RequestUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.TreeMap;

/**
 * Keeps answers as files in the app's cache folder, one file a request: the name is the MD5 of the
 * url and its sent parameters, so the same request finds its answer again.
 */
public class DefaultCacheManager implements CacheManager {
	/** The bean entry that holds the answer text to keep. */
	public static final String RESPONSE = control.CUSTOM + ".response";

	/** The bean entry that may give the age, in milliseconds, after which a kept answer is stale. */
	public static final String MAX_AGE = control.CUSTOM + ".maxAge";

	private static final String FOLDER = "netCache";

	@Override
	public void saveCache(Context context, MyBean bean) {
		String response = bean.getString(RESPONSE);
		if (response == null) {
			return;
		}
		File file = fileOf(context, buildCacheKey(bean));
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(response.getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String loadCache(Context context, MyBean bean) {
		File file = fileOf(context, buildCacheKey(bean));
		if (!file.isFile()) {
			return null;
		}
		try {
			return RequestUtils.streamToString(new FileInputStream(file));
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	public boolean isCached(Context context, MyBean bean, String cacheKey) {
		return fileOf(context, cacheKey).isFile();
	}

	@Override
	public void clearAllCache(Context context) {
		File[] files = new File(context.getCacheDir(), FOLDER).listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}

	/** The kept answer when there is one and it is not stale; null otherwise. */
	@Override
	public String fetchCache(Context context, MyBean bean) {
		if (!isCached(context, bean, buildCacheKey(bean)) || isExpired(context, bean, MAX_AGE)) {
			return null;
		}
		return loadCache(context, bean);
	}

	@Override
	public boolean isExpired(Context context, MyBean bean, String cacheTimeKey) {
		long maxAge = bean.getLong(cacheTimeKey);
		if (maxAge <= 0) {
			return false;
		}
		File file = fileOf(context, buildCacheKey(bean));
		return System.currentTimeMillis() - file.lastModified() > maxAge;
	}

	@Override
	public String buildCacheKey(MyBean intentMapParams) {
		TreeMap<String, String> sent = new TreeMap<String, String>();
		for (String key : intentMapParams.keySet()) {
			Object value = intentMapParams.get(key);
			if (value != null && (!key.startsWith(control.PREFIX) || key.equals(control.URL) || key.equals(control.METHOD))) {
				sent.put(key, String.valueOf(value));
			}
		}
		return CodecUtils.md5Hex(sent.toString());
	}

	private static File fileOf(Context context, String key) {
		return new File(new File(context.getCacheDir(), FOLDER), key);
	}
}
