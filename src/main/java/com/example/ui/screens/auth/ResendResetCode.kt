package com.example.ui.screens.auth

import androidx.compose.runtime.MutableState
import com.example.data.remote.HinginApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun resendResetCode(
    identifier: MutableState<String>,
    isLoading: MutableState<Boolean>,
    countdown: MutableState<Int>,
    successMessage: MutableState<String?>,
    error: MutableState<String?>
) {
    try {
        // Same request as sendResetCode, but step stays unchanged; only countdown and message
        // reset.
        val response = withContext(Dispatchers.IO) {
            HinginApi.forgotPassword(identifier.value.trim())
        }
        isLoading.value = false
        if (response.optBoolean("ok")) {
            countdown.value = 60
            successMessage.value = "Reset code resent!"
        } else {
            // Server error text is shown when present, else the fallback.
            error.value = response.optString("error", "Failed to resend")
        }
    } catch (e: Exception) {
        isLoading.value = false
        error.value = "Network error: ${e.message}"
    }
}
