// Stand-in for the ad and remote-settings SDK (com.pesonal.adsdk), which no registry serves.
package com.pesonal.adsdk;

import org.json.JSONObject;

/** What ADS_SplashActivity.initSplash reports once the settings are loaded. */
public interface SplashCallback {
    void onReload();

    void onRedirect(String url);

    void onUpdate(String url);

    void onGetExtraData(JSONObject extraData);

    void onSuccess();
}
