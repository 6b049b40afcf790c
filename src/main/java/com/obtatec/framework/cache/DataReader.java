/*
 * Interface for sources that turn a request bean and a Context into a response string, possibly
 * throwing IOException.
 */
package com.obtatec.framework.cache;

import android.content.Context;

import com.obtatec.framework.model.bean.MyBean;

import java.io.IOException;

public interface DataReader {
    /**
     * 获取数据
     * 
     * @param intentParams
     * @param context
     * @return
     */
    public String read(MyBean intentParams, Context context) throws IOException;
}
