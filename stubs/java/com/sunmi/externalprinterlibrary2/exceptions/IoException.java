// Stand-in for Sunmi externalprinterlibrary2 (cloud printer SDK): checked error.
package com.sunmi.externalprinterlibrary2.exceptions;

public class IoException extends Exception {
    public IoException(String message) {
        super(message);
    }
}
