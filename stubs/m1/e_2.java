// Stand-in for the ads SDK's native ad loader under its obfuscated name (outside ad service, not rebuilt):
// a load hands a blank native ad to the listener at once.
package m1;

import android.content.Context;

public final class e_2 {
    private final p1.h_2.a_2 listener;

    private e_2(p1.h_2.a_2 listener) {
        this.listener = listener;
    }

    public void a(f_2 request) {
        listener.a(new p1.h_2());
    }

    public static final class a_2 {
        private p1.h_2.a_2 listener;

        public a_2(Context context, String adUnitId) {
        }

        public a_2 c(p1.h_2.a_2 listener) {
            this.listener = listener;
            return this;
        }

        public e_2 a() {
            return new e_2(listener);
        }
    }
}
