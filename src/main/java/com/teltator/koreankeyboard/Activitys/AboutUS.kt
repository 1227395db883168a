/*
 * Shows the About screen: it loads a banner ad and a native ad into a template view, and opens the
 * privacy page when the privacy text is tapped. The native ad loader is built first and then asked
 * for an ad. Its listener styles and reveals the template view when an ad arrives, and records
 * that in templateLoaded. Pressing back closes this screen and opens MainActivity.
 */
package com.teltator.koreankeyboard.Activitys

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.gms.ads.nativead.NativeAd
import com.teltator.koreankeyboard.R

class AboutUS : AppCompatActivity() {

    /**
     * Built in onCreate before any call to loadAd, which dereferences it with !!, so loadAd must
     * not run before the builder line.
     */
    private var adLoader: AdLoader? = null

    lateinit var mAdView: AdView

    /**
     * Only the native ad listener sets this to true; showNativeOrLoadAd reads it to choose between
     * showing the existing template and asking for another ad.
     */
    private var templateLoaded = false
    var templateView: TemplateView? = null
    private lateinit var privacyText: TextView
    private lateinit var wallpaperAddLayout: LinearLayout


    @SuppressLint("MissingPermission")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_aboutus)

        title = "About Us"



        MobileAds.initialize(this, object : OnInitializationCompleteListener {
            override fun onInitializationComplete(initializationStatus: InitializationStatus) {

            }
        })

        adLoader = AdLoader.Builder(this, resources.getString(R.string.nativeid))
                .forNativeAd(object : NativeAd.OnNativeAdLoadedListener {
                    // Nothing assigns this, so withMainBackgroundColor receives null.
                    private var placeholder: ColorDrawable? = null

                    override fun onNativeAdLoaded(nativeAd: NativeAd) {
                        val styles = NativeTemplateStyle.Builder().withMainBackgroundColor(placeholder).build()

                        // The view is looked up when an ad arrives, which makes templateView
                        // non-null before the !! uses that follow.
                        templateView = findViewById(R.id.nativeTemplateView)
                        templateView!!.setStyles(styles)
                        templateView!!.setNativeAd(nativeAd)
                        templateView!!.visibility = View.VISIBLE

                        templateLoaded = true

                    }
                })
                .build()
        mAdView = findViewById(R.id.adViewabout)
        val adRequest: AdRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
        loadAd()

        // Unless the listener has already set templateLoaded, this sends a second native ad
        // request right after the one from loadAd above.
        showNativeOrLoadAd()

        privacyText = findViewById(R.id.privacytxt)


        privacyText.setOnClickListener {
            // The Webview screen receives the string "Privacy" under the key "Privacy".
            val intent = Intent(applicationContext, Webview::class.java)
            intent.putExtra("Privacy", "Privacy")
            startActivity(intent)
        }

        wallpaperAddLayout = findViewById(R.id.hdwallpaperadd);




    }




    @SuppressLint("MissingPermission")
    private fun loadAd() {
        val adRequest = AdRequest.Builder().build()
        adLoader!!.loadAd(adRequest)
    }

    private fun showNativeOrLoadAd() {
        if (templateLoaded) {
            templateView!!.visibility = View.VISIBLE
        } else {
            loadAd()
        }
    }




    /**
     * super.onBackPressed finishes this activity by default, and MainActivity is then started as a
     * new screen.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        startActivity(Intent(this, MainActivity::class.java))
    }
}
