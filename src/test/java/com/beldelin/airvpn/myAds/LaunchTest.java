/*
 * Tests how the splash routes on the settings. The start mode picks tap-to-start or skip; without
 * a mode, the privacy rules decide. A missing extraData key stops the config from being added. A
 * newer version or a redirect shows a dialog the user can't cancel, whose button opens the given
 * address. Offline, the splash restarts itself. The first case also checks that settings values
 * reach the AdConfig fields, including the setters that write fields with other names.
 */
package com.beldelin.airvpn.myAds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.beldelin.airvpn.AppTestBase;
import com.beldelin.airvpn.activity.MainActivity;
import com.hivpcloonr.vpnwritrns.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class LaunchTest extends AppTestBase {

    /** The splash routed to the screen, without the interstitial flag, and finished. */
    private static void assertOpens(Class<?> screen, SplashActivity splash) {
        Intent intent = assertStarted(splash, screen);
        // The default true makes a missing extra fail; splash routes pass false.
        assertFalse(intent.getBooleanExtra("my_boolean_key", true));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void singleStartParsesTheSettingsAndOpensTapToStart() throws Exception {
        // Each key gets its own value, so each must land in exactly one field, e.g.
        // VipServer_ON_OFF_NativeAds in nativeEnabled.
        settings("extraData.VipServer_ON_OFF_NativeAds", "vip-native", "extraData.ExitActivity_ON_OFF_InterAds", "exit-inter",
                "extraData.ExitActivity_ON_OFF_BannerAds", "exit-banner", "extraData.PrivacyPolicyActivity_ON_OFF_InterAds", "privacy-inter",
                "extraData.SpeedUp_Dialog_Close_ON_OFF_InterAds", "close", "extraData.SpeedUp_Dialog_NoThanks_ON_OFF_InterAds", "no-thanks");
        assertOpens(TapToStartActivity.class, launch());

        assertEquals(1, SplashActivity.appConfigs.size());
        AdConfig config = SplashActivity.appConfigs.get(0);
        assertEquals("vip-native", config.nativeEnabled);
        assertEquals("exit-inter", config.exitInterstitialEnabled);
        assertEquals("exit-banner", config.bannerEnabled);
        assertEquals("privacy-inter", config.privacyInterstitialEnabled);
        assertEquals("close", config.speedUpDialogCloseInterAds);
        assertEquals("no-thanks", config.speedUpDialogNoThanksInterAds);
        // These two keys keep their shipped values.
        assertEquals("us,gb,de,fr,ca,jp,nl,sg", config.vipServer);
        assertEquals("3000", config.speedUpMillisecond);
    }

    @Test
    public void doubleStartOpensSkip() throws Exception {
        settings("settings.StartMode", "DoubleStart");
        assertOpens(SkipActivity.class, launch());
    }

    @Test
    public void withoutStartModeThePrivacyRulesRoute() throws Exception {
        // Without a start mode, the splash opens the privacy screen until the consent value is
        // stored, then opens the main screen. With the privacy screen switched off, the main
        // screen opens even with the preferences cleared.
        settings("settings.StartMode", null);
        assertOpens(PrivacyPolicyActivity.class, launch());
        acceptPrivacyPolicy();
        assertOpens(MainActivity.class, launch());

        settings("settings.StartMode", null, "extraData.PrivacyPolicyActivity_ON_OFF", "off");
        privacyPrefs().edit().clear().commit();
        assertOpens(MainActivity.class, launch());
    }

    @Test
    public void oneMissingKeyAddsNoConfigAndThePreferenceDecides() throws Exception {
        // Removing carrierId means no config is added, so the "off" switch never takes effect. The
        // privacy screen opens, and only the stored consent then leads to the main screen.
        settings("settings.StartMode", null, "extraData.carrierId", null, "extraData.PrivacyPolicyActivity_ON_OFF", "off");
        assertOpens(PrivacyPolicyActivity.class, launch());
        assertTrue(SplashActivity.appConfigs.isEmpty());
        acceptPrivacyPolicy();
        assertOpens(MainActivity.class, launch());
    }

    /**
     * Checks that the latest dialog is showing and not cancelable, and has the given button and
     * title. Clicking the button must start a view intent for the given address. The dialog is
     * returned for further checks.
     */
    private static Dialog assertDialog(String button, String title, String url) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        TextView update = dialog.findViewById(R.id.update);
        assertEquals(button, update.getText().toString());
        assertEquals(title, ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
        update.performClick();
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
        return dialog;
    }

    @Test
    public void aNewerVersionShowsTheUpdateDialog() throws Exception {
        // The update dialog hides its description, and the splash stays open behind it.
        settings("versionCode", "2", "updateUrl", "https://example.com/update");
        SplashActivity splash = launch();
        Dialog dialog = assertDialog("Update Now", "Update our new app now and enjoy", "https://example.com/update");
        assertEquals(View.GONE, dialog.findViewById(R.id.txt_decription).getVisibility());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void aRedirectShowsTheInstallDialog() throws Exception {
        // With both a redirect and a newer version set, the install dialog wins, and its
        // description is shown.
        settings("redirectUrl", "https://example.com/new-app", "versionCode", "2");
        launch();
        Dialog dialog = assertDialog("Install Now", "Install our new app now and enjoy", "https://example.com/new-app");
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.txt_decription).getVisibility());
    }

    @Test
    public void offlineTheSplashReloadsItself() {
        // Offline, the splash starts itself again and finishes. It loads no configs and shows no
        // dialog.
        goOffline();
        SplashActivity splash = launch();
        assertStarted(splash, SplashActivity.class);
        assertTrue(splash.isFinishing());
        assertTrue(SplashActivity.appConfigs.isEmpty());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
