// Stand-in for Sunmi scan (camera code decoder): a camera frame; only its luminance (Y) plane is read.
package com.sunmi.scan;

public class Image {
    final int width;
    final int height;
    byte[] data;

    public Image(int width, int height, String format) {
        this.width = width;
        this.height = height;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
