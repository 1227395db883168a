// Stand-in for the ads SDK's ad signals (outside ad service, not rebuilt).
package com.google.android.gms.internal.ads;

public final class ao0 {
}
