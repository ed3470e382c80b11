/*
 * Tests the screens after the tap-to-start screen: the more-apps grid and its empty text, the exit
 * screen's app list and banner, where the exit screen's skip leads for each start mode, and the
 * two back paths from exit, auto-dismiss after two seconds or thank-you. Each helper launches the
 * app from the splash on the settings chosen just before, so every case calls settings first.
 */
package com.beldelin.airvpn.myAds;

import static com.beldelin.airvpn.myAds.StartScreensTest.adText;
import static com.beldelin.airvpn.myAds.StartScreensTest.assertLeaves;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldelin.airvpn.AppTestBase;
import com.beldelin.airvpn.activity.MainActivity;
import com.hivpcloonr.vpnwritrns.R;
import com.pesonal.adsdk.AdManager;

import org.junit.Test;

import java.time.Duration;

/** More-apps, exit, auto-dismiss and thank-you screens, and the promoted-app cells. */
public class ExitScreensTest extends AppTestBase {

    /** Launches the app on the current settings, then opens More from the tap-to-start screen. */
    private static MoreActivity moreApps() {
        // On the shipped start mode, the splash opens TapToStartActivity.
        TapToStartActivity start = open(TapToStartActivity.class, next(launch()));
        start.findViewById(R.id.moreLL).performClick();
        return open(MoreActivity.class, next(start));
    }

    /** Launches the app on the current settings, then opens Exit by back on the tap-to-start screen. */
    private static ExitActivity exit() {
        TapToStartActivity start = open(TapToStartActivity.class, next(launch()));
        start.onBackPressed();
        return open(ExitActivity.class, next(start));
    }

    private static void assertOnlyEmptyText(MoreActivity more) {
        // The empty state is the mNet text shown and the grid gone.
        assertEquals(View.VISIBLE, more.findViewById(R.id.mNet).getVisibility());
        assertEquals(View.GONE, more.findViewById(R.id.recycler_view).getVisibility());
    }

    @Test
    public void moreAppsShowsTheGridAndItsCellsOpenTheApps() throws Exception {
        settings();
        MoreActivity more = moreApps();
        assertEquals(View.GONE, more.findViewById(R.id.mNet).getVisibility());
        RecyclerView grid = more.findViewById(R.id.recycler_view);
        shadowOf(Looper.getMainLooper()).idle();
        // The shipped settings give the grid three apps; the second cell is "Music Player", and a
        // tap on it must leave the app with a view intent for its link.
        assertEquals(3, grid.getChildCount());
        TextView cell = (TextView) grid.getChildAt(1);
        assertEquals("Music Player", cell.getText().toString());
        cell.performClick();
        assertLeaves(more, Intent.ACTION_VIEW, "https://play.google.com/store/apps/details?id=com.example.musicplayer");

        more.onBackPressed();
        assertTrue(more.isFinishing());
    }

    @Test
    public void moreAppsShowsTheEmptyTextOfflineOrWithAdsOff() throws Exception {
        // The empty text appears in three cases: ads off, the moreApps key removed, and offline.
        // goOffline comes after the launch, since an offline splash only restarts itself and would
        // never reach tap-to-start.
        settings("adStatus", "0");
        assertOnlyEmptyText(moreApps());

        settings("moreApps", null);
        assertOnlyEmptyText(moreApps());

        settings();
        TapToStartActivity start = open(TapToStartActivity.class, next(launch()));
        goOffline();
        start.findViewById(R.id.moreLL).performClick();
        assertOnlyEmptyText(open(MoreActivity.class, next(start)));
    }

    @Test
    public void exitScreenShowsAppsAndBanner() throws Exception {
        settings();
        ExitActivity exit = exit();
        // The exit list holds two apps on the shipped settings, and the banner container holds the
        // ad.
        assertEquals(2, ((RecyclerView) exit.findViewById(R.id.rv)).getAdapter().getItemCount());
        assertEquals("Ad", adText(exit, R.id.banner_container));

        // With ads and the exit banner switched off, the list gets no adapter at all and the
        // banner container holds no ad text.
        settings("adStatus", "0", "extraData.ExitActivity_ON_OFF_BannerAds", "off");
        exit = exit();
        assertNull(((RecyclerView) exit.findViewById(R.id.rv)).getAdapter());
        assertNull(adText(exit, R.id.banner_container));
    }

    @Test
    public void exitSkipRestartsTheFlowByStartMode() throws Exception {
        Object[][] routes = {{"SingleStart", TapToStartActivity.class}, {"DoubleStart", SkipActivity.class}, {"", MainActivity.class}};
        for (Object[] route : routes) {
            // Set again on each pass because each pass launches the app afresh. The StartMode
            // written to the preferences after launch, not the settings file, picks the route; an
            // empty mode leads to MainActivity.
            settings("settings.DoubleBackToExit", "off");
            ExitActivity exit = exit();
            AdManager.preferences.edit().putString("StartMode", (String) route[0]).commit();
            exit.findViewById(R.id.llSkip).performClick();
            Intent intent = assertStarted(exit, (Class<?>) route[1]);
            // Screens started by skip carry the boolean extra as true, while the splash routes in
            // LaunchTest carry it as false.
            assertTrue(intent.getBooleanExtra("my_boolean_key", false));
            assertTrue(exit.isFinishing());
        }
    }

    @Test
    public void exitBackAutoDismissesAfterTwoSeconds() throws Exception {
        settings();
        ExitActivity exit = exit();
        // Back on the exit screen opens AutoDiamissActivity on the shipped ExitType. A back press
        // there doesn't finish it at once: it is still open at 1900 ms and finishing by 2100 ms,
        // so the delay falls between the two.
        exit.onBackPressed();
        AutoDiamissActivity dismiss = open(AutoDiamissActivity.class, assertStarted(exit, AutoDiamissActivity.class));
        dismiss.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertFalse(dismiss.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(dismiss.isFinishing());
    }

    @Test
    public void exitBackThanksAndBackCloses() throws Exception {
        // ExitType ThankYou sends back from the exit screen to ThankyouActivity instead.
        settings("settings.ExitType", "ThankYou");
        ExitActivity exit = exit();
        exit.onBackPressed();
        ThankyouActivity thanks = open(ThankyouActivity.class, assertStarted(exit, ThankyouActivity.class));
        // The first child of the content root is the layout, and its first child is the thank-you
        // text.
        ViewGroup layout = (ViewGroup) ((ViewGroup) thanks.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Thank you for using our app!", ((TextView) layout.getChildAt(0)).getText().toString());
        thanks.onBackPressed();
        assertTrue(thanks.isFinishing());
    }
}
