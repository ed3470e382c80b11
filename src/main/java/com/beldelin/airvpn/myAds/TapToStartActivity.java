/*
 * Shows a start screen with a navigation drawer, shortcut buttons and a more-apps grid. Its ads
 * follow the first SplashActivity.appConfigs entry and the preferences in AdsManager.prefs: an
 * interstitial is loaded when its flag is on and shown only when the launch extra is true. Native
 * and banner ads are placed in onCreate or onResume, as NativeAdLoadPlace and BannerAdLoadPlace
 * say. The start button chooses between PrivacyPolicyActivity and MainActivity by the same rules
 * as SplashActivity's fallback routing, but passes true. drawerLayout is assigned in
 * setupClickListeners during onCreate, and onBackPressed and the menu icon both use it.
 */
package com.beldelin.airvpn.myAds;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hivpcloonr.vpnwritrns.R;
import com.pesonal.adsdk.AppItem;
import com.beldelin.airvpn.activity.MainActivity;

import java.util.List;

public class TapToStartActivity extends AppCompatActivity {
    /**
     * Copied from the launch extra only when the TapToStart interstitial flag is "on".
     * SkipActivity's skip tap sends true, and SplashActivity's SingleStart launch sends false.
     */
    private boolean startedWithExtra;

    private RecyclerView moreAppsRecycler;
    List<AppItem> moreApps;


    /**
     * Shown or hidden in onCreate according to AppUtils.isGiftEnabled.
     */
    RelativeLayout giftView;

