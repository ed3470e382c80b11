// Stand-in for the Google Mobile Ads SDK, which no registry here serves: no ad network is reached.
package com.google.android.gms.ads.rewarded;

/** What a watched rewarded ad grants. */
public class RewardItem {
}
