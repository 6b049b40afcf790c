package com.obtatec.account.sdk.core.vo.httpParVo;

import android.util.Base64;

import com.obtatec.account.sdk.core.constants.AccountConstants;
import com.obtatec.account.sdk.core.manager.GlobleManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * Common part of every request of the account server: the server path, the JSON body and the
 * headers. host tells whether the request is for the device's main account (true) or only for a
 * player of an app id signed in through the SDK screens (false).
 */
public abstract class BaseHttpParVo implements Serializable {
    private static final long serialVersionUID = 1L;
    private boolean host;
    protected String u;

    public boolean isHost() {
        return host;
    }

    public void setHost(boolean host) {
        this.host = host;
    }

    public String getU() {
        return u;
    }

    public void setU(String u) {
        this.u = u;
    }

    /** Path of the command on the account server, e.g. "/account/token". */
    protected abstract String getPath();

    /** Puts the request's own fields into the body. */
    protected abstract void fillContent(JSONObject content) throws JSONException;

    public String getUrl() {
        return AccountConstants.URL.getBaseUrl() + getPath();
    }

    public String getContent() {
        JSONObject content = new JSONObject();
        try {
            fillContent(content);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return content.toString();
    }

    public Map<String, String> getHeaderParams() {
        Map<String, String> headers = new HashMap<String, String>();
        String ver = GlobleManager.getVer();
        if (ver != null) {
            headers.put("ver", ver);
        }
        return headers;
    }

    /** Response headers the handlers read. */
    public String[] getResponseHeaders() {
        return new String[] { "Date", "WWW-Authenticate" };
    }

    protected static String basicAuthorization(String id, String secret) {
        String plain = id + ":" + secret;
        return "Basic " + Base64.encodeToString(plain.getBytes(Charset.forName("utf-8")), Base64.NO_WRAP);
    }
}
