// Stand-in for Sunmi scan (camera code decoder): one decoded code.
package com.sunmi.scan;

public class Symbol {
    private final String result;

    Symbol(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
