// Stand-in for Google Mobile Ads, which cannot be had here: only what the app calls, nothing fetched.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {

    /** Height in dp of the anchored banner the stand-in hands out. */
    private static final int BANNER_HEIGHT = 50;

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Width and height are in dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Always 50 here, unlike the SDK, which computes it.
        return new AdSize(width, BANNER_HEIGHT);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
