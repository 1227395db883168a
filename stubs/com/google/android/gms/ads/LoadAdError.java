// Stand-in for the ads SDK's LoadAdError (outside ad service, not rebuilt).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
