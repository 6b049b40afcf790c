package com.obtatec.sdk.ad.asdkBase.common.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 类说明：正则表达式
 */
public class RegexHelper {
	private final Pattern pattern;
	
	/**
	 * 类说明：构造函数，仅供包内调用
	 * 
	 * @param pattern
	 */
	RegexHelper(final Pattern pattern) {
		this.pattern = pattern;
	}

	/**
	 * Checks the input string against the pattern and returns true if the
	 * complete string matches the pattern.
	 * 
	 * @param input The CharSequence to evaluate.
	 * @return If there is a match
	 */
	public boolean matchesFully(final String input) {
		if (null == input) {
			return false;
		}
		return this.pattern.matcher(input).matches();
	}

	/**
	 * Evaluates the input String against the pattern and returns if there is
	 * any subset matching the pattern.
	 * 
	 * @param input The CharSequence to evaluate.
	 * @return If there is a match
	 */
	public boolean containsMatch(final String input) {
		if (null == input) {
			return false;
		}
		return this.pattern.matcher(input).find();
	}
	
	/**
	 * Returns a String with the matched portion of the pattern.
	 * 
	 * @param input The CharSequence to evaluate.
	 * @return The matched portion.
	 */
	public String extractMatches(final String input) {
		return extractGroups(input, 0);
	}

	/**
	 * Returns a String with the group matched portion of the pattern.
	 * 
	 * @param input The CharSequence to evaluate.
	 * @param group The group to return.
	 * @return The matched portion.
	 */
	public String extractGroups(final String input, final int group) {
		Matcher matcher = this.pattern.matcher(input);
		StringBuilder extracted = new StringBuilder();
		while (matcher.find()) {
			extracted.append(matcher.group(group));
		}
		return extracted.toString();
	}
	
	/**
	 * Returns the pattern used for the matches.
	 * 
	 * @return the pattern used in the RegexHelper
	 */
	@Override
	public String toString() {
		return this.pattern.pattern();
	}

	/**
	 * 复制一个构建器
	 */
	public static RegexBuilder copy(final RegexBuilder other) {
		RegexBuilder builder = new RegexBuilder();
		builder.prefixes = new StringBuilder(other.prefixes);
		builder.source = new StringBuilder(other.source);
		builder.suffixes = new StringBuilder(other.suffixes);
		builder.modifiers = other.modifiers;
		return builder;
	}

	/**
	 * 创建一个新的构建器
	 */
	public static RegexBuilder newBuilder() {
		return new RegexBuilder();
	}
}
