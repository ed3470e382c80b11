// Stand-in for the ad and remote-settings SDK (com.pesonal.adsdk), which no registry serves.
// initSplash stands in for the settings server: it reads the settings from a JSON file, named by
// the system property "adsdk.settings" (default: stubs/ad_settings.json).
package com.pesonal.adsdk;

import android.app.Activity;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;

import com.pesonal.adsdk.myActivities.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

public class ADS_SplashActivity extends AppCompatActivity {
    public static final String SETTINGS_PROPERTY = "adsdk.settings";
    public static final String DEFAULT_SETTINGS = "stubs/ad_settings.json";

    /**
     * Loads the settings, stores them, hands the extra data on, then reports a redirect, an
     * update (the settings' versionCode above the app's) or success. Offline it asks for a reload.
     */
    public void initSplash(Activity activity, int versionCode, SplashCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            callback.onReload();
            return;
        }
        JSONObject settings;
        try {
            settings = new JSONObject(read(System.getProperty(SETTINGS_PROPERTY, DEFAULT_SETTINGS)));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot read the ad settings", e);
        }
        AdManager.getInstance(activity);
        SharedPreferences.Editor editor = AdManager.preferences.edit().clear();
        JSONObject plain = settings.optJSONObject("settings");
        if (plain != null) {
            for (Iterator<String> keys = plain.keys(); keys.hasNext(); ) {
                String key = keys.next();
                editor.putString(key, plain.optString(key));
            }
        }
        editor.commit();
        AdManager.adStatus = settings.optInt("adStatus");
        AdsManager.moreAppsStatus = settings.optInt("moreAppsStatus");
        JSONObject ids = settings.optJSONObject("adIds");
        AdManager.primaryNativeIds = ids(ids, "primaryNative");
        AdManager.secondaryNativeIds = ids(ids, "secondaryNative");
        AdManager.primaryBannerIds = ids(ids, "primaryBanner");
        AdManager.secondaryBannerIds = ids(ids, "secondaryBanner");
        AdManager.rewardedAdIds = ids(ids, "rewarded");
        apps(settings.optJSONArray("moreApps"), AdManager.moreApps);
        apps(settings.optJSONArray("exitApps"), AdManager.exitApps);

        JSONObject extraData = settings.optJSONObject("extraData");
        callback.onGetExtraData(extraData != null ? extraData : new JSONObject());
        String redirectUrl = settings.optString("redirectUrl");
        if (!redirectUrl.isEmpty()) {
            callback.onRedirect(redirectUrl);
        } else if (settings.optInt("versionCode") > versionCode) {
            callback.onUpdate(settings.optString("updateUrl"));
        } else {
            callback.onSuccess();
        }
    }

    private static String read(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    /** The ids listed under name, or one empty id so that callers' [0] stays valid. */
    private static String[] ids(JSONObject ids, String name) {
        JSONArray list = ids == null ? null : ids.optJSONArray(name);
        if (list == null || list.length() == 0) {
            return new String[]{""};
        }
        String[] result = new String[list.length()];
        for (int i = 0; i < result.length; i++) {
            result[i] = list.optString(i);
        }
        return result;
    }

    private static void apps(JSONArray list, List<AppItem> into) {
        into.clear();
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject app = list.optJSONObject(i);
            into.add(new AppItem(app.optString("name"), app.optString("link")));
        }
    }
}
