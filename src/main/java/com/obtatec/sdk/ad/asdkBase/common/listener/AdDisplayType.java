package com.obtatec.sdk.ad.asdkBase.common.listener;

/**
 * Ad显示的类型和状态
 */
public interface AdDisplayType {

    /**
     * 横向布局
     */
    int LAYOUT_TYPE_1 = 0x00000001;

    /**
     * 纵向布局
     */
    int LAYOUT_TYPE_2 = 0x00000002;

    /**
     * 大图展开
     */
    int LAYOUT_TYPE_3 = 0x00000003;

    /**
     * 留存卡片
     */
    int LAYOUT_TYPE_4 = 0x00000004;

    /**
     * 显示
     */
    int MODE_16 = 0x00000010;

    /**
     * 隐藏
     */
    int MODE_17 = 0x00000011;

    /**
     * 展开
     */
    int MODE_18 = 0x00000012;

    /**
     * 收缩
     */
    int MODE_19 = 0x00000013;

    int MODE_20 = 0x00000014;

    /**
     * scroll
     */
    int STATUS_32 = 0x00000020;

    /**
     * 来电开始
     */
    int STATUS_33 = 0x00000021;

    /**
     * 来电结束
     */
    int STATUS_34 = 0x00000022;

    void onTypeChanged(int type);
}
