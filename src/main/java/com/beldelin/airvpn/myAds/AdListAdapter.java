/*
 * Binds a list of promoted apps to a RecyclerView. Each row is inflated from ad_list_item and
 * shows the item's name in app_name. A tap starts an ACTION_VIEW intent for the item's link
 * through the context given to the constructor. The adapter keeps the caller's list itself, not a
 * copy, so the list must not change without the adapter being notified.
 */
package com.beldelin.airvpn.myAds;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hivpcloonr.vpnwritrns.R;
import com.pesonal.adsdk.AppItem;

import java.util.List;

/**
 * Grid of promoted apps: a cell shows the app's name, and a tap opens its link.
 */
public class AdListAdapter extends RecyclerView.Adapter<AdListAdapter.AppViewHolder> {

    private final Context context;
    private final List<AppItem> apps;

    public AdListAdapter(Context context, List<AppItem> apps) {
        this.context = context;
        this.apps = apps;
    }

    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        return new AppViewHolder(LayoutInflater.from(context).inflate(R.layout.ad_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {
        final AppItem app = apps.get(position);
        holder.name.setText(app.getName());
        // The listener is set on every bind because holders are reused for other positions. It
        // captures this position's app, so a recycled row opens the right link.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getLink())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    /**
     * Caches the name view, so findViewById runs once per inflated row rather than on every bind.
     */
    static class AppViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        AppViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.app_name);
        }
    }
}
