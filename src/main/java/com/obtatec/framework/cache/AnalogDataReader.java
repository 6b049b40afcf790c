/*
 * Reads simulated response text from bundled assets. It takes the part of the bean's "_@url" value
 * after the last "/", so "a/b/list" opens "AnologData/list.txt", and returns that file's contents.
 */
package com.obtatec.framework.cache;

import android.content.Context;
import android.content.res.AssetManager;

import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.operation.transfer.RequestUtils;

import java.io.InputStream;

public class AnalogDataReader implements DataReader {

    @Override
    public String read(MyBean intentParams, Context context) {
        String value = "";
        try {
            String url = intentParams.getString("_@url");
            String fileName = url.substring(url.lastIndexOf("/") + 1);
            AssetManager assetManager = context.getAssets();
            InputStream orderInfo = assetManager.open("AnologData/" + fileName + ".txt");
            value = RequestUtils.streamToString(orderInfo);
        } catch (Exception e) {
           
        }
        return value;
    }

}
