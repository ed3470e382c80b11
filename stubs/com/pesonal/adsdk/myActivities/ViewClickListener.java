// Stand-in for the ad and remote-settings SDK (com.pesonal.adsdk), which no registry serves.
package com.pesonal.adsdk.myActivities;

import android.view.View;

/** A click listener whose subclasses handle the click in onViewClick. */
public abstract class ViewClickListener implements View.OnClickListener {

    public abstract void onViewClick(View v);

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }
}
