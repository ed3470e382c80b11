/*
 * Shows a list of VIP servers with a native ad row placed among them, and locks each server row
 * behind a rewarded ad. The host supplies servers through setServers and a selection callback
 * through setServerListener; row and checkbox taps pass the chosen Country to it. Tapping a lock
 * overlay shows the rewarded ad held in the shared UIActivity.rewardedAd field, or starts loading
 * one when none is ready. Earning the reward sets the global VipState.unlocked flag and refreshes
 * the list so the overlays are hidden.
 */
package com.beldelin.airvpn.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.anchorfree.partner.api.data.Country;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.hivpcloonr.vpnwritrns.R;
import com.pesonal.adsdk.AdManager;
import com.pesonal.adsdk.myActivities.NetworkUtils;
import com.beldelin.airvpn.MainApplication;
import com.beldelin.airvpn.VipState;
import com.beldelin.airvpn.activity.UIActivity;
import com.beldelin.airvpn.myAds.SplashActivity;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.igenius.customcheckbox.CustomCheckBox;

public class VipServersFragment extends Fragment {
	private final ServerAdapter adapter = new ServerAdapter();
	@BindView(R.id.freeServersRecyclerview) @SuppressLint("NonConstantResourceId") RecyclerView VIPServersRecyclerview;
	private ServerSelectListener serverListener;

	/**
	 * Starts empty so the adapter reports zero rows until setServers is called.
	 */
	private List<Country> servers = new ArrayList<>();

	public static Fragment newInstance() {
		return new VipServersFragment();
	}

	// every third row (after the first) is a native ad, so skip those when mapping to a server
	private int toServerIndex(int position) {
		// Position 7, for example, gives 7 - 2 = 5, the sixth server; onBindViewHolder never
		// passes ad positions such as 3 or 6 here.
		return position - (position / 3);
	}

