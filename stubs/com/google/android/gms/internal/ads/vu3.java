// Stand-in for the ads SDK's factory interface (outside ad service, not rebuilt).
package com.google.android.gms.internal.ads;

public interface vu3 {
    Object a();
}
