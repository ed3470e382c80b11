/*
 * Tests the main screen, reached from the splash with the privacy screen switched off. The VIP
 * rows must list each configured country once with native ad rows mixed in, and a tap on a row or
 * its checkbox must update the selected-server text. Every list size from zero to eight must
 * render. The lock taps must first load and then show a rewarded ad, or do nothing when ads can't
 * run. The h2000dp qualifier makes the screen tall enough that RecyclerView lays out all eleven
 * rows, because it only creates children for rows in view.
 */
package com.beldelin.airvpn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.anchorfree.partner.api.data.Country;
import com.beldelin.airvpn.AppTestBase;
import com.beldelin.airvpn.VipState;
import com.beldelin.airvpn.fragments.VipServersFragment;
import com.beldelin.airvpn.myAds.SplashActivity;
import com.hivpcloonr.vpnwritrns.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The main screen with the VIP server list, and the rewarded unlock. */
@Config(qualifiers = "h2000dp")
public class MainScreenTest extends AppTestBase {

    /**
     * Display names, in English, of the shipped VIP codes us, gb, de, fr, ca, jp, nl, sg, in that
     * order.
     */
    private static final List<String> COUNTRIES = Arrays.asList(
            "United States", "United Kingdom", "Germany", "France", "Canada", "Japan", "Netherlands", "Singapore");

    /** Launches the app with the privacy screen off, so the splash opens the main screen. */
    private static MainActivity mainScreen(String... changes) throws Exception {
        // Without StartMode and with the privacy screen off, the splash opens MainActivity
        // directly. Changes appended after these win, because settings applies them in order.
        List<String> all = new ArrayList<>(Arrays.asList("settings.StartMode", null, "extraData.PrivacyPolicyActivity_ON_OFF", "off"));
        all.addAll(Arrays.asList(changes));
        settings(all.toArray(new String[0]));
        // next(launch()) is the intent the splash started, and open builds MainActivity from it.
        return open(MainActivity.class, next(launch()));
    }

    private static List<View> rows(MainActivity main) {
        // Idling first lets posted adapter updates lay out before the children are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.freeServersRecyclerview);
        List<View> rows = new ArrayList<>();
        // getChildCount counts laid-out rows only, which is why the tall screen qualifier matters.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static List<String> countries(List<View> rows) {
        List<String> countries = new ArrayList<>();
        for (View row : rows) {
            TextView title = row.findViewById(R.id.region_title);
            // Ad rows have no region_title, so only server rows add a country.
            if (title != null) {
                countries.add(title.getText().toString());
            }
        }
        return countries;
    }

    private static int visibleLocks(MainActivity main) {
        int locks = 0;
        for (View row : rows(main)) {
            View lock = row.findViewById(R.id.lockLayout);
            // A row without lockLayout, such as an ad row, counts as zero.
            locks += lock != null && lock.getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return locks;
    }

    private static void tapLock(MainActivity main) {
        // Row 0 is always a server row, because the first ad row is at position 3.
        rows(main).get(0).findViewById(R.id.lockLayout).performClick();
    }

    @Test
    public void everyVipServerShowsOnceWithAdRowsAndCanBeSelected() throws Exception {
        MainActivity main = mainScreen();
        List<View> rows = rows(main);
        // Eight servers plus ad rows at 3, 6 and 9 make 11. The servers sit at 0, 1, 2, 4, 5, 7, 8
        // and 10, so row 4 is the fourth server, fr (France), and row 10 the eighth, sg
        // (Singapore).
        assertEquals(11, rows.size());
        assertEquals(COUNTRIES, countries(rows));
        for (int ad : new int[]{3, 6, 9}) {
            assertEquals("Ad", ((TextView) ((ViewGroup) rows.get(ad).findViewById(R.id.native_container)).getChildAt(0)).getText().toString());
        }
        TextView selected = main.findViewById(R.id.selected_server);
        rows.get(4).findViewById(R.id.itemView).performClick();
        assertEquals("France", selected.getText().toString());
        rows.get(10).findViewById(R.id.server_selection_checkbox).performClick();
        assertEquals("Singapore", selected.getText().toString());
    }

    @Test
    public void everyServerCountShowsEachServerOnce() throws Exception {
        // With VIP native ads off, every row is a server row. Counts 0 through 8 cover the empty
        // list and the full one; count 3, for example, expects United States, United Kingdom and
        // Germany.
        MainActivity main = mainScreen("extraData.VipServer_ON_OFF_NativeAds", "off");
        VipServersFragment fragment = (VipServersFragment) main.getSupportFragmentManager().findFragmentById(R.id.servers_container);
        String[] codes = {"us", "gb", "de", "fr", "ca", "jp", "nl", "sg"};
        for (int count = 0; count <= codes.length; count++) {
            List<Country> servers = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                servers.add(new Country(codes[i]));
            }
            fragment.setServers(servers);
            assertEquals(COUNTRIES.subList(0, count), countries(rows(main)));
        }
    }

    @Test
    public void aRewardedAdUnlocksEveryServer() throws Exception {
        MainActivity main = mainScreen();
        // Before any reward, every one of the eight server rows shows its lock.
        assertEquals(8, visibleLocks(main));

        // The first tap finds no ad ready: it toasts, leaves a loaded ad in UIActivity.rewardedAd,
        // and the servers stay locked.
        tapLock(main);
        assertEquals("The ad wasn't ready yet", ShadowToast.getTextOfLatestToast());
        assertNotNull(UIActivity.rewardedAd);
        assertFalse(VipState.unlocked);

        // The second tap uses that ad. It sets VipState.unlocked and hides every lock, and a
        // rewarded ad is still held afterwards.
        tapLock(main);
        assertEquals("VIP Servers are Unlocked", ShadowToast.getTextOfLatestToast());
        assertTrue(VipState.unlocked);
        assertEquals(0, visibleLocks(main));
        assertNotNull(UIActivity.rewardedAd);
    }

    @Test
    public void aLockTapDoesNothingOfflineWithAdsOffOrWithoutSettings() throws Exception {
        // Three cases in one test: ads off through adStatus "0", configs cleared after the screen
        // opens, and offline. State is reset only once, before the test, so the toast and ad
        // checks at the end cover all three taps, and the lock count covers the last screen.
        tapLock(mainScreen("adStatus", "0"));

        MainActivity main = mainScreen();
        SplashActivity.appConfigs.clear();
        tapLock(main);

        main = mainScreen();
        goOffline();
        tapLock(main);

        assertNull(ShadowToast.getLatestToast());
        assertNull(UIActivity.rewardedAd);
        assertEquals(8, visibleLocks(main));
    }
}
