/*
 * Shows a confirmation screen that, when started with a "choice" extra, puts that text into a
 * message template, underlined and in red, and renders the result as HTML. It also loads a banner
 * ad and an interstitial ad whose listener starts a new load each time one is closed. Its one
 * wired button opens the app's store page. showInterstitial shows the interstitial only when one
 * is ready; otherwise it shows a toast and asks refreshAd for a new load, which refreshAd skips
 * while a load is running or an ad is waiting.
 */
package com.valrelia.workfromhome

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds

class CongoActivity : AppCompatActivity(), View.OnClickListener {

    lateinit var mAdView: AdView
    private lateinit var mInterstitialAd: InterstitialAd

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_congo)


        // The extra is optional; without it tvMessage keeps whatever text the layout gave it.
        if (intent.hasExtra("choice")) {
            val choice = intent.getStringExtra("choice")
            var message = resources.getString(R.string.your_request_proceed_successfully)
            // Example: choice "Digital Marketing" turns every "{op}" in the template into <u><font
            // color='#EE0000'>Digital Marketing</font></u>. A template without "{op}" passes
            // through unchanged, and a null extra is inserted as the text "null".
            message = message.replace("{op}", "<u><font color='#EE0000'>$choice</font></u>")
            findViewById<AppCompatTextView>(R.id.tvMessage).text = Html.fromHtml(message)
        }

        findViewById<AppCompatButton>(R.id.btnRateUs).setOnClickListener(this)

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this)
        mAdView = findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)


        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = resources.getString(R.string.FullScreen_ad)
        mInterstitialAd.loadAd(AdRequest.Builder().build())
        // The listener only handles onAdClosed, which fires after an ad has been shown, so setting
        // it after the first loadAd still catches every close.
        mInterstitialAd.adListener = object : AdListener() {
            override fun onAdClosed() {
                // Load the next interstitial.
                mInterstitialAd.loadAd(AdRequest.Builder().build())
            }

        }

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnRateUs -> {
                // The URL is built from the running app's own package name, so it opens the
                // listing for whatever id the app is installed under.
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                )
                startActivity(intent)
            }
        }
    }

    fun showInterstitial() {
        if (mInterstitialAd.isLoaded) {
            mInterstitialAd.show()
        } else {
            Toast.makeText(this, "The interstitial wasn't loaded yet.", Toast.LENGTH_SHORT).show()
            refreshAd()
        }
    }

    private fun refreshAd() {
        // Both checks are needed: without the first a second request could start while one is in
        // flight, and without the second a ready ad would be replaced.
        if (!mInterstitialAd.isLoading && !mInterstitialAd.isLoaded) {
            val adRequest = AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build()
            mInterstitialAd.loadAd(adRequest)
        }
    }
}
