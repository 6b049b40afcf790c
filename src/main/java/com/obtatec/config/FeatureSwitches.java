/*
 * Holds compile-time feature switches; ENABLED is always true.
 */
package com.obtatec.config;

/**
 * 本类用来存放控制软件的一些可能会变更的状态，比如：某某功能开启总开关、
 * 某个功能的调试状态等。
 */
public final class FeatureSwitches {
    public static final boolean ENABLED = true;
}
