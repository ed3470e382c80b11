/*
 * Base of the app tests. Before each test it empties the loaded configs, clears the unlock flag
 * and drops the rewarded ad, since these statics outlive a single test in one JVM; after it, the
 * settings property is cleared. A test usually calls settings first, then launch, then follows
 * each screen with next or assertStarted and builds it with open.
 */
package com.beldelin.airvpn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.beldelin.airvpn.activity.UIActivity;
import com.beldelin.airvpn.myAds.SplashActivity;
import com.pesonal.adsdk.ADS_SplashActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Runs the app as it starts: the splash on a copy of the stand-in settings with some values
 * changed, then the screens it opens. Resets the process-wide state that the app keeps.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void resetAppState() {
        SplashActivity.appConfigs.clear();
        VipState.unlocked = false;
        UIActivity.rewardedAd = null;
    }

    @After
    public void dropSettings() {
        // Otherwise the next test would still find this test's settings file named in the
        // property.
        System.clearProperty(ADS_SplashActivity.SETTINGS_PROPERTY);
    }

    /** Uses the shipped settings with each "section.key", value pair set (a null value removes it). */
    protected static void settings(String... changes) throws Exception {
        // The shipped file is reread on every call, so changes never pile up across calls.
        // "extraData.carrierId", null removes carrierId from the extraData object, while
        // "adStatus", "0" sets a top-level key to the string "0". Values are always stored as
        // strings. An odd number of arguments throws at changes[i + 1], and a missing section
        // makes getJSONObject throw.
        JSONObject json = new JSONObject(new String(Files.readAllBytes(Paths.get(ADS_SplashActivity.DEFAULT_SETTINGS)), StandardCharsets.UTF_8));
        for (int i = 0; i < changes.length; i += 2) {
            String[] path = changes[i].split("\\.");
            JSONObject section = path.length == 1 ? json : json.getJSONObject(path[0]);
            String key = path[path.length - 1];
            if (changes[i + 1] == null) {
                section.remove(key);
            } else {
                section.put(key, changes[i + 1]);
            }
        }
        // Each call writes a new temporary file, which is deleted when the JVM exits.
        File file = File.createTempFile("ad_settings", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty(ADS_SplashActivity.SETTINGS_PROPERTY, file.getPath());
    }

    /** Starts the app's launcher activity and returns it. */
    protected static SplashActivity launch() {
        // setup drives the activity through create, start, resume and visible.
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /** The privacy consent store that the splash and the consent screen share. */
    protected static SharedPreferences privacyPrefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("privacy_pref", Context.MODE_PRIVATE);
    }

    /** What checking the consent box stores. */
    protected static void acceptPrivacyPolicy() {
        // commit rather than apply, so the value is written before the next launch reads it.
        privacyPrefs().edit().putBoolean("privacyPolicy", false).commit();
    }

    protected static void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, code asking the ConnectivityManager sees the device as
        // offline.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /** The screen that the activity started last, or null. */
    protected static Intent next(Activity activity) {
        // Runs the tasks queued on the main looper first, so starts posted through a handler are
        // seen. getNextStartedActivity removes what it returns, so a second call yields the next
        // start, or null.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The activity started the screen; returns the intent. */
    protected static Intent assertStarted(Activity from, Class<?> screen) {
        Intent intent = next(from);
        // If nothing was started, intent is null and this line fails with a NullPointerException
        // instead of an assertion message.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the screen with the intent that started it; screens started before are dropped. */
    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Without this, starts recorded by earlier screens would still be queued and would come
        // back from next for the new screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
