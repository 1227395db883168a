// Stand-in for the ads SDK's provider of ad signals (outside ad service, not rebuilt).
package com.google.android.gms.internal.ads;

public final class cw0 implements jv3<ao0> {
    private final ao0 signals;

    public cw0(ao0 signals) {
        this.signals = signals;
    }

    public ao0 b() {
        return signals;
    }
}
