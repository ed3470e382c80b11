/*
 * Exit screen that shows a three-column grid of other apps from the ad manager, plus optional
 * interstitial and banner ads. Its skip button leaves the exit flow: it opens the start screen
 * chosen by the StartMode preference, passes my_boolean_key true, and finishes. Pressing back
 * opens a closing screen instead, picked by the ExitType preference. The app grid is filled only
 * when the list is non-empty and the ad status is not 0.
 */
package com.beldelin.airvpn.myAds;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hivpcloonr.vpnwritrns.R;
import com.pesonal.adsdk.AdManager;
import com.pesonal.adsdk.AppItem;
import com.beldelin.airvpn.activity.MainActivity;

import java.util.List;

public class ExitActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    TextView titleText;
    List<AppItem> adList;
    private LinearLayout skipButton;

    private void initViews() {
        titleText = findViewById(R.id.tvTitle1);
        titleText.setSelected(true);
        recyclerView = findViewById(R.id.rv);
        skipButton = findViewById(R.id.llSkip);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        adList = AdManager.getInstance(this).getExitAppList();
        setupAdapter();

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // SingleStart goes to TapToStartActivity, DoubleStart to SkipActivity, and any
                // other value straight to MainActivity without a transition animation.
                if (AdManager.preferences.getString("StartMode", "").equalsIgnoreCase("SingleStart") ) {
                    startActivity(new Intent(ExitActivity.this, TapToStartActivity.class).putExtra("my_boolean_key", true));
                    finish();

                } else if (AdManager.preferences.getString("StartMode", "").equalsIgnoreCase("DoubleStart") ) {
                    startActivity(new Intent(ExitActivity.this, SkipActivity.class).putExtra("my_boolean_key", true));
                    finish();


                } else {
                    Intent intent = new Intent(ExitActivity.this, MainActivity.class).putExtra("my_boolean_key", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    finish();
                }

            }
        });

    }

    private void setupAdapter() {

        // With no apps, or with an ad status of 0, the grid gets no adapter and stays blank.
        if (adList != null && !adList.isEmpty()) {


            if (AdManager.adStatus != 0) {
                AdListAdapter adapter = new AdListAdapter(ExitActivity.this, adList);

                recyclerView.setAdapter(adapter);
            }


        }


    }

    @Override
    public void onBackPressed() {

        // Back does not finish this activity; it only starts a closing screen, AutoDiamissActivity
        // when ExitType is AutoDismiss and ThankyouActivity otherwise.
        if (AdManager.preferences.getString("ExitType", "").equalsIgnoreCase("AutoDismiss")) {

            startActivity(new Intent(this,AutoDiamissActivity.class));


        } else {
            startActivity(new Intent(this,ThankyouActivity.class));

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        getWindow().setFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_exit);

        if (SplashActivity.appConfigs!=null&&SplashActivity.appConfigs.size()>0) {

            // Load and show are requested back to back on the shared ad manager whenever exit
            // interstitials are on.
            if (SplashActivity.appConfigs.get(0).exitInterstitialEnabled.equalsIgnoreCase("on")) {
                AdManager.getInstance(this).loadInterstitialAd(ExitActivity.this);
                AdManager.getInstance(this).showInterstitialAd(ExitActivity.this);
            }

            // BannerAdLoadPlace picks where the banner loads: here, once per creation, or in
            // onResume, each time the screen comes back.
            if (AdManager.preferences.getString("BannerAdLoadPlace", "").equalsIgnoreCase("onCreate")  && SplashActivity.appConfigs.get(0).bannerEnabled.equalsIgnoreCase("on")) {
                AdManager.getInstance(this).showBannerAd(findViewById(R.id.banner_container),AdManager.primaryBannerIds[0], AdManager.secondaryBannerIds[0]);
            }

        }
        // Called after setContentView because initViews looks up views in this layout.
        initViews();


    }



    @Override
    protected void onResume() {
        super.onResume();
        // This checks the preference before the configuration, the reverse of onCreate, but both
        // paths need a loaded configuration with banners on.
        if (AdManager.preferences.getString("BannerAdLoadPlace", "").equalsIgnoreCase("onResume")) {

            if (SplashActivity.appConfigs!=null&&SplashActivity.appConfigs.size()>0) {

                if (SplashActivity.appConfigs.get(0).bannerEnabled.equalsIgnoreCase("on")) {
                    AdManager.getInstance(this).showBannerAd(findViewById(R.id.banner_container), AdManager.primaryBannerIds[0],AdManager.secondaryBannerIds[0]);
                }
            }

        }


    }

}
