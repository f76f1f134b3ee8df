/*
 * Declares an empty public class in the utils package, holding no fields or methods.
 */
package com.quatevia.app.utils;

public class Alipay {
}
