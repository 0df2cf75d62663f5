// Stand-in for Google Mobile Ads, which cannot be had here: only what the app calls, nothing fetched.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {}
}
