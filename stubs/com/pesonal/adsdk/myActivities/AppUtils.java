// Stand-in for the ad and remote-settings SDK (com.pesonal.adsdk), which no registry serves.
package com.pesonal.adsdk.myActivities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.pesonal.adsdk.AdManager;

/** Rate, share, privacy-policy and gift actions, from the package name and the stored settings. */
public class AppUtils {

    static String storeLink(Context context) {
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    public static void rateApp(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink(activity))));
    }

    public static void shareApp(Activity activity) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, storeLink(activity));
        activity.startActivity(share);
    }

    public static void openPrivacyPolicy(Activity activity) {
        openLink(activity, "app_privacyPolicyLink");
    }

    public static boolean isGiftEnabled(Context context) {
        return settings(context).getString("gift", "").equalsIgnoreCase("on");
    }

    public static void openGift(Activity activity) {
        openLink(activity, "gift_link");
    }

    private static SharedPreferences settings(Context context) {
        AdManager.getInstance(context);
        return AdManager.preferences;
    }

    private static void openLink(Activity activity, String key) {
        String link = settings(activity).getString(key, "");
        if (!link.isEmpty()) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        }
    }
}
