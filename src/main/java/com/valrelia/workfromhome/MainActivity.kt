/*
 * Entry screen listing eight job categories; each button opens Step1Activity and passes a fixed
 * display name for its category in the "choice" extra. Before each launch, openStep1Screen calls
 * showInterstitial, which shows the interstitial if one has finished loading and otherwise shows a
 * toast and starts a reload through refreshAd. A banner ad is requested once in onCreate. The
 * interstitial is created and loaded there too, and its listener requests the next ad whenever one
 * is closed, so the same InterstitialAd object serves every button press.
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

class MainActivity : AppCompatActivity(), View.OnClickListener {

    lateinit var mAdView: AdView
    private lateinit var mInterstitialAd: InterstitialAd

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // All eight buttons share this activity as their listener; onClick tells them apart only
        // by view id, so a button left out here never reaches openStep1Screen.
        findViewById<AppCompatButton>(R.id.btnGetDataEntryOperator).setOnClickListener(this)
        findViewById<AppCompatButton>(R.id.btnGetCustomerService).setOnClickListener(this)
        findViewById<AppCompatButton>(R.id.btnGetAccounting).setOnClickListener(this)
        findViewById<AppCompatButton>(R.id.btnGetWebData).setOnClickListener(this)
        findViewById<AppCompatButton>(R.id.btnGetDigitalMarketing).setOnClickListener(this)
        findViewById<AppCompatButton>(R.id.btnGetSocialMedia).setOnClickListener(this)
        findViewById<AppCompatButton>(R.id.btnGetContentWriting).setOnClickListener(this)
        findViewById<AppCompatButton>(R.id.btnGetFrontEnd).setOnClickListener(this)

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this)

        mAdView = findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)


        // Created once per activity instance; mInterstitialAd must be set here before any click,
        // because showInterstitial reads this lateinit field.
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
        // The when has no else branch, so clicks from any other view id do nothing.
        when (v.id) {
            R.id.btnGetDataEntryOperator -> openStep1Screen("Data Entry Operator")
            R.id.btnGetCustomerService -> openStep1Screen("Customer Service Representative")
            R.id.btnGetAccounting -> openStep1Screen("Accounting and Finance")
            R.id.btnGetWebData -> openStep1Screen("Web Data Researcher")
            R.id.btnGetDigitalMarketing -> openStep1Screen("Digital Marketing")
            R.id.btnGetSocialMedia -> openStep1Screen("Social Media Manager")
            R.id.btnGetContentWriting -> openStep1Screen("Content Writing")
            R.id.btnGetFrontEnd -> openStep1Screen("Graphic Designer")
        }
    }

    /**
     * showInterstitial does not wait for the ad, so Step1Activity is started in the same call
     * whether or not an ad was shown. When none was ready, the user also sees the toast and a new
     * load begins.
     */
    fun openStep1Screen(op: String) {
        showInterstitial()
        val intent = Intent(this, Step1Activity::class.java)
        intent.putExtra("choice", op)
        startActivity(intent)
    }

    /**
     * isLoaded is false both while a load is running and after a failed load; in either case this
     * method falls through to the toast and refreshAd.
     */
    fun showInterstitial() {
        if (mInterstitialAd.isLoaded) {
            mInterstitialAd.show()
        } else {
            Toast.makeText(this, "The interstitial wasn't loaded yet.", Toast.LENGTH_SHORT).show()
            refreshAd()
        }
    }

    private fun refreshAd() {
        // refreshAd only starts a request when nothing is loading and nothing is ready, so
        // repeated taps while an ad loads do not queue more requests.
        if (!mInterstitialAd.isLoading && !mInterstitialAd.isLoaded) {
            val adRequest = AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build()
            mInterstitialAd.loadAd(adRequest)
        }
    }
}
