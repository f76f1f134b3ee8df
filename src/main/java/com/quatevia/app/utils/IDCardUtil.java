/*
 * Validates a 15- or 18-character ID number in stages and returns "YES" or the reason for the
 * first stage that fails. The stages are length, digit format, a real birth date no earlier than
 * the year 1900 and not in the future, and, for 18 characters, a weighted check character.
 */
package com.quatevia.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 身份证号码校验
 */
public class IDCardUtil {
    /**
     * One weight per character of the first 17; the loop below pairs WEIGHTS[i] with character i.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by the weighted sum mod 11 to give the expected 18th character; only index 2 yields
     * 'X'.
     */
    private static final String CHECK_CODES = "10X98765432";

    /**
     * 校验身份证号码(15位或18位)：长度、出生日期、18位的校验码
     *
     * @return 有效返回 "YES"，否则返回原因
     */
    public static String IDCardValidate(String idCard) {
        // idCard must be non-null, since length() is called on it first.
        if (idCard.length() != 15 && idCard.length() != 18) {
            return "身份证号码长度应该为15位或18位";
        }
        String body = idCard.length() == 18 ? idCard.substring(0, 17) : idCard;
        // Only the 18th character may be X or x; all others must be digits.
        if (!body.matches("[0-9]+") || (idCard.length() == 18 && !idCard.substring(17).matches("[0-9Xx]"))) {
            return "身份证15位号码都应为数字；18位号码除最后一位外，都应为数字";
        }
        // 15位号码的出生年份只有两位，为19xx年
        String birthday = idCard.length() == 18 ? idCard.substring(6, 14) : "19" + idCard.substring(6, 12);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Non-lenient parsing makes impossible dates such as month 13 or day 32 throw
        // ParseException instead of rolling into the next month.
        format.setLenient(false);
        try {
            Date date = format.parse(birthday);
            if (date.after(new Date()) || date.before(format.parse("19000101"))) {
                return "身份证生日不在有效范围";
            }
        } catch (ParseException e) {
            return "身份证生日无效";
        }
        if (idCard.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                // e.g. a sum of 11 gives index 0 and expects '1', while a sum of 24 gives 24 % 11
                // = 2 and expects 'X'. The upper-casing lets a lowercase x match.
                sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
            }
            if (Character.toUpperCase(idCard.charAt(17)) != CHECK_CODES.charAt(sum % 11)) {
                return "身份证无效，不是合法的身份证号码";
            }
        }
        return "YES";
    }
}
