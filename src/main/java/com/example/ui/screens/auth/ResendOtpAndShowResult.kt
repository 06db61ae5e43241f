package com.example.ui.screens.auth

import androidx.compose.runtime.MutableState

import com.example.data.remote.HinginApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun resendOtpAndShowResult(
    phoneNumber: MutableState<String>,
    fcmToken: MutableState<String>,
    isLoading: MutableState<Boolean>,
    countdown: MutableState<Int>,
    sentOtpHint: MutableState<String>,
    error: MutableState<String>
) {
    try {
        val result = withContext(Dispatchers.IO) {
            HinginApi.sendOtp(formattedPhone(phoneNumber), fcmToken.value)
        }
        isLoading.value = false
        // otpSent is left untouched here; on success only the countdown and hint are reset.
        if (result.optBoolean("ok")) {
            countdown.value = 60
            sentOtpHint.value = "OTP resent! Check server logs."
        } else {
            // The fallback text is used only when the response carries no "error" value.
            error.value = result.optString("error", "Failed to resend OTP")
        }
    } catch (e: Exception) {
        isLoading.value = false
        error.value = "Network error: ${e.message}"
    }
}
