/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here and whose ads are not rebuilt:
 * it loads no ads from anywhere. A load with no or an empty ad unit id fails, any other succeeds;
 * a shown interstitial and a loaded banner leave one log line (tag "Ads") naming the unit id.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void loadAd(AdRequest adRequest) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            adListener.onAdFailedToLoad(1); // the real SDK's code for an invalid request
        } else {
            adListener.onAdLoaded();
        }
    }

    public void show() {
        Log.i("Ads", "interstitial shown: " + adUnitId);
    }
}
