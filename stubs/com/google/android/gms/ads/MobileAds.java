// Stand-in for the Google Mobile Ads SDK's MobileAds, which is not served here. No ad network is
// reachable, so there is nothing to set up.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * Does nothing here, while the SDK's initialize sets up the ad library before requests.
     */
    public static void initialize(Context context) {
    }
}
