/*
 * Renders a string as a QR code bitmap configured through a Builder, by default 180x180 pixels at
 * version 8 in full-size mode. Full-size mode encodes the raw module matrix at one pixel per
 * module, then fits it, centered, into the target box on white. The other mode lets QRCodeWriter
 * draw at the target size itself. Both paths use UTF-8 and error correction level M, and encoding
 * failures surface as WriterException.
 */
package tw.com.rallenia.kchfbpad.transaction;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;

import java.util.EnumMap;
import java.util.Map;

public class QrcodeGenerator {

    private final String mContent;
    private final int mWidth;
    private final int mHeight;
    private final int mVersion;
    private final boolean mIsFullSize;

    public static Builder newQrcode(String content) {
        return new Builder(content);
    }

    private QrcodeGenerator(String content, int width, int height, int version, boolean isFullSize) {
        mContent = content;
        mWidth = width;
        mHeight = height;
        mVersion = version;
        mIsFullSize = isFullSize;
    }

    public Bitmap asBitmap() throws WriterException {
        /*
         * 設定參數
         */
        Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A version of 0 or less lets the encoder choose; a fixed version throws WriterException
        // when the content does not fit in it.
        if (mVersion > 0) {
            hints.put(EncodeHintType.QR_VERSION, mVersion);
        }

        /*
         * 產生QR Code
         */
        Bitmap scaledBitmap;
        if (mIsFullSize) {
            // This path gets one cell per module with no quiet zone; cells of 1 are dark, and
            // version 8 gives 49x49 cells.
            ByteMatrix byteMatrix = Encoder.encode(mContent, ErrorCorrectionLevel.M, hints).getMatrix();
            int hh = byteMatrix.getHeight();
            Bitmap b = BitmapUtils.createBitmap(byteMatrix.getWidth(), hh, true);

            for (int y = 0; y < byteMatrix.getHeight(); y++) {
                for (int x = 0; x < byteMatrix.getWidth(); x++) {
                    if (byteMatrix.get(x, y) > 0) {
                        b.setPixel(x, y, Color.BLACK);
                    }
                }
            }
            // Fitting keeps the square shape; 49 cells in the default 180x180 box scale by 180/49,
            // about 3.67 pixels each.
            scaledBitmap = BitmapUtils.scale(mWidth, mHeight, b, true);
        } else {
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
            hints.put(EncodeHintType.MARGIN, 1);
            // QRCodeWriter already returns mWidth by mHeight, enlarging modules by a whole factor
            // and centering them inside a 1-module margin, so pixels are copied one to one.
            BitMatrix bm = new QRCodeWriter().encode(mContent, BarcodeFormat.QR_CODE, mWidth, mHeight, hints);

            scaledBitmap = BitmapUtils.createBitmap(mWidth, mHeight, true);
            for (int y = 0; y < mHeight; y++) {
                for (int x = 0; x < mWidth; x++) {
                    if (bm.get(x, y)) {
                        scaledBitmap.setPixel(x, y, Color.BLACK);
                    }
                }
            }
        }

        return scaledBitmap;
    }

    /**
     * Setters return the builder for chaining; create copies the current values into a generator
     * with final fields, so later setter calls do not change it.
     */
    public static class Builder {
        private String mContent;
        // Default Width
        private int mWidth = 180;
        // Default Height
        private int mHeight = 180;
        private int mVersion = 8;
        private boolean mIsFullSize = true;

        public Builder(String content) {
            mContent = content;
        }

        /**
         * Sets the width of QR code picture, by default 180.
         *
         * @param width The default width is 180.
         */
        public Builder setWidth(int width) {
            mWidth = width;
            return this;
        }

        /**
         * Sets the height of QR code picture, by default 180.
         *
         * @param height The default height is 180.
         */
        public Builder setHeight(int height) {
            mHeight = height;
            return this;
        }

        /**
         * Sets the version of QR code picture, by default 8.
         *
         * @param version The default version is 8.
         */
        public Builder setVersion(int version) {
            mVersion = version;
            return this;
        }

        /**
         * true selects the encode-then-fit path, false the direct QRCodeWriter path.
         */
        public Builder setFullSize(boolean fullSize) {
            mIsFullSize = fullSize;
            return this;
        }

        public QrcodeGenerator create() {
            return new QrcodeGenerator(mContent, mWidth, mHeight, mVersion, mIsFullSize);
        }
    }
}
