// Stand-in for Sunmi printerx (built-in printer SDK): text style; the stand-in keeps no styles.
package com.sunmi.printerx.style;

import com.sunmi.printerx.enums.Align;

public class TextStyle {
    public static TextStyle getStyle() {
        return new TextStyle();
    }

    public TextStyle setAlign(Align align) {
        return this;
    }

    public TextStyle setTextSize(int textSize) {
        return this;
    }
}
