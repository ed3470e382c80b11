/*
 * Serves as the launch screen. It hands start-up to the SDK base class through initSplash, passing
 * the app's version code, and then reacts to its callbacks. A reload restarts this activity. A
 * redirect or update shows a dialog that cannot be cancelled and whose button opens a URL. The
 * extra data is parsed into one AdConfig, and success routes to the next screen. That AdConfig
 * lives in the static appConfigs list, which SkipActivity and TapToStartActivity read at index 0,
 * so those screens see ad settings only after onGetExtraData has run. AdsManager.splashStatus is
 * "StrOpen" while the splash runs and becomes "StrClosed" on success.
 */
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

public class SplashActivity extends ADS_SplashActivity {

    /**
     * Static, so it outlives this activity and is shared by every screen in the process.
     * onGetExtraData clears it before adding, so after that call it holds exactly one entry.
     */
    public static ArrayList<AdConfig> appConfigs = new ArrayList<>();

    /**
     * Returns the int versionCode from PackageInfo, which is passed to initSplash. It falls back
     * to 0 when the package lookup throws NameNotFoundException.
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

    public boolean isPrivacyPolicyAccepted() {
        SharedPreferences prefs = getSharedPreferences(
                "privacy_pref", Context.MODE_PRIVATE);
        // Reads the shared preference and returns true when the key was never written, so a fresh
        // install counts as accepted.
        return prefs.getBoolean("privacyPolicy", true);
    }

    /**
     * Cannot be cancelled, and the button does not dismiss it, so the dialog stays up after the
     * URL opens and is still there when the user comes back.
     */
    public void showRedirectDialog(final String url) {
        final Dialog dialog = new Dialog(SplashActivity.this);
        dialog.setCancelable(false);
        LayoutInflater layoutInflater = this.getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.installnewappdialog, null);
        dialog.setContentView(view);

        final TextView update = view.findViewById(R.id.update);
        final TextView title = view.findViewById(R.id.txt_title);
        final TextView description = view.findViewById(R.id.txt_decription);

