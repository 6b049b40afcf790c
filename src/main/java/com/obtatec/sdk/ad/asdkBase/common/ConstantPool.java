/*
 * Shared constants, and the AdType enum whose numeric code requestAd sends to the controller.
 */
package com.obtatec.sdk.ad.asdkBase.common;

public interface ConstantPool {
    String STATUS_OK = "Ok";
    String DEX_UPDATE_SWITCH_KEY = "dex_update_swich";

    /**
     * requestAd dispatches the codes 1 to 5. The name is only a display label.
     */
    public static enum AdType {
        BANNER("横幅广告", 1), SPLASH("开屏广告", 2),
        INSERT("插屏广告", 3), NATIVE("原生广告", 4), API("API广告", 5);
        private String name;
        private int type;

        private AdType(String name, int type) {
            this.name = name;
            this.type = type;
        }

        public String getName() {
            return this.name;
        }

        public int getType() {
            return this.type;
        }

        /**
         * A linear search over all five values. Any code without a match, such as 0 or 6, returns
         * null, so callers must check for null.
         */
        public static AdType getAdTypeByType(int type) {
            AdType[] types;
            int length = (types = values()).length;

            for(int index = 0; index < length; ++index) {
                AdType adType = types[index];
                if(adType.getType() == type) {
                    return adType;
                }
            }

            return null;
        }
    }
}
