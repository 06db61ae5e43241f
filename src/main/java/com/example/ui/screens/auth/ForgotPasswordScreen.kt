/*
 * A two-step password reset screen built as one composable. In step 1 the user enters an email or
 * phone identifier and asks ForgotPasswordRequest to send a code. In step 2 the user enters the
 * 6-digit code and a new password and submits them. All state lives in remembered locals shared by
 * every button handler, and each handler changes them from coroutines launched in the
 * composition's scope. A successful send moves to step 2 and starts a 60-second countdown, and the
 * resend link appears only when the countdown reaches zero. A successful reset opens a dialog
 * whose only exit is the onResetSuccess callback.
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
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.outlined.Email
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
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
 * Screen entry point. onBack is called only from the top-bar arrow while on step 1, and
 * onResetSuccess only from the success dialog's button; the screen never navigates by itself.
 */
@Composable
fun ForgotPasswordScreen(
    onBack: () -> Unit,
    onResetSuccess: () -> Unit
) {
    // The current step; the code here only ever sets it to 1 or 2, and every step-specific title,
    // icon and card checks this value.
    var step by remember { mutableStateOf(1) }
    // Kept across both steps: it is shown as "Sent to …" in step 2, and the '@' check later uses
    // it to decide whether it is sent as an email or a phone.
    var identifier by remember { mutableStateOf("") }
    var otp by remember { mutableStateOf("") }
    var newPassword by remember { mutableStateOf("") }
    // Shared by the send, resend and reset requests; while true, the send and reset buttons are
    // disabled and show a spinner instead of their label.
    var isLoading by remember { mutableStateOf(false) }
    // Tied to this composition, so coroutines launched from the button handlers are cancelled when
    // the screen leaves the composition.
    val scope = rememberCoroutineScope()
    // When non-null, the red banner shows this text; it is cleared by Dismiss, by editing the
    // identifier, by starting any request and by going back to step 1.
    var error by remember { mutableStateOf<String?>(null) }
    var successMessage by remember { mutableStateOf<String?>(null) }
    // Seconds left before resending is allowed; 0 means the resend link is shown and no timer
    // effect is active.
    var countdown by remember { mutableStateOf(0) }
    var showSuccessDialog by remember { mutableStateOf(false) }

    Box(
        modifier = Modifier.fillMaxSize().background(darkBg),
        contentAlignment = Alignment.TopStart
    ) {
        // The vertical scroll keeps the step 2 card and its buttons reachable when the content is
        // taller than the screen, for example with the keyboard open.
        Column(
            modifier = Modifier.fillMaxSize().padding(horizontal = 24.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(16.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // On step 2 this returns to step 1 and clears the code, the password and both
                // banners, but keeps identifier and countdown. On step 1 it hands control to the
                // caller through onBack.
                IconButton(onClick = {
                    if (step == 2) {
                        step = 1
                        otp = ""
                        newPassword = ""
                        error = null
                        successMessage = null
                    } else onBack()
                }) {
                    Icon(Icons.Default.ArrowBack, "Back", tint = textPrimary)
                }
                Text(if (step == 1) "Reset Password" else "Enter Code", color = textPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            }

            Spacer(modifier = Modifier.height(32.dp))

            Box(
                modifier = Modifier
                    .size(80.dp)
                    .background(darkSurfaceElevated, RoundedCornerShape(20.dp))
                    .border(2.dp, electricCyan, RoundedCornerShape(20.dp)),
                contentAlignment = Alignment.Center
            ) {
                // The icon follows the step: the email icon while asking for the identifier, the
                // lock icon while asking for the code and new password.
                Icon(if (step == 1) Icons.Outlined.Email else Icons.Default.Lock, null, Modifier.size(40.dp), tint = electricCyan)
            }

            Spacer(modifier = Modifier.height(20.dp))
            Text(
                text = if (step == 1) "Forgot Password?" else "Check Your Phone or Email",
                style = MaterialTheme.typography.headlineMedium, color = textPrimary, fontWeight = FontWeight.Bold
            )
            Text(
                text = if (step == 1) "Enter your phone number or email to receive a reset code"
                else "Enter the 6-digit code sent to you",
                color = textSecondary,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                textAlign = TextAlign.Center, fontSize = 13.sp
            )

            Spacer(modifier = Modifier.height(24.dp))

            // Error
            error?.let { msg ->
                Surface(
                    modifier = Modifier.fillMaxWidth().padding(bottom = 12.dp),
                    shape = RoundedCornerShape(10.dp),
                    color = warningRed.copy(alpha = 0.15f)
                ) {
                    // The banner row shows a fixed "!" marker, the message and a Dismiss button
                    // that sets error back to null.
                    Row(
                        modifier = Modifier.padding(12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text("!", color = warningRed, fontSize = 16.sp)
                        Spacer(modifier = Modifier.width(8.dp))
                        // weight(1f) gives the message the width the marker and button leave free,
                        // so long messages wrap instead of pushing Dismiss off the row.
                        Text(msg, color = warningRed, fontSize = 13.sp, modifier = Modifier.weight(1f))
                        TextButton(onClick = { error = null }) { Text("Dismiss", color = electricCyan, style = MaterialTheme.typography.labelSmall) }
                    }
                }
            }

            // Success
            successMessage?.let { msg ->
                Surface(
                    modifier = Modifier.fillMaxWidth().padding(bottom = 12.dp),
                    shape = RoundedCornerShape(10.dp),
                    color = Color(0xFF22C55E).copy(alpha = 0.15f)
                ) {
                    // The success banner has no dismiss control. Its text is replaced by a resend
                    // and cleared by a new send or by going back, but a reset attempt leaves it in
                    // place.
                    Row(
                        modifier = Modifier.padding(12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(Icons.Default.CheckCircle, null, Modifier.size(18.dp), tint = Color(0xFF22C55E))
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(msg, color = Color(0xFF22C55E), fontSize = 12.sp, modifier = Modifier.weight(1f))
                    }
                }
            }

            // Step 1: Enter identifier
            if (step == 1) {
                Surface(
                    modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(20.dp),
                    color = darkSurfaceElevated, border = BorderStroke(1.dp, darkBorder)
                ) {
                    Column(modifier = Modifier.padding(20.dp)) {
                        Text("Email or Phone Number", style = MaterialTheme.typography.titleMedium, color = textPrimary, fontWeight = FontWeight.Bold)
                        Spacer(modifier = Modifier.height(16.dp))
                        // Clearing error on each keystroke hides a failed send's message as soon
                        // as the user starts correcting the identifier.
                        OutlinedTextField(
                            value = identifier, onValueChange = { identifier = it; error = null },
                            modifier = Modifier.fillMaxWidth(), label = { Text("Email or Phone", style = TextStyle(color = textSecondary, fontSize = 12.sp)) },
                            leadingIcon = { Icon(Icons.Outlined.Email, null, tint = textSecondary, modifier = Modifier.size(18.dp)) },
                            shape = RoundedCornerShape(12.dp),
                            colors = OutlinedTextFieldDefaults.colors(
                                focusedTextColor = textPrimary, unfocusedTextColor = textPrimary,
                                focusedBorderColor = electricCyan, unfocusedBorderColor = darkBorder
                            ),
                            singleLine = true, enabled = true,
                            keyboardOptions = androidx.compose.foundation.text.KeyboardOptions(keyboardType = androidx.compose.ui.text.input.KeyboardType.Email)
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        // isLoading and the cleared banners are set before the coroutine starts,
                        // so the button disables and shows its spinner at once and can't be
                        // pressed twice.
                        OutlinedButton(
                            onClick = {
                                isLoading = true; error = null; successMessage = null
                                scope.launch {
                                    try {
                                        // The identifier is sent exactly as typed; the button's
                                        // enabled check only requires that it not be blank.
                                        val response = ForgotPasswordRequest.sendResetCode(identifier)
                                        successMessage = response.message
                                        // On success the server's message becomes the green
                                        // banner, and step 2 is shown on the next recomposition.
                                        step = 2
                                        // Setting 60 makes the countdown block at the end of the
                                        // function true, which starts the one-second timer effect.
                                        countdown = 60
                                    } catch (e: Exception) {
                                        error = e.message ?: "Failed to send reset code"
                                    }
                                    // This runs after either branch, so the button becomes usable
                                    // again whether the request succeeded or threw.
                                    isLoading = false
                                }
                            },
                            modifier = Modifier.fillMaxWidth().height(52.dp),
                            enabled = identifier.isNotBlank() && !isLoading,
                            shape = RoundedCornerShape(12.dp),
                            border = BorderStroke(1.dp, if (identifier.isNotBlank() && !isLoading) Color.White else Color(0xFF333333)),
                            colors = ButtonDefaults.outlinedButtonColors(
                                containerColor = Color.Transparent,
                                contentColor = if (identifier.isNotBlank() && !isLoading) Color.White else Color(0xFF555555)
                            )
                        ) {
                            // The spinner replaces the label only while a request runs.
                            if (isLoading) CircularProgressIndicator(modifier = Modifier.size(20.dp), color = electricCyan, strokeWidth = 2.dp)
                            else Text("Send Reset Code", fontSize = 15.sp, fontWeight = FontWeight.Bold)
                        }
                    }
                }
            }

            // Step 2: Enter OTP + new password
            if (step == 2) {
                Surface(
                    modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(20.dp),
                    color = darkSurfaceElevated, border = BorderStroke(1.dp, darkBorder)
                ) {
                    Column(modifier = Modifier.padding(20.dp)) {
                        Text("Reset Code", style = MaterialTheme.typography.titleMedium, color = textPrimary, fontWeight = FontWeight.Bold)
                        Text("Sent to $identifier", color = textSecondary, fontSize = 12.sp)

                        // The code field below drops any edit that would make it longer than 6
                        // characters, so the reset button's check for exactly 6 can be met. Length
                        // is the only rule this code enforces on it; the Number keyboard type only
                        // changes which keyboard is offered.
                        Spacer(modifier = Modifier.height(16.dp))

                        // OTP field
                        OutlinedTextField(
                            value = otp, onValueChange = { if (it.length <= 6) otp = it },
                            modifier = Modifier.fillMaxWidth(), label = { Text("6-Digit Code", style = TextStyle(color = textSecondary, fontSize = 12.sp)) },
                            shape = RoundedCornerShape(12.dp),
                            colors = OutlinedTextFieldDefaults.colors(
                                focusedTextColor = textPrimary, unfocusedTextColor = textPrimary,
                                focusedBorderColor = electricCyan, unfocusedBorderColor = darkBorder
                            ),
                            singleLine = true,
                            keyboardOptions = androidx.compose.foundation.text.KeyboardOptions(keyboardType = androidx.compose.ui.text.input.KeyboardType.Number)
                        )

                        // The new password is masked by PasswordVisualTransformation and has no
                        // length limit here; the reset button needs at least 4 characters.
                        Spacer(modifier = Modifier.height(12.dp))

                        // New password field
                        OutlinedTextField(
                            value = newPassword, onValueChange = { newPassword = it },
                            modifier = Modifier.fillMaxWidth(), label = { Text("New Password", style = TextStyle(color = textSecondary, fontSize = 12.sp)) },
                            leadingIcon = { Icon(Icons.Default.Lock, null, tint = textSecondary, modifier = Modifier.size(18.dp)) },
                            visualTransformation = PasswordVisualTransformation(),
                            shape = RoundedCornerShape(12.dp),
                            colors = OutlinedTextFieldDefaults.colors(
                                focusedTextColor = textPrimary, unfocusedTextColor = textPrimary,
                                focusedBorderColor = electricCyan, unfocusedBorderColor = darkBorder
                            ),
                            singleLine = true,
                            keyboardOptions = androidx.compose.foundation.text.KeyboardOptions(keyboardType = androidx.compose.ui.text.input.KeyboardType.Password)
                        )

                        Spacer(modifier = Modifier.height(8.dp))

                        // Resend button
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.End,
                            verticalAlignment = Alignment.Top
                        ) {
                            // While counting, the row shows the remaining seconds, for example
                            // "Resend in 60s" right after a send, then 59, 58 and so on. At 0 it
                            // is replaced by the Resend Code link.
                            if (countdown > 0) {
                                Text("Resend in ${countdown}s", color = textSecondary, fontSize = 12.sp)
                            } else {
                                // Resend clears the error and sets isLoading, which blocks the
                                // reset button. The link itself disappears once countdown is set
                                // back to 60 on success.
                                TextButton(onClick = {
                                    isLoading = true; error = null
                                    scope.launch {
                                        try {
                                            // An identifier containing '@' is sent as the email
                                            // with a null phone; anything else is sent as the
                                            // phone with a null email. For example, "a@b" gives
                                            // (a@b, null) and "12345" gives (null, 12345).
                                            val emailOpt = if ('@' in identifier) identifier else null
                                            val phoneOpt = if (emailOpt == null) identifier else null
                                            ForgotPasswordRequest.resendOtp(emailOpt, phoneOpt)
                                            successMessage = "New code sent"
                                            // Restarting the countdown at 60 hides the resend link
                                            // again and restarts the timer effect.
                                            countdown = 60
                                        } catch (e: Exception) {
                                            error = e.message ?: "Failed to resend"
                                        }
                                        isLoading = false
                                    }
                                }) { Text("Resend Code", color = electricCyan, style = MaterialTheme.typography.labelSmall) }
                            }
                        }

                        Spacer(modifier = Modifier.height(8.dp))

                        OutlinedButton(
                            onClick = {
                                isLoading = true; error = null
                                scope.launch {
                                    try {
                                        // The same '@' split as the resend handler, so both calls
                                        // send the identifier in the same slot.
                                        val emailOpt = if ('@' in identifier) identifier else null
                                        val phoneOpt = if (emailOpt == null) identifier else null
                                        // The code and new password are passed as entered, with no
                                        // trimming.
                                        ForgotPasswordRequest.resetPassword(emailOpt, phoneOpt, otp, newPassword)
                                        // On success the dialog opens over step 2; the form stays
                                        // as it is behind it. The button is enabled only when otp
                                        // has exactly 6 characters, newPassword has at least 4 and
                                        // no request is running, and the border and text colors
                                        // repeat that test. For example, a 5-character code keeps
                                        // the button disabled and grey.
                                        showSuccessDialog = true
                                    } catch (e: Exception) {
                                        error = e.message ?: "Reset failed"
                                    }
                                    isLoading = false
                                }
                            },
                            modifier = Modifier.fillMaxWidth().height(52.dp),
                            enabled = otp.length == 6 && newPassword.length >= 4 && !isLoading,
                            shape = RoundedCornerShape(12.dp),
                            border = BorderStroke(1.dp, if (otp.length == 6 && newPassword.length >= 4 && !isLoading) Color.White else Color(0xFF333333)),
                            colors = ButtonDefaults.outlinedButtonColors(
                                containerColor = Color.Transparent,
                                contentColor = if (otp.length == 6 && newPassword.length >= 4 && !isLoading) Color.White else Color(0xFF555555)
                            )
                        ) {
                            // As with the send button, the label is swapped for a spinner while
                            // any request runs, including a resend.
                            if (isLoading) CircularProgressIndicator(modifier = Modifier.size(20.dp), color = electricCyan, strokeWidth = 2.dp)
                            else Text("Reset Password", fontSize = 15.sp, fontWeight = FontWeight.Bold)
                        }

                        // Does the same reset as the top-bar arrow on step 2, but never calls
                        // onBack, so it always lands on step 1 of this screen.
                        TextButton(onClick = {
                            step = 1; otp = ""; newPassword = ""; error = null; successMessage = null
                        }) { Text("Back", color = textSecondary, fontSize = 12.sp) }
                    }
                }
            }

            // Extra space at the bottom so the last button isn't flush with the screen edge when
            // scrolled to the end.
            Spacer(modifier = Modifier.height(48.dp))
        }
    }

    // Countdown timer
    if (countdown > 0) {
        // The effect is keyed on countdown, so each decrement changes the key, which cancels this
        // run and starts a new one. This repeats the one-second wait, taking 60 to 59 and on down
        // to 0, at which point the surrounding if removes the effect. Setting countdown back to 60
        // during the count also restarts it. Going back to step 1 does not reset countdown, so the
        // count keeps running there.
        LaunchedEffect(countdown) {
            delay(1000)
            // Each decrement updates the "Resend in" text and, through the key change, schedules
            // the next tick.
            countdown--
        }
    }

    // Success dialog
    if (showSuccessDialog) {
        // onDismissRequest does nothing, so tapping outside the dialog or pressing system back
        // leaves it open. showSuccessDialog is never set back to false here, so the only way out
        // is the button below.
        AlertDialog(
            onDismissRequest = {},
            title = { Text("Password Reset Successful", color = textPrimary, fontWeight = FontWeight.Bold) },
            text = { Text("Your password has been reset. You can now log in with your new password.", color = textSecondary, fontSize = 13.sp) },
            confirmButton = {
                OutlinedButton(
                    onClick = { onResetSuccess() },
                    shape = RoundedCornerShape(12.dp),
                    border = BorderStroke(1.dp, Color.White),
                    colors = ButtonDefaults.outlinedButtonColors(containerColor = Color.Transparent, contentColor = Color.White)
                ) { Text("Go to Login") }
            },
            containerColor = darkSurfaceElevated
        )
    }
}
