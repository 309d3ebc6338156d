// Stand-in for Sunmi printerx (built-in printer SDK): bitmap style; the stand-in keeps no styles.
package com.sunmi.printerx.style;

import com.sunmi.printerx.enums.Align;
import com.sunmi.printerx.enums.ImageAlgorithm;

public class BitmapStyle {
    public static BitmapStyle getStyle() {
        return new BitmapStyle();
    }

    public BitmapStyle setAlign(Align align) {
        return this;
    }

    public BitmapStyle setAlgorithm(ImageAlgorithm algorithm) {
        return this;
    }

    public BitmapStyle setWidth(int width) {
        return this;
    }

    public BitmapStyle setHeight(int height) {
        return this;
    }
}
