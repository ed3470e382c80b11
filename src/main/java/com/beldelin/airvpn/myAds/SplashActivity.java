package com.beldelin.airvpn.myAds;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.hivpcloonr.vpnwritrns.R;
import com.pesonal.adsdk.ADS_SplashActivity;
import com.pesonal.adsdk.SplashCallback;
import com.beldelin.airvpn.activity.MainActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Launch screen. initSplash loads the remote settings, and the callbacks below store them and pick
 * the next screen.
 */
public class SplashActivity extends ADS_SplashActivity {

    /**
     * Process-wide config list, and every screen reads only index 0. It is empty after a process
     * restart until the splash runs again, and readers then take their no-config branch.
     */
    public static ArrayList<AdConfig> appConfigs = new ArrayList<>();

    /**
     * Returns 0 if the package lookup fails, and that 0 is what initSplash receives.
     */
    public int getVersionCode() {
        PackageManager manager = this.getPackageManager();
        int code = 0;
        try {
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            code = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * Returns true unless false was stored under "privacyPolicy", so a fresh install reads as
     * true. Callers send true to PrivacyPolicyActivity and false straight to MainActivity.
     */
    public boolean isPrivacyPolicyAccepted() {
        SharedPreferences prefs = getSharedPreferences(
                "privacy_pref", Context.MODE_PRIVATE);
        return prefs.getBoolean("privacyPolicy", true);
    }

    /**
     * Non-cancelable dialog whose only control opens url with ACTION_VIEW. If no app can handle
     * the url, the exception is swallowed and the dialog stays up.
     */
    public void showRedirectDialog(final String url) {
        final Dialog dialog = new Dialog(SplashActivity.this);
        // Back presses and outside taps do not dismiss it.
        dialog.setCancelable(false);
        LayoutInflater layoutInflater = this.getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.installnewappdialog, null);
        dialog.setContentView(view);

        final TextView update = view.findViewById(R.id.update);
        final TextView title = view.findViewById(R.id.txt_title);
        final TextView decription = view.findViewById(R.id.txt_decription);

        update.setText("Install Now");
        title.setText("Install our new app now and enjoy");
        decription.setText("We have transferred our server, so install our new app by clicking the button below to enjoy the new features of app.");

        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    Uri nextUri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, nextUri );
                    startActivity(intent);
                }catch (ActivityNotFoundException e) {

                }

            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.create();
        }

        dialog.show();
        Window window = dialog.getWindow();
        // Uses full width with height wrapping the content. The transparent background leaves the
        // inflated layout's own shape visible.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    /**
     * Same dialog as showRedirectDialog, with update wording and the description hidden.
     */
    public void showUpdateDialog(final String url) {
        final Dialog dialog = new Dialog(SplashActivity.this);
        dialog.setCancelable(false);
        LayoutInflater layoutInflater = this.getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.installnewappdialog, null);
        dialog.setContentView(view);

        final TextView update = view.findViewById(R.id.update);
        final TextView title = view.findViewById(R.id.txt_title);
        final TextView decription = view.findViewById(R.id.txt_decription);

        update.setText("Update Now");
        title.setText("Update our new app now and enjoy");
        decription.setText("");
        decription.setVisibility(View.GONE);

        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    Uri nextUri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, nextUri );
                    startActivity(intent);
                }catch (ActivityNotFoundException e) {

                }

            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.create();
        }

        dialog.show();
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the screen awake and hides the status bar while the splash waits for initSplash.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);
        // Marks the splash as open for AdsManager. onSuccess sets "StrClosed" before leaving.
        com.pesonal.adsdk.AdsManager.splashStatus = "StrOpen";

        initSplash(SplashActivity.this, getVersionCode(), new SplashCallback() {
            @Override
            public void onReload() {
                // Starts a fresh instance of this activity and finishes the current one, so
                // initSplash runs again from the start.
                Intent i = new Intent(SplashActivity.this, SplashActivity.class);
                startActivity(i);
                SplashActivity.this.finish();
            }

            @Override
            public void onRedirect(String strRemoveAds) {
                Log.e("my_log", "onRedirect: "+ strRemoveAds );
                SplashActivity.this.showRedirectDialog(strRemoveAds);
            }

            @Override
            public void onUpdate(String strRemoveAds) {
                Log.e("my_log", "onUpdate: "+ strRemoveAds );
                SplashActivity.this.showUpdateDialog(strRemoveAds);
            }


            @Override
            public void onGetExtraData(JSONObject strRemoveAds) {
                // getString throws JSONException when a key is absent. One missing key skips the
                // whole entry, and appConfigs gets nothing from this call.
                Log.e("my_log", "ongetExtradata: "+ strRemoveAds.toString() );

                try {

                    String exatra1 = strRemoveAds.getString("PrivacyPolicyActivity_ON_OFF");
                    String exatra2 = strRemoveAds.getString("PrivacyPolicyActivity_ON_OFF_InterAds");
                    String exatra3 = strRemoveAds.getString("SkipActivity_ON_OFF_NativeAds");
                    String exatra4 = strRemoveAds.getString("TapToStartActivity_ON_OFF_NativeAds");
                    String exatra5 = strRemoveAds.getString("MainActivity_ON_OFF_NativeAds");
                    String exatra6 = strRemoveAds.getString("Faq_ON_OFF_NativeAds");
                    String exatra7 = strRemoveAds.getString("FreeServer_ON_OFF_NativeAds");
                    String exatra8 = strRemoveAds.getString("VipServer_ON_OFF_NativeAds");
                    String exatra9 = strRemoveAds.getString("TapToStartActivity_ON_OFF_BannerAds");
                    String exatra10 = strRemoveAds.getString("ExitActivity_ON_OFF_BannerAds");
                    String exatra11 = strRemoveAds.getString("Faq_ON_OFF_BannerAds");
                    String exatra12 = strRemoveAds.getString("SkipActivity_ON_OFF_InterAds");
                    String exatra13 = strRemoveAds.getString("TapToStartActivity_ON_OFF_InterAds");
                    String exatra14 = strRemoveAds.getString("MainActivity_ON_OFF_InterAds");
                    String exatra15 = strRemoveAds.getString("MainActivity_VPNConnect_ON_OFF_InterAds");
                    String exatra16 = strRemoveAds.getString("MainActivity_VPNDisConnect_ON_OFF_InterAds");
                    String exatra17 = strRemoveAds.getString("Faq_ON_OFF_InterAds");
                    String exatra18 = strRemoveAds.getString("ExitActivity_ON_OFF_InterAds");
                    String exatra19 = strRemoveAds.getString("SpeedUp_Dialog_NoThanks_ON_OFF_InterAds");
                    String exatra20 = strRemoveAds.getString("SpeedUp_Dialog_Close_ON_OFF_InterAds");
                    String exatra21 = strRemoveAds.getString("MainActivity_SecondAfterInter_ON_OFF_InterAds");
                    String exatra22 = strRemoveAds.getString("AutoConnect_ON_OFF");
                    String exatra23 = strRemoveAds.getString("DefaultVPNconnectCountry");
                    String exatra24 = strRemoveAds.getString("baseUrl");
                    String exatra25 = strRemoveAds.getString("carrierId");
                    String exatra26 = strRemoveAds.getString("SpeedUp_millisecond");
                    String exatra27 = strRemoveAds.getString("Free_Server");
                    String exatra28 = strRemoveAds.getString("VIP_Server");

                    // Each setter takes the value read from its own key. The speed-up and exit
                    // values are set out of read order: exatra20 is Close, exatra19 is NoThanks,
                    // and exatra18 is ExitActivity.
                    AdConfig adConfig = new AdConfig();
                    adConfig.setPrivacyPolicyActivityOnOff(exatra1);
                    adConfig.setPrivacyPolicyActivityInterAds(exatra2);
                    adConfig.setSkipActivityNativeAds(exatra3);
                    adConfig.setTapToStartActivityNativeAds(exatra4);
                    adConfig.setMainActivityNativeAds(exatra5);
                    adConfig.setFaqNativeAds(exatra6);
                    adConfig.setFreeServerNativeAds(exatra7);
                    adConfig.setVipServerNativeAds(exatra8);
                    adConfig.setTapToStartActivityBannerAds(exatra9);
                    adConfig.setExitActivityBannerAds(exatra10);
                    adConfig.setFaqBannerAds(exatra11);
                    adConfig.setSkipActivityInterAds(exatra12);
                    adConfig.setTapToStartActivityInterAds(exatra13);
                    adConfig.setMainActivityInterAds(exatra14);
                    adConfig.setMainActivityVpnConnectInterAds(exatra15);
                    adConfig.setMainActivityVpnDisconnectInterAds(exatra16);
                    adConfig.setFaqInterAds(exatra17);
                    adConfig.setSpeedUpDialogCloseInterAds(exatra20);
                    adConfig.setSpeedUpDialogNoThanksInterAds(exatra19);
                    adConfig.setMainActivitySecondAfterInterAds(exatra21);
                    adConfig.setExitActivityInterAds(exatra18);
                    adConfig.setAutoConnectOnOff(exatra22);
                    adConfig.setDefaultVpnConnectCountry(exatra23);
                    adConfig.setBaseUrl(exatra24);
                    adConfig.setCarrierId(exatra25);
                    adConfig.setSpeedUpMillisecond(exatra26);
                    adConfig.setFreeServer(exatra27);
                    adConfig.setVipServer(exatra28);

                    // Replaces any earlier entry, so readers of index 0 see the newest settings.
                    appConfigs.clear();
                    appConfigs.add(adConfig);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onSuccess() {
                com.pesonal.adsdk.AdsManager.splashStatus = "StrClosed";

                // "StartMode" picks the first screen. "SingleStart" opens TapToStartActivity,
                // "DoubleStart" opens SkipActivity, and any other value, including absent, routes
                // by the privacy settings. Every route passes false, so the next screen shows no
                // interstitial.
                if(com.pesonal.adsdk.AdsManager.prefs.getString("StartMode","").equalsIgnoreCase("SingleStart")){

                    Intent intent = new Intent(SplashActivity.this, TapToStartActivity.class).putExtra("my_boolean_key", false);
                    startActivity(intent);
                    finish();

                }else if(com.pesonal.adsdk.AdsManager.prefs.getString("StartMode","").equalsIgnoreCase("DoubleStart")){

                    Intent intent = new Intent(SplashActivity.this, SkipActivity.class).putExtra("my_boolean_key", false);
                    startActivity(intent);
                    finish();

                }else {

                    if(appConfigs!=null && appConfigs.size()>0) {

                        // When the privacy screen is switched off in config, the stored preference
                        // is not consulted and MainActivity opens.
                        if (appConfigs.get(0).privacyPolicyActivityOnOff.equalsIgnoreCase("on")) {

                            if (isPrivacyPolicyAccepted()) {
                                Intent intent = new Intent(SplashActivity.this, PrivacyPolicyActivity.class).putExtra("my_boolean_key", false);
                                startActivity(intent);
                                finish();
                            }else {
                                Intent intent = new Intent(SplashActivity.this, MainActivity.class).putExtra("my_boolean_key", false);
                                startActivity(intent);
                                finish();
                            }

                        }else {
                            Intent intent = new Intent(SplashActivity.this, MainActivity.class).putExtra("my_boolean_key", false);
                            startActivity(intent);
                            finish();
                        }

                    }else {
                        // With no parsed config, the stored preference alone decides the route.
                        if (isPrivacyPolicyAccepted()) {
                            Intent intent = new Intent(SplashActivity.this, PrivacyPolicyActivity.class).putExtra("my_boolean_key", false);
                            startActivity(intent);
                            finish();
                        }else {
                            Intent intent = new Intent(SplashActivity.this, MainActivity.class).putExtra("my_boolean_key", false);
                            startActivity(intent);
                            finish();
                        }
                    }

                }
            }
        });


    }
}
