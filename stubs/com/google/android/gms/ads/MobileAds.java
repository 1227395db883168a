// Stand-in for the ads SDK's MobileAds (outside ad service, not rebuilt): nothing to set up.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    public static void initialize(Context context) {
    }
}
