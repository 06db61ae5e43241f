/*
 * Resends an OTP for a phone number off the main thread and reports loading, countdown, hint or
 * error back through the caller's callbacks.
 */
package com.example.ui.screens.auth

import com.example.data.remote.HinginApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun resendOtp(
    phoneNumber: String,
    fcmToken: String?,
    isLoading: (Boolean) -> Unit,
    countdown: (Int) -> Unit,
    sentOtpHint: (String) -> Unit,
    error: (String) -> Unit
) {
    try {
        val result = withContext(Dispatchers.IO) {
            HinginApi.sendOtp(formattedPhone(phoneNumber), fcmToken)
        }
        // Cleared before branching and again in the catch, so loading ends on every outcome.
        isLoading(false)
        if (result.optBoolean("ok")) {
            countdown(60)
            sentOtpHint("OTP resent! Check server logs.")
        } else {
            error(result.optString("error", "Failed to resend OTP"))
        }
    } catch (e: Exception) {
        isLoading(false)
        error("Network error: ${e.message}")
    }
}
