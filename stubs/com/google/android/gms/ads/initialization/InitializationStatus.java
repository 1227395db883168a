// Stand-in for the ads SDK's InitializationStatus (outside ad service, not rebuilt).
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {
}
