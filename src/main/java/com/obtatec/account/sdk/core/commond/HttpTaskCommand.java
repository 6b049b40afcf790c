package com.obtatec.account.sdk.core.commond;

import com.obtatec.account.sdk.core.Assist.HttpTaskCommandAssistInfo;
import com.obtatec.account.sdk.core.vo.httpParVo.BaseHttpParVo;

import java.io.Serializable;

/**
 * One server command: the request parameters and the assist info (command id, screen to answer,
 * registration SIM). Travels to AccountService as the "commondVo" extra.
 */
public class HttpTaskCommand<T> implements Serializable {
    private static final long serialVersionUID = 1L;
    private final HttpTaskCommandAssistInfo<T> httpTaskCommondAssistInfo;
    private final BaseHttpParVo httpParVo;

    public HttpTaskCommand(HttpTaskCommandAssistInfo<T> assistInfo, BaseHttpParVo httpParVo) {
        this.httpTaskCommondAssistInfo = assistInfo;
        this.httpParVo = httpParVo;
    }

    public HttpTaskCommandAssistInfo<T> getHttpTaskCommondAssistInfo() {
        return httpTaskCommondAssistInfo;
    }

    public BaseHttpParVo getHttpParVo() {
        return httpParVo;
    }
}
