package com.obtatec.client.activity.history;

/**
 * A page to be recorded in the browse history (HistoryDbManager.insert); the time is taken when it
 * is stored.
 */
public class HistoryItem {
    private String title;
    private String url;
    private String summary;
    private String image;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
