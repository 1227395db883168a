// Stand-in for the ads SDK's reader of o00 (outside ad service, not rebuilt): reads back what
// SafeParcelWriter wrote, fields 2, 3 and 4 in any order, skipping other ids.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class p00 implements Parcelable.Creator<o00> {
    @Override
    public o00 createFromParcel(Parcel in) {
        int end = SafeParcelReader.validateObjectHeader(in);
        boolean c = false;
        boolean d = false;
        boolean e = false;
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            int id = SafeParcelReader.getFieldId(header);
            if (id == 2) {
                c = SafeParcelReader.readBoolean(in, header);
            } else if (id == 3) {
                d = SafeParcelReader.readBoolean(in, header);
            } else if (id == 4) {
                e = SafeParcelReader.readBoolean(in, header);
            } else {
                SafeParcelReader.skipUnknownField(in, header);
            }
        }
        SafeParcelReader.ensureAtEnd(in, end);
        return new o00(c, d, e);
    }

    @Override
    public o00[] newArray(int size) {
        return new o00[size];
    }
}
