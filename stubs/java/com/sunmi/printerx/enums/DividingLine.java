// Stand-in for Sunmi printerx (built-in printer SDK): dividing line kinds.
package com.sunmi.printerx.enums;

public enum DividingLine {
    DOTTED
}
