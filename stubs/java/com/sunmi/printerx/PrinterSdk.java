// Stand-in for Sunmi printerx (built-in printer SDK): reports the printers registered in PRINTERS, none by default.
package com.sunmi.printerx;

import android.content.Context;
import android.graphics.Bitmap;

import com.sunmi.printerx.enums.DividingLine;
import com.sunmi.printerx.style.BarcodeStyle;
import com.sunmi.printerx.style.BaseStyle;
import com.sunmi.printerx.style.BitmapStyle;
import com.sunmi.printerx.style.TextStyle;

import java.util.ArrayList;
import java.util.List;

public class PrinterSdk {
    private static final PrinterSdk INSTANCE = new PrinterSdk();
    /** The device's printers; the first is the default. A run or test adds the ones the device has. */
    public static final List<Printer> PRINTERS = new ArrayList<>();

    public static PrinterSdk getInstance() {
        return INSTANCE;
    }

    public void getPrinter(Context context, PrinterListen listen) {
        listen.onDefPrinter(PRINTERS.isEmpty() ? null : PRINTERS.get(0));
        listen.onPrinters(new ArrayList<>(PRINTERS));
    }

    public interface PrinterListen {
        void onDefPrinter(Printer printer);

        void onPrinters(List<Printer> printers);
    }

    public static class Printer {
        private final LineApi lineApi = new LineApi();

        public LineApi lineApi() {
            return lineApi;
        }
    }

    /** Keeps what it is told to print in {@link #printed}: text lines, "[BARCODE data]", "[BITMAP wxh]", "[CUT]". */
    public static class LineApi {
        public final List<String> printed = new ArrayList<>();
        public final List<Bitmap> bitmaps = new ArrayList<>();

        public void initLine(BaseStyle style) {
        }

        public void printText(String text, TextStyle style) {
            printed.add(text);
        }

        public void printTexts(String[] texts, int[] weights, TextStyle[] styles) {
            printed.add(String.join(" ", texts));
        }

        public void printDividingLine(DividingLine line, int height) {
            printed.add("--------------------------------");
        }

        public void printBarCode(String data, BarcodeStyle style) {
            printed.add("[BARCODE " + data + "]");
        }

        public void printBitmap(Bitmap bitmap, BitmapStyle style) {
            bitmaps.add(bitmap);
            printed.add("[BITMAP " + bitmap.getWidth() + "x" + bitmap.getHeight() + "]");
        }

        public void autoOut() {
            printed.add("[CUT]");
        }
    }
}
