// Stand-in for Sunmi printerx (built-in printer SDK): the SDK's error.
package com.sunmi.printerx;

public class SdkException extends Exception {
    public SdkException(String message) {
        super(message);
    }
}
