// Stand-in for the native ads template's NativeTemplateStyle (outside ad code, not rebuilt).
package com.google.android.ads.nativetemplates;

import android.graphics.drawable.ColorDrawable;

public final class NativeTemplateStyle {
    public final ColorDrawable background;

    private NativeTemplateStyle(ColorDrawable background) {
        this.background = background;
    }

    public static final class Builder {
        private ColorDrawable background;

        public Builder withMainBackgroundColor(ColorDrawable background) {
            this.background = background;
            return this;
        }

        public NativeTemplateStyle build() {
            return new NativeTemplateStyle(background);
        }
    }
}
