// Stand-in for the ads SDK's native request signals (outside ad service, not rebuilt): keeps what it is given.
package com.google.android.gms.internal.ads;

import org.json.JSONObject;

public final class un {
    public final String a;
    public final ao0 b;
    public final String c;
    public final JSONObject d;
    public final boolean e;
    public final boolean f;

    public un(String a, ao0 b, String c, JSONObject d, boolean e, boolean f) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }
}
