/*
 * Splash activity that shows the splash layout without an action bar, then after a three-second
 * delay opens MainActivity and finishes itself, so Back does not return to the splash.
 */
package com.teltator.koreankeyboard.Activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.teltator.koreankeyboard.R;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SplashScreen extends AppCompatActivity {
    private static final int SPLASH_DELAY_MS = 3000;
    public static final Companion Companion;

    public Map<Integer, View> viewCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_splash);
        this.hideActionBar();
        // A Handler built without a Looper binds to the calling thread's looper, here the main
        // thread, since onCreate runs on it; nothing removes the posted task, so it still runs if
        // the user leaves before the delay ends.
        new Handler().postDelayed(()-> {
                Intent intent = new Intent(this, MainActivity.class);
                this.startActivity(intent);
                this.finish();
        }, SPLASH_DELAY_MS);
    }

    private void hideActionBar() {
        // getSupportActionBar returns null when the theme has no action bar, hence the check
        // before hiding.
        if (getSupportActionBar() != null) getSupportActionBar().hide();
    }

    static {
        // The companion object has no members; it only gives the class a static Companion
        // instance.
        Companion = new Companion(null);
    }

    public SplashScreen() {
        super();
        this.viewCache = new LinkedHashMap<>();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
