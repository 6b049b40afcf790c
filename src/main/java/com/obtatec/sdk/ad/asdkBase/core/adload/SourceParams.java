package com.obtatec.sdk.ad.asdkBase.core.adload;

import com.obtatec.sdk.ad.asdkBase.common.AbsHjAd.Ad;

import org.json.JSONObject;

/**
 * Tracking data for one ad. Only the four string fields are serialised.
 */
public class SourceParams {

    private String appid;
    private String gnAd;
    private String startLoadedTracker;
    private String downloadedTracker;
    /** 当前广告信息 */
    private Ad adInfo;

    public String getDownloadedTracker() {
        return downloadedTracker;
    }

    public void setDownloadedTracker(String downloadedTracker) {
        this.downloadedTracker = downloadedTracker;
    }

    public String getStartLoadedTracker() {
        return startLoadedTracker;
    }

    public void setStartLoadedTracker(String startLoadedTracker) {
        this.startLoadedTracker = startLoadedTracker;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getGnAd() {
        return gnAd;
    }

    public void setGnAd(String gnAd) {
        this.gnAd = gnAd;
    }

    public Ad getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(Ad adInfo) {
        this.adInfo = adInfo;
    }

    /**
     * adInfo is never written. Key names differ from the fields: gnAd becomes "gn_ad", and
     * startloadedTracker uses a lowercase l. Putting a null value removes the key, so unset fields
     * are left out.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("appid", getAppid());
            json.put("gn_ad", getGnAd());
            json.put("startloadedTracker", getStartLoadedTracker());
            json.put("downloadedTracker", getDownloadedTracker());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String toString() {
        // Serialises again on every call, so setter changes show up at once.
        return toJson().toString();
    }
}
