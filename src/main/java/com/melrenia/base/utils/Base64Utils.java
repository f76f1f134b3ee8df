/*
 * Base64-encodes bytes with the NO_WRAP flag, so the output has no line breaks.
 */
package com.melrenia.base.utils;

import android.util.Base64;

public class Base64Utils {

    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }
}
