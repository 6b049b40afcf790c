package com.zaltavia.statistics.core.listener;

import org.apache.http.HttpResponse;

public abstract class HttpCallback {

    public abstract void onSuccess(HttpResponse response);

    public abstract void onFailure(Exception e);
}
