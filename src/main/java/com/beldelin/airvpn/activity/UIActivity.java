/*
 * Gives every subclass screen one static slot for a rewarded ad; it is null until some code stores
 * one.
 */
package com.beldelin.airvpn.activity;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.rewarded.RewardedAd;

/**
 * Base of the app's VPN screens. Holds the rewarded ad that the server lists share.
 */
public class UIActivity extends AppCompatActivity {

    public static RewardedAd rewardedAd;
}
