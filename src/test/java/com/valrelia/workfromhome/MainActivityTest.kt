/*
 * A Robolectric test that asks the package manager for the app's launch intent, confirms it names
 * MainActivity and builds that activity from it through setup. It then clicks each of eight
 * category buttons in turn. For each click it checks the button's text, the toast raised, and the
 * intent queued for Step1Activity, which must carry the button's label as its choice extra.
 */
package com.valrelia.workfromhome

import androidx.appcompat.widget.AppCompatButton
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Starts the app as its launcher does, then picks each category. This is the test that the README
 * names to start the app.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun startsFromLauncherAndOpensStep1WithEachCategory() {
        val app = RuntimeEnvironment.getApplication()
        // The !! fails the test at once if the manifest declares no launcher activity.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(MainActivity::class.java.name, launcher.component!!.className)
        val activity = Robolectric.buildActivity(MainActivity::class.java, launcher).setup().get()

        val categories = listOf(
            R.id.btnGetDataEntryOperator to "Data Entry Operator",
            R.id.btnGetCustomerService to "Customer Service Representative",
            R.id.btnGetAccounting to "Accounting and Finance",
            R.id.btnGetWebData to "Web Data Researcher",
            R.id.btnGetDigitalMarketing to "Digital Marketing",
            R.id.btnGetSocialMedia to "Social Media Manager",
            R.id.btnGetContentWriting to "Content Writing",
            R.id.btnGetFrontEnd to "Graphic Designer"
        )
        for ((id, label) in categories) {
            val button = activity.findViewById<AppCompatButton>(id)
            assertEquals(label, button.text.toString())
            // Clearing toasts first makes the latest toast belong to this click alone.
            ShadowToast.reset()
            button.performClick()

            // No ad network is reachable, so the interstitial is never loaded.
            assertEquals("The interstitial wasn't loaded yet.", ShadowToast.getTextOfLatestToast())
            // Reading the next started intent also removes it, so each pass sees only the intent
            // that its own click queued.
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(Step1Activity::class.java.name, started.component!!.className)
            assertEquals(label, started.getStringExtra("choice"))
        }
    }
}
