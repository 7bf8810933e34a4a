/*
 * Collects the user's name, mobile number, education and experience on a form screen and then
 * moves on to Step3Activity, forwarding only the "choice" extra it was started with. onCreate
 * reads the incoming extras, puts the platform name into the prompt, makes the activity the Next
 * button's listener, and starts loading both a banner ad and an interstitial ad. onClick checks
 * the four fields before openStep3Screen runs. The interstitial is loaded again each time it is
 * closed. showInterstitial shows it when it is ready, and otherwise falls back to refreshAd.
 */
package com.valrelia.workfromhome

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds

class Step2Activity : AppCompatActivity(), View.OnClickListener {

    /**
     * Set only in onCreate and read only by openStep3Screen.
     */
    private var choice: String? = null
    private var platform: String? = null

    /**
     * Created and first loaded in onCreate, so showInterstitial and refreshAd must not run before
     * onCreate; reading a lateinit before it is assigned throws.
     */
    private lateinit var mInterstitialAd: InterstitialAd
    lateinit var mAdView: AdView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_step2)

        // "choice" stays null when the extra is absent, and openStep3Screen forwards it as it is.
        if (intent.hasExtra("choice")) {
            choice = intent.getStringExtra("choice")
        }
        if (intent.hasExtra("platform")) {
            val selectedPlatform = intent.getStringExtra("platform")
            // The resource must contain the token "{op}" for the name to appear. For example,
            // "Your {op} name" with platform "abc" becomes "Your abc name", with abc red and
            // underlined. Without the token, replace changes nothing.
            val specifyUserName = resources.getString(R.string.specify_username)
            // Highlights the platform name inside the prompt text
            findViewById<AppCompatTextView>(R.id.tvUserName).text = Html.fromHtml(
                specifyUserName.replace(
                    "{op}",
                    "<u><font color='#EE0000'>$selectedPlatform</font></u>"
                )
            )
        }


        // The activity is the single listener, and onClick tells clicks apart by view id.
        findViewById<AppCompatButton>(R.id.btnNext).setOnClickListener(this)

        MobileAds.initialize(this@Step2Activity)
        mAdView = findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)



        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = resources.getString(R.string.FullScreen_ad)
        mInterstitialAd.loadAd(AdRequest.Builder().build())
        // Each close requests a fresh ad, so a later showInterstitial can find one loaded.
        mInterstitialAd.adListener = object : AdListener() {
            override fun onAdClosed() {
                mInterstitialAd.loadAd(AdRequest.Builder().build())
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnNext -> {
                // All four fields must be non-blank; text that is only whitespace counts as blank.
                // Otherwise the fields are checked in order name, mobile, education, experience,
                // and only the first blank one gets a toast. For example, if mobile and education
                // are both empty, only the mobile message appears. The typed values are never
                // passed on.
                if (!findViewById<AppCompatEditText>(R.id.getUserName).text.isNullOrBlank()
                    && !findViewById<AppCompatEditText>(R.id.getMobile).text.isNullOrBlank()
                    && !findViewById<AppCompatEditText>(R.id.getEducation).text.isNullOrBlank()
                    && !findViewById<AppCompatEditText>(R.id.getExperience).text.isNullOrBlank()
                ) {
                    openStep3Screen()
                } else if (findViewById<AppCompatEditText>(R.id.getUserName).text.isNullOrBlank()) {
                    Toast.makeText(this, "Please enter your full name", Toast.LENGTH_SHORT).show()
                } else if (findViewById<AppCompatEditText>(R.id.getMobile).text.isNullOrBlank()) {
                    Toast.makeText(
                        this,
                        "Please enter your mobile number",
                        Toast.LENGTH_SHORT
                    ).show()
                } else if (findViewById<AppCompatEditText>(R.id.getEducation).text.isNullOrBlank()) {
                    Toast.makeText(
                        this,
                        "Please enter your Education / Qualification",
                        Toast.LENGTH_SHORT
                    ).show()
                } else if (findViewById<AppCompatEditText>(R.id.getExperience).text.isNullOrBlank()) {
                    Toast.makeText(
                        this,
                        "Please enter your Experience (No. of years)",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /**
     * Passes choice through unchanged and does not forward this screen's form values.
     */
    fun openStep3Screen() {
        val intent = Intent(this@Step2Activity, Step3Activity::class.java)
        intent.putExtra("choice", choice)
        startActivity(intent)
    }

    /**
     * When no ad is ready, the user sees a toast and a load starts, so a later call may succeed.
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

        // Skips the request while a load is already running or an ad is ready, so neither is
        // replaced.
        if (mInterstitialAd.isLoading() || mInterstitialAd.isLoaded()) {
            return
        }
        // Unlike the requests in onCreate and onAdClosed, this request registers a test device id.
        val adRequest = AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build()
        mInterstitialAd.loadAd(adRequest)
    }
}
