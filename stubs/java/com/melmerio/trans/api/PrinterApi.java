// Stand-in for the melmerio terminal SDK's printer: always present, keeps what it printed in paper and logos.
package com.melmerio.trans.api;

import android.graphics.Bitmap;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PrinterApi {
    /** One entry a printed call: "C/40 text" (alignment L/C/R, font height), "LOGO wxh", "BARCODE type content", "CUT". */
    public static final List<String> paper = new CopyOnWriteArrayList<>();
    public static final List<Bitmap> logos = new CopyOnWriteArrayList<>();
    private static final List<Object> buffer = new CopyOnWriteArrayList<>();
    private static int align, size = 24;

    public static void PrnClrBuff_Api() {
        buffer.clear();
    }

    public static void PrnSetGray_Api(int level) {
    }

    public static void PrnFontSet_Api(int width, int height, int mode) {
        size = height;
    }

    public static void printSetTextSize_Api(int textSize) {
        size = textSize;
    }

    public static void printSetAlign_Api(int alignment) {
        align = alignment;
    }

    public static void PrnLineSpaceSet_Api(short space, int mode) {
    }

    public static void PrnStr_Api(String text) {
        buffer.add("LCR".charAt(align) + "/" + size + " " + text);
    }

    public static void PrnLogo_Api(Bitmap bitmap) {
        buffer.add(bitmap);
    }

    public static void printAddBarCode_Api(int mode, int width, int height, boolean showText, String content, String type) {
        buffer.add("BARCODE " + type + " " + content);
    }

    public static void PrnCut_Api() {
        buffer.add("CUT");
    }

    public static synchronized int PrnStart_Api() {
        for (Object o : buffer) {
            if (o instanceof Bitmap) {
                logos.add((Bitmap) o);
                o = "LOGO " + ((Bitmap) o).getWidth() + "x" + ((Bitmap) o).getHeight();
            }
            paper.add((String) o);
        }
        buffer.clear();
        return 0;
    }
}
