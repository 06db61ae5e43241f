/*
 * Runs DigiLocker identity verification as a Compose screen driven by one DigiLockerState value.
 * Idle shows an introduction, and its start button switches to ConsentScreen, which hosts a
 * WebView on the DigiLocker authorize page. The WebView client catches the redirect to
 * REDIRECT_URI, checks the returned state value and takes the authorization code. It then moves
 * the screen to Verifying and sends the code to the backend through exchangeAuthCode in a
 * coroutine. The result becomes Verified, which shows the name, date of birth and gender and
 * passes them on when the user taps; any failure becomes Error, from which the user can retry or
 * leave.
 */
package com.example.ui.screens.digilocker

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Shield
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.example.data.remote.HinginApi
import com.example.ui.theme.DarkBg as darkBg
import com.example.ui.theme.DarkSurfaceElevated as darkSurfaceElevated
import com.example.ui.theme.ElectricCyan as electricCyan
import com.example.ui.theme.TextPrimary as textPrimary
import com.example.ui.theme.TextSecondary as textSecondary
import com.example.ui.theme.TextTertiary as textTertiary
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// ══════════════════════════════════════════════════════════════════════════════
// DigiLockerScreen — WebView OAuth2 Flow
// ══════════════════════════════════════════════════════════════════════════════

// NOTE: Replace YOUR_CLIENT_ID with the actual DigiLocker client ID
private const val CLIENT_ID = "YOUR_CLIENT_ID"
/**
 * This value is sent as redirect_uri in the authorize URL and is also the prefix that
 * shouldOverrideUrlLoading matches, so one edit here changes both.
 */
private const val REDIRECT_URI = "https://api.app.example/digilocker/callback"
private const val DIGILOCKER_AUTH_URL =
    "https://digilocker.meripehchaan.gov.in/public/oauth2/1/authorize"