	/**
	 * Reward callback for the rewarded ad: the reward item itself is ignored, and the flag plus a
	 * full refresh make bind hide every lock overlay.
	 */
	private void unlockVip(RewardItem rewardItem) {
		Toasty.success(requireContext(),"VIP Servers are Unlocked",  Toast.LENGTH_SHORT, true).show();
		VipState.unlocked = true;
		adapter.notifyDataSetChanged();

	}
	private void showRewardedAd() {

		if (SplashActivity.appConfigs!=null&&SplashActivity.appConfigs.size()>0) {

			if (UIActivity.rewardedAd != null) {
				// Shows the ad shared through UIActivity; unlockVip runs only when the user earns
				// the reward.
				UIActivity.rewardedAd.show(requireActivity(), this::unlockVip);
			} else {
				Toasty.error(requireContext(), "The ad wasn't ready yet", Toast.LENGTH_SHORT, true).show();
				// Loading is asynchronous, so this tap shows nothing; the user has to tap again
				// once an ad has loaded.
				loadRewardedAd();
			}
		}
	}
	public void loadRewardedAd() {
		AdRequest adRequest = new AdRequest.Builder().build();


		RewardedAd.load(requireContext(),AdManager.rewardedAdIds[0], adRequest,
				new RewardedAdLoadCallback() {
					@Override
					public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
						// With the field cleared, the next tap falls back to the error toast and a
						// new load.
						UIActivity.rewardedAd = null;
					}

					@Override
					public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
						UIActivity.rewardedAd = rewardedAd;
						// Each loaded ad starts a new load when it is dismissed, so the next
						// unlock has a load under way.
						UIActivity.rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
							@Override
							public void onAdDismissedFullScreenContent() {
								// Called when ad is dismissed.
								loadRewardedAd();
							}

							@Override
							public void onAdFailedToShowFullScreenContent(AdError adError) {
								// Called when ad fails to show.
							}

							@Override
							public void onAdShowedFullScreenContent() {
								// Called when ad is shown.
								UIActivity.rewardedAd = null;
							}
						});
					}
				});
	}
	/**
	 * Must be set before any server row or checkbox is tapped, because the click handlers call it
	 * without a null check.
	 */
	public void setServerListener(ServerSelectListener listener){
		this.serverListener = listener;
	}
	public void setServers(List<Country> servers){
		// Keeps the caller's list itself rather than a copy, so later changes to it appear after
		// the next refresh.
		this.servers = servers;
		adapter.notifyDataSetChanged();
	}
	// will initialize the fragment layout
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// inflater will inflate the layout for fragment
		View view = inflater.inflate(R.layout.fragment_free_servers, container, false);
		// Fills VIPServersRecyclerview from the inflated view; the field is unset before this
		// call.
		ButterKnife.bind(this, view);
		VIPServersRecyclerview.setLayoutManager(new LinearLayoutManager(requireContext()));
		VIPServersRecyclerview.setAdapter(adapter);
		return view;
	}


	class ServerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		@Override
		public int getItemCount() {
			// Adds the ad rows that getItemViewType places at 3, 6, 9, ...: one before the 4th server
			// and one per two servers after it. For example, 3 servers give 3 rows, 6 give 8, 8 give 11.
			int totalCount = 0;
			if(servers.size() > 0) {
				if(servers.size() > 3){
					totalCount += (servers.size() - 2) / 2;
				}
			}
			totalCount += servers.size();
			return totalCount;
		}
		@Override
		public int getItemViewType(int position) {
			// Positions 3, 6, 9 and so on are ad rows; position 0 is excluded explicitly because 0
			// % 3 is also 0.
			if (position != 0 && position % 3 == 0)
				return 1;
			return 0;
		}

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
			if (getItemViewType(position) == 1) {
				// Ad rows stay empty when the configuration is missing or native ads are not
				// switched on.
				if (SplashActivity.appConfigs!=null&&SplashActivity.appConfigs.size()>0) {

					if (SplashActivity.appConfigs.get(0).nativeEnabled.equalsIgnoreCase("on")) {
						AdManager.getInstance(requireActivity()).showNativeAd(((NativeAdViewHolder) viewHolder).nativeContainer,AdManager.primaryNativeIds[0],   AdManager.secondaryNativeIds[0]);
					}

				}
			}
			else { 	RegionViewHolder holder = (RegionViewHolder) viewHolder;
				// Maps the list position back to a server index, skipping the ad rows above it.
				holder.bind(servers.get(toServerIndex(position)));
			}
    }


		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
			if (viewType == 1) {
				View view = getLayoutInflater().inflate(R.layout.native_list, viewGroup, false);
				return new NativeAdViewHolder(view);

			}
			View view = getLayoutInflater().inflate(R.layout.region_list_item, viewGroup, false);
			return new RegionViewHolder(view);
		}
		class RegionViewHolder extends RecyclerView.ViewHolder{
			private final TextView regionTitle;
			private final ImageView regionImage;
			private final RelativeLayout lockLayout;
			private final RelativeLayout rowLayout;
			private final CustomCheckBox checkBox;

			public RegionViewHolder(@NonNull View itemView) {
				super(itemView);
				regionTitle = itemView.findViewById(R.id.region_title);
				regionImage = itemView.findViewById(R.id.region_image);
				lockLayout = itemView.findViewById(R.id.lockLayout);
				rowLayout = itemView.findViewById(R.id.itemView);
				checkBox = itemView.findViewById(R.id.server_selection_checkbox);
			}
			private void onRowClick(Country server, View v){
				serverListener.onServerSelected(server);
			}
			private void onCheckClick(Country server, View v){
				serverListener.onServerSelected(server);
			}
			public void bind(Country server) {
				// The overlay is set on every bind because recycled rows keep the visibility left
				// by their previous server.
				if(VipState.unlocked == false){
					lockLayout.setVisibility(View.VISIBLE);
				}else{
					lockLayout.setVisibility(View.GONE);
				}


				// Builds a locale from the country code alone so getDisplayCountry gives the
				// country name in the device's default language.
				Locale l = new Locale("", server.getCountry());
				regionTitle.setText(l.getDisplayCountry());
				// Looks up a drawable named after the country code, so each server country needs a
				// flag image under that name.
				regionImage.setImageResource(MainApplication.getInstance().getResources().getIdentifier("drawable/" + server.getCountry(), null, MainApplication.getInstance().getPackageName()));
				rowLayout.setOnClickListener(v -> onRowClick(server,v));
				checkBox.setOnClickListener(v -> onCheckClick(server,v));
				lockLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Taps on the overlay do nothing while offline or while the ad manager's
						// status is 0.
						if (NetworkUtils.isNetworkAvailable(MainApplication.getInstance())) {
							if (AdManager.adStatus != 0) {showRewardedAd();}
						}

					}

				});

			}
		}
		public class NativeAdViewHolder extends RecyclerView.ViewHolder {

			public LinearLayout nativeContainer;

			public NativeAdViewHolder(View view) {
				super(view);
				nativeContainer = view.findViewById(R.id.native_container);

			}
		}
	}
}
