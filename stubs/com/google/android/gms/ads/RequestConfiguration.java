// Stand-in for Google Mobile Ads, which cannot be had here: only what the app calls, nothing fetched.
package com.google.android.gms.ads;

public class RequestConfiguration {

    private RequestConfiguration() {}

    public static class Builder {
        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