/**
 * Holds the flow state and draws one branch per DigiLockerState; every transition is a plain
 * assignment to state, made by button handlers or by the WebView callbacks below.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DigiLockerScreen(
    onBack: () -> Unit,
    onVerified: (name: String, dob: String, gender: String) -> Unit
) {
    // Held with remember rather than rememberSaveable, so a configuration change that recreates
    // the composition starts again at Idle and builds a new WebView.
    var state by remember { mutableStateOf<DigiLockerState>(DigiLockerState.Idle) }
    // The dialog is drawn after the Scaffold, so setting this to true shows it over whichever
    // state branch is visible.
    var showInfoDialog by remember { mutableStateOf(false) }
    // The code exchange runs in the screen's scope: the WebView's own leaves with the switch to
    // Verifying, which would cancel the exchange.
    val scope = rememberCoroutineScope()

    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(onClick = onBack) {
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = darkBg)
            )
        },
        containerColor = darkBg
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // Copying state into s lets the branches smart-cast it and read s.name or s.message;
            // the delegated property itself cannot be smart-cast.
            when (val s = state) {
                is DigiLockerState.Idle -> {
                    Spacer(Modifier.height(40.dp))
                    Box(
                        Modifier
                            .size(100.dp)
                            .background(electricCyan.copy(alpha = 0.1f), MaterialTheme.shapes.extraLarge),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(Icons.Filled.Shield, null, Modifier.size(50.dp), tint = electricCyan)
                    }
                    Spacer(Modifier.height(24.dp))
                    Text("Verify with DigiLocker", color = textPrimary, fontSize = 24.sp, fontWeight = FontWeight.Black)
                    Spacer(Modifier.height(8.dp))
                    Text(
                        "Verify your identity using Aadhaar through DigiLocker. This is a government-verified identity check.",
                        color = textSecondary, fontSize = 14.sp, textAlign = TextAlign.Center
                    )
                    Spacer(Modifier.height(32.dp))

                    // Benefits list
                    Column(Modifier.fillMaxWidth()) {
                        BenefitItem("✓", "Government-verified identity")
                        BenefitItem("✓", "Legally valid verification")
                        BenefitItem("✓", "Secure & encrypted")
                        BenefitItem("✓", "Instant verification")
                    }

                    // A weighted spacer takes all leftover height in the full-size Column, pushing
                    // the info and start buttons to the bottom of the screen.
                    Spacer(Modifier.weight(1f))

                    // ℹ️ Info button
                    TextButton(onClick = { showInfoDialog = true }) {
                    }

                    Spacer(Modifier.height(8.dp))

                    // Start DigiLocker button
                    OutlinedButton(
                        onClick = {
                            state = DigiLockerState.ConsentScreen
                        },
                        modifier = Modifier.fillMaxWidth().height(56.dp),
                        border = BorderStroke(1.dp, Color.White),
                        colors = ButtonDefaults.outlinedButtonColors(
                            containerColor = Color.Transparent,
                            contentColor = Color.White
                        )
                    ) {
                    }
                }

                is DigiLockerState.ConsentScreen -> {
                    // Show WebView for OAuth consent
                    DigiLockerOAuthWebView(
                        scope = scope,
                        onAuthCodeReceived = { authCode ->
                            state = DigiLockerState.Verifying
                        },
                        onVerified = { name, dob, gender ->
                            state = DigiLockerState.Verified(name, dob, gender)
                        },
                        onError = { msg ->
                            state = DigiLockerState.Error(msg)
                        }
                    )
                }

                is DigiLockerState.Loading -> {
                    Spacer(Modifier.height(100.dp))
                    CircularProgressIndicator(modifier = Modifier.size(60.dp), color = electricCyan)
                    Spacer(Modifier.height(24.dp))
                    Text("Loading...", color = electricCyan, fontSize = 18.sp, fontWeight = FontWeight.Medium)
                }

                is DigiLockerState.Verifying -> {
                    // Reached as soon as the redirect carries a valid code, so this spinner covers
                    // the backend round trip. Leaving ConsentScreen also removes the WebView from
                    // composition, which triggers its onRelease.
                    Spacer(Modifier.height(100.dp))
                    CircularProgressIndicator(modifier = Modifier.size(60.dp), color = electricCyan)
                    Spacer(Modifier.height(24.dp))
                    Text("Verifying your identity...", color = electricCyan, fontSize = 18.sp, fontWeight = FontWeight.Medium)
                    Spacer(Modifier.height(8.dp))
                    Text("Please wait while we verify your Aadhaar details.", color = textSecondary, fontSize = 13.sp, textAlign = TextAlign.Center)
                }

                is DigiLockerState.Verified -> {
                    Spacer(Modifier.height(40.dp))
                    Box(
                        Modifier
                            .size(100.dp)
                            .background(Color(0xFF4CAF50).copy(alpha = 0.1f), MaterialTheme.shapes.extraLarge),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(Icons.Filled.CheckCircle, null, Modifier.size(60.dp), tint = Color(0xFF4CAF50))
                    }
                    Spacer(Modifier.height(24.dp))
                    Text("VERIFIED ✓", color = Color(0xFF4CAF50), fontSize = 24.sp, fontWeight = FontWeight.Black, letterSpacing = 2.sp)
                    Spacer(Modifier.height(8.dp))
                    Text("Your identity has been verified through DigiLocker.", color = textSecondary, fontSize = 14.sp, textAlign = TextAlign.Center)

                    Spacer(Modifier.height(24.dp))
                    Column(
                        Modifier.fillMaxWidth().background(darkSurfaceElevated, MaterialTheme.shapes.medium).padding(16.dp),
                        horizontalAlignment = Alignment.Start,
                        verticalArrangement = Arrangement.Top
                    ) {
                        // These strings come from optString with an empty default, so a field the
                        // backend leaves out shows as a blank value rather than failing.
                        DetailRow("Name", s.name)
                        DetailRow("Date of Birth", s.dob)
                        DetailRow("Gender", s.gender)
                        DetailRow("Verification", "DigiLocker (Government)")
                    }

                    Spacer(Modifier.weight(1f))

                    // onVerified is called only when the user taps this button; reaching the
                    // Verified state alone does not report the result to the caller.
                    OutlinedButton(
                        onClick = { onVerified(s.name, s.dob, s.gender) },
                        modifier = Modifier.fillMaxWidth().height(56.dp),
                        border = BorderStroke(1.dp, Color.White),
                        colors = ButtonDefaults.outlinedButtonColors(
                            containerColor = Color.Transparent,
                            contentColor = Color.White
                        )
                    ) {
                    }
                }

                is DigiLockerState.Error -> {
                    Spacer(Modifier.height(100.dp))
                    Text("❌", fontSize = 64.sp)
                    Spacer(Modifier.height(24.dp))
                    Text("Verification Failed", color = Color(0xFFFF5A6E), fontSize = 20.sp, fontWeight = FontWeight.Bold)
                    Spacer(Modifier.height(8.dp))
                    Text(s.message, color = textSecondary, fontSize = 14.sp, textAlign = TextAlign.Center)

                    Spacer(Modifier.height(24.dp))

                    // Going back to Idle drops the old WebView composition, so the next start
                    // builds a new WebView with a fresh state value.
                    OutlinedButton(
                        onClick = { state = DigiLockerState.Idle },
                        modifier = Modifier.fillMaxWidth().height(56.dp),
                        border = BorderStroke(1.dp, Color.White),
                        colors = ButtonDefaults.outlinedButtonColors(
                            containerColor = Color.Transparent,
                            contentColor = Color.White
                        )
                    ) {
                    }

                    Spacer(Modifier.height(12.dp))

                    OutlinedButton(
                        onClick = onBack,
                        modifier = Modifier.fillMaxWidth().height(48.dp),
                        border = BorderStroke(1.dp, Color.White),
                        colors = ButtonDefaults.outlinedButtonColors(
                            containerColor = Color.Transparent,
                            contentColor = Color.White
                        )
                    ) {
                    }
                }
            }
        }
    }

    // Info dialog
    if (showInfoDialog) {
        // Both the outside-tap dismiss and the confirm button only clear showInfoDialog; the flow
        // state is left as it was.
        AlertDialog(
            onDismissRequest = { showInfoDialog = false },
            confirmButton = {
                TextButton(onClick = { showInfoDialog = false }) {
                }
            },
            containerColor = darkSurfaceElevated,
            icon = null,
            title = {
                Text("About DigiLocker", fontWeight = FontWeight.Bold, color = textPrimary)
            },
            text = {
                Column(verticalArrangement = Arrangement.Top) {
                }
            }
        )
    }
}

/**
 * One row of the Idle benefits list: a marker glyph, an 8 dp gap, then the label text.
 */
