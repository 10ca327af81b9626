/*
 * Forwards a broadcast to its AdNetworkController when the intent's action equals the string
 * returned by AdRequest.I; the controller is fixed at construction and is told through
 * onConnectionChanged.
 */
package com.weltetor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AdNetworkBroadcastReceiver extends BroadcastReceiver {
    private AdNetworkController controller;

    public AdNetworkBroadcastReceiver(AdNetworkController controller) {
        this.controller = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // we listen for any network events
        if (intent.getAction().equals(AdRequest.I(""))) {
            controller.onConnectionChanged();
        }
    }
}
