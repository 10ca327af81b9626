// Stand-in for the ad network's controller: ads are not rebuilt here, so no ad is loaded; the request is only logged.
package com.weltetor;

import android.content.Context;

public class AdController {
    private final String zone;

    public AdController(Context context, String zone) {
        this.zone = zone;
    }

    public void loadReEngagement() {
        AdLog.d("AdController", "loadReEngagement " + zone);
    }
}
