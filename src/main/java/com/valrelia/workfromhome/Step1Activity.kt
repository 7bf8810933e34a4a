/*
 * Middle step that reads the category name from the "choice" extra and keeps it in a field.
 * Whichever of its three buttons is pressed, it starts Step2Activity with that category under
 * "platform" and the string "Rs." under "choice". As on the other screens, it loads a banner and
 * an interstitial, and the interstitial is reloaded after each close. showInterstitial and
 * refreshAd use the same rule as elsewhere: show the ad when it is ready, otherwise show a toast
 * and start a load only if none is running or waiting.
 */
package com.valrelia.workfromhome

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds

class Step1Activity : AppCompatActivity(), View.OnClickListener {

    lateinit var mAdView: AdView
    private lateinit var mInterstitialAd: InterstitialAd
    /**
     * Stays null when the screen is opened without "choice"; that null is then forwarded as
     * "platform".
     */
    private var choice: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_step1)

        if (intent.hasExtra("choice")) {
            choice = intent.getStringExtra("choice")
        }

        findViewById<AppCompatButton>(R.id.btnGetLikes).setOnClickListener(this)
        findViewById<AppCompatButton>(R.id.btnGetFollowers).setOnClickListener(this)
        findViewById<AppCompatButton>(R.id.btnGetComments).setOnClickListener(this)

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this)

        mAdView = findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)


        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = resources.getString(R.string.FullScreen_ad)
        mInterstitialAd.loadAd(AdRequest.Builder().build())
        mInterstitialAd.adListener = object : AdListener() {
            override fun onAdClosed() {
                // Load the next interstitial.
                mInterstitialAd.loadAd(AdRequest.Builder().build())
            }

        }

    }

    override fun onClick(v: View) {
        when (v.id) {
            // All three buttons send the same value, so Step2Activity receives identical extras
            // whichever one is pressed.
            R.id.btnGetLikes -> openStep2Screen("Rs.")
            R.id.btnGetFollowers -> openStep2Screen("Rs.")
            R.id.btnGetComments -> openStep2Screen("Rs.")
        }
    }

    fun openStep2Screen(op: String) {
        val intent = Intent(this, Step2Activity::class.java)
        intent.putExtra("choice", op)
        // The field is read at click time and may be null, in which case "platform" is put with a
        // null value.
        intent.putExtra("platform", choice)
        startActivity(intent)
    }

    fun showInterstitial() {
        // When no ad is ready, the toast appears and refreshAd decides whether a new request is
        // needed.
        if (mInterstitialAd.isLoaded) {
            mInterstitialAd.show()
        } else {
            Toast.makeText(this, "The interstitial wasn't loaded yet.", Toast.LENGTH_SHORT).show()
            refreshAd()
        }
    }

    private fun refreshAd() {
        // The guard prevents overlapping requests and keeps a ready ad from being reloaded before
        // it is shown.
        if (!mInterstitialAd.isLoading && !mInterstitialAd.isLoaded) {
            val adRequest = AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build()
            mInterstitialAd.loadAd(adRequest)
        }
    }
}
