/*
 * Hosts the VIP server fragment and shows the country name of the server picked from it. onCreate
 * attaches the fragment, registers this activity as its listener and hands it servers built from
 * the first loaded config. Each pick comes back through onServerSelected, which fills the text
 * view.
 */
package com.beldelin.airvpn.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.anchorfree.partner.api.data.Country;
import com.beldelin.airvpn.fragments.ServerSelectListener;
import com.beldelin.airvpn.fragments.VipServersFragment;
import com.beldelin.airvpn.myAds.SplashActivity;
import com.hivpcloonr.vpnwritrns.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Main screen: the VIP server list, and the country of the server picked from it.
 */
public class MainActivity extends UIActivity implements ServerSelectListener {

    private TextView selectedServer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        selectedServer = findViewById(R.id.selected_server);

        VipServersFragment fragment = (VipServersFragment) VipServersFragment.newInstance();
        // commitNow attaches the fragment synchronously, so it is in place before the listener and
        // servers are handed to it.
        getSupportFragmentManager().beginTransaction().replace(R.id.servers_container, fragment).commitNow();
        fragment.setServerListener(this);
        fragment.setServers(vipServers());
    }

    /**
     * The servers named in the first config's VIP_Server value, a comma-separated list of
     * country codes. Empty while no config is loaded.
     */
    private List<Country> vipServers() {
        List<Country> servers = new ArrayList<>();
        if (SplashActivity.appConfigs != null && SplashActivity.appConfigs.size() > 0) {
            // Only the first config counts. Codes are trimmed and blank ones dropped, so "us,
            // gb,,de" gives three servers: us, gb, de.
            for (String code : SplashActivity.appConfigs.get(0).vipServer.split(",")) {
                if (!code.trim().isEmpty()) {
                    servers.add(new Country(code.trim()));
                }
            }
        }
        return servers;
    }

    @Override
    public void onServerSelected(Country server) {
        // A Locale with an empty language and the code as its country. The country is upper-cased,
        // and getDisplayCountry gives its name in the default locale, e.g. "fr" becomes "France".
        selectedServer.setText(new Locale("", server.getCountry()).getDisplayCountry());
    }
}
