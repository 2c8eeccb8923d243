/*
 * Single-method callback that hands back a result as a plain Object for the receiver to cast.
 */
package com.cyvono.uojfwrg.util;

public interface ResultCallback {
    void onResult(Object result);
}
