package com.obtatec.framework.model.config;

/**
 * Declares no members; it only groups the request control names.
 */
public final class ControlKey$request {
}
