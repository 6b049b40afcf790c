package com.obtatec.framework.operation.image;

/**
 * Text checks.
 */
public class StringUtils {

    /** True for null, "" and text of blanks only. */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    /** True when the text starts with something other than a letter. */
    public static boolean hasNonLetterPrefix(String text) {
        return !isEmpty(text) && !Character.isLetter(text.charAt(0));
    }
}
