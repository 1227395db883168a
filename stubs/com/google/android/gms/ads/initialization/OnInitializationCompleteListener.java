// Stand-in for the ads SDK's OnInitializationCompleteListener (outside ad service, not rebuilt).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
