// Stand-in for the ads SDK's parcelable base class under its obfuscated name (outside ad service, not rebuilt).
package l2;

import android.os.Parcelable;

public abstract class a_2 implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
