/*
 * Runs a two-step phone login screen: the user enters a number and requests a one-time code, then
 * enters the six-digit code and an account password to verify. All screen state lives in
 * remembered Compose variables inside PhoneOtpScreen. The top-level helpers requestOtp, resendOtp
 * and verifyOtp never see that state directly; they receive setter lambdas, and their calls on
 * those lambdas drive recomposition. The otpSent flag picks which step's card is drawn, and a
 * per-second countdown effect gates the resend link. A verified result only opens a dialog, and
 * its Continue button hands formattedPhone's output to the caller.
 */
package com.example.ui.screens.auth

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.fcm.FCMManager
import com.example.ui.theme.DarkBg as darkBg
import com.example.ui.theme.DarkBorder as darkBorder
import com.example.ui.theme.DarkSurfaceElevated as darkSurfaceElevated
import com.example.ui.theme.ElectricCyan as electricCyan
import com.example.ui.theme.TextPrimary as textPrimary
import com.example.ui.theme.TextSecondary as textSecondary
import com.example.ui.theme.WarningRed as warningRed
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Screen entry point. onBack runs only from the header arrow, and onVerified runs only from the
 * success dialog's Continue button, with the number passed through formattedPhone so it always
 * carries a +91 prefix.
 */
@Composable
fun PhoneOtpScreen(
    onBack     : () -> Unit,
    onVerified : (phoneNumber: String) -> Unit
) {
    // Coroutines launched here are tied to this composition and are cancelled when the screen
    // leaves it, which also cancels any request still in flight.
    val scope   = rememberCoroutineScope()
    // Passed to FCMManager for its saved-token calls and to verifyOtp; it is read during
    // composition because lambdas and effects cannot read CompositionLocals themselves.
    val context  = LocalContext.current

    // Raw text exactly as typed; it feeds the send-button check, the "Code sent to" label and
    // formattedPhone.
    var phoneNumber   by remember { mutableStateOf("") }
    var otp           by remember { mutableStateOf("") }
    // One flag is shared by Send, Resend and Verify, so whichever request is running disables the
    // send and verify buttons and swaps their labels for a spinner.
    var isLoading     by remember { mutableStateOf(false) }
    // Null hides the error banner; the request helpers set it through their error lambda, and each
    // button clears it before starting a new request.
    var error         by remember { mutableStateOf<String?>(null) }
    // False shows step 1 (phone entry) and true shows step 2 (code entry); in this file it becomes
    // true only through the otpSent lambda handed to requestOtp.
    var otpSent       by remember { mutableStateOf(false) }
    // Seconds left before Resend is offered again; while it is above zero the timer effect near
    // the end of the function counts it down.
    var countdown     by remember { mutableStateOf(0) }
    var showSuccessDialog by remember { mutableStateOf(false) }
    // Optional text from the send or resend helpers, shown above the code field when it is not
    // null.
    var sentOtpHint   by remember { mutableStateOf<String?>(null) }
    // Sent to verifyOtp with the code; it stays filled in when the user goes back to change the
    // number.
    var accountPassword by remember { mutableStateOf("") }

    // FCM token
    var fcmToken by remember { mutableStateOf<String?>(null) }

    // Keyed on Unit, so it runs once each time the screen enters composition. It prefers a token
    // already stored on the device, and only when none is stored does it ask FCMManager for a
    // fresh one and store it.
    LaunchedEffect(Unit) {
        val savedToken = FCMManager.getSavedToken(context)
        if (savedToken != null) {
            fcmToken = savedToken
            // Returning early skips the fresh-token request whenever a saved token exists.
            return@LaunchedEffect
        }
        // If this also yields null, fcmToken stays null, and requestOtp and resendOtp receive
        // null.
        val newToken = FCMManager.getToken()
        if (newToken != null) {
            // Saving the token first lets the next visit take the early-return path above.
            FCMManager.saveTokenLocally(context, newToken)
            fcmToken = newToken
        }
    }

    // ── UI ────────────────────────────────────────────────────────────

    Box(
        modifier         = Modifier.fillMaxSize().background(darkBg),
        contentAlignment = Alignment.TopStart
    ) {
        // Scrolling keeps the lower fields and buttons reachable on short screens or when the soft
        // keyboard covers part of the window.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 24.dp)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            Spacer(Modifier.height(16.dp))

            // ── Header ────────────────────────────────────────────────
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Only leaves the screen; it does not reset any of the state above.
                IconButton(onClick = onBack) {
                    Icon(
                        Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = "Back",
                        tint     = textPrimary,
                        modifier = Modifier.size(24.dp)
                    )
                }
                Text(
                    "Phone Verification",
                    color      = textPrimary,
                    fontSize   = 18.sp,
                    fontWeight = FontWeight.Bold
                )
            }

            Spacer(Modifier.height(32.dp))

            // ── Icon ──────────────────────────────────────────────────
            Box(
                modifier = Modifier
                    .size(80.dp)
                    .clip(RoundedCornerShape(20.dp))
                    .background(darkSurfaceElevated)
                    .border(2.dp, electricCyan, RoundedCornerShape(20.dp)),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector        = Icons.Default.Phone,
                    contentDescription = "Phone",
                    modifier           = Modifier.size(40.dp),
                    tint               = electricCyan
                )
            }

            Spacer(Modifier.height(20.dp))

            Text(
                "Verify Your Phone",
                color      = textPrimary,
                fontWeight = FontWeight.Bold,
                style      = MaterialTheme.typography.headlineMedium
            )

            // The subtitle wording follows the current step.
            Text(
                text = when {
                    !otpSent -> "Enter your phone number to receive a verification code"
                    else     -> "Enter the 6-digit code sent to your phone"
                },
                modifier  = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                color     = textSecondary,
                fontSize  = 13.sp,
                textAlign = TextAlign.Center
            )

            Spacer(Modifier.height(24.dp))

            // ── Error ─────────────────────────────────────────────────
            error?.let { msg ->
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 12.dp),
                    shape = RoundedCornerShape(10.dp),
                    color = warningRed.copy(alpha = 0.15f)
                ) {
                    // Banner row: a marker, the message, and a close button.
                    Row(
                        modifier          = Modifier.padding(12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Text("!", color = warningRed, fontSize = 16.sp)
                        Spacer(Modifier.width(8.dp))
                        // The weight lets a long message take the free width and wrap, so the
                        // close button stays on screen at the right edge.
                        Text(msg, color = warningRed, fontSize = 13.sp, modifier = Modifier.weight(1f))
                        // Dismissing only clears the message; nothing is retried.
                        TextButton(onClick = { error = null }) {
                            Icon(Icons.Default.Close, null,
                                tint = warningRed, modifier = Modifier.size(14.dp))
                        }
                    }
                }
            }

            // ── Phone number input (Step 1) ───────────────────────────
            if (!otpSent) {
                // Step 1 card, drawn while otpSent is false.
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape    = RoundedCornerShape(20.dp),
                    color    = darkSurfaceElevated,
                    border   = BorderStroke(1.dp, darkBorder)
                ) {
                    Column(
                        modifier            = Modifier.padding(20.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text("Phone Number",
                            color = textPrimary, fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.titleMedium)

                        Spacer(Modifier.height(16.dp))

                        // Any characters are accepted and there is no length cap;
                        // KeyboardType.Phone only chooses the soft keyboard layout.
                        OutlinedTextField(
                            value         = phoneNumber,
                            onValueChange = { phoneNumber = it },
                            label  = { },
                            modifier = Modifier.fillMaxWidth(),
                            leadingIcon = { Icon(Icons.Default.Phone, null) },
                            colors = OutlinedTextFieldDefaults.colors(
                                focusedTextColor    = textPrimary,
                                unfocusedTextColor  = textPrimary,
                                focusedBorderColor  = electricCyan,
                                unfocusedBorderColor = darkBorder
                            ),
                            shape = RoundedCornerShape(12.dp),
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                            singleLine = true
                        )

                        Spacer(Modifier.height(16.dp))

                        // Only the length is checked. For example, "98765" (5 chars) keeps the
                        // button disabled, while "9876543210" (10) or "+919876543210" (13) enable
                        // it; the isLoading check blocks a second send while one is running.
                        val canSend = phoneNumber.length >= 10 && !isLoading

                        // The click sets loading and clears the old error at once, before the
                        // coroutine starts, so the button disables on the same frame.
                        OutlinedButton(
                            onClick = {
                                isLoading = true
                                error     = null
                                scope.launch {
                                    // Every result of the request comes back only through these
                                    // setters: loading, the switch to step 2, the countdown, the
                                    // hint and any error.
                                    requestOtp(
                                        phoneNumber = phoneNumber,
                                        fcmToken    = fcmToken,
                                        isLoading   = { isLoading = it },
                                        otpSent     = { otpSent = it },
                                        countdown   = { countdown = it },
                                        sentOtpHint = { sentOtpHint = it },
                                        error        = { error = it }
                                    )
                                }
                            },
                            modifier = Modifier.fillMaxWidth().height(52.dp),
                            enabled  = canSend,
                            shape    = RoundedCornerShape(12.dp),
                            colors   = ButtonDefaults.outlinedButtonColors(
                                containerColor = Color.Transparent,
                                contentColor   = if (canSend) Color.White else Color(0xFF555555)
                            ),
                            border = androidx.compose.foundation.BorderStroke(
                                1.dp,
                                if (canSend) Color.White else Color(0xFF333333)
                            )
                        ) {
                            // The spinner replaces the label for the whole time isLoading is true.
                            if (isLoading) {
                                CircularProgressIndicator(Modifier.size(20.dp),
                                    color = electricCyan, strokeWidth = 2.dp)
                            } else {
                                Text("Send OTP",
                                    fontSize = 15.sp, fontWeight = FontWeight.Bold)
                            }
                        }
                    }
                }

            } else {
                // ── OTP input (Step 2) ────────────────────────────────
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape    = RoundedCornerShape(20.dp),
                    color    = darkSurfaceElevated,
                    border   = BorderStroke(1.dp, darkBorder)
                ) {
                    // Step 2 card, drawn once otpSent is true.
                    Column(
                        modifier            = Modifier.padding(20.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text("Enter OTP",
                            color = textPrimary, fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.titleMedium)

                        // Shows the number exactly as typed, without the +91 prefix that
                        // formattedPhone adds.
                        Text("Code sent to $phoneNumber",
                            color = textSecondary, fontSize = 12.sp)

                        // Hint returned when the OTP was sent
                        sentOtpHint?.let { hint ->
                            Spacer(Modifier.height(8.dp))
                            // The hint panel is drawn only when the send or resend helper supplied
                            // a non-null hint.
                            Surface(
                                modifier = Modifier.fillMaxWidth(),
                                shape    = RoundedCornerShape(8.dp),
                                color    = electricCyan.copy(alpha = 0.1f)
                            ) {
                                Text(
                                    text      = hint,
                                    modifier  = Modifier.padding(10.dp),
                                    color     = electricCyan,
                                    fontSize  = 11.sp,
                                    textAlign = TextAlign.Center
                                )
                            }
                        }

                        Spacer(Modifier.height(16.dp))

                        // An edit that would make the text longer than 6 characters is dropped
                        // whole, so pasting "1234567" leaves the old value rather than cutting it
                        // to six; non-digits are not filtered here.
                        OutlinedTextField(
                            value         = otp,
                            onValueChange = { if (it.length <= 6) otp = it },
                            label         = { },
                            modifier      = Modifier.fillMaxWidth(),
                            colors        = OutlinedTextFieldDefaults.colors(
                                focusedTextColor    = textPrimary,
                                unfocusedTextColor  = textPrimary,
                                focusedBorderColor  = electricCyan,
                                unfocusedBorderColor = darkBorder
                            ),
                            shape          = RoundedCornerShape(12.dp),
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                            singleLine     = true
                        )

                        Spacer(Modifier.height(8.dp))

                        // Masked password entry; its minimum length is enforced only through
                        // canVerify below.
                        OutlinedTextField(
                            value = accountPassword,
                            onValueChange = { accountPassword = it },
                            label = { },
                            modifier = Modifier.fillMaxWidth(),
                            leadingIcon = { Icon(Icons.Default.Lock, null) },
                            visualTransformation = PasswordVisualTransformation(),
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                            singleLine = true,
                            colors = OutlinedTextFieldDefaults.colors(
                                focusedTextColor = textPrimary,
                                unfocusedTextColor = textPrimary,
                                focusedBorderColor = electricCyan,
                                unfocusedBorderColor = darkBorder
                            ),
                            shape = RoundedCornerShape(12.dp)
                        )

                        Spacer(Modifier.height(8.dp))

                        // Resend OTP
                        Row(
                            modifier              = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.End,
                            verticalAlignment     = Alignment.Top
                        ) {
                            // While the countdown runs, a plain label stands in for the Resend
                            // button, so a resend cannot be started before it reaches zero.
                            if (countdown > 0) {
                                Text("Resend OTP in ${countdown}s",
                                    color = textSecondary, fontSize = 12.sp)
                            } else {
                                // Unlike requestOtp, resendOtp gets no otpSent setter, so the
                                // screen stays on step 2 whatever the outcome.
                                TextButton(onClick = {
                                    isLoading = true
                                    error     = null
                                    scope.launch {
                                        resendOtp(
                                            phoneNumber = phoneNumber,
                                            fcmToken    = fcmToken,
                                            isLoading   = { isLoading = it },
                                            countdown   = { countdown = it },
                                            sentOtpHint = { sentOtpHint = it },
                                            error        = { error = it }
                                        )
                                    }
                                }) {
                                    Icon(Icons.Default.Refresh, null,
                                        tint     = electricCyan,
                                        modifier = Modifier.size(14.dp))
                                    Spacer(Modifier.width(4.dp))
                                    Text("Resend OTP",
                                        color    = electricCyan,
                                        fontSize = 12.sp)
                                }
                            }
                        }

                        Spacer(Modifier.height(8.dp))

                        // For example, otp "123456" with password "abcd" enables Verify; "12345"
                        // or a three-character password leaves it disabled.
                        val canVerify = otp.length == 6 && accountPassword.length >= 4 && !isLoading

                        // Uses the same loading-and-clear-error pattern as Send, and shares its
                        // isLoading flag.
                        OutlinedButton(
                            onClick = {
                                isLoading = true
                                error     = null
                                scope.launch {
                                    // verifyOtp adds the +91 prefix, as requestOtp does. Success
                                    // only opens the dialog; navigation waits for Continue.
                                    verifyOtp(
                                        context = context,
                                        phoneNumber = phoneNumber,
                                        otp       = otp,
                                        password  = accountPassword,
                                        isLoading = { isLoading = it },
                                        success   = { showSuccessDialog = true },
                                        error     = { error = it }
                                    )
                                }
                            },
                            modifier = Modifier.fillMaxWidth().height(52.dp),
                            enabled  = canVerify,
                            shape    = RoundedCornerShape(12.dp),
                            colors   = ButtonDefaults.outlinedButtonColors(
                                containerColor = Color.Transparent,
                                contentColor   = if (canVerify) Color.White else Color(0xFF555555)
                            ),
                            border = androidx.compose.foundation.BorderStroke(
                                1.dp,
                                if (canVerify) Color.White else Color(0xFF333333)
                            )
                        ) {
                            // Same spinner swap as the Send button.
                            if (isLoading) {
                                CircularProgressIndicator(Modifier.size(20.dp),
                                    color = electricCyan, strokeWidth = 2.dp)
                            } else {
                                Text("Verify OTP",
                                    fontSize = 15.sp, fontWeight = FontWeight.Bold)
                            }
                        }

                        // Back button to change number
                        TextButton(
                            onClick = {
                                otpSent     = false
                                otp         = ""
                                sentOtpHint = null
                                countdown   = 0
                            }
                        ) {
                            // Its button returns to step 1 and clears the code, the hint and the
                            // countdown, which also stops the timer; phoneNumber, the password and
                            // any error are kept, so the old number is still in the field.
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, null,
                                tint     = textSecondary,
                                modifier = Modifier.size(14.dp))
                            Spacer(Modifier.width(4.dp))
                            Text("Change Phone Number",
                                color    = textSecondary,
                                fontSize = 12.sp)
                        }
                    }
                }
            }

            Spacer(Modifier.height(48.dp))
        }
    }

    // ── Countdown timer ───────────────────────────────────────────────
    if (countdown > 0) {
        // Keying on countdown restarts the effect after every decrement, giving one tick per
        // second. Starting from 60, it runs 60 times, about 60 s, and the surrounding if then
        // drops it at 0.
        LaunchedEffect(countdown) {
            // Keyed on the current value, so a new countdown value cancels this pending tick and
            // starts a fresh one-second wait.
            delay(1000)
            // This write changes the key and restarts the effect; when it reaches 0, the
            // surrounding if removes the effect and Resend is shown.
            countdown--
        }
    }

    // ── Success dialog ────────────────────────────────────────────────
    if (showSuccessDialog) {
        // The dismiss request does nothing, so back presses and taps outside leave the dialog
        // open; Continue is the only way forward.
        AlertDialog(
            onDismissRequest = {},
            confirmButton = {
                OutlinedButton(
                    onClick  = { onVerified(formattedPhone(phoneNumber)) },
                    shape    = RoundedCornerShape(12.dp),
                    colors   = ButtonDefaults.outlinedButtonColors(
                        containerColor = Color.Transparent,
                        contentColor   = Color.White
                    ),
                    border   = androidx.compose.foundation.BorderStroke(1.dp, Color.White)
                ) {
                    Text("Continue", fontWeight = FontWeight.Bold)
                }
            },
            title = {
                Text("Phone Verified", color = textPrimary, fontWeight = FontWeight.Bold)
            },
            text = {
                Text("Your phone number has been verified.", color = textSecondary)
            },
            containerColor = darkSurfaceElevated
        )
    }
}

/**
 * Adds +91 unless the text already starts with exactly "+91". For example, "9876543210" gives
 * "+919876543210", "+919876543210" is unchanged, "919876543210" gives "+91919876543210", and ""
 * gives "+91". Being internal, it is visible anywhere in the same module.
 */
internal fun formattedPhone(phoneNumber: String): String =
    if (phoneNumber.startsWith("+91")) phoneNumber else "+91$phoneNumber"