@Composable
private fun BenefitItem(emoji: String, text: String) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(emoji, fontSize = 16.sp, color = Color.Unspecified)
        Spacer(Modifier.size(8.dp))
        Text(text, color = textPrimary, fontSize = 14.sp)
    }
}

/**
 * SpaceBetween puts the label at the left edge and the value at the right edge of the full-width
 * row.
 */
@Composable
private fun DetailRow(label: String, value: String) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Text(label, color = textTertiary, fontSize = 13.sp)
        Text(value, color = textPrimary, fontSize = 13.sp, fontWeight = FontWeight.Medium)
    }
}

// ── DigiLocker WebView ──
@Composable
private fun DigiLockerOAuthWebView(
    scope: CoroutineScope,
    onAuthCodeReceived: (String) -> Unit,
    onVerified: (name: String, dob: String, gender: String) -> Unit,
    onError: (String) -> Unit
) {
    // Starts true, so the overlay hides the blank WebView until the first onPageFinished.
    val isLoading = remember { mutableStateOf(true) }
    val loadingMessage = remember { mutableStateOf("Loading DigiLocker...") }
    val context = LocalContext.current
    // The OAuth state value, for example the first 8 hex characters of a random UUID. It is
    // remembered so that it stays the same across recompositions; the comparison in
    // shouldOverrideUrlLoading depends on that.
    val state = remember { UUID.randomUUID().toString().take(8) }

    // The string is rebuilt on every recomposition, but it is loaded only once, from the
    // LaunchedEffect below.
    val authUrl = "$DIGILOCKER_AUTH_URL?response_type=code&client_id=$CLIENT_ID&redirect_uri=$REDIRECT_URI&state=$state&dl_flow=android"

    // One WebView per composition of this function; AndroidView's factory returns this same
    // instance instead of creating its own.
    val webView = remember { WebView(context) }

    Box(Modifier.fillMaxSize()) {
        // Keyed on Unit, so configuration, client setup and the first load run once, after the
        // first composition.
        LaunchedEffect(Unit) {
            webView.settings.javaScriptEnabled = true
            webView.settings.domStorageEnabled = true
            webView.settings.allowFileAccess = true

            webView.webViewClient = object : WebViewClient() {
                // Returning false lets the WebView load the URL itself; returning true cancels
                // that navigation, which is how the redirect is kept from loading the backend
                // callback page.
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    // A null request or URL is left for the WebView to handle as a normal
                    // navigation.
                    val uri = request?.url ?: return false
                    // Only the OAuth redirect is handled here; everything else loads normally
                    if (!uri.toString().startsWith(REDIRECT_URI)) return false
                    // The redirect must carry the state value this flow was started with
                    if (uri.getQueryParameter("state") != state) {
                        // A wrong or missing state value ends the flow with a generic error, and
                        // the code in that redirect is never used.
                        onError("Authorization failed")
                        return true
                    }
                    // With no code present, the provider's error query parameter is shown if there
                    // is one; for example, a redirect ending in error=access_denied shows
                    // "access_denied".
                    val code = uri.getQueryParameter("code")
                    if (code == null) {
                        onError(uri.getQueryParameter("error") ?: "Authorization failed")
                        return true
                    }
                    // This runs before the exchange is launched, so the screen already shows the
                    // Verifying spinner while the network call is under way.
                    onAuthCodeReceived(code)
                    // Exchange auth code for identity via the backend
                    scope.launch {
                        try {
                            // exchangeAuthCode moves to the IO dispatcher and returns to the
                            // scope's dispatcher, so the state writes in onVerified and onError
                            // run on the composition's thread.
                            val result = exchangeAuthCode(code)
                            onVerified(result.name, result.dob, result.gender)
                        } catch (e: Exception) {
                            // Any exception is turned into the Error state. Because
                            // exchangeAuthCode already adds a prefix, a missing user object
                            // reaches the screen as "Verification failed: Verification failed: No
                            // user data in response".
                            onError("Verification failed: ${e.message}")
                        }
                    }
                    return true
                }

                // Fires for each page the WebView starts loading, including DigiLocker's own
                // internal redirects, so the overlay can come back during sign-in.
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    isLoading.value = true
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    // After the first page finishes, the overlay message changes, so any later
                    // page loads show the sign-in hint instead of the initial loading text.
                    isLoading.value = false
                    loadingMessage.value = "Please sign in with your mobile number"
                }
            }

            // Starts the OAuth flow; the client above is already attached, so the first redirect
            // is seen by shouldOverrideUrlLoading.
            webView.loadUrl(authUrl)
        }

        // onRelease destroys the WebView when this view leaves composition, for example on the
        // switch to Verifying or Error.
        AndroidView(
            factory = { webView },
            modifier = Modifier.fillMaxSize(),
            onRelease = { it.destroy() }
        )

        // Drawn after the AndroidView inside the same Box, so it stacks on top of the WebView and
        // hides it while isLoading is true.
        if (isLoading.value) {
            Box(
                Modifier.fillMaxSize().background(darkBg),
                contentAlignment = Alignment.Center
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally     ) {
                    CircularProgressIndicator(modifier = Modifier.size(48.dp), color = electricCyan)
                    Spacer(Modifier.height(16.dp))
                    Text(loadingMessage.value, color = textSecondary, fontSize = 14.sp)
                }
            }
        }
    }
}

// ══ Exchange Auth Code for Identity ══
internal suspend fun exchangeAuthCode(authCode: String): VerifiedIdentity {
    // Switches to Dispatchers.IO so the HinginApi.digiLockerVerify call does not run on the
    // caller's thread.
    return withContext(Dispatchers.IO) {
        try {
            val json = HinginApi.digiLockerVerify(authCode)
            // The response must contain a "user" JSON object; without it the call fails, and the
            // catch below wraps that failure.
            val user = json.optJSONObject("user") 
                ?: throw Exception("No user data in response")
            
            // optString with "" as its default means missing fields give empty strings, and a
            // VerifiedIdentity is still returned.
            val name = user.optString("name", "")
            val dob = user.optString("dob", "")
            val gender = user.optString("gender", "")
            
            VerifiedIdentity(name, dob, gender)
        } catch (e: Exception) {
            // Every failure, including network or parsing errors from HinginApi, is rethrown as a
            // plain Exception with this prefix, so the original exception type is not passed on.
            throw Exception("Verification failed: ${e.message}")
        }
    }
}
