// Stand-in for the ad network's controller: ads are not rebuilt here, so a change of network is only logged.
package com.weltetor;

public class AdNetworkController {
    public void onConnectionChanged() {
        AdLog.d("AdNetworkController", "onConnectionChanged");
    }
}
