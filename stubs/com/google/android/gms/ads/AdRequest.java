// Stand-in for Google Mobile Ads, which cannot be had here: only what the app calls, nothing fetched.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {}

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
