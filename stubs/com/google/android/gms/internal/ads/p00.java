// Stand-in for the ads SDK's reader of o00 (outside ad service, not rebuilt): reads back what l2.c_2 wrote,
// fields 2, 3 and 4 in any order, skipping other ids.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class p00 implements Parcelable.Creator<o00> {
    @Override
    public o00 createFromParcel(Parcel in) {
        int end = in.readInt() + in.dataPosition();
        boolean c = false;
        boolean d = false;
        boolean e = false;
        while (in.dataPosition() < end) {
            int id = in.readInt();
            boolean value = in.readInt() != 0;
            if (id == 2) {
                c = value;
            } else if (id == 3) {
                d = value;
            } else if (id == 4) {
                e = value;
            }
        }
        return new o00(c, d, e);
    }

    @Override
    public o00[] newArray(int size) {
        return new o00[size];
    }
}
