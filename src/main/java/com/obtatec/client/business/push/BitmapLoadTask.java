/*
 * Downloads a notification image off the main thread and then posts the notification. A caller
 * runs execute with an image URL, and doInBackground passes it through loadBitmap to
 * downloadBitmap. Back on the main thread, onPostExecute puts the bitmap, or null, into the shared
 * builder through PushHelper. It then builds the notification and shows it under the id given to
 * the constructor.
 */
package com.obtatec.client.business.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.assist.FlushedInputStream;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapLoadTask extends AsyncTask<String, Void, Bitmap> {
	private static final String SCHEME_HTTP = "http";
	private static final String SCHEME_HTTPS = "https";

	private Context mContext;

	private int mId;

	private NotificationCompat.Builder mBuilder;

	/**
	 * Leaves context, id and builder unset, and onPostExecute reads all three, so a task that
	 * posts a notification is made with the three-argument constructor.
	 */
	public BitmapLoadTask() {
	};

	public BitmapLoadTask(Context context, int id, NotificationCompat.Builder builder) {
		this.mContext = context;
		this.mId = id;
		this.mBuilder = builder;
	}

	/**
	 * Only the first argument is read. A null or empty string, or one not beginning with http
	 * (https also begins with it), yields null, and from Lollipop on PushHelper then falls back to
	 * the bundled icon.
	 */
	protected Bitmap loadBitmap(String... strings) {
		final String url = strings[0];
		if (!TextUtils.isEmpty(url) && url.startsWith(SCHEME_HTTP) && url.startsWith(SCHEME_HTTP)) {
			return downloadBitmap(url);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		PushHelper.applyIconsToBuilder(mContext, mBuilder, result);
		Notification notification = buildNotification(mBuilder);
		PushHelper.applyIconsToNotification(mContext, notification, result);
		NotificationManager notify = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		// Posting with an id already in use replaces the notification shown under it.
		notify.notify(mId, notification);
	}

	private Notification buildNotification(NotificationCompat.Builder builder) {
		Notification notification = builder.build();
		// Assigning here, rather than OR-ing, replaces any defaults set on the builder with sound,
		// vibration and lights.
		notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.when = System.currentTimeMillis();
		return notification;
	}

	/**
	 * Returns null when the status is not 200, when decoding yields nothing or when any exception
	 * is thrown. Once a connection is opened, it is disconnected on every path.
	 */
	private Bitmap downloadBitmap(String url) {
		Bitmap bitmap = null;
		HttpURLConnection conn = null;
		try {
			URL url2 = new URL(url);
			conn = (HttpURLConnection) url2.openConnection();
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			int responseCode = conn.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				InputStream in = new FlushedInputStream(conn.getInputStream());
				try {
					bitmap = BitmapFactory.decodeStream(in);
				} finally {
					// Closed in its own finally so the stream is released even when decoding
					// throws.
					in.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return bitmap;
	}

	@Override
	protected Bitmap doInBackground(String... strings) {
		return loadBitmap(strings);
	}

}
