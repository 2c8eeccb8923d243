// Stand-in for the GDT ad SDK's error value, passed to onNoAD callbacks.
package com.qq.e.comm.util;

public class AdError {
    private final int errorCode;

    /**
     * Unlike the real class, no error message is kept.
     */
    public AdError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
