/*
 * Parcelable holder for three boolean flags, built directly or copied from an m1.u_2, and written
 * with SafeParcelWriter as fields 2, 3 and 4 inside an object header; p00 is the creator used to
 * read it back.
 */
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class o00 extends AbstractSafeParcelable {
    public static final Parcelable.Creator<o00> CREATOR = new p00();
    public final boolean c;
    public final boolean d;
    public final boolean e;

    public o00(m1.u_2 flags) {
        // Maps u_2's c(), b() and a() in that order onto fields c, d and e.
        this(flags.c(), flags.b(), flags.a());
    }

    public o00(boolean c, boolean d, boolean e) {
        this.c = c;
        this.d = d;
        this.e = e;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The header start is kept so finishObjectHeader can fill in the object's total length
        // once every field is written.
        int headerStart = SafeParcelWriter.beginObjectHeader(dest);
        // Field ids 2 to 4 are part of the parcel layout, so changing one changes what a reader
        // sees.
        SafeParcelWriter.writeBoolean(dest, 2, c);
        SafeParcelWriter.writeBoolean(dest, 3, d);
        SafeParcelWriter.writeBoolean(dest, 4, e);
        SafeParcelWriter.finishObjectHeader(dest, headerStart);
    }
}
