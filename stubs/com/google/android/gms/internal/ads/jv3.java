// Stand-in for the ads SDK's provider interface (outside ad service, not rebuilt).
package com.google.android.gms.internal.ads;

public interface jv3<T> {
}
