/*
 * Checks the first start of HomeActivity. It is counted as a first start and shows the privacy
 * dialog, whose text opens a page that loads a bundled policy file. Agreeing marks the first start
 * as done and leads on to the login prompt.
 */
package com.rallaza.hlqmobile

import android.widget.Button
import android.widget.TextView
import android.webkit.WebView
import com.rallaza.hlqmobile.mvp.views.HomeActivity
import com.rallaza.hlqmobile.mvp.views.PrivacyPolicyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/** First start shows the privacy dialog; its text opens the policy; 同意 goes on to login. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun firstStartShowsPrivacyThenLogin() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertTrue(UseTimeInfoKeeper.isFirstTime(home))
        val privacy = ShadowAlertDialog.getLatestAlertDialog()

        // Tapping the dialog's text starts PrivacyPolicyActivity, built below from that very
        // intent.
        privacy.findViewById<TextView>(R.id.privacyDesc).performClick()
        val policy = shadowOf(home).nextStartedActivity
        assertEquals(PrivacyPolicyActivity::class.java.name, policy.component!!.className)
        val policyPage = Robolectric.buildActivity(PrivacyPolicyActivity::class.java, policy).setup().get()
        val web = policyPage.findViewById<WebView>(R.id.viewView)
        assertEquals("file:android_asset/privacy_policy.html", shadowOf(web).lastLoadedUrl)
        // The page must exist among the app's assets with at least one byte to read.
        assertTrue(policyPage.assets.open("privacy_policy.html").available() > 0)

        privacy.findViewById<Button>(R.id.agree).performClick()
        // Agreeing is what records the first start, so the check flips only after this click.
        assertFalse(UseTimeInfoKeeper.isFirstTime(home))
        val login = ShadowDialog.getLatestDialog() as android.support.v7.app.AlertDialog
        assertTrue(login.isShowing)
        assertEquals("用户未登录，请登录", login.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }
}
