/*
 * Robolectric tests that start each later screen on its own, Step1Activity through CongoActivity,
 * with string extras shaped like those the screen before sends. They then click its buttons and
 * check the text shown and the intent each click queues. The start helper builds the intent and
 * runs the activity through setup, so onCreate has read the extras before any view is checked.
 * clickAndGetStarted clicks one button and pops the intent that followed, or gives null. Values
 * checked as one screen's output, such as "Rs." and "5000 Rs.", are the ones fed to the next
 * screen's test.
 */
package com.valrelia.workfromhome

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Follows the screens after MainActivity, each started with the extras that the screen before it
 * sends.
 */
@RunWith(RobolectricTestRunner::class)
class StepsTest {

    /**
     * With no pairs the intent carries no extras, which is how the without-choice tests start a
     * screen.
     */
    private fun <T : Activity> start(type: Class<T>, vararg extras: Pair<String, String>): T {
        val intent = Intent(RuntimeEnvironment.getApplication(), type)
        for ((key, value) in extras) {
            intent.putExtra(key, value)
        }
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Null means the click started nothing, which is how a refused Next shows. Popping the intent
     * keeps later calls on the same activity from seeing an earlier click's intent.
     */
    private fun clickAndGetStarted(activity: Activity, id: Int): Intent? {
        activity.findViewById<AppCompatButton>(id).performClick()
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun step1SendsRsAndTheCategoryAsPlatform() {
        val activity = start(Step1Activity::class.java, "choice" to "Digital Marketing")
        for (id in listOf(R.id.btnGetLikes, R.id.btnGetFollowers, R.id.btnGetComments)) {
            val started = clickAndGetStarted(activity, id)!!
            assertEquals(Step2Activity::class.java.name, started.component!!.className)
            // All three buttons send the same pair: a fixed "Rs." as choice and the incoming
            // category as platform.
            assertEquals("Rs.", started.getStringExtra("choice"))
            assertEquals("Digital Marketing", started.getStringExtra("platform"))
        }
    }

    @Test
    fun step2PromptNamesThePlatform() {
        val activity = start(Step2Activity::class.java, "choice" to "Rs.", "platform" to "Content Writing")
        val prompt = activity.findViewById<AppCompatTextView>(R.id.tvUserName).text.toString()
        assertTrue(prompt, prompt.contains("Content Writing"))
        // Passing the prompt as the message prints it on failure. This line shows that no literal
        // {op} token is left in the prompt.
        assertFalse(prompt, prompt.contains("{op}"))
    }

    @Test
    fun step2NextNamesTheFirstBlankFieldElseOpensStep3() {
        val activity = start(Step2Activity::class.java, "choice" to "Rs.", "platform" to "Content Writing")
        val fields = listOf(
            R.id.getUserName to "Please enter your full name",
            R.id.getMobile to "Please enter your mobile number",
            R.id.getEducation to "Please enter your Education / Qualification",
            R.id.getExperience to "Please enter your Experience (No. of years)"
        )
        // First each field in turn is whitespace-only while the ones before it are filled and the
        // ones after it are empty, then it is the only one left whitespace-only.
        for (othersAfter in listOf("", "x")) {
            // For example, on the first pass at index 1 the name holds "x", the mobile "  ", and
            // education and experience "", so the toast must name the mobile: blanks are judged
            // after trimming and in field order.
            for ((index, field) in fields.withIndex()) {
                for ((other, _) in fields.drop(index + 1)) {
                    activity.findViewById<AppCompatEditText>(other).setText(othersAfter)
                }
                activity.findViewById<AppCompatEditText>(field.first).setText("  ")
                assertNull(clickAndGetStarted(activity, R.id.btnNext))
                // Toasts are not reset here, but each expected message differs from the one before
                // it, so a toast left from an earlier click cannot pass.
                assertEquals(field.second, ShadowToast.getTextOfLatestToast())
                activity.findViewById<AppCompatEditText>(field.first).setText("x")
            }
        }

        // Now all four fields are filled.
        val started = clickAndGetStarted(activity, R.id.btnNext)!!
        // After both passes every field holds "x", so Next goes through.
        assertEquals(Step3Activity::class.java.name, started.component!!.className)
        assertEquals("Rs.", started.getStringExtra("choice"))
    }

    @Test
    fun step3LabelsCarryTheChoiceAndATapForwardsTheLabel() {
        // Each label is the amount, a space and the incoming choice, as in "5000 Rs.".
        val activity = start(Step3Activity::class.java, "choice" to "Rs.")
        val buttons = listOf(
            R.id.btn5000 to "5000 Rs.",
            R.id.btn10000 to "10000 Rs.",
            R.id.btn15000 to "15000 Rs.",
            R.id.btn20000 to "20000 Rs.",
            R.id.btn25000 to "25000 Rs.",
            R.id.btn50000 to "50000 Rs.",
            R.id.btnGT50000 to "More than 50000 Rs."
        )
        for ((id, label) in buttons) {
            val started = clickAndGetStarted(activity, id)!!
            assertEquals(CongoActivity::class.java.name, started.component!!.className)
            assertEquals(label, started.getStringExtra("choice"))
        }
    }

    @Test
    fun step3WithoutChoiceForwardsTheLayoutText() {
        val activity = start(Step3Activity::class.java)
        // With no choice extra the button keeps its layout text, so the forwarded label has no
        // suffix.
        assertEquals("More than 50000", clickAndGetStarted(activity, R.id.btnGT50000)!!.getStringExtra("choice"))
    }

    @Test
    fun congoMessageNamesTheLabelAndRateUsOpensTheStore() {
        val activity = start(CongoActivity::class.java, "choice" to "5000 Rs.")
        val message = activity.findViewById<AppCompatTextView>(R.id.tvMessage).text.toString()
        assertTrue(message, message.contains("5000 Rs."))
        assertFalse(message, message.contains("{op}"))

        // The store page opened is the app's own, named by its package id.
        val started = clickAndGetStarted(activity, R.id.btnRateUs)!!
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(
            Uri.parse("https://play.google.com/store/apps/details?id=com.valrelia.workfromhome"),
            started.data
        )
    }

    @Test
    fun congoWithoutChoiceKeepsTheLayoutText() {
        val activity = start(CongoActivity::class.java)
        assertEquals(
            "Your request has been submitted successfully.",
            activity.findViewById<AppCompatTextView>(R.id.tvMessage).text.toString()
        )
    }
}
