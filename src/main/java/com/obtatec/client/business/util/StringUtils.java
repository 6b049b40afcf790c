/*
 * Small string helpers: a check on the first space-separated word, byte counts formatted as
 * megabytes, and two identical readers. Each reader opens an asset, decodes it with
 * StreamUtils.readStreamAsUtf8 and parses it as a JSON array. The readers close the stream through
 * try-with-resources and pass IO and JSON parse errors to the caller.
 */
package com.obtatec.client.business.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONException;

public class StringUtils {

    public static boolean hasNonLetterPrefix(String text) {
        if(!TextUtils.isEmpty(text)) {
            String retText = "";
            String words[] = text.split(" ");
            // Text made only of spaces splits into no words and returns true here.
            if(words.length == 0) {
                return true;
            }
            // Only the first word is tested because the loop breaks after one pass. Example: "abc
            // def" gives false, "1abc" gives true, and " abc" gives true since its first word is
            // empty.
            for(int i = 0; i < words.length; i++) {
                retText += words[i];
                if(!retText.matches(LETTERS_PATTERN)) {
                    return true;
                }
                break;
            }
        }
        return false;
    }

    /**
     * Bytes to megabytes, dividing by 1024 twice. For example, 1572864 gives "1.50M".
     */
    public static String formatMegabytes(double cacheSize) {
        double megaBytes = cacheSize / 1024 / 1024;
        // The pattern always keeps two decimals but drops a leading zero, so 524288 bytes gives
        // ".50M".
        DecimalFormat decimalFormat = new DecimalFormat("###.00");
        String formatSizeString = decimalFormat.format(megaBytes);
        return formatSizeString + "M";
    }

    
	public static JSONArray readAssetJsonArray(Context context, String assetFileName) throws IOException, JSONException {
		try (InputStream in = context.getAssets().open(assetFileName)) {
			String fileStr = StreamUtils
					.readStreamAsUtf8(in);
			return new JSONArray(fileStr);
		}
	}
	
    public static JSONArray readAssetJsonArrayCopy(Context context, String assetFileName) throws IOException, JSONException {
        try (InputStream in = context.getAssets().open(assetFileName)) {
            String fileStr = StreamUtils.readStreamAsUtf8(in);
            return new JSONArray(fileStr);
        }
    }
    private static final String LETTERS_PATTERN = "^[A-Za-z.]+$";
}
