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
    /**
     * 3000 ms, so MainActivity opens three seconds after onCreate.
     */
    private static final int SPLASH_DELAY_MS = 3000;
    public static final Companion Companion;

    public Map<Integer, View> viewCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_splash);
        this.J();
        // Handler() binds to this thread's looper, the main one during onCreate, so the callback
        // runs on the UI thread.
        new Handler().postDelayed(()-> {
                SplashScreen it = this;
                Intent intent = new Intent(it, MainActivity.class);
                it.startActivity(intent);
                // Finishing takes the splash off the back stack.
                it.finish();
        }, SPLASH_DELAY_MS);
    }

    private void J() {
        if (getSupportActionBar() != null) getSupportActionBar().hide();
    }

    static {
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
