/*
 * Input filter that removes every ASCII space from inserted text.
 */
package com.obtatec.client.business.util;

import android.text.InputFilter;
import android.text.Spanned;

final class CharSequenceSpaceFilter implements InputFilter {
    CharSequenceSpaceFilter() {
    }

    @Override // android.text.InputFilter
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence trim;
        // Empty input, such as a deletion, returns null, which tells the framework to keep the
        // change as it is.
        if (source.length() < 1) {
            return null;
        }
        char[] charArray = source.toString().toCharArray();
        // The buffer is as long as the whole input, so any slots after the kept characters stay as
        // the zero char.
        char[] withoutSpaces = new char[charArray.length];
        int count = 0;
        for (int i = 0; i < charArray.length; i++) {
            if (charArray[i] != ' ') {
                withoutSpaces[count] = charArray[i];
                count++;
            }
        }
        // trim() drops those trailing zero chars; for "a b" the buffer holds a, b and a zero char,
        // and the result is "ab".
        trim = String.valueOf(withoutSpaces).trim();
        return trim;
    }
}