        update.setText("Install Now");
        title.setText("Install our new app now and enjoy");
        description.setText("We have transferred our server, so install our new app by clicking the button below to enjoy the new features of app.");

        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // If no app can handle the URL, the ActivityNotFoundException is caught and
                // nothing else happens, so the dialog simply stays open.
                try {
                    Uri nextUri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, nextUri );
                    startActivity(intent);
                }catch (ActivityNotFoundException e) {

                }

            }
        });

        // create() is called explicitly only on API 21 and later; show() follows on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.create();
        }

        dialog.show();
        // The window is set up after show(): its width matches the parent, its height wraps the
        // content, and the default dialog background is replaced with a transparent one.
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    /**
     * Builds the same dialog as showRedirectDialog with update texts. The description is emptied
     * and set to GONE, so it takes no space in the layout.
     */
    public void showUpdateDialog(final String url) {
        final Dialog dialog = new Dialog(SplashActivity.this);
        dialog.setCancelable(false);
        LayoutInflater layoutInflater = this.getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.installnewappdialog, null);
        dialog.setContentView(view);

        final TextView update = view.findViewById(R.id.update);
        final TextView title = view.findViewById(R.id.txt_title);
        final TextView description = view.findViewById(R.id.txt_decription);

        update.setText("Update Now");
        title.setText("Update our new app now and enjoy");
        description.setText("");
        description.setVisibility(View.GONE);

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

        // Keeps the screen on and hides the status bar while the splash waits for the SDK
        // callbacks.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);
        // Set before initSplash so AdsManager sees the splash as open for the whole loading phase;
        // onSuccess changes it to "StrClosed".
        com.pesonal.adsdk.AdsManager.splashStatus = "StrOpen";

        initSplash(SplashActivity.this, getVersionCode(), new SplashCallback() {
            @Override
            public void onReload() {
                // Starts a fresh SplashActivity and finishes this one, so the whole start-up,
                // including initSplash, runs again in a new instance.
                Intent i = new Intent(SplashActivity.this, SplashActivity.class);
                startActivity(i);
                SplashActivity.this.finish();
            }

            @Override
            public void onRedirect(String url) {
                Log.e("my_log", "onRedirect: "+ url );
                SplashActivity.this.showRedirectDialog(url);
            }

            @Override
            public void onUpdate(String url) {
                Log.e("my_log", "onUpdate: "+ url );
                SplashActivity.this.showUpdateDialog(url);
            }


            @Override
            public void onGetExtraData(JSONObject extraData) {
                Log.e("my_log", "ongetExtradata: "+ extraData.toString() );

                // getString throws JSONException on any missing key. One absent key therefore
                // skips the whole block and leaves appConfigs unchanged, which means empty on the
                // first run, so every screen that reads appConfigs then skips its config-driven
                // ads.
                try {

                    String privacyPolicyActivityOnOff = extraData.getString("PrivacyPolicyActivity_ON_OFF");
                    String privacyPolicyActivityInterAds = extraData.getString("PrivacyPolicyActivity_ON_OFF_InterAds");
                    String skipActivityNativeAds = extraData.getString("SkipActivity_ON_OFF_NativeAds");
                    String tapToStartActivityNativeAds = extraData.getString("TapToStartActivity_ON_OFF_NativeAds");
                    String mainActivityNativeAds = extraData.getString("MainActivity_ON_OFF_NativeAds");
                    String faqNativeAds = extraData.getString("Faq_ON_OFF_NativeAds");
                    String freeServerNativeAds = extraData.getString("FreeServer_ON_OFF_NativeAds");
                    String vipServerNativeAds = extraData.getString("VipServer_ON_OFF_NativeAds");
                    String tapToStartActivityBannerAds = extraData.getString("TapToStartActivity_ON_OFF_BannerAds");
                    String exitActivityBannerAds = extraData.getString("ExitActivity_ON_OFF_BannerAds");
                    String faqBannerAds = extraData.getString("Faq_ON_OFF_BannerAds");
                    String skipActivityInterAds = extraData.getString("SkipActivity_ON_OFF_InterAds");
                    String tapToStartActivityInterAds = extraData.getString("TapToStartActivity_ON_OFF_InterAds");
                    String mainActivityInterAds = extraData.getString("MainActivity_ON_OFF_InterAds");
                    String mainActivityVpnConnectInterAds = extraData.getString("MainActivity_VPNConnect_ON_OFF_InterAds");
                    String mainActivityVpnDisconnectInterAds = extraData.getString("MainActivity_VPNDisConnect_ON_OFF_InterAds");
                    String faqInterAds = extraData.getString("Faq_ON_OFF_InterAds");
                    String exitActivityInterAds = extraData.getString("ExitActivity_ON_OFF_InterAds");
                    String speedUpDialogNoThanksInterAds = extraData.getString("SpeedUp_Dialog_NoThanks_ON_OFF_InterAds");
                    String speedUpDialogCloseInterAds = extraData.getString("SpeedUp_Dialog_Close_ON_OFF_InterAds");
                    String mainActivitySecondAfterInterAds = extraData.getString("MainActivity_SecondAfterInter_ON_OFF_InterAds");
                    String autoConnectOnOff = extraData.getString("AutoConnect_ON_OFF");
                    String defaultVpnConnectCountry = extraData.getString("DefaultVPNconnectCountry");
                    String baseUrl = extraData.getString("baseUrl");
                    String carrierId = extraData.getString("carrierId");
                    String speedUpMillisecond = extraData.getString("SpeedUp_millisecond");
                    String freeServer = extraData.getString("Free_Server");
                    String vipServer = extraData.getString("VIP_Server");

                    // Each setter takes the value read from its own key. The speed-up and exit
                    // values are set out of read order.
                    AdConfig adConfig = new AdConfig();
                    adConfig.setPrivacyPolicyActivityOnOff(privacyPolicyActivityOnOff);
                    adConfig.setPrivacyPolicyActivityInterAds(privacyPolicyActivityInterAds);
                    adConfig.setSkipActivityNativeAds(skipActivityNativeAds);
                    adConfig.setTapToStartActivityNativeAds(tapToStartActivityNativeAds);
                    adConfig.setMainActivityNativeAds(mainActivityNativeAds);
                    adConfig.setFaqNativeAds(faqNativeAds);
                    adConfig.setFreeServerNativeAds(freeServerNativeAds);
                    adConfig.setVipServerNativeAds(vipServerNativeAds);
                    adConfig.setTapToStartActivityBannerAds(tapToStartActivityBannerAds);
                    adConfig.setExitActivityBannerAds(exitActivityBannerAds);
                    adConfig.setFaqBannerAds(faqBannerAds);
                    adConfig.setSkipActivityInterAds(skipActivityInterAds);
                    adConfig.setTapToStartActivityInterAds(tapToStartActivityInterAds);
                    adConfig.setMainActivityInterAds(mainActivityInterAds);
                    adConfig.setMainActivityVpnConnectInterAds(mainActivityVpnConnectInterAds);
                    adConfig.setMainActivityVpnDisconnectInterAds(mainActivityVpnDisconnectInterAds);
                    adConfig.setFaqInterAds(faqInterAds);
                    adConfig.setSpeedUpDialogCloseInterAds(speedUpDialogCloseInterAds);
                    adConfig.setSpeedUpDialogNoThanksInterAds(speedUpDialogNoThanksInterAds);
                    adConfig.setMainActivitySecondAfterInterAds(mainActivitySecondAfterInterAds);
                    adConfig.setExitActivityInterAds(exitActivityInterAds);
                    adConfig.setAutoConnectOnOff(autoConnectOnOff);
                    adConfig.setDefaultVpnConnectCountry(defaultVpnConnectCountry);
                    adConfig.setBaseUrl(baseUrl);
                    adConfig.setCarrierId(carrierId);
                    adConfig.setSpeedUpMillisecond(speedUpMillisecond);
                    adConfig.setFreeServer(freeServer);
                    adConfig.setVipServer(vipServer);

                    // Replaces any earlier entry, so readers of index 0 see the newest settings.
                    appConfigs.clear();
                    appConfigs.add(adConfig);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onSuccess() {
                // Each branch below starts the next screen with my_boolean_key false and finishes
                // this activity, so back never returns to the splash.
                com.pesonal.adsdk.AdsManager.splashStatus = "StrClosed";

                // StartMode "SingleStart" goes straight to TapToStartActivity, and "DoubleStart"
                // goes to SkipActivity first. Any other value, including a missing key read as "",
                // falls through to the privacy routing.
                if(com.pesonal.adsdk.AdsManager.prefs.getString("StartMode","").equalsIgnoreCase("SingleStart")){

                    Intent intent = new Intent(SplashActivity.this, TapToStartActivity.class).putExtra("my_boolean_key", false);
                    startActivity(intent);
                    finish();

                }else if(com.pesonal.adsdk.AdsManager.prefs.getString("StartMode","").equalsIgnoreCase("DoubleStart")){

                    Intent intent = new Intent(SplashActivity.this, SkipActivity.class).putExtra("my_boolean_key", false);
                    startActivity(intent);
                    finish();

                }else {

                    // With a loaded config, PrivacyPolicyActivity opens only when the
                    // PrivacyPolicyActivity flag equals "on" (so "ON" also matches) and
                    // isPrivacyPolicyAccepted returns true; every other case opens MainActivity.
                    if(appConfigs!=null && appConfigs.size()>0) {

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
                        // Without a config the flag cannot be read, so only the stored privacy
                        // value decides. With its default of true on a fresh install,
                        // PrivacyPolicyActivity opens.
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
