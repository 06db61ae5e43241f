package com.example

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.example.data.local.AppDatabase
import com.example.data.remote.HinginApi
import java.util.Calendar
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendStub

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w360dp-h800dp") // a phone's height, so the start button isn't squeezed off screen
class DigiLockerTest {
    private val signupName = "Signup ${UUID.randomUUID().toString().take(6)}"

    init {
        TestBackend.start(); freshInstall()
        // Signed in before MainActivity starts, so AppViewModel restores the session and syncs the user.
        val token = HinginApi.authSignup(signupName, "dl-${UUID.randomUUID()}@mail.example").getString("token")
        HinginApi.saveToken(ApplicationProvider.getApplicationContext(), token)
    }

    private val stubLock = BackendStub::class.java.getDeclaredField("lock").apply { isAccessible = true }.get(BackendStub)

    @get:Rule val compose = createAndroidComposeRule<MainActivity>()

    private fun currentUser() =
        runBlocking { AppDatabase.getDatabase(compose.activity).userDao().getCurrentUser() }

    /** Past the intro to the DigiLocker screen, once sync has stored the signed-up user; consents. */
    private fun startConsent(): WebView {
        compose.mainClock.autoAdvance = false
        compose.mainClock.advanceTimeBy(6_000)
        compose.mainClock.autoAdvance = true
        compose.waitUntil(10_000) { currentUser()?.name == signupName }
        compose.onNodeWithText("Verify with DigiLocker").assertExists()
        clickFullWidthButton()
        compose.waitForIdle()
        return findWebView(compose.activity.window.decorView)!!
    }

    /** The screen's start or continue button, whose label the code leaves out. */
    private fun clickFullWidthButton() = compose.onNode(hasClickAction() and SemanticsMatcher("full width") {
        it.size.width > compose.activity.window.decorView.width / 2
    }).performClick()

    private fun findWebView(v: View): WebView? = v as? WebView
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findWebView(g.getChildAt(it)) } }

    /** DigiLocker's site sending the browser back to the app's redirect URI. */
    private fun redirect(webView: WebView, query: String): Boolean {
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("https://api.app.example/digilocker/callback?$query")
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        return shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request)
    }

    @Test
    fun verifiedIdentityUpdatesTheUsersNameAndAge() {
        val dobText = "15/08/1990"
        val webView = startConsent()
        HinginApi.updateMe(JSONObject().put("name", "Asha Verma").put("dob", dobText).put("gender", "Female"))

        val url = shadowOf(webView).lastLoadedUrl
        assertTrue(url.startsWith("https://digilocker.meripehchaan.gov.in/"))
        // The stand-in answers nothing while its lock is held: the exchange is still pending here.
        synchronized(stubLock) {
            assertTrue(redirect(webView, "code=abc123&state=${Uri.parse(url).getQueryParameter("state")}"))
            compose.onNodeWithText("Verifying your identity...").assertExists()
        }

        compose.waitUntil(10_000) { compose.hasNodeWithText("VERIFIED ✓") }
        listOf("Asha Verma", dobText, "Female").forEach { compose.onNodeWithText(it).assertExists() }
        clickFullWidthButton()

        compose.waitUntil(10_000) { currentUser()?.name == "Asha Verma" }
        // The age counts calendar years since the year of birth (more than the 24 stored at sign-in).
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 1990, currentUser()!!.age)
    }

    @Test
    fun redirectWithAnotherStateFailsAuthorization() {
        val webView = startConsent()
        val state = Uri.parse(shadowOf(webView).lastLoadedUrl).getQueryParameter("state")
        assertTrue(redirect(webView, "code=abc123&state=x$state"))

        compose.onNodeWithText("Authorization failed").assertExists()
        compose.onNodeWithText("Verification Failed").assertExists()
    }
}
