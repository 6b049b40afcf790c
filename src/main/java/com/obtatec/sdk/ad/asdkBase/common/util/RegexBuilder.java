package com.obtatec.sdk.ad.asdkBase.common.util;

/**
 * The parts of a regular expression being built for a RegexHelper: prefixes, source, suffixes
 * and Pattern flags.
 */
public class RegexBuilder {
    StringBuilder prefixes = new StringBuilder();
    StringBuilder source = new StringBuilder();
    StringBuilder suffixes = new StringBuilder();
    int modifiers = 0;
}
