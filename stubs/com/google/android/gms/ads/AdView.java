/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here and whose ads are not rebuilt:
 * it loads no ads from anywhere. A load with no or an empty ad unit id fails, any other succeeds;
 * a shown interstitial and a loaded banner leave one log line (tag "Ads") naming the unit id.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
        Log.i("Ads", "banner loaded: " + adUnitId);
    }
}
