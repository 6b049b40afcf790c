/*
 * Defines keys for tab banner data: tab, tab name, URL, image, and start and end time.
 */
package com.obtatec.client.model;

public final class TabBannerKeys {
    public static final String tabKey = "tab";
    /**
     * This value is camel-case "tabName", while the time keys below use underscores.
     */
    public static final String tabNameKey = "tabName";
    public static final String urlKey = "url";
    public static final String imgKey = "img";
    public static final String startTimeKey = "start_time";
    public static final String endTimeKey = "end_time";
    final ExtendedClientModule extendedModule;
    
    public TabBannerKeys(ExtendedClientModule theModule) {
        this.extendedModule = theModule;
        
    }
}
