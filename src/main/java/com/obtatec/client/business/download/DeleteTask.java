/*
 * Plain holder pairing a file with the Context that is passed along when it is deleted.
 */
package com.obtatec.client.business.download;

import android.content.Context;

import java.io.File;

public class DeleteTask {
	public Context mContext;
	public File mFile;
}
