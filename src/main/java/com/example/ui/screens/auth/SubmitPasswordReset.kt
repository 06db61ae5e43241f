package com.example.ui.screens.auth

import androidx.compose.runtime.MutableState
import com.example.data.remote.HinginApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun submitPasswordReset(
    identifier: MutableState<String>,
    otp: MutableState<String>,
    newPassword: MutableState<String>,
    isLoading: MutableState<Boolean>,
    showSuccessDialog: MutableState<Boolean>,
    error: MutableState<String?>
) {
    try {
        val response = withContext(Dispatchers.IO) {
            // Only the identifier is trimmed; OTP and password go as entered.
            HinginApi.resetPassword(identifier.value.trim(), otp.value, newPassword.value)
        }
        isLoading.value = false
        // Success only raises the dialog flag; entered fields keep their values.
        if (response.optBoolean("ok")) {
            showSuccessDialog.value = true
        } else {
            error.value = response.optString("error", "Failed to reset password")
        }
    } catch (e: Exception) {
        // isLoading is cleared on every outcome but never set here.
        isLoading.value = false
        error.value = "Network error: ${e.message}"
    }
}
