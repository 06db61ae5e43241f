/*
 * Sends the first OTP for a phone number on the IO dispatcher, then reports loading, sent state,
 * countdown, hint or error through the caller's callbacks.
 */
package com.example.ui.screens.auth

import com.example.data.remote.HinginApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun requestOtp(
    phoneNumber: String,
    fcmToken: String?,
    isLoading: (Boolean) -> Unit,
    otpSent: (Boolean) -> Unit,
    countdown: (Int) -> Unit,
    sentOtpHint: (String) -> Unit,
    error: (String) -> Unit
) {
    try {
        val result = withContext(Dispatchers.IO) {
            HinginApi.sendOtp(formattedPhone(phoneNumber), fcmToken)
        }
        isLoading(false)
        if (result.optBoolean("ok")) {
            // Unlike resendOtp, this path also marks the OTP as sent; the flag is only set on
            // success and never cleared here.
            otpSent(true)
            countdown(60)
            sentOtpHint("OTP sent! Check server logs or notifications.")
        } else {
            error(result.optString("error", "Failed to send OTP"))
        }
    } catch (e: Exception) {
        isLoading(false)
        error("Network error: ${e.message}")
    }
}
