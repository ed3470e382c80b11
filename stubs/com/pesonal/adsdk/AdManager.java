// Stand-in for the ad and remote-settings SDK (com.pesonal.adsdk), which no registry serves.
// AdManager does the work; AdsManager is the same manager under the SDK's second name.
package com.pesonal.adsdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AdManager {
    static final String TAG = "AdManager";
    static final String PREFS_NAME = "ads_settings";

    /** The stored plain settings; AdsManager.prefs is the same object. */
    public static SharedPreferences preferences;
    /** 0 turns the promoted-app lists and the rewarded unlock off. */
    public static int adStatus;
    public static String[] primaryNativeIds = {""};
    public static String[] secondaryNativeIds = {""};
    public static String[] primaryBannerIds = {""};
    public static String[] secondaryBannerIds = {""};
    public static String[] rewardedAdIds = {""};
    static final List<AppItem> moreApps = new ArrayList<>();
    static final List<AppItem> exitApps = new ArrayList<>();

    private static AdsManager instance;

    public static AdManager getInstance(Context context) {
        return AdsManager.getInstance(context);
    }

    /** The one manager, with both names' preference fields pointing at the settings store. */
    static AdsManager shared(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        AdsManager.prefs = preferences;
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    public void loadInterstitialAd(Activity activity) {
        Log.i(TAG, "Interstitial loaded for " + activity.getClass().getSimpleName());
    }

    public void showInterstitialAd(Activity activity) {
        Log.i(TAG, "Interstitial shown on " + activity.getClass().getSimpleName());
    }

    public void showNativeAd(ViewGroup container, String primaryId, String secondaryId) {
        showPlaceholder(container, "Native", primaryId);
    }

    public void showBannerAd(ViewGroup container, String primaryId, String secondaryId) {
        showPlaceholder(container, "Banner", primaryId);
    }

    /** Puts a plain "Ad" view in the container in place of the served ad. */
    private void showPlaceholder(ViewGroup container, String kind, String adId) {
        Log.i(TAG, kind + " ad " + adId + " placed");
        TextView ad = new TextView(container.getContext());
        ad.setText("Ad");
        ad.setGravity(Gravity.CENTER);
        ad.setPadding(0, 24, 0, 24);
        ad.setBackgroundColor(0xFFFFF59D);
        container.removeAllViews();
        container.addView(ad);
    }

    public void handleBackPressed(Activity activity, String showAd) {
        activity.finish();
    }

    public List<AppItem> getMoreAppList() {
        return moreApps;
    }

    public List<AppItem> getExitAppList() {
        return exitApps;
    }
}
