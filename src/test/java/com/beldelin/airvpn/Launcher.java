/*
 * Walks the app's screens from the launch intent. Each pass builds the named activity, runs
 * pending main-looper tasks, then prints the shown texts of the activity and of a dialog that is
 * still showing. The activity the screen started becomes the next screen. The walk stops when
 * nothing was started, when an intent names no component and so leaves the app, or after ten
 * screens, so screens that start each other can't loop forever.
 */
package com.beldelin.airvpn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app in Robolectric (the stand-in for an Android device) on the stand-in settings
 * (stubs/ad_settings.json, or the file named by -Dadsdk.settings), follows each screen that opens
 * and prints its class and visible texts. Not a test: the default test run leaves it out.
 * Run: mvn test -Dtest=Launcher [-Dadsdk.settings=FILE]
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screens = 0; intent != null && screens < 10; screens++) {
            // asSubclass throws ClassCastException if the component is not an Activity, which ends
            // the run.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== " + screen.getName());
            printTexts(activity.getWindow().getDecorView());
            // The latest dialog may have been created by an earlier screen; it is printed only
            // while it is still showing.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("== dialog");
                printTexts(dialog.getWindow().getDecorView());
            }
            // Only the first activity started is followed; other starts by the same screen are
            // ignored.
            intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null && intent.getComponent() == null) {
                System.out.println("== leaves the app: " + intent);
                intent = null;
            }
        }
    }

    private static void printTexts(View view) {
        // isShown is false when this view or any ancestor is hidden, so a hidden subtree is
        // skipped as a whole.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out. Texts print depth-first in view tree order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
