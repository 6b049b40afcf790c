package com.obtatec.account.sdk.vo;

/**
 * Fields of a login reply: account (u, tn, na, ptr, sty, ul) and the player for the app id (pid,
 * pna). Filled by JackonUtil from the reply JSON.
 */
public class ResponseLoginVo {
    private String u;
    private String tn;
    private String na;
    private String ptr;
    private int sty;
    private String ul;
    private String pid;
    private String pna;

    public String getU() {
        return u;
    }

    public String getTn() {
        return tn;
    }

    public String getNa() {
        return na;
    }

    public String getPtr() {
        return ptr;
    }

    public int getSty() {
        return sty;
    }

    public String getUl() {
        return ul;
    }

    public String getPid() {
        return pid;
    }

    public String getPna() {
        return pna;
    }
}
