package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads banner size: width and height in dp; FLUID fits the
 * width of its container.
 */
public final class AdSize {

    public static final AdSize FLUID = new AdSize(-3, -4);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
