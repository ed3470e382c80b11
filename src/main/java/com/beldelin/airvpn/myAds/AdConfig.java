/*
 * Holds one parsed configuration. Every field is public and stays null until its setter runs, and
 * each setter only assigns its argument. Most setters write the field of the same name. Four write
 * a field named otherwise: setPrivacyPolicyActivityInterAds writes privacyInterstitialEnabled,
 * setVipServerNativeAds writes nativeEnabled, setExitActivityBannerAds writes bannerEnabled, and
 * setExitActivityInterAds writes exitInterstitialEnabled. Code reading those values must use the
 * field names.
 */
package com.beldelin.airvpn.myAds;

/**
 * The remote switches and values that SplashActivity parses from the settings' extra data. Each
 * value is a string, the switches "on" or "off". The screens read the fields directly.
 */
public class AdConfig {
    public String privacyPolicyActivityOnOff;
    public String privacyInterstitialEnabled;
    public String skipActivityNativeAds;
    public String tapToStartActivityNativeAds;
    public String mainActivityNativeAds;
    public String faqNativeAds;
    public String freeServerNativeAds;
    public String nativeEnabled;
    public String tapToStartActivityBannerAds;
    public String bannerEnabled;
    public String faqBannerAds;
    public String skipActivityInterAds;
    public String tapToStartActivityInterAds;
    public String mainActivityInterAds;
    public String mainActivityVpnConnectInterAds;
    public String mainActivityVpnDisconnectInterAds;
    public String faqInterAds;
    public String speedUpDialogCloseInterAds;
    public String speedUpDialogNoThanksInterAds;
    public String mainActivitySecondAfterInterAds;
    public String exitInterstitialEnabled;
    public String autoConnectOnOff;
    public String defaultVpnConnectCountry;
    public String baseUrl;
    public String carrierId;
    /**
     * A number of milliseconds kept as text, "3000" in the shipped settings; readers must parse it
     * themselves.
     */
    public String speedUpMillisecond;
    public String freeServer;
    /**
     * Comma-separated country codes. MainActivity splits this on commas, trims each code and drops
     * blank entries.
     */
    public String vipServer;

    public void setPrivacyPolicyActivityOnOff(String value) {
        this.privacyPolicyActivityOnOff = value;
    }

    /**
     * Writes privacyInterstitialEnabled; no field carries this setter's name.
     */
    public void setPrivacyPolicyActivityInterAds(String value) {
        this.privacyInterstitialEnabled = value;
    }

    public void setSkipActivityNativeAds(String value) {
        this.skipActivityNativeAds = value;
    }

    public void setTapToStartActivityNativeAds(String value) {
        this.tapToStartActivityNativeAds = value;
    }

    public void setMainActivityNativeAds(String value) {
        this.mainActivityNativeAds = value;
    }

    public void setFaqNativeAds(String value) {
        this.faqNativeAds = value;
    }

    public void setFreeServerNativeAds(String value) {
        this.freeServerNativeAds = value;
    }

    /**
     * Writes nativeEnabled; LaunchTest checks that the VipServer_ON_OFF_NativeAds value lands
     * there.
     */
    public void setVipServerNativeAds(String value) {
        this.nativeEnabled = value;
    }

    public void setTapToStartActivityBannerAds(String value) {
        this.tapToStartActivityBannerAds = value;
    }

    /**
     * Writes bannerEnabled, the field holding the exit screen's banner switch.
     */
    public void setExitActivityBannerAds(String value) {
        this.bannerEnabled = value;
    }

    public void setFaqBannerAds(String value) {
        this.faqBannerAds = value;
    }

    public void setSkipActivityInterAds(String value) {
        this.skipActivityInterAds = value;
    }

    public void setTapToStartActivityInterAds(String value) {
        this.tapToStartActivityInterAds = value;
    }

    public void setMainActivityInterAds(String value) {
        this.mainActivityInterAds = value;
    }

    public void setMainActivityVpnConnectInterAds(String value) {
        this.mainActivityVpnConnectInterAds = value;
    }

    public void setMainActivityVpnDisconnectInterAds(String value) {
        this.mainActivityVpnDisconnectInterAds = value;
    }

    public void setFaqInterAds(String value) {
        this.faqInterAds = value;
    }

    public void setSpeedUpDialogCloseInterAds(String value) {
        this.speedUpDialogCloseInterAds = value;
    }

    public void setSpeedUpDialogNoThanksInterAds(String value) {
        this.speedUpDialogNoThanksInterAds = value;
    }

    public void setMainActivitySecondAfterInterAds(String value) {
        this.mainActivitySecondAfterInterAds = value;
    }

    /**
     * Writes exitInterstitialEnabled, the field holding the exit screen's interstitial switch.
     */
    public void setExitActivityInterAds(String value) {
        this.exitInterstitialEnabled = value;
    }

    public void setAutoConnectOnOff(String value) {
        this.autoConnectOnOff = value;
    }

    public void setDefaultVpnConnectCountry(String value) {
        this.defaultVpnConnectCountry = value;
    }

    public void setBaseUrl(String value) {
        this.baseUrl = value;
    }

    public void setCarrierId(String value) {
        this.carrierId = value;
    }

    public void setSpeedUpMillisecond(String value) {
        this.speedUpMillisecond = value;
    }

    public void setFreeServer(String value) {
        this.freeServer = value;
    }

    public void setVipServer(String value) {
        this.vipServer = value;
    }
}
