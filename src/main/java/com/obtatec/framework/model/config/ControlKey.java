package com.obtatec.framework.model.config;

/**
 * 控制字段key
 */
public final class ControlKey {
}
