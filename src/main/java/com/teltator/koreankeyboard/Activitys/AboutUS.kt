package com.teltator.koreankeyboard.Activitys

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdView
import com.teltator.koreankeyboard.R
import m1.e_2
import m1.f_2
import m1.n_2
import p1.h_2
import s1.b_2
import s1.c_2

class AboutUS : AppCompatActivity() {

    private var adLoader: e_2? = null

    lateinit var mAdView: AdView

    /**
     * Set only from the load callback below; while false, showNativeOrLoadAd requests another ad
     * instead of showing the template.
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



        n_2.b(this, object : c_2 {
            override fun a(initializationStatus: b_2) {

            }
        })

        // Must be assigned before loadAd runs, because loadAd dereferences adLoader with !!.
        adLoader = e_2.a_2(this, resources.getString(R.string.nativeid))
                .c(object : h_2.a_2 {
                    private var placeholder: ColorDrawable? = null

                    override fun a(nativeAd: h_2) {
                        val styles = l1.a_2.a_3().b(placeholder).a()

                        templateView = findViewById(R.id.nativeTemplateView)
                        templateView!!.setStyles(styles)
                        templateView!!.setNativeAd(nativeAd)
                        templateView!!.visibility = View.VISIBLE

                        // Set after templateView is found, so a true flag means the !! in
                        // showNativeOrLoadAd has a view to act on.
                        templateLoaded = true

                    }
                })
                .a()
        mAdView = findViewById(R.id.adViewabout)
        val adRequest: f_2 = f_2.a_2().c()
        mAdView.b(adRequest)
        loadAd()

        showNativeOrLoadAd()

        privacyText = findViewById(R.id.privacytxt)


        privacyText.setOnClickListener {
            val intent = Intent(applicationContext, Webview::class.java)
            intent.putExtra("Privacy", "Privacy")
            startActivity(intent)
        }

        wallpaperAddLayout = findViewById(R.id.hdwallpaperadd);




    }




    @SuppressLint("MissingPermission")
    private fun loadAd() {
        val adRequest = f_2.a_2().c()
        adLoader!!.a(adRequest)
    }

    private fun showNativeOrLoadAd() {
        if (templateLoaded) {
            templateView!!.visibility = View.VISIBLE
        } else {
            loadAd()
        }
    }




    /**
     * Returning also starts a new MainActivity rather than only closing this screen.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        startActivity(Intent(this, MainActivity::class.java))
    }
}
