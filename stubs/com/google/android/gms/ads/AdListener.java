/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here and whose ads are not rebuilt:
 * it loads no ads from anywhere. A load with no or an empty ad unit id fails, any other succeeds;
 * a shown interstitial and a loaded banner leave one log line (tag "Ads") naming the unit id.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
