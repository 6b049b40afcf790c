package com.obtatec.account.sdk.core.vo.httpParVo.macVerify;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Third-party access tokens of the main account for the given providers (1 = Sina Weibo,
 * 2 = Baidu PCS). The reply holds one object per provider number.
 */
public class GetAccessTokenHttpParVo extends MacVerifyHttpParVo {
    private static final long serialVersionUID = 1L;
    private final int[] providers;

    public GetAccessTokenHttpParVo(int[] providers) {
        this.u = GNAccountSDKApplication.getInstance().getUser_id();
        this.pk = GNAccountSDKApplication.getInstance().getPass_key();
        this.providers = providers;
    }

    @Override
    protected String getPath() {
        return "/account/sns/token";
    }

    @Override
    protected void fillContent(JSONObject content) throws JSONException {
        content.put("u", u);
        JSONArray array = new JSONArray();
        for (int provider : providers) {
            array.put(provider);
        }
        content.put("ps", array);
    }
}
