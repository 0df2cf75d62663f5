// Stand-in for Google Mobile Ads, which cannot be had here: only what the app calls, nothing fetched.
// The banner is an empty view that keeps its unit id, size and last request.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    private String adUnitId;
    private AdSize adSize;
    private AdRequest request;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void loadAd(AdRequest request) {
        this.request = request;
    }

    /** Nothing is fetched or refreshed, so there is nothing to pause or resume. */
    public void pause() {}

    public void resume() {}

    public void destroy() {
        request = null;
    }
}
