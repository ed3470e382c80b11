/*
 * Shows an intermediate screen between the splash and TapToStartActivity. Its ads depend on the
 * first entry of SplashActivity.appConfigs and on string preferences in AdsManager.prefs: an
 * interstitial is loaded when its flag is on, and a native ad is placed in either onCreate or
 * onResume. The boolean extra "my_boolean_key" decides whether the interstitial is shown at once.
 * SplashActivity sends false, so only a launch carrying true shows it. Tapping the skip area opens
 * TapToStartActivity with that extra set to true.
 */
package com.beldelin.airvpn.myAds;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hivpcloonr.vpnwritrns.R;
import com.pesonal.adsdk.AppItem;

import java.util.List;

public class SkipActivity extends AppCompatActivity {
    private RecyclerView moreAppsRecycler;
    List<AppItem> moreApps;
    /**
     * Copied from the launch extra only when the SkipActivity interstitial flag is "on"; in every
     * other case it keeps its default of false.
     */
    private boolean startedFromTap;

    private RelativeLayout skipLayout;

    /**
     * Attaches a listener to skipLayout, so it must run after onCreate assigns that field;
     * onCreate calls it last for this reason.
     */
    private void setupViews() {

        moreAppsRecycler = findViewById(R.id.rvMoreAppList);
        // Three columns, so seven apps would lay out as rows of 3, 3 and 1.
        moreAppsRecycler.setLayoutManager(new GridLayoutManager(SkipActivity.this, 3));
        moreApps = com.pesonal.adsdk.AdsManager.getInstance(SkipActivity.this).getMoreApps();
        setupMoreAppsAdapter();

        skipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The true extra lets TapToStartActivity show its interstitial when its own flag
                // is on. This activity is not finished, so it stays on the back stack below the
                // new screen.
                Intent intent = new Intent(SkipActivity.this, TapToStartActivity.class).putExtra("my_boolean_key", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            }
        });
    }

    /**
     * Leaves the grid without an adapter, so it shows nothing, when the list is null, the list is
     * empty, or AdsManager.moreAppsStatus is 0.
     */
    private void setupMoreAppsAdapter() {
        if (moreApps != null && !moreApps.isEmpty() && com.pesonal.adsdk.AdsManager.moreAppsStatus != 0) {
            AdListAdapter adapter = new AdListAdapter(SkipActivity.this, moreApps);
            moreAppsRecycler.setAdapter(adapter);
        }
    }

    /**
     * Set by the first back press and cleared by a runnable posted for 2000 ms later. A second
     * press while it is still true calls finishAffinity, which ends this activity and those below
     * it in the task.
     */
    boolean backPressedOnce=false;
    @Override
    public void onBackPressed() {

        // Any value other than "on" (case ignored) takes the exit-screen path, including a missing
        // key, which reads as "".
        if(com.pesonal.adsdk.AdsManager.prefs.getString("DoubleBackToExit","").equalsIgnoreCase("on")){
            if (backPressedOnce) {
                finishAffinity();
            }
            else {
                backPressedOnce = true;
                Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

                // Posted to the main looper, so the reset runs on the UI thread, the same thread
                // that calls onBackPressed and reads the flag.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        backPressedOnce = false;
                    }
                }, 2000);
            }

        }else {

            Intent intent = new Intent(SkipActivity.this, ExitActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            // Finishing after the launch removes this screen, so ExitActivity does not return to
            // it on back.
            finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_skip);

        skipLayout = findViewById(R.id.llSkip);

        // With no config entry loaded, no ad code runs here, but setupViews below still runs.
        if (SplashActivity.appConfigs != null && SplashActivity.appConfigs.size() > 0) {
            if (SplashActivity.appConfigs.get(0).skipActivityInterAds.equalsIgnoreCase("on")) {
                // The ad is loaded whenever the flag is on, even when the extra is false and the
                // ad is not shown now.
                com.pesonal.adsdk.AdsManager.getInstance(SkipActivity.this).loadInterstitialAd(SkipActivity.this);

                // A missing extra and an extra of false both leave startedFromTap false.
                if (getIntent().hasExtra("my_boolean_key")) {
                    startedFromTap = getIntent().getBooleanExtra("my_boolean_key", false);
                } else {
                    startedFromTap = false;
                }


                // SplashActivity's DoubleStart launch passes false, so that path loads the ad but
                // does not show it.
                if(startedFromTap) {
                    com.pesonal.adsdk.AdsManager.getInstance(SkipActivity.this).showInterstitialAd(SkipActivity.this); //show InterAd from SkipActivity
                }
            }


            // Placed here only when NativeAdLoadPlace is "onCreate" (case ignored). onResume
            // handles the value "onResume", so at most one of the two places applies for a given
            // setting.
            if (com.pesonal.adsdk.AdsManager.prefs.getString("NativeAdLoadPlace", "").equalsIgnoreCase("onCreate")) {
                if (SplashActivity.appConfigs.get(0).skipActivityNativeAds.equalsIgnoreCase("on")) {
                    // Uses the first element of AdsManager's primary and secondary native id
                    // arrays.
                    com.pesonal.adsdk.AdsManager.getInstance(SkipActivity.this).showNativeAd(findViewById(R.id.native_container), com.pesonal.adsdk.AdsManager.primaryNativeIds[0], com.pesonal.adsdk.AdsManager.secondaryNativeIds[0]); //show NativeAd from SkipActivity

                }
            }
        }

        setupViews();
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so with this setting the native ad is requested again each time
        // the screen comes back to the front.
        if (com.pesonal.adsdk.AdsManager.prefs.getString("NativeAdLoadPlace", "").equalsIgnoreCase("onResume")) {
            if (SplashActivity.appConfigs != null && SplashActivity.appConfigs.size() > 0) {
                if (SplashActivity.appConfigs.get(0).skipActivityNativeAds.equalsIgnoreCase("on")) {
                    com.pesonal.adsdk.AdsManager.getInstance(SkipActivity.this).showNativeAd(findViewById(R.id.native_container), com.pesonal.adsdk.AdsManager.primaryNativeIds[0], com.pesonal.adsdk.AdsManager.secondaryNativeIds[0]); //show NativeAd from SkipActivity
                }
            }
        }
    }

}
