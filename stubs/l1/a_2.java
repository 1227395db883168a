// Stand-in for the native ads template style under its obfuscated name (outside ad code, not rebuilt).
package l1;

import android.graphics.drawable.ColorDrawable;

public final class a_2 {
    public final ColorDrawable background;

    private a_2(ColorDrawable background) {
        this.background = background;
    }

    public static final class a_3 {
        private ColorDrawable background;

        public a_3 b(ColorDrawable background) {
            this.background = background;
            return this;
        }

        public a_2 a() {
            return new a_2(background);
        }
    }
}
