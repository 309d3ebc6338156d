/*
 * Builds QR code bitmaps from text. A builder collects size, QR version and rendering mode and
 * then creates an immutable generator. asBitmap encodes the text as UTF-8 with error correction
 * level M. It either scales a one-pixel-per-module image up to the target size or lets ZXing
 * render directly at that size.
 */
package com.melmerio.print;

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

import tw.com.rallenia.kchfbpad.transaction.BitmapUtils;

public class QrcodeGenerator {

    private final String mContent;
    private final int mWidth;
    private final int mHeight;
    private final int mVersion;
    private final boolean mIsFullSize;

    public static Builder newQrcode(String content){
        return new Builder(content);
    }

    private QrcodeGenerator(String content,int width,int height,int version,boolean isFullSize){
        mContent = content;
        mWidth = width;
        mHeight = height;
        mVersion = version;
        mIsFullSize = isFullSize;
    }

    public Bitmap asBitmap() throws WriterException {
        Map<EncodeHintType, Object> hintMap = new EnumMap<>(EncodeHintType.class);
        hintMap.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A version of 0 or below leaves the choice to the encoder; with a fixed version, content
        // that does not fit makes the encoder throw WriterException.
        if (mVersion > 0) {
            hintMap.put(EncodeHintType.QR_VERSION, mVersion);
        }
        Bitmap mBitmap;
        if (mIsFullSize) {
            ByteMatrix byteMatrix;

            // Full-size mode takes the raw module matrix with no quiet zone, so version 8 gives 49
            // by 49 modules. Each module with a value above zero becomes one black pixel, and the
            // image is then scaled to mWidth by mHeight.
            byteMatrix = Encoder.encode(mContent, ErrorCorrectionLevel.M, hintMap).getMatrix();

            Bitmap bitmap = BitmapUtils.createBitmap(byteMatrix.getWidth(), byteMatrix.getHeight(), true);
            for (int y = 0; y < byteMatrix.getHeight(); y++) {
                for (int x = 0; x < byteMatrix.getWidth(); x++) {
                    if (byteMatrix.get(x, y) > 0) {
                        bitmap.setPixel(x, y, Color.BLACK);
                    }
                }
            }
            mBitmap = BitmapUtils.scale(mWidth, mHeight, bitmap, true);
        } else {
            hintMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
            hintMap.put(EncodeHintType.MARGIN, 1);
            /*生成二维码*/
            QRCodeWriter writer = new QRCodeWriter();
            // ZXing renders at the requested size with a one-module margin. The loop copies mWidth
            // by mHeight pixels but sets only the dark ones; the others keep what
            // BitmapUtils.createBitmap put there.
            BitMatrix matrix = writer.encode(mContent, BarcodeFormat.QR_CODE, mWidth, mHeight, hintMap);
            /*二维码数据转换成点阵数据*/
            mBitmap = BitmapUtils.createBitmap(mWidth,mHeight,true);
            for (int y = 0; y < mHeight; y++) {
                for (int x = 0; x < mWidth; x++) {
                    if (matrix.get(x, y)) {
                        mBitmap.setPixel(x, y, Color.BLACK);
                    }
                }
            }
        }
        return mBitmap;
    }

    public static class  Builder{
        private String mContent;
        /**
         * The defaults are 180 by 180 pixels, version 8 and full-size rendering; each setter
         * returns the builder so calls can be chained.
         */
        private int mWidth = 180;
        private int mHeight = 180;
        private int mVersion = 8;
        private boolean mIsFullSize =true;

        public Builder(String content){
            mContent = content;
        }
        public Builder setWidth(int width){
            mWidth =width;
            return this;
        }
        public Builder setHeight(int height){
            mHeight = height;
            return this;
        }
        public Builder setVersion(int version){
            mVersion = version;
            return this;
        }
        public Builder setFullSize(boolean isFullSize){
            mIsFullSize = isFullSize;
            return this;
        }
        /**
         * Copies the current values into the generator, so changing the builder afterwards does
         * not affect a generator already created.
         */
        public QrcodeGenerator create(){
            return new QrcodeGenerator(mContent,mWidth,mHeight,mVersion,mIsFullSize);
        }
    }
}
