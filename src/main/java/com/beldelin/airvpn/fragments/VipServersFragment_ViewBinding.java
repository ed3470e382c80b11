/*
 * Sets the fragment's recycler view field from the view with id freeServersRecyclerview under the
 * given root, failing if that view is absent or not a RecyclerView; unbind leaves the field as it
 * is.
 */
package com.beldelin.airvpn.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hivpcloonr.vpnwritrns.R;

public class VipServersFragment_ViewBinding implements Unbinder {
  public VipServersFragment_ViewBinding(VipServersFragment target, View source) {

    target.VIPServersRecyclerview = Utils.findRequiredViewAsType(source, R.id.freeServersRecyclerview, "field 'VIPServersRecyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
