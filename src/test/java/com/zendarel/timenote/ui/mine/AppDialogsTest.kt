/*
 * Robolectric tests for the mine tab's dialogs, each shown over one started MainActivity. Each
 * test shows a dialog, clicks its views by id and then checks three things: what its callbacks
 * recorded, whether it is still showing, and what it stored in MMMKV. Some results only appear
 * after the main looper is idled, so the tests idle it before asserting. MMMKV is cleared after
 * every test, so a value one test stores is not seen by the next.
 */
package com.zendarel.timenote.ui.mine

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.zendarel.base.data.MMMKV
import com.zendarel.timenote.MainActivity
import com.zendarel.timenote.R
import com.zendarel.timenote.ui.dialog.AppEvaluationDialog
import com.zendarel.timenote.ui.dialog.AppPrivacyPolicyDialog
import com.zendarel.timenote.ui.dialog.ChoosePaymentMethodDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The app dialogs of the mine tab: rate the app, the privacy consent with its two links, the
 * payment method choice.
 */
@RunWith(RobolectricTestRunner::class)
class AppDialogsTest {

    /**
     * JUnit builds a new instance for each test method, so every test gets its own freshly set-up
     * activity.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @After
    fun tearDown() = MMMKV.clear()

    @Test
    fun rateAppReportsTheChoiceAndRemembersThePromptWasShown() {
        val answers = mutableListOf<Pair<Boolean, Boolean>>()
        val dialog = AppEvaluationDialog(activity)
        dialog.showWithCallback { evaluation, back -> answers += evaluation to back }
        dialog.findViewById<View>(R.id.to_evaluate)!!.performClick()
        assertFalse(dialog.isShowing)
        // The answer list is read only after the looper has run its pending work.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(true to false), answers)
        // Tapping the rate entry stores a value under key_to_praise, which marks the prompt as
        // shown.
        assertEquals("DOCUMENTTEMPLATEOCRASRTODO", MMMKV.getString("key_to_praise"))

        // The same dialog instance is shown again. The list now holds both answers, so only the
        // last one is compared.
        dialog.showWithCallback { evaluation, back -> answers += evaluation to back }
        dialog.findViewById<View>(R.id.to_feedback)!!.performClick()
        assertEquals(false to false, answers.last())
    }

    @Test
    fun privacyConsentLinksOpenPolicyAndAgreementAndDisagreeIsReported() {
        val calls = mutableListOf<String>()
        val dialog = AppPrivacyPolicyDialog(activity, object : AppPrivacyPolicyDialog.PolicyCallback {
            override fun onPrivacyPolicyClick() { calls += "policy" }
            override fun onUserAgreementClick() { calls += "agreement" }
            override fun onAgree() { calls += "agree" }
            override fun onDisagree() { calls += "disagree" }
        })
        dialog.show()
        val text = dialog.findViewById<TextView>(R.id.privacy_policy_text)!!.text as Spanned
        // The spans are sorted by start offset, so the links follow text order and the expected
        // order below holds.
        val links = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }
        assertEquals(listOf("《隐私政策", "用户协议"), links.map { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() })
        // Clicking each link in order appends "policy" and then "agreement" to calls.
        links.forEach { it.onClick(dialog.findViewById(R.id.privacy_policy_text)!!) }
        dialog.findViewById<View>(R.id.dontAgree)!!.performClick()
        assertEquals(listOf("policy", "agreement", "disagree"), calls)
    }

    @Test
    fun paymentChoiceHidesWeChatWhenAskedAndAnswersAlipay() {
        var wx: Boolean? = null
        val dialog = ChoosePaymentMethodDialog(activity)
        // wx stays null until the callback runs. Choosing Alipay answers false and closes the
        // dialog.
        dialog.showWx(false) { wx = it }
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.wechat_pay)!!.visibility)
        dialog.findViewById<View>(R.id.ali_pay)!!.performClick()
        assertEquals(false, wx)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun theUpdateHelpShowsItsPageTextAndClosesOnlyFromItsButton() {
        val dialog = com.zendarel.timenote.ui.dialog.UpdateHelpDialog(activity)
        dialog.show()
        ShadowLooper.idleMainLooper()
        val text = dialog.findViewById<android.widget.TextView>(com.zendarel.timenote.R.id.update_help_text)!!
        org.junit.Assert.assertEquals(activity.resources.getStringArray(com.zendarel.timenote.R.array.update_help_text)[0], text.text.toString())
        // A back press leaves the dialog open. Only the iKnow button dismisses it.
        dialog.onBackPressed()
        org.junit.Assert.assertTrue(dialog.isShowing)
        dialog.findViewById<android.view.View>(com.zendarel.timenote.R.id.iKnow)!!.performClick()
        org.junit.Assert.assertTrue(!dialog.isShowing)
    }
}
