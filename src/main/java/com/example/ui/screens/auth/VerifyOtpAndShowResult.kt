package com.example.ui.screens.auth

import android.content.Context

import androidx.compose.runtime.MutableState

import com.example.data.remote.HinginApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun verifyOtpAndShowResult(
    context: Context,
    phoneNumber: MutableState<String>,
    otp: MutableState<String>,
    accountPassword: MutableState<String>,
    isLoading: MutableState<Boolean>,
    showSuccessDialog: MutableState<Boolean>,
    error: MutableState<String>
) {
    try {
        val result = withContext(Dispatchers.IO) {
            HinginApi.verifyOtp(
                formattedPhone(phoneNumber),
                otp.value,
                accountPassword.value
            )
        }
        // Loading is cleared before branching, so success, failure and the catch below all leave
        // it off.
        isLoading.value = false
        if (result.optBoolean("ok")) {
            val token = result.optString("token")
            // A blank or missing token is not saved, yet the success dialog still shows.
            if (token.isNotBlank()) HinginApi.saveToken(context, token)
            showSuccessDialog.value = true
        } else {
            error.value = result.optString("error", "Invalid OTP")
        }
    } catch (e: Exception) {
        isLoading.value = false
        error.value = "Network error: ${e.message}"
    }
}
