package com.beldelin.airvpn.fragments;

import com.anchorfree.partner.api.f.d_2;

/**
 * Called with the bound server from both a row click and a checkbox click.
 */
public interface ServerSelectListener {
    void onServerSelected(d_2 server);
}
