// Stand-in for the ad and remote-settings SDK (com.pesonal.adsdk), which no registry serves.
package com.pesonal.adsdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

/** AdManager under the SDK's second name: the same instance and the same settings. */
public class AdsManager extends AdManager {
    /** The same SharedPreferences as AdManager.preferences. */
    public static SharedPreferences prefs;
    /** "StrOpen" while the splash waits for the settings, "StrClosed" after. */
    public static String splashStatus;
    /** 0 hides the more-apps grids. */
    public static int moreAppsStatus;

    public static AdsManager getInstance(Context context) {
        return shared(context);
    }

    public void handleBackPress(Activity activity, String showAd) {
        handleBackPressed(activity, showAd);
    }

    public List<AppItem> getMoreApps() {
        return getMoreAppList();
    }
}
