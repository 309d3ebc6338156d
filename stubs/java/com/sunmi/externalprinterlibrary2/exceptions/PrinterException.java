// Stand-in for Sunmi externalprinterlibrary2 (cloud printer SDK): unchecked error of a printer call.
package com.sunmi.externalprinterlibrary2.exceptions;

public class PrinterException extends RuntimeException {
    public PrinterException(String message) {
        super(message);
    }
}
