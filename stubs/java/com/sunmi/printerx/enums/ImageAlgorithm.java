// Stand-in for Sunmi printerx (built-in printer SDK): how a bitmap becomes dots.
package com.sunmi.printerx.enums;

public enum ImageAlgorithm {
    DITHERING
}
