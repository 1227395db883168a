// Stand-in for the ads SDK's NativeAd (outside ad service, not rebuilt): a blank ad.
package com.google.android.gms.ads.nativead;

public final class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
