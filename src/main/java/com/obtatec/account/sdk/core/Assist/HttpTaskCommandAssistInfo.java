package com.obtatec.account.sdk.core.Assist;

import java.io.Serializable;

/**
 * What a command needs besides its request: its id (GnHttpTaskHandlerFactory), the name of the
 * screen whose Handler gets the result (HandlerManager), the SIM slot of a registration and where
 * the registration was started.
 */
public class HttpTaskCommandAssistInfo<T> implements Serializable {
    private static final long serialVersionUID = 1L;
    private int commondID;
    private String activityName;
    private int registerSimId;
    private String source;

    public HttpTaskCommandAssistInfo<T> setCommondID(int commondID) {
        this.commondID = commondID;
        return this;
    }

    public HttpTaskCommandAssistInfo<T> setActivityName(String activityName) {
        this.activityName = activityName;
        return this;
    }

    public HttpTaskCommandAssistInfo<T> setRegisterSimId(int registerSimId) {
        this.registerSimId = registerSimId;
        return this;
    }

    public HttpTaskCommandAssistInfo<T> setSource(String source) {
        this.source = source;
        return this;
    }

    public int getCommondID() {
        return commondID;
    }

    public String getActivityName() {
        return activityName;
    }

    public int getRegisterSimId() {
        return registerSimId;
    }

    public String getSource() {
        return source;
    }
}
