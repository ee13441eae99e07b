/*
 * Builds display-only colour filters for ImageViews. Every numbered effect goes through set, which
 * composes a saturation matrix with a per-channel scale and offset. The result is installed as a
 * ColorMatrixColorFilter on the view, so the bitmap's pixels are never changed. Channel results
 * are clamped to 0-255.
 */
package com.md.hertinstadpmkr.lvnyassunthas;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * Colour filters of the filter strip. The same method previews an effect on its thumbnail and
 * applies it to the picture, so both take the same filter.
 */
public class InstaDP_Effects {

    /** Saturation first, then each channel scaled by r, g, b and shifted by add (0-255). */
    private static void set(ImageView v, float saturation, float r, float g, float b, float add) {
        // postConcat makes the scale-and-offset matrix act after the saturation step. Saturation 0
        // gives grey, 1 leaves colour as is, and 2 strengthens it.
        ColorMatrix m = new ColorMatrix();
        m.setSaturation(saturation);
        // The matrix is 4x5 and row-major: its rows give R, G, B and A, and the fifth column is
        // the offset. The alpha row is the identity, so transparency is kept.
        m.postConcat(new ColorMatrix(new float[] { r, 0, 0, 0, add, 0, g, 0, 0, add, 0, 0, b, 0, add,
                0, 0, 0, 1, 0 }));
        v.setColorFilter(new ColorMatrixColorFilter(m));
    }

    public static void applyEffectNone(ImageView v) {
        // Removes any earlier filter, so the view falls back to the unfiltered picture.
        v.clearColorFilter();
    }

    public static void applyEffect1(ImageView v) {
        set(v, 0, 1, 1, 1, 0);
    }

    public static void applyEffect2(ImageView v) {
        set(v, 0, 1.2f, 1, 0.8f, 0);
    }

    /**
     * Each channel c becomes 255 - c, so 0 turns to 255 and 200 turns to 55.
     */
    public static void applyEffect3(ImageView v) {
        set(v, 1, -1, -1, -1, 255);
    }

    public static void applyEffect4(ImageView v) {
        set(v, 1, 1.2f, 1, 0.8f, 0);
    }

    public static void applyEffect5(ImageView v) {
        set(v, 1, 0.8f, 1, 1.2f, 0);
    }

    public static void applyEffect6(ImageView v) {
        set(v, 1, 1, 1, 1, 40);
    }

    public static void applyEffect7(ImageView v) {
        set(v, 1, 0.7f, 0.7f, 0.7f, 0);
    }

    /**
     * Each channel c becomes 1.5c - 64. For example, 128 stays 128, 200 becomes 236, and 40 would
     * be -4, which is clamped to 0.
     */
    public static void applyEffect8(ImageView v) {
        set(v, 1, 1.5f, 1.5f, 1.5f, -64);
    }

    public static void applyEffect9(ImageView v) {
        set(v, 1, 0.6f, 0.6f, 0.6f, 50);
    }

    public static void applyEffect10(ImageView v) {
        set(v, 2, 1, 1, 1, 0);
    }

    public static void applyEffect11(ImageView v) {
        set(v, 0.4f, 1, 1, 1, 20);
    }

    public static void applyEffect12(ImageView v) {
        set(v, 1, 1.4f, 0.9f, 0.9f, 0);
    }

    public static void applyEffect13(ImageView v) {
        set(v, 1, 0.9f, 1.4f, 0.9f, 0);
    }

    public static void applyEffect14(ImageView v) {
        set(v, 1, 0.9f, 0.9f, 1.4f, 0);
    }

    public static void applyEffect15(ImageView v) {
        set(v, 1, 1.3f, 1.3f, 0.8f, 0);
    }

    public static void applyEffect16(ImageView v) {
        set(v, 1, 1.3f, 0.8f, 1.3f, 0);
    }

    public static void applyEffect17(ImageView v) {
        set(v, 1, 0.8f, 1.3f, 1.3f, 0);
    }

    /**
     * Green and blue are scaled to 0, so only the red channel is left. Effects 19 and 20 keep only
     * green and only blue in the same way.
     */
    public static void applyEffect18(ImageView v) {
        set(v, 1, 1, 0, 0, 0);
    }

    public static void applyEffect19(ImageView v) {
        set(v, 1, 0, 1, 0, 0);
    }

    public static void applyEffect20(ImageView v) {
        set(v, 1, 0, 0, 1, 0);
    }

    public static void applyEffect21(ImageView v) {
        set(v, 0, 0.9f, 1, 1.2f, 0);
    }

    public static void applyEffect22(ImageView v) {
        set(v, 0.5f, 0.8f, 0.8f, 0.8f, 60);
    }
}
