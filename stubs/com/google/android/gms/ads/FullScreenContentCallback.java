// Stand-in for the Google Mobile Ads SDK, which no registry here serves: no ad network is reached.
package com.google.android.gms.ads;

/** Full-screen ad events: dismissed, shown, failed to show. */
public abstract class FullScreenContentCallback {

    /**
     * Lacks onAdClicked and onAdImpression, which the SDK's class also has.
     */
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
