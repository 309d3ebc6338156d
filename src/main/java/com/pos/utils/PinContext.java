/*
 * Carries three byte arrays (prompt, font and background) between Android components as a
 * Parcelable, plus three int length fields that are set and read only through their accessors.
 * writeToParcel and the Parcel constructor share one order: the three array sizes first, then the
 * three arrays. Only the arrays cross the parcel, so an unparcelled copy has 0 in each length
 * field.
 */
package com.pos.utils;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class PinContext implements Parcelable {

    /**
     * Required by Parcelable; Android uses it to rebuild single instances and typed arrays from a
     * parcel.
     */
    public static final Creator<PinContext> CREATOR = new Creator<PinContext>() {
        public PinContext createFromParcel(Parcel in) {
            return new PinContext(in);
        }

        public PinContext[] newArray(int size) {
            return new PinContext[size];
        }
    };
    private byte[] prompt;
    private byte[] font;
    private byte[] background;
    private int lengthPrompt;
    private int lengthFont;
    private int lengthBackground;

    public PinContext() {
    }

    /**
     * Sizes each array from the counts written first, then fills them in prompt, font, background
     * order. readByteArray needs its own size prefix to equal the array length, which holds for a
     * parcel produced by writeToParcel.
     */
    public PinContext(Parcel in) {
        prompt = new byte[in.readInt()];
        font = new byte[in.readInt()];
        background = new byte[in.readInt()];
        in.readByteArray(prompt);
        in.readByteArray(font);
        in.readByteArray(background);
    }

    public int getPromptLength() {
        return lengthPrompt;
    }

    public void setPromptLength(int lengthPrompt) {
        this.lengthPrompt = lengthPrompt;
    }

    public int getFontLength() {
        return lengthFont;
    }

    public void setFontLength(int lengthFont) {
        this.lengthFont = lengthFont;
    }

    public int getBackgroundLength() {
        return lengthBackground;
    }

    public void setBackgroundLength(int lengthBackground) {
        this.lengthBackground = lengthBackground;
    }

    public byte[] getPrompt() {
        return prompt;
    }

    public void setPrompt(byte[] prompt) {
        Log.i("PinContext", "setPrompt");
        this.prompt = prompt;
    }

    public byte[] getFont() {
        return font;
    }

    public void setFont(byte[] font) {
        this.font = font;
    }

    public byte[] getBackground() {
        return background;
    }

    public void setBackground(byte[] background) {
        this.background = background;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All three arrays must be non-null here, because their lengths are read directly.
        dest.writeInt(prompt.length);
        dest.writeInt(font.length);
        dest.writeInt(background.length);
        dest.writeByteArray(prompt);
        dest.writeByteArray(font);
        dest.writeByteArray(background);
    }
}
