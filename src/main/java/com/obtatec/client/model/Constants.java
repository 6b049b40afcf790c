package com.obtatec.client.model;

/**
 * Values the server and push messages use.
 */
public class Constants {

    /** The "action" of a banner or push message: which page it opens. */
    public enum BannerAction {
        STORY_LIST_PAGE("story_list_page"),
        STORY_DETAIL_PAGE("story_detail"),
        THIRD_PARTY_NORMAL("third_party");

        private final String value;

        BannerAction(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
