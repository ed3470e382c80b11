/*
 * Shows a three-column grid of other apps from the ad manager. An empty-state text appears instead
 * when offline, when the list is missing or empty, or when the ad status is 0. Back is handed to
 * the ad manager.
 */
package com.beldelin.airvpn.myAds;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hivpcloonr.vpnwritrns.R;
import com.pesonal.adsdk.AdManager;
import com.pesonal.adsdk.AppItem;
import com.pesonal.adsdk.myActivities.NetworkUtils;

import java.util.List;

public class MoreActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private TextView emptyText;
    List<AppItem> adList;

    private void populateAds() {

        // Each branch leaves exactly one of the grid and the empty text visible.
        if (adList != null && !adList.isEmpty()) {

            if (AdManager.adStatus != 0) {

                recyclerView.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
                AdListAdapter adapter = new AdListAdapter(MoreActivity.this, adList);

                recyclerView.setAdapter(adapter);
            } else {

                recyclerView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
        } else {

            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {

        // The ad manager decides what back does; this activity does not finish itself here.
        AdManager.getInstance(this).handleBackPressed(this, "True");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.x1_act_more);

        emptyText = findViewById(R.id.mNet);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));

        // Fetched before the network check, but only used when a connection is available.
        adList = AdManager.getInstance(this).getMoreAppList();

        // Offline, the list is not shown even if it is non-empty.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);

        } else {

            emptyText.setVisibility(View.GONE);
            populateAds();

        }

    }
}
