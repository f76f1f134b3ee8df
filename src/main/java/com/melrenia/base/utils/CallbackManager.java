/*
 * Declares onCallback, a one-method interface that hands over a single untyped result object.
 */
package com.melrenia.base.utils;

public class CallbackManager {

    public interface onCallback {
        void call(Object obj);
    }
}
