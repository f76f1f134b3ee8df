/*
 * Null-tolerant checks. A string counts as present only with non-whitespace content, a collection
 * only when non-empty, and any other object only when non-null. The phone, landline and email
 * checks return false for null and otherwise need a full match of their pattern.
 */
package com.melrenia.base.utils;

import java.util.Collection;
import java.util.regex.Pattern;

public class ValidateUtils {

    //大陆手机号
    private static final Pattern PHONE_NUMBER = Pattern.compile("^1[3-9]\\d{9}$");

    //带区号的固话，如 010-12345678、0755 1234567
    private static final Pattern FIX_PHONE = Pattern.compile("^0\\d{2,3}[- ]?\\d{7,8}$");

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isValidate(String str) {
        // "   " gives false because trim leaves nothing.
        return str != null && str.trim().length() > 0;
    }

    public static boolean isValidate(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    public static boolean isValidate(Object object) {
        return object != null;
    }

    public static boolean isValidPhoneNumber(String phone) {
        // Eleven digits starting 13 to 19, e.g. "13912345678" passes and "12912345678" fails.
        return phone != null && PHONE_NUMBER.matcher(phone).matches();
    }

    public static boolean isValidFixPhone(String phone) {
        return phone != null && FIX_PHONE.matcher(phone).matches();
    }

    public static boolean isValidEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }
}
