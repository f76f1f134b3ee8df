/*
 * Checks IDCardUtil.IDCardValidate's answers: "YES" for a valid 18-character number, with a final
 * X in either case, and for a 15-digit one, otherwise a message per case. 19900230 is not a real
 * date. The last number has a valid date and differs only in its check character.
 */
package com.quatevia.app.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class IDCardUtilTest {

    @Test
    public void acceptsOnlyNumbersWithRightLengthBirthDateAndCheckDigit() {
        assertEquals("YES", IDCardUtil.IDCardValidate("11010519491231002X"));
        assertEquals("YES", IDCardUtil.IDCardValidate("11010519491231002x"));
        assertEquals("YES", IDCardUtil.IDCardValidate("110105491231002"));
        assertEquals("身份证号码长度应该为15位或18位", IDCardUtil.IDCardValidate("1101051949123100"));
        assertEquals("身份证15位号码都应为数字；18位号码除最后一位外，都应为数字", IDCardUtil.IDCardValidate("1101051949123100XX"));
        assertEquals("身份证生日无效", IDCardUtil.IDCardValidate("110105199002301234"));
        assertEquals("身份证生日不在有效范围", IDCardUtil.IDCardValidate("110105209901011234"));
        assertEquals("身份证无效，不是合法的身份证号码", IDCardUtil.IDCardValidate("110105199003071230"));
    }
}
