package com.example

import android.content.Context
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.example.fcm.FCMManager
import com.example.ui.viewmodel.AppViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import stubs.backend.BackendStub

@RunWith(AndroidJUnit4::class)
class SignInScreensTest {
    /**
     * Declared above the rule property, so it runs first in the constructor: the base URL is set
     * and the singletons are cleared before the rule launches the activity.
     */
    init { TestBackend.start(); freshInstall() }

    // With the rule's default (unconfined) test dispatcher, a screen coroutine resumes after its
    // network call on the IO thread and writes screen state from there, racing the composition;
    // a standard one resumes it on the main thread at the next frame, as the app does on a device.
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Auto-advance is paused so the clock jumps by exactly ms in one step, then turned back on so
     * later waits and syncs advance frames as usual.
     */
    private fun advanceClock(ms: Long) {
        compose.mainClock.autoAdvance = false
        compose.mainClock.advanceTimeBy(ms)
        compose.mainClock.autoAdvance = true
    }

    /**
     * The index-th editable node in tree order on the current screen; on the OTP screen 0 is the
     * code box and 1 the password box.
     */
    private fun field(index: Int) = compose.onAllNodes(hasSetTextAction())[index]

    // The screens are taller than the default window: scroll a screen button into view to tap it.
    private fun click(text: String) = compose.onNodeWithText(text).performScrollTo().performClick()

    /**
     * Fails the test with a timeout if no node shows that text within 10 s of real time.
     */
    private fun waitFor(text: String) = compose.waitUntil(10_000) { compose.hasNodeWithText(text) }

    /** The intro, then the phone screen with a code sent to [phone]. */
    private fun sendOtp(phone: String) {
        // Moves past the intro so the phone screen's number field is field 0.
        advanceClock(6_000)
        field(0).performTextInput(phone)
        click("Send OTP")
        waitFor("Enter OTP")
    }

    @Test
    fun phoneSignUpVerifiesTheCodeAndOpensDigiLocker() {
        val phone = newPhone()
        sendOtp(phone)
        // The FCM token kept on the device went along with the request.
        assertEquals(FCMManager.getSavedToken(compose.activity), BackendStub.fcmTokenOf("+91$phone"))
        // The resend button is hidden until its cooldown has run out.
        assertFalse(compose.hasNodeWithText("Resend OTP"))
        // 61 s of clock time is enough for Resend OTP to appear, which the next click needs.
        advanceClock(61_000)
        click("Resend OTP")
        waitFor("OTP resent! Check server logs.")
        // lastCode keeps only the newest code, so this is the one the resend issued, not the
        // first.
        field(0).performTextInput(BackendStub.lastCode("+91$phone")!!)
        field(1).performTextInput("secret12")
        click("Verify OTP")
        waitFor("Phone Verified")
        // A successful verification leaves the session token in this preferences file.
        val session = compose.activity.getSharedPreferences("hingin_session", Context.MODE_PRIVATE)
        assertNotNull(session.getString("token", null))
        compose.onNodeWithText("Continue").performClick()
        waitFor("Verify with DigiLocker")
    }

    @Test
    fun passwordResetSendsResendsAndSetsTheNewPassword() {
        val email = newEmail()
        signUp(email, "oldpass1")
        advanceClock(6_000)
        // Back from the phone screen leads to the reset screen, whose first field takes the email.
        compose.onNodeWithContentDescription("Back").performClick()
        field(0).performTextInput(email)
        click("Send Reset Code")
        waitFor("Enter Code")
        // Same cooldown as the OTP resend, so Resend Code can be tapped.
        advanceClock(61_000)
        click("Resend Code")
        waitFor("New code sent")
        field(0).performTextInput(BackendStub.lastCode(email)!!)
        field(1).performTextInput("newpass1")
        click("Reset Password")
        waitFor("Password Reset Successful")
        compose.onNodeWithText("Go to Login").performClick()
        // Go to Login returns to the phone screen.
        waitFor("Verify Your Phone")
        // Checked over HTTP, outside the app, so it proves the backend stored the new password.
        assertTrue(canLogIn(email, "newpass1"))
    }

    @Test
    fun fcmTokenIsKeptLocallyAndSentToTheBackendAfterLogin() {
        val email = newEmail()
        signUp(email, "pass1234")
        advanceClock(6_000)
        // The token is saved in the background after start; the comparison below needs it to be
        // there first.
        compose.waitUntil(10_000) { FCMManager.getSavedToken(compose.activity) != null }
        // The activity's own view model, so the login drives the state the screens show.
        val vm = ViewModelProvider(compose.activity)[AppViewModel::class.java]
        compose.runOnUiThread { vm.login(email, "pass1234") }
        waitFor("Verify with DigiLocker")
        // The token upload follows the login and is also asynchronous.
        compose.waitUntil(10_000) { BackendStub.fcmTokenOf(email) != null }
        assertEquals(FCMManager.getSavedToken(compose.activity), BackendStub.fcmTokenOf(email))
    }

    @Test
    fun wrongOtpCodeShowsInvalidOtp() {
        val phone = newPhone()
        sendOtp(phone)
        // Picks a six-digit code that cannot match the one issued.
        val wrong = if (BackendStub.lastCode("+91$phone") == "000000") "111111" else "000000"
        field(0).performTextInput(wrong)
        field(1).performTextInput("secret12")
        click("Verify OTP")
        waitFor("Invalid OTP")
        assertFalse(compose.hasNodeWithText("Phone Verified"))
    }

    @Test
    fun resetForAnUnknownAccountShowsTheServerError() {
        advanceClock(6_000)
        compose.onNodeWithContentDescription("Back").performClick()
        // A freshly generated email has no account, so the backend's error text is what the screen
        // must show.
        field(0).performTextInput(newEmail())
        click("Send Reset Code")
        waitFor("No account found")
        assertFalse(compose.hasNodeWithText("Enter Code"))
    }
}
