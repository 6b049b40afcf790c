/*
 * Lists the three ways a page may be opened: automatic, native or H5.
 */
package com.alibaba.nb.android.trade.model;

public enum AliOpenType {
    /**
     * 自动
     */
    NBTOpenTypeAuto,
    /**
     * 原生
     */
    NBTOpenTypeNative,
    /**
     * h5
     */
    NBTOpenTypeH5
}
