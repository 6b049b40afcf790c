package com.obtatec.account.sdk.core.vo.httpParVo.macVerify;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request /account/password/modify of the main account (signed with its pass key).
 */
public class ModifyPasswordHttpParVo extends MacVerifyHttpParVo {
    private static final long serialVersionUID = 1L;
    private final String oldPt;
    private final String newPt;

    public ModifyPasswordHttpParVo(String oldPt, String newPt) {
        this.u = GNAccountSDKApplication.getInstance().getUser_id();
        this.pk = GNAccountSDKApplication.getInstance().getPass_key();
        this.oldPt = oldPt;
        this.newPt = newPt;
    }

    public String getOldPt() {
        return oldPt;
    }

    public String getNewPt() {
        return newPt;
    }

    @Override
    protected String getPath() {
        return "/account/password/modify";
    }

    @Override
    protected void fillContent(JSONObject content) throws JSONException {
        content.put("u", u);
        content.putOpt("oldPt", oldPt);
        content.putOpt("newPt", newPt);
    }
}
