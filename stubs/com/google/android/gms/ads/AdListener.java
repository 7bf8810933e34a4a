// Stand-in for the Google Mobile Ads SDK's AdListener, which is not served here. The screens
// override onAdClosed to reload their interstitial.
package com.google.android.gms.ads;

/**
 * Only onAdClosed is here; the SDK class also offers onAdLoaded and onAdFailedToLoad.
 */
public class AdListener {

    public void onAdClosed() {
    }
}
