package com.obtatec.zaltavia.statistics.ota;

/**
 * The network at the time a row is stored.
 */
public class NetworkSnapshot {

    public String networkType = "";
    public String wifiHotSpotMac = "";
}
