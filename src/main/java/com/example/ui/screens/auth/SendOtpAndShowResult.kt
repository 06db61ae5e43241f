package com.example.ui.screens.auth

import androidx.compose.runtime.MutableState

import com.example.data.remote.HinginApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun sendOtpAndShowResult(
    phoneNumber: MutableState<String>,
    fcmToken: MutableState<String>,
    isLoading: MutableState<Boolean>,
    otpSent: MutableState<Boolean>,
    countdown: MutableState<Int>,
    sentOtpHint: MutableState<String>,
    error: MutableState<String>
) {
    try {
        // Only the request runs on IO; the state writes below resume on the caller's context.
        val result = withContext(Dispatchers.IO) {
            HinginApi.sendOtp(formattedPhone(phoneNumber), fcmToken.value)
        }
        isLoading.value = false
        // A missing "ok" reads as false and counts as failure.
        if (result.optBoolean("ok")) {
            otpSent.value = true
            countdown.value = 60
            sentOtpHint.value = "OTP sent! Check server logs or notifications."
        } else {
            error.value = result.optString("error", "Failed to send OTP")
        }
    } catch (e: Exception) {
        isLoading.value = false
        error.value = "Network error: ${e.message}"
    }
}
