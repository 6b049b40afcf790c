/*
 * Fetches the text at the request's _@url using the _@method parameter, which defaults to GET and
 * is matched ignoring case. GET appends the query built from the map to the url, and any other
 * method posts the map. A missing or empty url returns null without making a request.
 */
package com.obtatec.framework.operation.local;

import android.content.Context;
import android.text.TextUtils;

import com.obtatec.framework.cache.DataReader;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.operation.transfer.RequestUtils;

import java.io.IOException;

/**
 * 按请求方法访问参数中的地址
 * 
 */
public class UrlBuilder implements DataReader {

	@Override
	public String read(MyBean param, Context context) throws IOException {
		String url = param.getString("_@url");
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		String method = param.getString("_@method", "GET");
		String ret = null;
		if (method.equalsIgnoreCase("GET")) {
			String ext = RequestUtils.buildQuery(param);
			ret = RequestUtils.doGet(context, url + ext);
		} else {
			ret = RequestUtils.doPost(context, url, param);
		}
		return ret;
	}
	
}
