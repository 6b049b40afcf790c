/*
 * Defines display names for mobile radio technologies as string constants, from UMTS to LTE. The
 * class is package-private and holds no state.
 */
package com.obtatec.client.business.util;

/**
 * Constants for different radio networks.
 */
final class NetworkTypeNames {

    public static final String UMTS = "UMTS";
    public static final String CDMA = "CDMA";
    public static final String EDGE = "EDGE";
    public static final String GPRS = "GPRS";
    public static final String UNKNOWN = "Unknown";
    public static final String EVDO_0 = "EVDO_0";
    public static final String EVDO_A = "EVDO_A";
    public static final String EVDO_B = "EVDO_B";
    public static final String RTT_1X = "1xRTT";
    public static final String HSDPA = "HSDPA";
    public static final String HSUPA = "HSUPA";
    public static final String HSPA = "HSPA";
    public static final String IDEN = "iDen";

    /**
     * These three names correspond to the radio types that NetworkTypeDetector declares as its own
     * constants.
     */
    public static final String EHRPD = "EHRPD";
    public static final String HSPAP = "HSPAP";
    public static final String LTE = "LTE";

}
