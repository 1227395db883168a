/*
 * Activity that shows one of two fixed web pages in a JavaScript-enabled WebView, picked by which
 * intent extra is present: "About" wins over "Privacy", and with neither it closes the loading
 * dialog and loads nothing. A progress dialog covers loading until a page finishes; load errors
 * raise a toast and an alert dialog, and each link followed opens in the same WebView.
 */
package com.teltator.koreankeyboard.Activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.teltator.koreankeyboard.R;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Webview extends Activity {
    private WebView myWebView;
    private ProgressDialog progressDialog;
    public Map<Integer, View> viewCache;

    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.webview);
        this.setTitle("Privacy/Policy");
        // Only whether each extra is present matters; their values are read just for the null
        // checks.
        String about = this.getIntent().getStringExtra("About");
        String privacy = this.getIntent().getStringExtra("Privacy");
        this.myWebView = this.findViewById(R.id.webview);
        WebSettings settings = this.myWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        this.myWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // Built once and reused by onReceivedError, so repeated errors show one dialog carrying
        // the latest description.
        final AlertDialog errorDialog = new AlertDialog.Builder(this).create();
        // Shown before any load starts; onPageFinished, no page to load or onDestroy dismisses it.
        this.progressDialog = ProgressDialog.show(this, "Privacy/Policy", "Loading...");
        WebViewClient client = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished fires again on later navigations, so the isShowing check avoids
                // dismissing an already closed dialog.
                ProgressDialog progressDialog = Webview.this.progressDialog;
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(Webview.this.getApplicationContext(), "Oh no! " + description, Toast.LENGTH_SHORT).show();
                errorDialog.setTitle("Error");
                errorDialog.setMessage(description);
                errorDialog.show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in this view and returning true keeps link navigation inside the
                // app rather than handing it to another app.
                view.loadUrl(url);
                return true;
            }
        };
        this.myWebView.setWebViewClient(client);
        if (about != null) {
            this.myWebView.loadUrl("http://www.company.example");
        } else {
            if (privacy == null) {
                // With no page requested, onPageFinished never runs, so the dialog would stay up
                // unless closed here.
                this.progressDialog.dismiss();
                return;
            }

            this.myWebView.loadUrl("https://sites.google.com/view/exampleprivacypolicy");
        }

    }

    @Override
    protected void onDestroy() {
        // Dismissed before the activity goes away so its window is not left attached mid-load.
        this.progressDialog.dismiss();
        super.onDestroy();
    }

    public Webview() {
        super();
        this.viewCache = new LinkedHashMap<>();
    }
}
