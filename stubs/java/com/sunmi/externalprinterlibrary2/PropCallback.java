// Stand-in for Sunmi externalprinterlibrary2 (cloud printer SDK): a property read from the printer.
package com.sunmi.externalprinterlibrary2;

public interface PropCallback {
    void onProperty(String value);
}
