// Stand-in for Sunmi externalprinterlibrary2 (cloud printer SDK): text encoding.
package com.sunmi.externalprinterlibrary2.style;

public enum EncodeType {
    UTF_8("UTF-8");

    public final String charset;

    EncodeType(String charset) {
        this.charset = charset;
    }
}
