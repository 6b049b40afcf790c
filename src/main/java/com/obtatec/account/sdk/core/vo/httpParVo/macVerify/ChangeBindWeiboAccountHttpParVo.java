package com.obtatec.account.sdk.core.vo.httpParVo.macVerify;

/**
 * Request /account/sns/weibo/change of the main account (signed with its pass key): the same
 * content as binding, sent to the change path.
 */
public class ChangeBindWeiboAccountHttpParVo extends BindWeiboAccountHttpParVo {
    private static final long serialVersionUID = 1L;

    public ChangeBindWeiboAccountHttpParVo(String sid, String access_token, String refresh_token, String expires_in) {
        super(sid, access_token, refresh_token, expires_in);
    }

    @Override
    protected String getPath() {
        return "/account/sns/weibo/change";
    }
}
