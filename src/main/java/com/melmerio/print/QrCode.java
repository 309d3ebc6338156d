/*
 * Turns text into black-and-white Android bitmaps with ZXing and joins pairs of QR bitmaps side by
 * side for printing. Both encoders copy a ZXing BitMatrix into an ARGB pixel array row by row and
 * return null when encoding fails. Both joiners size a white canvas from the left bitmap and draw
 * the two images at fixed offsets.
 */
package com.melmerio.print;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

public class QrCode {

    /**
     * 生成條形碼Bitmap(code_39標準)
     * @param content 條形碼的內容
     * @param codeWidth 條形碼的分辨率寬度
     * @param codeHeight 條形碼的分辨率高度
     * @return 生成條形碼的Bitmap
     */
    public static Bitmap barCodeAsBitmap(String content, int codeWidth, int codeHeight) {
        BitMatrix matrix;
        try {
            MultiFormatWriter writer = new MultiFormatWriter();
            String other_Str = content;
            // The bitmap built below takes its size from the returned matrix rather than from
            // codeWidth and codeHeight; content that cannot be encoded raises
            // IllegalArgumentException and yields null.
            matrix = writer.encode(other_Str, BarcodeFormat.CODE_39, codeWidth, codeHeight, null);
        } catch (IllegalArgumentException iae) {
            return null;
        } catch (WriterException w) {
            return null;
        }

        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];

        for (int y = 0; y < height; y++) {
            // Pixels are stored row by row: pixel (x, y) sits at y * width + x, which matches
            // setPixels with a stride of width.
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 生成QR圖(二維條碼)Bitmap
     * @param content 二維條碼的內容
     * @param codeWidth 二維條碼的分辨率寬度
     * @param codeHeight 二維條碼的分辨率高度
     * @return 生成二維條碼的Bitmap
     */
    public static Bitmap qrCodeAsBitmap(String content, int codeWidth, int codeHeight) {
        BitMatrix matrix;
        try {
            MultiFormatWriter writer = new MultiFormatWriter();
            String other_Str = content;
            // Re-reads the UTF-8 bytes as ISO-8859-1 so that each byte becomes one character, and
            // ZXing's default byte mode then writes the original UTF-8 bytes. Null content throws
            // here and also returns null.
            String other_charests = new String(other_Str.getBytes("UTF-8"),"ISO-8859-1");
            matrix = writer.encode(other_charests, BarcodeFormat.QR_CODE, codeWidth, codeHeight, null);
        } catch (Exception e) {
            return null;
        }

        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];

        for (int y = 0; y < height; ++y) {
            int offset = y * width;
            for (int x = 0; x < width; ++x) {
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 將兩個Bitmap合成一個的Bitmap，以便打印出去
     * @param leftBitmap 用來合成的左邊Bitmap
     * @param rightBitmap 用來合成的右邊Bitmap
     * @return 合成後的Bitmap
     */
    public static Bitmap toConformBitmap(Bitmap leftBitmap, Bitmap rightBitmap) {
        // 如果左边二维码为空，返回为空
        if (leftBitmap == null) {
            return null;
        }
        // The canvas is three left-widths plus 10 wide and 60 taller than the left bitmap. For two
        // 160-pixel codes that is 490 by 220, with the codes at x 100 and x 310 and 20 pixels from
        // the top. The right bitmap should match the left one's size, because only the left sets
        // the canvas.
        int width = leftBitmap.getWidth() * 3 + 10;
        // 高度
        int height = leftBitmap.getHeight() + 60;

        // 开始拼图
        Bitmap allBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(allBitmap);
        canvas.drawColor(Color.WHITE);

        canvas.drawBitmap(leftBitmap, 100, 20, null);
        canvas.drawBitmap(rightBitmap, leftBitmap.getWidth() + 50 + 100, 20, null);
        canvas.save();
        canvas.restore();
        return allBitmap;
    }

    public static Bitmap A90toConformBitmap(Bitmap leftBitmap, Bitmap rightBitmap) {
        // 如果左边二维码为空，返回为空
        if (leftBitmap == null) {
            return null;
        }
        // A tighter layout: for 160-pixel codes the canvas is 480 by 220, with the left code at x
        // 10 and the right at x 200.
        int width = leftBitmap.getWidth() * 3;
        // 高度
        int height = leftBitmap.getHeight() + 60;

        // 开始拼图
        Bitmap allBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(allBitmap);
        canvas.drawColor(Color.WHITE);

        canvas.drawBitmap(leftBitmap, 10, 20, null);
        canvas.drawBitmap(rightBitmap, leftBitmap.getWidth() + 30 + 10, 20, null);
        canvas.save();
        canvas.restore();
        return allBitmap;
    }
}
