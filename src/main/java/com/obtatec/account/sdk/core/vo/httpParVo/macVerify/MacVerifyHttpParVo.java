package com.obtatec.account.sdk.core.vo.httpParVo.macVerify;

import android.text.TextUtils;
import android.util.Base64;

import com.obtatec.account.sdk.core.Utils;
import com.obtatec.account.sdk.core.vo.httpParVo.BaseHttpParVo;

import java.util.Map;
import java.util.UUID;

/**
 * Requests signed with the account's pass key: an "Authorization: MAC" header whose mac is the
 * HMAC-SHA1 (key pk) of "ts\nnonce\nPOST\npath\n".
 */
public abstract class MacVerifyHttpParVo extends BaseHttpParVo {
    private static final long serialVersionUID = 1L;
    protected String pk;

    public String getPk() {
        return pk;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    @Override
    public Map<String, String> getHeaderParams() {
        Map<String, String> headers = super.getHeaderParams();
        String id = getU();
        String key = getPk();
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(key)) {
            String ts = String.valueOf(System.currentTimeMillis() / 1000);
            String nonce = UUID.randomUUID().toString().replace("-", "").substring(0, 8);
            String base = ts + "\n" + nonce + "\nPOST\n" + getPath() + "\n";
            byte[] mac = Utils.hmacSHA1Encrypt(key, base);
            headers.put("Authorization", "MAC id=\"" + id + "\",ts=\"" + ts + "\",nonce=\"" + nonce + "\",mac=\""
                    + (mac == null ? "" : Base64.encodeToString(mac, Base64.NO_WRAP)) + "\"");
        }
        return headers;
    }
}
