// Stand-in for Sunmi externalprinterlibrary2 (cloud printer SDK): checked error.
package com.sunmi.externalprinterlibrary2.exceptions;

public class SearchException extends Exception {
    public SearchException(String message) {
        super(message);
    }
}
