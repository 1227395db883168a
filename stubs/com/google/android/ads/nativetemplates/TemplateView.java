// Stand-in for the native ads template view (outside ad code, not rebuilt): a grey box that says
// "Native ad" once an ad is set, in the style's background when it has one.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

public class TemplateView extends TextView {
    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
        setGravity(Gravity.CENTER);
    }

    public void setStyles(NativeTemplateStyle styles) {
        if (styles.background != null) setBackground(styles.background);
    }

    public void setNativeAd(NativeAd nativeAd) {
        setText("Native ad");
    }
}
