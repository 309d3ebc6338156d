/*
 * Each method allocates a new bitmap and paints it white before drawing the source into a
 * destination rectangle, so areas the source does not cover stay white. That rectangle alone
 * decides whether the image is stretched, resized by width, or fitted and centered.
 */
package tw.com.rallenia.kchfbpad.transaction;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

public class BitmapUtils {

    private static final int PRINTER_DPI = 203;

    public static Bitmap scaleToWidth(Bitmap b, int width) {
        Rect src, dest;
        // Height follows the width ratio and is truncated, e.g. 400x200 scaled to width 384 gives
        // 0.96*200 = 192 rows.
        float ratio = (float) width / b.getWidth();
        float f = ratio * b.getHeight();
        src = new Rect(0, 0, width, (int) f);
        dest = src;
        Bitmap scaledBitmap = Bitmap.createBitmap(dest.right, dest.bottom, b.getConfig());
        scaledBitmap.setDensity(b.getDensity());
        Canvas canvas = new Canvas(scaledBitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(b, null, dest, null);
        return scaledBitmap;

    }
    public static Bitmap scale(int width, int height, Bitmap b, boolean bAutoSize) {
        float bm_w, bm_h;
        bm_w = b.getWidth();
        bm_h = b.getHeight();

        Rect src;

        if (!bAutoSize) {
            // Without auto size the source is stretched over the whole box, ignoring its aspect
            // ratio.
            src = new Rect(0, 0, width, height);
        } else {
            // 依比例縮放並置中
            float ratio = Math.min((float) width / bm_w, (float) height / bm_h);
            float x = ratio * bm_w;
            float y = ratio * bm_h;

            float gapX = (float) width - x;
            float gapY = (float) height - y;

            gapX = gapX / 2;
            gapY = gapY / 2;

            // Example: 100x50 into 180x180 uses ratio min(1.8, 3.6) = 1.8, draws 180x90 and leaves
            // a 45-pixel band above and below, giving Rect(0, 45, 180, 135).
            src = new Rect((int) gapX, (int) gapY, (int) (x + gapX), (int) (y + gapY));
        }

        Bitmap scaledBitmap = Bitmap.createBitmap(width, height, b.getConfig());
        scaledBitmap.setDensity(b.getDensity());
        Canvas c = new Canvas(scaledBitmap);
        c.drawColor(Color.WHITE);
        c.drawBitmap(b, null, src, null);

        return scaledBitmap;
    }

    public static Bitmap createBitmap(int width, int height, boolean transparent) {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        b.setHasAlpha(!transparent);
        Canvas c = new Canvas(b);
        c.save();
        // The white fill makes every pixel opaque white, so callers only need to set dark pixels.
        c.drawColor(Color.WHITE);

        c.restore();

        return b;
    }
}
