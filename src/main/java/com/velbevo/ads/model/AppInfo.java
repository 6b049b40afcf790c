package com.velbevo.ads.model;

/**
 * One partner app of the velbevo list: name, package, home page, link, image, action and status.
 */
public class AppInfo {
    private String appName;
    private String appPackageName;
    private String appAction;
    private int appStatus;
    private String link;
    private String imageUrl;
    private String homePageName;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public void setAppAction(String appAction) {
        this.appAction = appAction;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setHomePageName(String homePageName) {
        this.homePageName = homePageName;
    }
}
