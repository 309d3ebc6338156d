// Stand-in for Sunmi printerx (built-in printer SDK): alignment.
package com.sunmi.printerx.enums;

public enum Align {
    LEFT, CENTER, RIGHT
}
