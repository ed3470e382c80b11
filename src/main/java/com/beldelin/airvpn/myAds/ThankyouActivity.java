/*
 * Shows the thank-you layout. Back calls finishAffinity instead of finishing this activity alone,
 * so the screens beneath it in the task that share its affinity close as well.
 */
package com.beldelin.airvpn.myAds;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.hivpcloonr.vpnwritrns.R;

/**
 * Last screen of the exit flow: a thank-you text. Back closes this task's activity stack.
 */
public class ThankyouActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thankyou);
    }

    @Override
    public void onBackPressed() {
        finishAffinity();
    }
}
