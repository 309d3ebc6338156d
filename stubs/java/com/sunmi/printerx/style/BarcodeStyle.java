// Stand-in for Sunmi printerx (built-in printer SDK): barcode style; the stand-in keeps no styles.
package com.sunmi.printerx.style;

import com.sunmi.printerx.enums.Align;

public class BarcodeStyle {
    public static BarcodeStyle getStyle() {
        return new BarcodeStyle();
    }

    public BarcodeStyle setAlign(Align align) {
        return this;
    }

    public BarcodeStyle setDotWidth(int dotWidth) {
        return this;
    }

    public BarcodeStyle setBarHeight(int barHeight) {
        return this;
    }
}