    /**
     * Assigns drawerLayout, so it must run before any back press or drawer click, since both use
     * the field. onCreate calls it before returning.
     */
    private void setupClickListeners() {
        drawerLayout = findViewById(R.id.drawer_layout);
        ImageView navigationLine=findViewById(R.id.navigation_line);
        navigationLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu icon toggles the left drawer: it closes the drawer when open and opens
                // it otherwise.
                if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    drawerLayout.closeDrawer(Gravity.LEFT);
                } else {
                    drawerLayout.openDrawer(Gravity.LEFT);
                }
            }
        });
        findViewById(R.id.llrateapp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every drawer item closes the drawers before acting, so the drawer is already
                // shut when the user returns from the opened screen.
                drawerLayout.closeDrawers();
                com.pesonal.adsdk.myActivities.AppUtils.rateApp(TapToStartActivity.this);
            }
        });
        findViewById(R.id.llshareapp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawers();
                com.pesonal.adsdk.myActivities.AppUtils.shareApp(TapToStartActivity.this);
            }
        });
        findViewById(R.id.llpolicy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawers();
                com.pesonal.adsdk.myActivities.AppUtils.openPrivacyPolicy(TapToStartActivity.this);
            }
        });
        findViewById(R.id.llhomeapp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the drawers and opens nothing.
                drawerLayout.closeDrawers();
            }
        });
        findViewById(R.id.llmoreapp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawers();
                startActivity(new Intent(TapToStartActivity.this, MoreActivity.class));
            }
        });
    }

    /**
     * Leaves the grid empty, with no adapter, when the list is null, the list is empty, or
     * AdsManager.moreAppsStatus is 0.
     */
    private void setupMoreAppsAdapter() {
        if (moreApps != null && !moreApps.isEmpty() && com.pesonal.adsdk.AdsManager.moreAppsStatus != 0) {
            AdListAdapter adapter = new AdListAdapter(TapToStartActivity.this, moreApps);
            moreAppsRecycler.setAdapter(adapter);
        }
    }

    /**
     * Assigned only in setupClickListeners; it is null until onCreate reaches that call.
     */
    public DrawerLayout drawerLayout;

    /**
     * Same stored flag that SplashActivity reads. It returns true when the key was never written.
     */
    public boolean isPrivacyPolicyAccepted() {
        SharedPreferences prefs = getSharedPreferences(
                "privacy_pref", Context.MODE_PRIVATE);
        return prefs.getBoolean("privacyPolicy", true);
    }





    /**
     * Set by the first back press and cleared on the main thread 2000 ms later. A second press
     * while it is true calls finishAffinity.
     */
    boolean backPressedOnce=false;
    @Override
    public void onBackPressed() {

        // An open drawer takes the back press first, so no ad or exit logic runs. START is the
        // left side in left-to-right layouts, where the menu icon uses LEFT.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else  if(com.pesonal.adsdk.AdsManager.prefs.getString("StartMode","").equalsIgnoreCase("DoubleStart")){
          com.pesonal.adsdk.AdsManager.getInstance(TapToStartActivity.this).handleBackPress(TapToStartActivity.this, "true");
        } else if(com.pesonal.adsdk.AdsManager.prefs.getString("DoubleBackToExit","").equalsIgnoreCase("on")){
            if (backPressedOnce) {
                finishAffinity();
            }
            else {
                backPressedOnce = true;
                Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        backPressedOnce = false;
                    }
                }, 2000);
            }

        }else {

            Intent intent = new Intent(TapToStartActivity.this, ExitActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            // Finishing after the launch removes this screen, so back from ExitActivity does not
            // return to it.
            finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tap_to_start);


        // Without a config entry, no ads are set up here, but the buttons, grid and drawer below
        // are still wired.
        if (SplashActivity.appConfigs != null && SplashActivity.appConfigs.size() > 0) {
            if (SplashActivity.appConfigs.get(0).tapToStartActivityInterAds.equalsIgnoreCase("on")) {
                // Loaded whenever the flag is on, even if the extra is false and the ad is not
                // shown on this launch.
                com.pesonal.adsdk.AdsManager.getInstance(TapToStartActivity.this).loadInterstitialAd(TapToStartActivity.this);

                if (getIntent().hasExtra("my_boolean_key")) {
                    startedWithExtra = getIntent().getBooleanExtra("my_boolean_key", false);
                } else {
                    startedWithExtra = false;
                }


                // Only a launch that carries true shows the ad at once. A missing extra gives
                // false in both branches above.
                if(startedWithExtra){
                    com.pesonal.adsdk.AdsManager.getInstance(TapToStartActivity.this).showInterstitialAd(TapToStartActivity.this); //show InterAd from TapToStartActivity
                }
            }


            // Native placement happens here only for NativeAdLoadPlace "onCreate"; onResume covers
            // "onResume", so a given setting uses one place.
            if (com.pesonal.adsdk.AdsManager.prefs.getString("NativeAdLoadPlace", "").equalsIgnoreCase("onCreate")) {
                if (SplashActivity.appConfigs.get(0).tapToStartActivityNativeAds.equalsIgnoreCase("on")) {
                    com.pesonal.adsdk.AdsManager.getInstance(TapToStartActivity.this).showNativeAd(findViewById(R.id.native_container), com.pesonal.adsdk.AdsManager.primaryNativeIds[0], com.pesonal.adsdk.AdsManager.secondaryNativeIds[0]); //show NativeAd from TapToStartActivity
                }
            }

            // Banner placement follows the same split, using BannerAdLoadPlace and the first
            // element of each banner id array.
            if (com.pesonal.adsdk.AdsManager.prefs.getString("BannerAdLoadPlace", "").equalsIgnoreCase("onCreate")) {
                if (SplashActivity.appConfigs.get(0).tapToStartActivityBannerAds.equalsIgnoreCase("on")) {
                    com.pesonal.adsdk.AdsManager.getInstance(TapToStartActivity.this).showBannerAd(findViewById(R.id.banner_container), com.pesonal.adsdk.AdsManager.primaryBannerIds[0], com.pesonal.adsdk.AdsManager.secondaryBannerIds[0]); //show BannerAd from TapToStartActivity
                }
            }

        }


        // Unlike SplashActivity, this activity is not finished here, so back from the next screen
        // returns to it. The extra is true where SplashActivity passes false.
        findViewById(R.id.startLL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(SplashActivity.appConfigs!=null && SplashActivity.appConfigs.size()>0) {

                    // PrivacyPolicyActivity opens only when the config flag equals "on" (case
                    // ignored) and the stored privacy value is true; every other case opens
                    // MainActivity.
                    if (SplashActivity.appConfigs.get(0).privacyPolicyActivityOnOff.equalsIgnoreCase("on")) {

                        if (isPrivacyPolicyAccepted()) {
                            Intent intent = new Intent(TapToStartActivity.this, PrivacyPolicyActivity.class).putExtra("my_boolean_key", true);
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent(TapToStartActivity.this, MainActivity.class).putExtra("my_boolean_key", true);
                            startActivity(intent);
                        }

                    }else {
                        Intent intent = new Intent(TapToStartActivity.this, MainActivity.class).putExtra("my_boolean_key", true);
                        startActivity(intent);
                    }

                }else {
                    // With no config the stored value alone decides. Its default of true sends a
                    // fresh install to PrivacyPolicyActivity.
                    if (isPrivacyPolicyAccepted()) {
                        Intent intent = new Intent(TapToStartActivity.this, PrivacyPolicyActivity.class).putExtra("my_boolean_key", true);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(TapToStartActivity.this, MainActivity.class).putExtra("my_boolean_key", true);
                        startActivity(intent);
                    }
                }
            }
        });
        findViewById(R.id.rateLL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                com.pesonal.adsdk.myActivities.AppUtils.rateApp(TapToStartActivity.this);
            }
        });
        findViewById(R.id.shareLL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                com.pesonal.adsdk.myActivities.AppUtils.shareApp(TapToStartActivity.this);
            }
        });
        findViewById(R.id.moreLL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                startActivity(new Intent(TapToStartActivity.this, MoreActivity.class));
            }
        });

        // Uses a three-column grid, filled only when setupMoreAppsAdapter's conditions hold.
        moreAppsRecycler = findViewById(R.id.rvMoreAppList);
        moreAppsRecycler.setLayoutManager(new GridLayoutManager(TapToStartActivity.this, 3));
        moreApps = com.pesonal.adsdk.AdsManager.getInstance(TapToStartActivity.this).getMoreApps();
        setupMoreAppsAdapter();
        setupClickListeners();

        giftView = findViewById(R.id.gift_view);

        //Visibility for Gift
        if (com.pesonal.adsdk.myActivities.AppUtils.isGiftEnabled(TapToStartActivity.this)) {
            giftView.setVisibility(View.VISIBLE);
        } else {
            giftView.setVisibility(View.GONE);
        }
        // The listener is attached even when the view is hidden; a view set to GONE receives no
        // taps.
        giftView.setOnClickListener(new com.pesonal.adsdk.myActivities.ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                com.pesonal.adsdk.myActivities.AppUtils.openGift(TapToStartActivity.this);
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();


        // Runs on every resume, so with "onResume" placement the native ad is requested again each
        // time the screen returns to the front.
        if (com.pesonal.adsdk.AdsManager.prefs.getString("NativeAdLoadPlace", "").equalsIgnoreCase("onResume")) {
            if (SplashActivity.appConfigs != null && SplashActivity.appConfigs.size() > 0) {
                if (SplashActivity.appConfigs.get(0).tapToStartActivityNativeAds.equalsIgnoreCase("on")) {
                    com.pesonal.adsdk.AdsManager.getInstance(TapToStartActivity.this).showNativeAd(findViewById(R.id.native_container), com.pesonal.adsdk.AdsManager.primaryNativeIds[0], com.pesonal.adsdk.AdsManager.secondaryNativeIds[0]); //show NativeAd from TapToStartActivity
                }
            }
        }

        // The banner follows the same rule when BannerAdLoadPlace is "onResume". The config checks
        // are repeated here because onResume does not depend on onCreate's branch.
        if (com.pesonal.adsdk.AdsManager.prefs.getString("BannerAdLoadPlace", "").equalsIgnoreCase("onResume")) {
            if (SplashActivity.appConfigs != null && SplashActivity.appConfigs.size() > 0) {
                if (SplashActivity.appConfigs.get(0).tapToStartActivityBannerAds.equalsIgnoreCase("on")) {
                    com.pesonal.adsdk.AdsManager.getInstance(TapToStartActivity.this).showBannerAd(findViewById(R.id.banner_container), com.pesonal.adsdk.AdsManager.primaryBannerIds[0], com.pesonal.adsdk.AdsManager.secondaryBannerIds[0]); //show BannerAd from TapToStartActivity
                }
            }
        }
    }
}
