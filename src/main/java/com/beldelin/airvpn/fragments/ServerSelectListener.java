/*
 * Callback a server list uses to report the country a user picked.
 */
package com.beldelin.airvpn.fragments;

import com.anchorfree.partner.api.data.Country;

public interface ServerSelectListener {
    void onServerSelected(Country server);
}
