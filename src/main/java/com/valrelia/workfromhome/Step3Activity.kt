/*
 * Shows seven amount buttons whose labels combine a fixed amount with the "choice" extra sent by
 * Step2Activity, and opens CongoActivity with the tapped button's label. onCreate writes the
 * labels, makes the activity the listener of every button, and starts loading a banner ad and an
 * interstitial ad. onClick reads the label back from the tapped button, so the text written in
 * onCreate is exactly what CongoActivity receives. The interstitial reloads after each close, and
 * showInterstitial falls back to refreshAd when no ad is ready.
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

class Step3Activity : AppCompatActivity(), View.OnClickListener {
    private lateinit var mInterstitialAd: InterstitialAd
    lateinit var mAdView: AdView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_step3)
        // Without the extra, the buttons keep their layout text, and that text is what onClick
        // forwards.
        if (intent.hasExtra("choice")) {
            val choice = intent.getStringExtra("choice")
            // For example, choice "pts" produces the label "5000 pts".
            findViewById<AppCompatButton>(R.id.btn5000).text = "5000 $choice"
            findViewById<AppCompatButton>(R.id.btn10000).text = "10000 $choice"
            findViewById<AppCompatButton>(R.id.btn15000).text = "15000 $choice"
            findViewById<AppCompatButton>(R.id.btn20000).text = "20000 $choice"
            findViewById<AppCompatButton>(R.id.btn25000).text = "25000 $choice"
            findViewById<AppCompatButton>(R.id.btn50000).text = "50000 $choice"
            // The last button adds the prefix "More than" to the same number pattern, giving "More
            // than 50000 pts".
            findViewById<AppCompatButton>(R.id.btnGT50000).text = "More than 50000 $choice"

        }

        // All seven buttons share this activity as their listener, and onClick routes them by id.
        findViewById<AppCompatButton>(R.id.btn5000).setOnClickListener(this)
        findViewById<AppCompatButton>(R.id.btn10000).setOnClickListener(this)
        findViewById<AppCompatButton>(R.id.btn15000).setOnClickListener(this)
        findViewById<AppCompatButton>(R.id.btn20000).setOnClickListener(this)
        findViewById<AppCompatButton>(R.id.btn25000).setOnClickListener(this)
        findViewById<AppCompatButton>(R.id.btn50000).setOnClickListener(this)
        findViewById<AppCompatButton>(R.id.btnGT50000).setOnClickListener(this)

        MobileAds.initialize(this@Step3Activity)

        mAdView = findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)


        // Set up the same way as in Step2Activity: the ad unit id comes from a string resource,
        // and onAdClosed loads a replacement.
        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = resources.getString(R.string.FullScreen_ad)
        mInterstitialAd.loadAd(AdRequest.Builder().build())
        mInterstitialAd.adListener = object : AdListener() {
            override fun onAdClosed() {
                mInterstitialAd.loadAd(AdRequest.Builder().build())
            }
        }
    }

    /**
     * Each branch fetches the tapped button again and sends its current label. Tapping the second
     * button with choice "pts" sends "10000 pts".
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn5000 -> {
                openCongoScreen(findViewById<AppCompatButton>(R.id.btn5000).text.toString())
            }
            R.id.btn10000 -> {
                openCongoScreen(findViewById<AppCompatButton>(R.id.btn10000).text.toString())
            }
            R.id.btn15000 -> {
                openCongoScreen(findViewById<AppCompatButton>(R.id.btn15000).text.toString())
            }
            R.id.btn20000 -> {
                openCongoScreen(findViewById<AppCompatButton>(R.id.btn20000).text.toString())
            }
            R.id.btn25000 -> {
                openCongoScreen(findViewById<AppCompatButton>(R.id.btn25000).text.toString())
            }
            R.id.btn50000 -> {
                openCongoScreen(findViewById<AppCompatButton>(R.id.btn50000).text.toString())
            }
            R.id.btnGT50000 -> {
                openCongoScreen(findViewById<AppCompatButton>(R.id.btnGT50000).text.toString())
            }
        }
    }

    /**
     * The parameter holds the full button label, not the original choice, but it is still sent
     * under the "choice" key.
     */
    fun openCongoScreen(choice: String) {

        val intent = Intent(this@Step3Activity, CongoActivity::class.java)
        intent.putExtra("choice", choice)
        startActivity(intent)
    }

    /**
     * When no ad is ready, a toast appears and refreshAd starts a load for a later call.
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

        // Returns early so that an ad that is loading or already loaded is not replaced.
        if (mInterstitialAd.isLoading() || mInterstitialAd.isLoaded()) {
            return
        }
        val adRequest = AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build()
        mInterstitialAd.loadAd(adRequest)
    }
}
