package com.obtatec.account.sdk.vo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * User profile fields sent with SetUserProperties. Fields left null are not sent.
 */
public class Md implements Serializable {
    private static final long serialVersionUID = 1L;
    private String fim;
    private String fam;
    private String rem;
    private Integer gnd;
    private String bid;
    private String csl;
    private String phm;
    private String qq;
    private String adr;
    private String loc;
    private String job;
    private String edu;

    public void setFim(String fim) {
        this.fim = fim;
    }

    public void setFam(String fam) {
        this.fam = fam;
    }

    public void setRem(String rem) {
        this.rem = rem;
    }

    public void setGnd(Integer gnd) {
        this.gnd = gnd;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setCsl(String csl) {
        this.csl = csl;
    }

    public void setPhm(String phm) {
        this.phm = phm;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setAdr(String adr) {
        this.adr = adr;
    }

    public void setLoc(String loc) {
        this.loc = loc;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setEdu(String edu) {
        this.edu = edu;
    }

    public JSONObject toJSONObject() throws JSONException {
        JSONObject json = new JSONObject();
        json.putOpt("fim", fim);
        json.putOpt("fam", fam);
        json.putOpt("rem", rem);
        json.putOpt("gnd", gnd);
        json.putOpt("bid", bid);
        json.putOpt("csl", csl);
        json.putOpt("phm", phm);
        json.putOpt("qq", qq);
        json.putOpt("adr", adr);
        json.putOpt("loc", loc);
        json.putOpt("job", job);
        json.putOpt("edu", edu);
        return json;
    }
}
