/*
 * Shows a closing screen for two seconds, then finishes this activity and those below it in the
 * task that share its affinity.
 */
package com.beldelin.airvpn.myAds;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.hivpcloonr.vpnwritrns.R;

public class AutoDiamissActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_diamiss);
        new Handler().postDelayed(new Runnable() {

            public void run() {
                finishAffinity();
            }
        }, 2000);
    }

    /**
     * Left empty so back cannot cut the delay short.
     */
    @Override
    public void onBackPressed() {


    }

}
