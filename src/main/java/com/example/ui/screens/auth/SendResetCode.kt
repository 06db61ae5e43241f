package com.example.ui.screens.auth

import androidx.compose.runtime.MutableState
import com.example.data.remote.HinginApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// ======================== PASSWORD RESET API CALLS ========================

suspend fun sendResetCode(
    identifier: MutableState<String>,
    isLoading: MutableState<Boolean>,
    step: MutableState<Int>,
    countdown: MutableState<Int>,
    successMessage: MutableState<String?>,
    error: MutableState<String?>
) {
    try {
        // isLoading is cleared on every outcome but never set here.
        val response = withContext(Dispatchers.IO) {
            HinginApi.forgotPassword(identifier.value.trim())
        }
        isLoading.value = false
        // A missing or non-boolean "ok" field counts as failure.
        if (response.optBoolean("ok")) {
            // Success moves to step 2 and restarts the countdown at 60.
            step.value = 2
            countdown.value = 60
            successMessage.value = "Reset code sent! Check your phone notifications or email."
        } else {
            error.value = response.optString("error", "Failed to send reset code")
        }
    } catch (e: Exception) {
        isLoading.value = false
        error.value = "Network error: ${e.message}"
    }
}
