// Stand-in for Sunmi printerx (built-in printer SDK): line style; the stand-in keeps no styles.
package com.sunmi.printerx.style;

import com.sunmi.printerx.enums.Align;

public class BaseStyle {
    public static BaseStyle getStyle() {
        return new BaseStyle();
    }

    public BaseStyle setAlign(Align align) {
        return this;
    }
}
