/*
 * Verifies an OTP with a password on the IO dispatcher, keeps any returned token through
 * HinginApi.saveToken, and reports loading, success or error by callback.
 */
package com.example.ui.screens.auth

import android.content.Context

import com.example.data.remote.HinginApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun verifyOtp(
    context: Context,
    phoneNumber: String,
    otp: String,
    password: String,
    isLoading: (Boolean) -> Unit,
    success: () -> Unit,
    error: (String) -> Unit
) {
    try {
        val result = withContext(Dispatchers.IO) {
            HinginApi.verifyOtp(
                formattedPhone(phoneNumber),
                otp,
                password
            )
        }
        isLoading(false)
        if (result.optBoolean("ok")) {
            val token = result.optString("token")
            // A blank token is skipped but success() is still called, so success does not imply a
            // stored token; saving runs on the caller's context, not IO.
            if (token.isNotBlank()) HinginApi.saveToken(context, token)
            success()
        } else {
            error(result.optString("error", "Invalid OTP"))
        }
    } catch (e: Exception) {
        isLoading(false)
        error("Network error: ${e.message}")
    }
}
