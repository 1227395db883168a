/*
 * Builds an un value tagged "native" from the ao0 got through the first provider, a fresh random
 * UUID string and an empty JSONObject, with two fixed boolean flags.
 */
package com.google.android.gms.internal.ads;

import java.util.UUID;

import org.json.JSONObject;

public final class ll1 implements vu3 {
    private final jv3<ao0> a;
    private final jv3<String> b;
    public ll1(jv3<ao0> a, jv3<String> b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final Object a() {
        // The provider is cast to cw0, so a provider of any other type throws ClassCastException
        // here.
        ao0 signals = ((cw0) a).b();
        t1.t_2.q();
        String nonce = UUID.randomUUID().toString();
        JSONObject opt_Native = new JSONObject();
        return new un(nonce, signals, "native", opt_Native, false, true);
    }
}
