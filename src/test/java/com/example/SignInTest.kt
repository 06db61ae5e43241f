package com.example

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.example.data.remote.HinginApi
import com.example.ui.viewmodel.AppViewModel
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID
import kotlin.random.Random
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import stubs.backend.BackendStub

fun newEmail() = "u${UUID.randomUUID()}@mail.example"
/**
 * "9" plus nine zero-padded digits gives a ten-digit number: 12345 becomes 9000012345; callers
 * prepend "+91".
 */
fun newPhone() = "9%09d".format(Random.nextInt(1_000_000_000))

/** POSTs [body] to the backend stand-in as a client other than the app; returns the status and reply. */
fun backendPost(path: String, body: JSONObject): Pair<Int, JSONObject> {
    // The base URL comes from the property that TestBackend.start sets, so this works only after
    // that call.
    val conn = URL(System.getProperty("hingin.base") + path).openConnection() as HttpURLConnection
    conn.requestMethod = "POST"
    conn.doOutput = true
    conn.setRequestProperty("Content-Type", "application/json")
    conn.outputStream.use { it.write(body.toString().toByteArray()) }
    // HttpURLConnection throws when inputStream is read for an error status, so replies of 400 and
    // up are read from errorStream to keep their JSON.
    val stream = if (conn.responseCode < 400) conn.inputStream else conn.errorStream
    return conn.responseCode to JSONObject(stream.bufferedReader().readText())
}

/**
 * Only the reply is returned; callers read its "token" field.
 */
fun signUp(email: String, password: String): JSONObject =
    backendPost("/api/auth/signup", JSONObject().put("name", "Peer").put("email", email)
        .put("password", password)).second

/**
 * With password null the field is left out, which the backend takes as the passwordless path, so
 * canLogIn(email) only checks that the account exists; the result is true only for status 200.
 */
fun canLogIn(email: String, password: String? = null) =
    backendPost("/api/auth/login", JSONObject().put("email", email)
        .apply { password?.let { put("password", it) } }).first == 200

@RunWith(AndroidJUnit4::class)
class SignInTest {
    /**
     * As in SignInScreensTest: the base URL must be set and the singletons cleared before any view
     * model exists.
     */
    init { TestBackend.start(); freshInstall() }

    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * Returns as soon as either outcome shows, not when every coroutine has finished.
     */
    private fun AppViewModel.settle() = waitUntil { isLoggedIn.value || authError.value != null }

    @Test
    fun emailLoginLogsIn() {
        val email = newEmail()
        signUp(email, "pass1234")
        val vm = AppViewModel(app)
        vm.login(email, "pass1234")
        vm.settle()
        assertNull(vm.authError.value)
        assertTrue(vm.isLoggedIn.value)
        // A new sign-up has not been onboarded yet.
        assertTrue(vm.needsOnboarding.value)
        assertTrue(HinginApi.hasToken())
    }

    @Test
    fun phonePasswordLoginLogsIn() {
        val phone = "+91" + newPhone()
        // The account the phone's OTP check makes, with its password (the code goes under "").
        backendPost("/api/otp/send", JSONObject().put("phoneNumber", phone))
        // Verifying the code creates the account under this phone number and sets its password.
        backendPost("/api/otp/verify", JSONObject().put("phoneNumber", phone)
            .put("", BackendStub.lastCode(phone)).put("password", "pass1234"))
        val vm = AppViewModel(app)
        vm.loginWithPhone(phone, "pass1234")
        vm.settle()
        assertNull(vm.authError.value)
        assertTrue(vm.isLoggedIn.value)
    }

    @Test
    fun googleResultLogsInAKnownAccountAndRegistersANewOne() {
        val known = newEmail()
        signUp(known, "pass1234")
        val vm = AppViewModel(app)
        // The Google result is handed in as a string: "ok:" followed by the email and the display
        // name.
        vm.googleSignIn("ok:$known:Ana")
        vm.settle()
        assertNull(vm.authError.value)
        assertTrue(vm.isLoggedIn.value)

        // Clears the flag from the first sign-in so that settle waits for the second one instead
        // of returning at once.
        vm.setLoggedIn(false)
        val fresh = newEmail()
        vm.googleSignIn("ok:$fresh:Ben")
        vm.settle()
        assertNull(vm.authError.value)
        assertTrue(vm.isLoggedIn.value)
        assertTrue(vm.needsOnboarding.value)
        // The new account exists, yet "google_auth" is not its password.
        assertTrue(canLogIn(fresh))
        assertFalse(canLogIn(fresh, "google_auth"))
    }

    @Test
    fun registerCreatesTheAccountAndLogsIn() {
        val vm = AppViewModel(app)
        val email = newEmail()
        vm.registerOnBackend("Cam", email, "pass5678")
        vm.settle()
        assertNull(vm.authError.value)
        assertTrue(vm.isLoggedIn.value)
        waitUntil { vm.needsOnboarding.value } // set after isLoggedIn on the IO thread
        assertTrue(canLogIn(email, "pass5678"))

        // Reset so that settle waits for this registration.
        vm.setLoggedIn(false)
        val other = newEmail()
        vm.registerNewUser("Dee", other, "+91" + newPhone(), 25, "", listOf("Chess"), "")
        vm.settle()
        assertTrue(vm.isLoggedIn.value)
        assertTrue(canLogIn(other))
        // The account created here does not get "hingin123" as its password.
        assertFalse(canLogIn(other, "hingin123"))
    }

    @Test
    fun savedSessionTokenLogsInAtTheNextStart() {
        val email = newEmail()
        // Saves the token both in memory and where it persists for the next start.
        HinginApi.saveToken(app, signUp(email, "pass1234").getString("token"))
        // A new process starts without the token in memory.
        HinginApi::class.java.getDeclaredField("token").apply { isAccessible = true }.set(HinginApi, null)
        val vm = AppViewModel(app)
        // The constructor restores the session without waiting on the network.
        assertTrue(vm.isLoggedIn.value)
        // The restored session authenticates the requests made at start.
        waitUntil { BackendStub.fcmTokenOf(email) != null }
    }

    @Test
    fun emailLoginWithWrongPasswordOrUnknownAccountSetsAuthError() {
        val email = newEmail()
        signUp(email, "right123")
        val vm = AppViewModel(app)
        // One wrong password for a real account, then a correct-looking password for an unknown
        // one; both must fail.
        for ((who, password) in listOf(email to "wrong123", newEmail() to "right123")) {
            // Clears the previous case's error so that settle waits for this attempt.
            vm.clearAuthError()
            vm.login(who, password)
            vm.settle()
            assertNotNull(vm.authError.value)
            assertFalse(vm.isLoggedIn.value)
        }
    }

    @Test
    fun registeringATakenEmailSetsAuthError() {
        val email = newEmail()
        signUp(email, "pass1234")
        val vm = AppViewModel(app)
        vm.registerOnBackend("Eve", email, "other123")
        vm.settle()
        // The backend's 409 error text reaches authError unchanged.
        assertEquals("Account already exists", vm.authError.value)
        assertFalse(vm.isLoggedIn.value)
    }

    @Test
    fun googleErrorResultSetsAuthError() {
        val vm = AppViewModel(app)
        // An "error:" result carries the message that becomes authError verbatim.
        vm.googleSignIn("error:Sign-in cancelled")
        vm.settle()
        assertEquals("Sign-in cancelled", vm.authError.value)
        assertFalse(vm.isLoggedIn.value)
    }
}
