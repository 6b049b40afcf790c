/*
 * Sends each table to the URI stored under its schema name, and accepts only schemas whose names
 * are keys in the map. A batch authority exists only when every URI in the map has the same
 * authority; otherwise getAuthority throws, so transactions can be applied only when all tables
 * use one provider.
 */
package com.obtatec.database.framework;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class UriMapResolver extends ProviderAccess{
	private Map<String, Uri> uriMap;
	private String mAuthority;
	public UriMapResolver(Context constructor, Map<String, Uri> uriMap) {
		super(constructor);
		this.uriMap = uriMap;
		mAuthority = findCommonAuthority(uriMap);
	}

	/**
	 * Example: two URIs with authority a.b give a.b. If a third has c.d, or the first has no
	 * authority, the result is null; an empty map also gives null.
	 */
	private String findCommonAuthority(Map<String, Uri> uriMap) {
		String commonAuthority = null;
		List<Uri> values = new ArrayList<Uri>(uriMap.values());
		if (!values.isEmpty()) {
			commonAuthority = values.get(0).getAuthority();
			if (commonAuthority != null) {
				for (int i = 1, len = values.size(); i < len; ++i) {
					String temp = values.get(i).getAuthority();
					if (!commonAuthority.equals(temp)) {
						commonAuthority = null;
						break;
					}
				}
			}
		}
		return commonAuthority;
	}

	@Override
	Uri uriFor(Table table) {
		String name = table.getSchema().getName();
		return uriMap.get(name);
	}

	@Override
	boolean supports(TableSchema schema) {
		String name = schema.getName();
		return uriMap.containsKey(name);
	}

	@Override
	String getAuthority() {
		if (TextUtils.isEmpty(mAuthority)) {
			throw new UnsupportedOperationException();
		}
		return mAuthority;
	}
}
