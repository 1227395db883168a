// Stand-in for the ads SDK's initializer under its obfuscated name (outside ad service, not rebuilt).
package m1;

import android.content.Context;

public final class n_2 {
    public static void b(Context context, s1.c_2 listener) {
        listener.a(new s1.b_2());
    }
}
