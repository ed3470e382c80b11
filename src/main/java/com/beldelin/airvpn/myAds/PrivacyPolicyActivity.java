/*
 * Consent screen shown before the main screen. The start button stays disabled until the agreement
 * box is checked, and tapping it opens MainActivity with my_boolean_key true and finishes.
 * Checking the box also writes a flag into the privacy_pref preferences. A privacy policy label
 * opens the link stored in the ad manager's preferences. When privacy interstitials are on, an
 * interstitial is loaded and is shown only if the activity was started with my_boolean_key true.
 */
package com.beldelin.airvpn.myAds;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.hivpcloonr.vpnwritrns.R;
import com.pesonal.adsdk.AdManager;
import com.beldelin.airvpn.activity.MainActivity;

public class PrivacyPolicyActivity extends AppCompatActivity {

    private Button startButton;

    private CheckBox agreeCheckBox;

    /**
     * True only when privacy interstitials are on and the launching intent carried my_boolean_key
     * true.
     */
    private boolean startedWithExtra;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);


        if (SplashActivity.appConfigs!=null&&SplashActivity.appConfigs.size()>0) {

            if (SplashActivity.appConfigs.get(0).privacyInterstitialEnabled.equalsIgnoreCase("on")) {
                AdManager.getInstance(this).loadInterstitialAd(this);


                // The extra is read only when privacy interstitials are enabled. Otherwise
                // startedWithExtra stays false and no interstitial is shown.
                if (getIntent().hasExtra("my_boolean_key")) {
                    startedWithExtra = getIntent().getBooleanExtra("my_boolean_key", false);
                } else {
                    startedWithExtra = false;
                }

                if (startedWithExtra) {
                    AdManager.getInstance(this).showInterstitialAd(this);
                }

            }

        }

        agreeCheckBox = findViewById(R.id.cb);
        startButton = findViewById(R.id.btn_start);

        // Disabled at start; the checkbox listener is the only place that enables it.
        startButton.setEnabled(false);


        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    // Each check stores false under privacyPolicy with a synchronous commit;
                    // unchecking leaves the stored value unchanged.
                    SharedPreferences.Editor editor = getSharedPreferences("privacy_pref", MODE_PRIVATE).edit();
                    editor.putBoolean("privacyPolicy", false);
                    editor.commit();

                    startButton.setClickable(true);
                    startButton.setEnabled(true);
                    // Alpha 1.0 when enabled and 0.5 when disabled shows the button state
                    // visually.
                    startButton.setAlpha(1.0f);
                } else {
                    startButton.setClickable(false);
                    startButton.setEnabled(false);
                    startButton.setAlpha(0.5f);

                }
            }
        });

        String policyText = "Privacy Policy";
        SpannableString policyLink = new SpannableString(policyText);
        // lastIndexOf returns 0 here, so both spans cover the whole text, from 0 to 14.
        policyLink.setSpan(new UnderlineSpan(), policyText.lastIndexOf("Privacy"), policyText.length(), 0);
        policyLink.setSpan(new ForegroundColorSpan(0xFF3700B3), policyText.lastIndexOf("Privacy"), policyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findViewById(R.id.privacy_tv1)).setText(policyLink);

        findViewById(R.id.privacy_tv1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // Any exception from parsing the stored link or starting a viewer is caught
                    // and reported with a short toast.
                    Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(AdManager.preferences.getString("app_privacyPolicyLink", "")));
                    // NEW_TASK is needed because the intent is started from the application
                    // context, not from this activity.
                    browse.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getApplicationContext().startActivity(browse);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "please connect internet connection", Toast.LENGTH_SHORT).show();
                }

            }
        });

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(PrivacyPolicyActivity.this, MainActivity.class).putExtra("my_boolean_key", true));
                // Finishing removes the consent screen from the back stack, so back from
                // MainActivity does not return here.
                finish();

            }


        });
    }

}
