package com.obtatec.client.business.util;

import android.text.InputFilter;
import android.text.Spanned;

final class CharSequenceSpaceFilter implements InputFilter {
    CharSequenceSpaceFilter() {
    }

    @Override // android.text.InputFilter
    public CharSequence filter(CharSequence charSequence, int i, int i2, Spanned spanned, int i3, int i4) {
        CharSequence trim;
        if (charSequence.length() < 1) {
            // Null keeps the empty source as typed.
            return null;
        }
        char[] charArray = charSequence.toString().toCharArray();
        char[] cArr = new char[charArray.length];
        int i5 = 0;
        for (int i6 = 0; i6 < charArray.length; i6++) {
            if (charArray[i6] != ' ') {
                cArr[i5] = charArray[i6];
                i5++;
            }
        }
        // Unused slots stay '\0'. trim() drops them along with leading or trailing tabs and
        // newlines.
        trim = String.valueOf(cArr).trim();
        return trim;
    }
}
