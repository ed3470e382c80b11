/*
 * Robolectric tests that walk through the app's first screens. Each test calls settings(...) with
 * the keys it needs, launches the app, opens the screen the launch leads to, then clicks views or
 * presses back. Results are read from the next started intent (its action, its data or shared
 * text, and the "my_boolean_key" extra), from toasts, from the "Ad" placeholder that AdManager
 * puts into a container, and from AdManager's log lines. Drawer steps pump the main looper until
 * the drawer settles. Back-press checks move the looper clock across the two-second double-back
 * window.
 */
package com.beldelin.airvpn.myAds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.beldelin.airvpn.AppTestBase;
import com.beldelin.airvpn.activity.MainActivity;
import com.hivpcloonr.vpnwritrns.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Consent, tap-to-start (with its drawer and back press) and skip screens. */
public class StartScreensTest extends AppTestBase {

    /**
     * Matches what AppUtils.storeLink builds from context.getPackageName(), so it holds only while
     * the application id is com.hivpcloonr.vpnwritrns.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.hivpcloonr.vpnwritrns";

    /** Launches the app on the current settings and opens the tap-to-start screen with the flag. */
    private static TapToStartActivity tapToStart(boolean flag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TapToStartActivity.class);
        launch();
        // The flag travels in the "my_boolean_key" extra. The consent and skip screens are checked
        // to set this same extra when they start the next screen.
        return open(TapToStartActivity.class, intent.putExtra("my_boolean_key", flag));
    }

    static void assertLeaves(Activity from, String action, String data) {
        Intent intent = next(from);
        assertEquals(action, intent.getAction());
        // Share intents carry the link as EXTRA_TEXT, as AppUtils.shareApp builds them, and view
        // intents carry it as the data URI. The expected value is therefore compared with
        // whichever field the action uses.
        assertEquals(data, Intent.ACTION_SEND.equals(action) ? intent.getStringExtra(Intent.EXTRA_TEXT) : intent.getDataString());
    }

    static String adText(Activity screen, int container) {
        ViewGroup group = screen.findViewById(container);
        // An empty container gives null, which these checks read as "no ad placed". Otherwise the
        // first child is cast to TextView: that holds for AdManager's placeholder, but any other
        // view would throw ClassCastException.
        return group.getChildCount() == 0 ? null : ((TextView) group.getChildAt(0)).getText().toString();
    }

    @Test
    public void consentEnablesStartAndOpensMain() throws Exception {
        settings("settings.StartMode", null);
        // With StartMode cleared, the launch is expected to lead to the consent screen, which is
        // opened from that intent.
        PrivacyPolicyActivity consent = open(PrivacyPolicyActivity.class, next(launch()));
        View start = consent.findViewById(R.id.btn_start);
        assertFalse(start.isEnabled());

        consent.findViewById(R.id.cb).performClick();
        assertTrue(start.isEnabled());
        // Ticking the box also stores "privacyPolicy" as false. The default of true in getBoolean
        // makes a missing key fail this check.
        assertFalse(privacyPrefs().getBoolean("privacyPolicy", true));
        // The box toggles: the second click disables start again, and the third leaves it ticked
        // for the click below.
        consent.findViewById(R.id.cb).performClick();
        assertFalse(start.isEnabled());
        consent.findViewById(R.id.cb).performClick();

        start.performClick();
        // Main gets the extra as true. The consent screen finishes itself, so back cannot return
        // to it.
        assertTrue(assertStarted(consent, MainActivity.class).getBooleanExtra("my_boolean_key", false));
        assertTrue(consent.isFinishing());
    }

    @Test
    public void thePolicyLinkOpensTheStoredLinkOrToasts() throws Exception {
        settings("settings.StartMode", null);
        PrivacyPolicyActivity consent = open(PrivacyPolicyActivity.class, next(launch()));
        consent.findViewById(R.id.privacy_tv1).performClick();
        // With the default settings, the policy text opens a view intent on the stored link.
        assertEquals("https://example.com/privacy-policy", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        // An empty link leaves nothing to open, so the screen is expected to toast instead.
        settings("settings.StartMode", null, "settings.app_privacyPolicyLink", "");
        consent = open(PrivacyPolicyActivity.class, next(launch()));
        // checkActivities(true) makes startActivity throw ActivityNotFoundException for an intent
        // nothing resolves, as a device does.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        consent.findViewById(R.id.privacy_tv1).performClick();
        assertEquals("please connect internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startButtonRoutesByThePrivacyRules() throws Exception {
        settings();
        TapToStartActivity screen = tapToStart(false);
        screen.findViewById(R.id.startLL).performClick();
        // Without an accepted policy, start leads to the consent screen. The extra is set to true
        // there even though this screen was opened with false.
        assertTrue(assertStarted(screen, PrivacyPolicyActivity.class).getBooleanExtra("my_boolean_key", false));

        acceptPrivacyPolicy();
        screen.findViewById(R.id.startLL).performClick();
        // Once the policy is accepted, start goes straight to Main, and the tap-to-start screen
        // stays open.
        assertStarted(screen, MainActivity.class);
        assertFalse(screen.isFinishing());

        // Turning the consent screen off in extraData skips it. Clearing the stored acceptance
        // right after shows that the switch alone decides the route.
        settings("extraData.PrivacyPolicyActivity_ON_OFF", "off");
        privacyPrefs().edit().clear().commit();
        screen = tapToStart(false);
        screen.findViewById(R.id.startLL).performClick();
        assertStarted(screen, MainActivity.class);
    }

    @Test
    public void tapToStartButtonsGridGiftAndAds() throws Exception {
        settings();
        TapToStartActivity screen = tapToStart(false);
        screen.findViewById(R.id.rateLL).performClick();
        assertLeaves(screen, Intent.ACTION_VIEW, STORE);
        screen.findViewById(R.id.shareLL).performClick();
        assertLeaves(screen, Intent.ACTION_SEND, STORE);
        screen.findViewById(R.id.moreLL).performClick();
        assertStarted(screen, MoreActivity.class);

        assertEquals(3, ((RecyclerView) screen.findViewById(R.id.rvMoreAppList)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.gift_view).getVisibility());
        screen.findViewById(R.id.gift_view).performClick();
        assertLeaves(screen, Intent.ACTION_VIEW, "https://example.com/gift");
        // Both containers hold the "Ad" placeholder. With the flag false, no interstitial line is
        // logged.
        assertEquals("Ad", adText(screen, R.id.native_container));
        assertEquals("Ad", adText(screen, R.id.banner_container));
        assertFalse(ShadowLog.getLogsForTag("AdManager").stream().anyMatch(l -> l.msg.startsWith("Interstitial shown")));

        // moreAppsStatus 0 leaves the grid without an adapter, gift off hides the gift button, and
        // the native switch empties only the native container; the banner still loads.
        settings("moreAppsStatus", "0", "settings.gift", "off", "extraData.TapToStartActivity_ON_OFF_NativeAds", "off");
        screen = tapToStart(true);
        assertNull(((RecyclerView) screen.findViewById(R.id.rvMoreAppList)).getAdapter());
        assertEquals(View.GONE, screen.findViewById(R.id.gift_view).getVisibility());
        assertNull(adText(screen, R.id.native_container));
        assertEquals("Ad", adText(screen, R.id.banner_container));
        // With the flag true, an interstitial is shown here. The earlier check proved no such line
        // existed before, so the match comes from this second screen.
        assertTrue(ShadowLog.getLogsForTag("AdManager").stream().anyMatch(l -> l.msg.equals("Interstitial shown on TapToStartActivity")));
    }

    @Test
    public void adsLoadOnResumeWhenThatIsTheirPlace() throws Exception {
        settings("settings.NativeAdLoadPlace", "onResume", "settings.BannerAdLoadPlace", "onResume");
        launch();
        // The activity is built without an intent and taken only through onCreate. Empty
        // containers at this point show the ads are not placed there when their load place is
        // onResume.
        ActivityController<TapToStartActivity> controller = Robolectric.buildActivity(TapToStartActivity.class).create();
        assertNull(adText(controller.get(), R.id.native_container));
        assertNull(adText(controller.get(), R.id.banner_container));
        // Only after onStart and onResume do both placeholders appear.
        controller.start().resume();
        assertEquals("Ad", adText(controller.get(), R.id.native_container));
        assertEquals("Ad", adText(controller.get(), R.id.banner_container));
    }

    private static void settle(DrawerLayout drawer, boolean open) {
        // Runs up to 100 steps of 20 ms, two seconds of looper time, and stops as soon as the
        // drawer reaches the wanted state. The assertion below fails if it never does.
        for (int i = 0; i < 100 && drawer.isDrawerOpen(Gravity.LEFT) != open; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // computeScroll advances DrawerLayout's settling animation, which otherwise steps only
            // while the view is being drawn.
            drawer.computeScroll();
        }
        assertEquals(open, drawer.isDrawerOpen(Gravity.LEFT));
    }

    private static void chooseInDrawer(TapToStartActivity screen, int entry) {
        // The navigation line opens the drawer. Choosing an entry must also close it, which settle
        // asserts.
        screen.findViewById(R.id.navigation_line).performClick();
        settle(screen.drawerLayout, true);
        screen.findViewById(entry).performClick();
        settle(screen.drawerLayout, false);
    }

    @Test
    public void drawerEntriesCloseItAndAct() throws Exception {
        settings();
        TapToStartActivity screen = tapToStart(false);
        screen.findViewById(R.id.navigation_line).performClick();
        settle(screen.drawerLayout, true);
        // A second click on the navigation line closes the open drawer.
        screen.findViewById(R.id.navigation_line).performClick();
        settle(screen.drawerLayout, false);
        chooseInDrawer(screen, R.id.llrateapp);
        assertLeaves(screen, Intent.ACTION_VIEW, STORE);
        chooseInDrawer(screen, R.id.llshareapp);
        assertLeaves(screen, Intent.ACTION_SEND, STORE);
        chooseInDrawer(screen, R.id.llpolicy);
        assertLeaves(screen, Intent.ACTION_VIEW, "https://example.com/privacy-policy");
        chooseInDrawer(screen, R.id.llhomeapp);
        // The home entry only closes the drawer and starts nothing.
        assertNull(next(screen));
        chooseInDrawer(screen, R.id.llmoreapp);
        assertStarted(screen, MoreActivity.class);
    }

    @Test
    public void tapToStartBackClosesTheDrawerThenExits() throws Exception {
        settings();
        TapToStartActivity screen = tapToStart(false);
        screen.drawerLayout.openDrawer(Gravity.LEFT);
        settle(screen.drawerLayout, true);
        // With the drawer open, back only closes it, and the screen stays.
        screen.onBackPressed();
        settle(screen.drawerLayout, false);
        assertFalse(screen.isFinishing());
        // With the drawer closed, back starts the exit screen and finishes this one.
        screen.onBackPressed();
        assertStarted(screen, ExitActivity.class);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void tapToStartBackInDoubleStartIsTheAdManagers() throws Exception {
        settings("settings.StartMode", "DoubleStart");
        TapToStartActivity screen = tapToStart(true);
        // In DoubleStart mode, back goes to the ad manager. Its handleBackPressed only calls
        // finish(), so nothing is started.
        screen.onBackPressed();
        assertNull(next(screen));
        assertTrue(screen.isFinishing());
    }

    /** The first press toasts, a second within 2 s exits; after 2 s the count starts again. */
    static void assertDoubleBackToExit(Activity screen) {
        screen.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // 2001 ms is just past the 2 s window. This press therefore counts as a first press again
        // and does not exit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2001));
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        // Presses fall at 0, 2001 and 3501 ms, so this one lies inside the window opened by the
        // previous press. It exits without starting the exit screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertNull(next(screen));
    }

    @Test
    public void tapToStartDoubleBackToExit() throws Exception {
        settings("settings.DoubleBackToExit", "on");
        assertDoubleBackToExit(tapToStart(false));
    }

    @Test
    public void skipScreenOpensTapToStartAndExits() throws Exception {
        settings("settings.StartMode", "DoubleStart");
        // In DoubleStart mode, the launch leads to the skip screen first.
        SkipActivity skip = open(SkipActivity.class, next(launch()));
        assertEquals(3, ((RecyclerView) skip.findViewById(R.id.rvMoreAppList)).getAdapter().getItemCount());
        assertEquals("Ad", adText(skip, R.id.native_container));
        skip.findViewById(R.id.llSkip).performClick();
        // Skip opens tap-to-start with the extra set to true and leaves the skip screen open
        // underneath.
        assertTrue(assertStarted(skip, TapToStartActivity.class).getBooleanExtra("my_boolean_key", false));
        assertFalse(skip.isFinishing());

        // Without double-back, a single press starts the exit screen and finishes.
        skip.onBackPressed();
        assertStarted(skip, ExitActivity.class);
        assertTrue(skip.isFinishing());

        settings("settings.StartMode", "DoubleStart", "settings.DoubleBackToExit", "on");
        // With double-back on, the skip screen follows the same two-second rule as tap-to-start.
        assertDoubleBackToExit(open(SkipActivity.class, next(launch())));
    }
}
