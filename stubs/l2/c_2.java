// Stand-in for the ads SDK's parcel writer under its obfuscated name (outside ad service, not rebuilt):
// a header holding the length of the fields after it, then each field as its id and its value.
package l2;

import android.os.Parcel;

public final class c_2 {
    public static int a(Parcel dest) {
        dest.writeInt(0);
        return dest.dataPosition();
    }

    public static void c(Parcel dest, int id, boolean value) {
        dest.writeInt(id);
        dest.writeInt(value ? 1 : 0);
    }

    public static void b(Parcel dest, int start) {
        int end = dest.dataPosition();
        dest.setDataPosition(start - 4);
        dest.writeInt(end - start);
        dest.setDataPosition(end);
    }
}
