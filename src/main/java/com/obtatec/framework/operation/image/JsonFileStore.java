package com.obtatec.framework.operation.image;

import android.os.Environment;

import com.obtatec.framework.operation.transfer.RequestUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

/**
 * Keeps JSON documents as files under a folder of the external storage.
 */
public class JsonFileStore {

    /** The text of the document, or null when there is none. */
    public static String readJson(String dir, String name) {
        File file = fileOf(dir, name);
        if (!file.isFile()) {
            return null;
        }
        try {
            return RequestUtils.streamToString(new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }

    public static void writeJson(String dir, String name, JSONObject json) {
        File file = fileOf(dir, name);
        FileUtils.ensureDirectory(file.getParentFile());
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(json.toString().getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static File fileOf(String dir, String name) {
        return new File(Environment.getExternalStorageDirectory().getPath() + dir, name);
    }
}
